package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * This is the implementation of the read ("get attribute") of a magnitude value & unit for the Q.Prod/Time attribute of WO Operation.
 * It counts on the generic Quantity getter stuff
 * @see AttributeQuantityMagnitudeUnitGetter
 */
public class AttributeWOOperationQtyProdPerTimeMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter {

    @Override
    protected String getQuantityAttributeName() {
        // Attribute holding the quantity to be produced per time.
        return "V_QuantityToBeProducedPerTime";
    }

    @Override
    protected String[] getExtensionNames() {
        // Extensions searched for the value, one per unit family: each, area, length, weight and
        // volume.
        return new String[]{
                "DELLmiQtyToBeProducedPerTime_Each",
                "DELLmiQtyToBeProducedPerTime_Area",
                "DELLmiQtyToBeProducedPerTime_Length",
                "DELLmiQtyToBeProducedPerTime_Weight",
                "DELLmiQtyToBeProducedPerTime_Volume"
        };
    }

    @Override
    protected BaseKind getObjectKind() {
        // The Q.Prod/Time value is read on a business object.
        return BaseKind.businessobject;
    }

}
