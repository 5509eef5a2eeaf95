package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

class AttributeValueJson extends AttributeValue {
	private JsonObject value;

	protected AttributeValueJson(JsonObject value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		// Written as a nested JSON object, not as a string.
		builder.add(key, this.value);
	}
}
