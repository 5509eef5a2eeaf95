/*
 * Extends the MaskMOMV2 attribute mask with ten production-plan attributes and maps the work-order
 * operation input logical object to the output name itemSpecifications.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class MaskProductionPlanExMOM extends MaskMOMV2
{
  protected void initMask()
  {
    // Calls the base setup first, so the inherited entries are registered ahead of the
    // production-plan entries that follow.
    super.initMask();

    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_START_DATE));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_END_DATE));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_DATE_MRP));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_LAST_SCHEDULING_SAVE));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_LINK));
  }

  protected void initLogicalObjectOutputNameMap()
  {
    // This override does not call super, so it registers only this single mapping.
    addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
  }
}
