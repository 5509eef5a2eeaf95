package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.process.attributes.checkers.DELTimeconstraintOverlapQuantityChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Special transform class to initialize rel "switchFrom" and "switchTo" attributes if those attributes are quantities and transform between Index and 3DSpace
 * quantity representation
 */
public class DELTimeconstraintOverlapQuantityTransform extends DELCRUDQuantityAttribute3DSpaceTransform {

	/**
	 * The attribute-to-dimension map is copied from the checker, so the checker and this transform
	 * use the same overlap quantity attributes.
	 */
	public DELTimeconstraintOverlapQuantityTransform() {
		quantityAttributeNameDimTypeMap.putAll(DELTimeconstraintOverlapQuantityChecker.overlapQuantityAttributeNameDimTypeMap);
	}

	/**
	 * The inherited conversion is replaced by an empty result, so this direction produces no
	 * transformed attributes for overlap quantities.
	 */
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> pRefIds, Map<String, List<Object>> pOriginalAttrsAndValues,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclObjectsInfoGraph, DELCRUDCorpusResultItf pCorpusResult) {
		// Override parent class behaviour for specific transform overlap quantity
		return new HashMap<>();
	}
}
