/*
 * Copies a resource parameter's list of possible values, stored on the integer or text value
 * extension, into the requested index attribute as a formatted string. transformAttrKeys gives
 * every requested attribute the same two candidate columns. reverseTransformAttrs, for each id,
 * takes the first column present in its reference attributes and converts that value with the
 * shared string formatter.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.AttributeFormatToStringTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This transformer takes the possible values from the DELRscPrmIOTextValue or
 * DELRscPrmIOIntegerValue extension and attaches them, formatted as a string,
 * under the requested attribute.
 */
public class ResourceParameterAttributePossibleValuesIndexTransform extends DELMIACRUDAttrTransformAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

	/**
	 * Order matters: the integer column is checked before the text column.
	 */
	private List<String> possibleValuesDBAttrNames = Arrays.asList("DELRscPrmIOIntegerValue.V_Values", "DELRscPrmIOTextValue.V_Values");

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrValues, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> attrKeyMap = new HashMap<String, List<String>>();
		for (String attrName : attrNames) {
			// Every entry shares this one list instance, so changing a returned list would change
			// all of them.
			attrKeyMap.put(attrName, possibleValuesDBAttrNames);
		}
		return attrKeyMap;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrKeys, List<String> ids, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		for (String attrName : attrKeys.keySet()) {

			for (String id : ids) {
				Map<String, Object> refAttributes = corpusResult.getRefAttributes(id);
				// The first present column wins, so if an id holds both, the integer values are
				// used and the text values ignored.
				for (String databaseName : attrKeys.get(attrName)) {
					if (refAttributes.containsKey(databaseName)) {

						refAttributes.put(attrName, AttributeFormatToStringTransform.convertValueToStringFormat(refAttributes.get(databaseName)));
						break;
					}
				}
			}

		}

		// Ids that hold neither column are left without the attribute, and success is still
		// reported.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
