/*
 * Sets the inherited parent getter's relation to DELLmiOperationInstance when it is constructed.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

public class AttributeWOStepParentWOGetter extends AttributeParentGetter {

	public AttributeWOStepParentWOGetter() {
		super();
		_sRelation = "DELLmiOperationInstance";
	}

}
