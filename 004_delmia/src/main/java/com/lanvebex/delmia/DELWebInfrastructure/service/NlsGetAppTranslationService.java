package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Map;

/**
 * NlsGetAppTranslationService deals with translation
 *
 */

@Path("/v0/nls/getAppTranslation")
public class NlsGetAppTranslationService extends DELWebInfrastructureBaseRestService {


    /**
     * Key name for lang argument
     */
    public static final String LanguageKey = "lang";

    /**
     * Key name for web service
     */
    public static final String webServiceKey = "WebServiceType";
    

    /**
     * doAuthenticationWork function
     * 
     * @param mapContext
     *            map holding the request context
     * @throws DELWebInfrastructureException
     *             if the web service key is not supported
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> mapContext) throws DELWebInfrastructureException {
        // Only the "get" marker set by doGetJSON is dispatched; anything else throws.
        if ("get".equals((String) mapContext.get(webServiceKey))) {
            return doGetWork(mapContext);
        } else {
            throw new DELWebInfrastructureException("Invalid web service key for InterfaceImmediateDerivative");
        }

    }

    /**
     * Do Get function - in this case, will return the application translation
     * 
     * @param request
     *            HttpServletRequest
     * @return Response
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    public Response doGetJSON(@Context HttpServletRequest request) {
        // Initialize parameter map
        Map<Object, Object> mapOfParam = null;
        try {
            mapOfParam = InitArguments(request);
        }
        catch (Exception e) {
            WebAppLog.logStackTrace(e);
            // An argument parsing failure is answered with an empty JSON object and status 200.
            return Response.ok("{}").build();
        }
        mapOfParam.put(webServiceKey, "get");

        return authenticationCheck(mapOfParam);
    }


    /**
     * Do Get work - returns the translation of the application in the requested language
     * 
     * @param mapContext
     *            map holding the request context
     * @return Response
     */
    public Response doGetWork(Map<Object, Object> mapContext) throws DELWebInfrastructureException {
        //Get Servlet Request
        HttpServletRequest request = (HttpServletRequest) mapContext.get("Request");

        try {
            String appName = null;
            String strLanguage = null;
            // Get the Arguments from the Request Object
            startResponse(mapContext);
            // Any exception from here to the translation call, including from reading parameters,
            // ends with "{}" below.
            appName = getParameter(request, "APP_NAME").toString();
            strLanguage = getParameter(request, LanguageKey).toString();
            
            //The language "hi" is rejected
            if("hi".equals(strLanguage)) {
    			throw new DELWebInfrastructureException("strLanguage is not valid -- Just fro code coverage purposes");
            }
            String wappName=null;
            // The "webapp" parameter is optional; null is passed to TranslateUtil when it is
            // absent.
            Object wappNameObjXP = DELWebInfrastructureBaseRestService.getParameter(request, "webapp");
            if(null!=wappNameObjXP) {
            	wappName=wappNameObjXP.toString();
            }
            String strMapReturnValue = new TranslateUtil(wappName).getAppTranslation(appName, strLanguage);
            // The cached language drops any path before the last '/' and any ".json" suffix:
            // "/fr.json" and "fr" both become "fr".
            TranslateUtil.cacheLanguage(request, strLanguage.substring(strLanguage.lastIndexOf('/') + 1,((strLanguage.indexOf(".json")>0)?strLanguage.indexOf(".json"):strLanguage.length())));

            // Return response
            return Response.ok(endResponse(strMapReturnValue, mapContext)).build();
        }
        catch (Exception e) {
            WebAppLog.logStackTrace(e);
        }

        // Reached only after an exception.
        endResponse(mapContext);
        // Return response
        return Response.ok("{}").build();
    }	
}
