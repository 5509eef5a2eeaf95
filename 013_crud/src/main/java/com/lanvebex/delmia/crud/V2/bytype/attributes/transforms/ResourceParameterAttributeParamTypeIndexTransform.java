/*
 * Derives a resource parameter's magnitude, or its type when no magnitude is given, from a JSON
 * CLOB. transformAttrKeys maps every requested attribute to that single CLOB column.
 * reverseTransformAttrs then parses the CLOB of each id and stores the resulting string under the
 * attribute. The public static column name and JSON helpers are also used by the min/max
 * transform.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This transformer retrieves the magnitude (or, if there is none, the
 * parameter type) from the JSON CLOB "V_PSTypeMagnitudeUnitOrFormat" of a
 * resource parameter.
 */
public class ResourceParameterAttributeParamTypeIndexTransform extends DELMIACRUDAttrTransformAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

	/**
	 * Column read by this transform and by the min/max transform, both as a requested key and as
	 * the lookup key in reference attributes.
	 */
	public static String MagnitudeUnitOrFormatDBAttrName = "DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat";

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrValues, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> attrKeyMap = new HashMap<String, List<String>>();
		for (String attrName : attrNames) {
			// Every requested attribute is mapped, without filtering, to the same one-element
			// list.
			attrKeyMap.put(attrName, Arrays.asList(MagnitudeUnitOrFormatDBAttrName));
		}
		return attrKeyMap;
	}

	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrKeys, List<String> ids, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		for (String attrName : attrKeys.keySet()) {

			for (String id : ids) {
				Map<String, Object> refAttributes = corpusResult.getRefAttributes(id);
				for (String databaseName : attrKeys.get(attrName)) {
					// The value is cast to String, so a non-string value here throws
					// ClassCastException; a parse failure moves on to the next column name.
					if (refAttributes.containsKey(databaseName)) {

						Map<String, Object> jsonResults = jsonStringToMap((String) refAttributes.get(databaseName));
						if (jsonResults == null) {
							continue;
						}
						final String magnitude = getMagnitudeFromJSONString(jsonResults);
						if (magnitude != null) {
							// When neither Magnitude nor Type is found, the attribute stays unset,
							// but the loop still stops at this column.
							refAttributes.put(attrName, magnitude);
						}
						break;
					}
				}
			}

		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Looks inside "TypeMagnitudeUnitFormat" and prefers "Magnitude" over "Type":
	 * {"Magnitude":"M","Type":"T"} gives "M", and {"Type":"T"} gives "T"; non-string values and a
	 * missing or non-map section give null.
	 */
	public static String getMagnitudeFromJSONString(Map<String, Object> jsonResults) {

		Object typeFormatObject = jsonResults.get("TypeMagnitudeUnitFormat");
		if (typeFormatObject != null && typeFormatObject instanceof Map) {

			Object magnitudeObj = ((Map) typeFormatObject).get("Magnitude");
			if (magnitudeObj != null && magnitudeObj instanceof String) {
				return (String) magnitudeObj;
			}
			Object typeObj = ((Map) typeFormatObject).get("Type");
			if (typeObj != null && typeObj instanceof String) {
				return (String) typeObj;
			}
		}

		return null;
	}

	/**
	 * Returns the string "Unit" from "TypeMagnitudeUnitFormat", or null when it is absent or not a
	 * string.
	 */
	public static String getUnitFromJSONString(Map<String, Object> jsonResults) {

		Object typeFormatObject = jsonResults.get("TypeMagnitudeUnitFormat");
		if (typeFormatObject != null && typeFormatObject instanceof Map) {

			Object magnitudeObj = ((Map) typeFormatObject).get("Unit");
			if (magnitudeObj != null && magnitudeObj instanceof String) {
				return (String) magnitudeObj;
			}
		}

		return null;
	}

	/**
	 * Parses into an untyped map; any exception, including malformed JSON, is logged and turned
	 * into null, which callers treat as no data.
	 */
	public static Map<String, Object> jsonStringToMap(final String json) {
		try {
			final ObjectMapper mapper = new ObjectMapper();
			Map<String, Object> results = mapper.readValue(json, java.util.Map.class);
			return results;
		} catch (Exception e) {
			clogger.catching(e);
		}
		return null;
	}
}
