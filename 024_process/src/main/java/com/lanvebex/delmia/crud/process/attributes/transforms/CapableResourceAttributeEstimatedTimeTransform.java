/*
 * Rewrites the estimatedTime attribute as a fixed DELLmiEstimatedTime extension plus its value
 * under that extension's qualified attribute name. Both are returned under the "estimatedTime"
 * key.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapableResourceAttributeEstimatedTimeTransform extends DELMIACRUDAttrTransformAdapter {

	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> olAttrNames,
			Map<String, List<Object>> attrsMap, DELCRUDDeclTypesInfoGraphWrapperItf declInfo,
			DELCRUDCorpusResultItf res) {

		Map<String, Map<String, List<Object>>> attrLeafPathKeyMapping = new HashMap<>();

		String extension = "DELLmiEstimatedTime";
		List<Object> xpExtensions = new ArrayList<>();
		xpExtensions.add(extension);
		// Extensions already present in attrsMap are not merged in, so this list holds only
		// DELLmiEstimatedTime.
		Map<String, List<Object>> attrMap = new HashMap<>();
		attrMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), xpExtensions);
		// The key becomes "DELLmiEstimatedTime.V_EstimatedTime". The input's estimatedTime list is
		// stored as it is, or null if that key is absent.
		attrMap.put(extension + ".V_EstimatedTime",  attrsMap.get("estimatedTime"));

		attrLeafPathKeyMapping.put("estimatedTime", attrMap);
		return attrLeafPathKeyMapping;
	}

}
