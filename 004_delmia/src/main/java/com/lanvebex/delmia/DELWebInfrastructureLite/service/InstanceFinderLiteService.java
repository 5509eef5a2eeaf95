/*
 * Serves GET requests that resolve a set of object identifiers and return two JSON maps for each
 * one: one for the instance connection and one for the reference object that the instance points
 * to. doGetJSON turns the request into an argument map and passes it to authenticationCheck.
 * doAuthenticationWork reads the request and database context back out of that map, collects the
 * OXIDs and builds the Data section. Both results and errors are sent with HTTP 200; errors carry
 * an ERROR entry.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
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

@Path("/v0/instanceFinder")
public class InstanceFinderLiteService extends DELWebInfrastructureBaseRestService {

    public static final String instanceObjectKey = "instanceObj";
    public static final String minimumKey = "Minimum";
    public static final String plmExternalIDKey = "PLM_ExternalID";
    public static final String physicalidKey = "physicalid";
    public static final String oxidKey = "OXID";
    public static final String queryListKey = "QueryList";
    public static final String ForceRefreshKey = "blnForceRefresh";

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map jsonRequestInput;
        try {
            // If building the argument map throws, the exception message itself becomes the 200
            // response body, and neither authentication nor lookup runs.
            jsonRequestInput = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
		return authenticationCheck(jsonRequestInput);
    }

    @Override
    public Response doAuthenticationWork(Map<Object, Object> mapInput) throws DELWebInfrastructureException, IOException{
        HttpServletRequest request = (HttpServletRequest) mapInput.get("Request");
        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");

        // startResponse runs before any work and both exits below call endResponse, so the pair
        // brackets the whole request, including the failure path.
        startResponse(mapInput);
        Map returnRespMap = new HashMap();

        // The authentication info is merged into returnRespMap first, so the Data or ERROR entry
        // added later sits beside it in the same response object.
        try {
            // Get authentication info
            returnRespMap = ContextUtil.getJsonWithAuth(context, request, returnRespMap);

            // Getting the GET parameters and assigning them to variables
            String subAttribs = DELWebInfrastructureBaseRestService.getStringParameter(request,minimumKey);
            String plmExternalID = DELWebInfrastructureBaseRestService.getStringParameter(request,plmExternalIDKey);
            String strPhysicalIDKey = DELWebInfrastructureBaseRestService.getStringParameter(request,physicalidKey);
            String strOXIDKey = DELWebInfrastructureBaseRestService.getStringParameter(request,oxidKey);
            String strQueryList = DELWebInfrastructureBaseRestService.getStringParameter(request,queryListKey);
            JsonObject jsonObjectFromString = JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request,instanceObjectKey));

            IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, request);
            JsonLiteUtil jUtil = new JsonLiteUtil(context);

            List<Oxid> oxidList = new ArrayList<>();
            // A parsable instanceObj parameter takes precedence: when it yields a JSON object, the
            // OXID, physicalid, PLM_ExternalID and QueryList parameters are not used.
            if (jsonObjectFromString != null)
            {
                oxidList = irpcLiteUtil.getOxidListFromArguments(jsonObjectFromString);
            }
            else
            {
                oxidList = irpcLiteUtil.getOxidListFromArguments(strOXIDKey, strPhysicalIDKey, plmExternalID, strQueryList);
            }

            Map hashtableOfObjectMapsFromArray = new HashMap();
            // Each OXID adds two entries to Data, each keyed by an OXID string: the instance
            // connection, and the reference child found from it. If two instances lead to the same
            // reference, that key is written twice and the later map replaces the earlier one.
            for (Oxid oxid : oxidList)
            {
                INavBusConnection navBusConnection = irpcLiteUtil.getNavBusConnectionFromOXID(oxid);
                hashtableOfObjectMapsFromArray.put(oxid.toString(), jUtil.getHashMapFromNavBusObj(navBusConnection, subAttribs, request));
				
                Oxid refOxidChild = irpcLiteUtil.getRefChildOxidForInst(oxid);
                INavBusObject navBusObject = irpcLiteUtil.getNavBusObjectFromOXID(refOxidChild);
                hashtableOfObjectMapsFromArray.put(refOxidChild.toString(), jUtil.getHashMapFromNavBusObj(navBusObject, subAttribs, request));
            }
            
			returnRespMap.put("Data", hashtableOfObjectMapsFromArray);

			// The map is compiled to JSON text and passed through endResponse, whose return value
			// is the body that is sent.
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnRespMap).toString(),mapInput)).build();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            String err = e.toString();
            endResponse(err, mapInput);
            // The exception text is stored under ERROR in the map that already holds the auth
            // info, and that map is what errorResponse receives.
            returnRespMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(mapInput, returnRespMap, e)).build();
        }
    }
}
