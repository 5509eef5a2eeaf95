/*
 * Serves a GET at /v0/shiftPattern/Association that returns the assets linked to one or more shift
 * patterns. doGetJSON tags the parameter map with "get" and passes it to authenticationCheck, and
 * doAuthenticationWork accepts only that tag. doGetWork reads four identifier parameters and
 * requires at least one. It converts them into an ID list through IRPCLiteUtil, asks
 * ShiftPatternLiteUtil for the matching assets and returns them under "data". The context is
 * closed on success without a commit. The error path only builds an error response.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;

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

@Path("/v0/shiftPattern/Association")
public class ShiftPatternAssociationLiteService extends DELWebAssetMgmtBaseRestService {

    ///////////////////LIST NEEDED PARAMETERS////////////////////
    public final static String ShiftPatternOXIDKey = "OXID";
    /**
     * The four identifier keys are read as raw strings, and any mix of them may be sent together.
     */
    public final static String ShiftPatternphysicalidKey = "physicalid";
    public final static String ShiftPatternPLMExternalIDKey = "PLM_ExternalID";
    public final static String ShiftPatternQueryListKey = "QueryList";

    ////////////////////NOT NORMALLY USED///////////////////////
    public final static String webServiceKey = "WebServiceType";

    /**
     * Only "get" is handled. Any other value, or a missing tag, throws.
     */
    public Response doAuthenticationWork(Map<Object, Object> paramMap) throws DELWebInfrastructureException, IOException {
        String webServiceType = (String)paramMap.get(webServiceKey);
        if("get".equals(webServiceType))
            return doGetWork(paramMap);
        else
            throw new DELWebAssetMgmtException("Invalid web service key for ShiftPatternAssociationLiteService");
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest paramHttpServletRequest) {
        Map paramMap;
        try {
            paramMap = InitArguments(paramHttpServletRequest);
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        paramMap.put(webServiceKey, "get");
        return authenticationCheck(paramMap);
    }
    public Response doGetWork(Map<Object, Object> paramMap) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
        // Rejects maps built without the servlet request, because every parameter below is read
        // from it.
        if(!paramMap.containsKey("Request"))
            throw new DELWebInfrastructureException("ShiftPatternGetAssociatedSAssetsService::doAuthenticationWork Request not included in arguments");
        HttpServletRequest request = (HttpServletRequest)paramMap.get("Request");

        String oxid = getStringParameter(request, ShiftPatternOXIDKey);
        String physicalid = getStringParameter(request, ShiftPatternphysicalidKey);
        String externalId = getStringParameter(request, ShiftPatternPLMExternalIDKey);
        String queryList = getStringParameter(request, ShiftPatternQueryListKey);
        matrix.db.Context context = ((matrix.db.Context)getParameter(request, "ContextKey"));

        startResponse(paramMap);
        Map serviceInfo = new HashMap();
        try {
            serviceInfo = ContextUtil.getJsonWithAuth(context, request, serviceInfo);
            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, request);
            Object objectToQuery = null;

            // All four identifiers null or empty means there is nothing to look up, so the call
            // fails before any query runs.
            if((oxid == null || oxid.isEmpty()) && (physicalid == null || physicalid.isEmpty()) && (externalId == null || externalId.isEmpty()) && (queryList == null || queryList.isEmpty())) {
                throw new DELWebAssetMgmtException("ShiftPatternCreateLiteService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, PLMID, QueryList, PLM_ExternalID, or physicalid!");
            } else {
                // All four values are passed together, and getOxidListFromArguments decides which
                // ones it uses.
                List idParametersToTryConversion = rpcLiteUtil.getOxidListFromArguments(oxid, physicalid, externalId, queryList);
                objectToQuery =  new ShiftPatternLiteUtil(context, request).getAssetListForShiftPatternList(idParametersToTryConversion, true);
            }

            // The key is lowercase "data", unlike the "Data" key used by the pool service, so
            // clients must read it as written.
            serviceInfo.put("data", objectToQuery);
            // This path only reads, so the context is closed without a commit, and this happens
            // before the response string is compiled.
            ContextUtil.closeContext(context);
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(serviceInfo).toString(), paramMap)).build();

        } catch (Exception ex) {
            // The error path does not log, call endResponse or close the context here; it relies
            // on errorResponse to build the body.
            return Response.ok(errorResponse(paramMap, serviceInfo, ex)).build();
        }
    }
}
