/*
 * Fixes the minimum start date type to RawMaterial; everything else comes from
 * AttributeWOOPMinStartDateSetter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOPMinStartDateRawMaterialSetter extends AttributeWOOPMinStartDateSetter  {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial;
	}

}
