package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ResponseCacheUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Service returning a previously cached response
 *
 */

@Path("/v0/getPreviousResponse")
public class PreviousResponseGetService extends DELWebInfrastructureBaseRestService {


    /**
     * Key for a request ID
     */
    public static final String RequestIDKey = "R";


    /**
     * Key for an action to recover
     */
    public static final String ActionRecoverKey = "actionRecover";


    /**
     * Handles GET requests for a previous response
     * 
     * @param request
     *            HttpServletRequest
     * @return Response
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response doGetJSON(@Context HttpServletRequest request) {

        // Initialize parameter map
        Map<Object, Object> initMap = null;
        // Unlike the other services, no WebServiceType marker is set, because doAuthenticationWork
        // does the work directly.
        try {
            initMap = InitArguments(request);
        }
        catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }

        // Return response
        return authenticationCheck(initMap);
    }


    /**
     * Do get for previous response recovery
     * 
     * @param mapContext
     *            will contains all context needed such as Request, Response,
     *            Context...
     * @return Response
     */
    @Override
    public Response doAuthenticationWork(Map<Object,Object> mapContext) throws DELWebInfrastructureException, IOException {
        HttpServletRequest request = null;
        if (mapContext.containsKey("Request")) {
            request = (HttpServletRequest) mapContext.get("Request");
        }
        // Get the Arguments from the Request Object
        String RequestIDParam = DELWebInfrastructureBaseRestService.getStringParameter(request, RequestIDKey);
        String ActionRecoverParam = DELWebInfrastructureBaseRestService.getStringParameter(request, ActionRecoverKey);
        try {

            // APP_NAME is read from the context map, not from the request parameters. A missing
            // entry throws, and the exception is rethrown after endResponse.
            ResponseCacheUtil responseCacheUtil = new ResponseCacheUtil(mapContext.get("APP_NAME").toString(), request);

            Response response = responseCacheUtil.doGet(RequestIDParam, ActionRecoverParam);

            // endResponse runs on both success and failure, before returning or rethrowing.
            endResponse(mapContext);
            return response;
        }
        catch (Exception e) {
            endResponse(mapContext);
            // Exceptions are not converted into a response here; they propagate to the caller.
            throw e;
        }
    }


}
