/*
 * Keeps the process-header POST path reachable but never reads the body, answering 200 with a JSON
 * status of Deprecated.
 */
package com.lanvebex.delmia.rest.workorder.services;

import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

public class DELMfgPrcsHeaderWebServicesV1 extends RestService {

	@Context
	public HttpServletRequest request;

	@Path("/invoke/dswo:createUpdateWorkOrderNetworkFromProcessHeader")
	@Consumes({
			"application/json"
	})
	@Produces({
			"application/json"
	})

	@POST
	public Response UpdateWOFromPrcsHeader(final InputStream i) {

		// The fixed JSON body lets callers detect the deprecation without getting an error status.
		return Response.ok(new String("{\"Status\":\"Deprecated\"}"), "application/json").build();
	}

}
