/*
 * Spring converter that turns any json-lib JSON value, object or array, into its text through
 * toString.
 */
package com.raltezo.common.mvc;

import net.sf.json.JSON;

import org.springframework.core.convert.converter.Converter;

/**
 * json对象转为json文本，供@ResponseBody返回JSONObject时输出
 */
public class JsonToStringConverter implements Converter<JSON, String> {

	public String convert(JSON json) {
		return json.toString();
	}
}
