/*
 * Validates organizationalResource input with two methods. isAttrKeysValid judges the key list by
 * its first entry. checkAttrsConceptualy requires each listed value to be a map whose identifier
 * is a String, and it returns the first failure message it meets.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeProductionPlanOrganizationalResourceChecker extends DELMIACRUDAttrCheckerAdapter {

	/**
	 * The loop returns on its first iteration. For example, [organizationalResource, name] passes
	 * while [name, organizationalResource] fails, and the match ignores case. An empty list skips
	 * the loop and passes.
	 */
	public SimpleImmutableEntry<Boolean, String> isAttrKeysValid(List<String> attrConcKeys, String sAttrKey,
			Map<String, List<Object>> mapAttrs,
			DELCRUDDeclTypeInfoItf declAttrInfoHnd, DELCRUDCorpusResultItf corpusResult) {
		// Only the first key is checked
		for(String conteptualKey: attrConcKeys) {
			if(conteptualKey.equalsIgnoreCase("organizationalResource")) {
				return new SimpleImmutableEntry<Boolean, String>(true, "");	
			}
			return new SimpleImmutableEntry<Boolean, String>(false, "Invalid attribute");
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		for(String attrCKey : attrConcKeys) {
			HashMap<String, Object> organizationalResource;
			try {
				// Only the first value of each key is inspected. A value that is not a HashMap
				// produces the map error below, while a key missing from attrs throws instead of
				// returning false.
				organizationalResource = (HashMap) attrs.get(attrCKey).get(0);
			} catch (ClassCastException e) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The input to organizationalResource"
						+ " should be a Map of String and Object containing properties of the organizational"
						+ " resource.");
			}
			
			if(!organizationalResource.containsKey("identifier")) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The organizationalResource must contain \"identifier\""
						+ " property. The current assignment is missing the \"identifier\" property.");
			}
			
			// A null identifier also fails here, because instanceof is false for null.
			if(!(organizationalResource.get("identifier") instanceof String)) {
				return new SimpleImmutableEntry<Boolean, String>(false, "The \"identifier\" property must"
						+ " be String value. ");
			}
		}
		// Reached when every key passed, or when attrConcKeys was empty.
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
