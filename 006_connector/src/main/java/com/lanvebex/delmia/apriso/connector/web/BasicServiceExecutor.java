/*
 * Uses the shared URL and header building with no extra parameters or headers. Calls therefore
 * carry only caller query parameters, the location's static parameters, Content-Type and caller
 * headers.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;

import java.util.Collections;
import java.util.Map;

public class BasicServiceExecutor extends AbstractServiceExecutor {

    public BasicServiceExecutor(ISessionHandler sessionHandler, IServiceRegistryFactory serviceRegistryFactory) {
        super(sessionHandler, serviceRegistryFactory);
    }

    @Override
    protected Map<String, Object> GetQueryParams(String resourceIdentifier, SecurityContextLocation securityContextLocation) {
        return Collections.emptyMap();
    }

    @Override
    protected Map<String, String> GetHeaders(SecurityContextLocation securityContextLocation) {
        return Collections.emptyMap();
    }
}
