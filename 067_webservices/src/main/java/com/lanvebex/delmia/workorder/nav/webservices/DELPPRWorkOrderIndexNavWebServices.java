/*
 * Declares the JAX-RS application rooted at "/resources/v1/dswoapi" and hands the framework the
 * resource classes it serves.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath(DELPPRWorkOrderIndexNavWebServices.APPLICATION_PATH)
public class DELPPRWorkOrderIndexNavWebServices extends ModelerBase {

	public static final String APPLICATION_PATH = "/resources/v1/dswoapi";

	@Override
	public Class<?>[] getServices() {
		// This delegates to the static method so that the class list can also be read without an
		// instance.
		return getServicesClass();
	}

	public static Class<?>[] getServicesClass() {
		// A new array is built on each call, and only these two resource classes are registered
		// under this application path.
		return new Class<?>[] { DELPPRWorkOrderSearchWebService.class, DELPPRWorkOrderGetWebService.class };
	}

}
