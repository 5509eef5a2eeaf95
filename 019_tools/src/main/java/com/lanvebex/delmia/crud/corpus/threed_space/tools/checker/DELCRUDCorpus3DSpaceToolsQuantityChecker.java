package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * This generic checker is applicable for any quantity type being modeled in Knowledge.
 */
public class DELCRUDCorpus3DSpaceToolsQuantityChecker extends DELMIACRUDAttrCheckerAdapter {
  /**
   * Single logger shared by every instance and by the static helpers below.
   */
  static final DELCRUDCorpusLogger clogger           = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

  /**
   * Key names of the quantity map in the input data and in the authorized-values JSON of error
   * messages.
   */
  public static final String       unit              = "unit";
  public static final String       value             = "value";
  public static final String       magnitude         = "magnitude";
  public static final String       inputValue        = "inputValue";
  public static final String       inputUnit         = "inputUnit";
  public static final String       displayUnit       = "displayUnit";
  /**
   * Maps an attribute name to its magnitude type. Values are matched in upper case during Create,
   * so they must be stored upper case.
   */
  protected final Map<String, String> quantityAttributeNameDimTypeMap = new HashMap<>();

  /**
   * Checks that each requested attribute holds a valid quantity. For actions other than Create, the magnitude is taken
   * from the first quantity attribute already set on the object; otherwise it is read from the input data.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean,String> checkAttrsConceptualy(List<String> requestedAttKeys, Map<String, List<Object>> attrsToBeCheckedMap,
      DELCRUDDeclTypeInfoItf declarativeTypeInfo, DELCRUDCorpusResultItf result) {

    clogger.entry("Checker for quantity attributes: " + requestedAttKeys);
    Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
    for (String attrKey : requestedAttKeys) {
      List<?> value;
      String problematicAttKey = attrKey;
      // Until a magnitude is resolved, error messages list every configured magnitude, in the
      // toString form of the value collection.
      String magnitudeType = quantityAttributeNameDimTypeMap.values().toString();
      String expectedUnit = "[MKS value]";
      String expectedValue = "[Positive double value]";
      try {
        value = attrsToBeCheckedMap.get(problematicAttKey);
        // A quantity must come as a list with exactly one Map element; anything else goes to the
        // generic invalid-quantity error.
        if (value != null && value.size() == 1 && (value.get(0) instanceof Map)) {
          //Valid format value for quantity data type
          Map<?, ?> quantity = (Map<?, ?>) value.get(0);
          String actionName = DELCRUDInputDataUtility.getAction(attrsToBeCheckedMap);
          // Outside Create, the input magnitude is ignored and the one already stored on the
          // object decides.
          if (!actionName.equals(DELCRUDAction.Create.toString())) {
            // Assumes the ID key is present with at least one element for non-Create actions.
            String objectId = attrsToBeCheckedMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
            Map<String, Map<String, Object>> resultMap = DELMIACRUD3DSpaceCommonServices.getProperties(context, new HashSet<>(Arrays.asList(objectId)),
                new ArrayList<>(quantityAttributeNameDimTypeMap.keySet()));
            Map<String, Object> mapResult = resultMap.get(objectId);
            String foundMagnitudeType = null;
            // The first attribute, in key-set order, holding a non-empty String picks the
            // magnitude. Absent, non-String or empty values are skipped.
            for (String attrName : quantityAttributeNameDimTypeMap.keySet()) {
              Object object = (mapResult.get(attrName));
              if (object == null || !(object instanceof String) || ((String) object).isEmpty()) {
                continue;
              } else {
                foundMagnitudeType = quantityAttributeNameDimTypeMap.get(attrName);
                break;
              }
            }
            // No quantity attribute set on the object gives ATTRIBUTE_INVALID rather than the
            // authorized-values error.
            if (foundMagnitudeType == null) {
              DELCRUDCorpusException exc = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrsToBeCheckedMap),
                  DELCRUDCommonError.ATTRIBUTE_INVALID.getString(), null, null);
              String[] ePV = { problematicAttKey };
              exc.setParameterizedValue("attrKey", ePV[0]);
              exc.setParameterizedValue("type", DELCRUDInputDataUtility.getType(attrsToBeCheckedMap));
              throw exc;
            }
            magnitudeType = foundMagnitudeType;
          } else {
            Object magnitude = quantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.magnitude);
            if (magnitude != null && (magnitude instanceof String)) {
              // The input magnitude is upper-cased for the lookup, but its original case is kept
              // for later comparisons, which ignore case.
              if (quantityAttributeNameDimTypeMap.containsValue(magnitude.toString().toUpperCase())) {
                magnitudeType = magnitude.toString();
              } else {
                throw new Exception(problematicAttKey + " magnitude is not available in " + quantityAttributeNameDimTypeMap.values());
              }
            } else {
              throw new Exception(problematicAttKey + " magnitude is not as expected. Expected is a string.");
            }
          }
          // Run only for validation; the returned value is discarded. With a null expected unit
          // and non-strict mode, the unit must match the magnitude's MKS symbol or name.
          getValueFromQuantity(context, attrsToBeCheckedMap, magnitudeType, null, problematicAttKey, Double.class, false);
        } else {
          throw new Exception(problematicAttKey + " value is not a map");
        }
      } catch (DELCRUDCorpusException e) {
      	// Already carries its own error code and parameters, so it is registered unchanged. The
      	// first failing key stops the loop and later keys are not checked.
      	return clogger.logAndRegExcep(result, e);
      } catch (Exception e) {
        // Any other failure is logged and reported as ATTRIBUTE_VALUES_NOT_AUTHORIZED, with
        // whatever magnitude was resolved so far.
        clogger.error("Data validation failed for the data : " + attrsToBeCheckedMap.toString());
        clogger.catching(e);
        DELCRUDCorpusException invalidExc = DELCRUDCorpus3DSpaceToolsQuantityChecker.buildInvalidQuantityExc(attrsToBeCheckedMap,
            problematicAttKey, magnitudeType, expectedValue, expectedUnit);
        return clogger.logAndRegExcep(result,invalidExc);
      }
    }
    clogger.exit("Checker for quantity attributes: " + requestedAttKeys);
    // Reached only when every key passed; an empty key list also returns true.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
  }

  /**
   * Provides the Double value of {@link DELCRUDCorpus3DSpaceToolsQuantityChecker#inputValue} if {@code valueClass} is Double.class or
   * the String representation of input value and unit i.e. {@link DELCRUDCorpus3DSpaceToolsQuantityChecker#inputValue} +
   * {@link DELCRUDCorpus3DSpaceToolsQuantityChecker#inputUnit} if {@code valueClass} is String.class
   * 
   * @param context
   *          - applicable input context
   * @param inpQuantity
   *          - input Quantity data represented as an instance of {@link Map}
   * @param valueClass
   *          - expected type of quntity value {@code Double} or {@code String}
   * @return An instance of {@link T}
   * @throws Exception
   */
  @SuppressWarnings("unchecked")
  public static <T> T getDoubleValueFromQuantity(Context context, Map<?, ?> inpQuantity, Class<T> valueClass) throws Exception {
    T returnValue = null;
    Double doubleValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(inputValue), Double.class);
    // Zero is accepted and negative values are rejected, as is anything not convertible to Double.
    if (doubleValue == null || doubleValue < 0) {
      throw new Exception(inputValue + " value " + inpQuantity.get(inputValue) + " not permitted");
    } else {
      if (valueClass == String.class) {
        String unit = getInputUnitFromQuantity(context, inpQuantity);
        // For example, 2.5 with input unit "mm" gives "2.5 mm", with the unit converted to its
        // symbol first.
        returnValue = (T) (doubleValue + " " + unit);
      } else if (valueClass == Double.class) {
        returnValue = (T) doubleValue;
      }
    }
    // Stays null when valueClass is neither Double nor String.
    return returnValue;
  }

  /**
   * This method validates the Integer, String and general quantity data and returns the respective values. Exception is
   * thrown in case of any invalid value.
   *
   * @param context
   *          - applicable input context
   * @param inputData
   *          - input type data as list of {@link Map}
   * @param magnitude
   *          - selects Integer, Text or quantity handling; for a quantity it is also compared with the attribute
   *          {@code magnitude} when that one is present.
   * @param expectedUnit
   *          - used for validating the attribute {@code inputUnit}. If a non-null value is passed, then it is 
   *          validated with the attribute value. Represents {@code MKS} unit when {@code strict} is false
   * @param attrKey
   *          - attribute key
   * @param clazz
   *          - expected type of quantity value {@code Double} or {@code String}
   * @param strict
   *          - if {@code true} then input unit is compared to expectedUnit and exception is thrown in case of any mismatch
   *
   * @return An instance of {@link T}
   * @throws DELCRUDCorpusException
   */
  @SuppressWarnings("unchecked")
  public static <T> T getValueFromQuantity(Context context, Map<String, List<Object>> inputData, String magnitude, String expectedUnit, String attrKey, Class<T> clazz, Boolean strict)
      throws DELCRUDCorpusException {
    T returnValue = null;
    String expectedValue = "";
    String problematicAttKey = attrKey;
    try {
      Object object = inputData.get(problematicAttKey);
      // An absent attribute is not an error; the caller gets null.
      if (object == null) {
        return returnValue;
      }
      // A one-element list is unwrapped; longer lists fail the Map check below.
      if (object instanceof List && ((List<?>)object).size() == 1) {
        object = ((List<?>)object) .get(0);
      }
      if (!(object instanceof Map)) {
        throw new Exception(problematicAttKey + " attribute value is not a Map");
      } else {
        Map<?, ?> inpQuantity = (Map<?, ?>) object;
        // Integer and Text skip unit checks and the non-negative rule; their error message shows
        // "[]" as the unit.
        if (magnitude.equalsIgnoreCase("Integer")) {
          expectedValue = "[Integer Value]";
          expectedUnit = "[]";
          Integer intgerValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputValue), Integer.class);
          if (intgerValue == null) {
            throw new Exception("inputValue for " + problematicAttKey + " not valid");
          }
          returnValue = (T) intgerValue;
        } else if (magnitude.equalsIgnoreCase("Text")) {
          expectedValue = "[String Value]";
          expectedUnit = "[]";
          String stringValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputValue), String.class);
          if (stringValue == null) {
            throw new Exception("inputValue for " + problematicAttKey + " not valid");
          }
          returnValue = (T) stringValue;
        } else {
          expectedValue = "[Positive double value]";
          // The expected unit is replaced by the one actually checked, so an error message shows
          // the MKS name or the valid unit set.
          AbstractMap.SimpleImmutableEntry<Boolean, String> validationEntry = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValidExpectedUnitsFromQuantity(context, magnitude, expectedUnit, problematicAttKey, inpQuantity, strict);
          expectedUnit = validationEntry.getValue();
          if (!validationEntry.getKey()) {
            throw new Exception(inpQuantity + " inputUnit not valid");
          }
          // Checked before conversion so a missing value gives its own message in the log.
          if (!inpQuantity.containsKey(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputValue)) {
            throw new Exception(inpQuantity + " inputValue not available");
          }
          returnValue = getDoubleValueFromQuantity(context, inpQuantity, clazz);

          // A magnitude inside the quantity map is optional, but when present it must equal the
          // resolved one, ignoring case.
          if (magnitude != null && inpQuantity.containsKey(DELCRUDCorpus3DSpaceToolsQuantityChecker.magnitude)) {
            String qty_magnitude = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.magnitude), String.class);
            if (!magnitude.equalsIgnoreCase(qty_magnitude)) {
              throw new Exception(inpQuantity + " magnitude not valid");
            }
          }
        }
      }

    } catch (Exception ex) {
      // Every failure, including invalid units, leaves as one ATTRIBUTE_VALUES_NOT_AUTHORIZED
      // exception built from the values as they stood at that point.
      clogger.catching(ex);
      DELCRUDCorpusException invalidExc = DELCRUDCorpus3DSpaceToolsQuantityChecker.buildInvalidQuantityExc(inputData, problematicAttKey,
          magnitude, expectedValue, expectedUnit);
      throw invalidExc;
    }
    return returnValue;
  }

  /**
   * This method is used to get the quantity value's unit from {@link DELCRUDCorpus3DSpaceToolsQuantityChecker#inputUnit}.
   * 
   * @param context
   *          - applicable input context
   * @param inpQuantity
   *          - input Quantity data represented as an instance of {@link Map}
   * @return String - represents the unit symbol
   */
  protected static String getInputUnitFromQuantity(Context context, Map<?, ?> inpQuantity) {
    String unit = null;
    if (inpQuantity.containsKey(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputUnit)) {
      unit = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputUnit), String.class);
      if (unit != null) {
        // A name known to Knowledge becomes its symbol; unknown names are returned as given.
        unit = getUnitSymbol(context, unit);
      }
    }
    return unit;
  }

  /**
   * Get the unit symbol for a given {@code unitName}
   * 
   * @param context
   *          - applicable input context
   * @param unitName
   *          - unit symbol or name
   * @return String representing the unit symbol
   */
  public static String getUnitSymbol(Context context, String unitName) {
    if (unitName == null)
      return unitName;
    IKweUnit unit = DELCRUDCorpus3DSpaceToolsMagnitudeChecker.getIKweUnit(context, unitName);
    if (unit != null) {
      unitName = unit.getSymbol();
    }
    return unitName;
  }

  /**
   * Validates the input Unit of Quantity
   * 
   * @param context
   *          - applicable input context
   * @param magnitude
   *          - the magnitude
   * @param expectedUnit
   *          - used for validating input data. If a non-null value is passed, then it is compared to the input unit
   * @param attrKey
   *          - attribute key
   * @param inpQuantity
   *          - input Quantity data represented as an instance of {@link Map}
   * @param strict
   *          - if {@code true} then input unit is compared to expectedUnit, or to the valid units of the magnitude when
   *          expectedUnit is null, else it is compared to the MKS unit value and the MKS unit name for the given magnitude
   *          is returned as expected unit.
   * @return A {@link SimpleImmutableEntry} - Boolean value represents if input Unit is valid and String represents the expected unit
   */
  protected static AbstractMap.SimpleImmutableEntry<Boolean, String> getValidExpectedUnitsFromQuantity(Context context, String magnitude, String expectedUnit, String attrKey, Map<?, ?> inpQuantity, boolean strict) {
    // Starts valid, so in non-strict mode an absent input unit is accepted.
    Boolean valid = true;
    String inputUnit = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inpQuantity.get(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputUnit), String.class);
    IKweMagnitude mag = DELCRUDCorpus3DSpaceToolsMagnitudeChecker.getIKweMagnitude(context, magnitude);
    if (strict) {
      if (expectedUnit == null) {
        Set<String> units = getValidUnitsForMagnitude(context, mag);
        // The error message then shows the whole set of accepted symbols and names.
        expectedUnit = units.toString();
        // Only the exact, all-upper or all-lower forms of the input match, so a mixed-case
        // spelling of a stored unit is rejected.
        if (inputUnit == null || (!units.contains(inputUnit) && !units.contains(inputUnit.toUpperCase())
            && !units.contains(inputUnit.toLowerCase()))) {
          valid &= false;
        }
      } else {
        if (inputUnit == null) {
          valid &= false;
        } else if (!expectedUnit.equalsIgnoreCase(inputUnit)) {
          valid &= false;
        }
      }
    } else {
      if (inputUnit != null) {
        // Non-strict mode compares only with the MKS unit, by symbol or name, ignoring case.
        valid = valid && (mag.getMKSUnit().getSymbol().equalsIgnoreCase(inputUnit) || mag.getMKSUnit().getName().equalsIgnoreCase(inputUnit));
      }
      // The MKS name is returned as the expected unit whether the input was valid or not.
      expectedUnit = mag.getMKSUnit().getName();
    }
    return new AbstractMap.SimpleImmutableEntry<>(valid, expectedUnit);
  }

  /**
   * Builds {@link DELCRUDCorpusException} based on the error permutations
   * 
   * @param inputData
   *          - the input data as map
   * @param invalidAttKey
   *          - invalid attribute key
   * @param magnitude
   *          - the magnitude
   * @param expectedValue
   *          - used for composing exception message. If a non-null value is passed, then it is appended to the exception message
   * @param expectedUnit
   *          - used for composing exception message. If a non-null value is passed, then it is appended to the exception message
   * @return An instance of {@link DELCRUDCorpusException}
   */
  public static DELCRUDCorpusException buildInvalidQuantityExc(Map<String, List<Object>> inputData,
      String invalidAttKey, String magnitude, String expectedValue, String expectedUnit) {
    // Only non-null parts appear, e.g. {"magnitude":"<m>","inputValue":"[Positive double
    // value]","inputUnit":"<u>"}.
    JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
    if (magnitude != null) {
      jsonObjectBuilder.add(DELCRUDCorpus3DSpaceToolsQuantityChecker.magnitude, magnitude);
    }
    if (expectedValue != null) {
      jsonObjectBuilder.add(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputValue, expectedValue);
    }
    if (expectedUnit != null) {
      jsonObjectBuilder.add(DELCRUDCorpus3DSpaceToolsQuantityChecker.inputUnit, expectedUnit);
    }
    DELCRUDCorpusException invalidExc = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputData),
        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), null, null);
    String[] ePV = { invalidAttKey };
    invalidExc.setParameterizedValue("attrKey", ePV[0]);
    invalidExc.setParameterizedValue("type", DELCRUDInputDataUtility.getType(inputData));
    invalidExc.setParameterizedValue("authorizedValues", jsonObjectBuilder.build().toString());
    return invalidExc;
  }

  /**
   * Returns a set of valid units i.e. units of measure (Symbol and Name) for the provided magnitude
   * 
   * @param context
   *          - applicable input context
   * @param magnitude
   *          - the magnitude
   * @return A {@link Set} of String representing valid units for the magnitude (if encountered any)
   */
  public static Set<String> getValidUnitsForMagnitude(Context context, IKweMagnitude magnitude) {
    // Symbols and names share one set; empty ones are left out.
    Set<String> units = new HashSet<String>();
    List<? extends IKweUnit> unitList = java.util.Arrays.asList(magnitude.getUnits());
    for (IKweUnit unit : unitList) {
      if (!unit.getSymbol().isEmpty())
        units.add(unit.getSymbol());
      if (!unit.getName().isEmpty())
        units.add(unit.getName());
    }
    return units;
  }
}
