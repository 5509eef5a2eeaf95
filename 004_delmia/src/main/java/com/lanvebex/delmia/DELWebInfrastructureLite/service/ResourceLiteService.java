/*
 * Implements a REST service for resources with five operations: remove, put (assign under a
 * target), create, get (descendant listing) and update (attribute patch). Each doXxxJSON entry
 * method builds an argument map with InitArguments, tags it with the operation name under
 * WebServiceType, and hands it to the inherited authenticationCheck; doAuthenticationWork then
 * sends the map to the matching doXxxWork. The work methods read request parameters and take the
 * matrix.db.Context stored under "ContextKey". They resolve Oxids through IRPCLiteUtil, change
 * data through ResourceLiteUtil or INavBusObjectUtil, commit, and build a JSON reply whose payload
 * sits under "Data". Protected and public hooks (pre/post delete and insert,
 * checkInsertingResourceList, generateNeededPrimaryData, addPrimaryAssocObjects) let subclasses
 * add behaviour, and the two public map fields carry data from generateNeededPrimaryData to
 * addPrimaryAssocObjects.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.AccessCheckerLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.CacheLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.EnterpriseItemNumberUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

/**
 * JAX-RS resource rooted at /v0/resource; request setup, authentication, startResponse/endResponse
 * and errorResponse come from DELWebInfrastructureBaseRestService.
 */
@Path("/v0/resource")
public class ResourceLiteService extends DELWebInfrastructureBaseRestService {

    /**
     * Attribute name under which an object's or instance's name is read from and written to the
     * attribute maps; create also accepts it as a request parameter before falling back to "name".
     */
    public final static String	VNameString						= "V_Name";
    private final static String	oxidString						= "OXID";
    /**
     * Key under which the exception text is placed in the JSON reply when a work method catches a
     * failure; create also uses it for a part-number failure that does not abort the request.
     */
    private final static String	errorString						= "ERROR";
    /**
     * Key of the instance position matrix in result maps, in deleted-instance maps read by put,
     * and in update attribute objects, where updateAttributes handles it apart from the other
     * attributes.
     */
    private final static String	vMatrixString					= "V_matrix";

    private static final String trueString						= "true";

    /**
     * Argument-map key each entry method sets to "remove", "put", "create", "get" or "update";
     * doAuthenticationWork switches on this value.
     */
    public static final String webServiceKey				 	= "WebServiceType";

    //Parameter Maps
    public static final String nameKey							= "name";
    /**
     * Same text as VNameString; both spellings name the same attribute.
     */
    public static final String vNameKey							= "V_Name";
    /**
     * Request parameter for create; when present it is stored on the new objects and also passed
     * to insertResource_bulk with the names.
     */
    public static final String vDescriptionKey					= "V_description";
    /**
     * Read as a create parameter and also written back into the created object's map after
     * EnterpriseItemNumberUtil.setPartNumber succeeds.
     */
    public static final String vPartNumberKey							= "V_PartNumber";
    /**
     * Create parameters naming the optional parent; when neither resolves, the new objects are
     * created without any instance.
     */
    public static final String parentOXIDKey					= "parent_OXID";
    public static final String parentPhysicalIDKey				= "parent_physicalid";
    /**
     * Type used for creation; create falls back to "VPMReference" when it is missing or empty.
     */
    public static final String specializedTypeKey				= "SpecializedType";
    /**
     * Passed unchanged to genericCreateINavBusObject_bulk next to the specialized type.
     */
    public static final String secondaryTypeKey					= "secondaryType";
    /**
     * Discipline for create: added first to the type list and checked against the parent by
     * checkParentForDiscipline.
     */
    public static final String DisciplineKey 					= "discipline";
    /**
     * JSON object for create shaped as {extensionName: {attributeName: "value"}}; each inner value
     * is read as a string.
     */
    public static final String extensionObjectKey				= "extensions";
    /**
     * When "true" in any case, create merges AccessCheckerLiteUtil context info into each returned
     * map.
     */
    public static final String includeContextKey				= "includeContext";
    /**
     * Position components for put and create; each defaults to 0 when the parameter is not
     * defined.
     */
    public static final String xPos3DKey 						= "x";
    public static final String yPos3DKey 						= "y";
    public static final String zPos3DKey 						= "z";
    /**
     * Attribute-selection parameter read by get; it has the same text as MinimumAttributesKey used
     * by the other operations.
     */
    public static final String minimumKey 						= "Minimum";
    /**
     * Number of objects create makes; missing or empty gives 1 and values below 1 are raised to 1.
     */
    public static final String quantityKey 						= "quantity";
    public static final String deleteSAssetFromPlantKey			= "deleteSAssetFromPlant";
    public static final String extensionsKey					= "extentions";
    /**
     * Only the value "true" in any case turns this flag on; put and create pass it to
     * checkParentForDiscipline.
     */
    public static final String preventIntermediateOrganizationalNodesKey = "preventIntermediateOrganizationalNodes";

    /**
     * Attribute name that makes create refuse the request, as does an extension named
     * "SerialNumber".
     */
    protected static final String vSerialNumberStr					= "V_SerialNumber";

    // Shared parameter keys for Resource Maps.
    public static final String	resourceOIDKey					= "resourceOID";
    /**
     * Also the key under which JsonLiteUtil maps carry the Oxid object, read back in create and in
     * getMapForOxid results.
     */
    public static final String	resourceOXIDKey					= "OXID";
    /**
     * Remove parameters; the JSON object under "resource" takes priority over the OXID and
     * physicalid strings.
     */
    public static final String	resourcePhysicalIDKey			= "physicalid";
    public static final String	resourceObjectKey				= "resource";

    /**
     * Target parent identification for put and for reference expansion in remove; the JSON forms
     * are tried before these strings.
     */
    public static final String targetOXIDKey					= "target_OXID";
    /**
     * Fallback JSON target, read only when "target" is missing or empty.
     */
    public static final String targetResourceObjectKey2			= "targetResource";
    /**
     * Read with Boolean.parseBoolean; when true, remove also keeps instances whose parent only
     * occurs somewhere under the target.
     */
    public static final String	filterByAnyPredecessorKey		= "filterByAnyPredecessorBool";
    public static final String resourceFlowActionKey			= "resourceFlowAction";
    public static final String execResFlowsExtension			= "ExecutionResourceFlows";

    /**
     * Put and remove accept the target as physicalid; get also reads this key as the physicalid of
     * the resource to list.
     */
    public static final String targetPhysicalidKey				= "target_physicalid";
    /**
     * External-ID form of the target, used only by put.
     */
    public static final String targetPLMExternalIDKey			= "target_PLM_ExternalID";
    /**
     * JSON form of the target; tried before "targetResource".
     */
    public static final String targetResourceObjectKey			= "target";


    /**
     * Source identification for put: the JSON object under "source" wins over these three strings.
     */
    public static final String sourceOXIDKey					= "source_OXID";
    public static final String sourcePhysicalidKey				= "source_physicalid";
    public static final String sourcePLMExternalIDKey			= "source_PLM_ExternalID";
    public static final String sourceResourceObjectKey			= "source";
    /**
     * Position matrix text for put; when empty and instances were deleted first, the deleted
     * instance's matrix is used instead.
     */
    public static final String matrixKey 						= "matrix";

    // new Keys for the update Service
    public static final String MinimumAttributesKey = "Minimum";
    /**
     * Put performs no insertion when this is "true" in any case and only reports whether the
     * checks passed.
     */
    public static final String simulateBooleanKey = "simulate";
    /**
     * Parsed by getDeleteInstancesBoolean; when true, put removes every existing instance of each
     * child before inserting it again.
     */
    public static final String deleteInstancesBooleanKey = "deleteInstancesBool";

    // new Keys for the updating the V_Matrix
    public static final String OIDKey 				= "oid";
    /**
     * Update parameters naming the object or instance; a JSON object under "targetObject" replaces
     * all of them.
     */
    public static final String OXIDKey 				= "OXID";
    /**
     * When only "oid" is given, update takes the physicalid from the text after its last dot.
     */
    public static final String physicalIDKey 		= "physicalid";
    public static final String PLM_ExternalIDKey 	= "PLM_ExternalID";
    /**
     * JSON object used by update instead of the separate identifier strings.
     */
    public static final String targetObjectKey 		= "targetObject";
    /**
     * Required by update: a JSON array of objects whose keys are attribute names; keys containing
     * "__Ref_" go to the reference.
     */
    public static final String attributesKey 		= "attributes";
    /**
     * Interface filter for get and key under which create stores the refreshed interface list
     * after the part number is set.
     */
    public static final String interfaceKey			= "interfaces";

    // Keys for the get service
    public static final String resourceKey = "resource";
    /**
     * Get includes associated shift patterns and resources when this is "true" in any case or "1".
     */
    public static final String includePrimaryAssocObjectsKey = "includePrimaryAssocObjects";
    /**
     * Optional integer depth for get; any non-integer value fails the request.
     */
    public static final String depthKey = "Depth";

    /**
     * Per object, the shift pattern data addPrimaryAssocObjects copies into
     * "AssociatedPrimaryShiftPatterns". It starts null, so it has to be set (for example by an
     * override of generateNeededPrimaryData) before get runs with includePrimaryAssocObjects.
     */
    public Map<INavBusObject,Map<String,Map[]>> shiftPatternPrimaryMap = null;
    /**
     * Per object, the resources addPrimaryAssocObjects lists under
     * "AssociatedManufacturingResources"; a missing entry gives an empty list, but the map itself
     * starts null.
     */
    public Map<INavBusObject,List<INavBusObject>> associatedResourceMap = null;

    /**
     * Method get called automatically after building the context.
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> inMap) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
        // The tag comes from the doXxxJSON method that started the request, so each operation
        // reaches exactly one work method.
        String operationType = (String) inMap.get(ResourceLiteService.webServiceKey);

        if("remove".equals(operationType)) {
            return doRemoveWork(inMap);
        } else if("put".equals(operationType)) {
            return doPutWork(inMap);
        } else if("create".equals(operationType)) {
            return doCreateWork(inMap);
        } else if("get".equals(operationType)) {
            return doGetWork(inMap);
        } else if("update".equals(operationType)) {
            return doUpdateWork(inMap);
        }

        // Reached when the tag is missing or has any other value.
        throw new DELWebInfrastructureException("Invalid web service key for ResourceLiteService");
    }

    /**
     * Entry point for removal. If InitArguments fails, the exception message is returned with
     * status 200 and no authentication happens; otherwise the map is tagged "remove" and passed to
     * authenticationCheck.
     */
    public Response doRemoveJSON(@Context HttpServletRequest request) {
        Map inMap;
        try {
            inMap = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        inMap.put(ResourceLiteService.webServiceKey, "remove");
        return authenticationCheck(inMap);
    }

    /**
     * Removes resource instances. Resolves the requested objects to Oxids, expands reference Oxids
     * to their instances through getConnectionOXIDLists, runs the pre-delete hook, then deletes
     * each instance and runs the post-delete hook. The reply groups results under
     * "SuccessfullyDeleted", "FailedToDelete" and "AlreadyDeleted".
     */
    public Response doRemoveWork(Map<Object, Object> inMap)
            throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        HttpServletRequest request = (HttpServletRequest) inMap.get("Request");
        // Attribute selection applied when each instance is turned into a map for the reply.
        String minimumAttributes = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.MinimumAttributesKey);

        // The authenticated context placed on the request under "ContextKey" before this method
        // runs.
        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
        // startResponse is paired with endResponse on both the success and the error path below.
        startResponse(inMap);
        Map<String, Object> jsonResult = new HashMap<String, Object>();
        try {
            // Replaces the empty map with the authentication-seeded reply map, so later keys are
            // added beside that data.
            jsonResult = ContextUtil.getJsonWithAuth(context, request,jsonResult);

            String oxidStr 				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.resourceOXIDKey);
            String physicalIDStr 	 	= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.resourcePhysicalIDKey);
            String oidStr 				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.resourceOIDKey);
            String resourceJsonStr 		= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.resourceObjectKey);
            JsonObject resourceObject 	= JSONUtils.getJsonObjectFromString(resourceJsonStr);

            // All four identification forms empty means there is nothing to remove; the exception
            // is caught below and returned as an error reply.
            if ((oxidStr == null || oxidStr.isEmpty()) && (physicalIDStr == null || physicalIDStr.isEmpty()) && (oidStr == null || oidStr.isEmpty()) && (resourceObject == null || resourceObject.isEmpty())) {
                throw new DELWebInfrastructureException("No arguments passed to webservice!");
            } else {
                // Only when resourceOID is the sole input is it split on dots and its last segment
                // used as physicalid. Example: "a.b.C" gives "C", and "C" with no dot stays "C".
                if(resourceObject == null && (oxidStr == null || oxidStr.isEmpty()) && (physicalIDStr == null || physicalIDStr.isEmpty()) && (oidStr != null && !oidStr.isEmpty())) {
                    String tempS[] = oidStr.split("\\.");
                    // String.split drops trailing empty strings, so an oid made only of dots
                    // yields an empty array; the whole oid is then used.
                    if(null == tempS || tempS.length <= 0) {
                        tempS = new String[1];
                        tempS[0] = oidStr;
                    }
                    physicalIDStr = tempS[tempS.length -1];

                }
            }
            IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);
            JsonLiteUtil jsonUtil = new JsonLiteUtil(context);

            Pair<List<Oxid>,List<Map>> resourceOIDLists;
            // The JSON object form wins over the separate string parameters.
            if (resourceObject != null) {
                resourceOIDLists = irpcUtil.getOxidListPairFromArguments(resourceObject);
            } else {
                resourceOIDLists = irpcUtil.getOxidListPairFromArguments(oxidStr, physicalIDStr, null, null);
            }

            // Entries that getOxidListPairFromArguments could not resolve come back as maps; they
            // are reported under "AlreadyDeleted" together with connection lookup failures.
            List<Map> accessFailedMaps = resourceOIDLists.getValue();
            List<Map> deleteFailMaps = new ArrayList<Map>();
            for(Map accessFailedMap : accessFailedMaps) {
                deleteFailMaps.add(accessFailedMap);
            }

            List<Oxid> resourceOxidList = resourceOIDLists.getKey();

            Map<String, Object> errorDetails = new HashMap<String, Object>();

            // Turns every Oxid into instance connections; Oxids that give no connection are added
            // to the same failure list.
            Pair<List<INavBusConnection>, List<Map>> resourceConnDeletePair = getConnectionOXIDLists(irpcUtil, resourceOxidList, request);
            List<INavBusConnection> connList = resourceConnDeletePair.getKey();
            List<Map> getConnFailMaps = resourceConnDeletePair.getValue();

            for(Map getConnFailMap : getConnFailMaps) {
                deleteFailMaps.add(getConnFailMap);
            }

            //we pre process before the delete not knowing if we will succeed or not
            Map<String, Object> preDeleteMap = new HashMap<String, Object>();
            // If the pre-delete hook throws, whatever it wrote into errorDetails is attached to
            // the reply under "errorDetails" and the exception goes to the outer catch, so nothing
            // is deleted.
            try {
                preDeleteMap = preDeleteResource(context, request, connList, errorDetails);
            } catch(DELWebInfrastructureException e) {
                jsonResult.put("errorDetails", errorDetails);
                throw e;
            }

            ResourceLiteUtil resLiteUtil = new ResourceLiteUtil(context);
            CacheLiteUtil cacheLiteUtil = new CacheLiteUtil(context, request);

            Map<String, Object> deleteSuccessMap = new HashMap<String, Object>();
            Map<String, Object> deleteFailedMap = new HashMap<String, Object>();
            // Each instance is handled on its own: one failing delete does not stop the others.
            for(INavBusConnection instConn : connList) {
                Oxid currInstOxid = IRPCLiteUtil.getOxidFromNavBus(instConn);
                // Runs before the delete of this instance is attempted; its return value is not
                // used here.
                handleSpecializedRemoval(request, context, currInstOxid, errorDetails);
                // The instance map is taken before deletion because the instance no longer exists
                // afterwards.
                Map<String, Object> childInstMap = jsonUtil.getHashMapFromNavBusObj(instConn, minimumAttributes, request);

                // Echoes the caller's resourceOID in each entry so the client can match results to
                // its request.
                if(oidStr != null && !oidStr.isEmpty()) {
                    childInstMap.put(ResourceLiteService.OIDKey, oidStr);
                }

                // A return code of 0 counts as success; only then is the instance removed from the
                // cache.
                int returnCode = resLiteUtil.deleteResourceInstance(instConn, request);
                if(returnCode == 0) {
                    cacheLiteUtil.deleteInstance(instConn);
                    deleteSuccessMap.put(currInstOxid.toString(), childInstMap);
                } else {
                    deleteFailedMap.put(currInstOxid.toString(), childInstMap);
                }
            }
            //delete has occured now we run the post call
            postDeleteResource(context, request, connList, errorDetails, preDeleteMap);
            // Commit happens only when at least one delete succeeded; when every delete failed, no
            // commit is made here.
            if(!deleteSuccessMap.isEmpty()) {
                errorDetails.put("SuccessfullyDeleted", deleteSuccessMap);
                context.commit();
            }
            if(!deleteFailedMap.isEmpty()) {
                errorDetails.put("FailedToDelete", deleteFailedMap);
            }
            // Unresolved inputs and resources without matching instances end up here.
            if(!deleteFailMaps.isEmpty()) {
                errorDetails.put("AlreadyDeleted", deleteFailMaps.toArray());
            }

            // The per-category results become the "Data" member of the reply.
            jsonResult.put("Data", errorDetails);
            Object responseString = JSONUtils.compileJsonObjectFromMap(jsonResult);
            String responseResult = responseString.toString();
            return Response.ok(endResponse(responseResult,inMap)).build();

        } catch(Exception e) {
            // Any failure, including the rethrown hook exception, is logged and returned as an
            // error reply with the exception text under "ERROR".
            WebAppLog.logStackTrace(e);
            endResponse(e.toString(),inMap);
            jsonResult.put(errorString, e.toString());
            return Response.ok(errorResponse(inMap, jsonResult,e)).build();
        }
    }


    /**
     * Maps each Oxid to the instance connections to delete. An instance Oxid gives its own
     * connection. A reference Oxid gives its parent instances, optionally limited to those whose
     * parent is the requested target (or lies under it when filterByAnyPredecessorBool is true).
     * Oxids that yield nothing are returned in the second list as OXID/physicalid maps.
     */
    public Pair<List<INavBusConnection>, List<Map>> getConnectionOXIDLists(IRPCLiteUtil irpcUtil, List<Oxid> resourceOxidList, HttpServletRequest request ) throws DELWebInfrastructureException {
        List<INavBusConnection> resConnList = new ArrayList<INavBusConnection>();
        List<Map> connFailedConnectionList = new ArrayList<Map>();
        for(Oxid resOxid : resourceOxidList) {
            // Instance Oxids need no lookup of parents or targets; a failed lookup only adds a
            // failure map.
            if(IRPCLiteUtil.isInstance(resOxid)) {
                try {
                    resConnList.add(irpcUtil.getNavBusConnectionFromOXID(resOxid));
                } catch(Exception e) {
                    connFailedConnectionList.add(getMapForOxid(resOxid));
                }
            } else {
                List<Oxid> parentOxids = new ArrayList<Oxid>();

                try {
                    // A lookup failure leaves parentOxids empty, so this reference is reported as
                    // failed further down.
                    parentOxids = irpcUtil.getInstParentOxidListForRef(resOxid);
                } catch(Exception e) {
                    // no instances found; reported as failed below
                }

                Oxid targetOxid = null;
                boolean filterByAnyPredecessor = false;
                boolean targetRequested = false;

                try {

                    // The "target" parameter is tried first and "targetResource" only when
                    // "target" is missing or empty. Failures while reading the target are ignored
                    // and leave targetOxid null only when no target was given.
                    String targetResourceStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetResourceObjectKey);

                    // The target is read again for each reference Oxid in the list; the result is
                    // the same each time because it comes from the request.
                    JsonObject targetObj 	= JSONUtils.getJsonObjectFromString(targetResourceStr);
                    //will try for the target_objects only if we couldn't find anything using the regular target.
                    if(targetObj == null || targetObj.isEmpty()) {
                        targetObj = JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetResourceObjectKey2));
                    }

                    // targetRequested is set before resolving, so a failing resolution of a
                    // supplied target is rethrown instead of being ignored.
                    if(targetObj != null && !targetObj.isEmpty()) {
                        targetRequested = true;
                        // The resolved target is passed through getReferenceOxid because it is
                        // compared with the reference parent of each instance.
                        targetOxid = irpcUtil.getReferenceOxid(irpcUtil.getOxidFromArguments(targetObj));
                    } else {
                        String targetParentOxidStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetOXIDKey);
                        String targetParentPhysicalidStr 	= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetPhysicalidKey);
                        // A target counts as requested when either string is non-empty; with both
                        // empty, an exception from the lookup below is swallowed and targetOxid
                        // stays null.
                        targetRequested = (targetParentOxidStr != null && !targetParentOxidStr.isEmpty()) || (targetParentPhysicalidStr != null && !targetParentPhysicalidStr.isEmpty());

                        targetOxid =  irpcUtil.getReferenceOxid(irpcUtil.getOxidFromArguments(targetParentOxidStr,targetParentPhysicalidStr,null));
                    }

                    String filterByPredecessorStr			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.filterByAnyPredecessorKey);
                    // parseBoolean yields true only for "true" in any case; null or other text
                    // gives false.
                    filterByAnyPredecessor = Boolean.parseBoolean(filterByPredecessorStr);
                } catch(Exception e) {
                    // no target given is totally cool; a given target that cannot be resolved is an error
                    if(targetRequested) {
                        throw new DELWebInfrastructureException(e);
                    }
                }

                boolean oneConnectionFound = false;
                // Without a target every instance is kept; with one, instances are kept only when
                // their parent matches it or, with predecessor filtering, lies below it.
                for(Oxid parentOxid : parentOxids) {
                    //With a target, only instances whose parent is the target are kept,
                    //or, when filtering by any predecessor, those whose parent occurs under the target.
                    if(targetOxid != null && !irpcUtil.getRefParentOxidForInst(parentOxid).equals(targetOxid)){
                        if(filterByAnyPredecessor) {
                            // A non-empty occurrence list between the target and this instance's
                            // parent reference counts as the parent being under the target.
                            List<String> ancestorList = irpcUtil.findOccurrenceIDs(targetOxid, irpcUtil.getRefParentOxidForInst(parentOxid));
                            if(ancestorList != null && !ancestorList.isEmpty()) {
                                oneConnectionFound = true;
                                resConnList.add(irpcUtil.getNavBusConnectionFromOXID(parentOxid));
                            }
                        }
                        // Instances that fail the target test are skipped without being reported
                        // individually.
                        continue;
                    } else {
                        oneConnectionFound = true;
                        resConnList.add(irpcUtil.getNavBusConnectionFromOXID(parentOxid));
                    }
                }
                // A reference ends up in the failed list when it had no instances, when its lookup
                // failed, or when the target filter removed every instance.
                if(!oneConnectionFound) {
                    // we didn't find any connections for this resource, it could have been an orphan to begin with and we might not want to throw an error.
                    // Might not need to be  added to the failed delete list.
                    connFailedConnectionList.add(getMapForOxid(resOxid));
                }
            }
        }
        // Key holds the connections to delete, value holds the failure maps.
        return new Pair<List<INavBusConnection>, List<Map>>(resConnList,connFailedConnectionList);
    }


    /*
     * Hook to process the special deletion that an application has attached to a resource.
     * NOTE: we process this first before we know the deletion of the object was successful or not.
     */
    public Map<String,Object> handleSpecializedRemoval(HttpServletRequest request, matrix.db.Context context, Oxid instanceInternalID, Map<String,Object> errorDetails ) throws DELWebInfrastructureException, IOException {
        // The base version leaves errorDetails untouched; doRemoveWork ignores the returned map,
        // so an override has to write into the map passed in to report anything.
        return errorDetails;
    }

    /*
     * pre delete call to process the special deletion that an application has attached to a resource.
     * NOTE: we process this first before we know the deletion of the object
     */
    protected Map<String,Object> preDeleteResource(matrix.db.Context context, HttpServletRequest request, List<INavBusConnection> connList, Map<String,Object> errorDetails ) throws DELWebInfrastructureException{
        // The base version returns an empty map. doRemoveWork passes whatever this returns to
        // postDeleteResource, so an override can carry state from before the deletes to after
        // them. Throwing here stops the removal before any instance is deleted.
        Map<String,Object> preDeleteMap = new HashMap<String,Object>();
        return preDeleteMap;
    }

    /*
     * post delete call to process the special deletion that an application has attached to a resource.
     */
    protected void postDeleteResource(matrix.db.Context context, HttpServletRequest request, List<INavBusConnection> connList, Map<String,Object> errorDetails, Map<String,Object> preDeleteMap) throws DELWebInfrastructureException{

    }

    /**
     * Builds the failure entry used for unresolved Oxids: the Oxid object under "OXID" and its
     * physicalid under "physicalid".
     */
    private Map getMapForOxid(Oxid oxid) {
        Map deleteFailMap = new HashMap();
        deleteFailMap.put("OXID", oxid);
        deleteFailMap.put("physicalid", oxid.getPhysicalid());
        return deleteFailMap;
    }

    /**
     * Entry point for put; same pattern as doRemoveJSON with the tag "put".
     */
    public Response doPutJSON(@Context HttpServletRequest request) {
        Map inMap;
        try {
            inMap = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        inMap.put(ResourceLiteService.webServiceKey, "put");

        return authenticationCheck(inMap);
    }

    /**
     * Assigns existing source objects under one or more targets. It resolves both sides, lets
     * checkInsertingResourceList drop children that fail the discipline check, and runs the
     * pre-insert hook. Unless simulating, it optionally deletes old instances, inserts every
     * remaining child under every target, runs the post-insert hook, commits and caches the new
     * instances. The reply lists inserted, removed and rejected items.
     */
    public Response doPutWork(Map<Object, Object> inMap)
            throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        HttpServletRequest request 	= (HttpServletRequest) inMap.get("Request");

        // Application name handed to CacheLiteUtil when the new instances are cached.
        String appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");

        String targetParentOxidStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetOXIDKey);
        String targetParentPhysicalidStr 	= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetPhysicalidKey);
        String targetParentPLM_IDStr 		= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetPLMExternalIDKey);
        // The target JSON is read from "target" first and from "targetResource" only when that is
        // missing or empty; the strings are used only when both JSON forms are empty.
        JsonObject targetObj 			= JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetResourceObjectKey));
        if(targetObj == null || targetObj.isEmpty()) {
            targetObj = JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetResourceObjectKey2));
        }

        String childOxidStr 				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.sourceOXIDKey);
        String childPhysicalidStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.sourcePhysicalidKey);
        String childPLM_IDStr 				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.sourcePLMExternalIDKey);
        // The source JSON object, when present, replaces the three source strings.
        JsonObject sourceObj 			= JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.sourceResourceObjectKey));

        String matrixStr 									= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.matrixKey);
        String minAttributesStr 							= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.MinimumAttributesKey);
        String simulateStr 									= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.simulateBooleanKey);
        // Simulation turns on only for the exact word "true" in any case.
        boolean simulate									= simulateStr != null && "true".equalsIgnoreCase(simulateStr);
        boolean deleteInstances 							= getDeleteInstancesBoolean(request);

        // grab X, Y, Z from the request
        double x = 0;
        double y = 0;
        double z = 0;
        // Coordinates stay 0 unless the parameter is defined; they are passed to insertResource
        // together with the matrix text.
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.xPos3DKey)){
            x = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.xPos3DKey);
        }
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.yPos3DKey)){
            y = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.yPos3DKey);
        }
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.zPos3DKey)){
            z = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.zPos3DKey);
        }
        String preventIntermediateCreation = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.preventIntermediateOrganizationalNodesKey);
        // True only when preventIntermediateOrganizationalNodes is "true" in any case; passed
        // unchanged to checkParentForDiscipline.
        boolean intermediateNodeCreation=(preventIntermediateCreation != null && "true".equalsIgnoreCase(preventIntermediateCreation) ? true : false);

        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
        startResponse(inMap);
        Map<String, Object> jsonResult = new HashMap<String, Object>();
        // The context is read here and startResponse runs before the try, so its endResponse
        // counterpart is reached on both paths below.
        WebAppLog.log("BVO2NewTypes starting inside the PUT...");
        try {
            jsonResult = ContextUtil.getJsonWithAuth(context, request,jsonResult);
            JsonLiteUtil jsonLiteUtil 			= new JsonLiteUtil(context);
            IRPCLiteUtil irpcUtil 				= new IRPCLiteUtil(context, request);
            ResourceLiteUtil resLiteUtil 	= new ResourceLiteUtil(context);

            // check the target location for the oid
            List<Oxid> parentObjOxids = new ArrayList<Oxid>();
            // JSON input takes precedence over the target strings, in the same way as for the
            // source below.
            if(targetObj != null && !targetObj.isEmpty()) {
                parentObjOxids = irpcUtil.getOxidListFromArguments(targetObj);
            } else {
                parentObjOxids = irpcUtil.getOxidListFromArguments(targetParentOxidStr,targetParentPhysicalidStr,targetParentPLM_IDStr, null);
            }

            // check the source location for the oid/
            List<Oxid> childObjOxids = new ArrayList<Oxid>();
            if(sourceObj != null && !sourceObj.isEmpty()) {
                childObjOxids = irpcUtil.getOxidListFromArguments(sourceObj);
            } else {
                childObjOxids = irpcUtil.getOxidListFromArguments(childOxidStr,childPhysicalidStr,childPLM_IDStr, null);
            }
            // At least one target and one source must resolve; otherwise the request ends in the
            // error reply.
            if (parentObjOxids == null || parentObjOxids.isEmpty() || childObjOxids == null || childObjOxids.isEmpty()) {
                // we have the need to access two objects to put a new obj into the system
                // Throw an error if any of values as invalid
                throw new DELWebInfrastructureException("Error reading the target or source input values!");
            }

            WebAppLog.log("ResourceLiteService:: --------------------------------------------------------------------------");
            // set the objects attributes we would like if the object is
            // found or not.
            Map<String, Object> errorDetails = new HashMap<String, Object>();

            long checkingListTime = System.currentTimeMillis();
            // Children that fail the check against any target are removed from the list and
            // described in the returned map; the timing is only logged.
            Pair<List<Oxid>, Map<String, Object>> checkedOxidPair = checkInsertingResourceList(childObjOxids, parentObjOxids, deleteInstances, intermediateNodeCreation, minAttributesStr, context, request);
            writeDebugTimestampsToConsole(checkingListTime,"ResourceLiteService:: checkInsertingResourceList");
            WebAppLog.log("BVO2NewTypes checkedOxidPair = "+checkedOxidPair.toString());
            List<Oxid> resultsChildObjOxids = checkedOxidPair.getKey();
            // Rejected children, reported as "FailedInserted" after a real run or as
            // "SimulateDetails" in a simulation.
            Map<String, Object> errorDetailsMap = checkedOxidPair.getValue();

            // These three lists grow together, one entry per insertion, so index i in each refers
            // to the same parent, instance and child during caching.
            List<INavBusConnection> returnedConnectionList = new ArrayList<INavBusConnection>();
            List<INavBusObject> targetParentsList = new ArrayList<INavBusObject>();
            List<INavBusObject> updatedChildrenList = new ArrayList<INavBusObject>();
            List<Map<String, Object>> deletedInstancesMapList = new ArrayList<Map<String, Object>>();
            Map<String, Object> successfulInstancesMap = new HashMap<String, Object>();

            //we pre process before the insertion not knowing if we will succeed or not
            Map<String, Object> preInsertMap = new HashMap<String, Object>();
            // The hook receives only the children that passed the check. In simulation a hook
            // exception is swallowed so the simulated result can still be reported; otherwise it
            // aborts the request with the hook's errorDetails attached.
            try {
                preInsertMap = preInsertResource(context, request, parentObjOxids, resultsChildObjOxids, errorDetails, simulate);
            } catch(DELWebInfrastructureException e) {
                if(!simulate) {
                    jsonResult.put("errorDetails", errorDetails);
                    throw e;
                }
            }

            // Simulation skips all deletes and inserts, so nothing is committed or cached in that
            // mode.
            if(!simulate) {

                // Now put the object into the DB.
                for (Oxid childOid : resultsChildObjOxids) {
                    // check to see if we should remove the instances above us first
                    String instanceName = null;
                    String plm_externalid = null;
                    // Reset for each child so a matrix taken from one child's deleted instance is
                    // not reused for the next child.
                    String matrixToo 		= matrixStr;

                    if(deleteInstances) {
                        // now remove all instances of this object

                        List<Map<String, Object>> deletedMapList = (List) resLiteUtil.deleteAllResourceInstances(request, childOid);
                        // All removed instances are reported under "SuccessfullyRemoved" even if a
                        // later step of the request fails.
                        deletedInstancesMapList.addAll(deletedMapList);
                        if(!deletedMapList.isEmpty())  {
                            /*
                             * If we did remove an instance we should extract the name
                             * again to be used by the insert.
                             */
                            Map<String, Object> firstDeletedInstance = deletedMapList.get(0);
                            // With several deleted instances, the first one that carried a
                            // V_matrix supplies the name, external ID and matrix; with a single
                            // one it is used as is.
                            if(deletedMapList.size() > 1) {
                                for(Map<String, Object> mapK : deletedMapList) {
                                    if(mapK.containsKey(vMatrixString)) {
                                        firstDeletedInstance = mapK;
                                        break;
                                    }
                                }
                            }
                            // Reusing the deleted instance's name and external ID makes the new
                            // instance take over its identity.
                            instanceName = (String) firstDeletedInstance.get(VNameString);
                            plm_externalid = (String) firstDeletedInstance.get("PLM_ExternalID");

                            /*
                             * If there was no matrix passed in to begin with, we should
                             * get the last position matrix to apply it to the new instance.
                             */
                            if( matrixToo == null || matrixToo.isEmpty()) {
                                // The stored Double[] is turned into JSON array text, the same
                                // form the matrix request parameter uses.
                                Object vMatrixObj = firstDeletedInstance.get(vMatrixString);
                                if(vMatrixObj != null) {
                                    Double vMatrixDoubleArr[] = (Double[]) firstDeletedInstance.get(vMatrixString);
                                    matrixToo = JSONUtils.compileJsonArrayFromMapArray(vMatrixDoubleArr).toString();
                                }
                            }
                        }
                    }

                    // Every child is inserted under every target. Example: 2 children and 3
                    // targets give 6 new instances.
                    for(Oxid parentOid : parentObjOxids) {
                        // stop if we are inserting into what we have determined as our child
                        if(irpcUtil.isOxidAnAncestor(childOid,parentOid)) {
                            throw new DELWebInfrastructureException("You can't assign a resource to its descendant!");
                        }
                        INavBusObject parentNavObj = irpcUtil.getNavBusObjectFromOXID(parentOid);
                        INavBusObject childNavObj = irpcUtil.getNavBusObjectFromOXID(childOid);

                        // Set from the child's V_Name when nothing was deleted, and then reused
                        // for the child's remaining targets.
                        if (instanceName == null) {
                            Map<String, Object> childMap = jsonLiteUtil.getHashMapFromNavBusObj(childNavObj,minAttributesStr,request);
                            instanceName = childMap.get("V_Name").toString();
                        }

                        // The two null arguments are passed unchanged; the position comes from x,
                        // y, z and matrixToo.
                        INavBusConnection resConn = resLiteUtil.insertResource(parentNavObj,childNavObj,instanceName,plm_externalid,null,null,x,y,z,matrixToo);
                        // this function will put all the necesary items in the HashMap.
                        Map<String, Object> childInstMap = jsonLiteUtil.getHashMapFromNavBusObj(resConn,minAttributesStr,request);
                        // The new instance's Oxid is read back from its map and used as the reply
                        // key.
                        Oxid instOid = (Oxid) childInstMap.get(OXIDKey);

                        // Access information is merged into the instance map; a key present in
                        // both takes the access value.
                        Map<String, Object> accessMapObj = AccessCheckerLiteUtil.getContextInfoForOxid(context, instOid);
                        Set<String> accessMapKeys = accessMapObj.keySet();
                        for(String mapKey : accessMapKeys) {
                            childInstMap.put(mapKey,accessMapObj.get(mapKey));
                        }

                        // add the position matrix of the new instance
                        Double[] vMatrix = resLiteUtil.getInstancePositionMatrix(resConn);
                        childInstMap.put(vMatrixString, vMatrix);

                        successfulInstancesMap.put(instOid.toString(),childInstMap);

                        // adding completed reference and prev connection to open lists for later client side caching
                        // store this connection for caching later.
                        returnedConnectionList.add(resConn);
                        // Kept in step with returnedConnectionList for the caching loop at the
                        // end.
                        targetParentsList.add(parentNavObj);
                        updatedChildrenList.add(childNavObj);
                    }
                }

                //insertion has occurred now we run the post call
                postInsertResource(context, request, parentObjOxids, resultsChildObjOxids, errorDetails, preInsertMap);
                // we finish the parent nav objects and call the commit.
                context.commit();

                // These results appear only after a real run; a simulation reports under
                // SimulateResult instead.
                if(successfulInstancesMap != null && !successfulInstancesMap.isEmpty()) {
                    errorDetails.put("SuccessfullyInserted", successfulInstancesMap);
                }
                if(!deletedInstancesMapList.isEmpty()) {
                    errorDetails.put("SuccessfullyRemoved", deletedInstancesMapList.toArray());
                }
                // Children rejected by checkInsertingResourceList are still listed after a real
                // run, even though the others were inserted.
                if(errorDetailsMap != null && !errorDetailsMap.isEmpty()) {
                    errorDetails.put("FailedInserted", errorDetailsMap);
                }
            } else {
                //simulation was set.
                String result = "Passed";
                // A simulation fails when any child was rejected or when the pre-insert hook wrote
                // anything into errorDetails. Example: one rejected child out of three gives
                // "Failed".
                if(!errorDetailsMap.isEmpty() || !errorDetails.isEmpty()) {
                    result = "Failed";
                }
                // "Passed" or "Failed" is the only outcome given for a simulation.
                errorDetails.put("SimulateResult", result);
                if(!errorDetailsMap.isEmpty()) {
                    errorDetails.put("SimulateDetails", errorDetailsMap);
                }
            }
            // Errors from the hooks and the insertion results share this one "Data" map.
            jsonResult.put("Data", errorDetails);
            // Caching happens after the reply map is built but before it is serialised; in a
            // simulation the lists are empty and nothing is cached.
            CacheLiteUtil cacheUtil = new CacheLiteUtil(context, request, appName);
            if(!returnedConnectionList.isEmpty()) {
                // The parallel lists are read by position, so the i-th connection is cached with
                // the i-th parent and child.
                for(int i = 0; i < returnedConnectionList.size(); i++) {
                    INavBusConnection currentConnection = returnedConnectionList.get(i);
                    INavBusObject currentParentObj = targetParentsList.get(i);
                    INavBusObject currentChildObj = updatedChildrenList.get(i);
                    // Entries without a connection or parent are skipped.
                    if(currentConnection != null && currentParentObj != null) {
                        //we may want to just return the instances to allow the cache handling to happen within the client side.
                        cacheUtil.cacheInstance(currentParentObj,currentConnection,currentChildObj,true);
                    }
                }
            }

            Object responseString = JSONUtils.compileJsonObjectFromMap(jsonResult);
            String responseResult = responseString.toString();
            return Response.ok(endResponse(responseResult,inMap)).build();

        } catch(Exception e) {
            // Errors are logged and returned as an error reply; commits already made are not
            // reversed here.
            WebAppLog.logStackTrace(e);
            endResponse(e.toString(),inMap);
            jsonResult.put(errorString, e.toString());
            return Response.ok(errorResponse(inMap, jsonResult,e)).build();
        }
    }

    /*
     * We pre process the objects and error out the ones that should be skipped in the insertion method
     */
    protected Pair<List<Oxid>,Map<String,Object>> checkInsertingResourceList(List<Oxid> resultsChildObjOxids, List<Oxid> parentObjOxids, boolean deleteInstances, boolean intermediateNodeCreation , String minAttributesStr, matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException{
        // Tests every child against every target with checkParentForDiscipline. A child is kept
        // only when all targets accept it; each rejection rewrites the child's error entry, so
        // only the last failing target's message remains. Example: child C with targets P1
        // (rejects) and P2 (accepts) is dropped and reported with P1's message.
        Map<String,Object> globalErrorDetails = new HashMap<String, Object>();
        List<Oxid> newResultsChildObjOxids = new ArrayList<Oxid>();

        // lets set up these navigation maps
        List<INavBusObject> parentNavObjList = IRPCLiteUtil.getNavBusObjectsForOXIDList(parentObjOxids, context);
        List<INavBusObject> childNavObjList = IRPCLiteUtil.getNavBusObjectsForOXIDList(resultsChildObjOxids, context);

        // Now lets start the logic of what we will support in a put context
        ResourceLiteUtil resLiteUtil 	= new ResourceLiteUtil(context);
        JsonLiteUtil jsonLiteUtil 			= new JsonLiteUtil(context);
        // The kept list follows the order of childNavObjList.
        for(INavBusObject childNavObj : childNavObjList) {
            Oxid childInstOid = IRPCLiteUtil.getOxidFromNavBus(childNavObj);
            boolean connectionProblemExists = false;
            for(INavBusObject parentNavObj : parentNavObjList) {
                // Validate the parent being a targetable type assignment
                try {
                    // The check throws DELWebInfrastructureException to reject the pairing; other
                    // exception types are not caught and end the request.
                    resLiteUtil.checkParentForDiscipline(request, parentNavObj, childNavObj, intermediateNodeCreation);
                } catch (DELWebInfrastructureException e1) {
                    // we skipping this object
                    WebAppLog.log("Catching Exception = " + e1.getMessage());
                    Map<String, Object> childInstMap = jsonLiteUtil.getHashMapFromNavBusObj(childNavObj, minAttributesStr, request);
                    childInstMap.put("msg", e1.getMessage());
                    // The error entry is the child's attribute map plus the rejection message
                    // under "msg", keyed by the child's Oxid text.
                    globalErrorDetails.put(childInstOid.toString(), childInstMap);
                    //need this line for throwing an error and not adding a resource to the list if the checks fail.
                    connectionProblemExists = true;
                }
            }
            // Only children with no rejection at all reach the insertion loop.
            if(!connectionProblemExists) {
                newResultsChildObjOxids.add(childInstOid);
            }
        }

        // Key lists the accepted children, value holds the rejection maps.
        return new Pair<List<Oxid>, Map<String,Object>>(newResultsChildObjOxids,globalErrorDetails);
    }

    /*
     * pre insert call to process the special insertion that an application has attached to a resource.
     * NOTE: we process this first before we know the insertion of the object was successful or not.
     */
    protected Map<String,Object> preInsertResource(matrix.db.Context context, HttpServletRequest request, List<Oxid> parentObjOxids, List<Oxid> newResultsChildObjOxids, Map<String,Object> errorDetails, boolean simulation) throws DELWebInfrastructureException{
        // The base version returns an empty map, which doRemoveWork's counterpart doPutWork hands
        // to postInsertResource after the insertions, so an override can carry state across the
        // insert loop.
        Map<String,Object> preInsertMap = new HashMap<String,Object>();
        return preInsertMap;
    }

    /*
     * post insert call to process the special insertion that an application has attached to a resource.
     */
    protected void postInsertResource(matrix.db.Context context, HttpServletRequest request, List<Oxid> parentObjOxids, List<Oxid> newResultsChildObjOxids, Map<String,Object> errorDetails, Map<String,Object> preInsertMap) throws DELWebInfrastructureException{
    }

    /**
     * Reads deleteInstancesBool. A failing parameter read is ignored because the parameter is
     * optional, and only "true" in any case gives true.
     */
    protected boolean getDeleteInstancesBoolean(HttpServletRequest request) throws DELWebInfrastructureException {
        boolean deleteInstancesBoolean = false;
        String objDeleteStr = null;
        try {
            objDeleteStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.deleteInstancesBooleanKey);
        } catch(Exception e) {
            //this parameter isn't a required parameter to be passed into the web service
        }

        // With no parameter the flag stays false and no instances are deleted.
        if(objDeleteStr != null) {
            // we are going to process a string into a operation
            deleteInstancesBoolean = Boolean.parseBoolean(objDeleteStr);
        }

        return deleteInstancesBoolean;
    }



    /**
     * Entry point for create; same pattern as doRemoveJSON with the tag "create".
     */
    public Response doCreateJSON(@Context HttpServletRequest request) {
        Map inMap;
        try {
            inMap = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        inMap.put(ResourceLiteService.webServiceKey, "create");

        return authenticationCheck(inMap);
    }

    /**
     * Creates quantity new objects of the requested type with a discipline, extensions, name and
     * description, and optionally inserts them under a parent. For a single object it can also set
     * a part number. The reply maps each new object and instance by Oxid text, and each is cached
     * as an instance or reference.
     */
    public Response doCreateWork(Map<Object, Object> inMap)
            throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        HttpServletRequest request = (HttpServletRequest) inMap.get("Request");


        // V_Name is preferred; "name" is read only when V_Name is missing or empty.
        String nameStr 						= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.VNameString);
        if(nameStr == null || nameStr.isEmpty()) {
            nameStr 						= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.nameKey);
        }
        String descriptionStr 				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.vDescriptionKey);
        String partNumberStr 					= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.vPartNumberKey);
        String parentObjOxidStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.parentOXIDKey);
        String parentObjPhysicalidStr 		= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.parentPhysicalIDKey);
        String resourceDisciplineStr 		= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.DisciplineKey);
        String extensionObjectStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.extensionObjectKey);
        // The extensions text is parsed here; the objects inside are walked after the context is
        // set up.
        JsonObject extensionObject 			= JSONUtils.getJsonObjectFromString(extensionObjectStr);
        String appNameStr 					= DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");

        String specializedTypeStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.specializedTypeKey);
        String secondaryTypeStr 			= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.secondaryTypeKey);
        String includeContext				= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.includeContextKey);
        // parseBoolean: null or anything other than "true" in any case gives false.
        boolean includeContextBool 			= Boolean.parseBoolean(includeContext);
        // grab X, Y, Z from the request
        double x = 0;
        double y = 0;
        double z = 0;
        // As in put, each coordinate stays 0 unless defined; the values only matter when a parent
        // is given.
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.xPos3DKey)){
            x = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.xPos3DKey);
        }
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.yPos3DKey)){
            y = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.yPos3DKey);
        }
        if(DELWebInfrastructureBaseRestService.isParamDefined(request, ResourceLiteService.zPos3DKey)){
            z = DELWebInfrastructureBaseRestService.getDoubleParameter(request, ResourceLiteService.zPos3DKey);
        }
        String minAttributesStr 							= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.MinimumAttributesKey);
        String preventIntermediateCreation = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.preventIntermediateOrganizationalNodesKey);
        // True only when preventIntermediateOrganizationalNodes is "true" in any case.
        boolean intermediateNodeCreation=(preventIntermediateCreation != null && "true".equalsIgnoreCase(preventIntermediateCreation) ? true : false);

        String quantityStr 							= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.quantityKey);
        int quantity = 1;
        if(quantityStr != null && !quantityStr.isEmpty()) {
            // This parse runs before the try, so non-numeric text makes doCreateWork throw instead
            // of returning an error reply.
            quantity = Integer.parseInt(quantityStr);
            if(quantity < 1) {
                quantity = 1;
            }
        }
        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
        startResponse(inMap);
        Map<String, Object> jsonResult = new HashMap<String, Object>();
        // Unlike the other work methods, this call sits before the try, so a failure here leaves
        // the method as an exception.
        jsonResult = ContextUtil.getJsonWithAuth(context, request,jsonResult);
        try {
            JsonLiteUtil jsonLiteUtil 			= new JsonLiteUtil(context);
            IRPCLiteUtil irpcUtil 				= new IRPCLiteUtil(context, request);
            INavBusObjectUtil navBusObjectUtil	= new INavBusObjectUtil(context, request);

            // The parent may resolve to null; the code then creates references only, without
            // instances.
            Oxid parentObjOxid = irpcUtil.getOxidFromArguments(parentObjOxidStr,parentObjPhysicalidStr,null);

            List<String> typeList = new ArrayList<String>();
            Map<String,String> attributeMap = new HashMap<String,String>();

            // The discipline goes first in the type list; extension names are appended after it.
            if(resourceDisciplineStr != null && !resourceDisciplineStr.isEmpty()) {
                typeList.add(resourceDisciplineStr);
            }
            if(extensionObject != null) {
                Set<String> keys = extensionObject.keySet();
                for (String attrKey : keys) {
                    JsonObject attrObj = extensionObject.getJsonObject(attrKey);
                    keys = attrObj.keySet();

                    for (String key : keys) {
                        // Every extension value is read as a JSON string; other JSON value types
                        // make getString fail.
                        String attrValue = attrObj.getString(key);
                        // An extension named "SerialNumber" or a V_SerialNumber attribute in any
                        // extension rejects the whole request.
                        if("SerialNumber".equals(attrKey) || vSerialNumberStr.equals(key)) {
                            throw new DELWebInfrastructureException("This service cannot be used to create Execution Resources; please use the Create Serialized Asset service instead.");
                        } else if("EnterpriseItemNumber".equalsIgnoreCase(attrKey)) {
                            if("V_PartNumber".equals(key)) {
                                partNumberStr = attrValue;
                            }
                        } else {
                            // Other extension names are added once each, and all their attributes
                            // go into one flat map, so a key repeated across extensions keeps the
                            // value seen last.
                            if(!typeList.contains(attrKey)) {
                                typeList.add(attrKey);
                            }
                            attributeMap.put(key, attrValue);
                        }
                    }
                }
            }


            if(specializedTypeStr == null || specializedTypeStr.isEmpty()) {
                specializedTypeStr = "VPMReference";
            }

            ResourceLiteUtil resLiteUtil = new ResourceLiteUtil(context);
            // check the target location to validate if the object will be accepted
            INavBusObject parentNavObj = null;
            // When a parent is given, the discipline check runs before anything is created, so a
            // rejection creates nothing.
            if(parentObjOxid != null) {
                parentNavObj = irpcUtil.getNavBusObjectFromOXID(parentObjOxid);
                //throws an error if the parent already contains the discipline.
                resLiteUtil.checkParentForDiscipline(request,parentNavObj, resourceDisciplineStr, false, intermediateNodeCreation);
            }
            // Stays 1 unless a name and a parent are both given.
            int startNameIncriment = 1;
            //only enter this set of code if we are given a name and a parent and can check to see if we need to increment.
            if(nameStr != null && !nameStr.isEmpty() && parentObjOxid != null) {
                // Collects sibling names under the parent that contain the requested name
                // anywhere, then picks the first free suffix. Example: name "Robot" with siblings
                // "Robot.1", "Robot.2" and "MyRobot.3" tries Robot.1 and Robot.2 (taken) and
                // settles on 3.
                List<INavBusConnection> connectionList = irpcUtil.getInstChildNavBusConnectionForRef(parentObjOxid);

                boolean nameFound = false;
                List<String> foundNameList = new ArrayList<String>();
                // Only V_Name is fetched for the siblings.
                Map<INavBus, Map<String, Object>> resultsMap  = jsonLiteUtil.getHashMapFromNavBusConn_bulk(connectionList, "[\"V_Name\"]", request);
                for(INavBus currentInst : resultsMap.keySet() ) {
                    String currentStr = (String) resultsMap.get(currentInst).get(VNameString);
                    if(currentStr.contains(nameStr)) {
                        foundNameList.add(currentStr);
                    }
                }

                // Terminates because the found list is finite, so some suffix is eventually
                // missing from it.
                while(!nameFound) {
                    String proposedStr = nameStr +"."+ startNameIncriment;
                    if(foundNameList.contains(proposedStr)) {
                        startNameIncriment++;
                    } else {
                        nameFound = true;
                    }
                }
            }

            WebAppLog.log("startNameIncriment = "+startNameIncriment);

            Map<String, Object> finalErrorDetails = new HashMap<String, Object>();
            Pair<INavBusObject, Map<String, Object>> parentNavObjPair = new Pair<INavBusObject, Map<String,Object>>(null,null);
            Map<INavBusObject, INavBusConnection> busConnectionMap = new HashMap<INavBusObject, INavBusConnection>();

            String newCreatedName = nameStr;
            // The numeric suffix is appended only when more than one object is created; a single
            // object keeps the requested name as is.
            if(newCreatedName != null && !newCreatedName.isEmpty() && quantity > 1) {
                newCreatedName = newCreatedName + "." + startNameIncriment;
            }
            WebAppLog.log("currentName = "+newCreatedName);

            // A copy, so the extension attribute map itself is not changed by the name and
            // description added below.
            Map<String,Object> attributeMap2Create = new HashMap(attributeMap);
            if(newCreatedName != null) {
                attributeMap2Create.put(VNameString, newCreatedName);
            }

            if(descriptionStr != null) {
                attributeMap2Create.put(vDescriptionKey, descriptionStr);
            }

            // Create Instance or object once we know the name to be used.
            List<INavBusObject> tempObjList = navBusObjectUtil.genericCreateINavBusObject_bulk(specializedTypeStr, secondaryTypeStr, typeList, attributeMap2Create, quantity);
            // Reassigned for each created object inside the loop below.
            String resInstOxidStr;
            Map<String,Object> accessMapObj;

            // Asks JsonLiteUtil to include each object's interface list in its map.
            Map<String,Object> additionalArgs = new HashMap<String,Object>();
            additionalArgs.put("addListOfInterfaces", true);

            // One bulk call produces the maps for all created objects.
            Map<INavBus,Map<String, Object>> resultMap = jsonLiteUtil.getHashMapFromNavBusObj_bulk(tempObjList, minAttributesStr, request,additionalArgs);
            List<INavBusObject> navObjects = new ArrayList<INavBusObject>();
            List<String> names = new ArrayList<String>();
            // navObjects and names are filled in the same iteration, so the same index in each
            // refers to the same object when they are passed to insertResource_bulk.
            for(INavBus currentNav : resultMap.keySet()) {
                navObjects.add((INavBusObject) currentNav);
                Map<String, Object> childInstMap = resultMap.get(currentNav);

                // lets just store it in case.
                names.add((String) childInstMap.get(VNameString));

                // The new object's Oxid is read from its map under "OXID" and its text becomes the
                // reply key.
                Oxid newInstanceOxid = (Oxid) childInstMap.get(ResourceLiteService.resourceOXIDKey);
                resInstOxidStr = newInstanceOxid.toString();

                // Context information is added only on request, for objects here and for instances
                // below.
                if(includeContextBool) {
                    accessMapObj = AccessCheckerLiteUtil.getContextInfoForOxid(context, newInstanceOxid);
                    Set<String> accessMapKeys = accessMapObj.keySet();
                    for(String mapKey : accessMapKeys) {
                        childInstMap.put(mapKey,accessMapObj.get(mapKey));
                    }
                }

                // Each created object gets its own entry in the reply.
                finalErrorDetails.put(resInstOxidStr,childInstMap);
                // keep the created object and its map for the part number update
                parentNavObjPair = new Pair<INavBusObject,Map<String,Object>>((INavBusObject) currentNav, childInstMap);
            }

            // Instances are created only when a parent was resolved.
            if(parentObjOxid != null) {
                List<INavBusConnection> instaConnection = resLiteUtil.insertResource_bulk(parentNavObj,navObjects,names,descriptionStr,null, x,y,z,null);
                Map<INavBus,Map<String, Object>> connectionMap = jsonLiteUtil.getHashMapFromNavBusConn_bulk(instaConnection, minAttributesStr, request);
                // The k-th connection visited in connectionMap is paired with navObjects.get(k),
                // and caching later uses these pairs.
                int tempNum = 0;
                for(INavBus instConn : connectionMap.keySet()) {
                    Map<String, Object> connMap = connectionMap.get(instConn);
                    Oxid connOxid = (Oxid) connMap.get(ResourceLiteService.resourceOXIDKey);


                    if(includeContextBool) {
                        accessMapObj = AccessCheckerLiteUtil.getContextInfoForOxid(context, connOxid);
                        Set<String> accessMapKeys = accessMapObj.keySet();
                        for(String mapKey : accessMapKeys) {
                            connMap.put(mapKey,accessMapObj.get(mapKey));
                        }
                    }

                    // Instances are keyed by their own Oxid text, beside the objects in the same
                    // reply map.
                    finalErrorDetails.put(connOxid.toString(),connMap);
                    busConnectionMap.put(navObjects.get(tempNum), (INavBusConnection) instConn);
                    tempNum++;
                }
            }

            // The objects and instances are committed before the optional part-number step, so
            // that step cannot undo them.
            context.commit();

            // The part number is applied only when one object was created; parentNavObjPair then
            // holds that object and its map.
            if(partNumberStr != null && !partNumberStr.isEmpty() && quantity < 2) {
                try {
                    // The objects were committed just above, so a part-number failure is reported
                    // in the response and leaves the created objects in place. The finally block commits whatever
                    // this second transaction did.
                    context.start(true);

                    // The object recorded by the last loop pass over the created objects.
                    INavBusObject newObject = parentNavObjPair.getKey();

                    Oxid newInstanceOxid = IRPCLiteUtil.getOxidFromNavBus(newObject);
                    Map<String, Object> objMap = parentNavObjPair.getValue();

                    // The value returned by setPartNumber, not the requested text, is put into the
                    // reply.
                    String newPartNumber = EnterpriseItemNumberUtil.setPartNumber(context, newInstanceOxid, partNumberStr);

                    // refresh the interfaces after setting the part number
                    objMap.put(vPartNumberKey,newPartNumber);
                    // The interface list is read again because setting the part number can change
                    // the object's interfaces.
                    objMap.put(interfaceKey, INavBusObjectUtil.getAllInterfaces(context, newObject).toArray());

                    // Replaces the object's earlier entry with the updated map under the same key.
                    finalErrorDetails.put(newInstanceOxid.toString(),objMap);
                } catch(Exception e) {
                    WebAppLog.logStackTrace(e);
                    // The failure is reported under "ERROR" while "Data" with the created objects
                    // is still returned.
                    jsonResult.put(errorString, e.toString());
                } finally {
                    // Runs whether or not setting the part number failed, ending the transaction
                    // started above.
                    context.commit();
                }
            }

            // Objects and instances are returned together, keyed by Oxid text.
            jsonResult.put("Data", finalErrorDetails);
            // The cache is given the application name from APP_NAME.
            CacheLiteUtil cacheUtil = new CacheLiteUtil(context, request, appNameStr);
            // Objects with a connection and a parent are cached as instances of that parent; the
            // rest are cached as references.
            for(INavBusObject currentInterface : tempObjList) {
                INavBusConnection connection = busConnectionMap.get(currentInterface);
                if(connection == null || parentNavObj == null) {
                    cacheUtil.cacheReference(currentInterface,true);
                } else {
                    //we may want to just return the instances to allow the cache handling to happen within the client side.
                    cacheUtil.cacheInstance(parentNavObj,connection,currentInterface,true);
                }
            }
            // The reply is serialised after caching, and endResponse closes the response begun by
            // startResponse.
            Object responseString = JSONUtils.compileJsonObjectFromMap(jsonResult);
            String responseResult = responseString.toString();
            return Response.ok(endResponse(responseResult,inMap)).build();

        } catch(Exception e) {
            WebAppLog.logStackTrace(e);
            endResponse(e.toString(),inMap);
            jsonResult.put(errorString, e.toString());
            return Response.ok(errorResponse(inMap, jsonResult,e)).build();
        }
    }

    /**
     * Entry point for get; same pattern as doRemoveJSON with the tag "get".
     */
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map inMap;
        try {
            inMap = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }

        inMap.put(ResourceLiteService.webServiceKey, "get");

        return authenticationCheck(inMap);
    }
    /**
     * Lists descendants of one or more resources. Each requested Oxid must be a VPMReference kind
     * of DELRmiResourceModel/Resource; its descendants are collected to the optional depth and
     * filtered by interfaces. Each is turned into a map, optionally with associated shift patterns
     * and resources, and the lists are keyed by the requested Oxid text.
     */
    public Response doGetWork(Map<Object, Object> inMap) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        // Checked before anything else, as the request is the source of every parameter below.
        if(!inMap.containsKey("Request")) {
            throw new DELWebInfrastructureException("ResourceLiteService::doAuthenticationWork Request not included in arguments");
        }

        HttpServletRequest request = (HttpServletRequest) inMap.get("Request");


        //Extract needed parameters
        String resLocationStr	= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetPhysicalidKey);
        // The JSON resource object is used before target_physicalid; when neither is usable the
        // request fails.
        String resourceStr		= DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.resourceKey);
        JsonObject resourceObj;
        resourceObj = JSONUtils.getJsonObjectFromString(resourceStr);
        // Attribute selection for the descendant maps, read from "Minimum".
        String minimumAttributesStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.minimumKey);
        String depthStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.depthKey);
        String includePrimaryAssocObjectsStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.includePrimaryAssocObjectsKey);
        String interfaceStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.interfaceKey);
        boolean includePrimaryAssocObjects = false;
        // Both "true" in any case and "1" turn on the associated-object data.
        if((includePrimaryAssocObjectsStr != null && "true".equals(includePrimaryAssocObjectsStr.toLowerCase(Locale.US)))|| "1".equals(includePrimaryAssocObjectsStr)) {
            includePrimaryAssocObjects = true;
        }

        //Get the context passed in
        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,"ContextKey");

        // startResponse is followed by endResponse only on the success path of this method.
        startResponse(inMap);
        Map<String, Object> jsonResult = new HashMap<String, Object>();
        try {
            jsonResult = ContextUtil.getJsonWithAuth(context, request,jsonResult);
            IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);

            // Null depth is passed on unchanged to getAllDescendantsForResource.
            Integer depth = null;
            if(depthStr != null && !depthStr.isEmpty()){
                try{
                    depth = Integer.parseInt(depthStr);
                }catch(Exception e){
                    throw new DELWebInfrastructureException("Invalid depth given");
                }
            }

            List<Oxid> objectOxidList = null;
            // The resource JSON object wins over target_physicalid.
            if(resourceObj != null &&!resourceObj.isEmpty()) {
                objectOxidList = irpcUtil.getOxidListFromArguments(resourceObj);
            } else if(resLocationStr != null && !resLocationStr.isEmpty()) {
                objectOxidList = irpcUtil.getOxidListFromArguments(null, resLocationStr, null, null);
            }

            // No resolvable resource means there is nothing to list.
            if(objectOxidList == null || objectOxidList.isEmpty()){
                throw new DELWebInfrastructureException("ResourceLiteService :: Need a valid resource!");
            }

            ResourceLiteUtil resLiteUtil = new ResourceLiteUtil(context);
            Map<String, Object> errorDetails = new HashMap<String, Object>();

            // Each requested resource gets its own reply entry, in the order of objectOxidList.
            for(Oxid currOxid : objectOxidList) {
                // One Oxid of the wrong kind ends the whole request, including any entries already
                // computed.
                if(!irpcUtil.entityIsKindOf(currOxid,"PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")) {
                    throw new DELWebInfrastructureException("ResourceLiteService::doAuthenticationWork: WE must be given a resource with a resource extension of some sort!");
                }
                // A one-element list, so the loop below runs once and its result becomes
                // finalAttributeList.
                List<INavBusObject> objectNavList = IRPCLiteUtil.getNavBusObjectsForOXIDList(List.of(currOxid), context);
                List<INavBusObject> finalAttributeList = new ArrayList<INavBusObject>();
                // The interfaces parameter is converted to an array and used as a filter on the
                // descendants.
                String[] interfaceArray = JsonLiteUtil.convertMinAttrStringToStringArray(interfaceStr);
                for(INavBusObject currObject : objectNavList) {
                    List<INavBusObject> tempList = resLiteUtil.getAllDescendantsForResource(irpcUtil, currObject, interfaceArray, depth, request);
                    finalAttributeList = tempList;
                }

                // The descendant maps for this resource are collected here in the order of
                // finalAttributeList.
                List<Map<String, Object>> objectListMap = new ArrayList<Map<String,Object>>();

                // Iterate through all of the instances and store them
                // in a map.
                generateNeededPrimaryData(finalAttributeList, includePrimaryAssocObjects, context, request);

                // generateNeededPrimaryData has already run for this resource's full list, so the
                // per-object step can read what it prepared.
                for (INavBusObject refObj : finalAttributeList) {
                    Map<String, Object> refMap = generateExecutionJsonObject(context, refObj, minimumAttributesStr,includePrimaryAssocObjects, request);

                    objectListMap.add(refMap);
                }
                // The descendant maps of one requested resource, stored as an array under its Oxid
                // text.
                errorDetails.put(currOxid.toString(), objectListMap.toArray());

            }

            jsonResult.put("Data", errorDetails);
            // Get closes the context instead of committing, and does so before the reply is
            // serialised.
            ContextUtil.closeContext(context);
            Object response_string = JSONUtils.compileJsonObjectFromMap(jsonResult);
            String response_result = response_string.toString();
            return Response.ok(endResponse(response_result,inMap)).build();
        } catch (Exception e) {
            // This catch neither calls endResponse nor adds the "ERROR" key, unlike the catches of
            // the other work methods.
            WebAppLog.logStackTrace(e);
            return Response.ok(errorResponse(inMap, jsonResult,e)).build();
        }
    }

    /**
     * Called once for each requested resource with its full descendant list, before any
     * generateExecutionJsonObject call for that list, so data can be loaded in bulk. The base
     * version leaves shiftPatternPrimaryMap and associatedResourceMap as they are.
     */
    public void generateNeededPrimaryData(List<INavBusObject> finalAttributeList,
                                          boolean includePrimaryAssocObjects2,
                                          matrix.db.Context context,
                                          HttpServletRequest request) throws DELWebInfrastructureException {
        // hook for subclasses to prepare the data used by addPrimaryAssocObjects
    }

    /**
     * Builds one descendant's reply map with its interface list, and adds the associated-object
     * data when includePrimaryAssocObjects is true.
     */
    public Map<String, Object> generateExecutionJsonObject(matrix.db.Context context,INavBusObject refObj,
                                                           String minimumAttributesStr,
                                                           boolean includePrimaryAssocObjects,
                                                           HttpServletRequest request) throws DELWebInfrastructureException {

        // A new JsonLiteUtil is made for each descendant.
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(context);

        Map<String,Object> optionsMap = new HashMap<String,Object>();
        optionsMap.put("addListOfInterfaces", true);

        // The map holds the selected attributes plus the list of interfaces.
        Map<String, Object> refMap = jsonLiteUtil.getHashMapFromNavBusObj(refObj,minimumAttributesStr,request,optionsMap);
        // The associated-object step may return a map other than the one passed in, so its result
        // replaces refMap.
        if (includePrimaryAssocObjects) {
            refMap = addPrimaryAssocObjects(context, refObj, refMap, request);
        }
        return refMap;
    }

    /**
     * For objects that are VPMReference kinds of DELSerialNumber, adds the shift patterns from
     * shiftPatternPrimaryMap and name, discipline and icon maps of the resources in
     * associatedResourceMap; other objects are returned unchanged.
     */
    public Map<String, Object> addPrimaryAssocObjects(matrix.db.Context context, INavBusObject refObj,
                                                      Map<String, Object> refMap,
                                                      HttpServletRequest request) throws DELWebInfrastructureException {

        IRPCLiteUtil irpcUtil 	= new IRPCLiteUtil(context, request);
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(context);
        // The Oxid is taken from the object for the kind check.
        Oxid objOxid = IRPCLiteUtil.getOxidFromNavBus(refObj);
        // Both public maps are read only inside this branch, so they are needed only when such
        // objects appear.
        if(irpcUtil.entityIsKindOf(objOxid, "VPMReference","DELSerialNumber")) {
            // An object without an entry gets null under "AssociatedPrimaryShiftPatterns".
            refMap.put("AssociatedPrimaryShiftPatterns", shiftPatternPrimaryMap.get(refObj));
            List<INavBusObject> listOfResources = associatedResourceMap.get(refObj);
            // An object without an entry gets an empty array instead of null.
            if(listOfResources == null) {
                listOfResources = new ArrayList<INavBusObject>();
            }

            Map<String,Object> optionsMap = new HashMap<String,Object>();
            optionsMap.put("addListOfInterfaces", true);

            // Only name, discipline and icon path are fetched for the associated resources, plus
            // their interfaces.
            String attributesNeeded = "[\"V_Name\", \"V_discipline\",\"IconPath\"]";
            Map<INavBus,Map<String, Object>> resultMap = jsonLiteUtil.getHashMapFromNavBusObj_bulk(listOfResources, attributesNeeded, request,optionsMap);
            List<Map<String, Object>> finalResMap = new ArrayList<Map<String, Object>>();
            // Only the maps are kept; the bulk result's keys are dropped.
            for(Map.Entry<INavBus, Map<String,Object>> entry : resultMap.entrySet()) {
                finalResMap.add(entry.getValue());
            }
            // Stored as an array so the JSON compiler emits a list.
            refMap.put("AssociatedManufacturingResources", finalResMap.toArray());
        }

        return refMap;
    }

    /**
     * Entry point for update, bound to PATCH; otherwise the same pattern as doRemoveJSON with the
     * tag "update".
     */
    @PATCH
    public Response doUpdateJSON(@Context HttpServletRequest request) {
        Map inMap;
        try {
            inMap = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        inMap.put(ResourceLiteService.webServiceKey, "update");

        return authenticationCheck(inMap);
    }

    /**
     * Updates attributes of one object or instance, and its position matrix when the target is an
     * instance. Attributes whose keys contain "__Ref_" go to the reference behind the instance.
     * The changed values are returned under "data"/"ChangedAttributes".
     */
    public Response doUpdateWork(Map<Object, Object> inMap)
            throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        HttpServletRequest request = (HttpServletRequest) inMap.get("Request");

        // Identification as oid, OXID, physicalid or external ID; a JSON object under
        // "targetObject" replaces all of them.
        String oidStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.OIDKey);
        String oxidStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.OXIDKey);
        String physicalIDStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.physicalIDKey);
        String PLM_ExternalIDStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.PLM_ExternalIDKey);
        String targetObjectStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.targetObjectKey);
        // Parsed early, but only used when it is non-empty.
        JsonObject targetObj = JSONUtils.getJsonObjectFromString(targetObjectStr);
        String attributesStr = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceLiteService.attributesKey);
        // Checked before startResponse and outside the try, so a missing attributes parameter
        // makes the method throw.
        if(attributesStr == null) {
            throw new DELWebInfrastructureException("attributes are not defined");
        }
        // Parsed outside the try, so malformed JSON also ends the method with an exception.
        JsonArray attributesArr = JSONUtils.getJsonArrayFromString(attributesStr);

        //Get the context passed in
        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");

        // startResponse precedes the try; both the success and error paths call endResponse.
        startResponse(inMap);
        Map<String, Object> jsonResult = new HashMap<String, Object>();

        try {
            jsonResult = ContextUtil.getJsonWithAuth(context, request,jsonResult);
            //bunch of checking
            if((physicalIDStr == null || physicalIDStr.isEmpty()) && oidStr != null && !oidStr.isEmpty()) {
                // The physicalid is taken from the text after the last dot of oid. Example:
                // "a.b.XYZ" gives "XYZ"; with no dot, lastIndexOf returns -1 and the whole oid is
                // used.
                physicalIDStr = oidStr.substring( oidStr.lastIndexOf('.') + 1 );
            }

            // Resolves the identification to a single Oxid below.
            IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);

            Oxid enterInstanceOxid = null;
            // The JSON object is preferred over the separate strings.
            if(targetObj != null && !targetObj.isEmpty()) {
                enterInstanceOxid = irpcUtil.getOxidFromArguments(targetObj);
            } else {
                enterInstanceOxid = irpcUtil.getOxidFromArguments(oxidStr,physicalIDStr,PLM_ExternalIDStr);
            }
            // A null result stops the update before any lookup.
            if(enterInstanceOxid == null) {
                throw new DELWebInfrastructureException("Unable to find oxid!");
            }

            INavBus childNavBus = null;
            // The Oxid is first tried as an object; any failure leaves childNavBus null and the
            // connection lookup is tried next.
            try {
                childNavBus = irpcUtil.getNavBusObjectFromOXID(enterInstanceOxid);
            } catch (Exception e) {
                //do nothing if we got an oxid that isn't a ref
            }
            if(childNavBus == null){
                // A failure here is not caught locally and ends in the error reply.
                childNavBus = irpcUtil.getNavBusConnectionFromOXID(enterInstanceOxid);
            }

            INavBusConnection navConn = null;
            // When the target is an instance, it is both the main object and the connection used
            // for the matrix.
            if(childNavBus instanceof INavBusConnection) {
                navConn = (INavBusConnection) childNavBus;
            } else {
                // When the target is an object and oid has dots, the segment before the last is
                // looked up as the instance physicalid. Example: oid "P.I.R" looks up "I" as the
                // connection.
                if(oidStr != null && !oidStr.isEmpty() && oidStr.contains(".")) {
                    String physicalIDArray[] = oidStr.split("\\.");
                    navConn = irpcUtil.getNavBusConnectionFromPhysicalID(physicalIDArray[physicalIDArray.length - 2]);
                }
            }
            // For an object target, navObj is the object itself; for an instance, it is the
            // reference the instance points to.
            INavBusObject navObj = null;
            //normally we are given an object
            if(childNavBus instanceof INavBusObject) {
                navObj = (INavBusObject) childNavBus;
                //if we are given an object.
            } else {
                // this will only happen if we are given a connection and might want to use it.
                Oxid objOxid = irpcUtil.getRefChildOxidForInst(((IOxIdentifiable) childNavBus).getOxid());
                // The reference child of the instance is loaded so "__Ref_" attributes can be
                // written to it.
                navObj = irpcUtil.getNavBusObjectFromOXID(objOxid);
            }

            // The main object receives plain attributes, navObj receives "__Ref_" attributes, and
            // navConn receives V_matrix.
            Map<String, Object> attributeMap = updateAttributes(attributesArr, childNavBus, navObj, navConn, context, request);
            // Committed only after all attribute and matrix changes succeeded.
            context.commit();
            Map<String, Object> data = new HashMap();
            data.put("ChangedAttributes",attributeMap);

            // Unlike the other operations, the result sits under the lowercase key "data".
            jsonResult.put("data", data);
            Object response_string = JSONUtils.compileJsonObjectFromMap(jsonResult);
            String response_result = response_string.toString();
            return Response.ok(endResponse(response_result,inMap)).build();

        } catch (Exception e) {
            // Errors are logged and returned with the exception text under "ERROR".
            WebAppLog.logStackTrace(e);
            endResponse(e.toString(),inMap);
            jsonResult.put(errorString, e.toString());
            return Response.ok(errorResponse(inMap, jsonResult,e)).build();
        }
    }


    /**
     * Walks every object of the attributes array. V_matrix is handled by updateVMatrix; keys
     * containing "__Ref_" are collected for the reference and the rest for the main object. Both
     * groups are then written by updateBasicAttributes, and the stored matrix is added to the
     * returned map.
     */
    protected Map<String, Object> updateAttributes(JsonArray attributesArr, INavBus mainObject, INavBusObject associatedObj, INavBusConnection navConn, matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException, MatrixException {
        Map<String, Object> basicAttributeMap = new HashMap<String, Object>();
        Map<String, Object> refAttributeMap = new HashMap<String, Object>();
        Double vMatrixDoubleArr[] = null;
        // A null array gives no updates; each element may carry several attribute keys.
        for(int i = 0; attributesArr != null && i < attributesArr.size(); i++) {
            JsonObject attJSONObj = attributesArr.getJsonObject(i);
            // Called for every element; when several elements carry V_matrix, each is written in
            // turn and the last one read back is returned.
            Double[] vMatrixObj = updateVMatrix(attJSONObj, navConn, context, request);
            if(vMatrixObj != null) {
                vMatrixDoubleArr = vMatrixObj;
            }
            for(String key : attJSONObj.keySet()) {
                // V_matrix is skipped here because updateVMatrix already applied it.
                if(vMatrixString.equals(key)) {
                    continue;
                }
                // Every other value must be a JSON string.
                String value = attJSONObj.getString(key);
                // substring(6) drops the first six characters, the length of "__Ref_" at the start
                // of a key. Example: "__Ref_V_description" becomes "V_description". A key repeated
                // across elements keeps its last value.
                if(key.contains("__Ref_")) {
                    refAttributeMap.put(key.substring(6),value);
                } else {
                    // Plain attributes go to the main object, which is either an object or an
                    // instance.
                    basicAttributeMap.put(key,value);
                }
            }
        }
        // Writes both attribute groups and returns the changed values, with reference keys
        // prefixed again.
        Map<String, Object> completedBasicAttributeMap = updateBasicAttributes(context, request, mainObject, basicAttributeMap, associatedObj, refAttributeMap);
        // The matrix is added only when some element carried V_matrix.
        if(vMatrixDoubleArr != null) {
            completedBasicAttributeMap.put(vMatrixString, vMatrixDoubleArr);
        }
        return completedBasicAttributeMap;
    }
    /**
     * Writes a V_matrix array to the instance and returns the matrix read back; returns null when
     * the element has no V_matrix.
     */
    public Double[] updateVMatrix(JsonObject attJSONObj, INavBusConnection navConn, matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException {
        Double vMatrixDoubleArr[] = null;
        if(attJSONObj.containsKey(vMatrixString)) {
            JsonArray vMatrixArr = attJSONObj.getJsonArray(vMatrixString);
            // The array length follows the JSON array; if getJsonArray gives null, a 12-element
            // array of zeros is used.
            double[] value = new double[vMatrixArr == null ? 12 : vMatrixArr.size()];
            for(int j = 0; vMatrixArr != null && j < vMatrixArr.size(); j++) {
                // Entries have to be JSON numbers for getJsonNumber to succeed.
                value[j] = vMatrixArr.getJsonNumber(j).doubleValue();
            }
            // The array is parsed first, but an object target without a connection then rejects
            // the whole update.
            if(navConn == null) {
                throw new DELWebInfrastructureException("The positional matrix can only be updated on an instance! ");
            }

            // The stored matrix is read back after writing so the reply shows what was saved.
            ResourceLiteUtil resLiteUtil = new ResourceLiteUtil(context);
            resLiteUtil.setInstancePositionMatrix(navConn,value);
            vMatrixDoubleArr = resLiteUtil.getInstancePositionMatrix(navConn);
        }
        return vMatrixDoubleArr;
    }

    /**
     * Writes plain attributes to the main object, then "__Ref_" attributes to the associated
     * reference when any exist. Reference results are merged into the main result with "__Ref_"
     * put back in front of each key.
     */
    protected Map<String, Object> updateBasicAttributes(matrix.db.Context context, HttpServletRequest request, INavBus mainObject, Map basicAttributeMap, INavBusObject associatedObj, Map refAttributeMap) throws DELWebInfrastructureException {
        INavBusObjectUtil navBusObjUtil = new INavBusObjectUtil(context, request);

        Map<String, Object> objectChangedAttributes = null;
        try {
            // Any failure is logged and rethrown as DELWebInfrastructureException, which
            // doUpdateWork turns into an error reply.
            objectChangedAttributes = navBusObjUtil.genericUpdateINavBus(mainObject, basicAttributeMap);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }
        // Without reference attributes, the associated object is not needed and may be null.
        if(!refAttributeMap.isEmpty()) {
            // Reference attributes need a resolved reference; otherwise the update fails after the
            // plain attributes were already written, and no commit follows.
            if(associatedObj == null) {
                throw new DELWebInfrastructureException("Could not find reference to update reference attribtues");
            }

            Map<String, Object> refchangedAttributes = null;
            try {
                refchangedAttributes = navBusObjUtil.genericUpdateINavBus(associatedObj, refAttributeMap);
            } catch (Exception e) {
                WebAppLog.logStackTrace(e);
                throw new DELWebInfrastructureException(e);
            }

            // The prefix is added back so the client sees the same key form it sent, e.g.
            // "V_description" returns as "__Ref_V_description".
            for(String key : refchangedAttributes.keySet()) {
                Object value = refchangedAttributes.get(key);
                objectChangedAttributes.put("__Ref_"+key,value);
            }
        }
        return objectChangedAttributes;
    }
}
