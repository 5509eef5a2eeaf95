/*
 * Turns a getProductionPlan JSON request body into a GetProductionPlanParam by streaming it
 * through a JsonParser. readParam walks the top-level keys: productionPlanIds goes to
 * readParamProductionPlanIds, dynamicMask goes to
 * DynamicMaskParamInterpreter.readParamDynamicMask, and any other key is rejected. Each reader
 * consumes the whole value of its key, so the top-level loop only sees top-level keys. Validation
 * problems are thrown as WorkOrderApiRequestValidationException, and JSON syntax errors from the
 * parser are converted to that same exception type. productionPlanIds is mandatory, while
 * dynamicMask is optional and leaves the dynamic param null when absent.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParser.Event;
import jakarta.json.stream.JsonParsingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is the interpreter for getProductionPlan parameters. This class
 * reads and validates the getProductionPlan parameters.
 */
public class GetProductionPlanParamInterpreter {
    /**
     * Public and a compile-time constant, which lets it serve as a case label in readParam's key
     * switch.
     */
    public static final String CONST_PARAM_PRODUCTIONPLANIDS = "productionPlanIds";
    /* Set maximum of physicalIds to be limited to 100 */
    private static final int CONST_MAXNR_PHYSICALIDS = 100;

    /**
     * Reads the request body content from the InputStream (assume it is in
     * JSON format) and returns JAVA representation to it as a
     * GetProductionPlanParam object.
     *
     * @param requestStream The Stream from which the method will read the request JSON body.
     * @return GetProductionPlanParam The GetProductionPlanParam object that represent the read parameters.
     * @throws WorkOrderApiRequestValidationException in case of invalid/incorrect parameters
     * @throws IOException                            in case fails to read the content of the entity
     */
    public GetProductionPlanParam readParam(InputStream requestStream)
            throws WorkOrderApiRequestValidationException, IOException {
        // Starts with mask "Default", an empty ID list and a null dynamic param. Nothing in this
        // reader calls setMask, so the mask stays "Default".
        GetProductionPlanParam param = new GetProductionPlanParam();
        // The request bytes are always decoded as UTF-8, and the parser factory is created with no
        // configuration.
        JsonParser parser = Json.createParserFactory(null)
                .createParser(new InputStreamReader(requestStream, StandardCharsets.UTF_8));
        // Records whether productionPlanIds was seen. It is used both to reject a second
        // occurrence and, after the loop, to enforce that the key is mandatory.
        boolean isProductionPlanFound = false;
        /*
         * Flag to indicate whether it is at the start of the input stream. It will be set to false after reading the
         * first token.
         */
        boolean isStartOfInputStream = true;
        try {
            // Visits every event of the body. Nested values never reach this loop, because each
            // reader consumes its key's value before returning.
            for (; parser.hasNext();) {
                Event el = parser.next();
                switch (el) {
                case KEY_NAME:
                    /* key name of request body is read */
                    String key = parser.getString();
                    // Key names are matched case-sensitively by this string switch.
                    switch (key) {
                    /* test the key name is matched within the switch */
                    case CONST_PARAM_PRODUCTIONPLANIDS:
                        // The duplicate check runs before reading, so the second array's contents
                        // are never parsed.
                        if (isProductionPlanFound) {
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam,
                                    CONST_PARAM_PRODUCTIONPLANIDS,
                                    ParameterLocation.REQUEST_BODY,
                                    ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(
                                            CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY))
                                    .setProblemDetail(
                                            ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(
                                                    CONST_PARAM_PRODUCTIONPLANIDS,
                                                    ParameterLocation.REQUEST_BODY));
                        }
                        readParamProductionPlanIds(parser, param);
                        isProductionPlanFound = true;
                        break;
                    case "dynamicMask":
                        // A repeated dynamicMask key is parsed again, and its result replaces the
                        // earlier one, since only productionPlanIds has a duplicate flag.
                        param.setDynamicParam(DynamicMaskParamInterpreter.readParamDynamicMask(parser));
                        break;
                    default:
                        // An unknown key stops parsing immediately, before its value is read.
                        throw new WorkOrderApiRequestValidationException(ExceptionCode.UnknownParam, key,
                                ParameterLocation.REQUEST_BODY,
                                ValidationExceptionMessageFactory.createSuggestedFixActionUnknownParameter(key,
                                        ParameterLocation.REQUEST_BODY))
                                .setProblemDetail(
                                        ValidationExceptionMessageFactory.createProblemDetailUnknownParameter(key,
                                                ParameterLocation.REQUEST_BODY));
                    }
                    break;
                case START_ARRAY:
                    // Only an array as the very first event is rejected, e.g. a body of ["A"].
                    if (isStartOfInputStream) {
                        /* This event start array is at the start of the input stream*/
                        throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody,
                                "", ParameterLocation.REQUEST_BODY,
                                "Ensure that the request body is in JSON object format.")
                                .setProblemDetail("The request body has invalid content. JSON object is expected.");
                    }
                    break;
                default:
                    break;

                }
                // Cleared after handling the first event of any type, so only that first event can
                // count as the body's opening token.
                isStartOfInputStream = false;
            }
        } catch (JsonParsingException e) {
            /* Distinguishing empty request body from other JSON format errors */
            if (e.getMessage().contains("Unexpected character '\0' (Codepoint: 0)")) {
                // This branch depends on the parser's exact message text. A different message
                // wording would send an empty body to the InvalidRequestBody branch instead.
                throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingRequestBody,
                        "",
                        ParameterLocation.REQUEST_BODY,
                        ValidationExceptionMessageFactory.createSuggestedFixActionMissingRequestBody())
                        .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingRequestBody());
            } else {
                // Other syntax errors keep the parser's message in the problem detail, and
                // initCause attaches the original exception.
                WorkOrderApiRequestValidationException rootExcept = new WorkOrderApiRequestValidationException(
                        ExceptionCode.InvalidRequestBody,
                        "",
                        ParameterLocation.REQUEST_BODY,
                        "Fix the request body syntax.")
                                .setProblemDetail("The request body has invalid syntax. Details: " + e.getMessage());
                rootExcept.initCause(e);
                throw rootExcept;
            }
        }
        // Reached after the whole body was read without errors. A body such as {} or
        // {"dynamicMask": {}} fails here because productionPlanIds is missing.
        if (!isProductionPlanFound) {
            throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam,
                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                    ValidationExceptionMessageFactory.createSuggestedFixActionMissingMandatoryParameter(
                            CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY))
                    .setProblemDetail(
                            ValidationExceptionMessageFactory.createProblemDetailMissingMandatoryParameter(
                                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY));
        }
        // dynamicParam is still null unless a dynamicMask key was present.
        return param;
    }

    /**
     * This method is used to search and parse the productionPlanIds node and put it into parameter.
     *
     * @param parser JsonParser in the state such that the current event is KEY_NAME of
     *               parameter name <b>"productionPlanIds"</b>, with the current key as
     *               productionPlanIds key.
     * @param param  The GetProductionPlanParam object that represent the read parameters.
     * @throws WorkOrderApiRequestValidationException in case of invalid/incorrect parameters
     */
    private void readParamProductionPlanIds(JsonParser parser, GetProductionPlanParam param)
            throws WorkOrderApiRequestValidationException {
        // Moves from the key to its value. Anything other than an array is rejected before any
        // element is read.
        Event el = parser.next();
        if (el == Event.VALUE_NULL) {
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                    "Ensure that the parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                            + "' does not have null value.")
                    .setProblemDetail(
                            "The parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                                    + "' cannot have null value.")
                    .setAcceptedDataType("array<string>");
        } else if (el != Event.START_ARRAY) {
            // Covers values such as a string, number or object given for productionPlanIds.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                    ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(
                            CONST_PARAM_PRODUCTIONPLANIDS,
                            ParameterLocation.REQUEST_BODY))
                    .setProblemDetail(
                            ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
                                    CONST_PARAM_PRODUCTIONPLANIDS,
                                    ParameterLocation.REQUEST_BODY))
                    .setAcceptedDataType("array<string>");
        }
        // Holds, for each upper-cased ID that occurred more than once, its total number of
        // occurrences.
        Map<String, Integer> duplicatePhysicalId = new HashMap<String, Integer>();
        /* physical IDs read so far, used to detect duplicates */
        Set<String> seenPhysicalIds = new HashSet<String>();
        // el starts as START_ARRAY, and the loop stops once it reads the array's END_ARRAY.
        while (parser.hasNext() && el != Event.END_ARRAY) {
            el = parser.next();
            switch (el) {
            case VALUE_STRING:
                /* read the productionPlanId value as string that are not empty */
                String productionPlanId = parser.getString().toUpperCase();
                // The length check runs after upper-casing, so only an empty string "" fails; a
                // whitespace-only string such as " " passes.
                if (productionPlanId.length() == 0) {
                    throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                            CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                            "Ensure that the parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                                    + "' array does "
                                    + "not contain empty string.")
                            .setProblemDetail(
                                    "The parameter '" + CONST_PARAM_PRODUCTIONPLANIDS + "' "
                                            + "array contains empty string.")
                            .setAcceptedValue("non-empty string value of physical ID");
                }
                // On a repeat, seenPhysicalIds.add returns false and the || short-circuits, so the
                // ID is not added to the list again. Counts start at 2 on the first repeat: ["ab",
                // "AB", "Ab"] all become "AB", the list keeps one "AB", and the map ends with
                // AB=3.
                if (!seenPhysicalIds.add(productionPlanId) || !param.addProductionPlanId(productionPlanId)) {
                    duplicatePhysicalId.put(productionPlanId,
                            duplicatePhysicalId.getOrDefault(productionPlanId, 1) + 1);
                }
                break;
            case VALUE_NULL:
                /* physical ID values are not allowed to be null */
                throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                        CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                        "Ensure that the parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                                + "' does not have "
                                + "any array element that is null value.")
                        .setProblemDetail("The parameter '" + CONST_PARAM_PRODUCTIONPLANIDS + "' "
                                + "cannot have null value as element in the array.")
                        .setAcceptedDataType("array<string>");
            // END_ARRAY only breaks the switch; the loop condition then stops the reading.
            case END_ARRAY:
                /* This is the end of the productionPlanIds array. */
                break;
            // Numbers, booleans, objects and nested arrays all land here, since only strings are
            // valid elements.
            default:
                /* if parser incur unexpected event, then throw validation exception */
                throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
                        CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                        ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(
                                CONST_PARAM_PRODUCTIONPLANIDS,
                                ParameterLocation.REQUEST_BODY))
                        .setProblemDetail(
                                ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
                                        CONST_PARAM_PRODUCTIONPLANIDS,
                                        ParameterLocation.REQUEST_BODY))
                        .setAcceptedDataType("array<string>");
            }
        }
        /* validate the no-duplicate requirement for physical ID */
        if (duplicatePhysicalId.size() > 0) {
            // All duplicates are reported together after the whole array has been read, e.g. "'AB'
            // (3), 'CD' (2)". Their order follows HashMap iteration and is not fixed.
            StringBuilder errorMessageBuilder = new StringBuilder();
            for (String duplicate : duplicatePhysicalId.keySet()) {
                errorMessageBuilder.append(((errorMessageBuilder.length() == 0) ? "'" : ", '") + duplicate + "' ("
                        + duplicatePhysicalId.get(duplicate) + ")");
            }
            // Duplicates are checked before emptiness and size, so this error wins when more than
            // one rule is broken.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                    "Ensure that there is no duplicated physical IDs in the '" + CONST_PARAM_PRODUCTIONPLANIDS
                            + "' parameter. Note that the physical ID is case-insensitive.")
                    .setProblemDetail("The parameter '" + CONST_PARAM_PRODUCTIONPLANIDS + "' in the "
                            + "request body contains duplicated physical IDs (with number of occurences): "
                            + errorMessageBuilder.toString())
                    .setAcceptedValue("unique set (no duplicate, case insensitive) of physical IDs");
        }
        /* validate the requirement for non-empty physicalIds array */
        if (param.getProductionPlanIds().size() == 0) {
            // An empty array [] reaches here: its first element event is END_ARRAY, so no ID was
            // added.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                    CONST_PARAM_PRODUCTIONPLANIDS, ParameterLocation.REQUEST_BODY,
                    "Ensure that the parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                            + "' array is not "
                            + "empty")
                    .setProblemDetail(
                            "The parameter '" + CONST_PARAM_PRODUCTIONPLANIDS + "' array is empty.")
                    .setAcceptedDataType("array<string>");
        }
        /* validate the requirement for size limit */
        if (param.getProductionPlanIds().size() > CONST_MAXNR_PHYSICALIDS) {
            // The limit applies to the duplicate-free list after the whole array has been read, so
            // 100 IDs pass and 101 fail. The limit is also passed back through setArraySizeLimit.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.ArrayParamExceedingSizeLimit,
                    CONST_PARAM_PRODUCTIONPLANIDS,
                    ParameterLocation.REQUEST_BODY,
                    "Ensure that the parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                            + "' has array size <= "
                            + String.valueOf(CONST_MAXNR_PHYSICALIDS))
                    .setProblemDetail(
                            "The array parameter '" + CONST_PARAM_PRODUCTIONPLANIDS
                                    + "' in the request body exceeds "
                                    + "its size limit of " + String.valueOf(CONST_MAXNR_PHYSICALIDS))
                    .setArraySizeLimit(CONST_MAXNR_PHYSICALIDS);
        }
    }
}
