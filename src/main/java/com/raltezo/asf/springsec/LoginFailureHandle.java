/*
 * Handles a failed login in one of two ways. When the ajax parameter is true, it prints a JSON
 * body with the exception message and result "false". Otherwise it stores the exception in the
 * session and redirects, either back to the Referer header when the configured URL is "referer" in
 * any case, or to the configured path under the context path.
 */
package com.raltezo.asf.springsec;

import com.raltezo.common.utils.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Service;

/**
 * 用户登录失败后处理类
 * 
 */
@Service("loginFailureHandle")
public class LoginFailureHandle implements AuthenticationFailureHandler {
	/** 登录错误跳转路径 */
	@Value("#{settings['asf.loginfailureUrl']}")
	private String url = "/asf/login?error=true";

	public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException exception) throws IOException, ServletException {
		// The second argument, false, is the value used when the parameter does not give a
		// boolean.
		boolean ajax = StringUtil.parseBoolean(request.getParameter("ajax"), false);
		if (ajax) {
			JSONObject re = new JSONObject();
			re.put("message", exception.getMessage());
			re.put("result", "false");
			response.getWriter().print(re.toString());
		} else {
			// Stored under the attribute name that Spring Security uses for the last
			// authentication exception, so a login page can show the error after the redirect.
			request.getSession().setAttribute("SPRING_SECURITY_LAST_EXCEPTION", exception);
			if ("referer".equals(url.toLowerCase())) {
				response.sendRedirect(request.getHeader("Referer"));
			} else {
				response.sendRedirect(request.getContextPath() + url);
			}
		}
		
	}
}
