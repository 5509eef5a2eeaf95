/*
 * Returns a WorkCenter by id as JSON over GET. The handler authenticates a database context,
 * checks the navigation license, and starts a transaction when none is active. It reads through a
 * new WorkCenterNavigationController and aborts the transaction, then turns a null result into a
 * 404 or wraps the object in a single-member APIResponse.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.WorkCenterNavigationController;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.WorkCenter;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.platform.restServices.ClassBased;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;

import matrix.util.MatrixException;

/**
 * 3DSpace REST services class to get attributes of 3DSpace object type WorkCenter.
 */
@ClassBased
@Path("/dsast:WorkCenter")
public class WorkCenterEndpointV0 extends RestService {
	
	/**
	 * Injected per request by JAX-RS; needed to authenticate the database context.
	 */
	@Context
	private HttpServletRequest request;
	
	/**
	 * Get attributes of the WorkCenter.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)	
	public APIResponse<WorkCenter> getWorkCenter(@PathParam("id") String id) throws MatrixException, FederatedSearchException, IOException {
		
		// Closed on every exit from the block.
		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {
			
			LicenseChecker.validateNavLicense(mqlContext);
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}

			WorkCenter workCenter = new WorkCenterNavigationController().getWorkCenter(mqlContext, id);
			
			// Ends the transaction without keeping changes, before the null check so the 404 path
			// also ends it.
			mqlContext.abort();
			
			// Throw 404 if resource is not found
			if(workCenter == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(), ErrorMessageFactory.createMessageNotFoundId(id));
			}
			
			APIResponse<WorkCenter> response = new APIResponse<>();
			response.addMember(workCenter);
			
			return response;

		}
	}
}
