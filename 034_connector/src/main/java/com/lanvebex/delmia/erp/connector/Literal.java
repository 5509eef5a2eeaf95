/*
 * Holds fixed user-facing message texts, each usable as a String.format pattern when arguments are
 * given.
 */
package com.lanvebex.delmia.erp.connector;

public enum Literal {

  ERROR_GENERIC("An error has occurred."),
  ERROR_NOT_FOUND("The resource could not be found."),
  ERROR_UNAUTHORIZED("You are not authorized to use DELCFA."),
  ERROR_INVALID_REQUEST("The request as specified could not be made.");

  private String _literal;

  private Literal(String literal) {
    _literal = literal;
  }

  public String Format(Object... args) {
    // With null or no arguments the text comes back unformatted and String.format is not called.
    return args != null && args.length != 0 ? String.format(_literal, args) : _literal;
  }
}
