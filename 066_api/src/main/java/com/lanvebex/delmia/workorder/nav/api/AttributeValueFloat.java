package com.lanvebex.delmia.workorder.nav.api;

import java.math.BigDecimal;

import jakarta.json.JsonObjectBuilder;

class AttributeValueFloat extends AttributeValue {
	private float value;

	protected AttributeValueFloat(float value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	protected void addToJson(JsonObjectBuilder builder, String key) {
		// Written through the float's decimal form, so 0.1f is output as 0.1 and not as the
		// widened double 0.10000000149011612.
		builder.add(key, new BigDecimal(Float.toString(this.value)));
	}
}
