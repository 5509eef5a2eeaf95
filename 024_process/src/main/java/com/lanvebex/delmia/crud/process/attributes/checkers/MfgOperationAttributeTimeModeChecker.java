/*
 * Checks an input's timeMode against seven allowed modes, accepting either a mode name or its
 * number as a string. A name found in the static table is first turned into its number. The number
 * must then parse as an int between 1 and 7. Any other value produces an
 * ATTRIBUTE_VALUES_NOT_AUTHORIZED error that lists the allowed names.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class:		MfgOperationAttributeTimeModeChecker <br>
 * <b>Description: </b> Class MfgOperationAttributeTimeModeChecker checks
 * the values of timeMode attribute. <br>
 */

public class MfgOperationAttributeTimeModeChecker extends DELMIACRUDAttrCheckerAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);	
	
	/**
	 * The values run from 1 to 7 and match the bounds tested in checkAttrsConceptualy, so adding a
	 * mode means changing both.
	 */
	public static Map<String, String> timeMode_enumValue_Range_Map = new HashMap<String, String>();
	
	static {
		timeMode_enumValue_Range_Map.put("EstimatedTime", "1");
		timeMode_enumValue_Range_Map.put("AnalyzedTime", "2");
		timeMode_enumValue_Range_Map.put("SimulatedTime", "3");
		timeMode_enumValue_Range_Map.put("WorkInstruction", "4");
		timeMode_enumValue_Range_Map.put("UserDefinedTime", "5");		
		timeMode_enumValue_Range_Map.put("MeasuredTime", "6");
		timeMode_enumValue_Range_Map.put("TrackTime", "7");	
	}
	
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNamesList, Map<String, List<Object>> inputDataMap, DELCRUDDeclTypeInfoItf type, DELCRUDCorpusResultItf Result) {
		
		// Both the type and the timeMode value must be present with at least one element. The
		// value is read once from the "timeMode" key, so each name in attrNamesList is tested
		// against that same value.
		String strType = inputDataMap.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();		
		String attrValue = inputDataMap.get("timeMode").get(0).toString();
		
		String attributeNumberValue=attrValue;
		
		// For example, "SimulatedTime" becomes "3", while a value such as "3" or "abc" is not a
		// key and is kept as is.
		if(timeMode_enumValue_Range_Map.containsKey(attrValue)){
			attributeNumberValue = timeMode_enumValue_Range_Map.get(attrValue);
		}
		
		for (String attributeName : attrNamesList) {

			boolean attributeValueMatchesModelConstraints = false; 
				
			try {				
				// "3" gives 3 and passes, and "8" fails the range. "abc" throws
				// NumberFormatException, which is only logged, so the flag stays false.
				Integer integerValue = Integer.parseInt(attributeNumberValue);
				if(integerValue >= 1 && integerValue <= 7){
					attributeValueMatchesModelConstraints = true;
				}
			} catch (Exception e) {
				clogger.catching(e);
			}				

			if (!attributeValueMatchesModelConstraints) {
				DELCRUDCorpusException em = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataMap), DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(inputDataMap).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";"+attributeName+";"+strType+";"+timeMode_enumValue_Range_Map.keySet());
				em.setParameterizedValue("attrKey", attributeName);
				em.setParameterizedValue("type", strType);
				// Only the mode names are reported as authorized, although their numbers are
				// accepted too.
				em.setParameterizedValue("authorizedValues", timeMode_enumValue_Range_Map.keySet());							
				return clogger.logAndRegExcep(Result, em);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
