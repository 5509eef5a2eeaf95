package com.lanvebex.delmia.crud.workorder.attributes.getters;

public class AttributeWOParentProductionPlanGetter extends AttributeParentGetter {

    public AttributeWOParentProductionPlanGetter() {
        super();
        // The production plan holds its work orders through this instance relation.
        _sRelation = "DELLmiWorkOrderInstance";
    }
}
