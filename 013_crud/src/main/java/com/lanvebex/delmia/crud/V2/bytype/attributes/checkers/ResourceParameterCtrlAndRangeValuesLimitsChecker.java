/*
 * Checks the range-related attributes of a resource parameter before they are written.
 * checkAttrsConceptualy gets the active context, the parameter type and the display unit once,
 * then runs three validations in a fixed order. The first DELCRUDCorpusException stops the
 * sequence; it is logged and registered on the result, and the logger's entry is returned as the
 * verdict. getLimitValue overrides the inherited hook so that a limit value must name a
 * RscParameterRangeLimit constant.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterCtrlAndRangeValuesLimitsChecker extends DELCRUDCorpus3DSpaceToolsCtrlAndRangeValuesChecker
{
	/**
	 * Logger shared by every instance; it writes to the resource corpus log.
	 */
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrsToBeSetlist, Map<String, List<Object>> attrsToBeSet,
			DELCRUDDeclTypeInfoItf deltypeInfo, DELCRUDCorpusResultItf result) 
	{

		clogger.entry("Checker for quantity attributes: " + attrsToBeSetlist);
		String paramTypeValue;
		String displayUnitValue;
		try {
			// The type and unit are resolved once here and handed to each validation, so all three
			// checks judge the input against the same magnitude and unit.
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
			paramTypeValue = ResourceParameterParamTypeChecker.getParamTypeValue(context, attrsToBeSet);
			displayUnitValue = ResourceParameterDisplayUnitChecker.getValue(context, attrsToBeSet);
			validateCtrlAndRangeValues(context, attrsToBeSet, paramTypeValue, displayUnitValue, attrsToBeSetlist);
			validatePossibleValues(context, attrsToBeSet, paramTypeValue, displayUnitValue, attrsToBeSetlist);
			validateCtrlAndRangeLimits(context, attrsToBeSet, paramTypeValue, displayUnitValue, attrsToBeSetlist);
		} catch (DELCRUDCorpusException ex) {
			// Failure is reported through the returned pair rather than thrown, so the caller only
			// sees a flag and a message.
			return clogger.logAndRegExcep(result, ex);
		}
		clogger.exit("Checker for quantity attributes: " + attrsToBeSetlist);
		// Success pair: true with an empty message.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	protected void validatePossibleValues(Context context, Map<String, List<Object>> attrsToBeSet, String paramtypeValue, List<String> attrsToBeSetList) throws DELCRUDCorpusException {
		clogger.entry("Checker for PossibleValues attributes: " + attrsToBeSetList);
		// Only runs when possibleValues is among the keys being set; this early return skips the
		// exit log entry.
		if (!attrsToBeSetList.contains("possibleValues")) {
			return;
		} else if (paramtypeValue.equals("Integer")) {
			getFormattedValues(attrsToBeSet, "possibleValues", Integer.class);
		} else if (paramtypeValue.equals("Text")) {
			getFormattedValues(attrsToBeSet, "possibleValues", String.class);
		}
		clogger.exit("Checker for PossibleValues attributes: " + attrsToBeSetList);
	}
	
	// Validates the limit value and returns it
	@Override
	protected IVPLMRscParameterListMngt.RscParameterRangeLimit getLimitValue(Context context, Map<String, List<Object>> attrsMap, String attrKey) throws DELCRUDCorpusException
	{
		IVPLMRscParameterListMngt.RscParameterRangeLimit rangeLimitEnum = null;
		
		try
		{
			// The limit is read from the attribute's value list as a String.
			String limit=DELMIACRUD3DSpaceCommonServices.getFormattedValue(attrsMap.get(attrKey), String.class);
			
			// Enum.valueOf matches the constant name exactly, including case, and throws for an
			// unknown or null name; that exception lands in the catch below.
			rangeLimitEnum = IVPLMRscParameterListMngt.RscParameterRangeLimit.valueOf(limit);
			if(rangeLimitEnum == null)
			{
				throw new Exception("Invalid value for "+attrKey);
			}
			
		}
		
		catch(Exception exp)
		{
			clogger.catching(exp);
			// Every failure in this method is reported the same way: values not authorized, with
			// the attribute key, the type and the full list of range-limit constants as the
			// authorized values.
			DELCRUDCorpusException cex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrsMap),DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),null,null);
			cex.setParameterizedValue("attrKey", attrKey);
			cex.setParameterizedValue("type", DELCRUDInputDataUtility.getType(attrsMap));
			cex.setParameterizedValue("authorizedValues", Arrays.asList(IVPLMRscParameterListMngt.RscParameterRangeLimit.values()));
    		throw cex;
		}
		
		return rangeLimitEnum;
	}

}
