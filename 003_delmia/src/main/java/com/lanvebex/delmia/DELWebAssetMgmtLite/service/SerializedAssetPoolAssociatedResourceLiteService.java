/*
 * Serves REST calls at /v0/pool/resource that list, add and remove links between pools and
 * resources. Each HTTP entry point (GET, DELETE, PUT) builds a parameter map with InitArguments,
 * tags it with a WebServiceType value and passes it to authenticationCheck. doAuthenticationWork
 * reads that tag and picks the matching work method. Each work method reads the pool and resource
 * JSON arguments, the Minimum attribute list and the database context from the request, then opens
 * the response and adds auth data to serviceInfo. It then calls SerializedAssetPoolLiteUtil,
 * commits, and returns the result under "Data". On failure it logs the error, closes the context
 * without committing, and still answers with HTTP 200 and an error body.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SerializedAssetPoolLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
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

@Path("/v0/pool/resource")
public class SerializedAssetPoolAssociatedResourceLiteService extends DELWebAssetMgmtBaseRestService {
    /**
     * Key in the parameter map. Each HTTP method sets it to "get", "remove" or "put" so that
     * doAuthenticationWork can choose the work method.
     */
    public final static String webServiceKey ="WebServiceType";
    ////////////////LIST NEEDED ARGUMENTS////////////////
    public final static String poolKey = "pool";
    /**
     * Name of the request parameter whose raw string is passed to the util and JSON builders as
     * minimumAttributeList.
     */
    public final static String MinimumAttributesKey = "Minimum";
    public final static String resourceKey = "resource";
    @Override
    public Response doAuthenticationWork(Map<Object, Object> paramMap) throws DELWebInfrastructureException, IOException {
        // A missing tag gives null, which matches no branch and falls through to the exception, as
        // does any unknown value.
        String webServiceType = (String)paramMap.get(webServiceKey);
        if("get".equals(webServiceType))
            return doGetWork(paramMap);
        else if("remove".equals(webServiceType))
            return doRemoveWork(paramMap);
        else if("put".equals(webServiceType))
            return doPutWork(paramMap);
        else
            throw new DELWebAssetMgmtException("Invalid web service key for SerializedAssetPoolAssociatedResourceLiteService");
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest paramHttpServletRequest) {
        // If InitArguments throws, its message goes back as a 200 body and authenticationCheck is
        // never reached.
        Map paramMap;
        try {
            paramMap = InitArguments(paramHttpServletRequest);
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        // The tag must be set before authenticationCheck, or doAuthenticationWork will throw for
        // an unknown service type.
        paramMap.put(webServiceKey, "get");
        return authenticationCheck(paramMap);
    }
    /**
     * Lists the resources of every requested pool as a map of pool OXID to a map of resource OXID
     * to resource attributes.
     */
    public Response doGetWork(Map<Object, Object> paramMap) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest)paramMap.get("Request");
        String poolString = getStringParameter(request, poolKey);
        // The pool parameter is a JSON string. It may name several pools, which
        // getOxidListFromArguments turns into a list.
        JsonObject poolArgument = JSONUtils.getJsonObjectFromString(poolString);
        String minimumAttributeList = getStringParameter(request, MinimumAttributesKey);
        matrix.db.Context context = ((matrix.db.Context)getParameter(request, "ContextKey"));
        startResponse(paramMap);
        Map serviceInfo = new HashMap();
        try {
            // serviceInfo is replaced by the map returned with auth data, and the final JSON is
            // compiled from that same map.
            serviceInfo = ContextUtil.getJsonWithAuth(context, request, serviceInfo);

            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            List<Oxid> poolOxids = rpcLiteUtil.getOxidListFromArguments(poolArgument);

            // An empty or unresolvable pool list fails the whole request through the outer catch,
            // not per pool.
            if(poolOxids == null || poolOxids.isEmpty())
                throw new DELWebAssetMgmtException("Pool IDs are required to do an association!");
            //Maps OXID to internal map containing resources
            Map<String, Map<String, Object>> serializedAssetDataMap = new HashMap();
            SerializedAssetPoolLiteUtil serializedAssetPoolLiteUtilObject = new SerializedAssetPoolLiteUtil(context, request);
            //Used to build the resource maps
            JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(context);

            // Failures are caught inside the loop, so one bad pool yields an "error" entry while
            // the other pools still report. For example, with pools A and B where lookup for B
            // fails, the result is {A:{res1:{...}}, B:{error:"Could not get resources for pool"}}.
            for(Oxid oxid : poolOxids) {
                List<INavBusObject> associatedResources = new ArrayList<INavBusObject>();
                //Maps OXID to resource information
                Map<String, Object> poolDetails = new HashMap<String, Object>();
                //Now try to find resources
                try {
                    //It will throw an exception if the pool is an execution resource
                    associatedResources = serializedAssetPoolLiteUtilObject.getAllResourcesForPool(oxid);
                    Map optionsMapExpanded = new HashMap<String, Object>();
                    // The same options map is reused for every resource of this pool, and only
                    // addListOfInterfaces is set in it.
                    optionsMapExpanded.put("addListOfInterfaces", true);
                    for (INavBusObject navObj : associatedResources) {
                        // Resources are keyed by their OXID string, so a resource returned twice
                        // yields a single entry.
                        poolDetails.put(IRPCLiteUtil.getOxidFromNavBus(navObj).toString(), jsonLiteUtil.getHashMapFromNavBusObj(navObj, minimumAttributeList, request, optionsMapExpanded));
                    }
                } catch(Exception ex) {
                    TranslateUtil translate = new TranslateUtil("DELWebAssetMgmt");
                    // The exception text is matched exactly. Any other message, including null,
                    // gets the generic translated error.
                    if("Need to look up a pool that's not an execution resource!".equals(ex.getMessage()))
                        poolDetails.put("error", translate.TranslateString(request, "Invalid pool - the pool requested must have a pool extension and must not be an execution resource", new String[0], false));
                    else
                        poolDetails.put("error", translate.TranslateString(request, "Could not get resources for pool", new String[0], false));
                }
                //Maps final data to specific OXID
                serializedAssetDataMap.put(oxid.toString(), poolDetails);
            }
            // Commits only after all pools are read and before the response is built.
            context.commit();
            serviceInfo.put("Data", serializedAssetDataMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(serviceInfo).toString(), paramMap)).build();
        } catch (Exception ex) {
            // On failure the context is closed instead of committed, and the client still gets
            // HTTP 200 with an ERROR field.
            WebAppLog.logStackTrace(ex);
            endResponse(ex.toString(), paramMap);
            serviceInfo.put("ERROR", ex.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(paramMap, serviceInfo, ex)).build();
        }
    }


    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    public Response doRemoveJSON(@Context HttpServletRequest paramHttpServletRequest) {
        Map paramMap;
        try {
            paramMap = InitArguments(paramHttpServletRequest);
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        paramMap.put(webServiceKey, "remove");
        return authenticationCheck(paramMap);
    }
    /**
     * Removes the link between one pool and one resource and returns the util's result map under
     * "Data".
     */
    public Response doRemoveWork(Map<Object, Object> paramMap) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest)paramMap.get("Request");
        JsonObject poolArgument = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        JsonObject resourceArgument = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceKey));
        String minimumAttributeList = getStringParameter(request, MinimumAttributesKey);
        matrix.db.Context context = ((matrix.db.Context)getParameter(request, "ContextKey"));
        startResponse(paramMap);
        Map serviceInfo = new HashMap();
        try {
            serviceInfo = ContextUtil.getJsonWithAuth(context, request, serviceInfo);

            Map associateMap = new HashMap();

            // The not-implemented error is raised only when both arguments are empty. If just one
            // is given, the else branch runs and the null check below rejects it.
            if((poolArgument == null || poolArgument.isEmpty()) && (resourceArgument == null || resourceArgument.isEmpty())) {
                //Removing connections without a pool and a resource is not implemented
                throw new DELWebAssetMgmtException("Passing in a JUST a connection OXID is not implemented yet!");
            } else {
                IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
                Oxid poolOxid = rpcLiteUtil.getOxidFromArguments(poolArgument);
                Oxid resourceOxid = rpcLiteUtil.getOxidFromArguments(resourceArgument);
                if(poolOxid == null || resourceOxid == null)
                    throw new DELWebAssetMgmtException("Pool and Resource IDs are required to do an association!");
                SerializedAssetPoolLiteUtil serializedAssetPoolLiteUtilObject = new SerializedAssetPoolLiteUtil(context, request);
                // The Minimum attribute list is passed through so the util can shape the returned
                // map.
                associateMap = serializedAssetPoolLiteUtilObject.unassociatePoolToResource(poolOxid, resourceOxid, minimumAttributeList);
            }

            // Commits the removal before the response is built. The catch path closes the context
            // instead, so a failed call is never committed here.
            context.commit();
            serviceInfo.put("Data", associateMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(serviceInfo).toString(), paramMap)).build();
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            endResponse(ex.toString(), paramMap);
            serviceInfo.put("ERROR", ex.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(paramMap, serviceInfo, ex)).build();
        }
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    public Response doPutJSON(@Context HttpServletRequest paramHttpServletRequest) {
        Map paramMap;
        try {
            paramMap = InitArguments(paramHttpServletRequest);
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        paramMap.put(webServiceKey, "put");
        return authenticationCheck(paramMap);
    }
    /**
     * Links one pool to one resource. Unlike doRemoveWork, it has no special case for both
     * arguments being empty; missing IDs simply fail the null check.
     */
    public Response doPutWork(Map<Object, Object> paramMap) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        HttpServletRequest request = (HttpServletRequest)paramMap.get("Request");
        JsonObject poolArgument = JSONUtils.getJsonObjectFromString(getStringParameter(request, poolKey));
        JsonObject resourceArgument = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceKey));
        String minimumAttributeList = getStringParameter(request, MinimumAttributesKey);
        matrix.db.Context context = ((matrix.db.Context)getParameter(request, "ContextKey"));
        startResponse(paramMap);
        Map serviceInfo = new HashMap();
        try {
            serviceInfo = ContextUtil.getJsonWithAuth(context, request, serviceInfo);

            Map associateMap = new HashMap();

            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            Oxid poolOxid = rpcLiteUtil.getOxidFromArguments(poolArgument);
            Oxid resourceOxid = rpcLiteUtil.getOxidFromArguments(resourceArgument);
            if(poolOxid == null || resourceOxid == null)
                throw new DELWebAssetMgmtException("Pool and Resource IDs are required to do an association!");
            SerializedAssetPoolLiteUtil serializedAssetPoolLiteUtilObject = new SerializedAssetPoolLiteUtil(context, request);
            associateMap = serializedAssetPoolLiteUtilObject.associatePoolToResource(poolOxid, resourceOxid, minimumAttributeList);

            // The association is committed only after associatePoolToResource returns without
            // throwing.
            context.commit();
            serviceInfo.put("Data", associateMap);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(serviceInfo).toString(), paramMap)).build();
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            endResponse(ex.toString(), paramMap);
            serviceInfo.put("ERROR", ex.toString());
            ContextUtil.closeContext(context);
            return Response.ok(errorResponse(paramMap, serviceInfo, ex)).build();
        }
    }
}
