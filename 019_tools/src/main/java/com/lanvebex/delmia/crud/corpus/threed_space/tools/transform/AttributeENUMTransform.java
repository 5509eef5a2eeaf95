/*
 * Turns enumerated attribute values into integers and renames attribute keys to their declared
 * mapped names. transformAttrKeys and transformAttrs both walk the keys and look up type and
 * attribute info in the declarative graph, using the client result's modeler, context and options.
 * transformAttrs takes the type from the typeName field, while transformAttrKeys takes it as a
 * parameter. Values are translated through enumAttributeValueRangeMap, which starts empty.
 * reverseTransformAttrs copies values from old names to new names inside the client result's
 * stored attributes.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeENUMTransform extends DELMIACRUDAttrTransformAdapter {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	/**
	 * Keyed by attribute key, then by incoming value, giving the string that transformAttrs parses
	 * as an integer. transformAttrs reads an inner map for every key it converts, so each such key
	 * needs an entry.
	 */
	protected Map<String, Map<String, String>> enumAttributeValueRangeMap = new HashMap<String, Map<String, String>>();
	/**
	 * Type looked up by transformAttrs; null unless assigned.
	 */
	protected String typeName = null;
	
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> attrKeys,
			Map<String, List<Object>> attrList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {
		
		// Retrieve context and initialize result object
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(clientResultObj.getContext());
		Map<String, Map<String, List<Object>>> result = new HashMap<String, Map<String,List<Object>>>();
		
		for (String oneAttrKey : attrKeys) {
			DELCRUDDeclTypeInfoItf declTypeInfoHnd = declGraphWrapperObj.getDeclTypeInfoHnd(clientResultObj.getModeler(), context, clientResultObj.getOptions(), typeName);
			// A missing type or attribute ends the whole loop and returns the entries built so
			// far, not just this key.
			if (declTypeInfoHnd == null) {
				return result;
			}
			DELCRUDDeclAttrInfoItf declAttrInfoHnd = declTypeInfoHnd.getDeclAttrInfoHnd(clientResultObj.getModeler(), oneAttrKey);
			if (declAttrInfoHnd == null) {
				return result;
			}

			String newAttrKey = declAttrInfoHnd.getMappedName(clientResultObj.getModeler());

			// Attributes without a mapped name are left out of the result.
			if (newAttrKey == null || newAttrKey.isEmpty()) {
				continue;
			}
			 
			List<Object> attrValues = attrList.get(oneAttrKey);
			String attrValue = attrValues.get(0).toString();
			String finalValue = attrValue;
			// Only the first value is used. Example: with an inner map {Low=1}, the value Low
			// becomes "1" and then 1, while a value 3 that is not in the map is kept and parsed as
			// 3.
			if(this.enumAttributeValueRangeMap.get(oneAttrKey).containsKey(attrValue)){
				finalValue = this.enumAttributeValueRangeMap.get(oneAttrKey).get(attrValue);
			}
			// If the final string is not a decimal integer, parseInt throws NumberFormatException,
			// which is not caught here.
			Integer FinalValInteger = Integer.parseInt(finalValue);
			attrValues = Arrays.asList(FinalValInteger);

			Map<String, List<Object>> oneValue = new HashMap<String, List<Object>>();
			oneValue.put(newAttrKey, attrValues);
			// Each original key maps to a one-entry map from its mapped name to a single Integer.
			result.put(oneAttrKey, oneValue);
		}
		return result;
	}

	@Override
	public Map<String, List<String>> transformAttrKeys(String typeName, List<String> attrKeys,
			Map<String, List<Object>> attrList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(clientResultObj.getContext());

		Map<String, List<String>> result = new HashMap<String, List<String>>();

		for (String oneAttrKey : attrKeys) {
			
			DELCRUDDeclTypeInfoItf declTypeInfoHnd = declGraphWrapperObj.getDeclTypeInfoHnd(clientResultObj.getModeler(), context, clientResultObj.getOptions(), typeName);
			if (declTypeInfoHnd == null) {
				return result;
			}
			DELCRUDDeclAttrInfoItf declAttrInfoHnd = declTypeInfoHnd.getDeclAttrInfoHnd(clientResultObj.getModeler(), oneAttrKey);
			if (declAttrInfoHnd == null) {
				return result;
			}
			
			String newAttrKey = declAttrInfoHnd.getMappedName(clientResultObj.getModeler());

			if (newAttrKey == null || newAttrKey.isEmpty()) {
				continue;
			}

			List<String> oneResult = Arrays.asList(newAttrKey);
			result.put(oneAttrKey, oneResult);
		}
		return result;
	}
	
	

	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> newToOldAttrMap, List<String> itemIdList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj, DELCRUDCorpusResultItf clientResultObj) {
			
			// Each item's map from getRefAttributes is edited in place. Every listed old name with
			// a non-null value is copied onto the new name, so the last one found wins.
			for (String oneItem : itemIdList) {
				Map<String, Object> convertedValueToOldAttr = clientResultObj.getRefAttributes(oneItem);
				for (String newAttr : newToOldAttrMap.keySet()) {
					for (String oldAttr : newToOldAttrMap.get(newAttr)) {
						Object oldValue = convertedValueToOldAttr.get(oldAttr);
						if (oldValue == null) {
							continue;
						}
						convertedValueToOldAttr.put(newAttr, oldValue);
					}
				}
			}
			// Always reports success with an empty message.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
}
