package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

/**
 * Attribute Getter Specific to Work Instruction Builder concept, handles Sign Off attributes getter
 *
 */
public class AttributeSignOffParentWOOPGetter extends AttributeParentGetter{
	public AttributeSignOffParentWOOPGetter() {
		// Sign Off instances use this relation name for the inherited _sRelation.
		_sRelation = "DELWkiSignOffInstance";
	}
}
