/*
 * Chooses the RawMaterial date type, so the inherited setter handles the
 * DELLmiMinStartDateRawMaterial extension and its RawMaterial-suffixed attributes.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOPMinStartDateRawMaterialSetter extends AttributeWOOPMinStartDateSetter {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial;
	}
}
