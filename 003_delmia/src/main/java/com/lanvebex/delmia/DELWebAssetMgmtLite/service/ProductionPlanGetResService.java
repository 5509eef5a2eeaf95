/*
 * Serves a GET endpoint that takes one or more production plan identifiers and returns what
 * ProductionPlanUtil.getOrgResourceForProductionPlanList finds for them. doGetJSON builds the
 * argument map, tags it get and passes it to the inherited authenticationCheck;
 * doAuthenticationWork routes only that tag to doGetWork. doGetWork resolves the identifiers to
 * Oxids, reduces them to physical IDs and stores the lookup result in the JSON body. Errors caught
 * in doGetWork still return HTTP 200 with an error body.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single service to get the organizational resources
 * associated with one or more production plans.
 */
@Path("/v0/productionPlan/getAssociatedResource")
public class ProductionPlanGetResService extends DELWebAssetMgmtBaseRestService {
 
    /**
     * These keys name production plans here, though they reuse the parameter names that
     * ProductionPlanAssociationService uses for resources; QueryList is a fourth identifier form
     * passed to getOxidListFromArguments.
     */
    public static final String productionPlanOXIDKey = "OXID";
    public static final String productionPlanPhysicalIDKey = "physicalid";
    public static final String productionPlanPLM_ExternalIDKey = "PLM_ExternalID";
    public static final String productionPlanQueryListKey = "QueryList";
    
    public static final String webServiceKey = "WebServiceType";
    /**
     * Passed unchanged as a string to ProductionPlanUtil.
     */
    public static final String minimumKey = "Minimum";
	
    @Override
	public Response doAuthenticationWork(Map<Object, Object> hashTag) throws DELWebInfrastructureException, IOException {
        String calledService = (String) hashTag.get(webServiceKey);
        // Only the get tag is routed; any other or missing tag throws.
        if ("get".equals(calledService)){
        	return doGetWork(hashTag);
        }

        throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarLiteService");
    }
    
    /**
     * Get SERVICE
     * 
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response doGetJSON(@Context HttpServletRequest request){
        Map hashTag;
        try {
            Map initArgRet = InitArguments(request);
            hashTag = initArgRet;
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            // A failed InitArguments returns HTTP 200 whose body is the bare exception message,
            // not JSON.
            return Response.ok(ex.getMessage()).build();
        }
        hashTag.put(webServiceKey, "get");
        return authenticationCheck(hashTag);
    }
    
    /**
     * Get Work
     * 
     */
    public Response doGetWork(Map<Object, Object> hashTag) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException{
    	
        HttpServletRequest request = (HttpServletRequest)hashTag.get("Request");
        matrix.db.Context context = null;
        
        // Checked outside the try block, so a missing Request is thrown to the caller rather than
        // turned into an error response.
        if (!hashTag.containsKey("Request")){
            throw new DELWebAssetMgmtException("CreateFromResourceService::doAuthenticationWork Request not included in arguments");
        }
        
        String productionPlanOxid = getStringParameter(request, productionPlanOXIDKey);
        String productionPlanPhysicalID = getStringParameter(request, productionPlanPhysicalIDKey);
        String productionPlanPLM_ExternalID = getStringParameter(request, productionPlanPLM_ExternalIDKey);
        String productionPlanQueryList = getStringParameter(request, productionPlanQueryListKey);
        
        String minimum = getStringParameter(request, minimumKey);
        // The context comes from the request's ContextKey parameter and is handed to both
        // IRPCLiteUtil and ProductionPlanUtil.
        context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(hashTag);
        Map returnData = new HashMap();
        try {
        	returnData = ContextUtil.getJsonWithAuth(context, request, returnData);
        	IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
        	        	
        	List oxidList = rpcUtil.getOxidListFromArguments(productionPlanOxid, productionPlanPhysicalID, productionPlanPLM_ExternalID, productionPlanQueryList);
        	// All four identifier strings are resolved together; a null or empty Oxid list is
        	// reported as an error through the catch below.
        	if (oxidList == null || oxidList.isEmpty()){
	        	throw new DELWebAssetMgmtException("ProductionPlanGetOrganizationalResource::doAuthenticationWork: Error grabbing the Resource OXIDs from arguments");
	        }
	        
	        List physicalIDList = new ArrayList();
	        Iterator arrayIterator = oxidList.iterator();
	         
	         // Builds one physical ID per resolved Oxid, in list order.
	         while (arrayIterator.hasNext()) {
	        	 Oxid tempOxid = (Oxid) arrayIterator.next();
	        	 physicalIDList.add(tempOxid.getPhysicalid());
	         }
	         
	        // The static lookup receives the context, the ID list, the request and the Minimum
	        // string; its result is stored under Data.
	        returnData.put("Data", ProductionPlanUtil.getOrgResourceForProductionPlanList (context, physicalIDList, request, minimum));
			
        	return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnData).toString(), hashTag)).build();
		} catch (Exception e) {
	        WebAppLog.logStackTrace(e);
	        // This endResponse variant is given the exception text as well as the map, and ERROR
	        // is then added to returnData before it is passed to errorResponse.
	        endResponse(e.toString(), hashTag);
	        returnData.put("ERROR", e.toString());
	        return Response.ok(errorResponse(hashTag, returnData, e)).build();
		}
    }
}
