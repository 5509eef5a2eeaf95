package com.lanvebex.delmia.apriso.connector;

import com.google.common.base.Strings;

/**
 * Success flag with an optional literal, HTTP response and message. A failure built from a
 * literal carries that literal's formatted text; a failure built from an HTTP response carries the
 * literal the response maps to, if any.
 */
public class Outcome {

  private boolean _isSuccess;
  private Literals _literal;
  private HttpResponse _response;
  private String _message;

  protected Outcome(boolean isSuccess, Literals literal, HttpResponse response, Object... args) {
    _isSuccess = isSuccess;
    _literal = literal;
    _response = response;
    _message = literal != null ? literal.Format(args) : null;
  }

  /**
   * Carries no literal, response or message.
   */
  public static Outcome Success() {
    return new Outcome(true, null, null);
  }

  /**
   * The message is formatted once here from the literal and the given arguments.
   */
  public static Outcome Failure(Literals literal, Object... args) {
    return new Outcome(false, literal, null, args);
  }

  /**
   * Keeps the response for callers that test it (for example against NOT_FOUND) and takes the
   * literal and message text from it; NOT_FOUND has no literal, so it has no message either.
   */
  public static Outcome Failure(HttpResponse response) {
    return new Outcome(false, response != null ? response.GetLiteral() : null, response);
  }

  public boolean IsFailure() {
    return !_isSuccess;
  }

  public boolean HasMessage() {
    return !Strings.isNullOrEmpty(_message);
  }

  public String GetMessage() {
    return _message;
  }

  public boolean HasLiteral() {
    return _literal != null;
  }

  public Literals GetLiteral() {
    return _literal;
  }

  public boolean HasResponse() {
    return _response != null;
  }

  public HttpResponse GetResponse() {
    return _response;
  }
}
