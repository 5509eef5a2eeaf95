/*
 * Reuses the generic quantity attribute transform for send-ahead quantity attributes. The
 * constructor copies the checker's attribute-name-to-dimension-type map into the inherited map, so
 * both classes work from one attribute list.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.process.attributes.checkers.DELFmiSendAheadQuantityExtnAttributeChecker;

public class DELFmiSendAheadQuantityExtnAttributeQuantityTransform extends DELCRUDQuantityAttribute3DSpaceTransform{

	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	public DELFmiSendAheadQuantityExtnAttributeQuantityTransform(){
		quantityAttributeNameDimTypeMap.putAll(DELFmiSendAheadQuantityExtnAttributeChecker.sendAheadQuantityAttributeNameDimTypeMap);
	
	}

}
