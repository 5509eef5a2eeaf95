/*
 * Supplies a connected Matrix Context for a request and builds the authentication reply sent to
 * the client. getStableContext takes the context from request attributes, or else from the
 * SecurityContext header through FAMRestService, or else from the Framework login. It then gives
 * the context a role, connects it to the "vplm" vault with a started transaction, and records it
 * with its caller in the static tracking maps until closeContext shuts it down. getJsonWithAuth
 * fills a map with user, session and license details and throws unless both authentication and
 * license succeed. checkLicense works out which license name to report.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.jdl.MatrixSession;
import com.matrixone.servlet.Framework;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;
import matrix.db.Vault;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContextUtil 
{
  private static final Logger LOGGER = LoggerFactory.getLogger(ContextUtil.class);

  /**
   * Contexts handed out by getStableContext and not yet closed. _ContextOpener maps each one to
   * the two stack frames that called getStableContext.
   */
  private static final Set<Context> _OpenContexts = ConcurrentHashMap.newKeySet();
  private static final Map<Context, String> _ContextOpener = new ConcurrentHashMap();

  //change APPLICATION LICENSE here
  public static final String APP_NAME = "IFW";
  
  private static final String contextPrefixString = "ctx::";
  private static final String authString = "auth";
  private static final String typeString = "type";
  private static final String msgString = "msg";
  private static final String licenseString = "license";
  private static final String multipleThreadsString = "in use by multiple threads";
  private static final String DELString = "DEL";
  
  public static Context getStableContext(HttpServletRequest request) throws DELWebInfrastructureAuthenticationException {
    
    if(request==null){
    	throw new DELWebInfrastructureAuthenticationException("ContextUtil::getStableContext - input request object is NULL!  stack trace = " + Thread.currentThread().getStackTrace());
    }
    
    // The header, Framework and role steps below run only when neither request attribute holds a
    // context. The connection step further down runs for every context.
    Context person = (Context)request.getAttribute("Context");
    if (person==null) person = (Context)request.getAttribute("PlmContext");
    
    if (person==null) {
      try {
        String securityCtxHeader = request.getHeader("SecurityContext");
        // A header whose value is "undefined" is treated as absent.
        if (null!=securityCtxHeader && !"undefined".equals(securityCtxHeader)) {
        	FAMRestService famSrv = new FAMRestService();
    		if (null != securityCtxHeader)
    		{
    			if (securityCtxHeader.indexOf(contextPrefixString) != 0)
    			{
    				securityCtxHeader = contextPrefixString+request.getHeader("SecurityContext");
    			}
    			
    			person = famSrv.getContext(request, true);
    		}
    		else
    		{
    			person = famSrv.getContext(request, false);
    		}
        }
      } catch (Exception e) {
		WebAppLog.logStackTrace(e);
        throw new DELWebInfrastructureAuthenticationException(e);
      }
      
      try
      {
        // Framework is consulted only if the header path produced no context and the session is
        // logged in.
        if (person==null && Framework.isLoggedIn(request)) {
          person = Framework.getContext(request);
        }
      }
      catch (Exception e)
      {
  		WebAppLog.logStackTrace(e);
        throw new DELWebInfrastructureAuthenticationException(e);	
      }
      
      if (person!=null) {
    	try
    	{
    	   String userRole = person.getRole();
    	   // When the main context has a role R, an initialized context gets resetRole(R), an
    	   // uninitialized one gets "ctx::R", and the context's session role is also set to
    	   // "ctx::R".
    	   if (userRole==null || userRole.isEmpty()){
    		   // No role set: take it from the main context, or fall back to the default security context
    		   Context mainContext = Framework.getMainContext(request);
    		   String mainUserRole = mainContext.getRole();
    		   if (null==mainUserRole || mainUserRole.length() <= 0) {
    			   SecurityContextUtil.setSecurityContext(request, PersonUtil.getDefaultSecurityContext(person), person);
    		   }else{
    			   if (person.isInitialized()) {
    				   person.resetRole(mainUserRole);
    			   }else{
    				   String secCtx = "ctx::"+mainUserRole;
    				   person.setRole(secCtx);
    			   }	    		   
    			   MatrixSession ms = person.getSession();
	    		   if (null!=ms) {
	    			   String securityContext = "ctx::"+mainUserRole;
	    			   ms.setRole(securityContext);
	    		   }
    		   }
    	   }
    	}
        catch (Exception e)
        {
  		  WebAppLog.logStackTrace(e);
          throw new DELWebInfrastructureAuthenticationException(e);	
        }
      }
    }
    
    if (person==null) {
    	throw new DELWebInfrastructureAuthenticationException("the session is not logged in or Framework.getContext(request) returns null.");
    }
    
    try {
      // An initialized context is reset with its own user and password onto vault "vplm" and
      // application "VPLM". An uninitialized one is moved to vault "vplm" if needed and connected,
      // and its application is set to "VPLM" unless its name already contains that text.
      if (person.isInitialized()) {
        person.resetContext(person.getUser(), person.getPassword(), "vplm", "VPLM");
      } else {
        Vault vault = person.getVault();
        if (null==vault || !"vplm".equals(vault.getName())) {
          person.setVault("vplm");
        }
        
        person.connect();
        
        if (null==person.getApplication() || !person.getApplication().contains("VPLM")) {
	      person.setApplication("VPLM");
        }        
      }
      
      if(!person.isTransactionActive()){
        // Start a transaction if none is active
        person.start(true);
      }
      
      // The exception thrown here is caught by the catch below and wrapped again, so callers
      // receive it nested in another DELWebInfrastructureAuthenticationException.
      if(!person.checkContext()){
        throw new DELWebInfrastructureAuthenticationException("context.checkContext() == false.");
      }
	
	} catch (Exception ignored){
		throw new DELWebInfrastructureAuthenticationException(ignored);
	}
    
    String caller = "";
    String caller1 = "";
    // Index 0 is Thread.getStackTrace and index 1 is this method, so indexes 2 and 3 are the
    // caller and the caller's caller.
    if(Thread.currentThread().getStackTrace().length > 2){
      caller = Thread.currentThread().getStackTrace()[2].toString();
    }
    if(Thread.currentThread().getStackTrace().length > 3){
      caller1 = "\n\t" + Thread.currentThread().getStackTrace()[3].toString();
    }
    String opener = caller + caller1;
    
    // Keyed on the Context object, so a context returned again replaces its recorded opener.
    _OpenContexts.add(person);
    _ContextOpener.put(person, opener);

    return person;
  }
  
  public static void closeContext(Context pContext){
    
    try{
      // Only initialized contexts are shut down and removed from the tracking maps.
      if (pContext!=null && pContext.isInitialized()) {
		pContext.shutdown();
		_OpenContexts.remove(pContext);
		_ContextOpener.remove(pContext);
      }
    }catch (MatrixException ignore){
 		WebAppLog.logStackTrace(ignore);
    }
  }
 
  /**
   * Writes auth=false and an error message into the given map and returns that same map.
   */
  private static Map updateRootElementWithNullContext(HttpServletRequest request, TranslateUtil i, Map jsonElement) {
    jsonElement.put(authString,false);
    Map msg = new HashMap();
    msg.put(typeString, "error");
    msg.put("text", i.TranslateString(request, "Context is null.", new String[]{}));
    jsonElement.put(msgString, msg);
    return jsonElement;
  }
  
  public static Map getJsonWithAuth(Context context, HttpServletRequest request) throws DELWebInfrastructureAuthenticationException {
	  return getJsonWithAuth(context, request, new HashMap());
  }
  
  /**
   * A null map is replaced by a new one. A null context or an empty role marks auth as false, so
   * the checks at the end throw "invalid authentication".
   */
  public static Map getJsonWithAuth(Context context, HttpServletRequest request, Map jsonElementIn) throws DELWebInfrastructureAuthenticationException {
    Map jsonElement = jsonElementIn;
    TranslateUtil i = new TranslateUtil(null);
    try {
    	if (null==jsonElement)
    	{
    		jsonElement = new HashMap();
    	}
    	
      if (context==null) {
    	  jsonElement =	updateRootElementWithNullContext(request, i, jsonElement);
    	}  
      else {
        String userRole = context.getRole();
        if (userRole==null || "".equals(userRole)) {
          jsonElement =	updateRootElementWithNullContext(request, i, jsonElement);
        } else {
          jsonElement.put(authString, true);
          
          Map msg = new HashMap();
          msg.put(typeString, "success");
          jsonElement.put(msgString, msg);
          
          jsonElement.put("user", context.getUser());
          String value = userRole;
          jsonElement.put("security_ctx", value);
          String language = TranslateUtil.getLanguage(context, request, true);
          if (null!=language) {
        	  jsonElement.put("language", language);
          }
          // When ADL_ODT_IN is set and non-empty, the session ID, full name, person object ID and
          // locale are left out.
          String inODT = System.getenv("ADL_ODT_IN");
          if(null == inODT || inODT.isEmpty()){
        	  String sessionId = context.getSession().getSessionId();
        	  if (null!=sessionId) jsonElement.put("session_id", sessionId);
        	  String fullname = PersonUtil.getFullName(context);
        	  if (null!=fullname) jsonElement.put("full_name", fullname);
        	  String personOID = PersonUtil.getPersonObjectID(context);
        	  if (null!=personOID) jsonElement.put("person_object_id", personOID);
        	  Locale locale = context.getLocale();
        	  if (locale != null) {
        		  Map locales = new HashMap();
        		  String thisLocale = locale.toString(); 
        		  locales.put("full", thisLocale);
        		  jsonElement.put("locale", locales);
        	  }
          }          
          // Uses the request's APP_NAME parameter and falls back to "IFW" when it is absent or
          // empty.
          String appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
          if (null == appName || appName.isEmpty()) appName = APP_NAME;
          // On success the license entry holds the granted license name. On failure it holds
          // false, and the message is replaced with an error.
          String license = checkLicense(context, appName);
          if(null != license && !license.isEmpty()){
            jsonElement.put(licenseString, license);
          }else{
            LOGGER.warn("checkLicense() failed!");
            jsonElement.put(licenseString, false);
            
            Map error = new HashMap();
            error.put(typeString, "error");
            error.put("text", i.TranslateString(request, "Valid License Required", new String[0], false));
            jsonElement.put(msgString, error);
          }
        }
      }
    } catch (Exception e) {
		WebAppLog.logStackTrace(e);
	
		// A failure ending in "in use by multiple threads" is retried after a random wait of 1 to
		// 1000 ms. The retry is given jsonElementIn again, so fields passed in through it are
		// kept.
		if(e.toString().trim().endsWith(multipleThreadsString)){
	      try {
	        Thread.sleep((int) (Math.random() * 1000) + 1);
	      } catch (Exception e2) {
	      }
	      return getJsonWithAuth(context, request, jsonElementIn);
	    }
	}
	
	// Only errors that were not retried reach this point, along with whatever was already written
	// to the map.
	Boolean isAuth = false;
    Boolean isLicensed = false;
    try
    {
    	// Cast failures are absorbed by the empty catch and keep the values already assigned. In
    	// effect, isLicensed ends true only when the license entry is a non-empty name string, and
    	// isAuth only when auth is true.
    	if (null!=jsonElement && !jsonElement.isEmpty())
    	{
	   		isAuth = jsonElement.containsKey(authString) && (Boolean)(jsonElement.get(authString));
	    	isLicensed = jsonElement.containsKey(licenseString) && !(((String)jsonElement.get(licenseString))).isEmpty();
	    	if(isLicensed){
	    		isLicensed = (Boolean)(jsonElement.get(licenseString));
	    	}
    	}
    }
    catch (Exception ignored)
    {
    	
    }
    if(!(isAuth))
    	{
    	throw new DELWebInfrastructureAuthenticationException("ContextUtil::getJsonWithAuth - invalid authentication");
    	}
    if(!(isLicensed))
    	{
    	throw new DELWebInfrastructureAuthenticationException("ContextUtil::getJsonWithAuth - invalid license");
    	}
    return jsonElement;
  }
  
  /**
   * Uses the default application name "IFW".
   */
  public static String checkLicense(Context context){
	  return checkLicense(context, APP_NAME);
  }
  
  public static String checkLicense(Context context, String APP_NAME){
	String licenseName = APP_NAME;
	String inODT = System.getenv("ADL_ODT_IN");
	// When ADL_ODT_IN is set and non-empty, an "ODT" request is checked as "IFW".
	if(null != inODT && !inODT.isEmpty() && licenseName.equals("ODT")) licenseName = "IFW";
	// check licenses
    try{
      FrameworkLicenseUtil.checkLicenseReserved(context, licenseName);
      return licenseName;
    } catch (Exception lack){
      LOGGER.warn(licenseName+" license check failed!");
      
      if(lack.toString().trim().endsWith(multipleThreadsString)){
        try {
          Thread.sleep((int) (Math.random() * 1000) + 1);
        } catch (Exception e2) {}
        return checkLicense(context, licenseName);
      }else if (licenseName.indexOf('_') < 0){
        try {
	      FrameworkLicenseUtil.checkLicenseReserved(context, DELString+licenseName+"_AP");
    	  return DELString+licenseName+"_AP";
      	} catch (Exception lack3){
      	  if(lack3.toString().trim().endsWith(multipleThreadsString)){
            try {
              Thread.sleep((int) (Math.random() * 1000) + 1);
            } catch (Exception e2) {}
            // A busy failure at any stage restarts the whole sequence after a random wait of 1 to
            // 1000 ms.
            return checkLicense(context, licenseName);
          }
      	  try {
	        FrameworkLicenseUtil.checkLicenseReserved(context, DELString+licenseName+"_TP");
    	    return DELString+licenseName+"_TP";
          } catch (Exception lack2){
            if(lack2.toString().trim().endsWith(multipleThreadsString)){
              try {
                Thread.sleep((int) (Math.random() * 1000) + 1);
              } catch (Exception e2) {}
              return checkLicense(context, licenseName);
            }
          }
        }
      }
      // Returns null when every attempt failed for a reason other than concurrent use.
      return null;
    }
  }

}
