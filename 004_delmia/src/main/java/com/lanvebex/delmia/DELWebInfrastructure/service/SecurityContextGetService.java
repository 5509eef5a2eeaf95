/*
 * Serves GET and POST at /SecurityContext/get, returning the current user's security context
 * assignments as JSON. doGetJSON turns the request into an argument map with InitArguments and
 * passes it to the inherited authenticationCheck. doAuthenticationWork is the overridden hook that
 * builds the payload. It adds a "security_contexts" array to the map returned by
 * ContextUtil.getJsonWithAuth and wraps the result between startResponse and endResponse.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Map;
import java.util.Vector;

@Path("/SecurityContext/get")
public class SecurityContextGetService extends AuthService {

	

	

	 /**
     * Web Service to get the security contexts of the current user
     * @param request
     * @return the security contexts of the user
     */
    @SuppressWarnings("unchecked")
	@Override
	@jakarta.ws.rs.GET
	@Produces({ MediaType.APPLICATION_JSON})
	public Response doGetJSON(@Context HttpServletRequest request) {

		Map<Object, Object> map=null;

		try {
			// If the argument map cannot be built, the stack trace is logged and the exception
			// message is returned with an HTTP 200 status, not an error status.
			map=InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		return authenticationCheck(map);
	}

	
	@SuppressWarnings("unchecked")
	@POST
	@Produces({ MediaType.APPLICATION_JSON})
	public Response doPostJSON(@Context HttpServletRequest request) {
		// POST simply delegates to the GET handler, so both verbs return the same result.
		return doGetJSON(request);
	}


	/**
	 * Gets the   security contexts associated with the person
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args)
			throws DELWebInfrastructureException {
		// Checked before startResponse, so a missing "Request" entry throws instead of producing a
		// response.
		if (!args.containsKey("Request"))
		{
			throw new DELWebInfrastructureException(  //$NON-NLS-1$
			"SecurityContextGetService::doAuthenticationWork Request not included in args"); //$NON-NLS-1$
		}
		HttpServletRequest request=(HttpServletRequest) args.get("Request");

		try {
			startResponse(args);
			// The user context comes from the argument map here, whereas the set service reads it
			// from a request parameter.
			matrix.db.Context ctx=(matrix.db.Context) args.get("ContextKey");
			Vector<String> secCtnList=PersonUtil.getSecurityContextAssignmentsForDisplay(ctx);
			Map<String, Object> dataVec=ContextUtil.getJsonWithAuth(ctx, request);
			// Copies the Vector into a plain String array; a user with no assignments gets an
			// empty array under "security_contexts".
			String [] secCtnArr=new String[secCtnList.size()];
			for (int i=0;i<secCtnList.size();i++) {
				secCtnArr[i]=secCtnList.get(i);
			}
			 dataVec.put("security_contexts",secCtnArr);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap( dataVec).toString(), args)).build();
		} catch (Exception e) {
			// Any failure after startResponse still closes the response through endResponse,
			// returning the exception message with status 200.
			return Response.ok(endResponse(e.getMessage(), args)).build();
		}
	}

}
