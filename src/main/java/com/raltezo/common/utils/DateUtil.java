/*
 * Gives the current time as a new Date on each call.
 */
package com.raltezo.common.utils;

import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/** 当前时间 */
	public static Date nowDate() {
		return new Date();
	}

	private DateUtil() {
	}
}
