/*
 * Index-building variant of the continuous quantity transform. It adds the four dimension-specific
 * V_ContQuantity attributes to the shared name-to-dimension map, and it reads target properties
 * through the index helper instead of the 3DSpace services.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Index Transform class for {@link DELFmiContQuantityExtnAttributeQuantityTransform}
 */
public class DELFmiContQuantityExtnAttributeQuantityIndexTransform extends DELFmiContQuantityExtnAttributeQuantityTransform {

	{
		// Prolongation
		quantityAttributeNameDimTypeMap.put("bo.DELFmiContQuantity_Area.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.AREA.toString());
		// This initializer runs after the parent's, so these four entries land on top of the
		// copied magnitude entries and replace any entry with the same key.
		quantityAttributeNameDimTypeMap.put("bo.DELFmiContQuantity_Length.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.LENGTH.toString());
		quantityAttributeNameDimTypeMap.put("bo.DELFmiContQuantity_Mass.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.MASS.toString());
		quantityAttributeNameDimTypeMap.put("bo.DELFmiContQuantity_Volume.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.VOLUME.toString());
	}

	@Override
	protected Map<String, Map<String, Object>> getProperties(final Context context, final Set<String> physicalIds, final List<String> attributeNames) {
		// reverseTransformAttrs calls this with the distinct target physical ids, so index runs
		// resolve deferred quantities from the index helper.
		return DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(context, physicalIds, attributeNames);
	}

}
