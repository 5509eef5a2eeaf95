package com.lanvebex.delmia.DELWebInfrastructure.exception;

/**
 * Checked exception: any method that throws it must declare it. graph throws it for unknown entity
 * IDs and missing edge endpoints.
 */
public class DELWebInfrastructureException extends Exception {

	/**
	 * Constructor for DELWebInfrastructureException.
	 */
	public DELWebInfrastructureException() {
		super();
	}

	/**
	 * Constructor for DELWebInfrastructureException.
	 * @param message Exception message.
	 */
	public DELWebInfrastructureException(String message) {
		super(message);
	}

	/**
	 * Constructor for DELWebInfrastructureException.
	 * @param message Exception message.
	 * @param cause The exception's cause.
	 */
	public DELWebInfrastructureException(String message,
			   Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for DELWebInfrastructureException.
	 * @param cause The exception's cause.
	 */
	public DELWebInfrastructureException(Throwable cause) {
		super(cause);
	}
}
