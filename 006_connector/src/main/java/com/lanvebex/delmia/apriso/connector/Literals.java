/*
 * Enumerates the connector's error messages, each constant fixing an HTTP status, a three-digit
 * code and an English text. Callers pick a constant and pass their arguments to Format, which
 * fills the %s placeholders. GetErrorCode and GetStatus give the code and status the error is
 * reported with. Outcome builds its message through Format, and HttpResponse maps a 400 onto
 * ERROR_HTTP_INVALID_REQUEST and other non-404 codes onto ERROR_GENERIC.
 */
package com.lanvebex.delmia.apriso.connector;

import jakarta.ws.rs.core.Response;

/**
 * User-facing error texts, each with the HTTP status and error code it is reported with. Texts
 * holding %s are format patterns for the arguments given to Format.
 */
public enum Literals {

  /**
   * Codes are grouped by their tens digit: 00x general and HTTP errors, 01x missing or bad request
   * input, 02x integrator, serializer, time and topic errors, 03x integration failures, 04x index
   * expand and navigate results, 05x empty data answers.
   */
  ERROR_GENERIC(Response.Status.INTERNAL_SERVER_ERROR, "000", "An error has occurred."),
  ERROR_UNAUTHORIZED(Response.Status.UNAUTHORIZED, "001", "You are not authorized to use DELCFA."),
  /**
   * The %s takes the identifier that was looked up, since HttpResponse.NOT_FOUND carries no
   * literal of its own.
   */
  ERROR_NOT_FOUND(Response.Status.NOT_FOUND, "002", "The object %s could not be found."),
  ERROR_HTTP_INVALID_REQUEST(Response.Status.BAD_REQUEST, "003", "The request as specified could not be made."),
  ERROR_HTTP_NOT_IMPLEMENTED(Response.Status.INTERNAL_SERVER_ERROR, "004", "The request is not implemented."),
  ERROR_VERSION_NOT_IMPLEMENTED(Response.Status.INTERNAL_SERVER_ERROR, "005", "The requested message version is not implemented."),
  ERROR_NO_IDENTIFIER(Response.Status.BAD_REQUEST, "010", "No identifier was given for %s."),
  ERROR_EMPTY_IDENTIFIER(Response.Status.BAD_REQUEST, "011", "The identifier given for %s is empty."),
  ERROR_BAD_IDENTIFIER(Response.Status.BAD_REQUEST, "012", "The identifier %s is not a valid physical id."),
  ERROR_MISSING_REQUEST_FIELD(Response.Status.BAD_REQUEST, "013", "The request field %s is missing."),
  ERROR_INTEGRATOR_UNDEFINED(Response.Status.INTERNAL_SERVER_ERROR, "020", "No integrator is defined for %s."),
  ERROR_SERIALIZER_DESERIALIZE_ERROR(Response.Status.INTERNAL_SERVER_ERROR, "021", "The message could not be serialized or deserialized."),
  ERROR_TIME_CONVERSION(Response.Status.INTERNAL_SERVER_ERROR, "022", "The time value could not be converted."),
  ERROR_TOPIC_DOES_NOT_PROVIDE_DATA(Response.Status.INTERNAL_SERVER_ERROR, "023", "The topic %s does not provide data."),
  ERROR_TOPIC_DOES_NOT_GENERATE_MESSAGE(Response.Status.INTERNAL_SERVER_ERROR, "024", "The topic %s does not generate messages."),
  ERROR_TOPIC_DOES_NOT_PROCESS_MESSAGES(Response.Status.INTERNAL_SERVER_ERROR, "025", "The topic %s does not process messages."),
  ERROR_INTEGRATION_CREATE_ORDER(Response.Status.INTERNAL_SERVER_ERROR, "030", "The order could not be created: %s"),
  ERROR_INTEGRATION_DOCUMENT(Response.Status.INTERNAL_SERVER_ERROR, "031", "The documents could not be retrieved: %s"),
  ERROR_INTEGRATION_EXALEAD_EXPAND(Response.Status.INTERNAL_SERVER_ERROR, "032", "The Exalead expand failed: %s"),
  ERROR_INTEGRATION_EXALEAD_NO_STATUS(Response.Status.INTERNAL_SERVER_ERROR, "033", "The Exalead index returned no status."),
  ERROR_EXALEAD_EXPAND_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "040", "The Exalead expand returned no response for %s."),
  ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "041", "The Exalead expand returned no results for %s."),
  ERROR_EXALEAD_NAVIGATE_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "042", "The Exalead navigate returned no response for %s."),
  ERROR_EXALEAD_NAVIGATE_EMPTY_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "043", "The Exalead navigate returned no results for %s."),
  ERROR_RESOURCE_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "050", "No resource data was returned for %s."),
  ERROR_STEP_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "051", "No step data was returned for %s."),
  ERROR_USAGE_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "052", "No usage data was returned for %s."),
  ERROR_ITEM_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "053", "No item data was returned for %s."),
  ERROR_DATA_COLLECT_PLAN_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "054", "No data collect plan data was returned for %s."),
  ERROR_DATA_COLLECT_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "055", "No data collect data was returned for %s."),
  ERROR_ALERT_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "056", "No alert data was returned for %s."),
  ERROR_INSTRUCTION_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "057", "No instruction data was returned for %s."),
  ERROR_SIGN_OFF_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "058", "No sign-off data was returned for %s."),
  ERROR_WORK_OPERATION_NULL_RESPONSE(Response.Status.INTERNAL_SERVER_ERROR, "059", "No work operation data was returned for %s.");

  /**
   * Shared by every constant, so error codes differ only by their three-digit parts.
   */
  private static final String _prefix = "CFA";

  /**
   * Several constants share 400 or 500, so the status alone does not tell which literal was
   * raised.
   */
  private Response.Status _status;
  private String _errorCode;
  private String _literal;

  private Literals(Response.Status status, String errorCode, String literal) {
    _status = status;
    _errorCode = errorCode;
    _literal = literal;
  }

  /**
   * With null or no arguments the text is returned unformatted, so it is never passed through
   * String.format.
   */
  public String Format(Object... args) {
    // String.format ignores surplus arguments, so a text without %s comes back unchanged. Example:
    // ERROR_NOT_FOUND.Format("abc") gives "The object abc could not be found.", while Format()
    // returns the text with "%s" still in it.
    return args != null && args.length != 0 ? String.format(_literal, args) : _literal;
  }

  public Response.Status GetStatus() {
    return _status;
  }

  /**
   * Example: ERROR_NOT_FOUND gives "CFA002".
   */
  public String GetErrorCode() {
    // The prefix is joined as text, so any leading zeros of the code are kept.
    return _prefix + _errorCode;
  }
}
