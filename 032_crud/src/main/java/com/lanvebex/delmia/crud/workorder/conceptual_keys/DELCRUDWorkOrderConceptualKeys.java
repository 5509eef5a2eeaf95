/*
 * Groups string constants into nested static classes, one each for magnitude names, the work order
 * modeler and its production plan, step, operation, instruction, work order and time constraint
 * keys. Readers such as WorkOrderQuantity use these fields as map keys, so changing a value
 * changes the key they read and write. The EXTENSIONS, FROM_IDS and TO_IDS fields are taken from
 * DELCRUDCorpusConceptualKeys.AuthoringKey rather than spelled out here.
 */
package com.lanvebex.delmia.crud.workorder.conceptual_keys;

import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

public class DELCRUDWorkOrderConceptualKeys {

	/**
	 * Five magnitude names kept as plain strings; nothing in this class ties them to units or
	 * checks them.
	 */
	public static class MAGNITUDES
	{
		public static final String Each = "Each";
		public static final String Area = "Area";
		public static final String Length = "Length";
		public static final String Weight = "Weight";
		public static final String Volume = "Volume";
	}

	public static class WorkOrderModeler
	{
		/**
		 * Holds the same text as the SERIALIZED_FROM fields in WorkOrderOperation and WorkOrder,
		 * so the three are interchangeable as keys.
		 */
		public static final String SERIALIZED_FROM_KEY = "SERIALIZED_FROM";
		public static final String onHold =  "onHold";

		public static class ProductionPlan 
		{
			public static final String ProductionPlanRefType = "DELLmiProductionPlanReference";
			/**
			 * Set from the corpus authoring key's toString() when ProductionPlan is initialized,
			 * so it is not a compile-time constant and is not inlined into callers.
			 */
			public static final String EXTENSIONS = DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString();
		}

		public static class WorkOrderStep
		{
			/**
			 * Same value as WorkInstruction.AGGREGATING_REFERENCE.
			 */
			public static final String AGGREGATING_REFERENCE = "aggregatingReference";
		}

		public static class WorkOrderOperation
		{
			public static final String ExecHeaderOperationRefType = "DELLmiExecHeaderOperationReference";
			/**
			 * Key for an operation's parent work order id; WorkOrder.PARENT_PRODUCTION_PLAN_ID
			 * follows the same pattern one level up.
			 */
			public static final String PARENT_WORK_ORDER_ID = "Parent_Work_Order_Of_Work_Order_Operation";

			public static final String SERIALIZED_FROM = "SERIALIZED_FROM";
			public static final String EXTENSIONS = DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString();
			public static final String MAGNITUDE = "magnitude";
			public static final String UNIT_OF_MEASURE = "unitOfMeasure";
			public static final String QUANTITY = "quantity";
			public static final String title = "title";
			public static final String name = "name";
			public static final String priority = "priority";
			public static final String description = "description";
			public static final String isInterruptible = "isInterruptible";
			public static final String isTimeProportionalToQuantity = "isTimeProportionalToQuantity";
			public static final String timeOutMachineBefore = "timeOutMachineBefore";
			public static final String timeOutMachineAfter = "timeOutMachineAfter";
			public static final String isScheduled = "isScheduled";
			public static final String targetStartDate = "targetStartDate";
			public static final String targetEndDate = "targetEndDate";
			public static final String scheduledStartDate = "scheduledStartDate";
			public static final String scheduledEndDate = "scheduledEndDate";
			public static final String referenceStartDate = "referenceStartDate";
			public static final String referenceEndDate = "referenceEndDate";
			public static final String actualStartDate = "actualStartDate";
			public static final String actualEndDate = "actualEndDate";
			public static final String assignedWorkCenter = "assignedWorkCenter";
		}

		public static class WorkInstruction
		{
			public static final String AGGREGATING_REFERENCE = "aggregatingReference";
		}

		public static class WorkOrder
		{
			public static final String WorkOrderRefType = "DELLmiWorkOrderReference";
			public static final String PARENT_PRODUCTION_PLAN_ID = "Parent_Production_Plan_Of_Work_Order";
			public static final String MAGNITUDE = "magnitude";
			public static final String SERIALIZED_FROM = "SERIALIZED_FROM";
			public static final String EXTENSIONS = DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString();
			public static final String UNIT_OF_MEASURE = "unitOfMeasure";
			/**
			 * WorkOrder holds both this short key and UNIT_OF_MEASURE; WorkOrderQuantity writes
			 * its unit under this one, uom, not unitOfMeasure.
			 */
			public static final String UOM = "uom";
			public static final String QUANTITY = "quantity";
			public static final String title = "title";
			/**
			 * The constant name and its value differ: BUILD_LINK is the key serializedItemId, and
			 * SCOPE_LINK below is the key mfgItemId.
			 */
			public static final String BUILD_LINK = "serializedItemId";
			public static final String SCOPE_LINK = "mfgItemId";
			public static final String name = "name";
			public static final String priority = "priority";
			public static final String description = "description";
			public static final String earliestStartDate = "earliestStartDate";
			public static final String targetStartDate = "targetStartDate";
			public static final String targetEndDate = "targetEndDate";
			public static final String scheduledEndDate = "scheduledEndDate";
			public static final String scheduledStartDate = "scheduledStartDate";
			public static final String referenceStartDate = "referenceStartDate";
			public static final String referenceEndDate = "referenceEndDate";
			public static final String actualStartDate = "actualStartDate";
			public static final String actualEndDate = "actualEndDate";
			public static final String assetContext = "assetContext";
		}


		/**
		 * Keys for a time-constraint relation, whose endpoints use the shared FROM_IDS and TO_IDS
		 * authoring keys and whose magnitude, unit and quantity keys match the operation and work
		 * order ones.
		 */
		public static class ExecTimeConstraint
		{
			public static final String ExecTimeConstraintRel = "DELLmiExecTimeConstraintRelation";
			public static final String FROM_IDS = DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString();
			public static final String TO_IDS = DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString();
			public static final String EXTENSIONS = DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString();
			public static final String MAGNITUDE = "magnitude";
			public static final String UNIT_OF_MEASURE = "unitOfMeasure";
			public static final String QUANTITY = "quantity";
			public static final String FLOWTYPE = "flowType";

		}
	}
}
