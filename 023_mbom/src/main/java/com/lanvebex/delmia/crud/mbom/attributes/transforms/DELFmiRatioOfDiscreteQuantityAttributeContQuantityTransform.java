/*
 * Turns a single String value per reference into authoring input that adds the
 * DELFmiRatioOfDiscreteQuantity extension and sets its V_ContQuantity attribute. Every id in
 * refIds gets an entry. That entry is an empty map when the id's value list is missing, has other
 * than one element, or holds a non-String.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transforms a single string value into the DELFmiRatioOfDiscreteQuantity extension and its continuous quantity attribute.
 */
public class DELFmiRatioOfDiscreteQuantityAttributeContQuantityTransform extends DELMIACRUDAttrTransformAdapter {

	public static final String extnName_DELFmiRatioOfDiscreteQuantity = "DELFmiRatioOfDiscreteQuantity";
	public static final String attrName_DELFmiRatioOfDiscreteQuantity_V_ContQuantity = "DELFmiRatioOfDiscreteQuantity.V_ContQuantity";

	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(final List<String> refIds, final Map<String, List<Object>> referencingPropMap,
			final DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, final DELCRUDCorpusResultItf corpusResult) {

		Map<String, Map<String, List<Object>>> transformedAttributes = new HashMap<>();
		for (String id : refIds) {
			Map<String, List<Object>> attrMap = new HashMap<>();
			List<Object> valsList = referencingPropMap.get(id);
			String attrVal = null;
			if (valsList != null && valsList.size() == 1 && valsList.get(0) instanceof String) {
				attrVal = (String) valsList.get(0);
			}
			if (attrVal != null) {
				// The extension list is read from the same input map, under the EXTENSIONS key
				// rather than under the id.
				List<Object> extentions = referencingPropMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString());
				// A missing or empty list is replaced by a new one for each id. A non-empty list
				// is copied, so the caller's list is left unchanged.
				if (extentions == null || extentions.isEmpty()) {
					extentions = new ArrayList<>();
				} else {
					extentions = new ArrayList<>(extentions);
				}
				// There is no duplicate check, so a name already in the list appears twice.
				// Example: extensions [A] and value "2.5" give extensions [A,
				// DELFmiRatioOfDiscreteQuantity] and V_ContQuantity ["2.5"].
				extentions.add(extnName_DELFmiRatioOfDiscreteQuantity);
				attrMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extentions);
				// Arrays.asList returns a fixed-size list, so later code cannot add to this value
				// list.
				attrMap.put(attrName_DELFmiRatioOfDiscreteQuantity_V_ContQuantity, Arrays.asList(attrVal));
			}
			transformedAttributes.put(id, attrMap);
		}

		return transformedAttributes;
	}

}
