/*
 * Selects MinStartDateType.RawMaterial for the inherited min start date getter, which then reads
 * the DELLmiMinStartDateRawMaterial extension and its two RawMaterial-suffixed attributes.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt.MinStartDateType;

public class AttributeWOOperationMinStartDateRawMaterialGetter extends AttributeWOOperationMinStartDateGetter {

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeWOOperationMinStartDateGetter#getMinStartDateType()
	 */
	@Override
	protected MinStartDateType getMinStartDateType() {
		return MinStartDateType.RawMaterial;
	}

	
}
