/*
 * Streams a request body through a JSON parser and fills a SearchWorkOrderParam with the "state"
 * and "lastModifiedDate" values. Anything else is rejected by throwing
 * WorkOrderApiRequestValidationException carrying a problem detail and a suggested fix. readParam
 * drives the event loop. On each key it hands the same parser to readParamState or
 * readParamLastModifiedDate, which consume that key's value events, so the loop resumes after the
 * value. Local flags catch a repeated key. Parser syntax errors are also turned into validation
 * exceptions, and common messages come from ValidationExceptionMessageFactory.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DateTimeFormatUtil;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderState;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParserFactory;
import jakarta.json.stream.JsonParsingException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * Request body parameter interpreter for Search Work Orders REST API v2. It
 * consumes the incoming request body as a {@link java.io.InputStream}.
 */
public class SearchWorkOrderParamInterpreterV2 {

    /**
     * Key whose value must be a JSON array of strings, each matching a SearchWorkOrderState
     * constant.
     */
    public static final String     CONST_PARAM_STATE                     = "state";

    /**
     * Key whose value must be a non-empty string that DateTimeFormatUtil accepts in the GMT
     * pattern below.
     */
    public static final String     CONST_PARAM_LASTMODIFIEDDATE          = "lastModifiedDate";

    // Date format for "lastModifiedDate" parameter with expected GMT timezone.
    public static final String     CONST_DATE_TIME_FORMAT_GMT            = "yyyy/MM/dd@HH:mm:ss:z";

    public static final String     CONST_DATE_TIME_FORMAT_ISO            = "yyyy-MM-dd'T'HH:mm:ssZ";

    // Default value of "lastModifiedDate" (GMT) when it is not provided.
    public static final String     CONST_DEFAULT_LASTMODIFIEDDATE_GMT    = "1970/01/01@00:00:00:GMT";

    /**
     * Accepted state names, cached for state validation and used when
     * generating exception messages.
     */
    private static final List<String> ACCEPTED_STATES          	  	  	= SearchWorkOrderState.getStatesAsStringList();

    /**
     * Read the request body and map to its respective parameter values to
     * {@link SearchWorkOrderParam} object.
     * 
     * @param bodyStream
     *            request body stream.
     * 
     * @return the parsed search work orders request parameter.
     * @throws UnsupportedEncodingException
     *             if the UTF-8 encoding is not supported.
     */
    public SearchWorkOrderParam readParam(InputStream bodyStream) throws UnsupportedEncodingException {
        // The default is set before parsing, so a body without "lastModifiedDate" still yields a
        // param carrying the default timestamp.
        SearchWorkOrderParam searchWorkOrderParam = new SearchWorkOrderParam();
        searchWorkOrderParam.setLastModifiedDate( CONST_DEFAULT_LASTMODIFIEDDATE_GMT );
        JsonParserFactory factory = Json.createParserFactory(null);

        // The body is decoded as UTF-8, and the UnsupportedEncodingException declared on readParam
        // comes from this reader constructor.
        JsonParser parser = factory.createParser(new InputStreamReader(bodyStream, "UTF-8"));
        // Lets the loop tell a top-level array or scalar apart from the same event appearing later
        // inside the object; it is cleared after the first event.
        boolean isFirstEvent = true;
        // Duplicate guards: each is set only after its key's value has been read successfully.
        boolean isParamStateRead 				= false;
        boolean isParamLastModifiedDateRead 	= false;
        
        // When the parser reports no events at all, the body is treated as missing rather than as
        // invalid syntax.
        if (!parser.hasNext()) {
        	throw new WorkOrderApiRequestValidationException(
					ExceptionCode.MissingRequestBody, "", ParameterLocation.REQUEST_BODY,
					ValidationExceptionMessageFactory.createSuggestedFixActionMissingRequestBody())
					.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingRequestBody());
        }
        
        try {
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    // Object boundaries need no action, because keys are handled when KEY_NAME
                    // arrives.
                    case START_OBJECT:
                        break;
                    case END_OBJECT:
                        break;
                    case START_ARRAY:
                        // A request body starting with an array is not a JSON object.
                        if (isFirstEvent) {
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "", ParameterLocation.REQUEST_BODY, "Ensure that the request body is in JSON object format.")
                                    .setProblemDetail("The request body has invalid content. JSON object is expected.");
                        }
                        break;
                    case END_ARRAY:
                        break;
                    case KEY_NAME:
                        // The key picks the helper that consumes the following value events, so
                        // after it returns, the next parser.next() sees the event after the value.
                        String keyName = parser.getString();
                        switch (keyName) {
                            case CONST_PARAM_STATE:
	                        		// The check runs before reading, so in
	                        		// {"state":[...],"state":[...]} the first key sets the flag
	                        		// and the second key finds it true and throws DuplicateParam.
	                        		validateDuplicateParam(CONST_PARAM_STATE, isParamStateRead);
									readParamState(parser, searchWorkOrderParam);
	                            	isParamStateRead = true;
	                            	break;
							case CONST_PARAM_LASTMODIFIEDDATE:
									validateDuplicateParam(CONST_PARAM_LASTMODIFIEDDATE, isParamLastModifiedDateRead);
									readParamLastModifiedDate(parser, searchWorkOrderParam);
									isParamLastModifiedDateRead = true;
									break;
                            default:
								// Throws an exception when there is an unknown parameter found.
                                throw new WorkOrderApiRequestValidationException(ExceptionCode.UnknownParam, keyName, 
                                	ParameterLocation.REQUEST_BODY,
                                	ValidationExceptionMessageFactory.createSuggestedFixActionUnknownParameter(keyName, ParameterLocation.REQUEST_BODY))
									.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailUnknownParameter(keyName, ParameterLocation.REQUEST_BODY));
                        }
                        break;
                    default:
                        // A request body that is a single scalar value is not a JSON object.
                        if (isFirstEvent) {
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "", ParameterLocation.REQUEST_BODY, "Ensure that the request body is in JSON object format.")
                                    .setProblemDetail("The request body has invalid content. JSON object is expected.");
                        }
                        break;
                }
                // Runs after every handled event, so only the very first event can trigger the
                // array or scalar rejection.
                isFirstEvent = false;
            }
        } catch (JsonParsingException e){
            // Handle JSON parsing errors
            String errorMessage = e.getMessage();
            int detailStart = errorMessage.indexOf("Unexpected character");
            String sanitizedErrorMessage = detailStart >= 0 ? errorMessage.substring(detailStart, errorMessage.length()) : errorMessage;
            // A parser message reporting the NUL character (codepoint 0) is reported as a missing
            // body rather than as a syntax error.
            if (errorMessage.contains("Unexpected character '\0' (Codepoint: 0)")) {
                throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingRequestBody, "", ParameterLocation.REQUEST_BODY,
                    ValidationExceptionMessageFactory.createSuggestedFixActionMissingRequestBody())
                    .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingRequestBody());
            }
            // Every other parse failure becomes InvalidRequestBody, with the trimmed parser
            // message appended to the problem detail.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "", ParameterLocation.REQUEST_BODY, "Fix the request body syntax.")
                .setProblemDetail("The request body has invalid syntax. Details: " + sanitizedErrorMessage);
        }
        // Keys that did not appear leave their defaults: the GMT default date, and no states
        // added.
        return searchWorkOrderParam;
    }

	/**
	 * Called just after the key event; it advances exactly one event to the value. Null gives
	 * InvalidParamValue with the accepted format, a non-string gives InvalidParamDataType, and an
	 * empty string gives InvalidParamValue; only then is the text checked as a date.
	 */
	private void readParamLastModifiedDate(JsonParser parser, SearchWorkOrderParam searchWorkOrderParam) {
		JsonParser.Event event = parser.next();
		if (event.equals(JsonParser.Event.VALUE_NULL)) {
			throw constructInvalidParamValueException(CONST_PARAM_LASTMODIFIEDDATE, 
					"The value of parameter '" + CONST_PARAM_LASTMODIFIEDDATE + "' cannot be null." , 
					"Date in GMT format string (yyyy/MM/dd@HH:mm:ss:z).")
							.setAcceptedFormat(CONST_DATE_TIME_FORMAT_GMT);
		} else if (!event.equals(JsonParser.Event.VALUE_STRING) ) {
			// This helper always throws, so getString below is reached only for a VALUE_STRING
			// event.
			throwInvalidDataTypeException(CONST_PARAM_LASTMODIFIEDDATE, "String");
		}
		String lastModifiedDate = parser.getString();
		validateEmptyStringValue(CONST_PARAM_LASTMODIFIEDDATE, lastModifiedDate, "Date in GMT format string (yyyy/MM/dd@HH:mm:ss:z).", CONST_DATE_TIME_FORMAT_GMT);
		// The string is validated to be in GMT format
		DateTimeFormatUtil.parseDateStringGMTFormatToZonedDateTime(lastModifiedDate, CONST_PARAM_LASTMODIFIEDDATE);
		// The raw string is stored and the parsed result is discarded, so the DateTimeFormatUtil
		// call above serves only as a check.
		searchWorkOrderParam.setLastModifiedDate(lastModifiedDate);
	}

    /**
     * Expects the value to be an array and reads elements until END_ARRAY, leaving the parser just
     * past the array. Each element must be a non-empty string that names a state; each accepted
     * one is appended with addState, and an empty array adds nothing.
     */
    private void readParamState(JsonParser parser, SearchWorkOrderParam searchWorkOrderParam) {
        JsonParser.Event event = parser.next();
        if (event.equals(JsonParser.Event.VALUE_NULL)) {
    		throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_STATE,
        		ParameterLocation.REQUEST_BODY, "Change the value of the parameter '" + CONST_PARAM_STATE + "' to be a valid value.")
        		.setProblemDetail("The value of parameter '" + CONST_PARAM_STATE + "' cannot be null.")
		        .setAcceptedValues(ACCEPTED_STATES)
		        .setAcceptedDataType("array<string>");
		} else if (event != JsonParser.Event.START_ARRAY) {
			throwInvalidDataTypeException(CONST_PARAM_STATE, "array<string>");
		}

		// The event starts as START_ARRAY, so the loop is entered; e.g. ["A","B"] yields
		// VALUE_STRING, VALUE_STRING, END_ARRAY, then exits, after two addState calls if both
		// names are valid.
		while (parser.hasNext() && event != JsonParser.Event.END_ARRAY) {
			event = parser.next();
			switch (event) {
				case END_ARRAY:
					break;
				case VALUE_STRING:
					String arrayValue = parser.getString();
					validateEmptyStringValue(CONST_PARAM_STATE, arrayValue, ACCEPTED_STATES);
					// The state is checked before valueOf, so an unmatched string is reported as
					// InvalidParamValue with the accepted list instead of reaching valueOf.
					validateInvalidState(arrayValue);
					searchWorkOrderParam.addState(SearchWorkOrderState.valueOf(arrayValue));
					break;
				// This case throws, so it never continues into the default branch.
				case VALUE_NULL:
                    throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_STATE,
                        ParameterLocation.REQUEST_BODY, "Ensure that the parameter '" + CONST_PARAM_STATE + "' does not have null value in its array element.")
                    .setProblemDetail("The parameter '" + CONST_PARAM_STATE + "' cannot have array element with null value.")
                    .setAcceptedValues(ACCEPTED_STATES)
                    .setAcceptedDataType("array<string>");
				// Numbers, booleans, nested arrays and nested objects as elements are all reported
				// as the wrong data type.
				default:
					throwInvalidDataTypeException(CONST_PARAM_STATE, "array<string>");
			}

		}
	}

	/**
	 * Passing an empty format example means no accepted format is set on the exception.
	 */
	private void validateEmptyStringValue(String paramName, String paramValue, List<String> acceptedValues) {
		validateEmptyStringValue(paramName, paramValue, acceptedValues, "");
	}

    /**
     * Throws DuplicateParam when the key was already read; otherwise it has no effect.
     */
    private void validateDuplicateParam(String paramName, boolean isParamRead) {
    	if(isParamRead){
                    throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam,
						paramName, ParameterLocation.REQUEST_BODY,
                        ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(paramName, ParameterLocation.REQUEST_BODY))
                            .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(
                                    paramName, ParameterLocation.REQUEST_BODY));
		}
	}

	/**
	 * Always throws; it returns void, so callers continue syntactically but never at run time.
	 */
	private void throwInvalidDataTypeException(String paramName, String expectedType) {
		throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
				paramName, ParameterLocation.REQUEST_BODY,
                ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(paramName, ParameterLocation.REQUEST_BODY))
		        .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(paramName, ParameterLocation.REQUEST_BODY))
				.setAcceptedDataType(expectedType);
	}

	/**
	 * Returns the exception unthrown, so callers can add an accepted format before throwing it.
	 */
	private WorkOrderApiRequestValidationException constructInvalidParamValueException(String paramName, String problemDetail, String acceptedValue) {
		return new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, paramName,
				ParameterLocation.REQUEST_BODY, "Change the value of the parameter '" + paramName + "' to be a valid value.")
				.setProblemDetail(problemDetail)
				.setAcceptedValue(acceptedValue);
	}

	/**
	 * Single accepted-value variant; the accepted format is attached only when formatExample is
	 * non-empty.
	 */
	private void validateEmptyStringValue(String paramName, String paramValue, String acceptedValue, String formatExample) {
		if (paramValue.isEmpty()) {
			WorkOrderApiRequestValidationException validationException = constructInvalidParamValueException(paramName, "The value of parameter '" + paramName + "' cannot be empty string." , acceptedValue);
			if (formatExample.length() > 0) {
				validationException.setAcceptedFormat(formatExample);
			}
			throw validationException;
		}
	}

	/**
	 * Accepted-values list variant of the same empty-string check, used for "state" elements.
	 */
	private void validateEmptyStringValue(String paramName, String paramValue, List<String> acceptedValues, String formatExample) {
		if (paramValue.isEmpty()) {
			WorkOrderApiRequestValidationException validationException = constructInvalidParamValueException(paramName, "The value of parameter '" + paramName + "' cannot be empty string." , acceptedValues);
			if (formatExample.length() > 0) {
				validationException.setAcceptedFormat(formatExample);
			}
			throw validationException;
		}
	}

    /**
     * Linear scan over the enum constants comparing toString() with the input using equals, so the
     * match is case-sensitive.
     */
    private void validateInvalidState(String state) {
        boolean isValidState = false;
        for (SearchWorkOrderState ste : Arrays.asList(SearchWorkOrderState.values())) {
            if (ste.toString().equals(state)) {
                isValidState = true;
				break;
            }
        }
		if (!isValidState) {
			throw constructInvalidParamValueException(CONST_PARAM_STATE, "The parameter '" + CONST_PARAM_STATE + "' has value [" + state + "] that is an invalid value.", ACCEPTED_STATES);
		}
    }
    
	/**
	 * List variant of the builder above; it sets accepted values instead of a single accepted
	 * value.
	 */
	private WorkOrderApiRequestValidationException constructInvalidParamValueException(String paramName, String problemDetail, List<String> acceptedValues) {
		return new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, paramName,
				ParameterLocation.REQUEST_BODY, "Change the value of the parameter '" + paramName + "' to be a valid value.")
				.setProblemDetail(problemDetail)
				.setAcceptedValues(acceptedValues);
	}
}
