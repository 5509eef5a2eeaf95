/*
 * Maps each requested index attribute to the serial-number database attribute. When reading back,
 * it sets that index attribute on each object to true if the object's attributes contain the
 * serial-number key, and false otherwise. Only the keys of the forward map matter on the way back;
 * its listed database names are not read.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeIsAssetIndexTransform extends DELMIACRUDAttrTransformAdapter {
	
	static final String serialNumberAttr = "bo.DELSerialNumber.V_SerialNumber";
	@Override
	 public Map<String,List<String>> transformAttrKeys(List<String> resourceAttrIndex, Map<String, List<Object>> map,
	 		DELCRUDDeclTypesInfoGraphWrapperItf pInfos,
	 		DELCRUDCorpusResultItf pContext) {
	 	
		 Map<String,List<String>> mapResourceWithAttr = new HashMap<String,List<String>>();
		 
		 
		 for(String sAttr : resourceAttrIndex)
		 {
			 // This is the same string as serialNumberAttr. Arrays.asList returns a fixed-size
			 // list, so a caller cannot add to it.
			 mapResourceWithAttr.put(sAttr, Arrays.asList("bo.DELSerialNumber.V_SerialNumber"));
		 }
		 
		 /* Expectation : return a map [GlblAttrIndex, List<dbAttr>] 
		  */
		return mapResourceWithAttr;
	 }

		
	 @Override
	 public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapResourceIndexWithAttr
			 , List<String> vporelIdLst
			 , DELCRUDDeclTypesInfoGraphWrapperItf pInfos
			 , DELCRUDCorpusResultItf pCorpusResult) {
		 	

		 
		 for(String sResudeIndex : mapResourceIndexWithAttr.keySet())
		 {
			// Attribute that we want to generate
			 for(String sId : vporelIdLst)
			 {
				// Object ID
				 Map<String, Object> mapAttr = pCorpusResult.getRefAttributes(sId);
				 
				 // Presence of the key alone decides the flag. A key stored with a null value
				 // still yields true.
				 if(mapAttr.containsKey(serialNumberAttr))
				 {
					// Add element to the mapAttr					 
					mapAttr.put(sResudeIndex, true);
				 }
				 else
				 {
					 // Add element to the mapAttr					 
					mapAttr.put(sResudeIndex, false);
				 }
				
			 }
		 }
		// This always reports success with an empty message. The results exist only as entries put
		// into the maps returned by getRefAttributes.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	 }

}
