/*
 * Wraps Spring's BeanUtils.copyProperties and returns the target, so a copy is built in one
 * expression, e.g. copyProperties(po, new UserVO()).
 */
package com.raltezo.common.utils;

import org.springframework.beans.BeanUtils;

/**
 * Bean工具
 */
public class BeanUtil {

	/**
	 * 复制同名属性
	 * 
	 * @return 目标对象
	 */
	public static <T> T copyProperties(Object src, T dest) {
		BeanUtils.copyProperties(src, dest);
		return dest;
	}

	private BeanUtil() {
	}
}
