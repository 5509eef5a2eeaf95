package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.process.attributes.checkers.MfgOperationAttributeTimeModeChecker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transform Class for "timeMode" attribute to convert between integer and string value (minutes and hours) 
 */
public class MfgOperationAttributeTimeModeTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * "timeMode" must be present with at least one value. Otherwise get returns null or get(0)
	 * throws, and the call fails.
	 */
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(final List<String> pRefIds,
			final Map<String, List<Object>> pOriginalAttrsAndValues,
			final DELCRUDDeclTypesInfoGraphWrapperItf pDeclObjectsInfoGraph, final DELCRUDCorpusResultItf pCorpusResult) {
		Map<String, Map<String, List<Object>>> result = new HashMap<>();
		Map<String, List<Object>> transformedAttrs = new HashMap<>();
		String timeModeMappedValueStr = pOriginalAttrsAndValues.get("timeMode").get(0).toString();
		// returned value should be like "6",  in this case will be used corresponding map from enum to range - Map<String, String> timeMode_enumValue_Range_Map
		if (MfgOperationAttributeTimeModeChecker.timeMode_enumValue_Range_Map.containsKey(timeModeMappedValueStr)) {
			// Enum values are replaced by their mapped range string. Values not in the map must
			// already be numeric.
			timeModeMappedValueStr = MfgOperationAttributeTimeModeChecker.timeMode_enumValue_Range_Map.get(timeModeMappedValueStr);
		}
		// Throws NumberFormatException when the value is neither mapped nor numeric.
		int timeModeMappedValueInt = Integer.parseInt(timeModeMappedValueStr);
		// => it is translated to a 6, then a 6 is stored in Index.  
		transformedAttrs.put("V_TimeMode", Arrays.asList(timeModeMappedValueInt));
		// The result is keyed by the source name "timeMode" and holds the single integer under
		// "V_TimeMode".
		result.put("timeMode", transformedAttrs);
		return result;
	}

}
