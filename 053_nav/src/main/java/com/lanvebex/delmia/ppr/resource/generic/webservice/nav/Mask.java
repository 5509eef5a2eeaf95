/*
 * Holds an ordered list of attributes and derives from it the names used in queries: 3DSpace names
 * for selects, generic names for DTO fields, and lookups from either name back to the attribute.
 * Every list is rebuilt from attributeList on each call, in that list's order.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import java.util.ArrayList;
import java.util.List;

/**
 * Make ready set of  attribute that should be included in query.
 *
 */
public class Mask {
	
	/**
	 * Its order sets the order of every name list built below.
	 */
	protected List<Attribute> attributeList = new ArrayList<>();
	
	public List<String> getAttribute3DSpaceNameList() {
		List<String> attribute3DSpaceNameList = new ArrayList<>();
		for (Attribute attribute : attributeList) {
			attribute3DSpaceNameList.add(attribute.getAttribute3DSpaceName());
		}
		return attribute3DSpaceNameList;
	}

	/**
	 * Get 3DSpace attribute name by splitting it and getting desired part using index
	 * @param delimiter
	 * @param indexToKeep
	 */
	public List<String> getAttribute3DSpaceNameList(String delimiter, int indexToKeep) {
		List<String> attribute3DSpaceNameList = new ArrayList<>();
		for (Attribute attribute : attributeList) {
			String[] splitted = attribute.getAttribute3DSpaceName().split(delimiter);
			if (splitted.length > 1) {
				attribute3DSpaceNameList.add(splitted[indexToKeep]);
			} else {
				attribute3DSpaceNameList.add(splitted[0]);
			}
		}
		return attribute3DSpaceNameList;
	}

	public List<String> getAttributeGenericNameList() {
		List<String> attributeGenericNameList = new ArrayList<>();
		for (Attribute attribute : attributeList) {
			attributeGenericNameList.add(attribute.getAttributeGenericName());
		}
		return attributeGenericNameList;
	}

	public List<Attribute> getAttributeList() {
		return attributeList;
	}

	/**
	 * Returns the first attribute whose generic name contains the argument as a substring, so a
	 * short argument can match a longer name; Attribute.EMPTY is returned when none matches.
	 */
	public Attribute searchAttributeByGenericName(String attributeGenericName) {
		for (Attribute attribute : attributeList) {
			if (attribute.getAttributeGenericName().contains(attributeGenericName)) {
				return attribute;
			}
		}
		return Attribute.EMPTY;
	}

	/**
	 * Same first-substring-match rule, applied to 3DSpace names.
	 */
	public Attribute searchAttributeBy3DSpaceName(String attribute3DSpaceName) {
		for (Attribute attribute : attributeList) {
			if (attribute.getAttribute3DSpaceName().contains(attribute3DSpaceName)) {
				return attribute;
			}
		}
		return Attribute.EMPTY;
	}

}
