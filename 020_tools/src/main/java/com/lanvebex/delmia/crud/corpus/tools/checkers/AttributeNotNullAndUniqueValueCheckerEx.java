/*
 * Conceptual attribute check that only requires each listed attribute to have a value list in the
 * map. Unlike the size-exact variant, any list size is accepted. The first attribute without a
 * list stops the scan with a failure message, and the key check always passes.
 */
package com.lanvebex.delmia.crud.corpus.tools.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeNotNullAndUniqueValueCheckerEx extends DELMIACRUDAttrCheckerAdapter{

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
		
		boolean isPhysicalOk = true;
		String error = "";
        
        for (String attr : attrNames) {
        	List<Object> values = declAttrValues.get(attr);
        	// An empty list passes here. Only a missing key, or a key mapped to null, fails.
        	if (values == null) {
    			isPhysicalOk = false;
    			error = attr + " cannot be null"; 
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
