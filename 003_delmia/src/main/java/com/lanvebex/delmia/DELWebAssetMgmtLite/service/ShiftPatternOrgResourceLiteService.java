/*
 * Serves GET and DELETE requests that link organizational resources to shift patterns. Each HTTP
 * entry point builds an argument map with InitArguments, puts "get" or "remove" under the
 * WebServiceType key, and returns what authenticationCheck produces; doAuthenticationWork later
 * reads that tag to choose the work method. GET turns the resource identifiers into an Oxid and
 * returns the shift patterns linked to that resource. DELETE unlinks one shift pattern from the
 * resource, or moves the resource to a replacement pattern, then can repeat the same action for
 * the resource's serialized assets before committing. Every Response built in this class uses
 * Response.ok, error replies included.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/shiftPattern/orgResource")
public class ShiftPatternOrgResourceLiteService extends DELWebAssetMgmtBaseRestService
{
	/**
	 * Request parameter names for the target organizational resource; a caller needs to give at
	 * least one of the three.
	 */
	public static final String target_OXIDKey = "target_OXID";
	public static final String target_physicalidKey = "target_physicalid";
	public static final String target_PLM_ExternalIDKey = "target_PLM_ExternalID";
	/**
	 * Key inside the argument map, not a request parameter; it holds the "get" or "remove" tag
	 * that doAuthenticationWork dispatches on.
	 */
	public static final String webServiceKey = "WebServiceType";

	/**
	 * Key that each entry of an unassociation result list is checked for when looking for the org
	 * resource's OXID.
	 */
	private static final String oxidStringConstant = "OXID";
	
	/**
	 * Request parameter names for the shift pattern that DELETE removes from the org resource.
	 */
	public static final String shiftPattern_physicalIDKey = "shiftPattern_physicalid";
	public static final String shiftPattern_OXIDKey = "shiftPattern_OXID";
	public static final String shiftPattern_PLM_ExternalIDKey = "shiftPattern_PLM_ExternalID";
	public static final String shiftPattern_QueryListKey = "QueryList";
	
	/**
	 * Keys under which doRemoveWork stores results in the "data" map; the first two cover the org
	 * resource, the other two cover the cascade to its serialized assets.
	 */
	private static final String plantToShiftPatternAssociateKey = "TargetOrgResourceToShiftPatternAssociate";
	private static final String plantToShiftPatternUnassociateKey = "TargetOrgResourceToShiftPatternUnassociate";
	
	private static final String ShiftPatterntoExecutionResourceUnassociateKey = "ShiftPatternToSAssetUnassociate";
	private static final String ShiftPatterntoExecutionResourceAssociateKey = "ShiftPatternToSAssetAssociate";
	
	/**
	 * Parsed with Boolean.valueOf, so only "true" (in any case) turns the cascade on; a missing
	 * value or any other text turns it off.
	 */
	public static final String unassociateExecResourceChildrenKey = "unassociateExecResourceChildren";
	
	/**
	 * Optional replacement shift pattern; it can be given by OXID or physicalid, but not by PLM
	 * external ID.
	 */
	public static final String shiftPatternReassignmentOXIDStrKey = "shiftPattern_reassignment_OXID";
	public static final String shiftPatternReassignmentPhysicalidKey = "shiftPattern_reassignment_physicalid";
	
	
	/*
	 * Method that is called by service base with all the arguments required to
	 * fulfill service request.
	 * 
	 * The Map passed in should contain:
	 *  - the command specified: "WebServiceType"
	 *  - the HttpServletRequest: "Request"
	 */

	public Response doAuthenticationWork(Map<Object, Object> inputArguments) throws DELWebInfrastructureException, IOException 
	{
		Response result = null;
		
		// If the tag is missing this is null; the equals calls put the literal first, so a null
		// tag reaches the final else and throws.
		String arg = (String) inputArguments.get(webServiceKey);
		
		if ("get".equals(arg))
		{
			result = doGetWork(inputArguments);
		}
		else if ("remove".equals(arg))
		{
			result = doRemoveWork(inputArguments);
		}
		else
		{
			throw new DELWebAssetMgmtException("Invalid web service key for ShiftPatternOrgResourceLiteService");
		}
		
		return result;
	}
	
	/*
	 * Method that is called for GET requests on this service.
	 * The parameters from the URL are retrieved via the HttpServletRequest and the method getParameter(String paramID).
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest inHttpRequest) 
	{
		Map<Object, Object> arguments = null;
		
		try {
			// If argument setup fails, the raw exception message is returned as the body with
			// status 200 and authentication is skipped.
			arguments = InitArguments(inHttpRequest);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e); 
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
	 */
	public Response doGetWork(Map<Object,Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
    	Response result = null;

    	HttpServletRequest request = null;
    	String orgResourceOXIDStr = null;
    	String orgResourcePhysicalID = null;
    	String orgResourcePLMExternalID = null;
    	    	
		// The request has to be in the map because all parameters and the database context are
		// read from it.
		if (arguments.containsKey("Request"))
		{
			request = (HttpServletRequest) arguments.get("Request");
		}
		else
		{
			throw new DELWebInfrastructureException("ShiftPatternGetForTargetOrgResourceService::doAuthenticationWork Request not included in arguments");
		}
		
		orgResourceOXIDStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_OXIDKey);
		orgResourcePhysicalID = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_physicalidKey);
		orgResourcePLMExternalID = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_PLM_ExternalIDKey);
				
		// Takes the database context from the request through getParameter, whereas
		// WorkPlanLiteService reads it from the argument map.
		matrix.db.Context myContext = (matrix.db.Context)DELWebAssetMgmtBaseRestService.getParameter(request, "ContextKey");
		        
        // Called outside the try, so the response has already started by the time endResponse or
        // errorResponse runs.
        startResponse(arguments);

        // Created before the try so the catch block can pass it, maybe partly filled, to
        // errorResponse.
        Map returnMap = new HashMap();
        try
        {
	        returnMap = ContextUtil.getJsonWithAuth(myContext, request, returnMap);
	        IRPCLiteUtil rpcUtil = new IRPCLiteUtil(myContext, request);
            ShiftPatternLiteUtil sUtil = new ShiftPatternLiteUtil(myContext, request);
	
	        Oxid orgResourceOXID = null;

	        WebAppLog.log("---------------------------------------------------------------------------------");
	        WebAppLog.log("orgResourceOXIDStr" + orgResourceOXIDStr);
	        WebAppLog.log("orgResourcePhysicalID" + orgResourcePhysicalID);
	        WebAppLog.log("orgResourcePLMExternalID" + orgResourcePLMExternalID);
	        WebAppLog.log("---------------------------------------------------------------------------------");

	        // This check throws only when all three identifiers are null or empty; the catch below
	        // turns it into an error response.
	        if ((orgResourceOXIDStr == null || orgResourceOXIDStr.isEmpty()) && (orgResourcePhysicalID == null || orgResourcePhysicalID.isEmpty()) && (orgResourcePLMExternalID == null || orgResourcePLMExternalID.isEmpty())) {
	        	throw new DELWebAssetMgmtException("ShiftPatternCreateLiteService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid!");
	        }
	        
    		orgResourceOXID = rpcUtil.getOxidFromArguments(orgResourceOXIDStr, orgResourcePhysicalID, orgResourcePLMExternalID);
    		
    		//get list of associated shift patterns
    		Map shiftPatternList = sUtil.getShiftPatternPrimaryListForResource(orgResourceOXID);
			
			// add data to return map
			Map dataMap = new HashMap<Object, Object>();
			// Results are keyed by the resolved OXID string, so the reply looks like {"data":
			// {"<orgResourceOxid>": shiftPatternList}} plus whatever getJsonWithAuth added.
			dataMap.put(orgResourceOXID.toString(), shiftPatternList);
			returnMap.put("data", dataMap);	   
			
			//clean up and return
			ContextUtil.closeContext(myContext);
			result = Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnMap).toString(), arguments)).build();

       } catch (Exception e) {
            result = Response.ok(errorResponse(arguments, returnMap, e)).build();
       }
       return result;
	}

	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response doRemoveJSON(@Context HttpServletRequest inHttpRequest) 
	{
		Map<Object, Object> arguments = null;
		
		try {
			arguments = InitArguments(inHttpRequest);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e); 
			return Response.ok(e.getMessage()).build();
		}
		
		arguments.put(webServiceKey, "remove");

		return authenticationCheck(arguments);

	}
	
	/*
	 * Method that retrieves parameters and completes the work
	 * required to call the web service.
	 * 
	 * The Map passed in should contain:
	 *  - the command specified: "WebServiceType"
	 *  - the HttpServletRequest: "Request"
	 */
	public Response doRemoveWork(Map<Object,Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
    	Response result = null;

    	HttpServletRequest request = null;
    	String orgResourceOXIDStr = null;
    	String orgResourcePhysicalID = null;
    	String orgResourcePLMExternalID = null;
    	
    	String oxidStr = null;
    	String physicalidStr = null;
    	String plmIDStr = null;
    	
    	String reassignmentOxidStr = null;
    	String reassignmentPhysicalidStr = null;
    	    	
		request = (HttpServletRequest) arguments.get("Request");
		
		orgResourceOXIDStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_OXIDKey);
		orgResourcePhysicalID = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_physicalidKey);
		orgResourcePLMExternalID = DELWebAssetMgmtBaseRestService.getStringParameter(request, ShiftPatternOrgResourceLiteService.target_PLM_ExternalIDKey);
		
		// Identifies the shift pattern to remove; it is resolved the same way as the org resource.
		oxidStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, shiftPattern_OXIDKey);
		physicalidStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, shiftPattern_physicalIDKey);
		plmIDStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, shiftPattern_PLM_ExternalIDKey);

		reassignmentOxidStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, shiftPatternReassignmentOXIDStrKey);
		reassignmentPhysicalidStr = DELWebAssetMgmtBaseRestService.getStringParameter(request, shiftPatternReassignmentPhysicalidKey);
		
		// Missing or non-"true" values give false, which turns off the cascade to serialized
		// assets further down.
		Boolean unassociateExecChildren = Boolean.valueOf(DELWebAssetMgmtBaseRestService.getStringParameter(request, unassociateExecResourceChildrenKey));
		
		matrix.db.Context myContext = (matrix.db.Context)DELWebAssetMgmtBaseRestService.getParameter(request, "ContextKey");
		        
        startResponse(arguments);

        Map returnMap = new HashMap();
        try
        {
	        returnMap = ContextUtil.getJsonWithAuth(myContext, request, returnMap);
	        IRPCLiteUtil rpcUtil = new IRPCLiteUtil(myContext, request);
            ShiftPatternLiteUtil sUtil = new ShiftPatternLiteUtil(myContext, request);
            Oxid orgResourceOXID = null;
            
	        if ((orgResourceOXIDStr == null || orgResourceOXIDStr.isEmpty()) && (orgResourcePhysicalID == null || orgResourcePhysicalID.isEmpty()) && (orgResourcePLMExternalID == null || orgResourcePLMExternalID.isEmpty())) {
	        	throw new DELWebAssetMgmtException("ShiftPatternOrgResourceLiteService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, or physicalid!");
	        }
	        
    		orgResourceOXID = rpcUtil.getOxidFromArguments(orgResourceOXIDStr, orgResourcePhysicalID, orgResourcePLMExternalID);
    		
			Oxid shiftPatternOXID = null;
			
			// The shift pattern identifiers are validated only after the org resource has been
			// resolved.
			if (((oxidStr == null || oxidStr.isEmpty()) && (physicalidStr == null || physicalidStr.isEmpty()) && (plmIDStr == null || plmIDStr.isEmpty()))) {
				throw new DELWebAssetMgmtException("ShiftPatternOrgResourceLiteService::doAuthenticationWork: At least one of the following are required for an shift pattern: Oxid, or physicalid!");
			}

			WebAppLog.log("----------------------------------------------------------------------");
			WebAppLog.log("shiftPatternOXIDStr: " + oxidStr);
			WebAppLog.log("shiftPatternPhysicalID: " + physicalidStr);
			WebAppLog.log("shiftPatternPLMExternalID:" + plmIDStr);
			WebAppLog.log("----------------------------------------------------------------------");
			
			shiftPatternOXID = rpcUtil.getOxidFromArguments(oxidStr, physicalidStr, plmIDStr);
			
			//Reassociation information, if needed
			Oxid reassignmentOXID = null;
			// A replacement is resolved only if its OXID or physicalid is non-empty; no PLM ID is
			// taken for it, so null is passed in that position.
			if ((reassignmentOxidStr != null && !reassignmentOxidStr.isEmpty()) || (reassignmentPhysicalidStr != null && !reassignmentPhysicalidStr.isEmpty())) {
				reassignmentOXID = rpcUtil.getOxidFromArguments(reassignmentOxidStr, reassignmentPhysicalidStr, null);
			}

    		//Simple structure to store results in...
    		Map dataMap = new HashMap<Object, Object>();
	        
    		//build Lists of items to run for
    		List<Oxid> orgResourceList = new ArrayList<Oxid>();
    		Map results = new HashMap();
    		Map reassociateResults = new HashMap();
    		Map removeResults = null;
	        
    		// for reassignment case
    		if (reassignmentOXID != null) {
    			//reassociate orgResource with new shift pattern
        		orgResourceList.add(orgResourceOXID);
        		// Takes a list because the same call is reused below for many assets; the final
        		// argument is false here and true in the cascade call.
        		Map reassociateTarget = sUtil.reassociateAssetToNewShiftPattern(orgResourceList, shiftPatternOXID, reassignmentOXID, null, false);
        		// The reassociation result has two parts: the unassociation from the old pattern
        		// and the association to the new one. Only the unassociation part is checked below
        		// to decide on the cascade.
        		results = (Map) reassociateTarget.get("reassociateUnassociate");
        		reassociateResults = (Map) reassociateTarget.get("reassociateAssociate");

        		dataMap.put(plantToShiftPatternUnassociateKey, results);
        		dataMap.put(plantToShiftPatternAssociateKey, reassociateResults);
    		} else {
    			//ONLY remove shift pattern from Org Resource... it is now ORPHANED to this shift pattern
        		results = sUtil.unassociateShiftPatternsFromAsset(shiftPatternOXID, orgResourceOXID, null, false);
        		dataMap.put(plantToShiftPatternUnassociateKey, results);
    		}
    		
    		//run for children and basically repeat!
    		boolean childrenActionRequired = false;
			//check if any results from removal included target on success or already unassociated
			if (results.containsKey(shiftPatternOXID.toString())) {
				Map unassocListForShiftPattern = (Map) results.get(shiftPatternOXID.toString());
				Map[] successListForShiftPattern;
				//first check successfully unassociated
				if (unassocListForShiftPattern.containsKey("SuccessfullyUnassociated")) {
					successListForShiftPattern = (Map[]) unassocListForShiftPattern.get("SuccessfullyUnassociated");
					for (Map successAssoc : successListForShiftPattern) {
						if (successAssoc.containsKey(oxidStringConstant) && successAssoc.get(oxidStringConstant).toString().equals(orgResourceOXID.toString())) {
							childrenActionRequired = true;
							break;
						}
					}
				}
				
				// Counting "already unassociated" too means that a repeated DELETE on a resource
				// that was already unlinked still cascades to its children.
				if (unassocListForShiftPattern.containsKey("AlreadyUnassociated")) {
					successListForShiftPattern = (Map[]) unassocListForShiftPattern.get("AlreadyUnassociated");
					for (Map successAssoc : successListForShiftPattern) {
						if (successAssoc.containsKey(oxidStringConstant) && successAssoc.get(oxidStringConstant).toString().equals(orgResourceOXID.toString())) {
							childrenActionRequired = true;
							break;
						}
					}
				}
			}
			
			//if successfully removed, run same operation on children
			if (childrenActionRequired && unassociateExecChildren) {
				//get list of execution resources of the orgResource
	            SerializedAssetLiteUtil assetUtil = new SerializedAssetLiteUtil(myContext, request);
	            // These are the serialized assets that belong directly to the org resource; only
	            // those also linked to the shift pattern are processed.
	            List<Oxid> directSAssetList = assetUtil.getAllSAssetsForOrgResource(orgResourceOXID);
	            
	    		//build shift pattern list to get execution resources associated to it
	    		List<Oxid> shiftPatternList = new ArrayList<Oxid>();
	    		shiftPatternList.add(shiftPatternOXID);
	            
	            //get list that are associated with shift pattern
	            Map resourcesWAssocToShiftPatterns = (Map)sUtil.getAssetListForShiftPatternList(shiftPatternList, true).get(shiftPatternOXID.toString());
	            
	            //get full list that should be removed or re-associated
	            List<Oxid> removeReassociateList = new ArrayList<Oxid>();
	            // Takes the intersection of the two sets. Example: the resource has assets A, B, C
	            // and the pattern is linked to B, C, D, so only B and C are removed or reassigned.
	            for (Oxid tempOXID : directSAssetList) {
	            	//if is in the structure, then add to list
	            	if (resourcesWAssocToShiftPatterns.containsKey(tempOXID.toString())) {
	            		removeReassociateList.add(tempOXID);
	            	}
	            }

	            //if shift pattern target specified, then reassociate... otherwise do general disassociation
	            if (reassignmentOXID != null && !removeReassociateList.isEmpty()) {
	            	Map cascadeReaccociateTarget = sUtil.reassociateAssetToNewShiftPattern(removeReassociateList, shiftPatternOXID, reassignmentOXID, null, true);
	            	dataMap.put(ShiftPatterntoExecutionResourceUnassociateKey, cascadeReaccociateTarget.get("reassociateUnassociate"));
	            	dataMap.put(ShiftPatterntoExecutionResourceAssociateKey, cascadeReaccociateTarget.get("reassociateAssociate"));
	            } else if (!removeReassociateList.isEmpty()) {		
					removeResults = sUtil.unassociateShiftPatternsFromAsset(shiftPatternOXID, removeReassociateList, null, false);
					dataMap.put(ShiftPatterntoExecutionResourceUnassociateKey, removeResults);
	            }	            
			}
			
			//commit
			myContext.commit();
			
			//add data and close
			returnMap.put("data", dataMap);	
			ContextUtil.closeContext(myContext);
			
			result = Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnMap).toString(), arguments)).build();

       } catch (Exception e) {
          	// The error path ends the response and logs the stack trace before building the error
          	// reply from whatever returnMap holds.
          	endResponse(arguments);
          	WebAppLog.logStackTrace(e);
          	result = Response.ok(errorResponse(arguments, returnMap, e)).build();
       }
       return result;
	}

}
