/*
 * Lists 3DEXPERIENCE service endpoints as enum constants, each carrying the HTTP method, content
 * type, target service, path and fixed parameters the service executor needs; the only constant
 * fetches the CSRF token from 3DSpace with a JSON GET.
 */
package com.lanvebex.delmia.apriso.connector.integrator.space;

import com.lanvebex.delmia.apriso.connector.web.IServiceLocation;
import com.lanvebex.delmia.apriso.connector.web._3DExperienceService;
import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;

import java.util.Collections;
import java.util.Map;

public enum SpaceEndpoint implements IServiceLocation {
    /**
     * Built with the four-argument constructor, so its parameter map is empty.
     */
    ENO_CSRF_TOKEN(
        "GET",
        "application/json",
        _3DExperienceService._3DSpace,
        "/resources/v1/application/CSRF"
    );

    private final String _contentType;
    private final String _path;
    private final String _method;
    private final _3DExperienceService _service;
    private final Map<String, Object> _parameters;

    /**
     * Shorter form for endpoints without fixed parameters; delegating with Collections.emptyMap()
     * means GetParameters returns an empty map rather than null for such constants.
     */
    SpaceEndpoint(
        String method,
        String contentType,
        _3DExperienceService service,
        String path
    ) {
        this(method, contentType, service, path, Collections.emptyMap());
    }

    SpaceEndpoint(
        String method,
        String contentType,
        _3DExperienceService service,
        String path,
        Map<String, Object> parameters
    ) {
        _contentType = contentType;
        _method = method;
        _path = path;
        _service = service;
        _parameters = parameters;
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

    /**
     * Returns true for every constant, so no endpoint here can opt out of the proxy ticket.
     */
    @Override
    public boolean useProxyTicket() {
        return true;
    }

    /**
     * Every constant reports HEADER as its security context location.
     */
    @Override
    public SecurityContextLocation getSecurityContextLocation() {
        return SecurityContextLocation.HEADER;
    }
}
