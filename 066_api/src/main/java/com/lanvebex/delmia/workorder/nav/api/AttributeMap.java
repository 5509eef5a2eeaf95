/*
 * Builds one static lookup table that maps each AttributeKey to an AttributeEx, which bundles a
 * logical object, an output field name and the extractor that reads that field from an
 * Object3DSpace source. InitilizeAttributesMap fills the table through addAttribute, and the two
 * getAttribute overloads read it either by key or by the key's string form. The table is state
 * shared by every caller, and nothing in the class removes entries. Any lookup made before the
 * initializer has run returns null because the map is still empty. Registration keeps the first
 * entry seen for a key, so the order of the addAttribute calls decides which definition wins if a
 * key repeats.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.HashMap;

/**
 * Every field and method is static, so the class is used without instances, and all callers share
 * the single map below.
 */
public class AttributeMap {

	/**
	 * Keyed by key.toString() rather than by the AttributeKey itself, which is what lets the
	 * String overload of getAttribute find the same entries. Only addAttribute writes to it and
	 * nothing removes from it, so once filled it stays filled while the class is loaded.
	 */
	private static HashMap<String, AttributeEx> keyAttributeMap = new HashMap<String, AttributeEx>();

	/**
	 * Must run before either getAttribute overload can return anything; until then every lookup
	 * yields null. Calling it more than once does no harm because of the emptiness check below.
	 */
	public static void InitilizeAttributesMap() {

		// Emptiness is the only guard. The first call finds size 0 and registers every entry.
		// After that the size is non-zero, so a later call skips the whole block without
		// constructing a single extractor object.
		if (keyAttributeMap.size() == 0) {

			// Each registration passes four things: the key, the logical object the field belongs
			// to, the output field name, and a freshly built extractor that takes an Object3DSpace
			// constant plus the path it should read. Most of the work order group reads
			// DELLmiWorkOrderReference; the entries that use a different source are noted where
			// they occur.
			addAttribute(AttributeKey.WORKORDER_TYPE, LogicalObject.WORK_ORDER, "type",	new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "type"));		
			// Extractor objects are created one per registration and never shared between keys,
			// even where two keys name the same source and path.
			addAttribute(AttributeKey.WORKORDER_ID, LogicalObject.WORK_ORDER, "id",	new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "physicalid"));
			// Name, title and description read the PLMEntity paths PLM_ExternalID, V_Name and
			// V_description. The same three paths recur in most groups below, so "name" is always
			// taken from PLM_ExternalID rather than from V_Name.
			addAttribute(AttributeKey.WORKORDER_NAME, LogicalObject.WORK_ORDER, "name",	new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WORKORDER_TITLE, LogicalObject.WORK_ORDER, "title",	new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WORKORDER_DESCRIPTION, LogicalObject.WORK_ORDER, "description", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.PLMEntity.V_description"));
			// The plain created entry reads "originated" through the single-string extractor. The
			// _GMT key on the next line reads the same path through the date-time extractor. Both
			// are stored under the field name "created" and can coexist because uniqueness is
			// enforced on the AttributeKey, not on the name.
			addAttribute(AttributeKey.WORKORDER_CREATED, LogicalObject.WORK_ORDER, "created", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "originated"));
			addAttribute(AttributeKey.WORKORDER_CREATED_GMT, LogicalObject.WORK_ORDER, "created",	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "originated"));
			// Modified is registered only in the date-time form, so there is no plain-string
			// modified entry for work orders.
			addAttribute(AttributeKey.WORKORDER_MODIFIED, LogicalObject.WORK_ORDER, "modified",	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "modified"));
			// State, owner, organization and collabspace read the "current", "owner",
			// "organization" and "project" paths, so the exposed name collabspace carries the
			// "project" value.
			addAttribute(AttributeKey.WORKORDER_STATE, LogicalObject.WORK_ORDER, "state", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "current"));
			addAttribute(AttributeKey.WORKORDER_OWNER, LogicalObject.WORK_ORDER, "owner", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "owner"));
			addAttribute(AttributeKey.WORKORDER_ORGANIZATION, LogicalObject.WORK_ORDER, "organization", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "organization"));
			addAttribute(AttributeKey.WORKORDER_COLLABSPACE, LogicalObject.WORK_ORDER, "collabspace", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "project"));

			// Magnitude and unit of measure both read the "interface" path from the same source,
			// but through different extractor classes: a single-string extractor here and
			// AttributeExtractorUoM for quantityUoM below.
			addAttribute(AttributeKey.WORKORDER_QUANTITYMAGNITUDE, LogicalObject.WORK_ORDER, "quantityMagnitude",	new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "interface"));
			// AttributeExtractorManyInteger receives five candidate paths that differ only in the
			// _Each, _Area, _Length, _Weight or _Volume segment. How one of them is chosen is
			// decided inside that extractor class, not here. The same five-variant layout recurs
			// for the operation and time-constraint quantities further down.
			addAttribute(AttributeKey.WORKORDER_QUANTITY, LogicalObject.WORK_ORDER, "quantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiWorkOrderReference, new String[]{"bo.DELLmiWOQuantity_Each.V_OrderQuantity","bo.DELLmiWOQuantity_Area.V_OrderQuantity","bo.DELLmiWOQuantity_Length.V_OrderQuantity","bo.DELLmiWOQuantity_Weight.V_OrderQuantity","bo.DELLmiWOQuantity_Volume.V_OrderQuantity"}));
			// Uses the two-argument AttributeExtractorUoM constructor, whereas both operation
			// unit-of-measure entries below use the no-argument constructor.
			addAttribute(AttributeKey.WORKORDER_QUANTITYUOM, LogicalObject.WORK_ORDER, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELLmiWorkOrderReference, "interface"));

			// Priority is read as an integer from V_Priority. The scheduling fields that follow
			// all read the same bo.DELLmiUPRSystemReference group on the work order source.
			addAttribute(AttributeKey.WORKORDER_PRIORITY, LogicalObject.WORK_ORDER, "priority", new AttributeExtractorSingleInteger(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_Priority"));
			// Most work order dates are registered twice, as a plain key and a _GMT key with the
			// same field name and path, differing only in the extractor class. For dueDate,
			// WORKORDER_DUEDATE uses AttributeExtractorSingleString and WORKORDER_DUEDATE_GMT uses
			// AttributeExtractorSingleStringDateTime, so a caller picks the representation by
			// choosing the key.
			addAttribute(AttributeKey.WORKORDER_DUEDATE, LogicalObject.WORK_ORDER, "dueDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_DueDate"));
			addAttribute(AttributeKey.WORKORDER_DUEDATE_GMT, LogicalObject.WORK_ORDER, "dueDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_DueDate"));
			addAttribute(AttributeKey.WORKORDER_CALCULATEDDUEDATE, LogicalObject.WORK_ORDER, "calculatedDueDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???"));
			addAttribute(AttributeKey.WORKORDER_EARLIESTSTARTDATE, LogicalObject.WORK_ORDER, "earliestStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_EarliestStartDate"));
			addAttribute(AttributeKey.WORKORDER_EARLIESTSTARTDATE_GMT, LogicalObject.WORK_ORDER, "earliestStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_EarliestStartDate"));
			addAttribute(AttributeKey.WORKORDER_TARGETSTARTDATE, LogicalObject.WORK_ORDER, "targetStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetStartDate"));
			addAttribute(AttributeKey.WORKORDER_TARGETSTARTDATE_GMT, LogicalObject.WORK_ORDER, "targetStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetStartDate"));
			addAttribute(AttributeKey.WORKORDER_TARGETENDDATE, LogicalObject.WORK_ORDER, "targetEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetEndDate"));
			addAttribute(AttributeKey.WORKORDER_TARGETENDDATE_GMT, LogicalObject.WORK_ORDER, "targetEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_TargetEndDate"));
			addAttribute(AttributeKey.WORKORDER_SCHEDULEDSTARTDATE, LogicalObject.WORK_ORDER, "scheduledStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledStartDate"));
			addAttribute(AttributeKey.WORKORDER_SCHEDULEDSTARTDATE_GMT, LogicalObject.WORK_ORDER, "scheduledStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledStartDate"));
			addAttribute(AttributeKey.WORKORDER_SCHEDULEDENDDATE, LogicalObject.WORK_ORDER, "scheduledEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledEndDate"));
			addAttribute(AttributeKey.WORKORDER_SCHEDULEDENDDATE_GMT, LogicalObject.WORK_ORDER, "scheduledEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ScheduledEndDate"));
			// Reference start and end map onto the V_PlannedStartDate and V_PlannedEndDate paths.
			// For work orders they exist only in the date-time form and have no _GMT key, while
			// the operation group registers both forms for the same paths.
			addAttribute(AttributeKey.WORKORDER_REFERENCESTARTDATE, LogicalObject.WORK_ORDER, "referenceStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_PlannedStartDate"));
			addAttribute(AttributeKey.WORKORDER_REFERENCEENDDATE, LogicalObject.WORK_ORDER, "referenceEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_PlannedEndDate"));
			// Actual start and end dates follow the plain/_GMT pairing used for the target and
			// scheduled dates.
			addAttribute(AttributeKey.WORKORDER_ACTUALSTARTDATE, LogicalObject.WORK_ORDER, "actualStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualStartDate"));
			addAttribute(AttributeKey.WORKORDER_ACTUALSTARTDATE_GMT, LogicalObject.WORK_ORDER, "actualStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualStartDate"));
			addAttribute(AttributeKey.WORKORDER_ACTUALENDDATE, LogicalObject.WORK_ORDER, "actualEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualEndDate"));
			addAttribute(AttributeKey.WORKORDER_ACTUALENDDATE_GMT, LogicalObject.WORK_ORDER, "actualEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiUPRSystemReference.V_ActualEndDate"));

			addAttribute(AttributeKey.WORKORDER_PRODUCTIONPLANID, LogicalObject.WORK_ORDER, "productionPlanId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "physicalid"));
			// Unlike its neighbours, processId comes from the DELIsSerializedFrom source and reads
			// the "to.physicalid" path instead of a plain "physicalid".
			addAttribute(AttributeKey.WORKORDER_PROCESSID, LogicalObject.WORK_ORDER, "processId", new	AttributeExtractorSingleString(Object3DSpace.DELIsSerializedFrom, "to.physicalid"));

			addAttribute(AttributeKey.WORKORDER_ISONHOLD, LogicalObject.WORK_ORDER, "isOnHold", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiWorkOrderReference, "???"));
			addAttribute(AttributeKey.WORKORDER_ONHOLDCOMMENT, LogicalObject.WORK_ORDER, "onHoldComment", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELOnHold.V_OnHoldComment"));
			// Color is stored as a plain string read from the V_GanttColor path, with no
			// conversion configured here.
			addAttribute(AttributeKey.WORKORDER_COLOR, LogicalObject.WORK_ORDER, "color", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "bo.DELLmiProdSysAndResourceReferenceExt.V_GanttColor"));

			addAttribute(AttributeKey.WORKORDER_BUILDID, LogicalObject.WORK_ORDER, "buildId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???"));
			// mfgItemId takes its value from the DELFmiFunctionReference source, not from the work
			// order reference used by most entries in this group.
			addAttribute(AttributeKey.WORKORDER_MFGITEMID, LogicalObject.WORK_ORDER, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionReference, "physicalid"));
			// AttributeExtractorPathSR receives a source and the literal "R_51", passed through
			// unchanged. The same pair is reused for the engItemId entries of the operation-input
			// and item-specification groups below.
			addAttribute(AttributeKey.WORKORDER_ENGITEMID, LogicalObject.WORK_ORDER, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51"));
			// Relationship entries take their field name from another logical object's
			// getTypeLogical() instead of a literal. The name stored here is therefore whatever
			// LogicalObject.DOCUMENT.getTypeLogical() returns at the moment the initializer runs.
			addAttribute(AttributeKey.WORKORDER_DOCUMENTS, LogicalObject.WORK_ORDER, LogicalObject.DOCUMENT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.DELLmiWorkOrderReference, "physicalid"));
			
			// The operation group mixes two sources. Most fields come from
			// DELLmiExecHeaderOperationReference, while instanceId, operationNo and sequence come
			// from DELLmiExecHeaderOperationInstance.
			addAttribute(AttributeKey.OPERATION_TYPE, LogicalObject.WORK_ORDER_OPERATION, "type",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "type"));		
			addAttribute(AttributeKey.OPERATION_ID, LogicalObject.WORK_ORDER_OPERATION, "id",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			// instanceId and id both read "physicalid", so the two keys are distinguished by their
			// source constant (instance versus reference), not by their path.
			addAttribute(AttributeKey.OPERATION_INSTANCEID, LogicalObject.WORK_ORDER_OPERATION, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationInstance, "physicalid"));
			addAttribute(AttributeKey.OPERATION_NAME, LogicalObject.WORK_ORDER_OPERATION, "name",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.PLM_ExternalID"));
			// operationNo reads the instance path "ro.PLMInstance.PLM_ExternalID", whereas name on
			// the line before reads the reference path "bo.PLMEntity.PLM_ExternalID".
			addAttribute(AttributeKey.OPERATION_OPERATIONNO, LogicalObject.WORK_ORDER_OPERATION, "operationNo",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationInstance, "ro.PLMInstance.PLM_ExternalID"));
			addAttribute(AttributeKey.OPERATION_TITLE, LogicalObject.WORK_ORDER_OPERATION, "title",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.OPERATION_DESCRIPTION, LogicalObject.WORK_ORDER_OPERATION, "description", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.PLMEntity.V_description"));
			// For operations, created goes straight to the date-time extractor and has no separate
			// plain-string key, which differs from the work order group.
			addAttribute(AttributeKey.OPERATION_CREATED, LogicalObject.WORK_ORDER_OPERATION, "created", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "originated"));
			addAttribute(AttributeKey.OPERATION_MODIFIED, LogicalObject.WORK_ORDER_OPERATION, "modified",	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "modified"));
			addAttribute(AttributeKey.OPERATION_STATE, LogicalObject.WORK_ORDER_OPERATION, "state",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "current"));
			addAttribute(AttributeKey.OPERATION_OWNER, LogicalObject.WORK_ORDER_OPERATION, "owner", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "owner"));
			addAttribute(AttributeKey.OPERATION_ORGANIZATION, LogicalObject.WORK_ORDER_OPERATION, "organization", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "organization"));
			addAttribute(AttributeKey.OPERATION_COLLABSPACE, LogicalObject.WORK_ORDER_OPERATION, "collabspace", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "project"));
			// Another five candidate paths, one per _Each/_Area/_Length/_Weight/_Volume variant,
			// all ending in V_QuantityToBeProducedPerTime.
			addAttribute(AttributeKey.OPERATION_QUANTITYTOBEPRODUCEDPERTIME, LogicalObject.WORK_ORDER_OPERATION, "quantityToBeProducedPerTime",	new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{"bo.DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime","bo.DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime","bo.DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime","bo.DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime","bo.DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime"}));
			// Both operation unit-of-measure entries, this one and OPERATION_QUANTITYUOM, use the
			// no-argument AttributeExtractorUoM, so no source or path is supplied from this table.
			addAttribute(AttributeKey.OPERATION_QUANTITYTBPPTUOM, LogicalObject.WORK_ORDER_OPERATION, "quantityTbPpTUoM", new AttributeExtractorUoM());
			addAttribute(AttributeKey.OPERATION_QUANTITYMAGNITUDE, LogicalObject.WORK_ORDER_OPERATION, "quantityMagnitude", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "interface"));
			// Initial, remaining and completed quantities share the same five-variant layout under
			// the DELLmiEOQuantity_* groups and differ only in the trailing attribute name.
			addAttribute(AttributeKey.OPERATION_INITIALQUANTITY, LogicalObject.WORK_ORDER_OPERATION, "initialQuantity",	new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{"bo.DELLmiEOQuantity_Each.V_InitialQuantity","bo.DELLmiEOQuantity_Area.V_InitialQuantity","bo.DELLmiEOQuantity_Length.V_InitialQuantity","bo.DELLmiEOQuantity_Weight.V_InitialQuantity","bo.DELLmiEOQuantity_Volume.V_InitialQuantity"}));
			addAttribute(AttributeKey.OPERATION_REMAININGQUANTITY, LogicalObject.WORK_ORDER_OPERATION, "remainingQuantity",	new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{"bo.DELLmiEOQuantity_Each.V_RemainingQuantity","bo.DELLmiEOQuantity_Area.V_RemainingQuantity","bo.DELLmiEOQuantity_Length.V_RemainingQuantity","bo.DELLmiEOQuantity_Weight.V_RemainingQuantity","bo.DELLmiEOQuantity_Volume.V_RemainingQuantity"}));
			addAttribute(AttributeKey.OPERATION_COMPLETEDQUANTITY, LogicalObject.WORK_ORDER_OPERATION, "completedQuantity",	new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecHeaderOperationReference, new String[]{"bo.DELLmiEOQuantity_Each.V_CompletedQuantity","bo.DELLmiEOQuantity_Area.V_CompletedQuantity","bo.DELLmiEOQuantity_Length.V_CompletedQuantity","bo.DELLmiEOQuantity_Weight.V_CompletedQuantity","bo.DELLmiEOQuantity_Volume.V_CompletedQuantity"}));
			addAttribute(AttributeKey.OPERATION_QUANTITYUOM, LogicalObject.WORK_ORDER_OPERATION, "quantityUoM", new AttributeExtractorUoM());

			// Priority here reads bo.DELLmiOperationUPRReference.V_Priority, which is a different
			// group from the one used for the work order priority.
			addAttribute(AttributeKey.OPERATION_PRIORITY, LogicalObject.WORK_ORDER_OPERATION, "priority",	new AttributeExtractorSingleInteger(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_Priority"));
			// Time values use the double extractor. estimatedTime comes from
			// DELLmiOperationReference, while remaining and completed time come from
			// DELLmiOperationUPRReference, with completedTime mapped to V_ActualTime.
			addAttribute(AttributeKey.OPERATION_ESTIMATEDTIME, LogicalObject.WORK_ORDER_OPERATION, "estimatedTime", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationReference.V_EstimatedTime"));
			addAttribute(AttributeKey.OPERATION_REMAININGTIME, LogicalObject.WORK_ORDER_OPERATION, "remainingTime",	new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_RemainingTime"));
			addAttribute(AttributeKey.OPERATION_COMPLETEDTIME, LogicalObject.WORK_ORDER_OPERATION, "completedTime", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualTime"));
			// Boolean flags use AttributeExtractorSingleBoolean, with one path each.
			addAttribute(AttributeKey.OPERATION_ISINTERRUPTABLE, LogicalObject.WORK_ORDER_OPERATION, "isInterruptible", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiExecHeaderOperationReference.V_Interruptible"));
			addAttribute(AttributeKey.OPERATION_ISTIMEPROPORTIONALTOQUANTITY, LogicalObject.WORK_ORDER_OPERATION, "isTimeProportionalToQuantity", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationReference.V_IsTimeProportionalToQty"));
			// All three additional-time fields read the DELLmiAdditionalTime group. Preparation
			// time has its own path, and V_TimeOutMachineBefore and V_TimeOutMachineAfter are
			// exposed as preProcessingTime and postProcessingTime.
			addAttribute(AttributeKey.OPERATION_PREPARATIONTIME, LogicalObject.WORK_ORDER_OPERATION, "preparationTime", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_PreparationTime"));
			addAttribute(AttributeKey.OPERATION_PREPROCESSINGTIME, LogicalObject.WORK_ORDER_OPERATION, "preProcessingTime", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_TimeOutMachineBefore"));
			addAttribute(AttributeKey.OPERATION_POSTPROCESSINGTIME, LogicalObject.WORK_ORDER_OPERATION, "postProcessingTime", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiAdditionalTime.V_TimeOutMachineAfter"));
			
			// From here on, the operation schedule dates follow the same plain/_GMT pairing as the
			// work order dates, reading bo.DELLmiOperationUPRReference paths.
			addAttribute(AttributeKey.OPERATION_ISSCHEDULED, LogicalObject.WORK_ORDER_OPERATION, "isScheduled", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_Scheduled"));
			addAttribute(AttributeKey.OPERATION_TARGETSTARTDATE, LogicalObject.WORK_ORDER_OPERATION, "targetStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetStartDate"));
			addAttribute(AttributeKey.OPERATION_TARGETSTARTDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "targetStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetStartDate"));
			addAttribute(AttributeKey.OPERATION_TARGETENDDATE, LogicalObject.WORK_ORDER_OPERATION, "targetEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetEndDate"));
			addAttribute(AttributeKey.OPERATION_TARGETENDDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "targetEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_TargetEndDate"));
			addAttribute(AttributeKey.OPERATION_SCHEDULEDSTARTDATE, LogicalObject.WORK_ORDER_OPERATION, "scheduledStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledStartDate"));
			addAttribute(AttributeKey.OPERATION_SCHEDULEDSTARTDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "scheduledStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledStartDate"));
			addAttribute(AttributeKey.OPERATION_SCHEDULEDENDDATE, LogicalObject.WORK_ORDER_OPERATION, "scheduledEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledEndDate"));
			addAttribute(AttributeKey.OPERATION_SCHEDULEDENDDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "scheduledEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ScheduledEndDate"));
			// Unlike the work order group, reference start and end get both a plain key and a _GMT
			// date-time key, still mapped onto the V_PlannedStartDate and V_PlannedEndDate paths.
			addAttribute(AttributeKey.OPERATION_REFERENCESTARTDATE, LogicalObject.WORK_ORDER_OPERATION, "referenceStartDate", 	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedStartDate"));
			addAttribute(AttributeKey.OPERATION_REFERENCESTARTDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "referenceStartDate", 	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedStartDate"));
			addAttribute(AttributeKey.OPERATION_REFERENCEENDDATE, LogicalObject.WORK_ORDER_OPERATION, "referenceEndDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedEndDate"));
			addAttribute(AttributeKey.OPERATION_REFERENCEENDDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "referenceEndDate",  new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_PlannedEndDate"));
			addAttribute(AttributeKey.OPERATION_ACTUALSTARTDATE, LogicalObject.WORK_ORDER_OPERATION, "actualStartDate", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualStartDate"));
			addAttribute(AttributeKey.OPERATION_ACTUALSTARTDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "actualStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualStartDate"));
			addAttribute(AttributeKey.OPERATION_ACTUALENDDATE, LogicalObject.WORK_ORDER_OPERATION, "actualEndDate", 	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualEndDate"));
			addAttribute(AttributeKey.OPERATION_ACTUALENDDATE_GMT, LogicalObject.WORK_ORDER_OPERATION, "actualEndDate", 	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELLmiOperationUPRReference.V_ActualEndDate"));

			addAttribute(AttributeKey.OPERATION_WORKORDERID, LogicalObject.WORK_ORDER_OPERATION, "workOrderId", new AttributeExtractorSingleString(Object3DSpace.DELLmiWorkOrderReference, "???"));
			// These two ids read "physicalid" from DELLmiHeaderOperationInstance and
			// DELLmiHeaderOperationReference. Those are separate source constants from the
			// DELLmiExecHeaderOperation* ones used for instanceId and id above.
			addAttribute(AttributeKey.OPERATION_OPERATIONINSTANCEID, LogicalObject.WORK_ORDER_OPERATION, "operationInstanceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationInstance, "physicalid"));
			addAttribute(AttributeKey.OPERATION_OPERATIONREFERENCEID, LogicalObject.WORK_ORDER_OPERATION, "operationReferenceId", new AttributeExtractorSingleString(Object3DSpace.DELLmiHeaderOperationReference, "physicalid"));

			addAttribute(AttributeKey.OPERATION_ISONHOLD, LogicalObject.WORK_ORDER_OPERATION, "isOnHold", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiHeaderOperationInstance, "???"));
			// onHoldComment reads the same V_OnHoldComment path as the work order entry, but from
			// the operation reference source.
			addAttribute(AttributeKey.OPERATION_ONHOLDCOMMENT, LogicalObject.WORK_ORDER_OPERATION, "onHoldComment", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecHeaderOperationReference, "bo.DELOnHold.V_OnHoldComment"));

			// Sequence is read as a double from the instance path V_TreeOrder. Every sequence
			// field in the groups below follows this pattern except the specification one, which
			// reads a connection tree order.
			addAttribute(AttributeKey.OPERATION_SEQUENCE, LogicalObject.WORK_ORDER_OPERATION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecHeaderOperationInstance, "ro.PLMInstance.V_TreeOrder"));

			// The eight relationship entries that follow all build an AttributeExtractorDocument
			// over the operation reference's "physicalid". Only the key and the field name, taken
			// from each target LogicalObject's getTypeLogical(), tell them apart.
			addAttribute(AttributeKey.OPERATION_DOCUMENTS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.DOCUMENT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			// Item specifications are named after WORK_ORDER_OPERATION_INPUT, the same logical
			// object used by the manufacturing-item-instance and item-specification groups
			// registered later.
			addAttribute(AttributeKey.OPERATION_ITEMSPECIFICATIONS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_ALERTS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.ALERT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_SIGN_OFFS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.SIGN_OFF.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_WORK_INSTRUCTIONS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.WORK_INSTRUCTION.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_DATA_COLLECTS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.DATA_COLLECT.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_DATA_COLLECT_PLANS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));
			addAttribute(AttributeKey.OPERATION_SPECIFICATIONS, LogicalObject.WORK_ORDER_OPERATION, LogicalObject.SPECIFICATION.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.DELLmiExecHeaderOperationReference, "physicalid"));

			// Time constraints read every field from DELLmiExecTimeConstraintRelation. Most of
			// them use ro.DELLmiExecTimeConstraint* paths, and the two linked operations are read
			// through "from.physicalid" and "to.physicalid".
			addAttribute(AttributeKey.TIMECONSTRAINT_TYPE, LogicalObject.TIME_CONSTRAINT, "type", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "type"));
			addAttribute(AttributeKey.TIMECONSTRAINT_ID, LogicalObject.TIME_CONSTRAINT, "id",	new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "physicalid"));
			// fromWOOperationID and toWOOperationID differ only in the "from." versus "to." prefix
			// of the path.
			addAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID, LogicalObject.TIME_CONSTRAINT, "fromWOOperationID", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "from.physicalid"));
			addAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID, LogicalObject.TIME_CONSTRAINT, "toWOOperationID", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "to.physicalid"));
			addAttribute(AttributeKey.TIMECONSTRAINT_CREATED, LogicalObject.TIME_CONSTRAINT, "created",	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecTimeConstraintRelation, "originated"));
			addAttribute(AttributeKey.TIMECONSTRAINT_MODIFIED, LogicalObject.TIME_CONSTRAINT, "modified",	new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiExecTimeConstraintRelation, "modified"));
			addAttribute(AttributeKey.TIMECONSTRAINT_DEPENDENCYTYPE, LogicalObject.TIME_CONSTRAINT, "dependencyType", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_DependencyType"));
			addAttribute(AttributeKey.TIMECONSTRAINT_DELAYMODE, LogicalObject.TIME_CONSTRAINT, "delayMode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_DelayMode"));
			// Delay is read as a double, while maximumRetries below uses the integer extractor.
			addAttribute(AttributeKey.TIMECONSTRAINT_DELAY, LogicalObject.TIME_CONSTRAINT, "delay",	new AttributeExtractorSingleDouble(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_Delay"));
			// isProductFlow is mapped onto the V_MaterialNeed path, so the exposed name and the
			// path name differ.
			addAttribute(AttributeKey.TIMECONSTRAINT_ISPRODUCTFLOW, LogicalObject.TIME_CONSTRAINT, "isProductFlow", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_MaterialNeed"));
			addAttribute(AttributeKey.TIMECONSTRAINT_RESOURCECONSTRAINT, LogicalObject.TIME_CONSTRAINT, "resourceConstraint", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_ResourceConstraint"));
			addAttribute(AttributeKey.TIMECONSTRAINT_ISACTIVE, LogicalObject.TIME_CONSTRAINT, "isActive", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_IsActive"));
			addAttribute(AttributeKey.TIMECONSTRAINT_ISOPTIONAL, LogicalObject.TIME_CONSTRAINT, "isOptional", new AttributeExtractorSingleBoolean(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintRelation.V_OptionalTimeConstraint"));
			// flowType uses a dedicated AttributeExtractorFlowType over the "interface" path
			// rather than a plain string extractor.
			addAttribute(AttributeKey.TIMECONSTRAINT_FLOWTYPE, LogicalObject.TIME_CONSTRAINT, "flowType", new AttributeExtractorFlowType(Object3DSpace.DELLmiExecTimeConstraintRelation, "interface"));
			// returnCode and maximumRetries read paths from different ro.DELLmiExecTimeConstraint*
			// groups than the rest of this block.
			addAttribute(AttributeKey.TIMECONSTRAINT_RETURNCODE, LogicalObject.TIME_CONSTRAINT, "returnCode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode"));
			addAttribute(AttributeKey.TIMECONSTRAINT_MAXIMUMRETRIES, LogicalObject.TIME_CONSTRAINT, "maximumRetries", new AttributeExtractorSingleInteger(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTimeConstraintFailed.V_MaximumRetries"));
			addAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITYMODE, LogicalObject.TIME_CONSTRAINT, "overlapQuantityMode", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "ro.DELLmiExecTCOverlapQty_Abstract.V_OverlapQuantityMode"));
			addAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITYMAGNITUDE, LogicalObject.TIME_CONSTRAINT, "overlapQuantityMagnitude", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "[interface]"));
			// Overlap quantity follows the five-variant layout with ro.DELLmiExecTCOverlapQty_*
			// paths.
			addAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITY, LogicalObject.TIME_CONSTRAINT, "overlapQuantity", new AttributeExtractorManyInteger(Object3DSpace.DELLmiExecTimeConstraintRelation, new String[]{"ro.DELLmiExecTCOverlapQty_Each.V_OverlapQty","ro.DELLmiExecTCOverlapQty_Area.V_OverlapQty","ro.DELLmiExecTCOverlapQty_Length.V_OverlapQty","ro.DELLmiExecTCOverlapQty_Weight.V_OverlapQty","ro.DELLmiExecTCOverlapQty_Volume.V_OverlapQty"}));
			addAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITYUOM, LogicalObject.TIME_CONSTRAINT, "overlapQuantityUoM", new AttributeExtractorSingleString(Object3DSpace.DELLmiExecTimeConstraintRelation, "???"));

			// Manufacturing-item-instance fields come from DELFmiFunctionIdentifiedInstance:
			// "physicalid" for the id and "to.physicalid" for mfgItemId.
			addAttribute(AttributeKey.MFGITEMINSTANCE_ID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "id", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "physicalid"));
			addAttribute(AttributeKey.MFGITEMINSTANCE_MFGITEMID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "to.physicalid"));
			addAttribute(AttributeKey.MFGITEMINSTANCE_ENGITEMID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51"));
			// Quantity uses AttributeExtractorOperationInputMaterialQty with no arguments, so
			// nothing about its source or path is set here. The same extractor type backs two
			// item-specification quantity keys below.
			addAttribute(AttributeKey.MFGITEMINSTANCE_QUANTITY, LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantity", new AttributeExtractorOperationInputMaterialQty());
			// The unit of measure reads "interface" from DELFmiFunctionReference, not from the
			// instance source used by the id fields above.
			addAttribute(AttributeKey.MFGITEMINSTANCE_QUANTITYUOM, LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELFmiFunctionReference, "interface"));

			// Item specification ids come from MfgProductionPlanning. The manufacturing-item
			// fields repeat the DELFmiFunctionIdentifiedInstance reads of the group above under
			// different keys and names.
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_ID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "id", new AttributeExtractorSingleString(Object3DSpace.MfgProductionPlanning, "physicalid"));
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstanceId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "physicalid"));
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemId", new AttributeExtractorSingleString(Object3DSpace.DELFmiFunctionIdentifiedInstance, "to.physicalid"));
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_ENGITEMID, LogicalObject.WORK_ORDER_OPERATION_INPUT, "engItemId", new AttributeExtractorPathSR(Object3DSpace.DELFmiProcessImplementCnx, "R_51"));
			// mfgItemInstanceQuantity and quantity are separate keys, each with its own
			// AttributeExtractorOperationInputMaterialQty instance and no distinguishing
			// arguments.
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEQUANTITY, LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstanceQuantity", new AttributeExtractorOperationInputMaterialQty());
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITY, LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantity", new AttributeExtractorOperationInputMaterialQty());
			addAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITYUOM, LogicalObject.WORK_ORDER_OPERATION_INPUT, "quantityUoM", new AttributeExtractorUoM(Object3DSpace.DELFmiFunctionReference, "interface"));

			// id and resourceId both pass the same "capableResourceId" string to
			// AttributeExtractorFabricatedString, and name passes "capableResourceName". These
			// strings are handed to the extractor as given.
			addAttribute(AttributeKey.CAPABLERESOURCE_ID, LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "id", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceId"));
			addAttribute(AttributeKey.CAPABLERESOURCE_RESOURCEID, LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "resourceId", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceId"));
			addAttribute(AttributeKey.CAPABLERESOURCE_NAME, LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "name", new AttributeExtractorFabricatedString(Object3DSpace.DELAsmProcessCanUseCnx, "capableResourceName"));
			// The connection id is also exposed under the name "id", the same name as
			// CAPABLERESOURCE_ID. Both entries are stored because uniqueness is enforced only on
			// the key, not on the field name.
			addAttribute(AttributeKey.CAPABLERESOURCE_CONNECTIONID, LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, "id", new AttributeExtractorSingleString(Object3DSpace.DELAsmProcessCanUseCnx, "physicalid"));
			addAttribute(AttributeKey.CAPABLERESOURCE_DOCUMENTS, LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES, LogicalObject.DOCUMENT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.DELAsmProcessCanUseCnx, "physicalid"));

			// Secondary capable resources repeat the capable-resource layout, using
			// SecondaryCandidateResourceLink and the "secondaryCapableResource*" strings.
			addAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_ID, LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "id", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceId"));
			addAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_RESOURCEID, LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "resourceId", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceId"));
			addAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_NAME, LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "name", new AttributeExtractorFabricatedString(Object3DSpace.SecondaryCandidateResourceLink, "secondaryCapableResourceName"));
			addAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_CONNECTIONID, LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, "id", new AttributeExtractorSingleString(Object3DSpace.SecondaryCandidateResourceLink, "physicalid"));
			addAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_DOCUMENTS, LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, LogicalObject.DOCUMENT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.SecondaryCandidateResourceLink, "physicalid"));

			// Assigned assets follow the same layout over UPR_LinkToWhoResource, with no documents
			// entry.
			addAttribute(AttributeKey.ASSIGNEDRESOURCE_ID, LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "id", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceId"));
			addAttribute(AttributeKey.ASSIGNEDRESOURCE_ASSETID, LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "assetId", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceId"));
			addAttribute(AttributeKey.ASSIGNEDRESOURCE_NAME, LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "name", new AttributeExtractorFabricatedString(Object3DSpace.UPR_LinkToWhoResource, "assignedResourceName"));
			// As in the resource groups above, the connection id shares the "id" name with
			// ASSIGNEDRESOURCE_ID and differs only in key and extractor.
			addAttribute(AttributeKey.ASSIGNEDRESOURCE_CONNECTIONID, LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, "id", new AttributeExtractorSingleString(Object3DSpace.UPR_LinkToWhoResource, "physicalid"));

			// Work center fields read the VPMReference source with the same PLMEntity paths used
			// for id, name, title and description elsewhere.
			addAttribute(AttributeKey.WORKCENTER_ID, LogicalObject.WORK_CENTER, "id", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "physicalid"));
			addAttribute(AttributeKey.WORKCENTER_NAME, LogicalObject.WORK_CENTER, "name", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WORKCENTER_TITLE, LogicalObject.WORK_CENTER, "title", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WORKCENTER_DESCRIPTION, LogicalObject.WORK_CENTER, "description", new AttributeExtractorSingleString(Object3DSpace.VPMReference, "bo.PLMEntity.V_description"));
			
			// Work instructions, alerts, data collects, data collect plans and sign-offs share one
			// layout. Identity and text come from a *Reference source, instanceId and sequence
			// from the matching *Instance source, and revision from the plain "revision" path.
			addAttribute(AttributeKey.WRKI_ID, LogicalObject.WORK_INSTRUCTION, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "physicalid"));			
			addAttribute(AttributeKey.WRKI_NAME, LogicalObject.WORK_INSTRUCTION, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WRKI_TITLE, LogicalObject.WORK_INSTRUCTION, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WRKI_DESCRIPTION, LogicalObject.WORK_INSTRUCTION, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.WRKI_INSTANCEID, LogicalObject.WORK_INSTRUCTION, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionInstance, "physicalid"));
			
			addAttribute(AttributeKey.WRKI_SEQUENCE, LogicalObject.WORK_INSTRUCTION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiInstructionInstance, "ro.PLMInstance.V_TreeOrder"));
			// Text reads the reference path V_WIInstruction_Text as a plain string.
			addAttribute(AttributeKey.WRKI_TEXT, LogicalObject.WORK_INSTRUCTION, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "bo.DELWkiInstructionReference.V_WIInstruction_Text"));
			addAttribute(AttributeKey.WRKI_REVISION, LogicalObject.WORK_INSTRUCTION, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiInstructionReference, "revision"));
			
			addAttribute(AttributeKey.WRKIALERT_ID, LogicalObject.ALERT, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "physicalid"));
			addAttribute(AttributeKey.WRKIALERT_NAME, LogicalObject.ALERT, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WRKIALERT_TITLE, LogicalObject.ALERT, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WRKIALERT_DESCRIPTION, LogicalObject.ALERT, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.WRKIALERT_INSTANCEID, LogicalObject.ALERT, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertInstance, "physicalid"));
			addAttribute(AttributeKey.WRKIALERT_SEQUENCE, LogicalObject.ALERT, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiAlertInstance, "ro.PLMInstance.V_TreeOrder"));
			addAttribute(AttributeKey.WRKIALERT_TEXT, LogicalObject.ALERT, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_Message"));
			// showMode is the alert's integer field and trackComfirmation its boolean field; both
			// read DELWkiAlertReference paths.
			addAttribute(AttributeKey.WRKIALERT_SHOWMODE, LogicalObject.ALERT, "showMode", new AttributeExtractorSingleInteger(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_ShowMode"));
			addAttribute(AttributeKey.WRKIALERT_TRACKCOMFIRMATION, LogicalObject.ALERT, "trackComfirmation", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiAlertReference, "bo.DELWkiAlertReference.V_WIAlert_TrackConfirmation"));
			addAttribute(AttributeKey.WRKIALERT_REVISION, LogicalObject.ALERT, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiAlertReference, "revision"));

			addAttribute(AttributeKey.WRKIDC_ID, LogicalObject.DATA_COLLECT, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "physicalid"));
			addAttribute(AttributeKey.WRKIDC_NAME, LogicalObject.DATA_COLLECT, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WRKIDC_TITLE, LogicalObject.DATA_COLLECT, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WRKIDC_DESCRIPTION, LogicalObject.DATA_COLLECT, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.WRKIDC_INSTANCEID, LogicalObject.DATA_COLLECT, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectInstance, "physicalid"));
			addAttribute(AttributeKey.WRKIDC_SEQUENCE, LogicalObject.DATA_COLLECT, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectInstance, "ro.PLMInstance.V_TreeOrder"));
			addAttribute(AttributeKey.WRKIDC_TEXT, LogicalObject.DATA_COLLECT, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Text"));
			// dcType uses a dedicated AttributeExtractorDCType on the V_WIDC_Type path rather than
			// a plain string extractor.
			addAttribute(AttributeKey.WRKIDC_DCTYPE, LogicalObject.DATA_COLLECT, "dcType", new AttributeExtractorDCType(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Type"));
			// max and min are doubles read from the separate V_WIDC_Max and V_WIDC_Min paths.
			addAttribute(AttributeKey.WRKIDC_MAX, LogicalObject.DATA_COLLECT, "max", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Max"));
			addAttribute(AttributeKey.WRKIDC_MIN, LogicalObject.DATA_COLLECT, "min", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectReference, "bo.DELWkiDataCollectReference.V_WIDC_Min"));
			// possibleValues passes two paths, one for string values and one for number values, to
			// AttributeExtractorManyStringMap. How the two are combined is decided inside that
			// extractor.
			addAttribute(AttributeKey.WRKIDC_POSSIBLEVALUES, LogicalObject.DATA_COLLECT, "possibleValues", new AttributeExtractorManyStringMap(Object3DSpace.DELWkiDataCollectReference, new String[]{"bo.DELWkiDataCollectReference.V_WIDC_PossibleStringValues","bo.DELWkiDataCollectReference.V_WIDC_PossibleNumberValues"}));
			addAttribute(AttributeKey.WRKIDC_REVISION, LogicalObject.DATA_COLLECT, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectReference, "revision"));

			// Data collect plans carry only identity, instance, sequence and revision fields, with
			// no text entry.
			addAttribute(AttributeKey.WRKIDCPLAN_ID, LogicalObject.DATA_COLLECT_PLAN, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "physicalid"));
			addAttribute(AttributeKey.WRKIDCPLAN_NAME, LogicalObject.DATA_COLLECT_PLAN, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WRKIDCPLAN_TITLE, LogicalObject.DATA_COLLECT_PLAN, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WRKIDCPLAN_DESCRIPTION, LogicalObject.DATA_COLLECT_PLAN, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.WRKIDCPLAN_INSTANCEID, LogicalObject.DATA_COLLECT_PLAN, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanInstance, "physicalid"));
			addAttribute(AttributeKey.WRKIDCPLAN_SEQUENCE, LogicalObject.DATA_COLLECT_PLAN, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiDataCollectPlanInstance, "ro.PLMInstance.V_TreeOrder"));
			addAttribute(AttributeKey.WRKIDCPLAN_REVISION, LogicalObject.DATA_COLLECT_PLAN, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiDataCollectPlanReference, "revision"));

			// Specifications read every field from the PLMSpecifyHowToCollectDataCnx source, with
			// the target-value fields spread across several DELExtTargetValues* groups.
			addAttribute(AttributeKey.SPECIFICATION_ID, LogicalObject.SPECIFICATION, "id", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "physicalid"));
			// possibleValues draws on the Integer and Text target-value groups through the
			// many-string-map extractor.
			addAttribute(AttributeKey.SPECIFICATION_possibleValues, LogicalObject.SPECIFICATION, "possibleValues", new AttributeExtractorManyStringMap(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{"bo.DELExtTargetValuesInteger.V_PossibleValues","bo.DELExtTargetValuesText.V_PossibleValues"}));
			addAttribute(AttributeKey.SPECIFICATION_LABEL, LogicalObject.SPECIFICATION, "label", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCLabel"));
			addAttribute(AttributeKey.SPECIFICATION_MODE, LogicalObject.SPECIFICATION, "mode", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCMode"));
			// numberOfMeasurements is read as an integer from V_DCNbSameMeasurement.
			addAttribute(AttributeKey.SPECIFICATION_numberOfMeasurements, LogicalObject.SPECIFICATION, "numberOfMeasurements", new AttributeExtractorSingleInteger(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCNbSameMeasurement"));
			addAttribute(AttributeKey.SPECIFICATION_TEXT, LogicalObject.SPECIFICATION, "text", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCRichText"));
			// maxValue and minValue each pass five paths to AttributeExtractorManyReal, one per
			// target-value group, in the same group order as the target value entry.
			addAttribute(AttributeKey.SPECIFICATION_maxValue, LogicalObject.SPECIFICATION, "maxValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{"bo.DELExtTargetValuesMASS.V_MaxValue","bo.DELExtTargetValuesLENGTH.V_MaxValue","bo.DELExtTargetValuesInteger.V_MaxValue","bo.DELExtTargetValuesANGLE.V_MaxValue","bo.DELExtTargetValuesAREA.V_MaxValue"}));
			addAttribute(AttributeKey.SPECIFICATION_minValue, LogicalObject.SPECIFICATION, "minValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{"bo.DELExtTargetValuesMASS.V_MinValue","bo.DELExtTargetValuesLENGTH.V_MinValue","bo.DELExtTargetValuesInteger.V_MinValue","bo.DELExtTargetValuesANGLE.V_MinValue","bo.DELExtTargetValuesAREA.V_MinValue"}));
			// The target value array lists MASS, LENGTH, Integer, ANGLE and AREA.
			addAttribute(AttributeKey.SPECIFICATION_targetValue, LogicalObject.SPECIFICATION, "targetValue", new AttributeExtractorManyReal(Object3DSpace.PLMSpecifyHowToCollectDataCnx, new String[]{"bo.DELExtTargetValuesMASS.V_Value","bo.DELExtTargetValuesLENGTH.V_Value","bo.DELExtTargetValuesInteger.V_Value","bo.DELExtTargetValuesANGLE.V_Value","bo.DELExtTargetValuesAREA.V_Value"}));
			// typeMagnitudeUnitFormat and targetValuesMngt are kept as plain strings; no parsing
			// of them is set up in this table.
			addAttribute(AttributeKey.SPECIFICATION_typeMagnitudeUnitFormat, LogicalObject.SPECIFICATION, "typeMagnitudeUnitFormat", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat"));
			addAttribute(AttributeKey.SPECIFICATION_targetValuesMngt, LogicalObject.SPECIFICATION, "targetValuesMngt", new AttributeExtractorSingleString(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt"));
			// Specification sequence reads bo.PLMConnection.V_CnxTreeOrder from the connection
			// itself, not an instance tree order.
			addAttribute(AttributeKey.SPECIFICATION_SEQUENCE, LogicalObject.SPECIFICATION, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.PLMSpecifyHowToCollectDataCnx, "bo.PLMConnection.V_CnxTreeOrder"));

			// Sign-offs follow the shared layout. Their booleans map isPartialSignoffAllowed to
			// V_WISignOff_AllowPartial and isOptional to V_WISignOff_NotMandatory.
			addAttribute(AttributeKey.WRKISIGNOFF_ID, LogicalObject.SIGN_OFF, "id", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "physicalid"));
			addAttribute(AttributeKey.WRKISIGNOFF_NAME, LogicalObject.SIGN_OFF, "name", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.WRKISIGNOFF_TITLE, LogicalObject.SIGN_OFF, "title", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.WRKISIGNOFF_DESCRIPTION, LogicalObject.SIGN_OFF, "description", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.WRKISIGNOFF_INSTANCEID, LogicalObject.SIGN_OFF, "instanceId", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffInstance, "physicalid"));
			addAttribute(AttributeKey.WRKISIGNOFF_SEQUENCE, LogicalObject.SIGN_OFF, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.DELWkiSignOffInstance, "ro.PLMInstance.V_TreeOrder"));
			addAttribute(AttributeKey.WRKISIGNOFFC_TEXT, LogicalObject.SIGN_OFF, "text", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_Text"));
			addAttribute(AttributeKey.WRKISIGNOFF_PARTIALSIGNOFFALLOWED, LogicalObject.SIGN_OFF, "isPartialSignoffAllowed", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_AllowPartial"));
			addAttribute(AttributeKey.WRKISIGNOFF_ISOPTIONAL, LogicalObject.SIGN_OFF, "isOptional", new AttributeExtractorSingleBoolean(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_NotMandatory"));
			// actors is the only use of AttributeExtractorSingleStringList in the table, reading
			// the V_WISignOff_Actors path.
			addAttribute(AttributeKey.WRKISIGNOFF_ACTORS, LogicalObject.SIGN_OFF, "actors", new AttributeExtractorSingleStringList(Object3DSpace.DELWkiSignOffReference, "bo.DELWkiSignOffReference.V_WISignOff_Actors"));
			addAttribute(AttributeKey.WRKISIGNOFF_REVISION, LogicalObject.SIGN_OFF, "revision", new AttributeExtractorSingleString(Object3DSpace.DELWkiSignOffReference, "revision"));
			
			// Document fields use short unprefixed paths ("physicalid", "name", "description",
			// "label") on the Document source, unlike the PLMEntity paths used elsewhere.
			addAttribute(AttributeKey.DOCUMENT_ID, LogicalObject.DOCUMENT, "id", new AttributeExtractorSingleString(Object3DSpace.Document, "physicalid"));
			addAttribute(AttributeKey.DOCUMENT_NAME, LogicalObject.DOCUMENT, "name", new AttributeExtractorSingleString(Object3DSpace.Document, "name"));
			addAttribute(AttributeKey.DOCUMENT_DESC, LogicalObject.DOCUMENT, "description", new AttributeExtractorSingleString(Object3DSpace.Document, "description"));
			addAttribute(AttributeKey.DOCUMENT_LABEL, LogicalObject.DOCUMENT, "label", new AttributeExtractorSingleString(Object3DSpace.Document, "label"));			
						
			// Steps combine reference and instance sources in the same way as the work instruction
			// groups.
			addAttribute(AttributeKey.STEP_ID, LogicalObject.STEP, "id", new AttributeExtractorSingleString(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_NAME, LogicalObject.STEP, "name", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.STEP_TITLE, LogicalObject.STEP, "title", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.STEP_DESCRIPTION, LogicalObject.STEP, "description", new AttributeExtractorSingleString(Object3DSpace.StepReference, "bo.PLMEntity.V_description"));
			addAttribute(AttributeKey.STEP_INSTANCEID, LogicalObject.STEP, "instanceId", new AttributeExtractorSingleString(Object3DSpace.StepInstance, "physicalid"));
			addAttribute(AttributeKey.STEP_SEQUENCE, LogicalObject.STEP, "sequence", new AttributeExtractorSingleDouble(Object3DSpace.StepInstance, "ro.PLMInstance.V_TreeOrder"));
			// estimatedTime reads the same bo.DELLmiOperationReference.V_EstimatedTime path as the
			// operation entry, but from StepReference.
			addAttribute(AttributeKey.STEP_ESTIMATEDTIME, LogicalObject.STEP, "estimatedTime", new AttributeExtractorSingleDouble(Object3DSpace.StepReference, "bo.DELLmiOperationReference.V_EstimatedTime"));
			addAttribute(AttributeKey.STEP_TYPE, LogicalObject.STEP, "type", new AttributeExtractorSingleString(Object3DSpace.StepReference, "type"));

			// The step's eight relationship entries mirror the operation ones. Each uses
			// StepReference "physicalid" and is named after its target logical object.
			addAttribute(AttributeKey.STEP_DOCUMENTS, LogicalObject.STEP, LogicalObject.DOCUMENT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_ITEMSPECIFICATIONS, LogicalObject.STEP, LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_ALERTS, LogicalObject.STEP, LogicalObject.ALERT.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_SIGN_OFFS, LogicalObject.STEP, LogicalObject.SIGN_OFF.getTypeLogical(), 	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_WORK_INSTRUCTIONS, LogicalObject.STEP, LogicalObject.WORK_INSTRUCTION.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_DATA_COLLECTS, LogicalObject.STEP, LogicalObject.DATA_COLLECT.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_DATA_COLLECT_PLANS, LogicalObject.STEP, LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));
			addAttribute(AttributeKey.STEP_SPECIFICATIONS, LogicalObject.STEP, LogicalObject.SPECIFICATION.getTypeLogical(),	new AttributeExtractorDocument(Object3DSpace.StepReference, "physicalid"));

			// Production plan identity fields read DELLmiProductionPlanReference. The horizon, MRP
			// and last-save dates below use the date-time extractor over
			// bo.DELSProductionPlanAbstract paths.
			addAttribute(AttributeKey.PRODUCTION_PLAN_ID, LogicalObject.PRODUCTION_PLAN, "id", new AttributeExtractorSingleString(Object3DSpace.DELLmiProductionPlanReference, "physicalid"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_NAME, LogicalObject.PRODUCTION_PLAN, "name", new AttributeExtractorSingleString(Object3DSpace.DELLmiProductionPlanReference, "bo.PLMEntity.PLM_ExternalID"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_TITLE, LogicalObject.PRODUCTION_PLAN, "title", new AttributeExtractorSingleString(Object3DSpace.DELLmiProductionPlanReference, "bo.PLMEntity.V_Name"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_DESCRIPTION, LogicalObject.PRODUCTION_PLAN, "description", new AttributeExtractorSingleString(Object3DSpace.DELLmiProductionPlanReference, "description"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_START_DATE, LogicalObject.PRODUCTION_PLAN, "horizonStartDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiProductionPlanReference, "bo.DELSProductionPlanAbstract.V_HorizonStart"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_END_DATE, LogicalObject.PRODUCTION_PLAN, "horizonEndDate", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiProductionPlanReference, "bo.DELSProductionPlanAbstract.V_HorizonEnd"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_DATE_MRP, LogicalObject.PRODUCTION_PLAN, "dateMRP", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiProductionPlanReference, "bo.DELSProductionPlanAbstract.V_DateMRP"));
			// lastSchedulingSave is mapped onto the V_LastAPSSave path.
			addAttribute(AttributeKey.PRODUCTION_PLAN_LAST_SCHEDULING_SAVE, LogicalObject.PRODUCTION_PLAN, "lastSchedulingSave", new AttributeExtractorSingleStringDateTime(Object3DSpace.DELLmiProductionPlanReference, "bo.DELSProductionPlanAbstract.V_LastAPSSave"));
			
			// resourceId goes through AttributeExtractorPathSR with the literal "R_247", and the
			// link id through AttributeExtractorFabricatedString with "physicalid", both on
			// CandidateResourceScopeLink.
			addAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_ID, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK, "resourceId", new AttributeExtractorPathSR(Object3DSpace.CandidateResourceScopeLink, "R_247"));
			addAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_LINK, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK, "id", new AttributeExtractorFabricatedString(Object3DSpace.CandidateResourceScopeLink, "physicalid"));

		} 
	}
	
	/**
	 * Registers an entry unless its key string is already present, then returns whichever entry
	 * the map holds for that key. A duplicate keeps the first definition: if WORKORDER_TYPE were
	 * added twice, the second call would find the stored entry and return it, ignoring its own
	 * logical object, name and extractor. A null key throws NullPointerException at
	 * key.toString(). The initializer does not use the return value.
	 */
	private static AttributeEx addAttribute(AttributeKey key, LogicalObject logicalobject, String name, AttributeExtractor extractor) {
		// The lookup uses the same key.toString() form as the put below, so the duplicate check
		// and later getAttribute calls agree on which entries are the same.
		AttributeEx result = keyAttributeMap.get(key.toString());
		if (result == null) {
			// An AttributeEx is built only when the key is missing, so an extractor passed with a
			// duplicate key is constructed by the caller but never stored.
			result = new AttributeEx(logicalobject, name, extractor, key);
			keyAttributeMap.put(key.toString(), result);
		}
		return result;
	}

	/**
	 * Returns null for any key not registered, which means every key before InitilizeAttributesMap
	 * has run. A null key throws NullPointerException from toString().
	 */
	public static AttributeEx getAttribute(AttributeKey key) {
		return keyAttributeMap.get(key.toString());
	}

	/**
	 * The string must match exactly what AttributeKey.toString() produces for the wanted key,
	 * since that is the form the map stores. Any other string, or null, returns null.
	 */
	public static AttributeEx getAttribute(String attributeKey) {
		return keyAttributeMap.get(attributeKey);
	}
}
