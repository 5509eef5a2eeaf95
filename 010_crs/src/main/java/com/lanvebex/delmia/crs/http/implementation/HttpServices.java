package com.lanvebex.delmia.crs.http.implementation;

import com.lanvebex.delmia.crs.http.interfaces.IHttpServices;
import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.servlet.http.HttpSession;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Implementation of HttpServices
 */
public class HttpServices implements IHttpServices {

	/////////////////////////////////
	///////// Attributes ////////////
	/////////////////////////////////

	private static final XLogger _log = XLoggerFactory.getXLogger(HttpServices.class);

	/**
	 * Cookie cache keyed by the user and the lower-cased service name and shared by every instance
	 * and thread. While a user and service have an entry, that user's requests to the service skip
	 * ticket and CSRF authentication and send these cookies instead.
	 */
	private static Map<String, Header[]> cookiesMap = new ConcurrentHashMap<String,Header[]>();
	private static final int MAX_RECURSIVECALL_DEPTH=5;
	
	/**
	 * Per instance URL and body. A subclass constructor sets them, and the overloads without a URL
	 * argument send the values stored by this instance.
	 */
	protected String _sUrl;
	protected String _sRequestBody;
	
	/////////////////////////////////
	///////// Constructor ///////////
	/////////////////////////////////
	
    /**
     * Constructor
     *
     */
	public HttpServices() {
	}

	/////////////////////////////////
	/////////// Methods //////////////
	/////////////////////////////////
	
    /**
     * Generic method to execute a GET HTTP-Request
     *
     * @param context
     * @param session
     * @param sServiceName
     */
    @Override
	public InputStream getWebService(Context context, HttpSession session, String sServiceName ) throws Exception{
        
    	_log.info("HttpServices::getWebService");
		_log.entry(context, session, sServiceName);					    	
		// Sends the URL stored by this instance.
		return getWebService( context , session,  sServiceName , _sUrl, 0);
    }

    @Override
	public InputStream getWebService(Context context, String sServiceName ) throws Exception{
        
    	_log.info("HttpServices::getWebService");
		_log.entry(context, sServiceName);					    	
		return getWebService( context , null,  sServiceName , _sUrl, 0);
    }

	/**
     * Generic method to execute a POST HTTP-Request
     *
     * @param context
     * @param session
     * @param sServiceName
     */
	@Override
	public InputStream postWebService(Context context, HttpSession session, String sServiceName) throws Exception{
        
    	_log.info("HttpServices::postWebService");
		_log.entry(context, session, sServiceName);	
		return postWebService( context , session,  sServiceName ,_sUrl , _sRequestBody, 0);
    }

    
	/**
     * Generic method to execute a POST HTTP-Request
     *
     * @param context
     * @param session
     * @param sServiceName
     */
	public InputStream postWebService(Context context, HttpSession session, String sServiceName, String sUrl) throws Exception{
        
    	_log.info("HttpServices::postWebService");
		_log.entry(context, session, sServiceName, sUrl);	
		return postWebService( context , session,  sServiceName ,sUrl , _sRequestBody, 0);
    }

	/**
     * Generic method to execute a GET HTTP-Request
     *
     * @param context
     * @param session
     * @param sServiceName
     * @param sUrl
     */
    @Override
    public InputStream getWebService(Context context, HttpSession session, String sServiceName , String sUrl, int iRecursionDepth) throws Exception{
        
    	_log.info("HttpServices::getWebService");
		_log.entry(context, session, sServiceName, sUrl, iRecursionDepth);
			    	
	    // Get eService URL
	    String sServiceURL = getServiceURL(context, sServiceName);
	    
	    // Construct request URL
	    StringBuilder httpMQLURL = new StringBuilder();
	    httpMQLURL.append(sServiceURL).append(sUrl);
	    // The check covers the service URL and the path together. For example, "/x" becomes
	    // "/x?tenant=OnPremise", and "/x?a=1" becomes "/x?a=1&tenant=OnPremise".
	    if (httpMQLURL.toString().contains("?")){
	    	httpMQLURL.append("&");
	    }else{
	    	httpMQLURL.append("?");
	    }
	    httpMQLURL.append("tenant=");
	    // An empty tenant is sent as "OnPremise". getTenant() must not return null.
	    httpMQLURL.append(
   			context.getTenant().equalsIgnoreCase("") ?
				"OnPremise" : 
				context.getTenant()
        );
	    
	    HttpGet httpMQL = new HttpGet(httpMQLURL.toString());
	    String sCookieKey = getCookieKey(context, sServiceName);
	    
	    // Add tiket to URL using proxy ticketing
	    if (!cookiesMap.containsKey(sCookieKey)){
		    if (session != null){
		    	httpMQLURL = addProxyTicketToURL(session, httpMQLURL);
		    	httpMQL.setURI(java.net.URI.create(httpMQLURL.toString()));
		    }else{
		    	addCRSF(context, sServiceName,httpMQL);
		    }
	    }
	    
	    // Set HTTP header
        httpMQL.setHeader("SecurityContext",getSecurityContext(context));
        httpMQL.setHeader("Accept","application/json; charset=utf-8");
        httpMQL.setHeader("Content-Type","application/json");

        
        // Set HTTP Cookie header
        Header[] aCachedCookies = cookiesMap.get(sCookieKey);
        if (aCachedCookies != null){
        	// Builds the Cookie header from the part of each Set-Cookie value before its first
        	// ';'. For example, "A=1; Path=/" and "B=2; HttpOnly" give "A=1;B=2".
        	String sCookieString="";
        	for (Header cookie : aCachedCookies){
	        	String[] aKeysValue = cookie.getValue().split(";");
	        	if(sCookieString.isEmpty()){
	        		sCookieString = aKeysValue[0];
	        	}else{
	        		sCookieString += ";" + aKeysValue[0];
	        	}
	        }
	        httpMQL.setHeader("Cookie",sCookieString);
        }
	    
        // Execute HTTP Request
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();    
        // A new client is built for each request, so no connection or cookie state carries between
        // calls except through cookiesMap.
        HttpResponse httpResponse;
        InputStream responseInputStream;
        try{
        	httpResponse = httpClient.execute(httpMQL);

        	// Process response
        	responseInputStream = new ByteArrayInputStream(IOUtils.toByteArray(httpResponse.getEntity().getContent()));
        }finally{
        	httpClient.close();
        }
        
        // The body is read into memory before the status check, so error responses can include it
        // in the thrown message. On success the caller reads it.
        int responseStatusCode = httpResponse.getStatusLine().getStatusCode();

        // Check the response status code
    	if (responseStatusCode == HttpStatus.SC_OK){
    		// If the response contains cookies, extract it
        	if (httpResponse.containsHeader("Set-Cookie")){
        		// Cookies are stored only from the first 200 response for a service. Later
        		// Set-Cookie headers are ignored until a 302 removes the entry.
        		if (!cookiesMap.containsKey(sCookieKey))
        			cookiesMap.put(sCookieKey, httpResponse.getHeaders("Set-Cookie"));
        	}
    	}
    	else if (responseStatusCode == HttpStatus.SC_MOVED_TEMPORARILY && cookiesMap.containsKey(sCookieKey)){
    		// Execute again nocookies
    		cookiesMap.remove(sCookieKey);
    		// After the stale cookies are dropped, the call is made again through the
    		// authentication path. Retries run while the depth is at most 5, so a redirect seen at
    		// depth 6 throws.
    		if (iRecursionDepth<=MAX_RECURSIVECALL_DEPTH) {
    			responseInputStream = getWebService(context, session,  sServiceName , sUrl, ++iRecursionDepth);
    		}else{
    			String sMsg= "Error in postWebService ("+httpMQLURL.toString()+") : "+responseStatusCode+", Reason: Maximum recursive call depth ("+String.valueOf(MAX_RECURSIVECALL_DEPTH)+") reached";
    	        throw new Exception(sMsg);
    		}
    			
    	}else{
    		// Any other status throws with the response body in the message. This includes a 302
    		// when no cookies are cached.
    		String sMsg= "Error in postWebService ("+httpMQLURL.toString()+") : "+responseStatusCode+": " + IOUtils.toString(responseInputStream,"UTF-8");
            throw new Exception(sMsg);
    	}
        
        // Return the service response
		return responseInputStream;
    }
    

	/**
     * Generic method to execute a POST HTTP-Request
     *
     * @param context
     * @param session
     * @param sServiceName
     * @param sUrl
     * @param sRequestBody
     */
    @Override
    public InputStream postWebService(Context context, HttpSession session, String sServiceName , String sUrl, String sRequestBody, int iRecursionDepth) throws Exception{
        
    	_log.info("HttpServices::postWebService");
		_log.entry(context, session, sServiceName, sUrl, sRequestBody, iRecursionDepth);
			    	
	    // Get eService URL
	    String sServiceURL = getServiceURL(context, sServiceName);
	    
	    // Construct request URL
	    StringBuilder httpMQLURL = new StringBuilder();
	    httpMQLURL.append(sServiceURL).append(sUrl);
	    if (httpMQLURL.toString().contains("?")){
	    	httpMQLURL.append("&");
	    }else{
	    	httpMQLURL.append("?");
	    }
	    httpMQLURL.append("tenant=");
	    httpMQLURL.append(
   			context.getTenant().equalsIgnoreCase("") ?
				"OnPremise" : 
				context.getTenant()
        );
	    
	    String sCookieKey = getCookieKey(context, sServiceName);
	    // Add tiket to URL using proxy ticketing
	    if (!cookiesMap.containsKey(sCookieKey))
	    	httpMQLURL = addProxyTicketToURL(session, httpMQLURL);
	    
	    // The POST is built after the ticket is appended, so the ticket is part of its URL. With
	    // no cached cookies a session is required: a null session fails in addProxyTicketToURL.
	    HttpPost httpMQL = new HttpPost(httpMQLURL.toString());
	    // sRequestBody must not be null, because StringEntity rejects a null source string.
	    StringEntity stringreqParams = new StringEntity(sRequestBody,"UTF-8");
		httpMQL.setEntity(stringreqParams);
		
	    
	    // Set HTTP header
        httpMQL.setHeader("SecurityContext",getSecurityContext(context));
        httpMQL.setHeader("Accept","application/json; charset=utf-8");
        httpMQL.setHeader("Content-Type","application/json");

        
        // Set HTTP Cookie header
        Header[] aCachedCookies = cookiesMap.get(sCookieKey);
        if (aCachedCookies != null){
        	String sCookieString="";
        	for (Header cookie : aCachedCookies){
	        	String[] aKeysValue = cookie.getValue().split(";");
	        	if(sCookieString.isEmpty()){
	        		sCookieString = aKeysValue[0];
	        	}else{
	        		sCookieString += ";" + aKeysValue[0];
	        	}
	        }
	        httpMQL.setHeader("Cookie",sCookieString);
        }
        
        // Execute HTTP Request
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();    
        HttpResponse httpResponse;
        InputStream responseInputStream;
        try{
        	httpResponse = httpClient.execute(httpMQL);

        	// Process response
        	responseInputStream = new ByteArrayInputStream(IOUtils.toByteArray(httpResponse.getEntity().getContent()));
        }finally{
        	httpClient.close();
        }
        
        int responseStatusCode = httpResponse.getStatusLine().getStatusCode();

        // Check the response status code
    	if (responseStatusCode == HttpStatus.SC_OK){
    		// If the response contains cookies, extract it
        	if (httpResponse.containsHeader("Set-Cookie")){
        		if (!cookiesMap.containsKey(sCookieKey))
        			cookiesMap.put(sCookieKey, httpResponse.getHeaders("Set-Cookie"));
        	}
    	}
    	else if (responseStatusCode == HttpStatus.SC_MOVED_TEMPORARILY && cookiesMap.containsKey(sCookieKey)){
    		// Execute again nocookies
    		cookiesMap.remove(sCookieKey);
    		if (iRecursionDepth<=MAX_RECURSIVECALL_DEPTH) {
    			responseInputStream = postWebService(context, session,  sServiceName , sUrl, sRequestBody, ++iRecursionDepth);
    		}else{
    			String sMsg= "Error in postWebService ("+httpMQLURL.toString()+") : "+responseStatusCode+", Reason: Maximum recursive call depth ("+String.valueOf(MAX_RECURSIVECALL_DEPTH)+") reached";
    	        throw new Exception(sMsg);
    		}
    			
    	}else{
    		String sMsg= "Error in postWebService ("+httpMQLURL.toString()+") : "+responseStatusCode+": " + IOUtils.toString(responseInputStream,"UTF-8");
            throw new Exception(sMsg);
    	}
        
        // Return the service response
		return responseInputStream;
    }
    
    /**
     * Get the security context of the current context, prefixed with "ctx::",
     * defaulting to the user's default security context when no role is set
     * 
     * @param context
     * @return security context
     */
    @Override
	public String getSecurityContext(Context context) throws Exception {
    	
    	_log.info("HttpServices::getSecurityContext");
    	_log.entry(context);
    	
        String sRole = context.getRole();
        _log.debug("Debug : role = {}",sRole);
        try
        {
        	// A null or empty role falls back to the user's default security context.
        	if( (null==sRole)||(sRole.isEmpty()) )
               // defaulting to user initial context
        		sRole = PersonUtil.getDefaultSecurityContext(context);
        }
        catch( Exception e)
        {
    	  _log.catching(e);
    	  throw new Exception("Error in getSecurityContext: "+e.getMessage());
        }
        // The prefix is added once. For example, "R.O.P" becomes "ctx::R.O.P", and "ctx::R.O.P"
        // stays unchanged.
        if(!sRole.startsWith("ctx::"))
        	sRole = "ctx::"+sRole;
	    _log.debug("Debug : role = {}" , sRole);
        return sRole;
    }
    
    @Override
	public void constructRequestBody(){
		// Clears the body of this instance.
		_sRequestBody = null;
	}
    
    
    /**
     * Add the proxy ticket to a URL
     *
     * @param session
     * @param targetURLBuilder
     */
    @Override
	public StringBuilder addProxyTicketToURL(HttpSession session, StringBuilder targetURLBuilder) throws Exception{
        
    	_log.info("HttpServices::addProxyTicketToURL");
		_log.entry(session, targetURLBuilder);
		
		try{
			// Looks up the CAS assertion stored in the session. Without an assertion the URL is
			// returned unchanged.
			Assertion aAssertion = (Assertion) session.getAttribute("_const_cas_assertion_");
			_log.debug("Debug : assertion = {}" , aAssertion);
			
			// Use proxy ticketting - add ticket
			if (aAssertion != null){
				// The proxy ticket is issued for the URL as built so far, tenant included, so the
				// ticket must be the last thing appended.
				String sProxyTicket = aAssertion.getPrincipal().getProxyTicketFor(targetURLBuilder.toString());
				if (targetURLBuilder.toString().contains("?")){
					targetURLBuilder.append("&").append("ticket=").append(sProxyTicket);
				}else{
					targetURLBuilder.append("?").append("ticket=").append(sProxyTicket);
				}
			}
		}catch (Exception e){
			_log.catching(e);
		    throw new Exception("Error in addProxyTicketToURL: "+e.getMessage());
		}
		return targetURLBuilder;
    }
    
    /**
     * 
     * Add CSRF token header for logged in session services
     * 
     * @param context
     * @param httpRequest
     */
    public void addCRSF(Context context, String sServiceName, HttpRequestBase httpRequest) throws Exception{

    	_log.info("HttpServices::addCRSF");
		_log.entry(context, sServiceName, httpRequest);
		// One client with one cookie store runs all three steps, so the CSRF token is fetched in
		// the login session.
		BasicCookieStore cookieStore = new BasicCookieStore();
		CloseableHttpClient httpClient = null;
		
		try{
    	// Runs three steps: fetch the login parameter "lt", post the login with it and the user
    	// name, then fetch the CSRF token from the service. Each step runs only if the previous
    	// one returned 200. Otherwise the request is sent without the token header.
    	String sPassportURL = getServiceURL(context, "3DPassport");
    	_log.debug("Debug : passportURL = {}" , sPassportURL);
    	
        HttpGet httpMQL = new HttpGet(sPassportURL + "/login?action=get_auth_params");

        httpClient = HttpClientBuilder.create().setDefaultCookieStore(cookieStore).build();
        HttpResponse httpResponse = httpClient.execute(httpMQL);
        HttpEntity responseEntity = httpResponse.getEntity();
        
        int iResponseStatusCode = httpResponse.getStatusLine().getStatusCode();
        _log.debug("Debug : responseStatusCode = {}",iResponseStatusCode);

		if (iResponseStatusCode == HttpStatus.SC_OK){

			String sPassportResponse = IOUtils.toString(responseEntity.getContent(),"UTF-8");

			JsonReader jsonReader = Json.createReader(new StringReader(sPassportResponse));
			JsonObject responseObject = jsonReader.readObject();

			String sParamLT = responseObject.getString("lt");
		    jsonReader.close();
		    
			StringBuilder httpLoginURL = new StringBuilder();
			httpLoginURL.append(sPassportURL).append("/login");
			_log.debug("Debug : httpLoginURL.toString() = {}", httpLoginURL.toString());

			HttpPost httpLogin = new HttpPost(httpLoginURL.toString());
			httpLogin.addHeader("Accept","*");
			httpLogin.addHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");

			List<NameValuePair> httpLoginParameters = new ArrayList<NameValuePair>();
			httpLoginParameters.add(new BasicNameValuePair("lt",sParamLT));
			httpLoginParameters.add(new BasicNameValuePair("username",context.getUser()));
			httpLogin.setEntity(new UrlEncodedFormEntity(httpLoginParameters));
			
			HttpResponse loginHttpResponse = httpClient.execute(httpLogin);
			HttpEntity loginResponseEntity = loginHttpResponse.getEntity();
			
			iResponseStatusCode = loginHttpResponse.getStatusLine().getStatusCode();
			_log.debug("Debug : responseStatusCode = {}",iResponseStatusCode);

			if (iResponseStatusCode == HttpStatus.SC_OK){

				sPassportResponse = IOUtils.toString(loginResponseEntity.getContent(),"UTF-8");
				_log.debug("Debug : sPassportResponse = {}", sPassportResponse);
			    
				String sServiceURL = getServiceURL(context, sServiceName);
				_log.debug("Debug : serviceURL = {}", sServiceURL);
				
				_log.debug("Debug : serviceURL = {}", sServiceURL+"/resources/v1/application/CSRF");
				HttpGet httpCSRF = new HttpGet(sServiceURL+"/resources/v1/application/CSRF");

			    HttpClient httpCSRFClient = httpClient;
		        HttpResponse httpCSRFResponse = httpCSRFClient.execute(httpCSRF);
		        HttpEntity CSRFResponseEntity = httpCSRFResponse.getEntity();
		        
		        iResponseStatusCode = httpCSRFResponse.getStatusLine().getStatusCode();
				_log.debug("Debug : responseStatusCode = {}",iResponseStatusCode);

				if (iResponseStatusCode == HttpStatus.SC_OK){

					sPassportResponse = IOUtils.toString(CSRFResponseEntity.getContent(),"UTF-8");

					jsonReader = Json.createReader(new StringReader(sPassportResponse));
					responseObject = jsonReader.readObject();

					// The token is read from the "csrf" object's "value" field. A response without
					// that object fails here and is rethrown as "Error in addCRSF".
					String sCSRFToken = responseObject.getJsonObject("csrf").getString("value");
				    jsonReader.close();
				    
				    httpRequest.addHeader("ENO_CSRF_TOKEN",sCSRFToken);
				    // Sends the session cookies that match the request host along with the token.
				    String sHost = httpRequest.getURI().getHost().toLowerCase();
				    String sCookieString = "";
				    for (Cookie cookie : cookieStore.getCookies()){
				    	String sDomain = cookie.getDomain() == null ? "" : cookie.getDomain().toLowerCase();
				    	if (sDomain.startsWith("."))
				    		sDomain = sDomain.substring(1);
				    	if (!sDomain.isEmpty() && (sHost.equals(sDomain) || sHost.endsWith("." + sDomain)))
				    		sCookieString += (sCookieString.isEmpty() ? "" : ";") + cookie.getName() + "=" + cookie.getValue();
				    }
				    if (!sCookieString.isEmpty())
				    	httpRequest.setHeader("Cookie",sCookieString);
				}
			}
		}
		}catch (Exception e){
			// Every failure is rethrown as a plain Exception that carries only the message. The
			// full stack trace goes to the log.
			_log.catching(e);
		    throw new Exception("Error in addCRSF: "+e.getMessage());
		}finally{
			if (httpClient != null)
				httpClient.close();
		}

    }
    
    /**
     * Get the service URL from the MX properties and registry
     * 
     * @param context
     * @return service URL, or null if the registry call fails
     */
    @Override
	public String getServiceURL(Context context, String sServiceName) throws FrameworkException{
    	
    	_log.info("HttpServices::getServiceURL");
    	_log.entry(context, sServiceName);
    	
    	String sServiceURL= null;
    	try{
			List<String> listOfTenant = new ArrayList<>();
			String sTenant = context.getTenant().equalsIgnoreCase("") ?
	                        "OnPremise" :
	                         context.getTenant();

	         RegistryClient registryClient = RegistryClient.getInstance();
	         // The registry client is a shared instance, and its URL is reset from REGISTRY_URL on
	         // every call.
	         registryClient.setUrl(PropertyUtil.getEnvironmentProperty(context, "REGISTRY_URL"));

	         // Takes the first platform and its first service from the registry. Empty lists throw
	         // an index exception, which is not caught here.
	         sServiceURL = ((ServiceDTO) ((PlatformDTO) registryClient.getServicesByPlatformNoAuth(sTenant,sServiceName).getPlatforms().get(0)).getServices().get(0)).getUrl();
    	} catch (RegistryClientException e){
    		// Only a RegistryClientException is swallowed, and the method then returns null.
    		_log.catching(e);
    	}
        return sServiceURL;
    }

    private static String getCookieKey(Context context, String sServiceName){
    	return context.getUser() + "|" + sServiceName.toLowerCase();
    }
}
