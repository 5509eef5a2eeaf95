/*
 * Exposes a POST endpoint that builds work orders from a production process sent as JSON in the
 * request body. The public method fixes the service version and delegates to the private
 * implementation. That implementation opens an authenticated context from the injected request and
 * maps the mask query parameter. It then passes the body, the current session, the context, the
 * mask and the version to DELMfgExecWOServices.CreateWO and returns its result as JSON. Any
 * exception is logged and rethrown as a JsonWebApplicationException with status 500 and code
 * DEL001.2.
 */
package com.lanvebex.delmia.rest.workorder.services;

import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices;
import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices.DELMfgExecWOMask;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@SuppressWarnings("deprecation")
public class DELMfgCreateUpdateWOWebServicesV1  extends RestService {

    /**
     * The container injects the current request; CreateWorkOrderImpl uses it both to authenticate
     * and to reach the session.
     */
    @Context
    public HttpServletRequest request;

    private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgCreateUpdateWOWebServicesV1.class);

    /**
     * createWorkOrdersFromProcess
     * 
     * Create work order by applying production process in JSON format
     * 
     * @param i
     *            The actual input in JSON format
     * @param mask
     *            The Mask for the service
     * @return JSON representation of the built Work order.
     */
    @Path("/invoke/dswo:createWorkOrdersFromProcess")
    @Consumes({
    		"application/json"
    })
    @Produces({
    		"application/json"
    })

    @POST
    public Response InvokeCreateWorkOrder(InputStream i, @QueryParam("mask") final String mask) {
    	// This path always asks for version V3 of the work order service.
    	return CreateWorkOrderImpl(i, mask, DELMfgExecWOServices.DELMfgExecWOVersion.V3);
    }
    

	/**
	 * Only the exact, case-sensitive value "withOperation" selects WithOperation; null, empty or
	 * any other value, such as "WithOperation", gives Default.
	 */
	private DELMfgExecWOMask RetrieveMask(final String mask) {
		DELMfgExecWOMask delmfgMask = DELMfgExecWOMask.Default;
        if ((null != mask) && mask.equals("withOperation"))
        {
        	delmfgMask = DELMfgExecWOMask.WithOperation;
        }
		return delmfgMask;
	}
    
    
    // Authenticates the request and builds the work orders; any failure is reported as an internal server error.
    private Response CreateWorkOrderImpl(InputStream i, final String mask,
			final DELMfgExecWOServices.DELMfgExecWOVersion version) {

		Response oJSONResponse = Response.ok(Json.createArrayBuilder().build().toString(), "application/json").build();
		// try-with-resources closes the context whether CreateWO returns or throws, and a failure
		// while authenticating is caught by the same handler below.
		try (matrix.db.Context oCtx = getAuthenticatedContext(request, true)) {
			LOGGER.debug("------CreateWorkOrderImpl---------");
			
			DELMfgExecWOMask delmfgMask = RetrieveMask(mask);
			
			// getSession(false) passes null when the caller has no session rather than creating
			// one.
			Object oRet = DELMfgExecWOServices.CreateWO(request.getSession(false), oCtx, i, delmfgMask,  version);
			
			oJSONResponse = Response.ok(oRet, "application/json").build();


		} catch (Exception e) {
			LOGGER.catching(e);
			Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
			// Only the exception message reaches the client; the stack trace goes to the log
			// through catching above.
			throw new JsonWebApplicationException(status, "DEL001.2", e.getMessage());

		}
		return oJSONResponse;

	}

}
