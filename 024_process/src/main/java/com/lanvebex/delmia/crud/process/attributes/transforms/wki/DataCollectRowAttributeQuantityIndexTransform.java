package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Index variant of the quantity transform: properties are fetched through the index helper
 * and attribute names are prefixed with "bo.".
 */

public class DataCollectRowAttributeQuantityIndexTransform extends DELCRUDProcRowAttributeQuantity3DSpaceTransform
{
	public DataCollectRowAttributeQuantityIndexTransform ()
	{
		super();
		// This replaces the attribute name set by the parent with its "bo."-prefixed index form.
		MagnitudeUnitOrFormatDBAttrName = "bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat";

		//Register Quantity key mapping to actual extension attribute db name
		addExtensionAttrMapping("maxValue", "DELExtTargetValues", "V_MaxValue");
		addExtensionAttrMapping("minValue", "DELExtTargetValues", "V_MinValue");

		addExtensionAttrMapping("controlMinValue", "DELExtControlLimits", "V_MinControlValue");
		addExtensionAttrMapping("controlMaxValue", "DELExtControlLimits", "V_MaxControlValue");

		addExtensionAttrMapping("nominalValue", "DELExtTargetValues", "V_Value");
	}

	/**
	 * Properties are fetched through the index helper.
	 */
	@Override
	protected Map<String, Map<String, Object>> getProperties(Context context, Set<String> dataCollectionIDs, List<String> boIDs) {
		return DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(context, dataCollectionIDs, boIDs);
	}

	/**
	 * For example, ("DELExtTargetValues", "V_Value") gives "bo.DELExtTargetValues.V_Value".
	 */
	@Override
	protected String getBoAtttributeName( String boName, String attributeName)
	{
		return "bo." + boName + "." + attributeName;
	}
}
