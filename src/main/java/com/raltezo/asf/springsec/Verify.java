package com.raltezo.asf.springsec;

import org.springframework.security.core.AuthenticationException;

/**
 * 密码验证
 * <p>
 * 实现此接口，并且添加bean raltezo_asf_simple_verify，平台将使用此类来验证密码
 * 
 * <p>
 *
 */
public interface Verify {
	/** bean名称 */
	static final String BEAN_NAME = "raltezo_asf_simple_verify";
	/**
	 * 密码验证
	 * @param userKey  用户帐号KEY
	 * @param password1  数据库保存的用户密码
	 * @param password2  用户提供的密码
	 * @return
	 * @throws AuthenticationException 失败时抛出异常
	 */
	boolean verify(String userKey,String password1, String password2) throws AuthenticationException;
}
