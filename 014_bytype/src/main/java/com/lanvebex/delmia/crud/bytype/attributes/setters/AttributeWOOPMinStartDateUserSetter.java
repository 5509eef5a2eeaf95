/*
 * Concrete min-start-date setter for the User variant, so its extension name becomes
 * DELLmiMinStartDateUser.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

/**
 * SetService for Work Order Operation MinStartDate
 */
public class AttributeWOOPMinStartDateUserSetter  extends AttributeWOOPMinStartDateSetter {

	/**
	 * Read during the parent's field initialization.
	 */
	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.User;
	}
}
