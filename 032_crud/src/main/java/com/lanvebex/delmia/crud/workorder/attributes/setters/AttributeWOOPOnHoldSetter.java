/*
 * Directs the inherited on-hold setter to DELLmiExecHeaderOperationReference business objects.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

public class AttributeWOOPOnHoldSetter extends AttributeOnHoldSetter{
	@Override
	protected String getBOType() {
		return "DELLmiExecHeaderOperationReference";
	}

}
