package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * This is the implementation of the read ("get attribute") of the OrderQuantityMagnitudeUnit attribute of WO.
 * It counts on the generic Quantity getter stuff
 * @see AttributeQuantityMagnitudeUnitGetter
 */
public class AttributeWOOrderQuantityMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter {

    @Override
    protected String getQuantityAttributeName() {
        // Order quantity of the work order, read through the WO quantity extensions below.
        return "V_OrderQuantity";
    }

    @Override
    protected String[] getExtensionNames() {
        // One extension per unit family, same order as the other quantity getters.
        return new String[]{
                "DELLmiWOQuantity_Each",
                "DELLmiWOQuantity_Area",
                "DELLmiWOQuantity_Length",
                "DELLmiWOQuantity_Weight",
                "DELLmiWOQuantity_Volume"
        };
    }

    @Override
    protected BaseKind getObjectKind() {
        return BaseKind.businessobject;
    }

}
