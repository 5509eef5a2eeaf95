/*
 * Lists request-validation and access error categories, each pairing a constant with a fixed
 * readable message. getMessage returns that text, which is separate from the constant name, so
 * renaming a constant leaves the message unchanged.
 */
package com.lanvebex.delmia.ppr.nav.exceptions;

public enum ExceptionCode {
	MissingMandatoryParam("Missing mandatory parameter"),
	InvalidParamDataType("Invalid parameter data type"),
	InvalidParamDataFormat("Invalid parameter data format"),
	InvalidParamValue("Invalid parameter value"),
	UnknownParam("Unknown parameter"),
	DuplicateParam("Duplicate parameter found"),
	MissingRequestBody("Missing request body"),
	InvalidRequestBody("Invalid request body"),
	ArrayParamExceedingSizeLimit("Array parameter exceeding size limit"),
	NotAcceptable("Not acceptable"),
	UnsupportedMediaType("Unsupported media type"),
	Forbidden("Forbidden"),
	NotFound("Not found"),
	Unauthorized("Unauthorized")
	;

	/**
	 * Set once by the constructor and never reassigned.
	 */
	private String message;

	/**
	 * Constructor for error code enum
	 *
	 * @param  message  error message
	 */
	ExceptionCode(String message) {
		this.message = message;
	}

	/**
	 * Gets the error message.
	 */
	public String getMessage() {
		return message;
	}
}
