/*
 * Base for value objects that turns fields marked JsonProperty into a JSONObject by reflection.
 * getJsonString and voListToJson both build on getJsonObject, and GridResult uses voListToJson for
 * its rows.
 */
package com.raltezo.common;

import com.raltezo.common.annotation.JsonProperty;
import com.raltezo.common.exception.RaltezoRuntimeException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 值对象基类，以标记了@JsonProperty的字段生成json
 */
public abstract class VO implements Serializable {
	private static final long serialVersionUID = 1L;

	public JSONObject getJsonObject() {
		JSONObject json = new JSONObject();
		try {
			// Walks from the runtime class up to, but not including, VO, so fields of every
			// intermediate subclass are collected and the most derived class is read first.
			for (Class<?> c = getClass(); c != VO.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.isAnnotationPresent(JsonProperty.class)) {
						// Needed because the marked fields are private; without it, f.get would
						// throw IllegalAccessException.
						f.setAccessible(true);
						json.put(f.getName(), f.get(this));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RaltezoRuntimeException("生成json失败", e);
		}
		return json;
	}

	public String getJsonString() {
		return getJsonObject().toString();
	}

	/**
	 * Keeps the list order; a null list throws NullPointerException in the loop.
	 */
	public static JSONArray voListToJson(List<? extends VO> list) {
		JSONArray array = new JSONArray();
		for (VO vo : list) {
			array.add(vo.getJsonObject());
		}
		return array;
	}
}
