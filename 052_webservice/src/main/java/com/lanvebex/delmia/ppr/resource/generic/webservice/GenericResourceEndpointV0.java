/*
 * Serves read-only JSON lookups of resources: one resource by id, a paged list, and the resource
 * instances under one resource. Each method opens an authenticated context in try-with-resources,
 * so it is closed on return or exception. It then checks the navigation license and starts a
 * transaction if none is active. Finally it delegates to the navigation controller and wraps the
 * result in an APIResponse. A null controller result becomes a 404 with the NotFound code.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.APIResponse;
import com.lanvebex.delmia.ppr.resource.asset.webservice.LicenseChecker;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.ExceptionCode;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.GenericResourceNavigationController;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResource;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstances;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResources;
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
import jakarta.ws.rs.core.Response;

import java.util.List;

@Path("/dsrsc:Resource")
@ClassBased
public class GenericResourceEndpointV0 extends RestService {



    /**
     * Injected per request by the JAX-RS runtime; every method passes it to
     * getAuthenticatedContext.
     */
    @Context
    private HttpServletRequest request;


    @GET
    @Path("/{id}")
    @Produces("application/json")
    public APIResponse<GenericResource> getResource( @PathParam("id") String id) throws Exception
    {
        try (matrix.db.Context context = getAuthenticatedContext(request, true))
        {
            // Checked before any transaction is started or any data is read.
            LicenseChecker.validateNavLicense(context);


            // Guarded so that an already active transaction is not started a second time.
            if(!context.isTransactionActive()) {
                context.start(false);
            }

            GenericResource resource = GenericResourceNavigationController.getResource(context,id);
            // A missing id is signalled by a null result rather than an exception; the id is
            // echoed in the 404 message.
            if(resource == null){
                throw new JsonWebApplicationException(Response.Status.NOT_FOUND,ExceptionCode.NotFound.getCode(),"Given ID '"+ id +"' for the requested type does not exist" );
            }

            APIResponse<GenericResource> response = new APIResponse<>();
            response.addMember(resource);
            return response;

        }

    }


    /**
     * With no query parameters, skip defaults to 0 and top to 10. Both stay strings and are passed
     * unparsed to the controller.
     */
    @GET
    @Produces("application/json")
    public APIResponse<GenericResources> getResources(
            @QueryParam("$skip") @DefaultValue("0") String skip,
            @QueryParam("$top") @DefaultValue("10") String top
            )throws Exception
    {
        try (matrix.db.Context context = getAuthenticatedContext(request, true))
        {
            LicenseChecker.validateNavLicense(context);


            if(!context.isTransactionActive()) {
                context.start(false);
            }

            List<GenericResources>  listResource = GenericResourceNavigationController.getResources(context,skip,top);
            APIResponse<GenericResources> response = new APIResponse<>();
            // Each returned element becomes one response member. An empty list yields a response
            // with no members, not a 404.
            for(GenericResources resources : listResource){
                response.addMember(resources);
            }

            return response;

        }
    }

    @GET
    @Path("/{id}/dsrsc:ResourceInstance")
    @Produces("application/json")
    public APIResponse<GenericResourceInstances> resourceGetResourceInstance(  @PathParam("id") String id )throws Exception
    {
        try (matrix.db.Context context = getAuthenticatedContext(request, true))
        {
            LicenseChecker.validateNavLicense(context);


            if(!context.isTransactionActive()) {
                context.start(false);
            }

            List<GenericResourceInstances>  listResourceInstances = GenericResourceNavigationController.resourceGetResourceInstance(context,id);
            // Only a null list is treated as an unknown resource id. An empty list means the
            // resource exists with no instances and returns an empty response.
            if(listResourceInstances == null){
                throw new JsonWebApplicationException(Response.Status.NOT_FOUND,ExceptionCode.NotFound.getCode(),"Given ID '"+ id +"' for the requested type does not exist" );
            }

            APIResponse<GenericResourceInstances> response = new APIResponse<>();
            for(GenericResourceInstances resources : listResourceInstances){
                response.addMember(resources);
            }

            return response;

        }
    }


}
