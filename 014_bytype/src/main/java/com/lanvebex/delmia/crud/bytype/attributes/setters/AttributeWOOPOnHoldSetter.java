/*
 * Supplies the work order operation object type to the inherited on-hold setter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

public class AttributeWOOPOnHoldSetter extends AttributeOnHoldSetter {

	protected String getBOType() {
		return "DELLmiExecHeaderOperationReference";
	}
}
