/*
 * Spring creates this component and hands it the context, which is kept in a static field so that
 * static code such as DAOUtil can look up beans by name.
 */
package com.raltezo.common.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有根ApplicationContext，供非Spring管理的类取得bean
 */
@Component
public class ApplicationContextHelper implements ApplicationContextAware {
	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * 取得bean，不存在时抛出异常
	 */
	public static Object getBean(String name) {
		// Throws NullPointerException if called before Spring has set the context.
		return context.getBean(name);
	}
}
