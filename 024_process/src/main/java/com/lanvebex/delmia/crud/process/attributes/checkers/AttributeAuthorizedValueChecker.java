/*
 * Checks the first value of each attribute listed in attrNames against a fixed table of allowed
 * string codes, built once in a static initializer. The loop stops at the first problem. An
 * attribute with no entry (or an empty list) in the table is reported as ATTRIBUTE_INVALID, and a
 * value outside its list is reported as ATTRIBUTE_VALUES_NOT_AUTHORIZED. Both are registered
 * through the logger. Success is returned only when every listed attribute passes.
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

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this class is used to verify the authorized values corresponding to the attributes specified in the Map .
 * 
 */

//TODO need to get all those values dynamically and check if it's the same value that's it for the moment
public class AttributeAuthorizedValueChecker extends DELMIACRUDAttrCheckerAdapter
{

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Public and mutable, so entries put here by other code change what is accepted. Values are
	 * compared in string form: "2" passes for flowModeIN, while "4" fails. transferMode and
	 * stopingOnGoingOp allow only "1" and "2".
	 */
	public static Map<String, List<String>> attributeName_authorizedValues_Map = new HashMap<String, List<String>>();
	static
	{

		// Lists from Arrays.asList are fixed-size, so codes cannot be appended to an existing
		// list; replace the whole entry instead.
		attributeName_authorizedValues_Map.put("flowModeIN", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("flowModeOUT", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("operationMode", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("queuingModeIN", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("queuingModeOUT", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("transferMode", Arrays.asList("1", "2"));
		attributeName_authorizedValues_Map.put("arrivalMode", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("inputResources", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("occurrenceTime", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("restart", Arrays.asList("1", "2", "3"));
		attributeName_authorizedValues_Map.put("stopingOnGoingOp", Arrays.asList("1", "2"));
		attributeName_authorizedValues_Map.put("occurrenceTimeMode", Arrays.asList("1", "2", "3"));
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames, Map<String, List<Object>> mapDataValues, DELCRUDDeclTypeInfoItf usage_Attrdecltypeifc,
	        DELCRUDCorpusResultItf crudresult)
	{
		// The object type is read once and used only in error details.
		String type = mapDataValues.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
		for(String attrkey : attrNames)
		{
			// Only the first element of each value list is examined, in its toString form, so an
			// Integer 3 and the String "3" both match "3".
			String attrValue = mapDataValues.get(attrkey).get(0).toString();
			List<String> listOfAuthorizedValues = attributeName_authorizedValues_Map.get(attrkey);
			// A null or empty list means the attribute has no known codes, and it is rejected
			// rather than skipped.
			if(listOfAuthorizedValues == null || listOfAuthorizedValues.isEmpty())
			{
				// attribute without known authorized values
				DELCRUDCorpusException delCRUDException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues), DELCRUDCommonError.ATTRIBUTE_INVALID.getString(),
				        DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_INVALID.toString() + ";" + attrkey + ";" + type);
				delCRUDException.setParameterizedValue("attrKey", attrkey);
				delCRUDException.setParameterizedValue("type", type);

				return clogger.logAndRegExcep(crudresult, delCRUDException);
			}
			// Comparison is exact string equality via List.contains, so " 1" or "01" fail.
			if(!listOfAuthorizedValues.contains(attrValue))
			{
				DELCRUDCorpusException delCRUDException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(),
				        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrkey + ";" + type + ";" + listOfAuthorizedValues.toString());
				delCRUDException.setParameterizedValue("attrKey", attrkey);
				delCRUDException.setParameterizedValue("type", type);
				// The authorized values are passed in the list's string form, e.g. "[1, 2, 3]".
				delCRUDException.setParameterizedValue("authorizedValues", listOfAuthorizedValues.toString());
				return clogger.logAndRegExcep(crudresult, delCRUDException);
			}
		}
		// Every attribute in attrNames was found in the table with an allowed value; an empty
		// attrNames also ends here.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
