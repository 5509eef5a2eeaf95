/*
 * Holds string lists under keys, built with one key and its list, and writes them to JSON as one
 * flat string array stored under a caller-given key.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * AttributeDataKeyValueList class is used to have data type of many
 * key value.
 *
 */
class AttributeDataKeyValueList extends AttributeValue {

	Map<String, List<String>> valueMap = new HashMap<>();

	protected AttributeDataKeyValueList(String key, List<String> values) {
		valueMap.put(key, values);
	}

	@Override
	public String toString() {
		return String.valueOf(valueMap);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
		// Keys are dropped: the values of every list are appended in map iteration order; with the
		// single key set by the constructor, this is just that list's order.
		for (List<String> values : valueMap.values()) {
			for (String value : values) {
				arrayBuilder.add(value);
			}
		}
		builder.add(key, arrayBuilder);
	}
}
