/*
 * Holds shared name constants: the session attribute under which the logged-in user is kept and
 * the parameter name for the user's encrypted SSO token.
 */
package com.raltezo.asf.org.business.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 帮助类，用于处理用户SSO类
 */
public class SSOUserHelper {
	private static Log logger = LogFactory.getLog(SSOUserHelper.class);
	/** 保存用户信息的session中的标示 */
	public static final String USER_SESSION_FLAGE = "ne_asf_org_user";
	/** 保存用户信息时加密后的SSO TOKEN */
	public static final String USER_SSO_TOKEN_PARAMETER = "ne_asf_org_userSSOToken";
	
	private SSOUserHelper() {
	}
}
