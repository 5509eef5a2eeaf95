package com.lanvebex.delmia.DELWebAssetMgmt.exception;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

/**
 * DELWebAssetMgmtException is an exception class which provide all exception
 * methods which are related to Asset Management.
 *
 */

public class DELWebAssetMgmtException extends DELWebInfrastructureException {

	/**
	 * Constructs a new DELWebAssetMgmtException without a detail message.
	 */
	public DELWebAssetMgmtException() {

	}

	/**
     * Constructs a new DELWebAssetMgmtException with a detail message.
     * 
     * @param Receives the detailed message to be thrown.
     */
	public DELWebAssetMgmtException(final String iMessage) {

		// Used with fixed messages such as the text for a missing Level header.
		super(iMessage);
	}

	/**
     * Constructs a new DELWebAssetMgmtException with a detail message and a
     * cause.
     * 
     * @param Receives the detailed message to be thrown.
     * @param Receives the cause of the exception.
     */
	public DELWebAssetMgmtException(final String iMessage, final Throwable iException) {

		// Keeps the cause chained so the underlying stack trace survives when a lower-level
		// failure is rewrapped.
		super(iMessage, iException);
	}

	/**
     * Constructs a new DELWebAssetMgmtException with a cause.
     * 
     *  Receives the cause of the exception.
     */
	public DELWebAssetMgmtException(final Throwable iException) {
		
		// CSVFileReader wraps every caught Exception through this constructor, including instances
		// of this class.
		super(iException);
	}

}
