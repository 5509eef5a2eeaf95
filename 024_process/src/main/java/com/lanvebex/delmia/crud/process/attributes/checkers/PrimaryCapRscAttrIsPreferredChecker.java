/*
 * Checks that the first value of each listed attribute reads as "true" or "false" in any letter
 * case. It returns an ATTRIBUTE_VALUE_TYPE_BOOLEAN error for the first attribute that does not.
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
import java.util.List;
import java.util.Map;

/**
 * Class:		PrimaryCapRscAttrIsPreferredChecker<br>
 * <b>Description: </b> Class to check Is Preferred attribute<br>
 */

public class PrimaryCapRscAttrIsPreferredChecker extends DELMIACRUDAttrCheckerAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);	
	
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNamesList, Map<String, List<Object>> inputDataMap, DELCRUDDeclTypeInfoItf type, DELCRUDCorpusResultItf Result) {
		
		// The type is read before the loop, so the type key must be present with a value even when
		// attrNamesList is empty.
		String strType = inputDataMap.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();		

		for (String attributeName : attrNamesList) {
			boolean attributeValueMatchesModelConstraints = false; 
			Exception failure = null;
			try {
				List<Object> attributeValueList = null;
				
				attributeValueList = inputDataMap.get(attributeName);
				
				// Missing or empty values throw here so they share the error path below, with this
				// exception as the cause.
				if (attributeValueList == null || attributeValueList.size() == 0) {
					throw new Exception("attribute is null");
				}				

				String attributeValue = inputDataMap.get(attributeName).get(0).toString();
				// Only the first element is compared, as a string. "TRUE" and "False" pass, while
				// "1", "yes" and " true" fail.
				if(!String.valueOf(attributeValue).equalsIgnoreCase(Boolean.TRUE.toString()) && !String.valueOf(attributeValue).equalsIgnoreCase(Boolean.FALSE.toString())){
					// Thrown without a message; it only leaves the flag false and gives the error
					// a cause.
					throw new Exception();
				}
				attributeValueMatchesModelConstraints = true;
			} catch (Exception e) 
			{			
				failure = e;
			}				

			if (!attributeValueMatchesModelConstraints) {
				DELCRUDCorpusException excep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataMap), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString(), DELCRUDInputDataUtility.getIds(inputDataMap).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString()+";"+attributeName+";"+strType, failure);
				excep.setParameterizedValue("attrKey", attributeName);
				excep.setParameterizedValue("type", strType); 
				return clogger.logAndRegExcep(Result, excep);
			}
		}
		// Reached only when every name passed or the list is empty.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
