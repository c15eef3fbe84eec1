/*
 * Default password check: the submitted password, run through StringUtil.encrypt, must equal the
 * stored value, and a null or empty value on either side fails.
 */
package com.raltezo.asf.springsec;

import com.raltezo.common.utils.StringUtil;

import org.springframework.security.core.AuthenticationException;

/**
 * 简单密码验证
 * 
 * <p>
 *
 */
public class VerifySimple implements Verify {
	private static VerifySimple instance;

	private VerifySimple() {

	}

	@Override
	public boolean verify(String userKey, String password1, String password2) throws AuthenticationException {
		if ((!StringUtil.isNullOrEmpty(password1)) && (!StringUtil.isNullOrEmpty(password2))&&
				(StringUtil.encrypt(password2).equals(password1))) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static VerifySimple getInstance() {
		if (instance == null) {
			instance = new VerifySimple();
		}
		return instance;
	}
}
