/*
 * Checks the control and range attributes of a quantity before they are written. The entry point
 * reads the quantity's magnitude and display unit, then runs three validations in a fixed order:
 * the value attributes must be strictly ascending, the possible values must fit inside the bounds,
 * and each limit flag must be a boolean whose paired value attribute is present. Each validation
 * throws a DELCRUDCorpusException carrying an error code and named parameters. The entry point
 * catches the first such exception and turns it into a logged, registered failure entry. Values
 * are read through getValueFromQuantity from the quantity checker superclass.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;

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
 * <p>
 * DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker class provides method to validate the Ctrl and Range attributes of a quantity for specified action and type
 * </p>
 *
 */
public class DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker extends DELCRUDCorpus3DSpaceToolsQuantityChecker
{

    /**
     * Shared across every instance; it records entry and exit traces and logs and registers
     * failures.
     */
    final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
    /**
     * Thrown for any ordering violation, with ATTR1 and ATTR2 naming the two attributes involved.
     */
    public static final String ATTR1_EXCEEDS_ATTR2_ERRCODE = "ATTR1_EXCEEDS_ATTR2";
    public static final String ATTR1_SUBCEEDS_ATTR2_ERRCODE = "ATTR1_SUBCEEDS_ATTR2";
    /**
     * ATTR1 is the value attribute that is required, and ATTR2 is the limit flag that needs it.
     */
    public static final String ATTR1_MANDATORY_TO_SET_ATTR2_ERRCODE = "ATTR1_MANDATORY_TO_SET_ATTR2";
    /**
     * <p>
     * Ctrl and Range value attributes, in ascending order of their values
     * </p>
     *
     */
    public enum CtrlAndRangeValuesAttrsInAscOrder {
        minValue,
        controlMinValue,
        nominalValue,
        controlMaxValue,
        maxValue
    }

    /**
     * Limit flags; each is paired through ctrlAndRangeLimitAttrAndValueAttrMap with the value
     * attribute of the same position.
     */
    enum CtrlAndRangeLimitAttrsInAscOrder {
        minLimit,
        controlMinLimit,
        controlMaxLimit,
        maxLimit
    }

    /**
     * Keys are limit flag names and values are value attribute names, for example maxLimit to
     * maxValue. As a HashMap, its iteration order is not the enum order.
     */
    public final static Map<String, String> ctrlAndRangeLimitAttrAndValueAttrMap = new HashMap<>();

    static {
        ctrlAndRangeLimitAttrAndValueAttrMap.put(CtrlAndRangeLimitAttrsInAscOrder.minLimit.name(), CtrlAndRangeValuesAttrsInAscOrder.minValue.name());
        ctrlAndRangeLimitAttrAndValueAttrMap.put(CtrlAndRangeLimitAttrsInAscOrder.controlMinLimit.name(), CtrlAndRangeValuesAttrsInAscOrder.controlMinValue.name());
        ctrlAndRangeLimitAttrAndValueAttrMap.put(CtrlAndRangeLimitAttrsInAscOrder.controlMaxLimit.name(), CtrlAndRangeValuesAttrsInAscOrder.controlMaxValue.name());
        ctrlAndRangeLimitAttrAndValueAttrMap.put(CtrlAndRangeLimitAttrsInAscOrder.maxLimit.name(), CtrlAndRangeValuesAttrsInAscOrder.maxValue.name());
    }

    /**
     * This is both the attribute key and the parameter value used in the error messages.
     */
    public static final String possibleValues = "possibleValues";

    /**
     * Checks the Ctrl and Range values & limits attribute values.
     * 
     * @param attrKeys
     *            set of keys to check
     * @param attrsInfo
     *            attributes (and their values list) to check, also holding the "magnitude" and "displayUnit" of the quantity
     * @param typeDeclarativeInfos
     *            type information for the checking in an instance of {@link DELCRUDDeclTypeInfoItf}
     * @param messageHandler
     *            error handler/summary logger in an instance of {@link DELCRUDCorpusResultItf}
     * @return an entry (true, "") if all attributes are valid, otherwise the entry of the logged failure
     * 
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrKeys, Map<String, List<Object>> attrsInfo, DELCRUDDeclTypeInfoItf typeDeclarativeInfos,
        DELCRUDCorpusResultItf messageHandler)
    {

        clogger.entry(new Object[]{"Checker for quantity attributes: " + attrKeys});

        try {
            // Every validation below reuses this one context, type and unit.
            Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(messageHandler.getContext());
            String type = DELMIACRUD3DSpaceCommonServices.getFormattedValue(
            attrsInfo.get("magnitude"), String.class);
            String unit = DELMIACRUD3DSpaceCommonServices.getFormattedValue(
            attrsInfo.get("displayUnit"), String.class);

            // Validate the ordering of the ctrl and range values of the quantity
            validateCtrlAndRangeValues(context, attrsInfo, type, unit, attrKeys);
            // Validate the possible values are within the range
            validatePossibleValues(context, attrsInfo, type, unit, attrKeys);
            // Validate the ctrl and range limits
            validateCtrlAndRangeLimits(context, attrsInfo, type, unit, attrKeys);
        } catch (DELCRUDCorpusException e) {
            // Only DELCRUDCorpusException is caught here, so the first failing validation stops
            // the later ones.
            return clogger.logAndRegExcep(messageHandler, e);
        }

        clogger.exit(new Object[]{"Checker for quantity attributes: " + attrKeys});

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

    protected void validateCtrlAndRangeValues(Context context, Map<String, List<Object>> attrMap, String type, String unit, List<String> attrKeys)
            throws DELCRUDCorpusException {
        clogger.entry(new Object[]{"Checker for quantity attributes: " + attrKeys});
        // Values are compared as Double unless the magnitude is Integer; a Text magnitude has no
        // ordering to check.
        Class<? extends Number> valueType = Double.class;
        if (type.equalsIgnoreCase("Text")) {
            return;
        }
        if (type.equalsIgnoreCase("Integer")) {
            valueType = Integer.class;
        }
        Set<String> attrSet = new HashSet<>(attrKeys);
        List<String> archiveAttrKeys = new ArrayList<>();
        // Walking the enum rather than attrKeys puts the found attributes in ascending rank order,
        // whatever order the caller gave them in.
        for (CtrlAndRangeValuesAttrsInAscOrder attr : CtrlAndRangeValuesAttrsInAscOrder.values()) {
            if (attrSet.contains(attr.name())) {
                archiveAttrKeys.add(attr.name());
            }
        }

        // only one value attribute given: just check its value
        if (archiveAttrKeys.size() == 1) {
            // With a single attribute there is nothing to compare, so it is only read, which still
            // fails if the value cannot be parsed.
            getValueFromQuantity(context, attrMap, type, unit, archiveAttrKeys.get(0), valueType, true);
            return;
        }

        // Compares every pair in rank order, not just neighbours. For minValue, nominalValue and
        // maxValue, it checks (min, nominal), (min, max) and (nominal, max); with zero present,
        // neither loop runs.
        for (int i = 0; i < archiveAttrKeys.size() - 1; i++) {
            for (int j = i + 1; j < archiveAttrKeys.size(); j++) {
                compareValues(context, attrMap, type, unit, archiveAttrKeys.get(i), archiveAttrKeys.get(j),
                        valueType);
            }
        }
        clogger.exit(new Object[]{"Checker for quantity attributes: " + attrKeys});
    }

    /**
     * Fails when attr1 is not strictly less than attr2. Both sides are widened to double, so
     * Integer and Double magnitudes share one comparison.
     */
    protected <T extends Number> void compareValues(Context context, Map<String, List<Object>> attrMap,
            String type, String unit, String attr1, String attr2, Class<T> valueType) throws DELCRUDCorpusException {
        T value1 = getValueFromQuantity(context, attrMap, type, unit, attr1, valueType, true);
        T value2 = getValueFromQuantity(context, attrMap, type, unit, attr2, valueType, true);
        // A pair where either value is missing is skipped rather than reported.
        if (value1 == null || value2 == null) {
            return;
        }
        // A result of 0 also fails, so equal values are rejected. For example, minValue 5 and
        // controlMinValue 5 throws with ATTR1 set to minValue and ATTR2 set to controlMinValue.
        if (Double.compare(value1.doubleValue(), value2.doubleValue()) >= 0) {
            DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),ATTR1_EXCEEDS_ATTR2_ERRCODE,DELCRUDInputDataUtility.getIds(attrMap).get(0).toString(),null);
            exception.setParameterizedValue("ATTR1", attr1);
            exception.setParameterizedValue("ATTR2", attr2);
            throw exception;
        }
    }

    /**
     * Only flags whose key has a non-null entry in attrMap are examined. The pairing rule is
     * applied only to flags that are also listed in attrKeys.
     */
    protected void validateCtrlAndRangeLimits(Context context, Map<String, List<Object>> attrMap, String type,
            String unit, List<String> attrKeys) throws DELCRUDCorpusException {
        clogger.entry(new Object[]{"Checker for CtrlAndRangeLimits attributes: " + attrKeys});
        String action = DELCRUDInputDataUtility.getAction(attrMap);
        Set<String> attrSet = new HashSet<>(attrKeys);
        for (String ctrlAndRangeLimitAttr : ctrlAndRangeLimitAttrAndValueAttrMap.keySet()) {
            if (attrMap.get(ctrlAndRangeLimitAttr) == null) {
                continue;
            }
            // Called for its validation: a value that is not boolean throws before the pairing
            // check runs.
            getLimitValue(context, attrMap, ctrlAndRangeLimitAttr);
            if (attrSet.contains(ctrlAndRangeLimitAttr)) {
                String ctrlAndRangeValueAttr = ctrlAndRangeLimitAttrAndValueAttrMap.get(ctrlAndRangeLimitAttr);
                // This tests key presence only, so a key mapped to null still satisfies it. For
                // example, maxLimit in attrKeys without a maxValue key throws with ATTR1 set to
                // maxValue and ATTR2 set to maxLimit.
                if (!attrMap.containsKey(ctrlAndRangeValueAttr)) {
                    DELCRUDCorpusException exception = new DELCRUDCorpusException(action,ATTR1_MANDATORY_TO_SET_ATTR2_ERRCODE,null,null);
                    exception.setParameterizedValue("ATTR1", ctrlAndRangeValueAttr);
                    exception.setParameterizedValue("ATTR2", ctrlAndRangeLimitAttr);
                    throw exception;
                }
            }
        }
        clogger.exit(new Object[]{"Checker for CtrlAndRangeLimits attributes: " + attrKeys});
    }

    /**
     * Any formatting failure, or a null result, becomes one ATTRIBUTE_VALUE_TYPE_BOOLEAN error
     * naming the attribute and the entry type.
     */
    protected Object getLimitValue(Context context, Map<String, List<Object>> attrMap, String attrKey)
            throws DELCRUDCorpusException {
        Object ctrlAndRangeLimitAttrValue = null;
        try {
            ctrlAndRangeLimitAttrValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(
                    attrMap.get(attrKey), Boolean.class);
            // A null from the formatter is sent through the same catch, so it is reported the same
            // way as a parse failure.
            if(ctrlAndRangeLimitAttrValue == null)
            {
                throw new Exception("Invalid value for " + attrKey);
            }
        } catch (Exception e) {
            DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString(),null,null);
            exception.setParameterizedValue("attrKey", attrKey);
            exception.setParameterizedValue("type", DELCRUDInputDataUtility.getType(attrMap));
            throw exception;
        }
        return ctrlAndRangeLimitAttrValue;
    }


    /**
     * Possible values are checked only when they are among the keys being set. The rule depends on
     * the magnitude: Integer values must lie strictly inside the given bounds, Text values only
     * have to format as strings, and Boolean needs exactly two entries.
     */
    protected void validatePossibleValues(Context context, Map<String, List<Object>> attrMap, String type, String unit, List<String> attrKeys) throws DELCRUDCorpusException
    {
        clogger.entry(new Object[]{"Checker for PossibleValues attributes: " + attrKeys});
        if (!attrKeys.contains(possibleValues)) {
            return;
        }
        
        // The type comparison here is case-sensitive, so it must be exactly "Integer", "Text" or
        // "Boolean" for a rule to apply.
        if (type.equals("Integer")) {
            List<Integer> possibleValuesArr = getFormattedValues(attrMap, possibleValues, Integer.class);
            Set<String> attrKeysSet = new HashSet<>(attrKeys);
            // Possible values must be strictly greater than minValue / controlMinValue
            // and strictly lower than maxValue / controlMaxValue
            List<String> lowerAttrs = Arrays.asList(CtrlAndRangeValuesAttrsInAscOrder.minValue.name(),
                    CtrlAndRangeValuesAttrsInAscOrder.controlMinValue.name());
            List<String> higherAttrs = Arrays.asList(CtrlAndRangeValuesAttrsInAscOrder.maxValue.name(),
                    CtrlAndRangeValuesAttrsInAscOrder.controlMaxValue.name());
            // Compare lower possible values
            for (String lowerAttr : lowerAttrs) {
                // A bound is used only when the caller is also setting it in this request.
                if (!attrKeysSet.contains(lowerAttr)) {
                    continue;
                }
                Integer lowerAttrVal = getValueFromQuantity(context, attrMap, type, unit, lowerAttr,
                        Integer.class, true);
                for (Integer possibleValue : possibleValuesArr) {
                    // Equality fails as well. With minValue 0, possible values [1, 5] pass, while
                    // [0, 5] fail on 0 with ATTR1 set to minValue.
                    if (possibleValue <= lowerAttrVal) {
                        DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),"ATTR1_EXCEEDS_ATTR2",DELCRUDInputDataUtility.getIds(attrMap).get(0).toString(),null);
                        exception.setParameterizedValue("ATTR1", lowerAttr);
                        exception.setParameterizedValue("ATTR2", possibleValues);
                        throw exception;
                    }
                }
            }
            // Compare upper possible values
            for (String higherAttr : higherAttrs) {
                if (!attrKeysSet.contains(higherAttr)) {
                    continue;
                }
                Integer upperAttrVal = getValueFromQuantity(context, attrMap, type, unit, higherAttr,
                        Integer.class, true);
                for (Integer possibleValue : possibleValuesArr) {
                    // The upper side is also strict. With maxValue 10, 10 fails, and ATTR1 and
                    // ATTR2 are reversed here, naming possibleValues and then the bound.
                    if (possibleValue >= upperAttrVal) {
                        DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),ATTR1_EXCEEDS_ATTR2_ERRCODE,DELCRUDInputDataUtility.getIds(attrMap).get(0).toString(),null);
                        exception.setParameterizedValue("ATTR1", possibleValues);
                        exception.setParameterizedValue("ATTR2", higherAttr);
                        throw exception;
                    }
                }
            }
        } else if (type.equals("Text")) {
            // only checks that the possible values can be formatted as text
            getFormattedValues(attrMap, possibleValues, String.class);
        } else if (type.equals("Boolean")) {
            // Boolean possible values are read as strings, so only their count is checked, not
            // their content.
            List<String> possibleValuesArr = getFormattedValues(attrMap, possibleValues, String.class);
            // A missing list or any count other than two, for example one or three entries, is
            // reported as a length error with authMaxLength 2.
            if (possibleValuesArr == null || possibleValuesArr.size() != 2) {
                int maxLength = 2;
                DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),DELCRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.toString(),DELCRUDInputDataUtility.getIds(attrMap).get(0).toString(),DELCRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.toString());
                exception.setParameterizedValue("attrKey", possibleValues);
                exception.setParameterizedValue("invalidAttrVal", DELCRUDInputDataUtility.getType(attrMap));
                exception.setParameterizedValue("authMaxLength", maxLength);
                throw exception;
            }
        }
        clogger.exit(new Object[]{"Checker for PossibleValues attributes: " + attrKeys});
    }

    /**
     * Any exception from the shared formatter is replaced by an ATTRIBUTE_VALUE_INVALID error
     * carrying the attribute key and its raw values. The original cause is not passed on.
     */
    public static <T> List<T> getFormattedValues(Map<String, List<Object>> attrMap, String attrKey, Class<T> attrType) throws DELCRUDCorpusException {

        List<T> attrFormattedVals = null;
        try
        {
            attrFormattedVals = DELMIACRUD3DSpaceCommonServices.getFormattedValues( attrMap.get(attrKey), attrType);
        }
        catch(Exception exc)
        {
            // The first id of the entry and the action from attrMap identify which input row
            // failed.
            DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrMap),DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),DELCRUDInputDataUtility.getIds(attrMap).get(0).toString(),DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
            exception.setParameterizedValue("attrKey", attrKey);
            exception.setParameterizedValue("invalidAttrVal", attrMap.get(attrKey));
            throw exception;
        }
        return attrFormattedVals;
    }

}
