package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask for ERP requirements.
 */
public class MaskERP extends Mask {

   /**
   * Default Constructor<br> This mask is named "ERP" like a strategies constant
   */
   public MaskERP() {
      // This is the unprefixed V1 name; MaskERPV2 is the "dswo.ERP" counterpart.
      super("ERP");
   }

   @Override
   protected void initLogicalObjectOutputNameMap() {
      addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstances");
   }

   @Override
   protected void initMask() {

      // Work order
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));
      // Plain end date key, where MaskERPV2 uses WORKORDER_ACTUALENDDATE_GMT.
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ACTUALENDDATE));
   }

}
