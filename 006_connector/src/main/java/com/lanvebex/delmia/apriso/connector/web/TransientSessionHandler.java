package com.lanvebex.delmia.apriso.connector.web;

import com.google.common.collect.ImmutableMap;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Session handler that forwards the cookies of the current servlet request.
 */
public class TransientSessionHandler extends AbstractSessionHandler {
  private final HttpServletRequest _request;
  
  /**
   * Initializes handler with the request whose cookies are forwarded
   * @param urlLoader URL loader used to execute requests
   * @param request current servlet request
   */
  public TransientSessionHandler(IUrlLoader urlLoader, HttpServletRequest request) {
    super(urlLoader);
    if (request == null) {
      throw new IllegalArgumentException();
    }
    _request = request;
  }

  @Override
  public boolean ClearSession(String url) {
    // Nothing is stored by this handler, so clearing always reports success.
    return true;
  }

  @Override
  protected Map<String, String> BuildHeaders(Map<String, String> headers, URI uri) {
    if ((uri == null) || (headers == null)) {
      return null;
    }

    // getCookies() returns null when the request has no cookies
    Cookie[] cookies = _request.getCookies();
    if (cookies == null) {
      cookies = new Cookie[0];
    }

    // Cookies are forwarded as name=value only, without path or domain. A request with no cookies
    // gives an empty Cookie header.
    String cookie = String.join(";",
        Arrays.asList(cookies).stream()
            .map(c -> c.getName() + "=" + c.getValue())
            .collect(Collectors.toList()));

    // A "Cookie" key already in the headers makes build() throw on the duplicate key.
    return ImmutableMap.<String, String>builder()
        .putAll(headers)
        .put("Cookie", cookie)
        .build();
  }

  /**
   * Response cookies are dropped, so the forwarded request cookies stay the only session state.
   */
  @Override
  protected void ParseResponseCookies(URI uri, UrlResponse response) {
  }
}
