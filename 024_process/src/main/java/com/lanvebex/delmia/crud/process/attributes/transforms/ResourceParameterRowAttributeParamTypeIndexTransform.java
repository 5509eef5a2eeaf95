package com.lanvebex.delmia.crud.process.attributes.transforms;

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
 * Transform Class for "paramTypeMagnitude" attribute (in ResourceParameterRow) cannot be find in Index starting from 3DSpace connected process reference (for Index) 
 * in connected process reference attribute "V_PSTypeMagnitudeUnitOrFormat" - interface in the format of JSON string (like: {"TypeMagnitudeUnitFormat":{"Magnitude":"","Type":"Date And Time","EnumeratedValues":[],"Unit":""}})
 */
public class ResourceParameterRowAttributeParamTypeIndexTransform extends DELMIACRUDAttrTransformAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG); 
	public static final String MagnitudeUnitOrFormatDBAttrName = "DELResourcePrmPlanAbstract.V_PSTypeMagnitudeUnitOrFormat";
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> pRefIds, Map<String, List<Object>> pOriginalAttrsAndValues,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		Map<String, List<String>> result = new HashMap<>();
		for (String pRefId : pRefIds) {
			// The single source key is the JSON type/magnitude/unit string.
			result.put(pRefId, Arrays.asList(MagnitudeUnitOrFormatDBAttrName));
		}
		return result;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> pAttrKeyMappedTo3DSpaceAttrName, List<String> pRefIds,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		
		for (String newAttrName : pAttrKeyMappedTo3DSpaceAttrName.keySet()) {
			for (String pRefId : pRefIds) {
				Map<String, Object> refAttrs = pCorpusResult.getRefAttributes(pRefId);
				// Only the first source key present on the ref is used. The loop stops after it
				// even when no magnitude or type is found.
				for (String oldAttrName : pAttrKeyMappedTo3DSpaceAttrName.get(newAttrName)) {
					if (refAttrs.containsKey(oldAttrName)) {
						// The stored value must be a String. Unparsable JSON gives null, and the
						// next source key is tried.
						Map<String, Object> pParseRes = jsonStringToMap((String)refAttrs.get(oldAttrName));
						if (pParseRes == null) {
							continue;
						}
						// Get type or format value
						String value = getMagnitudeFromJSONString(pParseRes);
						// If neither Magnitude nor Type is usable, the attribute is not written.
						if (value != null) {
							refAttrs.put(newAttrName, value);
						}
						break;
					}
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, ""); // The transform manipulates the refAttrs in place.
	}
	
	/**
	 * A non-empty Magnitude wins; otherwise a non-empty Type is used. For example,
	 * {"TypeMagnitudeUnitFormat":{"Magnitude":"","Type":"Date And Time"}} returns "Date And Time".
	 * Returns null when the wrapper key is missing, is not an object, or both fields are empty or
	 * not strings.
	 */
	public static String getMagnitudeFromJSONString(Map<String, Object> pToParse) {
		Object obj = pToParse.get("TypeMagnitudeUnitFormat"); // In given example. Only one possible result exists
        if (obj != null && obj instanceof Map) {
            Object magnValue = ((Map<?, ?>)obj).get("Magnitude"); // If Magnitude is not empty. Use it. If empty then:
            if (magnValue != null && magnValue instanceof String && !((String)magnValue).isEmpty()) {
				return (String) magnValue;
			} else {
				Object typeValue = ((Map<?, ?>)obj).get("Type"); // Magnitude is empty. Use Type value
				if (typeValue != null && typeValue instanceof String && !((String)typeValue).isEmpty()) {
					return (String) typeValue;
				}
			}
        } 
		return null;		
	}	

	/**
	 * On any parse failure the exception is logged and null is returned, so callers must check for
	 * null.
	 */
	public static Map<String, Object> jsonStringToMap(String pjsonStr){
        Map<String, Object> map = null;
        try {
            map = new ObjectMapper().readValue(pjsonStr, Map.class);
        } catch (Exception e) {
            clogger.catching(e);
        }
        return map;
    }
}
