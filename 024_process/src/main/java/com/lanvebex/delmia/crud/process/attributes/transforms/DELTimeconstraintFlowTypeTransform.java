/*
 * Fills a derived flow-type attribute on time constraint connection refs from two stored
 * attributes: the material need flag and the interface value. transformAttrKeys tells the caller
 * which source attribute names each ref needs. reverseTransformAttrs later reads those values from
 * the shared corpus result and writes the derived value back into each ref's attribute map in
 * place. A true material need flag gives "Good", and an interface entry with a known flow type
 * display name takes its place.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.process.utils.TimeConstraintCategory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Transform Class for internal function/traduction and "ExternalFunction" attribute handling
 */
public class DELTimeconstraintFlowTypeTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * value mapped to 3DSpace "Interface" type "DELLmiTimeConstraintCnx" rel.
	 * Attr name
	 */
	private static String _interface_AttrName = "interface";
	
	/**
	 * value mapped to 3DSpace "isProductFlow" type "DELLmiTimeConstraintCnx" rel.
	 * Attr name
	 */
	private static final String _isProductFlow_attrName = "DELLmiTimeConstraintCnx.V_MaterialNeed";
	
	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter#transformAttrKeys(java.util.List, java.util.Map,
	 * com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf,
	 * com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(final List<String> pRefIds,
			final Map<String, List<Object>> pOriginalAttrsAndValues, final DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper,
			final DELCRUDCorpusResultItf pCorpusResult) {
		
		// Each ref id gets its own new list holding the same two source names, so no two refs
		// share a list.
		Map<String, List<String>> result = new HashMap<>();
		
		for (String refTypeName : pRefIds) {
			List<String> attrToRemap = new ArrayList<>();
			attrToRemap.add(_interface_AttrName);
			attrToRemap.add(_isProductFlow_attrName);
			result.put(refTypeName, attrToRemap);
		}
		return result;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(
			Map<String, List<String>> pAttrKeyMappedTo3DSpaceAttrName, List<String> pRefIds,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		String value = null;
		// The active context is resolved once and reused for every display name lookup below.
		Context lIndexingContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(pCorpusResult.getContext()); // Retrieve the index
		for (String newAttrName : pAttrKeyMappedTo3DSpaceAttrName.keySet()) {
			for (String pRefId : pRefIds) {
				Map<String, Object> refAttrs = pCorpusResult.getRefAttributes(pRefId);
				// Reset for each ref so that a value found for one ref never leaks into the next.
				value = null;
				
					// Refs without the material need key are left untouched, even when they carry
					// an interface value.
					if (refAttrs.containsKey(_isProductFlow_attrName)) {
						
						String isProductFlow = refAttrs.get(_isProductFlow_attrName).toString();
						
						// The comparison ignores case, so "TRUE" and "true" both give "Good"; any
						// other text leaves the value null for now.
						if (isProductFlow.equalsIgnoreCase(Boolean.TRUE.toString())) {
							// isProductFlow could be true in 3DSpace
							value = "Good";
						}
						
						Object mappedToInternalFunctionValue = refAttrs.get(_interface_AttrName);
						
						if (mappedToInternalFunctionValue != null) {
							
							List<String> internalFunctionStrList = new ArrayList<>();
							
							if (mappedToInternalFunctionValue instanceof List) {
								
								internalFunctionStrList = (List<String>) mappedToInternalFunctionValue;
							} else if (mappedToInternalFunctionValue instanceof String) {
								
								// A single string is split on runs of whitespace, so "A  B" yields
								// the candidates "A" and "B", tried in that order.
								internalFunctionStrList = new ArrayList<>(Arrays.asList(((String) mappedToInternalFunctionValue).split("\\s+")));
							}
							else {
								internalFunctionStrList =  Arrays.asList((String) mappedToInternalFunctionValue);
							}
							for (String internalFunction : internalFunctionStrList) {
								
								// The first candidate with a non-null display name wins and
								// replaces "Good"; candidates without one are skipped.
								String mappedInternalFunction = TimeConstraintCategory.getFlowTypeDisplayName(lIndexingContext,internalFunction);
								if (mappedInternalFunction != null) {
									
									value = mappedInternalFunction; // mapped description for internal Internal Function value
									break;
								}
							}
						}
						// Nothing is written when neither rule produced a value, so any existing
						// value under the new name stays as it was.
						if (value != null) {
							
							refAttrs.put(newAttrName, value);
						}
					}
			}
		}
		// Results go straight into the refs' attribute maps, so the returned entry only reports
		// success with an empty message.
		return new AbstractMap.SimpleImmutableEntry<>(true, ""); // The transform manipulates
																	// the refAttrs in place.
	}
}
