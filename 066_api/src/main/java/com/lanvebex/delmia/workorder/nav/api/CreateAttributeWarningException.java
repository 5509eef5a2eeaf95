/*
 * Signals that an attribute string could not be converted. The integer and date-time extractors
 * throw it, optionally with the parse failure as its cause.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class CreateAttributeWarningException extends CreateAttributeException {
	private static final long serialVersionUID = 920578493412355663L;

	public CreateAttributeWarningException(String message) {
		super(message);
	}

	public CreateAttributeWarningException(String message, Throwable cause) {
		super(message, cause);
	}		
}
