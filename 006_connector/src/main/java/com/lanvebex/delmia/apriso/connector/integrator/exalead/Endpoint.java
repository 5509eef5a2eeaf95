/*
 * Lists the Exalead service endpoints as enum constants, each bundling an HTTP method, content
 * type, 3DEXPERIENCE service, path, fixed parameters and where the security context goes. The
 * constructors chain from four to six arguments, so a constant that omits parameters gets an empty
 * map and one that omits the location gets HEADER. The IServiceLocation getters return these
 * stored values unchanged, and useProxyTicket returns false for every constant.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead;

import com.lanvebex.delmia.apriso.connector.web.IServiceLocation;
import com.lanvebex.delmia.apriso.connector.web._3DExperienceService;
import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

/**
 * Endpoint used to access Exalead web services
 * a.k.a. HTTP links
 * exposed through service hierarchy
 */
public enum Endpoint implements IServiceLocation {
    BUILD_GROUPS("GET", "application/xml", _3DExperienceService.EXALEAD_MANAGEMENT, "/mami/deploy/getBuildGroupConfigList"),
    BUILD_GROUP_STATUS("GET", "application/xml", _3DExperienceService.EXALEAD_MANAGEMENT, "/mami/indexing/getBuildGroupStatus"),
    /**
     * Carries output_format=cvjson as its fixed parameter in an unmodifiable map.
     */
    EXPAND_V2("POST", "application/json", _3DExperienceService._3DSpace, "/cvservlet/progressiveexpand/v2", ImmutableMap.of("output_format","cvjson")),
    /**
     * The only endpoint that puts the security context in a query parameter instead of a header.
     */
    NAVIGATE("POST", "application/json", _3DExperienceService._3DSpace, "/cvservlet/navigate", Collections.emptyMap(), SecurityContextLocation.QUERY_PARAM);

    private final String _contentType;
    private final String _path;
    private final String _method;
    private final _3DExperienceService _service;
    private final Map<String, Object> _parameters;
    private final SecurityContextLocation _securityContextLocation;

    /**
     * Four-argument form used by the build group endpoints; it defaults to no parameters and the
     * HEADER location.
     */
    private Endpoint(String method, String contentType, _3DExperienceService service, String path) {
        this(method, contentType, service, path, Collections.emptyMap());
    }

    private Endpoint(String method, String contentType, _3DExperienceService service, String path, Map<String, Object> parameters) {
        this(method, contentType, service, path, parameters, SecurityContextLocation.HEADER);
    }

    /**
     * Stores the map as given, so every caller of GetParameters shares that same instance.
     */
    private Endpoint(String method, String contentType, _3DExperienceService service, String path, Map<String, Object> parameters, SecurityContextLocation securityContextLocation) {
        _contentType = contentType;
        _method = method;
        _path = path;
        _service = service;
        _parameters = parameters;
        _securityContextLocation = securityContextLocation;
    }

    @Override
    public String GetHttpMethod() {
        return _method;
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
    public String GetContentType() {
        return _contentType;
    }

    @Override
    public Map<String, Object> GetParameters() {
        return _parameters;
    }

    /**
     * No endpoint here asks for a proxy ticket.
     */
    @Override
    public boolean useProxyTicket() {
        return false;
    }

    @Override
    public SecurityContextLocation getSecurityContextLocation() {
        return _securityContextLocation;
    }
}
