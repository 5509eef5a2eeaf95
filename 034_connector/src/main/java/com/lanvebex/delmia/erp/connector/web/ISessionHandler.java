/*
 * Loads URLs while keeping session state per URL that can be cleared.
 */
package com.lanvebex.delmia.erp.connector.web;

import java.util.Map;

public interface ISessionHandler
{
    UrlResponse Load(String httpMethod, String url, Map<String, String> headers, String input);
    boolean ClearSession(String url);
}
