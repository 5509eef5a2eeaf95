/*
 * Defines the broad "Default" mask as a Mask subclass. The constructor hands the name to Mask, and
 * one override maps the work-order-operation input logical object to the output name
 * "itemSpecifications". The other override fills the mask with seventy attribute entries, each
 * fetched from AttributeMap by an AttributeKey and passed to addEntry. The entries are grouped by
 * work order, operation, time constraint, resources, work center, item specifications, several
 * single-identifier objects and production plan.
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * A simple mask.<br>
 * <br>See {@link AttributeMap} to know information.
 */
public class MaskDefaultV2 extends Mask {

    /**
    *
    * Default Constructor<br> This mask is named "Default" like a strategies
    * constant
    */
   public MaskDefaultV2() {
      // MaskDefaultWorkOrder and MaskDefaultWorkOrderOper also pass "Default", so the name alone
      // does not tell these three masks apart; only their entries and output names differ.
      super("Default");
   }

   /**
    * This override of the Mask hook sets output names for logical objects; here it registers a
    * single mapping.
    */
   @Override
   protected void initLogicalObjectOutputNameMap() {
      // "itemSpecifications" matches MaskDynamic, MaskERPV2 and MaskERPOPV2, while
      // MaskDefaultWorkOrder, MaskDefaultWorkOrderOper, MaskERP and MaskERPOP use
      // "mfgItemInstances" for the same logical object.
      addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
   }

   /**
    * Entries are added in a fixed sequence, one addEntry per AttributeKey. For example,
    * AttributeKey.WORKORDER_ID is resolved through AttributeMap.getAttribute, and the attribute it
    * returns is what addEntry receives.
    */
   @Override
   protected void initMask() {

      //Work Order
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
      // Work order dates in this group use the _GMT keys, as MaskERPV2 does, whereas MaskERP uses
      // WORKORDER_ACTUALENDDATE without that suffix.
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TITLE));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DESCRIPTION));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDSTARTDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDENDDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_CREATED_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DUEDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_PROCESSID));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_MFGITEMID));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ENGITEMID));
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_STATE));

      //Operation
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
      // The operation group is the largest, with twenty-two keys covering identity, scheduled,
      // target and actual dates, several time values and state.
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TYPE));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_NAME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TITLE));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DESCRIPTION));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDSTARTDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDENDDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TARGETSTARTDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TARGETENDDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALSTARTDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALENDDATE_GMT));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ESTIMATEDTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_REMAININGTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_COMPLETEDTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_PREPARATIONTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_PREPROCESSINGTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_POSTPROCESSINGTIME));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_STATE));
      // Both the instance-id and reference-id keys of an operation are included alongside
      // OPERATION_ID and OPERATION_SEQUENCE.
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONINSTANCEID));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONREFERENCEID));
      addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SEQUENCE));

      //Time Constraint
      addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ID));
      // TIMECONSTRAINT_FROMWOOPERATIONID and TIMECONSTRAINT_TOWOOPERATIONID are added as a pair,
      // the same pair MaskDefaultWorkOrder includes.
      addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID));
      addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID));
      addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FLOWTYPE));
      addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_RETURNCODE));

      //Capable Resource
      addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_CONNECTIONID));
      // The capable and secondary capable resources each contribute a CONNECTIONID key and a
      // RESOURCEID key.
      addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_RESOURCEID));

      //Secondary Capable Resource
      addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_CONNECTIONID));
      addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_RESOURCEID));

      //Assigned Resource
      addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_CONNECTIONID));
      // The assigned resource uses ASSETID rather than RESOURCEID for its second key, the same key
      // MaskERPOPV2 uses for assigned resources.
      addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_ASSETID));

      //Work Center
      addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_ID));

      //Item Specifications
      addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ID));
      // Item specification entries carry both MFGITEMID and ENGITEMID keys, in parallel with
      // WORKORDER_MFGITEMID and WORKORDER_ENGITEMID above.
      addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEID));
      addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMID));
      addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ENGITEMID));

      //WRKI
      addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_ID));

      //WRKIAlert
      addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_ID));

      //WRKIDC
      addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_ID));

      //WRKIDCPlan
      addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_ID));

      //Specification
      addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_ID));

      //WRKISignOff
      addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_ID));

      //Document
      addEntry(AttributeMap.getAttribute(AttributeKey.DOCUMENT_ID));

      //Step
      addEntry(AttributeMap.getAttribute(AttributeKey.STEP_ID));
      
      //Production Plan
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_ID));
      // The production plan group has ten keys counting the ID above, whereas each object from
      // WRKI to Step contributes only its ID key.
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_NAME));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_TITLE));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_DESCRIPTION));
      // Unlike the work order and operation dates, the production plan horizon date keys carry no
      // _GMT suffix.
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_START_DATE));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_END_DATE));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_DATE_MRP));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_LAST_SCHEDULING_SAVE));
      // The plan's resource is added as both an id key and a link key.
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_ID));
      addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_LINK));
   }

}
