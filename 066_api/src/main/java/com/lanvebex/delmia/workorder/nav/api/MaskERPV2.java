package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask for ERP requirements.
 */
public class MaskERPV2 extends Mask {

   /**
   * Default Constructor<br> This mask is named "dswo.ERP" like a strategies constant
   */
   public MaskERPV2() {
      // The prefixed name keeps this mask distinct from the "ERP" name of MaskERP.
      super("dswo.ERP");
   }

   @Override
   protected void initMask() {

      // Work order
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));
      // This is the _GMT variant of the actual end date; MaskERP adds WORKORDER_ACTUALENDDATE
      // instead.
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ACTUALENDDATE_GMT));
   }

   @Override
   protected void initLogicalObjectOutputNameMap() {

      addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
   }

}
