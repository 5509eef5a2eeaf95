/*
 * Holds the parsed output of one navigation pattern: a single map of owner attributes and a list
 * of per-element attribute maps, each filled from JSON objects whose values are all expected to be
 * strings.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CVNavigateResult {
	private Map<String, String> ownerAttrs;
	private List<Map<String, String>> elementsAttrs;

	CVNavigateResult() {
		ownerAttrs = new HashMap<>();
		elementsAttrs = new ArrayList<>();
	}

	/**
	 * All owners merge into one map, so with several path entries a later owner overwrites
	 * same-named keys of an earlier one; a null object is ignored.
	 */
	void addOwner(JsonObject ownerObj) {
		if (ownerObj == null) {
			return;
		}
		for (String ownerAttrName : ownerObj.keySet()) {
			ownerAttrs.put(ownerAttrName, ((JsonString) ownerObj.get(ownerAttrName)).getString());
		}
	}

	void addElements(JsonArray elementsArray) {
		if (elementsArray == null) {
			return;
		}
		for (JsonValue jv : elementsArray) {
			// Non-object entries are skipped; an object holding a non-string value makes the
			// JsonString cast throw.
			if (jv.getValueType() != JsonValue.ValueType.OBJECT) {
				continue;
			}
			JsonObject jo = (JsonObject) jv;
			Map<String, String> elementAttributes = new HashMap<>();
			for (String elementAttrName : jo.keySet()) {
				elementAttributes.put(elementAttrName, ((JsonString) jo.get(elementAttrName)).getString());
			}
			elementsAttrs.add(elementAttributes);
		}
	}

	public Map<String, String> getOwnerAttributes() {
		return ownerAttrs;
	}

	public List<Map<String, String>> getElementsAndAttributes() {
		return elementsAttrs;
	}
}
