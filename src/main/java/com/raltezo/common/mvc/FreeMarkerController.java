/*
 * Base for controllers whose subclasses answer the index page and resolve view names through
 * getViewName, which by default returns the name unchanged and can be overridden.
 */
package com.raltezo.common.mvc;

import javax.servlet.http.HttpServletRequest;

import org.springframework.ui.ModelMap;

/**
 * FreeMarker视图Controller基类
 */
public abstract class FreeMarkerController {

	/** 首页 */
	public abstract String index(HttpServletRequest request, ModelMap map);

	/**
	 * 取得视图名，模板为视图解析器模板目录下的"视图名.ftl"
	 */
	protected String getViewName(String name) {
		return name;
	}
}
