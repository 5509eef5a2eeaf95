/*
 * Returns the parent instances of one reference, which is found by OXID, physical ID or
 * PLM_ExternalID. Each parent is rendered as an attribute map and keyed by its OXID string under
 * "Data". The GET entry point tags the arguments "get" and passes them to the inherited
 * authenticationCheck; doAuthenticationWork then hands them to doGetWork. A failure inside
 * doGetWork's try block is logged, recorded under ERROR and returned as an error body with HTTP
 * 200.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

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

@Path("/v0/getParentInstances")
@SuppressWarnings({"rawtypes", "unchecked"})
public class GetAllParentInstancesOfReferenceLite extends DELWebInfrastructureBaseRestService {
	
	public static final String webServiceKey = "WebServiceType";
	public final static String OXIDKey = "OXID";
	public final static String physicalIDKey = "physicalid";
	public final static String PLM_ExternalIDKey = "PLM_ExternalID";
	public final static String MinimumKey = "Minimum";
	
	public GetAllParentInstancesOfReferenceLite() {
		
	}
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
		String webService = (String)args.get(webServiceKey);
		if ("get".equals(webService)) {
			return doGetWork(args);
		}
		throw new DELWebInfrastructureException("Invalid web service key for GetAllParentInstancesOfReferenceLite");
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
		arguments.put(webServiceKey, "get");
		return authenticationCheck(arguments);
	}


	// Resolves the input to one reference OXID, asks for the OXIDs of the instances that point to
	// it, and converts each instance connection to a map. A reference with no parents yields an
	// empty "Data" map.
	public Response doGetWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
		HttpServletRequest request = (HttpServletRequest)args.get("Request");
		
		String intermediateInputStr = getStringParameter(request, OXIDKey); //for now, all the inputs should be strings
		String intermediateInputStr2 = getStringParameter(request, physicalIDKey);
		String intermediateInputStr3 = getStringParameter(request, PLM_ExternalIDKey);
		String minimumAttributes = getStringParameter(request, MinimumKey);
		matrix.db.Context mContext = (matrix.db.Context)getParameter(request, "ContextKey");
		startResponse(args);
		Map dataMap = new HashMap();
		
		try {
			dataMap = ContextUtil.getJsonWithAuth(mContext, request, dataMap);
			IRPCLiteUtil irlu = new IRPCLiteUtil(mContext, request);
			// The three identifiers are passed together, and IRPCLiteUtil decides which one
			// identifies the object.
			Oxid nodePath = irlu.getOxidFromArguments(intermediateInputStr, intermediateInputStr2, intermediateInputStr3);
			
			List oxidArray = irlu.getInstParentOxidListForRef(nodePath);
			Map parentDict = new HashMap();
			INavBusConnection nbo;
			Map jsonForObject;
			
			JsonLiteUtil jlu = new JsonLiteUtil(mContext);
			
			for(Oxid topParentOXID: (List<Oxid>)oxidArray) {
				nbo = null;
				try {
					// Each parent OXID must resolve to a connection; if it does not, the original
					// exception is replaced by this message and is not logged.
					nbo = irlu.getNavBusConnectionFromOXID(topParentOXID);
				} catch(Exception e) {
					throw new DELWebInfrastructureException("Only pass in references to getAllParentInstancesOfReference!");
				}
				// "Minimum" is passed through to control which attributes each parent map
				// includes.
				jsonForObject = jlu.getHashMapFromNavBusObj(nbo, minimumAttributes, request);
				parentDict.put(topParentOXID.toString(), jsonForObject);
			}			
			dataMap.put("Data", parentDict);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(dataMap).toString(), args)).build();
		}
		catch(Exception e)
		{
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), args);
			dataMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(args, dataMap, e)).build();
		}
		
	}
	

}
