/*
 * Turns a magnitude name into an extension to add to the object. transformAttrAbstract reads the
 * first value under "magnitude" and maps it to an extension name whose prefix depends on
 * transformationFor. It returns a map holding only the extensions key, with that name appended to
 * any extensions already requested. Subclasses supply transformationFor and call the shared
 * method.
 */
package com.lanvebex.delmia.crud.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.bytype.attributes.setters.TYPE;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class AttributeMagnitudeTransform extends DELMIACRUDAttrTransformAdapter {
	
	public abstract TYPE transformationFor(); 
	
	public Map<String, List<Object>> transformAttrAbstract(Context context, String iType, Map<String, List<Object>> iAttrs){
		Map<String, List<Object>> magnitudeExtension = new HashMap<>();
		
		String magnitudeToExtension = "";
		String value = iAttrs.get("magnitude").get(0).toString();
		magnitudeToExtension = getMagnitudeExtensionFromMagnitudeString(value);
		
		List<Object> extensions = new ArrayList<>();
		// The incoming list is copied so the caller's extensions list is not changed; without the
		// key the list starts empty. Example: extensions [X] with magnitude Area for a work order
		// gives [X, DELLmiWOQuantity_Area].
		if (iAttrs.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()))
			extensions = new ArrayList<>(iAttrs.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()));
		
		extensions.add(magnitudeToExtension);
		
		magnitudeExtension.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString(), extensions);
		
		return magnitudeExtension;
	}
	
	public String getMagnitudeExtensionFromMagnitudeString(String iMagnitudeString) {
		String magnitudeToExtension = "";
		// The match is exact and case-sensitive on the five names below, and the choice between
		// the WO and EO prefix depends only on transformationFor.
		switch (iMagnitudeString) {
		case "Each":
		    magnitudeToExtension = this.transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Each" : "DELLmiEOQuantity_Each";
			break;
		case "Area":
		    magnitudeToExtension = this.transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Area" : "DELLmiEOQuantity_Area";
			break;
		case "Length":
		    magnitudeToExtension = this.transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Length" : "DELLmiEOQuantity_Length";
			break;
		case "Weight":
		    magnitudeToExtension = this.transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Weight" : "DELLmiEOQuantity_Weight";
			break;
		case "Volume":
		    magnitudeToExtension = this.transformationFor().equals(TYPE.WorkOrder) ? "DELLmiWOQuantity_Volume" : "DELLmiEOQuantity_Volume";
			break;
		// Any other magnitude yields the empty string, which transformAttrAbstract still appends
		// to the extensions list.
		default:
			break;
		}
		
		return magnitudeToExtension;
	}
}
