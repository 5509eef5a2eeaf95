/*
 * Reads, adds and removes links between resources and resource parameter lists on one path: GET
 * reads, POST associates and DELETE unassociates. Each HTTP entry point builds the argument map,
 * tags it with "get", "post" or "delete", and passes it to authenticationCheck;
 * doAuthenticationWork then routes the tag to the matching work method. All three work methods
 * resolve the target resources the same way: the JSON target_resource parameter first, then the
 * OXID, physicalid and query-list parameters. The associate and delete methods resolve the
 * parameter lists the same way, and all three hand the resolved objects to
 * ResourceParameterListUtil. POST and DELETE commit the context before replying, while GET only
 * closes it, and every method puts its result under "Data".
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceParameterListUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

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

@Path("/v0/resource/parameterList/resourceAssociation")
public class ResourceParameterListAssociation extends DELWebInfrastructureBaseRestService {

    // Argument Keys
    public static final String MinimumAttributesKey = "Minimum";
    /**
     * Key for the service-type tag; doAuthenticationWork accepts only "get", "post" and "delete"
     * under it.
     */
    public static final String webServiceKey = "WebServiceType";
    public static final String targetOrgResourceKey = "target_resource";
    public static final String targetOXIDKey = "target_OXID";
    public static final String targetPhysicalIDKey = "target_physicalid";
    /**
     * Query-list parameter, passed as the last argument of the string-based fallback lookup
     * together with OXID and physicalid.
     */
    public static final String targetQueryListIDKey = "target_QueryList";
    
    public static final String resourceParameterListKey = "resourceParameterList";
    public static final String resourceParameterListOXIDKey = "resourceParameterListOXID";
    public static final String resourceParameterListPhysicalIDKey = "resourceParameterListphysicalid";
    /**
     * Query-list parameter for the parameter lists, used in the same fallback position as
     * targetQueryListIDKey.
     */
    public static final String resourceParameterListQueryListIDKey = "resourceParameterListQueryList";
    
    public static final String nameKey = "V_Name";
    public static final String descriptionKey = "V_description";
    
    /**
     * Read with Boolean.parseBoolean, so any value other than a case-insensitive "true", including
     * an absent parameter, means false.
     */
    public static final String getAllDescendantsKey = "getAllDescendants";
    /**
     * Passed unchanged to getRPLForResourceList to restrict which lists are returned.
     */
    public static final String disciplineFilterKey = "disciplineFilter";

    // Override to dispatch to the get, associate or delete work
    @Override
    public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException{
        // A null or unknown tag falls through to the exception, because each comparison calls
        // equals on the string literal.
        String webServiceType = (String) args.get(webServiceKey);
        if ("get".equals(webServiceType)) {
            return doGetWork(args);
        } else if ("post".equals(webServiceType)) {
            return doAssociateWork(args);
        } else if ("delete".equals(webServiceType)){
            return doDeleteWork(args);
        }else{
            throw new DELWebInfrastructureException("Invalid web service key for ResourceParameterListAssociation");
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response doCreateJSON(@Context HttpServletRequest request) {
        // If InitArguments throws, the message is returned with an OK status and no authentication
        // or work happens.
        Map args;
        try {
            args = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        // "post" routes to doAssociateWork, not to a create operation.
        args.put(webServiceKey, "post");
        return authenticationCheck(args);
    }

    /**
     * Resolves targets and lists, links every resolved list to every resolved target through
     * associateRPL, and commits only when that call succeeds.
     */
    public Response doAssociateWork(Map<Object, Object> args) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException{
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        String applicationName = getStringParameter(request, "APP_NAME");
        String minimumAttributes = getStringParameter(request, MinimumAttributesKey);
        JsonObject target = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetOrgResourceKey));
        String targetPhysicalID = getStringParameter(request, targetPhysicalIDKey);
        String targetOXID = getStringParameter(request, targetOXIDKey);
        // All four target inputs are read up front so the check below can require at least one of
        // them to be non-empty.
        String targetQuery = getStringParameter(request, targetQueryListIDKey);
        JsonObject resourceParameterList = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceParameterListKey));
        String resourceParameterListPhysicalID = getStringParameter(request, resourceParameterListPhysicalIDKey);
        String resourceParameterListOXID = getStringParameter(request, resourceParameterListOXIDKey);
        String resourceParameterListQuery = getStringParameter(request, resourceParameterListQueryListIDKey);
        
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(args);
        Map jsonOutput = new HashMap();
        try {
            jsonOutput = ContextUtil.getJsonWithAuth(context, request, jsonOutput);
            IRPCLiteUtil irplu = new IRPCLiteUtil(context, request);
            List<Oxid> targetIDs = new ArrayList();
            // Example: a request that gives only target_physicalid passes this check; the JSON
            // form then yields nothing, so the physicalid drives the fallback lookup.
            if ((target == null || target.isEmpty()) && (targetPhysicalID == null || targetPhysicalID.isEmpty())
                    && (targetOXID == null || targetOXID.isEmpty()) && (targetQuery == null || targetQuery.isEmpty())){
                throw new DELWebInfrastructureException("ResourceParameterListAssociation::doAssociateWork: One of the following are required for a resource: PLMID, OXID, or physicalid!");
            }else{
                // The JSON form is tried first; if it yields null or an empty list, the
                // string-based lookup with OXID, physicalid and query is used instead.
                targetIDs = irplu.getOxidListFromArguments(target);
                if (targetIDs == null || targetIDs.isEmpty())
                    targetIDs =irplu.getOxidListFromArguments(targetOXID, targetPhysicalID, null, targetQuery);
            }
            
            List<INavBusObject> targetObjects = new ArrayList();
            // Each resolved Oxid is turned into a navigation object, and the list keeps the order
            // of targetIDs.
            for(Oxid id: targetIDs){
                targetObjects.add(irplu.getNavBusObjectFromOXID(id));
            }
            
            List<Oxid> rplIDs = new ArrayList();
            // Retrieve the resource parameter lists
            if ((resourceParameterList == null || resourceParameterList.isEmpty())
                    && (resourceParameterListPhysicalID == null || resourceParameterListPhysicalID.isEmpty())
                    && (resourceParameterListOXID == null || resourceParameterListOXID.isEmpty())
                    && (resourceParameterListQuery == null || resourceParameterListQuery.isEmpty())){
                throw new DELWebInfrastructureException("ResourceParameterListAssociation::doAssociateWork: One of the following are required for a resource parameter list: PLMID, OXID, or physicalid!");
            }else{
                // The JSON form takes precedence over the string identifiers, exactly as for the
                // targets.
                rplIDs = irplu.getOxidListFromArguments(resourceParameterList);
                if (rplIDs == null || rplIDs.isEmpty())
                    rplIDs = irplu.getOxidListFromArguments(resourceParameterListOXID, resourceParameterListPhysicalID, null, resourceParameterListQuery);
            }
            List<INavBusObject> resourceParameters = new ArrayList();
            for(Oxid id: rplIDs){
                resourceParameters.add(irplu.getNavBusObjectFromOXID(id));
            }

            // The map returned by associateRPL becomes the "Data" payload as is.
            Map responseData = new ResourceParameterListUtil(context, request, applicationName).associateRPL(targetObjects, resourceParameters, minimumAttributes);
            // The commit comes after associateRPL returns, so an exception thrown there skips it
            // and goes to the catch block.
            context.commit();
            jsonOutput.put("Data", responseData);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonOutput).toString(), args)).build();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            endResponse(e.toString(), args);
            jsonOutput.put("ERROR", e.toString());
            // The failure path closes the context without calling commit.
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(args, jsonOutput, e)).build();
        }
    }
    
    /**
     * GET entry point; the "get" tag routes to doGetWork.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map args;
        try {
            args = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        args.put(webServiceKey, "get");
        return authenticationCheck(args);
    }
    
    /**
     * Read-only lookup that returns, for each resolved target, the metadata of its resource
     * parameter lists.
     */
    public Response doGetWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException{
        // Guards the cast below, because without a "Request" entry the request would be null and
        // every parameter read would fail.
        if (!args.containsKey("Request")) {
            throw new DELWebInfrastructureException("CapacityCalendarLiteService::doAuthenticationWork Request not included in arguments");
        }
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        String applicationName = getStringParameter(request, "APP_NAME");
        String minimumAttributes = getStringParameter(request, MinimumAttributesKey);
        JsonObject target = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetOrgResourceKey));
        String targetPhysicalID = getStringParameter(request, targetPhysicalIDKey);
        String targetOXID = getStringParameter(request, targetOXIDKey);
        String targetQuery = getStringParameter(request, targetQueryListIDKey);
        boolean getAllDescendants = Boolean.parseBoolean(getStringParameter(request, getAllDescendantsKey));
        String disciplineFilter = getStringParameter(request, disciplineFilterKey);
        
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(args);
        Map jsonOutput = new HashMap();
        try {
            jsonOutput = ContextUtil.getJsonWithAuth(context, request, jsonOutput);
            IRPCLiteUtil irplu = new IRPCLiteUtil(context, request);
            List<Oxid> targetIDs = new ArrayList();
            // The error message raised here differs from the one in the other methods, but the
            // rule is the same: at least one target input must be non-empty.
            if ((target == null || target.isEmpty()) && (targetPhysicalID == null || targetPhysicalID.isEmpty())
                    && (targetOXID == null || targetOXID.isEmpty()) && (targetQuery == null || targetQuery.isEmpty())){
                throw new DELWebInfrastructureException("ResourceParameterListAssociation::doAuthenticationWork: One of the following are required for a capacity calendar: PLMID, OXID, or physicalid!");
            }else{
                targetIDs = irplu.getOxidListFromArguments(target);
                if (targetIDs == null || targetIDs.isEmpty())
                    targetIDs =irplu.getOxidListFromArguments(targetOXID, targetPhysicalID, null, targetQuery);
            }
            
            List<INavBusObject> targetObjects = new ArrayList();
            for(Oxid id: targetIDs){
                targetObjects.add(irplu.getNavBusObjectFromOXID(id));
            }
            ResourceParameterListUtil rplu = new ResourceParameterListUtil(context, request, applicationName);
            // Retrieve the resource parameter lists of the resources
            Map<INavBusObject, List<INavBusObject>> machineResources = rplu.getRPLForResourceList(targetObjects, getAllDescendants, disciplineFilter);
            
            // Retrieve the metadata for the resource parameter lists
            List<Map> resourceParameterListInfo = (List) rplu.getMapForGetRPLList(machineResources, minimumAttributes);
            
            // Converting the list to an array makes "Data" a JSON array of per-list maps rather
            // than a keyed object.
            jsonOutput.put("Data", resourceParameterListInfo.toArray(new Map[resourceParameterListInfo.size()]));
            // No commit is made on this path; the context is closed before the response text is
            // produced.
            ContextUtil.closeContext(context);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonOutput).toString(), args)).build();
        } catch (Exception e) {
            // The error path calls endResponse without the exception text and passes the partly
            // built jsonOutput to errorResponse.
            endResponse(args);
            WebAppLog.logStackTrace(e);
            return Response.ok(errorResponse(args, jsonOutput, e)).build();
        }
    }
    
    /**
     * DELETE entry point; the "delete" tag routes to doDeleteWork.
     */
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    public Response doDeleteJSON(@Context HttpServletRequest request) {
        Map args;
        try {
            args = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        args.put(webServiceKey, "delete");
        return authenticationCheck(args);
    }
    
    /**
     * Mirrors doAssociateWork: it resolves targets and lists with the same precedence and then
     * removes the links instead of adding them.
     */
    public Response doDeleteWork(Map<Object, Object> args) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException{
        // Same guard as in doGetWork: the request must be present in the arguments before any
        // parameter is read.
        if (!args.containsKey("Request")) {
            throw new DELWebInfrastructureException("CapacityCalendarLiteService::doAuthenticationWork Request not included in arguments");
        }
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        String applicationName = getStringParameter(request, "APP_NAME");
        String minimumAttributes = getStringParameter(request, MinimumAttributesKey);
        JsonObject target = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetOrgResourceKey));
        String targetPhysicalID = getStringParameter(request, targetPhysicalIDKey);
        String targetOXID = getStringParameter(request, targetOXIDKey);
        String targetQuery = getStringParameter(request, targetQueryListIDKey);
        JsonObject resourceParameterList = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceParameterListKey));
        String resourceParameterListPhysicalID = getStringParameter(request, resourceParameterListPhysicalIDKey);
        String resourceParameterListOXID = getStringParameter(request, resourceParameterListOXIDKey);
        String resourceParameterListQuery = getStringParameter(request, resourceParameterListQueryListIDKey);
        
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(args);
        Map jsonOutput = new HashMap();
        try {
            jsonOutput = ContextUtil.getJsonWithAuth(context, request, jsonOutput);
            IRPCLiteUtil irplu = new IRPCLiteUtil(context, request);
            List<Oxid> targetIDs = new ArrayList();
            if ((target == null || target.isEmpty()) && (targetPhysicalID == null || targetPhysicalID.isEmpty())
                    && (targetOXID == null || targetOXID.isEmpty()) && (targetQuery == null || targetQuery.isEmpty())){
                throw new DELWebInfrastructureException("ResourceParameterListAssociation::doAuthenticationWork: One of the following are required for a resource: PLMID, OXID, or physicalid!");
            }else{
                targetIDs = irplu.getOxidListFromArguments(target);
                if (targetIDs == null || targetIDs.isEmpty())
                    targetIDs =irplu.getOxidListFromArguments(targetOXID, targetPhysicalID, null, targetQuery);
            }
            
            List<INavBusObject> targetObjects = new ArrayList();
            for(Oxid id: targetIDs){
                targetObjects.add(irplu.getNavBusObjectFromOXID(id));
            }
            
            List<Oxid> rplIDs = new ArrayList();
            // Retrieve the resource parameter lists
            if ((resourceParameterList == null || resourceParameterList.isEmpty())
                    && (resourceParameterListPhysicalID == null || resourceParameterListPhysicalID.isEmpty())
                    && (resourceParameterListOXID == null || resourceParameterListOXID.isEmpty())
                    && (resourceParameterListQuery == null || resourceParameterListQuery.isEmpty())){
                throw new DELWebInfrastructureException("ResourceParameterListAssociation::doAuthenticationWork: One of the following are required for a resource parameter list: PLMID, OXID, or physicalid!");
            }else{
                rplIDs = irplu.getOxidListFromArguments(resourceParameterList);
                if (rplIDs == null || rplIDs.isEmpty())
                    rplIDs = irplu.getOxidListFromArguments(resourceParameterListOXID, resourceParameterListPhysicalID, null, resourceParameterListQuery);
            }
            List<INavBusObject> resourceParameters = new ArrayList();
            for(Oxid id: rplIDs){
                resourceParameters.add(irplu.getNavBusObjectFromOXID(id));
            }

            // unassociateRPL receives the full target and list collections, and its returned map
            // becomes the "Data" payload.
            Map responseData = new ResourceParameterListUtil(context, request, applicationName).unassociateRPL(targetObjects, resourceParameters, minimumAttributes);
            // The commit comes before the context is closed, and both happen only if
            // unassociateRPL returned without an exception.
            context.commit();
            jsonOutput.put("Data", responseData);
            ContextUtil.closeContext(context);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonOutput).toString(), args)).build();
        } catch (Exception e) {
            // On failure neither commit nor close runs here; the exception is logged and
            // errorResponse builds the reply from the output collected so far.
            endResponse(args);
            WebAppLog.logStackTrace(e);
            return Response.ok(errorResponse(args, jsonOutput, e)).build();
        }
    }
}
