/*
 * Turns a service location into a request. The registry gives the base URL, the location adds the
 * path and query parameters, and the CAS manager supplies a ticket parameter. Standard headers are
 * then merged with the caller's before the session handler sends the request. The same URL
 * building is used to clear the session for a location. A URL that cannot be built becomes null
 * and is passed on unchanged.
 */
package com.lanvebex.delmia.erp.connector.web;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.security.cas.ICasManager;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.core.UriBuilder;

import java.util.Map;

public class ServiceExecutor implements IServiceExecutor
{
    private static final Log _log = new Log(ServiceExecutor.class);

    private final ISessionHandler _sessionHandler;
    private final ICasManager _casManager;
    private final IServiceRegistry _serviceRegistry;
    private final String _securityContext;
    private final String _securityContextHeader = "securityContext";
    private final String _ticketHeader = "ticket";

    public ServiceExecutor(ISessionHandler sessionHandler, ICasManager casManager, IServiceRegistry registry, String securityContext)
    {
        if (sessionHandler == null || casManager == null || registry == null || Strings.isNullOrEmpty(securityContext))
            throw new IllegalArgumentException();

        _sessionHandler = sessionHandler;
        _casManager = casManager;
        _serviceRegistry = registry;
        _securityContext = securityContext;
    }

    @Override
    public UrlResponse Call(IServiceLocation info, Map<String, String> headers, String input)
    {
        _log.Entry(info, headers, input);
        return _sessionHandler.Load(info.GetHttpMethod(), BuildUrl(info), BuildHeaders(headers, info), input);
    }

    @Override
    public void ClearSession(IServiceLocation info)
    {
        _sessionHandler.ClearSession(BuildUrl(info));
    }

    private String BuildUrl(IServiceLocation info)
    {
        try
        {
            // A null base URL from the registry makes fromUri throw IllegalArgumentException, so
            // the method returns null. SessionHandler then returns null from Load and false from
            // ClearSession.
            UriBuilder uri = UriBuilder.fromUri(_serviceRegistry.GetServiceUrl(info.GetService())).path(info.GetPath());
            Map<String, Object> params = info.GetQueryParams();
            if (params != null)
            {
                params.forEach((k, v) -> uri.queryParam(k, v));
            }
            // The ticket is requested for the URL with all its query parameters. It is then set
            // with replaceQueryParam, which replaces any ticket value already among the location's
            // parameters.
            return uri.replaceQueryParam(_ticketHeader, _casManager.GetTicket(uri.build().toString())).build().toString();
        }
        catch (IllegalArgumentException ex)
        {
            _log.Catch(ex);
            return null;
        }
    }

    private Map<String, String> BuildHeaders(Map<String, String> headers, IServiceLocation info)
    {
        // Caller headers are added last. Repeating Content-Type, Accept or securityContext makes
        // build throw IllegalArgumentException, and a null headers map or content type throws
        // NullPointerException.
        return ImmutableMap.<String, String>builder()
                .put("Content-Type", info.GetContentType())
                .put("Accept", MoreObjects.firstNonNull(info.GetAccept(), "*/*"))
                .put(_securityContextHeader, _securityContext).putAll(headers).build();
    }
}
