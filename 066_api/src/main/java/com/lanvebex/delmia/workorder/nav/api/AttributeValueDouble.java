/*
 * Wraps a double attribute value; toString uses Java's double form, so 1.0 reads "1.0" and 1e7
 * reads "1.0E7", while JSON gets a number.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObjectBuilder;

class AttributeValueDouble extends AttributeValue {
	private double value;

	protected AttributeValueDouble(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		// JsonObjectBuilder.add(String, double) throws NumberFormatException for NaN and infinity.
		builder.add(key, this.value);
	}
}
