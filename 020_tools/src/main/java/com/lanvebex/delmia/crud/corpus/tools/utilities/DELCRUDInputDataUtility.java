/*
 * Reads mandatory entries from an input map keyed by conceptual key names: type and action take
 * the first value as text, ids the whole list.
 */
package com.lanvebex.delmia.crud.corpus.tools.utilities;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.List;
import java.util.Map;

public class DELCRUDInputDataUtility {

	public static String getType(Map<String, List<Object>> inData) {
		// A missing key or empty list throws.
		return inData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
	}

	public static String getAction(Map<String, List<Object>> inData) {
		return inData.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).toString();
	}
	
	public static List<Object> getIds(Map<String, List<Object>> inData) {
		return inData.get(DELCRUDConceptualKeys.MandKey.ID.toString());
	}
}
