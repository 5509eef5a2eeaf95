/*
 * Exposes JSON endpoints that create and update work orders by passing the raw request body to
 * DELMfgExecWOServices. The two POST endpoints both go through CreateWorkOrderImpl. They differ
 * only in the fixed version they pass (V2 for the fromprocess path, V3 for the invoke path) and in
 * whether the mask comes from a query parameter. Each call opens an authenticated database context
 * in try-with-resources, so the context is closed once the response is built. Any exception
 * becomes an HTTP 500 JSON error with code DEL001.2.
 */
package com.lanvebex.delmia.rest.services;

import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices;
import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices.DELMfgExecWOMask;
import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices.DELMfgExecWOVersion;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgCreateUpdateWOServices extends RestService {
	
	/**
	 * Injected per request by JAX-RS; it supplies the request to getAuthenticatedContext and the
	 * existing session handed to the work-order services.
	 */
	@Context 
	public HttpServletRequest request;
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgCreateUpdateWOServices.class);
	
	@POST
    @Path("/workorderservices/fromprocess/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response CreateWorkOrder(InputStream input)
    {
		// This path takes no mask parameter; RetrieveMask maps "Default" to the Default mask
		// because it is not "withOperation".
		return CreateWorkOrderImpl(input, "Default", DELMfgExecWOVersion.V2);
    }
	
	@POST
    @Path("/dswo:createWorkOrdersFromProcess")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response InvokeCreateWorkOrder(InputStream input, @QueryParam("mask")String maskInput)
    {
		// A missing mask query parameter arrives as null, which RetrieveMask also turns into
		// Default.
		return CreateWorkOrderImpl(input, maskInput, DELMfgExecWOVersion.V3);
    }
			
	private Response CreateWorkOrderImpl(InputStream input, String maskInput, DELMfgExecWOVersion version)
	{
		JsonArray array =Json.createArrayBuilder().build();
		Response.ok(array.toString(),MediaType.APPLICATION_JSON).build();
				
		try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
			LOGGER.debug("------CreateWorkOrderImpl---------");
			DELMfgExecWOMask mask = RetrieveMask(maskInput);
			// getSession(false) returns null instead of creating a session when none exists; the
			// response is built before try-with-resources closes the context.
			return Response.ok(DELMfgExecWOServices.CreateWO(request.getSession(false),context, input, mask, version),MediaType.APPLICATION_JSON).build();

		} catch (Exception e) {
			LOGGER.catching(e);
			// This also catches a failure to obtain the context, since the resource is opened
			// inside the try, and reports it as HTTP 500 with the exception message.
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2",e.getMessage());
		}
	}	
	
	@PUT
    @Path("/workorderservices/fromprocess/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response UpdateWorkOrder(InputStream input)
    {
		JsonArray array =Json.createArrayBuilder().build();
		Response.ok(array.toString(),MediaType.APPLICATION_JSON).build();
		
		try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
			LOGGER.debug("------UpdateWorkOrder---------");
			// Update takes no mask or version and uses the same context handling and error code as
			// creation.
			return Response.ok(DELMfgExecWOServices.UpdateWO(request.getSession(false),context, input),MediaType.APPLICATION_JSON).build();

		} catch (Exception e) {
			LOGGER.catching(e);
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2",e.getMessage());
		}
    }
	
	private DELMfgExecWOMask RetrieveMask(String maskInput)
	{
		DELMfgExecWOMask enumMask = DELMfgExecWOMask.Default;
		// The match is exact and case-sensitive: only "withOperation" selects WithOperation, while
		// "WithOperation", "Default", null or any other text yields Default.
		if(null != maskInput && maskInput.equals("withOperation"))
		{
			enumMask = DELMfgExecWOMask.WithOperation;
		}
		return enumMask;
	}
}
