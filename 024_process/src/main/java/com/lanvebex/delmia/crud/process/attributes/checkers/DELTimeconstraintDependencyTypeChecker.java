/*
 * Gives the inherited enum range checker the allowed values of "dependencyType": five dependency
 * names, each mapped to a string code from "1" to "5". The static initializer builds the inner map
 * and registers it under the attribute name. The constructor copies that registration into the
 * inherited enumAttributeValueRangeMap.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsEumRangeChecker;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.HashMap;
import java.util.Map;

public class DELTimeconstraintDependencyTypeChecker extends DELCRUDCorpus3DSpaceToolsEumRangeChecker
{

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	// attribute name to enum values map
	public static Map<String, Map<String, String>> enumAttributeValueEnumMap = new HashMap<String, Map<String, String>>();

	protected static Map<String, String> dependencyTypeMap = new HashMap<String, String>();

	// Mapping between dependency type names and their enum values
	static
	{

		// `1 + ""` stores the code as the string "1"; the other codes follow the same pattern.
		dependencyTypeMap.put("FinishToStart", 1 + "");
		dependencyTypeMap.put("StartToStart", 2 + "");
		dependencyTypeMap.put("FinishToFinish", 3 + "");
		dependencyTypeMap.put("StartToFinish", 4 + "");
		dependencyTypeMap.put("PreviousCycle", 5 + "");

		// TODO Il faut calculer ca de facon dynamique
		enumAttributeValueEnumMap.put("dependencyType", dependencyTypeMap);

	}

	public DELTimeconstraintDependencyTypeChecker()
	{
		// putAll copies only the outer entry, so every instance shares the same dependencyTypeMap
		// object, and later changes to it are seen by all of them.
		this.enumAttributeValueRangeMap.putAll(enumAttributeValueEnumMap);
	}

}
