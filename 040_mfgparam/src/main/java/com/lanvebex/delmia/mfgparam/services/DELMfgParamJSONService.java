/*
 * Turns nested Java maps and collections into Jakarta JSON builders: maps become objects and
 * collections become arrays, at any depth, because the two static methods call each other. Null
 * becomes JSON null; Boolean, String and Double keep their JSON types, and any other value is
 * written as its toString text. No state is kept between calls.
 */
package com.lanvebex.delmia.mfgparam.services;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.Collection;
import java.util.Map;

public class DELMfgParamJSONService {

	/**
	 * Create a JsonObjectBuilder from a Map
	 */
	public static JsonObjectBuilder newJsonObjectBuilder(Map<String, Object> map) throws Exception {
		JsonObjectBuilder result = Json.createBuilderFactory(null).createObjectBuilder();

		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();

			if (value == null) {
				result.addNull(key);
			} else if (value instanceof Map) {
				// The cast is unchecked, so a nested map whose keys are not Strings fails with
				// ClassCastException when its entries are read.
				result.add(key, DELMfgParamJSONService.newJsonObjectBuilder((Map<String, Object>) value));
			} else if (value instanceof Boolean) {
				result.add(key, (Boolean) value);
			} else if (value instanceof String) {
				result.add(key, (String) value);
			} else if (value instanceof Double) {
				result.add(key, (Double) value);
			} else if (value instanceof Collection) {
				result.add(key, DELMfgParamJSONService.newJsonArrayBuilder((Collection<Object>) value));
			} else {
				// An Integer 5 lands here and is written as the JSON string "5", not as a number.
				result.add(key, value.toString());
			}
		}
		return result;
	}

	/**
	 * Create a JsonArrayBuilder from a Collection
	 */
	public static JsonArrayBuilder newJsonArrayBuilder(Collection<Object> vector) throws Exception {
		JsonArrayBuilder result = Json.createBuilderFactory(null).createArrayBuilder();
		// Nested collections become arrays; other elements, such as Integer, become their
		// toString text, as in newJsonObjectBuilder.
		for (Object value : vector) {
			// Array elements keep the collection's iteration order.
			if (value == null) {
				result.addNull();
			} else if (value instanceof String) {
				result.add((String) value);
			} else if (value instanceof Double) {
				result.add((Double) value);
			} else if (value instanceof Boolean) {
				result.add((Boolean) value);
			} else if (value instanceof Map) {
				result.add(DELMfgParamJSONService.newJsonObjectBuilder((Map<String, Object>) value));
			} else if (value instanceof Collection) {
				result.add(DELMfgParamJSONService.newJsonArrayBuilder((Collection<Object>) value));
			} else {
				result.add(value.toString());
			}
		}
		return result;
	}
}
