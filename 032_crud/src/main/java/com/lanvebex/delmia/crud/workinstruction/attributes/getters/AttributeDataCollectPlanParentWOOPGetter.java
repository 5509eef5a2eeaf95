package com.lanvebex.delmia.crud.workinstruction.attributes.getters;

import com.lanvebex.delmia.crud.workorder.attributes.getters.AttributeParentGetter;

/**
 * Attribute Getter Specific to Work Instruction Builder concept, handles Data Collect Plan attributes getter 
 *
 */
public class AttributeDataCollectPlanParentWOOPGetter extends AttributeParentGetter{
	public AttributeDataCollectPlanParentWOOPGetter() {
		// Data Collect Plan getter; the only per-class setting is the relation name stored in
		// _sRelation.
		_sRelation = "DELWkiDataCollectPlanInstance";
	}
}
