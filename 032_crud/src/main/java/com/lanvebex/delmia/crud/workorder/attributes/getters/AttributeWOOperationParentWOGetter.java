/*
 * Configures the inherited parent getter to follow DELLmiExecHeaderOperationInstance by setting
 * _sRelation in its constructor.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

public class AttributeWOOperationParentWOGetter extends AttributeParentGetter {

    public AttributeWOOperationParentWOGetter() {
        super();
        _sRelation = "DELLmiExecHeaderOperationInstance";
    }
}
