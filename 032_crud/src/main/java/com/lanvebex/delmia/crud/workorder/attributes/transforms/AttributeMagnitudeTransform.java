/*
 * Adds a quantity extension, chosen from the magnitude attribute, to a list of extensions. Each
 * subclass picks the naming family through transformationFor. transformAttrAbstract reads the
 * first magnitude value and resolves it through the overridable
 * getMagnitudeExtensionFromMagnitudeString. It then returns that name appended to a copy of any
 * existing extensions.
 */
package com.lanvebex.delmia.crud.workorder.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.workorder.attributes.setters.TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AttributeMagnitudeTransform extends DELMIACRUDAttrTransformAdapter {

    /**
     * WorkOrder selects names starting DELLmiWOQuantity_; any other TYPE value selects names
     * starting DELLmiEOQuantity_.
     */
    public abstract TYPE transformationFor();

	public Map<String, Map<String, List<Object>>> transformAttrAbstract(Map<String, List<Object>> attrs) {
		
		Map<String, List<Object>> magnitudeMap = new HashMap<String, List<Object>>();
		String magnitudeExtension = "";
		List<Object> extensions = new ArrayList<>();
		
		// Requires a "magnitude" entry whose list has at least one non-null element; otherwise
		// get, get(0) or toString throws.
		magnitudeExtension = this.getMagnitudeExtensionFromMagnitudeString(attrs.get("magnitude").get(0).toString());					
		
		if (attrs.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
			// Copies the incoming extensions, so the add below does not change the caller's list.
			extensions = new ArrayList<Object>(attrs.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
        } else {
			extensions = new ArrayList<Object>();
        }
		
		// The name is appended as returned, which is an empty string when the magnitude is not
		// recognised.
		extensions.add(magnitudeExtension);
        
        magnitudeMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extensions);
        
        Map<String, Map<String, List<Object>>> transformedAttributesMap = new HashMap<String, Map<String, List<Object>>>();
        
        // The output holds one entry, "magnitude", whose inner map carries only the extensions
        // key; no other input attributes are copied across.
        transformedAttributesMap.put("magnitude", magnitudeMap);
        
        return transformedAttributesMap;
	}
	
	public String getMagnitudeExtensionFromMagnitudeString(String magnitudeString) {
		
		String extensionFromMagnitude = "";
		
		// The switch is case-sensitive and throws NullPointerException on null. For example,
		// "Length" on an ExecOperation transform gives "DELLmiEOQuantity_Length", while "length"
		// falls to the default branch.
		switch(magnitudeString) {
		
			case "Each":
				extensionFromMagnitude = transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Each" : "DELLmiEOQuantity_Each";
				break;
			case "Weight":
				extensionFromMagnitude = transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Weight" : "DELLmiEOQuantity_Weight";
				break;
			case "Volume":
				extensionFromMagnitude = transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Volume" : "DELLmiEOQuantity_Volume";
				break;
			case "Length":
				extensionFromMagnitude = transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Length" : "DELLmiEOQuantity_Length";
				break;
			case "Area":
				extensionFromMagnitude = transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Area" : "DELLmiEOQuantity_Area";
				break;
			default:
				extensionFromMagnitude = "";
				break;		
		}
		return extensionFromMagnitude;
		
	}
}
