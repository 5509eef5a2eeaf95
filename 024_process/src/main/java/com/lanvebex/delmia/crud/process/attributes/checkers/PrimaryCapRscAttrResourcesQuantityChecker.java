/*
 * Parses each listed resource quantity attribute with Double.parseDouble and accepts only values
 * above zero that are not infinite. A lookup or parse exception, or a value out of range, becomes
 * an ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE error. That error is passed with Result to
 * clogger.logAndRegExcep, whose value is returned.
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
 * Class:		PrimaryCapRscAttrResourcesQuantityChecker<br>
 * <b>Description: </b> Helper class to check quantity of ressources attributes <br>
 */

public class PrimaryCapRscAttrResourcesQuantityChecker extends DELMIACRUDAttrCheckerAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);	
	
	/**
	 * Each listed attribute must be present, non-empty and have a first element that parses as a
	 * positive, finite double. Only the first element is read. The first failure is returned.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNamesList, Map<String, List<Object>> inputDataMap, DELCRUDDeclTypeInfoItf type, DELCRUDCorpusResultItf Result) {
		
		// The type key must be present with a value before any attribute is looked at.
		String strType = inputDataMap.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();		

		for (String attributeName : attrNamesList) {
			boolean attributeValueMatchesModelConstraints = false; 
			Exception failure = null;
			try {
				List<Object> attributeValueList = null;
				
				attributeValueList = inputDataMap.get(attributeName);
				
				if (attributeValueList == null || attributeValueList.size() == 0) {
					throw new Exception("attribute is null");
				}				

				// Double.parseDouble ignores surrounding blanks and accepts exponents, so " 2.5 "
				// and "1e-3" parse, while "abc" throws and is caught below.
				Double doubleValue = Double.parseDouble(inputDataMap.get(attributeName).get(0).toString());
				// NaN compares false with 0 and so fails, as do "0" and "-0", and "Infinity"
				// parses but is rejected. None of these throws, so failure stays null and the
				// error has no cause.
				attributeValueMatchesModelConstraints = doubleValue > 0 && !doubleValue.isInfinite();
			} catch (Exception e) 
			{			
				failure = e;
			}				

			if (!attributeValueMatchesModelConstraints) {
				// The message is the error code, the attribute name and the type, joined by
				// semicolons, and the first id of the input names the object.
				DELCRUDCorpusException excep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataMap), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE.getString(), DELCRUDInputDataUtility.getIds(inputDataMap).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE.getString()+";"+attributeName+";"+strType, failure);
				excep.setParameterizedValue("attrKey", attributeName);
				excep.setParameterizedValue("type", strType);				
				return clogger.logAndRegExcep(Result, excep);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
