/*
 * Maps a time constraint's magnitude value to one of five DELLmiTCOverlapQty extension names and
 * returns it as an extensions list under the "magnitude" key. transformAttrs takes the first
 * "magnitude" value and resolves it through getMagnitudeExtensionFromMagnitudeString. It adds the
 * result to a fresh list seeded from any EXTENSIONS entry in the input.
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

public class AttributeTimeConstraintMagnitudeTransform extends DELMIACRUDAttrTransformAdapter {

	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> olAttrNames,
			Map<String, List<Object>> attrsMap, DELCRUDDeclTypesInfoGraphWrapperItf declInfo,
			DELCRUDCorpusResultItf res) {

		Map<String, Map<String, List<Object>>> attrLeafPathKeyMapping = new HashMap<>();
		Map<String, List<Object>> newExtensionsMapValues = new HashMap<>();
		List<Object> xpExtensions = new ArrayList<>();
		String extension = "";
		// Fails if "magnitude" is absent or its list is empty. Any later values in that list are
		// ignored.
		String magnitudeStr = attrsMap.get("magnitude").get(0).toString();

		extension = getMagnitudeExtensionFromMagnitudeString(magnitudeStr);
		
		if (attrsMap.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()))
			xpExtensions = new ArrayList<>(attrsMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
		
		// The name goes after any existing extensions. For "Length" the new last element is
		// "DELLmiTCOverlapQty_Length", and an unmatched magnitude adds "" instead.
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
		// Only the five exact spellings match. Any other text, including a different case, leaves
		// extension as the empty string set above.
		switch (magnitudeStr) {

		case "Each":
			extension = "DELLmiTCOverlapQty_Each";
			break;

		case "Area":
			extension = "DELLmiTCOverlapQty_Area";
			break;

		case "Length":
			extension = "DELLmiTCOverlapQty_Length";
			break;

		case "Weight":
			extension = "DELLmiTCOverlapQty_Weight";
			break;

		case "Volume":
			extension = "DELLmiTCOverlapQty_Volume";
			break;

		default:

		}

		return extension;
	}
}
