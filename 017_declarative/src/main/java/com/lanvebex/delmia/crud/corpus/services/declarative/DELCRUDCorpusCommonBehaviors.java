/*
 * Loads the DELCRUDServicesCommonBehaviors.json resource once, when the class is initialized, into
 * a static lookup that goes from a corpus-version key to a typeKind, then to a modeler, then to a
 * behavior class name. parseCommonBehaviors reads the top-level array and hands each block whose
 * ParsingVersion is "2.0" to initCommonBehaviors_v2. That method builds the per-typeKind maps for
 * one corpus entry and then registers them under each compatible version.
 * getCommonBehaviorClassName answers lookups against that map and returns null when any level is
 * absent.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException.ERROR_CODES;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.util.HashMap;
import java.util.Map;

public class DELCRUDCorpusCommonBehaviors {
	
	/**
	 * Classpath resource name, resolved through the class loader of DELCRUDParseCorpusFile.
	 */
	final static String commonBehaviorRsc = "DELCRUDServicesCommonBehaviors.json";
	/**
	 * Keyed by "<Corpus>_<version>": corpus "X" with compatibility "1.0" gives "X_1.0". The inner
	 * maps go from typeKind to modeler to class name.
	 */
	final static Map<String, Map<String, Map<DELCRUDSupportedModeler, String>>> commonBehaviorsMapping = new HashMap<String, Map<String, Map<DELCRUDSupportedModeler, String>>>();
	
	static void parseCommonBehaviors() {	
		JsonArray array;
		// Try-with-resources closes the reader before the entries are walked, so only the parsed
		// array is kept.
		try (JsonReader reader = Json.createReader(DELCRUDParseCorpusFile.class.getClassLoader().getResourceAsStream(commonBehaviorRsc))) {
			array = reader.readArray();
		}
		for (int arrayIndex=0; arrayIndex < array.size(); arrayIndex++) {
			JsonObject commonBehaviors = array.getJsonObject(arrayIndex);
			String parsingVersion = commonBehaviors.getString("ParsingVersion");
			// A block with any other ParsingVersion is reported and skipped, and the remaining
			// blocks are still processed.
			if ( parsingVersion.equals("2.0") ) {
				initCommonBehaviors_v2(commonBehaviors.getJsonArray("CorpusCommonBehaviors"));
			}
			else {
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Common behaviors parsing failed => parsing version "+parsingVersion+" not supported");
			}
		}
	}
	
	static void initCommonBehaviors_v2(JsonArray  declCommonBehaviors) {
		
		for (int corpusIndex=0; corpusIndex < declCommonBehaviors.size(); corpusIndex++) {
			JsonObject currentCBhv = declCommonBehaviors.getJsonObject(corpusIndex);
			try {
				// Built locally first, so an entry that fails in the Behaviors loop registers
				// nothing in the shared map.
				Map<String, Map<DELCRUDSupportedModeler, String>> cBhvPerTypeKind = new HashMap<String, Map<DELCRUDSupportedModeler, String>>();
				String corpusName = currentCBhv.getString("Corpus");
				
				// Common behaviors for each typeKind
				JsonArray behaviorArray = currentCBhv.getJsonArray("Behaviors");
				for(int bhvArrayCnt=0; bhvArrayCnt < behaviorArray.size(); bhvArrayCnt++) {	
					JsonObject currentBehavior = behaviorArray.getJsonObject(bhvArrayCnt);
					String typeKind = currentBehavior.getString("typeKind");
					// Repeated typeKind entries merge into one modeler map, and a repeated modeler
					// keeps the last Class.
					if ( !cBhvPerTypeKind.containsKey(typeKind) ) {
						cBhvPerTypeKind.put(typeKind, new HashMap<DELCRUDSupportedModeler, String>());
					}
					
					JsonArray modelerMapping = currentBehavior.getJsonArray("ModelerMapping");
					for (int modelerMappingCnt=0; modelerMappingCnt < modelerMapping.size(); modelerMappingCnt++) {
						JsonObject modelerClassMapping = modelerMapping.getJsonObject(modelerMappingCnt);
						// valueOf throws on a modeler name that is not in DELCRUDSupportedModeler,
						// which drops the whole corpus entry through the catch below.
						cBhvPerTypeKind.get(typeKind).put(DELCRUDSupportedModeler.valueOf(modelerClassMapping.getString("Modeler")), modelerClassMapping.getString("Class"));
						
					}
					
				}
				
				// Compatibility with corpus services versions
				JsonArray cmprArray = currentCBhv.getJsonArray("VersionCompatibilities");
				for( int cmprArrayCnt=0; cmprArrayCnt < cmprArray.size(); cmprArrayCnt++) {
					String csVersion = corpusName + "_" + cmprArray.getString(cmprArrayCnt);

					if ( !commonBehaviorsMapping.containsKey(csVersion) ) {
						commonBehaviorsMapping.put(csVersion, new HashMap<String, Map<DELCRUDSupportedModeler, String>>());
					}
					// putAll replaces, per typeKind, any map registered earlier under the same
					// key, and all listed versions share the same inner map objects.
					commonBehaviorsMapping.get(csVersion).putAll(cBhvPerTypeKind);
				}
	
			}
			catch (Exception exp) {
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Common behaviors parsing failed => " + currentCBhv.toString(),exp);
			}
			
		}	
	}
	
	static String getCommonBehaviorClassName(String corpusServicesVersion,
			                                 String typeKind,
			                                 DELCRUDSupportedModeler modeler) {
		try {
			// A missing version or typeKind makes the chained get throw NullPointerException,
			// which is logged and turned into null. A missing modeler yields null directly.
			return commonBehaviorsMapping.get(corpusServicesVersion).get(typeKind).get(modeler);
		}
		catch(Exception exp) {
			DELCRUDServicesLogger.catching(exp);
			return null;
		}
	}
	
	static {	
		try {
			// Runs when the class is initialized, so the map is filled before any lookup. A
			// failure here is reported rather than propagated, which can leave the map partial.
			parseCommonBehaviors();
		}
		catch(Exception exp) {
			DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Common behaviors parsing failed", exp);
		}
	}
}
