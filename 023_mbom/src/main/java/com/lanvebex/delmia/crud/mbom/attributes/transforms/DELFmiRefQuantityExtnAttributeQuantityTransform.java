package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.mbom.attributes.checkers.DELFmiRefQuantityExtnAttributeChecker;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Transform {@link IFmiRefQuantityExtn} attributes to normalized form and vice versa. The class uses {@link DELCRUDQuantityAttribute3DSpaceTransform} to
 * deal with normalization. {@link #quantityAttributeNameDimTypeMap} holds a mapping between extension attribute names and their DimensionType (as defined
 * in {@link IMBOMExtensionMngt.DELDimensionType}. Rest of the underlying logic and procedure for normalization/de-normalization is handled in
 * {@link DELCRUDQuantityAttribute3DSpaceTransform}
 */
public class DELFmiRefQuantityExtnAttributeQuantityTransform extends DELCRUDQuantityAttribute3DSpaceTransform {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	{
		// Copied from the checker, so the key set matches the attributes the checker treats as
		// quantities. A new quantity attribute must be added there.
		quantityAttributeNameDimTypeMap.putAll(DELFmiRefQuantityExtnAttributeChecker.quantityAttributeNameDimTypeMap);

	}

	/**
	 * Hook for fetching attributes of the given physical ids. The index subclass overrides it to
	 * read from the index instead of the 3DSpace services.
	 */
	protected Map<String, Map<String, Object>> getProperties(final Context context, final Set<String> physicalIds, final List<String> attributeNames) {
		return DELMIACRUD3DSpaceCommonServices.getProperties(context, physicalIds, attributeNames);
	}
}
