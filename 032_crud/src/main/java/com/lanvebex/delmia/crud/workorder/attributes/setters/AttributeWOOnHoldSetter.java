/*
 * Supplies DELLmiWorkOrderReference as the business object type to the AttributeOnHoldSetter
 * parent.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

public class AttributeWOOnHoldSetter extends AttributeOnHoldSetter {

    @Override
    protected String getBOType() {
        return "DELLmiWorkOrderReference";
    }

   

}
