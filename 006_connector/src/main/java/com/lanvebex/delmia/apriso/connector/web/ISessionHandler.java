/*
 * Sends an HTTP request given as a URL string and clears a stored session by identifier;
 * AbstractSessionHandler implements the loading flow.
 */
package com.lanvebex.delmia.apriso.connector.web;

import java.util.Map;

public interface ISessionHandler {

    UrlResponse Load(String httpMethod, String url, Map<String, String> headers, byte[] body);

    boolean ClearSession(String sessionIdentifier);
}
