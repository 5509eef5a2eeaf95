/*
 * Answers GET requests at /v0/resource/associatedPool with the serialized asset pools found for
 * each resource in the "resource" JSON parameter, optionally scoped by a "rootResource". doGetJSON
 * marks the arguments with "get" and calls authenticationCheck; doAuthenticationWork sends "get"
 * to doGetWork and throws for any other type. doGetWork resolves the Oxids, asks
 * SerializedAssetPoolLiteUtil for each resource's pools, and converts each pool to JSON keyed by
 * the pool's Oxid. It then commits and returns a map keyed by resource Oxid, and on failure it
 * logs the error, closes the context and returns a 200 error response.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SerializedAssetPoolLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/resource/associatedPool")
public class SerializedAssetPoolAssociatedFromResourceLiteService extends
		DELWebAssetMgmtBaseRestService {
	
	//////////////////////////////////
	// JSON Keys
	public static final String webServiceKey = "WebServiceType";
	/**
	 * Both parameters carry JSON objects, which rpcUtil resolves to Oxids.
	 */
	public final static String resourceKey = "resource";
	public final static String rootResourceKey = "rootResource";
	
	public static final String MinimumAttributesKey = "Minimum";
	
	
	/**
	 * Only the "get" type is accepted; any other value, including a missing one, throws
	 * DELWebAssetMgmtException.
	 */
	public Response doAuthenticationWork(Map<Object, Object> arguments)
			throws DELWebInfrastructureException, IOException {
		// get the web service type and use the correct work method
		String webServiceType = (String) arguments.get(webServiceKey);
		if("get".equals(webServiceType))
		{
			return doGetWork(arguments);
		}
		else
		{
			throw new DELWebAssetMgmtException("Invalid web service key for " +
					"SerializedAssetPoolAssociatedFromResourceLiteService");
		}
	}
	
	//////////////////////////////////
	// Get Services
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context HttpServletRequest request) {
		// If InitArguments fails, the exception message is returned with status 200 and no
		// authentication check is made.
		Map<Object,Object> arguments = null;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){	
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// call authorization check
		arguments.put(webServiceKey, "get");
		return authenticationCheck(arguments);	
	}
	
	public Response doGetWork(Map<Object, Object> arguments)
			throws DELWebAssetMgmtException, DELWebInfrastructureException,
			IOException
	{
		// need to get the request from the arguments
		HttpServletRequest request = (HttpServletRequest)
				arguments.get("Request");
		String minimum = getStringParameter(request, MinimumAttributesKey);
		// The parameters are parsed before the try block, so a parsing exception here is not
		// turned into an error response.
		JsonObject resourceJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceKey));
		JsonObject rootResourceJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, rootResourceKey));
		matrix.db.Context context = (matrix.db.Context)getParameter(request, "ContextKey");
		
		// start response, put all keys in response
		this.startResponse(arguments);
				
		Map<Object, Object> jsonMap = new HashMap<Object,Object>();
		try
		{
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
			
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context,request);
			  // get the oxid list from the arguments
			List<Oxid> resourceOxids = rpcUtil.getOxidListFromArguments(resourceJSON);
			// At least one resource id is required; an empty or null list fails the request.
			if (resourceOxids == null || resourceOxids.isEmpty())
			{
			throw new DELWebAssetMgmtException("Resource IDs are required to do an association!");
			}
			Oxid rootOxid = null;
			// rootOxid stays null when no root is given and is passed to getAllPoolsForResource as
			// null.
			if(rootResourceJSON!=null && !rootResourceJSON.isEmpty()){
				 rootOxid = rpcUtil.getOxidFromArguments(rootResourceJSON);
			}		
			
			Map<Object,Object> RESOURCE_JSON_MAP = new  HashMap<Object,Object>();
			SerializedAssetPoolLiteUtil util = new SerializedAssetPoolLiteUtil(context, request);
			JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
			for(Oxid resourceOXID : resourceOxids){
				// The result is nested: resource Oxid, then pool Oxid, then the pool's JSON
				// attributes.
				List<INavBusObject> poolList = util.getAllPoolsForResource(resourceOXID, rootOxid);
				Map<Object,Object> JSON_POOL_MAP = new  HashMap<Object,Object>();
				for(INavBusObject obj : poolList){		
					JSON_POOL_MAP.put(IRPCLiteUtil.getOxidFromNavBus(obj).toString(),jsonUtil.getHashMapFromNavBusObj(obj, minimum , request));
				}
				RESOURCE_JSON_MAP.put(resourceOXID.toString(),JSON_POOL_MAP);
			}
			//end transaction
			context.commit();	
					
			jsonMap.put("Data", RESOURCE_JSON_MAP);
			return Response.ok(this.endResponse(
						JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), arguments)).build();
		}
		catch (Exception e)
		{
			// The error path logs the stack trace, adds the exception text under "ERROR", closes
			// the context and then builds the error response. The result of endResponse here is
			// discarded.
			WebAppLog.logStackTrace(e);
			// end response and return exception
			this.endResponse(e.toString(), arguments);
			// add the exception to the response
			jsonMap.put("ERROR", e.toString());
			// close the context
			ContextUtil.closeContext(context);
			return Response.ok(this.errorResponse(arguments, jsonMap, e)).build();
		}
	}

}
