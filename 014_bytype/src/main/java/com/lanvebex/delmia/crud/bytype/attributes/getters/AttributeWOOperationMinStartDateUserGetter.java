/*
 * Selects MinStartDateType.User for the inherited min start date getter, which then reads the
 * DELLmiMinStartDateUser extension and its V_MinStartDateUser and V_DescriptionUser attributes.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt.MinStartDateType;

public class AttributeWOOperationMinStartDateUserGetter extends AttributeWOOperationMinStartDateGetter {

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeWOOperationMinStartDateGetter#getMinStartDateType()
	 */
	@Override
	protected MinStartDateType getMinStartDateType() {
		return MinStartDateType.User;
	}

	
}
