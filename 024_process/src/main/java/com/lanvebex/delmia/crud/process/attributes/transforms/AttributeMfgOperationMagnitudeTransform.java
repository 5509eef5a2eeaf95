/*
 * Turns a manufacturing operation's magnitude value into an extension name and returns it as an
 * extensions list keyed under "magnitude". transformAttrs reads the first magnitude value and asks
 * getMagnitudeExtensionFromMagnitudeString for the matching name. It then appends that name to a
 * copy of any extensions already in the input.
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

public class AttributeMfgOperationMagnitudeTransform extends DELMIACRUDAttrTransformAdapter {

	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> olAttrNames,
			Map<String, List<Object>> attrsMap, DELCRUDDeclTypesInfoGraphWrapperItf declInfo,
			DELCRUDCorpusResultItf res) {

		Map<String, Map<String, List<Object>>> attrLeafPathKeyMapping = new HashMap<>();
		Map<String, List<Object>> newExtensionsMapValues = new HashMap<>();
		List<Object> xpExtensions = new ArrayList<>();
		String extension = "";
		// The input must hold a non-empty "magnitude" list. Only its first element is used, read
		// through toString.
		String magnitudeStr = attrsMap.get("magnitude").get(0).toString();

		extension = getMagnitudeExtensionFromMagnitudeString(magnitudeStr);
		
		// Copying the existing list means the new name is appended to the copy, so the caller's
		// attrsMap is left unchanged.
		if (attrsMap.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()))
			xpExtensions = new ArrayList<>(attrsMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
		
		// An unrecognised magnitude still appends the empty string. For example, magnitude "Area"
		// with extensions [E] gives {"magnitude": {EXTENSIONS key: [E,
		// "DELLmiQtyToBeProducedPerTime_Area"]}}.
		xpExtensions.add(extension);
		newExtensionsMapValues.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), xpExtensions);

		attrLeafPathKeyMapping.put("magnitude", newExtensionsMapValues);
		
		return attrLeafPathKeyMapping;
	}

	/**
	 * @param magnitudeStr the magnitude name (Each, Area, Length, Weight or Volume)
	 * @return the matching extension name, or an empty string for an unknown magnitude
	 */
	public String getMagnitudeExtensionFromMagnitudeString(String magnitudeStr) {
		
		String extension = "";
		// Matching is exact and case-sensitive, so "area" falls to the default and yields "".
		switch (magnitudeStr) {

		case "Each":
			extension = "DELLmiQtyToBeProducedPerTime_Each";
			break;

		case "Area":
			extension = "DELLmiQtyToBeProducedPerTime_Area";
			break;

		case "Length":
			extension = "DELLmiQtyToBeProducedPerTime_Length";
			break;

		case "Weight":
			extension = "DELLmiQtyToBeProducedPerTime_Weight";
			break;

		case "Volume":
			extension = "DELLmiQtyToBeProducedPerTime_Volume";
			break;

		default:

		}
		return extension;
	}
}
