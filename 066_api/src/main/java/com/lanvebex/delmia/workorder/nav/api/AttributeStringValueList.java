/*
 * Holds an attribute's string values and writes them in list order as a JSON array of strings
 * under the given key.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

class AttributeStringValueList extends AttributeValue {
	private List<String> valueList = new ArrayList<>();
	
	protected AttributeStringValueList(List<String> valueList) {
		// Entries are copied into a private list, so later changes to the caller's list do not
		// alter the output.
		this.valueList.addAll(valueList);
	}

	@Override
	public String toString() {
		return String.valueOf(valueList);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		JsonArrayBuilder valuesBuilder = Json.createArrayBuilder();
		for (int index = 0; index < this.valueList.size(); index++) {
			valuesBuilder.add(valueList.get(index));
		}
		builder.add(key, valuesBuilder);
	}

}
