/*
 * Unchecked exception that wraps failures, for example from VO building JSON or from StringUtil's
 * cipher, so callers need not declare them.
 */
package com.raltezo.common.exception;

/**
 * 平台运行时异常
 */
public class RaltezoRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RaltezoRuntimeException(String message) {
		super(message);
	}

	public RaltezoRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
