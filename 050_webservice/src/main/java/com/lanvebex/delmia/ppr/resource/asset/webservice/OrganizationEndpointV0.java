/*
 * Serves read-only JSON lookups for an Organization by id through two GET routes: one returns the
 * object's attributes, the other its list of close times. Each handler opens an authenticated
 * database context in a try-with-resources block, checks the navigation license, starts a
 * transaction when none is active, and asks a fresh OrganizationNavigationController for the data.
 * It then aborts the transaction before building the reply. A null result from the controller
 * becomes a 404 with the DELAST404 code; anything else is wrapped in an APIResponse.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.OrganizationNavigationController;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.VPLMResourceAttributesAccessException;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.CloseTime;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.Organization;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.platform.model.CommonWebException;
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
import java.util.ArrayList;

import matrix.util.MatrixException;

/**
 * 3DSpace REST services class to get attributes of 3DSpace object type Organization.
 */
@ClassBased
@Path("/dsast:Organization")
public class OrganizationEndpointV0 extends RestService {
	
	/**
	 * Injected per request by JAX-RS; both handlers need it to call getAuthenticatedContext.
	 */
	@Context
	private HttpServletRequest request;
	
	/**
	 * Get attributes of the Organization.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)	
	public APIResponse<Organization> getOrganization(@PathParam("id") String id) throws MatrixException, FederatedSearchException, IOException {
	
		// The context is closed when the block exits, whether by return or by a thrown exception.
		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {
			
			// Runs before any transaction is started, so a request without the license fails
			// before touching data.
			LicenseChecker.validateNavLicense(mqlContext);
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}

			Organization organization = new OrganizationNavigationController().getOrganization(mqlContext, id);
			
			// Aborting ends the transaction without keeping any change; it runs before the null
			// check so the 404 path ends the transaction too.
			mqlContext.abort();
			
			// Throw 404 if resource is not found
			if(organization == null) {
				// The not-found message is built from the id taken from the path.
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(), ErrorMessageFactory.createMessageNotFoundId(id));
			}
			
			APIResponse<Organization> response = new APIResponse<>();
			response.addMember(organization);
			
			return response;

		}
	}
	
	/**
	 * Get Unavailable PlageDate values of the Organization.
	 */
	@GET
	@Path("/{id}/closeTime")
	@Produces(MediaType.APPLICATION_JSON)
	public APIResponse<CloseTime> getCloseTimes(@PathParam("id") String id) throws MatrixException, CommonWebException, FederatedSearchException,
			IOException, VPLMResourceAttributesAccessException {

		try(matrix.db.Context mqlContext = getAuthenticatedContext(request, true)) {
			
			LicenseChecker.validateNavLicense(mqlContext);
			if(!mqlContext.isTransactionActive()) {
				mqlContext.start(false);
			}

			// Null from the controller means the Organization was not found; an empty list is not
			// null and yields a reply with no members.
			ArrayList<CloseTime> closeTimes = new OrganizationNavigationController().getCloseTimes(mqlContext, id);
			
			mqlContext.abort();

			// Throw 404 if resource is not found
			if(closeTimes == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(), ErrorMessageFactory.createMessageNotFoundId(id));
			}
			
			APIResponse<CloseTime> response = new APIResponse<>();
			
			// Each close time becomes its own member of the reply, in the order the controller
			// returned them.
			for (CloseTime closeTime : closeTimes) {
				response.addMember(closeTime);
			}

			return response;
		}
	}
}
