package com.lanvebex.delmia.crud.workorder.attributes.getters;

/**
 * This method provides the value of "Remaining Quantity Magnitude Unit"
 *
 */
public class AttributeWOOpRemainingQuantityMagnitudeUnitGetter extends AttributeWOOperationQuantityMagnitudeUnitGetter
{
  @Override
  protected String getQuantityAttributeName()
  {
    // Selects the remaining quantity as the attribute this getter works on.
    return "V_RemainingQuantity";
  }
}
