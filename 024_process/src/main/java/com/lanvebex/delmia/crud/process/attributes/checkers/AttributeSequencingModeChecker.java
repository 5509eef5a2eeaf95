/*
 * Checks that each attribute in attrNames holds one of two sequencing mode names, Advanced or
 * Linear, taken from the SequenceMode enum. The attributes are checked in order and the first
 * failure ends the call. A missing or empty value and an unlisted value are both reported as
 * ATTRIBUTE_VALUES_NOT_AUTHORIZED, registered through the logger with the allowed values attached.
 * Success is returned only when every attribute passes.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * this class is used to check "sequencing_Mode" attributes
 * 
 * 
 */

//TODO Need to retrieve sequencing_Mode dynamically and not statically!
public class AttributeSequencingModeChecker extends DELMIACRUDAttrCheckerAdapter
{

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Built from enum constant names, so matching is exact and case-sensitive: "Linear" passes,
	 * "linear" fails.
	 */
	static List<String> listOfAuthorizedValues = Arrays.asList(VPLMProcessAttributesAccess.SequenceMode.Advanced.name(), VPLMProcessAttributesAccess.SequenceMode.Linear.name());
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames, Map<String, List<Object>> mapDataValues, DELCRUDDeclTypeInfoItf usage_Attrdecltypeifc,
	        DELCRUDCorpusResultItf crudresult)
	{
		// The type is only used to fill error details.
		String type = mapDataValues.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
		for(String attrkey : attrNames)
		{
			//Check if null to avoid bypassing the prediction.
			List<Object> attributeValue = mapDataValues.get(attrkey);
			// An absent or empty value is a failure, whereas the usage checker passes when its
			// value is absent.
			if(attributeValue == null || attributeValue.size() == 0 )
			{
				// The same error code and parameters as an unauthorized value, so callers cannot
				// tell a missing value from a wrong one by code alone.
				DELCRUDCorpusException delCRUDException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrkey + ";" + type + ";" + listOfAuthorizedValues.toString());
				delCRUDException.setParameterizedValue("attrKey", attrkey);
				delCRUDException.setParameterizedValue("type", type);
				delCRUDException.setParameterizedValue("authorizedValues", listOfAuthorizedValues.toString());
				return clogger.logAndRegExcep(crudresult, delCRUDException);
			}
			// Only the first element is compared, in toString form.
			String attrValue = mapDataValues.get(attrkey).get(0).toString();
			if(!listOfAuthorizedValues.contains(attrValue))
			{
				DELCRUDCorpusException delCRUDException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrkey + ";" + type + ";" + listOfAuthorizedValues.toString());
				delCRUDException.setParameterizedValue("attrKey", attrkey);
				delCRUDException.setParameterizedValue("type", type);
				delCRUDException.setParameterizedValue("authorizedValues", listOfAuthorizedValues.toString());
				return clogger.logAndRegExcep(crudresult, delCRUDException);
			}
		}
		// Reached when all listed attributes hold an authorized mode, or when attrNames is empty.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
