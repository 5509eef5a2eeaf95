/*
 * Returns a ShiftPatternAssignment by id as JSON over GET. The handler opens an authenticated
 * database context, checks the navigation license, starts a transaction when none is active, reads
 * through a new ShiftPatternAssignmentNavigationController, and aborts the transaction. It then
 * turns a null result into a 404 with the DELAST404 code, or wraps the object in a single-member
 * APIResponse.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.ShiftPatternAssignmentNavigationController;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignment;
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
import java.text.ParseException;

import matrix.util.MatrixException;

/**
 * 3DSpace REST services class to get attributes of 3DSpace object type ShiftPatternAssignment.
 */
@ClassBased
@Path("/dsast:ShiftPatternAssignment")
public class ShiftPatternAssignmentEndpointV0 extends RestService {
	
	/**
	 * Injected per request by JAX-RS; used only to authenticate the database context.
	 */
	@Context
	private HttpServletRequest request;
	
	/**
	 * Get attributes of the ShiftPatternAssignment.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)	
	public APIResponse<ShiftPatternAssignment> getShiftPatternAssignment(@PathParam("id") String id) throws MatrixException, FederatedSearchException, IOException, ParseException {
		
		// The context is closed on every exit from the block, including the 404 throw.
		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {

			LicenseChecker.validateNavLicense(mqlContext);
			
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}
			
			ShiftPatternAssignment shiftPatternAssignment = new ShiftPatternAssignmentNavigationController().getShiftPatternAssignment(mqlContext, id);
			
			// Ends the transaction without keeping changes; it runs before the null check so a
			// missing object also ends it first.
			mqlContext.abort();
		
			// Throw 404 if resource is not found
			if(shiftPatternAssignment == null) {
				// The message quotes the requested id back to the caller.
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(), ErrorMessageFactory.createMessageNotFoundId(id));
			}			
			
			APIResponse<ShiftPatternAssignment> response = new APIResponse<>();
			response.addMember(shiftPatternAssignment);
			
			return response;
		}
	}		
}
