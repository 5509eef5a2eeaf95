/*
 * Calls remote web services on behalf of the user behind a servlet request, authenticating each
 * call with a CAS proxy ticket. The constructor reads the CAS principal from the request's
 * existing session and throws if there is none; later calls reuse the stored request and session.
 * There are two routes. callGetURL and loginToPassport open a plain HttpURLConnection with the
 * ticket appended to the URL. The JSON helpers go through getHttpJSON, which retries
 * executeHttpCall; that builds the URL with buildURL (tenant plus ticket), sets headers in
 * buildHttpPost and sends the request with Apache HttpClient. Responses come back as strings and
 * are parsed into JSON objects or arrays.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StreamUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.registry.client.PlatformsDTO;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;

public class ApiUrlUtil {

	/**
	 * Kept from the constructor; getPassportURL reads the user's Context from it.
	 */
	private HttpServletRequest _request = null;
	private AttributePrincipal _principal = null;
	/**
	 * The session found by the constructor, which never creates a new one. getCASProxyTicketFor
	 * re-reads the CAS assertion from it on every uncached call, so tickets depend on the session
	 * still holding that assertion.
	 */
	private HttpSession _session = null;

	/**
	 * Keyed by the exact service URL string, query parameters included, so URLs that differ only
	 * in parameter order are separate keys. It is instance state, so each ApiUrlUtil object has
	 * its own map.
	 */
	private Map<String, String> casProxyTicketCache = new HashMap<String,String>();

	/**
	 * Chooses the HTTP method in buildHttpPost. POST, PUT and PATCH carry the POSTquery body; GET
	 * sends none.
	 */
	public enum RequestType{
		POST, GET, PATCH, PUT
	}	
	
	/**
	 * Needs a request whose existing session holds an authenticated CAS assertion with a
	 * principal; otherwise construction throws.
	 */
	public ApiUrlUtil(HttpServletRequest request) throws DELWebInfrastructureException {
		_request = request;
		cacheCASProxyTicketInfo(request);
	}
	
	/**
	 * INTERNAL Call during the constructor to set up CAS ticket info
	 * @param request
	 * @throws DELWebInfrastructureException
	 */
	private void cacheCASProxyTicketInfo(HttpServletRequest request) throws DELWebInfrastructureException {

		try {
			if(request != null) {
				// getSession(false) returns null instead of creating a session, so a request
				// without a session is logged and rejected rather than given an empty one.
				_session = request.getSession(false);
			    if(_session != null) {
			    	Assertion assertion = (Assertion)_session.getAttribute("_const_cas_assertion_");
			    	if(assertion != null) {
			    		AttributePrincipal principal = assertion.getPrincipal();
			    		if(principal != null) {
			    			_principal = principal;
			    		} else {
							WebAppLog.log("   !!!!!!!!!!!!   principal is null in getCASProxyTicketFor", "error");
			    		}
			    	} else {
						WebAppLog.log("   !!!!!!!!!!!!   assertion is null in getCASProxyTicketFor", "error");
			    	}
			    } else {
					WebAppLog.log("   !!!!!!!!!!!!   this._session is null in getCASProxyTicketFor", "error");
			    }
			} else {
				WebAppLog.log("   !!!!!!!!!!!!   request is null in getCASProxyTicketFor", "error"); 
			}
			// The failed branches above only log, so this check is what turns a missing request,
			// session, assertion or principal into an exception. That exception is caught just
			// below and wrapped again.
			if(_principal == null) {
				throw new DELWebInfrastructureException("Can't access passport services");
			}
		}catch(Exception ex) {
			WebAppLog.logStackTrace(ex);
			throw new DELWebInfrastructureException(ex);
		}		
	}

	/**
	 * Return the Passport endpoint URL
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public String getPassportURL() throws DELWebInfrastructureException {
		// The user's Context is read from a request parameter stored under this key, so the
		// request must carry it.
		Context cxt = (Context)DELWebInfrastructureBaseRestService.getParameter(_request, "ContextKey");
		ServiceURLProvider spUtil = new ServiceURLProvider(cxt, _request);

		// When no such platform is registered the method returns null rather than throwing.
		PlatformsDTO platform = spUtil.GetPlatforms(_3DExperienceService._Passport);
		if(platform != null) {
			String passportUrl = spUtil.GetPlatformUrl(platform);

			if( passportUrl.contains(":443") ) {
				passportUrl = passportUrl.replaceAll(":443(?=/|$)", "/enovia"); // only the port 443, not a port that starts with 443
			}
			return passportUrl;
		}
		return null;
	}

	/**
	 * Retrieves the login_params.
	 * @param serviceURL
	 * @throws DELWebInfrastructureException 
	 */
	public void loginToPassport(String serviceURL) throws DELWebInfrastructureException {

		String passportBaseURL = getPassportURL();

		//Call #1 and receive the auth params
		String getRString = passportBaseURL + "/login?action=get_auth_params";
		// callGetURL adds a proxy ticket issued for this exact URL. Both parsed responses are only
		// logged; nothing is returned or stored.
		JsonObject jsonObjectPassport = JSONUtils.getJsonObjectFromString(this.callGetURL(getRString, null));
		WebAppLog.log("passportObject == " + jsonObjectPassport.toString());

		//Call #2 with the given service URL
		
		getRString = passportBaseURL + "/login?service=" + convertQueryStr(serviceURL);
		JsonObject jsonObjectPassportService = JSONUtils.getJsonObjectFromString(this.callGetURL(getRString, null));
		WebAppLog.log("passportServiceObject == " + jsonObjectPassportService.toString());
		
	}

	/**
	 * Performs an authenticated GET and returns the body as text, decoded with the charset the
	 * response declares. A status of 400 or above throws; the outer catch rethrows it wrapped in
	 * another DELWebInfrastructureException.
	 */
	public String callGetURL(String url, String queryString) throws DELWebInfrastructureException {
		try {
			// The ticket is requested for the url with its query string, so the ticket's
			// service value matches the URL called.
			String serviceURL = url + (queryString == null ? "" : (url.contains("?") ? "&" : "?") + queryString);
			String fullServiceURL = serviceURL + (serviceURL.contains("?") ? "&" : "?") + "ticket=" + this.getCASProxyTicketFor(serviceURL);
			WebAppLog.log("^^^^^ BVO2 fullURL: " + serviceURL);
			
			URL urlObj = new URL(fullServiceURL);
			HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
			byte[] answerByte = null;
			// Reading the content type opens the connection and fetches the response headers, so
			// the request is sent here, before the status check.
			String charSet = charsetFromContentType(con.getContentType());
			// The UTF-8 fallback applies only when the content type names no charset.
			if(charSet==null) 
				charSet = "UTF-8";

			if (con.getResponseCode() >= 400) {
				String msg = "Error retrieving services. Response code: " + con.getResponseCode() + ", message: " + con.getResponseMessage() + ", from: " + url;
				throw new DELWebInfrastructureException(msg);
			}

			InputStream in = null;
	
			try{
				in = con.getInputStream();	
				answerByte = StreamUtil.getInputStreamContents(in);
			}
			finally
			{
				// Closing in finally releases the stream even when reading fails.
				if(in!=null) { in.close(); in = null;}
			}
	
			String answer = new String(answerByte, charSet);
					
			return answer;
		} catch(Exception e1) {
			throw new DELWebInfrastructureException(e1);
		}
	}
	
	/**
	 * Form-encodes with UTF-8: spaces become + and reserved characters are percent-escaped, so a
	 * b&c becomes a+b%26c.
	 */
	public static String convertQueryStr(String query) throws DELWebInfrastructureException {
		try {
			return URLEncoder.encode(query,StandardCharsets.UTF_8.toString());
		}catch(Exception e1) {
			throw new DELWebInfrastructureException(e1);
		}
	}

	/**
	 * Returns the value of the first charset parameter, matching the name case-insensitively and
	 * removing quotes. For example, text/html; charset="ISO-8859-1" yields ISO-8859-1. Returns
	 * null when the header is missing or has no charset.
	 */
	private static String charsetFromContentType(String contentType) {
		if (contentType == null) {
			return null;
		}
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.toLowerCase().startsWith("charset=")) {
				// 8 is the length of charset=, so only the value after it is kept.
				return p.substring(8).replace("\"", "").trim();
			}
		}
		return null;
	}
	
	/**
	 * Asks the CAS principal from the stored session for a proxy ticket issued for exactly this
	 * URL string, so callers pass the URL they will call, minus the ticket.
	 */
	private String getCASProxyTicketFor(String url) throws DELWebInfrastructureException  {
		
		long d1 = System.currentTimeMillis();
		
		//Check cache first
		if(this.casProxyTicketCache.containsKey(url)) {
			WebAppLog.log("USING CACHE FOR getCASProxyTicketFor!");
			return this.casProxyTicketCache.get(url);
		}		
		
        try {
            String proxyTicket = null;

            // The assertion is re-read from the session instead of using the principal found by
            // the constructor, and the principal found here replaces _principal.
            if(_session != null) {

    			long d2 = System.currentTimeMillis();
    			Assertion assertion = (Assertion)_session.getAttribute("_const_cas_assertion_");

    			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d2, "::::GET_CAS_PROXY_TICKET::getAttribute");

    	    	if(assertion != null) {

					long d3 = System.currentTimeMillis();
					AttributePrincipal principal = assertion.getPrincipal();

	    			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d3, "::::GET_CAS_PROXY_TICKET::getPrincipal");

	    			if(principal != null) {

	    				_principal = principal;

						long d4 = System.currentTimeMillis();
	    				proxyTicket = principal.getProxyTicketFor(url);

						DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d4, "::::GET_CAS_PROXY_TICKET::getProxyTicketFor");

	    			} else {
						WebAppLog.log("   !!!!!!!!!!!!   principal is null in getCASProxyTicketFor", "error");
	    			}
	    		} else {
					WebAppLog.log("   !!!!!!!!!!!!   assertion is null in getCASProxyTicketFor", "error");
	    		}
           } else {
				WebAppLog.log("   !!!!!!!!!!!!   _session is null in getCASProxyTicketFor", "error");
           }
          
            // A null ticket from any branch ends here. The thrown exception is caught below and
            // replaced by a generic one, so callers see only the message about getting the proxy
            // ticket.
            if(proxyTicket == null){
				WebAppLog.log("   !!!!!!!!!!!!   proxyTicket is null in getCASProxyTicketFor", "error");
                throw new DELWebInfrastructureException("No proxy ticket");
            }

			WebAppLog.log("   !!!!!!!!!!!! FOUND getCASProxyTicketFor");

			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d1, "::::GET_CAS_PROXY_TICKET::OVERALL");
	    	
		    return proxyTicket;
		}catch(Exception e1) {

			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d1, "::::GET_CAS_PROXY_TICKET::EXCEPTION 2");
			
            WebAppLog.logStackTrace(e1);
            throw new DELWebInfrastructureException("Exception thrown getting proxy ticket");
        }		
	}
	
	/**
	 * The three-argument JSON helpers always send the SecurityContext header; the overloads taking
	 * addSecurityContext let callers leave it out. All of them go through the retrying getHttpJSON
	 * and return null when every attempt fails.
	 */
	public JsonObject getHttpGetJSON(Context cxt, String servletURL, String POSTquery) throws DELWebInfrastructureException {
		return this.getHttpJSONObj(cxt, servletURL, POSTquery, RequestType.GET, true);
	}
	
	public JsonObject getHttpGetJSON(Context cxt, String servletURL, String POSTquery, boolean addSecurityContext) throws DELWebInfrastructureException {
		return this.getHttpJSONObj(cxt, servletURL, POSTquery, RequestType.GET, addSecurityContext);
	}

	public JsonArray getHttpGetJSONArray(Context cxt, String servletURL, String POSTquery) throws DELWebInfrastructureException {
		return this.getHttpJSONArray(cxt, servletURL, POSTquery, RequestType.GET, true);
	}
	
	public JsonArray getHttpGetJSONArray(Context cxt, String servletURL, String POSTquery, boolean addSecurityContext) throws DELWebInfrastructureException {
		return this.getHttpJSONArray(cxt, servletURL, POSTquery, RequestType.GET, addSecurityContext);
	}
	
	public JsonObject postHttpGetJSON(Context cxt, String servletURL, String POSTquery) throws DELWebInfrastructureException {
		return this.getHttpJSONObj(cxt, servletURL, POSTquery, RequestType.POST, true);
	}
	
	public JsonArray postHttpGetJSONArray(Context cxt, String servletURL, String POSTquery) throws DELWebInfrastructureException {
		return this.getHttpJSONArray(cxt, servletURL, POSTquery, RequestType.POST, true);
	}
	
	public JsonArray postHttpGetJSONArray(Context cxt, String servletURL, String POSTquery, boolean addSecurityContext) throws DELWebInfrastructureException {
		return this.getHttpJSONArray(cxt, servletURL, POSTquery, RequestType.POST, addSecurityContext);
	}
	
	/**
	 * Parses the body as a JSON array; result stays null when getHttpJSON gave up.
	 */
	private JsonArray getHttpJSONArray(Context cxt, String servletURL, String POSTquery, RequestType requestType, boolean addSecurityContext) throws DELWebInfrastructureException {
		
		JsonArray result = null;
		String httpGetResponse = getHttpJSON(cxt, servletURL, POSTquery, requestType, addSecurityContext);
		if (httpGetResponse != null) {
			result = JSONUtils.getJsonArrayFromString(httpGetResponse);
		}
		
		return result;
	}
	
	private JsonObject getHttpJSONObj(Context cxt, String servletURL, String POSTquery, RequestType requestType, boolean addSecurityContext) throws DELWebInfrastructureException {
		
		JsonObject result = null;
		String httpGetResponse = getHttpJSON(cxt, servletURL, POSTquery, requestType, addSecurityContext);
		
		if (httpGetResponse != null) {
			result = JSONUtils.getJsonObjectFromString(httpGetResponse) ;
		}
		
		return result;
	}
	
	/**
	 * Makes up to five attempts. An exception from executeHttpCall is dropped and counts as a
	 * failed attempt. The loop stops at the first non-null body, so success on attempt three skips
	 * attempts four and five; after five failures it returns null.
	 */
	private String getHttpJSON(Context cxt, String servletURL, String POSTquery, RequestType requestType, boolean addSecurityContext) throws DELWebInfrastructureException {
		
		String httpGetResponse = null;
		for (int reattempt = 0; reattempt < 5; reattempt++) {
			if (reattempt > 0) {
				WebAppLog.log( "COMPARE>> FETCH INDEX RE-ATTEMPT #" + reattempt );
			}
			
			WebAppLog.log("BVO2 :: reqType: " + requestType.toString());
			WebAppLog.log("BVO2 :: serviceURL: " + servletURL);
			WebAppLog.log("BVO2 :: POSTquery: " + POSTquery);
	
			try {
				httpGetResponse = this.executeHttpCall(
						cxt, servletURL, POSTquery, 
						requestType, addSecurityContext);
			} 
			catch (Exception e) {
			}

			if (httpGetResponse != null) {
				break;
			}
			WebAppLog.log( "COMPARE>> response from query servlet has null payload. took:", "error" );
		}
		return httpGetResponse;
	}
	
	/**
	 * Builds and sends one request, with no retry. POSTquery must be non-null for POST, PUT and
	 * PATCH, because it is encoded as the UTF-8 request body.
	 */
	public String executeHttpCall(Context context, String servletFullURL, String POSTquery, RequestType reqType, boolean addSecurityContext) throws DELWebInfrastructureException 
	{
		HttpRequestBase httpRequest = null;

		try {
			httpRequest = this.assembleServletRequest(context, servletFullURL, reqType, addSecurityContext);
			// HttpGet is not an entity-enclosing request, so GET sends no body and POSTquery is
			// not used.
			if (httpRequest instanceof HttpEntityEnclosingRequestBase) {
				HttpEntityEnclosingRequestBase httpPost = (HttpEntityEnclosingRequestBase)httpRequest;
				httpPost.setEntity(new ByteArrayEntity(POSTquery.getBytes("utf-8")));
			}
		} catch (Exception e1) {
			String eMessage = e1.getMessage();
			WebAppLog.log("COMPARE>> EXCEPTION assembling httpRequest: " + eMessage, "error");
			WebAppLog.logStackTrace(e1);
			
			throw new DELWebInfrastructureException(e1);
		}

		String resultContainer = null;

		try {
			resultContainer = this.executeServletRequest(httpRequest);
		} catch (Exception e2) {
			String eMessage = e2.getMessage();
			WebAppLog.log("COMPARE>> EXCEPTION executing httpRequest: " + eMessage, "error");
			WebAppLog.log("COMPARE>> serviceURL: " + servletFullURL, "error");
			WebAppLog.log("COMPARE>> POSTquery: " + POSTquery, "error");
			WebAppLog.logStackTrace(e2);
			
			// Only the message is passed on, so the original stack trace appears in the log, not
			// in the thrown exception.
			throw new DELWebInfrastructureException(e2.getMessage());
		}
		
		return resultContainer;
	}

	/**
	 * The ticket is fetched inside buildURL, so each request built here carries a fresh or cached
	 * proxy ticket for its tenant-qualified URL.
	 */
	private HttpRequestBase assembleServletRequest(Context context, String servletFullURL, RequestType reqType, boolean addSecurityContext) throws DELWebInfrastructureException {

		long d1 = System.currentTimeMillis();
		String trustedServiceURL = buildURL(context, servletFullURL);
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d1, "::ASSEMBLE_SERVLET_REQUEST::buildURL");

		HttpRequestBase httpPost = buildHttpPost(context, trustedServiceURL, reqType, addSecurityContext);

		return httpPost;
	}
	
	/**
	 * Sends the request on a new client that is closed afterwards. Only status 200 reads the body.
	 * Any other status, or a failure while sending, leaves resEntity null and ends in an exception
	 * naming the status code, which is 0 if no response arrived.
	 */
	private String executeServletRequest(HttpRequestBase httpRequest) throws DELWebInfrastructureException {

		String resultContainer = "";
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;

		int httpResponseCode = 0;
		HttpEntity resEntity = null;

		try {

			httpClient = HttpClients.createDefault();
			httpResponse = httpClient.execute(httpRequest);
			httpResponseCode = httpResponse.getStatusLine().getStatusCode(); 

			if(httpResponseCode == 200) {

				InputStream is = null;
				try{
		            resEntity = httpResponse.getEntity();
		            is = resEntity.getContent();
		            // The body is always decoded as UTF-8, whatever charset the response declares.
		            resultContainer = IOUtils.toString(is, "UTF-8");
				} finally {
	            	if (is != null) { 
	            		is.close(); 
	            		is = null; }
	            }
			}
		} catch (Exception ex) {
			WebAppLog.log("COMPARE>> doRequest exception; code is: " + httpResponseCode + ", Exception is: " + ex.getMessage(), "error");
			WebAppLog.logStackTrace(ex);
			resEntity = null;
		}
		
		// Both resources are closed whether or not the request succeeded. A failure while closing
		// is thrown even after a successful read.
		try {
			if (httpClient != null) {
				httpClient.close();
				httpClient = null;
			}
			if (httpResponse != null) {
				httpResponse.close();
				httpResponse = null;
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		// resEntity is non-null only after a 200 response was read without error, so this is the
		// single place where request failures surface.
		if (resEntity == null) {
			String errorMessage = 
					"COMPARE>> doRequest gets null response from servlet; code:" + httpResponseCode + "; return response: " + resultContainer;
			throw new DELWebInfrastructureException(errorMessage);
		}

		return resultContainer;
	}

	public String buildURL(Context context, String servletBaseURL) throws DELWebInfrastructureException {
		StringBuilder servletFullPath = new StringBuilder(servletBaseURL);
		
		String tenant = context.getTenant();
		// A null or empty tenant falls back to OnPremise.
		if (tenant == null || tenant.isEmpty()) {
			tenant = "OnPremise";
		}
		
		if( servletBaseURL.contains("?") ) {
			servletFullPath.append('&');
		}
		else {
			servletFullPath.append('?');
		}

		servletFullPath.append("tenant=").append(tenant);
		
		long d1 = System.currentTimeMillis();
		
		String casTicket =  this.getCASProxyTicketFor(servletFullPath.toString());
		
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(d1, ":::BUILD_URL::getCASProxyTicketFor");
		
		servletFullPath.append("&ticket=").append(casTicket);

		return servletFullPath.toString();
	}

	/**
	 * Creates the request for the chosen method with a JSON content type and, if asked, a
	 * SecurityContext header, then logs every header set.
	 */
	private HttpRequestBase buildHttpPost(Context context, String url, RequestType reqType, boolean addSecurityContext) throws DELWebInfrastructureException {

		if (url == null) {
			String errMsg = 
					"COMPARE>> fullURL is NULL";
			throw new DELWebInfrastructureException(errMsg);
		}
		
		HttpRequestBase targetHttp = null;
		switch (reqType) {
			case PUT: 	
					targetHttp = new HttpPut(url); break;
			case PATCH: 	
					targetHttp = new HttpPatch(url); break;
			case GET: 	
					targetHttp = new HttpGet(url); break;
			case POST:
			default:
					targetHttp = new HttpPost(url); break;
		}
		targetHttp.setHeader("Accept", "*/*");
		targetHttp.setHeader("Content-Type", "application/json");

		String securityContext = "";
		// The Context's role is used first. When it is null or empty, the person's default
		// security context is looked up instead, and a failure there is wrapped and thrown.
		if( addSecurityContext ) {
			securityContext = context.getRole();
			
			try{
				if(securityContext == null || securityContext.isEmpty())
					securityContext = PersonUtil.getDefaultSecurityContext(context);
			}
			catch(Exception e){
				throw new DELWebInfrastructureException(e);
			}
			   
			// Values that already carry the prefix are kept as they are; others get it added, so
			// role R.O.P is sent as ctx::R.O.P.
			if( !securityContext.startsWith("ctx::") ) {
				securityContext = "ctx::" + securityContext;
			}
			
			targetHttp.setHeader("SecurityContext", securityContext);
		}
		
		Header[] headers = targetHttp.getAllHeaders();
		WebAppLog.log(" ------ BEGIN HEADERS  ------ ");
		for (Header header : headers) {
			WebAppLog.log(header.getName() + " :: " + header.getValue());
		}
		WebAppLog.log(" ------ END HEADERS  ------ ");

		return targetHttp;
	}
}
