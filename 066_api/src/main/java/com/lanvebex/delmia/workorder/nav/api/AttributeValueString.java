/*
 * Holds one attribute string, writes it to JSON as a string member under the key, and returns it
 * unchanged from toString.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObjectBuilder;

class AttributeValueString extends AttributeValue {
	private String value;

	protected AttributeValueString(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		builder.add(key, this.value);
	}	
}
