/*
 * Validates an onHoldComment input by requiring that the same attribute map also carries onHold
 * set to true. The result pair holds a pass flag and an error message, which is empty on success.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

/** 
 * Attribute checker for "onHoldComment" property of WorkOrder / WorkOrderOperationConcept.
 *
 */
public class AttributeOnHoldCommentChecker extends DELMIACRUDAttrCheckerAdapter{
	
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		// Only the first onHold value is read. The cast unboxes it, so a non-Boolean value throws
		// ClassCastException and a null value throws NullPointerException instead of returning
		// false.
		if(attrs.containsKey("onHold") && (boolean) attrs.get("onHold").get(0)) {
			return new SimpleImmutableEntry<Boolean, String>(true, "");	
		}
		// Reached when onHold is absent or false. For example, {onHoldComment=[x]} with no onHold
		// key fails here.
		return new SimpleImmutableEntry<Boolean, String>(false, "onHold must be specified as true when you specify a onHoldComment for object : " + attrs.toString());
	}

}
