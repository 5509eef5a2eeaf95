/*
 * Holds the string keys, attribute names, type names and fixed values that the path and
 * operative-time code use to read property maps and classify entries. Every member is a public
 * static final String set from a literal, so each is a compile-time constant inlined into the
 * classes that use it, and changing one means recompiling those classes. Keys such as CONST_FROM,
 * CONST_GROUPED_KIND and the time attributes must match the keys in the property maps passed in;
 * otherwise lookups return null and the code falls back to its defaults.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

public class DELPPRAdvExpandConstant {
	/**
	 * Key of an entry's parent physical id; the time code records instance links and time analysis
	 * links from it, with CONST_TO giving the other end.
	 */
	public static final String CONST_FROM = "parent";
	public static final String CONST_TO = "reference";
	/**
	 * Endpoint key pairs with the same from/to shape as the two above, for other link kinds.
	 */
	public static final String CONST_FROMIMPLLINK = "operationOcc";
	public static final String CONST_TOIMPLLINK = "itemOcc";
	public static final String CONST_FROMTIMECONSTRAINT = "fromOperationOcc";
	public static final String CONST_TOTIMECONSTRAINT = "toOperationOcc";
	
	/**
	 * CONST_GROUPED_KIND names the property whose value is compared with the kind constants below
	 * to classify an entry; CONST_FLATTENEDTAXONOMIES names the property passed to the kind check
	 * when the exact comparison fails.
	 */
	public static final String CONST_COMPOSER = "composer";
	public static final String CONST_TYPE = "type";
	public static final String CONST_GROUPED_KIND = "groupedKind";
	public static final String CONST_ACTUALTYPE = "actualType";
	public static final String CONST_ITEMREF = "itemRef";
	public static final String CONST_FLATTENEDTAXONOMIES = "flattenedtaxonomies";
	/**
	 * Physical id attribute names, one plain and one reached through the from side of a link.
	 */
	public static final String CONST_ATTRNAME_PHYSICALID = "physicalid";
	public static final String CONST_ATTRNAME_FROMPHYSICALID = "from.physicalid";
	/**
	 * Rollup flag keys, read in this order by the time code: plain, then qualified by the general
	 * operation type, then qualified by the header operation type.
	 */
	public static final String CONST_ATTRNAME_ROLLUP = "rollup";
	public static final String CONST_ATTRNAME_OPEREF_ROLLUP = "DELLmiGeneralOperationReference.rollup";
	public static final String CONST_ATTRNAME_HDROPEREF_ROLLUP = "DELLmiHeaderOperationReference.rollup";
	/**
	 * Two extension attribute names, followed by string values grouped under matching MODE and
	 * OVERLOAD name prefixes.
	 */
	public static final String CONST_IMPLICIT_FILTER_EXTN_MODE = "DELLmiImplicitFilteringExt.V_ImplicitFilteringMode";
	public static final String CONST_IMPLICIT_FILTER_EXTN_OVERLOAD = "DELLmiOperationFilteringExt.V_ImplicitFilteringOverload";
	public static final String CONST_IMPLICIT_FILTER_EXTN_MODE_TRANSIENTFLOW =  "ImplicitFilteringWithTransientFlow";
	public static final String CONST_IMPLICIT_FILTER_EXTN_MODE_WITHOUTTRANSIENTFLOW = "ImplicitFilteringWithoutTransientFlow";
	public static final String CONST_IMPLICIT_FILTER_EXTN_MODE_NOIMPLICITFILTER = "NoImplicitFiltering";
	public static final String CONST_IMPLICIT_FILTER_EXTN_OVERLOAD_NEVERFILTERED = "NeverFiltered";
	/**
	 * The value under timeMode decides which of the next three attributes, or the time analysis
	 * total, supplies an operation's time.
	 */
	public static final String CONST_ATTRNAME_TIMEMODE = "timeMode";
	public static final String CONST_ATTRNAME_ESTIMATEDTIME = "estimatedTime";
	public static final String CONST_ATTRNAME_MEASUREDTIME = "measuredTime";
	public static final String CONST_ATTRNAME_TRACKTIME = "trackTime";
	/**
	 * Read from the time analysis entry rather than from the operation, when the time mode sends
	 * the lookup there.
	 */
	public static final String CONST_ATTRNAME_TOTALTIME = "bo.DELTimeAnalysisRepReference.V_TotalTime";
	public static final String CONST_ATTRNAME_SEQUENCINGMODE = "sequencingMode";
	public static final String CONST_ATTRNAME_TREEORDER = "treeOrder";
	/**
	 * These attribute names share their suffixes with the CONST_TRANSIENTFLOW_ values below, for
	 * example CONST_ATTRNAME_DELAY and CONST_TRANSIENTFLOW_DELAY.
	 */
	public static final String CONST_ATTRNAME_DEPENDENCYTYPE = "dependencyType";
	public static final String CONST_ATTRNAME_MATERIALNEED = "isProductFlow";
	public static final String CONST_ATTRNAME_DELAY = "delay";
	public static final String CONST_ATTRNAME_OPTIONALTIMECONSTRAINT = "isOptional";
	public static final String CONST_ATTRNAME_RESOURCECONSTRAINT = "resourceConstraint";
	public static final String CONST_ATTRNAME_DELAYMODE = "delayMode";
	
	/**
	 * Fixed values kept as text; compare them as strings with care, since "TRUE" here and "true"
	 * in CONST_ATTRVALUE_TRUE are not equal under equals.
	 */
	public static final String CONST_TRANSIENTFLOW_MATERIALNEED = "TRUE";
	public static final String CONST_TRANSIENTFLOW_DEPENDENCYTYPE = "1";
	public static final String CONST_TRANSIENTFLOW_DELAY = "0.0";
	public static final String CONST_TRANSIENTFLOW_OPTIONALTIMECONSTRAINT = "FALSE";
	public static final String CONST_TRANSIENTFLOW_RESOURCECONSTRAINT = "None";
	public static final String  CONST_TRANSIENTFLOW_DELAYMODE = "MinDelay";
	
	public static final String CONST_LINEAR_SEQUENCINGMODE = "Linear";
	/**
	 * Class names that share one namespace prefix, separate from the plain type names further
	 * down.
	 */
	public static final String CONST_CLASSNAME_MFGPRODUCTIONPLANNINGCNX = "dsprcs:ItemSpecification";
	public static final String CONST_CLASSNAME_TIMECONSTRAINTCNX = "dsprcs:TimeConstraint";
	public static final String CONST_CLASSNAME_TRANSIENTTIMECNXSEQ = "dsprcs:TransientTimeCnxSeq";
	public static final String CONST_CLASSNAME_TRANSIENTTIMECNXFILTER = "dsprcs:TransientTimeCnxFilter";
	/**
	 * Compared by exact equality with an entry's grouped kind; only this value marks a time
	 * analysis link, and there is no kind-check fallback for it.
	 */
	public static final String CONST_REL_TIMEANALYSISREPINSTANCE = "DELTimeAnalysisRepInstance";
	public static final String CONST_TYPE_TIMEANALYSISREPREFERENCE = "DELTimeAnalysisRepReference";
	/**
	 * Key under which the computed operative time is written back, as a decimal string.
	 */
	public static final String CONST_ATTRNAME_OPERATIVETIME = "operativeTime";
	public static final String CONST_ATTRNAME_ISSCOPED = "isScope";
	
	/**
	 * Lower-case boolean text, unlike the upper-case values above.
	 */
	public static final String CONST_ATTRVALUE_FALSE = "false";
	public static final String CONST_ATTRVALUE_TRUE = "true";  
	/**
	 * Separator between path elements when a path is one string. None of its characters is special
	 * in a regular expression, so String.split matches it literally, and the split also consumes
	 * the spaces on each side.
	 */
	public static final String CONST_DELIMITER_ARRAY = " @@@SEP@@@ ";
	/**
	 * Separator used for multiple instances.
	 */
	public static final String CONST_DELIMITER_MULTIINSTANCE = "_";
	
	
	public static final String CONST_TEMP_PLMINSTANCE = "PLMInstance";
	public static final String CONST_TEMP_RELTYPE = "RelationType";	
	/**
	 * Has the same value as CONST_CLASS_KIND_DOC_SpecDocument_REL further down.
	 */
	public static final String CONST_TEMP_SPECDOC_RELTYPE = "SpecificationDocument";
	
	/**
	 * Type names in reference and instance pairs. The OPERATIONPPR pair serves as the base types
	 * in the kind check, so types derived from them are classified the same way.
	 */
	public static final String CONST_TEMP_WORKPLANREF = "DELLmiWorkPlanSystemReference";
	public static final String CONST_TEMP_WORKPLANINST = "DELLmiWorkPlanSystemInstance";
	public static final String CONST_TEMP_SYSREF = "DELLmiGeneralSystemReference";
	public static final String CONST_TEMP_SYSINST = "DELLmiGeneralSystemInstance";
	public static final String CONST_TEMP_TRANSFOSYSREF = "DELLmiTransformationSystemReference";
	public static final String CONST_TEMP_TRANSFOSYSINST = "DELLmiTransformationSystemInstance";
	public static final String CONST_TEMP_TRANSFERSYSREF = "DELLmiTransferSystemReference";
	public static final String CONST_TEMP_TRANSFERSYSINST = "DELLmiTransferSystemInstance";
	public static final String CONST_TEMP_SOURCESYSREF = "SourceSystem";
	public static final String CONST_TEMP_SINKSYSREF = "SinkSystem";
	public static final String CONST_TEMP_BUFFERSYSREF = "BufferSystem";
	public static final String CONST_TEMP_STORAGESYSINST = "DELLmiStorageSystemInstance";
	public static final String CONST_TEMP_PPRSYSTEMREF = "DELLmiPPRSystemReference";
	public static final String CONST_TEMP_PPRSYSTEMINST = "DELLmiPPRSystemInstance";
	public static final String CONST_TEMP_OPERATIONPPRREF = "DELLmiOperationPPRReference";
	public static final String CONST_TEMP_OPERATIONPPRINST = "DELLmiOperationPPRInstance";
	public static final String CONST_TEMP_HEADEROPEREF = "DELLmiHeaderOperationReference";
	public static final String CONST_TEMP_HEADEROPEINST = "DELLmiHeaderOperationInstance";
	public static final String CONST_TEMP_GENERALOPEREF = "DELLmiGeneralOperationReference";
	public static final String CONST_TEMP_GENERALOPEINST = "DELLmiGeneralOperationInstance";
	public static final String CONST_TEMP_PUNCTUALOPEREF = "DELLmiPunctualOperationReference";
	public static final String CONST_TEMP_PUNCTUALOPEINST = "DELLmiPunctualOperationInstance";
	public static final String CONST_TEMP_CURVEOPEREF = "DELLmiCurveOperationReference";
	public static final String CONST_TEMP_CURVEOPEINST = "DELLmiCurveOperationInstance";
	public static final String CONST_TEMP_LOADINGOPEREF = "DELLmiLoadingOperationReference";
	public static final String CONST_TEMP_LOADINGOPEINST = "DELLmiLoadingOperationInstance";	
	public static final String CONST_TEMP_UNLOADINGOPEREF = "DELLmiUnloadingOperationReference";
	public static final String CONST_TEMP_UNLOADINGOPEINST = "DELLmiUnloadingOperationInstance";
	public static final String CONST_TEMP_TRANSFEROPEREF = "DELLmiTransferOperationReference";
	public static final String CONST_TEMP_TRANSFEROPEINST = "DELLmiTransferOperationInstance";
	public static final String CONST_TEMP_REMOVEMATERIALOPEREF = "DELLmiRemoveMaterialOperationReference";
	public static final String CONST_TEMP_REMOVEMATERIALOPEINST = "DELLmiRemoveMaterialOperationInstance";
	
	public static final String CONST_TEMP_MFGPRODUCTIONPLANNINGCNX = "MfgProductionPlanning";
	public static final String CONST_TEMP_TIMECONSTRAINTCNX = "DELLmiTimeConstraintCnx";
	
	/**
	 * OPEREF and OPEINST are matched exactly against the grouped kind before the kind check is
	 * tried.
	 */
	public static final String CONST_CLASS_KIND_SYSTEMREF = "dsprcs:MfgProcess";
	public static final String CONST_CLASS_KIND_SYSTEMINST = "dsprcs:MfgProcessInstance";
	public static final String CONST_CLASS_KIND_OPEREF = "dsprcs:MfgOperation";
	public static final String CONST_CLASS_KIND_OPEINST = "dsprcs:MfgOperationInstance";
	public static final String CONST_CLASS_KIND_COMPILED_3DWKI_INSTANCE = "DELPPRCompiled3DWkiInstance";
	public static final String CONST_CLASS_KIND_DOC_REP_INSTANCE = "DELLmiDocRepInstance";
	public static final String CONST_CLASS_KIND_DOC_SpecDocument_REL = "SpecificationDocument";
	/**
	 * Contains a space, unlike the other kind values.
	 */
	public static final String CONST_CLASS_KIND_DOC_RefDocument_REL = "Reference Document";
	public static final String CONST_CLASS_KIND_INSTRUCTION_INSTANCE = "dsprcs:InstructionInstance";
	public static final String CONST_CLASS_KIND_ALERT_INSTANCE = "dsprcs:AlertInstance";
	public static final String CONST_CLASS_KIND_SIGNOFF_INSTANCE = "dsprcs:SignOffInstance";
	public static final String CONST_CLASS_KIND_DCPLAN_INSTANCE = "dsprcs:DataCollectPlanInstance";
	public static final String CONST_CLASS_KIND_DC_INSTANCE = "dsprcs:DataCollectInstance";
    public static final String CONST_CLASS_KIND_DATACOLLECTROW_CONN = "dsprcs:DataCollectRow";
}
