package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes possibleValues either to the numeric list attribute or to the string list attribute.
 */
public class WkiDataCollectAttrPsblValues3DSpaceTransform extends DELMIACRUDAttrTransformAdapter
{
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> transformedKeys,
					Map<String, List<Object>> entities, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
					DELCRUDCorpusResultItf result) {

		Map<String, Map<String, List<Object>>> toReturn = new HashMap<String, Map<String, List<Object>>>();
		for ( String inputKey : transformedKeys )
		{
			Map<String, List<Object>> mapToReturn = new HashMap<String, List<Object>>();
			// If possibleValues is missing or not a list, the key maps to an empty map.
			Object o = entities.get("possibleValues");

			if ( o != null && o instanceof List)
			{
				List<Object> lstToReturn = new ArrayList<Object>();
				String strAttrName = "V_WIDC_PossibleNumberValues";

				// When every string parses as int, the strings are stored as Integer, and
				// non-string elements are kept as they are.
				for ( Object oElt : (List<Object>) o )
				{
					Object toAdd = oElt;
					try {
						if ( oElt instanceof String)
							toAdd = Integer.parseInt( (String) oElt);
					} catch (Exception e)
					{
						// A non numeric value switches the target attribute to string values
						strAttrName = "V_WIDC_PossibleStringValues";
					}
					lstToReturn.add(toAdd);
				}

				// String values are written as given: ["1", "a"] stays ["1", "a"] under
				// V_WIDC_PossibleStringValues.
				mapToReturn.put(strAttrName, strAttrName.equals("V_WIDC_PossibleStringValues") ? new ArrayList<Object>((List<Object>) o) : lstToReturn);
			}

			toReturn.put(inputKey, mapToReturn);
		}

		return toReturn;
	}
}
