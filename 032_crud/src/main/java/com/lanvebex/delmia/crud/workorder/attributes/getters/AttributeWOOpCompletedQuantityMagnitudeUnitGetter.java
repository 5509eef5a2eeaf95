package com.lanvebex.delmia.crud.workorder.attributes.getters;

/**
 * This method provides the value of "Completed Quantity Magnitude Unit"
 *
 */
public class AttributeWOOpCompletedQuantityMagnitudeUnitGetter extends AttributeWOOperationQuantityMagnitudeUnitGetter
{
  /**
   * The returned attribute name is the only thing that sets this getter apart from its siblings.
   */
  @Override
  protected String getQuantityAttributeName()
  {
    // For the magnitude unit
    // These unit are linked to the completed quantity.
    return "V_CompletedQuantity";
  }
}
