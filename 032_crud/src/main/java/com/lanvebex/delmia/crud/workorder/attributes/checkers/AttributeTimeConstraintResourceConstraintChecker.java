/*
 * Checks each listed time constraint resource constraint by matching the text of its first value
 * against the TimeConstraintResourceConstraint constants. The first unmatched value returns false
 * with a message that names every allowed constant, and otherwise the result is true with an empty
 * message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintResourceConstraint;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AttributeTimeConstraintResourceConstraintChecker extends DELMIACRUDAttrCheckerAdapter {

	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		for(String attrCKey : attrConcKeys) {
			// The text is taken outside the try, so a null first value or a missing key throws
			// rather than returning the invalid message.
			String resourceConstraintString = attrs.get(attrCKey).get(0).toString();
			try {
				// For example, a value whose case differs from a constant's name still fails,
				// since valueOf compares exactly.
				TimeConstraintResourceConstraint.valueOf(resourceConstraintString);
			} catch(IllegalArgumentException | NullPointerException e) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The time constraint's resource constraint value \"" + resourceConstraintString + "\" is invalid. "
						+ "It must be one of the values listed here: " + Arrays.toString(TimeConstraintResourceConstraint.values()));
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
