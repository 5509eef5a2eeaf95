/*
 * Lists the ENOVIA endpoints as enum constants. Each constant carries an HTTP method, content
 * type, target service, path, default query parameters and an Accept value, and hands them back
 * through the IServiceLocation getters. The shorter constructors pass on to the six-argument one,
 * filling in an empty query map and a null Accept.
 */
package com.lanvebex.delmia.erp.connector.provider.enovia;

import com.lanvebex.delmia.erp.connector.web.IServiceLocation;
import com.lanvebex.delmia.erp.connector.web._3DExperienceService;

import java.util.Collections;
import java.util.Map;

public enum Endpoint implements IServiceLocation {
    /**
     * Uses the four-argument constructor, so its query map is empty and its Accept value is null.
     */
    GET_ENO_CSRF_TOKEN("GET", "application/json", _3DExperienceService._3DSpace, "/resources/v1/application/CSRF");

    /**
     * Uses Collections.emptyMap(), which is immutable, so callers cannot add query parameters to
     * it.
     */
    Endpoint(String method, String contentType, _3DExperienceService service, String path) {
        this(method, contentType, service, path, Collections.emptyMap(), null);
    }

    Endpoint(String method, String contentType, _3DExperienceService service, String path, Map<String, Object> queryParams) {
        this(method, contentType, service, path, queryParams, null);
    }

    /**
     * Every constructor ends here; the query map is stored by reference, not copied.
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
