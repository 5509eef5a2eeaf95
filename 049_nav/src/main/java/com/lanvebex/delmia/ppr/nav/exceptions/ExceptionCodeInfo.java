package com.lanvebex.delmia.ppr.nav.exceptions;

/**
 * An error code together with its readable message, for errors whose code is not one of the
 * {@link ExceptionCode} constants (for example a service-specific code paired with an
 * ExceptionCode message).
 */
public class ExceptionCodeInfo {
	private final String code;
	private final String message;

	public ExceptionCodeInfo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
