/*
 * Configures the inherited quantity checker with four send-ahead quantity attributes and their
 * dimension types: area, length, mass and volume. A static map holds the
 * attribute-name-to-dimension pairs. Each new instance copies them into the inherited
 * quantityAttributeNameDimTypeMap, which the parent checker works from.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.HashMap;
import java.util.Map;

public class DELFmiSendAheadQuantityExtnAttributeChecker extends DELCRUDCorpus3DSpaceToolsQuantityChecker {

	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	// _AttributeName_dimensionType_ map
	public static final Map<String, String> sendAheadQuantityAttributeNameDimTypeMap = new HashMap<String, String>();

	// Mapping between attrkeys and quantityType
	static {
		// Keys are the full extension-qualified attribute names, so an input attribute must use
		// this exact form to be matched.
		sendAheadQuantityAttributeNameDimTypeMap.put("DELLmiSendAheadQty_Area.V_SendAheadQty", "AREA");
		sendAheadQuantityAttributeNameDimTypeMap.put("DELLmiSendAheadQty_Length.V_SendAheadQty", "LENGTH");
		sendAheadQuantityAttributeNameDimTypeMap.put("DELLmiSendAheadQty_Weight.V_SendAheadQty", "MASS");
		sendAheadQuantityAttributeNameDimTypeMap.put("DELLmiSendAheadQty_Volume.V_SendAheadQty", "VOLUME");
	}

	public DELFmiSendAheadQuantityExtnAttributeChecker() {

		// putAll adds these four entries to the inherited map, replacing any existing entries with
		// the same keys.
		this.quantityAttributeNameDimTypeMap.putAll(sendAheadQuantityAttributeNameDimTypeMap);
	}
}
