/*
 * Looks up the occurrence IDs of a leaf object, optionally under a root, with both given by
 * physical ID, and returns them as a string array under "occurrenceOIDS". The GET entry point sets
 * no service tag, because doAuthenticationWork here does the work itself rather than dispatching.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
@Path("/v0/getOccurrenceIDs")
public class GetOccurrenceIDsLiteService extends DELWebInfrastructureBaseRestService {
	
	public static final String rootPhysicalIDKey = "RootPhysicalID";
	public static final String leafPhysicalIDKey = "LeafPhysicalID";
	
	public GetOccurrenceIDsLiteService() {}
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest)args.get("Request");
		
		String rootPhysicalID = getStringParameter(request, rootPhysicalIDKey); //for now, all the inputs should be strings
		String leafPhysicalID = getStringParameter(request, leafPhysicalIDKey);
		if(leafPhysicalID == null) { //legit issue - always need a leafPhysicalID at the very least!
			// Thrown before startResponse and outside the try block, so a missing leaf escapes
			// this method instead of producing the usual error body; an empty leaf string passes
			// this check.
			throw new DELWebInfrastructureException("Missing an input to GetOccurrenceIDsService");
		}
		matrix.db.Context mContext = (matrix.db.Context)getParameter(request, "ContextKey");
		startResponse(args);
		Map dataMap = new HashMap();
		
		try {
			dataMap = ContextUtil.getJsonWithAuth(mContext, request, dataMap);
			String[] occurrenceOidArray;
			//first check to see if the physical IDs passed in are one and the same! If they are, then this is just the leaf find Occurrence ID.
			if(rootPhysicalID != null && rootPhysicalID.equals(leafPhysicalID)) {
				occurrenceOidArray = new String[1];
				// In this shortcut the array holds the physical ID string itself, and no lookup is
				// made.
				occurrenceOidArray[0] = rootPhysicalID;
			} else {
				IRPCLiteUtil irlu = new IRPCLiteUtil(mContext, request);
				//without a root physical ID, pass null as the root
				Oxid rootOxid = rootPhysicalID == null || rootPhysicalID.isEmpty() ? null : irlu.convertPhysicalID2OXID(rootPhysicalID);
				Oxid leafOxid = irlu.convertPhysicalID2OXID(leafPhysicalID);
				List resultArray = irlu.findOccurrenceIDs(rootOxid, leafOxid);
				// toArray into a String[] requires every returned element to be a String; any
				// other type throws ArrayStoreException, which the catch below turns into an error
				// response.
				occurrenceOidArray = (String[])resultArray.toArray(new String[resultArray.size()]);
			}
			dataMap.put("occurrenceOIDS", occurrenceOidArray);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(dataMap).toString(), args)).build();
		} catch(Exception e)
		
		{
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), args);
			// The exception text sits under ERROR next to the auth data seeded above.
			dataMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(args, dataMap, e)).build();
		}
		
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest request) {
		Map arguments;
		try {
			arguments = InitArguments(request);
		} catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// Unlike the other services, no WebServiceType tag is added, because doAuthenticationWork
		// does not read one.
		return authenticationCheck(arguments);
	}
	
}
