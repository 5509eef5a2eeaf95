/*
 * Index-side counterpart of the flow-type transform, deriving a flow-type attribute for time
 * constraint refs from the material need flag and the "taxonomies" value read from the index.
 * transformAttrKeys requests both source names for every ref. reverseTransformAttrs writes the
 * derived value into each ref's attribute map held by the corpus result. A true flag gives "Good",
 * and a string taxonomies value then takes over.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.process.utils.TimeConstraintCategory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transform Class for internal function/traduction for flow type in ackonowledge case when read from index 
 */
public class DELTimeconstraintIndexFlowTypeTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * value mapped to 3DSpace "Interface" type "DELLmiTimeConstraintCnx" rel.
	 * Attr name
	 */
	private static String _interface_IndexAttrName = "taxonomies";

	/**
	 * value mapped to 3DSpace "isProductFlow" type "DELLmiTimeConstraintCnx" rel. Attr name
	 */
	private static final String _isProductFlow_attrName = "DELLmiTimeConstraintCnx.V_MaterialNeed";


	/*
	 * (non-Javadoc)
	 *
	 * @see com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter#transformAttrKeys(java.util.List,
	 * java.util.Map, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf,
	 * com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(final List<String> pRefIds,
			final Map<String, List<Object>> pOriginalAttrsAndValues,
			final DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper,
			final DELCRUDCorpusResultItf pCorpusResult) {

		// Every ref id is mapped to a fresh two-element list naming the taxonomies and material
		// need attributes.
		Map<String, List<String>> result = new HashMap<>();

		for (String pRefId : pRefIds) {
			List<String> attrToRemap = new ArrayList<>();
			attrToRemap.add(_interface_IndexAttrName);
			attrToRemap.add(_isProductFlow_attrName);
			result.put(pRefId, attrToRemap);
		}
		return result;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(
			Map<String, List<String>> pAttrKeyMappedTo3DSpaceAttrName, List<String> pRefIds,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		String value = null;

		for (String newAttrName : pAttrKeyMappedTo3DSpaceAttrName.keySet()) {
			for (String pRefId : pRefIds) {
				Map<String, Object> refAttrs = pCorpusResult.getRefAttributes(pRefId);
				// Reset for each ref so that one ref's result is not written to the next.
				value = null;

				// Only refs carrying the material need key are processed; the others keep their
				// attributes unchanged.
				if (refAttrs.containsKey(_isProductFlow_attrName)) {

					String isProductFlow = refAttrs.get(_isProductFlow_attrName).toString();

					if (isProductFlow.equalsIgnoreCase(Boolean.TRUE.toString())) {
						// isProductFlow could be true in 3DSpace
						value = "Good";
					}

					Object mappedToInternalFunctionValue = refAttrs.get(_interface_IndexAttrName);
					// Only a String value is used; a list or any other object leaves the value at
					// "Good" or null.
					if (mappedToInternalFunctionValue != null && (mappedToInternalFunctionValue instanceof String mappedToInternalFunctionValName)) {
							// A name found among the flow type extension names is replaced by its
							// display name, and any other string is stored as it is, so a string
							// value always replaces the "Good" default.
							if (TimeConstraintCategory.getFlowTypeExtensionNames().contains(mappedToInternalFunctionValName)) {

								value = TimeConstraintCategory.getFlowTypeDisplayName(mappedToInternalFunctionValName); // mapped description for internal Internal Function value
							} else {
								value = mappedToInternalFunctionValName;
							}
					}
					// With no derived value, the new attribute is not written.
					if (value != null) {
						refAttrs.put(newAttrName, value);
					}
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, ""); // The transform manipulates the refAttrs in place.
	}

}
