/*
 * Serves GET requests that expand the product tree below one or more root objects to a requested
 * depth and return the collected nodes as one JSON map. doGetJSON tags the argument map with
 * WebServiceType "get" before calling authenticationCheck, and doAuthenticationWork accepts only
 * that tag before dispatching to doGetWork. doGetWork parses the query parameters, resolves the
 * roots to OXIDs and clears the graph cache on request. It then walks each root with
 * TreeGraphLiteUtil, passing the same result map through every traversal so that all roots land in
 * one Data section.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.CacheLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.TreeGraphLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/resource/expand")
public class PLMTreeExpandLiteService extends DELWebInfrastructureBaseRestService {

    public static final String webServiceKey = "WebServiceType";
    public static final String DUMP_TREE_EXPANDER_CACHE_key = "DUMP_TREE_EXPANDER_CACHE";

    public static final String PhysicalIdKey = "physicalid";
    public static final String OXIDKey = "OXID";
    public static final String PLMExternalIDKey = "PLM_ExternalID";
    public static final String DepthKey = "Depth";
    public static final String MinimumKey = "Minimum";
    public static final String QueryListKey = "QueryList";
    public static final String ForceRefreshKey = "ForceRefresh";
    public static final String skipCheckingResourceKey = "SkipCheckingResource";

    @Override
    public Response doAuthenticationWork(Map<Object, Object> jsonRequestInput) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
        String webServiceKey = (String) jsonRequestInput.get(PLMTreeExpandLiteService.webServiceKey);
        // Any other value, including a missing one, is rejected with
        // DELWebInfrastructureException, so work runs only when the map carries the tag that
        // doGetJSON sets.
        if ("get".equals(webServiceKey))
            return doGetWork(jsonRequestInput);
        else {
            throw new DELWebInfrastructureException("Invalid web service key for GetAllParentInstancesOfReferenceLite");
        }
    }
    
    @GET
    @Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest request) {
		Map jsonRequestInput;
		try {
			jsonRequestInput = InitArguments(request);
		} catch (Exception e) {
            WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// The tag is added after InitArguments has built the map; without it, doAuthenticationWork
		// rejects the request.
		jsonRequestInput.put(webServiceKey, "get");
		return authenticationCheck(jsonRequestInput);
	}

    public Response doGetWork(Map<Object, Object> jsonRequestInput) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {

        HttpServletRequest request = (HttpServletRequest) jsonRequestInput.get("Request");
        String strPhysicalID = DELWebInfrastructureBaseRestService.getStringParameter(request, PhysicalIdKey);
        String strOXID = DELWebInfrastructureBaseRestService.getStringParameter(request, OXIDKey);
        String strPLMExternalID = DELWebInfrastructureBaseRestService.getStringParameter(request, PLMExternalIDKey);
        // Depth defaults to 0 when the parameter is absent. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException here, outside the try block, so it leaves
        // doGetWork as an exception rather than as an ERROR response.
        int iLevel = 0;
        if (DELWebInfrastructureBaseRestService.getStringParameter(request, DepthKey) != null)
            iLevel = Integer.parseInt(DELWebInfrastructureBaseRestService.getStringParameter(request, DepthKey));

        String strSubAttribs = DELWebInfrastructureBaseRestService.getStringParameter(request, MinimumKey);
        String strQueryList = DELWebInfrastructureBaseRestService.getStringParameter(request, QueryListKey);
        String APP_NAME = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
        // Boolean.parseBoolean yields true only for "true" in any letter case; a missing or
        // different value leaves the cache alone.
        boolean blnForceRefresh = Boolean.parseBoolean(
            DELWebInfrastructureBaseRestService.getStringParameter(request, ForceRefreshKey));
        String strSkipCheckingResource = DELWebInfrastructureBaseRestService.getStringParameter(request, skipCheckingResourceKey);
        // The flag starts true and becomes false for any non-empty value other than "false". For
        // example, SkipCheckingResource=yes or =true gives false, while an absent, empty or
        // "false" value keeps true.
        boolean blnSkipCheckingResource = true;
        if (strSkipCheckingResource != null && !strSkipCheckingResource.isEmpty() &&
            !strSkipCheckingResource.equalsIgnoreCase("false"))
            blnSkipCheckingResource = false;

        matrix.db.Context context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
        startResponse(jsonRequestInput);
        Map returnRespMap = new HashMap();

        // Inside the try, at least one identifier is required. QueryList counts whenever it is
        // present, even if empty, while PLM_ExternalID, physicalid and OXID must be non-empty.
        try {
            // Get authentication info
            returnRespMap = ContextUtil.getJsonWithAuth(context, request ,returnRespMap);

            // Check if sufficient parameters are passed to the service
            if ((strPLMExternalID == null || strPLMExternalID.isEmpty()) && (strPhysicalID == null || strPhysicalID.isEmpty()) && (strOXID == null || strOXID.isEmpty()) && strQueryList == null)
                throw new DELWebInfrastructureException("Invalid Query you must specify one of the following PLMID, OXID, PLM_ExternalID, physicalid, or a QueryList");

            IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, request);
            List<Oxid> oxidList = irpcLiteUtil.getOxidListFromArguments(strOXID, strPhysicalID, strPLMExternalID, strQueryList);
            // The cache is cleared after the identifiers are resolved and before any traversal, so
            // every walk below runs after the clear for APP_NAME.
            if(blnForceRefresh)
            	CacheLiteUtil.clearGraphCache(request, APP_NAME);

            TreeGraphLiteUtil treeGraphLiteUtil = new TreeGraphLiteUtil(context, request);

            Map hashMap = new HashMap();
            for (Oxid oxid : oxidList) {
                INavBusObject navBusObject = null;
                // Lookup failures are swallowed on purpose so that the code can fall back to
                // getRefChildBusObjForInst. The request fails only when both routes give null.
                try {
                    navBusObject = irpcLiteUtil.getNavBusObjectFromOXID(oxid);
                } catch (Exception ignored) {
                }
                if (navBusObject == null)
                    navBusObject = irpcLiteUtil.getRefChildBusObjForInst(oxid);

                if (navBusObject == null)
                    throw new DELWebInfrastructureException("Could not get the business object for the given Oxid!");

                // Each root starts at level 0 and is walked down to iLevel. The returned map is
                // fed into the next call, so nodes from all roots build up in one map.
                hashMap = treeGraphLiteUtil.traverseTree(navBusObject, iLevel, 0, hashMap, blnSkipCheckingResource, strSubAttribs);
            }

            returnRespMap.put("Data", hashMap);

            // SpecifiedRootOXID is reported only when exactly one root was resolved; with several
            // roots the client gets just the merged Data.
            if (oxidList.size() == 1)
                returnRespMap.put("SpecifiedRootOXID", oxidList.get(0));

            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnRespMap).toString(), jsonRequestInput)).build();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            String err = e.toString();
            endResponse(err, jsonRequestInput);
            returnRespMap.put("ERROR", e.toString());

            return Response.ok(errorResponse(jsonRequestInput, returnRespMap, e)).build();
        }
    }

}
