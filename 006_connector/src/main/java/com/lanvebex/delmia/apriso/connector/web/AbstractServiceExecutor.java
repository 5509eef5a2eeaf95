/*
 * Turns a service location into an HTTP call through the session handler. Call resolves the base
 * URL through the registry factory, builds the full URL and header map, and passes them with the
 * method and body to the session handler. Subclasses supply extra query parameters and headers
 * through GetQueryParams and GetHeaders, which are merged after caller and location values.
 * ClearSession keys sessions by the service's base URL from the registry factory.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.core.UriBuilder;

import java.util.Collections;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class AbstractServiceExecutor implements IServiceExecutor {

    private static final XLogger _log = XLoggerFactory.getXLogger(AbstractServiceExecutor.class);

    /**
     * Used as a query parameter name, not an HTTP header. The security-context name may go into
     * the query, the headers or both, depending on the subclass.
     */
    protected final String _ticketHeader = "ticket";
    protected final String _securityContextHeader = "SecurityContext";

    private final ISessionHandler _sessionHandler;

    protected final IServiceRegistryFactory _serviceRegistryFactory;

    public AbstractServiceExecutor(ISessionHandler sessionHandler, IServiceRegistryFactory serviceRegistryFactory) {

        if ((sessionHandler == null) || (serviceRegistryFactory == null)) {
            throw new IllegalArgumentException();
        }

        _sessionHandler = sessionHandler;
        _serviceRegistryFactory = serviceRegistryFactory;
    }

    @Override
    public UrlResponse Call(IServiceLocation serviceLocation, Map<String, String> headers, Map<String, Object> queryParameters, String suffix,
            byte[] body) {

        _log.entry(serviceLocation, headers, queryParameters, suffix, body);

        // A null URL from BuildUrl is passed on unchanged, and AbstractSessionHandler then fails
        // to parse it and returns null.
        return _sessionHandler.Load(
                serviceLocation.GetHttpMethod(),
                BuildUrl(serviceLocation, queryParameters, suffix),
                BuildHeaders(headers, serviceLocation),
                body);
    }

    @Override
    public boolean ClearSession(String sessionIdentifier) {

        _log.entry(sessionIdentifier);

        if (Strings.isNullOrEmpty(sessionIdentifier)) {
            return false;
        }

        return _sessionHandler.ClearSession(sessionIdentifier);
    }

    @Override
    public boolean ClearSession(IServiceLocation serviceLocation) {

        _log.entry(serviceLocation);

        // Clears by the base URL from the registry factory, the same value BuildUrl starts from.
        return ClearSession(_serviceRegistryFactory.GetServiceUrl(serviceLocation.GetService()));
    }

    protected abstract Map<String, Object> GetQueryParams(String sessionIdentifier, SecurityContextLocation securityContextLocation);

    protected abstract Map<String, String> GetHeaders(SecurityContextLocation securityContextLocation);

    private String BuildUrl(IServiceLocation serviceLocation, Map<String, Object> queryParameters, String suffix) {

        try {

            String url = _serviceRegistryFactory.GetServiceUrl(serviceLocation.GetService());

            _log.debug("Merging {}, {}, and {}", url, serviceLocation.GetPath(), Strings.isNullOrEmpty(suffix) ? "NULL" : suffix);

            UriBuilder uriBuilder = UriBuilder
                    .fromUri(url)
                    .path(Strings.isNullOrEmpty(suffix) ? serviceLocation.GetPath() : serviceLocation.GetPath() + suffix);

            // Null maps from the caller or the location are treated as empty.
            Map<String, Object> defaultValueSupplier = MoreObjects.firstNonNull(queryParameters, Collections.emptyMap());
            Map<String, Object> staticParameters = MoreObjects.firstNonNull(serviceLocation.GetParameters(), Collections.emptyMap());

            // The subclass receives the URL built so far, base plus path and before any parameters
            // from this method, as its session identifier.
            Map<String, Object> additionalParameters = MoreObjects.firstNonNull(GetQueryParams(
                    uriBuilder.build().toString(),
                    serviceLocation.getSecurityContextLocation()),
                    Collections.emptyMap());

            // replaceQueryParam overwrites earlier values of the same name. Precedence therefore
            // runs caller parameters, then static location parameters, then subclass parameters; a
            // caller page=1 and a static page=2 yield page=2.
            defaultValueSupplier.forEach(
                    (String parameterName, Object parameterValue) -> uriBuilder.replaceQueryParam(parameterName, parameterValue));

            staticParameters.forEach(
                    (String parameterName, Object parameterValue) -> uriBuilder.replaceQueryParam(parameterName, parameterValue));

            // Add session specific values after operation specific values.
            additionalParameters.forEach(
                    (String parameterName, Object parameterValue) -> {

                        // The subclass ticket is skipped unless the location uses a proxy ticket,
                        // while other subclass parameters still apply and a caller-supplied ticket
                        // is kept.
                        if (!serviceLocation.useProxyTicket() && parameterName.equals(_ticketHeader)) {
                            return;
                        }

                        uriBuilder.replaceQueryParam(parameterName, parameterValue);
                    });

            return uriBuilder.build().toString();
        } catch (IllegalArgumentException e) {

            _log.catching(e);
        }

        return null;
    }

    private Map<String, String> BuildHeaders(Map<String, String> headers, IServiceLocation serviceLocation) {

        // ImmutableMap.Builder does not let later entries override earlier ones. A caller header
        // repeating Content-Type or a subclass header, or a null content type, makes this throw
        // rather than replace.
        return ImmutableMap
                .<String, String>builder()
                .put("Content-Type", serviceLocation.GetContentType())
                .putAll(GetHeaders(serviceLocation.getSecurityContextLocation()))
                .putAll(headers)
                .build();
    }
}
