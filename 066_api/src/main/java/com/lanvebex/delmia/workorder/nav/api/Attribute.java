/*
 * Catalogues every exposed field of the work-order domain objects as one enum constant: work
 * orders, operations, time constraints, material inputs, resources, work centers, work-instruction
 * items, documents and steps. Each constant binds a LogicalObject, the field name that object
 * exposes, and an AttributeExtractor built with the Object3DSpace type that holds the data and one
 * or more select strings. getAttributeNameInQuery and getObjectInQuery report what a query must
 * fetch for the field. extract turns a fetched ObjectEntry into a value or an error. All of them
 * delegate to the same extractor instance, so what is queried and what is read always come from
 * one object.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;

import matrix.util.Pair;

/**
 * @see AttributeExtractor
 */
public enum Attribute {
    /** Work order logical object */
    WORKORDER_TYPE(LogicalObject.WORK_ORDER, "type", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "type")),
    /**
     * Every constant passes three things: the logical object, the logical field name, and an
     * extractor built from the Object3DSpace type holding the value plus the select to read.
     * Reordering constants changes ordinal() and values() order, but not any lookup made through
     * the stored fields.
     */
    WORKORDER_ID(LogicalObject.WORK_ORDER, "id", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "physicalid")),
    /**
     * The logical "name" field reads PLM_ExternalID and the logical "title" field reads V_Name.
     * This pairing repeats in every group below, so a field's logical name is not the attribute it
     * comes from.
     */
    WORKORDER_NAME(LogicalObject.WORK_ORDER, "name", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.PLM_ExternalID")),
    WORKORDER_TITLE(LogicalObject.WORK_ORDER, "title", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.V_Name")),
    WORKORDER_DESCRIPTION(LogicalObject.WORK_ORDER, "description", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.V_description")),
    /**
     * WORKORDER_CREATED and WORKORDER_CREATED_GMT both use logical name "created" and the select
     * "originated". They differ only in extractor class, so both constants compute the same
     * keyLogical.
     */
    WORKORDER_CREATED(LogicalObject.WORK_ORDER, "created", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "originated")),
    WORKORDER_CREATED_GMT(LogicalObject.WORK_ORDER, "created", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "originated")),
    /**
     * "modified", "current", "owner", "organization" and "project" are plain selects with no bo.
     * prefix. The logical names "state" and "collabspace" map to "current" and "project".
     */
    WORKORDER_MODIFIED(LogicalObject.WORK_ORDER, "modified", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "modified")),
    WORKORDER_STATE(LogicalObject.WORK_ORDER, "state", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "current")),
    WORKORDER_OWNER(LogicalObject.WORK_ORDER, "owner", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "owner")),
    WORKORDER_ORGANIZATION(LogicalObject.WORK_ORDER, "organization", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "organization")),
    WORKORDER_COLLABSPACE(LogicalObject.WORK_ORDER, "collabspace", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "project")),
    /**
     * The magnitude is read through the "interface" select. WORKORDER_QUANTITYUOM passes the same
     * select to a different extractor class, AttributeExtractorUoM.
     */
    WORKORDER_QUANTITYMAGNITUDE(LogicalObject.WORK_ORDER, "quantityMagnitude", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "interface")),
    /**
     * One logical quantity is backed by five selects that differ only in the magnitude suffix
     * (Each, Area, Length, Weight, Volume). The whole array goes to a single extractor instance,
     * so adding a magnitude means adding a string here.
     */
    WORKORDER_QUANTITY(LogicalObject.WORK_ORDER, "quantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiWorkOrderReference, new String[]{
            "bo.DELLmiWOQuantity_Each.V_OrderQuantity",
            "bo.DELLmiWOQuantity_Area.V_OrderQuantity",
            "bo.DELLmiWOQuantity_Length.V_OrderQuantity",
            "bo.DELLmiWOQuantity_Weight.V_OrderQuantity",
            "bo.DELLmiWOQuantity_Volume.V_OrderQuantity"})),
    WORKORDER_QUANTITYUOM(LogicalObject.WORK_ORDER, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELLmiWorkOrderReference, "interface")),
    /**
     * Priority and the date fields that follow are read from V_* attributes of the
     * DELLmiUPRSystemReference extension, still on the work-order reference object.
     */
    WORKORDER_PRIORITY(LogicalObject.WORK_ORDER, "priority", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_Priority")),
    WORKORDER_DUEDATE(LogicalObject.WORK_ORDER, "dueDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_DueDate")),
    /**
     * This is the DateTime twin of WORKORDER_DUEDATE. Both read V_DueDate under the logical name
     * "dueDate", so the pair shares one keyLogical.
     */
    WORKORDER_DUEDATE_GMT(LogicalObject.WORK_ORDER, "dueDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_DueDate")),
    WORKORDER_CALCULATEDDUEDATE(LogicalObject.WORK_ORDER, "calculatedDueDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???")),
    /**
     * The earliest, target start and target end dates have only the DateTime-extractor form here,
     * with no plain-string constant under the same logical name.
     */
    WORKORDER_EARLIESTSTARTDATE(LogicalObject.WORK_ORDER, "earliestStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_EarliestStartDate")),
    WORKORDER_TARGETSTARTDATE(LogicalObject.WORK_ORDER, "targetStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetStartDate")),
    WORKORDER_TARGETENDDATE(LogicalObject.WORK_ORDER, "targetEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetEndDate")),
    WORKORDER_SCHEDULEDSTARTDATE(LogicalObject.WORK_ORDER, "scheduledStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledStartDate")),
    WORKORDER_SCHEDULEDSTARTDATE_GMT(LogicalObject.WORK_ORDER, "scheduledStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledStartDate")),
    WORKORDER_SCHEDULEDENDDATE(LogicalObject.WORK_ORDER, "scheduledEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledEndDate")),
    WORKORDER_SCHEDULEDENDDATE_GMT(LogicalObject.WORK_ORDER, "scheduledEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledEndDate")),
    /**
     * The logical referenceStartDate and referenceEndDate read V_PlannedStartDate and
     * V_PlannedEndDate, so the logical names do not echo the attribute names.
     */
    WORKORDER_REFERENCESTARTDATE(LogicalObject.WORK_ORDER, "referenceStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_PlannedStartDate")),
    WORKORDER_REFERENCEENDDATE(LogicalObject.WORK_ORDER, "referenceEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_PlannedEndDate")),
    /**
     * actualStartDate has only the plain-string form for work orders. actualEndDate has both the
     * plain and the DateTime form under one key.
     */
    WORKORDER_ACTUALSTARTDATE(LogicalObject.WORK_ORDER, "actualStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualStartDate")),
    WORKORDER_ACTUALENDDATE(LogicalObject.WORK_ORDER, "actualEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualEndDate")),
    WORKORDER_ACTUALENDDATE_GMT(LogicalObject.WORK_ORDER, "actualEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualEndDate")),
    /**
     * productionPlanId reads "physicalid" from DELLmiWorkOrderReference, the same source and
     * select as WORKORDER_ID.
     */
    WORKORDER_PRODUCTIONPLANID(LogicalObject.WORK_ORDER, "productionPlanId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "physicalid")),
    /**
     * The source type here is DELIsSerializedFrom, not the work order. The value is taken from the
     * "to." side of that object via to.physicalid.
     */
    WORKORDER_PROCESSID(LogicalObject.WORK_ORDER, "processId", new AttributeExtractorSingleString(Object3DSpace.DELIsSerializedFrom, "to.physicalid")),
    WORKORDER_ISONHOLD(LogicalObject.WORK_ORDER, "isOnHold", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???")),
    /**
     * The hold comment comes from the DELOnHold extension attribute on the work-order reference.
     */
    WORKORDER_ONHOLDCOMMENT(LogicalObject.WORK_ORDER, "onHoldComment", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELOnHold.V_OnHoldComment")),
    /**
     * The logical "color" field reads the V_GanttColor attribute of the
     * DELLmiProdSysAndResourceReferenceExt extension.
     */
    WORKORDER_COLOR(LogicalObject.WORK_ORDER, "color", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiProdSysAndResourceReferenceExt.V_GanttColor")),
    WORKORDER_BUILDID(LogicalObject.WORK_ORDER, "buildId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???")),
    /**
     * Although grouped under WORK_ORDER, this reads physicalid from a DELFmiFunctionReference
     * object. The query must therefore include that type for the value to be found.
     */
    WORKORDER_MFGITEMID(LogicalObject.WORK_ORDER, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionReference, "physicalid")),
    /**
     * AttributeExtractorPathSR receives DELFmiProcessImplementCnx and "R_51".
     * MFGITEMINSTANCE_ENGITEMID and ITEMSPECIFICATIONS_ENGITEMID repeat these arguments, each with
     * its own extractor instance.
     */
    WORKORDER_ENGITEMID(LogicalObject.WORK_ORDER, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51")),

    /** Work Order Operation logical Object */
    OPERATION_TYPE(LogicalObject.WORK_ORDER_OPERATION, "type", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "type")),
    /**
     * Operation fields are split between the reference type, DELLmiExecHeaderOperationReference,
     * and the instance type, DELLmiExecHeaderOperationInstance. The id comes from the reference
     * and instanceId from the instance.
     */
    OPERATION_ID(LogicalObject.WORK_ORDER_OPERATION, "id", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid")),
    OPERATION_INSTANCEID(LogicalObject.WORK_ORDER_OPERATION, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationInstance, "physicalid")),
    OPERATION_NAME(LogicalObject.WORK_ORDER_OPERATION, "name", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.PLM_ExternalID")),
    /**
     * operationNo is the instance's ro.PLMInstance.PLM_ExternalID, while OPERATION_NAME reads
     * bo.PLMEntity.PLM_ExternalID on the reference. The two share an attribute name but read
     * different objects.
     */
    OPERATION_OPERATIONNO(LogicalObject.WORK_ORDER_OPERATION, "operationNo", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationInstance, "ro.PLMInstance.PLM_ExternalID")),
    OPERATION_TITLE(LogicalObject.WORK_ORDER_OPERATION, "title", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.V_Name")),
    OPERATION_DESCRIPTION(LogicalObject.WORK_ORDER_OPERATION, "description", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.V_description")),
    OPERATION_CREATED(LogicalObject.WORK_ORDER_OPERATION, "created", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "originated")),
    OPERATION_MODIFIED(LogicalObject.WORK_ORDER_OPERATION, "modified", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "modified")),
    OPERATION_STATE(LogicalObject.WORK_ORDER_OPERATION, "state", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "current")),
    OPERATION_OWNER(LogicalObject.WORK_ORDER_OPERATION, "owner", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "owner")),
    OPERATION_ORGANIZATION(LogicalObject.WORK_ORDER_OPERATION, "organization", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "organization")),
    OPERATION_COLLABSPACE(LogicalObject.WORK_ORDER_OPERATION, "collabspace", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "project")),
    /**
     * Five magnitude-suffixed selects feed one extractor, the same layout as WORKORDER_QUANTITY
     * but on the DELLmiQtyToBeProducedPerTime_* extensions.
     */
    OPERATION_QUANTITYTOBEPRODUCEDPERTIME(LogicalObject.WORK_ORDER_OPERATION, "quantityToBeProducedPerTime", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{
            "bo.DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime",
            "bo.DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime",
            "bo.DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime",
            "bo.DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime",
            "bo.DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime"})),
    /**
     * This AttributeExtractorUoM is built with the no-argument constructor, so no source type or
     * select is passed from here. WORKORDER_QUANTITYUOM passes DELLmiWorkOrderReference and
     * "interface".
     */
    OPERATION_QUANTITYTBPPTUOM(LogicalObject.WORK_ORDER_OPERATION, "quantityTbPpTUoM", new AttributeExtractorUoM()),
    OPERATION_QUANTITYMAGNITUDE(LogicalObject.WORK_ORDER_OPERATION, "quantityMagnitude", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "interface")),
    /**
     * Initial, remaining and completed quantities all come from the DELLmiEOQuantity_* extensions.
     * Each uses its own five-entry array, which differ only in the final attribute name.
     */
    OPERATION_INITIALQUANTITY(LogicalObject.WORK_ORDER_OPERATION, "initialQuantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{
            "bo.DELLmiEOQuantity_Each.V_InitialQuantity",
            "bo.DELLmiEOQuantity_Area.V_InitialQuantity",
            "bo.DELLmiEOQuantity_Length.V_InitialQuantity",
            "bo.DELLmiEOQuantity_Weight.V_InitialQuantity",
            "bo.DELLmiEOQuantity_Volume.V_InitialQuantity"})),
    OPERATION_REMAININGQUANTITY(LogicalObject.WORK_ORDER_OPERATION, "remainingQuantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{
            "bo.DELLmiEOQuantity_Each.V_RemainingQuantity",
            "bo.DELLmiEOQuantity_Area.V_RemainingQuantity",
            "bo.DELLmiEOQuantity_Length.V_RemainingQuantity",
            "bo.DELLmiEOQuantity_Weight.V_RemainingQuantity",
            "bo.DELLmiEOQuantity_Volume.V_RemainingQuantity"})),
    OPERATION_COMPLETEDQUANTITY(LogicalObject.WORK_ORDER_OPERATION, "completedQuantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{
            "bo.DELLmiEOQuantity_Each.V_CompletedQuantity",
            "bo.DELLmiEOQuantity_Area.V_CompletedQuantity",
            "bo.DELLmiEOQuantity_Length.V_CompletedQuantity",
            "bo.DELLmiEOQuantity_Weight.V_CompletedQuantity",
            "bo.DELLmiEOQuantity_Volume.V_CompletedQuantity"})),
    /**
     * The second operation UoM also uses the no-argument AttributeExtractorUoM, with its own
     * instance separate from OPERATION_QUANTITYTBPPTUOM.
     */
    OPERATION_QUANTITYUOM(LogicalObject.WORK_ORDER_OPERATION, "quantityUoM", new AttributeExtractorUoM()),
    OPERATION_PRIORITY(LogicalObject.WORK_ORDER_OPERATION, "priority", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_Priority")),
    /**
     * The time fields use AttributeExtractorSingleFloat, while the date fields in this group use
     * the string and DateTime extractors.
     */
    OPERATION_ESTIMATEDTIME(LogicalObject.WORK_ORDER_OPERATION, "estimatedTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationReference.V_EstimatedTime")),
    OPERATION_REMAININGTIME(LogicalObject.WORK_ORDER_OPERATION, "remainingTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_RemainingTime")),
    /**
     * The logical completedTime reads V_ActualTime, not an attribute named after completion.
     */
    OPERATION_COMPLETEDTIME(LogicalObject.WORK_ORDER_OPERATION, "completedTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualTime")),
    /**
     * The constant is spelled ISINTERRUPTABLE but its logical name is "isInterruptible". Anything
     * keyed by logical name or keyLogical must use that spelling.
     */
    OPERATION_ISINTERRUPTABLE(LogicalObject.WORK_ORDER_OPERATION, "isInterruptible", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiExecHeaderOperationReference.V_Interruptible")),
    /**
     * Flag-like fields in operations and time constraints go through
     * AttributeExtractorSingleString. The alert and sign-off flags further down use
     * AttributeExtractorSingleBoolean.
     */
    OPERATION_ISTIMEPROPORTIONALTOQUANTITY(LogicalObject.WORK_ORDER_OPERATION, "isTimeProportionalToQuantity", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationReference.V_IsTimeProportionalToQty")),
    /**
     * The three additional-time fields come from DELLmiAdditionalTime. preProcessingTime reads
     * V_TimeOutMachineBefore and postProcessingTime reads V_TimeOutMachineAfter.
     */
    OPERATION_PREPARATIONTIME(LogicalObject.WORK_ORDER_OPERATION, "preparationTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_PreparationTime")),
    OPERATION_PREPROCESSINGTIME(LogicalObject.WORK_ORDER_OPERATION, "preProcessingTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_TimeOutMachineBefore")),
    OPERATION_POSTPROCESSINGTIME(LogicalObject.WORK_ORDER_OPERATION, "postProcessingTime", new AttributeExtractorSingleFloat(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_TimeOutMachineAfter")),
    OPERATION_ISSCHEDULED(LogicalObject.WORK_ORDER_OPERATION, "isScheduled", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_Scheduled")),
    /**
     * From here, each operation date appears as a plain and a _GMT constant. The two read the same
     * select under the same logical name and differ only in extractor class.
     */
    OPERATION_TARGETSTARTDATE(LogicalObject.WORK_ORDER_OPERATION, "targetStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetStartDate")),
    OPERATION_TARGETSTARTDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "targetStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetStartDate")),
    OPERATION_TARGETENDDATE(LogicalObject.WORK_ORDER_OPERATION, "targetEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetEndDate")),
    OPERATION_TARGETENDDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "targetEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetEndDate")),
    OPERATION_SCHEDULEDSTARTDATE(LogicalObject.WORK_ORDER_OPERATION, "scheduledStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledStartDate")),
    OPERATION_SCHEDULEDSTARTDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "scheduledStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledStartDate")),
    OPERATION_SCHEDULEDENDDATE(LogicalObject.WORK_ORDER_OPERATION, "scheduledEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledEndDate")),
    OPERATION_SCHEDULEDENDDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "scheduledEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledEndDate")),
    /**
     * The operation reference dates read V_PlannedStartDate and V_PlannedEndDate and have no
     * DateTime twins.
     */
    OPERATION_REFERENCESTARTDATE(LogicalObject.WORK_ORDER_OPERATION, "referenceStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedStartDate")),
    OPERATION_REFERENCEENDDATE(LogicalObject.WORK_ORDER_OPERATION, "referenceEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedEndDate")),
    OPERATION_ACTUALSTARTDATE(LogicalObject.WORK_ORDER_OPERATION, "actualStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualStartDate")),
    OPERATION_ACTUALSTARTDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "actualStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualStartDate")),
    OPERATION_ACTUALENDDATE(LogicalObject.WORK_ORDER_OPERATION, "actualEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualEndDate")),
    OPERATION_ACTUALENDDATE_GMT(LogicalObject.WORK_ORDER_OPERATION, "actualEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualEndDate")),
    OPERATION_WORKORDERID(LogicalObject.WORK_ORDER_OPERATION, "workOrderId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???")),
    /**
     * operationInstanceId and operationReferenceId read the DELLmiHeaderOperation* types.
     * OPERATION_ID and OPERATION_INSTANCEID read the DELLmiExecHeaderOperation* types instead.
     */
    OPERATION_OPERATIONINSTANCEID(LogicalObject.WORK_ORDER_OPERATION, "operationInstanceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationInstance, "physicalid")),
    OPERATION_OPERATIONREFERENCEID(LogicalObject.WORK_ORDER_OPERATION, "operationReferenceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationReference, "physicalid")),
    OPERATION_ISONHOLD(LogicalObject.WORK_ORDER_OPERATION, "isOnHold", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationInstance, "???")),
    /**
     * The hold comment is read from the header operation instance, not from the operation
     * reference as most operation fields are.
     */
    OPERATION_ONHOLDCOMMENT(LogicalObject.WORK_ORDER_OPERATION, "onHoldComment", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationInstance, "bo.DELOnHold.V_OnHoldComment")),
    /**
     * The sequence is the instance's V_TreeOrder read as a double. Every grouped item type below
     * follows the same pattern for its sequence field.
     */
    OPERATION_SEQUENCE(LogicalObject.WORK_ORDER_OPERATION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationInstance, "ro.PLMInstance.V_TreeOrder")),

    /** Time constraint logical object */
    TIMECONSTRAINT_TYPE(LogicalObject.TIME_CONSTRAINT, "type", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "type")),
    /**
     * Time-constraint fields all come from the DELLmiExecTimeConstraintRelation object. Its own
     * attributes use the ro. prefix rather than bo.
     */
    TIMECONSTRAINT_ID(LogicalObject.TIME_CONSTRAINT, "id", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "physicalid")),
    /**
     * The two operation ids are the physicalid values at the "from." and "to." ends of the
     * constraint. Swapping them would reverse the constraint's direction for consumers.
     */
    TIMECONSTRAINT_FROMWOOPERATIONID(LogicalObject.TIME_CONSTRAINT, "fromWOOperationID", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "from.physicalid")),
    TIMECONSTRAINT_TOWOOPERATIONID(LogicalObject.TIME_CONSTRAINT, "toWOOperationID", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "to.physicalid")),
    /**
     * Unlike the work-order and operation groups, created and modified here use only the DateTime
     * extractor, with no plain-string twin.
     */
    TIMECONSTRAINT_CREATED(LogicalObject.TIME_CONSTRAINT, "created", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecTimeConstraintRelation, "originated")),
    TIMECONSTRAINT_MODIFIED(LogicalObject.TIME_CONSTRAINT, "modified", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecTimeConstraintRelation, "modified")),
    TIMECONSTRAINT_DEPENDENCYTYPE(LogicalObject.TIME_CONSTRAINT, "dependencyType", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_DependencyType")),
    TIMECONSTRAINT_DELAYMODE(LogicalObject.TIME_CONSTRAINT, "delayMode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_DelayMode")),
    TIMECONSTRAINT_DELAY(LogicalObject.TIME_CONSTRAINT, "delay", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_Delay")),
    /**
     * The logical isProductFlow field reads V_MaterialNeed, so its name does not match the
     * attribute.
     */
    TIMECONSTRAINT_ISPRODUCTFLOW(LogicalObject.TIME_CONSTRAINT, "isProductFlow", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_MaterialNeed")),
    TIMECONSTRAINT_RESOURCECONSTRAINT(LogicalObject.TIME_CONSTRAINT, "resourceConstraint", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_ResourceConstraint")),
    TIMECONSTRAINT_ISACTIVE(LogicalObject.TIME_CONSTRAINT, "isActive", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_IsActive")),
    TIMECONSTRAINT_ISOPTIONAL(LogicalObject.TIME_CONSTRAINT, "isOptional", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_OptionalTimeConstraint")),
    /**
     * flowType reads "interface" through the dedicated AttributeExtractorFlowType, not through a
     * string extractor.
     */
    TIMECONSTRAINT_FLOWTYPE(LogicalObject.TIME_CONSTRAINT, "flowType", new AttributeExtractorFlowType(Object3DSpace.DELLmiExecTimeConstraintRelation, "interface")),
    /**
     * returnCode and maximumRetries read attributes of two related relation types,
     * DELLmiExecTimeConstraintCategoryAbstract and DELLmiExecTimeConstraintFailed, still from the
     * same source object.
     */
    TIMECONSTRAINT_RETURNCODE(LogicalObject.TIME_CONSTRAINT, "returnCode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode")),
    TIMECONSTRAINT_MAXIMUMRETRIES(LogicalObject.TIME_CONSTRAINT, "maximumRetries", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintFailed.V_MaximumRetries")),
    TIMECONSTRAINT_OVERLAPQUANTITYMODE(LogicalObject.TIME_CONSTRAINT, "overlapQuantityMode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTCOverlapQty_Abstract.V_OverlapQuantityMode")),
    TIMECONSTRAINT_OVERLAPQUANTITYMAGNITUDE(LogicalObject.TIME_CONSTRAINT, "overlapQuantityMagnitude", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "[interface]")),
    /**
     * The overlap quantity follows the five-magnitude layout of the quantity fields, but uses
     * ro.-prefixed selects because the values sit on the relation.
     */
    TIMECONSTRAINT_OVERLAPQUANTITY(LogicalObject.TIME_CONSTRAINT, "overlapQuantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecTimeConstraintRelation, new String[]{
            "ro.DELLmiExecTCOverlapQty_Each.V_OverlapQty",
            "ro.DELLmiExecTCOverlapQty_Area.V_OverlapQty",
            "ro.DELLmiExecTCOverlapQty_Length.V_OverlapQty",
            "ro.DELLmiExecTCOverlapQty_Weight.V_OverlapQty",
            "ro.DELLmiExecTCOverlapQty_Volume.V_OverlapQty"})),
    TIMECONSTRAINT_OVERLAPQUANTITYUOM(LogicalObject.TIME_CONSTRAINT, "overlapQuantityUoM", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "???")),

    /** Material instance logical object */
    MFGITEMINSTANCE_ID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "id", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "physicalid")),
    /**
     * mfgItemId takes the "to." end of the identified instance, while MFGITEMINSTANCE_ID is that
     * instance's own physicalid.
     */
    MFGITEMINSTANCE_MFGITEMID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "to.physicalid")),
    MFGITEMINSTANCE_ENGITEMID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51")),
    /**
     * The material quantity extractor is built with no arguments, so this table gives it no source
     * type or select. ITEMSPECIFICATIONS_MFGITEMINSTANCEQUANTITY and
     * ITEMSPECIFICATIONS_MFGITEMQUANTITY build the same class the same way.
     */
    MFGITEMINSTANCE_QUANTITY(LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantity", new AttributeExtractorOperationInputMaterialQty()),
    /**
     * The input UoM is read from the DELFmiFunctionReference "interface", unlike the no-argument
     * UoM extractors used for operations.
     */
    MFGITEMINSTANCE_QUANTITYUOM(LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELFmiFunctionReference, "interface")),

    /** Operation Input Item technical object */
    ITEMSPECIFICATIONS_ID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "id", new AttributeExtractorSingleString(Object3DSpace.MfgProductionPlanning, "physicalid")),
    /**
     * ITEMSPECIFICATIONS_* constants share WORK_ORDER_OPERATION_INPUT with MFGITEMINSTANCE_*.
     * ITEMSPECIFICATIONS_ID and MFGITEMINSTANCE_ID therefore compute the same keyLogical even
     * though one reads MfgProductionPlanning and the other DELFmiFunctionIdentifiedInstance.
     */
    ITEMSPECIFICATIONS_MFGITEMINSTANCEID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstanceId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "physicalid")),
    ITEMSPECIFICATIONS_MFGITEMID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "to.physicalid")),
    ITEMSPECIFICATIONS_ENGITEMID(LogicalObject.WORK_ORDER_OPERATION_INPUT, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51")),
    ITEMSPECIFICATIONS_MFGITEMINSTANCEQUANTITY(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstanceQuantity", new AttributeExtractorOperationInputMaterialQty()),
    /**
     * This constant uses logical name "quantity", the same as MFGITEMINSTANCE_QUANTITY, and the
     * same no-argument extractor class.
     */
    ITEMSPECIFICATIONS_MFGITEMQUANTITY(LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantity", new AttributeExtractorOperationInputMaterialQty()),
    ITEMSPECIFICATIONS_MFGITEMQUANTITYUOM(LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELFmiFunctionReference, "interface")),

    /** Capable Resource logical object */
    CAPABLERESOURCE_ID(LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "id", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceId")),
    CAPABLERESOURCE_RESOURCEID(LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "resourceId", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceId")),
    CAPABLERESOURCE_NAME(LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "name", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceName")),
    /**
     * The connection's own physicalid is exposed under logical name "id", the same as
     * CAPABLERESOURCE_ID, so both constants yield one keyLogical.
     */
    CAPABLERESOURCE_CONNECTIONID(LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "id", new AttributeExtractorSingleString(Object3DSpace.DELAsmProcessCanUseCnx, "physicalid")),

    /** Secondary Capable Resource logical object */
    SECONDARYCAPABLERESOURCE_ID(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "id", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceId")),
    /**
     * Secondary capable resources mirror the primary group on SecondaryCandidateResourceLink. ID
     * and RESOURCEID share one fabricated word, and CONNECTIONID also uses logical "id".
     */
    SECONDARYCAPABLERESOURCE_RESOURCEID(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "resourceId", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceId")),
    SECONDARYCAPABLERESOURCE_NAME(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "name", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceName")),
    SECONDARYCAPABLERESOURCE_CONNECTIONID(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "id", new AttributeExtractorSingleString(Object3DSpace.SecondaryCandidateResourceLink, "physicalid")),

    /** Assigned Resource logical object */
    ASSIGNEDRESOURCE_ID(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "id", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceId")),
    /**
     * Assigned assets reuse the fabricated "assignedResourceId" word for both the "id" and
     * "assetId" logical fields. They read from UPR_LinkToWhoResource.
     */
    ASSIGNEDRESOURCE_ASSETID(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "assetId", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceId")),
    ASSIGNEDRESOURCE_NAME(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "name", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceName")),
    ASSIGNEDRESOURCE_CONNECTIONID(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "id", new AttributeExtractorSingleString(Object3DSpace.UPR_LinkToWhoResource, "physicalid")),

    /** Production Work Center technical object */
    WORKCENTER_ID(LogicalObject.WORK_CENTER, "id", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "physicalid")),
    WORKCENTER_NAME(LogicalObject.WORK_CENTER, "name", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.PLM_ExternalID")),
    WORKCENTER_TITLE(LogicalObject.WORK_CENTER, "title", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.V_Name")),
    WORKCENTER_DESCRIPTION(LogicalObject.WORK_CENTER, "description", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.V_description")),

    /** Work Instructions logical object */
    WRKI_ID(LogicalObject.WORK_INSTRUCTION, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "physicalid")),
    /**
     * Work-instruction fields read the reference for text and identity and the instance for
     * instanceId and sequence. The same split is used by the alert, data-collect,
     * data-collect-plan, sign-off and step groups.
     */
    WRKI_NAME(LogicalObject.WORK_INSTRUCTION, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.PLM_ExternalID")),
    WRKI_TITLE(LogicalObject.WORK_INSTRUCTION, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.V_Name")),
    WRKI_DESCRIPTION(LogicalObject.WORK_INSTRUCTION, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.V_description")),
    WRKI_INSTANCEID(LogicalObject.WORK_INSTRUCTION, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionInstance, "physicalid")),
    WRKI_SEQUENCE(LogicalObject.WORK_INSTRUCTION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiInstructionInstance, "ro.PLMInstance.V_TreeOrder")),
    WRKI_TEXT(LogicalObject.WORK_INSTRUCTION, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.DELWkiInstructionReference.V_WIInstruction_Text")),
    /**
     * "revision" is a plain select with no prefix, like "physicalid" and "type".
     */
    WRKI_REVISION(LogicalObject.WORK_INSTRUCTION, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "revision")),

    /** Alert logical object */
    WRKIALERT_ID(LogicalObject.ALERT, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "physicalid")),
    WRKIALERT_NAME(LogicalObject.ALERT, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.PLM_ExternalID")),
    WRKIALERT_TITLE(LogicalObject.ALERT, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.V_Name")),
    WRKIALERT_DESCRIPTION(LogicalObject.ALERT, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.V_description")),
    WRKIALERT_INSTANCEID(LogicalObject.ALERT, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertInstance, "physicalid")),
    WRKIALERT_SEQUENCE(LogicalObject.ALERT, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiAlertInstance, "ro.PLMInstance.V_TreeOrder")),
    WRKIALERT_TEXT(LogicalObject.ALERT, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_Message")),
    /**
     * showMode goes through the integer extractor, and the next constant's confirmation flag goes
     * through the boolean extractor.
     */
    WRKIALERT_SHOWMODE(LogicalObject.ALERT, "showMode", new AttributeExtractorSingleInteger(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_ShowMode")),
    /**
     * The logical name is spelled "trackComfirmation", and any lookup by logical name must match
     * it exactly.
     */
    WRKIALERT_TRACKCOMFIRMATION(LogicalObject.ALERT, "trackComfirmation", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_TrackConfirmation")),
    WRKIALERT_REVISION(LogicalObject.ALERT, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "revision")),

    /** Data Collect logical object */
    WRKIDC_ID(LogicalObject.DATA_COLLECT, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "physicalid")),
    WRKIDC_NAME(LogicalObject.DATA_COLLECT, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.PLM_ExternalID")),
    WRKIDC_TITLE(LogicalObject.DATA_COLLECT, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.V_Name")),
    WRKIDC_DESCRIPTION(LogicalObject.DATA_COLLECT, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.V_description")),
    WRKIDC_INSTANCEID(LogicalObject.DATA_COLLECT, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectInstance, "physicalid")),
    WRKIDC_SEQUENCE(LogicalObject.DATA_COLLECT, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectInstance, "ro.PLMInstance.V_TreeOrder")),
    WRKIDC_TEXT(LogicalObject.DATA_COLLECT, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Text")),
    /**
     * dcType reads V_WIDC_Type through the dedicated AttributeExtractorDCType, not a string
     * extractor.
     */
    WRKIDC_DCTYPE(LogicalObject.DATA_COLLECT, "dcType", new AttributeExtractorDCType(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Type")),
    /**
     * max and min are read as doubles from V_WIDC_Max and V_WIDC_Min on the data-collect
     * reference.
     */
    WRKIDC_MAX(LogicalObject.DATA_COLLECT, "max", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Max")),
    WRKIDC_MIN(LogicalObject.DATA_COLLECT, "min", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Min")),
    /**
     * possibleValues combines two selects, the string and the number possible-value attributes,
     * into one AttributeExtractorManyStringMap.
     */
    WRKIDC_POSSIBLEVALUES(LogicalObject.DATA_COLLECT, "possibleValues", new AttributeExtractorManyStringMap(Object3DSpace.DELWkiDataCollectReference, new String[]{
            "bo.DELWkiDataCollectReference.V_WIDC_PossibleStringValues",
            "bo.DELWkiDataCollectReference.V_WIDC_PossibleNumberValues"})),
    WRKIDC_REVISION(LogicalObject.DATA_COLLECT, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "revision")),    

    /** Data Collect Plan logical object */
    WRKIDCPLAN_ID(LogicalObject.DATA_COLLECT_PLAN, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "physicalid")),
    /**
     * Data-collect-plan fields follow the same reference/instance split as work instructions, but
     * expose no text field.
     */
    WRKIDCPLAN_NAME(LogicalObject.DATA_COLLECT_PLAN, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.PLM_ExternalID")),
    WRKIDCPLAN_TITLE(LogicalObject.DATA_COLLECT_PLAN, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.V_Name")),
    WRKIDCPLAN_DESCRIPTION(LogicalObject.DATA_COLLECT_PLAN, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.V_description")),
    WRKIDCPLAN_INSTANCEID(LogicalObject.DATA_COLLECT_PLAN, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanInstance, "physicalid")),
    WRKIDCPLAN_SEQUENCE(LogicalObject.DATA_COLLECT_PLAN, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectPlanInstance, "ro.PLMInstance.V_TreeOrder")),
    WRKIDCPLAN_REVISION(LogicalObject.DATA_COLLECT_PLAN, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "revision")),    

    /** Specification logical object */
    SPECIFICATION_ID(LogicalObject.SPECIFICATION, "id", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "physicalid")),
    /**
     * Specification possibleValues draws on the Integer and Text target-value extensions through
     * one map extractor. The source is the PLMSpecifyHowToCollectDataCnx object.
     */
    SPECIFICATION_possibleValues(LogicalObject.SPECIFICATION, "possibleValues", new AttributeExtractorManyStringMap(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{"bo.DELExtTargetValuesInteger.V_PossibleValues", "bo.DELExtTargetValuesText.V_PossibleValues"})),
    SPECIFICATION_LABEL(LogicalObject.SPECIFICATION, "label", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCLabel")),
    SPECIFICATION_MODE(LogicalObject.SPECIFICATION, "mode", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCMode")),
    /**
     * numberOfMeasurements reads V_DCNbSameMeasurement as an integer.
     */
    SPECIFICATION_numberOfMeasurements(LogicalObject.SPECIFICATION, "numberOfMeasurements", new AttributeExtractorSingleInteger(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCNbSameMeasurement")),
    SPECIFICATION_TEXT(LogicalObject.SPECIFICATION, "text", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCRichText")),
    /**
     * maxValue, minValue and targetValue each pass five selects across the MASS, LENGTH, Integer,
     * ANGLE and AREA extensions. This is a different suffix set from the quantity fields, and the
     * order in each array matches.
     */
    SPECIFICATION_maxValue(LogicalObject.SPECIFICATION, "maxValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{
            "bo.DELExtTargetValuesMASS.V_MaxValue",
            "bo.DELExtTargetValuesLENGTH.V_MaxValue",
            "bo.DELExtTargetValuesInteger.V_MaxValue",
            "bo.DELExtTargetValuesANGLE.V_MaxValue",
            "bo.DELExtTargetValuesAREA.V_MaxValue"})),
    SPECIFICATION_minValue(LogicalObject.SPECIFICATION, "minValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{
            "bo.DELExtTargetValuesMASS.V_MinValue",
            "bo.DELExtTargetValuesLENGTH.V_MinValue",
            "bo.DELExtTargetValuesInteger.V_MinValue",
            "bo.DELExtTargetValuesANGLE.V_MinValue",
            "bo.DELExtTargetValuesAREA.V_MinValue"})),
    SPECIFICATION_targetValue(LogicalObject.SPECIFICATION, "targetValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{
            "bo.DELExtTargetValuesMASS.V_Value",
            "bo.DELExtTargetValuesLENGTH.V_Value",
            "bo.DELExtTargetValuesInteger.V_Value",
            "bo.DELExtTargetValuesANGLE.V_Value",
            "bo.DELExtTargetValuesAREA.V_Value"})),
    SPECIFICATION_typeMagnitudeUnitFormat(LogicalObject.SPECIFICATION, "typeMagnitudeUnitFormat", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat")),
    SPECIFICATION_targetValuesMngt(LogicalObject.SPECIFICATION, "targetValuesMngt", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt")),
    /**
     * The specification sequence reads bo.PLMConnection.V_CnxTreeOrder on the connection, not the
     * ro.PLMInstance.V_TreeOrder used by the instance-based groups.
     */
    SPECIFICATION_SEQUENCE(LogicalObject.SPECIFICATION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMConnection.V_CnxTreeOrder")),

    /** Sign off logical object */
    WRKISIGNOFF_ID(LogicalObject.SIGN_OFF, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "physicalid")),
    WRKISIGNOFF_NAME(LogicalObject.SIGN_OFF, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.PLM_ExternalID")),
    WRKISIGNOFF_TITLE(LogicalObject.SIGN_OFF, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.V_Name")),
    WRKISIGNOFF_DESCRIPTION(LogicalObject.SIGN_OFF, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.V_description")),
    WRKISIGNOFF_INSTANCEID(LogicalObject.SIGN_OFF, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffInstance, "physicalid")),
    WRKISIGNOFF_SEQUENCE(LogicalObject.SIGN_OFF, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiSignOffInstance, "ro.PLMInstance.V_TreeOrder")),
    /**
     * The constant name is WRKISIGNOFFC_TEXT as written, while its logical name is the plain
     * "text".
     */
    WRKISIGNOFFC_TEXT(LogicalObject.SIGN_OFF, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_Text")),
    /**
     * The sign-off flags use the boolean extractor. The logical isOptional reads
     * V_WISignOff_NotMandatory.
     */
    WRKISIGNOFF_PARTIALSIGNOFFALLOWED(LogicalObject.SIGN_OFF, "isPartialSignoffAllowed", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_AllowPartial")),
    WRKISIGNOFF_ISOPTIONAL(LogicalObject.SIGN_OFF, "isOptional", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_NotMandatory")),
    /**
     * actors is the only field here using AttributeExtractorSingleStringList.
     */
    WRKISIGNOFF_ACTORS(LogicalObject.SIGN_OFF, "actors", new AttributeExtractorSingleStringList(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_Actors")),
    WRKISIGNOFF_REVISION(LogicalObject.SIGN_OFF, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "revision")),

    /** Document logical object */
    DOCUMENT_ID(LogicalObject.DOCUMENT, "id", new AttributeExtractorSingleString(Object3DSpace.Document, "physicalid")),
    /**
     * Document fields use the plain "name", "description" and "label" selects rather than the
     * bo.PLMEntity attributes used by the other objects.
     */
    DOCUMENT_NAME(LogicalObject.DOCUMENT, "name", new AttributeExtractorSingleString(Object3DSpace.Document, "name")),
    DOCUMENT_DESC(LogicalObject.DOCUMENT, "description", new AttributeExtractorSingleString(Object3DSpace.Document, "description")),
    DOCUMENT_LABEL(LogicalObject.DOCUMENT, "label", new AttributeExtractorSingleString(Object3DSpace.Document, "label")),

    /** Step logical object */
    STEP_ID(LogicalObject.STEP, "id", new AttributeExtractorSingleString(Object3DSpace.StepReference, "physicalid")),
    /**
     * Step fields follow the reference/instance split of the work-instruction groups.
     */
    STEP_NAME(LogicalObject.STEP, "name", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.PLM_ExternalID")),
    STEP_TITLE(LogicalObject.STEP, "title", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.V_Name")),
    STEP_DESCRIPTION(LogicalObject.STEP, "description", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.V_description")),
    STEP_INSTANCEID(LogicalObject.STEP, "instanceId", new AttributeExtractorSingleString(Object3DSpace.StepInstance, "physicalid")),
    STEP_SEQUENCE(LogicalObject.STEP, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.StepInstance, "ro.PLMInstance.V_TreeOrder")),
    /**
     * estimatedTime reads the same select as OPERATION_ESTIMATEDTIME, but on StepReference.
     */
    STEP_ESTIMATEDTIME(LogicalObject.STEP, "estimatedTime", new AttributeExtractorSingleFloat(Object3DSpace.StepReference, "bo.DELLmiOperationReference.V_EstimatedTime")),
    STEP_TYPE(LogicalObject.STEP, "type", new AttributeExtractorSingleString(Object3DSpace.StepReference, "type"));

    
    /**
     * The four fields are assigned only in the constructor and never changed afterwards by this
     * enum.
     */
    private LogicalObject logicalObject;
    private String attributeLogical;
    /**
     * The key is computed once in the constructor, so getKeyLogical does no string work on each
     * call.
     */
    private String keyLogical;
    /**
     * Each constant holds one extractor created during enum initialization and reused by every
     * call to the delegating methods. Any state inside it is shared by all those calls.
     */
    private AttributeExtractor extractor;

    /**
     * The constructor does not check its arguments. keyLogical is computed only after
     * logicalObject and attributeLogical are set, because it reads them through this.
     */
    private Attribute(LogicalObject logicalObject, String attributeLogical, AttributeExtractor extractor) {
        this.logicalObject = logicalObject;
        this.attributeLogical = attributeLogical;
        this.extractor = extractor;
        // Concatenation uses LogicalObject's string form. For example, WORKORDER_TITLE yields
        // "WORK_ORDER.title" if WORK_ORDER prints as its name. The key is not unique:
        // WORKORDER_CREATED and WORKORDER_CREATED_GMT, and CAPABLERESOURCE_ID and
        // CAPABLERESOURCE_CONNECTIONID, produce equal keys.
        keyLogical = this.logicalObject + "." + this.attributeLogical;
    }

    /**
     * Get the logicalObject to which the attribute belongs
     */
    protected LogicalObject getLogicalObject() {
        return logicalObject;
    }

    /**
     * Get the logical attribute name
     */
    protected String getAttributeLogical() {
        return attributeLogical;
    }

    /**
     * Get the logicalObject qualified logical key name
     */
    protected String getKeyLogical() {
        return keyLogical;
    }

    /**
     * @see AttributeExtractor#getAttributeNameInQuery()
     */
    public Collection<String> getAttributeNameInQuery() {
        // This is the one public accessor. It returns whatever collection the shared extractor
        // gives, with no copy made here.
        return extractor.getAttributeNameInQuery();
    }

    protected Collection<Object3DSpace> getObjectInQuery() {
        // This reports the Object3DSpace types the extractor needs in a query, so a query built
        // from it can supply the ObjectEntry later passed to extract.
        return extractor.getObjectInQuery();
    }

    /**
     * @see AttributeExtractor#extract(ObjectEntry)
     */
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry object) {
        // The result pairs an AttributeValue with a CreateAttributeException. This method adds no
        // handling of its own and passes the extractor's pair straight through.
        return extractor.extract(object);
    }

    /**
     * Get the internal extractor
     */
    protected AttributeExtractor getExtractor() {
        // This exposes the shared extractor instance itself. A caller holding it reaches the same
        // object every other call to this constant uses.
        return extractor;
    }
}
