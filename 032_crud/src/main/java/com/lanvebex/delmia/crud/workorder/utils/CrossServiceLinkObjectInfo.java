/*
 * Posts JSON requests to another platform service and returns the reply body. The base URL comes
 * from a service registry for the context's tenant, and the tenant is appended as a query
 * parameter. The caller is authenticated by a CAS proxy ticket on the first call, or by session
 * cookies cached per HTTP session and service after that. On a 302 with cached cookies the entry
 * is dropped and the call is retried. getRemoteObjectInfo builds one such request from lists of
 * business and relationship physical ids.
 */
package com.lanvebex.delmia.crud.workorder.utils;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.servlet.http.HttpSession;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.jasig.cas.client.validation.Assertion;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CrossServiceLinkObjectInfo {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(CrossServiceLinkObjectInfo.class);

	public static class Attribute {
		public static final String SERVICE_NAME = "serviceName";
		public static final String PHYSICAL_ID = "physicalId";
		public static final String TYPE = "type";
	}

	/*
	 * Session cookies cached per HTTP session and service name (lower case)
	 */
	private static Map<String, Header[]> cookiesMap = new ConcurrentHashMap<String, Header[]>();
	/**
	 * Limit on retries after a 302: the check throws once depth exceeds 5, so at most six retries
	 * follow the first call.
	 */
	private static final int MAX_RECURSIVECALL_DEPTH = 5;
	
	
	public static String getRemoteObjectInfo(Context iContext,
											HttpSession session,
											String serviceName,
											List<String> busPhysicalIds,
											List<String> relPhysicalIds
		) throws Exception {

		StringBuilder requestBody = constructRequestBody(busPhysicalIds, relPhysicalIds);
		String partialURL = "/resources/v1/modeler/internal/remoteObjectInfo/invoke/getRemoteObjectInfo?serviceName="
				+ serviceName;
		// The buffered reply is decoded as UTF-8; non-200 replies never get here because
		// postWebService throws instead.
		return IOUtils.toString(postWebService(iContext, session, serviceName, partialURL, requestBody.toString()),
				"UTF-8");

	}


	public static InputStream postWebService(Context iContext, HttpSession session, String serviceName,
			String partialSvcURL, String requestBody) throws Exception {
		return postWebService(iContext, session, serviceName, partialSvcURL, requestBody, 0);
	}

	public static InputStream postWebService(Context iContext,
											HttpSession session,
											String serviceName,
											String partialSvcURL,
											String requestBody, int recursivecallDepth) throws Exception {
		String partialURL = partialSvcURL;
		StringBuilder complURL = new StringBuilder();
		StringBuilder URLWithProxyTicket;

		// An empty tenant becomes OnPremise, the same rule getServiceURL applies for the registry
		// lookup.
		String tenant = iContext.getTenant().equalsIgnoreCase("") ? "OnPremise" : iContext.getTenant();
		String serviceURL = getServiceURL(iContext, serviceName);
		complURL.append(serviceURL).append(partialURL);
		// Picks & or ? so the tenant joins any query string already in the partial URL, e.g.
		// ...?serviceName=x&tenant=OnPremise.
		if (complURL.toString().contains("?")) {
			complURL.append("&tenant=").append(tenant);
		} else {
			complURL.append("?tenant=").append(tenant);
		}

		String cookieKey = getCookieKey(session, serviceName);
		// Without cached cookies the request must carry a proxy ticket; addProxyTicketToURL
		// appends it to complURL itself and returns that same builder.
		if (!cookiesMap.containsKey(cookieKey)) {
			/*
			 * we need to log in to a service
			 */
			URLWithProxyTicket = addProxyTicketToURL(session, complURL);
		} else {
			// from cookie, we have already logged in, it's OK
			URLWithProxyTicket = complURL;
		}

		HttpPost postXMLMessage = new HttpPost(URLWithProxyTicket.toString());
		StringEntity stringEntity = new StringEntity(requestBody, "UTF-8");
		postXMLMessage.setEntity(stringEntity);
		postXMLMessage.setHeader("SecurityContext", getSecurityContext(iContext));
		postXMLMessage.setHeader("Accept", "application/json; charset=utf-8");
		postXMLMessage.setHeader("Content-Type", "application/json");

		Header[] cookies = cookiesMap.get(cookieKey);
		if (cookies != null) {
			String cookieStr = "";
			for (Header cookie : cookies) {
				// Keeps only the name=value part of each Set-Cookie value and joins the parts with
				// ';', e.g. 'A=1; Path=/' and 'B=2; HttpOnly' become 'A=1;B=2'.
				String cStr = cookie.getValue().split(";")[0];
				if (cookieStr.isEmpty()) {
					cookieStr = cStr;
				} else {
					cookieStr += ";" + cStr;
				}
			}
			postXMLMessage.setHeader("Cookie", cookieStr);
		}

		CloseableHttpResponse response;
		InputStream in;
		// The body is read into memory so the client can be closed; the caller reads the returned stream.
		try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
			response = httpClient.execute(postXMLMessage);
			in = new ByteArrayInputStream(IOUtils.toByteArray(response.getEntity().getContent()));
		}

		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			// cache cookie if there is
			if (response.containsHeader("Set-Cookie") && !cookiesMap.containsKey(cookieKey)) {
				// Only the first successful reply's cookies are stored; later Set-Cookie headers
				// do not replace an existing entry.
				cookiesMap.put(cookieKey, response.getHeaders("Set-Cookie"));
			}
			return in;
		}

		// We have a stale cookie, which has expired
		if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY && cookiesMap.containsKey(cookieKey)) {
			// Dropping the entry makes the retry log in again with a proxy ticket; if that retry
			// also gets a 302 it finds no cached entry and takes the error branch, unless another
			// request has cached cookies for the key meanwhile.
			cookiesMap.remove(cookieKey);
			if (recursivecallDepth > MAX_RECURSIVECALL_DEPTH) {
				throw new Exception("Error in postWebService (" + complURL.toString() + ") : " + statusCode
						+ ", Reason: Maximum recursive call depth (" + String.valueOf(MAX_RECURSIVECALL_DEPTH)
						+ ") reached");
			}
			return postWebService(iContext, session, serviceName, partialSvcURL, requestBody, recursivecallDepth + 1);
		} else {
			// Any other status, or a 302 without cached cookies, fails with the URL, status and
			// body text.
			throw new Exception("Error in postWebService (" + complURL.toString() + ") : " + statusCode + ": "
					+ IOUtils.toString(in, "UTF-8"));
		}
	}

	/**
	 * A null session maps to an empty id, and the service name is lower-cased, so 'Svc' and 'svc'
	 * share one entry such as 'abc|svc'.
	 */
	private static String getCookieKey(HttpSession session, String serviceName) {
		String sessionId = session != null ? session.getId() : "";
		return sessionId + "|" + serviceName.toLowerCase();
	}

	public static String getSecurityContext(Context iContext) throws Exception {
		LOGGER.debug("------  getSecurityContext ------");
		String ctx = iContext.getRole();
		String ctxName;
		try {
			// Uses the context role when set, else the person's default security context; lookup
			// failures are rethrown with only their message.
			ctxName = (ctx == null || ctx.isEmpty()) ? PersonUtil.getDefaultSecurityContext(iContext) : ctx;
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("Error in getSecurityContext: " + e.getMessage());
		}
		// Adds the ctx:: prefix when missing, e.g. 'Role.Org.Proj' becomes 'ctx::Role.Org.Proj'.
		if (!ctxName.startsWith("ctx::")) {
			ctxName = "ctx::" + ctxName;
		}

		return ctxName;
	}

	/**
	 * Builds the body by hand with ids inserted as given between quotes, e.g. bus [a,b] and rel []
	 * give {"busPhysicalIds":["a","b"],"relPhysicalIds":[]}. A null list throws
	 * NullPointerException at size().
	 */
	private static StringBuilder constructRequestBody(List<String> busPhysicalIds,
			List<String> relPhysicalIds) {
		StringBuilder sbRequestBody = new StringBuilder();
		sbRequestBody.append("{");
		sbRequestBody.append("\"busPhysicalIds\":[");
		for (int i = 0; i < busPhysicalIds.size(); i++) {
			sbRequestBody.append("\"" + busPhysicalIds.get(i) + "\"");
			if (i < busPhysicalIds.size() - 1) {
				sbRequestBody.append(",");
			}
		}
		sbRequestBody.append("],");
		sbRequestBody.append("\"relPhysicalIds\":[");
		for (int i = 0; i < relPhysicalIds.size(); i++) {
			sbRequestBody.append("\"" + relPhysicalIds.get(i) + "\"");
			if (i < relPhysicalIds.size() - 1) {
				sbRequestBody.append(",");
			}
		}
		sbRequestBody.append("]");
		sbRequestBody.append("}");
		return sbRequestBody;
	}

	public static StringBuilder addProxyTicketToURL(HttpSession session, StringBuilder url) throws Exception {
		LOGGER.debug("------  addProxyTicketToURL ------");
		StringBuilder tktURL = url;
		try {
			// A null session throws inside the try and is rethrown as the generic error below.
			Assertion assertion = (Assertion) session.getAttribute("_const_cas_assertion_");
			if (assertion != null) {
				// The ticket is requested for the URL before the ticket parameter is added; with
				// no CAS assertion in the session the URL is returned unchanged.
				String pt = assertion.getPrincipal().getProxyTicketFor(url.toString());
				if (tktURL.toString().contains("?")) {
					tktURL.append("&ticket=").append(pt);
				} else {
					tktURL.append("?ticket=").append(pt);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("Error in addProxyTicketToURL: " + e.getMessage());
		}
		return tktURL;
	}

	public static String getServiceURL(Context iContext, String serviceName) throws FrameworkException {

		LOGGER.debug("------  getServiceURL ------");

		String tenant = iContext.getTenant().equalsIgnoreCase("") ? "OnPremise" : iContext.getTenant();
		List<String> types = new ArrayList<String>();

		String url = null;
		try {
			RegistryClient rc = RegistryClient.getInstance();
			// The registry address is read from the REGISTRY_URL environment property on each call
			// and set on the client returned by getInstance.
			rc.setUrl(PropertyUtil.getEnvironmentProperty(iContext, "REGISTRY_URL"));

			// Takes the first platform and its first service; a RegistryClientException is logged
			// and yields null, while other failures, such as empty lists, propagate to the caller.
			PlatformDTO platformDTO = (PlatformDTO) rc.getServicesByPlatformNoAuth(tenant, serviceName).getPlatforms().get(0);
			url = ((ServiceDTO) platformDTO.getServices().get(0)).getUrl();

		} catch (RegistryClientException e) {
			LOGGER.catching(e);
		}

		return url;
	}

}
