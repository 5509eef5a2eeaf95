/*
 * Pairs each response kind with a JAX-RS HTTP status and, for failures, a short error code and a
 * message literal. GetErrorCode puts a shared prefix before the code, Format hands off to the
 * literal, and From maps a numeric status back to a constant.
 */
package com.lanvebex.delmia.erp.connector;

import com.google.common.base.MoreObjects;

import jakarta.ws.rs.core.Response;

public enum HttpResponse {

  OK(Response.Status.OK),
  UNAUTHORIZED(Response.Status.UNAUTHORIZED, "001", Literal.ERROR_UNAUTHORIZED),
  NOT_FOUND(Response.Status.NOT_FOUND, "002", Literal.ERROR_NOT_FOUND),
  INVALID_REQUEST(Response.Status.BAD_REQUEST, "003", Literal.ERROR_INVALID_REQUEST),
  ERROR(Response.Status.INTERNAL_SERVER_ERROR, "999", Literal.ERROR_GENERIC);

  private Response.Status _status;
  private String _errorCode;
  private Literal _literal;

  private static String _prefix = "CFA";

  private HttpResponse(Response.Status status) {
    _status = status;
  }

  private HttpResponse(Response.Status status, String errorCode, Literal literal) {
    _status = status;
    _errorCode = errorCode;
    _literal = literal;
  }

  public Response.Status GetStatus() {
    return MoreObjects.firstNonNull(_status, Response.Status.INTERNAL_SERVER_ERROR);
  }

  public String GetErrorCode() {
    // OK has no code, so it yields the prefix alone; NOT_FOUND yields the prefix followed by
    // "002".
    return _prefix + MoreObjects.firstNonNull(_errorCode, "");
  }

  public String Format(Object...args) {
    // Returns null for OK, which has no literal.
    return _literal != null ? _literal.Format(args) : null;
  }

  public static HttpResponse From(int code) {
    // Only 200 maps to OK; every other code, including 401 or 404, becomes ERROR.
    switch(code) {
      case 200:
        return HttpResponse.OK;
      case 500:
        return HttpResponse.ERROR;
      default:
        return HttpResponse.ERROR;
    }
  }
}
