/*
 * Enumerates the order-related HTTP endpoints on the 3DSpace service. Each constant fixes an HTTP
 * method, content type, path, proxy-ticket flag and fixed parameters, and exposes them through the
 * IServiceLocation getters. Every constant reports that its security context is read from the
 * header.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.web.IServiceLocation;
import com.lanvebex.delmia.apriso.connector.web._3DExperienceService;
import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

public enum OrderEndpoint implements IServiceLocation {
	/**
	 * The two POST constants carry a "mask" parameter, while the GET constants get an empty
	 * parameter map.
	 */
	CREATE_ORDER    ("POST",    "application/json", _3DExperienceService._3DSpace, "/resources/v1/dswo/invoke/dswo:createWorkOrdersFromProcess", true, ImmutableMap.of("mask", "withOperation")),
	GET_ORDER_DYNAMIC    ("POST",    "application/json", _3DExperienceService._3DSpace, "/resources/dswo/v1/dswo:WorkOrder/getWorkOrders", true, ImmutableMap.of("mask", "dswo.DYNAMIC")),
	GET_PRODUCTION_PLANS     ("GET",     "application/json", _3DExperienceService._3DSpace, "/resources/dswo/v1/dswo:ProductionPlan", true),
	/**
	 * This differs from GET_PRODUCTION_PLANS only by the trailing slash on its path.
	 */
	GET_PRODUCTION_PLAN      ("GET",     "application/json", _3DExperienceService._3DSpace, "/resources/dswo/v1/dswo:ProductionPlan/", true);


    private final String _contentType;

    private final String _path;

    private final String _method;

    private final _3DExperienceService _service;

    /**
     * Holds either an ImmutableMap or Collections.emptyMap(), and both are unmodifiable, so
     * callers of GetParameters cannot alter the shared constant's values.
     */
    private final Map<String, Object> _parameters;

    private final boolean _useProxyTicket;

    /**
     * Delegates with an empty map, so GetParameters never returns null for constants built this
     * way.
     */
    OrderEndpoint(String method, String contentType, _3DExperienceService service, String path, Boolean useProxyTicket) {
		this(method, contentType, service, path, useProxyTicket, Collections.emptyMap());
	}

    /**
     * useProxyTicket is a Boolean unboxed into a primitive field, so passing null would throw a
     * NullPointerException during enum initialisation.
     */
    OrderEndpoint(String method, String contentType, _3DExperienceService service, String path, Boolean useProxyTicket, Map<String, Object> parameters) {
        this._contentType = contentType;
        this._method = method;
        this._path = path;
        this._service = service;
        this._parameters = parameters;
        this._useProxyTicket = useProxyTicket;
    }

    @Override
    public String GetHttpMethod() {
        return _method;
    }

    @Override
    public String GetPath() {
        return _path;
    }

    @Override
    public _3DExperienceService GetService() {
        return _service;
    }

    @Override
    public String GetContentType() {
        return _contentType;
    }

    @Override
    public Map<String, Object> GetParameters() {
        return _parameters;
    }

    @Override
    public boolean useProxyTicket() {
        return _useProxyTicket;
    }

    /**
     * The value is the same for every constant, whatever its method or path.
     */
    @Override
    public SecurityContextLocation getSecurityContextLocation() {
        return SecurityContextLocation.HEADER;
    }

}
