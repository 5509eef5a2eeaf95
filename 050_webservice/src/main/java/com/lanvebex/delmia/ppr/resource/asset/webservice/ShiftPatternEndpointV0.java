/*
 * Serves ShiftPattern data as JSON through two GET routes: a lookup by id and a paged listing
 * under /search. Both open an authenticated context, check the navigation license, start a
 * transaction when none is active, call a new ShiftPatternNavigationController, and abort the
 * transaction before replying. The by-id route maps a null result to a 404. The search route has
 * no 404 case; it parses $skip and $top through CommonValidation, with $top bounded by
 * TOP_MAXVALUE.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.ShiftPatternNavigationController;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPattern;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.platform.restServices.ClassBased;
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

import java.io.IOException;
import java.util.List;

import matrix.util.MatrixException;

/**
 * 3DSpace REST services class to get attributes of 3DSpace object type ShiftPattern.
 */
@ClassBased
@Path("/dsast:ShiftPattern")
public class ShiftPatternEndpointV0 extends RestService {
	
	/**
	 * Upper bound handed to validateTopQueryParam, limiting a search page to at most 100 patterns.
	 */
	private static final int TOP_MAXVALUE = 100;	
	
	@Context
	private HttpServletRequest request;
	
	/**
	 * Get attributes of the ShiftPattern.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)	
	public APIResponse<ShiftPattern> getShiftPattern(@PathParam("id") String id) throws MatrixException, FederatedSearchException, IOException {
		
		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {

			LicenseChecker.validateNavLicense(mqlContext);
			
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}
			
			ShiftPattern shiftPattern = new ShiftPatternNavigationController().getShiftPattern(mqlContext, id);
			
			// Ends the transaction without keeping changes, before the null check so the 404 path
			// ends it too.
			mqlContext.abort();
		
			// Throw 404 if resource is not found
			if(shiftPattern == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(), ErrorMessageFactory.createMessageNotFoundId(id));
			}			
			
			APIResponse<ShiftPattern> response = new APIResponse<>();
			response.addMember(shiftPattern);
			
			return response;
		}
	}
	
	/**
	 * Get a list of ShiftPattern.
	 */
	@GET
	@Path("/search")
	@Produces(MediaType.APPLICATION_JSON)
	public APIResponse<ShiftPattern> getShiftPatterns(@QueryParam("$skip") @DefaultValue("0") String skip,
			@QueryParam("$top") @DefaultValue("5") String top) throws MatrixException, FederatedSearchException, IOException {

		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {

			LicenseChecker.validateNavLicense(mqlContext);
			
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}

			// Parsing happens after the transaction starts. With no query string the defaults
			// apply, so the controller is asked for 5 patterns starting at offset 0.
			final int skipParsedIntValue = CommonValidation.validateSkipQueryParam(skip);
			final int topParsedIntValue = CommonValidation.validateTopQueryParam(top, TOP_MAXVALUE);
		
			// An empty list is a normal result and produces a reply with no members rather than a
			// 404.
			List<ShiftPattern> shiftPatterns = new ShiftPatternNavigationController().getShiftPatterns(mqlContext, skipParsedIntValue, topParsedIntValue);
			
			mqlContext.abort();			
					
			APIResponse<ShiftPattern> response = new APIResponse<>();
			// Members are added in the order the controller returned them, so paging order is
			// whatever the controller defines.
			for (ShiftPattern shiftPattern : shiftPatterns) {
				response.addMember(shiftPattern);
			}
			
			return response;

		}
	}
}
