package com.lanvebex.delmia.DELMfgExecModelServices.RequestServices;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.PlatformsDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Define the base atom class to launch HTTP requests
 */
public class DELMfgExecHTTPServices 
{
	/** The Constant LOGGER. */
	 private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecHTTPServices.class);
	 /**
	  * Prefixed with the class name so the session attribute cannot collide with others; it holds
	  * the Set-Cookie headers of a successful reply.
	  */
	 private static final String COOKIE_3DSPACE_ATTRIBUTE = DELMfgExecHTTPServices.class.getName() + ".cookie3DSpace";
	 
	/* 
	 * identify the max number of Retries of Recursive call 
	 */
	 private final static int MAX_RECURSIVECALL_DEPTH = 5;
	 
	/**
	 * Execute an HTTP Post
	 *
	 * @param session the HTTP session
	 * @param context the context of the user
	 * @param serviceName the service name
	 * @param path the service path
	 * @param jsonBody the body which contains the query
	 * @param queryStringParams contains additional parameters to be inlcuded in the url
	 * @return String with json containing the result or null
	 * @throws Exception the exception
	 */
    public static String HttpPostService (HttpSession session,Context context, String serviceName, String path, String jsonBody, Map<String,String> queryStringParams) throws Exception {
    	// Public calls start at depth 0.
    	return HttpPostService(session, context, serviceName, path, jsonBody, queryStringParams, 0);
    }

    /**
     * recursiveCallRind counts retries made after a 302.
     */
    public static String HttpPostService (HttpSession session,Context context, String serviceName, String path, String jsonBody, Map<String,String> queryStringParams, int recursiveCallRind) throws Exception {
		LOGGER.debug("------HttpPostService---------");
		String jsonResult = null;
		HttpResponse response;
		String URL="";
		CloseableHttpClient client = null;
		try {
				// execute de query with HTTP
				Header[] cookie3DSpace = getCookie3DSpace(session);
				URL= BuildURLService(session, context,serviceName, path, queryStringParams);
				HttpPost newRequest = new HttpPost(URL);
				newRequest.setHeader("Content-Type", "application/json");
				newRequest.setHeader("Accept", "application/json; charset=utf-8");
				
				/*
				 * check if cookie available
				 */
				if(cookie3DSpace != null){
					String cookieSP = "";
					for (Header header: cookie3DSpace)
					{
						// Only the name=value part before the first ";" is kept. Example: "A=1;
						// Path=/" and "B=2; Secure" give "A=1;B=2".
						String cookieSpace = header.getValue().split(";")[0];
						if (cookieSP.isEmpty())
							cookieSP = cookieSpace;
						else
							cookieSP = cookieSP + ";" + cookieSpace;
					}
					newRequest.setHeader("Cookie", cookieSP);
				}
				/*
				 * need to remove "ctx::"
				 */
				String securityContext = context.getRole();
				// Example: "ctx::R.O.P" is sent as "R.O.P".
				if (securityContext != null && securityContext.startsWith("ctx::"))
					securityContext = securityContext.substring(5);
				newRequest.setHeader("SecurityContext", securityContext);
				// The body is encoded as UTF-8, matching the charset requested in Accept.
				newRequest.setEntity(new StringEntity(jsonBody, "UTF-8"));
				
				client = HttpClientBuilder.create().build();
				response = client.execute(newRequest);
			    if (null != response)
			    {
			        StatusLine statusLine = response.getStatusLine();
			        if (null != statusLine)
			        {
			        	int statusCode = statusLine.getStatusCode();
			            // Only 200 counts as success; any other status except a 302 with a cookie
			            // throws.
			            if (200 == statusCode)
			            {
			            	if (response.containsHeader("Set-Cookie")){
			            		// Cookies are stored only when none are held, so the first
			            		// successful reply's cookies stay until a 302 clears them.
			            		if(getCookie3DSpace(session)==null)
									 setCookie3DSpace(session, response.getHeaders("Set-Cookie"));
								}
			            	
				            HttpEntity rspEntity = response.getEntity();
				            // A 200 without an entity returns null.
				            if (null != rspEntity)
				            {
				            	jsonResult = EntityUtils.toString(rspEntity,"UTF-8");
				            }
			            }
			            else if(302==statusCode && cookie3DSpace !=null){
			            	// A 302 after sending a cookie means it is no longer accepted: it is
			            	// dropped and the request repeated, so the retry builds its URL with a
			            	// proxy ticket.
			            	setCookie3DSpace(session, null);
			            	// Calls at depths 0 to 5 retry, so at most six retries happen before
			            	// this limit throws.
			            	if (recursiveCallRind > MAX_RECURSIVECALL_DEPTH)
				            	throw new Exception ("HTTPPOST fails:" + URL.replaceAll("ticket=[^&]*", "ticket=***") + " JsonBody:" + jsonBody + " Status Code:" + statusCode + " Reason: Maximum recursive call depth ("+ String.valueOf(MAX_RECURSIVECALL_DEPTH) +") reached");
			            	else{
			            		jsonResult=HttpPostService(session, context, serviceName, path, jsonBody, queryStringParams, recursiveCallRind + 1);
			            	}
			            }else {
			            	// the proxy ticket is hidden in the error message
			            	throw new Exception ("HTTPPOST fails:" + URL.replaceAll("ticket=[^&]*", "ticket=***") + " JsonBody:" + jsonBody + " Status Code:" + statusCode + " ProtocolVersion:" + statusLine.toString() + " Reason-Phrase:" + statusLine.getReasonPhrase());
			            }
			        }
			    }
			} catch (Exception e) {
				LOGGER.catching(e);
				// Nested calls wrap again, so a failure inside a retry reads "HttpPostService
				// HttpPostService ...".
				throw new Exception ("HttpPostService " + e.getMessage());
			} finally {
				if (client != null)
					client.close();
			}
			return jsonResult;

   	}

    /**
	 * Assemble the URL for the Web service request / Name discovery methode (for instance: 3dspace)
	 *
	 * @param session the HTTP session
	 * @param context the context of the user
	 * @param serviceName the service name
	 * @param path the service path
	 * @param queryStringParams contents the additional parameters to be added to the url
	 * @return URL as string
	 * @throws Exception the exception
	 */
	private static String BuildURLService (HttpSession session,Context context, String serviceName, String path, Map<String,String> queryStringParams) throws Exception {
			LOGGER.debug("------BuildURLService---------");
			try {
				String tokenValue="";
				String urlFirstFormat = RetrieveServiceURL(session, context, serviceName);
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(urlFirstFormat);
				stringBuilder.append(path);
				
				// Parameters are appended verbatim and tenant always comes last. Example: path
				// "/p", {"$mask":"m"}, tenant "T" give base + "/p?$mask=m&tenant=T"; a null tenant
				// appends "tenant=null".
				String separator = "?";
				if (null != queryStringParams && !queryStringParams.isEmpty())
				{
					for (Map.Entry<String, String> param : queryStringParams.entrySet())
					{
						String paramName = param.getKey();
						String paramValue = param.getValue();
						stringBuilder.append(separator + paramName + "=").append(paramValue);
						separator = "&";
					}
				}
				stringBuilder.append(separator + "tenant=").append(context.getTenant());
				
				if(getCookie3DSpace(session) == null)
				{
					// The ticket is requested for the full URL built so far, so it must be
					// appended last and nothing may change the URL afterwards.
					tokenValue=RetrieveProxyTicket(session,stringBuilder.toString());
					if (null!=tokenValue)
					{
						stringBuilder.append("&ticket=").append(tokenValue);
					}
				} 

				return stringBuilder.toString();
				
			} catch (Exception e) {
				LOGGER.catching(e);
				throw new Exception ("BuildURLService " + e.getMessage());
			}
		}

	/**
	 * Retrieve the service URL from the registry .
	 *
	 * @param session the HTTP session
	 * @param context the context
	 * @param serviceName the service name
     * @return String service URL or empty if not found
	 * @throws Exception the exception
	 */
	private static String RetrieveServiceURL(HttpSession session, Context context, String serviceName) throws Exception {
		LOGGER.debug("------RetrieveServiceURL---------");

		// Stays empty when the registry does not return exactly one platform or no service name
		// matches, leaving a URL made of the path alone.
		String urlToReturn = "";
		String tenant = "";
		try
		{
			tenant = context.getTenant();
			if (null == tenant || tenant.isEmpty())
				tenant = "OnPremise";
			
			LOGGER.debug("tenant:"+ tenant);
			RegistryClient registryClient = RegistryClient.getInstance();
			
			String registryCustomUrl = null;
			// When the ADL_ODT_IN environment variable exists, the registry address comes from the
			// REGISTRY_URL property.
			if(null != System.getenv("ADL_ODT_IN")){
				registryCustomUrl = PropertyUtil.getEnvironmentProperty(context, "REGISTRY_URL");
				registryClient.setUrl(registryCustomUrl);
			}
			PlatformsDTO listPlatforms = registryClient.getServicesByPlatformNoAuth(tenant, serviceName);
			int numberPlatformFound = listPlatforms.getPlatforms().size();
			LOGGER.debug("Size Platform"+ numberPlatformFound);
			if (numberPlatformFound == 1)
			{
				int numberServiceFound = ((PlatformDTO) listPlatforms.getPlatforms().get(0)).getServices().size();
				LOGGER.debug("Size services"+ numberServiceFound);
				if (numberServiceFound >= 1)
				{
					List<ServiceDTO> listServices = ((PlatformDTO) listPlatforms.getPlatforms().get(0)).getServices();
					for(ServiceDTO aService : listServices)
					{
						// Names match case-insensitively and the first match wins.
						if (aService.getName().equalsIgnoreCase(serviceName))
						{
							urlToReturn = aService.getUrl();
							break;
						}
					}
					LOGGER.debug("Service URL "+ urlToReturn);
				}
			}
		}
		catch (RegistryClientException re)
		{
			LOGGER.error("ERROR for retrieving " + serviceName + " URL: " +re.getMessage() + " - " +  re.getErrorCode());
			String errorMessage = "RegistryClient did not return the URL for: " + serviceName + " and tenant: " + tenant + " registryClient error: "+ re.getMessage();
			throw new Exception("RetrieveServiceURL " + errorMessage);
		}
		
		return urlToReturn;
		
	}
	
	/**
	 * Retrieve from the SpSession the Proxy Ticket assoiated with the service
	 *
	 * @param session the HTTP session of the user
	 * @param URLSpSession the service URL
	 * @return Proxy as string
	 * @throws Exception the exception
	 */
	private static String RetrieveProxyTicket(HttpSession session, String URLSpSession) throws Exception {
		LOGGER.debug("------RetrieveProxyTicket---------");
		String serviceTicket = "";
		try
		{
			Assertion assertion = (null == session) ? null : (Assertion)session.getAttribute("_const_cas_assertion_") ;
			// Without a session or a CAS assertion no ticket is added and the request goes out without one.
			if (assertion==null) 
				return null;
			
		      String proxyTicket = assertion.getPrincipal().getProxyTicketFor(URLSpSession); 
		      
		      return proxyTicket;
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("RetrieveProxyTicket " + e.getMessage());
		}
		
	}

	/**
	 * A null session or an attribute of another type reads as no cookie.
	 */
	private static Header[] getCookie3DSpace(HttpSession session){
		if (session == null)
			return null;
		Object cookies = session.getAttribute(COOKIE_3DSPACE_ATTRIBUTE);
		return (cookies instanceof Header[]) ? (Header[]) cookies : null;
	}

	/**
	 * Null headers remove the stored cookie.
	 */
	private static synchronized void setCookie3DSpace(HttpSession session, Header[] headers){
		if (session == null)
			return;
		if (headers == null)
			session.removeAttribute(COOKIE_3DSPACE_ATTRIBUTE);
		else
			session.setAttribute(COOKIE_3DSPACE_ATTRIBUTE, headers);
	}
}
