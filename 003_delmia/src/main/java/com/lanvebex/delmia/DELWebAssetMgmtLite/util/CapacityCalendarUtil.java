/*
 * Manages capacity calendars, which are DELRmiCycleReference objects holding a cycle definition,
 * and their dated connections to organizational resources and pools, including exception
 * connections on pools that carry their own cycle data. Each public entry point resolves and
 * checks its target resource through IRPCLiteUtil. It then creates, reads or deletes connections
 * through the authoring and navigation factories of VPLMGenericAndAssetResourceServicesProvider,
 * and reads or writes dates and cycle data through VPLMResourceAttributesAccess. A connection with
 * no end date counts as the default (primary) one; dated connections on a pool are checked against
 * each other for overlap. Results come back as maps keyed by outcome strings and by object ids,
 * and every call uses the context, request, IRPCLiteUtil and application name fixed by the
 * constructor.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Holds per-request state and does no locking, so one instance belongs to one request and its
 * context. Errors either throw DELWebAssetMgmtException or are gathered into per-item failure
 * entries, depending on the method.
 */
public class CapacityCalendarUtil
{

    /**
     * Database context for every read, write and creation below; the constructor rejects null, and
     * only updateCapacityCalendar commits it.
     */
    private Context _context = null;
    /**
     * May be null; it is passed on to helpers for attribute mapping, translation and date
     * conversion, and it is the only source of _appName.
     */
    private HttpServletRequest _request = null;
    /**
     * Shared helper for resolving oxids, loading objects and connections, and running the kind and
     * discipline checks used by every validation.
     */
    private IRPCLiteUtil _irpcLite = null;
    /**
     * Application name read from the request's APP_NAME parameter; it stays null when no request
     * is given, and it is passed to every isDisciplineKindOf check.
     */
    private String _appName = null;
    
    
    /**
     * Object type that isCapacityCalendar tests with entityIsKindOf; createCapacityCalendar
     * creates objects of this type.
     */
    public static final String capacityCalendarReferenceType = "DELRmiCycleReference";
    /**
     * Connection type of a calendar-to-resource relation; isValidCycleRelation uses it to tell
     * these apart from exception connections.
     */
    public static final String capacityCalendarRelationConnectionType = "DELRmiCycleRelation";
    /**
     * Connection type of an exception on a pool; such a connection holds its own cycle data and
     * has no calendar as its child.
     */
    public static final String relationExceptionConnectionType = "DELRmiCycleExceptionRelation";
    
    /**
     * Attribute key for cycle data; the update methods take it out of the attribute map and handle
     * it apart from the generic attribute update.
     */
    public static final String capacityCalendarDataAttributeName = "V_CycleData";

    /**
     * Keys under which the display-format start and end date/time, and the priority, appear in
     * connection maps and change reports.
     */
    public static final String capacityCalendarAssociationStartDateTimeStr = "StartDateTime";
    public static final String capacityCalendarAssociationEndDateTimeStr = "EndDateTime";
    public static final String capacityCalendarAssociationPriorityStr = "V_Priority";
    
    /**
     * Top-level result keys for association outcomes; a key is present only when its list or map
     * is non-empty.
     */
    public static final String successfulAssociatedStr = "SuccessfullyAssociated";
    public static final String failedAssociatedStr = "FailedAssociated";
    public static final String alreadyAssociatedStr = "AlreadyAssociated";
    
    /**
     * Top-level result keys for removal outcomes; deleteCapacityCalendarRelationOrException fills
     * exactly one of the first two.
     */
    public static final String successfulUnassociatedStr = "SuccessfullyUnassociated";
    public static final String failedUnassociatedStr = "FailedUnassociated";
    public static final String alreadyUnassociatedStr = "AlreadyUnassociated";

    /**
     * Keys naming the calendar, pool and org-resource parts of association and error maps;
     * POOL_STRING is a map key, unlike poolStr below, which is a discipline name.
     */
    public static final String capacityCalendarString = "capacityCalendar";
    public static final String POOL_STRING = "pool";
    public static final String orgResourceString = "orgResource";
    
    /**
     * Key holding the human-readable error text in failure entries.
     */
    public static final String errorStr = "message";
    
    /**
     * Keys of grouped lookup results: properties holds the grouped object's attributes,
     * connections an array of connection maps, cycleData an exception's definition.
     */
    public static final String propertiesStr = "properties";
    public static final String connectionsStr = "connections";
    public static final String cycleDataStr = "cycleData";
    
    /**
     * JSON keys of a cycle definition as the caller sends it; validateCapacityCalendarDefinition
     * keeps only these and drops any other key.
     */
    private static final String bucketStartStr = "bucketStart";
    private static final String bucketTypeStr = "bucketType";
    private static final String labelStr = "label";
    private static final String periodsStr = "periods";
    private static final String durationStr = "duration";
    private static final String copiesStr = "copies";
    private static final String throughputStr = "throughput";
    
    /**
     * Allowed bucketType values; the check upper-cases the input first, so a lower-case "week"
     * passes.
     */
    private static final String[] bucketTypeOptions = {"HOUR","8-HOURS","WEEK","DAY"};
    
    public static final String physicalIdArrayStr = "[\"physicalid\"]";
    /**
     * Discipline name required of targets in the org-resource methods.
     */
    public static final String organizationalString = "Organizational";

    /**
     * Prefix of validation error messages; it has no trailing space, so the text that follows is
     * joined straight onto the colon.
     */
    private static final String errorOnCycleValidationString = "Error on cycle data validation:";
    
    
    /**
     * Discipline name required of pool targets by isValidPool and the inline pool checks.
     */
    public static final String poolStr = "Pool";


    /**
     * Only the context is mandatory. With a null request, the IRPCLiteUtil is still built, but
     * _appName stays null for all later discipline checks.
     */
    public CapacityCalendarUtil(Context context, HttpServletRequest request)
            throws DELWebInfrastructureException
    {
        if(context == null)
        {
            throw new DELWebInfrastructureException("context used to instantiate CapacityCalendarUtil cannot be null");
        }
        this._context = context;
        this._request = request;
        this._irpcLite = new IRPCLiteUtil(this._context, this._request);
        if(this._request != null)
        {
            this._appName = DELWebInfrastructureBaseRestService.getStringParameter(this._request, "APP_NAME");
        }
    }


    /**
     * Creates the calendar object, then validates and stores its cycle data. Validation runs only
     * after creation, so an invalid definition throws once the object already exists. A missing or
     * empty revision becomes the literal string "NULL" before it is passed to the generic create.
     */
    public INavBusObject createCapacityCalendar(String capacityCalendarName, String capacityCalendarRevision, JsonObject cycleDataJsonObj)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        if(capacityCalendarName == null || capacityCalendarName.isEmpty())
        {
            throw new DELWebAssetMgmtException("createCapacityCalendar is missing an argument!");
        }
        if(cycleDataJsonObj == null)
        {
            throw new DELWebAssetMgmtException("createCapacityCalendar is missing an argument!");
        }
        String revision = "NULL";
        if(capacityCalendarRevision != null && !capacityCalendarRevision.isEmpty())
        {
            revision = capacityCalendarRevision;
        }
        INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(this._context, this._request);
        INavBusObject capacityCalendar = null;
        try
        {
            // Any creation failure is logged and replaced by a generic message, so the original
            // cause shows only in the log.
            capacityCalendar = navBusObjectUtil.genericCreateINavBusObject(capacityCalendarReferenceType, capacityCalendarName, revision);
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebAssetMgmtException("Had trouble creating an INavBusObject. See Log for more info.");
        }
        // Cycle data is validated as a non-exception definition, so bucketStart, bucketType and
        // periods are all required here.
        this.setCapacityCalendarCycleDataProperty(capacityCalendar, cycleDataJsonObj);
        return capacityCalendar;
    }

    
    /**
     * Wraps a single calendar into a list and delegates, so it returns the same outcome map as the
     * list form.
     */
    public Map<String, Object> associateCapacityCalendarToTargetOrgResource(Oxid orgResourceOxid, Oxid capacityCalendarOxid,
                                                                            boolean bUnassociateDuplicates, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<Oxid> capacityCalendarOxids = new ArrayList<Oxid>();
        capacityCalendarOxids.add(capacityCalendarOxid);
        return this.associateCapacityCalendarToTargetOrgResource(orgResourceOxid, capacityCalendarOxids, bUnassociateDuplicates, attributes);
    }
    
    /**
     * Wraps a single org resource into a list and delegates to the list-by-list form.
     */
    public Map<String, Object> associateCapacityCalendarToTargetOrgResource(Oxid orgResourceOxid, List<Oxid> capacityCalendarOxids,
                                                                            boolean bUnassociateDuplicates, String attributes)
            throws DELWebAssetMgmtException,  DELWebInfrastructureException
    {
        List<Oxid> orgResourceOxids = new ArrayList<Oxid>();
        orgResourceOxids.add(orgResourceOxid);
        return this.associateCapacityCalendarToTargetOrgResource(orgResourceOxids, capacityCalendarOxids, bUnassociateDuplicates, attributes);
    }
    
    /**
     * Connects every calendar to every org resource and reports each pair as successful, failed or
     * already associated. An invalid resource throws for the whole call. Connections already made
     * for earlier resources in the list are not undone here. When bUnassociateDuplicates is true,
     * the existing-connection check is only skipped, nothing is removed, and a further connection
     * is created.
     */
    public Map<String, Object> associateCapacityCalendarToTargetOrgResource(List<Oxid> orgResourceOxids, List<Oxid> capacityCalendarOxids,
                                                                            boolean bUnassociateDuplicates, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        if(orgResourceOxids == null || orgResourceOxids.isEmpty() || capacityCalendarOxids == null || capacityCalendarOxids.isEmpty())
        {
            throw new DELWebAssetMgmtException("associateCapacityCalendarToTargetOrgResource is missing an argument!");
        }
        Map<String, Object> successfulAssociations = new HashMap<String, Object>();
        List<Map<String, Object>> failedAssociations = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> alreadyAssociated = new ArrayList<Map<String, Object>>();
        for(Oxid orgResourceOxid:orgResourceOxids)
        {
            // The given oxid is resolved to its reference before loading, so an occurrence oxid
            // also works. Error entries, though, record the resolved reference oxid.
            Oxid resourceOxid = this._irpcLite.getReferenceOxid(orgResourceOxid);
            INavBusObject resourceNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
            if(!this._irpcLite.isResource(resourceNavBusObject) ||
               !this._irpcLite.isDisciplineKindOf(this._appName, resourceNavBusObject, CapacityCalendarUtil.organizationalString) ||
               this._irpcLite.entityIsKindOf(resourceOxid, "VPMReference", "DELSerialNumber"))
            {
                throw new DELWebAssetMgmtException("The connected resource must be an organizational resource that is not an execution resource!");
            }
            // Calendars are processed independently: a bad one only adds a failure entry and the
            // loop moves on.
            int capacityCalendarOxidsSize = capacityCalendarOxids.size();
            for(int i = 0; i < capacityCalendarOxidsSize; i++)
            {
                Oxid capacityCalendarOxid = capacityCalendarOxids.get(i);
                if(!this.isCapacityCalendar(capacityCalendarOxid))
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToOrgResourceError(resourceOxid, capacityCalendarOxid, "Trying to associate something that is not a capacity calendar!"));
                    continue;
                }
                else if(!bUnassociateDuplicates && !this.getCapacityCalendarToOrgResourceRelationOxidList(resourceOxid, capacityCalendarOxid).isEmpty())
                {
                    alreadyAssociated.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToOrgResourceError(resourceOxid, capacityCalendarOxid, ""));
                    continue;
                }
                // Creates a default connection whose start is today's date and whose end is empty;
                // creation failures come back as null rather than as an exception.
                INavBusConnection capacityCalendarAssociation = this.createCapacityCalendarDefaultRelation(capacityCalendarOxid, resourceNavBusObject);
                if(capacityCalendarAssociation == null)
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToOrgResourceError(resourceOxid, capacityCalendarOxid, "Association failed"));
                    continue;
                }
                // Successes are keyed by the new connection's oxid string, so two connections to
                // the same calendar produce two entries.
                successfulAssociations.put(IRPCLiteUtil.getOxidFromNavBus(capacityCalendarAssociation).toString(), this.generateOrgResourceCapacityCalendarAssociationMap(capacityCalendarAssociation, attributes));
            }
        }
        // Failed and already-associated entries are stored as Object[] while successes are a map.
        // Callers must read each key with the matching type, and absent keys mean no entries of
        // that kind.
        Map<String, Object> result = new HashMap<String, Object>();
        if(!successfulAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.successfulAssociatedStr, successfulAssociations);
        }
        if(!failedAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.failedAssociatedStr, failedAssociations.toArray());
        }
        if(!alreadyAssociated.isEmpty())
        {
            result.put(CapacityCalendarUtil.alreadyAssociatedStr, alreadyAssociated.toArray());
        }
        return result;
    }

    /**
     * Returns the calendars connected to one org resource, keyed by calendar oxid string, with
     * each value being the calendar's attribute map. A calendar connected more than once appears
     * once, because later puts overwrite the same key.
     */
    public Map<String, Object> getCapacityCalendarMapForOrgResource(Oxid orgResourceOxid, String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        Oxid resourceOxid = this._irpcLite.getReferenceOxid(orgResourceOxid);
        INavBusObject resourceNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
        if(!this._irpcLite.isResource(resourceNavBusObject) ||
           !this._irpcLite.isDisciplineKindOf(this._appName, resourceNavBusObject, CapacityCalendarUtil.organizationalString) ||
           this._irpcLite.entityIsKindOf(resourceOxid, "VPMReference", "DELSerialNumber"))
        {
            throw new DELWebAssetMgmtException("The target resource must be an organizational resource that is not an execution resource!");
        }
        // The navigation call returns both calendar relations and exceptions;
        // getCapacityCalendarForRelation returns null for exceptions, so only real calendars reach
        // the map.
        List<INavBusConnection> connections = this.getCapacityCalendarRelationListForResource(resourceNavBusObject);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        for(INavBusConnection connection: connections)
        {
            INavBusObject capacityCalendar = this.getCapacityCalendarForRelation(connection);
            if(capacityCalendar != null)
            {
                String calendarID = IRPCLiteUtil.getOxidFromNavBus(capacityCalendar).toString();
                resultMap.put(calendarID, this.makeAttributesMapForCapacityCalendar(capacityCalendar, attributes));
            }
        }
        return resultMap;
    }
    
    /**
     * Same lookup as getCapacityCalendarToOrgResourceRelationList, reduced to connection oxids; an
     * empty list means the pair is not connected.
     */
    public List<Oxid> getCapacityCalendarToOrgResourceRelationOxidList(Oxid orgResourceOxid, Oxid capacityCalendarOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusConnection> connections = this.getCapacityCalendarToOrgResourceRelationList(orgResourceOxid, capacityCalendarOxid);
        List<Oxid> connectionOxids = new ArrayList<Oxid>();
        for(INavBusConnection connection: connections)
        {
            connectionOxids.add(IRPCLiteUtil.getOxidFromNavBus(connection));
        }
        return connectionOxids;
    }
    
    /**
     * Checks that the target is an organizational, non-DELSerialNumber resource, then filters its
     * relations down to those whose child is the given calendar.
     */
    public List<INavBusConnection> getCapacityCalendarToOrgResourceRelationList(Oxid orgResourceOxid, Oxid capacityCalendarOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Oxid resourceOxid = this._irpcLite.getReferenceOxid(orgResourceOxid);
        INavBusObject resourceNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
        if(!this._irpcLite.isResource(resourceNavBusObject) ||
           !this._irpcLite.isDisciplineKindOf(this._appName, resourceNavBusObject, CapacityCalendarUtil.organizationalString) ||
           this._irpcLite.entityIsKindOf(resourceOxid, "VPMReference", "DELSerialNumber"))
        {
            throw new DELWebAssetMgmtException("The target resource must be an organizational resource that is not an execution resource!");
        }
        return this.getCapacityCalendarToResourceRelationList(resourceNavBusObject, capacityCalendarOxid);
    }
    
    /**
     * Wraps a single connection into a list and delegates to the list form.
     */
    public Map<String, Object> deleteCapacityCalendarToOrgResourceRelation(INavBusConnection capacityCalendarRelation, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusConnection> capacityCalendarToOrgResourceRelation = new ArrayList<INavBusConnection>();
        capacityCalendarToOrgResourceRelation.add(capacityCalendarRelation);
        return this.deleteCapacityCalendarToOrgResourceRelation(capacityCalendarToOrgResourceRelation, attributes);
    }
    
    /**
     * Validates the parent of every connection before anything is deleted, so one bad connection
     * aborts the whole call with nothing removed. All of them are then deleted in a single batch.
     */
    public Map<String, Object> deleteCapacityCalendarToOrgResourceRelation(List<INavBusConnection> capacityCalendarRelations, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        for(INavBusConnection capacityCalendarRelation:capacityCalendarRelations)
        {
            INavBusObject orgResourceNavBusObject = this.getResourceForCapacityCalendarRelation(capacityCalendarRelation);
            Oxid orgResourceOxid = IRPCLiteUtil.getOxidFromNavBus(orgResourceNavBusObject);
            if(!this._irpcLite.isResource(orgResourceNavBusObject) ||
               !this._irpcLite.isDisciplineKindOf(this._appName, orgResourceNavBusObject, CapacityCalendarUtil.organizationalString) ||
               this._irpcLite.entityIsKindOf(orgResourceOxid, "VPMReference", "DELSerialNumber"))
            {
                throw new DELWebAssetMgmtException("The target resource must be an organizational resource that is not an execution resource!");
            }
        }
        // Reports use the "orgResource" key for the parent in each pre-delete map.
        return this.deleteCapacityCalendarRelationOrException(capacityCalendarRelations, attributes, CapacityCalendarUtil.orgResourceString);
    }
    
    /**
     * Wraps one pool and one calendar into lists and delegates; all date, priority and description
     * arguments are passed through unchanged.
     */
    public Map<String, Object> associateCapacityCalendarToPool(Oxid poolOxid, Oxid capacityCalendarOxid,
                                                               String startDate, String endDate, String priority, String description,
                                                               boolean bSkipDateTimeCheck, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<Oxid> poolOxids = new ArrayList<Oxid>();
        poolOxids.add(poolOxid);
        List<Oxid> capacityCalendarOxids = new ArrayList<Oxid>();
        capacityCalendarOxids.add(capacityCalendarOxid);
        return this.associateCapacityCalendarToPool(poolOxids, capacityCalendarOxids, startDate, endDate, priority, description, bSkipDateTimeCheck, attributes);
    }
    
    /**
     * Connects calendars to pools, either as a default connection (no end date) or as a dated one.
     * A new default first closes or removes the pool's existing defaults. Invalid pools,
     * non-calendars, overlapping dates and creation failures become failure entries instead of
     * exceptions. The raw date strings are kept for overlap checks and date arithmetic, and the
     * database-format pair is used for storage.
     */
    public Map<String, Object> associateCapacityCalendarToPool(List<Oxid> poolOxids, List<Oxid> capacityCalendarOxids,
                                                               String startDate, String endDate, String priority, String description,
                                                               boolean bSkipDateTimeCheck, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Map<String, Object> successfulAssociations = new HashMap<String, Object>();
        List<Map<String, Object>> failedAssociations = new ArrayList<Map<String, Object>>();
        Map<String, Object> result = new HashMap<String, Object>();
        Pair<String, String> startEndPair = new Pair<String, String>(startDate, endDate);
        Pair<String, String> databaseStartEndPair = this.getStartEndDatePair(startDate, endDate);
        // The end date alone decides the kind: an empty or null end makes this a default
        // association, whatever the start is.
        boolean bIsDefault = true;
        if(databaseStartEndPair.getValue() != null)
        {
            bIsDefault = false;
        }
        String newPriority = priority;
        if(!bIsDefault &&
            (priority == null || priority.isEmpty()))
        {
            // A dated association with no priority gets the current epoch seconds as its priority.
            // For example, 1,234,567,890 ms yields "1234567", so later-created dated entries
            // receive larger priority values.
            newPriority = Long.toString((System.currentTimeMillis()/1000));
        }
        
        for(Oxid poolOxid:poolOxids)
        {
            Oxid resourceOxid = this._irpcLite.getReferenceOxid(poolOxid);
            INavBusObject resourceNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
            String errorMsg = null;
            // This check sets an error message instead of throwing. All calendars are then
            // reported as failed for this pool, and the loop continues with the next pool.
            if(!this._irpcLite.isResource(resourceNavBusObject) ||
               !this._irpcLite.isDisciplineKindOf(this._appName, resourceNavBusObject, CapacityCalendarUtil.poolStr) ||
               this._irpcLite.entityIsKindOf(resourceOxid, "VPMReference", "DELSerialNumber"))
            {
                errorMsg = "Must associate to a pool that's not an execution resource!";
            }
            // Replacing defaults happens before the calendars are checked. Existing defaults are
            // therefore closed or removed even if every calendar later fails for this pool.
            if(bIsDefault && errorMsg == null)
            {
                List<INavBusConnection> currentDefaultRelations = this.getDefaultRelationList(resourceNavBusObject);
                if(!currentDefaultRelations.isEmpty())
                {
                    ZonedDateTime newStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString((String)startEndPair.getKey());
                    List<INavBusConnection> currentDefaultRelationList = this.getDefaultRelationList(resourceNavBusObject);
                    List<INavBusConnection> currentActualRelationsToRemove = new ArrayList<INavBusConnection>();
                    Map<String, Object> successfulDefaultAssociatedChanges = new HashMap<String, Object>();
                    for(INavBusConnection currentDefaultRelation:currentDefaultRelationList)
                    {
                        INavBusObject currentDefaultCapacityCalendarNavBusObject = this.getCapacityCalendarForRelation(currentDefaultRelation);
                        if(currentDefaultCapacityCalendarNavBusObject != null && this.isCapacityCalendar(IRPCLiteUtil.getOxidFromNavBus(currentDefaultCapacityCalendarNavBusObject)))
                        {
                            String currentDefaultRelationStartDateTime = this.getCapacityCalendarAssociationStartEndDateTimePair(currentDefaultRelation).getKey();
                            ZonedDateTime currentDefaultStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(currentDefaultRelationStartDateTime);
                            // Whole days are compared first, falling back to seconds when they are
                            // under a day apart. For example, an existing start at 09:00 and a new
                            // start at 08:00 the next day is 23 hours apart: 0 days, then 82800
                            // seconds, which is positive.
                            long daysDiff = ChronoUnit.DAYS.between(currentDefaultStartDateTime, newStartDateTime);
                            if(daysDiff == 0)
                            {
                                daysDiff = ChronoUnit.SECONDS.between(currentDefaultStartDateTime, newStartDateTime);
                            }
                            // An existing default that starts earlier is kept and closed by giving
                            // it the new start as its end. One that starts at the same moment or
                            // later is collected for deletion instead.
                            if(daysDiff > 0)
                            {
                                // The existing start is read in display format and converted back
                                // to database format together with the new start, so both ends are
                                // written in the stored format.
                                this.setStartEndDatePair(currentDefaultRelation, currentDefaultRelationStartDateTime, (String)startEndPair.getKey());
                                Map<String, Object> currentCalendarToPoolCapacityCalendarAssociation = this.generatePoolCapacityCalendarAssociationMap(currentDefaultRelation, resourceNavBusObject, currentDefaultCapacityCalendarNavBusObject, "true");
                                
                                Map<String, Object> changedAttributesMap = new HashMap<String, Object>();
                                Pair<String, String> currentDefaultRelationStartEndDateTimesPair = this.getCapacityCalendarAssociationStartEndDateTimePair(currentDefaultRelation);
                                changedAttributesMap.put(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr, currentDefaultRelationStartEndDateTimesPair.getKey());
                                changedAttributesMap.put(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr, currentDefaultRelationStartEndDateTimesPair.getValue());
                                // The change report adds a ChangedAttributes entry holding the
                                // closed default's start and end as read back after the write.
                                currentCalendarToPoolCapacityCalendarAssociation.put("ChangedAttributes", changedAttributesMap);
                                successfulDefaultAssociatedChanges.put(IRPCLiteUtil.getOxidFromNavBus(currentDefaultRelation).toString(), currentCalendarToPoolCapacityCalendarAssociation);
                            }
                            else
                            {
                                currentActualRelationsToRemove.add(currentDefaultRelation);
                            }
                        }
                    }
                    
                    if(!currentActualRelationsToRemove.isEmpty())
                    {
                        // Removed defaults are reported with "true" as the attributes argument.
                        // The delete result keys (SuccessfullyUnassociated or FailedUnassociated)
                        // are copied straight into this method's result.
                        Map<String, Object> currentCalendarAssociationsUnassociated = this.deleteCapacityCalendarRelationOrException(currentActualRelationsToRemove, "true", CapacityCalendarUtil.POOL_STRING);
                        Set<String> currentCalendarAssociationsUnassociatedKeySet = currentCalendarAssociationsUnassociated.keySet();
                        for(String key:currentCalendarAssociationsUnassociatedKeySet)
                        {
                            result.put(key, currentCalendarAssociationsUnassociated.get(key));
                        }
                    }
                    
                    if(!successfulDefaultAssociatedChanges.isEmpty())
                    {
                       result.put("SuccessfullyUpdatedAssociations", successfulDefaultAssociatedChanges);
                    }
                }
            }
            if(errorMsg != null)
            {
                for(Oxid capacityCalendarOxid:capacityCalendarOxids)
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToPoolError(poolOxid, capacityCalendarOxid, errorMsg));
                }
                continue;
            }
            
            // The pool object here is loaded from the oxid as passed, not from the resolved
            // reference, and it is what the success map reports as the pool.
            INavBusObject resource = this._irpcLite.getNavBusObjectFromOXID(poolOxid);
            
            for(Oxid capacityCalendarOxid:capacityCalendarOxids)
            {
                if(!this.isCapacityCalendar(capacityCalendarOxid))
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToPoolError(poolOxid, capacityCalendarOxid, "Trying to associate something that is not a capacity calendar!"));
                    continue;
                }
                INavBusObject capacityCalendar = this._irpcLite.getNavBusObjectFromOXID(capacityCalendarOxid);

                boolean bIsValidDate = true;
                if(!bSkipDateTimeCheck)
                {
                    // The overlap check always passes for a default (empty end), so for defaults
                    // only the earlier replacement step controls what already exists.
                    bIsValidDate = this.isAValidPoolRelationDate(resourceNavBusObject, startEndPair);
                }
                
                if(bIsValidDate)
                {
                    INavBusConnection capacityCalendarToPoolRelation = null;
                    if(bIsDefault)
                    {
                        // Default connections store only the database-format start; the end is set
                        // to an empty string inside createCapacityCalendarDefaultRelation.
                        capacityCalendarToPoolRelation = this.createCapacityCalendarDefaultRelation(capacityCalendar, resourceNavBusObject, (String) databaseStartEndPair.getKey());
                    }
                    else
                    {
                        capacityCalendarToPoolRelation = this.createCapacityCalendarRelation(capacityCalendar, resourceNavBusObject, databaseStartEndPair);
                    }
                    if(capacityCalendarToPoolRelation == null)
                    {
                        failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToPoolError(poolOxid, capacityCalendarOxid, "Error associating"));
                        continue;
                    }
                    // Description and priority are written after creation, so the success map,
                    // built afterwards, shows them. For a default association, the priority is
                    // whatever the caller passed.
                    this.setCapacityCalendarRelationOrExceptionDescriptionAndPriority(capacityCalendarToPoolRelation, description, newPriority);
                    successfulAssociations.put(IRPCLiteUtil.getOxidFromNavBus(capacityCalendarToPoolRelation).toString(), this.generatePoolCapacityCalendarAssociationMap(capacityCalendarToPoolRelation, resource, capacityCalendar, attributes));
                }
                else
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarAssociateToPoolError(poolOxid, capacityCalendarOxid, "Can't have overlapping start/end date/times!"));
                }
            }
        }
        if(!successfulAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.successfulAssociatedStr, successfulAssociations);
        }
        if(!failedAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.failedAssociatedStr, failedAssociations.toArray());
        }
        return result;
    }
    
    /**
     * Creates one exception connection on a pool, holding its own validated cycle definition
     * instead of pointing at a calendar. An invalid pool, an overlap or a null creation result
     * becomes a failure entry. Invalid cycle data, by contrast, throws from validation.
     */
    public Map<String, Object> associateCapacityCalendarExceptionToPool(Oxid poolOxid, String startDate, String endDate, 
                                                                        String priority, JsonObject cycleDataJsonObj, String description,
                                                                        boolean bSkipDateTimeCheck, String attributes)
            throws DELWebAssetMgmtException,  DELWebInfrastructureException
    {
        Map<String, Object> successfulAssociations = new HashMap<String, Object>();
        List<Map<String, Object>> failedAssociations = new ArrayList<Map<String, Object>>();
        Pair<String, String> startEndPair = new Pair<String, String>(startDate, endDate);
        Pair<String, String> databaseStartEndPair = this.getStartEndDatePair(startDate, endDate);
        boolean bIsDefault = true;
        if(databaseStartEndPair.getValue() != null)
        {
            bIsDefault = false;
        }
        String newPriority = priority;
        if(!bIsDefault &&
            (priority == null || priority.isEmpty()))
        {
            newPriority = Long.toString((System.currentTimeMillis()/1000));
        }
        Oxid resourceOxid = this._irpcLite.getReferenceOxid(poolOxid);
        INavBusObject poolNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
        // Failure entries here carry only the pool and the message, because no calendar is
        // involved.
        if(!this._irpcLite.isResource(poolNavBusObject) ||
           !this._irpcLite.isDisciplineKindOf(this._appName, poolNavBusObject, CapacityCalendarUtil.poolStr) ||
           this._irpcLite.entityIsKindOf(resourceOxid, "VPMReference", "DELSerialNumber"))
        {
            
            failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarExceptionAssociateToPoolError(poolOxid, "associateCapacityCalendarExceptionToPool :: need a pool that's not an execution resource!"));
        }
        else
        {
            boolean bIsValidDate = true;
            if(!bSkipDateTimeCheck)
            {
                bIsValidDate = this.isAValidPoolRelationDate(poolNavBusObject, startEndPair);
            }
            
            if(bIsValidDate)
            {
                // The definition is validated as an exception, so bucketStart and bucketType are
                // optional and only periods is required. The normalised JSON text is what gets
                // stored.
                INavBusConnection capacityCalendarExceptionRelation = this.createCapacityCalendarExceptionRelation(poolNavBusObject, databaseStartEndPair, this.validateCapacityCalendarDefinition(cycleDataJsonObj, true).toString());

                if(capacityCalendarExceptionRelation == null)
                {
                    failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarExceptionAssociateToPoolError(poolOxid, "Error creating the exception relation!"));
                }
                else
                {
                    // Public attributes are written only when there is a description or a
                    // priority. A dated exception always has a priority here, because an empty one
                    // was replaced by epoch seconds.
                    if((description != null && !description.isEmpty()) || (newPriority != null && !newPriority.isEmpty()))
                    {
                        this.setCapacityCalendarRelationOrExceptionDescriptionAndPriority(capacityCalendarExceptionRelation, description, newPriority);
                    }
                    successfulAssociations.put(IRPCLiteUtil.getOxidFromNavBus(capacityCalendarExceptionRelation).toString(), this.generateExceptionAssociationMap(capacityCalendarExceptionRelation, poolNavBusObject, attributes));
                }
            }
            else
            {
                failedAssociations.add(CapacityCalendarUtil.generateCapacityCalendarExceptionAssociateToPoolError(poolOxid, "Can't have overlapping start/end date/times!"));
            }
        }
        Map<String, Object> result = new HashMap<String, Object>();
        if(!successfulAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.successfulAssociatedStr, successfulAssociations);
        }
        if(!failedAssociations.isEmpty())
        {
            result.put(CapacityCalendarUtil.failedAssociatedStr, failedAssociations.toArray());
        }
        return result;
    }

    /**
     * Lists everything connected to a pool, keyed by oxid string. Calendar entries are grouped by
     * calendar oxid, holding "properties" and a "connections" array with one map per connection.
     * Exception connections are keyed by their own connection oxid and carry a one-element
     * "connections" array and their "cycleData".
     */
    public Map<String, Object> getCapacityCalendarMapForPool(Oxid poolOxid, String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        Oxid resourceOxid = this._irpcLite.getReferenceOxid(poolOxid);
        INavBusObject poolNavBusObject = this._irpcLite.getNavBusObjectFromOXID(resourceOxid);
        if(!this.isValidPool(poolNavBusObject))
        {
            throw new DELWebAssetMgmtException("Must be a Pool that's not an execution resource in order to look up capacity calendars for a pool!");
        }
        List<INavBusConnection> connections = this.getCapacityCalendarRelationListForResource(poolNavBusObject);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        for(INavBusConnection connection: connections)
        {
            INavBusObject capacityCalendar = this.getCapacityCalendarForRelation(connection);
            if(capacityCalendar != null)
            {
                Oxid capacityCalendarIdOxid = IRPCLiteUtil.getOxidFromNavBus(capacityCalendar);
                Map<String, Object> calendarAndConnectionsMap = new HashMap<String, Object>();
                List<Map<String, Object>> connectionList = new ArrayList<Map<String, Object>>();
                // On a repeat calendar, the existing Object[] is copied into a list, the new
                // connection appended and a new array stored. For example, three connections to
                // one calendar end as one entry with a three-element array, and properties
                // computed only once.
                if(resultMap.containsKey(capacityCalendarIdOxid.toString()))
                {
                    calendarAndConnectionsMap = (Map<String, Object>)resultMap.get(capacityCalendarIdOxid.toString());
                    Object[] existingConnectionObjectList = (Object[]) calendarAndConnectionsMap.get(CapacityCalendarUtil.connectionsStr);
                    for(Object existingConnectionObject:existingConnectionObjectList)
                    {
                        connectionList.add((Map<String, Object>)existingConnectionObject);
                    }
                }
                else
                {
                    calendarAndConnectionsMap.put(CapacityCalendarUtil.propertiesStr, this.makeAttributesMapForCapacityCalendar(capacityCalendar, attributes));
                }
                connectionList.add(this.makeAttributesMapForCapacityCalendarAssociation(connection));
                calendarAndConnectionsMap.put(CapacityCalendarUtil.connectionsStr, connectionList.toArray());
                resultMap.put(capacityCalendarIdOxid.toString(), calendarAndConnectionsMap);
            }
            else
            {
                // A null calendar means the child is not a capacity calendar, so the connection is
                // treated as an exception without checking its type.
                resultMap.put(IRPCLiteUtil.getOxidFromNavBus(connection).toString(), this.generateGetExceptionAssociationMap(connection, attributes));
            }
        }
        return resultMap;
    }
    
    /**
     * Lists the pools a calendar is connected to, grouped by pool oxid like
     * getCapacityCalendarMapForPool. Connections whose parent is not a valid pool are skipped. A
     * non-null orgResourceOxid keeps only pools that have an occurrence under that resource, while
     * null keeps every valid pool.
     */
    public Map<String, Object> getPoolMapForCapacityCalendar(Oxid capacityCalendarOxid, Oxid orgResourceOxid, String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        if(!this.isCapacityCalendar(capacityCalendarOxid))
        {
            throw new DELWebAssetMgmtException("Can't find all pools for a capacity calendar that's not a capacity calendar!");
        }
        INavBusObject capacityCalendarNavBusObject = this._irpcLite.getNavBusObjectFromOXID(capacityCalendarOxid);
        List<INavBusConnection> connections = this.getAllRelationsForCapacityCalendar(capacityCalendarNavBusObject);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        
        for(INavBusConnection connection: connections)
        {
            INavBusObject poolResourceNavBusObject = this.getResourceForCapacityCalendarRelation(connection);
            Oxid poolOxid = IRPCLiteUtil.getOxidFromNavBus(poolResourceNavBusObject);
            if(this.isValidPool(poolResourceNavBusObject))
            {
                if(this.isPoolUnderResource(poolOxid, orgResourceOxid))
                {
                    Map<String, Object> poolAndConnectionsMap = new HashMap<String, Object>();
                    List<Map<String, Object>> connectionList = new ArrayList<Map<String, Object>>();
                    if(resultMap.containsKey(poolOxid.toString()))
                    {
                        poolAndConnectionsMap = (Map<String, Object>)resultMap.get(poolOxid.toString());
                        Object[] existingConnectionObjectList = (Object[]) poolAndConnectionsMap.get(CapacityCalendarUtil.connectionsStr);
                        for(Object existingConnectionObject:existingConnectionObjectList)
                        {
                            connectionList.add((Map<String, Object>)existingConnectionObject);
                        }
                    }
                    else
                    {
                        // Pool properties are read once, when the pool is first seen; later
                        // connections only add to its connections array.
                        poolAndConnectionsMap.put(CapacityCalendarUtil.propertiesStr, jsonLiteUtil.getHashMapFromNavBusObj(poolResourceNavBusObject, attributes, this._request));
                    }
                    connectionList.add(this.makeAttributesMapForCapacityCalendarAssociation(connection));
                    poolAndConnectionsMap.put(CapacityCalendarUtil.connectionsStr, connectionList.toArray());
                    resultMap.put(poolOxid.toString(), poolAndConnectionsMap);
                }
            }
        }
        return resultMap;
    }
    
    /**
     * Updates a calendar's attributes, with cycle data handled separately: validated, written
     * through the shift-data accessor, read back and converted to display form. The cycle-data key
     * is removed from the caller's map itself, so the caller sees its map change. The context is
     * committed before returning.
     */
    public Map<String, Object> updateCapacityCalendar(Oxid capacityCalendarOxid, Map<String, Object> attributesToUpdate)
            throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException
    {
        Map<String, Object> updatedAttributes = new HashMap<String, Object>();
        INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(this._context, this._request);
        INavBusObject capacityCalendar = this._irpcLite.getNavBusObjectFromOXID(capacityCalendarOxid);
        
        List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
        resourceList.add(capacityCalendar);
        
        if(attributesToUpdate.containsKey(CapacityCalendarUtil.capacityCalendarDataAttributeName))
        {
            // The value is turned into text with toString and parsed again, so both a JSON string
            // and a JsonObject value are accepted here.
            String cycleDataString = attributesToUpdate.get(CapacityCalendarUtil.capacityCalendarDataAttributeName).toString();
            JsonObject cycleDataJsonObject = JSONUtils.getJsonObjectFromString(cycleDataString);
            JsonObject updatedCycleDataJsonObject = this.validateCapacityCalendarDefinition(cycleDataJsonObject, false);
            try
            {
                VPLMResourceAttributesAccess.setShiftData(_context, capacityCalendar, updatedCycleDataJsonObject.toString());
                // The stored data is read back, not echoed from the input, so the reported value
                // shows what was saved, with bucketStart turned back into a day name.
                Map<INavBusObject, String> updatedDatabaseCycleDataJsonObject = VPLMResourceAttributesAccess.getShiftData(_context, resourceList);
                JsonObject updatedCycleDataObject = CapacityCalendarUtil.getUIFriendlyFormatForCapCalendarDefinition(updatedDatabaseCycleDataJsonObject.get(capacityCalendar));
                updatedAttributes.put(CapacityCalendarUtil.capacityCalendarDataAttributeName, updatedCycleDataObject);
            }
            catch(Exception e)
            {
                WebAppLog.logStackTrace(e);
                throw new DELWebAssetMgmtException("Error in getting the shift data. See Log for more info.");
            }
            
            attributesToUpdate.remove(CapacityCalendarUtil.capacityCalendarDataAttributeName);
        }
        
        Map<String, Object> updatedOtherAttributes = new HashMap<String, Object>();
        if(!attributesToUpdate.isEmpty())
        {
            // The generic update runs only when keys other than cycle data remain; its returned
            // map is then extended with the cycle-data result, which replaces any same-named key.
            updatedOtherAttributes = navBusObjectUtil.genericUpdateINavBus(capacityCalendar, attributesToUpdate);
        }
        Set<String> attributeKeys = updatedAttributes.keySet();
        for(String attributeKey:attributeKeys)
        {
            updatedOtherAttributes.put(attributeKey, updatedAttributes.get(attributeKey));
        }
        this._context.commit();
        return updatedOtherAttributes;
    }
    
    
    /**
     * Updates pool connections in three stages: dates, exception cycle data, then any other
     * attributes. Each stage's changes are merged per connection oxid into one report. The
     * caller's map is copied first and is not changed. Any throw inside a stage leaves connections
     * already handled in that call updated.
     */
    public Map<String, Object> updateCapacityCalendarPoolAssociation(List<Oxid> capacityCalendarAssociationOxids,
                                                                     Map<String, Object> associationAttributesToUpdate,
                                                                     boolean bSkipDateTimeCheck)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Map<String, Object> successfulAttributeChanges = new HashMap<String, Object>();
        Map<String, Object> updatedAttributes = new HashMap<String, Object>(associationAttributesToUpdate);
        
        if(capacityCalendarAssociationOxids.isEmpty())
        {
            throw new DELWebAssetMgmtException("updateCapacityCalendarPoolAssociation :: No connection oxids given!");
        }
        
        // Dates are updated only when both StartDateTime and EndDateTime keys are present; a lone
        // start or end is passed on to the generic update as an ordinary attribute.
        if(updatedAttributes.containsKey(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr) &&
           updatedAttributes.containsKey(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr))
        {
            String startDate = updatedAttributes.get(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr).toString();
            String endDate = updatedAttributes.get(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr).toString();
            Pair<String, String> startEndPair = new Pair<String, String>(startDate, endDate);
            Pair<String, String> databaseStartEndPair = this.getStartEndDatePair(startDate, endDate);
            for(Oxid associationOxid:capacityCalendarAssociationOxids)
            {
                INavBusConnection connection = this._irpcLite.getNavBusConnectionFromOXID(associationOxid);
                INavBusObject currentNavBusObject = this.getResourceForCapacityCalendarRelation(connection);
                boolean bIsException = this.isValidCycleRelationException(connection);
                // An exception connection cannot become undated, because an empty end would make
                // it a default.
                if(bIsException && (endDate == null || endDate.isEmpty()))
                {
                    throw new DELWebAssetMgmtException("Can't update a manual exception to be a primary!");
                }
                else
                {
                    // The overlap check excludes the connection being updated, so moving a range
                    // inside its own old span passes. The check runs even with bSkipDateTimeCheck,
                    // but its result is then ignored.
                    boolean bIsValidDate = this.isAValidPoolRelationDate(currentNavBusObject, startEndPair, connection);
                    
                    if(bIsValidDate || bSkipDateTimeCheck)
                    {
                        this.setStartEndDatePair(connection, databaseStartEndPair);
                        Map<String, Object> changedAttributesMap = new HashMap<String, Object>();
                        Pair<String, String> currentDefaultRelationStartEndDateTimesPair = this.getCapacityCalendarAssociationStartEndDateTimePair(connection);
                        changedAttributesMap.put(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr, currentDefaultRelationStartEndDateTimesPair.getKey());
                        changedAttributesMap.put(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr, currentDefaultRelationStartEndDateTimesPair.getValue());
                        successfulAttributeChanges.put(associationOxid.toString(), changedAttributesMap);
                        
                    }
                    else
                    {
                        throw new DELWebAssetMgmtException("Your updated capacity calendar exception overlaps with another capacity calendar exception!");
                    }
                }
                
            }
            
            // Clearing the end date turns the connections into defaults, and their priority is
            // then forced to "0" through the generic update below.
            if(endDate == null || endDate.isEmpty())
            {
                updatedAttributes.put(CapacityCalendarUtil.capacityCalendarAssociationPriorityStr, "0");
            }
            updatedAttributes.remove(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr);
            updatedAttributes.remove(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr);
        }
        
        if(updatedAttributes.containsKey(CapacityCalendarUtil.capacityCalendarDataAttributeName))
        {
            // Unlike updateCapacityCalendar, this path needs an actual JsonObject, not a string.
            if(!(updatedAttributes.get(CapacityCalendarUtil.capacityCalendarDataAttributeName) instanceof JsonObject))
            {
                throw new DELWebAssetMgmtException("V_CycleData needs to be defined as a JsonObject!");
            }
            JsonObject cycleDataJsonObject = (JsonObject)updatedAttributes.get(CapacityCalendarUtil.capacityCalendarDataAttributeName);
            for(Oxid associationOxid:capacityCalendarAssociationOxids)
            {
                INavBusConnection connection = this._irpcLite.getNavBusConnectionFromOXID(associationOxid);
                
                boolean bIsException = this.isValidCycleRelationException(connection);
                // Cycle data can be set only on exception connections; a calendar connection in
                // the list throws, and exceptions earlier in the list have already been written by
                // then.
                if(bIsException)
                {
                    this.setExceptionRelationCycleDataProperty(connection, cycleDataJsonObject);
                    Map<String, Object> changedAttributesMap = new HashMap<String, Object>();
                    if(successfulAttributeChanges.containsKey(associationOxid.toString()))
                    {
                        changedAttributesMap = (Map<String, Object>)successfulAttributeChanges.get(associationOxid.toString());
                    }
                    changedAttributesMap.put(CapacityCalendarUtil.capacityCalendarDataAttributeName, cycleDataJsonObject);
                    successfulAttributeChanges.put(associationOxid.toString(), changedAttributesMap);
                }
                else
                {
                    throw new DELWebAssetMgmtException("Can't update the Cycle Data on a Capacity Calendar through an association!");
                }
            }
            
            updatedAttributes.remove(CapacityCalendarUtil.capacityCalendarDataAttributeName);
        }

        Map<String, Object> updatedOtherAttributes = new HashMap<String, Object>();
        INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(this._context, this._request);
        if(!updatedAttributes.isEmpty())
        {
            for(Oxid associationOxid:capacityCalendarAssociationOxids)
            {
                INavBusConnection navBusConnection = this._irpcLite.getNavBusConnectionFromOXID(associationOxid);
                // Each connection gets the same remaining attributes, and each connection's
                // reported changes are merged into its entry from earlier stages.
                updatedOtherAttributes = navBusObjectUtil.genericUpdateINavBus(navBusConnection, updatedAttributes);
                Map<String, Object> changedAttributesMap = new HashMap<String, Object>();
                if(successfulAttributeChanges.containsKey(associationOxid.toString()))
                {
                    changedAttributesMap = (Map<String, Object>)successfulAttributeChanges.get(associationOxid.toString());
                }
                Set<String> updatedOtherAttributesKeys = updatedOtherAttributes.keySet();
                for(String updatedOtherAttributesKey:updatedOtherAttributesKeys)
                {
                    changedAttributesMap.put(updatedOtherAttributesKey, updatedOtherAttributes.get(updatedOtherAttributesKey));
                }
                successfulAttributeChanges.put(associationOxid.toString(), changedAttributesMap);
            }
        }
        return successfulAttributeChanges;
    }
    
    /**
     * Wraps a single connection into a list and delegates to the list form.
     */
    public Map<String, Object> deleteCapacityCalendarToPoolRelation(INavBusConnection capacityCalendarRelation, String attributes, boolean bAllowDeleteDefault)
            throws DELWebAssetMgmtException,  DELWebInfrastructureException
    {
        List<INavBusConnection> capacityCalendarToPoolRelation = new ArrayList<INavBusConnection>();
        capacityCalendarToPoolRelation.add(capacityCalendarRelation);
        return this.deleteCapacityCalendarToPoolRelation(capacityCalendarToPoolRelation, attributes, bAllowDeleteDefault);
    }
    
    /**
     * Deletes pool connections in one batch after checking that every parent is a valid pool; one
     * invalid parent throws before anything is deleted. Unless bAllowDeleteDefault is set, default
     * connections are left in place and reported under FailedUnassociated with an explanatory
     * message.
     */
    public Map<String, Object> deleteCapacityCalendarToPoolRelation(List<INavBusConnection> capacityCalendarRelationList, String attributes, boolean bAllowDeleteDefault)
            throws DELWebAssetMgmtException,  DELWebInfrastructureException
    {
        List<INavBusConnection> isDefaultList = new ArrayList<INavBusConnection>();
        List<INavBusConnection> nonDefaultList = new ArrayList<INavBusConnection>();
        for(INavBusConnection capacityCalendarRelation:capacityCalendarRelationList)
        {
            INavBusObject poolNavBusObject = this.getResourceForCapacityCalendarRelation(capacityCalendarRelation);
            if(!this.isValidPool(poolNavBusObject))
            {
                throw new DELWebAssetMgmtException("The target resource must be a pool that is not an execution resource!");
            }
            // A connection counts as default when its stored end date is empty or null.
            if(!bAllowDeleteDefault && this.isDefaultRelation(capacityCalendarRelation))
            {
                isDefaultList.add(capacityCalendarRelation);
            }
            else
            {
                nonDefaultList.add(capacityCalendarRelation);
            }
        }
        Map<String, Object> result;
        result = this.deleteCapacityCalendarRelationOrException(nonDefaultList, attributes, CapacityCalendarUtil.POOL_STRING);
        if(!isDefaultList.isEmpty())
        {
            Map<String, Object> failedAssociations = new HashMap<String, Object>();
            // A failed batch delete stores a map under FailedUnassociated, so it can be cast back
            // and extended with the kept defaults.
            if(result.containsKey(CapacityCalendarUtil.failedUnassociatedStr))
            {
                failedAssociations = (Map<String, Object>)result.get(CapacityCalendarUtil.failedUnassociatedStr);
            }
            for(INavBusConnection currentDefaultRelation:isDefaultList)
            {
                Map<String, Object> capacityCalendarToPoolRelationMap = this.generatePoolCapacityCalendarAssociationMap(currentDefaultRelation, attributes);
                capacityCalendarToPoolRelationMap.put(CapacityCalendarUtil.errorStr, "Can't delete a primary without giving a reassignment oxid!");
                failedAssociations.put(IRPCLiteUtil.getOxidFromNavBus(currentDefaultRelation).toString(), capacityCalendarToPoolRelationMap);
            }
            result.put(CapacityCalendarUtil.failedUnassociatedStr, failedAssociations);
        }
        return result;
    }
    
    /**
     * Oxid-only form of getCapacityCalendarToPoolRelationList; an empty list means no connection
     * between the pair.
     */
    public List<Oxid> getCapacityCalendarToPoolRelationOxidList(Oxid poolOxid, Oxid capacityCalendarOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusConnection> connections = this.getCapacityCalendarToPoolRelationList(poolOxid, capacityCalendarOxid);
        List<Oxid> connectionOxids = new ArrayList<Oxid>();
        for(INavBusConnection connection: connections)
        {
            connectionOxids.add(IRPCLiteUtil.getOxidFromNavBus(connection));
        }
        return connectionOxids;
    }
    
    /**
     * Resolves the pool oxid to its reference and checks it with isValidPool before filtering its
     * connections by calendar oxid.
     */
    public List<INavBusConnection> getCapacityCalendarToPoolRelationList(Oxid poolOxid, Oxid capacityCalendarOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Oxid poolReferenceOxid = this._irpcLite.getReferenceOxid(poolOxid);
        INavBusObject poolNavBusObject = this._irpcLite.getNavBusObjectFromOXID(poolReferenceOxid);
        if(!this.isValidPool(poolNavBusObject))
        {
            throw new DELWebAssetMgmtException("The target resource must be a pool that is not an execution resource!");
        }
        return this.getCapacityCalendarToResourceRelationList(poolNavBusObject, capacityCalendarOxid);
    }


    /**
     * Connection-list form of the filtering in getPoolMapForCapacityCalendar. It keeps connections
     * whose parent is a valid pool and, when orgResourceOxid is not null, is found under that
     * resource.
     */
    public List<INavBusConnection> getAllPoolRelationsForCapacityCalendar(INavBusObject capacityCalendarVPLMObject, Oxid orgResourceOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Oxid capacityCalendarOxid = IRPCLiteUtil.getOxidFromNavBus(capacityCalendarVPLMObject);
        if(!this.isCapacityCalendar(capacityCalendarOxid))
        {
            throw new DELWebAssetMgmtException("Invalid argument for getAllPoolRelationsForCapacityCalendar :: a capacity calendar object is needed!");
        }
        INavBusObject capacityCalendarNavBusObject = this._irpcLite.getNavBusObjectFromOXID(capacityCalendarOxid);
        List<INavBusConnection> connections = this.getAllRelationsForCapacityCalendar(capacityCalendarNavBusObject);
        List<INavBusConnection> resultMap = new ArrayList<INavBusConnection>();
        
        for(INavBusConnection connection: connections)
        {
            INavBusObject poolResourceNavBusObject = this.getResourceForCapacityCalendarRelation(connection);
            Oxid poolOxid = IRPCLiteUtil.getOxidFromNavBus(poolResourceNavBusObject);
            if(this.isValidPool(poolResourceNavBusObject))
            {
                if(this.isPoolUnderResource(poolOxid, orgResourceOxid))
                {
                    resultMap.add(connection);
                }
            }
        }
        return resultMap;
    }
    
    
    /**
     * Maps the calendar's requested attributes and adds V_CycleData in display form when the
     * attribute request did not already include it. Stored data that cannot be parsed is reported
     * as an error string instead of failing the call.
     */
    public Map<String, Object> makeAttributesMapForCapacityCalendar(INavBusObject capacityCalendar, String attributes)
        throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        Map<String, Object> capacityCalendarMap = null;
        try
        {
            capacityCalendarMap = jsonLiteUtil.getHashMapFromNavBusObj(capacityCalendar, attributes, this._request);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        
        if(!capacityCalendarMap.containsKey(CapacityCalendarUtil.capacityCalendarDataAttributeName))
        {
            Object capacityCalendarFormattedCycleData = this.getFormattedCycleDataForCapCalendar(capacityCalendar);
            if(capacityCalendarFormattedCycleData == null)
            {
                capacityCalendarFormattedCycleData = "Error getting cycle definition";
            }
            capacityCalendarMap.put(CapacityCalendarUtil.capacityCalendarDataAttributeName, capacityCalendarFormattedCycleData);
        }
        return capacityCalendarMap;
    }

    
    
    
    /**
     * Association map for an org resource, with the resource stored under the "orgResource" key.
     */
    private Map<String, Object> generateOrgResourceCapacityCalendarAssociationMap(INavBusConnection capacityCalendarRelation, String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        return this.generateCapacityCalendarAssociationMap(capacityCalendarRelation, attributes, CapacityCalendarUtil.orgResourceString);
    }
    
    /**
     * Association map for a pool, loading the pool and calendar from the connection itself.
     */
    private Map<String, Object> generatePoolCapacityCalendarAssociationMap(INavBusConnection capacityCalendarRelation, String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        return this.generateCapacityCalendarAssociationMap(capacityCalendarRelation, attributes, CapacityCalendarUtil.POOL_STRING);
    }

    /**
     * Loads the parent resource and child calendar from the connection; for an exception
     * connection the calendar is null and is left out of the map.
     */
    private Map<String, Object> generateCapacityCalendarAssociationMap(INavBusConnection capacityCalendarRelation, String attributes, String resourceType)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        INavBusObject resource = this.getResourceForCapacityCalendarRelation(capacityCalendarRelation);
        INavBusObject capacityCalendar = this.getCapacityCalendarForRelation(capacityCalendarRelation);
        return this.generateCapacityCalendarAssociationMap(capacityCalendarRelation, resource, capacityCalendar, attributes, resourceType);
    }
    
    private Map<String, Object> generatePoolCapacityCalendarAssociationMap(INavBusConnection capacityCalendarRelation,
                                                                           INavBusObject poolResource, INavBusObject capacityCalendar,
                                                                           String attributes)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        return this.generateCapacityCalendarAssociationMap(capacityCalendarRelation, poolResource, capacityCalendar, attributes, CapacityCalendarUtil.POOL_STRING);
    }
    
    /**
     * Builds one association entry: the resource's attributes under resourceType, the calendar's
     * attributes under "capacityCalendar" when present, and the connection's attributes under
     * "properties". Any failure is wrapped in DELWebAssetMgmtException.
     */
    private Map<String, Object> generateCapacityCalendarAssociationMap(INavBusConnection capacityCalendarRelation,
                                                                       INavBusObject resourceNavBusObject, INavBusObject capacityCalendarNavBusObject,
                                                                       String attributes, String resourceType)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        Map<String, Object> capacityCalendarAssociationMap = new HashMap<String, Object>();
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        try
        {
            Map<String, Object> resourceMap = jsonLiteUtil.getHashMapFromNavBusObj(resourceNavBusObject, attributes, this._request);
            capacityCalendarAssociationMap.put(resourceType, resourceMap);
            if(capacityCalendarNavBusObject != null)
            {
                capacityCalendarAssociationMap.put(CapacityCalendarUtil.capacityCalendarString, this.makeAttributesMapForCapacityCalendar(capacityCalendarNavBusObject, attributes));
            }
            Map<String, Object> connectionMap = this.makeAttributesMapForCapacityCalendarAssociation(capacityCalendarRelation);
            capacityCalendarAssociationMap.put(CapacityCalendarUtil.propertiesStr, connectionMap);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return capacityCalendarAssociationMap;
    }
    
    /**
     * Chooses the report shape by connection type: calendar relations get the association map,
     * exception connections the exception map, and any other type throws. The delete path
     * therefore fails before deleting anything if the list holds another connection type.
     */
    private Map<String, Object> generateRelationOrAssociationMap(INavBusConnection relationOrExceptionConnection, String attributes, String resourceString)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        if(this.isValidCycleRelation(relationOrExceptionConnection))
        {
            return this.generateCapacityCalendarAssociationMap(relationOrExceptionConnection, attributes, resourceString);
        }
        else if(this.isValidCycleRelationException(relationOrExceptionConnection))
        {
            return this.generateExceptionAssociationMap(relationOrExceptionConnection, attributes);
        }
        else
        {
            throw new DELWebAssetMgmtException("Unknown relation or exception connection type!");
        }
    }
    
    private Map<String, Object> generateExceptionAssociationMap(INavBusConnection exceptionAssociation, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        INavBusObject poolNavBusObject = this.getResourceForCapacityCalendarRelation(exceptionAssociation);
        return this.generateExceptionAssociationMap(exceptionAssociation, poolNavBusObject, attributes);
    }
    
    /**
     * Exception entry: the pool's attributes when a pool is given, the connection's attributes,
     * and the cycle definition in display form, which may be null if the stored text cannot be
     * parsed.
     */
    private Map<String, Object> generateExceptionAssociationMap(INavBusConnection exceptionAssociation,
                                                                INavBusObject poolNavBusObject, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Map<String, Object> exceptionConnectionMap = new HashMap<String, Object>();
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        try
        {
            if(poolNavBusObject != null)
            {
                Map<String, Object> poolMap = jsonLiteUtil.getHashMapFromNavBusObj(poolNavBusObject, attributes, this._request);
                exceptionConnectionMap.put(CapacityCalendarUtil.POOL_STRING, poolMap);
            }
            exceptionConnectionMap.put(CapacityCalendarUtil.propertiesStr, this.makeAttributesMapForCapacityCalendarAssociation(exceptionAssociation));
            exceptionConnectionMap.put(CapacityCalendarUtil.cycleDataStr, this.getFormattedCycleDataForException(exceptionAssociation));
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return exceptionConnectionMap;
    }
    
    /**
     * Uses the same grouped shape as calendar entries in getCapacityCalendarMapForPool, with a
     * one-element connections array, but no properties key and no pool.
     */
    private Map<String, Object> generateGetExceptionAssociationMap(INavBusConnection exceptionAssociation, String attributes)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Map<String, Object> exceptionConnectionMap = new HashMap<String, Object>();
        try
        {
            exceptionConnectionMap.put(CapacityCalendarUtil.connectionsStr, new Map[] { this.makeAttributesMapForCapacityCalendarAssociation(exceptionAssociation) });
            exceptionConnectionMap.put(CapacityCalendarUtil.cycleDataStr, this.getFormattedCycleDataForException(exceptionAssociation));
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return exceptionConnectionMap;
    }

    /**
     * Reads the connection's own attributes, with no attribute filter and with reference
     * attributes ignored. When the result lacks StartDateTime, the stored start and end are added
     * in display form. A missing end also sets V_EndDate to an empty string, which marks a default
     * connection.
     */
    private Map<String, Object> makeAttributesMapForCapacityCalendarAssociation(INavBusConnection capacityCalendarRelation)
        throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        Map<String, Object> connectionMap = null;
        Map<String, Object> options = new HashMap<String, Object>();
        try
        {
            options.put("ignoreReferenceAttribtuesBool", true);
            connectionMap = jsonLiteUtil.getHashMapFromNavBusObj(capacityCalendarRelation, null, this._request, options);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        
        if(!connectionMap.containsKey(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr))
        {
            Pair<String, String> startEndDateTimePair = this.getCapacityCalendarAssociationStartEndDateTimePair(capacityCalendarRelation);
            String startDateTime = startEndDateTimePair.getKey();
            String endDateTime = startEndDateTimePair.getValue();
            connectionMap.put(CapacityCalendarUtil.capacityCalendarAssociationStartDateTimeStr, startDateTime);
            connectionMap.put(CapacityCalendarUtil.capacityCalendarAssociationEndDateTimeStr, endDateTime);
            
            if(endDateTime == null || endDateTime.isEmpty())
            {
                connectionMap.put("V_EndDate", "");
            }
        }
        return connectionMap;
    }
    
    
    /**
     * Failure entry for an exception association: message and pool oxid only.
     */
    private static Map<String, Object> generateCapacityCalendarExceptionAssociateToPoolError(Oxid poolOxid, String msg)
    {
        Map<String, Object> exceptionAssociateToPoolError = new HashMap<String, Object>();
        exceptionAssociateToPoolError.put(CapacityCalendarUtil.errorStr, msg);
        exceptionAssociateToPoolError.put(CapacityCalendarUtil.POOL_STRING, poolOxid);
        return exceptionAssociateToPoolError;
    }
    
    /**
     * Failure entry for a calendar-to-pool association: message, pool oxid and calendar oxid.
     */
    private static Map<String, Object> generateCapacityCalendarAssociateToPoolError(Oxid poolOxid, Oxid capacityCalendarOxid, String msg)
    {
        Map<String, Object> capacityCalendarAssociateToPoolError = new HashMap<String, Object>();
        capacityCalendarAssociateToPoolError.put(CapacityCalendarUtil.errorStr, msg);
        capacityCalendarAssociateToPoolError.put(CapacityCalendarUtil.POOL_STRING, poolOxid);
        capacityCalendarAssociateToPoolError.put(CapacityCalendarUtil.capacityCalendarString, capacityCalendarOxid);
        return capacityCalendarAssociateToPoolError;
    }
    
    /**
     * An empty message is left out, which is how already-associated entries carry only the two
     * oxids.
     */
    private static Map<String, Object> generateCapacityCalendarAssociateToOrgResourceError(Oxid orgResourceOxid, Oxid capacityCalendarOxid, String msg)
    {
        Map<String, Object> capacityCalendarAssociateToOrgResourceError = new HashMap<String, Object>();
        if(msg != null && !msg.isEmpty())
        {
            capacityCalendarAssociateToOrgResourceError.put(CapacityCalendarUtil.errorStr, msg);
        }
        capacityCalendarAssociateToOrgResourceError.put(CapacityCalendarUtil.orgResourceString, orgResourceOxid);
        capacityCalendarAssociateToOrgResourceError.put(CapacityCalendarUtil.capacityCalendarString, capacityCalendarOxid);
        return capacityCalendarAssociateToOrgResourceError;
    }
    
    /**
     * Appends the given entries to those already stored under AlreadyUnassociated in result and
     * returns the combined array. The result map itself is not updated, so the caller must store
     * the array back.
     */
    public static Object[] generateAlreadyUnassociatedMapArray(Map<String, Object> result, List<Map> errorUnassociatedList)
    {
        List<Map> newUnassociatedList = new ArrayList<Map>();
        if(result.containsKey(CapacityCalendarUtil.alreadyUnassociatedStr))
        {
            Map[] currentUnassociatedList = (Map[])result.get(CapacityCalendarUtil.alreadyUnassociatedStr);
            for(Map currentUnassociated:currentUnassociatedList)
            {
                newUnassociatedList.add(currentUnassociated);
            }
        }
        for(Map errorUnassociated:errorUnassociatedList)
        {
            newUnassociatedList.add(errorUnassociated);
        }
        return newUnassociatedList.toArray();
    }
    
    /**
     * Checks a cycle definition and rebuilds it in storage form: bucketStart becomes its ISO day
     * number, bucketType is kept as typed, each period keeps only its three numbers, and label is
     * kept. Keys other than these are dropped. Exceptions need only periods; calendars also need
     * bucketStart and bucketType.
     */
    private JsonObject validateCapacityCalendarDefinition(JsonObject cycleDataJsonObj, boolean bIsException)
        throws DELWebAssetMgmtException
    {
        JsonObjectBuilder cycleDefinitionBuilder = Json.createObjectBuilder();
        if(!bIsException && (!cycleDataJsonObj.containsKey(CapacityCalendarUtil.bucketStartStr) || !cycleDataJsonObj.containsKey(CapacityCalendarUtil.bucketTypeStr)))
        {
                throw new DELWebAssetMgmtException(CapacityCalendarUtil.errorOnCycleValidationString + CapacityCalendarUtil.bucketStartStr + ", " + CapacityCalendarUtil.bucketTypeStr + ", and " + CapacityCalendarUtil.periodsStr + " are required to be defined in a Cycle Definition!");
        }
        else if(!cycleDataJsonObj.containsKey(CapacityCalendarUtil.periodsStr))
        {
            throw new DELWebAssetMgmtException(CapacityCalendarUtil.errorOnCycleValidationString + CapacityCalendarUtil.periodsStr + " are required to be defined in a Cycle Definition!");
        }

        if(cycleDataJsonObj.containsKey(CapacityCalendarUtil.bucketStartStr))
        {
            String bucketStartString = cycleDataJsonObj.getString(CapacityCalendarUtil.bucketStartStr);
            DayOfWeek dayOfWeek = null;
            try
            {
                // Day names are matched case-insensitively against full English names: "monday"
                // becomes MONDAY and is stored as 1, "Sunday" as 7, while an abbreviation such as
                // "Mon" fails.
                dayOfWeek = DayOfWeek.valueOf(bucketStartString.toUpperCase(Locale.US));
            }
            catch(Exception e)
            {
                String[] translationParam = new String[1];
                translationParam[0] = bucketStartString;
                TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");
                throw new DELWebAssetMgmtException(translateUtil.TranslateString(this._request, CapacityCalendarUtil.errorOnCycleValidationString + " '{0}' is not a valid day of the week! Verify it's the name of the day, fully written out.", translationParam));
            }
            // The number, not the name, is stored; getUIFriendlyFormatForCapCalendarDefinition
            // turns it back into a name on read.
            cycleDefinitionBuilder.add(CapacityCalendarUtil.bucketStartStr, dayOfWeek.getValue());
        }
        
        if(cycleDataJsonObj.containsKey(CapacityCalendarUtil.bucketTypeStr))
        {
            String bucketTypeString = cycleDataJsonObj.getString(CapacityCalendarUtil.bucketTypeStr);
            // Only membership is checked against upper-cased input; the original casing is what
            // gets stored, so "week" is saved as "week".
            if(!Arrays.asList(CapacityCalendarUtil.bucketTypeOptions).contains(bucketTypeString.toUpperCase(Locale.US)))
            {
                String[] translationParam = new String[1];
                translationParam[0] = bucketTypeString;
                TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");
                throw new DELWebAssetMgmtException(translateUtil.TranslateString(this._request, CapacityCalendarUtil.errorOnCycleValidationString + " '{0}' is not a valid bucketType!", translationParam));
            }
            cycleDefinitionBuilder.add(CapacityCalendarUtil.bucketTypeStr, bucketTypeString);
        }
        
        JsonArray periodsArray = cycleDataJsonObj.getJsonArray(CapacityCalendarUtil.periodsStr);
        if(periodsArray == null)
        {
            throw new DELWebAssetMgmtException("Error on cycle data validation:periods is required to be defined in a Cycle Definition!");
        }

        JsonArrayBuilder updatedPeriodsArrayBuilder = Json.createArrayBuilder();
        // Each period must be a JSON object with duration, copies and throughput; any failing
        // element stops validation of the whole definition with an exception. An empty periods
        // array passes and stores no periods.
        for(int i = 0; i < periodsArray.size(); i++)
        {
            JsonObject periodJsonObj = null;
            JsonObjectBuilder periodJsonObjBuilder;
            try
            {
                // getJsonObject throws for a non-object element; the empty catch leaves the value
                // null so the check below reports it.
                periodJsonObj = periodsArray.getJsonObject(i);
            }
            catch(Exception e)
            {
            }
            
            if(periodJsonObj == null)
            {
                throw new DELWebAssetMgmtException("The " + CapacityCalendarUtil.periodsStr + " Array as part of the Cycle Definition must have Json Objects!");
            }
            else
            {
                if(!periodJsonObj.containsKey(CapacityCalendarUtil.durationStr) || !periodJsonObj.containsKey(CapacityCalendarUtil.copiesStr) || !periodJsonObj.containsKey(CapacityCalendarUtil.throughputStr))
                {
                    throw new DELWebAssetMgmtException(CapacityCalendarUtil.errorOnCycleValidationString + CapacityCalendarUtil.durationStr + ", " + CapacityCalendarUtil.copiesStr + ", and " + CapacityCalendarUtil.throughputStr + " are required to be defined in the Json Objects in the " + CapacityCalendarUtil.periodsStr + " array of a Cycle Definition!");
                }
                else
                {
                    periodJsonObjBuilder = Json.createObjectBuilder();
                    try
                    {
                        // getJsonNumber throws when the value is not a JSON number, so a quoted
                        // "8" is rejected even though it reads as a number.
                        periodJsonObjBuilder.add(CapacityCalendarUtil.durationStr, periodJsonObj.getJsonNumber(CapacityCalendarUtil.durationStr));
                        periodJsonObjBuilder.add(CapacityCalendarUtil.copiesStr, periodJsonObj.getJsonNumber(CapacityCalendarUtil.copiesStr));
                        periodJsonObjBuilder.add(CapacityCalendarUtil.throughputStr, periodJsonObj.getJsonNumber(CapacityCalendarUtil.throughputStr));
                    }
                    catch(Exception e)
                    {
                        throw new DELWebAssetMgmtException(CapacityCalendarUtil.errorOnCycleValidationString + CapacityCalendarUtil.durationStr + ", " + CapacityCalendarUtil.copiesStr + ", and " + CapacityCalendarUtil.throughputStr + " in the " + CapacityCalendarUtil.periodsStr + " array of a Cycle Definition must always be numbers!");
                    }
                    updatedPeriodsArrayBuilder.add(periodJsonObjBuilder);
                }
            }
        }
        
        cycleDefinitionBuilder.add(CapacityCalendarUtil.periodsStr, updatedPeriodsArrayBuilder);
        
        if(cycleDataJsonObj.containsKey(CapacityCalendarUtil.labelStr))
        {
            cycleDefinitionBuilder.add(CapacityCalendarUtil.labelStr, cycleDataJsonObj.getString(CapacityCalendarUtil.labelStr));
        }
        
        return cycleDefinitionBuilder.build();
    }
    
    /**
     * Validates as a calendar definition and writes the normalised JSON text through the
     * shift-data accessor; write failures are logged and rethrown with a generic message.
     */
    private void setCapacityCalendarCycleDataProperty(INavBusObject capacityCalendar, JsonObject cycleDataJsonObj)
            throws DELWebAssetMgmtException
    {
        JsonObject updatedCycleDataJsonObject = this.validateCapacityCalendarDefinition(cycleDataJsonObj, false);
        try
        {
            VPLMResourceAttributesAccess.setShiftData(this._context, capacityCalendar, updatedCycleDataJsonObject.toString());
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebAssetMgmtException("Had trouble setting the cycle data. See Log for more info.");
        }
    }
    
    /**
     * Validates as an exception definition and writes the normalised text onto the exception
     * connection; write failures are logged and rethrown with a generic message.
     */
    private void setExceptionRelationCycleDataProperty(INavBusConnection exceptionRelation, JsonObject cycleDataJsonObj)
        throws DELWebAssetMgmtException
    {
        JsonObject updatedCycleDataJsonObject = this.validateCapacityCalendarDefinition(cycleDataJsonObj, true);
        try
        {
            VPLMResourceAttributesAccess.setExceptionData(this._context, exceptionRelation, updatedCycleDataJsonObject.toString());
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebAssetMgmtException("Had trouble setting the cycle data. See Log for more info.");
        }
    }
    
    /**
     * Reads the stored shift data through the list-based accessor with a one-element list, picks
     * this calendar's entry and converts it to display form. It returns null when the stored text
     * cannot be parsed, and wraps any other failure.
     */
    public JsonObject getFormattedCycleDataForCapCalendar(INavBusObject capacityCalendarNavBusObject)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusObject> capacityCalendarNavBusObjectList = new ArrayList<INavBusObject>();
        capacityCalendarNavBusObjectList.add(capacityCalendarNavBusObject);
        Map<INavBusObject, String> databaseCycleDefinitionMap;
        try
        {
            databaseCycleDefinitionMap = VPLMResourceAttributesAccess.getShiftData(this._context, capacityCalendarNavBusObjectList);
            return CapacityCalendarUtil.getUIFriendlyFormatForCapCalendarDefinition(databaseCycleDefinitionMap.get(capacityCalendarNavBusObject));
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Same flow as getFormattedCycleDataForCapCalendar, using the exception-data accessor on a
     * connection.
     */
    public JsonObject getFormattedCycleDataForException(INavBusConnection exceptionConnection)
            throws DELWebInfrastructureException, DELWebAssetMgmtException
    {
        List<INavBusConnection> exceptionConnectionList = new ArrayList<INavBusConnection>();
        exceptionConnectionList.add(exceptionConnection);
        Map<INavBusConnection, String> databaseCycleDefinitionMap;
        try
        {
            databaseCycleDefinitionMap = VPLMResourceAttributesAccess.getExceptionData(this._context, exceptionConnectionList);
            return CapacityCalendarUtil.getUIFriendlyFormatForCapCalendarDefinition(databaseCycleDefinitionMap.get(exceptionConnection));
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Reverses the storage form for display: a stored bucketStart of 1 becomes "MONDAY", and every
     * other key is copied unchanged. Unparsable input returns null. A bucketStart outside 1 to 7
     * makes DayOfWeek.of throw, which is not caught here.
     */
    public static JsonObject getUIFriendlyFormatForCapCalendarDefinition(String databaseCycleDefinitionString)
            throws DELWebInfrastructureException
    {
        JsonObject databaseCycleDefinitionJsonObject = null;
        WebAppLog.log("databaseString = " + databaseCycleDefinitionString);
        try
        {
            databaseCycleDefinitionJsonObject = JSONUtils.getJsonObjectFromString(databaseCycleDefinitionString);
        }
        catch(Exception e)
        {
            return null;
        }
        JsonObjectBuilder uiCycleDefinitionObjectBuilder = Json.createObjectBuilder();
        Set<String> cycleDefinitionKeys = databaseCycleDefinitionJsonObject.keySet();
        for(String cycleDefinitionKey:cycleDefinitionKeys)
        {
            if(cycleDefinitionKey.equals(CapacityCalendarUtil.bucketStartStr))
            {
                DayOfWeek dayOfWeek = DayOfWeek.of(databaseCycleDefinitionJsonObject.getInt(cycleDefinitionKey));
                String dayOfWeekString = dayOfWeek.toString();
                uiCycleDefinitionObjectBuilder.add(cycleDefinitionKey, dayOfWeekString);
            }
            else
            {
                uiCycleDefinitionObjectBuilder.add(cycleDefinitionKey, databaseCycleDefinitionJsonObject.get(cycleDefinitionKey));
            }
        }
        return uiCycleDefinitionObjectBuilder.build();
    }
    
    /**
     * Reads the stored start and end of one connection and converts both to display format. A read
     * failure is logged and rethrown with a generic message, and a conversion failure is wrapped.
     * Callers treat a null or empty end as a default connection.
     */
    public Pair<String, String> getCapacityCalendarAssociationStartEndDateTimePair(INavBusConnection capacityCalendarConnection)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Map<INavBusConnection, Pair<String, String>> relationHashMap = new HashMap<INavBusConnection, Pair<String, String>>();
        List<INavBusConnection> relationsArrayList = new ArrayList<INavBusConnection>();
        relationsArrayList.add(capacityCalendarConnection);
        try
        {
            relationHashMap = VPLMResourceAttributesAccess.getStartEndDate(this._context, relationsArrayList);
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebAssetMgmtException("Error getting the start/end date. See Log for more info.");
        }
        Pair<String, String> relationStartEndDatePair = relationHashMap.get(capacityCalendarConnection);
        String databaseStartDateTime;
        String databaseEndDateTime;
        try
        {
            databaseStartDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(relationStartEndDatePair.getKey(), null);
            databaseEndDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(relationStartEndDatePair.getValue(), null);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return new Pair<String, String>(databaseStartDateTime, databaseEndDateTime);
    }

    /**
     * Converts display-format start and end strings to database format; a null or empty input
     * stays null. A null end in the result is what marks a request as a default association.
     */
    private Pair<String, String> getStartEndDatePair(String startDateTimeString, String endDateTimeString)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        String databaseStartDateTime = null;
        if(startDateTimeString != null &&
           !startDateTimeString.isEmpty())
        {
            databaseStartDateTime = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(this._context, null, startDateTimeString, this._request);
        }
        String databaseEndDateTime = null;
        if(endDateTimeString != null &&
           !endDateTimeString.isEmpty())
        {
            databaseEndDateTime = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(this._context, null, endDateTimeString, this._request);
        }
        return new Pair<String, String>(databaseStartDateTime, databaseEndDateTime);
    }
    
    /**
     * Converts display strings to database format and writes them, for callers that hold
     * display-format values.
     */
    private void setStartEndDatePair(INavBusConnection connection,
                                     String startDateTimeString, String endDateTimeString)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        Pair<String, String> startEndDatePair = this.getStartEndDatePair(startDateTimeString, endDateTimeString);
        this.setStartEndDatePair(connection, startEndDatePair);
    }
    
    /**
     * Writes an already database-format pair onto the connection, wrapping any failure.
     */
    private void setStartEndDatePair(INavBusConnection connection, Pair<String, String> startEndDatePair)
            throws DELWebAssetMgmtException
    {
        try
        {
            VPLMResourceAttributesAccess.setStartEndDate(this._context, connection, startEndDatePair);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Reads only V_Priority from the connection's attribute map and returns it as a string.
     */
    public String getCapacityCalendarAssociationPriority(INavBusConnection capacityCalendarConnection)
        throws DELWebInfrastructureException
    {
        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(this._context);
        Map<String, Object> connectionMap = jsonLiteUtil.getHashMapFromNavBusObj(capacityCalendarConnection, "[\"V_Priority\"]", this._request);
        return connectionMap.get(CapacityCalendarUtil.capacityCalendarAssociationPriorityStr).toString();
    }
    
    /**
     * Only non-empty values are sent, under V_Priority and V_Description, so passing null leaves
     * the stored value unchanged.
     */
    private Map<String, Object> setCapacityCalendarRelationOrExceptionDescriptionAndPriority(INavBusConnection exceptionOrRelationConnection, String description, String priority)
            throws DELWebInfrastructureException
    {
        Map<String, Object> newAttributes = new HashMap<String, Object>();
        if(priority != null && !priority.isEmpty())
        {
            newAttributes.put(CapacityCalendarUtil.capacityCalendarAssociationPriorityStr, priority);
        }
        if(description != null && !description.isEmpty())
        {
            newAttributes.put("V_Description", description);
        }
        return this.setCapacityCalendarRelationOrExceptionPublicAttributes(exceptionOrRelationConnection, newAttributes);
    }
    
    /**
     * Generic attribute write on a connection; the returned map lists what the update reports as
     * changed.
     */
    private Map<String, Object> setCapacityCalendarRelationOrExceptionPublicAttributes(INavBusConnection exceptionOrRelationConnection, Map<String, Object> newAttributes)
            throws DELWebInfrastructureException
    {
        INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(this._context, this._request);
        Map<String, Object> successfulNavBusGenericUpdateMap;
        try
        {
            successfulNavBusGenericUpdateMap = navBusObjectUtil.genericUpdateINavBus(exceptionOrRelationConnection, newAttributes);
        }
        catch (Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return successfulNavBusGenericUpdateMap;
    }
    
    /**
     * Overlap check for a new connection, with nothing to exclude.
     */
    private boolean isAValidPoolRelationDate(INavBusObject poolResourceNavBusObject, Pair<String, String> currentStartEndDateTimePair)
        throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        return this.isAValidPoolRelationDate(poolResourceNavBusObject, currentStartEndDateTimePair, null);
    }
    
    /**
     * Decides whether a dated range can be added to or moved on a pool. An empty end always
     * passes. A range whose end is before its start fails, and so does one that collides with any
     * other dated connection on the pool, exceptions included. The connection being updated is
     * skipped by oxid, and undated neighbours are ignored. Ranges that only touch pass: an
     * existing 08:00–12:00 allows a new 12:00–16:00.
     */
    private boolean isAValidPoolRelationDate(INavBusObject poolResourceNavBusObject, Pair<String, String> currentStartEndDateTimePair, INavBusConnection relationOrExceptionConnection)
        throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        if(currentStartEndDateTimePair.getValue() == null || currentStartEndDateTimePair.getValue().isEmpty())
        {
            return true;
        }
        if(poolResourceNavBusObject == null)
        {
            throw new DELWebAssetMgmtException("Invalid arguments for isAValidRelationDate!");
        }
        if(currentStartEndDateTimePair.getKey() == null || currentStartEndDateTimePair.getKey().isEmpty())
        {
            throw new DELWebAssetMgmtException("Invalid arguments for isAValidRelationDate!");
        }
        
        ZonedDateTime currentPoolRelationStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(currentStartEndDateTimePair.getKey());
        ZonedDateTime currentPoolRelationEndDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(currentStartEndDateTimePair.getValue());
        // Whole days first, then seconds when under a day. For example, a start of 10:00 with an
        // end of 09:00 the same day gives 0 days, then -3600 seconds, so the range is rejected. An
        // end equal to the start gives 0 and passes.
        long daysDiff = ChronoUnit.DAYS.between(currentPoolRelationStartDateTime, currentPoolRelationEndDateTime);
        if(daysDiff == 0)
        {
            daysDiff = ChronoUnit.SECONDS.between(currentPoolRelationStartDateTime, currentPoolRelationEndDateTime);
        }
        if(daysDiff < 0)
        {
            return false;
        }
        List<INavBusConnection> poolRelationOxidList = this.getCapacityCalendarRelationListForResource(poolResourceNavBusObject);
        for(INavBusConnection relationConnection:poolRelationOxidList)
        {
            if(relationOrExceptionConnection == null ||
               !IRPCLiteUtil.getOxidFromNavBus(relationOrExceptionConnection).toString().equals(IRPCLiteUtil.getOxidFromNavBus(relationConnection).toString()))
            {
                Pair<String, String> previousStartEndDateTimePair = this.getCapacityCalendarAssociationStartEndDateTimePair(relationConnection);
                if(previousStartEndDateTimePair.getValue() != null && !previousStartEndDateTimePair.getValue().isEmpty())
                {
                    ZonedDateTime previousStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(previousStartEndDateTimePair.getKey());
                    ZonedDateTime previousEndDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(previousStartEndDateTimePair.getValue());
                    // Against an existing 08:00–12:00: a 10:00 start lies strictly inside; an
                    // 08:00 start is equal; a 10:00 end of a 06:00–10:00 range lies inside; a
                    // 12:00 end is equal; and 06:00–14:00 covers the whole span. Each of these is
                    // rejected.
                    if(currentPoolRelationStartDateTime.isAfter(previousStartDateTime) && currentPoolRelationStartDateTime.isBefore(previousEndDateTime))
                    {
                        return false;
                    }
                    else if(currentPoolRelationStartDateTime.isEqual(previousStartDateTime))
                    {
                        return false;
                    }
                    else if(currentPoolRelationEndDateTime.isAfter(previousStartDateTime) && currentPoolRelationEndDateTime.isBefore(previousEndDateTime))
                    {
                        return false;
                    }
                    else if(currentPoolRelationEndDateTime.isEqual(previousEndDateTime))
                    {
                        return false;
                    }
                    else if(currentPoolRelationStartDateTime.isBefore(previousStartDateTime) && currentPoolRelationEndDateTime.isAfter(previousEndDateTime))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns the pool's connections whose stored end is empty or null, exceptions included if
     * they have no end.
     */
    public List<INavBusConnection> getDefaultRelationList(INavBusObject poolNavBusObject)
        throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusConnection> result = this.getCapacityCalendarRelationListForResource(poolNavBusObject);
        List<INavBusConnection> emptyList = new ArrayList<INavBusConnection>();
        for(INavBusConnection currentRelation:result)
        {
            if(this.isDefaultRelation(currentRelation))
            {
                emptyList.add(currentRelation);
            }
        }
        return emptyList;
    }
    
    /**
     * Keeps the resource's connections whose child is a capacity calendar with the given oxid,
     * matched with Oxid.equals; exception connections drop out because their calendar is null.
     */
    private List<INavBusConnection> getCapacityCalendarToResourceRelationList(INavBusObject resourceNavBusObject, Oxid capacityCalendarOxid)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        List<INavBusConnection> connections = this.getCapacityCalendarRelationListForResource(resourceNavBusObject);
        List<INavBusConnection> resultConnections = new ArrayList<INavBusConnection>();
        for(INavBusConnection connection:connections)
        {
            INavBusObject capacityCalendar = this.getCapacityCalendarForRelation(connection);
            if(capacityCalendar != null)
            {
                if(capacityCalendarOxid.equals(IRPCLiteUtil.getOxidFromNavBus(capacityCalendar)))
                {
                    resultConnections.add(connection);
                }
            }
        }
        return resultConnections;
    }
    
    /**
     * Single-resource form of the batch lookup. It returns whatever list the navigation result
     * holds for this object, and wraps any failure.
     */
    private List<INavBusConnection> getCapacityCalendarRelationListForResource(INavBusObject resourceNavBusObject)
            throws DELWebAssetMgmtException
    {
        try
        {
            List<INavBusObject> resourceNavBusObjectList = new ArrayList<INavBusObject>();
            resourceNavBusObjectList.add(resourceNavBusObject);
            Map<INavBusObject, List<INavBusConnection>> result = this.getCapacityCalendarRelationListForResourceList(resourceNavBusObjectList);
            return result.get(resourceNavBusObject);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        
    }
    
    /**
     * Fetches default and exception cycle relations for several resources in one navigation call,
     * keyed by resource object.
     */
    private Map<INavBusObject, List<INavBusConnection>> getCapacityCalendarRelationListForResourceList(List<INavBusObject> resourceNavBusObjectList)
            throws DELWebAssetMgmtException
    {
        try
        {
            return CapacityCalendarUtil.getIVPLMGenericAndAssetResourceNav().getDefaultAndExceptionCycleRelations(this._context, resourceNavBusObjectList);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * All relations whose child is the given calendar, whatever the parent resource type; callers
     * filter by pool validity themselves.
     */
    private List<INavBusConnection> getAllRelationsForCapacityCalendar(INavBusObject capacityCalendarNavBusObject)
        throws DELWebAssetMgmtException
    {
        try
        {
            return CapacityCalendarUtil.getIVPLMGenericAndAssetResourceNav().getAllRelationsFromCycle(this._context, capacityCalendarNavBusObject);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Default means no end date: null or empty after conversion to display format.
     */
    private boolean isDefaultRelation(INavBusConnection currentRelation)
        throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        String currentEndDateTime = this.getCapacityCalendarAssociationStartEndDateTimePair(currentRelation).getValue();
        return currentEndDateTime == null || currentEndDateTime.isEmpty();
    }
    
    /**
     * The child of a relation is the calendar. It returns null when the child is not a capacity
     * calendar, and callers use that null to tell exception connections apart.
     */
    public INavBusObject getCapacityCalendarForRelation(INavBusConnection capacityCalendarRelation)
        throws DELWebInfrastructureException
    {
        INavBusObject capacityCalendarNavBusObject = IRPCLiteUtil.getRefChildBusObjForInst(capacityCalendarRelation);
        if(!this.isCapacityCalendar(IRPCLiteUtil.getOxidFromNavBus(capacityCalendarNavBusObject)))
        {
            return null;
        }
        return capacityCalendarNavBusObject;
    }
    
    /**
     * The parent of a relation is the resource or pool it is attached to; this holds for exception
     * connections too.
     */
    public static INavBusObject getResourceForCapacityCalendarRelation(INavBusConnection capacityCalendarRelation)
    {
        return IRPCLiteUtil.getRefParentBusObjForInst(capacityCalendarRelation);
    }
    
    /**
     * Loads the calendar and creates a default connection starting today.
     */
    private INavBusConnection createCapacityCalendarDefaultRelation(Oxid capacityCalendarOxid, INavBusObject resourceNavBusObject)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        INavBusObject capacityCalendarNavBusObject = this._irpcLite.getNavBusObjectFromOXID(capacityCalendarOxid);
        return this.createCapacityCalendarDefaultRelation(capacityCalendarNavBusObject, resourceNavBusObject);
    }
    
    /**
     * Today's date in month/day/year text, built by getCorrectlyFormattedCurrentDateTime, is
     * passed as the start without going through getStartEndDatePair.
     */
    private INavBusConnection createCapacityCalendarDefaultRelation(INavBusObject capacityCalendarNavBusObject, INavBusObject resourceNavBusObject)
            throws DELWebAssetMgmtException
    {
        String startDateTime = CapacityCalendarUtil.getCorrectlyFormattedCurrentDateTime();
        return this.createCapacityCalendarDefaultRelation(capacityCalendarNavBusObject, resourceNavBusObject, startDateTime);
    }
    
    /**
     * An empty end string is what makes the new connection a default one.
     */
    private INavBusConnection createCapacityCalendarDefaultRelation(INavBusObject capacityCalendarNavBusObject, INavBusObject resourceNavBusObject, String startDateTime)
            throws DELWebAssetMgmtException
    {
        Pair<String, String> startDateTimeEmptyPair = new Pair<String, String>(startDateTime, "");
        return this.createCapacityCalendarRelation(capacityCalendarNavBusObject, resourceNavBusObject, startDateTimeEmptyPair);
    }
    
    /**
     * Creates a calendar-to-resource connection through the authoring factory. Null arguments or a
     * missing factory throw. A failure inside the creation call is logged and turns into a null
     * return, which callers report as a failed association.
     */
    private INavBusConnection createCapacityCalendarRelation(INavBusObject capacityCalendarNavBusObject, INavBusObject resourceNavBusObject, Pair<String, String> startEndDateTime)
            throws DELWebAssetMgmtException
    {
        if(capacityCalendarNavBusObject == null ||
           resourceNavBusObject == null ||
           startEndDateTime == null)
        {
            throw new DELWebAssetMgmtException("Missing an argument to create a capacity calendar relation!");
        }
        
        IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoring = CapacityCalendarUtil.getIVPLMGenericAndAssetResourceAuthoringInterface();
        if(genericAndAssetResourceAuthoring == null)
        {
            throw new DELWebAssetMgmtException("Could not create association!");
        }
        INavBusConnection createCycleRelationResultConnection = null;
        try
        {
            createCycleRelationResultConnection = genericAndAssetResourceAuthoring.createCycleRelation(this._context, resourceNavBusObject, capacityCalendarNavBusObject, startEndDateTime);
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
        }
        return createCycleRelationResultConnection;
    }
    
    /**
     * Creates an exception connection on the pool with the given cycle text and dates. Unlike
     * createCapacityCalendarRelation, a creation failure is thrown here rather than returned as
     * null.
     */
    private INavBusConnection createCapacityCalendarExceptionRelation(INavBusObject poolNavBusObject, Pair<String, String> startEndDateTime, String cycleDefinitionString)
            throws DELWebAssetMgmtException
    {
        if(poolNavBusObject == null ||
           startEndDateTime == null ||
           cycleDefinitionString == null)
        {
            throw new DELWebAssetMgmtException("Missing an argument to create a capacity calendar exception relation!");
        }
        
        IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoring = CapacityCalendarUtil.getIVPLMGenericAndAssetResourceAuthoringInterface();
        if(genericAndAssetResourceAuthoring == null)
        {
            throw new DELWebAssetMgmtException("Could not create association!");
        }
        INavBusConnection createExceptionCycleRelationResultConnection = null;
        try
        {
            createExceptionCycleRelationResultConnection = genericAndAssetResourceAuthoring.createExceptionCycleRelation(this._context, poolNavBusObject, cycleDefinitionString, startEndDateTime);
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
        return createExceptionCycleRelationResultConnection;
    }
    
    /**
     * Deletes all given connections in one authoring call and reports them all under either
     * SuccessfullyUnassociated or FailedUnassociated, keyed by connection oxid. The report maps
     * are built before the delete so they describe the connections as they were. A delete failure
     * is swallowed into the failed key without logging.
     */
    private Map<String, Object> deleteCapacityCalendarRelationOrException(List<INavBusConnection> relationOrExceptionList, String attributes, String resourceString)
            throws DELWebAssetMgmtException, DELWebInfrastructureException
    {
        IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoring = CapacityCalendarUtil.getIVPLMGenericAndAssetResourceAuthoringInterface();
        if(genericAndAssetResourceAuthoring == null)
        {
            throw new DELWebAssetMgmtException("Could not delete association!");
        }
        
        Map<String, Object> preDeleteRelationOrExceptionMap = new HashMap<String, Object>();
        for(INavBusConnection relationOrException:relationOrExceptionList)
        {
            preDeleteRelationOrExceptionMap.put(IRPCLiteUtil.getOxidFromNavBus(relationOrException).toString(), this.generateRelationOrAssociationMap(relationOrException, attributes, resourceString));
        }
        Map<String, Object> result = new HashMap<String, Object>();
        try
        {
            genericAndAssetResourceAuthoring.deleteShiftAndExceptionsRelations(this._context, relationOrExceptionList);

            result.put(CapacityCalendarUtil.successfulUnassociatedStr, preDeleteRelationOrExceptionMap);
        }
        catch(Exception e)
        {
            result.put(CapacityCalendarUtil.failedUnassociatedStr, preDeleteRelationOrExceptionMap);
        }

        
        return result;
    }
    
    /**
     * Authoring factory used for creating and deleting relations; any failure obtaining it is
     * wrapped.
     */
    private static IVPLMGenericAndAssetResourceAuthoring getIVPLMGenericAndAssetResourceAuthoringInterface()
            throws DELWebAssetMgmtException
    {
        try
        {
            return VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Navigation factory used for the relation lookups; any failure obtaining it is wrapped.
     */
    private static IVPLMGenericAndAssetResourceNav getIVPLMGenericAndAssetResourceNav()
            throws DELWebAssetMgmtException
    {
        try
        {
            return VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
        }
        catch(Exception e)
        {
            throw new DELWebAssetMgmtException(e);
        }
    }
    
    /**
     * Builds today's local date as month/day/year without zero padding, so the seventh day of the
     * third month begins "3/7/", followed by the full year.
     */
    private static String getCorrectlyFormattedCurrentDateTime()
    {
        LocalDate newLocalDateTime  = LocalDate.now();
        String format = "";
        int year = newLocalDateTime.getYear();
        int month = newLocalDateTime.getMonthValue();
        int day = newLocalDateTime.getDayOfMonth();
        format += String.valueOf(month) + "/" + String.valueOf(day) + "/" + String.valueOf(year);
        return format;
    }
    
    
    /**
     * True when the oxid's entity is of kind DELRmiCycleReference; a null third argument is passed
     * to entityIsKindOf.
     */
    private boolean isCapacityCalendar(Oxid oxid)
        throws DELWebInfrastructureException
    {
        return this._irpcLite.entityIsKindOf(oxid, CapacityCalendarUtil.capacityCalendarReferenceType, null);
    }
    
    /**
     * The three checks the other methods write inline for pools, with one difference: it uses the
     * oxid of the object as given, so callers resolve references first where needed.
     */
    private boolean isValidPool(INavBusObject poolNavBusObject)
        throws DELWebInfrastructureException
    {
        return this._irpcLite.isResource(poolNavBusObject) &&
               this._irpcLite.isDisciplineKindOf(this._appName, poolNavBusObject, CapacityCalendarUtil.poolStr) &&
               !this._irpcLite.entityIsKindOf(
                    IRPCLiteUtil.getOxidFromNavBus(poolNavBusObject),
                    "VPMReference",
                    "DELSerialNumber");
    }
    
    /**
     * True when the connection is of the calendar relation type.
     */
    private boolean isValidCycleRelation(INavBusConnection connection)
        throws DELWebInfrastructureException
    {
        Oxid connectionOxid = IRPCLiteUtil.getOxidFromNavBus(connection);
        return this._irpcLite.entityIsKindOf(connectionOxid, CapacityCalendarUtil.capacityCalendarRelationConnectionType, null);
    }
    
    /**
     * True when the connection is of the exception relation type.
     */
    private boolean isValidCycleRelationException(INavBusConnection connection)
        throws DELWebInfrastructureException
    {
        Oxid connectionOxid = IRPCLiteUtil.getOxidFromNavBus(connection);
        return this._irpcLite.entityIsKindOf(connectionOxid, CapacityCalendarUtil.relationExceptionConnectionType, null);
    }
    
    /**
     * A null resource disables filtering and returns true. Otherwise the pool must have at least
     * one occurrence id under the resource.
     */
    private boolean isPoolUnderResource(Oxid poolOxid, Oxid resourceOxid)
            throws DELWebInfrastructureException
    {
        return (resourceOxid == null ||
                (resourceOxid != null &&
                 !this._irpcLite.findOccurrenceIDs(resourceOxid, poolOxid).isEmpty()));
    }
    
    /**
     * True only when the converted end value is null; isDefaultRelation also counts an empty
     * string as default. Read and conversion failures are logged and rethrown.
     */
    public boolean isCapacityCalendarConnectionAPrimary(INavBusConnection capacityCalendarAssociation)
        throws DELWebAssetMgmtException
    {
        Map<INavBusConnection, Pair<String, String>> relationHashMap = new HashMap<INavBusConnection, Pair<String, String>>();
        List<INavBusConnection> relationsArrayList = new ArrayList<INavBusConnection>();
        relationsArrayList.add(capacityCalendarAssociation);
        String databaseEndDateTime = "";
        try
        {
            relationHashMap = VPLMResourceAttributesAccess.getStartEndDate(this._context, relationsArrayList);
            databaseEndDateTime = relationHashMap.get(capacityCalendarAssociation).getValue();
            databaseEndDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(databaseEndDateTime, null);
        }
        catch(Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebAssetMgmtException(e);
        }
        return (databaseEndDateTime == null);
    }
}
