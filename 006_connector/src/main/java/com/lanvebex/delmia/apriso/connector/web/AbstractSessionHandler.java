/*
 * Wraps an IUrlLoader with session handling around each request. Load parses the URL string, lets
 * the subclass build session headers for that URI, and sends the request through the loader. It
 * then lets the subclass read cookies from the response. A parse or conversion failure, or a null
 * loader response, ends the call with null before the cookie hook runs.
 */
package com.lanvebex.delmia.apriso.connector.web;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class AbstractSessionHandler implements ISessionHandler {

    protected static final XLogger _log = XLoggerFactory.getXLogger(AbstractSessionHandler.class);

    protected static final String _cookieRequestHeader = "Cookie";
    protected static final String _cookieResponseHeader = "Set-Cookie";

    private final IUrlLoader _urlLoader;

    public AbstractSessionHandler(IUrlLoader urlLoader) {

        if (urlLoader == null) {
            throw new IllegalArgumentException();
        }

        _urlLoader = urlLoader;
    }

    @Override
    public UrlResponse Load(String httpMethod, String url, Map<String, String> headers, byte[] body) {

        _log.entry(httpMethod, url, headers, body);

        URI uri = ParseUri(url);

        // A null or malformed url gives null here, so callers see null rather than an exception.
        if (uri == null) {
            return null;
        }

        Map<String, String> handlerHeaders = BuildHeaders(headers, uri);

        URL destinationUrl = null;

        // Only MalformedURLException, for example from an unknown scheme, is mapped to null here.
        try {
            destinationUrl = uri.toURL();
        } catch (MalformedURLException e1) {
            return null;
        }

        // Gets the response from the URL loader
        UrlResponse urlResponse = _urlLoader.Load(httpMethod, destinationUrl, handlerHeaders, body);

        if (urlResponse == null) {
            return null;
        }

        // Runs after each non-null response, with the same URI the request headers were built for.
        ParseResponseCookies(uri, urlResponse);

        return urlResponse;
    }

    @Override
    public abstract boolean ClearSession(String sessionIdentifier);

    protected abstract Map<String, String> BuildHeaders(Map<String, String> headers, URI resource);

    protected abstract void ParseResponseCookies(URI resource, UrlResponse urlResponse);

    protected URI ParseUri(String input) {

        URI uri = null;

        try {
            // Any exception from parsing, including one for a null input, is logged and mapped to
            // null.
            uri = new URI(input);
        } catch (Exception e) {

            _log.warn("Could not parse URL string to URI", input);
            _log.catching(e);
            return null;
        }

        return uri;
    }
}
