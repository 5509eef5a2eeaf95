/*
 * Chooses the SemiFinished date type, so the inherited setter handles the
 * DELLmiMinStartDateSemiFinished extension and its SemiFinished-suffixed attributes.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOPMinStartDateSemiFinishedSetter extends AttributeWOOPMinStartDateSetter {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.SemiFinished;
	}
}
