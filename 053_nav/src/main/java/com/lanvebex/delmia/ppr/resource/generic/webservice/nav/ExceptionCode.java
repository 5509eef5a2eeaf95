package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * Error codes of the generic resource API. DELRSC4004 reports a request parameter with an invalid
 * value; the three-digit suffix of DELRSC404 matches the HTTP status it goes with.
 */
public enum ExceptionCode {

	InvalidParamValue("DELRSC4004", "Invalid parameter value"),
	NotFound("DELRSC404", "Not found");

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
