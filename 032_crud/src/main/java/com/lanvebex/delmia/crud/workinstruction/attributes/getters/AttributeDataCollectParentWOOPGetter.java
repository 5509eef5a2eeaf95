/*
 * Configures the inherited parent getter by storing "DELWkiDataCollectInstance" in its _sRelation
 * field.
 */
package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

public class AttributeDataCollectParentWOOPGetter extends AttributeParentGetter{
	public AttributeDataCollectParentWOOPGetter() {
		_sRelation = "DELWkiDataCollectInstance";
	}
}
