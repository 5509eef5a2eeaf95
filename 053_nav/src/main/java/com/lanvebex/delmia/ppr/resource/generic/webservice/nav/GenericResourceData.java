/*
 * Collects attribute values by name, each name mapping to a growing list, so repeated adds for one
 * name such as taxonomies accumulate. The match helpers ask whether any value of an attribute
 * starts with a given path prefix. An absent attribute counts as a match. The overloads taking a
 * mask look up its attribute with the 3DSpace name "taxonomies" and use that attribute's generic
 * name as the key.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericResourceData {

	private Map<String, AttributeValue> attributeValueMap;

	public GenericResourceData() {
		this.attributeValueMap = new HashMap<>();
	}

	private static final String ATTRIBUTENAME_TAXONOMIES = "taxonomies";
	
	/**
	 * The first add for a name creates its list. A null value is stored as an element and later
	 * reads as "" from getFirstAttributeValueAsString.
	 */
	public void addAttributeValue(String attributeName, Object value) {
		if (!attributeValueMap.containsKey(attributeName)) {
			attributeValueMap.put(attributeName, new AttributeValue(new ArrayList<>()));
		}
		attributeValueMap.get(attributeName).addAttributeValue(value);
	}
	
	public AttributeValue searchAttributeValue(String attributeName) {
		return attributeValueMap.get(attributeName);
	}
	
	public String getFirstAttributeValueAsString(String attributeName) {
		AttributeValue attributeValue = searchAttributeValue(attributeName);
		// Returns null when the name is absent, but "" when the first stored value is null.
		return attributeValue != null ? attributeValue.getAttributeValueAsString(0) : null;
	}
	
	public boolean isEmptyData() {
		return attributeValueMap.isEmpty();
	}
	
	// An absent attribute counts as a match
	public boolean is3DSpaceObjectMatched(String attributeName, String objectFullPathName) {
		AttributeValue attributeValue = searchAttributeValue(attributeName);
		if(attributeValue != null) {
			List<Object> taxonomies = attributeValue.getAttributeValueObjectList();
			for (Object taxonomie : taxonomies) {
				// Matching is a plain prefix test on String.valueOf, so a null element becomes
				// "null" and the test is case-sensitive.
				if(String.valueOf(taxonomie).startsWith(objectFullPathName)) {
					return true;
				}
			}
			// The attribute is present but no value has the prefix, which includes an empty list.
			return false;
		}
		
		return true;
	}

	public boolean is3DSpaceObjectMatchedWithMaskTaxonomies(GenericResourceDefaultMask defaultMask) {
		Attribute attribute = defaultMask.searchAttributeBy3DSpaceName(ATTRIBUTENAME_TAXONOMIES);
		// This variant takes the prefix from the matched attribute's own object type, while the
		// overloads below fix it to VPMReference or the Resource interface path.
		return is3DSpaceObjectMatched(attribute.getAttributeGenericName(), attribute.getObject3DSpace().getObjectFullPath());
	}

	public boolean isVPMReference3DSpaceObject(GenericResourceDefaultMask defaultMask) {
		Attribute attribute = defaultMask.searchAttributeBy3DSpaceName(ATTRIBUTENAME_TAXONOMIES);
		return is3DSpaceObjectMatched(attribute.getAttributeGenericName(), Object3DSpace.VPMReference.getObjectFullPath());
	}
	
	public boolean isVPMReference3DSpaceObject(String attributeName) {
		return is3DSpaceObjectMatched(attributeName, Object3DSpace.VPMReference.getObjectFullPath());
	}
	
	public boolean isResource(GenericResourceDefaultMask defaultMask) {
		Attribute attribute = defaultMask.searchAttributeBy3DSpaceName(ATTRIBUTENAME_TAXONOMIES);
		return is3DSpaceObjectMatched(attribute.getAttributeGenericName(), Object3DSpace.Interface.Resource.getInterfaceFullPath());
	}

	public boolean isResource(String attributeName) {
		return is3DSpaceObjectMatched(attributeName, Object3DSpace.Interface.Resource.getInterfaceFullPath());
	}

}
