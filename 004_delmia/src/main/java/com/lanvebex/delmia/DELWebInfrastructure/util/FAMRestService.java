/*
 * Exposes the inherited getAuthenticatedContext of RestService through a public getContext,
 * passing the request and active flag through unchanged.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

public class FAMRestService extends RestService {

	public Context getContext(HttpServletRequest request, boolean active) {
		return getAuthenticatedContext(request, active);
	}
}
