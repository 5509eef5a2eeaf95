/*
 * Chooses the User date type, so the inherited setter handles the DELLmiMinStartDateUser extension
 * and its User-suffixed attributes.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOPMinStartDateUserSetter extends AttributeWOOPMinStartDateSetter {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.User;
	}
}
