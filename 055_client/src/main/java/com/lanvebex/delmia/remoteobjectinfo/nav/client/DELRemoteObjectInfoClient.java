/*
 * Fetches navigation nodes for remote objects by POSTing a JSON body to a service whose base URL
 * comes from the registry, then passing the response text to the remote object services to build
 * IUniversalNavBus lists. The two public entry points build different bodies (id lists or an
 * attribute map) and share one POST routine. That routine keeps cookies in a static map keyed by
 * tenant, user and service. A first request with no stored cookies carries a CAS proxy ticket in
 * the URL, a 200 reply stores its Set-Cookie headers, and later requests replay them instead of a
 * ticket.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.client;

import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

public class DELRemoteObjectInfoClient {

  private static final String REMOTE_OBJECT_INFO_URL = "/resources/v1/modeler/internal/remoteObjectInfo/invoke/getRemoteObjectInfo";

  private static final String REMOTE_OBJECT_INFO_FROM_ATTR_URL = "/resources/v1/modeler/internal/remoteObjectInfo/invoke/getRemoteObjectInfoFromAttributes";

  private static String KEY_BUS_PIDS       = "busPhysicalIds";

  private static String KEY_REL_PIDS       = "relPhysicalIds";

  /**
   * Static and shared by every thread and caller, so it is a ConcurrentHashMap. Keys come from
   * getCookieKey. An entry is added only on a 200 reply carrying Set-Cookie when none is stored
   * yet, and it is removed on a 302.
   */
  private static Map<String, Header[]> cookiesMap = new ConcurrentHashMap<>();

  /*
   * The maximum number of HTTPPost redirections we will do 
   */  
  private static final int MAX_RECURSIVECALL_DEPTH = 5;

  /**
   * Returns null when the service gives no body or no remote object service is available. The
   * attributes map must not be null, since buildPostRequestBody iterates it directly.
   */
  public static List<IUniversalNavBus> getRemoteNavBusFromAttributes(Context context, HttpSession session, Map<String,String> attributes, String serviceName) throws Exception {
    List<IUniversalNavBus> nodes = null;
    JsonObject jsonBody = buildPostRequestBody(attributes);
    if (jsonBody != null) {
      // The service reads a list of attribute objects: the one object goes as a one-element array.
      String content = postRemoteObjectInfoRequest(context, session, serviceName, Json.createArrayBuilder().add(jsonBody).build().toString(), REMOTE_OBJECT_INFO_FROM_ATTR_URL);
      if (content != null) {
        IMdRemoteObjectServices remoteObjectService = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
        if (remoteObjectService!=null) {
          nodes = remoteObjectService.createRemoteNavBus(context, content);
        }
      }
    }
    return nodes;
  }

  /**
   * Null id lists become empty arrays, so busPhysicalIds ["A"] with relPhysicalIds null posts
   * {"busPhysicalIds":["A"],"relPhysicalIds":[]}.
   */
  public static List<IUniversalNavBus> getRemoteNavBus(Context context, HttpSession session, List<String> busPhysicalIds, List<String> relPhysicalIds, String serviceName) throws Exception {
    List<IUniversalNavBus> nodes = null;
    JsonObject jsonBody = buildPostRequestBody(busPhysicalIds, relPhysicalIds);
    if (jsonBody != null) {
      String content = postRemoteObjectInfoRequest(context, session, serviceName, jsonBody.toString(), REMOTE_OBJECT_INFO_URL);
      if (content != null) {
        IMdRemoteObjectServices remoteObjectService = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
        if (remoteObjectService!=null) {
          nodes = remoteObjectService.createRemoteNavBus(context, content);
        }
      }
    }
    return nodes;
  }

  /**
   * Each map entry becomes one string member, so {name=X} gives {"name":"X"}; a null value makes
   * the JSON builder throw NullPointerException.
   */
  private static JsonObject buildPostRequestBody(Map<String,String> attributes) {
    JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
    for (Map.Entry<String, String> entry : attributes.entrySet()) {
      jsonBuilder.add(entry.getKey(), entry.getValue());
    }
    JsonObject jsonBody = jsonBuilder.build();
    return jsonBody;
  }

  private static JsonObject buildPostRequestBody(List<String> busPhysicalIds, List<String> relPhysicalIds) {
    JsonArrayBuilder busPhysicalIdsArray = Json.createArrayBuilder();
    if (busPhysicalIds != null) {
      for (String physicalId : busPhysicalIds) {
        busPhysicalIdsArray.add(physicalId);
      }
    }
    JsonArrayBuilder relPhysicalIdsArray = Json.createArrayBuilder();
    if (relPhysicalIds != null) {
      for (String relPhysicalId : relPhysicalIds) {
        relPhysicalIdsArray.add(relPhysicalId);
      }
    }
    JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
    jsonBuilder.add(KEY_BUS_PIDS, busPhysicalIdsArray.build());
    jsonBuilder.add(KEY_REL_PIDS, relPhysicalIdsArray.build());
    JsonObject jsonBody = jsonBuilder.build();
    return jsonBody;
  }

  private static String postRemoteObjectInfoRequest(Context context, HttpSession session, String serviceName, String jsonBody, String requestedUrl) throws Exception {
    return postRemoteObjectInfoRequest(context, session, serviceName, jsonBody, 0, requestedUrl);
  }

  /**
   * recursiveCallDepth counts redirect retries from 0. The body and target path are resent
   * unchanged on each retry, while the URL and cookie header are rebuilt from the current
   * cookiesMap state.
   */
  private static String postRemoteObjectInfoRequest(Context context, HttpSession session, String serviceName, String jsonBody, int recursiveCallDepth, String requestedUrl) throws Exception {
    String result = null;
    String cookieKey = getCookieKey(context, serviceName);
    String url = buildRemoteObjectInfoServiceFullUrl(context, session, serviceName, requestedUrl);
    HttpPost postRequest = new HttpPost(url);
    postRequest.setHeader("Content-Type", "application/json");
    postRequest.setHeader("Accept", "application/json; charset=utf-8");
    // Set cookies if they are set
    Header[] savedCookies  = cookiesMap.get(cookieKey);
    if (savedCookies != null) {
      String paramCookies = "";
      for (Header cookie : savedCookies) {
        // Only the name=value part before the first ';' is replayed, so "JSESSIONID=abc; Path=/"
        // and "LB=x; HttpOnly" become the header "JSESSIONID=abc;LB=x".
        String cookieString = cookie.getValue().split(";")[0];
        if (paramCookies.isEmpty())
          paramCookies = cookieString;
        else
          paramCookies = paramCookies + ";" + cookieString;
      }
      postRequest.setHeader("Cookie", paramCookies);
    }
    String role = context.getRole();
    // A role such as "ctx::VPLMProjectLeader" is sent as "VPLMProjectLeader" by dropping the
    // five-character prefix.
    if (role != null && role.startsWith("ctx::")) {
      role = role.substring(5);
    }
    postRequest.setHeader("SecurityContext", role);

    StringEntity input = new StringEntity(jsonBody, "UTF-8");
    postRequest.setEntity(input);

    // A new client is built and closed for every call, so nothing carries session state between
    // requests except cookiesMap.
    try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
      HttpResponse response = httpClient.execute(postRequest);
      // A missing response or status line yields null rather than an exception, and the public
      // callers then return null.
      if (response == null)
        return result;
      StatusLine postReturnedInfo = response.getStatusLine();
      if (postReturnedInfo == null)
        return result;
      int statusCode = postReturnedInfo.getStatusCode();
      if (statusCode == 200) {
        // On the first call, keep the session cookies returned by the service for further requests
        if (response.containsHeader("Set-Cookie") && !cookiesMap.containsKey(cookieKey)) {
          Header[] cookies = response.getHeaders("Set-Cookie");
          cookiesMap.put(cookieKey, cookies);
        }
        HttpEntity httpEntity = response.getEntity();
        if (httpEntity != null) {
          result = EntityUtils.toString(httpEntity, "UTF-8");
        }
      }
      else if (statusCode == 302 && cookiesMap.containsKey(cookieKey)) { // I am redirected
        cookiesMap.remove(cookieKey);  // I remove the existing cookie to renew it
        if(recursiveCallDepth > MAX_RECURSIVECALL_DEPTH) // arrghh should stop somewhere
          throw new Exception("HTTPPOST fails:" + url + " Status Code:" + statusCode+" Reason: Maximum recursive call depth ("+String.valueOf(MAX_RECURSIVECALL_DEPTH)+") reached");
        else {
          return postRemoteObjectInfoRequest(context, session, serviceName, jsonBody, recursiveCallDepth+1, requestedUrl);
        }
      }
      else
        throw new Exception("HTTPPOST fails:" + url + " Status Code:" + statusCode+" ProtocolVersion:" + postReturnedInfo.toString() + " Reason-Phrase:" + postReturnedInfo.getReasonPhrase());
    }
    return result;
  }

  /**
   * Builds "<base><path>?serviceName=S&tenant=T", for example with tenant "OnPremise" when the
   * context has none.
   */
  private static String buildRemoteObjectInfoServiceFullUrl(Context context, HttpSession session, String serviceName, String requestedUrl) throws FrameworkException, RegistryClientException {
    String url = getServiceUrl(context, serviceName);
    StringBuilder fullUrl = new StringBuilder();
    fullUrl.append(url);
    fullUrl.append(requestedUrl);
    fullUrl.append("?serviceName=" + serviceName);
    fullUrl.append("&tenant=").append(getTenant(context));
    // A CAS proxy ticket is issued for the exact URL built so far, so it is requested before
    // "&ticket=" is appended and is added last. It is sent only when no cookies are stored and a
    // session exists.
    if (!(cookiesMap.containsKey(getCookieKey(context, serviceName))) && session != null) {
      String proxyTicket = getProxyTicket(session, fullUrl.toString());
      if (proxyTicket != null)
        fullUrl.append("&ticket=").append(proxyTicket);
    }
    return fullUrl.toString();
  }

  /**
   * Points the shared registry client at REGISTRY_URL on every call and takes the first platform
   * and its first service. An empty list from the registry throws IndexOutOfBoundsException.
   */
  public static String getServiceUrl(Context context, String serviceName) throws FrameworkException, RegistryClientException {
    RegistryClient regClient = RegistryClient.getInstance();
    regClient.setUrl(PropertyUtil.getEnvironmentProperty(context,"REGISTRY_URL"));
    PlatformDTO platform = (PlatformDTO) regClient.getServicesByPlatformNoAuth(getTenant(context), serviceName).getPlatforms().get(0);
    ServiceDTO serviceDTO = (ServiceDTO) platform.getServices().get(0);
    return serviceDTO.getUrl();
  }

  /**
   * Gives a key such as "OnPremise|user1|myservice". The service name is lowercased, so
   * "MyService" and "myservice" share cookies even though the URL keeps the caller's case.
   */
  private static String getCookieKey(Context context, String serviceName) {
    return getTenant(context) + "|" + context.getUser() + "|" + serviceName.toLowerCase();
  }

  private static String getTenant(Context context) {
    String tenant = context.getTenant();
    // A null or empty tenant falls back to "OnPremise", both in URLs and cookie keys.
    if(tenant==null || tenant.length()==0){
      tenant = "OnPremise";
    }
    return tenant;
  }  

  private static String getProxyTicket(HttpSession session, String service) {
    // Returns null when the session holds no CAS assertion, and
    // buildRemoteObjectInfoServiceFullUrl then omits the ticket parameter.
    Assertion assrt = (Assertion) session.getAttribute("_const_cas_assertion_");
    if (assrt == null)
      return null;
    return  assrt.getPrincipal().getProxyTicketFor(service);
  }
}
