/*
 * A JAX-RS resource at /v0/resource that extends the infrastructure ResourceLiteService and
 * overrides its hooks with asset-management rules. The HTTP endpoints tag the parsed arguments
 * with an operation name and hand them to authenticationCheck. Before a delete or insert, the
 * resource flows that link the affected serialized assets to assets outside that set are either
 * returned as an error or collected for deletion. Their source/target pairs are stored under
 * executionResourceFlowPairsKey, and postInsertResource reads the same key to recreate flows when
 * the action is "move". checkInsertingResourceList sorts proposed parents into accepted and
 * rejected ones, and updateAttributes splits incoming attributes between the instance and its
 * reference.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SerializedAssetPoolLiteUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ExecutionObjectLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.WarehouseTypesUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

/**
 * Every HTTP verb on this path goes through the same steps: parse the request with InitArguments,
 * store the verb name under webServiceKey, then return the result of authenticationCheck.
 */
@Path("/v0/resource")
public class ResourceLiteService extends com.lanvebex.delmia.DELWebInfrastructureLite.service.ResourceLiteService {

	/**
	 * Used only by the inherited code or not at all here; it holds the same text as
	 * resourceOXIDKey, so either can be used to read an "OXID" entry.
	 */
	private static final String oxidString = "OXID";
	/**
	 * Key under which each rejected parent's attribute map carries its translated failure message
	 * in checkInsertingResourceList and generateFailedObject.
	 */
	private static final String msgString = "msg";
	public static final String webServiceKey = "WebServiceType";
	public static final String nameKey = "name";
	public static final String vNameKey = "V_Name";
	public static final String vDescriptionKey = "V_description";
	public static final String parentOXIDKey = "parent_OXID";
	public static final String parentPhysicalIDKey = "parent_physicalid";
	public static final String specializedTypeKey = "SpecializedType";
	public static final String secondaryTypeKey = "secondaryType";
	public static final String DisciplineKey = "discipline";
	public static final String includeContextKey = "includeContext";
	public static final String xPos3DKey = "x";
	public static final String yPos3DKey = "y";
	public static final String zPos3DKey = "z";
	public static final String minimumKey = "Minimum";
	public static final String quantityKey = "quantity";
	/**
	 * Attributes that should be written on only one side of an instance/reference pair.
	 * updateReferenceAndInstanceAttributes copies each one to the counterpart object. Here the
	 * list holds only V_Name.
	 */
	public final List<String> singleInstantiationAttributesList = Arrays.asList(vNameKey);
	public static final String includePrimaryAssocObjectsKey = "includePrimaryAssocObjects";
	public static final String deleteSAssetFromPlantKey = "deleteSAssetFromPlant";
	public static final String resourceOIDKey = "resourceOID";
	public static final String resourceOXIDKey = "OXID";
	public static final String resourcePhysicalIDKey = "physicalid";
	public static final String resourceObjectKey = "resource";
	public static final String targetOXIDKey = "target_OXID";
	public static final String targetPhysicalIDKey = "target_physicalid";
	public static final String targetResourceObjectKey2 = "targetResource";
	public static final String filterByAnyPredecessorKey = "filterByAnyPredecessorBool";
	public static final String resourceFlowActionKey = "resourceFlowAction";
	public static final String execResFlowsExtension = "ExecutionResourceFlows";
	/**
	 * Map key shared by processResourceFlowList, which writes the source/target pair list, and
	 * postInsertResource, which reads it back from inputParameters.
	 */
	private String executionResourceFlowPairsKey = "executionResourceFlowPair";
	protected static final String vSerialNumberStr = "V_SerialNumber";
	/**
	 * Target resource PLM Identifier
	 */
	public static final String targetPLMExternalIDKey = "target_PLM_ExternalID";

	public static final String targetResourceObjectKey = "target";
	/**
	 * Source resource object identifier (OXID)
	 */
	public static final String sourceOXIDKey = "source_OXID";
	/**
	 * Source resource object identifier (PhysicalID)
	 */
	public static final String sourcePhysicalidKey = "source_physicalid";
	/**
	 * Source resource PLM object identifier
	 */
	public static final String sourcePLMExternalIDKey = "source_PLM_ExternalID";
	public static final String sourceResourceObjectKey = "source";
	public static final String matrixKey = "matrix";
	/**
	 * Has the same text as minimumKey, so preInsertResourceCheckFlows and postInsertResource read
	 * the same request parameter.
	 */
	public static final String MinimumAttributesKey = "Minimum";
	public static final String simulateBooleanKey = "simulate";
	public static final String deleteInstancesBooleanKey = "deleteInstancesBool";

	/**
	 * A failure in InitArguments is not raised as an HTTP error: the response is built with
	 * Response.ok, so its status is 200, and its body is the exception message.
	 */
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response doRemoveJSON(@Context HttpServletRequest appRequest) {
		Map argsMap = null;
		try {
			argsMap = InitArguments(appRequest);
		} catch (Exception appEx) {
			WebAppLog.logStackTrace(appEx);
			return Response.ok(appEx.getMessage()).build();
		}		
		// The value "remove" is what tells authenticationCheck which operation to run on the
		// arguments that were just parsed.
		argsMap.put(webServiceKey, "remove");
		return (authenticationCheck(argsMap));
	}

	@PUT
	@Produces(MediaType.APPLICATION_JSON)
	public Response doPutJSON(@Context HttpServletRequest appRequest) {
		// Only this verb logs the incoming request before the arguments are parsed.
		WebAppLog.log("request::"+appRequest.toString());
		Map argsMap = null;
		try {
			argsMap = InitArguments(appRequest);
		} catch (Exception appEx) {
			WebAppLog.logStackTrace(appEx);
			return Response.ok(appEx.getMessage()).build();
		}		
		argsMap.put(webServiceKey, "put");
		return (authenticationCheck(argsMap));
	}

	/**
	 * Read-only entry point; it parses arguments the same way as the other verbs and tags them
	 * "get".
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest appRequest) {
		Map argsMap = null;
		try {
			argsMap = InitArguments(appRequest);
		} catch (Exception appEx) {
			WebAppLog.logStackTrace(appEx);
			return Response.ok(appEx.getMessage()).build();
		}		
		argsMap.put(webServiceKey, "get");
		return (authenticationCheck(argsMap));
	}

	/**
	 * POST is mapped to the "create" operation, not to "post".
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context HttpServletRequest appRequest) {
		Map argsMap = null;
		try {
			argsMap = InitArguments(appRequest);
		} catch (Exception appEx) {
			WebAppLog.logStackTrace(appEx);
			return Response.ok(appEx.getMessage()).build();
		}		
		argsMap.put(webServiceKey, "create");
		return (authenticationCheck(argsMap));
	}

	/**
	 * Before instances are deleted, checks the resource flows of the serialized assets involved.
	 * The result and any error come from preInsertResourceCheckFlows, called with isPaste false.
	 */
	@Override
	public Map<String, Object> preDeleteResource(matrix.db.Context context, HttpServletRequest appRequest,
			List<INavBusConnection> appObjList, Map<String, Object> appCallbackMap) throws DELWebInfrastructureException {		
		boolean deleteMode = false;
		Object returnObj = null;
		try {
			String deleteAction = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, resourceFlowActionKey);
			// Delete mode is on only when resourceFlowAction equals "delete", ignoring case. If
			// the parameter is missing or holds any other value, flows that reach outside the set
			// cause an error.
			deleteMode = (deleteAction!=null && deleteAction.equalsIgnoreCase("delete"));
		}catch(Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		// Each connection adds one entry to both lists, so parentList and instanceList stay
		// aligned by index.
		List<Oxid> parentList = new ArrayList<Oxid>();
		List<Oxid> instanceList = new ArrayList<Oxid>();
		for(INavBusConnection instBus : appObjList) {
			parentList.add(IRPCLiteUtil.getRefParentOxidForInst(instBus));
			instanceList.add(IRPCLiteUtil.getRefChildOxidForInst(instBus));
		}
		ResourceLiteService resourceLiteService = new ResourceLiteService();
		// deleteMode is passed as the throwError argument. When it is true, the outward flows are
		// deleted. When it is false, they are listed under "resourceFlows" in the callback map and
		// the exception with this message is thrown. flipAct is false, so no source/target pairs
		// are recorded for recreating flows.
		returnObj = resourceLiteService.preInsertResourceCheckFlows(context, appRequest, parentList, instanceList, appCallbackMap, deleteMode, false,
				"The resource being moved is connected to resource flows. \'Delete\' needs to be specified for the Resource Flow Action if you wish to delete the resource (including all resource flows)!", false);
		return (Map<String, Object>) returnObj;
	}

	/**
	 * After an organizational resource instance is removed, handles the instances under its
	 * reference child that point to serialized-asset resources. Which branch runs depends on the
	 * deleteSAssetFromPlant parameter, and results are merged into appReturnObjMap.
	 */
	@Override
	public Map<String, Object> handleSpecializedRemoval(HttpServletRequest appRequest, matrix.db.Context context, Oxid appOrgRefOxid, Map<String, Object> appReturnObjMap) throws DELWebInfrastructureException, IOException {
		String deleteSAssetFromPlant = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, deleteSAssetFromPlantKey);
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, appRequest);
		JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
		ResourceLiteUtil resourceLiteUtil = new ResourceLiteUtil(context);
		// These are the instance connections under the reference that the removed instance pointed
		// to. Each one is tested below to see whether its child reference is a serialized-asset
		// resource.
		List<Oxid> connectionOxidList = rpcUtil.getInstChildOxidListForRef(rpcUtil.getRefChildOxidForInst(appOrgRefOxid));
		// Unless evaluateBoolean reports the parameter as true, each matching serialized asset is
		// re-inserted under the parent of the removed instance, so it stays in the plant.
		// Otherwise it is only reported as removed.
		if (!evaluateBoolean(deleteSAssetFromPlant)) {
			IPLMDictionaryPublicItf dict = new IPLMDictionaryPublicFactory().getDictionary();
			IPLMDictionaryPublicAttributeItf vNameAttrItf = null;
			IPLMDictionaryPublicAttributeItf vDescItf = null;
			IPLMDictionaryPublicClassItf classItfVPMReference = null;
			try {
				// The attribute descriptors come from the VPMInstance dictionary class. They are
				// needed as keys for the attribute table passed to insertResource, and a lookup
				// failure stops the whole removal handling.
				classItfVPMReference = dict.getClass(context, "VPMInstance");
				vNameAttrItf = classItfVPMReference.getAttribute(context, vNameKey);
				vDescItf = classItfVPMReference.getAttribute(context,vDescriptionKey);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
			INavBusObject parentBusObj = rpcUtil.getNavBusObjectFromOXID(rpcUtil.getRefParentOxidForInst(appOrgRefOxid));
			for(Oxid connectionOxid : connectionOxidList) {
				Oxid childRefOxid = rpcUtil.getRefChildOxidForInst(connectionOxid);
				// Both type tests must pass. The child reference must be a DELSerialNumber kind of
				// VPMReference and also a DELRmiResourceModel/Resource kind of
				// PRODUCTCFG/VPMReference.
				if(rpcUtil.entityIsKindOf(childRefOxid, "VPMReference", "DELSerialNumber") && 
						rpcUtil.entityIsKindOf(childRefOxid, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")){
					INavBusConnection connectionObj = rpcUtil.getNavBusConnectionFromOXID(connectionOxid);
					// The old instance's V_Name and V_description are read so that the new
					// instance created under the parent keeps them.
					Map hashMap = jsonUtil.getHashMapFromNavBusObj(connectionObj, "[\"V_Name\",\"V_description\"]", appRequest);
					Hashtable newHash = new Hashtable();
					String vNameValue = hashMap.get("V_Name").toString();
					// Only non-empty values are placed in the table, so an empty name or
					// description is left for insertResource to decide.
					if(vNameValue != null && !vNameValue.isEmpty()){
						newHash.put(vNameAttrItf, vNameValue);
					}
					String vDescValue = hashMap.get("V_description").toString();
					if(vDescValue != null && !vDescValue.isEmpty()){
						newHash.put(vDescItf, vDescValue);
					}
					// The new instance is created under the removed instance's parent. Its
					// attributes are then read again so that the reported map has the new
					// instance's OXID.
					INavBusConnection returnObj = resourceLiteUtil.insertResource(parentBusObj, rpcUtil.getNavBusObjectFromOXID(childRefOxid), newHash, null, null);
					hashMap = jsonUtil.getHashMapFromNavBusObj(returnObj, "[\"V_Name\",\"V_description\"]", appRequest);
					Oxid myOxid = (Oxid) hashMap.get("OXID");
					Map<String, Object> successMap = new HashMap<String, Object>();
					String successString = "SuccessfullyCreated";
					// An existing "SuccessfullyCreated" map from an earlier step is extended
					// rather than replaced. Entries are keyed by the new instance's OXID text, so
					// a repeated OXID overwrites the earlier entry.
					if(appReturnObjMap.containsKey(successString)) {
						successMap = (Map<String, Object>) appReturnObjMap.get(successString);
					}
					successMap.put(myOxid.toString(), hashMap);
					appReturnObjMap.put(successString, successMap);
				}
			}
		} else {
			// Delete branch: nothing is re-inserted. Each matching connection's attributes are
			// collected under "RemovedSAssets" and keyed by that connection's OXID.
			for(Oxid connectionOxid : connectionOxidList) {
				Oxid childRefOxid = rpcUtil.getRefChildOxidForInst(connectionOxid);
				if(rpcUtil.entityIsKindOf(childRefOxid, "VPMReference", "DELSerialNumber") && 
						rpcUtil.entityIsKindOf(childRefOxid, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")){
					INavBusConnection connectionObj = rpcUtil.getNavBusConnectionFromOXID(connectionOxid);
					Map hashMap = jsonUtil.getHashMapFromNavBusObj(connectionObj, "[\"V_Name\",\"V_description\"]", appRequest);
					Oxid myOxid = (Oxid) hashMap.get("OXID");
					Map<String, Object> successMap = new HashMap<String, Object>();
					String successString = "RemovedSAssets";
					if(appReturnObjMap.containsKey(successString)) {
						successMap = (Map<String, Object>) appReturnObjMap.get(successString);
					}
					successMap.put(myOxid.toString(), hashMap);
					appReturnObjMap.put(successString, successMap);
				}
			}
		}
		return appReturnObjMap;
	}

	/**
	 * Empty override, so no extra work happens after a delete at this level.
	 */
	protected void postDeleteResource(matrix.db.Context context, HttpServletRequest appRequest,
			List<INavBusConnection> appObjList, Map<String, Object> appCallbackMap, Map<String, Object> inputParameters) throws DELWebInfrastructureException {
	}

	/**
	 * Checks each proposed parent against all resources being inserted. Returns a Pair of accepted
	 * parent OXIDs and a map of rejected ones, keyed by OXID text, each holding the parent's
	 * attributes plus a translated message under "msg". A parent listed twice can be accepted
	 * twice, and a later rejection replaces an earlier one under the same key.
	 */
	protected Pair<List<Oxid>,Map<String, Object>> checkInsertingResourceList(List<Oxid> parentList, List<Oxid> resourceList, boolean isPaste, boolean throwError, String inputAttributes, matrix.db.Context context, HttpServletRequest appRequest) throws DELWebInfrastructureException {
		Map<String, Object> failedValidationMap = new HashMap<String, Object>();
		List<Oxid> successList = new ArrayList<Oxid>();
		JsonLiteUtil jsonUtil = null;
		TranslateUtil translateUtil = null;
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, appRequest);
		ProductionPlanUtil productionPlanUtil = new ProductionPlanUtil(context, appRequest);
		boolean hasInstances = false;
		boolean hasProductionPlans = false;
		long currentTime = System.currentTimeMillis();
		// The first pass reduces all resources to two flags: whether any resource has more than
		// one occurrence, and whether any resource has a production plan directly or through an
		// ancestor.
		for(Oxid pasteObj : resourceList) {
			List<String> occurrenceIdList = rpcUtil.findOccurrenceIDs(null, pasteObj);
			if(occurrenceIdList != null && occurrenceIdList.size() > 1) {
				hasInstances = true;
			}
			long tmpTime = System.currentTimeMillis();
			// A direct plan is enough to set the flag, so the ancestor lookup only runs when this
			// count is 0 or less.
			int count = productionPlanUtil.getNumberOfDirectlyAssociatedProductionPlans(context, pasteObj.getPhysicalid(), appRequest, false);
			writeDebugTimestampsToConsole(tmpTime, "ResourceLiteService:: getNumberOfDirectlyAssociatedProductionPlans");
			if(count > 0) {
				hasProductionPlans = true;
			} else {
				tmpTime = System.currentTimeMillis();
				Map<String, Integer> parentProdPlanMap = productionPlanUtil.getNumberofAncestorProductionPlans(context, pasteObj.getPhysicalid(), appRequest, false);
				writeDebugTimestampsToConsole(tmpTime, "ResourceLiteService:: getNumberofAncestorProductionPlans");
				count = 0;
				// Only the first entry in iteration order that has a non-null value is used, even
				// if that value is 0. For example, if that first value is 0, count stays 0 and
				// later entries are not looked at.
				for(java.util.Map.Entry<String, Integer> entry : parentProdPlanMap.entrySet()) {
					if(entry.getValue() != null) {
						count = entry.getValue();
						break;
					}
				}
				if(count > 0) {
					hasProductionPlans = true;
				}
			}
		}
		writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: getDirectlyAssociatedMap");
		currentTime = System.currentTimeMillis();
		ResourceLiteUtil resourceLiteUtil = new ResourceLiteUtil(context);
		List<INavBusObject> resourcePasteFromList = IRPCLiteUtil.getNavBusObjectsForOXIDList(resourceList, context);
		List<INavBusObject> parentList2 = IRPCLiteUtil.getNavBusObjectsForOXIDList(parentList, context);
		writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: getNavBusObjectsForOXIDList");
		//We loop over the parent resources because it's indicative of which ones we're moving into.
		for(INavBusObject pasteTo : parentList2) {
			currentTime = System.currentTimeMillis();
			boolean isSA = false;
			Oxid parentOxid = IRPCLiteUtil.getOxidFromNavBus(pasteTo);
			// A parent counts as an execution object if it is a serialized asset, a serialized
			// asset group or a pool. The warehouse zone/location test is skipped for such parents,
			// so isWarehouse stays false for them.
			isSA = SerializedAssetLiteUtil.isSerializedAsset(context, parentOxid) || SerializedAssetGroupLiteUtil.isSerializedAssetGroup(context, parentOxid) || SerializedAssetPoolLiteUtil.isPool(context, parentOxid);
			boolean isWarehouse = false;
			if(!isSA){
				isWarehouse = WarehouseTypesUtil.isWarehouseZoneOrLocation(rpcUtil, pasteTo);
			}
			writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: isSerializedAsset");
			currentTime = System.currentTimeMillis();
			// If any inserted resource has several occurrences, every execution-object or
			// warehouse parent is rejected. The message is chosen by isSA.
			if(hasInstances && (isSA || isWarehouse)) {
				if(jsonUtil == null) {
					jsonUtil = new JsonLiteUtil(context);
				}
				Map parentSAMap = jsonUtil.getHashMapFromNavBusObj(pasteTo, inputAttributes, appRequest);
				if(translateUtil == null) {
					translateUtil = new TranslateUtil("DELWebAssetMgmt");
				}
				parentSAMap.put(msgString, (isSA ? translateUtil.TranslateString(appRequest, "The proposed parent has more than one occurrence, and can\'t be the parent of an execution object.", new String[0], false) :
					translateUtil.TranslateString(appRequest, "The proposed parent has more than one occurrence, and can\'t be the parent of a warehouse object.", new String[0], false)));
				failedValidationMap.put(parentOxid.toString(), parentSAMap);
				continue;
			} else {
				writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: getHashMapFromNavBusObj");
				currentTime = System.currentTimeMillis();
				int ancestorCount = 0;
				int descendantCount = 0;
				boolean productionPlanIssue = false;
				// Production plan checks apply only to parents that are not execution objects. For
				// execution-object parents, descendantCount and ancestorCount stay 0.
				if(!isSA) {
					descendantCount = productionPlanUtil.getNumberOfDirectlyAssociatedProductionPlans(context, parentOxid.getPhysicalid(), appRequest, false);
					// The issue starts as true and is cleared only when both counts are 0 or less.
					// For example, a direct count of 2 keeps it true, while counts of 0 and 0
					// clear it. As at the first pass, ancestorCount takes the first non-null
					// value.
					productionPlanIssue = true;
					if(descendantCount <= 0){
						Map<String, Integer> parentProdPlanMap = productionPlanUtil.getNumberofDescendantProductionPlansThroughIndex(null, context, parentOxid.getPhysicalid(), appRequest);
						for(java.util.Map.Entry<String, Integer> entry : parentProdPlanMap.entrySet()) {
							if(entry.getValue() != null) {
								ancestorCount = entry.getValue();
								break;
							}
						}
						if(ancestorCount <= 0) {
							productionPlanIssue = false;
						}
					}
					// Rejection needs plans on both sides: on the parent or its descendants, and
					// on one of the inserted resources or its ancestors.
					if(productionPlanIssue && hasProductionPlans) {
						if(jsonUtil == null) {
							jsonUtil = new JsonLiteUtil(context);
						}
						if(translateUtil == null) {
							translateUtil = new TranslateUtil("DELWebAssetMgmt");
						}
						String errorString = "The proposed parent (or ancestor) has a production plan assigned to it as well as the proposed child (or descendant).";
						Map parentSAMap = jsonUtil.getHashMapFromNavBusObj(pasteTo, inputAttributes, appRequest);
						parentSAMap.put(msgString, translateUtil.TranslateString(appRequest, errorString, new String[0], false));
						failedValidationMap.put(parentOxid.toString(), parentSAMap);
						continue;
					}
				}
				writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: getNumberofDescendantProductionPlansThroughIndex");
				currentTime = System.currentTimeMillis();
				boolean shouldContinue = false;
				// Every inserted resource must pass the discipline check against this parent. The
				// first DELWebInfrastructureException records its message and skips the parent.
				// throwError is passed through, so it may control whether the check throws at all.
				for(INavBusObject pasteFrom : resourcePasteFromList) {
					try {
						resourceLiteUtil.checkParentForDiscipline(appRequest, pasteFrom, pasteTo, throwError);
					} catch(DELWebInfrastructureException e) {
						if(jsonUtil == null) {
							jsonUtil = new JsonLiteUtil(context);
						}
						Map parentSAMap = jsonUtil.getHashMapFromNavBusObj(pasteTo, inputAttributes, appRequest);
						parentSAMap.put(msgString, e.getMessage());
						failedValidationMap.put(parentOxid.toString(), parentSAMap);
						shouldContinue = true;
						WebAppLog.log("ResourceLiteService:: checkParentForDiscipline break");
						break;
					}
				}
				writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: checkParentForDiscipline");
				if(shouldContinue) {
					WebAppLog.log("ResourceLiteService:: checkParentForDiscipline continue 1");
					continue;
				}
				// For a move, a parent that passes all the checks above is accepted with no
				// instance-related checks.
				if(isPaste) {//i.e. we are doing a move operation.
					successList.add(parentOxid);
					WebAppLog.log("ResourceLiteService:: checkParentForDiscipline continue 2");
					continue;
				} else {//This is a copy/paste
					currentTime = System.currentTimeMillis();
					// For a copy, the parent is checked for instances above it. If it has none, it
					// can be copied whatever it contains.
					List<Oxid> testOxidList = rpcUtil.getInstParentOxidListForRef(parentOxid);
					if(testOxidList.isEmpty()) {
						//This is not an instance, and we can copy regardless.
						successList.add(parentOxid);
					} else {
						if(isSA) {//An execution object that is already instantiated cannot be copied.
							if(jsonUtil == null) {
								jsonUtil = new JsonLiteUtil(context);
							}
							if(translateUtil == null) {
								translateUtil = new TranslateUtil("DELWebAssetMgmt");
							}
							Map parentSAMap = jsonUtil.getHashMapFromNavBusObj(pasteTo, inputAttributes, appRequest);
							parentSAMap.put(msgString, translateUtil.TranslateString(appRequest, "This resource is an execution object, so it cannot be copied unless all other instances are removed.", new String[0], false));
							failedValidationMap.put(parentOxid.toString(), parentSAMap);
						} else {
							//Descendant execution or warehouse objects also block the copy.
							ExecutionObjectLiteUtil execUtil = new ExecutionObjectLiteUtil(context);
							// The descendant execution objects and the warehouse descendants are
							// both looked up for this one parent. The warehouse lookup takes a
							// list, so the parent is wrapped in a single-element list.
							List<Map<String, Object>> testExecList = execUtil.getOxidsOfDescendantExecutionObjects(context, parentOxid, appRequest);
							List<INavBusObject> newList = new ArrayList<INavBusObject>();
							newList.add(pasteTo);
							List<INavBusObject> testWarehouseList = WarehouseTypesUtil.getAllWarehouseDescendantsForResource_bulk(rpcUtil, newList, null, appRequest);
							if(!testExecList.isEmpty() || !testWarehouseList.isEmpty()) {
								if(jsonUtil == null) {
									jsonUtil = new JsonLiteUtil(context);
								}
								// The warehouse message is used whenever any warehouse descendant
								// exists. The attached "executionObjects" array holds one map per
								// descendant execution object (assets, groups, pools) and can be empty.
								String errorString = testWarehouseList.isEmpty() ? "This resource contains at least one execution object, so it cannot be copied unless all other instances are removed." : 
									"This resource contains at least one warehouse object, so it cannot be copied unless all other instances are removed.";
								Map parentSAMap = generateFailedObject(rpcUtil, jsonUtil, parentOxid, errorString, "executionObjects", (Object)testExecList.toArray(), inputAttributes, appRequest);
								failedValidationMap.put(parentOxid.toString(), parentSAMap);
							}
							else {
								try {
									// Checked in this order: a plan on the parent itself first,
									// then plans on its descendants. Only a parent with neither is
									// accepted.
									if(descendantCount > 0) {//If the resource itself has a production plan
										if(jsonUtil == null) {
											jsonUtil = new JsonLiteUtil(context);
										}
										String errorString = "This resource contains a production plan, so it cannot be copied unless all other instances are removed.";
										Map objectMap = generateFailedObject(rpcUtil, jsonUtil, parentOxid, errorString, "productionPlan", null, inputAttributes, appRequest);
										failedValidationMap.put(parentOxid.toString(), objectMap);
									} else {
										if(ancestorCount > 0) {//If any of the resource's descendants have a production plan.
											if(jsonUtil == null) {
												jsonUtil = new JsonLiteUtil(context);
											}
											String errorString = "This resource's descendants contains a production plan, so it cannot be copied unless all other instances are removed.";
											Map objectMap = generateFailedObject(rpcUtil, jsonUtil, parentOxid, errorString, "productionPlan", null, inputAttributes, appRequest);
											failedValidationMap.put(parentOxid.toString(), objectMap);
										} else {
											successList.add(parentOxid);
										}
									}
								} catch (Exception e) {
									throw new DELWebInfrastructureException(e);
								}

							}
						}
					}
					writeDebugTimestampsToConsole(currentTime, "ResourceLiteService:: if/else");
				}
			}
		}
		return new Pair(successList, failedValidationMap);
	}

	/**
	 * Builds the entry for a rejected parent: its attributes as selected by inputAttributes, the
	 * translated message under "msg", and listObj under arrayString only when listObj is not null.
	 * This is why the production-plan failures carry no "productionPlan" key.
	 */
	private Map generateFailedObject(IRPCLiteUtil rpcUtil, JsonLiteUtil jsonUtil, Oxid parentOxid, String errorString, String arrayString, Object listObj, String inputAttributes, HttpServletRequest appRequest) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");
		Map objectMap = jsonUtil.getHashMapFromNavBusObj(rpcUtil.getNavBusObjectFromOXID(parentOxid), inputAttributes, appRequest);
		objectMap.put(msgString, translateUtil.TranslateString(appRequest, errorString, new String[0], false));
		if(listObj != null) {
			objectMap.put(arrayString, listObj);
		}
		return objectMap;
	}

	/**
	 * Reads the resourceFlowAction parameter and passes it on, so ResourceLiteUtil can decide how
	 * flows are handled when resources are moved or pasted. A parameter read failure is wrapped as
	 * DELWebInfrastructureException.
	 */
	@Override
	protected Map<String, Object> preInsertResource(matrix.db.Context context, HttpServletRequest appRequest, List<Oxid> parentList, List<Oxid> resourceList, Map<String, Object> inputParameters, boolean isPaste) throws DELWebInfrastructureException {
		String resourceFlowEndpointChoice = null;
		try {
			resourceFlowEndpointChoice = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, resourceFlowActionKey);
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		ResourceLiteUtil resourceLiteUtil = new ResourceLiteUtil(context);
		return resourceLiteUtil.preInsertResource(context, appRequest, parentList, resourceList, inputParameters, isPaste, resourceFlowEndpointChoice);
	}

	/**
	 * For each resource, gathers the serialized assets tied to it, plus the resource itself if it
	 * is one. It then finds the flows that connect that set to something outside it. With
	 * throwError false, those flows are returned as an error. With throwError true, their OXIDs
	 * are collected and, unless isPaste, deleted. The returned map holds source/target pairs only
	 * if processResourceFlowList ran.
	 */
	public Map<String, Object> preInsertResourceCheckFlows(matrix.db.Context context, HttpServletRequest appRequest, List<Oxid> parentList, List<Oxid> resourceList, Map<String, Object> appCallbackMap, boolean throwError, boolean flipAct, String errorString, boolean isPaste) throws DELWebInfrastructureException {
		SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(context, null);
		String physicalValue = null;
		try {
			physicalValue = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, MinimumAttributesKey);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);		
		}
		List<Oxid> executionResourceFlowList = new ArrayList<Oxid>();
		ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(context,appRequest);
		Map<String, Object> executionResourceFlowPairs = new HashMap<String, Object>();
		Map<String, Object> resourceFlowsMap = new HashMap<String, Object>();
		for(Oxid resource : resourceList) {
			List<Oxid> serializedAssetsAssociatedWithResource = serializedAssetLiteUtil.getAllSAssetsForOrgResource(resource);
			// The list returned for the organizational resource is extended in place with the
			// resource itself when it is a serialized asset, so its own flows are checked too.
			boolean isSA = serializedAssetLiteUtil.isSerializedAsset(resource);
			if(isSA) {
				serializedAssetsAssociatedWithResource.add(resource);
			}
			if(!serializedAssetsAssociatedWithResource.isEmpty()) {
				List<INavBusObject> testResourceFlows = new ArrayList<INavBusObject>();
				List<INavBusObject> testInverseResourceFlows = new ArrayList<INavBusObject>();
				// Flows are collected twice: those that start at an asset in the set, and those
				// that end at one.
				for(Oxid resourceOxid: serializedAssetsAssociatedWithResource) {
					testResourceFlows.addAll(resourceFlowUtil.getCombinedFlowsFromSourceOxid(resourceOxid));
					testInverseResourceFlows.addAll(resourceFlowUtil.getCombinedFlowsFromTargetOxid(resourceOxid));
				}
				List<INavBusObject> remainingResourceFlows = new ArrayList<INavBusObject>();
				// The two calls keep the flows that appear in only one of the lists. A flow from
				// asset A to asset B, with both in the set, appears in both lists and is dropped.
				// A flow from A to an outside X appears only in the source list and is kept.
				checkListOfResourceFlows(testResourceFlows, testInverseResourceFlows, remainingResourceFlows);
				checkListOfResourceFlows(testInverseResourceFlows, testResourceFlows,remainingResourceFlows);
				// Report mode: each outward flow is turned into a map keyed by its OXID text, and
				// the error is thrown after all resources have been scanned.
				if(!throwError) {
					for(INavBusObject remainingResourceFlow : remainingResourceFlows) {
						Oxid remainingResourceFlowOxid = IRPCLiteUtil.getOxidFromNavBus(remainingResourceFlow);
						Map<String, Object> tempMap = resourceFlowUtil.generateResourceFlowMap(remainingResourceFlow, physicalValue);
						resourceFlowsMap.put(remainingResourceFlowOxid.toString(), tempMap);
					}
				} else {
					// isPaste is always true here, and flipAct becomes processResourceFlowList's
					// throwError, so source/target pairs are recorded only when flipAct is true.
					List<Oxid> tempOxidList = processResourceFlowList(resourceFlowUtil, remainingResourceFlows, true, flipAct, executionResourceFlowPairs);
					if(!tempOxidList.isEmpty()) {
						executionResourceFlowList.addAll(tempOxidList);
					}
				}
			}
		}
		// The flows go into the callback map before the exception is thrown, so a caller that
		// catches it can still show them.
		if(!resourceFlowsMap.isEmpty()) {//We have resource flows here!
			appCallbackMap.put("resourceFlows", resourceFlowsMap);
			throw new DELWebInfrastructureException(errorString);
		}
		// Flows are deleted only outside paste mode. Each key of the deletion result gets the
		// "ExecutionResourceFlows" suffix, so "X" becomes "XExecutionResourceFlows" in the
		// callback map.
		if(!isPaste && !executionResourceFlowList.isEmpty()) {
			Map<String, Object> tmpMap = resourceFlowUtil.deleteAndProcessResourceFlowList(executionResourceFlowList, physicalValue);
			for(String tempKey : tmpMap.keySet()) {
				appCallbackMap.put(tempKey+execResFlowsExtension, tmpMap.get(tempKey));
			}
		}
		return executionResourceFlowPairs;
	}

	/**
	 * Returns the OXID of every given flow. When throwError is true, each flow's source and target
	 * OXIDs are also appended to the pair list already stored in returnMap, so repeated calls add
	 * to one list. The list is always stored back under executionResourceFlowPairsKey, even when
	 * it is empty.
	 */
	protected List<Oxid> processResourceFlowList(ResourceFlowUtil resourceFlowUtil, List<INavBusObject> remainingFlows, boolean isPaste, boolean throwError, Map<String, Object> returnMap) throws DELWebInfrastructureException {
		List<Pair<Oxid,Oxid>> sourceTargetPairList = new ArrayList<Pair<Oxid,Oxid>>();
		if(returnMap.containsKey(executionResourceFlowPairsKey)) {
			sourceTargetPairList = (List<Pair<Oxid, Oxid>>) returnMap.get(executionResourceFlowPairsKey);
		}
		List<Oxid> returnList = new ArrayList<Oxid>();
		for(INavBusObject resourceFlow : remainingFlows) {
			if(throwError) {
				//Source/target pairs are kept so the flows can be recreated after insertion.
				try {
					// A failure while looking up either endpoint stops the whole call, wrapped as
					// DELWebInfrastructureException.
					INavBusObject tempSource = resourceFlowUtil.getSourceForResourceFlow(resourceFlow);
					INavBusObject tempTarget = resourceFlowUtil.getTargetForResourceFlow(resourceFlow);
					Oxid sourceOxid = IRPCLiteUtil.getOxidFromNavBus(tempSource);
					Oxid targetOxid = IRPCLiteUtil.getOxidFromNavBus(tempTarget);
					sourceTargetPairList.add(new Pair<Oxid,Oxid>(sourceOxid,targetOxid));
				} catch(Exception e) {
					throw new DELWebInfrastructureException(e);
				}
			}
			returnList.add(IRPCLiteUtil.getOxidFromNavBus(resourceFlow));
		}
		returnMap.put(executionResourceFlowPairsKey, sourceTargetPairList);
		return returnList;
	}

	/**
	 * Adds every flow of the first list whose OXID is not in the second list to the remaining list.
	 */
	private List<INavBusObject> checkListOfResourceFlows(List<INavBusObject> testResourceFlows, List<INavBusObject> testInverseResourceFlows, List<INavBusObject> remainingResourceFlows) {
		// Flows are matched by the text form of their OXIDs, with a nested scan costing about n
		// times m comparisons. The list passed in as remainingResourceFlows is the one returned,
		// and it is filled in place.
		for(INavBusObject singleResourceFlowTest : testResourceFlows) {
			Oxid singleResourceFlowTestOxid = IRPCLiteUtil.getOxidFromNavBus(singleResourceFlowTest);
			boolean remainingFlag = true;
			for(INavBusObject singleInverseResourceFlowTest : testInverseResourceFlows) {
				Oxid singleInverseResourceFlowTestOxid = IRPCLiteUtil.getOxidFromNavBus(singleInverseResourceFlowTest);

				if(singleInverseResourceFlowTestOxid.toString().equals(singleResourceFlowTestOxid.toString())) {
					remainingFlag = false;
					break;
				}
			}
			if(remainingFlag) {
				remainingResourceFlows.add(singleResourceFlowTest);
			}
		}
		return remainingResourceFlows;
	}

	/**
	 * PATCH is mapped to the "update" operation, with the same argument handling as the other
	 * verbs.
	 */
	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	public Response doUpdateJSON(@Context HttpServletRequest appRequest) {
		Map argsMap = null;
		try {
			argsMap = InitArguments(appRequest);
		} catch (Exception appEx) {
			WebAppLog.logStackTrace(appEx);
			return Response.ok(appEx.getMessage()).build();
		}		
		argsMap.put(webServiceKey, "update");
		return (authenticationCheck(argsMap));
	}

	/**
	 * Splits the JSON attribute objects into instance attributes and reference attributes, applies
	 * a serial number directly, and lets updateBasicAttributes write the rest. The result is keyed
	 * by the tree object's OXID, plus any counterpart entry added for single-instantiation
	 * attributes, and includes V_matrix when one was produced.
	 */
	@Override
	public Map<String, Object> updateAttributes(JsonArray resourceAttributes, INavBus objectInTree, 
			INavBusObject instanceBusObj, INavBusConnection inputConn, matrix.db.Context context, HttpServletRequest appRequest) throws DELWebInfrastructureException, MatrixException, DELWebInfrastructureException {
		Map<String, String> attributeMap = new HashMap<String, String>(); 
		Map<String, String> referenceAttributeMap = new HashMap<String, String>();
		Double[] vMatrix = null;
		String serialNumber = null;
		for (int i = 0; resourceAttributes!=null && i < resourceAttributes.size(); i++) {
			JsonObject obj = resourceAttributes.getJsonObject(i);
			// updateVMatrix runs for every object and replaces vMatrix each time, so only the last
			// object's result, which may be null, ends up in the output.
			vMatrix = updateVMatrix(obj, inputConn, context, appRequest);
			if(obj.containsKey(vSerialNumberStr) || obj.containsKey("__Ref_" + vSerialNumberStr)) {
				//Operation on the reference.
				if(instanceBusObj != null) {
					// The plain key is used before the "__Ref_" key. Any other keys in the same
					// object are ignored because of the continue.
					serialNumber = obj.containsKey(vSerialNumberStr) ? obj.getString(vSerialNumberStr) : obj.getString("__Ref_" + vSerialNumberStr);
					SerializedAssetLiteUtil.updateSerialNumber(context, instanceBusObj, serialNumber);
					continue;
				} else {
					throw new DELWebInfrastructureException("Serial Number can only be updated on an reference! " );
				}
			} else {
				Set<String> attributeNameSet = obj.keySet();
				for (String attributeName : attributeNameSet) {
					// V_matrix is skipped here because updateVMatrix already handled it. Every
					// other value is read with getString, so in jakarta.json it must be a JSON
					// string.
					if ("V_matrix".equals(attributeName)) {
						continue;
					}
					String attributeValue = obj.getString(attributeName);
					if(attributeName.contains("__Ref_")) {
						// The number 6 is the length of "__Ref_", so "__Ref_V_Name" becomes
						// "V_Name". Names are assumed to start with that prefix.
						String tempAttrName = attributeName.substring(6);
						referenceAttributeMap.put(tempAttrName, attributeValue);
					} else {
						attributeMap.put(attributeName, attributeValue);
					}
				}
			}
		}
		Map<String, Object> hashMap = updateBasicAttributes(context, appRequest, objectInTree, attributeMap, instanceBusObj, referenceAttributeMap);
		// After a serial number update, the reported map also gets the serial number and a freshly
		// read "modified" value of the tree object.
		if(serialNumber!= null) {
			hashMap.put(vSerialNumberStr, serialNumber);
			Map<String, String> temporaryHash = new JsonLiteUtil(context).getHashMapFromNavBusObj(objectInTree, "[\"modified\"]", appRequest);
			hashMap.put("modified", temporaryHash.get("modified"));
		}
		Map<String, Object> behaviorMap = new HashMap<String, Object>();
		behaviorMap.put(IRPCLiteUtil.getOxidFromNavBus(objectInTree).toString(), hashMap);

		// Passes the instance and reference maps that were split above, so single-instantiation
		// attributes can also be copied to the counterpart object.
		Map<String, Object> instanceAndReferenceMap = updateReferenceAndInstanceAttributes(behaviorMap, objectInTree, attributeMap, referenceAttributeMap, context, null, appRequest);
		if(vMatrix != null) {
			instanceAndReferenceMap.put("V_matrix", vMatrix);
		}
		return instanceAndReferenceMap;
	}

	/**
	 * Builds the JSON-ready map for a resource. For a WorkCenter it adds
	 * "associatedSerializedAssets", an array of physicalid/OXID maps that is empty when no assets
	 * are linked. The inherited primary associated objects are added only when requested.
	 */
	public Map<String, Object> generateExecutionJsonObject(matrix.db.Context context, INavBusObject instanceBus, String attributes,  boolean includePrimaryAssocObjects, HttpServletRequest appRequest) throws DELWebInfrastructureException {
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context,appRequest);
		JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
		Map<String, Object> originalResourceRecord = jsonUtil.getHashMapFromNavBusObj(instanceBus, attributes, appRequest);
		Oxid instanceBusOxid = IRPCLiteUtil.getOxidFromNavBus(instanceBus);
		if(rpcUtil.entityIsKindOf(instanceBusOxid, "VPMReference", "WorkCenter")) {

			SerializedAssetLiteUtil serializedAssetUtil = new SerializedAssetLiteUtil(context, appRequest);
			List<Oxid> associatedSerialAssets = serializedAssetUtil.getAllSAssetsForOrgResource(instanceBusOxid);
			List<Map<String, String>> serialAssetList = new ArrayList<Map<String,String>>();
			if(associatedSerialAssets != null && !associatedSerialAssets.isEmpty()) {
				for(Oxid serialAssetOxid : associatedSerialAssets) {
					INavBusObject serialAssetNav = rpcUtil.getNavBusObjectFromOXID(serialAssetOxid);
					serialAssetList.add(jsonUtil.getHashMapFromNavBusObj(serialAssetNav, "[\"physicalid\",\"OXID\"]", appRequest));
				}
			}
			// The list is converted to a HashMap array, so the key is present even when it is
			// empty.
			originalResourceRecord.put("associatedSerializedAssets", serialAssetList.toArray(new HashMap[0]));

		}
		if(includePrimaryAssocObjects) {
			originalResourceRecord = addPrimaryAssocObjects(context, instanceBus, originalResourceRecord, appRequest);
		}
		return originalResourceRecord;
	}

	/**
	 * Copies each single-instantiation attribute that was given for exactly one side. For example,
	 * V_Name only in attributeMapToUse is copied, but V_Name in both maps is not. The update is
	 * applied to the matching instance or reference, and its result is stored in attributeMap
	 * under that object's OXID. attributeMap itself is returned.
	 */
	protected Map<String, Object> updateReferenceAndInstanceAttributes(Map<String, Object> attributeMap, INavBus objectInTree, Map attributeMapToUse,
			Map referenceAttributeMap, matrix.db.Context context, String business_card_name, HttpServletRequest appRequest) throws DELWebInfrastructureException {
		Map<String, Object> singleInstantiationAttributeMap = new HashMap<String, Object>();
		for(int i = 0; i<singleInstantiationAttributesList.size(); i++) {
			String singleInstantiationAttribute = singleInstantiationAttributesList.get(i);
			if((attributeMapToUse.containsKey(singleInstantiationAttribute) || referenceAttributeMap.containsKey(singleInstantiationAttribute)) && 
					!(attributeMapToUse.containsKey(singleInstantiationAttribute) && referenceAttributeMap.containsKey(singleInstantiationAttribute))){
				singleInstantiationAttributeMap.put(singleInstantiationAttribute, attributeMapToUse.containsKey(singleInstantiationAttribute) ? (String)attributeMapToUse.get(singleInstantiationAttribute) : (String)referenceAttributeMap.get(singleInstantiationAttribute));
			}
		}
		if(!singleInstantiationAttributeMap.isEmpty()) {
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, appRequest);
			INavBus resourceConn = null;
			// An instance's counterpart is its child reference. A reference's counterpart is its
			// parent instance, used only when there is exactly one; with none or several, nothing
			// is updated.
			if(objectInTree instanceof INavBusConnection) {
				Oxid targetOid = IRPCLiteUtil.getOxidFromNavBus(objectInTree);
				resourceConn = rpcUtil.getRefChildBusObjForInst(targetOid);
			} else {
				List<Oxid> instanceOxidList = rpcUtil.getInstParentOxidListForRef(IRPCLiteUtil.getOxidFromNavBus(objectInTree));
				if(instanceOxidList.size()==1) {
					resourceConn = rpcUtil.getNavBusConnectionFromOXID(instanceOxidList.get(0));
				}
			}

			if(resourceConn != null) {
				INavBusObjectUtil navBusUtil = new INavBusObjectUtil(context, appRequest);
				Map<String, Object> map = null;
				try {
					map = navBusUtil.genericUpdateINavBus(resourceConn, singleInstantiationAttributeMap);
				} catch(Exception e) {
					WebAppLog.logStackTrace(e);
					throw new DELWebInfrastructureException(e);
				}

				// A null update result adds no entry, so attributeMap is returned unchanged.
				if(map != null) {
					Oxid targetOid = IRPCLiteUtil.getOxidFromNavBus(resourceConn);
					attributeMap.put(targetOid.toString(), map);
				}
			}
		}
		return attributeMap;
	}

	@Override
	protected boolean getDeleteInstancesBoolean(HttpServletRequest appRequest) throws DELWebInfrastructureException {
		String returnString = null;
		try {
			returnString = DELWebInfrastructureBaseRestService.getStringParameter(appRequest, deleteInstancesBooleanKey);
		}catch(Exception e){
			//returnString will be null as the parameter is not assigned.
		}
		return Boolean.parseBoolean(returnString);
	}

	/**
	 * Fills the inherited shiftPatternPrimaryMap and associatedResourceMap for the given objects.
	 * When includePrimaryAssocObjects is false, both are left as they were.
	 */
	@Override
	public void generateNeededPrimaryData(List<INavBusObject> busObjectList,
			boolean includePrimaryAssocObjects, matrix.db.Context context,
			HttpServletRequest appRequest) throws DELWebInfrastructureException {
		if(!includePrimaryAssocObjects) {
			return;
		} else {
			ShiftPatternLiteUtil shiftUtil = new ShiftPatternLiteUtil(context, appRequest);
			// Shift patterns are fetched for all objects in one call, with only V_Name and
			// IconPath for each.
			Map<INavBusObject,Map<String,Map[]>> shiftPatternMap = shiftUtil.getShiftPatternPrimaryListForResourceList(busObjectList, "[\"V_Name\",\"IconPath\"]");
			shiftPatternPrimaryMap = shiftPatternMap;
			SerializedAssetLiteUtil saliteUtil = new SerializedAssetLiteUtil(context, appRequest);
			associatedResourceMap = saliteUtil.getAllResourcesForSAssetList(busObjectList);
		}
	}

	/**
	 * After insertion, recreates flows from the stored source/target pairs, but only when
	 * resourceFlowAction equals "move", ignoring case. The results are merged into one map, so a
	 * key returned twice keeps its last value, and the map goes under
	 * "SuccessfullyCreatedExecutionResourceFlows" only if it is not empty.
	 */
	@Override
	protected void postInsertResource(matrix.db.Context context, HttpServletRequest appRequest, List<Oxid> parentList,
			List<Oxid> resourceList, Map<String, Object> appCallbackMap, Map<String, Object> inputParameters) throws DELWebInfrastructureException {
		// With no stored pair list there is nothing to recreate, so the request parameters are not
		// read at all.
		if(inputParameters.containsKey(executionResourceFlowPairsKey)) {
			List<Pair<Oxid,Oxid>> resourceFlowPairs = (List<Pair<Oxid, Oxid>>) inputParameters.get(executionResourceFlowPairsKey);
			String physicalValue = null;
			String resourceFlowEndpointChoice = null;
			try {
				physicalValue = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, minimumKey);
				resourceFlowEndpointChoice = DELWebAssetMgmtBaseRestService.getStringParameter(appRequest, resourceFlowActionKey);
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
			if(resourceFlowEndpointChoice!= null && resourceFlowEndpointChoice.equalsIgnoreCase("move")) {
				Map<String, Object> newMap = new HashMap<String, Object>();
				ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(context, appRequest);
				for( Pair<Oxid,Oxid> resourceFlowPair : resourceFlowPairs) {
					Oxid source = resourceFlowPair.getKey();
					Oxid target = resourceFlowPair.getValue();
					// Each pair gives the source and target of one flow, with the "Minimum"
					// parameter passed through as its physical value.
					Map<String, Object> tempMap = resourceFlowUtil.createResourceFlow(source, target, physicalValue, true);
					for(String tempKey : tempMap.keySet()) {
						newMap.put(tempKey, tempMap.get(tempKey));
					}
				}
				if(!newMap.isEmpty()) {
					appCallbackMap.put("SuccessfullyCreated"+execResFlowsExtension, newMap);
				}
			} 
		}
	}
}
