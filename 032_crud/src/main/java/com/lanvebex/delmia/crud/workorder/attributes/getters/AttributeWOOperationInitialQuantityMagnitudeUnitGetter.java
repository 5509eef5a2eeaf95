package com.lanvebex.delmia.crud.workorder.attributes.getters;

/**
 * This method provides the value of "Initial Quantity Magnitude Unit"
 *
 */
public class AttributeWOOperationInitialQuantityMagnitudeUnitGetter extends AttributeWOOperationQuantityMagnitudeUnitGetter
{
  @Override
  protected String getQuantityAttributeName()
  {
    // Selects the initial quantity as the attribute this getter works on.
    return "V_InitialQuantity";
  }
}
