/*
 * Promotes an object's maturity by POSTing JSON to the 3DSpace promote resource over HTTP. The
 * base class's promote runs buildJsonData, then promoteInternal, then handleErrors.
 * promoteInternal builds the request with buildRequest. That finds the 3DSpace root through the
 * registry, falling back to a session attribute, and adds a CAS proxy ticket and the caller's
 * role. The HTTP response is parsed into JSON. isStateless returns true, so FollowUp opens no MQL
 * transaction around the promote and clears Actual End Date itself when the promote fails.
 */
package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.PlatformsDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpSession;

import java.io.Closeable;
import java.net.URI;
import java.util.List;
import java.util.Objects;

import matrix.db.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;

/**
 * Class used to promote the maturity of objects.
 */
public class PromoteHelperRest extends PromoteHelperAbstract {

    /**
     * ATTRIBUTE_HOST.
     */
    public static final String ATTRIBUTE_HOST = "ematrix.server.host";

    /**
     * REGISTRY_URL.
     */
    public static final String REGISTRY_URL = "REGISTRY_URL";

    /**
     * PROMOTE_RESOURCE.
     */
    public static final String PROMOTE_RESOURCE = "/resources/lifecycle/maturity/promote";

    private static final String THREEDSPACE_SERVICE          = "3DSpace";
    /**
     * Tenant name used for the registry lookup when the context is not a tenant or has a null or
     * empty tenant.
     */
    private static final String ON_PREMISE_TENANT           = "OnPremise";

    /**
     * Pooled client shared by every instance once getStaticHttpClient creates it; created and read
     * under the class lock.
     */
    private static HttpClient _httpClient = null;
    /**
     * Per-instance client. A value given through setHttpClient takes precedence; otherwise
     * getHttpClient fills it lazily from the shared client.
     */
    private HttpClient httpClient = null;
    private HttpSession session = null;

    /**
     * Returns true.
     * @return Returns true.
     */
    public boolean isStateless() { return true; }

    /**
     * Constructor.
     * @param _session The user session
     */
    public PromoteHelperRest(HttpSession _session) {
        // The session is needed later for the host fallback and the CAS assertion, so a null one
        // is rejected at construction rather than at promote time.
        if (_session == null)
            throw new RuntimeException("session argument must not be null.");

        session = _session;
    }

    /**
     * Sets the {@link HttpClient} to be used by this {@link PromoteHelperRest}.
     * @param _httpClient the {@link HttpClient} to be used by this {@link PromoteHelperRest}.
     */
    protected void setHttpClient(HttpClient _httpClient) {
        // Passing null makes the next promote fall back to the shared static client.
        httpClient = _httpClient;
    }

    /**
     * Builds the JSON payload to be added to the maturity promote request.
     * @param physicalId The physical Id of the object
     * @param maturity The to-state maturity
     * @return The request payload as JSON
     */
    @Override
    protected String buildJsonData(String physicalId, String maturity) {
        // Builds the payload {"data":[{"physicalid":...,"tostate":...}]} with one entry for the
        // single object being promoted.
        JsonObjectBuilder data = Json.createObjectBuilder();
        data.add("physicalid", physicalId);
        data.add("tostate", maturity);

        JsonArrayBuilder datas = Json.createArrayBuilder();
        datas.add(data.build());

        JsonObjectBuilder datasBuilder = Json.createObjectBuilder();
        datasBuilder.add("data", datas.build());

        return datasBuilder.build().toString();
    }

    /**
     * Throws error if any.
     * @param response The maturity promote response
     */
    @Override
    protected void handleErrors(JsonObject response) throws Exception {
        if (response == null) {
            throw new Exception("Promote response is null or empty.");
        }
        // A response with no status key is thrown whole, with its JSON text as the message.
        if (!response.containsKey("status")) {
            throw new Exception(response.toString());
        }
        else if (!"success".equals(response.getString("status"))) {
            // Example: status "error" with report [{"error":"X"}] gives the message "Promote
            // failed. Status is error. X".
            String errMsg = "Promote failed. Status is " + response.getString("status") + ". ";
            // A failure while reading the detail, such as a non-object report entry or a missing
            // error key, is only logged. The exception below is still thrown with at least the
            // status.
            try {
                if (response.containsKey("report")) {
                    JsonArray report = response.getJsonArray("report");
                    if (!report.isEmpty()) {
                        JsonObject error = (JsonObject) report.get(0);
                        errMsg += error.getString("error");
                    }
                } else if (response.containsKey("message")) {
                    errMsg += response.getString("message");
                }
            }
            catch (Exception ignore) { LOGGER.catching(ignore); }
            throw new Exception(errMsg);
        }
    }

    /**
     * Implements the call to the Maturity service.
     * @param context MQL context
     * @param jsonData JSON payload
     * @return The response string as a parsed JsonObject instance
     */
    @Override
    protected JsonObject promoteInternal(Context context, String jsonData) throws Exception {
        // Stays null when the response has no entity; parseResponse then returns null, and
        // handleErrors reports that as a null response.
        String result = null;
        try {
            HttpClient localHttpClient = getHttpClient();
            HttpPost post = buildRequest(context);
            StringEntity input = new StringEntity(jsonData, "UTF-8");
            post.setEntity(input);

            // Any failure in this block, including connection errors, is rethrown as a plain
            // Exception whose message is "PostRequestURL" followed by the original message.
            HttpResponse response = localHttpClient.execute(post);
            try {
                LOGGER.debug("response status: " + response.getStatusLine().getStatusCode());
                HttpEntity entity = response.getEntity();
                if (entity != null)
                    result = EntityUtils.toString(entity, "UTF-8");
            } finally {
                // Closing the response returns its connection to the pool when the response type
                // supports it.
                if(response instanceof Closeable){
                    ((Closeable)response).close();
                }
            }
        }
        catch (Exception error) {
            LOGGER.catching(error);
            throw new Exception("PostRequestURL " + error.getMessage());
        }

        return parseResponse(result);
    }

    /**
     * Builds the maturity promote POST request, with the proxy ticket and security context.
     * @param context MQL context
     * @return The promote request
     */
    private HttpPost buildRequest(Context context) throws Exception {
        HttpPost retValue;

        // The context role may carry a "ctx::" prefix, which is dropped: "ctx::A.B.C" becomes
        // "A.B.C". A null role is sent unchanged as the SecurityContext header.
        String role = context.getRole();
        if (role != null && role.startsWith("ctx::"))
            role = role.substring(5);

        String retVal;
        if ((retVal = get3DSpaceRoot(context)) != null) {
            URIBuilder builder = new URIBuilder(retVal + PROMOTE_RESOURCE);
            // The ticket is requested for the promote URI before the ticket parameter is added. If
            // CAS yields none, the request is still sent without one.
            String proxyTicket = getProxyTicket(builder.build());
            if (proxyTicket == null)
                LOGGER.warn("Proxy ticket is null !");
            else
                builder.addParameter("ticket", proxyTicket);
            HttpPost post = new HttpPost(builder.build());

            post.setHeader("Content-Type", "application/json");
            post.setHeader("Accept", "application/json; charset=utf-8");
            post.setHeader("SecurityContext", role);

            retValue = post;
        }
        else
            throw new Exception("Cannot find 3DSpace URL.");
        return retValue;
    }

    /**
     * Gets the 3DSpace URL.
     * @param context MQL context
     * @return The 3DSpace URL.
     */
    private String get3DSpaceRoot(Context context) throws Exception {
        String retValue = null;
        String finalTenant;
        String tenant = context.getTenant();
        // Tenant choice example: a tenant context with tenant "T1" queries the registry for "T1";
        // a non-tenant context queries for "OnPremise".
        if (!context.isTenant() || tenant == null || tenant.isEmpty())
            finalTenant = ON_PREMISE_TENANT;
        else
            finalTenant = tenant;

        try {
            RegistryClient registryClient = RegistryClient.getInstance();
            // The registry URL comes from the REGISTRY_URL environment property. The URL of the
            // first service of the first platform returned is used.
            registryClient.setUrl(PropertyUtil.getEnvironmentProperty(context, REGISTRY_URL));
            PlatformsDTO platforms = registryClient.getServicesByPlatformNoAuth(finalTenant, THREEDSPACE_SERVICE);
            if (platforms != null) {
                List<PlatformDTO> list = platforms.getPlatforms();
                if (list != null && list.size() > 0) {
                    List<ServiceDTO> services = list.get(0).getServices();
                    if (services != null && services.size() > 0)
                        retValue = services.get(0).getUrl();
                }
            }
        } catch (Exception ignore) {
            // On any registry error, falls back to the session's ematrix.server.host attribute;
            // Objects.toString yields null when that attribute is absent.
            LOGGER.warn("Unable to retrieve 3DSpace URL: " + ignore.getMessage());
            retValue = Objects.toString(session.getAttribute(ATTRIBUTE_HOST), null);
        }

        // Fall back to ematrix.server.host
        if (retValue == null || retValue.isEmpty()) {
            // Also falls back when the registry returned no URL or an empty one. The result may
            // still be null, in which case buildRequest throws "Cannot find 3DSpace URL."
            LOGGER.warn("Unable to retrieve 3DSpace URL.");
            retValue = Objects.toString(session.getAttribute(ATTRIBUTE_HOST), null);
        }

        LOGGER.exit(retValue);

        return retValue;
    }

    /**
     * Gets the proxy ticket of the CAS attribute principal.
     * @param service The service URI
     * @return The proxy ticket.
     */
    private String getProxyTicket(URI service) throws Exception {
        LOGGER.entry(service);
        String retValue = null;
        try {
            // Reads the CAS assertion from the session. A missing assertion or principal yields a
            // null ticket, which buildRequest only logs.
            Assertion assertion = (Assertion) session.getAttribute("_const_cas_assertion_");
            if (assertion != null) {
                AttributePrincipal principal = assertion.getPrincipal();
                if (principal != null) {
                    retValue = principal
                            .getProxyTicketFor(service.toString());
                }
            }
        }
        catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("getProxyTicket " + e.getMessage());
        }
        LOGGER.exit(retValue);
        return retValue;
    }

    /**
     * Gets this instance's HttpClient implementation.
     * @return The configured HttpClient instance
     */
    private HttpClient getHttpClient() {
        // Resolved once per instance, so later calls keep the same client even if the shared one
        // is replaced.
        if (httpClient == null) {
            httpClient = getStaticHttpClient();
        }
        return httpClient;
    }

    /**
     * Gets the static HttpClient implementation.
     * @return The configured static shared HttpClient instance.
     */
    protected HttpClient getStaticHttpClient() {
        // The class-level lock makes concurrent first calls build a single pooled client. The
        // method is protected, so subclasses can supply another client.
        synchronized (PromoteHelperRest.class) {
            if (_httpClient == null) {
                PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();
                _httpClient = HttpClientBuilder.create().setConnectionManager(connManager).build();
            }
            return _httpClient;
        }
    }
}
