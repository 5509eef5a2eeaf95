/*
 * Supplies the work order object type to the inherited on-hold setter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

public class AttributeWOOnHoldSetter extends AttributeOnHoldSetter {

	protected String getBOType() {
		return "DELLmiWorkOrderReference";
	}

}
