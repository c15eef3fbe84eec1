/*
 * Runtime-retained field annotation carrying a display label that reflection can read, as used on
 * the entity fields.
 */
package com.raltezo.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的中文名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CName {
	String value();
}
