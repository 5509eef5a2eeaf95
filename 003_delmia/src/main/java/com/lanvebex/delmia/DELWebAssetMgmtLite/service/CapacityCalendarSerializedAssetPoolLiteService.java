/*
 * Serves REST endpoints that create, read, update and remove associations between pools and
 * capacity calendars. Each HTTP entry method parses the request into an argument map and tags it
 * with an operation name under WebServiceType. It then passes the map to authenticationCheck, and
 * doAuthenticationWork routes the tag to the matching work method. Each work method reads its
 * request parameters, builds helpers over the request's database context, makes the change through
 * CapacityCalendarUtil, and commits the context. It then returns a JSON body whose Data entry
 * holds the result; if its main try block throws, it closes the context without committing and
 * returns an error body. Update and remove also adjust other associations of the same resource,
 * either converting or deleting them, or re-associating a freed pool to a replacement calendar.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.CapacityCalendarUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All four operations share one resource path and are told apart only by HTTP verb. GET, POST and
 * DELETE come from the standard JAX-RS annotations, and PATCH comes from the platform's own
 * annotation.
 */
@Path("/v0/capacityCalendar/pool")
public class CapacityCalendarSerializedAssetPoolLiteService extends DELWebAssetMgmtBaseRestService {

    /**
     * Key in the argument map, not a request parameter. Each entry method stores "create", "get",
     * "update" or "remove" under it, and doAuthenticationWork reads it back to choose the work
     * method.
     */
    public static final String webServiceKey = "WebServiceType";

    /**
     * Request parameter names follow. The pool, capacityCalendar, capacityCalendarConnection and
     * capacityCalendarReassignment parameters are JSON strings that IRPCLiteUtil turns into one or
     * more Oxid values.
     */
    public static final String poolKey = "pool";

    /**
     * Passed unchanged to every CapacityCalendarUtil call that takes a minimum argument; this
     * class never interprets it.
     */
    public static final String MinimumAttributesKey = "Minimum";

    public static final String capacityCalendarKey = "capacityCalendar";

    public static final String capacityCalendarConnectionKey = "capacityCalendarConnection";

    public static final String capacityCalendarReassignmentKey = "capacityCalendarReassignment";

    /**
     * Response keys under Data for the remove operation. Each is added only when its result map is
     * non-empty.
     */
    private static final String capacityCalendarToPoolUnassociateKey = "CapacityCalendarToPoolUnassociate";

    private static final String capacityCalendarToPoolAssociateKey = "CapacityCalendarToPoolAssociate";

    /**
     * Holds the same text as descriptionKey. This copy is used to read the existing description
     * from a connection's attribute map, and descriptionKey is used to write one.
     */
    private static final String vDescriptionString = "V_Description";

    public static final String startDateTimeKey = "StartDateTime";

    public static final String endDateTimeKey = "EndDateTime";

    /**
     * Read with Boolean.valueOf, so only the text "true" in any letter case turns validation
     * bypass on; a missing or other value means false.
     */
    public static final String byPassValidationKey = "byPassValidationBool";

    /**
     * Priority attribute name. It is also used as a key in update maps, where a connection
     * converted to an exception gets the value "0".
     */
    public static final String priorityKey = "V_Priority";

    public static final String descriptionKey = "V_Description";

    /**
     * Parameter name of the cycle definition JSON. A create call needs this definition when it
     * gives no capacity calendar IDs.
     */
    public static final String cycleDataKey = "definition";

    public static final String attributesKey = "attributes";

    /**
     * Key under Data in the update response. Its value maps each changed connection's Oxid string
     * to the object built by generateChangedAttributesObject.
     */
    private static final String changedAttributesStr = "ChangedAttributes";

    /**
     * JSON array text used as the attribute selection list for getHashMapFromNavBusObj, so that
     * only the external ID of each related object is read.
     */
    private static final String plmExternalIDArrayString = "[\"PLM_ExternalID\"]";

    /**
     * Selection list used to read only the description of an existing connection before deciding
     * whether to supply a default one.
     */
    private static final String vDescriptionArrayString = "[\"V_Description\"]";

    /**
     * Key that carries exception.toString() in the JSON body of every failed work method.
     */
    private static final String errorString = "ERROR";

    /**
     * Routing point for authenticated calls. The tag must be one of the four literals set by the
     * entry methods; any other value, including a missing tag, throws instead of returning a
     * response.
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {
        // A cast of null yields null, and the "literal".equals(...) form then falls through to the
        // exception instead of failing on the null.
        String serviceType = (String) args.get(webServiceKey);
        if ("create".equals(serviceType)) {
            return doCreateWork(args);
        } else if ("get".equals(serviceType)) {
            return doGetWork(args);
        } else if ("update".equals(serviceType)) {
            return doUpdateWork(args);
        } else if ("remove".equals(serviceType)) {
            return doRemoveWork(args);
        } else {
            throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarSerializedAssetPoolLiteService");
        }
    }

    /**
     * Builds the argument map from the request. If that fails, it returns the exception message
     * with status 200 and never reaches authentication.
     */
    @POST
    @Produces("application/json")
    public Response doCreateJSON(@Context HttpServletRequest request) {
        Map<Object, Object> map;
        try {
            map = InitArguments(request);
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            // Errors here are still reported with an ok status. The caller has to inspect the
            // body, not the HTTP code, to detect failure.
            return Response.ok(exception.getMessage()).build();
        }
        map.put(webServiceKey, "create");
        return authenticationCheck(map);
    }

    /**
     * Creates associations from one or more pools either to listed capacity calendars or, as a
     * manual exception, to a cycle definition. The validation order matters because later checks
     * depend on earlier ones. The checks ensure pools are present, that calendars or a definition
     * are present, and that a manual exception has exactly one pool and an end time. They also
     * ensure start and end differ, that at most one primary is created, and that a start is
     * present.
     */
    public Response doCreateWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        JsonObject poolJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        JsonObject capacityCalendarJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarKey));
        String startDateTimeString = getStringParameter(request, startDateTimeKey);
        String endDateTimeString = getStringParameter(request, endDateTimeKey);
        boolean byPassValidation = Boolean.valueOf(getStringParameter(request, byPassValidationKey));
        String priorityString = getStringParameter(request, priorityKey);
        String relationDescriptionString = getStringParameter(request, descriptionKey);
        JsonObject cycleDataJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, cycleDataKey));
        String minimum = getStringParameter(request, MinimumAttributesKey);
        // The database context travels as a request parameter. Every helper below is built on it,
        // and it is committed or closed at the end of this method.
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");

        startResponse(args);
        Map<String,Object> jsonObject = new HashMap<String,Object>();
        
        try {
            // Reassigns jsonObject, so any auth data the helper adds becomes part of both success
            // and error bodies.
            jsonObject = ContextUtil.getJsonWithAuth(context, request, jsonObject);
            
            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            List<Oxid> poolIDs = rpcLiteUtil.getOxidListFromArguments(poolJSON);
            List<Oxid> capacityCalendarIDs = rpcLiteUtil.getOxidListFromArguments(capacityCalendarJSON);

            if (poolIDs == null || poolIDs.isEmpty()){
                throw new DELWebAssetMgmtException("Pool IDs are required to do an association!");
            }
            
            if ((capacityCalendarIDs == null || capacityCalendarIDs.isEmpty()) && (cycleDataJSON == null || cycleDataJSON.isEmpty())) {
                throw new DELWebAssetMgmtException("Either capacity calendar IDs or a cycle definition are required to do an association!");
            }
            
            // An association with no end date/time is a primary. One with an end is a time-bounded
            // exception; for example, an empty EndDateTime makes isPrimary true.
            boolean isPrimary = (endDateTimeString == null || endDateTimeString.isEmpty()) ? true : false;
            boolean isManual = false;

            // No calendar IDs means the definition must be present, because the check just above
            // already rejected the case where both were missing. The request is then handled as a
            // manual exception built from cycleDataJSON.
            if (capacityCalendarIDs == null || capacityCalendarIDs.isEmpty()){
                isManual = true;
                if (poolIDs.size() > 1){
                    throw new DELWebAssetMgmtException("Creating a manual exception can only be done one at a time for a pool!");
                } else if (isPrimary){
                    throw new DELWebAssetMgmtException("Creating a manual exception cannot be used to create a primary!");
                }
            }
            
            // When isPrimary is false the end string is non-null and non-empty, so calling equals
            // on it cannot hit null. Equal text, for example identical start and end strings, is
            // rejected, although different texts for the same instant are not caught here.
            if (!isPrimary && endDateTimeString.equals(startDateTimeString)){
                throw new DELWebAssetMgmtException("Can not have the same date/time for start and end of an association!");
            }

            // The manual branch already threw for primaries, so when isPrimary is true
            // capacityCalendarIDs is a non-empty list here. Asking for two calendars with no end
            // time therefore fails.
            if (isPrimary && capacityCalendarIDs.size() > 1){
                throw new DELWebAssetMgmtException("Can not create multiple primaries on the same pool object!");
            }

            // Checked after the other rules, so a request missing both start and end still reports
            // the calendar, pool or primary rule first if one of those fails.
            if (startDateTimeString == null || startDateTimeString.isEmpty()){
                throw new DELWebAssetMgmtException("A start date/time is needed to create a relation!");
            }
            
            CapacityCalendarUtil capacityCalendarUtil = new CapacityCalendarUtil(context, request);
            Map<String,Object> resultMap = null;
            
            if (isManual){
                // The manual path takes only the first pool; the size check above guarantees the
                // list has exactly one.
                resultMap = capacityCalendarUtil.associateCapacityCalendarExceptionToPool(poolIDs.get(0), startDateTimeString, endDateTimeString, 
                                                                                         priorityString, cycleDataJSON, relationDescriptionString, 
                                                                                         byPassValidation, minimum);
            } else {
                resultMap = capacityCalendarUtil.associateCapacityCalendarToPool(poolIDs, capacityCalendarIDs, startDateTimeString, endDateTimeString, 
                                                                                priorityString, relationDescriptionString, byPassValidation, 
                                                                                minimum);
            }
            
            // The commit happens only after the util call returns. Any exception before this point
            // skips the commit and closes the context in the catch block instead.
            context.commit();

            jsonObject.put("Data", resultMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonObject).toString(), args)).build();
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            // endResponse is called on the error text before the error body is built, which
            // mirrors the success path where it wraps the final JSON string.
            endResponse(exception.toString(), args);
            jsonObject.put(errorString, exception.toString());
            ContextUtil.closeContext(context);

            // errorResponse builds the body from the map, which now holds the auth data plus the
            // ERROR entry, and the status stays 200.
            return Response.ok(errorResponse(args, jsonObject, exception)).build();
        }
    }

    @GET
    @Produces("application/json")
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map<Object, Object> map;
        try {
            map = InitArguments(request);
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            return Response.ok(exception.getMessage()).build();
        }
        map.put(webServiceKey, "get");
        return authenticationCheck(map);
    }

    /**
     * Reads the capacity calendar associations of one or more pools. It makes no changes and never
     * commits, and it returns Data as a map from each pool's Oxid string to that pool's calendar
     * map.
     */
    public Response doGetWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        JsonObject poolJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        String minimum = getStringParameter(request, MinimumAttributesKey);
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");

        startResponse(args);
        Map<String, Object> jsonObject = new HashMap<String, Object>();

        try {
            jsonObject = ContextUtil.getJsonWithAuth(context, request, jsonObject);
            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            List<Oxid> poolIDs = rpcLiteUtil.getOxidListFromArguments(poolJSON);

            // An empty or unparsable pool argument is rejected before any lookup, so an empty Data
            // map is never returned for a request with no pools.
            if (poolIDs == null || poolIDs.isEmpty()) {
                throw new DELWebAssetMgmtException("Must specify a pool in order to get all capacity calendars!");
            }

            Map<String, Object> map = new HashMap<String, Object>();
            CapacityCalendarUtil capacityCalendarUtil = new CapacityCalendarUtil(context, request);
            for (Oxid poolID : poolIDs) {
                // Keys are Oxid strings. If the same pool is listed twice, the later lookup
                // replaces the earlier one and the result has one entry.
                map.put(poolID.toString(), capacityCalendarUtil.getCapacityCalendarMapForPool(poolID, minimum));
            }

            jsonObject.put("Data", map);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonObject).toString(), args)).build();
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            endResponse(exception.toString(), args);
            jsonObject.put(errorString, exception.toString());
            ContextUtil.closeContext(context);

            return Response.ok(errorResponse(args, jsonObject, exception)).build();
        }
    }

    @PATCH
    @Produces("application/json")
    public Response doUpdateJSON(@Context HttpServletRequest request) {
        Map<Object, Object> map;
        try {
            map = InitArguments(request);
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            return Response.ok(exception.getMessage()).build();
        }
        map.put(webServiceKey, "update");
        return authenticationCheck(map);
    }

    /**
     * Changes attributes on existing pool-to-calendar connections. The connections are named
     * directly, or found from one pool and one calendar. The attributes parameter is mandatory;
     * without it the method throws before any response is started or context is touched. If the
     * change turns a primary into an exception, it first checks that the resource keeps another
     * primary. If it turns an exception into a primary, the resource's other relations are
     * rebalanced afterwards.
     */
    public Response doUpdateWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        JsonObject poolJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        JsonObject capacityCalendarJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarKey));
        JsonObject connectionJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarConnectionKey));
        String minimum = getStringParameter(request, MinimumAttributesKey);
        boolean byPassValidation = Boolean.valueOf(getStringParameter(request, byPassValidationKey));
        String attributesJSON = getStringParameter(request, attributesKey);
        // Each attribute value that is a nested JSON object is kept as a JsonObject. Every other
        // value is read with getString, so scalar attributes are expected to arrive as JSON
        // strings.
        if  (attributesJSON != null && !attributesJSON.isEmpty())  {

            Map<String,Object> attributesMap = new HashMap<String,Object>();
             JsonObject jsonObjectFromString = JSONUtils.getJsonObjectFromString(attributesJSON);
             Iterator<String> iterator = jsonObjectFromString.keySet().iterator();
             while (iterator.hasNext()) {
                 String key = iterator.next();
                 if (jsonObjectFromString.get(key) instanceof  JsonObject) {
                     attributesMap.put(key, jsonObjectFromString.getJsonObject(key));
                 } else {
                     attributesMap.put(key, jsonObjectFromString.getString(key));
                 }
             }
            
            matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");

            startResponse(args);
            Map<String,Object> jsonObject = new HashMap<String,Object>();
            
            try {
                jsonObject = ContextUtil.getJsonWithAuth(context, request, jsonObject);
                IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
                JsonLiteUtil jsonLiteUtil =  new JsonLiteUtil(context);
                // Single-ID lookups are used for pool and calendar because they are only a
                // fallback pair. Connections may be a list, split into resolved Oxids and entries
                // that did not resolve.
                Oxid poolID = rpcLiteUtil.getOxidFromArguments(poolJSON);
                Oxid capacityCalendarID = rpcLiteUtil.getOxidFromArguments(capacityCalendarJSON);
                Pair<List<Oxid>,List<Map>> pair = rpcLiteUtil.getOxidListPairFromArguments(connectionJSON);
                List<Oxid> connectionIDs = pair.getKey();
                List<Map> nonOxidIDs = pair.getValue();

                // Connections, whether resolved or not, can replace the pool and calendar pair.
                // Without any connection entry both IDs are needed, so a pool alone fails here.
                if ((connectionIDs == null || connectionIDs.isEmpty()) && (nonOxidIDs == null || nonOxidIDs.isEmpty())){
                    if (poolID == null || capacityCalendarID == null){
                        throw new DELWebAssetMgmtException("Either Connection IDs or Organizational Resource AND Capacity Calendar IDs are required to do an unassociation!");                                
                    }
                }
                
                CapacityCalendarUtil capacityCalendarUtil = new CapacityCalendarUtil(context, request);

                // Only when no connection entry was given are connections looked up from the pool
                // and calendar. An empty lookup means there is nothing to update.
                if ((connectionIDs == null || connectionIDs.isEmpty()) && (nonOxidIDs == null || nonOxidIDs.isEmpty())){
                    connectionIDs = capacityCalendarUtil.getCapacityCalendarToPoolRelationOxidList(poolID, capacityCalendarID);
                    if (connectionIDs == null || connectionIDs.isEmpty()){
                        throw new DELWebAssetMgmtException("The Organizational Resource and Capacity Calendar are not associated!");
                    }
                }

                // Both StartDateTime and EndDateTime must be in the attributes for either
                // conversion check to run. An update that touches only one of them is applied
                // without these checks.
                if (attributesMap.containsKey(endDateTimeKey) && attributesMap.containsKey(startDateTimeKey)) {
                    // Did they specify an end date/time or not?
                    String endDateTimeString = attributesMap.get(endDateTimeKey).toString();
                    if (!endDateTimeString.isEmpty() && connectionIDs != null && !connectionIDs.isEmpty()){
                        // This case is a relation going from primary to exception
                        for (Oxid connectionID : connectionIDs){
                            INavBusConnection connectionObject = rpcLiteUtil.getNavBusConnectionFromOXID(connectionID);
                            // Only connections that are primaries now and are getting a non-empty
                            // end are guarded. The resource's default relation list is scanned to
                            // find this connection again.
                            if (capacityCalendarUtil.isCapacityCalendarConnectionAPrimary(connectionObject)){
                                INavBusObject resourceObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(connectionObject);
                                List<INavBusConnection> resourceConnections = capacityCalendarUtil.getDefaultRelationList(resourceObject);
                                for (INavBusConnection curConnection : resourceConnections) {
                                    if (IRPCLiteUtil.getOxidFromNavBus(curConnection).equals(IRPCLiteUtil.getOxidFromNavBus(connectionObject))){
                                        // The only primary of the resource cannot become an exception
                                        if (resourceConnections.size() == 1){
                                            throw new DELWebAssetMgmtException("Cannot update a primary relation to an exception relation without reassigning it to another primary. Try associating a new primary, then updating the exception.");
                                        }
                                    }                                    
                                }
                            }
                        }
                    }
                }
                
                Map<String,Object> finalMap = new HashMap<String,Object>();
                Map<String,Object> changedAttributesMap = new HashMap<String,Object>();
                // The util returns results keyed by connection Oxid string. Each entry is cast
                // back to a map and wrapped with the related calendar and resource external IDs.
                Map<String,Object> map = capacityCalendarUtil.updateCapacityCalendarPoolAssociation(connectionIDs, attributesMap, byPassValidation);
                for (Oxid connectionID : connectionIDs){
                    changedAttributesMap.put(connectionID.toString(), generateChangedAttributesObject((Map<String,Object>) map.get(connectionID.toString()), connectionID, jsonLiteUtil, capacityCalendarUtil, rpcLiteUtil, null, request));
                }
                
                if (attributesMap.containsKey(endDateTimeKey) && attributesMap.containsKey(startDateTimeKey)) {
                    String endDateTimeString = attributesMap.get(endDateTimeKey).toString();
                    // An empty end string on a full start/end update means the connection becomes
                    // a primary. Every other default relation of each updated connection's
                    // resource is then compared against the new primary's start.
                    if (endDateTimeString.equals("")){
                        // This case is a relation going from exception to primary
                        // If there are any existing, we need to make it an exception
                        ZonedDateTime newPrimaryEffectivity = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(attributesMap.get(startDateTimeKey).toString());
                        for (Oxid connectionID : connectionIDs){
                            INavBusConnection connectionBus = rpcLiteUtil.getNavBusConnectionFromOXID(connectionID);
                            INavBusObject resourceObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(connectionBus);
                            List<INavBusConnection> resourceConnections = capacityCalendarUtil.getDefaultRelationList(resourceObject);
                            for (INavBusConnection curConnection : resourceConnections){
                                Oxid curConnectionID = IRPCLiteUtil.getOxidFromNavBus(curConnection);
                                // The connection being promoted is skipped so that it is not
                                // compared with itself.
                                if (curConnectionID.equals(connectionID)){
                                    continue;
                                }
                                
                                Pair<String,String> existingEffectivity = capacityCalendarUtil.getCapacityCalendarAssociationStartEndDateTimePair(curConnection);
                                String existingEffectivityStartString = existingEffectivity.getKey();
                                List<Oxid> listOfExisting = new ArrayList<Oxid>();
                                listOfExisting.add(curConnectionID);
                                // Relations with no stored start are left untouched, because the
                                // comparison needs both instants.
                                if (existingEffectivityStartString != null && !existingEffectivityStartString.isEmpty()){
                                    ZonedDateTime exceptionZonedStart = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(existingEffectivityStartString);
                                    // Whole days are compared first, and seconds are used only
                                    // when the gap is under a day. For example, an existing start
                                    // 10 hours before the new primary gives 0 days, then 36000
                                    // seconds, which is positive. An existing start 3 days after
                                    // the new primary gives -3, and identical instants give 0
                                    // seconds, which also goes to the delete branch.
                                    long difference = ChronoUnit.DAYS.between(exceptionZonedStart, newPrimaryEffectivity);
                                    if (difference == 0){
                                        difference = ChronoUnit.SECONDS.between(exceptionZonedStart, newPrimaryEffectivity);
                                    }
                                    if (difference > 0){
                                        // The new primary starts after the current exception, we need to update it to an exception.
                                        Map<String,Object> updateMap = new HashMap<String,Object>();
                                        // The existing relation keeps its own start and is cut off
                                        // at the new primary's start, which turns it into an
                                        // exception ending where the primary begins.
                                        updateMap.put(startDateTimeKey, exceptionZonedStart);
                                        updateMap.put(endDateTimeKey, newPrimaryEffectivity);
                                        updateMap.put(priorityKey, "0");

                                        // Check for description attribute and supply a description if not specified
                                        Map<String, Object> attrMap = jsonLiteUtil.getHashMapFromNavBusObj(curConnection, vDescriptionArrayString, request);
                                        String currentDescription = null;
                                        if (attrMap.containsKey(vDescriptionString)) {
                                            currentDescription = (String) attrMap.get(vDescriptionString);
                                        }
                                        // The literal text "NULL" is treated like an empty
                                        // description, so such relations also receive the
                                        // translated default text.
                                        if (currentDescription == null || currentDescription.isEmpty() || currentDescription.equals("NULL")) {
                                            updateMap.put(descriptionKey, new TranslateUtil("DELWebAssetMgmt").TranslateString(request,
                                                                                                                "Converted from primary association to exception",
                                                                                                                new String[]{}, false));
                                        }

                                        // Validation is bypassed for this follow-on change
                                        // regardless of the caller's flag. The result is unwrapped
                                        // by the relation's own Oxid string before being added to
                                        // the changed attributes.
                                        Map<String,Object> updateMap2 = capacityCalendarUtil.updateCapacityCalendarPoolAssociation(listOfExisting, updateMap, true);
                                        updateMap2 = (Map<String, Object>) updateMap2.get(curConnectionID.toString());
                                        changedAttributesMap.put(curConnectionID.toString(), generateChangedAttributesObject(updateMap2, curConnectionID, jsonLiteUtil, capacityCalendarUtil, rpcLiteUtil, null, request));
                                    } else {
                                        // The new primary starts before the current exception. Unassociate the existing exception.
                                        Map<String, Object> unassociateMap = capacityCalendarUtil.deleteCapacityCalendarToPoolRelation(curConnection, minimum, true);
                                        Map<String,Object> existingChildMap = new HashMap<String,Object>();
                                        // Results are grouped by the outer key from the delete
                                        // call and then by relation Oxid string. Each deletion for
                                        // the same outer key adds its entry to the same inner map
                                        // instead of replacing entries stored earlier.
                                        for (String connectionKey : unassociateMap.keySet()){
                                            if (finalMap.containsKey(connectionKey)){
                                                existingChildMap = (Map<String, Object>) finalMap.get(connectionKey);
                                            } else {
                                                existingChildMap = new HashMap<String,Object>();
                                            }
                                            Map<String,Object> putMap = (Map<String, Object>) unassociateMap.get(connectionKey);
                                            Map<String,Object> unassociateResultMap = (Map<String, Object>) putMap.get(curConnectionID.toString());
                                            existingChildMap.put(curConnectionID.toString(), unassociateResultMap);
                                            finalMap.put(connectionKey, existingChildMap);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                // The main update and every conversion or deletion above are committed together.
                // An exception at any step leaves all of them uncommitted when the catch block
                // closes the context.
                context.commit();
                // Data holds the changedAttributes entry alongside any unassociation groups built
                // above.
                finalMap.put(changedAttributesStr, changedAttributesMap);
                jsonObject.put("Data", finalMap);
                return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonObject).toString(), args)).build();
            } catch (Exception exception) {
                WebAppLog.logStackTrace(exception);
                endResponse(exception.toString(), args);
                jsonObject.put(errorString, exception.toString());
                ContextUtil.closeContext(context);

                return Response.ok(errorResponse(args, jsonObject, exception)).build();
            }
        } else {
            // This exception is thrown outside the try block, so no error body is built here. The
            // exception propagates to the caller of doUpdateWork.
            throw new DELWebAssetMgmtException("CapacityCalendarUpdatePoolAssociationService::doAuthenticationWork: attributes are required!");
        }
    }

    @DELETE
    @Produces("application/json")
    public Response doRemoveJSON(@Context HttpServletRequest request) {
        Map<Object, Object> map;
        try {
            map = InitArguments(request);
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            return Response.ok(exception.getMessage()).build();
        }
        map.put(webServiceKey, "remove");
        return authenticationCheck(map);
    }

    /**
     * Deletes pool-to-calendar connections that are named directly or found from one pool and one
     * calendar. When a reassignment calendar is given, each freed pool is re-associated to it with
     * the deleted relation's start, end and priority. The response groups the deletion results and
     * the new association results under separate keys, plus an AlreadyUnassociated entry for
     * connection arguments that did not resolve.
     */
    public Response doRemoveWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        JsonObject poolJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        JsonObject capacityCalendarJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarKey));
        JsonObject connectionJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarConnectionKey));
        JsonObject reassignmentJSON = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarReassignmentKey));
        String minimum = getStringParameter(request, MinimumAttributesKey);
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(args);
        Map<String,Object> jsonObject = new HashMap<String,Object>();
        
        try {
            jsonObject = ContextUtil.getJsonWithAuth(context, request, jsonObject);
            
            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            Oxid poolID = rpcLiteUtil.getOxidFromArguments(poolJSON);
            Oxid capacityCalendarID = rpcLiteUtil.getOxidFromArguments(capacityCalendarJSON);
            Pair<List<Oxid>,List<Map>> pair = rpcLiteUtil.getOxidListPairFromArguments(connectionJSON);
            List<Oxid> connectionIDs = pair.getKey();
            List<Map> nonOxidIDs = pair.getValue();
            if ((connectionIDs == null || connectionIDs.isEmpty()) && (nonOxidIDs == null || nonOxidIDs.isEmpty())){
                if (poolID == null || capacityCalendarID == null){
                    throw new DELWebAssetMgmtException("Either Connection IDs or Organizational Resource AND Capacity Calendar IDs are required to do an unassociation!");                                
                }
            }

            CapacityCalendarUtil capacityCalendarUtil = new CapacityCalendarUtil(context, request);
            // A pool and calendar that have no connection between them produce an error.
            // Re-sending the same remove request by pool and calendar therefore fails the second
            // time.
            if ((connectionIDs == null || connectionIDs.isEmpty()) && (nonOxidIDs == null || nonOxidIDs.isEmpty())){
                connectionIDs = capacityCalendarUtil.getCapacityCalendarToPoolRelationOxidList(poolID, capacityCalendarID);
                if (connectionIDs == null || connectionIDs.isEmpty()){
                    throw new DELWebAssetMgmtException("The Organizational Resource and Capacity Calendar are already unassociated!");
                }
            }
            
            Oxid reassignmentID = null;
            // The reassignment argument is optional. A null JSON means plain deletion, and
            // reassignmentID then stays null for the whole loop.
            if (reassignmentJSON != null){
                reassignmentID = rpcLiteUtil.getOxidFromArguments(reassignmentJSON);
            }
            
            Map<String,Object> associationMap = new HashMap<String,Object>();
            Map<String,Object> resultMap = new HashMap<String,Object>();
            for (Oxid connectionID : connectionIDs) {
                INavBusConnection connectionObject = rpcLiteUtil.getNavBusConnectionFromOXID(connectionID);
                // The pool, times and priority are read before the delete call, so they come from
                // the connection as it was and can be reused for the reassignment.
                INavBusObject originalPoolObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(connectionObject);
                Oxid poolOxid = IRPCLiteUtil.getOxidFromNavBus(originalPoolObject);
                Pair<String,String> inheritedTimes = capacityCalendarUtil.getCapacityCalendarAssociationStartEndDateTimePair(connectionObject);
                String inheritedPriority = capacityCalendarUtil.getCapacityCalendarAssociationPriority(connectionObject);
                // The third argument is true exactly when a reassignment will follow for this
                // connection.
                Map<String, Object> disassociationMap = capacityCalendarUtil.deleteCapacityCalendarToPoolRelation(connectionObject, minimum, (reassignmentID != null));
                for (String existingKey : disassociationMap.keySet()) {
                    Object existingValue = disassociationMap.get(existingKey);
                    // When several connections return the same result key, their values are
                    // combined with addToAnObject instead of overwritten.
                    if (resultMap.containsKey(existingKey)){
                        existingValue = CapacityCalendarOrgResourceLiteService.addToAnObject(existingValue, resultMap.get(existingKey));
                    }
                    resultMap.put(existingKey, existingValue);
                }
                if (reassignmentID != null){
                    // The pool is re-associated with the inherited start, end and priority, an
                    // empty description and validation not bypassed. A rule failure here throws
                    // and, because no commit has happened yet, leaves every deletion uncommitted.
                    disassociationMap = capacityCalendarUtil.associateCapacityCalendarToPool(poolOxid, reassignmentID, inheritedTimes.getKey(), inheritedTimes.getValue(), inheritedPriority, "", false, minimum);
                    for (String key : disassociationMap.keySet()) {
                        Object existingValue = disassociationMap.get(key);
                        if (associationMap.containsKey(key)){
                            existingValue = CapacityCalendarOrgResourceLiteService.addToAnObject(existingValue, associationMap.get(key));
                        }
                        associationMap.put(key, existingValue);
                    }
                }
            }
            
            // The commit happens once after all deletions and reassignments, so the whole request
            // takes effect together or not at all.
            context.commit();

            // Connection entries that did not resolve to an Oxid are reported as already
            // unassociated, built from the collected results and those raw entries.
            if (!nonOxidIDs.isEmpty()){
                resultMap.put("AlreadyUnassociated", CapacityCalendarUtil.generateAlreadyUnassociatedMapArray(resultMap, nonOxidIDs));
            }
            
            Map<String,Object> finalMap = new HashMap<String,Object>();
            if (!associationMap.isEmpty()){
                finalMap.put(capacityCalendarToPoolAssociateKey, associationMap);
            }
            if (!resultMap.isEmpty()){
                finalMap.put(capacityCalendarToPoolUnassociateKey, resultMap);
            }
            jsonObject.put("Data", finalMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonObject).toString(), args)).build();
        } catch (Exception exception) {
            WebAppLog.logStackTrace(exception);
            endResponse(exception.toString(), args);
            jsonObject.put(errorString, exception.toString());
            ContextUtil.closeContext(context);

            return Response.ok(errorResponse(args, jsonObject, exception)).build();
        }
    }
    
    /**
     * Builds the per-connection changed-attributes object used by doUpdateWork. It stores the
     * updated values under ChangedProperties, the calendar's external ID under CapacityCalendarIDs
     * when the connection has a calendar, and the resource's external ID under ResourceIDs. A
     * connection with no calendar simply omits CapacityCalendarIDs, while ResourceIDs is always
     * added.
     */
    public Map generateChangedAttributesObject(Map<String,Object> updatedAttributes, Oxid connectionID, JsonLiteUtil jsonLiteUtil,
            CapacityCalendarUtil capacityCalendarUtil, IRPCLiteUtil rpcLiteUtil, String baselineName, HttpServletRequest request) throws DELWebInfrastructureException{
        Map<String,Object> changedAttributesMap = new HashMap<String,Object>();
        changedAttributesMap.put("ChangedProperties",updatedAttributes);
        INavBusConnection connectionObject = rpcLiteUtil.getNavBusConnectionFromOXID(connectionID);
        INavBusObject capacityCalendarObject = capacityCalendarUtil.getCapacityCalendarForRelation(connectionObject);
        if (capacityCalendarObject != null){
            changedAttributesMap.put("CapacityCalendarIDs", jsonLiteUtil.getHashMapFromNavBusObj(capacityCalendarObject,plmExternalIDArrayString, request));
        }
        INavBusObject resourceObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(connectionObject);
        changedAttributesMap.put("ResourceIDs", jsonLiteUtil.getHashMapFromNavBusObj(resourceObject,plmExternalIDArrayString, request));
        return changedAttributesMap;
    }
}
