package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.AttributeFormatToStringTransform;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DataCollect Objects have AttrPossibleValues attribute with ":" separated single/multiple values.
 * Note that the separator can be different from the ":" but by default it is ":" 
 * Type of the values can be of Numeric, Discrete Numeric or string values.
 * 
 * Index/query distributes this values for query fasting in the hidden indexes with dedicated attribute names.
 * Internally look for the attribute named as bo.DELWkiDataCollectReference.V_WIDC_PossibleNumberValues
 * or bo.DELWkiDataCollectReference.V_WIDC_PossibleStringValues.
 */
public class DataCollectAttrPossibleValuesIndexTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * The same fixed-size list instance is handed out for every requested key.
	 */
	private static List<String> _possibleAttrNames = Arrays.asList(new String[]{
			"bo.DELWkiDataCollectReference.V_WIDC_PossibleNumberValues", 
			"bo.DELWkiDataCollectReference.V_WIDC_PossibleStringValues"});
	
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> root, Map<String, List<Object>> parents, DELCRUDDeclTypesInfoGraphWrapperItf declareStar,
			DELCRUDCorpusResultItf result) {
		Map<String, List<String>> sources = new HashMap<String, List<String>>();
		for (String o : root) {
			//Request both value fields for selected Process Attributes
			sources.put(o, _possibleAttrNames);
		}
		return sources;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> roots, List<String> unresolved,
			DELCRUDDeclTypesInfoGraphWrapperItf declareStar, DELCRUDCorpusResultItf result) {

		// browse all input object to be resolved in the current execution.
		for (String root : roots.keySet()) {
			//For all root PROcess Objects
			for (String pid : unresolved) {
				// Every requested key receives the same converted value; the keys differ only in
				// name.
				Map<String, Object> treeLineAttrs = result.getRefAttributes(pid);
				//Check all possible value attribute
				for (String possibleAttr : _possibleAttrNames) {
					//If the attribute exists convert and returns as String
					if (treeLineAttrs.containsKey(possibleAttr)) {
						Object possibleValuesObj = treeLineAttrs.get(possibleAttr);
						// The number attribute is checked first, so when both are present the
						// string values are ignored.
						treeLineAttrs.put(root, AttributeFormatToStringTransform.convertValueToStringFormat(possibleValuesObj));
						break;
					}
				}
			}
		}

		// Always reports success; objects holding neither attribute are left unchanged.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
