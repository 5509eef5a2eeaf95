package com.lanvebex.delmia.DELWebInfrastructure.exception;

/**
 * Subtype of DELWebInfrastructureException, so a handler that catches the base type also receives
 * authentication failures unless it catches this type first.
 */
public class DELWebInfrastructureAuthenticationException extends DELWebInfrastructureException {

	/**
	 * Constructor for DELWebInfrastructureAuthenticationException.
	 */
	public DELWebInfrastructureAuthenticationException() {
		super();
	}

	/**
	 * Constructor for DELWebInfrastructureAuthenticationException.
	 * @param message Exception message.
	 */
	public DELWebInfrastructureAuthenticationException(String message) {
		super(message);
	}

	/**
	 * Constructor for DELWebInfrastructureAuthenticationException.
	 * @param message Exception message.
	 * @param cause The exception's cause.
	 */
	public DELWebInfrastructureAuthenticationException(String message,
			   Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for DELWebInfrastructureAuthenticationException.
	 * @param cause The exception's cause.
	 */
	public DELWebInfrastructureAuthenticationException(Throwable cause) {
		super(cause);
	}
}
