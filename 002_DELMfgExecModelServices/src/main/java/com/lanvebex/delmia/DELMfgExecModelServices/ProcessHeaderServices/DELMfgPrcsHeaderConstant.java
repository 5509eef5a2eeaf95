/*
 * Collects public string constants: request and response keys such as productionPlanId and
 * dueDate, index attribute names, data-model class names, save modes, status words, constraint and
 * work-order keys, a resource name and result keys. The class has no methods or state, and other
 * code reads the fields directly. Each field is a compile-time constant, so its literal is copied
 * into every class that uses it, and a changed value takes effect there only after those classes
 * are recompiled.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.ProcessHeaderServices;

//******************************************************************************************************
public class DELMfgPrcsHeaderConstant {

	public static final String CONST_PRODUCTIONPLANID = "productionPlanId";
	public static final String CONST_PROCESSHEADERID = "processHeaderId";
	public static final String CONST_DUEDATE = "dueDate";
	public static final String CONST_EARLIESTSTARTDATE = "earliestStartDate";
	public static final String CONST_SERIALNUMBER = "serializedItemId";
	public static final String CONST_V3_BUILD = "buildId";
	/**
	 * CONST_WOTYPE, CONST_ATTRNAME_INDEX_TYPE and CONST_V3_WOTYPE all hold "type", so a key
	 * matched against one of them also matches the others.
	 */
	public static final String CONST_WOTYPE = "type";
	public static final String CONST_SUFFIX = "suffix";
	public static final String CONST_QUANTITY = "quantity";

	public static final String CONST_ATTRNAME_INDEX_PHYSICALID = "physicalid";
	public static final String CONST_ATTRNAME_INDEX_TYPE = "type";
	public static final String CONST_ATTRNAME_INDEX_PATHSR = "pathsr";
	public static final String CONST_ATTRNAME_INDEX_LABEL = "label";
	public static final String CONST_ATTRNAME_INDEX_FROMPHYSICALID = "from.physicalid";
	public static final String CONST_ATTRNAME_INDEX_TOPHYSICALID = "to.physicalid";
	/**
	 * The version-comment attribute is a dotted path of three parts, unlike the single-word
	 * attribute names before it.
	 */
	public static final String CONST_ATTRNAME_INDEX_VERSIONCOMMENT = "bo.PLMReference.V_versionComment";

	public static final String CONST_CLASSNAME_PPRSYSTEMREFERENCE = "DELLmiPPRSystemReference";
	public static final String CONST_CLASSNAME_PPRSYSTEMINSTANCE = "DELLmiPPRSystemInstance";
	public static final String CONST_CLASSNAME_UPRSYSTEMREFERENCE = "DELLmiUPRSystemReference";
	public static final String CONST_CLASSNAME_UPRSYSTEMINSTANCE = "DELLmiUPRSystemInstance";
	public static final String CONST_CLASSNAME_MFGPRODUCTIONPLANNING = "MfgProductionPlanning";
	public static final String CONST_CLASSNAME_RELATIONOWNER = "VPLMrel_47_PLMConnection_47_V_Owner";
	public static final String CONST_CLASSNAME_DELFMIFUNCTIONREFERENCE = "DELFmiFunctionReference";
	public static final String CONST_CLASSNAME_DELFMIFUNCTIONINSTANCE = "DELFmiFunctionInstance";
	public static final String CONST_CLASSNAME_DELFMIPRCSCNXCUST = "DELFmiProcessPrerequisiteCnxCust";
	public static final String CONST_CLASSNAME_WORKORDERREFERENCE = "DELLmiWorkOrderReference";
	public static final String CONST_CLASSNAME_UPR_TIMECONSTRAINTCNX = "DELLmiExecTimeConstraintRelation";
	public static final String CONST_CLASSNAME_SERIALIZEFROM = "DELIsSerializedFrom";

	public static final String CONST_RESPONSE = "Response";	
	public static final String CONST_MODESAVE = "ModeSave";
	public static final String CONST_MODESAVE_SIMUL = "Simul";
	public static final String CONST_MODESAVE_NOCOMMIT = "NoCommit";
	public static final String CONST_V3_PROCESSPLAN = "processId";
	public static final String CONST_V3_WONAME = "title";
	public static final String CONST_V3_WOTYPE = "type";
	public static final String CONST_V3_ID = "id";
	public static final String CONST_STATUS = "status";
	public static final String CONST_STATUS_CREATED = "created";
	/**
	 * This status value contains spaces, unlike the other status words, so it must be matched in
	 * full, spaces included.
	 */
	public static final String CONST_STATUS_OUTCONFIGURATION = "out of configuration";
	public static final String CONST_STATUS_DELETED = "deleted";

	public static final String CONST_CONSTRAINT = "constraint";
	public static final String CONST_CONSTRAINT_FROM = "from";
	public static final String CONST_CONSTRAINT_TO = "to";
	public static final String CONST_WORKORDER = "workorder";
	/**
	 * Both CRUD class names carry a dswo: prefix, so they differ from the unprefixed class names
	 * grouped above and cannot stand in for them.
	 */
	public static final String CONST_CLASSNAME_CRUD_WORKORDER = "dswo:WorkOrder";
	public static final String CONST_CLASSNAME_CRUD_WO_TIMECONSTRAINT = "dswo:TimeConstraint";

	public static final String CONST_NLSFILE = "emxDELSMfgExecModelingStringResource";

	/**
	 * Apart from CONST_ODT_MODE, each ODT value begins with Result, and no two values are the
	 * same, so each one can act as its own key.
	 */
	public static final String CONST_ODT_MODE = "ModeODT";
	public static final String CONST_ODT_RESULTWORKPLANEXPANDINDEX= "ResultWorkplanExpandIndex";
	public static final String CONST_ODT_RESULTWORKORDEREXPANDINDEX= "ResultWorkorderExpandIndex";
	public static final String CONST_ODT_RESULTMBOMSCOPED= "ResultMBOMScoped";
	public static final String CONST_ODT_RESULTSERIALIZELOGICALOPE= "ResultSerializeLogicalOpe";
	public static final String CONST_ODT_RESULTEXPANDPRDPLANINDEX= "ResultExpandProductionPlanIndex";
	public static final String CONST_ODT_RESULTEXPANDPRCSHDRINDEX= "ResultExpandPrcsHeaderIndex";
	public static final String CONST_ODT_RESULTEXPANDMFGITEMFATHERINDEX= "ResultExpandMfgItemFatherIndex";
	
}
