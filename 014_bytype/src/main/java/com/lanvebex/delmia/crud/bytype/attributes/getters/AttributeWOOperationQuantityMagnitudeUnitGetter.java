package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.platform.model.BaseKind;

/**
 * Shared base for work order operation quantity getters. It fixes the DELLmiEOQuantity extensions
 * and the business object kind, so subclasses supply only the quantity attribute name.
 */
public abstract class AttributeWOOperationQuantityMagnitudeUnitGetter extends AttributeQuantityMagnitudeUnitGetter
{
	/**
	 * Returns the extension names for the work order operation quantity attributes
	 * 
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeQuantityMagnitudeUnitGetter#getExtensionNames()
	 */
	@Override
	protected String[] getExtensionNames() {
		return new String[]{"DELLmiEOQuantity_Each",
				   "DELLmiEOQuantity_Area",
				   "DELLmiEOQuantity_Length",
				   "DELLmiEOQuantity_Weight",
				   "DELLmiEOQuantity_Volume"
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
