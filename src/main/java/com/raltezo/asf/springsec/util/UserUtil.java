/*
 * Gives static access to the logged-in user by reading the Spring Security principal and casting
 * it to UserVO.
 */
package com.raltezo.asf.springsec.util;

import com.raltezo.asf.springsec.vo.UserVO;
import com.raltezo.common.exception.RaltezoRuntimeException;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 
 * 用户身份
 * 
 */
public class UserUtil {

	/**
	 * 获取当前用户
	 * 
	 * @return 当前用户
	 * @throws RaltezoRuntimeException
	 */
	public static UserVO get() throws RaltezoRuntimeException {
		// A missing authentication, a null principal or a principal of another type all end up as
		// a RaltezoRuntimeException that wraps the cause.
		try {
			Object o = SecurityContextHolder.getContext().getAuthentication()
					.getPrincipal();
			if (null == o) {
				throw new RaltezoRuntimeException("用户未登录");
			}
			return (UserVO) o;
		} catch (Exception e) {
			throw new RaltezoRuntimeException("用户身份获取失败", e);
		}
	}

	private UserUtil() {
	}
}
