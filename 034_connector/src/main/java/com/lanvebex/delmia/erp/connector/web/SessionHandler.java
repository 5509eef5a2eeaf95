/*
 * Keeps HTTP session cookies across requests. Before each load, the cookies stored for the URL are
 * sent in one Cookie header, and afterwards the Set-Cookie values from the response are stored, so
 * a later request to a matching URL carries them. Cookies live in this instance's own
 * CookieManager store, so separate handlers do not share sessions. Clearing removes the cookies
 * stored for a URL. A URL that cannot be parsed ends a call early with null or false.
 */
package com.lanvebex.delmia.erp.connector.web;

import com.google.common.collect.ImmutableMap;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SessionHandler implements ISessionHandler
{
    private final static XLogger _log = XLoggerFactory.getXLogger(SessionHandler.class);
    private final static String _cookieResponseHeader = "Set-Cookie";
    private final static String _cookieRequestHeader = "Cookie";
    /**
     * Only its cookie store is used, and entries are looked up per request URI.
     */
    private final CookieManager _cookieManager = new CookieManager();
    private final IUrlLoader _urlLoader;

    public SessionHandler(IUrlLoader urlLoader)
    {
        if (urlLoader == null) throw new IllegalArgumentException();
        _urlLoader = urlLoader;
    }

    @Override
    public UrlResponse Load(String httpMethod, String urlAddress, Map<String, String> headers, String input)
    {
        _log.entry(httpMethod, urlAddress, headers, input);

        URI url = null;
        try
        {
            // A null or malformed address fails here, and the load returns null without calling
            // the loader.
            url = new URI(urlAddress);
        }
        catch (Exception ex)
        {
            _log.warn("Could not parse URL string to URI", urlAddress);
            _log.catching(ex);
            return null;
        }

        Map<String, String> modifiedHeaders = BuildHeaders(headers, url);
        UrlResponse response = null;
        // The loader still receives the original address string; the parsed URI only serves as the
        // key into the cookie store.
        response = _urlLoader.Load(httpMethod, urlAddress, modifiedHeaders, input);
        if (response == null) return null;
        parseResponseCookies(url, response);
        return response;
    }

    @Override
    public boolean ClearSession(String urlAddress)
    {
        _log.entry(urlAddress);

        URI url = null;
        try
        {
            url = new URI(urlAddress);
        }
        catch (Exception ex)
        {
            _log.warn("Could not parse URL string into a URI to clear session cookies", urlAddress);
            _log.catching(ex);
            return false;
        }

        // Returns true even when nothing was stored for the URL.
        List<HttpCookie> cookies = _cookieManager.getCookieStore().get(url);
        for (HttpCookie cookie : cookies)
        {
            _cookieManager.getCookieStore().remove(url, cookie);
        }

        return true;
    }

    private void parseResponseCookies(URI url, UrlResponse response)
    {
        if (url == null || response == null)
            return;

        if (response != null && response.Headers != null)
        {
            // The lookup uses the exact key Set-Cookie, so other casings are found only if the
            // headers map ignores case.
            if (response.Headers.containsKey(_cookieResponseHeader))
            {
                Iterator<String> iterator = response.Headers.get(_cookieResponseHeader).iterator();
                while (iterator.hasNext())
                {
                    String cookieHeader = iterator.next();
                    HttpCookie cookie = null;
                    try
                    {
                        // Only the first cookie that each header value parses to is kept. A value
                        // that fails to parse is logged and skipped, and the rest are still
                        // stored.
                        cookie = HttpCookie.parse(cookieHeader).get(0);
                    }
                    catch (Exception ex)
                    {
                        _log.warn("Cookie " + cookieHeader + " for URL " + url.toString() + " could not be parsed");
                        _log.catching(ex);
                    }

                    if (cookie != null)
                    {
                        _cookieManager.getCookieStore().add(url, cookie);
                    }
                }
            }
        }
    }

    private Map<String, String> BuildHeaders(Map<String, String> headers, URI url)
    {
        if (url == null)
            return null;

        List<HttpCookie> cookies = _cookieManager.getCookieStore().get(url);

        // Cookies are joined with a semicolon and no space, so cookies such as a=1 and b=2 give
        // a=1;b=2. With none stored, the header is still sent as an empty string.
        String cookiesString = String.join(";", cookies.stream().map(c -> c.toString()).collect(Collectors.toList()));

        // Caller headers come first. If they already contain Cookie, build throws
        // IllegalArgumentException; a null headers map adds no caller headers.
        ImmutableMap.Builder<String, String> builder = ImmutableMap.<String, String>builder();
        if (headers != null) builder.putAll(headers);
        return builder
                .put(_cookieRequestHeader, cookiesString).build();
    }
}
