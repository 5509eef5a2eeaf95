/*
 * Maps each requested key to the stored V_Outsourced attribute, and on read copies that value back
 * under the requested key. transformAttrKeys names V_Outsourced as the only source for every key.
 * reverseTransformAttrs walks that destination-to-sources map for each requested key and writes
 * each source value found into the same reference attribute map, under the destination key.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeMfgItemOutsourcedIndexTransform extends DELMIACRUDAttrTransformAdapter {
	/**
	 * Shared logger for the exceptions caught in reverseTransformAttrs.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger (DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	// TRANSFORM KEYS METHOD
	// tr_outsourcedIndex
	@Override
			public Map<String, List<String>> transformAttrKeys(List<String> inReqkeys, Map<String, List<Object>> inAttrs, 
															 DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {
				// V_Outsourced
				Map<String, List<String>> outTransfrmAttrKeys = new HashMap<String, List<String>>();
			    
				// Every requested key gets the same single-source list.
				for (String key : inReqkeys) {
					outTransfrmAttrKeys.put(key, Arrays.asList("V_Outsourced"));
				}
						
				return outTransfrmAttrKeys;
			}
	
		//	TRANSFORM ATTRIBUTE METHOD
	
	@Override
		public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs (Map<String, List<String>> inDstVsSrcTransfrmAttrKeys,
				List<String> inReqKeys, DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo,
			                                                DELCRUDCorpusResultItf thResult) {
		for (String key : inReqKeys) {
			try {
				// Values are put into the returned map itself, not into a new one.
				Map<String, Object> srcAttrs = thResult.getRefAttributes(key);
				for (String dstKey : inDstVsSrcTransfrmAttrKeys.keySet()) {
					for (String srcKey : inDstVsSrcTransfrmAttrKeys.get(dstKey)) {
						Object srcVal = srcAttrs.get(srcKey);
						// A missing source leaves the destination key untouched.
						if (srcVal == null)
							continue;
						else if (srcVal instanceof Integer){
							
							// Integer values become text, so a stored 2 is returned as "2"; values
							// of any other type are copied as they are.
							srcVal = String.valueOf((int)srcVal);
						
						}
						srcAttrs.put(dstKey, srcVal);
					}
				}
			}
			catch (Exception e) {
				// An exception for one key is logged and the loop moves on to the next key, and
				// the method still returns success.
				clogger.catching(e);
			}
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
}
