/*
 * Holds the string constants that name DELMIA modeler types and the attribute keys used with them,
 * grouped into nested classes per modeler: MBOM, resource, process and work order. Most values are
 * literals. The EXTENSIONS, FROM_IDS and TO_IDS keys are read from
 * DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS through its overridden toString, so they stay equal to those
 * conceptual keys' values. The classes have no state or methods, and callers only read the fields.
 */
package com.lanvebex.delmia.crud.modelers;

import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;

/**
 * constants of the DELMIA modelers handled by the CRUD
 */
public class DELMIACRUDModelers {

	public static class MBOMModeler {


		// reference types
		public static class MBOMReference {
			public final static String MBOMFunstionRef = "DELFmiFunctionReference";
			/**
			 * Resolves to "EXTENSIONS" through the enum's toString. Because it comes from a method
			 * call it is not a compile-time constant: it is set when the class initializes and
			 * cannot serve as a switch case label or annotation value. It also follows any change
			 * to the enum's value.
			 */
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();
		}
	}


	public static class ResourceModeler {


		// reference types
		public static class ResourceReference {
			/**
			 * Unlike the type-name constants in the other reference classes, this value is the
			 * camel-case key "resourceType".
			 */
			public final static String RESOURCETYPE = "resourceType";

		}
	}
	public static class ProcessModeler {


		// reference types
		public static class SystemesOperationsReferences {
			/**
			 * The two reference type names sit here, while the instance type name is in
			 * SystemesOperationsInstances; string matching on them is exact and case-sensitive.
			 */
			public final static String PPRSystemRef = "DELLmiPPRSystemReference";
			public final static String PPROperationRef = "DELLmiOperationPPRReference";
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();
		}
		public static class SystemesOperationsInstances {
			public final static String OperationInst = "DELLmiOperationInstance";
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();
		}
	}
	public static class WorkOrderModeler {

		/**
		 * This literal is shared by WorkOrder.SERIALIZED_FROM and
		 * WorkOrderOperation.SERIALIZED_FROM. Being a final String literal, it is a compile-time
		 * constant, so both aliases are inlined and hold "SERIALIZED_FROM".
		 */
		public final static String SERIALIZED_FROM_KEY = "SERIALIZED_FROM";
		public final static String onHold = "onHold";

		public static class ProductionPlan {

			// reference types
			public final static String ProductionPlanRefType = "DELLmiProductionPlanReference";
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();
		}

		public static class WorkOrder {

			// reference types
			public final static String WorkOrderRefType = "DELLmiWorkOrderReference";
			public final static String PARENT_PRODUCTION_PLAN_ID = "Parent_Production_Plan_Of_Work_Order";
			public final static String MAGNITUDE = "magnitude";
			public final static String SERIALIZED_FROM = SERIALIZED_FROM_KEY;
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();


			public final static String UNIT_OF_MEASURE = "unitOfMeasure";
			public final static String QUANTITY = "quantity";
			public final static String title = "title";
			/**
			 * Go by the value: BUILD_LINK holds "serializedItemId", and code that matches keys
			 * sees only that string.
			 */
			public final static String BUILD_LINK = "serializedItemId";
			public final static String name = "name";
			public final static String priority = "priority";
			public final static String description = "description";
			public final static String earliestStartDate = "earliestStartDate";
			public final static String targetStartDate = "targetStartDate";
			public final static String targetEndDate = "targetEndDate";
			public final static String scheduledEndDate = "scheduledEndDate";
			public final static String scheduledStartDate = "scheduledStartDate";
			public final static String referenceStartDate = "referenceStartDate";
			public final static String referenceEndDate = "referenceEndDate";
			public final static String actualStartDate = "actualStartDate";
			public final static String actualEndDate = "actualEndDate";

		}


		/**
		 * Shares many key values with WorkOrder (magnitude, quantity, title, name, priority and
		 * the date keys), so the same literal serves both types. It adds keys for interruption,
		 * time proportional to quantity, machine time-outs and isScheduled.
		 */
		public static class WorkOrderOperation {

			// reference types
			public final static String ExecHeaderOperationRefType = "DELLmiExecHeaderOperationReference";
			public final static String PARENT_WORK_ORDER_ID = "Parent_Work_Order_Of_Work_Order_Operation";
			public final static String SERIALIZED_FROM = SERIALIZED_FROM_KEY;
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();


			public final static String MAGNITUDE = "magnitude";
			public final static String UNIT_OF_MEASURE = "unitOfMeasure";
			public final static String QUANTITY = "quantity";
			public final static String title = "title";
			public final static String name = "name";
			public final static String priority = "priority";
			public final static String description = "description";
			public final static String isInterruptible = "isInterruptible";
			public final static String isTimeProportionalToQuantity = "isTimeProportionalToQuantity";
			public final static String timeOutMachineBefore = "timeOutMachineBefore";
			public final static String timeOutMachineAfter = "timeOutMachineAfter";
			public final static String isScheduled = "isScheduled";
			public final static String targetStartDate = "targetStartDate";
			public final static String targetEndDate = "targetEndDate";
			public final static String scheduledStartDate = "scheduledStartDate";
			public final static String scheduledEndDate = "scheduledEndDate";
			public final static String referenceStartDate = "referenceStartDate";
			public final static String referenceEndDate = "referenceEndDate";
			public final static String actualStartDate = "actualStartDate";
			public final static String actualEndDate = "actualEndDate";


		}

		public static class ExecTimeConstraint {

			// reference types
			public final static String ExecTimeConstraintRel = "DELLmiExecTimeConstraintRelation";
			/**
			 * These resolve through the enum to "From_IDs" and "TO_IDs", which differ in case from
			 * each other. A hand-typed literal such as "FROM_IDs" would not match, so these fields
			 * keep callers equal to the conceptual keys.
			 */
			public final static String FROM_IDS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString();
			public final static String TO_IDS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString();
			public final static String EXTENSIONS = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString();


			public final static String MAGNITUDE = "magnitude";
			public final static String UNIT_OF_MEASURE = "unitOfMeasure";
			public final static String QUANTITY = "quantity";

			/**
			 * Among the work order classes, only ExecTimeConstraint defines this flow type key.
			 */
			public final static String FLOWTYPE = "flowType";
			


		}
	}



}
