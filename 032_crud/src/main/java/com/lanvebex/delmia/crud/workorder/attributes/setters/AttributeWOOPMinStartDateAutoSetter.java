/*
 * Chooses the Auto date type, so the inherited setter works on the DELLmiMinStartDateAuto
 * extension and its Auto-suffixed attributes.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOPMinStartDateAutoSetter extends AttributeWOOPMinStartDateSetter {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.Auto;
	}
}
