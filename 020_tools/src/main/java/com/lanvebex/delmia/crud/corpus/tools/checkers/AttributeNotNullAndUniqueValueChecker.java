/*
 * Conceptual attribute check that requires every listed attribute to map to exactly one value.
 * Attributes are checked in list order. The first one that is absent from the map, or has zero or
 * several values, ends the scan with a failure message. The key check always passes.
 */
package com.lanvebex.delmia.crud.corpus.tools.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeNotNullAndUniqueValueChecker extends DELMIACRUDAttrCheckerAdapter{

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
		
		boolean isPhysicalOk = true;
		String error = "";
        
        for (String attr : attrNames) {
        	List<Object> values = declAttrValues.get(attr);
        	// A missing key fails, and so does a list of size 0 or 2. A single element passes even
        	// if that element is null.
        	if (values == null || values.size() != 1) {
    			isPhysicalOk = false;
    			error = attr + " must have size == 1"; 
    			break;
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
