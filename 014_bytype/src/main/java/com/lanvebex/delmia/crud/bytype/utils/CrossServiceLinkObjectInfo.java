package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Posts JSON requests to another platform service found through the registry. The first call
 * authenticates with a CAS proxy ticket and later calls with stored cookies.
 */
public class CrossServiceLinkObjectInfo {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(CrossServiceLinkObjectInfo.class);

	public static class Attribute {
		public static final String SERVICE_NAME = "serviceName";
		public static final String PHYSICAL_ID = "physicalId";
		public static final String TYPE = "type";
	}

	/**
	 * Cookies are stored per user and lower-cased service name, so one user's cookies are never
	 * sent for another user. ConcurrentHashMap lets parallel requests read and update the map.
	 */
	private static Map<String, Header[]> cookiesMap = new ConcurrentHashMap<String, Header[]>();
	private static final int MAX_RECURSIVECALL_DEPTH = 5;

	@SuppressWarnings("resource")
	public static String getRemoteObjectInfo(Context ctx, HttpSession session, String serviceName, List<String> idsFrom, List<String> idsTo) throws Exception{

		// The response body is decoded as UTF-8 and returned as a string.
		return IOUtils.toString(postWebService(ctx, session, serviceName, new StringBuilder("/resources/v1/modeler/internal/remoteObjectInfo/invoke/getRemoteObjectInfo?serviceName=").append(serviceName).toString(), constructRequestBody(idsFrom, idsTo).toString()),"UTF-8");
	}


	public static InputStream postWebService(Context ctx, HttpSession session, String serviceName, String url, String jsonString) throws Exception {
		return postWebService(ctx, session, serviceName, url, jsonString, 0);
	}

	/**
	 * depth counts retries after a 302 while cookies were stored. Callers start at 0. With a limit
	 * of 5, a 302 at depths 0 to 5 retries and a 302 at depth 6 throws.
	 */
	public static InputStream postWebService(Context ctx, HttpSession session, String serviceName, String url, String jsonString, int depth) throws Exception {

		String serviceURL =getServiceURL(ctx, serviceName);
		String cookieKey = ctx.getUser() + "|" + serviceName.toLowerCase();
		StringBuilder fullURL = new StringBuilder();
		//Let's set up the service URL address
		fullURL.append(serviceURL).append(url);

		// set the tenant id
		if (fullURL.toString().contains("?"))
		{
			fullURL.append("&tenant=");
		}
		else
		{
			fullURL.append("?tenant=");
		}
		// An empty tenant is sent as "OnPremise", the same rule getServiceURL uses for the
		// registry lookup.
		fullURL.append(ctx.getTenant().equalsIgnoreCase("") ? "OnPremise" : ctx.getTenant());

		// set the ticket into the URL for the first request to this service.
		// first request will add the ticket to the URL ( here ) 
		// second and next requests, the ticket will be given with the cookie. 
		if (!cookiesMap.containsKey(cookieKey))
		{
			// The ticket is requested after the tenant parameter is added, so it is issued for the
			// URL that is actually posted.
			fullURL = addProxyTicketToURL(session, fullURL );
		}


		//Configuration for http post
		HttpPost post = new HttpPost(fullURL.toString());
		StringEntity params =new StringEntity(jsonString, "UTF-8");
		post.setEntity(params);
		post.setHeader("SecurityContext", getSecurityContext(ctx));
		post.setHeader("Accept","application/json; charset=utf-8");
		post.setHeader("Content-Type","application/json");

		//Let's set the cookie if available
		Header[] cookies = cookiesMap.get(cookieKey);
		if (cookies != null)
		{
			String sCookies="";
			for (Header cookie : cookies) 
			{
				// Only the name=value part of each Set-Cookie header is kept; attributes after the
				// first ';'. The pairs are joined with ';' into one Cookie header.
				String cookieVal = cookie.getValue().split(";")[0];
				sCookies = sCookies.isEmpty() ? cookieVal :     sCookies +";"+cookieVal;
			}
			post.setHeader("Cookie", sCookies);
		}


		//Let's perform http call
		CloseableHttpResponse response;
		InputStream ret;
		// The body is read into memory so the client and response can be closed; the caller
		// consumes the returned stream.
		try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
			response = httpClient.execute(post);
			try {
				ret = new ByteArrayInputStream(IOUtils.toByteArray(response.getEntity().getContent()));
			} finally {
				response.close();
			}
		}

		int responseCode = response.getStatusLine().getStatusCode();
		//Let's retrieve the cookies if available
		if (responseCode == HttpServletResponse.SC_OK) {
			// Cookies are stored only from the first successful response that sets them. Later
			// Set-Cookie headers do not replace the stored ones.
			if ((response.containsHeader("Set-Cookie")) && (!cookiesMap.containsKey(cookieKey)))
			{
				cookiesMap.put(cookieKey, response.getHeaders("Set-Cookie"));
			}
			return ret;
		}
		else if(responseCode == HttpServletResponse.SC_MOVED_TEMPORARILY && cookiesMap.containsKey(cookieKey))
		{
			//the stored cookies are no longer accepted, so we remove them and we try again
			cookiesMap.remove(cookieKey);

			if (depth <= MAX_RECURSIVECALL_DEPTH) {
				return postWebService(ctx, session, serviceName, url, jsonString, depth + 1); //we want the recursive method to have a condition to terminate => a maximal depth to reach
			} else { // if the recursive call cannot be unwinded anymore
				throw new Exception("Error in postWebService (" + fullURL.toString() + ") : " + responseCode + ", Reason: Maximum recursive call depth (" + String.valueOf(MAX_RECURSIVECALL_DEPTH) + ") reached" );
			}	
		}
		else
		{
			// For any other status, the body is read into the exception message.
			String result = IOUtils.toString(ret,"UTF-8");
			throw new Exception("Error in postWebService (" + fullURL.toString() + ") : " + responseCode + ": " + result); //the result provides us with additional information regarding the issue since the stacktrace is not helpful

		}
	}

	public static String getSecurityContext(Context ctx) throws Exception {
		LOGGER.debug( "------  getSecurityContext ------");
		String role= ctx.getRole();
		//not using default role, let's take one
		try {
			// A null or empty role falls back to the user's default security context.
			if (role==null || role.isEmpty()) {
				role = PersonUtil.getDefaultSecurityContext(ctx);
			}
		} catch (Exception exception) {
			LOGGER.catching(exception);
			throw new Exception("Error in getSecurityContext: " + exception.getMessage());
		}
		// The header value must carry the "ctx::" prefix, e.g. "Role.Org.Proj" becomes
		// "ctx::Role.Org.Proj". A value that already has the prefix is left as is.
		if (!role.startsWith("ctx::")) { //adding missing prefix if necessary
			role = "ctx::" + role;
		}
		return role;
	}


	
	/**
	 * Builds {"busPhysicalIds":[...],"relPhysicalIds":[...]}. Backslashes are escaped before
	 * quotes so the backslashes added for quotes are not doubled.
	 */
	private static StringBuilder constructRequestBody(List<String> idsFrom, List<String> idsTo) {

		StringBuilder sb = new StringBuilder();
		sb.append("{\"busPhysicalIds\":[");
		for (int i = 0; i < idsFrom.size(); i++) {
			String physicalId = idsFrom.get(i);
			sb.append("\"" + physicalId.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
			if (i < idsFrom.size() - 1)
				sb.append(",");
		}
		sb.append("],");
		sb.append("\"relPhysicalIds\":[");
		for (int i = 0; i < idsTo.size(); i++) {
			String physicalId = idsTo.get(i);
			sb.append("\"" + physicalId.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
			if (i < idsTo.size() - 1) {
				sb.append(",");
			}
		}
		sb.append("]}");

		return sb;
	}



	public static StringBuilder addProxyTicketToURL(HttpSession session, StringBuilder url) throws Exception {

		LOGGER.debug( "------  addProxyTicketToURL ------");
		try {
			// Without a CAS assertion in the session, the URL is returned unchanged and carries no
			// ticket.
			Assertion assertion = (Assertion)session.getAttribute(AbstractCasFilter.CONST_CAS_ASSERTION);

			if (assertion != null) {
				String proxyTicket = assertion.getPrincipal().getProxyTicketFor(url.toString());

				if (url.toString().contains("?"))
				{
					url.append("&ticket=").append( proxyTicket);
				}
				else
				{
					url.append("?ticket=").append(proxyTicket);
				}
			}
		} catch (Exception exception) {
			LOGGER.catching(exception);
			throw new Exception("Error in addProxyTicketToURL: " + exception.getMessage());
		}
		return url;

	}

	
	/**
	 * Returns null when the registry client throws RegistryClientException. An empty platform or
	 * service list throws instead.
	 */
	public static String getServiceURL(Context ctx,  String serviceName) throws FrameworkException {
		LOGGER.debug( "------  getServiceURL ------");

		String serviceURL = null;
		List<String> webAppList = new ArrayList<>();
		try {
			String serviceTenant = ctx.getTenant().equalsIgnoreCase("") ? "OnPremise" : ctx.getTenant();
			RegistryClient platform_API = RegistryClient.getInstance();

			// REGISTRY_URL is set on the registry client before every lookup.
			String url = PropertyUtil.getEnvironmentProperty(ctx, "REGISTRY_URL");
			platform_API.setUrl(url);
						
			com.lanvebex.registry.client.RegistryDTO registry = platform_API.getServicesByPlatformNoAuth(serviceTenant, serviceName);

			// take the URL of the first service of the first platform
			PlatformDTO platform = (PlatformDTO) registry.getPlatforms().get(0);
			serviceURL = ((ServiceDTO) platform.getServices().get(0)).getUrl();
		} catch (RegistryClientException exception) {
			LOGGER.catching(exception);

		}
		return serviceURL;	
	}

	
}
