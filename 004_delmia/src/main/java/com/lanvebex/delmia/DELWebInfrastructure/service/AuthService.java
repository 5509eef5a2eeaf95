/*
 * Answers a GET with a JSON object that says whether the caller's session is authenticated, and
 * with which user, security context, locale, date and time formats and license state. doGetJSON
 * opens a context and copies everything it needs into a map with populateAuthParamsFromContext. It
 * then hands DELFOEResponseCreator a StreamingOutput that writes the JSON through
 * getJsonGeneratorWithAuth. The map is filled before the context is closed, so the later streaming
 * step reads only the map and never the context. getJsonGeneratorWithAuth and checkLicense are
 * static, so other services can reuse them.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.json.Json;
import jakarta.json.stream.JsonGenerator;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/v0/auth")
public class AuthService extends DELWebInfrastructureBaseRestService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthService.class);
	
	/**
	 * These keys are written by populateAuthParamsFromContext and read back by
	 * getJsonGeneratorWithAuth, so both sides must use the same constants.
	 */
	private static final String RoleKey = "Role";
	private static final String UserKey = "User";
	private static final String SessionIDKey = "SessionID";
	private static final String FullNameKey = "FullName";
	private static final String PersonObjectIDKey = "PersonObjectID";
	private static final String LocaleKey = "Locale";
	private static final String LicenseKey = "LicenseOK";
	private static final String DateFormatKey = "DateFormat";
	private static final String TimeFormatKey = "TimeFormat";
	/**
	 * Name of the optional request parameter that names a specific license to check.
	 */
	public static final String CheckLicenseKey = "CheckLicense";
	private static final String authServiceFailedString = "AuthService.doGet() failed!"; 
	private static final String msgString = "msg";
	private static final String typeString = "type";
	
	
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context final HttpServletRequest request) {
		// Declared outside the try so that both the success path and the failure path can close
		// it.
		matrix.db.Context context = null;
		try {
			context = ContextUtil.getStableContext(request);
			final Map<String, Object> Args = populateAuthParamsFromContext(context,request);
			Response response = DELFOEResponseCreator.GetResponse(request,new StreamingOutput() {
				@Override
				public void write(final OutputStream os) throws IOException, WebApplicationException {
				    try (JsonGenerator gen = Json.createGenerator(os)) {
						// Passing true closes the top-level object, so the streamed body is a
						// complete JSON object. Errors while writing are only logged, which can
						// leave a partial body.
						getJsonGeneratorWithAuth(gen,true,request,Args);
				    }
					catch(Exception ex)
					{
			            WebAppLog.logStackTrace(ex);
					}
				}
			});
			// Closing here, before the body is streamed, works because the writer reads only the
			// Args map captured above.
			ContextUtil.closeContext(context);
			return response;
		} catch (Exception e1) {
			ContextUtil.closeContext(context);
			// Any failure while opening the context or building the response gives a plain
			// {"auth":false} body with status 200.
			return Response.ok("{\"auth\":false}").build();
		}
	}

    /**
     * Copies the user, role, session, locale, formats and license result from the context into a
     * new map. If any lookup throws, the whole map is dropped and null is returned, which
     * getJsonGeneratorWithAuth reports as not authenticated.
     */
    public static Map<String, Object> populateAuthParamsFromContext(matrix.db.Context context, HttpServletRequest request) {
        Map<String, Object> Args = new HashMap<String, Object>();
        try {
            Args.put(FullNameKey, PersonUtil.getFullName(context));
            Args.put(PersonObjectIDKey, PersonUtil.getPersonObjectID(context));
            String licenseOK = AuthService.checkLicense(context, request);
            // A null license result is stored as an empty string, which later makes the JSON
            // report license false.
            if (StringUtils.isNullOrEmpty(licenseOK)) {
                licenseOK = "";
            }
            Args.put(LicenseKey, licenseOK);
            Args.put(RoleKey, context.getRole());
            Args.put(UserKey, context.getUser());
            Args.put(SessionIDKey, context.getSession().getSessionId());
            Args.put(LocaleKey, context.getLocale());
            Args.put(DateFormatKey, PersonUtil.getPreferenceDateFormatString(context));
            Args.put(TimeFormatKey, PersonUtil.getTimeDisplay(context));
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            Args = null;
        }
        return Args;
    }

	/**
	 * Writes the auth JSON into gen and returns the same generator, or null if anything throws.
	 * With closeObject false the top-level object is left open, so the caller can keep writing
	 * fields into it before ending it.
	 */
	public static JsonGenerator getJsonGeneratorWithAuth(JsonGenerator gen, boolean closeObject, HttpServletRequest request, Map<String, Object> Args) {
		try {
			TranslateUtil tu = new TranslateUtil(null);
			// A null Args, as returned by a failed populateAuthParamsFromContext, produces auth
			// false with a translated error message.
			if(null==Args){
				gen.writeStartObject();
				gen.write("auth", false);
				gen.writeStartObject(msgString)
			 			.write(typeString, "error")
			 			.write("text", tu.TranslateString(request, "Credentials have not been set yet! You may need to log out first, and then log in again.",
				 			 new String[0])) 
				 	.writeEnd();
				if (closeObject)
					gen.writeEnd();
				return(gen);
			}
			gen.writeStartObject();
			String role = Args.get(RoleKey).toString();
			String user = Args.get(UserKey).toString();
			String sessionID = Args.get(SessionIDKey).toString();
			String fullName = Args.get(FullNameKey).toString();
			String personObjectID = Args.get(PersonObjectIDKey).toString();
			Locale locale = (Locale) Args.get(LocaleKey);
			String licenseOK = Args.get(LicenseKey).toString();
			String dateFormat = Args.get(DateFormatKey).toString();
			String timeFormat = Args.get(TimeFormatKey).toString();
			// An empty role also counts as not authenticated.
			if (role == null || role.isEmpty()) {
				gen.write("auth", false);
				gen.writeStartObject(msgString)
				 	.write(typeString, "error") 
				 	.write("text", tu.TranslateString(request, "Credentials have not been set yet! You may need to log out first, and then log in again.", new String[0])) 
				 	.writeEnd();
				if (closeObject)
					gen.writeEnd();
				return(gen);
			} else {
				gen.write("auth", true);
				gen.writeStartObject(msgString)
				 	.write(typeString, "success") 
				 	.writeEnd();
				gen.write("user", user);
				gen.write("security_ctx", role);
	            		// The language field appears only when the client sent an Accept-Language
	            		// header. session_timeout is the session's maximum inactive interval in
	            		// seconds.
	            		String language = request.getHeader("Accept-Language");
	            		if (null!=language) gen.write("language", language);
	            		gen.write("session_timeout", request.getSession().getMaxInactiveInterval());
	            	
	            		// When the ADL_ODT_IN environment variable is set to a non-empty value,
	            		// the session id, full name, person id, locale and format fields are all
	            		// left out.
	            		String app_is_ADL = System.getenv("ADL_ODT_IN");
	            		if (app_is_ADL == null || app_is_ADL.isEmpty()) {
	            			if (null != sessionID) gen.write("session_id", sessionID);
	            			if (null != fullName) gen.write("full_name", fullName);
	            			if (null != personObjectID) gen.write("person_object_id", personObjectID);
	            			if (null != locale) {
	            				gen.writeStartObject("locale").write("full", locale.toString()).writeEnd();
			            		// The stored date format is parsed as a DateFormat style number,
			            		// so "3" gives the SHORT style, and the localized pattern of that
			            		// style is written.
			            		if (null != dateFormat && !dateFormat.isEmpty()) { gen.write("date_format", ((SimpleDateFormat) SimpleDateFormat.getDateInstance(new Integer(dateFormat), locale)).toLocalizedPattern()); }
		        	    		// A stored time format is used as a pattern itself; without one,
		        	    		// the time pattern falls back to the same style number as the
		        	    		// date.
		        	    		if (null != timeFormat && !timeFormat.isEmpty()) { gen.write("time_format", new SimpleDateFormat(timeFormat, locale).toLocalizedPattern()); }
		        	    		else if (null != dateFormat && !dateFormat.isEmpty()) { gen.write("time_format", ((SimpleDateFormat) SimpleDateFormat.getTimeInstance(new Integer(dateFormat), locale)).toLocalizedPattern()); }
		        		}
	            		}
	            	
	            		// Any non-empty license result is written as a string. An empty result
	            		// means no valid license and is written as false with a translated error
	            		// message.
	            		if(null != licenseOK && !licenseOK.isEmpty()){                                         	         
	            			gen.write("license", licenseOK);
	            		}
	            		else{
	            			gen.write("license", false);
	            			gen.writeStartObject(msgString)
    						.write(typeString, "error")
    						.write("text", tu.TranslateString(request, "Valid License Required", new String[0]))
    						.writeEnd();        			
	            		}
	            		if (closeObject)
	            			gen.writeEnd();
			}
		} catch (Exception e2) {
			WebAppLog.logStackTrace(e2);
			LOGGER.warn(authServiceFailedString);
			// Null tells the caller that nothing usable was produced, even though the generator
			// may already hold a partial object.
			return null;
		}
		return(gen);
	}
	
    /**
     * Checks the license named by the CheckLicense request parameter when it is present.
     * Otherwise, or when reading the parameter fails, it falls back to the default license check.
     */
    public static String checkLicense(matrix.db.Context context, HttpServletRequest request)
    {
    	String checkLicenseString = null;
    	try {
    		checkLicenseString = getStringParameter(request, AuthService.CheckLicenseKey);
    		if (!StringUtils.isNullOrEmpty(checkLicenseString)) {
  				return(ContextUtil.checkLicense(context, checkLicenseString));    			
    		}
		} catch (DELWebInfrastructureException e) {
			// The failure is only logged, and control falls through to the default check below.
			WebAppLog.Catch(e);
		}
        return(ContextUtil.checkLicense(context));    	
    }
    
	/**
	 * doGetJSON answers directly without calling authenticationCheck, so this hook only ends the
	 * response and returns a server error.
	 */
	@Override
	public Response doAuthenticationWork(Map<Object, Object> Args)
			throws DELWebInfrastructureException {
		LOGGER.warn("doAuthenticationWork is somehow being called when it shouldn't be");
		endResponse(Args);
		return Response.serverError().build();
	}
}
