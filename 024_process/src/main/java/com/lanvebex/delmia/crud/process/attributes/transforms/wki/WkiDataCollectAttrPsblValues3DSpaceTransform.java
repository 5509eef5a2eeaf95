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

				// Strings that parse as int are stored as Integer, and non-string elements are
				// kept as they are.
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
					// On a parse failure the original string is still added. For example, ["1",
					// "a"] becomes [1, "a"] under V_WIDC_PossibleStringValues.
					lstToReturn.add(toAdd);
				}

				mapToReturn.put(strAttrName, lstToReturn);
			}

			toReturn.put(inputKey, mapToReturn);
		}

		return toReturn;
	}
}
