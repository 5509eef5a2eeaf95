/*
 * Builds the problem-detail and suggested-fix strings that are attached to request validation
 * exceptions. Each parameterised method joins the parameter name with the lowercase form of the
 * location's getLocation() text. The missing-body pair takes no arguments and returns fixed text.
 * All methods are static and keep no state.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;

public class ValidationExceptionMessageFactory {

    public static String createProblemDetailMissingMandatoryParameter(String parameterName, ParameterLocation parameterLocation) {
        // The location text is lowercased, so for parameter "state" and a location text "Request
        // Body" the result ends in "in request body.".
        return "Missing mandatory parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase() + ".";
    }

    public static String createProblemDetailInvalidParameterDataType(String parameterName, ParameterLocation parameterLocation) {
        return "Invalid data type of the parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase() + ".";
    }

    public static String createProblemDetailUnknownParameter(String parameterName, ParameterLocation parameterLocation) {
        // The phrasing also hints at a misspelled name, since the interpreter rejects any key it
        // does not recognise.
        return "Unknown parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase()
            + ", or possible misspell of the parameter name.";
    }

    public static String createProblemDetailDuplicateParameterFound(String parameterName, ParameterLocation parameterLocation) {
        return "Duplicate parameter '" + parameterName + "' found in " + parameterLocation.getLocation().toLowerCase() + ".";
    }

    /**
     * The interpreter uses this both when the parser yields no events and when the parser reports
     * a NUL character.
     */
    public static String createProblemDetailMissingRequestBody() {
        return "Missing mandatory request body in the request.";
    }

    public static String createSuggestedFixActionMissingMandatoryParameter(String parameterName, ParameterLocation parameterLocation) {
        return "Add the mandatory parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase() + ".";
    }

    public static String createSuggestedFixActionInvalidParameterDataType(String parameterName, ParameterLocation parameterLocation) {
        // Paired with createProblemDetailInvalidParameterDataType, and the interpreter sets the
        // expected type separately on the exception.
        return "Change the value of the parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase()
            + " to be of valid data type.";
    }

    public static String createSuggestedFixActionUnknownParameter(String parameterName, ParameterLocation parameterLocation) {
        return "Remove the unknown parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase()
            + " or fix the parameter name to be a valid parameter.";
    }

    public static String createSuggestedFixActionDuplicateParameterFound(String parameterName, ParameterLocation parameterLocation) {
        return "Remove the duplicate parameter '" + parameterName + "' in " + parameterLocation.getLocation().toLowerCase() + ".";
    }

    /**
     * Counterpart of createProblemDetailMissingRequestBody, used in the same two interpreter
     * cases.
     */
    public static String createSuggestedFixActionMissingRequestBody() {
        return "Add the mandatory request body in the request.";
    }
    
}
