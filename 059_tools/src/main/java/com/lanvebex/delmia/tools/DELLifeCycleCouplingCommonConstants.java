/*
 * Holds shared string constants for the life-cycle coupling tools: dictionary type names, maturity
 * state names for the execution and PLM processes, String.format error templates, and the keys and
 * values used in progress reports and messages. Nothing here has behavior. The services class
 * reads GENERIC_REFERENCE to find the dictionary class that defines the current attribute it reads
 * as maturity.
 */
package com.lanvebex.delmia.tools;

/**
 * The Class DELLifeCycleCouplingCommonConstants.
 */
public class DELLifeCycleCouplingCommonConstants {

	/** The work plan abstract reference. */
	public static final String	WORKPLAN_ABSTRACT_REFERENCE	= "DELLmiPPRSystemReference";

	/** The exec system abstract reference. */
	public static final String	EXEC_SYSTEM_ABSTRACT_REFERENCE		= "DELLmiUPRSystemReference";

	/** The exec operation abstract reference. */
	public static final String	EXEC_OPERATION_ABSTRACT_REFERENCE	= "DELLmiOperationUPRReference";
	
	/** The exec operation abstract instance. */
	public static final String	EXEC_OPERATION_ABSTRACT_INSTANCE	= "DELLmiOperationUPRInstance";

	/** The mfg abstract reference. */
	public static final String	MFG_ITEM_ABSTRACT_REFERENCE			= "DELFmiFunctionReference";

	/** The computation status attribute. */
	public static final String	COMPUTATION_STATUS_ATTR		= "DELAsmProcessOutputStatusExt.V_GeneratedFlag";

	
	/**
	 * These are type names for dictionary lookups. GENERIC_REFERENCE is the class on which
	 * getMaturityFromReferences looks up the current attribute, so changing it changes where
	 * maturities are read from.
	 */
	public static final String DOCUMENT_CONNECTION = "PLMDocConnection";
	public static final String VPM_REFERENCE = "VPMReference";
	public static final String GENERIC_REFERENCE = "BusinessType";
	
	/** The object maturities on Execution process. */
	public static final String	FIRM						= "FIRM";
	/**
	 * RFE and WIP are short constant names whose values are the long state strings, for example
	 * WIP equals WORK_IN_PROGRESS, so stored maturities must be compared against the value and not
	 * the name.
	 */
	public static final String	RFE							= "READY_FOR_EXECUTION";
	public static final String	WIP							= "WORK_IN_PROGRESS";
	public static final String	COMPLETED					= "COMPLETED";
	public static final String	CANCEL						= "CANCEL";
	
	/** The object maturities on PLM process. */
	public static final String	PRIVATE						= "PRIVATE";
	/**
	 * IW holds IN_WORK. These PLM states are a separate set from the execution states above.
	 */
	public static final String	IW							= "IN_WORK";
	public static final String	FROZEN						= "FROZEN";
	public static final String	RELEASED					= "RELEASED";
	public static final String	OBSOLETE					= "OBSOLETE";

	/** Error messages. */
	public static final String	ERROR_DELETE_INCORRECT_MATURITY		= "Object %s at current maturity %s cannot be deleted";
	/**
	 * These are templates for String.format: the first %s is the object, the second its current
	 * maturity, and in the AutoStart and AutoComplete variants a third %s is the target maturity.
	 * For example, format(ERROR_INCORRECT_MATURITY, id, FROZEN) gives Object id at current
	 * maturity FROZEN cannot be promoted.
	 */
	public static final String	ERROR_INCORRECT_MATURITY			= "Object %s at current maturity %s cannot be promoted";
	public static final String	ERROR_INCORRECT_MATURITY_AUTOSTART	= "Object %s at current maturity %s cannot be promoted to %s when AutoStart life cycle option is enabled";
	public static final String	ERROR_INCORRECT_MATURITY_AUTOCOMPLETE	= "Object %s at current maturity %s cannot be promoted to %s when AutoComplete life cycle option is enabled";
	public static final String	ERROR_INCORRECT_OBJECT_TYPE			= "%s invalid object type, cannot be promoted";
	public static final String	ERROR_INCORRECT_COMMAND				= "%s incorrect command name : this input is not supported";
	/**
	 * These two messages take no format arguments.
	 */
	public static final String	ERROR_WORKPLAN_INCORRECT_MATURITY	= "Cannot promote WorkOrder as it is serialized from an unreleased work plan";	
	public static final String	ERROR_COMPLETION					= "Completion failed";
	
	/** Progress report attributes. */
	public static final String	STATUS								= "status";
	/**
	 * These are keys for progress report entries. RESULT and RESULTS differ only by the final s.
	 */
	public static final String	REPORT								= "report";
	public static final String	RESULT								= "result";
	public static final String	RESULTS								= "results";
	public static final String	MESSAGE								= "message";
	
	/** Progress report status values. */
	public static final String	SUCCESS								= "success";
	public static final String	FAILURE								= "failure";
	public static final String	PARTIAL								= "partial";
	public static final String	ERROR								= "error";

	/** Message properties. */
	public static final String	PHYSICALID							= "physicalid";
	/**
	 * These are property names in messages for the object's physical id, its source id and the
	 * target state.
	 */
	public static final String	SOURCEID							= "sourceid";
	public static final String	TOSTATE								= "tostate";
	
}
