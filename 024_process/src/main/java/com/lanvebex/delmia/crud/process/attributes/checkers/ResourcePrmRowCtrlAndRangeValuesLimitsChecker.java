package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsMagnitudeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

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
 * Checker for Resource Parameter rows: it takes the magnitude and unit from the Resource Parameter
 * object named in the row, and also checks the row bounds against that object's own min and max
 * values.
 */
public class ResourcePrmRowCtrlAndRangeValuesLimitsChecker extends WkiDataCollectRowCtrlAndRangeValuesLimitsChecker {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG );
    public static final String RESOURCE_PARAM_OBJ_KEY = "resourceParameterObject";
    /**
     * Stays null if the provider lookup below throws; the failure is only logged.
     */
    private static IVPLMRscParameterListMngt rplInterface = null;

    static {
        try {
            rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
        }
        catch (Exception e) {
            clogger.catching(e);
        }
    }

    /**
     * Implementation of a conceptual checker for attributes that represent Resource parameter Quantity types.
     * This checks value Set and Range values feasibility by checking values between Range and Set Values
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attributeNames, Map<String, List<Object>> matrixInputDataId, DELCRUDDeclTypeInfoItf typeInfo,
            DELCRUDCorpusResultItf oResult) {
        
        clogger.entry( "Checker for quantity attributes: " + attributeNames );
        
        try {
            Context actorContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());
            // The row must carry resourceParameterObject with at least one element; only the first
            // element is used.
            String resParamPid = matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString();
            INavBusObject resParam = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(actorContext, resParamPid);
            if (resParam == null) {
                DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                        DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(), DELCRUDInputDataUtility.getIds(matrixInputDataId).get(0).toString(),
                        DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
                e.setParameterizedValue("attrKey", RESOURCE_PARAM_OBJ_KEY);
                e.setParameterizedValue("invalidAttrVal", resParamPid);
                return clogger.logAndRegExcep(oResult, e);
            }

            //Get Resource parameter Magnitude
            Map<INavBusObject, String> magnitudes = ResourcePrmRowDisplayUnitChecker.getMagnitude(actorContext, Arrays.asList(resParam));
            // Upper-cased here, but every later magnitude test uses equalsIgnoreCase, so the case
            // does not matter downstream.
            String magnitude = magnitudes.get(resParam).toUpperCase();
            String unit = ResourcePrmRowDisplayUnitChecker.getValue(actorContext, matrixInputDataId);

            //Check displayUnit
            if (unit == null) {
                AbstractMap.SimpleImmutableEntry<Boolean, String> unitCheck = ResourcePrmRowCtrlAndRangeValuesLimitsChecker.checkDisplayUnit(matrixInputDataId, oResult, magnitude);
                if (!unitCheck.getKey()) {
                    return unitCheck;
                }
            }
            
            //Check Control and Range values
            validateCtrlAndRangeValues(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
            //Check Possible values
            validatePossibleValues(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
            //Check Control and Range Limits 
            validateCtrlAndRangeLimits(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
        } catch (DELCRUDCorpusException e) {
            return clogger.logAndRegExcep(oResult, e);
        }
        
        clogger.exit( "Checker for quantity attributes: " + attributeNames );
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    /**
     * Checks if mandatory key "displayUnit" is present in Resource Parameter row for Resource magnitude distinct from Text, Boolean & Integer
     * @param matrixInputDataId input data of the Resource Parameter row
     * @param oResult result where a failed check is registered
     * @param magnitude Resource Parameter magnitude  @see DELCRUDCorpus3DSpaceToolsMagnitudeChecker
     * @return A SimpleImmutableEntry indicating if the check is valid
     */
    public static AbstractMap.SimpleImmutableEntry<Boolean, String> checkDisplayUnit(Map<String, List<Object>> matrixInputDataId, DELCRUDCorpusResultItf oResult, String magnitude) {
        // Text, Boolean and Integer magnitudes need no unit, so this branch is left empty on
        // purpose.
        if (magnitude.equalsIgnoreCase("text")
                || magnitude.equalsIgnoreCase("boolean")
                || magnitude.equalsIgnoreCase("integer")) {
        }else {
            if (! matrixInputDataId.containsKey("displayUnit"))
            {
                DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                        DELCRUDCommonError.MISSING_MAND_KEYS.getString(), null,null);
                e.setParameterizedValue("MAND_KEY", "displayUnit");
                return clogger.logAndRegExcep(oResult, e);
            }
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
    
    /**
     * This method compares the CtrlValues (Range values) declarative attributes given.
     * The attributes expected parameter could manage any number of Range values; they are first ordered
     * according to CtrlAndRangeValuesAttrsInAscOrder.
     * First attribute is compared with the minValue and last attribute with the maxValue
     * set in the Resource Parameter Object (its declarative reference), then every pair of attributes is compared.
     * 
     * @param actorContext context used for the checks
     * @param matrixInputDataId input data with the attribute values
     * @param unitType magnitude or type of the Resource Parameter
     * @param paramUnit display unit of the row
     * @param attributes attributes to check
     */
    @Override
    protected void validateCtrlAndRangeValues(Context actorContext, Map<String, List<Object>> matrixInputDataId, String unitType, String paramUnit, List<String> attributes) throws DELCRUDCorpusException {

        clogger.entry( "Checker for quantity attributes: " + attributes );
        
        // Hierachy: Object<Integer<>Double
        Class boundTypeClass = Double.class;
        // Avoid qualitative (string) magnitudes management
        if (unitType.equalsIgnoreCase("Text")) {
            return;
        } else {
            if (unitType.equalsIgnoreCase("Integer")) {
                boundTypeClass = Integer.class;
            }
        }
        
        // First order the attributes arranging the CRUD declarative order
        Set<String> attrSet = new HashSet<>(attributes);
        List<String> orderedAttributes = new ArrayList<>();
        for(CtrlAndRangeValuesAttrsInAscOrder ctrlAndRangeValueAttr: CtrlAndRangeValuesAttrsInAscOrder.values()) {
            if (attrSet.contains(ctrlAndRangeValueAttr.name())) {
                orderedAttributes.add(ctrlAndRangeValueAttr.name());
            }
        }
        
        //Compare declarative values that should be ordered:
        if(orderedAttributes.size() == 1) {
            getValueFromQuantity(actorContext, matrixInputDataId, unitType, paramUnit, orderedAttributes.get(0), boundTypeClass, true);
            return;
        } else {
            
            compareRscPrmAndRscPrmRowBoundValues(actorContext, matrixInputDataId, unitType, paramUnit, boundTypeClass, orderedAttributes);
            
            //Detect collisions between declarative values.
            for (int i = 0; i < orderedAttributes.size() - 1; i++) {
                for (int j = i + 1; j < orderedAttributes.size(); j++) {
                    compareValues(actorContext, matrixInputDataId, unitType, paramUnit, orderedAttributes.get(i), orderedAttributes.get(j), boundTypeClass);
                }
            }
        }
        // Not reached on the Text or single-attribute paths, which return early.
        clogger.exit( "Checker for quantity attributes: " + attributes );
    }

    
    /**
     * Generic method to compare any bounded range value ordered set and Resource Parameter min and max values 
     * @param actorContext context used for the checks
     * @param matrixInputDataId input data with the attribute values
     * @param unitType magnitude or type of the Resource Parameter
     * @param paramUnit display unit of the row
     * @param boundTypeClass numeric class of the bound values
     * @param orderedAttributes attributes ordered in ascending order
     * @throws DELCRUDCorpusException when a bound value is outside the Resource Parameter range
     */
    protected <T extends Number> void compareRscPrmAndRscPrmRowBoundValues(Context actorContext, Map<String, List<Object>> matrixInputDataId, String unitType, String paramUnit, Class<T> boundTypeClass, List<String> orderedAttributes) throws DELCRUDCorpusException {
        // Get current Resource Parameter minValue and maxValue
        INavBusObject resParam = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(actorContext, matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString());
        Map<INavBusObject, List<Double>> rangeValues = new HashMap<>();
        Map<INavBusObject, String> storedUnits = new HashMap<>();
        // If the range or the unit cannot be read, the bound comparison is skipped instead of
        // failing the row.
        try {
            rangeValues = rplInterface.GetRangeValue(actorContext, Arrays.asList(resParam));
            storedUnits = rplInterface.GetUnit(actorContext, Arrays.asList(resParam));
        }catch(Exception e) {
            clogger.catching(e);
            return;
        }
        //Get Resource Parameter declarative unit:
        String refUnit = storedUnits.get(resParam);
        // Without a declarative unit the stored range cannot be converted, so nothing is compared.
        if (refUnit == null) {
            return;
        }
        //Get Resource Parameter declarative minValue and maxValue
        List<Double> rangeValuesList = rangeValues.get(resParam);
        // Index 0 holds minValue and index 1 holds maxValue. Both must be present, or the
        // comparison is skipped.
        if (rangeValuesList == null || rangeValuesList.size() < 2 || rangeValuesList.get(0) == null || rangeValuesList.get(1) == null) {
            return;
        }
        Double refresourcePrmMinValue = rangeValuesList.get(0);
        Double refresourcePrmMaxValue = rangeValuesList.get(1);
        // Convert Resource Parameter bounds from its declarative unit to the row displayUnit
        refresourcePrmMinValue = convertDimensions(actorContext, refresourcePrmMinValue, refUnit, paramUnit);
        refresourcePrmMaxValue = convertDimensions(actorContext, refresourcePrmMaxValue, refUnit, paramUnit);

        //Perform minValue comparison
        Number A = (Number)getValueFromQuantity(actorContext, matrixInputDataId, unitType, paramUnit, orderedAttributes.get(0), boundTypeClass, true);
        // B is the highest attribute in the ascending order.
        Number B = (Number)getValueFromQuantity(actorContext, matrixInputDataId, unitType, paramUnit, orderedAttributes.get(orderedAttributes.size() - 1), boundTypeClass, true);
        if (refresourcePrmMinValue != null && A != null) {
            // Also true on equality: with minValue 10, a first attribute of 10 raises
            // ATTR1_SUBCEEDS_ATTR2.
            if (Double.compare(refresourcePrmMinValue, A.doubleValue()) >= 0) {
                DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                        "ATTR1_SUBCEEDS_ATTR2",
                        DELCRUDInputDataUtility.getIds(matrixInputDataId).get(0).toString(),null);
                e.setParameterizedValue("ATTR1",  orderedAttributes.get(0));
                e.setParameterizedValue("ATTR2", "Resource Parameter minValue");
                throw e;
            }
            // Nested in the minValue block, so maxValue is only checked when minValue and A are
            // both non-null.
            if (refresourcePrmMaxValue != null && B != null) {
                // Equality fails here too: with maxValue 50, a last attribute of 50 raises
                // ATTR1_EXCEEDS_ATTR2.
                if (Double.compare(B.doubleValue(), refresourcePrmMaxValue) >= 0) {
                    DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                            "ATTR1_EXCEEDS_ATTR2",
                            DELCRUDInputDataUtility.getIds(matrixInputDataId).get(0).toString(),null);
                    e.setParameterizedValue("ATTR1", orderedAttributes.get(orderedAttributes.size() - 1));
                    e.setParameterizedValue("ATTR2", "Resource Parameter maxValue");
                    throw e;
                }
                return;
            }
        }
    }
    
    /**
     * Converts a stored bound from refUnit to actualUnit. If either unit name does not resolve,
     * the value is returned unchanged.
     */
    private Double convertDimensions(Context physicalModelContext, Double paramRangeValue, String refUnit, String actualUnit) {
        IKweUnit refKweUnit = DELCRUDCorpus3DSpaceToolsMagnitudeChecker.getIKweUnit(physicalModelContext, refUnit);
        IKweUnit newKweUnit = DELCRUDCorpus3DSpaceToolsMagnitudeChecker.getIKweUnit(physicalModelContext, actualUnit);
        Double attrVal = paramRangeValue;
        if (refKweUnit != null && newKweUnit != null) {
            attrVal = newKweUnit.value(refKweUnit.convert(attrVal));
        }
        return attrVal;
    }
}
