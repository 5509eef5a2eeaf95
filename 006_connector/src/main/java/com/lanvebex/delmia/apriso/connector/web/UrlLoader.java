/*
 * Performs one HTTP request with HttpURLConnection and wraps the outcome in a UrlResponse. Load
 * validates its input, GetConnection opens and configures the connection, and Connect either
 * connects directly or writes the body through SetBody. GetResponse then reads the status, body
 * and headers before disconnecting. Failures while setting up or sending are logged and reported
 * as a null result, while a missing method or URL throws.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.google.common.base.Charsets;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Loads URLs over HTTP
 */
public class UrlLoader implements IUrlLoader {
  private static final XLogger _log = XLoggerFactory.getXLogger(UrlLoader.class);

  @Override
  public UrlResponse Load(String method, URL url, Map<String, String> headers, byte[] postData) {
    _log.entry(method, url, headers, postData);
    if (Strings.isNullOrEmpty(method) || (url == null)) {
      throw new IllegalArgumentException();
    }
    
    // A null map becomes empty so the later steps can iterate the headers without null checks.
    headers = MoreObjects.firstNonNull(headers, Collections.emptyMap());
    
    HttpURLConnection connection = GetConnection(method, url, headers);
    if (connection == null) {
      _log.error("Unable to create connection for {}", url);
      return null;
    }
    // A failed connect or body write leaves the connection open, so it is disconnected before null
    // is returned.
    if (!Connect(connection, postData)) {
      _log.error("Unable to connect to {}", url);
      connection.disconnect();
      return null;
    }
    
    return GetResponse(connection);
  }
  
  private HttpURLConnection GetConnection(String method, URL url, Map<String, String> headers) {
    _log.entry(method, url, headers);
    if (Strings.isNullOrEmpty(method) || (url == null)) {
      return null;
    }
    
    HttpURLConnection connection;
    try {
      connection = (HttpURLConnection) url.openConnection();
    } catch (IOException e) {
      _log.catching(e);
      return null;
    }
    
    try {
      connection.setRequestMethod(method);
      // Redirects are not followed, so a 3xx answer comes back to the caller as its own response,
      // with its Location header among the returned headers.
      connection.setInstanceFollowRedirects(false);
    } catch (ProtocolException e) {
      _log.catching(e);
      return null;
    }
    
    if (headers != null && !headers.isEmpty()) {
      headers.forEach(
          (name, value) -> connection.setRequestProperty(name, value)
      );
    }
    
    return connection;
  }
  
  private boolean Connect(HttpURLConnection connection, byte[] postData) {
    _log.entry(connection, postData);
    if (connection == null) {
      return false;
    }
    
    // With no body, connect is called explicitly; with a body, opening the output stream in
    // SetBody connects implicitly.
    if (postData == null || postData.length == 0) {
      try {
        connection.connect();
      } catch (IOException e) {
        _log.catching(e);
        return false;
      }
    }
    else if (!SetBody(connection, postData)) {
      return false;
    }
    
    return true;
  }
  
  private boolean SetBody(HttpURLConnection connection, byte[] postData) {
    _log.entry(connection, postData);
    if (connection == null || postData == null || postData.length == 0) {
      return false;
    }

    // setDoOutput must be set before the stream is opened, and Content-Length gives the exact
    // payload size, for example 12 for a 12-byte body.
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Length", Integer.toString(postData.length));
    try (OutputStream outputStream = connection.getOutputStream()) {
      outputStream.write(postData);
      outputStream.flush();
      outputStream.close();
    }
    catch (IOException e) {
      _log.catching(e);
      return false;
    }
    
    return true;
  }
  
  private UrlResponse GetResponse(HttpURLConnection connection) {
    _log.entry(connection);
    if (connection == null) {
      return null;
    }
    
    int responseCode = GetResponseCode(connection);
    // Any status outside 200 to 299 reads the error stream, including the -1 sentinel and 3xx
    // answers: for example, 404 reads the error stream while 204 reads the input stream.
    String responseBody = GetResponseBody(responseCode > 299 || responseCode < 200, connection);
    Map<String, List<String>> headers = GetHeaders(connection);
    UrlResponse response = new UrlResponse(responseCode, responseBody, headers);
    connection.disconnect();
    return response;
  }
  
  private int GetResponseCode(HttpURLConnection connection) {
    if (connection == null) {
      return -1;
    }
    
    try {
      return connection.getResponseCode();
    } catch (IOException e) {
      _log.catching(e);
      // -1 marks that no status could be read, and GetResponse treats it as an error.
      return -1;
    }
  }
  
  private String GetResponseBody(boolean isError, HttpURLConnection connection) {
    _log.entry(isError, connection);
    if (connection == null) {
      return null;
    }
    // The connection gives no error stream when the server sent no error body, so the body is null
    // instead of a failed read.
    if (isError && connection.getErrorStream() == null) {
      return null;
    }
    
    try {
      ByteSource byteSource = new ByteSource() {
        @Override
        public InputStream openStream() throws IOException {
          // The stream is chosen only when the ByteSource opens it and is decoded as UTF-8; any
          // read failure is logged and yields a null body.
          return isError ? connection.getErrorStream() : connection.getInputStream();
        }
      };

      return byteSource.asCharSource(Charsets.UTF_8).read();
    } catch (Exception e) {
      _log.catching(e);
    }
    

    return null;
  }
  
  private Map<String, List<String>> GetHeaders(HttpURLConnection connection) {
    if (connection == null) {
      return null;
    }
    
    return connection.getHeaderFields();
  }
}
