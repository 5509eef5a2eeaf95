/*
 * Keeps two retired work-order creation routes under /ortemspowerby/v1 that do no work. Each one
 * rejects every call with an HTTP 500 JSON error coded Deprecated. Its message points callers to
 * the fromprocess/v1 work-order service.
 */
package com.lanvebex.delmia.rest.services;

import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

@Path("/ortemspowerby/v1")
public class DELMfgOrtemsPowerByV1Services extends RestService{
	
	/**
	 * The path parameters and body are accepted only so the old URL shape still matches; none of
	 * them is read before the error is thrown.
	 */
	@Deprecated
	@POST
    @Path("/{prodplantype}/{prodplanname}/createwofromwp/{workplantype}/{workplanname}/{workplanrevision}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createWOFromWP(@PathParam("prodplantype") String prodplantype, @PathParam("prodplanname") String prodplanname, @PathParam("workplantype") String workplantype, @PathParam("workplanname") String workplanname, @PathParam("workplanrevision") String workplanrevision, InputStream input)
	{
		throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "Deprecated", "Use new web service: 3DSpace/resources/delmia/xappx/workorderservices/fromprocess/v1");				
	}
	
	/**
	 * This overload serves a single-identifier form of the same retired route and also fails on
	 * every call, whatever the identifier.
	 */
	@Deprecated
	@POST
    @Path("/createwofromwp/{prodplanpid}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createWOFromWP(@PathParam("prodplanpid") String prodplanpid, InputStream input)
    {
		throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "Deprecated", "Use new web service: 3DSpace/resources/delmia/xappx/workorderservices/fromprocess/v1");		
    }
}
