/*
 * Renames attributes to their declared mapped names and, in the reverse direction, writes values
 * back as strings. transformAttrKeys looks up the declarative type and each attribute through the
 * client result's modeler, context and options, and stops at the first type or attribute it cannot
 * find. reverseTransformAttrs edits each item's stored attribute map in place. It converts every
 * non-null old value with convertValueToStringFormat, which handles single values and lists
 * through convertToString.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeFormatToStringTransform extends DELMIACRUDAttrTransformAdapter{

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	@Override
	public Map<String, List<String>> transformAttrKeys(String typeName, List<String> attrKeys,
			Map<String, List<Object>> attrList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(clientResultObj.getContext());

		Map<String, List<String>> result = new HashMap<String, List<String>>();

		for (String oneAttrKey : attrKeys) {
			
			DELCRUDDeclTypeInfoItf declTypeInfoHnd = declGraphWrapperObj.getDeclTypeInfoHnd(clientResultObj.getModeler(), context, clientResultObj.getOptions(), typeName);
			// An unknown type or attribute returns the keys mapped so far, and keys without a
			// mapped name are skipped.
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

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> newToOldAttrMap, List<String> itemIdList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj, DELCRUDCorpusResultItf clientResultObj) {

		// Each item has its own try block, so a failure on one item is logged and the next item is
		// still processed. Values already written for the failing item stay in its map.
		for (String oneItem : itemIdList) {
			try {
				Map<String, Object> convertedValueToOldAttr = clientResultObj.getRefAttributes(oneItem);
				for (String newAttr : newToOldAttrMap.keySet()) {
					for (String oldAttr : newToOldAttrMap.get(newAttr)) {
						Object oldValue = convertedValueToOldAttr.get(oldAttr);
						if (oldValue == null) {
							continue;
						}
						// The value is stored under the new name in the same map; when several old
						// names for one new name hold non-null values, the last one wins. A value
						// that convertToString cannot cast throws here and ends the work on this
						// item.
						convertedValueToOldAttr.put(newAttr, convertValueToStringFormat(oldValue));
					}
				}
			}catch (Exception e) {
				clogger.catching(e);
			}
		}
		// Success is reported even when items failed and were only logged.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	public static Object convertValueToStringFormat(Object value) {
		// Example: the list [1, 2.5, "x"] gives a new list ["1", "2.5", "x"], and the input list
		// is left unchanged.
		if (value instanceof List) {
			List<String> values = new ArrayList<String>();
			for (Object object : (List)value) {
				values.add(convertToString(object));
			}
			return values;
		}
		return convertToString(value);
	}
	/**
	 * Integer, Double, Boolean and other numbers such as Long go through String.valueOf, so 2.5
	 * gives "2.5". Anything else is
	 * cast to String, which throws ClassCastException for other types, and null stays null.
	 */
	private static String convertToString(Object value) {
		String convertedValue = null;
		if (value instanceof Integer) {
			convertedValue = String.valueOf((Integer)value);
		}else if (value instanceof Double) {
			convertedValue = String.valueOf((Double)value);
		}else if (value instanceof Boolean) {
			convertedValue = String.valueOf((Boolean)value);
		}else if (value instanceof Number) {
			convertedValue = String.valueOf(value);
		}else {
			convertedValue = (String)value;
		}	
		return convertedValue;
	}
}
