/*
 * Sends a request to a located platform service, and drops that service's session cookies.
 */
package com.lanvebex.delmia.erp.connector.web;

import java.util.Map;

public interface IServiceExecutor
{
    UrlResponse Call(IServiceLocation info, Map<String, String> headers, String input);
    void ClearSession(IServiceLocation info);
}
