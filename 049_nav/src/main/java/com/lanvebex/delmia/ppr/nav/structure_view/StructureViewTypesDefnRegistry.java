/*
 * Loads type definition JSON files from the class path into a static cache shared by every
 * instance, and answers typed lookups against it. The constructor stores corpus and version, then
 * calls the subclass's addTypeDefinitions. Because that runs inside the super constructor,
 * subclass instance fields are not yet initialized at that point. Each file path is loaded at most
 * once per class loader. Each top-level key of a file becomes a cache entry, so the same key from
 * another corpus or version overwrites it.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class StructureViewTypesDefnRegistry {

    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    private static final String _separator = "/";
    private static final String _V = "V";
    private static final String _types_defn = "types_defn";

    /**
     * Keyed by full path including corpus and version, so each corpus and version loads its own
     * files.
     */
    private static final Set<String> _processedTypesDefnFiles = ConcurrentHashMap.newKeySet();
    
    /**
     * Keyed only by the top-level key inside a file, not by corpus or version.
     */
    private static final Map<String, JsonObject> _TYPES_DEFINITION_META_INFO_CACHE = new ConcurrentHashMap<String, JsonObject>();

    private int _i_version = 1;
    private String _i_Corpus = null;
        
    public StructureViewTypesDefnRegistry(int vrsn, String corpus) {
    	_i_Corpus = corpus;
    	_i_version = vrsn;
    	addTypeDefinitions();
    }
    
    /**
     * Corpus "abc", version 2 and file "t.json" give "abc/V2/types_defn/t.json".
     */
    protected String getTypeDefnFilePath(String typeDefnFilePath) {
    	return  _i_Corpus + _separator + _V + Integer.toString(_i_version) + _separator + _types_defn + _separator + 
       		 	 typeDefnFilePath;
    }

    protected abstract void addTypeDefinitions();
    
    public void addTypeDefinition(String typeDefnFilePath) {
		updateCacheWithTypeDefn(typeDefnFilePath);	    	
    }
    
	// Parse the File content and update the cache
	private void updateCacheWithTypeDefn(String typeDefnFilePath) {
		
		JsonObject typesDefnObj = null;
		
		String fullTypeDefnFilePath = getTypeDefnFilePath(typeDefnFilePath);
		
		// The check and the later add are separate steps, so two threads may both load a file;
		// each then puts the same values.
		if (_processedTypesDefnFiles.contains(fullTypeDefnFilePath)) {
			return;
		}
		
		// A missing resource or invalid JSON ends in the catch below, which logs and prints but
		// does not throw.
		try (JsonReader reader = Json.createReader(this.getClass().getClassLoader().getResourceAsStream(fullTypeDefnFilePath))) {
			// Read types definition file to JsonObject
			typesDefnObj = reader.readObject();
			
            for(String key: typesDefnObj.keySet()) {
            	// A top-level value that is not an object throws, which abandons the rest of the
            	// file. Entries already cached stay.
            	setCacheObject(key, typesDefnObj.getJsonObject(key));
            }

            // A file is marked only after all its keys are cached, so a failed file is tried again
            // by later instances.
            _processedTypesDefnFiles.add(fullTypeDefnFilePath);
       	}
		catch (Exception e) {
			_logger.catching(e);
			_logger.error("ERROR: CORPUS SPECIFIC TYPE DEFINITION FILE " + fullTypeDefnFilePath + 
					" ASSOCIATED TO CORPUS " + _i_Corpus + " HAS NOT BEEN FOUND ");
			
			System.out.println("ERROR: CORPUS SPECIFIC TYPE DEFINITION FILE " + fullTypeDefnFilePath + 
							" ASSOCIATED TO CORPUS " + _i_Corpus + " HAS NOT BEEN FOUND ");
		}
	}

	/**
	 * The lock is per instance; the concurrent map itself handles puts from different instances.
	 */
	private synchronized void setCacheObject(String key, JsonObject value) {

		_TYPES_DEFINITION_META_INFO_CACHE.put(key, value);
	}

    public JsonObject getTypeDefinition(String typesDefnKey)
    {
        return _TYPES_DEFINITION_META_INFO_CACHE.get(typesDefnKey);
    }
    
    /**
     * Reads type, then group, then operation. With {"T":{"expand":{"depth":3}}}, the call
     * ("T","expand","depth",Integer.class) returns 3. It returns null for a missing level, an
     * unsupported class or a failed conversion. A group value that is not an object throws,
     * because getJsonObject runs outside the try.
     */
    public <T> T getOperationValue(String typesDefnKey, String groupname, String operationName, Class<T> cls) {
    	
    	JsonObject jdefn = getTypeDefinition(typesDefnKey);
    	T value = null;
    	 
    	if (jdefn == null) {
    		return null;
    	}
    	
   		JsonObject jdefnGroup = jdefn.getJsonObject(groupname);
   		
    	if (jdefnGroup == null) {
    		return null;
    	}
    	
    	if (!jdefnGroup.containsKey(operationName)) {
    		return null;
    	}
    	try {
	    	if (cls == JsonArray.class) {
	    		value = (T) jdefnGroup.getJsonArray(operationName);
	    	}
	    	else if (cls == JsonObject.class) {
	    		value = (T) jdefnGroup.getJsonObject(operationName);
	    	}
	    	else if (cls == Boolean.class) {
	    		// A non-boolean value throws ClassCastException, which is caught, so null is
	    		// returned.
	    		value = (T) Boolean.valueOf(jdefnGroup.getBoolean(operationName));
	    	}
	    	else if (cls ==  Integer.class) {
	    		value = (T) Integer.valueOf(jdefnGroup.getInt(operationName));
	    	}
	    	else if (cls == Long.class){
	    		value = (T) Long.valueOf(jdefnGroup.getJsonNumber(operationName).longValue());
	    	}
	    	else if (cls ==  String.class) {
	    			value = (T) String.valueOf(jdefnGroup.getString(operationName));
	    	}
    	}catch(Exception ex){
    		// Conversion failures are logged at debug level only.
    		_logger.debug("StructureViewTypesDefnRegistry::getOperationValue() failed for : "+ typesDefnKey);
    	}
    	return value;
    }
    
}
