/*
 * Checked exception that wraps any failure from reading close times through
 * VPLMResourceAttributesAccess.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

/**
 * Wraps failures raised by VPLMResourceAttributesAccess
 *
 */
public class VPLMResourceAttributesAccessException extends Exception {

	private static final long serialVersionUID = 4545677718538406308L;

	public VPLMResourceAttributesAccessException(Throwable cause) {
		super(cause);
	}

}
