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
* CRUD Transform implementation to handle "control limits" like attributes.
* This class allow attributes to be injected into Corpus
*/
public class DELExtTargetValuesAttrCtrlMinMaxLimitTransform extends DELMIACRUDAttrTransformAdapter {
	/**
	 * The stored attribute that holds the control limits as a JSON string.
	 */
	private final static String _ControlTargetValuesWithRangeAttrName = "DELExtControlLimitsAbstract.V_ControlLimitsMngt";

	public DELExtTargetValuesAttrCtrlMinMaxLimitTransform() {
	}

	/**
	* @return A list that contains only 1 string which represents the control limit object identifier
	*/
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrsMap,
	DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		// Every requested attribute asks for this one key, so the control limits JSON is loaded
		// for each object.
		var attrNameToTargetValuesFormatMap = new HashMap<String, List<String>>();
		for (String attr : attrNames) {
			attrNameToTargetValuesFormatMap.put(attr,
					Arrays.asList(_ControlTargetValuesWithRangeAttrName));
		}
		return attrNameToTargetValuesFormatMap;
	}

	/**
	* Reads the min or max control limit from the control limits JSON into the attribute.
	*/
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrsMap,
	List<String> listOfPhysicalIds, DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		for (String attr : attrsMap.keySet()) {
			for (String physicalId : listOfPhysicalIds) {
				// A properties map is expected for every id, since it is dereferenced without a
				// check.
				var refAttributesMap = res.getRefAttributes(physicalId);
				// Retrieve ControlLimitsMngt control limits attribute
				var maybeTargetValuesWithRange = refAttributesMap.get(_ControlTargetValuesWithRangeAttrName);
				if (maybeTargetValuesWithRange == null) continue;

				// The value must be a String holding a JSON object. For example,
				// {"ControlLimits":{"minCL":"1","maxCL":"5"}} yields "5" for controlMaxLimit.
				var extTargetValuesWithRange = JsonUtil.stringToJsonObject((String)maybeTargetValuesWithRange);

				if (extTargetValuesWithRange != null) {
					if (extTargetValuesWithRange.getValueType() == JsonValue.ValueType.OBJECT) {
						// Retrieve ControlLimits object under ControlLimitsMngt
						var controlLimitsJsonObjectFieldValue = extTargetValuesWithRange.get("ControlLimits");

						if (controlLimitsJsonObjectFieldValue == null
						|| controlLimitsJsonObjectFieldValue.getValueType() != JsonValue.ValueType.OBJECT)
						continue;

						// Any attribute other than controlMaxLimit reads minCL.
						String extCtrlLimitsMinMaxFieldName = "minCL";
						if (attr.equals("controlMaxLimit"))
						extCtrlLimitsMinMaxFieldName = "maxCL";

						// Retrieve minCL or maxCL value inside controlLimits object
						var extTargetValuesFieldValue = ((JsonObject) controlLimitsJsonObjectFieldValue)
						.get(extCtrlLimitsMinMaxFieldName);

						// A missing field or a non-string value (such as a JSON number) is
						// skipped, leaving the attribute unset for this id.
						if (extTargetValuesFieldValue == null
						|| extTargetValuesFieldValue.getValueType() != JsonValue.ValueType.STRING) continue;

						// The value is written into the result's map under the requested attribute
						// name.
						refAttributesMap.put(attr, ((JsonString) extTargetValuesFieldValue).getString());
					}
				}
			}
		}
		// Always reports success; ids without usable data are simply skipped.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
