/*
 * After a successful login, stores the authenticated principal in the session under the shared
 * user attribute. It then redirects to the j_url parameter, or to the configured default, under
 * the context path; a target that fails the local-path check is replaced by the default.
 */
package com.raltezo.asf.springsec;

import com.raltezo.asf.org.business.util.SSOUserHelper;
import com.raltezo.common.utils.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Service;

/**
 * 成功处理类
 * 
 */
@Service("loginSuccessHandle")
public class LoginSuccessHandle implements AuthenticationSuccessHandler {
	/** 登录成功后跳转路径 */
	@Value("#{settings['org.afterUserLoginURL']}")
	private String afterUserLoginURL = "/";

	public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException, ServletException {
		// 保存用户信息到Session
		request.getSession().setAttribute(SSOUserHelper.USER_SESSION_FLAGE, authentication.getPrincipal());
		// Example: context /app and j_url /home give /app/home; with no j_url the configured
		// default is used, such as /app/ for the built-in "/".
		String target = request.getContextPath() + StringUtil.emptyToDefault(request.getParameter("j_url"), afterUserLoginURL);
		if (!isLocalPath(target)) {
			target = request.getContextPath() + afterUserLoginURL;
		}
		response.sendRedirect(target);
	}

	/**
	 * Accepts only a path that starts with a single slash, not with "//" or "/\" (which browsers
	 * read as another host), and that contains no control characters such as CR or LF.
	 */
	private static boolean isLocalPath(String path) {
		if (path == null || !path.startsWith("/")) {
			return false;
		}
		if (path.length() > 1 && (path.charAt(1) == '/' || path.charAt(1) == '\\')) {
			return false;
		}
		for (int i = 0; i < path.length(); i++) {
			if (Character.isISOControl(path.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
