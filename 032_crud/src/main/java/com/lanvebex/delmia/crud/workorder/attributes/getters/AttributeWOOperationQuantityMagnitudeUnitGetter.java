package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * Base of the read ("get attribute") of a quantity magnitude value & unit of WO Operation.
 */
public abstract class AttributeWOOperationQuantityMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter {

    /**
     * EO quantity extensions, one per unit family, shared by every WO Operation quantity getter.
     */
    @Override
    protected String[] getExtensionNames() {
        return new String[]{
                "DELLmiEOQuantity_Each",
                "DELLmiEOQuantity_Area",
                "DELLmiEOQuantity_Length",
                "DELLmiEOQuantity_Weight",
                "DELLmiEOQuantity_Volume"
        };
    }

    @Override
    protected BaseKind getObjectKind() {
        return BaseKind.businessobject;
    }

}
