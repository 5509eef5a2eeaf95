/*
 * Keeps an in-memory cookie session for each handler instance. ParseResponseCookies stores
 * Set-Cookie values under the request URI, BuildHeaders replays the stored cookies for that URI as
 * a Cookie header, and ClearSession drops them. The CookieManager is the only state these methods
 * share, so cookies last as long as the handler does.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.google.common.collect.ImmutableMap;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SessionHandler extends AbstractSessionHandler {
  private static final XLogger _log = XLoggerFactory.getXLogger(SessionHandler.class);

  private final CookieManager _cookieManager;
  
  public SessionHandler(IUrlLoader loader) {
    super(loader);
    _cookieManager = new CookieManager();
  }

  @Override
  public boolean ClearSession(String url) {
    _log.entry(url);
    // When ParseUri yields null, nothing is cleared and false is returned.
    URI uri = ParseUri(url);
    if (uri == null) {
      return false;
    }
   
    for (HttpCookie cookie : _cookieManager.getCookieStore().get(uri)) {
      _cookieManager.getCookieStore().remove(uri, cookie);
    }
    
    return true;
  }

  @Override
  protected void ParseResponseCookies(URI uri, UrlResponse response) {
    if ((uri == null) || (response == null)) {
      return;
    }
    
    if (response != null && response.Headers != null && response.Headers.containsKey("Set-Cookie")) {
      for (String cookieString : response.Headers.get("Set-Cookie")) {
        HttpCookie cookie = null;
        try {
          // Only the first cookie parsed from each header value is kept, and a value that fails to
          // parse is logged and skipped without stopping the rest.
          cookie = HttpCookie.parse(cookieString).get(0);
        }
        catch (Exception e) {
          _log.warn("Cookie " + cookieString + " for URL " + uri.toString() + " could not be parsed");
          _log.catching(e);
        }
        
        if (cookie != null) {
          _cookieManager.getCookieStore().add(uri, cookie);
        }
      }
    }
  }

  @Override
  protected Map<String, String> BuildHeaders(Map<String, String> headers, URI uri) {
    if ((uri == null) || (headers == null)) {
      return null;
    }
    
    // Stored cookies are rendered with HttpCookie.toString and joined by semicolons, so with no
    // stored cookies the header is an empty string.
    String cookie = String.join(";", _cookieManager.getCookieStore().get(uri).stream()
        .map(c -> c.toString())
        .collect(Collectors.toList()));

    return ImmutableMap.<String, String>builder()
        .putAll(headers)
        .put("Cookie", cookie)
        .build();
  }
}
