/*
 * Index-building variant of the reference quantity transform. It fills the quantity map from the
 * checker's map, as its parent does, and reads properties through the index helper.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.mbom.attributes.checkers.DELFmiRefQuantityExtnAttributeChecker;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Index Transform class for {@link DELFmiRefQuantityExtnAttributeQuantityTransform}
 */
public class DELFmiRefQuantityExtnAttributeQuantityIndexTransform extends DELFmiRefQuantityExtnAttributeQuantityTransform {
	{
		// Prolongation
		quantityAttributeNameDimTypeMap.putAll(DELFmiRefQuantityExtnAttributeChecker.quantityAttributeNameDimTypeMap);
	}

	/**
	 * Takes the same arguments and returns the same type as the parent's 3DSpace lookup; only the
	 * source of the properties differs.
	 */
	@Override
	protected Map<String, Map<String, Object>> getProperties(final Context context, final Set<String> physicalIds, final List<String> attributeNames) {
		return DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(context, physicalIds, attributeNames);
	}

}
