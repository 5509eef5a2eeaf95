/*
 * Accepts a work order quantity only when the attribute map also holds a magnitude entry, judged
 * by the key's presence alone.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

public class AttributeWorkOrderQuantityChecker extends DELMIACRUDAttrCheckerAdapter{

	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		// A magnitude key mapped to null or an empty list still passes. The failure message
		// includes the entire attribute map.
		if(!attrs.containsKey("magnitude")) {
			return new SimpleImmutableEntry<Boolean, String>(false, "WorkOrder.MAGNITUDE must be specified when you specify a WorkOrder.QUANTITY for object : " + attrs.toString());	
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
