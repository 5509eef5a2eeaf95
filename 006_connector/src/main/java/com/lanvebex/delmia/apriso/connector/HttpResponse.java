package com.lanvebex.delmia.apriso.connector;

/**
 * HTTP outcomes of calls to the platform services. INVALID_REQUEST and ERROR map to a literal
 * that gives the error its status, code and text; NOT_FOUND has none, since callers rewrite it
 * into ERROR_NOT_FOUND with the identifier that was looked up.
 */
public enum HttpResponse {

  NOT_FOUND(null),
  INVALID_REQUEST(Literals.ERROR_HTTP_INVALID_REQUEST),
  ERROR(Literals.ERROR_GENERIC);

  private Literals _literal;

  private HttpResponse(Literals literal) {
    _literal = literal;
  }

  Literals GetLiteral() {
    return _literal;
  }

  /**
   * 404 maps to NOT_FOUND and 400 to INVALID_REQUEST; every other code maps to ERROR.
   */
  public static HttpResponse From(int code) {
    switch (code) {
      case 400:
        return HttpResponse.INVALID_REQUEST;
      case 404:
        return HttpResponse.NOT_FOUND;
      default:
        return HttpResponse.ERROR;
    }
  }
}
