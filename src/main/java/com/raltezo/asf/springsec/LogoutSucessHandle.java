/*
 * On logout success, removes the user attribute that the login handler placed in the session. It
 * then redirects to the url parameter, or to the configured default, under the context path, and
 * falls back to the default when the target fails the local-path check.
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
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.stereotype.Service;

/**
 * 注销成功跳转处理类
 * 
 */
@Service("logoutSucessHandle")
public class LogoutSucessHandle implements LogoutSuccessHandler {
	/** 注销成功跳转路径 */
	@Value("#{settings['org.afterLogoutURL']}")
	private String afterUserLogoutURL = "/";

	public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException, ServletException {
		// getSession creates a session if none is left after logout, so the removal never meets a
		// null session.
		request.getSession().removeAttribute(SSOUserHelper.USER_SESSION_FLAGE);
		// Example: context /app and url /bye give /app/bye; an empty or missing url falls back to
		// afterUserLogoutURL.
		String target = request.getContextPath() + StringUtil.emptyToDefault(request.getParameter("url"), afterUserLogoutURL);
		if (!isLocalPath(target)) {
			target = request.getContextPath() + afterUserLogoutURL;
		}
		response.sendRedirect(target);
	}

	/**
	 * Same rule as the login handler: a single leading slash, a second character that is neither a
	 * slash nor a backslash, and no ISO control character anywhere.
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
