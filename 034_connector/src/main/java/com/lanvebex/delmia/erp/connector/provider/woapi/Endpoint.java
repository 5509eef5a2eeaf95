/*
 * Lists the work order API endpoints as enum constants. Each constant fixes the HTTP verb, content
 * type, target service, path, default query parameters and Accept value that the executor reads
 * through the IServiceLocation getters. The shorter constructors pass on to the six-argument one,
 * using an empty map for the query and a null Accept.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi;

import com.lanvebex.delmia.erp.connector.web.IServiceLocation;
import com.lanvebex.delmia.erp.connector.web._3DExperienceService;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

/**
 * Every constant targets the same service and sends JSON; they differ in verb, path, query
 * defaults and Accept.
 */
public enum Endpoint implements IServiceLocation {

    /* ***************************************************************
     *
     * WORK ORDER
     * ----------
     *
     *
     * *************************************************************** */
    CREATE_WORK_ORDER(
            "POST",
            "application/json",
            _3DExperienceService._3DSpace,
            "/resources/v1/dswo/invoke/dswo:createWorkOrdersFromProcess"),

    /**
     * Uses PUT with the fixed query parameter mask=Default; its Accept value is left null.
     */
    UPDATE_WORK_ORDER(
            "PUT",
            "application/json",
            _3DExperienceService._3DSpace,
            "/resources/delmia/xappx/workorderservices/fromprocess/v1",
            ImmutableMap.of("mask", "Default")),

    /**
     * One of two constants built with the six-argument constructor, so besides mask=dswo.DYNAMIC
     * it also sets an explicit JSON Accept value.
     */
    GET_WORK_ORDERS_DYNAMIC(
            "POST",
            "application/json",
            _3DExperienceService._3DSpace,
            "/resources/dswo/v1/dswo:WorkOrder/getWorkOrders",
            ImmutableMap.of("mask", "dswo.DYNAMIC"), "application/json"),

    /**
     * Same query and Accept setup as the work order fetch, but on the operations path.
     */
    GET_WORK_OPERATIONS_DYNAMIC(
            "POST",
            "application/json",
            _3DExperienceService._3DSpace,
            "/resources/dswo/v1/dswo:WorkOrderOperation/getWorkOrderOperations",
            ImmutableMap.of("mask", "dswo.DYNAMIC"), "application/json"),

    /**
     * Uses PATCH with no query parameters, so its map is empty and its Accept value is null.
     */
    UPDATE_WORK_ORDER_OPERATIONS(
            "PATCH",
            "application/json",
            _3DExperienceService._3DSpace,
            "/resources/dswo/v1/dswo:WorkOrderOperation/updateWorkOrderOperations");

    /**
     * Used by CREATE_WORK_ORDER and UPDATE_WORK_ORDER_OPERATIONS, which get an empty immutable map
     * and a null Accept.
     */
    Endpoint(String method, String contentType, _3DExperienceService service, String path) {
        this(method, contentType, service, path, Collections.emptyMap(), null);
    }

    Endpoint(String method, String contentType, _3DExperienceService service, String path, Map<String, Object> queryParams) {
        this(method, contentType, service, path, queryParams, null);
    }

    /**
     * The query maps passed in are Guava ImmutableMap or Collections.emptyMap, so none of the
     * stored maps can be modified afterwards.
     */
    Endpoint(String method, String contentType, _3DExperienceService service, String path, Map<String, Object> queryParams, String accept) {
        _contentType = contentType;
        _method = method;
        _path = path;
        _service = service;
        _queryParams = queryParams;
        _accept = accept;
    }
    private final String _contentType;
    private final String _path;
    private final String _method;
    private final _3DExperienceService _service;
    private final Map<String, Object> _queryParams;
    private final String _accept;

    @Override
    public String GetHttpMethod() {
        return _method;
    }

    @Override
    public String GetContentType() {
        return _contentType;
    }

    @Override
    public _3DExperienceService GetService() {
        return _service;
    }

    @Override
    public String GetPath() {
        return _path;
    }

    @Override
    public Map<String, Object> GetQueryParams() {
        return _queryParams;
    }

    @Override
    public String GetAccept() {
        return _accept;
    }
}
