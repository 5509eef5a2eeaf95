/*
 * Creates a resource parameter list from request parameters and, when a target resource can be
 * resolved, associates the new list with that resource. doCreateJSON builds the argument map, tags
 * it with the "create" service type and passes it to authenticationCheck, and doAuthenticationWork
 * routes that tag to doPostWork. doPostWork resolves the optional target, creates the list through
 * ResourceParameterListUtil, merges the creation and association results into one "Data" map, and
 * commits the context before the JSON response is built. On failure the stack trace is logged, the
 * context is closed without a commit, and the response comes from errorResponse with an "ERROR"
 * entry.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceParameterListUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Path("/v0/resource/parameterList")
public class ResourceParameterList extends DELWebInfrastructureBaseRestService {
    
    // Argument Keys
    public static final String MinimumAttributesKey = "Minimum";
    /**
     * Key under which doCreateJSON stores the service type that doAuthenticationWork dispatches
     * on.
     */
    public static final String webServiceKey = "WebServiceType";
    /**
     * Request parameter holding the target as a JSON string; it is tried before the separate OXID
     * and physicalid parameters.
     */
    public static final String targetOrgResourceKey = "target_resource";
    public static final String targetOXIDKey = "target_OXID";
    public static final String targetPhysicalIDKey = "target_physicalid";
    public static final String changedAttributesKey = "ChangedAttributes";
    
    public static final String nameKey = "V_Name";
    public static final String descriptionKey = "V_description";
    
    public static final String resourceParameterListKey = "resourceParameterList";
    public static final String resourceParameterListOXIDKey = "resourceParameterListOXID";
    public static final String resourceParameterListPhysicalIDKey = "resourceParameterListphysicalid";
    
    // Override to call doPostWork for the create web service type
    @Override
    public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException{
        // Comparing with "create".equals(...) means a missing type (null) falls into the exception
        // branch instead of throwing a NullPointerException.
        String webServiceType = (String) args.get(webServiceKey);
        if("create".equals(webServiceType)){
            return doPostWork(args);
        }else{
            throw new DELWebInfrastructureException("Invalid web service key for ResourceParameterListAssociation");
        }
    }
    
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response doCreateJSON(@Context HttpServletRequest request) {
        // If InitArguments throws, the exception message is returned with an OK status and
        // authenticationCheck is never reached.
        Map args;
        try {
            args = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        // The tag must be set before authenticationCheck, because doAuthenticationWork rejects any
        // value other than "create".
        args.put(webServiceKey, "create");
        return authenticationCheck(args);
    }
    
    public Response doPostWork(Map<Object, Object> args) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException{
        HttpServletRequest request = (HttpServletRequest) args.get("Request");
        String applicationName = getStringParameter(request, "APP_NAME");
        String minimumAttributes = getStringParameter(request, MinimumAttributesKey);
        String name = getStringParameter(request, nameKey);
        String description = getStringParameter(request, descriptionKey);
        JsonObject target = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetOrgResourceKey));
        String targetOXID = getStringParameter(request, targetOXIDKey);
        String targetPhysicalID = getStringParameter(request, targetPhysicalIDKey);
        
        // The context is read from the request under "ContextKey"; this method either commits and
        // keeps it, or closes it on failure.
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(args);
        Map jsonOutput = new HashMap();
        try {
            jsonOutput = ContextUtil.getJsonWithAuth(context, request, jsonOutput);
            IRPCLiteUtil irplu = new IRPCLiteUtil(context, request);
            // The JSON target is tried first; only when it yields no Oxid are the OXID and
            // physicalid strings used, so a valid JSON target wins over both.
            Oxid targetID = irplu.getOxidFromArguments(target);
            if (targetID == null){
                targetID =irplu.getOxidFromArguments(targetOXID, targetPhysicalID, null);
            }
            INavBusObject targetObject = null;
            // If no identifier resolves, targetObject stays null and the list is created without
            // any association.
            if (targetID != null){
                targetObject = irplu.getNavBusObjectFromOXID(targetID);
            }
            Map resultData = new HashMap();
            ResourceParameterListUtil rplu = new ResourceParameterListUtil(context, request, applicationName);
            INavBusObject newListObject = rplu.createRPL(name, description);
            // The new list's entry is keyed by its physical ID, and its value is the attribute map
            // filtered by the Minimum parameter.
            resultData.put(IRPCLiteUtil.getPhysicalidFromNavBus(newListObject), new JsonLiteUtil(context).getHashMapFromNavBusObj(newListObject, minimumAttributes, request));
            if (targetObject != null){
                Map associationData = rplu.associateRPL(targetObject, newListObject, minimumAttributes);
                // Association entries are copied into the same map, so a key equal to the new
                // list's physical ID would replace the creation entry.
                for(String key:(Set<String>)associationData.keySet()){
                    resultData.put(key, associationData.get(key));
                }
            }
            // The commit runs only after creation and any association have returned without an
            // exception.
            context.commit();
            jsonOutput.put("Data", resultData);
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
}
