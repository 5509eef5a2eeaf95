package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Service executor that populates the given security context on each request.
 */
public class TransientServiceExecutor extends AbstractServiceExecutor {
  private final String _securityContext;  
  
  /**
   * Initializes class instance with security context.
   * @param sessionHandler session handler used for requests
   * @param serviceRegistryFactory factory resolving service URLs
   * @param securityContext security context passed with each request
   */
  public TransientServiceExecutor(ISessionHandler sessionHandler, IServiceRegistryFactory serviceRegistryFactory, String securityContext) {
    super(sessionHandler, serviceRegistryFactory);
    
    // Null and empty values are both rejected, so the context added to a request is never empty.
    if (Strings.isNullOrEmpty(securityContext)) {
      throw new IllegalArgumentException();
    }
    _securityContext = securityContext;
  }

  @Override
  protected Map<String, Object> GetQueryParams(String loginUrl, SecurityContextLocation location) {
    Map<String, Object> params = new HashMap<>();
    if (location != null) {
      // QUERY_PARAM and BOTH add the context as a query parameter. HEADER, NONE and null give an
      // empty map, and loginUrl is not used.
      switch (location) {
        case QUERY_PARAM:
        case BOTH:
          params.put("SecurityContext", _securityContext);
          break;
        default:
          break;
      }
    }
    return params;
  }
  
  @Override
  protected Map<String, String> GetHeaders(SecurityContextLocation location) {
    Map<String, String> headers = new HashMap<>();
    if (location != null) {
      // BOTH and HEADER add the header here, so BOTH sends the value both as a header and as a
      // query parameter.
      switch (location) {
        case BOTH:
        case HEADER:
          headers.put("SecurityContext", _securityContext);
          break;
        default:
          break;
      }
    }
    return headers;
  }
}
