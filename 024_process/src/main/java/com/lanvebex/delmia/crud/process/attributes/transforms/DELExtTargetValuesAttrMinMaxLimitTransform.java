package com.lanvebex.delmia.crud.process.attributes.transforms;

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
* CRUD Transform implementation to handle "TargetValues with range" like attributes.
* This class allow attributes to be injected into Corpus
*/
public class DELExtTargetValuesAttrMinMaxLimitTransform extends DELMIACRUDAttrTransformAdapter {
	/**
	 * The stored attribute that holds target values with range as a JSON string.
	 */
	private final static String _TargetValuesWithRangeAttrName = "DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt";

	public DELExtTargetValuesAttrMinMaxLimitTransform() {
	}

	/**
	* @return A list that contains only 1 string which represents the target values object identifier
	*/
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrsMap,
	DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		// Each requested attribute asks for this one key, so the target values JSON is loaded.
		var attrNameToTargetValuesFormatMap = new HashMap<String, List<String>>();
		for (String attr : attrNames) {
			attrNameToTargetValuesFormatMap.put(attr,
					Arrays.asList(_TargetValuesWithRangeAttrName));
		}
		return attrNameToTargetValuesFormatMap;
	}

	/**
	* Reads the Min or Max value from the target values JSON into the attribute.
	*/
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrsMap,
	List<String> listOfPhysicalIds, DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		for (String attr : attrsMap.keySet()) {
			for (String physicalId : listOfPhysicalIds) {
				// A properties map must exist for every id, since it is used without a null check.
				var refAttributesMap = res.getRefAttributes(physicalId);
				// Retrieve TargetValuesMngt attribute
				var maybeTargetValuesWithRange = refAttributesMap.get(_TargetValuesWithRangeAttrName);
				if (maybeTargetValuesWithRange == null) continue;

				// The value must be a String holding a JSON object. For example,
				// {"RangeAndValue":{"Min":"2","Max":"8"}} yields "8" for maxLimit.
				var extTargetValuesWithRange = JsonUtil.stringToJsonObject((String)maybeTargetValuesWithRange);

				if (extTargetValuesWithRange != null) {
					if (extTargetValuesWithRange.getValueType() == JsonValue.ValueType.OBJECT) {
						// Retrieve RangeAndValue object under TargetValuesMngt
						var rangeAndValueFieldValue = extTargetValuesWithRange.get("RangeAndValue");

						if (rangeAndValueFieldValue == null
						|| rangeAndValueFieldValue.getValueType() != JsonValue.ValueType.OBJECT)
						continue;

						// Any attribute other than maxLimit reads Min.
						String extRangeAndValueMinMaxFieldName = "Min";
						if (attr.equals("maxLimit"))
						extRangeAndValueMinMaxFieldName = "Max";

						// Retrieve Min or Max value inside RangeAndValue object
						var extTargetValuesFieldValue = ((JsonObject) rangeAndValueFieldValue)
						.get(extRangeAndValueMinMaxFieldName);

						// A missing field or a non-string value (such as a JSON number) is
						// skipped, and the attribute stays unset for this id.
						if (extTargetValuesFieldValue == null
						|| extTargetValuesFieldValue.getValueType() != JsonValue.ValueType.STRING) continue;

						refAttributesMap.put(attr, ((JsonString) extTargetValuesFieldValue).getString());
					}
				}
			}
		}
		// Always reports success, even when some ids had no usable data.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
