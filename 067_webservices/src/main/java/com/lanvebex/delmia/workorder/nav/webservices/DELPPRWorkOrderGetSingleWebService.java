/*
 * Serves one work order by physical id as JSON. The request is authenticated and the mask name is
 * checked, the order is read inside a read-only transaction, and the transaction is aborted once
 * the data is read. An id with no matching order gets a 404. The try block has no catch, so
 * validation or lookup exceptions go straight to the caller.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResultWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Arrays;

@Path("/dswo:WorkOrder/{id}")
public class DELPPRWorkOrderGetSingleWebService extends RestService {
	
	/**
	 * One mask set shared by all requests; it is used both to validate the mask name and to build
	 * each GetWorkOrder.
	 */
	private static final MaskSet MASKS = new MasksWorkOrderSingle();
			
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSingleWorkOrder(@PathParam("id") String id,
			@QueryParam("mask") @DefaultValue("Default") String maskName, 
			@Context HttpServletRequest request) throws Exception {
		// Try-with-resources closes the authenticated context on every exit path, including the
		// 404 throw.
		try(matrix.db.Context vault = getAuthenticatedContext(request, true)){
			
			CommonValidation.checkNavLicense(vault);
			CommonValidation.validateMask(maskName, MASKS);
			if (!vault.isTransactionActive()) {
				vault.start(false);
			}
			
			// The upper-cased id is used both for the lookup and for reading the result back, so
			// the two keys match; the 404 message still shows the id as sent.
			String upperId = id.toUpperCase();
			GetWorkOrder getWO = new GetWorkOrder(MASKS);
			GetWorkOrderResult getWOResult = getWO.get(vault, maskName, Arrays.asList(upperId));
			
			//Abort the transaction
			vault.abort();
			
			GetWorkOrderResultWorkOrder woR = getWOResult.getWorkOrder(upperId);
			
			if (woR == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ExceptionCode.NotFound.getCode(), "Resource with ID '" + id + "' cannot be found");
			}
			// Only the single order's JSON object is returned, not the whole result set.
			return Response.ok(woR.toJsonObject().toString()).build();
		}
}
}
