package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

/**
 * Attribute Getter Specific to Work Instruction Builder concept, handles checklist's attributes getter
 *
 */
public class AttributeDataCollectChecklistParentWOOPGetter extends AttributeParentGetter{
	public AttributeDataCollectChecklistParentWOOPGetter() {
		// Checklist getter; the relation name set into _sRelation is the only thing that sets it
		// apart from its sibling getters.
		_sRelation = "DELWkiDataCollectChecklistInstance";
	}
}
