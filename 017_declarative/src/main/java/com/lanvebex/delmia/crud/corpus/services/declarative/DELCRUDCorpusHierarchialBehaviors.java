/*
 * Loads the DELCRUDServicesParentHierarchy.json resource at class initialization into a static map
 * from version name to modeler to a ready-made DELCRUDTypeHierarchyItf instance.
 * parseHierarchialBehaviors reads the array and hands each "2.0" block to
 * initHierarchialBehaviors_v2. That method loads each entry's class reflectively, instantiates it
 * through its no-argument constructor and registers the instance under each listed version.
 * getTypeHierarchyHnd looks up the handle for a provided version's name and a modeler.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException.ERROR_CODES;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class DELCRUDCorpusHierarchialBehaviors {
	/**
	 * Classpath resource, resolved through the class loader of DELCRUDParseCorpusFile.
	 */
	final static String hierarchialBehaviorRsc = "DELCRUDServicesParentHierarchy.json";
	// Corpus Version => Modeler => Hierarchial Behvior Handle
	final static Map<String, Map<DELCRUDSupportedModeler, DELCRUDTypeHierarchyItf>> heirarchialBehaviorMapping = new HashMap<String, Map<DELCRUDSupportedModeler, DELCRUDTypeHierarchyItf>>();
	

	static void parseHierarchialBehaviors() throws Exception {
		JsonArray array;
		try (JsonReader reader = Json.createReader(DELCRUDParseCorpusFile.class.getClassLoader().getResourceAsStream(hierarchialBehaviorRsc))) {
			array = reader.readArray();
		}
		for (int arrayIndex=0; arrayIndex < array.size(); arrayIndex++) {
			JsonObject hierarchialBehavior = array.getJsonObject(arrayIndex);
			String parsingVersion = hierarchialBehavior.getString("ParsingVersion");
			// Any other ParsingVersion value is reported and that block is skipped.
			if ( parsingVersion.equals("2.0") ) {
				initHierarchialBehaviors_v2(hierarchialBehavior.getJsonArray("HierarchialBehaviors"));
			}
			else {
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Hierachial behaviors parsing failed => parsing version "+parsingVersion+" not supported");
			}
		}
	}
	
	static void initHierarchialBehaviors_v2(JsonArray   declHBs) throws Exception {
		// Constructor cache local to one call and keyed by class name, so each class is resolved
		// and type-checked once per block. It does not carry over from one block to the next.
		Map<String, Constructor<?>> hbhvCache = new HashMap<String, Constructor<?>>();
		for (int hbIndex=0; hbIndex < declHBs.size(); hbIndex++) {
			JsonObject currentHB = declHBs.getJsonObject(hbIndex);
			try {
				
				DELCRUDSupportedModeler modelerName = DELCRUDSupportedModeler.valueOf(currentHB.getString("Modeler"));

				String className = currentHB.getString("Class");
				
				Constructor<?> cnst;
				if( hbhvCache.containsKey(className) ) {
					cnst = hbhvCache.get(className);
				}
				else {
					Class<?> clazz = Class.forName(className);
					// Checked before the constructor is cached, so only assignable classes enter
					// the cache.
					if (!DELCRUDTypeHierarchyItf.class.isAssignableFrom(clazz))
						throw new Exception( clazz + " can't be assignable to  DELCRUDTypeHierarchyItf");
					// The class needs a no-argument constructor, otherwise NoSuchMethodException
					// goes to the catch and the entry is skipped.
					cnst = clazz.getDeclaredConstructor();
					hbhvCache.put(className, cnst);
				}
				// A fresh instance is made for each entry, even when the constructor came from the
				// cache, and that one instance is shared by all versions the entry lists.
				DELCRUDTypeHierarchyItf hbhvHandle = (DELCRUDTypeHierarchyItf) cnst.newInstance();

				
				JsonArray corpusVersionArray = currentHB.getJsonArray("CRUDCompatiableVersions");
				for( int cvIndex=0; cvIndex < corpusVersionArray.size(); cvIndex++) {
					// Keys are the plain version strings with no corpus prefix, unlike the keys of
					// the common behaviors map.
					String cVersionName = corpusVersionArray.getString(cvIndex);	
					if ( !heirarchialBehaviorMapping.containsKey(cVersionName) ) {
						heirarchialBehaviorMapping.put(cVersionName, new HashMap<DELCRUDSupportedModeler, DELCRUDTypeHierarchyItf>());
					}
					// A later entry for the same version and modeler replaces the earlier handle.
					heirarchialBehaviorMapping.get(cVersionName).put(modelerName, hbhvHandle);
				}
	
			}
			catch (Exception exp) {
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Hierachial behavior parsing failed => " + currentHB.toString(),exp);
			}
			
		}	
	}
	
	static DELCRUDTypeHierarchyItf getTypeHierarchyHnd(DELCRUDProvidedVersionItf  version, DELCRUDSupportedModeler modeler) {
		try {
			// Lookup uses version.getName(). An unknown name makes the chained get throw
			// NullPointerException, which is logged and returned as null.
			return heirarchialBehaviorMapping.get(version.getName()).get(modeler);
		}
		catch(Exception exp) {
			DELCRUDServicesLogger.catching(exp);
			return null;
		}
	}
	
	static {
		try {
			// Runs once when the class initializes. Failures are reported, not rethrown, so
			// lookups may find a partial or empty map.
			parseHierarchialBehaviors();
		}
		catch(Exception exp) {
			DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Hierachial behaviors parsing failed", exp);
		}
	}
}
