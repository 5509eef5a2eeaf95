/*
 * Maps requested attribute keys to two possible-values source attributes, and on the way back
 * fills each requested key from the first source attribute that holds a usable value.
 * transformAttrKeys tells the framework which stored attributes to read, and reverseTransformAttrs
 * then writes the chosen value into the attribute map that the result object returns for each
 * object.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.AttributeFormatToStringTransform;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DELExtTargetValuesPossibleValueTransform extends DELMIACRUDAttrTransformAdapter {
	/**
	 * Order matters: the integer variant is tried before the text variant, and transformAttrKeys
	 * hands out this same list instance for every key.
	 */
	private static List<String> _possibleAttrNames = Arrays.asList(
			"DELExtTargetValuesInteger.V_PossibleValues",
			"DELExtTargetValuesText.V_PossibleValues");

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrKeys, Map<String, List<Object>> inputData,
			DELCRUDDeclTypesInfoGraphWrapperItf typesDecl, DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> attrThreedxcrudKeyMapping = new HashMap<String, List<String>>();
		for (String attrKey : attrKeys)
			attrThreedxcrudKeyMapping.put(attrKey, _possibleAttrNames);
		return (attrThreedxcrudKeyMapping);
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrNameAttrTransformKeys, List<String> objectIds,
			DELCRUDDeclTypesInfoGraphWrapperItf typesDecl, DELCRUDCorpusResultItf mReturn) {
		// Every requested key gets the same value for a given object, because the choice below
		// depends only on the object's attributes, not on the key.
		for(String attrKey: attrNameAttrTransformKeys.keySet()){
			for(String objectId: objectIds){
				Map<String, Object> casInternalAttrs = mReturn.getRefAttributes(objectId);
				for(String possibleValueAttrName: _possibleAttrNames){
					// Use the first attribute whose value is non-null and not an empty string
					Object possibleValue = casInternalAttrs.get(possibleValueAttrName);
					if (possibleValue != null && (!(possibleValue instanceof String) || !((String)possibleValue).isEmpty())) {
						Boolean hasPossibleValsAsSubItfs = false;
						// A list whose first element is an empty string is rejected and the next
						// name is tried; for example, Integer holding [""] and Text holding ["a"]
						// yields the text value.
						if (possibleValue instanceof List) {
							List possibleValList = (List)possibleValue;
							Iterator iter = possibleValList.iterator();
							if (iter.hasNext()) {
								Object elem = iter.next();
								if (elem instanceof String && ((String)elem).isEmpty()) {
									hasPossibleValsAsSubItfs = true;
								}
							}
						}
						if(hasPossibleValsAsSubItfs) {
							continue;
						}
						casInternalAttrs.put(attrKey, AttributeFormatToStringTransform.convertValueToStringFormat(casInternalAttrs.get(possibleValueAttrName)));
						break;
					}
				}
			}
		}
		// Success is reported even when no source attribute had a usable value; in that case the
		// key is left unset.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
	}
}
