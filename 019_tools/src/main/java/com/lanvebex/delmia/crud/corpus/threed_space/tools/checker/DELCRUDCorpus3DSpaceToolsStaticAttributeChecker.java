/*
 * Static helpers that read one attribute value from an input map of lists, convert it to a
 * requested type, and build and throw DELCRUDCorpusException instances.
 * getAttributeValueFromInputMap converts the first list element and, on a mismatch, either throws
 * through throwExceptionAttributeValueInvalid or returns null; the other methods always throw.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;

import java.util.List;
import java.util.Map;

public class DELCRUDCorpus3DSpaceToolsStaticAttributeChecker {
  @SuppressWarnings("unchecked")
  public static <T> T getAttributeValueFromInputMap(Map<String, List<Object>> inputAttributesMap, String action, String objectId, String attrName, DELCRUDCorpus3DSpaceToolsAttributeType type, Boolean throwException) throws DELCRUDCorpusException {
    // A null map, name or type returns null without throwing, even when throwException is true.
    if (inputAttributesMap == null || attrName == null || type == null) {
      return null;
    }

    if (inputAttributesMap.containsKey(attrName)) {
      boolean correct = true;
      // Only the first list element is read; this call sits outside the try, so an exception here
      // propagates whatever throwException says.
      Object value = inputAttributesMap.get(attrName).get(0);

      try {
        switch (type) {
        case INTEGER:
          if (value instanceof Integer) {
            // nothing to do
          } else if (value instanceof String) {
            // A string such as "12a" throws NumberFormatException, which the catch below turns
            // into correct = false.
            value = Integer.valueOf((String) value);
          } else {
            correct = false;
          }
          break;
        case DOUBLE:
          if (value instanceof Double) {
            // nothing to do
          } else if (value instanceof String) {
            value = Double.valueOf((String) value);
          } else {
            correct = false;
          }
          break;
        case BOOLEAN:
          if (value instanceof Boolean) {
            // nothing to do
          } else if (value instanceof String) {
            // Boolean.valueOf never throws: any string other than "true" in any case, e.g. "yes",
            // gives false.
            value = Boolean.valueOf((String) value);
          } else {
            correct = false;
          }
          break;
        case STRING:
          if (value instanceof String) {
            // nothing to do
          } else if (value instanceof Map) {
            // A Map value is accepted but yields no string value
            value = null;
          } else {
            correct = false;
          }
          break;
        case MAP:
          if (value instanceof Map) {
            // nothing to do
          } else {
            correct = false;
          }
          break;
        default:
          // Any other type constant leaves correct true, so null is returned with no exception.
          value = null;
          break;
        }
      } catch (Exception e) {
        correct = false;
      } finally {
        // Runs in finally, and value is reassigned only when a conversion succeeds, so the report
        // shows the raw input, e.g. "abc" for DOUBLE.
        if (correct == false && throwException) {
          throwExceptionAttributeValueInvalid(action, objectId, attrName, String.valueOf(value));
        }
      }
      // An incorrect value without throwException returns null, the same result as a missing key.
      return correct ? (T) value : null;
    } else {
      return null;
    }
  }

  public static void throwExceptionAttributeValueInvalid(String action, String objectId, String attrName, String value) throws DELCRUDCorpusException {
    DELCRUDCorpusException exc = new DELCRUDCorpusException(action, DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(), objectId, null);
    exc.setParameterizedValue("attrKey", attrName);
    exc.setParameterizedValue("invalidAttrVal", value);
    throw exc;
  }

  public static void throwExceptionAttributeValueNotAuthorized(String action, String objectId, String type, String attrName, String invalidValue, String authorizedValues) throws DELCRUDCorpusException {
    // Unlike throwExceptionAttributeValueInvalid, which passes null here, the fourth argument
    // carries the code, attribute, type and authorized values joined by semicolons.
    DELCRUDCorpusException exc = new DELCRUDCorpusException(action, DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.toString(), objectId,
        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.toString() + ";" + attrName + ";" + type + ";" + authorizedValues);
    exc.setParameterizedValue("attrKey", attrName);
    exc.setParameterizedValue("type", type);
    exc.setParameterizedValue("authorizedValues", authorizedValues);
    throw exc;
  }

  public static void throwErrorCodeException(String action, String objectId, String errCodeStr, String errCode, String errMsg) throws DELCRUDCorpusException {
    // errCode and errMsg are joined by a semicolon, e.g. "E1" and "bad" give "E1;bad", and are
    // also set as separate parameters.
    DELCRUDCorpusException exc = new DELCRUDCorpusException(action, errCodeStr, objectId, errCode + ";" + errMsg);
    exc.setParameterizedValue("errCode", errCode);
    exc.setParameterizedValue("errMsg", errMsg);
    throw exc;
  }
}
