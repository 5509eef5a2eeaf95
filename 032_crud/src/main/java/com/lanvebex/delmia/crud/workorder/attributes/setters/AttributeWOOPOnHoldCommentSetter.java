/*
 * Targets the inherited on-hold comment setter at DELLmiExecHeaderOperationReference business
 * objects.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

public class AttributeWOOPOnHoldCommentSetter extends AttributeOnHoldCommentSetter {

	@Override
	protected String getBOType() {
		
		return "DELLmiExecHeaderOperationReference";
	}

}
