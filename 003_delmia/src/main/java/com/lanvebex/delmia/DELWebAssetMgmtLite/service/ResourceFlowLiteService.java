package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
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

/**
 * REST resource for Resource Flows. Each HTTP handler tags the arguments with a web service type
 * and passes through authenticationCheck, and doAuthenticationWork then routes to the matching
 * do*Work method.
 */
@Path("/v0/resourceFlow")
public class ResourceFlowLiteService extends DELWebAssetMgmtBaseRestService {

	// Argument Keys
	/** source String where the source of the resource flow is. */
	public static final String sourceERKey = "source";
	/** target String where the target of the resource flow is. */
	public static final String targetERKey = "target";
	/** resourceFlow String that indicates which Resource Flow is being interacted with. */
	public static final String resourceFlowKey = "resourceFlow";
	/** Minimum String indicating which mode the call should operate under. */
	public static final String MinimumAttributesKey = "Minimum";
	/** attributes String version of JsonArray of attributes and values on each Node. */
	public static final String attributesKey = "attributes";
	public static final String errorMessageStr = "errorMsg";
	/** successfullyCreatedStr String key to get the ResourceFlows which were successfully created. */
	public static final String successfullyCreatedStr = "SuccessfullyCreated";
	/** changedAttributesStr String key to get the Node's with attributes that successfully changed. */
	public static final String changedAttributesStr = "ChangedAttributes";
	/** byPassValidationKey String key to be used to check flag byPassValidationBool */
	public static final String byPassValidationKey = "byPassValidationBool";
	/** webServiceKey String key to see which webservice to use in doAuthenticationWork() */
	public static final String webServiceKey = "WebServiceType";
	/**
	 * Key under which the exception text is added to the error response map.
	 */
	private static final String errorString = "ERROR";

	/**
	 * Parameter key holding the resource JSON for the get call.
	 */
	public static final String resourceKey = "resource";

	@Override
	public Response doAuthenticationWork(Map<Object, Object> arguments) throws DELWebInfrastructureException, IOException {

		// Determine which kind of web service request is being used.
		String webServiceTypeString = (String) arguments.get(webServiceKey);

		// The type string is set by the matching HTTP handler. Any other value, including null,
		// throws.
		if ("create".equals(webServiceTypeString)) {
			return doCreateWork(arguments);
		} else if ("update".equals(webServiceTypeString)) {
			return doUpdateWork(arguments);
		} else if ("remove".equals(webServiceTypeString)) {
			return doRemoveWork(arguments);
		} else if ("get".equals(webServiceTypeString)) {
			return doGetWork(arguments);
		} else {
			throw new DELWebAssetMgmtException("Invalid web service key for ResourceFlowLiteService");
		}
	}

	/**
	 * The API call to create a Resource Flow between a source and target.
	 * 
	 * @param request - The http request.
	 * @return - A response indicating success or failure. If successful a JSON
	 * 			 with the result of the creation.
	 */
	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	public Response doCreateJSON(@Context HttpServletRequest request) {
		Map<Object, Object> arguments;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			// A failure to build the arguments is returned as HTTP 200 with the bare message, not
			// as JSON.
			return Response.ok(e.getMessage()).build();
		}
		// This value must match one of the strings dispatched in doAuthenticationWork.
		arguments.put(webServiceKey, "create");
		return authenticationCheck(arguments);
	}

	public Response doCreateWork(Map<Object, Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) arguments.get("Request");

		// First get the input parameters from the arguments
		String sourceString = getStringParameter(request, sourceERKey);
		String targetString = getStringParameter(request, targetERKey);
		String minimumString = getStringParameter(request, MinimumAttributesKey);
		// Boolean.valueOf yields true only for "true" in any letter case. A missing or other value
		// means validation runs.
		boolean byPassValidation = Boolean.valueOf(getStringParameter(request, byPassValidationKey));

		// Convert the source and target inputs into Json Objects
		JsonObject sourceJSONObject = JSONUtils.getJsonObjectFromString(sourceString);
		JsonObject targetJSONObject = JSONUtils.getJsonObjectFromString(targetString);

		// The request also carries the database context. It is committed on success and closed on
		// failure.
		matrix.db.Context myContext = (matrix.db.Context) getParameter(request, "ContextKey");

		// startResponse is called before the try block, and endResponse is called on both the
		// success and the failure path.
		startResponse(arguments);
		Map<String, Object> localMap = new HashMap<String, Object>();

		try {
			localMap = ContextUtil.getJsonWithAuth(myContext, request, localMap);

			ResourceFlowUtil resourceFlowUtil;
			IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(myContext, request);
			
			// Gather all the Oxids in the JSONObjects before attempting to connect them.
			List<Oxid> sourceOxidList;
			List<Oxid> targetOxidList;
			
			sourceOxidList = iRPCLiteUtil.getOxidListFromArguments(sourceJSONObject);
			targetOxidList = iRPCLiteUtil.getOxidListFromArguments(targetJSONObject);

			Map<String, Object> dataMap = new HashMap<String, Object>();
			// Both lists must be non-empty. One empty side throws, and nothing is created.
			if (!(sourceOxidList.isEmpty() || targetOxidList.isEmpty())) {
				resourceFlowUtil = new ResourceFlowUtil(myContext, request);

				dataMap = resourceFlowUtil.createResourceFlow(sourceOxidList, targetOxidList, minimumString, byPassValidation);

			} else {
				throw new DELWebAssetMgmtException("Source and target information is required to create a Resource Flow!");
			}
			localMap.put("Data", dataMap);
			// Commit happens only after the data has been built. Any earlier throw skips it
			// through the catch block.
			myContext.commit();

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(localMap).toString(), arguments)).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), arguments);
			localMap.put(errorString, e.toString());
			// The context is closed without commit, so nothing from this request is committed by
			// this method.
			ContextUtil.closeContext(myContext);
			return Response.ok((errorResponse(arguments, localMap, e))).build();
		}	
	}

	/**
	 * The API call to delete Resource Flows, either given directly or found between a source and target.
	 * 
	 * @param request - The http request.
	 * @return - A response indicating success or failure. If successful a JSON
	 * 			 with the result of the deletion.
	 */
	@DELETE
	@Produces({ MediaType.APPLICATION_JSON })
	public Response doRemoveJSON(@Context HttpServletRequest request) {
		Map<Object, Object> arguments;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		arguments.put(webServiceKey, "remove");
		return authenticationCheck(arguments);
	}

	public Response doRemoveWork(Map<Object, Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) arguments.get("Request");
		
		// First get the input parameters from the arguments
		String sourceString = getStringParameter(request, sourceERKey);
		String targetString = getStringParameter(request, targetERKey);
		String resourceFlowString = getStringParameter(request, resourceFlowKey);
		String minimumString = getStringParameter(request, MinimumAttributesKey);
		
		// Convert the source, target and resourceFlow inputs into Json Objects
		JsonObject sourceJSONObject = JSONUtils.getJsonObjectFromString(sourceString);
		JsonObject targetJSONObject = JSONUtils.getJsonObjectFromString(targetString);
		JsonObject resourceFlowJson = JSONUtils.getJsonObjectFromString(resourceFlowString);

		matrix.db.Context myContext = (matrix.db.Context) getParameter(request, "ContextKey");

		startResponse(arguments);
		Map<String, Object> localMap = new HashMap<String, Object>();

		try {
			localMap = ContextUtil.getJsonWithAuth(myContext, request, localMap);

			// Get the source Oxids and target Oxids
			IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(myContext, request);
			List<Oxid> sourceOxidList;
			List<Oxid> targetOxidList;
			List<Oxid> resourceFlowOxidList;
			
			// Get the parameters from the arguments
			sourceOxidList = iRPCLiteUtil.getOxidListFromArguments(sourceJSONObject);
			targetOxidList = iRPCLiteUtil.getOxidListFromArguments(targetJSONObject);
			resourceFlowOxidList = iRPCLiteUtil.getOxidListFromArguments(resourceFlowJson);
			
			// Initialize the ResourceFlowUtil 
			ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(myContext, request);
			
			// Pass these Oxids in to the ResourceFlowUtil to delete
			Map<String, Object> dataMap = new HashMap<String, Object>();
			// If the resourceFlowList was not provided, then it needs to be derived from source and target.
			if (resourceFlowOxidList.isEmpty()) {
				if (sourceOxidList.isEmpty() || targetOxidList.isEmpty()) {
					throw new DELWebAssetMgmtException("Either a resource flow OR a source and target OXID is needed in order to delete!");
				}
				resourceFlowOxidList = resourceFlowUtil.getAllResourceFlowsBetweenSourceAndTarget(sourceOxidList, targetOxidList, false);
				// The derived list can be empty. That is reported as an error rather than as a
				// successful no-op.
				if (resourceFlowOxidList.isEmpty()) {
					throw new DELWebAssetMgmtException("No resource flows to delete!");
				}
			}
			dataMap = resourceFlowUtil.deleteAndProcessResourceFlowList(resourceFlowOxidList, minimumString);
			
			localMap.put("Data", dataMap);
			myContext.commit();
			
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(localMap).toString(), arguments)).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), arguments);
			localMap.put(errorString, e.toString());
			ContextUtil.closeContext(myContext);
			return Response.ok((errorResponse(arguments, localMap, e))).build();
		}	
	}
	
	/**
	 * The API call to get the Resource Flow information.
	 * 
	 * @param request - The http request.
	 * @return - A response indicating success or failure. If successful a JSON
	 * 			 mapping the given resources to their Resource Flows.
	 */
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	

	public Response doGetJSON(@Context HttpServletRequest request) {
		Map<Object, Object> arguments;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		arguments.put(webServiceKey, "get");
		return authenticationCheck(arguments);
	}

	public Response doGetWork(Map<Object, Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) arguments.get("Request");
		
		// First get the input parameters from the arguments
		String resourceString = getStringParameter(request, resourceKey);
		String minimumString = getStringParameter(request, MinimumAttributesKey);
		
		// Convert the input Resource into a Json Object
		JsonObject resourceJsonObject = JSONUtils.getJsonObjectFromString(resourceString);
		
		matrix.db.Context myContext = (matrix.db.Context) getParameter(request, "ContextKey");

		startResponse(arguments);
		Map<String, Object> localMap = new HashMap<String, Object>();

		try {
			localMap = ContextUtil.getJsonWithAuth(myContext, request, localMap);

			// Get the resource Oxids
			IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(myContext, request);
			List<Oxid> resourceOxidList;
			
			// Get the parameters from the arguments
			resourceOxidList = iRPCLiteUtil.getOxidListFromArguments(resourceJsonObject);
			
			// Pass these Oxids in to the ResourceFlowUtil to retrieve information from.
			Map<String, Object> dataMap = new HashMap<String, Object>();
			// An empty resource list throws before any lookup is made.
			if (resourceOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("Resource information is required to create a Resource Flow!");
			}
			// Initialize the ResourceFlowUtil 
			ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(myContext, request);
			dataMap = resourceFlowUtil.generateResourceFlowMappingForNodesInList(resourceOxidList, minimumString);
			
			localMap.put("Data", dataMap);
			// This read path commits as well.
			myContext.commit();
			
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(localMap).toString(), arguments)).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), arguments);
			localMap.put(errorString, e.toString());
			ContextUtil.closeContext(myContext);
			return Response.ok((errorResponse(arguments, localMap, e))).build();
		}	
	}
	
	/**
	 * The API call to change a ResourceFlow between two ExternalResource's.
	 * If a ResourceFlow is given together with a source and target, the ResourceFlow is
	 * replaced by one between that source and target when they differ from its current ones.
	 * Otherwise the given ResourceFlow, or all ResourceFlows between the source and target,
	 * get the passed attributes.
	 * 
	 * @param request - The http request.
	 * @return If successful, the deleted and created Resource Flows, if any, and the
	 * 			changed attributes of the updated Resource Flows.
	 */
	@PATCH
	@Produces({ MediaType.APPLICATION_JSON })

	public Response doUpdateJSON(@Context HttpServletRequest request) {
		Map<Object, Object> arguments;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		arguments.put(webServiceKey, "update");
		return authenticationCheck(arguments);
	}
	
	public Response doUpdateWork(Map<Object, Object> arguments) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		
		HttpServletRequest request = (HttpServletRequest) arguments.get("Request");
		
		// First get the input parameters from the arguments
		String sourceString = getStringParameter(request, sourceERKey);
		String targetString = getStringParameter(request, targetERKey);
		String resourceFlowString = getStringParameter(request, resourceFlowKey);
		String minimumString = getStringParameter(request, MinimumAttributesKey);
		String attributesString = getStringParameter(request, attributesKey);
		boolean byPassValidation = Boolean.valueOf(getStringParameter(request, byPassValidationKey));
		
		// Convert the source, target and resourceFlow inputs into Json Objects
		JsonObject sourceJSONObject = JSONUtils.getJsonObjectFromString(sourceString);
		JsonObject targetJSONObject = JSONUtils.getJsonObjectFromString(targetString);
		JsonObject resourceFlowJson = JSONUtils.getJsonObjectFromString(resourceFlowString);
		
		matrix.db.Context myContext = (matrix.db.Context) getParameter(request, "ContextKey");

		startResponse(arguments);
		Map<String, Object> localMap = new HashMap<String, Object>();

		try {
			localMap = ContextUtil.getJsonWithAuth(myContext, request, localMap);

			// Get the source Oxids and target Oxids
			IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(myContext, request);
			// Unlike create and remove, update takes a single Oxid per parameter.
			Oxid sourceOxid;
			Oxid targetOxid;
			List<Oxid> resourceFlowOxidList;
			Oxid resourceFlowOxid;
			
			// Get the source/target/resourceFlow Oxid from the JSONObjects
			sourceOxid = iRPCLiteUtil.getOxidFromArguments(sourceJSONObject);
			targetOxid = iRPCLiteUtil.getOxidFromArguments(targetJSONObject);
			resourceFlowOxid = iRPCLiteUtil.getOxidFromArguments(resourceFlowJson);
			
			// The source and target Oxids should either both be filled or neither.
			if (sourceOxid == null ^ targetOxid == null) {
				throw new DELWebAssetMgmtException("If a source/target is defined, then the corresponding source/target also needs to be defined.");
			}
			// If a referenced object is passed in get the reference Oxid.
			Oxid referenceSourceOxid = sourceOxid == null ? null : iRPCLiteUtil.getReferenceOxid(sourceOxid);
			Oxid referenceTargetOxid = targetOxid == null ? null : iRPCLiteUtil.getReferenceOxid(targetOxid);

			// Create a ResourceFlowUtil to calculate the Resource Flow Oxids 
			ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(myContext, request);

			Map<String, Object> dataMap = new HashMap<String, Object>();
			// Branches: all three given means keep or replace the flow. Only source and target
			// means every flow between them. Only a resource flow means that one flow. Nothing
			// given throws.
			if (referenceSourceOxid != null && referenceTargetOxid != null && resourceFlowOxid != null) {
				// Possible cases:
				// Case 1 - (S, T) = ResourceFlow(S,T)
				// Otherwise the source and/or target changed and the ResourceFlow is replaced.
				INavBusObject resourceFlowNB = iRPCLiteUtil.getNavBusObjectFromOXID(resourceFlowOxid);
				INavBusObject resourceFlowSourceNBO = resourceFlowUtil.getSourceForResourceFlow(resourceFlowNB);
				INavBusObject resourceFlowTargetNBO = resourceFlowUtil.getTargetForResourceFlow(resourceFlowNB);
				// A flow missing either endpoint cannot be compared and is rejected.
				if (resourceFlowSourceNBO != null && resourceFlowTargetNBO != null) {
					Oxid oldResourceFlowSourceOxid = IRPCLiteUtil.getOxidFromNavBus(resourceFlowSourceNBO);
					Oxid oldResourceFlowTargetOxid = IRPCLiteUtil.getOxidFromNavBus(resourceFlowTargetNBO); 
					// Handle Case 1
					if (oldResourceFlowSourceOxid.equals(referenceSourceOxid) && oldResourceFlowTargetOxid.equals(referenceTargetOxid)) {
						resourceFlowOxidList = new ArrayList<Oxid>();
						resourceFlowOxidList.add(resourceFlowOxid);
					// Handle changed source and/or target
					} else if (byPassValidation || !(resourceFlowUtil.doesFlowCreateCircularFlow(referenceSourceOxid, referenceTargetOxid, true))){
						// Delete the current Resource Flow and create a new one.
						Map<String, Object> deletedMap = resourceFlowUtil.deleteAndProcessResourceFlowList(resourceFlowOxid, minimumString);
						// Deletion failure is signalled by the presence of the "FailedToDelete"
						// key, not by an exception.
						if (!deletedMap.containsKey("FailedToDelete")) {
							// Create a new ResourceFlow
							Map<String, Object> createdMap = resourceFlowUtil.createResourceFlow(referenceSourceOxid, referenceTargetOxid, minimumString, byPassValidation);
							// Creation failure is signalled by the presence of the
							// "failedCreation" key. Its value is copied into the error response
							// before throwing.
							if (!createdMap.containsKey("failedCreation")) {
								resourceFlowOxidList = new ArrayList<Oxid>();
								// On success, every key of createdMap is read as an Oxid string.
								// The attributes below are then applied to the new flows, not the
								// deleted one.
								for (String resourceFlowOxidString : createdMap.keySet()) {
									resourceFlowOxidList.add(IRPCLiteUtil.getOxidObjectFromOxidString(resourceFlowOxidString));
								}
								// Add to the deleted and created maps.
								dataMap.put("SuccessfullyDeleted", deletedMap.get("SuccessfullyDeleted"));
								dataMap.put("SuccessfullyCreated", createdMap);
							} else {
								localMap.put("failedCreation", createdMap.get("failedCreation"));
								throw new DELWebAssetMgmtException("Could not create a new resource flow with those inputs and outpus!");
							}
						} else {
							throw new DELWebAssetMgmtException("Could not remove current resource flow!");
						}
					} else {
						throw new DELWebAssetMgmtException("Switching the soruce and target would create a circular flow!");
					}
				} else {
					throw new DELWebAssetMgmtException("The source or target ids are null.");
				}
			} else if (referenceSourceOxid != null && referenceTargetOxid != null) {
				// No ResourceFlow is given, so use all ResourceFlows between the source and target.
				resourceFlowOxidList = resourceFlowUtil.getAllResourceFlowsBetweenSourceAndTarget(referenceSourceOxid, referenceTargetOxid, false);
			} else {
				if (resourceFlowOxid != null) {
					resourceFlowOxidList = new ArrayList<Oxid>();
					resourceFlowOxidList.add(resourceFlowOxid);
				} else {
					throw new DELWebAssetMgmtException("Incorrect parameters to Resource Flow Edit Service!");
				}
			}

			// Only create attribute update structure if the attributesString is not null and not empty
			if (attributesString != null && !attributesString.isEmpty()) {
				// Create a map with the attribute arguments
				Map<String, Object> attributesMap = new HashMap<String, Object>();
				JsonArray jsonArray = JSONUtils.getJsonArrayFromString(attributesString);
				JsonObject tempJson;
				// A null array from parsing skips the loop and leaves the attribute map empty.
				for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
					tempJson = jsonArray.getJsonObject(i);
					for (String jsonKey : tempJson.keySet()) {
						// getString requires string values. When several objects share a key the
						// last wins, e.g. [{"a":"1"},{"a":"2"}] sets a to "2".
						attributesMap.put(jsonKey, tempJson.getString(jsonKey));
					}
				}
				// Initiate the Node Update Map
				Map<String, Object> nodeMap = new HashMap<String, Object>();
				// Initiate the INavBusObjectUtil
				INavBusObjectUtil iNavBusObjectUtil = new INavBusObjectUtil(myContext, request);
				INavBusObject iNavBusObject;
				Object updateObject;
				// The same attribute map is applied to every flow. The first failure aborts the
				// whole request before commit, so no partial update is committed here.
				for (Oxid resourceFlowOxidItr : resourceFlowOxidList) {
					iNavBusObject = iRPCLiteUtil.getNavBusObjectFromOXID(resourceFlowOxidItr);
					try {
						updateObject = iNavBusObjectUtil.genericUpdateINavBus(iNavBusObject, attributesMap); 
					} catch (Exception e) {
						WebAppLog.logStackTrace(e);
						throw new DELWebInfrastructureException(e);
					} 
					// Results are keyed by the Oxid's string form, one entry per updated flow.
					nodeMap.put(resourceFlowOxidItr.toString(), updateObject);
				}
				dataMap.put(changedAttributesStr, nodeMap);
			}

			myContext.commit();

			localMap.put("Data", dataMap);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(localMap).toString(), arguments)).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), arguments);
			localMap.put(errorString, e.toString());
			ContextUtil.closeContext(myContext);
			return Response.ok((errorResponse(arguments, localMap, e))).build();
		}
	}
}
