/*
 * Narrows the inherited minimum start date getter to the RawMaterial kind by returning that
 * MinStartDateType from the overridden hook.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public class AttributeWOOperationMinStartDateRawMaterialGetter extends AttributeWOOperationMinStartDateGetter {

	@Override
	protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType() {
		return IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial;
	}
}
