/*
 * Holds the raw values of one attribute in the list the caller passes in, appending to that same
 * list; string reads turn a null element into "".
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import java.util.List;

public class AttributeValue {

	private List<Object> attributeValue;

	public AttributeValue(List<Object> attributeValuelist) {
		this.attributeValue = attributeValuelist;
	}

	public void addAttributeValue(Object value) {
		this.attributeValue.add(value);
	}

	public List<Object> getAttributeValueObjectList() {
		return this.attributeValue;
	}

	public String getAttributeValueAsString(int index) {
		Object o = this.attributeValue.get(index);
		return o != null ? String.valueOf(o) : "";
	}
	
}
