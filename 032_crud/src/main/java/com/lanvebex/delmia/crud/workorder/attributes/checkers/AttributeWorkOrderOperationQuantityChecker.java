/*
 * Accepts a work order operation quantity only when the attribute map also holds a magnitude
 * entry. The check looks at whether the key is present, not at its value.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

public class AttributeWorkOrderOperationQuantityChecker extends DELMIACRUDAttrCheckerAdapter{

	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		// containsKey passes even when magnitude maps to null or an empty list. The failure
		// message embeds the whole attribute map for context.
		if(!attrs.containsKey("magnitude")) {
			return new SimpleImmutableEntry<Boolean, String>(false, "WorkOrderOperation.MAGNITUDE must be specified when you specify a WorkOrder.QUANTITY for object : " + attrs.toString());	
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
