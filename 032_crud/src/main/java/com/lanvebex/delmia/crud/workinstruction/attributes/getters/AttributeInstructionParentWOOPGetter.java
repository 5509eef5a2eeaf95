package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

/**
 * Attribute Getter Specific to Work Instruction Builder concept, handles Instruction attributes getter
 *
 */
public class AttributeInstructionParentWOOPGetter extends AttributeParentGetter{
	public AttributeInstructionParentWOOPGetter() {
		// Instruction getter; the only per-class setting is the relation name stored in
		// _sRelation.
		_sRelation = "DELWkiInstructionInstance";
	}
}
