/*
 * Caches declarative type-info handles per CRUD version and target name, so later lookups for the
 * same pair reuse the handle the graph wrapper returned first instead of querying it again.
 */
package com.lanvebex.delmia.crud.corpus.tools.utilities;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.HashMap;
import java.util.Map;

public class DELCRUDCorpusToolsDeclInfoUtility {
	/**
	 * Keyed first by CRUD version, then by target name; shared by all callers and guarded by
	 * synchronizing on the map itself.
	 */
	static Map<String, Map<String,DELCRUDDeclTypeInfoItf>> cachedDeclTypeInfoItfMap = new HashMap<String, Map<String,DELCRUDDeclTypeInfoItf>>();
	
	public static DELCRUDDeclTypeInfoItf getDeclTypeInfoHnd(
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, DELCRUDCorpusResultItf corpusResult, String targetName) {
		
		synchronized (cachedDeclTypeInfoItfMap) {
			// Both levels must match; a missing version or target falls through to a fresh lookup.
			if (cachedDeclTypeInfoItfMap.containsKey(corpusResult.getCRUDVersion()) &&
						cachedDeclTypeInfoItfMap.get(corpusResult.getCRUDVersion()).containsKey(targetName)) {
						return cachedDeclTypeInfoItfMap.get(corpusResult.getCRUDVersion()).get(targetName);
					}
		}
		// Runs outside the lock, so callers that miss the same key at once may each query the
		// wrapper, and the last put wins.
		DELCRUDDeclTypeInfoItf declInfoItf = graphWrapper.getDeclTypeInfoHnd(
				corpusResult.getModeler(), corpusResult.getContext(), corpusResult.getOptions(), targetName);
		
		synchronized (cachedDeclTypeInfoItfMap) {
			if (cachedDeclTypeInfoItfMap.containsKey(corpusResult.getCRUDVersion()) == false) {
				cachedDeclTypeInfoItfMap.put(corpusResult.getCRUDVersion(), new HashMap<String, DELCRUDDeclTypeInfoItf>());
			}
			// A null handle is stored too, and containsKey then returns it on later calls.
			cachedDeclTypeInfoItfMap.get(corpusResult.getCRUDVersion()).put(targetName, declInfoItf);
		}
		
		return declInfoItf;
	}	
	
}
