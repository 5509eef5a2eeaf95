package com.lanvebex.delmia.apriso.connector.web;

import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Response of a URL request
 */
public class UrlResponse {
  private static final XLogger _log = XLoggerFactory.getXLogger(UrlResponse.class);

  /**
   * HTTP status
   */
  public int Status;

  /**
   * HTTP response body
   */
  public String Body;
  
  /**
   * HTTP response headers
   */
  public Map<String, List<String>> Headers;

  /**
   * Fields are public and mutable. From UrlLoader, Status may be -1, and Body and Headers may be
   * null.
   */
  public UrlResponse(int status, String body, Map<String, List<String>> headers) {
    _log.entry(status, body, headers);
    this.Status = status;
    this.Body = body;
    this.Headers = headers;
  }
}
