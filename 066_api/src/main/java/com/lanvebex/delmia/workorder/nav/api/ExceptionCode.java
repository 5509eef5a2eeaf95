/*
 * Fixed catalog of API error identifiers, each pairing a code string with a default message read
 * through getCode and getMessage. Codes with a four-digit suffix cover request parameter and body
 * validation, while the rest use a three-digit suffix matching the HTTP status named by the
 * message.
 */
package com.lanvebex.delmia.workorder.nav.api;

public enum ExceptionCode {
	
	MissingMandatoryParam("DELWO4001","Missing mandatory parameter"), 
	InvalidParamDataType("DELWO4002","Invalid parameter data type"), 
	InvalidParamDataFormat("DELWO4003","Invalid parameter data format"), 
	InvalidParamValue("DELWO4004","Invalid parameter value"), 
	UnknownParam("DELWO4005","Unknown parameter"), 
	DuplicateParam("DELWO4006","Duplicate parameter found"), 
	MissingRequestBody("DELWO4007","Missing request body"),
	InvalidRequestBody("DELWO4008","Invalid request body"),
	ArrayParamExceedingSizeLimit("DELWO4009","Array parameter exceeding size limit"),
	NotAcceptable("DELWO406", "Not acceptable"),
	UnsupportedMediaType("DELWO415", "Unsupported media type"),
	Forbidden("DELWO403", "Forbidden"), 
	NotFound("DELWO404", "Not found"),
	Unauthorized("DELWO401", "Unauthorized");

	/**
	 * Set once by the constructor, and no setters exist.
	 */
	private String code;
	private String message;

	private ExceptionCode(String code, String message) {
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
