/*
 * Adds ticket-based authentication to the base executor. Every built URL gets a ticket from the
 * ICasManager, keyed by that URL. The configured security context is sent as a query parameter, a
 * header or both, depending on the location's SecurityContextLocation.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.delmia.apriso.connector.security.cas.ICasManager;
import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public class AuthenticatedServiceExecutor extends AbstractServiceExecutor {

    private final ICasManager _casManager;
    private final String _securityContext;

    public AuthenticatedServiceExecutor(
            ISessionHandler sessionHandler,
            ICasManager casManager,
            IServiceRegistryFactory serviceRegistryFactory,
            String securityContext) {

        super(sessionHandler, serviceRegistryFactory);

        // The base constructor has already rejected a null session handler or registry factory.
        // This check also requires a casManager and a non-empty security context.
        if ((sessionHandler == null) || (casManager == null) || (serviceRegistryFactory == null) || Strings.isNullOrEmpty(securityContext)) {
            throw new IllegalArgumentException();
        }

        _casManager = casManager;
        _securityContext = securityContext;
    }

    @Override
    protected Map<String, Object> GetQueryParams(String sessionIdentifier, SecurityContextLocation securityContextLocation) {

        Map<String, Object> queryParams = new HashMap<String, Object>();
        // A ticket is fetched on every call, keyed by the URL without query parameters. The base
        // class drops it again unless the location uses a proxy ticket, so the lookup still
        // happens in that case.
        queryParams.put(_ticketHeader, _casManager.GetTicket(sessionIdentifier));

        // A null location sends no security context. QUERY_PARAM and BOTH put it in the query,
        // while HEADER and BOTH put it in the headers below, so BOTH sends it twice.
        if (securityContextLocation != null) {

            switch (securityContextLocation) {
                case QUERY_PARAM:
                case BOTH:
                    queryParams.put(_securityContextHeader, _securityContext);
                    break;
                default:
                    break;
            }
        }

        return queryParams;
    }

    @Override
    protected Map<String, String> GetHeaders(SecurityContextLocation securityContextLocation) {

        Map<String, String> headers = new HashMap<String, String>();

        if (securityContextLocation != null) {

            switch (securityContextLocation) {
                case BOTH:
                case HEADER:
                    headers.put(_securityContextHeader, _securityContext);
                    break;
                default:
                    break;
            }
        }

        return headers;
    }
}
