/*
 * Wraps a boolean attribute value, shown by toString as "true" or "false" and written to JSON as a
 * true or false literal.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObjectBuilder;

class AttributeValueBoolean extends AttributeValue {
	private boolean value;

	protected AttributeValueBoolean(boolean value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		builder.add(key, this.value);
	}
}
