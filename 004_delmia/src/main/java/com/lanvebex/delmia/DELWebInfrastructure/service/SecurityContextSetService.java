/*
 * Serves GET and POST at /SecurityContext/set and switches the current user's security context to
 * the value of the "security_context" parameter. Requests follow the same InitArguments,
 * authenticationCheck and doAuthenticationWork path as the get service. The work is delegated to
 * SecurityContextUtil.setSecurityContext. The JSON reply always carries the outcome as a
 * "true"/"false" string and echoes the new context only when the switch succeeded.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.SecurityContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Path("/SecurityContext/set")
public class SecurityContextSetService extends DELWebInfrastructureBaseRestService
{
	/**
	 * Name of the required input; its presence is checked in the argument map, but its value is
	 * read from the request.
	 */
	public static final String NewSecurityContextKey="security_context";
	/**
	 * Reply key for the success flag, stored as the string "true" or "false", not as a JSON
	 * boolean.
	 */
	public static final String securityContextSetStatusKey="security_ctx_set_Status";
	/**
	 * Reply key that echoes the requested context; it is present only when the set call returned
	 * true.
	 */
	public static final String securityContextNewStatusKey="security_ctx_New_Status";

	 /**
     * Executes the web service setting the security context
     * @param request
     * @return the set securityContext status
     */

	@GET
	@Produces({ MediaType.APPLICATION_JSON})
	public Response doGetJSON(@Context HttpServletRequest request) {

		Map<Object, Object> map=null;

		try {
			// A failure while building arguments is logged and returned as a plain message with
			// status 200.
			map=InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}

		return authenticationCheck(map);

	}

	@POST
	@Produces({ MediaType.APPLICATION_JSON})
	public Response doPostJSON(@Context HttpServletRequest request) {
		return doGetJSON(request);

	}
	/**
	 * Sets the   security context of the person
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args)
			throws DELWebInfrastructureException, IOException
			{
			// Both required entries are validated before startResponse, so missing input surfaces
			// as a thrown exception rather than a JSON reply.
			if (!args.containsKey("Request"))
			{
			throw new DELWebInfrastructureException(  //$NON-NLS-1$
			"SecurityContextGetService::doAuthenticationWork Request not included in args"); //$NON-NLS-1$
			}
			if (!args.containsKey(NewSecurityContextKey))
			{
			throw new DELWebInfrastructureException(  //$NON-NLS-1$
			"SecurityContextGetService::doAuthenticationWork newSecurityContext not included in args"); //$NON-NLS-1$
			}
			HttpServletRequest request=(HttpServletRequest) args.get("Request");
			String newSecurityContext=getStringParameter(request, NewSecurityContextKey);


			try {
			startResponse(args);

			// The user context is fetched as a request parameter under "ContextKey", not from the
			// argument map.
			matrix.db.Context ctx=(matrix.db.Context) getParameter(request,"ContextKey");

			boolean status=SecurityContextUtil.setSecurityContext(request,newSecurityContext,ctx);

			 Map<String, Object> dataVec=new HashMap <String, Object>();
			 dataVec.put(securityContextSetStatusKey,Boolean.toString(status));
			 // For example, a failed switch yields only {security_ctx_set_Status: "false"}, with
			 // no echo of the requested context.
			 if(status) {
				 dataVec.put(securityContextNewStatusKey,newSecurityContext);
			 }
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap( dataVec).toString(), args)).build();
			} catch (Exception e) {
			// Exceptions from the set call or JSON building are returned as their message through
			// endResponse, with status 200.
			return Response.ok(endResponse(e.getMessage(), args)).build();
			}
			}

}
