package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObjectBuilder;

/**
 * One extracted attribute of a result object: its logical (output) name and its value.
 */
public class GetWorkOrderResultAttribute {
	private String name;
	private AttributeValue value;

	public GetWorkOrderResultAttribute(String logicalName, AttributeValue value) {
		this.name = logicalName;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * The value in its string form, or null when no value is set.
	 */
	public String getValue() {
		return (value == null) ? null : value.toString();
	}

	protected void setValue(AttributeValue value) {
		this.value = value;
	}

	/**
	 * Writes the value under the logical name. Nothing is written when no value is set.
	 */
	public void addToJson(JsonObjectBuilder builder) {
		if (value != null) {
			value.addToJson(builder, name);
		}
	}
}
