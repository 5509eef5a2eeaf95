package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObjectBuilder;

//a value extracted for an attribute, written to JSON under the given key
abstract class AttributeValue {
	/**
	 * Each subclass writes itself under the given key, either as a string or as an array.
	 */
	protected abstract void addToJson(JsonObjectBuilder builder, String key);
}
