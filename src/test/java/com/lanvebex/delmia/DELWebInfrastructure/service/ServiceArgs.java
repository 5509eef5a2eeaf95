/*
 * Builds, without a servlet container, the argument map the services expect. Dynamic proxies stand
 * in for HttpServletRequest and HttpSession, each backed by a plain HashMap, and the map is stored
 * as the request's params attribute as well as returned. context() gives the signed-in Context the
 * tests share. of() adds to the caller's pairs the request, that context, the IFW app name and a
 * ResponseCacheUtil bound to the request. request() takes the request back out of such a map.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import matrix.db.Context;

/**
 * The arguments InitArguments builds for a signed-in request (parameters, request, context), for calling a
 * service's work behind its licence check. The request keeps attributes and a session; its parameters are the map.
 */
public final class ServiceArgs {
    private ServiceArgs() {
    }

    public static Context context() {
        Context context = new Context("localhost");
        context.setUser("admin_platform");
        context.setRole("ctx::VPLMProjectLeader.Company Name.Default");
        return context;
    }

    /**
     * keyValues alternates keys and values and must hold an even count, or the last key reads past
     * the end of the array.
     */
    public static Map<Object, Object> of(Context context, Object... keyValues) {
        Map<Object, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Map<String, Object> attributes = new HashMap<>();
        Map<String, Object> sessionAttributes = new HashMap<>();
        // The session carries a CAS assertion for the context's user; the ticket strings are
        // fixed.
        sessionAttributes.put("_const_cas_assertion_", new org.jasig.cas.client.validation.AssertionImpl(
                new org.jasig.cas.client.authentication.AttributePrincipalImpl(context.getUser(), Map.of(), "PGT-test",
                        (pgt, service) -> "ST-test")));
        HttpSession session = (HttpSession) Proxy.newProxyInstance(ServiceArgs.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (p, m, a) -> switch (m.getName()) {
                    case "getAttribute" -> sessionAttributes.get(a[0]);
                    case "setAttribute" -> sessionAttributes.put((String) a[0], a[1]);
                    case "removeAttribute" -> sessionAttributes.remove(a[0]);
                    case "getAttributeNames" -> Collections.enumeration(sessionAttributes.keySet());
                    case "getId" -> "test-session";
                    default -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false
                            : m.getReturnType() == long.class ? 0L : null;
                });
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ServiceArgs.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> switch (m.getName()) {
                    case "getAttribute" -> attributes.get(a[0]);
                    case "setAttribute" -> attributes.put((String) a[0], a[1]);
                    case "removeAttribute" -> attributes.remove(a[0]);
                    case "getAttributeNames" -> Collections.enumeration(attributes.keySet());
                    // Empty enumerations rather than null, so callers can iterate over them.
                    case "getParameterNames", "getHeaders" -> Collections.emptyEnumeration();
                    // Every getSession overload returns the same session, so its attributes
                    // persist across calls on one request.
                    case "getSession" -> session;
                    case "getServletPath" -> "/test";
                    case "getMethod" -> "GET";
                    default -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false
                            : m.getReturnType() == long.class ? 0L : null;
                });
        // The params map is also a request attribute, so code holding only the request finds the
        // same map, including the entries put after this line.
        attributes.put(DELWebInfrastructureBaseRestService.ParamsKey, params);
        attributes.put("Context", context);
        // These entries are put after the caller's pairs and overwrite any pair with the same key.
        params.put(DELWebInfrastructureBaseRestService.APP_NAMEkey, "IFW");
        params.put(DELWebInfrastructureBaseRestService.RequestKey, request);
        params.put(DELWebInfrastructureBaseRestService.ContextKey, context);
        // Each call to of builds a fresh ResponseCacheUtil for IFW on this request.
        params.put(DELWebInfrastructureBaseRestService.ResponseCacheUtilKey,
                new com.lanvebex.delmia.DELWebInfrastructure.util.ResponseCacheUtil("IFW", request));
        return params;
    }

    public static HttpServletRequest request(Map<Object, Object> args) {
        return (HttpServletRequest) args.get(DELWebInfrastructureBaseRestService.RequestKey);
    }
}
