/*
 * Resolves a resource link detail's capable resource to the physical id of a matching link in the
 * same corpus result. transformAttrKeys asks for the positioning attribute of every ref.
 * reverseTransformAttrs matches that value against the symbolic ids of the result's refs and
 * writes the id it finds back in place.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transform Class for "capableResourceId" attribute (in ResourceLinkDetail) cannot be find in Index starting from 3DSpace connected process reference
 */
public class ResourceLinkDetailAttrCapableResourceIdIndexTransform extends DELMIACRUDAttrTransformAdapter {

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> pRefIds, Map<String, List<Object>> pOriginalAttrsAndValues,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		Map<String, List<String>> result = new HashMap<>();
		for (String pRefId : pRefIds) {
			// The positioning attribute's value is what gets compared with the links' symbolic ids
			// below.
			List<String> attrToRemap = Arrays.asList("bo.DELLmiIsPositioning.V_IsPositioning");
			result.put(pRefId, attrToRemap);
		}
		return result;
	}


	@SuppressWarnings("unchecked")
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> pAttrKeyMappedTo3DSpaceAttrName, List<String> pRefIds,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {

		// Holds all refs of the result, keyed by physical id, and serves as the search space for
		// every lookup.
		Map<String, Map<String, Object>> refMapPIdAttributes = pCorpusResult.getRefMapOfAttributesByPId();

		for (String newAttrName : pAttrKeyMappedTo3DSpaceAttrName.keySet()) {
			
			for (String pRefId : pRefIds) {
				
				Map<String, Object> refAttrs = pCorpusResult.getRefAttributes(pRefId);
				if (refAttrs == null) {
					
					continue;
				}
				// Secondary resource link details are matched against
				// SecondaryCandidateResourceLink refs, and every other type against
				// DELAsmProcessCanUseCnx refs.
				String typeCapableResource = "DELAsmProcessCanUseCnx";
				if (refAttrs.get("type").equals("SecondaryResourceLinkDetail")) {
					
					typeCapableResource = "SecondaryCandidateResourceLink";
				}
				Object symbolicID = refAttrs.get("bo.DELLmiIsPositioning.V_IsPositioning");
				if (symbolicID == null) {
					
					continue;
				}
				// The scan runs until a ref of the expected type has an equal symbolic id, and the
				// first match wins; with no match the new attribute is not set.
				for (String processId : refMapPIdAttributes.keySet()) {
					
					if (refMapPIdAttributes.get(processId).get("type").equals(typeCapableResource)) {
						
						String currentSymbolicID = (String) refMapPIdAttributes.get(processId).get("bo.SymbolicID.V_SymbolicID");
						if (currentSymbolicID != null && currentSymbolicID.equals((String)symbolicID)) {
							
							// physicalId of resource found
							refAttrs.put(newAttrName, processId);
							break;
						}
					}
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, ""); // The transform manipulates the refAttrs in place.
	}
}
