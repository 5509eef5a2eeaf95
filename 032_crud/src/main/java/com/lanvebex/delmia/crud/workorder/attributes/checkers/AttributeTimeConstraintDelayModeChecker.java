/*
 * Checks each listed time constraint delay mode by matching the text of its first value against
 * the TimeConstraintDelayMode constants. The first mismatch returns false with a message that
 * lists every allowed constant. Otherwise the result is true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintDelayMode;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 
 * Checks that delayMode is a valid value.
 *
 */
public class AttributeTimeConstraintDelayModeChecker extends DELMIACRUDAttrCheckerAdapter{
	
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		for(String attrCKey : attrConcKeys) {
			// toString runs before the try, so a null first value throws NullPointerException here
			// rather than being reported as invalid.
			String delayModeString = attrs.get(attrCKey).get(0).toString();
			try {
				// valueOf needs an exact, case-sensitive constant name. Its result is discarded
				// because only the exception matters.
				TimeConstraintDelayMode.valueOf(delayModeString);
			} catch(IllegalArgumentException | NullPointerException e) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The time constraint's delay mode value \"" + delayModeString + "\" is invalid. "
						+ "It must be one of the values listed here: " + Arrays.toString(TimeConstraintDelayMode.values()));
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
