package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transformer to get Min Max Limit Attribute to index.
 *
 */
public class ResourceParameterAttributeMinMaxLimitIndexTransform extends DELMIACRUDAttrTransformAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
    
    @Override
    public Map<String, List<String>> transformAttrKeys(List<String> minMaxLimitIndex, Map<String, List<Object>> resourceAttributes, DELCRUDDeclTypesInfoGraphWrapperItf declTypeGraphWrapper, DELCRUDCorpusResultItf corpusResult) {
        
        Map<String, List<String>> mapResourceWithAttr = new HashMap<String, List<String>>();
        
        for (String sAttr : minMaxLimitIndex) {
            // Every index key reads the same DB attribute, named by the param-type transform's
            // constant.
            mapResourceWithAttr.put(sAttr, Arrays.asList(ResourceParameterAttributeParamTypeIndexTransform.MagnitudeUnitOrFormatDBAttrName));
        }
        
        return mapResourceWithAttr;
    }

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> globalIndexAttrWithDBAttrName, List<String> objectIds, DELCRUDDeclTypesInfoGraphWrapperItf declTypeGraphWrapper, DELCRUDCorpusResultItf corpusResult) {
        for (String globalIndexKey : globalIndexAttrWithDBAttrName.keySet()) {
            // Attribute that we want to generate
            for (String objectID : objectIds) {
                // Object ID
                Map<String, Object> mapAttr = corpusResult.getRefAttributes(objectID);

                // Adjust the keys to read from
                for (String refKeyFlatTax : globalIndexAttrWithDBAttrName.get(globalIndexKey)) {
                    // A non-null value must be a String, or the cast below throws
                    // ClassCastException.
                    Object dbAttribute = mapAttr.get(refKeyFlatTax);
                    // if the DB attribute value is null continue to next mapping if 
                    // there is any
                    if (dbAttribute == null)
                        continue;
                    
                    Map<String, Object> jsonMap = ResourceParameterAttributeParamTypeIndexTransform.jsonStringToMap((String)dbAttribute);
                    // A value that does not parse skips this key and leaves the index attribute
                    // untouched.
                    if (jsonMap == null) {
                        continue;
                    }
                    // The global index key itself is looked up inside "RangeLimits", so index
                    // names must match the JSON keys.
                    String minMaxValue = getRangeLimitsValueFromJSONString(jsonMap, globalIndexKey);
                    if(minMaxValue==null) {
                    	// Once the JSON parses, a missing or non-string limit is indexed as the
                    	// Unset constant's name, so the index is never left empty.
                    	minMaxValue = IVPLMRscParameterListMngt.RscParameterRangeLimit.Unset.name();
                    }
                    // add the Min/Max Value to global index
                    mapAttr.put(globalIndexKey, minMaxValue);
                }
            }
        }
            
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Get the range limit value of the given attribute from the jsonMap.
     * 
     * @param jsonMap
     *            map read from the JSON string
     * @param minMaxAttribute
     *            attribute to look up in the "RangeLimits" entry
     * @return the value, or null if it is missing or not a String
     * 
     */
    public static String getRangeLimitsValueFromJSONString(Map<String, Object> jsonMap, String minMaxAttribute) {
    	
    	Object oRangeLimItf = jsonMap.get("RangeLimits");
        // "RangeLimits" must be a JSON object. For example, {"RangeLimits":{"Min":"5"}} with "Min"
        // returns "5"; an array or a scalar returns null.
        if (oRangeLimItf == null || !(oRangeLimItf instanceof Map)) {
            return null;
        }
    	
    	Map<String, Object> rangeLimItf = (Map<String, Object>) oRangeLimItf;
    	Object oMinMaxVal = rangeLimItf.get(minMaxAttribute);
    	// Only string values count. A numeric limit such as 5 returns null.
    	if(oMinMaxVal == null || !(oMinMaxVal instanceof String)) {
    		return null;
    	}
    	
    	return (String) oMinMaxVal;
    }

}
