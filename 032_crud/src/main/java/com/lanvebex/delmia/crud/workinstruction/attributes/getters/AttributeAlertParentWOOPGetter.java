package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

/**
 * Attribute Getter Specific to Work Instruction Builder concept, handles Alert attributes getter
 *
 */
public class AttributeAlertParentWOOPGetter extends AttributeParentGetter{
	public AttributeAlertParentWOOPGetter() {
		// Alert instances reach their parent through this relation name, set into the inherited
		// _sRelation field.
		_sRelation = "DELWkiAlertInstance";
	}
}
