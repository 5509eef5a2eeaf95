/*
 * Performs one HTTP request against a parsed URL; AbstractSessionHandler calls it after adding
 * session headers.
 */
package com.lanvebex.delmia.apriso.connector.web;

import java.net.URL;
import java.util.Map;

public interface IUrlLoader {

    UrlResponse Load(String httpMethod, URL url, Map<String, String> headers, byte[] body);
}
