/*
 * Exposes a REST resource that creates, reads, deletes and updates the link between a target
 * resource object and a representation reference carrying a point-cloud identifier made of a
 * serviceId and an objectId. Each HTTP method handler parses the request into an argument map,
 * tags it with a verb under WebServiceType and passes it to authenticationCheck, while
 * doAuthenticationWork routes such a map by that tag to the matching work method. Every work
 * method reads its inputs from the request stored under "Request", takes the database context from
 * the "ContextKey" parameter and brackets its work with startResponse and endResponse. Lookups and
 * changes are delegated to utility objects built per call from that one context, and results go
 * back as JSON whose "Data" entry is keyed by physical ids. Failures are logged, written under
 * "ERROR", the context is closed and errorResponse builds the body, always with an OK HTTP status.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.PCAssociationUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resource root for all four verbs; the class keeps no per-request state in fields, so everything
 * a call needs travels through the argument map and the request.
 */
@Path("/v0/R2VAssociation")
public class PCAssociationService extends DELWebInfrastructureBaseRestService 
{
    /**
     * Request parameter names read by the work methods; "Minimum" is passed unchanged to every
     * detail builder to choose how many attributes are returned.
     */
    public static final String MinimumAttributesKey = "Minimum";
    public static final String webServiceKey = "WebServiceType";
    public static final String vNameKey = "V_Name";
    public static final String vDescriptionKey = "V_description";
    /**
     * The serviceId and objectId keys use dotted names and are only ever applied as a pair: create
     * requires both, patch rejects one without the other.
     */
    public static final String serviceIdKey = "V_PointCloudIdentifier.serviceId";
    public static final String objectIdKey = "V_PointCloudIdentifier.objectId";
    /**
     * Three ways to name a target resource; a parsed targetResource JSON object wins over the OXID
     * and physicalid strings whenever it is non-empty.
     */
    public static final String targetOXIDKey = "target_OXID";
    public static final String targetPhysicalIDKey = "target_physicalid";
    public static final String targetResourceObjectKey = "targetResource";
    public static final String targetResourceQueryListKey = "target_QueryList";
    /**
     * Same three forms plus a query list for naming representation references directly, used by
     * delete and patch only.
     */
    public static final String repRefOXIDKey = "repReference_OXID";
    public static final String repRefPhysicalIDKey = "repReference_physicalid";
    public static final String repRefObjectKey = "RepReference";
    public static final String repRefQueryListKey = "repReference_QueryList";
    public static final String attributesKey = "attributes";
    
    /**
     * Key under which the exception text is placed in the response map on every failure path.
     */
    private static final String errorString = "ERROR";
	
	public PCAssociationService() 
    {
        super();
    }
    
    /**
     * Routing depends only on the WebServiceType tag set by the HTTP handler; the constant-first
     * equals means a missing tag falls through to the exception rather than failing with a null
     * pointer.
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> inInfo) throws DELWebInfrastructureException,IOException 
	{
        String webServiceType = (String)inInfo.get(webServiceKey);
        if("get".equals(webServiceType))
            return doGetWork(inInfo);
        else if ("post".equals(webServiceType))
            return doCreateWork(inInfo);
        else if ("delete".equals(webServiceType))
            return doDeleteWork(inInfo);
        else if ("patch".equals(webServiceType))
            return doPatchWork(inInfo);
        else
            throw new DELWebInfrastructureException("Invalid web service key for ResourceParameters");
    }
	
    /* This method only handles Parameters coming in */
    @POST
	@Produces({"application/json"})
	public Response doCreateJSON(@Context HttpServletRequest variable)
    {
        // Handles POST; argument parsing failures never reach authentication, and the bare
        // exception message is returned as the body.
        Map varList;
        try
		{
			//get the parameters passed into the service and init the DELWebinfrastructure arugments
			varList = InitArguments(variable);
        }
        catch ( Exception e)
		{
			// Parse errors are answered with status OK and the plain message, not the JSON error
			// envelope the work methods use.
			WebAppLog.logStackTrace(e);
            /* On parameter failure, return the exception message */
			return Response.ok(e.getMessage()).build();
        }
        // The tag must match a literal in doAuthenticationWork ("post" leads to doCreateWork).
        varList.put(webServiceKey, "post");
        return authenticationCheck(varList);
    }
    
    /**
     * Creates one association for a single target: resolves the target, asks PCAssociationUtil to
     * create the reference and its connection, then reports both by physical id.
     */
    public Response doCreateWork(Map<Object, Object> inInfo) throws DELWebInfrastructureException,DELWebInfrastructureException, IOException 
	{
        // The request object is expected in the argument map under "Request"; all parameters below
        // are read from it, not from the map.
        HttpServletRequest variable = (HttpServletRequest) inInfo.get("Request");
        
        // May be null or empty; it is only forwarded to the detail builders.
        String minimumAttributes = DELWebInfrastructureBaseRestService.getStringParameter(variable, MinimumAttributesKey);
        
        String vName = DELWebInfrastructureBaseRestService.getStringParameter(variable, vNameKey);
        String vDescription = DELWebInfrastructureBaseRestService.getStringParameter(variable, vDescriptionKey);
        String serviceId = DELWebInfrastructureBaseRestService.getStringParameter(variable, serviceIdKey);
        String objectId = DELWebInfrastructureBaseRestService.getStringParameter(variable, objectIdKey);
        
        String target_OXID = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetOXIDKey);
        String target_physicalid = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetPhysicalIDKey);
        String targetResourceObject = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetResourceObjectKey);
        // targetResource arrives as a JSON string and is parsed here; a null or empty result makes
        // the code fall back to the OXID and physicalid strings.
        JsonObject targetJSON = JSONUtils.getJsonObjectFromString(targetResourceObject);
        
        
        // This context is shared by every utility created below and is closed only in the catch
        // block of this method.
        matrix.db.Context context = (matrix.db.Context)DELWebInfrastructureBaseRestService.getParameter(variable, "ContextKey");

        // Called before the try so that both the success path and the failure path can finish it
        // with endResponse.
        startResponse(inInfo);
        
        // Starts empty and is replaced by the map returned from getJsonWithAuth; if that call
        // throws, the catch block writes ERROR into this empty map.
        Map resourceParameters = new HashMap();
        try
        {
            /* Create JSON Data */
            resourceParameters = ContextUtil.getJsonWithAuth(context, variable, resourceParameters);
            
            // Resolves identifiers to objects; JsonLiteUtil serializes the resulting connection.
            IRPCLiteUtil RPCUtil = new IRPCLiteUtil(context, variable);
            JsonLiteUtil JsonUtil = new JsonLiteUtil(context);
            
            //if we can't determine the resource to link to, then stop
            if((targetJSON == null || targetJSON.isEmpty()) && (target_OXID == null || target_OXID.isEmpty()) && (target_physicalid == null || target_physicalid.isEmpty()))
                throw new DELWebInfrastructureException("PCAssociationService::doCreateWork: One of the following are required for a resource: Object, OXID, or physicalid!");
            
            //if no serviceId and or objectId found then error
            if(serviceId == null || serviceId.isEmpty() || objectId == null || objectId.isEmpty())
                throw new DELWebInfrastructureException("PCAssociationService::doCreateWork: Both the serviceId and objectId are required!");
            
            // A single OXID is resolved; the third argument of the string form is passed as null
            // in every call in this class.
            Oxid targetOxid = null;
            //search for the resource to link the pc
            if(targetJSON != null && !targetJSON.isEmpty())
                targetOxid = RPCUtil.getOxidFromArguments(targetJSON);
            else
                targetOxid = RPCUtil.getOxidFromArguments(target_OXID, target_physicalid, null);
            
            // Stays null when the identifiers resolve to nothing, which the next check turns into
            // an "Invalid resource id" error.
            INavBusObject targetObj = null;
            if(targetOxid != null)
                targetObj = RPCUtil.getNavBusObjectFromOXID(targetOxid);
                
            //if the object cannot be found then we stop 
            if(targetObj == null)
                throw new DELWebInfrastructureException("PCAssociationService::doCreateWork: Invalid resource id given");
            
            //create the association
            PCAssociationUtil RPCA_Util = new PCAssociationUtil(context, variable);
            // Here the pair holds the reference object as key and the connection as value, the
            // reverse of the pairs built from getPCRep and in delete, where the connection is the
            // key.
            Pair rep_repRef_pair = RPCA_Util.createPCRepRef(targetObj, vName, vDescription, serviceId, objectId);
            INavBusObject repRef = (INavBusObject)rep_repRef_pair.getKey();
            INavBusConnection rep = (INavBusConnection)rep_repRef_pair.getValue();
            
            //get the information from the created associtaion object
            Map combinedMap = new HashMap();
            // The reference and the connection each become one entry keyed by its own physical id,
            // e.g. {"R1": {...reference...}, "C1": {...connection...}}.
            String repRefPhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus(repRef);
            List<INavBusObject> explicitlueRepRefObjList = new ArrayList<INavBusObject>();
            explicitlueRepRefObjList.add(repRef);
            // getPCRepRefDetails takes a list and returns a map keyed by the object itself, so the
            // single result is read back with repRef, not with its physical id.
            Map repRefMapJSON = RPCA_Util.getPCRepRefDetails(explicitlueRepRefObjList, minimumAttributes );
            combinedMap.put(repRefPhysicalid, repRefMapJSON.get(repRef));
            
            // The connection is serialized with the single-object helper, while get and delete use
            // the bulk variant.
            Map repMapJSON = JsonUtil.getHashMapFromNavBusObj(rep, minimumAttributes, variable);
            combinedMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(rep), repMapJSON);
            resourceParameters.put("Data", combinedMap);
            // endResponse receives the compiled JSON text, and its result becomes the response
            // body.
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resourceParameters).toString(),inInfo)).build();
        }
        catch (Exception e)
		{
			// Any failure after startResponse, including the validation exceptions thrown above,
			// lands here.
			WebAppLog.logStackTrace(e);
            // Closes the response bracket with the exception text; its return value is not used,
            // since the body comes from errorResponse.
            endResponse(e.toString(), inInfo);
            
            resourceParameters.put(errorString, e.toString());
            // The context is closed only on this failure path; the success path leaves it open.
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(inInfo, resourceParameters, e)).build();
        }
    }
    
    @GET
	@Produces({"application/json"})
	public Response doGetJSON(@Context HttpServletRequest variable) 
	{
        // Handles GET with the same parsing and authentication route as POST, tagged "get".
        Map varList;
        try
		{
			//get the parameters passed into the service and init the DELWebinfrastructure arugments
			varList = InitArguments(variable);
        }
        catch ( Exception e)
		{
			WebAppLog.logStackTrace(e);
            /* On parameter failure, return the exception message */
			return Response.ok(e.getMessage()).build();
        }
        // Routes to doGetWork.
        varList.put(webServiceKey, "get");
        return authenticationCheck(varList);
    }
    
    /**
     * Reads the associations of one or more targets and returns, per target physical id, the
     * details of its linked reference and connection.
     */
    public Response doGetWork(Map<Object, Object> inInfo) throws DELWebInfrastructureException, IOException 
	{
        HttpServletRequest variable = (HttpServletRequest) inInfo.get("Request");
        String minimumAttributes = DELWebInfrastructureBaseRestService.getStringParameter(variable, MinimumAttributesKey);
        
        String target_OXID = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetOXIDKey);
        String target_physicalid = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetPhysicalIDKey);
        String targetResourceObject = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetResourceObjectKey);
        JsonObject targetJSON = JSONUtils.getJsonObjectFromString(targetResourceObject);
        // Unlike create, get also accepts a query list, so several targets can be named in one
        // request.
        String target_QueryList = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetResourceQueryListKey);
        
        matrix.db.Context context = (matrix.db.Context)DELWebInfrastructureBaseRestService.getParameter(variable, "ContextKey");

        startResponse(inInfo);
        
        Map resourceParameters = new HashMap();
        try
        {
            /* Create JSON Data */
            resourceParameters = ContextUtil.getJsonWithAuth(context, variable, resourceParameters);
            
            IRPCLiteUtil RPCUtil = new IRPCLiteUtil(context, variable);
            JsonLiteUtil JsonUtil = new JsonLiteUtil(context);
            
            //if we can't determine the resource to link to, then stop
            if( (targetJSON == null || targetJSON.isEmpty()) && (target_OXID == null || target_OXID.isEmpty()) && (target_physicalid == null || target_physicalid.isEmpty()) && (target_QueryList == null || target_QueryList.isEmpty()))
                throw new DELWebInfrastructureException("PCAssociationService::doGetWork: One of the following are required for a resource: Object, OXID, QueryList or physicalid!");
            
            // The list variant takes the query list as its fourth argument and may return several
            // OXIDs.
            List<Oxid> targetOxidList = null;
            //search for the resource to link the pc
            if(targetJSON != null && !targetJSON.isEmpty())
                targetOxidList = RPCUtil.getOxidListFromArguments(targetJSON);
            else
                targetOxidList = RPCUtil.getOxidListFromArguments(target_OXID, target_physicalid, null, target_QueryList);
            
            //build list of target objects
            List<INavBusObject> targetObjectList = new ArrayList<INavBusObject>();
            // One entry is added per OXID, so the object list has the same length as the OXID
            // list; a null OXID list leaves it empty and triggers the error below.
            if(targetOxidList != null)
                for(Oxid targetOxid : targetOxidList)
                    targetObjectList.add(RPCUtil.getNavBusObjectFromOXID(targetOxid));
            
                
            //if the object cannot be found then we stop 
            if(targetObjectList == null || targetObjectList.isEmpty())
                throw new DELWebInfrastructureException("PCAssociationService::doGetWork: Invalid resource id given");
            
            //get the associations for the resources
            PCAssociationUtil RPCA_Util = new PCAssociationUtil(context, variable);
            // Maps each target to a Pair of connection (key) and reference (value), or to null
            // when the target has no association.
            Map targetToRepRepMap = RPCA_Util.getPCRep(targetObjectList);
            
            List<INavBusObject> resultRepRefObjList = new ArrayList<INavBusObject>();
            List<INavBusConnection> resultRepConnList = new ArrayList<INavBusConnection>();
            // First pass only gathers the connections and references so that their details can be
            // fetched in two bulk calls instead of one per target.
            for(INavBusObject targetInputObject : (Set<INavBusObject>) targetToRepRepMap.keySet())
            {
                Pair rep_repRef_pair = (Pair)targetToRepRepMap.get(targetInputObject);
                if(rep_repRef_pair == null) continue;
                resultRepConnList.add((INavBusConnection)rep_repRef_pair.getKey());
                resultRepRefObjList.add((INavBusObject)rep_repRef_pair.getValue());
            }
            
            //get the information from the results of the association
            Map repRefPhysicalidToJSONMap = RPCA_Util.getPCRepRefDetails(resultRepRefObjList, minimumAttributes);
            Map repPhysicalidToJSONMap = JsonUtil.getHashMapFromNavBusConn_bulk(resultRepConnList, minimumAttributes, variable);
            
             /* Combine json strings from list of REP&Return them as one JSON Object */
            Map combinedMap = new HashMap();       
            // Second pass builds the output per target, walking the same key set of the
            // association map.
            for (INavBusObject targetOXID: (Set<INavBusObject>)targetToRepRepMap.keySet()) 
            {
                Map objectJSON = new HashMap();
                Pair rep_repRef_pair = (Pair)targetToRepRepMap.get(targetOXID);
                // Each target is keyed by its own physical id; a target without association still
                // gets an entry, but an empty one, e.g. {"T1": {"R1": {...}, "C1": {...}}, "T2":
                // {}}.
                Oxid oxid = IRPCLiteUtil.getOxidFromNavBus(targetOXID);
                if(rep_repRef_pair != null)
                {
                    INavBusConnection rep = (INavBusConnection)rep_repRef_pair.getKey();
                    INavBusObject repRef = (INavBusObject)rep_repRef_pair.getValue();
                    
                    objectJSON.put(IRPCLiteUtil.getPhysicalidFromNavBus(repRef), repRefPhysicalidToJSONMap.get(repRef));
                    
                    Map repResultMap = (Map)repPhysicalidToJSONMap.get(rep);
                    objectJSON.put(IRPCLiteUtil.getPhysicalidFromNavBus(rep), repResultMap);
                }
                
                
                combinedMap.put(oxid.getPhysicalid(), objectJSON);
            }
            // The combined per-target map becomes the Data section of the response.
            resourceParameters.put("Data", combinedMap);
            
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resourceParameters).toString(),inInfo)).build();
        }
        catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
            endResponse(e.toString(), inInfo);
            
            resourceParameters.put(errorString, e.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(inInfo, resourceParameters, e)).build();
        }
    }
    
    @DELETE
	@Produces({"application/json"})
	public Response doDeleteJSON(@Context HttpServletRequest variable) 
	{
        // Handles DELETE, tagged "delete" for doDeleteWork.
        Map varList;
        try
		{
			//get the parameters passed into the service and init the DELWebinfrastructure arugments
			varList = InitArguments(variable);
        }
        catch ( Exception e)
		{
			WebAppLog.logStackTrace(e);
            /* On parameter failure, return the exception message */
			return Response.ok(e.getMessage()).build();
        }
        varList.put(webServiceKey, "delete");
        return authenticationCheck(varList);
    }
    
    /**
     * Removes associations chosen by targets, by references or by both, then reports what was
     * deleted, what failed, which given references had nothing linked and which targets had
     * nothing to remove.
     */
    public Response doDeleteWork(Map<Object, Object> inInfo) throws DELWebInfrastructureException,DELWebInfrastructureException, IOException 
	{
        HttpServletRequest variable = (HttpServletRequest) inInfo.get("Request");
        
        String minimumAttributes = DELWebInfrastructureBaseRestService.getStringParameter(variable, MinimumAttributesKey);
        
        String target_OXID = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetOXIDKey);
        String target_physicalid = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetPhysicalIDKey);
        String targetResourceObject = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetResourceObjectKey);
        JsonObject targetJSON = JSONUtils.getJsonObjectFromString(targetResourceObject);
        String target_QueryList = DELWebInfrastructureBaseRestService.getStringParameter(variable, targetResourceQueryListKey);
        
        // References to delete can be named by JSON object, OXID, physicalid or query list, with
        // the JSON form taking precedence.
        String repRef_OXID = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefOXIDKey);
        String repRef_physicalid = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefPhysicalIDKey);
        String repReferenceObject = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefObjectKey);
        JsonObject repReferenceJSON = JSONUtils.getJsonObjectFromString(repReferenceObject);
        String repRef_QueryList = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefQueryListKey);
        
        
        matrix.db.Context context = (matrix.db.Context)DELWebInfrastructureBaseRestService.getParameter(variable, "ContextKey");

        startResponse(inInfo);
        
        Map resourceParameters = new HashMap();
        try
        {
            /* Create JSON Data */
            resourceParameters = ContextUtil.getJsonWithAuth(context, variable, resourceParameters);
            
            IRPCLiteUtil RPCUtil = new IRPCLiteUtil(context, variable);
            JsonLiteUtil JsonUtil = new JsonLiteUtil(context);
            
            // References are resolved before targets; an empty or null OXID list simply leaves the
            // reference list empty.
            List<Oxid> repRefOxidList = null;
            //search for the repReferences to remove
            if(repReferenceJSON != null && !repReferenceJSON.isEmpty())
                repRefOxidList = RPCUtil.getOxidListFromArguments(repReferenceJSON);
            else
                repRefOxidList = RPCUtil.getOxidListFromArguments(repRef_OXID, repRef_physicalid, null, repRef_QueryList);
            
            //build list of repReference objects
            List<INavBusObject> explicitlyInputed_repRefObjectList = new ArrayList<INavBusObject>();
            if(repRefOxidList != null)
                for(Oxid oxid : repRefOxidList)
                    explicitlyInputed_repRefObjectList.add(RPCUtil.getNavBusObjectFromOXID(oxid));
            
            List<Oxid> targetOxidList = null;
            //search for the resource to link the pc
            if(targetJSON != null && !targetJSON.isEmpty())
                targetOxidList = RPCUtil.getOxidListFromArguments(targetJSON);
            else
                targetOxidList = RPCUtil.getOxidListFromArguments(target_OXID, target_physicalid, null, target_QueryList);
            
            //build list of target objects
            List<INavBusObject> explicitlyInputed_targetResourceList = new ArrayList<INavBusObject>();
            // Targets are resolved the same way, and either list may end up empty.
            if(targetOxidList != null)
                for(Oxid targetOxid : targetOxidList)
                    explicitlyInputed_targetResourceList.add(RPCUtil.getNavBusObjectFromOXID(targetOxid));
            
            //if we can't determine the repReferences to link to, then stop
            if((explicitlyInputed_targetResourceList == null || explicitlyInputed_targetResourceList.isEmpty()) && (explicitlyInputed_repRefObjectList == null || explicitlyInputed_repRefObjectList.isEmpty()))
                throw new DELWebInfrastructureException("PCAssociationService::doDeleteWork: Either a repReference or resource reference ids are needed!");
            
            //get the associations for the resources
            PCAssociationUtil RPCA_Util = new PCAssociationUtil(context, variable);
            
            //find existing associations if needed
            Map associatedTargetToRepRepMap = null;
            // Associations are looked up only when targets were given; otherwise the map stays
            // null and the reference-only branch below is taken.
            if(explicitlyInputed_targetResourceList != null && !explicitlyInputed_targetResourceList.isEmpty())
                associatedTargetToRepRepMap = RPCA_Util.getPCRep(explicitlyInputed_targetResourceList);
            
            
            List<INavBusConnection> resultRepConnList = new ArrayList<INavBusConnection>();
            List<INavBusObject> resultRepObjList = new ArrayList<INavBusObject>();
            List<INavBusObject> resultTargetObjList = new ArrayList<INavBusObject>();
            List<INavBusObject> resultTargetObjListWithNoAssociation = new ArrayList<INavBusObject>();
            // Starts with every given target; each target whose association is scheduled for
            // deletion is removed again, and what remains is reported as
            // TargetReferenceWithNothingToRemove.
            resultTargetObjListWithNoAssociation.addAll(explicitlyInputed_targetResourceList);
            List<INavBusObject> RepRefAlreadyDeletedObjList = new ArrayList<INavBusObject>();
            
            // Each Pair holds a connection as key and a reference as value, the order
            // deletePCRepRefAndInst is given.
            List<Pair> pairListToDelete = new ArrayList<Pair>();
           
            // Targets with associations and references were both given: only associations whose
            // reference is among the given ones are deleted.
            if(associatedTargetToRepRepMap != null && !associatedTargetToRepRepMap.isEmpty() && explicitlyInputed_repRefObjectList != null && !explicitlyInputed_repRefObjectList.isEmpty())
            {
                WebAppLog.log("First IF");
                // Physical ids of the given references without duplicates; the second list starts
                // as a copy and loses each id that matches an association.
                List<String> inputRepReferencePhysicalidList = new ArrayList<String>();
                List<String> RepRefAlreadyDeletedPhysicalidList = new ArrayList<String>();
                
                for(INavBusObject inputRepRef :  explicitlyInputed_repRefObjectList)
                {
                    String inputRepRefPhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus(inputRepRef);
                    // Duplicate input references are collapsed here so that each id is matched and
                    // reported once.
                    if(!inputRepReferencePhysicalidList.contains(inputRepRefPhysicalid) )
                    {
                        inputRepReferencePhysicalidList.add(inputRepRefPhysicalid);
                        RepRefAlreadyDeletedPhysicalidList.add(inputRepRefPhysicalid);
                    }
                }
                
                // Walks every target that has an association and keeps it only if its reference
                // was named in the input.
                for(INavBusObject inputResourceObject :  (Set<INavBusObject>) associatedTargetToRepRepMap.keySet())
                {
                    Pair rep_repRef_pair = (Pair)associatedTargetToRepRepMap.get(inputResourceObject);
                    if(rep_repRef_pair == null) continue;
                    
                    String associatedRepReferencePhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus((INavBusObject)rep_repRef_pair.getValue());
                    WebAppLog.log("inputRepReferencePhysicalidList = "+inputRepReferencePhysicalidList.toString());
                    WebAppLog.log("associatedRepReferencePhysicalid = "+associatedRepReferencePhysicalid);
                    // Example: references R1 and R2 are given and target T1 links to R1, so T1's
                    // pair is scheduled, T1 leaves the no-association list and R1 leaves the
                    // already-deleted list, while R2 stays in it.
                    if(inputRepReferencePhysicalidList.contains(associatedRepReferencePhysicalid))
                    {
                        pairListToDelete.add(rep_repRef_pair);
                        
                        resultRepConnList.add((INavBusConnection)rep_repRef_pair.getKey());
                        resultRepObjList.add((INavBusObject)rep_repRef_pair.getValue());
                        
                        resultTargetObjListWithNoAssociation.remove(inputResourceObject);
                        RepRefAlreadyDeletedPhysicalidList.remove(associatedRepReferencePhysicalid);
                    }
                }
                
                // Turns the leftover ids back into objects; List.remove returns true only for the
                // first occurrence, so a reference given twice is reported once.
                for(INavBusObject inputRepRef :  explicitlyInputed_repRefObjectList)
                {
                    if(RepRefAlreadyDeletedPhysicalidList.remove(IRPCLiteUtil.getPhysicalidFromNavBus(inputRepRef)))
                        RepRefAlreadyDeletedObjList.add(inputRepRef);
                }
            }
            else if(associatedTargetToRepRepMap != null && !associatedTargetToRepRepMap.isEmpty())
            {
                // Only targets were given, or every given reference list was empty: every
                // association found on those targets is deleted.
                WebAppLog.log("Second IF");
                for(INavBusObject inputResourceObject :  (Set<INavBusObject>) associatedTargetToRepRepMap.keySet())
                {
                    Pair rep_repRef_pair = (Pair)associatedTargetToRepRepMap.get(inputResourceObject);
                    if(rep_repRef_pair == null) continue;
                    
                    pairListToDelete.add(rep_repRef_pair);
                        
                    resultRepConnList.add((INavBusConnection)rep_repRef_pair.getKey());
                    resultRepObjList.add((INavBusObject)rep_repRef_pair.getValue());
                    
                    resultTargetObjListWithNoAssociation.remove(inputResourceObject);
                }
            }
            else 
            {
                // No associations were found, either because no targets were given or none of them
                // were linked; deletion then works from the given references alone.
                WebAppLog.log("Last IF");
                WebAppLog.log("repRefObjList = "+explicitlyInputed_repRefObjectList.toString());
                // Fetches, in one call, the parent connections of type "VPMRepInstance" for each
                // given reference, as a map from reference to a list of connections.
                Map repRefInstanceMap = RPCUtil.getInstParentConnListForRef_bulk(explicitlyInputed_repRefObjectList, "VPMRepInstance");
                WebAppLog.log("repRefInstanceMap = "+repRefInstanceMap.toString());
                for(INavBusObject repRef : explicitlyInputed_repRefObjectList)
                {
                    List<INavBusConnection> repRefInstList = (List<INavBusConnection>) repRefInstanceMap.get(repRef);
                    WebAppLog.log("repRefInstList = "+repRefInstList);
                    // A reference without such connections is skipped and ends up in none of the
                    // result lists.
                    if(repRefInstList == null || repRefInstList.isEmpty()) continue;
                    
                    for(INavBusConnection repRefInst : repRefInstList)
                    {
                        resultRepConnList.add(repRefInst);
                        resultRepObjList.add(repRef);
                        // Each connection becomes its own pair with the shared reference, so a
                        // reference with two instances yields two pairs.
                        pairListToDelete.add(new Pair(repRefInst, repRef));
                    }
                }
            }
            
            // Details are collected before deletePCRepRefAndInst runs, and the report below reads
            // only from these maps.
            Map repRefPhysicalidToJSONMap = RPCA_Util.getPCRepRefDetails(resultRepObjList, minimumAttributes);
            Map repPhysicalidToJSONMap = JsonUtil.getHashMapFromNavBusConn_bulk(resultRepConnList, minimumAttributes, variable);
            
           
            
            WebAppLog.log("pairListToDelete = "+pairListToDelete.toString());
            /* Send of objects to Utils to be deleted and retrieve the results */
            Map deleteRepRefReturn = RPCA_Util.deletePCRepRefAndInst((List) pairListToDelete);
            
            WebAppLog.log("deleteRepRefReturn = "+deleteRepRefReturn.toString());
            /* Create JSON Data */
            List SuccessfullyDeletedInstExpObj = (List) deleteRepRefReturn.get("SuccessfullyDeletedRepInst");
            List UnsuccessfullyDeletedInstExpObj = (List) deleteRepRefReturn.get("failedDeletedRepInst");
            List SuccessfullyDeletedRefExpObj = (List) deleteRepRefReturn.get("SuccessfullyDeletedRepRef");
            List UnsuccessfullyDeletedRefExpObj = (List) deleteRepRefReturn.get("failedDeletedRepRef");
      
            Map overallJSONMap = new HashMap();
            
            // Deleted connections and references share one map keyed by physical id, each value
            // being the details captured before deletion.
            Map successfullyDeletedJSONMap = new HashMap();
            if(SuccessfullyDeletedInstExpObj != null && !SuccessfullyDeletedInstExpObj.isEmpty())
            {
                for(INavBusConnection inst : (List<INavBusConnection>) SuccessfullyDeletedInstExpObj)
                {
                   Map instJSON = (Map)repPhysicalidToJSONMap.get(inst);
                   successfullyDeletedJSONMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(inst), instJSON);
                }
            }
            
            if(SuccessfullyDeletedRefExpObj != null && !SuccessfullyDeletedRefExpObj.isEmpty())
            {
                for(INavBusObject repRef : (List<INavBusObject>) SuccessfullyDeletedRefExpObj)
                {
                    successfullyDeletedJSONMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(repRef), repRefPhysicalidToJSONMap.get(repRef));
                }
            }
            
            // The four report keys appear in Data only when their content is non-empty, so clients
            // must treat a missing key as nothing in that category.
            if(successfullyDeletedJSONMap != null && !successfullyDeletedJSONMap.isEmpty())
                overallJSONMap.put("SuccessfullyDeleted", successfullyDeletedJSONMap);
            
            // Built the same way as the success map, from the failure lists.
            Map failedToDeleteJSONMap = new HashMap();
            if(UnsuccessfullyDeletedInstExpObj != null && !UnsuccessfullyDeletedInstExpObj.isEmpty())
            {
                for(INavBusConnection inst : (List<INavBusConnection>) UnsuccessfullyDeletedInstExpObj)
                {
                   Map instJSON = (Map)repPhysicalidToJSONMap.get(inst);
                   failedToDeleteJSONMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(inst), instJSON);
                }
            }
            
            if(UnsuccessfullyDeletedRefExpObj != null && !UnsuccessfullyDeletedRefExpObj.isEmpty())
            {
                for(INavBusObject repRef : (List<INavBusObject>) UnsuccessfullyDeletedRefExpObj)
                {
                    failedToDeleteJSONMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(repRef), repRefPhysicalidToJSONMap.get(repRef));
                }
            }
            
            if(failedToDeleteJSONMap != null && !failedToDeleteJSONMap.isEmpty())
                overallJSONMap.put("FailedDelete", failedToDeleteJSONMap);
            
            // Only physical ids are reported for references that had nothing to delete, as a
            // string array.
            List RepReferenceAlreadyRemovedList = new ArrayList();
            if(RepRefAlreadyDeletedObjList != null && !RepRefAlreadyDeletedObjList.isEmpty())
            {
                for(INavBusObject repRef : RepRefAlreadyDeletedObjList)
                {
                    RepReferenceAlreadyRemovedList.add(IRPCLiteUtil.getPhysicalidFromNavBus(repRef));
                }
            }
            
            if(RepReferenceAlreadyRemovedList != null && !RepReferenceAlreadyRemovedList.isEmpty())
                overallJSONMap.put("RepReferenceAlreadyRemoved", RepReferenceAlreadyRemovedList.toArray(new String[RepReferenceAlreadyRemovedList.size()]));
            
            // Holds physical ids of targets, even though the loop variable below is named repRef.
            List targetResourceWithNolinkedRepReferenceAlreadyRemovedList = new ArrayList();
            if(resultTargetObjListWithNoAssociation != null && !resultTargetObjListWithNoAssociation.isEmpty())
            {
                for(INavBusObject repRef : resultTargetObjListWithNoAssociation)
                {
                    targetResourceWithNolinkedRepReferenceAlreadyRemovedList.add(IRPCLiteUtil.getPhysicalidFromNavBus(repRef));
                }
            }
            
            if(targetResourceWithNolinkedRepReferenceAlreadyRemovedList != null && !targetResourceWithNolinkedRepReferenceAlreadyRemovedList.isEmpty())
                overallJSONMap.put("TargetReferenceWithNothingToRemove", targetResourceWithNolinkedRepReferenceAlreadyRemovedList.toArray(new String[targetResourceWithNolinkedRepReferenceAlreadyRemovedList.size()]));
        
            // Data holds only the non-empty categories; an operation that matched nothing yields
            // an empty Data object.
            resourceParameters.put("Data", overallJSONMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resourceParameters).toString(),inInfo)).build();
        }
        catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
            endResponse(e.toString(), inInfo);
            
            resourceParameters.put(errorString, e.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(inInfo, resourceParameters, e)).build();
        }
    }
    
    @PATCH
	@Produces({"application/json"})
	public Response doPatchJSON(@Context HttpServletRequest variable) 
	{
        // Handles PATCH (the method annotation comes from the platform REST package), tagged
        // "patch" for doPatchWork.
        Map varList;
        try
		{
			//get the parameters passed into the service and init the DELWebinfrastructure arugments
			varList = InitArguments(variable);
        }
        catch ( Exception e)
		{
			WebAppLog.logStackTrace(e);
            /* On parameter failure, return the exception message */
			return Response.ok(e.getMessage()).build();
        }
        varList.put(webServiceKey, "patch");
        return authenticationCheck(varList);
    }
    
    /**
     * Updates one reference: its name and description attributes and, when both are given, its
     * point-cloud identifier, then commits and returns the changed values keyed by the reference's
     * physical id.
     */
    public Response doPatchWork(Map<Object, Object> inInfo) throws DELWebInfrastructureException,DELWebInfrastructureException, IOException 
	{
        HttpServletRequest variable = (HttpServletRequest) inInfo.get("Request");
        
        // Name and description are optional; an empty value is treated the same as a missing one
        // and leaves the attribute unchanged.
        String vName = DELWebInfrastructureBaseRestService.getStringParameter(variable, vNameKey);
        String vDescription = DELWebInfrastructureBaseRestService.getStringParameter(variable, vDescriptionKey);
        String serviceId = DELWebInfrastructureBaseRestService.getStringParameter(variable, serviceIdKey);
        String objectId = DELWebInfrastructureBaseRestService.getStringParameter(variable, objectIdKey);
        
        // Patch accepts no query list, so only one reference can be updated per call.
        String repRef_OXID = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefOXIDKey);
        String repRef_physicalid = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefPhysicalIDKey);
        String repReferenceObject = DELWebInfrastructureBaseRestService.getStringParameter(variable, repRefObjectKey);
        JsonObject repReferenceJSON = JSONUtils.getJsonObjectFromString(repReferenceObject);
        
        matrix.db.Context context = (matrix.db.Context)DELWebInfrastructureBaseRestService.getParameter(variable, "ContextKey");

        startResponse(inInfo);
        
        Map resourceParameters = new HashMap();
        try
        {
            /* Create JSON Data */
            resourceParameters = ContextUtil.getJsonWithAuth(context, variable, resourceParameters);
            
            IRPCLiteUtil RPCUtil = new IRPCLiteUtil(context, variable);
            
            //if we can't determine the resource to link to, then stop
            if((repReferenceJSON == null || repReferenceJSON.isEmpty()) && (repRef_OXID == null || repRef_OXID.isEmpty()) && (repRef_physicalid == null || repRef_physicalid.isEmpty()))
                throw new DELWebInfrastructureException("PCAssociationService::doPatchWork: One of the following are required for a resource: Object, OXID, or physicalid!");
            
            /* serviceId and objectId must be used together and not seperately */
            if((serviceId == null || serviceId.isEmpty() )  && ( objectId != null && !objectId.isEmpty() ) ||
                    ( serviceId != null && !serviceId.isEmpty() ) && ( objectId == null || objectId.isEmpty() ))
                throw new DELWebInfrastructureException("PCAssociationService::doPatchWork: Both the serviceId and objectId are required if trying to update one of them!");
            
            
            // The JSON form wins over the string forms, as in the other verbs.
            Oxid repRefOxid = null;
            //search for the resource to link the pc
            if(repReferenceJSON != null && !repReferenceJSON.isEmpty())
                repRefOxid = RPCUtil.getOxidFromArguments(repReferenceJSON);
            else
                repRefOxid = RPCUtil.getOxidFromArguments(repRef_OXID, repRef_physicalid, null);
            
            INavBusObject repRefObj = null;
            if(repRefOxid != null)
                repRefObj = RPCUtil.getNavBusObjectFromOXID(repRefOxid);
                
            //if the object cannot be found then we stop 
            if(repRefObj == null)
                throw new DELWebInfrastructureException("PCAssociationService::doPatchWork: Invalid resource id given");

            // Collects whatever the attribute update and the association detail step return; it
            // may stay empty when only the identifier changes.
            Map repRefAndInstMap = new HashMap();
            /* Only run update if vname or vdescription is used */
            if((vName != null && !vName.isEmpty()) || (vDescription!= null && !vDescription.isEmpty() ))
            {
                INavBusObjectUtil NavBusObjUtil = new INavBusObjectUtil( context, variable );
                Map attributeSet = new HashMap();
                if(vName != null && !vName.isEmpty()) attributeSet.put(vNameKey, vName);
                if(vDescription != null && !vDescription.isEmpty()) attributeSet.put(vDescriptionKey, vDescription);
                Map updateMap = null;
                // Any failure of the update is logged and rethrown as
                // DELWebInfrastructureException, so the outer catch closes the context and builds
                // the error body.
                try
                {
                    updateMap = NavBusObjUtil.genericUpdateINavBus(repRefObj, attributeSet);
                }
                catch(Exception e)
                {
                    WebAppLog.logStackTrace(e);
                    throw new DELWebInfrastructureException(e);
                }

                // A null result from the update adds nothing to the response.
                if(updateMap != null) repRefAndInstMap.putAll(updateMap);
            }
            
            // Built after the attribute update so that the identifier update, the detail step and
            // the bounding box call share it.
            PCAssociationUtil RPCA_Util = new PCAssociationUtil(context, variable);
            
            /* Only update the pc identifier if both serviceId and objectId are given */
            if(serviceId != null && !serviceId.isEmpty() && objectId != null && !objectId.isEmpty())
            {
                // Failures here are wrapped like the attribute update and skip the commit below.
                try
                {
                    //update the pc attribute
                    RPCA_Util.updatePCIdentifierAttribute(repRefObj, serviceId, objectId);
                }
                catch(Exception e)
                {
                    WebAppLog.logStackTrace(e);
                    throw new DELWebInfrastructureException(e);
                }
            }
            
            /* Commit all the object updates */
            context.commit();
            
            /* Add service id, object id, and pc distances  */
            if(serviceId != null && !serviceId.isEmpty() && objectId != null && !objectId.isEmpty())
            {
                // Runs only after the commit and only when both ids were given; the returned map
                // replaces the accumulated one, and the result of addBoundingBoxInfo is not used.
                repRefAndInstMap = RPCA_Util.addPCAssocationDetailsToMap(repRefObj, repRefAndInstMap);
                RPCA_Util.addBoundingBoxInfo(repRefObj, serviceId, objectId);
            }          
            
            // Everything is reported under the reference's physical id, e.g. {"R1": {"V_Name":
            // "new"}} when only the name changed and the update returned that pair.
            Map combinedMap = new HashMap();
            combinedMap.put(IRPCLiteUtil.getPhysicalidFromNavBus(repRefObj), repRefAndInstMap);
            
            resourceParameters.put("Data", combinedMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resourceParameters).toString(),inInfo)).build();
        }
        catch (Exception e)
		{
			// Reached by validation errors, wrapped update failures and commit failures alike; the
			// context is closed here as in the other verbs.
			WebAppLog.logStackTrace(e);
            endResponse(e.toString(), inInfo);
            
            resourceParameters.put(errorString, e.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(inInfo, resourceParameters, e)).build();
        }
    }
}
