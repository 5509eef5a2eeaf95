/*
 * Describes one service request: method, target service, path, query parameters and content
 * headers.
 */
package com.lanvebex.delmia.erp.connector.web;

import java.util.Map;

public interface IServiceLocation
{
    String GetHttpMethod();
    _3DExperienceService GetService();
    String GetPath();
    String GetContentType();
    Map<String, Object> GetQueryParams();
    String GetAccept();
}
