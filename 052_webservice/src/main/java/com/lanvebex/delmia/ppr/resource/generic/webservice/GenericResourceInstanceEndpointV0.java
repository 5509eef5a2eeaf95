/*
 * Serves one resource instance by id as JSON, following the same steps as the resource endpoint.
 * It opens an authenticated context closed by try-with-resources, checks the navigation license,
 * and starts a transaction only if none is active. It then looks the instance up through the
 * controller and returns a 404 with the NotFound code when nothing is found.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.APIResponse;
import com.lanvebex.delmia.ppr.resource.asset.webservice.LicenseChecker;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.ExceptionCode;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.GenericResourceNavigationController;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstance;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

/**
 * The id is part of the class-level path, so the single GET method answers exactly
 * /dsrsc:ResourceInstance/{id}.
 */
@Path("/dsrsc:ResourceInstance/{id}")
public class GenericResourceInstanceEndpointV0 extends RestService {
    @GET
    @Produces("application/json")
    public APIResponse<GenericResourceInstance> getResourceInstance(@PathParam("id") String id,@Context HttpServletRequest request)
            throws Exception
    {
        try (matrix.db.Context context = getAuthenticatedContext(request, true))
        {
            LicenseChecker.validateNavLicense(context);


            if(!context.isTransactionActive()) {
                context.start(false);
            }

            GenericResourceInstance resourceInstance = GenericResourceNavigationController.getResourceInstance(context, id);
            // A null result means no resource instance has this id; the 404 is thrown inside the
            // try, so the context is still closed.
            if(resourceInstance == null)
            {
                throw new JsonWebApplicationException(Response.Status.NOT_FOUND,ExceptionCode.NotFound.getCode(),"Given ID '"+ id +"' for the requested type does not exist" );


            }
            APIResponse<GenericResourceInstance> response = new APIResponse<>();
            response.addMember(resourceInstance);
            return response;
        }
    }
}
