/*
 * Holds only constants: string keys for JSON requests and responses, mode and status values,
 * database class and extension names, indexed attribute paths and CRUD parameter names, plus one
 * double. There are no methods and no mutable state. Names follow fixed patterns: an index path is
 * "bo." or "ro." plus a class or extension name, a dot and a bare "V_" attribute, and a CRUD name
 * is often that same path without the prefix. Families run in parallel, one set for process-plan
 * (PPR) objects and one for execution ("Exec", UPR) objects, and one entry for each magnitude:
 * each, weight, volume, length, area.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

/**
 * Every field is public static final with a literal initializer, so each is a constant expression
 * whose value is copied into any class that reads it when that class is built; editing a value
 * here reaches such a class only after that class is rebuilt too. No constructor is declared, so
 * Java supplies a public no-argument one, and an instance carries no state.
 */
public class DELMfgExecWOConstant {

	/**
	 * Lowercase request keys. Strings compare case-sensitively under String.equals, so
	 * "ProductionPlan" does not match "productionplan".
	 */
	public static final String CONST_PRODUCTIONPLAN 			= "productionplan";
	public static final String CONST_PROCESSPLAN 				= "processplan";
	public static final String CONST_WORKORDER 					= "workorder";
	public static final String CONST_PROCESSPLANREVISION		= "processplanrevision";
	/**
	 * The mode key and its three values, which are capitalised unlike most keys here.
	 * "CreateUpdate" begins with the text of CONST_MODE_CREATE, so startsWith("Create") is true
	 * for both values and only an exact comparison tells them apart.
	 */
	public static final String CONST_MODE 						= "mode";
	public static final String CONST_MODE_CREATE 				= "Create";
	public static final String CONST_MODE_UPDATE 				= "Update";
	public static final String CONST_MODE_CREATEUPDATE			= "CreateUpdate";

	public static final String CONST_MODEL						= "model";
	
	/**
	 * Request field keys, all lowercase and without separators, except the two keys that begin
	 * with "old " and the mixed-case identifiers further down.
	 */
	public static final String CONST_WONAME 					= "woname";
	public static final String CONST_WOTYPE 					= "wotype";
	public static final String CONST_OPETYPE 					= "opetype";
	public static final String CONST_BUILD	  	  	  			= "build";
	/**
	 * Each "old ..." key is the matching current key with "old " in front: "build" gives "old
	 * build", "mfgitemId" gives "old mfgitemId", and "assetContext" gives "old assetContext". The
	 * embedded space keeps these keys apart from every camel-case key in this class.
	 */
	public static final String CONST_OLDBUILD 					= "old build";
	public static final String CONST_MANUFPLAN 					= "manufplanconfig";
	public static final String CONST_PRODCONF 					= "prodconfig";
	public static final String CONST_CONFIGBINARY 				= "configbinary";
	public static final String CONST_QUANTITY 					= "quantity";
	/**
	 * The magnitude key and its five values. The same five words, capitalised, end the names of
	 * each per-magnitude extension family below: "each" pairs with DELLmiWOQuantity_Each, "area"
	 * with DELLmiWOQuantity_Area, and so on.
	 */
	public static final String CONST_MAGNITUDE 					= "magnitude";
	public static final String CONST_MAGNITUDE_EACH 			= "each";
	public static final String CONST_MAGNITUDE_WEIGHT 			= "weight";
	public static final String CONST_MAGNITUDE_VOLUME 			= "volume";
	public static final String CONST_MAGNITUDE_LENGTH 			= "length";
	public static final String CONST_MAGNITUDE_AREA 			= "area";
	public static final String CONST_DUEDATE 					= "duedate";
	public static final String CONST_EARLIESTSTARTDATE 			= "earlieststartdate";
	/**
	 * These three keys mix case. "mfgitemId" here and "mfgItemId" in CONST_PARAM_CRUD_MFGITEMID
	 * differ only in the case of one letter, so the two are different keys under exact comparison.
	 */
	public static final String CONST_SERIALNUMBER				= "serializedItemId";
	public static final String CONST_OLDMFGITEMID				= "old mfgitemId";
	public static final String CONST_MFGITEMID					= "mfgitemId";
	/**
	 * Holds the same text as CONST_ATTRNAME_CRUD_ASSETCONTEXT; changing one value leaves the other
	 * as it is.
	 */
	public static final String CONST_ASSETCONTEXT				= "assetContext";
	public static final String CONST_OLDASSETCONTEXT			= "old assetContext";
	public static final String CONST_INDEX_ORDER				= "indexOrder";
	/**
	 * Camel-case keys that parallel the lowercase ones above: productionplan becomes
	 * productionPlanId, processplan becomes processId, woname becomes title, wotype becomes type,
	 * build becomes buildId, and the two dates take camel case.
	 */
	public static final String CONST_V3_PRODUCTIONPLAN 			= "productionPlanId";
	public static final String CONST_V3_PROCESSPLAN 			= "processId";
	public static final String CONST_V3_WONAME 					= "title";
	public static final String CONST_V3_WOTYPE					= "type";
	public static final String CONST_V3_BUILD 					= "buildId";
	public static final String CONST_V3_DUEDATE 				= "dueDate";
	public static final String CONST_V3_EARLIESTSTARTDATE		= "earliestStartDate";
	/**
	 * "id" is also the value of CONST_ATTRNAME_CRUD_ID and CONST_ODT_ID. "type" is also held by
	 * CONST_V3_WOTYPE, CONST_ATTRNAME_INDEX_TYPE and CONST_ATTRNAME_CRUD_TYPE. Equal strings
	 * cannot show which constant produced a key, and editing one does not change the others.
	 */
	public static final String CONST_V3_ID						= "id";
    /**
     * JSON names for the operations list and for an operation instance identifier. Both are camel
     * case, unlike the lowercase request keys above.
     */
    public static final String CONST_ATTR_UPROPETOSET   		= "woOperations";
    public static final String CONST_INSTHOPE_PHYSICALID		= "operationInstanceId";
	public static final String CONST_TARGETSTARTDATE 			= "targetStartDate";
	public static final String CONST_TARGETENDDATE 				= "targetEndDate";
	/**
	 * Bare V_ attribute names for the two target dates. The camel-case keys just above name the
	 * same dates without the V_ prefix and with a lowercase first letter.
	 */
	public static final String CONST_ATTRNAME_TARGETSTARTDATE	= "V_TargetStartDate";
	public static final String CONST_ATTRNAME_TARGETENDDATE		= "V_TargetEndDate";
	/**
	 * A fixed message text that includes its three exclamation marks; any exact comparison against
	 * it must keep them.
	 */
	public static final String CONST_NOTFOUND 					= "not found!!!";

	/**
	 * One work-order quantity extension per magnitude. The order-quantity index paths further down
	 * are built as "bo." + this name + ".V_OrderQuantity"; for example,
	 * "bo.DELLmiWOQuantity_Each.V_OrderQuantity".
	 */
	public static final String CONST_MAGNITUDE_WO_EACH_EXTENSION	= "DELLmiWOQuantity_Each";
	public static final String CONST_MAGNITUDE_WO_WEIGHT_EXTENSION	= "DELLmiWOQuantity_Weight";
	public static final String CONST_MAGNITUDE_WO_VOLUME_EXTENSION	= "DELLmiWOQuantity_Volume";
	public static final String CONST_MAGNITUDE_WO_LENGTH_EXTENSION	= "DELLmiWOQuantity_Length";
	public static final String CONST_MAGNITUDE_WO_AREA_EXTENSION	= "DELLmiWOQuantity_Area";

	/**
	 * The same five magnitudes with "EO" in place of "WO" in each name. The suffixes match the WO
	 * family one for one.
	 */
	public static final String CONST_MAGNITUDE_EO_EACH_EXTENSION	= "DELLmiEOQuantity_Each";
	public static final String CONST_MAGNITUDE_EO_WEIGHT_EXTENSION	= "DELLmiEOQuantity_Weight";
	public static final String CONST_MAGNITUDE_EO_VOLUME_EXTENSION	= "DELLmiEOQuantity_Volume";
	public static final String CONST_MAGNITUDE_EO_LENGTH_EXTENSION	= "DELLmiEOQuantity_Length";
	public static final String CONST_MAGNITUDE_EO_AREA_EXTENSION	= "DELLmiEOQuantity_Area";

	/**
	 * Bare initial and remaining quantity attributes. Their CRUD counterparts drop "V_" and lower
	 * the first letter, giving initialQuantity and remainingQuantity.
	 */
	public static final String CONST_ATTRNAME_INITIALQUANTITY		= "V_InitialQuantity";
	public static final String CONST_ATTRNAME_REMAININGQUANTITY		= "V_RemainingQuantity";

	public static final String CONST_ATTRNAME_CRUD_INITIALQUANTITY		= "initialQuantity";
	public static final String CONST_ATTRNAME_CRUD_REMAININGQUANTITY	= "remainingQuantity";

	/**
	 * A plain lowercase key, "interface", with no prefix.
	 */
	public static final String CONST_INDEX_INTERFACE				= "interface";
	
	/**
	 * These keys start with a capital letter (PPRPId, UPRPId, ExtensionToAdd, ExtensionToRemove,
	 * ChildrenPId), unlike most keys here, so code that reads or writes them must keep the exact
	 * case.
	 */
	public static final String CONST_PPRPID							= "PPRPId";
	public static final String CONST_UPRPID							= "UPRPId";
	public static final String CONST_EXTENSIONTOADD					= "ExtensionToAdd";
	public static final String CONST_EXTENSIONTOREMOVE				= "ExtensionToRemove";
	public static final String CONST_CHILDRENPID					= "ChildrenPId";

	//===============================================================================
	//	Indexation attribute name
	//===============================================================================

	public static final String CONST_ATTRNAME_INDEX_PHYSICALID		= "physicalid";
	/**
	 * Index attributes with no class prefix. The last two are "physicalid" preceded by "from." or
	 * "to.".
	 */
	public static final String CONST_ATTRNAME_INDEX_LOGICALID		= "logicalid";
	public static final String CONST_ATTRNAME_INDEX_MAJORID			= "majorid";
	public static final String CONST_ATTRNAME_INDEX_FROMPHYSICALID	= "from.physicalid";
	public static final String CONST_ATTRNAME_INDEX_TOPHYSICALID	= "to.physicalid";

	/**
	 * The index path is "bo.PLMEntity." followed by the bare name V_Name. The description pair
	 * below repeats this pattern twice: "bo." on PLMEntity and "ro." on PLMInstance, both ending
	 * in V_description.
	 */
	public static final String CONST_ATTRNAME_INDEX_NAME			= "bo.PLMEntity.V_Name";
	public static final String CONST_ATTRNAME_NAME					= "V_Name";

	/**
	 * The external ID pair follows the "ro." form: "ro.PLMInstance." + "PLM_ExternalID". Unlike
	 * most attributes here, its bare name has no V_ prefix.
	 */
	public static final String CONST_ATTRNAME_INDEX_PLMEXTERNALID 	= "ro.PLMInstance.PLM_ExternalID";
	public static final String CONST_ATTRNAME_PLMEXTERNALID			= "PLM_ExternalID";
	public static final String CONST_ATTRNAME_INDEX_BO_DESCRIPTION	= "bo.PLMEntity.V_description";
	public static final String CONST_ATTRNAME_INDEX_RO_DESCRIPTION	= "ro.PLMInstance.V_description";
	public static final String CONST_ATTRNAME_DESCRIPTION			= "V_description";
	/**
	 * Tree order appears only in its "ro.PLMInstance." index form; no bare or CRUD name is defined
	 * for it here.
	 */
	public static final String CONST_ATTRNAME_INDEX_TREEORDER		= "ro.PLMInstance.V_TreeOrder";

	public static final String CONST_ATTRNAME_INDEX_TYPE			= "type";

	/**
	 * The attribute name "current". The five state values below are uppercase with underscores,
	 * for example READY_FOR_EXECUTION, and match only under exact case.
	 */
	public static final String CONST_ATTRNAME_MATURITY				= "current";

	public static final String CONST_ATTRVALUE_FIRM					="FIRM";
	public static final String CONST_ATTRVALUE_READY_FOR_EXECUTION	="READY_FOR_EXECUTION";
	public static final String CONST_ATTRVALUE_WORK_IN_PROGRESS		="WORK_IN_PROGRESS";
	public static final String CONST_ATTRVALUE_COMPLETED			="COMPLETED";
	public static final String CONST_ATTRVALUE_CANCELLED			="CANCELLED";

	/**
	 * A namespaced name with a colon, not the dotted bo./ro. form. The two names that follow have
	 * no prefix at all.
	 */
	public static final String CONST_ATTRNAME_INDEX_IDENTIFIER 				= "ds6w:identifier";
	public static final String CONST_ATTRNAME_INDEX_PC_FEATURE_OPTIONS 		= "PC_FEATURE_OPTIONS";
	public static final String CONST_ATTRNAME_INDEX_REVISION 				= "revision";

	/**
	 * The index form is "ro.PLMInstance." + V_EffectivityCompiledForm, following the same
	 * instance-prefix pattern as the external ID.
	 */
	public static final String CONST_ATTRNAME_EFFECTIVITYCOMPILEDFORM		= "V_EffectivityCompiledForm";
	public static final String CONST_ATTRNAME_INDEX_EFFECTIVITYCOMPILEDFORM	= "ro.PLMInstance.V_EffectivityCompiledForm";

	/**
	 * Dependency type in three forms: the bare V_DependencyType, "bo." + DELLmiTimeConstraintCnx +
	 * "." for process-plan connections, and "ro." + DELLmiExecTimeConstraintRelation + "." for
	 * execution relations. The two class parts equal CONST_CLASSNAME_TIMECONSTRAINTCNX and
	 * CONST_CLASSNAME_UPR_TIMECONSTRAINTCNX.
	 */
	public static final String CONST_ATTRNAME_DEPENDENCY_TYPE				= "V_DependencyType";
	public static final String CONST_ATTRNAME_INDEX_DEPENDENCY_TYPE			= "bo.DELLmiTimeConstraintCnx.V_DependencyType";
	public static final String CONST_ATTRNAME_INDEX_UPR_DEPENDENCY_TYPE		= "ro.DELLmiExecTimeConstraintRelation.V_DependencyType";
	/**
	 * The three dependency values, in mixed case with no separators.
	 * CONST_ATTRNAME_CRUD_DEPENDENCYTYPE is the camel-case CRUD name for the same attribute.
	 */
	public static final String CONST_ATTRVALUE_FINISHTOSTART				= "FinishToStart";
	public static final String CONST_ATTRVALUE_STARTTOSTART					= "StartToStart";
	public static final String CONST_ATTRVALUE_FINISHTOFINISH				= "FinishToFinish";

	/**
	 * Material need follows the same three-form pattern as dependency type: bare, bo. on the
	 * process-plan connection, and ro. on the execution relation.
	 */
	public static final String CONST_ATTRNAME_MATERIALNEED					= "V_MaterialNeed";
	public static final String CONST_ATTRNAME_INDEX_MATERIALNEED			= "bo.DELLmiTimeConstraintCnx.V_MaterialNeed";
	public static final String CONST_ATTRNAME_INDEX_UPR_MATERIALNEED		= "ro.DELLmiExecTimeConstraintRelation.V_MaterialNeed";

	/**
	 * Delay uses the same three forms. Contiguity has only a bo. index path here;
	 * CONST_ATTRNAME_CRUD_CONTIGUITY is that same path with "bo." removed.
	 */
	public static final String CONST_ATTRNAME_DELAY							= "V_Delay";
	public static final String CONST_ATTRNAME_INDEX_DELAY					= "bo.DELLmiTimeConstraintCnx.V_Delay";
	public static final String CONST_ATTRNAME_INDEX_UPR_DELAY				= "ro.DELLmiExecTimeConstraintRelation.V_Delay";
	public static final String CONST_ATTRNAME_INDEX_CONTIGUITY				= "bo.DELLmiTimeConstraintCnx.V_Contiguity";

	/**
	 * Optional time constraint: the same pattern with the lines in a different order (bo. path,
	 * ro. path, then the bare name). Its CRUD name is isOptional.
	 */
	public static final String CONST_ATTRNAME_INDEX_OPTIONALTIMECONSTRAINT			= "bo.DELLmiTimeConstraintCnx.V_OptionalTimeConstraint";
	public static final String CONST_ATTRNAME_INDEX_UPR_OPTIONALTIMECONSTRAINT		= "ro.DELLmiExecTimeConstraintRelation.V_OptionalTimeConstraint";
	public static final String CONST_ATTRNAME_OPTIONALTIMECONSTRAINT				= "V_OptionalTimeConstraint";

	/**
	 * Resource constraint in the same three forms. Its CRUD name is resourceConstraint.
	 */
	public static final String	CONST_ATTRNAME_INDEX_RESOURCECONSTRAINT		= "bo.DELLmiTimeConstraintCnx.V_ResourceConstraint";
	public static final String	CONST_ATTRNAME_INDEX_UPR_RESOURCECONSTRAINT	= "ro.DELLmiExecTimeConstraintRelation.V_ResourceConstraint";
	public static final String	CONST_ATTRNAME_RESOURCECONSTRAINT			= "V_ResourceConstraint";

	/**
	 * Delay mode in the same three forms. Its CRUD name is delayMode.
	 */
	public static final String CONST_ATTRNAME_INDEX_DELAYMODE				= "bo.DELLmiTimeConstraintCnx.V_DelayMode";
	public static final String CONST_ATTRNAME_INDEX_UPR_DELAYMODE			= "ro.DELLmiExecTimeConstraintRelation.V_DelayMode";
	public static final String CONST_ATTRNAME_DELAYMODE						= "V_DelayMode";

	/**
	 * The remote object info key and its kind field. "kind" also equals CONST_ATTRNAME_CRUD_KIND;
	 * "businessobject" is a single lowercase word.
	 */
	public static final String CONST_ATTRNAME_REMOTEOBJECTINFO				= "remoteObjectInfo";
	public static final String CONST_ATTRNAME_KIND_REMOTEOBJECTINFO			= "kind";
	public static final String CONST_ATTRVALUE_BO_REMOTEOBJECTINFO			= "businessobject";

	/**
	 * A plain lowercase index attribute with no prefix.
	 */
	public static final String CONST_ATTRNAME_INDEX_PATHSR					= "pathsr";

	/**
	 * Four process-plan time constraint category extensions. The execution set below inserts
	 * "Exec" after "DELLmi" in each name. The last words of three of them, Alternative, Scrapped
	 * and Failed, equal the CRUD flow type values.
	 */
	public static final String CONST_PPRTC_CATEGORY_ABSTRACT_EXTENSION			= "DELLmiTimeConstraintCategoryAbstract";
	public static final String CONST_PPRTC_CATEGORY_ALTERNATIVE_EXTENSION		= "DELLmiTimeConstraintAlternative";
	public static final String CONST_PPRTC_CATEGORY_SCRAPPED_EXTENSION			= "DELLmiTimeConstraintScrapped";
	public static final String CONST_PPRTC_CATEGORY_FAILED_EXTENSION			= "DELLmiTimeConstraintFailed";

	public static final String CONST_UPRTC_CATEGORY_ABSTRACT_EXTENSION			= "DELLmiExecTimeConstraintCategoryAbstract";
	public static final String CONST_UPRTC_CATEGORY_ALTERNATIVE_EXTENSION		= "DELLmiExecTimeConstraintAlternative";
	public static final String CONST_UPRTC_CATEGORY_SCRAPPED_EXTENSION			= "DELLmiExecTimeConstraintScrapped";
	public static final String CONST_UPRTC_CATEGORY_FAILED_EXTENSION			= "DELLmiExecTimeConstraintFailed";

	/**
	 * Overlap quantity extensions, one per magnitude, listed as each, area, length, weight,
	 * volume. The execution set below again inserts "Exec" after "DELLmi".
	 */
	public static final String CONST_PPRTC_OVERLAP_EACH_EXTENSION				= "DELLmiTCOverlapQty_Each";
	public static final String CONST_PPRTC_OVERLAP_AREA_EXTENSION				= "DELLmiTCOverlapQty_Area";
	public static final String CONST_PPRTC_OVERLAP_LENGTH_EXTENSION				= "DELLmiTCOverlapQty_Length";
	public static final String CONST_PPRTC_OVERLAP_WEIGHT_EXTENSION				= "DELLmiTCOverlapQty_Weight";
	public static final String CONST_PPRTC_OVERLAP_VOLUME_EXTENSION				= "DELLmiTCOverlapQty_Volume";

	public static final String CONST_UPRTC_OVERLAP_EACH_EXTENSION				= "DELLmiExecTCOverlapQty_Each";
	public static final String CONST_UPRTC_OVERLAP_AREA_EXTENSION				= "DELLmiExecTCOverlapQty_Area";
	public static final String CONST_UPRTC_OVERLAP_LENGTH_EXTENSION				= "DELLmiExecTCOverlapQty_Length";
	public static final String CONST_UPRTC_OVERLAP_WEIGHT_EXTENSION				= "DELLmiExecTCOverlapQty_Weight";
	public static final String CONST_UPRTC_OVERLAP_VOLUME_EXTENSION				= "DELLmiExecTCOverlapQty_Volume";

	/**
	 * Extension-qualified names: extension name + "." + attribute, for example
	 * DELLmiTimeConstraintCategoryAbstract + ".V_ExecutionReturnCode". The index forms further
	 * down add "bo." for the process-plan set and "ro." for the execution set.
	 */
	public static final String CONST_ATTRNAME_EXT_PPRTC_EXECRETCODE				= "DELLmiTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
	public static final String CONST_ATTRNAME_EXT_PPRTC_MAXRETRIES				= "DELLmiTimeConstraintFailed.V_MaximumRetries";

	public static final String CONST_ATTRNAME_EXT_UPRTC_EXECRETCODE				= "DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
	public static final String CONST_ATTRNAME_EXT_UPRTC_MAXRETRIES				= "DELLmiExecTimeConstraintFailed.V_MaximumRetries";

	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_EXECRETCODE			= "bo.DELLmiTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_MAXRETRIES			= "bo.DELLmiTimeConstraintFailed.V_MaximumRetries";

	/**
	 * Each path is "bo." + overlap extension + ".V_OverlapQty". The mode path goes through
	 * DELLmiTCOverlapQty_Abstract, a name that has no extension constant of its own in this class.
	 */
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTY_EACH		= "bo.DELLmiTCOverlapQty_Each.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTY_AREA		= "bo.DELLmiTCOverlapQty_Area.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTY_LENGTH		= "bo.DELLmiTCOverlapQty_Length.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTY_VOLUME		= "bo.DELLmiTCOverlapQty_Volume.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTY_WEIGHT		= "bo.DELLmiTCOverlapQty_Weight.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_PPRTC_OVERLAPQTYMODE		= "bo.DELLmiTCOverlapQty_Abstract.V_OverlapQuantityMode";

	/**
	 * The execution counterparts use "ro." and the "Exec" extension names. For example,
	 * "ro.DELLmiExecTimeConstraintFailed.V_MaximumRetries" mirrors
	 * "bo.DELLmiTimeConstraintFailed.V_MaximumRetries".
	 */
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_EXECRETCODE			= "ro.DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_MAXRETRIES			= "ro.DELLmiExecTimeConstraintFailed.V_MaximumRetries";

	/**
	 * Execution overlap paths are "ro." + Exec overlap extension + ".V_OverlapQty", plus the Exec
	 * abstract name for the mode.
	 */
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTY_EACH		= "ro.DELLmiExecTCOverlapQty_Each.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTY_AREA		= "ro.DELLmiExecTCOverlapQty_Area.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTY_LENGTH		= "ro.DELLmiExecTCOverlapQty_Length.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTY_VOLUME		= "ro.DELLmiExecTCOverlapQty_Volume.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTY_WEIGHT		= "ro.DELLmiExecTCOverlapQty_Weight.V_OverlapQty";
	public static final String CONST_ATTRNAME_INDEX_EXT_UPRTC_OVERLAPQTYMODE		= "ro.DELLmiExecTCOverlapQty_Abstract.V_OverlapQuantityMode";

	//================================================
	// Extension
	//================================================
	public static final String CONST_QYTPRODUCEDPERTIME_EACH_EXTENSION							= "DELLmiQtyToBeProducedPerTime_Each";	
	/**
	 * Quantity-per-time extensions for each magnitude. The index paths below append
	 * ".V_QuantityToBeProducedPerTime" to them.
	 */
	public static final String CONST_QYTPRODUCEDPERTIME_AREA_EXTENSION							= "DELLmiQtyToBeProducedPerTime_Area";		
	public static final String CONST_QYTPRODUCEDPERTIME_LENGTH_EXTENSION						= "DELLmiQtyToBeProducedPerTime_Length";		
	public static final String CONST_QYTPRODUCEDPERTIME_WEIGHT_EXTENSION						= "DELLmiQtyToBeProducedPerTime_Weight";		
	public static final String CONST_QYTPRODUCEDPERTIME_VOLUME_EXTENSION						= "DELLmiQtyToBeProducedPerTime_Volume";		

	/**
	 * A single additional-time extension with three attributes: preparation time and two machine
	 * time-outs, each indexed under "bo.DELLmiAdditionalTime.".
	 */
	public static final String CONST_ADDTIME_EXTENSION											= "DELLmiAdditionalTime";

	/**
	 * Index paths of the form "bo." + extension + "." + attribute. The CONST_ATTRNAME_CRUD_EXT_
	 * forms are the same strings with "bo." removed; for example,
	 * "DELLmiAdditionalTime.V_PreparationTime".
	 */
	public static final String CONST_ATTRNAME_INDEX_EXT_QTYPRODUCEDPERTIME_EACH					= "bo.DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_QTYPRODUCEDPERTIME_AREA					= "bo.DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_QTYPRODUCEDPERTIME_LENGTH				= "bo.DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_QTYPRODUCEDPERTIME_WEIGHT				= "bo.DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_QTYPRODUCEDPERTIME_VOLUME				= "bo.DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_ADDTIME_PREPARATIONTIME					= "bo.DELLmiAdditionalTime.V_PreparationTime";
	public static final String CONST_ATTRNAME_INDEX_EXT_ADDTIME_TIMEOUTMACHINEAFTER				= "bo.DELLmiAdditionalTime.V_TimeOutMachineAfter";
	public static final String CONST_ATTRNAME_INDEX_EXT_ADDTIME_TIMEOUTMACHINEBEFORE			= "bo.DELLmiAdditionalTime.V_TimeOutMachineBefore";

	/**
	 * Bare operation time attributes. Three of them also have index paths below under
	 * "bo.DELLmiOperationReference.".
	 */
	public static final String CONST_ATTRNAME_TIMEMODE						= "V_TimeMode";
	public static final String CONST_ATTRNAME_ESTIMATEDTIME					= "V_EstimatedTime";
	public static final String CONST_ATTRNAME_MEASUREDTIME					= "V_MeasuredTime";
	public static final String CONST_ATTRNAME_TRACKTIME						= "V_TrackTime";

	/**
	 * One bare attribute, V_UseGanttTimeSolver, read under three classes. The third class equals
	 * CONST_CLASSNAME_EXECHEADEROPEREFERENCE. The CRUD name for it is "rollup".
	 */
	public static final String CONST_ATTRNAME_INDEX_OPE_ROLLUP				= "bo.DELLmiOperationReference.V_UseGanttTimeSolver";
	public static final String CONST_ATTRNAME_INDEX_HEADEROPE_ROLLUP		= "bo.DELLmiHeaderOperationReference.V_UseGanttTimeSolver";
	public static final String CONST_ATTRNAME_INDEX_EXECHEADEROPE_ROLLUP	= "bo.DELLmiExecHeaderOperationReference.V_UseGanttTimeSolver";		
	public static final String CONST_ATTRNAME_ROLLUP						= "V_UseGanttTimeSolver";
	/**
	 * Built as "bo." + WO quantity extension + "." + CONST_ATTRNAME_ORDERQUANTITY; for example,
	 * "bo.DELLmiWOQuantity_Area.V_OrderQuantity". These are listed as each, area, volume, length,
	 * weight, which is not the order of the extension constants.
	 */
	public static final String CONST_ATTRNAME_INDEX_ORDERQUANTITYEACH		= "bo.DELLmiWOQuantity_Each.V_OrderQuantity";
	public static final String CONST_ATTRNAME_INDEX_ORDERQUANTITYAREA		= "bo.DELLmiWOQuantity_Area.V_OrderQuantity";
	public static final String CONST_ATTRNAME_INDEX_ORDERQUANTITYVOLUME		= "bo.DELLmiWOQuantity_Volume.V_OrderQuantity";
	public static final String CONST_ATTRNAME_INDEX_ORDERQUANTITYLENGTH		= "bo.DELLmiWOQuantity_Length.V_OrderQuantity";
	public static final String CONST_ATTRNAME_INDEX_ORDERQUANTITYWEIGHT		= "bo.DELLmiWOQuantity_Weight.V_OrderQuantity";

	/**
	 * "bo." + CONST_CLASSNAME_UPRSYSTEMREFERENCE + "." + the bare date names V_DueDate and
	 * V_EarliestStartDate, which are defined just below.
	 */
	public static final String CONST_ATTRNAME_INDEX_DUEDATE					= "bo.DELLmiUPRSystemReference.V_DueDate";
	public static final String CONST_ATTRNAME_INDEX_EARLIESTSTARTDATE		= "bo.DELLmiUPRSystemReference.V_EarliestStartDate";
	public static final String CONST_ATTRNAME_ORDERQUANTITY					= "V_OrderQuantity";
	public static final String CONST_ATTRNAME_DUEDATE						= "V_DueDate";
	public static final String CONST_ATTRNAME_EARLIESTSTARTDATE				= "V_EarliestStartDate";

	/**
	 * The bare name is V_versionComment, with a lowercase "v" after the prefix; an exact match
	 * must keep that case.
	 */
	public static final String CONST_ATTRNAME_VERSIONCOMMENT				= "V_versionComment";

	/**
	 * Production system attributes are given only as index paths under
	 * "bo.DELLmiProductionSystemReference.". The estimated duration path is the one exception: it
	 * uses DELLmiOperationReference.
	 */
	public static final String CONST_ATTRNAME_INDEX_CAPACITY				= "bo.DELLmiProductionSystemReference.V_Capacity";
	public static final String CONST_ATTRNAME_INDEX_CYCLETIME				= "bo.DELLmiProductionSystemReference.V_CycleTime";
	public static final String CONST_ATTRNAME_INDEX_TOTALPRODUCTIONTIME		= "bo.DELLmiProductionSystemReference.V_TotalProductionTime";
	public static final String CONST_ATTRNAME_INDEX_ESTIMATEDDURATION		= "bo.DELLmiOperationReference.V_EstimatedTime";

	public static final String CONST_ATTRNAME_INDEX_MEANTIMEBETWEENFAILURE			= "bo.DELLmiProductionSystemReference.V_MeanTimeBetweenFailure";
	public static final String CONST_ATTRNAME_INDEX_MEANTIMETOREPAIR				= "bo.DELLmiProductionSystemReference.V_MeanTimeToRepair";
	public static final String CONST_ATTRNAME_INDEX_FLOWMODEIN						= "bo.DELLmiProductionSystemReference.V_FlowModeIN";
	public static final String CONST_ATTRNAME_INDEX_FLOWMODEOUT						= "bo.DELLmiProductionSystemReference.V_FlowModeOUT";
	public static final String CONST_ATTRNAME_INDEX_PICTURENAME						= "bo.DELLmiProductionSystemReference.V_PictureName";
	public static final String CONST_ATTRNAME_INDEX_QUEUINGMODEIN					= "bo.DELLmiProductionSystemReference.V_QueuingModeIN";
	public static final String CONST_ATTRNAME_INDEX_QUEUINGMODEOUT					= "bo.DELLmiProductionSystemReference.V_QueuingModeOUT";
	public static final String CONST_ATTRNAME_INDEX_OPERATIONMODE					= "bo.DELLmiProductionSystemReference.V_OperationMode";
	/**
	 * Operation reference index paths for measured time and time mode. Their bare names are
	 * V_MeasuredTime and V_TimeMode, defined above.
	 */
	public static final String CONST_ATTRNAME_INDEX_MEASUREDTIME					= "bo.DELLmiOperationReference.V_MeasuredTime";
	public static final String CONST_ATTRNAME_INDEX_TIMEMODE						= "bo.DELLmiOperationReference.V_TimeMode";
	/**
	 * The added-value ratio and the time-proportional flag each come as an index and bare pair.
	 * Their CRUD names are estimatedTime_AddedValueRatio and isTimeProportionalToQty.
	 */
	public static final String CONST_ATTRNAME_INDEX_ESTIMATEDTIMEADDEDVALUERATION	= "bo.DELLmiOperationReference.V_EstimatedTime_AddedValueRatio";
	public static final String CONST_ATTRNAME_ESTIMATEDTIMEADDEDVALUERATION			= "V_EstimatedTime_AddedValueRatio";
	public static final String CONST_ATTRNAME_INDEX_ISTIMEPROPORTIONALTOQTY			= "bo.DELLmiOperationReference.V_IsTimeProportionalToQty";
	public static final String CONST_ATTRNAME_ISTIMEPROPORTIONALTOQTY				= "V_IsTimeProportionalToQty";
	public static final String CONST_ATTRNAME_INDEX_TRACKTIME						= "bo.DELLmiOperationReference.V_TrackTime";

	/**
	 * The execution template name is indexed on two different operation reference classes, one for
	 * process-plan and one for execution objects. Both paths end in the same bare name.
	 */
	public static final String CONST_ATTRNAME_INDEX_EXECUTIONTEMPLATENAME			= "bo.DELLmiOperationPPRReference.V_Execution_template_name";
	public static final String CONST_ATTRNAME_INDEX_UPR_EXECUTIONTEMPLATENAME		= "bo.DELLmiOperationUPRReference.V_Execution_template_name";
	public static final String CONST_ATTRNAME_EXECUTIONTEMPLATENAME					= "V_Execution_template_name";

	/**
	 * Unlike the time-constraint pairs, both the process-plan and the execution paths here start
	 * with "bo.". They differ only in the class: DELLmiHeaderOperationReference versus
	 * DELLmiExecHeaderOperationReference.
	 */
	public static final String CONST_ATTRNAME_INDEX_INTERRUPTIBLE					= "bo.DELLmiHeaderOperationReference.V_Interruptible";
	public static final String CONST_ATTRNAME_INDEX_UPR_INTERRUPTIBLE				= "bo.DELLmiExecHeaderOperationReference.V_Interruptible";
	public static final String CONST_ATTRNAME_INTERRUPTIBLE							= "V_Interruptible";
	public static final String CONST_ATTRNAME_INDEX_MANAGEVARIANT					= "bo.DELLmiHeaderOperationReference.V_ManageVariant";
	public static final String CONST_ATTRNAME_INDEX_UPR_MANAGEVARIANT				= "bo.DELLmiExecHeaderOperationReference.V_ManageVariant";
	public static final String CONST_ATTRNAME_MANAGEVARIANT							= "V_ManageVariant";

	/**
	 * Instance-level paths use "ro.". CONST_ATTRNAME_CRUD_BALANCEABLE is the process-plan path
	 * with "ro." removed.
	 */
	public static final String CONST_ATTRNAME_INDEX_PPR_BALANCEABLE					= "ro.DELLmiOperationPPRInstance.V_Balanceable";
	public static final String CONST_ATTRNAME_INDEX_UPR_BALANCEABLE					= "ro.DELLmiOperationUPRInstance.V_Balanceable";

	/**
	 * 2D position in bare and "ro.DELLmiOperationInstance." forms. The CRUD forms are the index
	 * paths with "ro." removed.
	 */
	public static final String CONST_ATTRNAME_X2DPOS								= "V_X2DPos";
	public static final String CONST_ATTRNAME_INDEX_X2DPOS							= "ro.DELLmiOperationInstance.V_X2DPos";
	public static final String CONST_ATTRNAME_Y2DPOS								= "V_Y2DPos";
	public static final String CONST_ATTRNAME_INDEX_Y2DPOS							= "ro.DELLmiOperationInstance.V_Y2DPos";

	//==================================================
	// Parameter for crud service
	//==================================================
	public static final String CONST_PARAM_CRUD_BUILDID				= "unitId";
	/**
	 * Query parameter names for the CRUD service. The constant named for the build id holds
	 * "unitId", and the item parameter is "mfgItemId" with a capital I.
	 */
	public static final String CONST_PARAM_CRUD_MFGITEMID			= "mfgItemId";
	public static final String CONST_PARAM_CRUD_IMPLICITFILTER		= "implicitfilter";
	/**
	 * Three compute flags. Two of them share the prefix "computeTransientFlows_" and differ only
	 * after the underscore.
	 */
	public static final String CONST_PARAM_CRUD_OPERATIVETIME			= "computeOperativeTime";
	public static final String CONST_PARAM_CRUD_TRANSIENTFLOW			= "computeTransientFlows_complexMode";
	public static final String CONST_PARAM_CRUD_TRANSIENTSEQFLOW		= "computeTransientFlows_sequenceMode";
	
	//==================================================
	// Attribute name for crud attribute (no prefix) in JSON, V_, bo... )
	//==================================================
	public static final String CONST_ATTRNAME_CRUD_MEMBER									= "member";
	/**
	 * Plain JSON member names used in CRUD payloads. The values "id", "type" and "kind" are shared
	 * with other constants in this class.
	 */
	public static final String CONST_ATTRNAME_CRUD_ID										= "id";
	public static final String CONST_ATTRNAME_CRUD_TYPE										= "type";
	public static final String CONST_ATTRNAME_CRUD_TITLE									= "title";
	public static final String CONST_ATTRNAME_CRUD_PATH										= "path";
	public static final String CONST_ATTRNAME_CRUD_KIND										= "kind";
	public static final String CONST_ATTRNAME_CRUD_IDENTIFIER								= "identifier";

	/**
	 * The item specification name carries the "dsprcs:" namespace prefix, like the CRUD class
	 * names further down. itemRef has no prefix.
	 */
	public static final String CONST_ATTRNAME_CRUD_ITEMSPECIFICATION						= "dsprcs:ItemSpecification";
	public static final String CONST_ATTRNAME_CRUD_ITEMREF									= "itemRef";

	public static final String CONST_ATTRNAME_CRUD_DESCRIPTION								= "description";
	
	/**
	 * Camel-case CRUD names whose constant names pair them with V_UseGanttTimeSolver,
	 * V_ManageVariant, V_Interruptible and V_Execution_template_name.
	 */
	public static final String CONST_ATTRNAME_CRUD_ROLLUP									= "rollup";
	public static final String CONST_ATTRNAME_CRUD_MANAGEVARIANT							= "manageVariant";
	public static final String CONST_ATTRNAME_CRUD_INTERRUPTIBLE							= "interruptible";
	public static final String CONST_ATTRNAME_CRUD_EXECUTETEMPLATE							= "executionTemplate";

	/**
	 * CRUD names for estimated time and its two related attributes. Only the ratio keeps an
	 * underscore from its bare form.
	 */
	public static final String CONST_ATTRNAME_CRUD_ESTIMATEDTIME							= "estimatedTime";
	public static final String CONST_ATTRNAME_CRUD_ESTIMATEDTIMEADDEDVALUERATION			= "estimatedTime_AddedValueRatio";
	public static final String CONST_ATTRNAME_CRUD_ISTIMEPROPORTIONALTOQTY					= "isTimeProportionalToQty";

	/**
	 * Each is the matching "bo." index path with the prefix removed: extension name + "." +
	 * attribute.
	 */
	public static final String CONST_ATTRNAME_CRUD_EXT_QTYPRODUCEDPERTIME_EACH				= "DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_QTYPRODUCEDPERTIME_AREA				= "DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_QTYPRODUCEDPERTIME_LENGTH			= "DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_QTYPRODUCEDPERTIME_WEIGHT			= "DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_QTYPRODUCEDPERTIME_VOLUME			= "DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_ADDTIME_PREPARATIONTIME				= "DELLmiAdditionalTime.V_PreparationTime";
	public static final String CONST_ATTRNAME_CRUD_EXT_ADDTIME_TIMEOUTMACHINEAFTER			= "DELLmiAdditionalTime.V_TimeOutMachineAfter";
	public static final String CONST_ATTRNAME_CRUD_EXT_ADDTIME_TIMEOUTMACHINEBEFORE			= "DELLmiAdditionalTime.V_TimeOutMachineBefore";

	/**
	 * Structural CRUD member names, all lowercase single words.
	 */
	public static final String CONST_ATTRNAME_CRUD_NAME										= "name";
	public static final String CONST_ATTRNAME_CRUD_PARENT									= "parent";
	public static final String CONST_ATTRNAME_CRUD_REFERENCE								= "reference";

	/**
	 * The balanceable and 2D position index paths with "ro." removed. Each is a class name, a dot,
	 * and a V_ attribute.
	 */
	public static final String CONST_ATTRNAME_CRUD_BALANCEABLE								= "DELLmiOperationPPRInstance.V_Balanceable";
	public static final String CONST_ATTRNAME_CRUD_X2DPOS									= "DELLmiOperationInstance.V_X2DPos";
	public static final String CONST_ATTRNAME_CRUD_Y2DPOS									= "DELLmiOperationInstance.V_Y2DPos";

	/**
	 * Time constraint CRUD names. The from and to members are named after operation occurrences.
	 */
	public static final String CONST_ATTRNAME_CRUD_OPERATIVETIME							= "operativeTime";
	public static final String CONST_ATTRNAME_CRUD_TOOPERATIONOCC							= "toOperationOcc";
	public static final String CONST_ATTRNAME_CRUD_FROMOPERATIONOCC							= "fromOperationOcc";
	public static final String CONST_ATTRNAME_CRUD_DEPENDENCYTYPE							= "dependencyType";
	public static final String CONST_ATTRNAME_CRUD_DELAYMODE								= "delayMode";
	public static final String CONST_ATTRNAME_CRUD_DELAY									= "delay";
	public static final String CONST_ATTRNAME_CRUD_ISPRODUCTFLOW							= "isProductFlow";
	public static final String CONST_ATTRNAME_CRUD_FLOWTYPE									= "flowType";
	/**
	 * Flow type values. Each equals the last word of one time constraint category extension name,
	 * for example DELLmiTimeConstraintScrapped ends in "Scrapped".
	 */
	public static final String CONST_ATTRVALUE_CRUD_FLOWTYPE_ALTERNATIVE							= "Alternative";
	public static final String CONST_ATTRVALUE_CRUD_FLOWTYPE_FAILED							= "Failed";
	public static final String CONST_ATTRVALUE_CRUD_FLOWTYPE_SCRAPPED							= "Scrapped";
	public static final String CONST_ATTRNAME_CRUD_RESOURCECONSTRAINT						= "resourceConstraint";
	public static final String CONST_ATTRNAME_CRUD_ISOPTIONAL								= "isOptional";
	public static final String CONST_ATTRNAME_CRUD_RETURNCODE								= "returnCode";
	public static final String CONST_ATTRNAME_CRUD_MAXRETRIES								= "maximumRetries";
	/**
	 * Contiguity and overlap names: the "bo." index paths with the prefix removed.
	 */
	public static final String CONST_ATTRNAME_CRUD_CONTIGUITY								= "DELLmiTimeConstraintCnx.V_Contiguity";
	public static final String CONST_ATTRNAME_CRUD_EXT_OVERLAPQTY_EACH						= "DELLmiTCOverlapQty_Each.V_OverlapQty";
	public static final String CONST_ATTRNAME_CRUD_EXT_OVERLAPQTY_AREA						= "DELLmiTCOverlapQty_Area.V_OverlapQty";
	public static final String CONST_ATTRNAME_CRUD_EXT_OVERLAPQTY_LENGTH					= "DELLmiTCOverlapQty_Length.V_OverlapQty";
	public static final String CONST_ATTRNAME_CRUD_EXT_OVERLAPQTY_VOLUME					= "DELLmiTCOverlapQty_Volume.V_OverlapQty";
	public static final String CONST_ATTRNAME_CRUD_EXT_OVERLAPQTY_WEIGHT					= "DELLmiTCOverlapQty_Weight.V_OverlapQty";

	/**
	 * CRUD names for capable resource link attributes. The class-qualified forms under
	 * DELAsmProcessCanUseCnx are defined further down.
	 */
	public static final String CONST_ATTRNAME_CRUD_RSCQUANTITY								= "resourcesQuantity";
	public static final String CONST_ATTRNAME_CRUD_ISPREFERRED								= "isPreferred";
	public static final String CONST_ATTRNAME_CRUD_MANUALLYSCHEDULED						= "manuallyScheduled";
	public static final String CONST_ATTRNAME_CRUD_PRIORITY									= "priority";
	public static final String CONST_ATTRNAME_CRUD_TOOLCHANGEOVERTIME						= "toolChangeoverTime";
	public static final String CONST_ATTRNAME_CRUD_ISRESERVEDFROMFIRSTSTEP					= "isReservedFromFirstStep";
	public static final String CONST_ATTRNAME_CRUD_CAPABLERSCGROUPINDEX						= "capableRscGroupIndex";

	/**
	 * CRUD names for the two secondary resource time attributes, whose bare forms are
	 * V_RscTimeConst and V_RscTimePerQtyToProducedPerTime.
	 */
	public static final String CONST_ATTRNAME_CRUD_RSCTIMECONST								= "rscTimeConst";
	public static final String CONST_ATTRNAME_CRUD_RSCTIMEPERQTYTOPRODUCEDPERTIME			= "rscTimePerQtyToProducedPerTime";
	
	/**
	 * Member names for links and contexts. "assetContext" repeats the value of CONST_ASSETCONTEXT.
	 */
	public static final String CONST_ATTRNAME_CRUD_DEPENDSON								= "dependsOn";
	public static final String CONST_ATTRNAME_CRUD_RESOURCE								= "resource";
	public static final String CONST_ATTRNAME_CRUD_COMPOSER									= "composer";
	public static final String CONST_ATTRNAME_CRUD_OPERATIONOCC								= "operationOcc";
	public static final String CONST_ATTRNAME_CRUD_ASSETCONTEXT								= "assetContext";
	/**
	 * "From_IDs" mixes capitals and an underscore, unlike the camel-case names around it, so it
	 * has to be matched with exact case.
	 */
	public static final String CONST_ATTRNAME_CRUD_FROMIDS									= "From_IDs";
	
	//==================================================
	// Class name retrieve from TC (with prefix)
	//==================================================
	public static final String CONST_CLASSNAME_CRUD_WORKPLANREF					= "dsprcs:MfgProcess";
	/**
	 * CRUD class names in the "dsprcs:" namespace. The prefix is part of the string and must
	 * appear in any comparison.
	 */
	public static final String CONST_CLASSNAME_CRUD_OPEREF						= "dsprcs:MfgOperation";
	public static final String CONST_CLASSNAME_CRUD_OPEINST						= "dsprcs:MfgOperationInstance";
	public static final String CONST_CLASSNAME_CRUD_TC							= "dsprcs:TimeConstraint";
	public static final String CONST_CLASSNAME_CRUD_TRANSIENTTIMECNXSEQ		= "dsprcs:TransientTimeCnxSeq";
	public static final String CONST_CLASSNAME_CRUD_TRANSIENTTIMECNXFILTER		= "dsprcs:TransientTimeCnxFilter";
	
	/**
	 * Three resource relation classes in the same namespace. Their database counterparts without a
	 * prefix are listed further down.
	 */
	public static final String CONST_CLASSNAME_CRUD_PRIMARYCAPABLERSC			= "dsprcs:PrimaryCapableResource";
	public static final String CONST_CLASSNAME_CRUD_SECONDARYCAPABLERSC			= "dsprcs:SecondaryCapableResource";
	public static final String CONST_CLASSNAME_CRUD_PREASSIGNEDWORKCENTER		= "dsprcs:PreAssignedWorkCenter";

	public static final String CONST_CLASSNAME_CRUD_ASSETCONTEXT				= "dsprcs:AssetContext";
	
	/**
	 * The "dswo:" namespace. "dswo:TimeConstraint" and "dsprcs:TimeConstraint" share the local
	 * name and differ only by prefix.
	 */
	public static final String CONST_CLASSNAME_CRUD_WORKORDER					= "dswo:WorkOrder";
	public static final String CONST_CLASSNAME_CRUD_WO_OPERATION				= "dswo:WorkOrderOperation";
	public static final String CONST_CLASSNAME_CRUD_WO_TIMECONSTRAINT			= "dswo:TimeConstraint";

	
	//==================================================
	// Class name (without prefix) in Db
	//==================================================
	public static final String CONST_CLASSNAME_WORKPLANREFERENCE		= "DELLmiWorkPlanSystemReference";
	/**
	 * Database class names without a namespace. CONST_CLASSNAME_OPERATIONPPRINSTANCE and
	 * CONST_CLASSNAME_OPEINSTANCEPPR hold the same text, DELLmiOperationPPRInstance.
	 */
	public static final String CONST_CLASSNAME_WORKORDERREFERENCE		= "DELLmiWorkOrderReference";
	public static final String CONST_CLASSNAME_HEADEROPEINSTANCE		= "DELLmiHeaderOperationInstance";
	public static final String CONST_CLASSNAME_EXECHEADEROPEREFERENCE	= "DELLmiExecHeaderOperationReference";
	public static final String CONST_CLASSNAME_EXECHEADEROPEINSTANCE	= "DELLmiExecHeaderOperationInstance";
	public static final String CONST_CLASSNAME_PRODUCTIONPLANREFERENCE	= "DELLmiProductionPlanReference";
	public static final String CONST_CLASSNAME_OPERATIONINSTANCE		= "DELLmiOperationInstance";
	public static final String CONST_CLASSNAME_OPERATIONPPRINSTANCE		= "DELLmiOperationPPRInstance";
	public static final String CONST_CLASSNAME_TIMECONSTRAINTCNX		= "DELLmiTimeConstraintCnx";
	public static final String CONST_CLASSNAME_UPR_TIMECONSTRAINTCNX	= "DELLmiExecTimeConstraintRelation";
	public static final String CONST_CLASSNAME_PPRSYSTEMREFERENCE		= "DELLmiPPRSystemReference";
	public static final String CONST_CLASSNAME_UPRSYSTEMREFERENCE		= "DELLmiUPRSystemReference";
	public static final String CONST_CLASSNAME_PPROPEREFERENCE			= "DELLmiPPROperationReference";
	public static final String CONST_CLASSNAME_UPROPEREFERENCE			= "DELLmiUPROperationReference";
	public static final String CONST_CLASSNAME_OPEINSTANCEPPR			= "DELLmiOperationPPRInstance";
	public static final String CONST_CLASSNAME_UPROPEINSTANCE			= "DELLmiUPROperationInstance";
	/**
	 * Three link class names. DELAsmProcessCanUseCnx and SecondaryCandidateResourceLink are the
	 * class parts of the index paths that follow.
	 */
	public static final String CONST_CLASSNAME_UPRPREASSIGNWORKCENTER		= "AllocatedResourceLink";
	public static final String CONST_CLASSNAME_UPRPRIMARYCAPABLERSC			= "DELAsmProcessCanUseCnx";
	public static final String CONST_CLASSNAME_UPRSECONDARYCAPABLERSC		= "SecondaryCandidateResourceLink";

	/**
	 * Index paths built as "bo.DELAsmProcessCanUseCnx." + a V_ attribute. The class-qualified
	 * forms further down are these strings without "bo.".
	 */
	public static final String CONST_ATTRNAME_INDEX_RSCQTY			= "bo.DELAsmProcessCanUseCnx.V_ResourcesQuantity";
	public static final String CONST_ATTRNAME_INDEX_ISPREFERRED		= "bo.DELAsmProcessCanUseCnx.V_IsPreferred";
	public static final String CONST_ATTRNAME_INDEX_MANUALLYSCHEDULED= "bo.DELAsmProcessCanUseCnx.V_ManuallyScheduled";
	public static final String CONST_ATTRNAME_INDEX_PRIORITY		= "bo.DELAsmProcessCanUseCnx.V_Priority";
	public static final String CONST_ATTRNAME_INDEX_TOOLCHANGEOVERTIME= "bo.DELAsmProcessCanUseCnx.V_ToolChangeoverTime";
	public static final String CONST_ATTRNAME_INDEX_ISRESERVEDFROMFIRSTSTEP	= "bo.DELAsmProcessCanUseCnx.V_IsReservedFromFirstStep";
	public static final String CONST_ATTRNAME_INDEX_CAPABLERSCGROUPINDEX	= "bo.DELAsmProcessCanUseCnx.V_CapableRscGroupIndex";


	/**
	 * Built as "bo." + CONST_CLASSNAME_UPRSECONDARYCAPABLERSC + "." + the bare names
	 * V_RscTimeConst and V_RscTimePerQtyToProducedPerTime.
	 */
	public static final String CONST_ATTRNAME_INDEX_RSCTIME						= "bo.SecondaryCandidateResourceLink.V_RscTimeConst";
	public static final String CONST_ATTRNAME_INDEX_RSCTIMEPERQTYTOPRODUCEDPERTIME	= "bo.SecondaryCandidateResourceLink.V_RscTimePerQtyToProducedPerTime";

	/**
	 * Class-qualified names, equal to the index paths above with the leading "bo." removed.
	 */
	public static final String CONST_ATTRNAME_RSCQTY				= "DELAsmProcessCanUseCnx.V_ResourcesQuantity";
	public static final String CONST_ATTRNAME_ISPREFERRED			= "DELAsmProcessCanUseCnx.V_IsPreferred";
	public static final String CONST_ATTRNAME_MANUALLYSCHEDULED		= "DELAsmProcessCanUseCnx.V_ManuallyScheduled";
	public static final String CONST_ATTRNAME_PRIORITY				= "DELAsmProcessCanUseCnx.V_Priority";
	public static final String CONST_ATTRNAME_TOOLCHANGEOVERTIME	= "DELAsmProcessCanUseCnx.V_ToolChangeoverTime";
	public static final String CONST_ATTRNAME_ISRESERVEDFROMFIRSTSTEP	= "DELAsmProcessCanUseCnx.V_IsReservedFromFirstStep";
	public static final String CONST_ATTRNAME_CAPABLERSCGROUPINDEX	= "DELAsmProcessCanUseCnx.V_CapableRscGroupIndex";

	/**
	 * Bare attribute names for the secondary resource times, with no class and no prefix.
	 */
	public static final String CONST_ATTRNAME_RSCTIME							= "V_RscTimeConst";
	public static final String CONST_ATTRNAME_RSCTIMEPERQTYTOPRODUCEDPERTIME	= "V_RscTimePerQtyToProducedPerTime";
			
			
	//==================================================
	// Interface name (without prefix) in Db
	//==================================================
	public static final String CONST_CLASSNAME_PRDCONFIG				= "Product Configuration";
	/**
	 * Interface names that contain spaces, such as "Product Configuration", so they cannot be
	 * split on whitespace.
	 */
	public static final String CONST_CLASSNAME_MANUFPLAN				= "Manufacturing Plan";
	public static final String CONST_CLASSNAME_VPMCFGCONTEXT			= "VPMCfgContext";

	/**
	 * Relation and class names used exactly as written, including the embedded digits and
	 * underscores.
	 */
	public static final String CONST_CLASSNAME_RELATIONOWNER			= "VPLMrel_47_PLMConnection_47_V_Owner";
	public static final String CONST_CLASSNAME_SERIALIZEFROM			= "DELIsSerializedFrom";


	//==================================================
	//  CONSTANT
	//==================================================
	public static final double CONST_EPSILON								= 0.000001;

	/**
	 * "\007" is a Java octal escape that yields a single character with code point 7, a control
	 * character. Used as a String.split pattern, it has no regex meaning and needs no quoting.
	 */
	public static final String  CONST_MULTIEVAL_SEPARATOR				= "\007";

	/**
	 * Many values in this class contain "_", for example V_Name and DELLmiWOQuantity_Each.
	 * Splitting a key joined with this separator can therefore yield more pieces than were joined:
	 * "A" + "_" + "V_Name" splits into three parts.
	 */
	public static final String  CONST_KEYWORKPLAN_SEPARATOR				= "_";

	/**
	 * A single uppercase name with no separators.
	 */
	public static final String  CONST_NAMEPAGEATTRIBUTE					="CREATEUPDATEWOFORATTRIBUTE";

	/**
	 * The status key and its values, all lowercase. "out of configuration" contains spaces.
	 */
	public static final String CONST_STATUS								= "status";
	public static final String CONST_STATUS_CREATED						= "created";
	public static final String CONST_STATUS_UPDATED						= "updated";
	public static final String CONST_STATUS_OUTCONFIGURATION			= "out of configuration";
	public static final String CONST_STATUS_DELETED						= "deleted";

	/**
	 * A resource file base name, used as given.
	 */
	public static final String CONST_NLSFILE							= "emxDELSMfgExecModelingStringResource";

	/**
	 * All three response values start with "Treatment", so startsWith("Treatment") is true for
	 * each of them, for example "Treatment_Crud". Only an exact comparison tells them apart.
	 */
	public static final String CONST_RESPONSE								= "Response";
	public static final String CONST_RESPONSE_TREATMENT						= "Treatment";
	public static final String CONST_RESPONSE_TREATMENTNOSAVE				= "Treatment_NoSave";
	public static final String CONST_RESPONSE_TREATMENTANDCRUD				= "Treatment_Crud";

	
	/**
	 * The save-mode key and its two values. They are mixed case and must match exactly.
	 */
	public static final String CONST_MODESAVE = "ModeSave";
	public static final String CONST_MODESAVE_SIMUL = "Simul";
	public static final String CONST_MODESAVE_NOCOMMIT = "NoCommit";

	/**
	 * The performance-measure key and its single value, "Active".
	 */
	public static final String CONST_MODEPERFOMEASURE = "ModePerfoMeasure";	
	public static final String CONST_MODEPERFOMEASURE_ACTIVE = "Active";	

	/**
	 * The ODT mode key and its single value, "OnPremise".
	 */
	public static final String CONST_ODT_MODE = "ModeODT";
	public static final String CONST_ODT_ONPREMISE = "OnPremise";

	/**
	 * Result names. Each starts with "Result", so a prefix check cannot tell one from another.
	 */
	public static final String CONST_ODT_RESULTWORKPLANEXPANDINDEX = "ResultWorkplanExpandIndex";
	public static final String CONST_ODT_RESULTWORKORDEREXPANDINDEX = "ResultWorkorderExpandIndex";
	public static final String CONST_ODT_RESULTMBOMSCOPED = "ResultMBOMScoped";
	public static final String CONST_ODT_RESULTSERIALIZELOGICALOPE = "ResultSerializeLogicalOpe";
	public static final String CONST_ODT_RESULTPAGECUSTO = "ResultPageCusto";
	public static final String CONST_ODT_RESULTREMOTEOBJECT = "ResultRemoteObject";

	/**
	 * "id" repeats the value of CONST_V3_ID and CONST_ATTRNAME_CRUD_ID. The other two share the
	 * "sr_" prefix.
	 */
	public static final String CONST_ODT_ID = "id";
	public static final String CONST_ODT_SR_ID = "sr_id";
	public static final String CONST_ODT_SR_LOGICALID = "sr_logicalid";

	/**
	 * A multi-character mixed-case separator, unlike the single-character separators above.
	 */
	public static final String CONST_ODT_SEPARATOR = "ODTSep";
}
