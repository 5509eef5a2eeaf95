/*
 * Converts the first "dcType" input value into the stored V_WIDC_Type attribute, for each
 * transformed key. The conversion goes through CommonMiscUtil.getConvertedDCTypeValue, using the
 * active database context.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectAttributeDCType3DSpaceTransform extends DELMIACRUDAttrTransformAdapter
{
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> transformedKeys,
					Map<String, List<Object>> entities, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
					DELCRUDCorpusResultItf result) {

		Map<String, Map<String, List<Object>>> toReturn = new HashMap<String, Map<String, List<Object>>>();
		// The context is resolved once and shared by all keys.
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

		for ( String inputKey : transformedKeys )
		{
			Map<String, List<Object>> mapToReturn = new HashMap<String, List<Object>>();
			try {
				// Only the first value is used; a missing "dcType" entry throws and is caught
				// below.
				String stringDCValue = entities.get("dcType").get(0).toString();

				Integer oDCFinal = CommonMiscUtil.getConvertedDCTypeValue(context, stringDCValue);
				// A non-null Integer result is stored; null falls back to the raw text.
				if ( oDCFinal != null ) {

					mapToReturn.put("V_WIDC_Type", Arrays.asList(oDCFinal));
				}
				else
				{
					mapToReturn.put("V_WIDC_Type", Arrays.asList(stringDCValue));
				}

				toReturn.put(inputKey, mapToReturn);
			} catch(Exception e)
			{
				// On failure the error is printed and the key is left out of the returned map.
				e.printStackTrace();
			}
		}

		return toReturn;
	}
}
