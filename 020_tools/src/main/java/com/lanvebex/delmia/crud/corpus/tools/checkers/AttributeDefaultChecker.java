/*
 * Attribute checker that accepts any input: both overrides ignore their arguments and return a
 * pass result, so plugging it in adds no constraint on attribute names, values or keys.
 */
package com.lanvebex.delmia.crud.corpus.tools.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeDefaultChecker extends DELMIACRUDAttrCheckerAdapter{

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
        
		// A true key with an empty message is the pass result, and the key check below returns the
		// same pair.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> isAttrKeysValid(List<String> attrNames, String conceptualAttrKey,
			Map<String, List<Object>> declAttrValues, DELCRUDDeclTypeInfoItf declaredTypeInfo,
			DELCRUDCorpusResultItf corpusResult) {
        
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
