/*
 * Loads field definition JSON files from the classpath into a static cache and answers typed
 * lookups about a field's properties. The constructor stores corpus and version and then calls the
 * subclass's addFieldDefinitions, which is expected to call addFieldDefinition for each file. Each
 * file path is built from corpus and version, read once, and every top-level key is stored as a
 * field name mapped to its JSON object. The cache and the set of processed paths are static, so
 * all instances and subclasses share them, and a field name loaded from a later file replaces an
 * earlier entry with the same name. The getter methods read only this cache.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class StructureViewFieldsDefnRegistry {
	
	private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");
	
	private static final String _separator = "/";
	private static final String _V = "V";
	private static final String _fields_defn = "fields_defn";
	
	// Contains the list of files that have already been stored in the cache, so as to avoid re-read of the files
	private static final Set<String> _processedFieldDefnFiles = ConcurrentHashMap.newKeySet();
	/**
	 * Keyed only by field name, not by corpus or version.
	 */
	private static final Map<String, JsonObject> _FIELD_DEFINITION_META_INFO_CACHE = new ConcurrentHashMap<String, JsonObject>();
	
	protected abstract void addFieldDefinitions();
	
	// get the fields_defn folder as per the version passed in the constructor
	private int _version = 1;
	
	// Corpus Context is needed to do file path specific processing
	private String _corpus = null;

	public StructureViewFieldsDefnRegistry(int v, String corpus) {
		_corpus = corpus;
		_version = v;
		// Runs during construction, so a subclass override executes before that subclass's own
		// field initializers have run.
		addFieldDefinitions();
	}

	private String getFieldDefnFilePath(String fieldDefinition){
		// Example: corpus "c", version 2, file "f.json" gives "c/V2/fields_defn/f.json".
		return _corpus + _separator + _V + Integer.toString(_version) + _separator + _fields_defn + _separator + fieldDefinition;
	}

	public void addFieldDefinition(String fileName) {
		updateCacheWithFieldDefn(fileName);
	}
	
	private void updateCacheWithFieldDefn(String fileName) {
		String fieldDefnpath = getFieldDefnFilePath(fileName);
		
		// CASE: fileName already configured, no action needed...
		if (_processedFieldDefnFiles.contains(fieldDefnpath)) {
			return;
		}
		
		// Any failure here, including a resource that cannot be found or parsed, is logged and
		// swallowed; field entries already cached from a partly read object stay in the cache.
		try (InputStream stream = this.getClass().getClassLoader().getResourceAsStream(fieldDefnpath);
				JsonReader reader = Json.createReader(stream)) {
			JsonObject fieldsDefnObj = reader.readObject();
			
			for (String fieldInfo : fieldsDefnObj.keySet()) {
				// getJsonObject throws ClassCastException for a non-object value, which ends the
				// whole file through the catch below.
				JsonObject meta = fieldsDefnObj.getJsonObject(fieldInfo);
				setCacheObject(fieldInfo, meta);
			}
			
			_processedFieldDefnFiles.add(fieldDefnpath);
		} catch (Exception e) {
			_logger.catching(e);
			_logger.error("ERROR: CORPUS SPECIFIC FIELD DEFINITION FILE " + fieldDefnpath + " ASSOCIATED TO CORPUS " + _corpus + " HAS NOT BEEN FOUND ");
			System.out.println("ERROR: CORPUS SPECIFIC FIELD DEFINITION FILE " + fieldDefnpath + " ASSOCIATED TO CORPUS " + _corpus + " HAS NOT BEEN FOUND ");
		}
	}

	private synchronized void setCacheObject(String field, JsonObject fieldDetails) {
		_FIELD_DEFINITION_META_INFO_CACHE.put(field, fieldDetails);
	}

	public JsonObject getFieldDefinition(String field) {
		return _FIELD_DEFINITION_META_INFO_CACHE.get(field);
	}
	
	////////////////////////////////////////////////////////////////
	///////////////////MANAGE FIELD INFO ATTRIBUTES ////////////////
	////////////////////////////////////////////////////////////////

	public List<String> getConceptualNameFromFieldName(String fieldName) {
		// Returns null when the field is unknown, has no conceptualName, or the lookup fails; "A,
		// B" gives ["A","B"] as a fixed-size list with whitespace removed, and a single name is
		// returned unchanged in a mutable list.
		List<String> conceptualTypeNames = null;
		try {
			String conceptTypeName = getFieldInfoString(fieldName, "conceptualName");
			if (conceptTypeName == null) {
				return conceptualTypeNames;
			}

			if (conceptTypeName.contains(",")) {
				conceptualTypeNames = Arrays.asList(conceptTypeName.replaceAll("\\s","").split(","));
			} else {	
				conceptualTypeNames = new ArrayList<String>();
				conceptualTypeNames.add(conceptTypeName);
			}
		} catch (Exception e) {
			_logger.debug("StructureViewFieldsDefnRegistry::getConceptualNameFromFieldName() failed for : " + fieldName);
		}
		return conceptualTypeNames;
	}

	public boolean getIsReferencedObjectForField(String fieldName) {
		return getFieldInfoBoolean(fieldName, "isReferencedObject", false);
	}

	public boolean getIsMemberForField(String fieldName) {
		return getFieldInfoBoolean(fieldName, "isMember", false);
	}

	public boolean getIsSingleValuedForField(String fieldName) {
		return getFieldInfoBoolean(fieldName, "isSingleValued", false);
	}

	public boolean getIsMultiValuatedForField(String fieldName) {
		return getFieldInfoBoolean(fieldName, "isMultiValuated", false);
	}

	public String getPublicResourceURIForField(String fieldName) {
		return getFieldInfoString(fieldName, "publicResourceURI");
	}

	public String getMetaTypeNameForPublicURIForField(String fieldName) {
		return getFieldInfoString(fieldName, "metaTypeNameForPublicURI");
	}
	
	public String getKeyInResponseForField(String fieldName) {
		return getFieldInfoString(fieldName, "keyInResponse");
	}
	
	public String getTransformationMethodForField(String fieldName) {
		return getFieldInfoString(fieldName, "transformationMethod");
	}
	
	public List<String> get3dspaceParentPaths(String fieldName) {
		return getFieldInfoStringList(fieldName, "3dspaceParentPaths");
	}
	
	public List<String> getIndexParentPaths(String fieldName) {
		return getFieldInfoStringList(fieldName, "indexParentPaths");
	}

	public boolean getFieldInfoBoolean(String fieldName, String infoType, boolean defaultVal){
		JsonObject fieldsDetails = getFieldDefinition(fieldName);
		// An unknown field returns false even when defaultVal is true; defaultVal is used only
		// when the key is absent or its value is not a JSON boolean.
		if(fieldsDetails == null) {
			return false;
		}
		
		boolean fieldValue = defaultVal;
		
		try {
			if (fieldsDetails.containsKey(infoType)){
				fieldValue = fieldsDetails.getBoolean(infoType);
			} 
		} catch (Exception e) {
			_logger.debug("StructureViewFieldsDefnRegistry::getFieldInfoBoolean() failed for : " + fieldName);
		}
		return fieldValue;
	}

	public String getFieldInfoString(String fieldName, String infoType){
		JsonObject fieldsDetails = getFieldDefinition(fieldName);
		// Returns null for an unknown field, a missing key, or a non-string value, since getString
		// throws and the exception is caught.
		if(fieldsDetails == null) {
			return null;
		}
		
		String fieldValue = null;
		try {
			if (fieldsDetails.containsKey(infoType)){
				fieldValue = fieldsDetails.getString(infoType);
			} 
		} catch (Exception e) {
			_logger.debug("StructureViewFieldsDefnRegistry::getFieldInfoString() failed for : " + fieldName);
		}
		
		return fieldValue;
	}
	
	public List<String> getFieldInfoStringList(String fieldName, String infoType){
		JsonObject fieldsDetails = getFieldDefinition(fieldName);
		if(fieldsDetails == null) {
			return null;
		}
		
		List<String> fieldValue = null;
		try {
			if (fieldsDetails.containsKey(infoType)){
				JsonValue jsFieldValue = fieldsDetails.get(infoType);
				// An array is converted without checking its element types; a single string is
				// wrapped in a one-item list; any other type returns null.
				if (jsFieldValue.getValueType() == JsonValue.ValueType.ARRAY) {
					fieldValue = (List<String>) JsonUtil.convertJsonValueToObject(jsFieldValue);
				} else if (jsFieldValue.getValueType() == JsonValue.ValueType.STRING) {
					fieldValue = new ArrayList<String>();
					fieldValue.add((String)JsonUtil.convertJsonValueToObject(jsFieldValue));
				}
			} 
		} catch (Exception e) {
			_logger.catching(e);
			_logger.debug("StructureViewFieldsDefnRegistry::getFieldInfoStringList() failed for : " + fieldName);
		}
		
		return fieldValue;
	}
	
}
