/*
 * Derives three boolean index values, minIncluded, maxIncluded and isValueSet, from the
 * "RangeAndValue" object inside the stored V_TargetValuesMngt JSON. transformAttrKeys maps each
 * index key to that one stored attribute. reverseTransformAttrs reads it back from each result
 * row, picks the member that matches the key and writes true or false.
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
 * minIncluded
 * maxIncluded
 * isValueSet
 *
 * The goal of this transform is to retrieve data about min & max included
 * ( attribute DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt )
 * and whether the value is set
 */
public class DataCollectRowAttrMinMaxIncludedIndexTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * Used unchanged both when requesting and when reading back, with no "bo." prefix added.
	 */
	private static final String _DataCollectRow_TargetValuesWithRangeAttrName = "DELExtTargetValuesWithRangeAbstract" + ".V_TargetValuesMngt";

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> indexKeys,
					Map<String, List<Object>> entities,
					DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		Map<String, List<String>> toReturn = new HashMap<String, List<String>>();

		for ( String indexKey : indexKeys )
		{
			toReturn.put(indexKey, Arrays.asList( _DataCollectRow_TargetValuesWithRangeAttrName ));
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

				// The value is expected as JSON text in a String; rows without it are skipped.
				String targetValuesMngtValue = (String) attributes.get(_DataCollectRow_TargetValuesWithRangeAttrName);
				if ( targetValuesMngtValue == null )
				{
					continue;
				}

				JsonObject json = JsonUtil.stringToJsonObject(targetValuesMngtValue);
				JsonValue rangeAndValue = null;
				// Continues only when the text parsed and "RangeAndValue" is a JSON object.
				if ( json != null && (rangeAndValue = json.get("RangeAndValue")) != null && rangeAndValue.getValueType() == JsonValue.ValueType.OBJECT )
				{
					// "maxIncluded" reads "Max", "isValueSet" reads "Value", and any other key,
					// minIncluded included, reads "Min".
					String strExpectedRA = "Min";
					if ( indexKey.equals("maxIncluded") )
						strExpectedRA = "Max";

					if ( indexKey.equals("isValueSet") )
						strExpectedRA = "Value";

					JsonValue extractedRA_objects = ((JsonObject)rangeAndValue).get(strExpectedRA);

					// Absent or non-string members leave the key unset.
					if ( extractedRA_objects != null && extractedRA_objects.getValueType() == JsonValue.ValueType.STRING )
					{
						// For example,
						// {"RangeAndValue":{"Min":"Excluded","Max":"Included","Value":"true"}}
						// gives minIncluded=false, maxIncluded=true and isValueSet=true; "TRUE" is
						// compared ignoring case and only for isValueSet.
						if ( ((JsonString)extractedRA_objects).getString().equals("Included")
								|| (indexKey.equals("isValueSet") && ((JsonString)extractedRA_objects).getString().equalsIgnoreCase("TRUE")) )
						{
							attributes.put(indexKey, true);
						}
						else
						{
							// Any other string gives false, not an absent key.
							attributes.put(indexKey, false);
						}
					}
				}
			}
		}
		// Always reports success.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
