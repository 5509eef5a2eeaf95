package com.lanvebex.delmia.crud.bytype.attributes.getters;

/**
 * The getter for the work order operation remaining quantity magnitude unit. 
 *
 */
public class AttributeWOOperationRemainingQuantityMagnitudeUnitGetter extends AttributeWOOperationQuantityMagnitudeUnitGetter
{
	/**
	 * Returns the quantity attribute name "V_RemainingQuantity"
	 *  
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getQuantityAttributeName()
	 */
	@Override
	protected String getQuantityAttributeName() {
		// Extensions and object kind come from AttributeWOOperationQuantityMagnitudeUnitGetter;
		// only the attribute name is set here.
		return "V_RemainingQuantity";
	}
}
