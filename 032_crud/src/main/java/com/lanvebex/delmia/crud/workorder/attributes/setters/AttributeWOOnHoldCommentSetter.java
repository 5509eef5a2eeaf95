/*
 * Supplies DELLmiWorkOrderReference as the business object type to the
 * AttributeOnHoldCommentSetter parent.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

public class AttributeWOOnHoldCommentSetter extends AttributeOnHoldCommentSetter {

    @Override
    protected String getBOType() {
        return "DELLmiWorkOrderReference";
    }

   

}
