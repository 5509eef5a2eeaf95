package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * The getter for the DELLmiWOOperationQtyProdPerTimeMagnitudeUnit attribute. 
 *
 */
public class AttributeWOOperationQtyProdPerTimeMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter
{
	/**
	 * Returns the quantity attribute name "V_QuantityToBeProducedPerTime".
	 *  
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getQuantityAttributeName()
	 */
	@Override
	protected String getQuantityAttributeName() {
		return "V_QuantityToBeProducedPerTime";
	}
	
	/**
	 * Returns the extension names for attribute "V_QuantityToBeProducedPerTime"
	 * 
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getExtensionNames()
	 */
	@Override
	protected String[] getExtensionNames() {
		// There is one extension per magnitude: each, area, length, weight and volume. A new array
		// is built on every call, so a caller can change it without affecting later calls.
		return new String[]{"DELLmiQtyToBeProducedPerTime_Each",
				   "DELLmiQtyToBeProducedPerTime_Area",
				   "DELLmiQtyToBeProducedPerTime_Length",
				   "DELLmiQtyToBeProducedPerTime_Weight",
				   "DELLmiQtyToBeProducedPerTime_Volume"
		};
	}
	
	/**
	 * Returns the object kind "businessobject"
	 */
	@Override
	protected BaseKind getObjectKind() {
		return BaseKind.businessobject;
	}
}
