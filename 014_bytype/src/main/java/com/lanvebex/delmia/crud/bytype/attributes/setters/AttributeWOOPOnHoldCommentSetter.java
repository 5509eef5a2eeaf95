/*
 * Supplies the work order operation object type to the inherited on-hold comment setter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

public class AttributeWOOPOnHoldCommentSetter extends AttributeOnHoldCommentSetter {

	protected String getBOType() {
		return "DELLmiExecHeaderOperationReference";
	}

}
