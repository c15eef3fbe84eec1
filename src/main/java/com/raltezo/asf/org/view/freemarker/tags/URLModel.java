/*
 * A FreeMarker directive that writes a URL: a value starting with "/" gets the servlet context
 * path prepended, any other value is written unchanged, and an empty or missing value writes an
 * empty string.
 */
package com.raltezo.asf.org.view.freemarker.tags;

import com.raltezo.common.utils.StringUtil;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 路径标签模块
 * 
 */
public class URLModel implements TemplateDirectiveModel {
	public void execute(Environment env, @SuppressWarnings("rawtypes") Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		StringBuilder sb = new StringBuilder();
		String value = null != params.get("value") ? params.get("value").toString() : "";
		// The request comes from Spring's thread-bound request attributes, so the directive must
		// be rendered inside a request thread; outside one getRequestAttributes returns null and
		// this line fails.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		if (!StringUtil.isNullOrEmpty(value)) {
			// Example: with context path /app, value /user/list becomes /app/user/list, while a
			// relative value such as list.html is written as is.
			if (value.startsWith("/")) {
				sb.append(request.getContextPath() + value);
			} else {
				sb.append(value);
			}
		}
		env.getOut().write(sb.toString());
	}
}
