/*
 * Holds an attribute's values parsed as integers and writes them as a JSON array of numbers under
 * the given key.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

class AttributeIntegerValueList extends AttributeValue {
	private List<Integer> valueList = new ArrayList<>();
	
	protected AttributeIntegerValueList(List<String> valueList) {
		for (String value : valueList) {
			// Each string is parsed here in the constructor. One non-numeric or null entry makes
			// the constructor throw NumberFormatException, and no object is created.
			this.valueList.add(Integer.valueOf(value));
		}
	}

	@Override
	public String toString() {
		return String.valueOf(valueList);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		JsonArrayBuilder valuesBuilder = Json.createArrayBuilder();
		for (int index = 0; index < this.valueList.size(); index++) {
			valuesBuilder.add(this.valueList.get(index).intValue());
		}
		builder.add(key, valuesBuilder);
	}

}
