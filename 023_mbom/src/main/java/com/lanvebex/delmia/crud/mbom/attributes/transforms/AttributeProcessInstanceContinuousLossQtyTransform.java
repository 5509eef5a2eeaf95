/*
 * Wraps the incoming lossQuantity values for storage on the DELFmiLossQuantity_Ratio extension.
 * Under "lossQuantity" it returns a map that names this extension in the extensions entry and
 * carries the values as DELFmiLossQuantity_Ratio.V_LossQuantity.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeProcessInstanceContinuousLossQtyTransform extends DELMIACRUDAttrTransformAdapter {
	
	// tr_continuousLossQty	
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs (List<String> inReqkeys, Map<String, List<Object>> inAttrs, 
														 DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {
		
		// extensions
		String       extensionName  = "DELFmiLossQuantity_Ratio";
		// A new one-element extension list is built on every call.
		List<String> extensionNames = new ArrayList<>();
		extensionNames.add(extensionName);
		
		// V_LossQuantity
		Map<String, Object> lossQuantityAttrs = new HashMap<>();
		lossQuantityAttrs.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extensionNames);
		// The incoming list is stored by reference, and it is null when "lossQuantity" is absent.
		lossQuantityAttrs.put("DELFmiLossQuantity_Ratio.V_LossQuantity", inAttrs.get("lossQuantity"));
		
		// lossQuantity
		Map<String, Map<String, List< Object > > > lossQuantity = new HashMap<>();
		// The raw cast is needed because lossQuantityAttrs is typed Map<String, Object>; both
		// values it holds are lists, in line with the declared return type.
		lossQuantity.put("lossQuantity", (Map) lossQuantityAttrs);

		return lossQuantity;
	}	
}
