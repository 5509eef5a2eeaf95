/*
 * Records whether an action succeeded and, optionally, the HttpResponse kind and its message.
 * Failures are built through the static factories. The response's literal is formatted with the
 * given arguments once, in the constructor.
 */
package com.lanvebex.delmia.erp.connector;

import com.google.common.base.Strings;

public class Outcome {

  private boolean _isSuccess;
  private HttpResponse _response;
  private String _message;
  private String _toStringFormat = "Outcome: %b (%s) %s";

  protected Outcome(boolean isSuccess) {
    this(isSuccess, (HttpResponse) null);
  }

  protected Outcome(boolean isSuccess, HttpResponse response, Object... args) {
    _isSuccess = isSuccess;
    // With no response, both response and message stay null, so HasResponse and HasMessage report
    // false.
    if (response == null) { return; }
    _response = response;
    _message = _response.Format(args);
  }

  public static Outcome Failure(HttpResponse response) {
    return new Outcome(false, response);
  }

  public static Outcome Failure(HttpResponse response, Object... args) {
    return new Outcome(false, response, args);
  }

  public static Outcome Success() {
    return new Outcome(true, (HttpResponse) null);
  }

  public boolean IsFailure() {
    return !_isSuccess;
  }

  public boolean IsSuccess() {
    return _isSuccess;
  }

  public boolean HasMessage() {
    // Also false when the response is OK, because its Format returns null.
    return !Strings.isNullOrEmpty(_message);
  }

  public String GetMessage() {
    return _message;
  }

  public boolean HasResponse() {
    return _response != null;
  }

  public HttpResponse GetResponse() {
    return _response;
  }

  @Override
  public String toString() {
    // A missing response or message prints as "null", for example "Outcome: true (null) null".
    return String.format(_toStringFormat, _isSuccess, _response, _message);
  }
}
