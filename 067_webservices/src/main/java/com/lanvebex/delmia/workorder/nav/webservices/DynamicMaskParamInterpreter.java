/*
 * Parses and validates the dynamicMask object of a request body from a streaming JsonParser and
 * builds a DynamicParam from it. readParamDynamicMask is entered with the parser on the
 * dynamicMask key. It walks the object's keys, sending the first inheritedMask key to
 * readParamInheritedMask and each recognised corpus type name to readDynamicAttributes.
 * readDynamicAttributes fills the DynamicParam with a map from attribute name to an optional
 * string modifier. Each helper consumes the whole value of its key before returning, so the
 * caller's loop next sees either the following key or the closing brace of dynamicMask. Each
 * validation failure is thrown as a WorkOrderApiRequestValidationException that names the
 * offending request-body path and ends parsing at that point.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.DynamicParam;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.LogicalObject;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.TypeUtil;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParser.Event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class is responsible to read/parse the dynamic mask parameter. It not only
 * reads the dynamic mask parameter, but also validates it.
 */
public class DynamicMaskParamInterpreter {

    /**
     * @param parser JsonParser in the state such that the current event is KEY_NAME with "dynamicMask" string.
     * @return DynamicParam This method is used to read the dynamic mask parameter from request
     * body json and returns respective JAVA representation of the dynamic mask parameter.
     */
    public static DynamicParam readParamDynamicMask(JsonParser parser) {
        // A fresh DynamicParam is created on each call and returned with only the parts that were
        // present; for an empty object {}, none of its setters are called.
        DynamicParam dynamicMaskParam = new DynamicParam();
        // Advances from the dynamicMask key to its value. That first event decides between a
        // null-value error, a data type error and parsing the object.
        Event el = parser.next();
        if (el.equals(Event.VALUE_NULL)) {
            String paramName = "dynamicMask";
            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, paramName, paramLocation,
                    "Change the value of the parameter '" + paramName + "' "
                            + "in request body to be a valid non-null value.")
                    .setProblemDetail("Invalid parameter value of parameter '" + paramName + "' with "
                            + "null value in request body.")
                    .setAcceptedValue("non-null JSON object");
        } else if (!el.equals(Event.START_OBJECT)) {
            String paramName = "dynamicMask";
            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
            // Any value that is neither null nor an object, such as a string, number or array, is
            // reported as a data type error with "JSON object" as the accepted type.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, paramName,
                    paramLocation,
                    ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(paramName, paramLocation))
                    .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
                            paramName, paramLocation))
                    .setAcceptedDataType("JSON object");
        } else {
            /* flag to represent whether "inheritedMask" has already been read */
            boolean inheritedMaskBeenRead = false;
            // Holds the corpus types already read in this object, so a second definition of the
            // same corpus type is rejected with DuplicateParam.
            Set<CorpusType> corpusTypesDefined = new HashSet<CorpusType>();
            /* read until the end of the dynamicMask object */
            while (parser.hasNext() && el != Event.END_OBJECT) {
                // The loop stops on the first END_OBJECT it reads. That brace belongs to
                // dynamicMask, because every nested object or array is consumed inside the helpers
                // before control returns here.
                el = parser.next();
                switch (el) {
                case KEY_NAME:
                    // The key is compared with inheritedMask before any corpus lookup, so
                    // inheritedMask is never treated as a corpus name.
                    String key = parser.getString();
                    // Only the first inheritedMask key is read. For a repeated key the whole
                    // value is consumed here and ignored.
                    if (key.equals("inheritedMask")) {
                        /* inheritedMask param is found */
                        if (!inheritedMaskBeenRead) {
                            // readParamInheritedMask consumes the string value, so the next loop
                            // step reads the following key.
                            readParamInheritedMask(parser, dynamicMaskParam);
                            inheritedMaskBeenRead = true;
                        } else {
                            // A scalar repeated value, such as a string or null, is consumed by
                            // this single next() call and dropped without error. el stays
                            // KEY_NAME, so the loop condition still holds.
                            Event repeated = parser.next();
                            if (repeated == Event.START_OBJECT) {
                                parser.skipObject();
                            } else if (repeated == Event.START_ARRAY) {
                                parser.skipArray();
                            }
                        }
                    } else {
                        /* key is key of corpusType definition */
                        CorpusType corpusType = TypeUtil.getCorpusTypeFromCorpusName(key);
                        // TypeUtil returns null for names it does not recognise. The error message
                        // then appends the list of supported corpus types.
                        if (corpusType == null) {
                            String paramName = "dynamicMask." + key;
                            String supportedTypeMsg = " Supported corpus type definitions are "
                                    + TypeUtil.getSupportedCorpusType().toString();
                            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.UnknownParam, paramName,
                                    paramLocation,
                                    ValidationExceptionMessageFactory.createSuggestedFixActionUnknownParameter(
                                            paramName, paramLocation)
                                            + supportedTypeMsg)
                                    .setProblemDetail(
                                            ValidationExceptionMessageFactory.createProblemDetailUnknownParameter(
                                                    paramName, paramLocation)
                                                    + supportedTypeMsg);
                        } else if (corpusTypesDefined.contains(corpusType)) {
                            // Uses the name reported by CorpusType rather than the raw key, so the
                            // message shows that name.
                            String paramName = "dynamicMask."
                                    + corpusType.getCorpusTypeName();
                            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam, paramName,
                                    ParameterLocation.REQUEST_BODY,
                                    ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(
                                            paramName, paramLocation))
                                    .setProblemDetail(
                                            ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(
                                                    paramName, paramLocation));
                        }
                        // Reads the corpus array and stores its attribute map on dynamicMaskParam.
                        // The type is added to the set only after this read returns without
                        // throwing.
                        readDynamicAttributes(parser, corpusType, dynamicMaskParam);
                        corpusTypesDefined.add(corpusType);
                    }
                    break;
                // Other events need no action here. END_OBJECT is handled by the loop condition.
                default:
                    /* unused event type */
                    break;
                }
            }
        }
        // Reached only when every key and value inside dynamicMask passed validation.
        return dynamicMaskParam;
    }

    /**
     * @param attribute attribute to be checked
     * @return boolean return true if the given attribute is an object attributes
     */
    public static boolean checkIsObjectAttribute(String attribute) {
        // Returns true when LogicalObject recognises the name, judged only by its lookup returning
        // non-null.
        return LogicalObject.getLogicalObjectFromAttributeName(attribute) != null;
    }

    /**
     * @param parser     JsonParser in the state such that the current event is KEY_NAME
     *                   of corpusType name key, with the current key as corpusName key.
     * @param corpusType CorpusType object
     * @param param      DynamicParam object
     */
    private static void readDynamicAttributes(JsonParser parser, CorpusType corpusType, DynamicParam param) {
        // Reads the corpus type's value. Only an array is accepted; null and other types get
        // separate errors.
        Event el = parser.next();
        switch (el) {
        case VALUE_NULL:
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                    "dynamicMask." + corpusType.getCorpusTypeName(),
                    ParameterLocation.REQUEST_BODY,
                    "Change the value of the parameter 'dynamicMask." + corpusType.getCorpusTypeName()
                            + "' in request body to be a valid non-null value.")
                    .setProblemDetail("Invalid parameter value of parameter 'dynamicMask."
                            + corpusType.getCorpusTypeName() + "' with null value in request body.")
                    .setAcceptedDataType("JSON array with mixed elements of string or JSON object");
        case START_ARRAY:
            // Maps each attribute name to its modifier string, or to null for a bare string
            // element. For example, ["name", {"desc": "upper"}] gives {name=null, desc=upper}, and
            // [] gives an empty map that is still stored.
            HashMap<String, String> attrMap = new HashMap<>();
            // el also changes inside the nested switches, but only to events within a single
            // element, so the loop ends only on the array's own END_ARRAY.
            while (parser.hasNext() && el != Event.END_ARRAY) {
                el = parser.next();
                switch (el) {
                case START_OBJECT:
                    // An object element may hold at most one key with a string value. {} reaches
                    // END_OBJECT and adds nothing, while a second key arrives as KEY_NAME at the
                    // outer switch and is rejected by its default branch.
                    el = parser.next();
                    switch (el) {
                    case KEY_NAME:
                        String attrName = parser.getString();
                        el = parser.next();
                        switch (el) {
                        case VALUE_STRING:
                            // Checked before the put. A name given once as a bare string and again
                            // inside an object, e.g. "name" and {"name": "x"}, is still a
                            // duplicate, because containsKey also sees null-valued entries.
                            validateDuplicateAttribute(attrMap, attrName, corpusType.getCorpusTypeName());
                            attrMap.put(attrName, parser.getString());
                            break;
                        default:
                            // A non-string modifier, such as a number, null or nested object, is
                            // rejected with the path dynamicMask.<corpus>.<attribute>.
                            String paramName = "dynamicMask."
                                    + corpusType.getCorpusTypeName() + "." + attrName;
                            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
                            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
                                    paramName,
                                    paramLocation,
                                    "Change the attribute modifier value to be of valid data type.")
                                    .setProblemDetail("Invalid data type for the attribute modifier of attribute '"
                                            + attrName + "' in the dynamic mask definition for corpus '"
                                            + corpusType.getCorpusTypeName() + "'. The value must be string.")
                                    .setAcceptedDataType("String");
                        }
                        break;
                    case END_OBJECT:
                        break;
                    default:
                        break;
                    }
                    break;
                case VALUE_STRING:
                    validateDuplicateAttribute(attrMap, parser.getString(), corpusType.getCorpusTypeName());
                    // A bare string selects the attribute with no modifier, stored as a null
                    // value.
                    attrMap.put(parser.getString(), null);
                    break;
                case VALUE_NULL:
                    throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                            "dynamicMask." + corpusType.getCorpusTypeName(),
                            ParameterLocation.REQUEST_BODY,
                            "Change the array element value of the parameter '"
                                    + "dynamicMask." + corpusType.getCorpusTypeName()
                                    + "' "
                                    + "in request body to be a valid non-null value.")
                            .setProblemDetail("Invalid array element parameter value of parameter '"
                                    + "dynamicMask." + corpusType.getCorpusTypeName()
                                    + "' with "
                                    + "null value in request body.")
                            .setAcceptedDataType("JSON array with mixed elements of string or JSON object");
                // END_OBJECT here is the closing brace of a one-key element object, which the
                // START_OBJECT branch leaves unread. END_ARRAY ends the loop through its
                // condition.
                case END_OBJECT:
                case END_ARRAY:
                    break;
                default:
                    // Any other element is a data type error. This includes numbers, booleans,
                    // nested arrays, and a second key inside an element object.
                    throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
                            "dynamicMask." + corpusType.getCorpusTypeName(),
                            ParameterLocation.REQUEST_BODY,
                            "Change the array element value of the parameter '"
                                    + "dynamicMask." + corpusType.getCorpusTypeName()
                                    + "' "
                                    + "in request body to be of valid data type.")
                            .setProblemDetail("Invalid array element data type of the parameter '"
                                    + "dynamicMask." + corpusType.getCorpusTypeName()
                                    + "' in request body.")
                            .setAcceptedDataType("JSON array with mixed elements of string or JSON object");
                }
            }
            // Stored only after the whole array has been read, so an element that fails validation
            // leaves this corpus type unset.
            param.setCorpusTypeAttribute(corpusType, attrMap);
            break;
        default:
            // Non-null values that are not arrays, such as a string or an object, are reported as
            // the wrong data type.
            String paramName = "dynamicMask." + corpusType.getCorpusTypeName();
            ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, paramName,
                    paramLocation,
                    ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(
                            paramName, paramLocation))
                    .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
                            paramName, paramLocation))
                    .setAcceptedDataType("JSON array with mixed elements of string or JSON object");
        }
    }

    /**
     * This method is used to validate the duplicate attribute name and value.
     *
     * @param attrMap        attribute map to be populated
     * @param attributeName  attribute name to be checked
     * @param corpusTypeName corpus type name to be checked
     */
    private static void validateDuplicateAttribute(HashMap<String, String> attrMap,
            String attributeName,
            String corpusTypeName) {
        // Throws on the second occurrence of a name within one corpus array. Each corpus type gets
        // its own map, so the same name may appear under two different corpus types.
        if (attrMap.containsKey(attributeName)) {
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
                    "dynamicMask." + corpusTypeName, ParameterLocation.REQUEST_BODY,
                    "Remove the duplicated attribute in the mentioned dynamic mask"
                            + " corpus type definition.")
                    .setProblemDetail("The corpus type definition in the dynamic mask cannot contain"
                            + " duplicated attributes. Duplicated attribute found: '" + attributeName
                            + "'")
                    .setAcceptedValue("unique set of attributes");
        }
    }

    /**
     * @param parser     JsonParser in the state such that the current event is
     *                   KEY_NAME of inheritedMask key, with the current key as
     *                   inheritedMask key.
     * @param dynaicMask DynamicParam object
     */
    private static void readParamInheritedMask(JsonParser parser, DynamicParam dynaicMask) {
        String paramName = "dynamicMask."
                + "inheritedMask";
        ParameterLocation paramLocation = ParameterLocation.REQUEST_BODY;
        // The lower-cased location name is used only in the null-value messages; the data type
        // messages take the location from ValidationExceptionMessageFactory.
        String paramLocationStr = paramLocation.getLocation().toLowerCase();
        Event el = parser.next();
        switch (el) {
        // Only a string value is accepted, and it is stored as the inherited mask name.
        case VALUE_STRING:
            dynaicMask.setInheritedMaskName(parser.getString());
            break;
        case VALUE_NULL:
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, paramName,
                    paramLocation,
                    "Change the value of the parameter '" + paramName + "' in " + paramLocationStr + " to "
                            + "be a valid non-null value.")
                    .setProblemDetail("Invalid parameter value of parameter '" + paramName + "' with "
                            + "null value in " + paramLocationStr + ".")
                    .setAcceptedDataType("String");
        default:
            // Numbers, booleans, objects and arrays are all rejected here as a data type error,
            // with String as the accepted type.
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, paramName,
                    paramLocation,
                    ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(paramName,
                            paramLocation))
                    .setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
                            paramName, paramLocation))
                    .setAcceptedDataType("String");
        }
    }
}
