/*
 * Serves a GET endpoint at /v0/AccessRetriever that reports access information for objects named
 * in the request. doGetJSON builds the argument map and passes it to the base class's
 * authenticationCheck. doAuthenticationWork reads the OXID, physicalid, PLM_ExternalID and
 * QueryList parameters and turns them into a list of Oxids. It asks AccessCheckerLiteUtil about
 * each Oxid and returns the results as JSON under "Data", keyed by the Oxid string.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.AccessCheckerLiteUtil;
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

@Path("/v0/AccessRetriever")
public class AccessRetrieverLiteService extends DELWebInfrastructureBaseRestService {

	public static final String physicalIDkey = "physicalid";
	public static final String oxidKey = "OXID";
	public static final String plmExternalIDKey = "PLM_ExternalID";
	public static final String queryListKey = "QueryList";
	
	@GET
	@Produces({MediaType.APPLICATION_JSON})
	public Response doGetJSON(@Context HttpServletRequest request){
		Map<Object, Object> map;
		try {
			map = InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// If the arguments cannot be parsed, the response is a 200 whose body is only the
			// exception message, and the authentication check is never run.
			return Response.ok(e.getMessage()).build();
		}
		return authenticationCheck(map);
	}
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> mapParams) throws DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) mapParams.get("Request");

		// Get Parameters
		String oxidString = getStringParameter(request, oxidKey);
		String physicalID = getStringParameter(request, physicalIDkey);
		String externalID = getStringParameter(request, plmExternalIDKey);
		String queryListString = getStringParameter(request, queryListKey);

		// The database context is read from the request under "ContextKey" and is used for every
		// lookup below.
		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		
		startResponse(mapParams);
		
		Object result = null;
		Map<String, Object> map = new HashMap<String, Object>();
		
		try {
    		map = ContextUtil.getJsonWithAuth(context,request,map);
			
    		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);
    		
    		List<Oxid>oxids = null;
    		// When all four identifiers are null or empty, oxids stays null, so the loop is
    		// skipped and "Data" is an empty object rather than an error.
    		if (((oxidString == null) || (oxidString.isEmpty())) && ((physicalID == null) || (physicalID.isEmpty())) && ((externalID == null) || (externalID.isEmpty())) && ((queryListString == null) || (queryListString.isEmpty()))){
    			//don't search, but return access not found.
    		}
    		else{
    			oxids = irpcUtil.getOxidListFromArguments(oxidString, physicalID, externalID, queryListString);
    		}
    		
    		Map<String, Object> accessMap = new HashMap<String, Object>();
    		if (oxids != null){
    			for (Oxid oxid: oxids){
    				Map<String,Object> temp = AccessCheckerLiteUtil.getContextInfoForOxid(context, oxid);
    				// For each Oxid only the first value of the returned map is kept, stored under
    				// the Oxid's string form; a repeated Oxid overwrites its earlier entry.
    				accessMap.put(oxid.toString(), temp.values().toArray()[0]);
    			}
    		}
    		map.put("Data", accessMap);
            result = JSONUtils.compileJsonObjectFromMap(map);
            result = endResponse(result.toString(), mapParams);
			return Response.ok(result).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// On failure the response is still closed with endResponse. The exception text is
			// added under "ERROR" beside the auth fields already in map, and errorResponse builds
			// the body, which is still sent with status 200.
			endResponse(e.toString(), mapParams);
			
			map.put("ERROR", e.toString());
			result = errorResponse(mapParams,map, e);
			return Response.ok(result).build();
		}	
	}
}
