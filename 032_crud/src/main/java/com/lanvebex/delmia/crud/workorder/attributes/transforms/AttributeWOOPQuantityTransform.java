/*
 * Turns the magnitude and quantity attributes into one per-time quantity attribute named on the
 * execution-operation extension. It returns that attribute under the "magnitude" key.
 */
package com.lanvebex.delmia.crud.workorder.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeWOOPQuantityTransform extends DELMIACRUDAttrTransformAdapter {
	
    public Map<String, Map<String, List<Object>>> transformAttrs(List<String> attrNames, Map<String, List<Object>> attrs, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfoGraph, DELCRUDCorpusResultItf currentResult) {
    	
    	AttributeWOOPMagnitudeTransform attributeWOOPMagnitudeTransform = new AttributeWOOPMagnitudeTransform();
    	// A new ExecOperation transform is used only to build the name, so matching is exact and
    	// case-sensitive. A missing or empty "magnitude" list throws here.
    	String magnitudeExtension = attributeWOOPMagnitudeTransform.getMagnitudeExtensionFromMagnitudeString(attrs.get("magnitude").get(0).toString());
    	
    	Map<String, List<Object>> quantityMap = new HashMap<String, List<Object>>();
        
        // Example key: "Weight" gives "DELLmiEOQuantity_Weight.V_QuantityToBeProducedPerTime", and
        // an unknown magnitude leaves only ".V_QuantityToBeProducedPerTime". The quantity list is
        // stored as the same reference.
        quantityMap.put(magnitudeExtension + ".V_QuantityToBeProducedPerTime", attrs.get("quantity"));
        
        Map<String, Map<String, List<Object>>> transformedAttributesMap = new HashMap<String, Map<String, List<Object>>>();
        
        transformedAttributesMap.put("magnitude", quantityMap);
        
        return transformedAttributesMap;      
    }
}
