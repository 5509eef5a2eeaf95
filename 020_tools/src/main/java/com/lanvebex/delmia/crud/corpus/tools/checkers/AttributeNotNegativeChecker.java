/*
 * Conceptual attribute check that fails when any listed attribute holds a numeric value below
 * zero. Each value is converted to text and parsed as a double. Values that don't parse are
 * skipped, and the first negative value stops the scan with a message naming its attribute. The
 * key check always passes.
 */
package com.lanvebex.delmia.crud.corpus.tools.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeNotNegativeChecker extends DELMIACRUDAttrCheckerAdapter{

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
		
		boolean isPhysicalOk = true;
		String error = "";
        
        // The label lets a negative value exit both loops at once, so only the first offending
        // attribute is reported.
        attrLoop:
        for (String attr : attrNames) {
        	List<Object> values = declAttrValues.get(attr);
        	for (Object value : values) {
        		try {
        			double number = Double.valueOf(value.toString());
            		// The test is strictly below zero: 0 passes, while -0.5 or the string "-3"
            		// fail.
            		if (number < 0.0) {
            			isPhysicalOk = false;
            			error = attr + " must have elements with value > 0 (non-negative)."; 
            			break attrLoop;
            		}
        		} catch (NumberFormatException nfe) {
        			continue;
        		}
        	}
        }

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(isPhysicalOk, error);
	}
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> isAttrKeysValid(List<String> attrNames, String conceptualAttrKey,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declaredTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
        
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
