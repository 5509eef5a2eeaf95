package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * The getter for the DELLmiWOOrderQuantityMagnitudeUnit attribute. 
 *
 */
public class AttributeWOOrderQuantityMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter
{
	/**
	 * Returns the quantity attribute name "V_OrderQuantity"
	 *  
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getQuantityAttributeName()
	 */
	@Override
	protected String getQuantityAttributeName() {
		 return "V_OrderQuantity";
	}
	
	/**
	 * Returns the extension names for attribute "V_OrderQuantity"
	 * 
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getExtensionNames()
	 */
	@Override
	protected String[] getExtensionNames() {
		// The order quantity uses its own DELLmiWOQuantity extensions rather than the
		// DELLmiEOQuantity set of the operation getters. That is why this class extends the
		// generic base directly.
		return new String[]{"DELLmiWOQuantity_Each",
				   "DELLmiWOQuantity_Area",
				   "DELLmiWOQuantity_Length",
				   "DELLmiWOQuantity_Weight",
				   "DELLmiWOQuantity_Volume"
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
