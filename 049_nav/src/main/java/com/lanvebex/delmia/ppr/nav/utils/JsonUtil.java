/*
 * Converts JSON between text, jakarta JSON values and plain Java collections. Parsing and Jackson
 * failures are printed and give null, not an exception. convertJsonValueToObject turns every
 * scalar into a String, while convertJsonObjectToMap lets Jackson choose number and boolean types.
 * That difference matters for callers that compare values.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {

	/**
	 * Converts a stringified JsonObject to actual JsonObject
	 * @param jsonString
	 * @return the parsed JsonObject, or null if parsing fails
	 */
	public static JsonObject stringToJsonObject(String jsonString) {
		
		JsonObject jsonObject = null;
		try {
			// A null string, malformed text or a top level that is not an object all end in the
			// catch, so the caller gets null.
			JsonReader jsonReader = Json.createReader(new StringReader(jsonString));
			jsonObject = jsonReader.readObject();
			jsonReader.close();
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			System.err.println(sw.toString());
		}

		return jsonObject;
	}
	
	/**
	 * Convert a JSONValue object to a simple object
	 * @param jsonValue
	 * @return a String, List or Map, or null for a null value
	 */
	public static Object convertJsonValueToObject(JsonValue jsonValue) {
		
		if (jsonValue == null) {
			return null;
		}
		
		Object retObj = null;
		
		if (jsonValue.getValueType() == JsonValue.ValueType.NUMBER) {
			// Numbers come back as their JSON text, not as numeric types.
			retObj = ((JsonNumber) jsonValue).toString();
		} else if (jsonValue.getValueType() == JsonValue.ValueType.FALSE) {
			// Booleans become the uppercase strings FALSE and TRUE, not Boolean values.
			retObj = "FALSE";
		} else if (jsonValue.getValueType() == JsonValue.ValueType.TRUE) {
			retObj = "TRUE";
		} else if (jsonValue.getValueType() == JsonValue.ValueType.NULL) {
			retObj = null;
		} else if (jsonValue.getValueType() == JsonValue.ValueType.ARRAY) {
			Iterator<JsonValue> arrayIter = ((JsonArray) jsonValue).iterator();
			List<Object> retList = new ArrayList<Object>(); 
			while (arrayIter.hasNext()) {
				JsonValue tmpNode = arrayIter.next();
				Object convertedTmpObj = convertJsonValueToObject(tmpNode);
				// Null members are dropped, so [1,null,2] becomes ["1","2"] and {"a":null} becomes
				// an empty map.
				if (convertedTmpObj != null) {
					retList.add(convertedTmpObj);
				}
			}
			retObj = retList;
		} else if (jsonValue.getValueType() == JsonValue.ValueType.STRING) {
			retObj = ((JsonString) jsonValue).getString();
		} else if (jsonValue.getValueType() == JsonValue.ValueType.OBJECT) {
			// A HashMap is used, so the key order of the JSON object is not kept.
			Map<String, Object> nodeMap = new HashMap<String, Object>();
			JsonObject innerNode = (JsonObject) jsonValue;
			Iterator<String> objectIter = innerNode.keySet().iterator();
			while (objectIter.hasNext()) {
				String tmpKey = objectIter.next();
				Object convertedTmpObj = convertJsonValueToObject(innerNode.get(tmpKey));
				if (convertedTmpObj != null) {
					nodeMap.put(tmpKey, convertedTmpObj);
				}
			}
			retObj = nodeMap;
		}
		
		return retObj;
	}
	
	/**
	 * Converts a JsonObject to a Map
	 * @param jsonObject
	 * @return the converted Map, or null if the input is null or cannot be converted
	 */
	public static Map<String, Object> convertJsonObjectToMap(JsonObject jsonObject) {
		
		if (jsonObject == null) {
			return null;
		}
		
		Map<String, Object> returnMap = null;
		
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			// The object is written out as text and parsed again by Jackson, so numbers and
			// booleans come back as Jackson's Java types and JSON nulls stay as null entries,
			// unlike convertJsonValueToObject.
			returnMap = objectMapper.readValue(jsonObject.toString(), Map.class);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return returnMap;
	}
}
