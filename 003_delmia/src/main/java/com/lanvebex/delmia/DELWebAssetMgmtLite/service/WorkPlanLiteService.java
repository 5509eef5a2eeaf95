/*
 * Serves a GET request that returns work plans for one or more organizational resources. doGetJSON
 * builds the argument map, tags it "get", and hands it to authenticationCheck;
 * doAuthenticationWork sends that tag to doGetWork. doGetWork turns the OXID, physicalid,
 * PLM_ExternalID or QueryList parameters into a list of OXIDs through IRPCLiteUtil. It then passes
 * that list and the raw Minimum value to WorkPlanUtil and returns the result under "Data".
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.WorkPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;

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

@Path("/v0/workPlan/getFromResource")
public class WorkPlanLiteService extends DELWebAssetMgmtBaseRestService
{
	public static final String webServiceKey = "WebServiceType";
	
	/**
	 * Request parameter names identifying resources; QueryList is passed along with them so that
	 * several resources can be resolved into one list.
	 */
	public static final String resourceOXIDKey = "OXID";
	public static final String resourcePhysicalIDKey = "physicalid";
	public static final String resourcePLM_ExternalIDKey = "PLM_ExternalID";
	public static final String resourceQueryListKey = "QueryList";

	/**
	 * Passed to WorkPlanUtil as the raw string, unparsed and possibly null.
	 */
	public static final String minimumKey = "Minimum";
	
	/*
	 * Method that is called by service base with all the arguments required to
	 * fulfill service request.
	 * 
	 * The Map passed in should contain:
	 *  - the command specified: "WebServiceType"
	 *  - the HttpServletRequest: "Request"
	 *  - the matrix.db.Context: "ContextKey"
	 */

	public Response doAuthenticationWork(Map<Object, Object> inputArguments) throws DELWebInfrastructureException, IOException 
	{
		Response result = null;
		
		String arg = (String) inputArguments.get(webServiceKey);
		
		// Only "get" is accepted; any other value or a missing tag throws.
		if ("get".equals(arg))
		{
			result = doGetWork(inputArguments);
		}
		else
		{
			throw new DELWebAssetMgmtException("Invalid web service key for WorkPlanLiteService");
		}
		
		return result;
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest inHttpRequest) 
	{
		Map<Object, Object> arguments = null;
		
		try {
			arguments = InitArguments(inHttpRequest);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e); 
			// When argument setup fails, the exception message is returned with status 200 instead
			// of a JSON error body.
			return Response.ok(e.getMessage()).build();
		}
		
		arguments.put(webServiceKey, "get");

		return authenticationCheck(arguments);

	}
	
	/*
	 * Method that retrieves parameters and completes the work
	 * required to call the web service.
	 * 
	 * The Map passed in should contain:
	 *  - the command specified: "WebServiceType"
	 *  - the HttpServletRequest: "Request"
	 *  - the matrix.db.Context: "ContextKey"
	 */
	public Response doGetWork(Map<Object,Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
    	Response result = null;

    	String oxid = null;
    	String physicalid = null;
    	String plmid = null;
    	String queryList = null;
    	String minimumStr = null;
		
    	HttpServletRequest request = null;
    	
		// The request is needed because every identifying parameter is read from it.
		if (arguments.containsKey("Request"))
		{
			request = (HttpServletRequest) arguments.get("Request");
		}
		else
		{
			throw new DELWebAssetMgmtException("WorkPlanLiteService::doAuthenticationWork Request not included in arguments");
		}
		
		// pull arguments identifying the target resources
		oxid = DELWebAssetMgmtBaseRestService.getStringParameter(request, WorkPlanLiteService.resourceOXIDKey);
		physicalid = DELWebAssetMgmtBaseRestService.getStringParameter(request, WorkPlanLiteService.resourcePhysicalIDKey);
		plmid = DELWebAssetMgmtBaseRestService.getStringParameter(request, WorkPlanLiteService.resourcePLM_ExternalIDKey);
		queryList = DELWebAssetMgmtBaseRestService.getStringParameter(request, WorkPlanLiteService.resourceQueryListKey);
		minimumStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, WorkPlanLiteService.minimumKey);
		
		// The database context comes from the argument map rather than from a request parameter.
		matrix.db.Context myContext = (matrix.db.Context)arguments.get("ContextKey");
		        
        startResponse(arguments);

        Map returnMap = new HashMap();
        try
        {
	        returnMap = ContextUtil.getJsonWithAuth(myContext, request, returnMap);
	        
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(myContext, request);
	
			// A null or empty list, for example when no identifier was supplied, throws below and
			// becomes an error response through the catch.
			List orgResourceOXIDList = rpcUtil.getOxidListFromArguments(oxid, physicalid, plmid, queryList);
			
			if (orgResourceOXIDList == null || orgResourceOXIDList.isEmpty()) {
				throw new DELWebAssetMgmtException("WorkPlanGetFromResourceService::doAuthenticationWork: Error grabbing the Resource OXIDs from arguments");
			}

			// The result goes under "Data" with a capital D, while
			// ShiftPatternOrgResourceLiteService uses "data".
			returnMap.put("Data", WorkPlanUtil.getWorkPlanForOrgResourceList(myContext, orgResourceOXIDList, request, minimumStr));
			
            result = Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnMap).toString(), arguments)).build();

       } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            endResponse(arguments);
            // The exception text is added under "ERROR" before returnMap is passed to
            // errorResponse, so it appears next to any auth fields already present.
            returnMap.put("ERROR", e.toString());
            result = Response.ok(errorResponse(arguments, returnMap, e)).build();
       }
       
       return result;
	}
	

}
