/*
 * Performs one HTTP request and returns its response.
 */
package com.lanvebex.delmia.erp.connector.web;

import java.util.Map;

public interface IUrlLoader
{
    UrlResponse Load(String httpMethod, String url, Map<String, String> headers, String input);
}
