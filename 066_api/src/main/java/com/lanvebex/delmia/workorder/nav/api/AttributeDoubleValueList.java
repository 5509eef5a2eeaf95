/*
 * Converts a list of strings to doubles once, at construction, and writes them to JSON as a
 * numeric array under a caller-given key.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * AttributeDoubleValueList class is used to have data type of many double value
 *
 */
class AttributeDoubleValueList extends AttributeValue {
	private List<Double> valueList = new ArrayList<Double>();

    protected AttributeDoubleValueList(List<String> val) {
    	for (String str: val) {
    		// A string that is not a valid number makes Double.valueOf throw NumberFormatException
    		// out of the constructor, so no partly filled object is returned.
    		valueList.add(Double.valueOf(str));
    	}
    }

	@Override
	public String toString() {
		return String.valueOf(valueList);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
		for (int i = 0; i < valueList.size(); i++) {
			// Unboxes each value; the JSON-P builder rejects NaN or infinite doubles with a
			// NumberFormatException.
			arrayBuilder.add(valueList.get(i).doubleValue());
		}
        builder.add(key, arrayBuilder);
	}
}
