package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transform for Alert show mode.
 * 
 * The show mode is given in attribute showMode
 * However, on backend side, we save this information differently in V_WIAlert_ShowMode
 * 
 * E.G.
 * ShowOnce is stored 1
 * ShowAlways is stored 2
 */
public class WkiAlertAttributeShowMode3DSpaceTransform extends DELMIACRUDAttrTransformAdapter
{
	/**
	 * Every transformed key gets its own map holding only V_WIAlert_ShowMode.
	 */
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> transformedKeys,
					Map<String, List<Object>> entities, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
					DELCRUDCorpusResultItf result) {

		Map<String, Map<String, List<Object>>> toReturn = new HashMap<String, Map<String, List<Object>>>();
		for ( String inputKey : transformedKeys )
		{
			Map<String, List<Object>> mapToReturn = new HashMap<String, List<Object>>();
			// showMode must be present with at least one value. Only the first value is used.
			String strEnum = entities.get("showMode").get(0).toString();

			// Values other than "ShowOnce" and "ShowAlways" pass through unchanged, so "3" stays
			// "3".
			String strToReturn = strEnum;
			if ( strEnum.equals("ShowOnce"))
				strToReturn = "1";
			else if ( strEnum.equals("ShowAlways"))
				strToReturn = "2";

			mapToReturn.put("V_WIAlert_ShowMode", Arrays.asList(strToReturn));
			toReturn.put(inputKey, mapToReturn);
		}

		return toReturn;
	}
}
