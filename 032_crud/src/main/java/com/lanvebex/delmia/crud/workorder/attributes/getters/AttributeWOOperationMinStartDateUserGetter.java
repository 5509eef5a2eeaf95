/*
 * Narrows the inherited minimum start date getter to the User kind by returning that
 * MinStartDateType from the overridden hook.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOperationMinStartDateUserGetter extends AttributeWOOperationMinStartDateGetter {
	
	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.User;
	}
}
