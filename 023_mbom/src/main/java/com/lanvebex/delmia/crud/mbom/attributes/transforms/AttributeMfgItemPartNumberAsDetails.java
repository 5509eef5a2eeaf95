/*
 * Presents the enterprise part number as a nested details map under each requested key.
 * transformAttrKeys asks for every source attribute listed in the static mapping.
 * reverseTransformAttrs then builds, for each destination key, an ordered map from each non-empty
 * source value to that source's short name. For example, EnterpriseExtension.V_PartNumber =
 * "P-100" becomes {partNumber=P-100}.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeMfgItemPartNumberAsDetails extends DELMIACRUDAttrTransformAdapter { 
	/**
	 * Maps each source attribute name to the key used inside the details map; an entry added here
	 * is both requested and reported.
	 */
	final static Map<String, String> mapEnterpriseRefExtAttrMapping = new HashMap<>();
	
	static { 
		mapEnterpriseRefExtAttrMapping.put("EnterpriseExtension.V_PartNumber", "partNumber");
	}
	
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> inReqkeys, Map<String, List<Object>> inAttrs,
			DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {
		Map<String, List<String>> outTransfrmAttrKeys = new HashMap<String, List<String>>();
		
		for (String key : inReqkeys) 
			outTransfrmAttrKeys.put(key, new ArrayList<String>(mapEnterpriseRefExtAttrMapping.keySet()));
			
		return outTransfrmAttrKeys;
	}
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> inDstVsSrcTransfrmAttrKeys,
			List<String> inReqKeys, DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo,
			DELCRUDCorpusResultItf thResult) {
		Map<String, Map<String, Object>> tmpAttrValues = new HashMap<>();		

		for (String key : inReqKeys) {
			Map<String, Object> srcAttrs = thResult.getRefAttributes(key);
			for (String dstKey : inDstVsSrcTransfrmAttrKeys.keySet()) {
				// LinkedHashMap keeps the details in the order the source keys are listed.
				Map<String, Object> partNumberDetails = new LinkedHashMap<>();
				for (String srcKey : inDstVsSrcTransfrmAttrKeys.get(dstKey)) {
					if (!srcAttrs.containsKey(srcKey))
						continue;
					
					String strPartNumber = srcAttrs.get(srcKey).toString();
					
					// Empty part numbers are left out of the details.
					if (strPartNumber != null && !strPartNumber.isEmpty()) {
						partNumberDetails.put(mapEnterpriseRefExtAttrMapping.get(srcKey), strPartNumber);
					}
				}
				
				// When no usable value was found, the destination key is left unset rather than
				// given an empty map.
				if (!partNumberDetails.isEmpty()) {
					srcAttrs.put(dstKey, partNumberDetails);
				}
			}
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
