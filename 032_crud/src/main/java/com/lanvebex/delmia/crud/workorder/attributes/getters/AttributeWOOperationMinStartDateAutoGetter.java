package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

/**
 * This method provides the value of "Operation Min Start Date Auto"
 *
 */
public class AttributeWOOperationMinStartDateAutoGetter extends AttributeWOOperationMinStartDateGetter
{
  @Override
  protected IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType()
  {
    // With Auto, the extension read is DELLmiMinStartDateAuto and the date attribute is
    // V_MinStartDateAuto.
    return IVPLMProcessExtensionMngt.MinStartDateType.Auto;
  }
}
