/*
 * Checks each listed time constraint dependency type by matching the text of its first value
 * against the TimeConstraintDependencyType constants. It stops at the first mismatch with a
 * message that lists every allowed constant, and otherwise returns true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintDependencyType;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 
 * Checks that dependencyType is a valid value.
 *
 */
public class AttributeTimeConstraintDependencyTypeChecker extends DELMIACRUDAttrCheckerAdapter{
	
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		for(String attrCKey : attrConcKeys) {
			// String.valueOf turns a null first value into the text "null". That text can never be
			// an enum constant name, so it is reported as invalid instead of throwing.
			String dependencyTypeString = String.valueOf(attrs.get(attrCKey).get(0));
			try {
				// The match is exact and case-sensitive, and only the exception is used.
				TimeConstraintDependencyType.valueOf(dependencyTypeString);
			} catch(IllegalArgumentException | NullPointerException e) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The time constraint's dependencyType value \"" + dependencyTypeString + "\" is invalid. "
						+ "It must be one of the values listed here: " + Arrays.toString(TimeConstraintDependencyType.values()));
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
