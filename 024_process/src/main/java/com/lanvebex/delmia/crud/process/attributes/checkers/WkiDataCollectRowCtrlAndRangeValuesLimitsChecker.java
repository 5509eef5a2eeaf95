/*
 * Checks the control, range and limit attributes of a data-collect row by resolving the row's
 * magnitude and display unit and then running three validation steps in a fixed order: control and
 * range values, possible values, then limits. A validation error from any step stops the remaining
 * steps and is logged, registered in the result and returned as the failing entry. Limit
 * attributes are read through getLimitValue, which accepts only names of
 * IVPLMTargetValues.BoundProperty constants.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowCtrlAndRangeValuesLimitsChecker extends DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG );

    /**
     * Function for checking a list of attributes coherence.
     * This checks value Set and Range values feasibility by checking values between Range and Set Values according to the
     * Data Collect Row declarative type of object
     */
    public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attributeNames, Map<String, List<Object>> matrixInputDataId, DELCRUDDeclTypeInfoItf typeInfo,
            DELCRUDCorpusResultItf oResult) {
        
        clogger.entry( "Checker for quantity attributes: " + attributeNames );
        
        try {
            // The active context is derived from the one held by oResult, so every later lookup
            // runs as the same actor.
            Context actorContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());

            //Get Data Collect Row type magnitude / unit
            String magnitude = WkiDataCollectRowDCTypeChecker.getDCPlanRowTypeOrMagnitude(actorContext, matrixInputDataId);
            // Magnitude and unit are read once and passed unchanged to all three validations, so
            // each step checks against the same type and display unit.
            String unit = WkiDataCollectRowDisplayUnitChecker.getValue(actorContext, matrixInputDataId);
            
            //Check Control and Range values
            validateCtrlAndRangeValues(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
            //Check Possible values
            validatePossibleValues(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
            //Check Control and Range Limits 
            validateCtrlAndRangeLimits(actorContext, matrixInputDataId, magnitude, unit, attributeNames);
            
        } catch (DELCRUDCorpusException e) {
            // Only DELCRUDCorpusException is caught; the failure is returned rather than thrown,
            // so the caller reads the outcome from the entry key.
            return clogger.logAndRegExcep(oResult, e);
        }
        
        clogger.exit( "Checker for quantity attributes: " + attributeNames );
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    @Override
    protected IVPLMTargetValues.BoundProperty getLimitValue(Context actorContext, Map<String, List<Object>> matrixInputDataId, String attributeName) throws DELCRUDCorpusException {
        IVPLMTargetValues.BoundProperty limitType = null;
        try {
            // The attribute's input values are formatted into one String that must match a
            // constant name exactly; valueOf throws for an unknown or null name, and the catch
            // below reports it.
            String boundTypeValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(matrixInputDataId.get(attributeName), String.class);
            // Validates the value and keeps the limit type to return
            limitType = IVPLMTargetValues.BoundProperty.valueOf(boundTypeValue);
            if (limitType == null) {
                throw new Exception("Invalid value for " + attributeName);
            }
        }catch (Exception e) {
            // Any failure in this block, including the formatting step, is reported the same way,
            // as an unauthorized value carrying the attribute key and the row type.
            clogger.catching(e);
            DELCRUDCorpusException excep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                    DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), null, null);
            excep.setParameterizedValue("attrKey", attributeName);
            excep.setParameterizedValue("type", DELCRUDInputDataUtility.getType(matrixInputDataId));
            // Every BoundProperty constant is listed as authorized, so the message shows all
            // accepted names.
            List<IVPLMTargetValues.BoundProperty> authorizedValues = Arrays.asList(IVPLMTargetValues.BoundProperty.values());
            excep.setParameterizedValue("authorizedValues", authorizedValues);
            throw excep;
        }
        return limitType;
    }
 
}
