/*
 * Answers a GET by translating one dotted key and returning it as a JSON object that maps the key
 * to its translated string. doGetJSON reads APP_NAME, lang, dottedkey and an optional webapp from
 * the request, then asks TranslateUtil for the "GUI" translation with no substitution arguments.
 * The language "hi" raises an authentication exception, which becomes a JSON reply with auth false
 * and a msg holding type, text and stack details. Any other failure ends the response and returns
 * a server error. The work runs directly in doGetJSON rather than through authenticationCheck.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service returning the translation of a dotted key
 *
 */

@Path("/v0/nls/getTranslatedString")
public class NlsGetTranslatedStringService extends DELWebInfrastructureBaseRestService {
	
	private final static Logger LOGGER=LoggerFactory.getLogger(NlsGetTranslatedStringService.class);


    /**
     * Key name for lang argument
     */
    public static final String LanguageKey = "lang";

    /**
     * Key name for dottedkey argument
     */
    public static final String dottedKeyKey = "dottedkey";


    /**
     * Do Get function - in this case, will return the translated string of the dotted key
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
        matrix.db.Context context = null;
        String strLanguage = null;
        String strDottedKey = null;
        String appName = null;
        String wappName=null;


        //Get Servlet Request
        try {
            // Get the Arguments from the Request Object
            mapOfParam = InitArguments(request);
            // If getParameter gives null for APP_NAME, lang or dottedkey, toString throws here,
            // and the catch below answers 200 with the exception message as the body.
            appName = getParameter(request, "APP_NAME").toString();
            strLanguage = getParameter(request, LanguageKey).toString();
            strDottedKey = getParameter(request, dottedKeyKey).toString();
            // webapp is optional; when absent, wappName stays null and is passed as such to the
            // TranslateUtil constructor.
            Object wappNameObjXP = DELWebInfrastructureBaseRestService.getParameter(request, "webapp");
            if(null!=wappNameObjXP) {
            	wappName=wappNameObjXP.toString();
            }
        }
        catch (Exception e) {
        	WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        // Read only after the first try, so a failed InitArguments has already returned and
        // mapOfParam is non-null here.
        context = (matrix.db.Context) mapOfParam.get("ContextKey");
        try {
        	 LOGGER.warn("==========================================================");
        	 LOGGER.warn("=========== NlsGetTranslatedStringService.doGet( )  ===========");
        	 LOGGER.warn("==========================================================");      	 

            // Every path after this call ends with endResponse, either inside the success reply or
            // in one of the catch blocks.
            startResponse(mapOfParam);

            //The language "hi" is rejected
            if("hi".equals(strLanguage)) {
    			// Handled by the dedicated catch below, so "hi" yields an auth-false JSON body
    			// instead of a bare server error.
    			throw new DELWebInfrastructureAuthenticationException("strLanguage is changed");
            }
                       
            TranslateUtil wrsRequest = new TranslateUtil(wappName);
            // The translation is looked up with the original key; only the map key below gets its
            // quotes escaped.
            String strRetValue = wrsRequest.getTranslateString(context, request, appName, 
            		 strLanguage, "GUI", strDottedKey, new String[]{});
            
            // Create Map of Translate String
            if(strDottedKey.contains("\"")) {
            	// Escapes double quotes before the key becomes a JSON field name, e.g. a"b becomes
            	// a\"b.
            	strDottedKey = strDottedKey.replace("\"", "\\\"");
            }
            Map<String, Object> mapTranslateString = new HashMap<String, Object>();
            mapTranslateString.put(strDottedKey, strRetValue);
            
            // Return response
            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(mapTranslateString).toString(), mapOfParam)).build();
        }
        catch (DELWebInfrastructureAuthenticationException e) {
        	
        	
            try {
                Map<String, Object> mapFailed = new HashMap<String, Object>();
                mapFailed.put("auth", false);
                
                // Set error message and details
                Map<String, String> mapInfo = new HashMap<String,String>();
                mapInfo.put("type","error");
                String strerrorinfo=e.getLocalizedMessage();
                // The message falls back from the localized message to the plain message, then to
                // a translated "Context is null." when both are null or empty.
                if ((null==strerrorinfo) || strerrorinfo.length()<=0) {
                	strerrorinfo=e.getMessage();
                }
                
                if ((null==strerrorinfo) || strerrorinfo.length()<=0) {
                	TranslateUtil trutil = new TranslateUtil((String)null);
                	strerrorinfo=trutil.TranslateString(request, "Context is null.", new String[] {});
                }
                mapInfo.put("text", strerrorinfo);
                        

                String sDetails = "";

                StackTraceElement[] arrST = e.getStackTrace();
                // At most ten frames are read, and the loop skips frame 0: with 25 frames, frames
                // 1 to 9 give nine lines.
                int iLimit = Math.min(arrST.length, 10);
                for(int idx=1; idx < iLimit; ++idx) {
                	sDetails += arrST[idx].toString() +"\n";
                }

                mapInfo.put("details", sDetails);    
                
                mapFailed.put("msg", mapInfo);
                
                // Return response as error
                return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(mapFailed).toString(), mapOfParam)).build();
                
            } catch (Exception exp) {
            	// A failure while building the auth-false reply falls through to a plain server
            	// error.
            	WebAppLog.logStackTrace(exp);
            }
            endResponse(mapOfParam);
            return Response.serverError().build();
        }
        catch (Exception e) {
        	WebAppLog.logStackTrace(e);
            endResponse(mapOfParam);
            return Response.serverError().build();
        }	 
    }

	@Override
	public Response doAuthenticationWork(Map<Object, Object> mapContext){
		// doGetJSON never calls authenticationCheck, so this override only logs, closes the
		// response and reports a server error.
		LOGGER.warn("doAuthenticationWork is somehow being called when it shouldn't be");
        endResponse(mapContext);
        return Response.serverError().build();
	}


}
