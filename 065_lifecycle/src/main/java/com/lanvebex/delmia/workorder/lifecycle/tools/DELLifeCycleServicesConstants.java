/*
 * Holds the type names, maturity values, message formats and JSON keys shared by the completion
 * rules and their service helpers. The maturity values are the cases the rules switch on.
 */
package com.lanvebex.delmia.workorder.lifecycle.tools;

/**
 * Defines constants class
 */
public class DELLifeCycleServicesConstants {

	/** constants object */

	public final static String WO_GENERIC_REFERENCE = "DELLmiUPRSystemReference";
	/**
	 * Together with the work order reference, this is a kind that isValidType and
	 * applyCompletionRules test against.
	 */
	public final static String WO_OP_GENERIC_REFERENCE = "DELLmiOperationUPRReference";
	/**
	 * Relation class whose where-used links lead an operation to its parent work order.
	 */
	public final static String WO_OP_GENERIC_INSTANCE = "DELLmiOperationUPRInstance";

	public final static String WO_REFERENCE = "DELLmiWorkOrderReference";
	public final static String WOHOP_REFERENCE = "DELLmiExecHeaderOperationReference";
	public final static String WOLOP_REFERENCE = "DELLmiExecLoadingOperationReference";

	/** maturity constants */

	public final static String FIRM = "FIRM";
	/**
	 * READY_FOR_EXECUTION and WORK_IN_PROGRESS let both work orders and operations pass unchanged.
	 */
	public final static String RFE = "READY_FOR_EXECUTION";
	public final static String WIP = "WORK_IN_PROGRESS";
	public final static String COMPLETED = "COMPLETED";

	/** common keys */
	public final static String ERROR_INCORRECT_MATURITY = "Object (%s) at current maturity (%s) cannot be promoted";
	/**
	 * These formats take one argument each, while the maturity format above takes the type and
	 * then the maturity.
	 */
	public final static String ERROR_INCORRECT_OBJECT_TYPE = "(%s) invalid object type, cannot be promoted";
	public final static String ERROR_INCORRECT_COMMAND = "(%s) incorrect command name : this input is not supported";
	public final static String STATUS = "status";
	/**
	 * Key of the one-member default success JSON, paired with SUCCESS.
	 */
	public final static String RESULT = "result";
	public final static String MESSAGE = "message";

	/** common values */

	public final static String SUCCESS = "success";
	public final static String FAILURE = "failure";
	public final static String ERROR = "error";

	/** other keys */

	public final static String PHYSICALID = "physicalid";
	public final static String TOSTATE = "tostate";
	public final static String FROMSTATE = "fromstate";
	public final static String TYPE = "type";

}
