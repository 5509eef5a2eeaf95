/*
 * Turns the stored control-limits JSON into two boolean index values, controlMinIncluded and
 * controlMaxIncluded. transformAttrKeys maps each requested index key to the single stored
 * attribute "bo.DELExtControlLimitsAbstract.V_ControlLimitsMngt". reverseTransformAttrs reads that
 * attribute back from each result row, parses it and sets a boolean under each key. Both methods
 * build the attribute name through getBoAtttributeName from the same two constants, so the name
 * the reverse step looks up always matches the one requested.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transform applied on the following keys:
 * controlMinIncluded
 * controlMaxIncluded
 *
 * The goal of this transform is to retrieve data about control min & max included
 * ( attribute DELExtControlLimitsAbstract.V_ControlLimitsMngt )
 */
public class DataCollectRowAttrCtrlMinMaxInclIndexTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * Extension and attribute parts of the stored name; joined by getBoAtttributeName with a "bo."
	 * prefix.
	 */
	private static final String _DataCollectRow_ControlLimitWithRangeExtRoot = "DELExtControlLimitsAbstract";
	private static final String _DataCollectRow_ControlLimitAttrName = "V_ControlLimitsMngt";

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> indexKeys,
					Map<String, List<Object>> entities,
					DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		Map<String, List<String>> toReturn = new HashMap<String, List<String>>();

		for ( String indexKey : indexKeys )
		{
			// Every index key gets the same one-element list; an empty indexKeys gives an empty
			// map.
			toReturn.put(indexKey, Arrays.asList( getBoAtttributeName(_DataCollectRow_ControlLimitWithRangeExtRoot, _DataCollectRow_ControlLimitAttrName) ));
		}
		return toReturn;
	}


	@SuppressWarnings("unchecked")
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformed,
			List<String> attrIds, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
			DELCRUDCorpusResultItf result) {
		for ( String indexKey : transformed.keySet())
		{
			for ( String attr : attrIds)
			{
				Map<String, Object> attributes = result.getRefAttributes(attr);

				// The attribute is expected as JSON text held in a String; rows without it are
				// skipped below and keep no value for the key.
				String strControlLimitAttrValue = (String) attributes.get(getBoAtttributeName(_DataCollectRow_ControlLimitWithRangeExtRoot, _DataCollectRow_ControlLimitAttrName));
				if ( strControlLimitAttrValue == null )
				{
					continue;
				}

				JsonObject json = JsonUtil.stringToJsonObject(strControlLimitAttrValue);
				JsonValue controlLimitsValue = null;
				// Continues only when the text parsed and "ControlLimits" is a JSON object; the
				// assignment inside the condition keeps that member for the next steps.
				if ( json != null && (controlLimitsValue = json.get("ControlLimits")) != null && controlLimitsValue.getValueType() == JsonValue.ValueType.OBJECT )
				{
					// "controlMaxIncluded" reads "maxCL"; any other key, including
					// "controlMinIncluded", reads "minCL".
					String strExpectedControlLimits = "minCL";
					if ( indexKey.equals("controlMaxIncluded") )
					{
						strExpectedControlLimits = "maxCL";
					}

					JsonValue minmaxClValue = ((JsonObject)controlLimitsValue).get(strExpectedControlLimits);

					if ( minmaxClValue != null && minmaxClValue.getValueType() == JsonValue.ValueType.STRING )
					{
						// For example, {"ControlLimits":{"minCL":"Included","maxCL":"Excluded"}}
						// gives controlMinIncluded=true and controlMaxIncluded=false; any other
						// string leaves the key unset.
						if ( ((JsonString)minmaxClValue).getString().equals("Included") )
						{
							attributes.put(indexKey, true);
						}
						else if ( ((JsonString)minmaxClValue).getString().equals("NotSet") || ((JsonString)minmaxClValue).getString().equals("Excluded") )
						{
							attributes.put(indexKey, false);
						}
					}
				}
			}
		}
		// Success is reported whatever happened, so rows with unparsable or missing data simply
		// lack the key.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Builds "bo.<boName>.<attributeName>", for example
	 * "bo.DELExtControlLimitsAbstract.V_ControlLimitsMngt".
	 */
	private String getBoAtttributeName( String boName, String attributeName)
	{
		return "bo." + boName + "." + attributeName;
	}
}
