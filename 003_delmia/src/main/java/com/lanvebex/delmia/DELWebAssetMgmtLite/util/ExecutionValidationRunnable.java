/*
 * Checks an organizational resource tree for objects instantiated more than once or tied to
 * conflicting production plans, and for resources whose discipline sits under a disallowed
 * ancestor, storing findings in the inherited resultsMap under the current argumentMap. validate()
 * runs the checks in a fixed order, and each one first asks needToStopValidation(). The instance
 * checks feed OXID lists into goThroughExecutionList, which batches its index lookups and writes
 * one message map per flagged OXID string. checkOrganizationalTypeHierarchy walks ancestors upward
 * and descendants downward level by level, encoding lineages as dot-joined Discipline_physicalid
 * strings. The later checks read _irpcLite, which goThroughExecutionList creates lazily, so that
 * order must hold.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.AppOptionUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.WarehouseTypesUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one argument map. The constructor builds the production plan helper, and
 * validate() fills resultsMap for that map. Results, file names and stop checks rely on members
 * inherited from BaseValidationRunnable, such as _context, _cvUtil, argumentMap, resultsMap,
 * needToStopValidation() and getMessageMap().
 */
public class ExecutionValidationRunnable extends BaseValidationRunnable
{

	/**
	 * Subfolder under the application's temporary folder that receives the started, stopped and
	 * results JSON files named by the three path getters below.
	 */
	String VALIDATION_FILE_FOLDER = "execution";
	
	/*
	 * Finals for Dictionary Map
	 */
	final static String EXECUTION_RESOURCE_STRING = "Execution Resource";	
	/**
	 * These labels are passed to goThroughExecutionList as executionTypeToSet and written under
	 * executionType in a result. FACTORY_STRING marks the root's own check. For
	 * WAREHOUSE_TYPES_STRING, the multi-instance branch writes the object's V_discipline instead
	 * of the label.
	 */
	final static String FACTORY_STRING = "Factory";
	final static String WORK_CENTER_STRING = "Work Center";
	final static String POOL_STRING = "Pool";
	final static String WAREHOUSE_TYPES_STRING = "Warehouse Types";
	final static String PRODUCTION_PLAN_FACILITY_STRING = "Production Plan Facility";
		
	/*
	 * Finals for Results Map
	 */
	final static String ANCESTOR_PFs = "AncestorPossibleFixes";
	/**
	 * Key under which a hierarchy result nests the attribute map of the ancestor that breaks the
	 * discipline rule.
	 */
	final static String PROBLEM_ANCESTOR_KEY = "ancestor_with_problem";
	/**
	 * Key for the map from facility OXID string to facility map that goThroughExecutionList nests
	 * in a flagged object's result.
	 */
	final static String PRODUCTION_PLAN_FACILITY_KEY = "production_plan_facility";
	/**
	 * In instance results this key holds entries from parent OXID string to parent map, built by
	 * generateParentResourceInfo. In hierarchy results it holds a single parent attribute map
	 * nested under the problem ancestor.
	 */
	final static String PARENT_REFERENCE_KEY = "parent_reference";
	/**
	 * Key for a Map array of instance attribute maps, grown by one slot per
	 * generateParentResourceInfo call for the same parent.
	 */
	final static String CHILD_INSTANCES_KEY = "child_instances";
	/**
	 * Boolean put into result maps. It is true for objects checked under EXECUTION_RESOURCE_STRING
	 * and for instances whose referenced child passes SerializedAssetLiteUtil.isSerializedAsset.
	 * It is false for parent maps.
	 */
	final static String IS_EXECUTION_RESOURCE_STR = "isExecutionResource";
	
	
	/*
	 * Finals for Error Messages message map value
	 * Multiple Rows with the same Asset - arg0 is Asset
	 */
	final static String MULTIPLE_INSTANCES_STRING = "{0} has multiple instances.";
	/**
	 * Prefixed to MULTIPLE_INSTANCES_STRING when the multi-instantiated reference is not the
	 * object itself, giving "An ancestor of {0} has multiple instances."
	 */
	final static String ANCESTORS_STRING = "An ancestor of ";
	final static String MULTIPLE_PRODUCTION_PLAN_STRING = "{0} is in multiple production plans";
	/**
	 * For facility and parent messages, ONE_ wording is chosen for the first instance met under
	 * that facility or parent, and MULTIPLE_ wording for later ones, because the first call stores
	 * a msg key. OCCURRENCE versus INSTANCE wording is chosen by calculateOccurrence. {0} is the
	 * facility or parent name and {1} the name of the multi-instantiated reference.
	 */
	final static String ONE_INSTANCE_OF_STRING = "{0} has one instance of {1}";
	final static String MULTIPLE_INSTANCE_OF_STRING = "{0} has multiple instances of {1}";
	final static String ONE_OCCURRENCE_OF_STRING = "{0} has one occurrence of {1}";
	final static String MULTIPLE_OCCURRENCES_OF_STRING = "{0} has multiple occurrences of {1}";
	//for the following, add arg 2 is the intersecting resource
	final static String ANCESTOR_TO_STRING = " which is an ancestor to "; 
	/**
	 * The warehouse templates carry no placeholders, yet they are passed to getMessageMap with the
	 * same argument arrays as the organizational templates.
	 */
	final static String WAREHOUSE_PARENT_ERROR = "The parent of a Warehouse must be a Factory";
	final static String WAREHOUSE_ZONE_PARENT_ERROR =  "The parent of a Warehouse Zone must be a Warehouse";
	final static String WAREHOUSE_LOCATION_PARENT_ERROR =  "The parent of a Warehouse Location must be either a Warehouse or Warehouse Zone";
	
	/*
	 * Finals for possible fixes
	 */
	final static String DELETE_ONE_STRING = "Delete all but one instance of {0}";
	/**
	 * Has no placeholder, so callers pass an empty String array with it.
	 */
	final static String DELETE_PP_STRING =  "Delete all but one of the production plans";
	final static String DELETE_ANCESTOR_STRING = "Delete all but one instance of the ancestor {0}";	
	
    /*
     * Keys for arugment map
     */
	public static final String resourceOxidKey = "resourceOXID";
	/**
	 * Key of the optional flag that enables the intermediate organizational node warning. Its
	 * value is cast to String and counts as set only when it equals "true", ignoring case.
	 */
	public static final String preventIntermediateOrganizationalNodesBoolKey = "preventIntermediateOrganizationalNodes";

	//Keys for argumentsMap for organizational type heirarchy
	private static final String ERROR_ELEMENT_KEY  	   = "ERROR_ELEMENT";    //first element
	private static final String ERROR_PARENT_KEY       = "ERROR_PARENT";	//parent of first element
	private static final String ANCESTOR_ISSUE_KEY	   = "ANCESTOR_ISSUE";	//ancestor that is causing the problem
	/**
	 * Key under which a recorded hierarchy problem keeps the normalized discipline of the flagged
	 * child. That value is later copied into the child's executionType entry.
	 */
	private static final String ERROR_ELEMENT_TYPE_KEY = "ERROR_ELEMENT_TYPE";	
	//keys for result map for resource that is ancestor causing problem to parent
	private static final String IS_WARNING			   = "isWarning";					//Bool 
	/**
	 * Result key naming what kind of object was flagged: a label from the dictionary constants
	 * above, a V_discipline value, or a normalized discipline from getDisciplineString.
	 */
	private static final String EXECUTION_TYPE_KEY 	   = "executionType";
	/**
	 * In the move suggestions, {0} is the flagged resource's name and {1} the problem ancestor's
	 * name, both taken from the two-element argument arrays built in
	 * checkOrganizationalTypeHierarchy.
	 */
	private static final String MOVE_ANCESTOR_1_UNDER_0
														 = "Move the ancestor {1} underneath {0}.";
	private static final String MOVE_1_UNDER_0			 = "Move {1} underneath {0}.";
	/**
	 * Used, together with MOVE_0_UNDER_1, only by the intermediate-node rule, which marks the
	 * result as a warning rather than an error.
	 */
	private static final String MOVE_0_DIRECTLY_UNDER_1  = "Move {0} directly underneath {1}.";
	private static final String MOVE_0_UNDER_1			 = "Move {0} underneath {1}.";
	private static final String MOVE_0_UNDER_FACTORY	 = "Move {0} under a Factory";
	private static final String MOVE_0_UNDER_WAREHOUSE	 = "Move {0} under a Warehouse";
	private static final String MOVE_0_UNDER_WAREHOUSE_OR_ZONE = "Move {0} under a Warehouse or Warehouse Zone";
	
	//Strings
	private static final String physicalidString       = "physicalid";
	/**
	 * Discipline names. The hierarchy code tests lineage strings with contains() and resolved
	 * disciplines with equals(), so these exact spellings decide which ancestors are recognized.
	 */
	private static final String workcenterString       = "WorkCenter";
	private static final String organizationalString   = "Organizational";
	private static final String resourceFactoryString  = "ResourceFactory";
	private static final String resourceDepartmentString  = "ResourceDepartment";
	private static final String resourceLineString  = "ResourceLine";
	/**
	 * Discipline that getDisciplineString returns for an object that is neither organizational nor
	 * a warehouse type. Such objects are skipped in both the ancestor walk and the descendant
	 * walk.
	 */
	private static final String vpmReferenceString = "VPMReference";
	private static final String warehouseStr = "ResourceWarehouseReference";
	private static final String warehouseZoneStr = "ResourceWarehouseZoneReference";
	private static final String warehouseLocationStr = "ResourceWarehouseLocationReference";
	

	/**
	 * Created on first use, with a null request, by goThroughExecutionList or
	 * generateParentResourceInfo. The warehouse and hierarchy checks read it directly, so one of
	 * those must have run first.
	 */
	IRPCLiteUtil _irpcLite;
	/**
	 * Built in the constructor from the inherited context and the request. Every production plan
	 * lookup in this class goes through it.
	 */
	ProductionPlanUtil _prodPlanUtil;
	


	/**
	 * Fails with the declared exception if the production plan helper cannot be built. It then
	 * loads the delay between runs from the application properties file into the inherited
	 * timeBetweenRuns.
	 */
	public ExecutionValidationRunnable(String appName, Map argMap, HttpServletRequest request) throws DELWebAssetMgmtException {
		super(appName, argMap, request);
		try {
			_prodPlanUtil = new ProductionPlanUtil(_context, request);
		} catch (DELWebInfrastructureException e) {
			throw new DELWebAssetMgmtException(e);
		}
		AppOptionUtil appOptionUtil = new AppOptionUtil("DELWebAssetMgmt.properties");
		timeBetweenRuns  = appOptionUtil.getAppProperty("DELWebAssetMgmt.properties.Validation.ExecutionObject.TimeBetweenRuns");
	}

	/**
	 * Runs the checks in sequence, and each one returns at once when a stop is requested. One try
	 * block covers them all, so the first exception skips the remaining checks; it is logged and
	 * stored in the argument map instead of propagating.
	 */
	@Override
	public void validate() {
		WebAppLog.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ New Validation starting took: ");

		// Expects an Oxid under resourceOxidKey. This cast sits before the try, so a value of
		// another type raises ClassCastException out of validate() instead of being stored.
		Oxid resourceOxid = (Oxid) argumentMap.get(resourceOxidKey);
        
		try {
			checkMultipleInstancesOfRoot(resourceOxid);
			checkMultipleInsttancesOfProductionPlanFacilities(resourceOxid);
			checkMultipleInstancesOfExecutionResources(resourceOxid);
			checkMultipleInstancesOfExecutionWorkCenters(resourceOxid);
			checkMultipleInstancesOfExecutionPools(resourceOxid);

			// Runs after earlier checks whose goThroughExecutionList calls create _irpcLite, which
			// this check reads directly.
			checkMultipleInstancesOfWarehouseTypes(resourceOxid);
			
			// Runs last, so its entries for the root and its descendants replace instance entries
			// stored under the same OXID string.
			checkOrganizationalTypeHierarchy(resourceOxid);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			putExceptioninArgMap(e, argumentMap);
		}
	}

	/**
	 * The three path getters share one naming scheme: the key from
	 * generateConcatinatedAndHashedArgMap, plus a _STARTED, _STOPPED or _RESULTS suffix, placed by
	 * FileUtil under this app's execution folder with .json appended. Because the name depends
	 * only on the OXID and the flag, two requests with the same pair map to the same files.
	 */
	@Override
	public String getValidationStartedFullFilePath(Map argMap) {	
		String searchableString = generateConcatinatedAndHashedArgMap(argMap);
		String startFileString  = searchableString + "_STARTED";
		String startMessageFile = FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, startFileString) + ".json";
		return startMessageFile;
	}

	@Override
	public String getValidationStoppedFullFilePath(Map argMap) {
		String searchableString = generateConcatinatedAndHashedArgMap(argMap);
		String stopFileString = searchableString + "_STOPPED";
		String stopMessageFile = FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, stopFileString) + ".json";
		return stopMessageFile;
	}

	@Override
	public String getValidationResultsFullFilePath(Map argMap) {
		String searchableString = generateConcatinatedAndHashedArgMap(argMap);
		String resultsFileString = searchableString + "_RESULTS";
		String resultsFile = FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, resultsFileString) + ".json";
		return resultsFile;
	}
	
	//This hashes the search param as part of the file name
	private String generateConcatinatedAndHashedArgMap(Map argMap) {
		// Throws NullPointerException if the argument map lacks the OXID. The flag value, when
		// present, must be a String or the cast below throws.
		String searchOxidString = ((Oxid) argMap.get(ExecutionValidationRunnable.resourceOxidKey)).toString();
		//Appending on second string
		String preventIntermOrgNodes = "";
		Object checkboolString = argMap.get(ExecutionValidationRunnable.preventIntermediateOrganizationalNodesBoolKey);
		if(checkboolString != null && ((String)checkboolString).equalsIgnoreCase("true")) {
			preventIntermOrgNodes = "true";
		}else {
			preventIntermOrgNodes = "false";
		}
		
		//concatinating file name
		searchOxidString = searchOxidString + preventIntermOrgNodes;
		// If hashing throws, the raw concatenation is returned instead, so names still differ per
		// OXID and flag.
		try {
			//Creating a unique string based on the param (argmap)
			searchOxidString = StringUtils.generateMD5(searchOxidString);
		} catch (DELWebInfrastructureException e) {
			// don't handle, just use the unhashed string
		}
		return searchOxidString;	
	}

	//check for multiple instances of root
	private void checkMultipleInstancesOfRoot(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {
		
		if(needToStopValidation()) {
			return;
		}

		List<Oxid> instances = new ArrayList<Oxid>();		
		instances.add(resourceOxid);

		goThroughExecutionList(instances, FACTORY_STRING);
	}
	
	/**
	 * Collects the facilities tied to the root's production plans in strict mode, converts their
	 * physical ids to OXIDs, and checks those facilities for multiple instances under the
	 * Production Plan Facility label.
	 */
	private void checkMultipleInsttancesOfProductionPlanFacilities(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {
		WebAppLog.log("###########################################################################################################");
		WebAppLog.log("##### DEV1 Debug: Checking PPFs!");
		// A separate helper built with the request. It serves only the physical id conversions in
		// this method and does not replace _irpcLite.
		IRPCLiteUtil irpcLite = new IRPCLiteUtil(_context, _request, appName);
		if(needToStopValidation()) {
			return;
		}
		
		List<Oxid> instancesOfPPFs = new ArrayList<Oxid>();		
		
		// find all PPFs assigned to resource
		List<Oxid> resourceOxidList = new ArrayList<Oxid>();
		resourceOxidList.add(resourceOxid);
		
		//Getting list ofALL production plans associated for the Root Resource Oxid
		Map<Oxid, List<Map>> productionPlanFacilityMapForResource = getProductionPlanFacilitiesForResource(resourceOxidList,true); 	
		
		//Loop through all production plans associated with Root Resource Oxid
		for (Map productionPlanFacilityMap : productionPlanFacilityMapForResource.get(resourceOxid))
		{
			//Get info of Production Plan's Facility
			String productionPlanFacilityPhysicalid = (String) productionPlanFacilityMap.get(physicalidString);

			//Converting to Oxid
			Oxid oxid = irpcLite.convertPhysicalID2OXID(productionPlanFacilityPhysicalid);
			
			// Physical ids that do not convert are dropped, not checked.
			if(oxid != null) {
				instancesOfPPFs.add(oxid);
			}	
		}
		
		goThroughExecutionList(instancesOfPPFs, PRODUCTION_PLAN_FACILITY_STRING);
	}


	//check Execution Resource for multiple instances
	private void checkMultipleInstancesOfExecutionResources(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		if(needToStopValidation()) {
			return;
		}

		// Gathers the serialized assets under the root through the index. This is the only list
		// checked under EXECUTION_RESOURCE_STRING, which makes goThroughExecutionList also read
		// the serial number and set isExecutionResource to true.
		SerializedAssetLiteUtil saLiteUtil = new SerializedAssetLiteUtil(_context, null);
		List<Oxid> allSAsUnderRoot = saLiteUtil.getAllSAssetsForOrgResourceThroughIndex(_cvUtil, resourceOxid, null);
	
		goThroughExecutionList(allSAsUnderRoot, EXECUTION_RESOURCE_STRING);
	}

	//check Execution Work Center for multiple instances
	private void checkMultipleInstancesOfExecutionWorkCenters(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		if(needToStopValidation()) {
			return;
		}

		// Same pattern for serialized asset groups, checked under the Work Center label.
		SerializedAssetGroupLiteUtil sagLiteUtil = new SerializedAssetGroupLiteUtil(_context, null);
		List<Oxid> allSAGsUnderRoot = sagLiteUtil.getAllSAssetGroupsForOrgResourceThroughIndex(_cvUtil, resourceOxid, null);
	
		goThroughExecutionList(allSAGsUnderRoot, WORK_CENTER_STRING);
	}

	//check Execution Pool for multiple instances
	private void checkMultipleInstancesOfExecutionPools(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		if(needToStopValidation()) {
			return;
		}

		// Same pattern for pools, checked under the Pool label.
		SerializedAssetPoolLiteUtil sapLiteUtil = new SerializedAssetPoolLiteUtil(_context, null);
		List<Oxid> allSAPsUnderRoot = sapLiteUtil.getAllSAssetPoolsForOrgResourceThroughIndex(_cvUtil, resourceOxid, null);
	
		goThroughExecutionList(allSAPsUnderRoot, POOL_STRING);
	}	

	private void checkMultipleInstancesOfWarehouseTypes(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		if(needToStopValidation()) {
			return;
		}

		WarehouseTypesUtil walkTypes = new WarehouseTypesUtil(_context);
	
		// Uses _irpcLite directly, so it must already exist. The descendants come back as
		// navigation objects and are converted to OXIDs for goThroughExecutionList.
		List<INavBusObject> allWatrehouseTypesUnderRoot = WarehouseTypesUtil.getAllWarehouseDescendantsForResource(_irpcLite, resourceOxid, null, null);
		List<Oxid> allWatrehouseOxidsUnderRoot = new ArrayList<Oxid>();
		for(INavBusObject busObj : allWatrehouseTypesUnderRoot) {
			allWatrehouseOxidsUnderRoot.add(IRPCLiteUtil.getOxidFromNavBus(busObj));
		}
	
		goThroughExecutionList(allWatrehouseOxidsUnderRoot, WAREHOUSE_TYPES_STRING);
	}
	
	//go through list of instances and check if there are multiple instances
	private void goThroughExecutionList(List<Oxid> oxidList, String executionTypeToSet) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		//Set up Lite utils		
		IRPCLiteUtil irpcLite = _irpcLite;
		// Reports objects from oxidList that are instantiated more than once, or instantiated once
		// but tied to several production plans. It writes one message map per flagged OXID string
		// into the results for argumentMap. All index lookups are batched before the per-object
		// loop. The helper is created here on first use and kept in _irpcLite for later calls.
		if(_irpcLite == null) {
			irpcLite = new IRPCLiteUtil(_context, null);
			_irpcLite = irpcLite;
		}
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context, appName);

		//Getting Results Map
		Map resultMapForEachExecution = new HashMap(); 
		// Starts from the results already stored for this argument map, so entries from earlier
		// checks survive and an entry for the same OXID string is replaced.
		if(resultsMap.containsKey(argumentMap)) {
			resultMapForEachExecution = (Map) resultsMap.get(argumentMap);
		}
		
		//Getting list of ALL production plans associated AND whether its direct or comes from an ancestor or descendant
		Map<Oxid, List<Map>> productionPlansForEachExecutionResource = getProductionPlansForResourceList(oxidList,false);

		//Getting organizational resource affiliated to each production plan
		Map<Oxid, List<Map>> organizationalResourcesForEachProductionPlan = getOrgResourceForPPList(productionPlansForEachExecutionResource);

		//Getting occurrenceIds for all the instances (GET FROM ALL INSTANCES)
		Map<Oxid, List<String>> occurrenceIds = irpcLite.findOccurrenceIDsThroughIndex_bulk(_cvUtil, null, oxidList);

		//Creating cache result Map and a oxid & navbus list
		Map<Oxid, INavBusObject> oxidToNavBus = new HashMap<Oxid, INavBusObject>();
		List<INavBusObject> navList = new ArrayList<INavBusObject>();
		// Fills the OXID lookup map and the ordered list together, so one bulk attribute call
		// covers every object.
		for(Oxid oxid : oxidList){
			//creating oxid to navBus map
			INavBusObject navBus = irpcLite.getNavBusObjectFromOXID(oxid);
			oxidToNavBus.put(oxid, navBus);
			navList.add(navBus);
		}
		
        // JSON array of attribute names to read. The serial number is requested only for execution
        // resources.
        String attrs = "[\"V_Name\",\"DELSerialNumber.V_SerialNumber\",\"V_discipline\"]";
        if (!executionTypeToSet.equals(EXECUTION_RESOURCE_STRING)) {
        	attrs = "[\"V_Name\",\"V_discipline\"]";
        }
        
		// These attribute maps are later filled with msg, possibleFixes and nested maps and stored
		// as results, so they are changed in place.
		Map<INavBusObject, Map> attribMap = jsonUtil.getHashMapFromNavBus_bulk(navList, attrs, null, null);
		
		
		//check if number of elements in each list is greater than 1
		for(Oxid executionResource : oxidList) {
			// A stop request breaks out of this loop only. Results gathered so far are still
			// stored after the loop.
			if(needToStopValidation()) {
				break;
			}
			
			List<Map> allProductionPlansForEachExecution = productionPlansForEachExecutionResource.get(executionResource);
			List<Map> intersectingOrgResourceList = organizationalResourcesForEachProductionPlan.get(executionResource);
			
			// list of occurrence ID of instances
			List<String> instanceOccurrenceIds = occurrenceIds.get(executionResource);

			// Multi-instance branch: two or more occurrence paths for the object. The branch below
			// handles exactly one occurrence with more than one production plan. Objects that
			// match neither produce no entry.
			if(instanceOccurrenceIds.size() > 1) {
				//getting Resource Name
				/*
				 * Adding isExecutionResource boolean. True if execution resource, else its false.
				 * If the String for the executionTypeToSetParam is EXECUTION_RESOURCE_STRING then isExexcutionResource is true.
				 */
				String executionEntityPhysicalid = executionResource.getPhysicalid();
				// The object's own attribute map becomes its result entry.
				Map executionResourceHashMap = attribMap.get(oxidToNavBus.get(executionResource));				
				String executionResourceName = (String) executionResourceHashMap.get("V_Name");
				executionResourceHashMap.put(IS_EXECUTION_RESOURCE_STR, executionTypeToSet.equals(EXECUTION_RESOURCE_STRING));
				
				// get Least Common Multiinstanted Reference from all instance
				String LCMReferencePhysicalid = findLeastCommonMultiInstantiatedReference(instanceOccurrenceIds);
				
				// Attributes of that reference come from the batch when the reference is itself in
				// oxidList. Otherwise they come from an index read, which is added to both caches
				// so later objects sharing the reference reuse it.
				Oxid LCMOxid = irpcLite.convertPhysicalID2OXID(LCMReferencePhysicalid);
				Map LCMHashMap = null;
				if(oxidToNavBus.containsKey(LCMOxid)) {
					if(attribMap.containsKey(oxidToNavBus.get(LCMOxid))) {
						LCMHashMap = attribMap.get(oxidToNavBus.get(LCMOxid));
					}
				}
				if(LCMHashMap == null) { 
					INavBusObject leastInsantiatedNav = irpcLite.getNavBusObjectFromOXID(LCMOxid);
					LCMHashMap = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, leastInsantiatedNav, "[\"V_Name\",\"V_discipline\"]", null);
					
					oxidToNavBus.put(LCMOxid, leastInsantiatedNav);
					attribMap.put(leastInsantiatedNav, LCMHashMap);
				}
				
				//Getting name of Spefic LCM name and physicalid
				String LCMReferenceName = (String) LCMHashMap.get("V_Name");
				WebAppLog.log("~~~~~ DEV1 DEBUG: executionEntityPhysicalid: " + executionEntityPhysicalid);
				WebAppLog.log("~~~~~ DEV1 DEBUG: LCMReferencePhysicalid: " + LCMReferencePhysicalid); //Some resources have no parents so this is blank
				
				// if the execution entity is not the LCM reference, the multi-instantiated reference is one of its ancestors
				boolean isExecutionResourceAnAncestorInHeirarchy = !executionEntityPhysicalid.equals(LCMReferencePhysicalid);

				//LOOP THROUGH INSTANCES AND SOLVE PRODUCTION PLAN AND ITS FACILITIES FIRST
				Map<String, Map> productionPlanToPossibleFixes = new HashMap<String, Map>();	
				Map<String, Map> msgAndPossibleFixesForParentResource = new HashMap<String, Map>();	
				//Get list of all the instances
				List<Oxid> parentReferenceList = new ArrayList<Oxid>();
				// First pass: maps each occurrence path to the parent reference of its instance,
				// so the facilities of all parents can be fetched in one call. The instance is the
				// path segment just before the shared reference; for A.X.B.R with B, that is X.
				Map<String, Oxid> occurrenceIDToParentReference = new HashMap<String, Oxid>();
				for(String instanceOccurrenceID : instanceOccurrenceIds) {
					//Getting physical id of the instance that is responsible for having multiple instances
					String instancePhysicalId = getInstancePhysicalIdFromOID(instanceOccurrenceID, LCMReferencePhysicalid);
					
					//Getting Oxid from Database using physical id
					Oxid instanceOxid = irpcLite.convertPhysicalID2OXID(instancePhysicalId);

					//getting the oxid of the parent (be it org resource, resource factory, or what not)
					Oxid refParentOxidForInstThroughIndex = irpcLite.getRefParentOxidForInstThroughIndex(_cvUtil, instanceOxid);		

					// Parents are listed once per instance, so a parent holding two instances
					// appears twice in the lookup list.
					parentReferenceList.add(refParentOxidForInstThroughIndex);
					occurrenceIDToParentReference.put(instanceOccurrenceID, refParentOxidForInstThroughIndex);
				}	

				//Getting All PPFs of the parents
				Map<Oxid, List<Map>> productionPlanFacilitiesForIndividualInstances = getProductionPlanFacilitiesForResource(parentReferenceList, false);
				
				//Main for Loop for Instance
				for(String instanceOccurrenceID : instanceOccurrenceIds) {
					// Second pass per instance. An instance whose parent has no facilities is
					// recorded under that parent. Otherwise it is recorded under each facility
					// whose physical id appears in its occurrence path.
					if(needToStopValidation()) {
						break;
					}
					
					//Once again get physical id for instance
					String instancePhysicalId = getInstancePhysicalIdFromOID(instanceOccurrenceID, LCMReferencePhysicalid);

					//Getting instance oxid from physical id
					Oxid instanceOxid = irpcLite.convertPhysicalID2OXID(instancePhysicalId);
		
					Oxid intersectedParentReferenceOxid = occurrenceIDToParentReference.get(instanceOccurrenceID);
					//this company has the PPF
					List<Map> productionPlanFacilitiesUnderIntesectingOrganizationalResource = productionPlanFacilitiesForIndividualInstances.get(intersectedParentReferenceOxid);
					
	
					/*
					 * If the ppf list is empty then we add the parent company to the error message
					 */
					if(productionPlanFacilitiesUnderIntesectingOrganizationalResource.isEmpty()) { //not errors
						// Returns the same map it was given, now holding an entry for this
						// instance's parent.
						msgAndPossibleFixesForParentResource = generateParentResourceInfo(msgAndPossibleFixesForParentResource, instanceOxid, 
								executionTypeToSet, isExecutionResourceAnAncestorInHeirarchy, LCMReferenceName, executionResourceName);
					}
					else {
						//For each production plan facility (if they exist) loop through and add these to facility (this is to account for multiple production plans affiliated
						for(Map productionPlanFacilityForParent : productionPlanFacilitiesUnderIntesectingOrganizationalResource) {
												
							/*
							 * The conditional checks, do the instances in question happen to reside within the PPF?
							 * For example: Resource A has execution resource instance AA, and is assigned Prod Plan 1
							 * Resource B is child of Resource A and has execution resource instance AB, and is assigned Prod Plan 2
							 * 
							 * The following system will see that resource A has 1 instance of instance A - 1 error
							 * It will also regard Resource B having one instance of instance A as another error
							 * this if statement will ensure the instance belongs within the affected PPF
							 */
							String affectedProductionPlanFacilityPhysicalid = (String) productionPlanFacilityForParent.get(physicalidString);
							//Converting to Oxid
							Oxid oxid = irpcLite.convertPhysicalID2OXID(affectedProductionPlanFacilityPhysicalid);
							// Facilities whose physical id does not convert are skipped.
							if(oxid == null) continue;
							// comparing with ppf oid
							String productionPlanFacilityPhysicalidOxidString = oxid.toString();
							
							// Substring test: the instance counts as lying under the facility when
							// the facility's physical id occurs anywhere in the occurrence path.
							if(instanceOccurrenceID.contains(affectedProductionPlanFacilityPhysicalid)) {
	
								// The facility map from the lookup becomes this facility's
								// accumulator, keyed by its OXID string so that repeats across
								// plans merge.
								if(!productionPlanToPossibleFixes.containsKey(productionPlanFacilityPhysicalidOxidString)) {
	
									productionPlanToPossibleFixes.put(productionPlanFacilityPhysicalidOxidString, productionPlanFacilityForParent);
								}
								
								//Creating message map for affected pp facility
								Map affectedPPFMap = productionPlanToPossibleFixes.get(productionPlanFacilityPhysicalidOxidString);
															
								// {0} is the facility's V_Name and {1} the shared reference's
								// name.
								List<String> messageTrackerList = new ArrayList<String>();
								messageTrackerList.add((String) affectedPPFMap.get("V_Name"));		
								messageTrackerList.add(LCMReferenceName);
								
								//Generating message
								String msg = "";
								List<Map> affectedPossibleFixes = new ArrayList<Map>();
								// True when some path passes this facility and the segment two
								// places after it is not the object's physical id. This selects
								// OCCURRENCE wording over INSTANCE wording.
								boolean occursMoreThanOnce = calculateOccurrence(instanceOccurrenceIds, (String) affectedPPFMap.get(physicalidString), executionEntityPhysicalid);
								// For the first instance under this facility no msg is stored yet,
								// so ONE_ wording applies. A second instance sees the msg written
								// by the first and switches to MULTIPLE_ wording. The message and
								// possibleFixes are rewritten on each pass, so the last instance
								// decides them.
								if(!affectedPPFMap.containsKey("msg")) {
									if(occursMoreThanOnce) {
										msg = msg + ONE_OCCURRENCE_OF_STRING;
										affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
									}
									else {
										msg = msg + ONE_INSTANCE_OF_STRING;
										affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
									}
								}
								else { 
									if(occursMoreThanOnce) {
										msg = msg + MULTIPLE_OCCURRENCES_OF_STRING;
										affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
									}
									else { 
										msg = msg + MULTIPLE_INSTANCE_OF_STRING;
										affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
									}
								}
								
								// The ancestor case adds a third placeholder holding the object's
								// own name, for example "{0} has one instance of {1} which is an
								// ancestor to {2}."
								if(isExecutionResourceAnAncestorInHeirarchy) {							
									msg = msg + ANCESTOR_TO_STRING + "{2}.";
									messageTrackerList.add(executionResourceName);
								}
								else { 
									msg = msg + ".";
								}
								affectedPPFMap.put("possibleFixes", affectedPossibleFixes.toArray());	
													
								affectedPPFMap.put("msg", getMessageMap(msg, messageTrackerList.toArray(new String[messageTrackerList.size()])));
								
	
								// Adding the parent resource information of the instance to the affected PPF
								Map msgAndPossibleFixesMap = new HashMap();
								// Each facility also carries the per-parent maps of its instances,
								// accumulated across instances by generateParentResourceInfo.
								if(affectedPPFMap.containsKey(PARENT_REFERENCE_KEY)) {
									msgAndPossibleFixesMap = (Map) affectedPPFMap.get(PARENT_REFERENCE_KEY);
								}
								msgAndPossibleFixesMap = generateParentResourceInfo(msgAndPossibleFixesMap, instanceOxid, 
										executionTypeToSet, isExecutionResourceAnAncestorInHeirarchy, LCMReferenceName, executionResourceName);
								affectedPPFMap.put(PARENT_REFERENCE_KEY, msgAndPossibleFixesMap);
							
								
								productionPlanToPossibleFixes.put(productionPlanFacilityPhysicalidOxidString, affectedPPFMap);
							}
						}
	
					}
				}
				
				// Creating the msg for instances, that way we can now lexically process it
				//Generating message
				String msg = "";
				// Summary message for the object, where {0} is its name. More than one affected
				// facility gives the multiple production plans wording. Otherwise plain or
				// ancestor multi-instance wording applies, for example "An ancestor of Bolt has
				// multiple instances." with the suggestion to delete all but one instance of the
				// ancestor.
				List<String> messageTrackerList = new ArrayList<String>();
				List<Map> affectedPossibleFixes = new ArrayList<Map>();
				messageTrackerList.add(executionResourceName);
				if(productionPlanToPossibleFixes.size() > 1) { //this count is the same as affected resrouce (see above)
					msg = msg + MULTIPLE_PRODUCTION_PLAN_STRING + ".";
					affectedPossibleFixes.add(getMessageMap(DELETE_PP_STRING, new String[0])); //this also doubles as updating possible fix in affected resource
				}
				else {
					if(!isExecutionResourceAnAncestorInHeirarchy) {
						msg = msg + MULTIPLE_INSTANCES_STRING;
						affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {executionResourceName}));
					}
					else { 
						msg = msg + ANCESTORS_STRING + MULTIPLE_INSTANCES_STRING;
						affectedPossibleFixes.add(getMessageMap(DELETE_ANCESTOR_STRING, new String[]{LCMReferenceName}));
					}
				}
				// Nested maps are attached only when non-empty, so a result may carry neither key.
				if(!msgAndPossibleFixesForParentResource.isEmpty()) {
					executionResourceHashMap.put(PARENT_REFERENCE_KEY, msgAndPossibleFixesForParentResource);
				}
				if(!productionPlanToPossibleFixes.isEmpty()) {
					executionResourceHashMap.put(PRODUCTION_PLAN_FACILITY_KEY, productionPlanToPossibleFixes);	
				}
				
				//Another check for Warehouse Types since they have same attributes
				String executionTypeToSet2 = executionTypeToSet;
				// Warehouse types share one label, so the object's V_discipline is written as its
				// executionType instead.
				if(executionTypeToSet.equals(WAREHOUSE_TYPES_STRING)) {					
					executionTypeToSet2 = (String) executionResourceHashMap.get("V_discipline");
				}
				executionResourceHashMap.put("msg", getMessageMap(msg, messageTrackerList.toArray(new String[messageTrackerList.size()])));
				executionResourceHashMap.put(EXECUTION_TYPE_KEY, executionTypeToSet2);
				executionResourceHashMap.put("messageType", "ERROR");
				executionResourceHashMap.put("possibleFixes", affectedPossibleFixes.toArray());
				
				// Keyed by the OXID string. A later check that flags the same object replaces this
				// entry.
				resultMapForEachExecution.put(executionResource.toString(), executionResourceHashMap);
				// Skips the production plan branch, whose condition requires exactly one
				// occurrence.
				continue;
			}

			//**************************************************************************************
			//DOING THE CHECK FOR PRODUCTION PLANS HERE
			//IF MULTIPLE PRODUCTION PLANS EXIST BUT THE INSTANCE COUNT IS ONLY 1  
			if(allProductionPlansForEachExecution.size() > 1 && instanceOccurrenceIds.size() == 1) {
			
				String executionEntityOccurrence = instanceOccurrenceIds.get(0);
				String executionEntityPhysicalid = executionResource.getPhysicalid();
				Map executionResourceHashMap = attribMap.get(oxidToNavBus.get(executionResource));				
				String executionResourceName = (String) executionResourceHashMap.get("V_Name");
				executionResourceHashMap.put(IS_EXECUTION_RESOURCE_STR, executionTypeToSet.equals(EXECUTION_RESOURCE_STRING));
				
				

				//Loop through all production plans to get each of their facilities
				Map<String, Map> productionPlanToPossibleFixes = new HashMap<String, Map>();

				/*
				 * getting instance physical id
				 * going through every PPF and, if the instance lies under it, recording the error on that PPF
				 */
				String instancePhysicalId = getInstancePhysicalIdFromOID(executionEntityOccurrence, executionEntityPhysicalid);
				// The instance is the path segment just before the object's own physical id. When
				// no such segment is found, OxidToUse stays null and generateParentResourceInfo
				// below leaves the map unchanged.
				Oxid OxidToUse = null;
				if(instancePhysicalId != null && !instancePhysicalId.isEmpty()) {
					 OxidToUse = irpcLite.convertPhysicalID2OXID(instancePhysicalId);
				}
				// Candidate facilities are the organizational resources of all the object's plans.
				// Each one whose physical id appears in the single occurrence path is flagged on
				// that facility.
				for(Map ppfMap :intersectingOrgResourceList) {
	
					String productionPlanFacilityPhysicalid = (String) ppfMap.get(physicalidString);
					//Converting to Oxid
					Oxid oxid = irpcLite.convertPhysicalID2OXID(productionPlanFacilityPhysicalid);
					if(oxid == null) continue;
					String productionPlanFacilityPhysicalidOxidString = oxid.toString();
					
					
					if(executionEntityOccurrence.contains(productionPlanFacilityPhysicalid)) {
	
						// Keyed by OXID string, so a facility repeated across plans keeps one
						// accumulator.
						if(!productionPlanToPossibleFixes.containsKey(productionPlanFacilityPhysicalidOxidString)) {
	
							productionPlanToPossibleFixes.put(productionPlanFacilityPhysicalidOxidString, ppfMap);
						}
						
						//Creating message map for affected pp facility
						Map affectedPPFMap = productionPlanToPossibleFixes.get(productionPlanFacilityPhysicalidOxidString);
						
											
						List<String> messageTrackerList = new ArrayList<String>();
						messageTrackerList.add((String) affectedPPFMap.get("V_Name"));		
						messageTrackerList.add(executionResourceName);
						
						//Generating message messages and possible fixes for affected PPF
						String msg = "{0} is one of many production plans that are in the heirarchy of Execution Object '{1}'. Only one production plan is allowed.";
						// {0} is the facility's name and {1} the object's name.
						affectedPPFMap.put("msg", getMessageMap(msg, messageTrackerList.toArray(new String[messageTrackerList.size()])));			

						List<Map> possibleFixesList = new ArrayList<Map>();
						possibleFixesList.add(getMessageMap("Remove this production plan from the organizational resource.", new String[0]));
						affectedPPFMap.put("possibleFixes", possibleFixesList.toArray(new Map[possibleFixesList.size()]));

						
						// Adding the parent resource information of the instance to the affected PPF
						Map msgAndPossibleFixesMap = new HashMap();
						if(affectedPPFMap.containsKey(PARENT_REFERENCE_KEY)) {
							msgAndPossibleFixesMap = (Map) affectedPPFMap.get(PARENT_REFERENCE_KEY);
						}

						// A null reference name selects the multiple production plans wording
						// inside generateParentResourceInfo, and false keeps the ancestor suffix
						// off.
						msgAndPossibleFixesMap = generateParentResourceInfo(msgAndPossibleFixesMap, OxidToUse, 
								executionTypeToSet, false, null, executionResourceName);
						affectedPPFMap.put(PARENT_REFERENCE_KEY, msgAndPossibleFixesMap);
					
						
						productionPlanToPossibleFixes.put(productionPlanFacilityPhysicalidOxidString, affectedPPFMap);
					}
				}



				// Creating the msg for instances, that way we can now lexically process it
				//Generating message
				List<String> messageTrackerList = new ArrayList<String>();
				List<Map> affectedPossibleFixes = new ArrayList<Map>();
				messageTrackerList.add(executionResourceName);
				// In this branch the object's summary is always the multiple production plans
				// message, with the suggestion to delete all but one plan.
				String msg = MULTIPLE_PRODUCTION_PLAN_STRING + ".";
				affectedPossibleFixes.add(getMessageMap(DELETE_PP_STRING, new String[0])); //this also doubles as updating possible fix in affected resource
				
				if(!productionPlanToPossibleFixes.isEmpty()) {
					executionResourceHashMap.put(PRODUCTION_PLAN_FACILITY_KEY, productionPlanToPossibleFixes);	
				}
				
				executionResourceHashMap.put("msg", getMessageMap(msg, messageTrackerList.toArray(new String[messageTrackerList.size()])));
				// Here the label is written as passed, with no V_discipline substitution for
				// warehouse types.
				executionResourceHashMap.put(EXECUTION_TYPE_KEY, executionTypeToSet);
				executionResourceHashMap.put("messageType", "ERROR");
				executionResourceHashMap.put("possibleFixes", affectedPossibleFixes.toArray());
				
				resultMapForEachExecution.put(executionResource.toString(), executionResourceHashMap);
			}
		}
		
		// Stores the accumulated map back under the argument map, also when the loop was broken
		// off by a stop request.
		resultsMap.put(argumentMap, resultMapForEachExecution);
	}
	
	/**
	 * Scans each occurrence path for the facility's physical id and returns true as soon as the
	 * segment two positions after it differs from LCMPhysId; callers pass the object's own
	 * physical id there. Path A.F.X.R with facility F and object R gives R, so no match; A.F.X.Y.R
	 * gives Y, so true. Expects at least two segments after the facility id wherever it appears.
	 */
	private boolean calculateOccurrence(List<String> occurrenceIds, String ppPhysId, String LCMPhysId)
	{
		for(String occurrenceId : occurrenceIds) {
			String[] occurenceIdColumns = occurrenceId.split("\\.");
			for(int i = 0; i < occurenceIdColumns.length; i++) {
				if(occurenceIdColumns[i].equals(ppPhysId)) {
					// if the i + 2 element, which is an actual ID, is not the same as LCMPhysId then return true
					if(!occurenceIdColumns[i + 2].equals(LCMPhysId)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	
	/**
	 * Records one instance under its parent reference in the given map, keyed by the parent OXID
	 * string, and returns that same map. The parent entry holds the parent's V_Name and
	 * V_discipline, isExecutionResource set to false, a message, possibleFixes, and a
	 * child_instances array that grows by one per instance. A null instance OXID leaves the map
	 * untouched.
	 */
	private Map generateParentResourceInfo(Map msgAndPossibleFixesForParentResource, Oxid instanceOxid, 
			String execTypeToSet, boolean isExecutionResourceAnAncestorInHeirarchy, String LCMReferenceName, String executionResourceName) throws DELWebInfrastructureException {
		if(instanceOxid == null) {
			return msgAndPossibleFixesForParentResource;
		}
		//Get JSon Util and irpclite util
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context, appName);
		IRPCLiteUtil irpcLite = _irpcLite;
		if(irpcLite == null) {
			irpcLite = new IRPCLiteUtil(_context, null);
			_irpcLite = irpcLite;
		}

		//NON PRODUCTION PLAN FACILITY SPEIFCIC INFORMATION
		Oxid refParentOxidForInstThroughIndex = irpcLite.getRefParentOxidForInstThroughIndex(_cvUtil, instanceOxid);
		
		// A parent's attributes are read once, on the first instance seen under it.
		if(!msgAndPossibleFixesForParentResource.containsKey(refParentOxidForInstThroughIndex.toString())) { 
		
			//Getting name of parent resourcs
			INavBusObject parentOfInstenceNavBusObject = irpcLite.getNavBusObjectFromOXID(refParentOxidForInstThroughIndex);
			Map parentOfInstanceHashMap = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, parentOfInstenceNavBusObject, "[\"V_Name\",\"V_discipline\"]", null);	
			parentOfInstanceHashMap.put(IS_EXECUTION_RESOURCE_STR, false);
		
			//Make message
			msgAndPossibleFixesForParentResource.put(refParentOxidForInstThroughIndex.toString(), parentOfInstanceHashMap);
		}

		// Later calls for the same parent continue from this stored map.
		Map msgAndPossibleFixesMap = (Map) msgAndPossibleFixesForParentResource.get(refParentOxidForInstThroughIndex.toString());
		
		//Generating message
		String msg = "";
		List<String> messageTrackerList = new ArrayList<String>();
		List<Map> affectedPossibleFixes = new ArrayList<Map>();

		//If the LCM reference name is null, it means the instance is in mulitple prod plans and enters this condition
		if(LCMReferenceName == null) {
			// Null reference name: the caller is the single-occurrence branch, so {0} is the
			// object's name and the message is about multiple production plans.
			messageTrackerList.add(executionResourceName);
		    msg = MULTIPLE_PRODUCTION_PLAN_STRING;
			affectedPossibleFixes.add(getMessageMap(DELETE_PP_STRING, new String[0])); //this also doubles as updating possible fix in affected resource	
		}
		else if(!msgAndPossibleFixesMap.containsKey("msg")) { 
			messageTrackerList.add((String) msgAndPossibleFixesMap.get("V_Name"));		
			messageTrackerList.add(LCMReferenceName);
			

			msg = ONE_INSTANCE_OF_STRING;
			affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
		}
		else { 
			messageTrackerList.add((String) msgAndPossibleFixesMap.get("V_Name"));
			messageTrackerList.add(LCMReferenceName);

			msg = MULTIPLE_INSTANCE_OF_STRING;
			affectedPossibleFixes.add(getMessageMap(DELETE_ONE_STRING, new String[] {LCMReferenceName}));
		}

		// The ancestor case adds the object's own name as {2}.
		if(isExecutionResourceAnAncestorInHeirarchy) {	
			msg = msg + ANCESTOR_TO_STRING + "{2}.";
			messageTrackerList.add(executionResourceName);
		}
		else {
			msg = msg + ".";
		}
		// possibleFixes and msg are replaced on every call, so the latest instance decides them.
		msgAndPossibleFixesMap.put("possibleFixes", affectedPossibleFixes.toArray());
		msgAndPossibleFixesMap.put("msg", getMessageMap(msg, messageTrackerList.toArray(new String[messageTrackerList.size()])));		
		
		//PRODUCTION PLAN FACILITY CHILD INSTNACE INFORMATION TO BE APPENDED ONTO AFFECTED RESOURCE
		Map[] child_instances_array = new Map[1];
		if(msgAndPossibleFixesMap.containsKey(CHILD_INSTANCES_KEY)) {
			//Growing the existing child_instances array by one
			Map[] child_instances= (Map[]) msgAndPossibleFixesMap.get(CHILD_INSTANCES_KEY);									
			child_instances_array = Arrays.copyOf(child_instances, child_instances.length + 1);
		}

		//Load the new map with instance information
		Oxid child_instanceOxidString = irpcLite.getRefChildOxidForInstThroughIndex(_cvUtil, instanceOxid);
		boolean isExecutionResourceInstance = SerializedAssetLiteUtil.isSerializedAsset(_context, child_instanceOxidString);
		
		INavBusConnection instanceConnectionObject = irpcLite.getNavBusConnectionFromOXID(instanceOxid);
		// Name and discipline here come from the instance connection itself, not from its
		// referenced child.
		Map child_instance_map = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, instanceConnectionObject, "[\"V_Name\",\"V_discipline\"]", null);
		child_instance_map.put(IS_EXECUTION_RESOURCE_STR, isExecutionResourceInstance );

		//Instances already are stored in Map as keys
		child_instances_array[child_instances_array.length - 1] = child_instance_map;
		msgAndPossibleFixesMap.put(CHILD_INSTANCES_KEY, child_instances_array);				

		//Overwritten map
		msgAndPossibleFixesForParentResource.put(refParentOxidForInstThroughIndex.toString(), msgAndPossibleFixesMap);

		return msgAndPossibleFixesForParentResource;
	}
	
//	Getting physical id for instance that caused the exception 
	private String getInstancePhysicalIdFromOID(String OxidString, String LCMReferencePhysicalid) {
		// Returns the segment just before the first segment, from index 1 on, that equals the
		// given physical id, or null when none matches. For A.X.B.R, B gives X and R gives B,
		// while A gives null because index 0 is never compared.
		String[] oxidColumns = OxidString.split("\\.");
		for(int i = 1; i < oxidColumns.length; i++) {
			if(oxidColumns[i].equals(LCMReferencePhysicalid)) {
				return oxidColumns[i-1];
			}
		}
		return null;
	}
	

	/**
	 * Looks up plans for all OXIDs in one call by physical id. It then concatenates the
	 * DirectlyAssociated, AncestorAssociated and DescendantAssociated arrays, in that order, into
	 * one list per OXID. Every input OXID gets a list, empty when the lookup holds nothing for it.
	 * Any exception, checked or not, comes out wrapped in the declared exception type.
	 */
	private Map<Oxid, List<Map>> getProductionPlansForResourceList(List<Oxid> oxidList, boolean isStrict) throws DELWebAssetMgmtException, DELWebInfrastructureException {

		Map<Oxid, List<Map>> allProductionPlansForEachOXID = new HashMap<Oxid, List<Map>>();

		try {
			
			List<String> physicalIdList = new ArrayList<String>();
			for (Oxid oxid : oxidList) {
				physicalIdList.add(oxid.getPhysicalid());
			}
			
			String checkProdPlanAssoc = "true";
			// isStrict is passed through unchanged;
			// checkMultipleInsttancesOfProductionPlanFacilities asks for true and
			// goThroughExecutionList for false.
			Map findProductionPlansMap = _prodPlanUtil.getProductionPlanForOrgResourceListThroughIndex(_cvUtil, physicalIdList, true, isStrict, checkProdPlanAssoc);			
			
			//Loop through all resources
			for (Oxid oxid  : oxidList) {
				List<Map> allProductionPlans = new ArrayList<Map>();
			    
				//Direct Association
				Map valueMap  = (Map) findProductionPlansMap.get(oxid.getPhysicalid());
				if (valueMap != null && valueMap.containsKey("DirectlyAssociated")) {
					Map []directlyAssociatedPlans = (Map [])valueMap.get("DirectlyAssociated");
					for(Map map : directlyAssociatedPlans)
					{
						allProductionPlans.add(map);
					}
				}

				//Ancestor Association
				valueMap  = (Map) findProductionPlansMap.get(oxid.getPhysicalid());
				if (valueMap != null && valueMap.containsKey("AncestorAssociated")) {
					Map []ancestorAssociatedPlans = (Map [])valueMap.get("AncestorAssociated");
					for(Map map : ancestorAssociatedPlans)
					{
						allProductionPlans.add(map);
					}
				}
				
				//Descendant Association
				valueMap  = (Map) findProductionPlansMap.get(oxid.getPhysicalid());
				if (valueMap != null && valueMap.containsKey("DescendantAssociated")) {
					Map []descendantAssociatedPlans = (Map [])valueMap.get("DescendantAssociated");
					for(Map map : descendantAssociatedPlans)
					{
						allProductionPlans.add(map);
					}
				}
				
				// Stored even when empty, so callers can read the list for any input OXID without
				// a null check.
				allProductionPlansForEachOXID.put(oxid, allProductionPlans);
			}	

		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
		return allProductionPlansForEachOXID;
	}
	
	/**
	 * Collects the distinct plan physical ids across all OXIDs for one lookup. It then gives each
	 * OXID the concatenated organizational resource arrays of its plans, so a resource shared by
	 * two plans appears twice. A null or empty input yields an empty map.
	 */
	private Map<Oxid, List<Map>> getOrgResourceForPPList(Map<Oxid, List<Map>> oxiList ) throws DELWebAssetMgmtException, DELWebInfrastructureException {

	
		Map<Oxid, List<Map>> orgResourceForPP = new HashMap<Oxid, List<Map>>();
		// continue if an empty list of physicalid was not passed in
		if(oxiList != null && !oxiList.isEmpty()) {
			List<String> ppidList = new ArrayList<String>();
			
			
			for (Oxid key : oxiList.keySet()) {
				List<Map> getProductionPlanForThisOxid = oxiList.get(key);
				for(Map hashMap : getProductionPlanForThisOxid) {
					try {
						String ppid = (String)hashMap.get(physicalidString);
						// List membership test that keeps each plan id once in the lookup list.
						if (!ppidList.contains(ppid))
							ppidList.add(ppid);
					} catch (Exception e) {
						throw new DELWebAssetMgmtException(e);
					}
				}
			}

			Map<String, Map[]> resourceForPP = _prodPlanUtil.getOrgResourceForProductionPlanListThroughIndex(_cvUtil, ppidList);

			// building a HashMap put it together			
			for (Oxid key : oxiList.keySet()) {
				List<Map> prodPlanSet = oxiList.get(key);
				List<Map> orgResourceList = new ArrayList<Map>();					
						
				for (Map productionPlanKey : prodPlanSet) {
					// Each plan id must have an entry in the lookup result, because the returned
					// array is iterated directly.
					Map [] organizationalResourceList = resourceForPP.get((String)productionPlanKey.get(physicalidString));

					for(Map map :organizationalResourceList) {
						orgResourceList.add(map);
					}
				}	
				orgResourceForPP.put(key, orgResourceList);
			}
		}

		return orgResourceForPP;
	}

	/**
	 * Composes the two lookups: plans per OXID, then the organizational resources of those plans,
	 * which this class treats as the production plan facilities.
	 */
	private Map<Oxid, List<Map>> getProductionPlanFacilitiesForResource(List<Oxid> oxidList, boolean isStrict) throws DELWebInfrastructureException, DELWebAssetMgmtException {
		//Plotting prod plans and org resources
		Map<Oxid, List<Map>> productionPlanAffliliatedWithParent = getProductionPlansForResourceList(oxidList, isStrict);
		Map<Oxid, List<Map>> orgResourceAffliliatedWithParent = getOrgResourceForPPList(productionPlanAffliliatedWithParent);

		
		return orgResourceAffliliatedWithParent;
	}
	

	/**
	 * Finds the leftmost segment of the dot-segment suffix shared by all occurrence paths. The
	 * first path is compared from its end against each other path. At the first mismatch, at
	 * offset j from the end, end becomes j and the segment one place right of the mismatch is
	 * kept. Example: A.X.B.R against C.Y.B.R matches R and B and fails at j=2, giving B.
	 */
	private String findLeastCommonMultiInstantiatedReference(List<String> instanceOccurrenceIds) {
		String retVal = "";
		// Starts at the first path's character length, large enough not to cut the first
		// comparison short.
		int end = instanceOccurrenceIds.get(0).length();
		
		String[] occurrence = instanceOccurrenceIds.get(0).split("\\.");
		
		for(int i = 1; i < instanceOccurrenceIds.size(); i++) {
			String[] occurrence1 = instanceOccurrenceIds.get(i).split("\\.");
			for(int j = 0; j < occurrence.length; j++) {			
				if(!occurrence[occurrence.length - j - 1].equals(occurrence1[occurrence1.length - j - 1])) {
					end = j;
					retVal = occurrence[occurrence.length - j];
					break;
				}
				// Once j reaches end, the suffix already fixed by an earlier path cannot grow, so
				// the comparison stops.
				if(end <= j) {
					break;
				}
			}
			// An end of 1 means only the last segment is shared, so later paths cannot shorten the
			// suffix further.
			if(end <= 1)
				break;
		}
		
		
		return retVal;
		
	}
	


////////////////////////////////////////////////////////////
//
//				This section deals with making sure the organizational tree does not violate any discipline rules
//
////////////////////////////////////////////////////////////
	
	private void checkOrganizationalTypeHierarchy(Oxid resourceOxid) throws DELWebInfrastructureException, DELWebAssetMgmtException { 
		
		
		//check if we want to stop the validation
		if(needToStopValidation()) {
			return;
		}
		
		//Set up Lite utils
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context, appName);
		// Works in two phases that write to the same results for argumentMap. First the root is
		// checked against the nearest ancestor of each discipline found above it, and the
		// offending ancestor is reported. Then descendants are walked level by level, each child
		// checked against the ancestor ids carried down its lineage and against its direct parent.
		// Problems keep navigation objects, and their names are read in one bulk call at the end.
		ResourceLiteUtil resourceFactoryUtil = new ResourceLiteUtil(_context);
		
		//Getting Dictionary so we can geth NLS name for the ancestor entity
		IPLMDictionaryPublicFactory dicFactory = new IPLMDictionaryPublicFactory();
		// Dictionary passed to getNLSTranslationForDiscipline so that message arguments carry
		// translated discipline names.
		IPLMDictionaryPublicItf dictionary	   = dicFactory.getDictionary();

		//cache of physical id to nav bus object
		Map cachedInformationMap = new HashMap();
		
		//get Bool for if user allows for warnings about organizational resource parents
		Object checkboolString = argumentMap.get(preventIntermediateOrganizationalNodesBoolKey);
		// Parsed the same way as for the file names: a String equal to "true", ignoring case.
		boolean preventIntermOrgNodes = checkboolString != null && ((String)checkboolString).equalsIgnoreCase("true");		

		//Getting Results Map
		Map resultsOfOrganizationalTypeHeirarchy = new HashMap(); 
		if(resultsMap.containsKey(argumentMap)) {
			resultsOfOrganizationalTypeHeirarchy = (Map) resultsMap.get(argumentMap);
		}		
		
		//objects whose attributes are needed for the descendant problems
		List<INavBusObject> childList = new ArrayList<INavBusObject>();
		// Requires _irpcLite from an earlier check.
		INavBusObject rootObj = _irpcLite.getNavBusObjectFromOXID(resourceOxid);	//Gets resource under heirarchy
		String rootResourcePhysicalid = resourceOxid.getPhysicalid();
		cachedInformationMap.put(rootResourcePhysicalid, rootObj);
		// Lineage strings from the topmost ancestor down to the root's parent, for example
		// ResourceFactory_F.ResourceDepartment_D.ResourceLine_L. A list holding one empty string
		// means no organizational or warehouse ancestor was found.
		List<String> getallAncestorsDisciplines     = getAncestorDisciplineListForRoot(rootObj);   	
		
		//flag ancestors of each root for root issues
		String workCenterId    	   = null;
		String resourceLineId      = null;
		String departmentResource  = null;
		String factoryResourceId   = null;
		String warehouse		   = null;
		String warehouseZone       = null;
		String warehouseLocation   = null;
		// For each discipline this picks the nearest ancestor id. With several lineage strings,
		// the last string naming that discipline wins.
		for(String str : getallAncestorsDisciplines) {
			if(str.contains(workcenterString)) {
				workCenterId = getPhysicalidFromTypeString(str, workcenterString);
			}
			if(str.contains(resourceLineString)) {
				resourceLineId = getPhysicalidFromTypeString(str, resourceLineString);
			}
			if(str.contains(resourceDepartmentString)) {
				departmentResource = getPhysicalidFromTypeString(str, resourceDepartmentString);
			}
			if(str.contains(resourceFactoryString)) {
				factoryResourceId = getPhysicalidFromTypeString(str, resourceFactoryString);
			}
			if(str.contains(warehouseStr)) {
				warehouse = getPhysicalidFromTypeString(str, warehouseStr);
			}
			if(str.contains(warehouseZoneStr)) {
				warehouseZone = getPhysicalidFromTypeString(str, warehouseZoneStr);
			}
			if(str.contains(warehouseLocationStr)) {
				warehouseLocation = getPhysicalidFromTypeString(str, warehouseLocationStr);
			}
		}	
		//getting right discipline
		String resourceLineageDiscipline = _irpcLite.getDiscipline(rootObj);
		// Normalizes the root's discipline to one of the names the rules compare with, as decided
		// in getDisciplineString.
		resourceLineageDiscipline        = getDisciplineString(rootObj, resourceLineageDiscipline);
		
		
  		List<String> argumentsStrList = new ArrayList<String>();
  		//getting NLS name for resource discipline so we can create a nice message :-)
		String displayDisplscpline = resourceFactoryUtil.getNLSTranslationForDiscipline(resourceLineageDiscipline ,dictionary);
		argumentsStrList.add(displayDisplscpline);
		WebAppLog.log("translate debug :: added argumentsStrList 0 = " + argumentsStrList.toString());
		
		//Setting error elements
		if(((workCenterId != null || resourceLineId != null || departmentResource != null  || factoryResourceId != null )   //if this dude has an organizational resource as ancestor (as we cant have ancestors with diff types)
		     		|| ( warehouse != null || warehouseZone != null || warehouseLocation != null)))				
				{    

			
			List<String> objectMessageList = new ArrayList<String>();
			List<String> listOfNonParentAnc = new ArrayList<String>();
			
			String problemMainPhysicalid = "";
			// The first lineage string's last entry is the root's direct parent. tempRoot is that
			// entry; PPRRoot_ResourceName is its id when the parent has the plain Organizational
			// discipline; mainResource_PPR is the parent's id in every case. For
			// ResourceFactory_F.Organizational_O, both ids are O.
			String rootOrganizationalResource = getallAncestorsDisciplines.get(0);
			String tempRoot = rootOrganizationalResource.substring(rootOrganizationalResource.lastIndexOf('.') + 1);
			
			String PPRRoot_ResourceName = null;
			if(tempRoot.contains(organizationalString)) {
			
				PPRRoot_ResourceName   = getPhysicalidFromTypeString(rootOrganizationalResource, organizationalString);
			}
			
			String mainResource_PPR = getPhysicalidFromTypeString(rootOrganizationalResource, "");
	
			boolean isWarning = false;
			// Warehouse flags come from an exact match on the normalized discipline.
			boolean resourceIsWarehouse = resourceLineageDiscipline.equals(warehouseStr);
			boolean resourceIsWarehouseZone = resourceLineageDiscipline.equals(warehouseZoneStr);
			boolean resourceIsWarehouseLocation = resourceLineageDiscipline.equals(warehouseLocationStr);
			
			//This checks for all cross-cutting resources, for whom the root resource doesnt respect their ancestors
			boolean isRootFactory      = resourceLineageDiscipline.equals(resourceFactoryString);
			boolean isRootDepartment   = resourceLineageDiscipline.equals(resourceDepartmentString);
			boolean isRootResourceLine = resourceLineageDiscipline.equals(resourceLineString);
			boolean isRootWorkCenter   = resourceLineageDiscipline.equals(workcenterString);

			String errorMessageTemplate = "";

			// A Factory may not sit below any WorkCenter, Line, Department or Factory. The
			// reported ancestor is taken in the order WorkCenter, Line, Department, Factory,
			// whichever is present first.
			if((workCenterId != null || resourceLineId != null || departmentResource != null  || factoryResourceId != null) && isRootFactory) {

				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));						
				WebAppLog.log("translate debug :: added argumentsStrList 1 = " + argumentsStrList.toString());
				errorMessageTemplate = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}.";
				problemMainPhysicalid     = (workCenterId != null) ? workCenterId : (resourceLineId != null) ? resourceLineId :
					                                             (departmentResource != null) ? departmentResource : factoryResourceId;
			
				objectMessageList.add(MOVE_ANCESTOR_1_UNDER_0);
				listOfNonParentAnc.add(MOVE_1_UNDER_0);
			}

			
			// A Department is flagged below a WorkCenter, Line or Department; Organizational or
			// Factory ancestors are allowed.
			if((workCenterId != null || resourceLineId != null || departmentResource != null) && isRootDepartment) {
				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));						
				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));
				WebAppLog.log("translate debug :: added argumentsStrList 2 = " + argumentsStrList.toString());
				errorMessageTemplate = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1} or {2}.";
				problemMainPhysicalid     = (workCenterId != null) ? workCenterId : (resourceLineId != null) ? resourceLineId : departmentResource;

				objectMessageList.add(MOVE_ANCESTOR_1_UNDER_0);
				listOfNonParentAnc.add(MOVE_1_UNDER_0);		
			}
			
			// A Line is flagged below a WorkCenter or another Line.
			if((workCenterId != null || resourceLineId != null ) && isRootResourceLine) {
				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));						
				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));		
				argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceDepartmentString ,dictionary));	
				WebAppLog.log("translate debug :: added argumentsStrList 3 = " + argumentsStrList.toString());
				errorMessageTemplate  = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}, {2}, or {3}.";
				problemMainPhysicalid     = (workCenterId != null) ? workCenterId : resourceLineId;
				
				objectMessageList.add(MOVE_ANCESTOR_1_UNDER_0);			
				listOfNonParentAnc.add(MOVE_1_UNDER_0);
			}
			
			// A WorkCenter is flagged below another WorkCenter.
			if(workCenterId != null && isRootWorkCenter) {
				errorMessageTemplate = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with WorkCenter disciplines.";
				problemMainPhysicalid     = workCenterId;
				
				objectMessageList.add(MOVE_ANCESTOR_1_UNDER_0);
				listOfNonParentAnc.add(MOVE_1_UNDER_0);
			}
			
			// Warehouse rules look only at the direct parent entry: a Warehouse's parent must be a
			// Factory, and the parent itself is reported.
			if(resourceIsWarehouse) {
				
				String heirarchyId = getPhysicalidFromTypeString(rootOrganizationalResource, "");
				String disciplineTypeOfRoot = rootOrganizationalResource.substring(rootOrganizationalResource.lastIndexOf('.') + 1);
			
				if(!disciplineTypeOfRoot.contains(resourceFactoryString)) {
					errorMessageTemplate  = WAREHOUSE_PARENT_ERROR;
					problemMainPhysicalid     = heirarchyId;
					objectMessageList.add(MOVE_0_UNDER_FACTORY);
					listOfNonParentAnc.add(MOVE_0_UNDER_FACTORY);
				}
			}
			if(resourceIsWarehouseZone) {
				
				String heirarchyId = getPhysicalidFromTypeString(rootOrganizationalResource, "");
				String disciplineTypeOfRoot = rootOrganizationalResource.substring(rootOrganizationalResource.lastIndexOf('.') + 1);
				
				// A Zone's direct parent must be a Warehouse.
				if(!disciplineTypeOfRoot.contains(warehouseStr)) {
					errorMessageTemplate  = WAREHOUSE_ZONE_PARENT_ERROR;
					problemMainPhysicalid     = heirarchyId;

					objectMessageList.add(MOVE_0_UNDER_WAREHOUSE);
					listOfNonParentAnc.add(MOVE_0_UNDER_WAREHOUSE);
				}
			}
			if(resourceIsWarehouseLocation) {
				
				String heirarchyId = getPhysicalidFromTypeString(rootOrganizationalResource, "");
				String disciplineTypeOfRoot = rootOrganizationalResource.substring(rootOrganizationalResource.lastIndexOf('.') + 1);
			
				// A Location accepts either a Warehouse or a Warehouse Zone as its direct parent.
				if(!disciplineTypeOfRoot.contains(warehouseStr) && !disciplineTypeOfRoot.contains(warehouseZoneStr)) {
					errorMessageTemplate  = WAREHOUSE_LOCATION_PARENT_ERROR;
					
					problemMainPhysicalid     = heirarchyId;
				
					objectMessageList.add(MOVE_0_UNDER_WAREHOUSE_OR_ZONE);
					listOfNonParentAnc.add(MOVE_0_UNDER_WAREHOUSE_OR_ZONE);
				}
				
				
			}
			
			
			// Warning rule, active only with the flag set, for a Department or Line whose direct
			// parent is a plain Organizational node. The reported ancestor is the nearest
			// Department for a Line, otherwise the nearest Factory. When problemMainPhysicalid
			// ends up non-empty, the result becomes a warning and this template replaces any set
			// above.
			if(preventIntermOrgNodes && PPRRoot_ResourceName != null && (isRootDepartment || isRootResourceLine)) {
				if(isRootResourceLine && departmentResource != null && !departmentResource.isEmpty()) {
					problemMainPhysicalid = departmentResource;
				}
				else if(factoryResourceId != null && !factoryResourceId.isEmpty()) {
					problemMainPhysicalid = factoryResourceId;
				}
				
				if(problemMainPhysicalid != null && !problemMainPhysicalid.isEmpty()) {
					isWarning = true;
					objectMessageList.add(MOVE_0_DIRECTLY_UNDER_1);	
					listOfNonParentAnc.add(MOVE_0_UNDER_1);
					if(isRootDepartment) {
						argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));
						WebAppLog.log("translate debug :: added argumentsStrList 4 = " + argumentsStrList.toString());
						errorMessageTemplate = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1}.";
					}
					else {
						argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString , dictionary));							
						argumentsStrList.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceDepartmentString ,dictionary));							
						WebAppLog.log("translate debug :: added argumentsStrList 5 = " + argumentsStrList.toString());
						errorMessageTemplate = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1} or {2}.";
					}
				}
								
				
			}
	
				// Builds the root's result. The root, the problem ancestor and the direct parent
				// are read in one bulk call, with the parent added only when it is a different
				// object.
				if(errorMessageTemplate != null && !errorMessageTemplate.isEmpty()) {
					List<INavBusObject> createObjList = new ArrayList<INavBusObject>();
					createObjList.add(rootObj);
					// cachedInformationMap saves repeat reads of the same physical id across both
					// phases.
					if(!(cachedInformationMap.containsKey(problemMainPhysicalid))) {
						cachedInformationMap.put(problemMainPhysicalid, _irpcLite.getNavBusObjectFromPhysicalID(problemMainPhysicalid));
					}
					INavBusObject problemMainAttributes = (INavBusObject) cachedInformationMap.get(problemMainPhysicalid);
					createObjList.add(problemMainAttributes);
					
					//Putting the mainResource PPR into my cached object map
					if(!(cachedInformationMap.containsKey(mainResource_PPR))) {
						cachedInformationMap.put(mainResource_PPR, _irpcLite.getNavBusObjectFromPhysicalID(mainResource_PPR));
					}
					 INavBusObject mainResourcePPRNavBus = (INavBusObject) cachedInformationMap.get(mainResource_PPR);
					
					 if(!createObjList.contains(mainResourcePPRNavBus)) {
							createObjList.add(mainResourcePPRNavBus);						
						}
					
					Map navbusAttributes = jsonUtil.getHashMapFromNavBus_bulk(createObjList, "[\"V_Name\",\"V_discipline\"]", null, null);
					
					Map rootObjAttribs = (Map) navbusAttributes.get(rootObj);
					String rootName      = (String) rootObjAttribs.get("V_Name");	
					
					Map problemMainAttribs = (Map) navbusAttributes.get(problemMainAttributes);
					String problemMainName = (String) problemMainAttribs.get("V_Name");
					
					List<Map> msgAndPossibleFixesList = new ArrayList<Map>();
					// {0} is the root's name and {1} the problem ancestor's name in the move and
					// delete suggestions.
					String[] argumentsString = {rootName, problemMainName};
					
					for(String possibleFix : objectMessageList) {
						msgAndPossibleFixesList.add(getMessageMap(possibleFix, argumentsString));	
					}					
					// A delete suggestion for the root follows the move suggestions.
					msgAndPossibleFixesList.add(getMessageMap("Delete {0}.", argumentsString));
					
				
					
					WebAppLog.log("translate debug :: argumentsStrList FINAL =" + argumentsStrList.toString());
					String[] argumentArray = argumentsStrList.toArray(new String[argumentsStrList.size()]);			
					String oxidFromRootPPR = IRPCLiteUtil.getOxidFromNavBus(mainResourcePPRNavBus).toString();
					String problemMainOXIDS = IRPCLiteUtil.getOxidFromNavBus(problemMainAttributes).toString();
					
					// When the direct parent is not the problem ancestor, the parent's attributes
					// get the same message and the root's suggestions, and are nested under the
					// problem ancestor as parent_reference.
					if(!oxidFromRootPPR.equals(problemMainOXIDS)) {
						Map cachedNavBusMainPPRAttribs = (Map) navbusAttributes.get(mainResourcePPRNavBus);		
						cachedNavBusMainPPRAttribs.put("possibleFixes", msgAndPossibleFixesList.toArray());
						cachedNavBusMainPPRAttribs.put("msg", getMessageMap(errorMessageTemplate, argumentArray));
						problemMainAttribs.put(PARENT_REFERENCE_KEY, cachedNavBusMainPPRAttribs);
					}

					
					List<Map> possibleFixesTemp = new ArrayList<Map>();			
					for(String possibleFix : listOfNonParentAnc) {
						possibleFixesTemp.add(getMessageMap(possibleFix, argumentsString));	
					}										
					// The problem ancestor gets its own list of move suggestions, without the
					// delete suggestion.
					problemMainAttribs.put("possibleFixes", possibleFixesTemp.toArray());
					problemMainAttribs.put("msg", getMessageMap(errorMessageTemplate, argumentArray));
					rootObjAttribs.put(PROBLEM_ANCESTOR_KEY, problemMainAttribs);				
					rootObjAttribs.put("msg", getMessageMap(errorMessageTemplate, argumentArray));
					rootObjAttribs.put(ExecutionValidationRunnable.EXECUTION_TYPE_KEY, resourceLineageDiscipline);
					// WARNING only when the intermediate-node rule fired; every other rule yields
					// ERROR.
					rootObjAttribs.put("messageType", isWarning ? "WARNING" : "ERROR");
					rootObjAttribs.put("possibleFixes", msgAndPossibleFixesList.toArray());
					// Keyed by the root OXID string, replacing any instance entry stored for the
					// root.
					resultsOfOrganizationalTypeHeirarchy.put(resourceOxid.toString(), rootObjAttribs);
				}
		}
		
		
		// Lineage strings per visited node, ending with that node's own Discipline_physicalid
		// entry. The root's list starts without its ancestors, whose ids are supplied by the
		// variables found above.
		Map<INavBusObject, List<String>> mapOfChildren = new HashMap<INavBusObject, List<String>>();   //Map: Disciplines_physical refs
		List<String> mainDisciplineNode = new ArrayList<String>();
		mainDisciplineNode.add(resourceLineageDiscipline + "_" + rootResourcePhysicalid);
		mapOfChildren.put(rootObj, mainDisciplineNode);
		
		
		//Running Variables
		INavBusObject problemAncestor = null;
		List<INavBusObject> rootObjectList = new ArrayList<INavBusObject>();
		rootObjectList.add(rootObj);
		List<Map> allProblems = new ArrayList<Map>();
		// Breadth-first walk with one bulk child query and one bulk discipline query per level,
		// checking for a stop request before each level.
		while(rootObjectList != null && !rootObjectList.isEmpty() && !needToStopValidation()){
			
			
			List<INavBusObject> listOfNavbusChildren = new ArrayList<INavBusObject>();
			Map<INavBusObject, List<INavBusObject>> navBObjectToNavBusChildList_bulk = _irpcLite.getRefChildBusObjForRefBusObj_bulk(rootObjectList); //rootObject list are eventull the children in the list as well
			//list of children in one list
			for(List<INavBusObject> listOfChildren : navBObjectToNavBusChildList_bulk.values() ) {
				listOfNavbusChildren.addAll(listOfChildren); 
			}
			
			
			
			//Generating a hashmap for the discipline type of each object in children
			Map<INavBusObject, String> childDisciplines = _irpcLite.getDisciplines_bulk(listOfNavbusChildren);	  // we now have the map describing their discipline

			// Cleared after its children were collected, then refilled below with the checked
			// children, which form the next level.
			rootObjectList.clear();  //wipes out the rootOBjectList for new generation
			for(INavBusObject parentObject : navBObjectToNavBusChildList_bulk.keySet()) {
				List<INavBusObject> listOfChildren = navBObjectToNavBusChildList_bulk.get(parentObject);

				//Flagging the parents for children 
				List<String> parentObjectChildList = mapOfChildren.get(parentObject);
				
				//ancestor ids start from those found for the root
				String workCenterId_TEMP_child    	         = workCenterId;
				String resourceLineId_TEMP_child               = resourceLineId;
				String departmentResource_TEMP_child           = departmentResource;
				String factoryResourceId_TEMP_child            = factoryResourceId;

				for(String parent : parentObjectChildList) {
					if(parent.contains(workcenterString)) {
						workCenterId_TEMP_child = getPhysicalidFromTypeString(parent, workcenterString);
					}
					if(parent.contains(resourceLineString)) {
						resourceLineId_TEMP_child = getPhysicalidFromTypeString(parent, resourceLineString);
					}
					if(parent.contains(resourceDepartmentString)) {
						departmentResource_TEMP_child = getPhysicalidFromTypeString(parent, resourceDepartmentString);
					}
					if(parent.contains(resourceFactoryString)) {
						factoryResourceId_TEMP_child = getPhysicalidFromTypeString(parent, resourceFactoryString);
					}
				}
				
				//Organizational id of the parent, if the parent is an Organizational resource
				String parentLineage = parentObjectChildList.get(0);
				String parentOfParent = null;
				if(parentLineage.substring(parentLineage.lastIndexOf('.') + 1).contains(organizationalString)) {
					parentOfParent = getPhysicalidFromTypeString(parentLineage, organizationalString);
				}
				
				//checsk
				for(INavBusObject child : listOfChildren) {
					// childDiscipline is the normalized name the rules compare with; the raw
					// discipline is translated for {0}.
					String childDiscipline = getDisciplineString(child, childDisciplines.get(child));
					List<String> listOfNonParentAnc2 = new ArrayList<String>();
					String errorMessageTemplate2 = "";
					String mainDisciplineNodeString = childDisciplines.get(child);
					//Getting resource displayDiscipline
					 List<String> argumentsStrList_TEMP = new ArrayList<String>();
					 argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(mainDisciplineNodeString ,dictionary));	
					boolean isWarning_TEMP = false;
					List<String> objectMessage = new ArrayList<String>();
					String problemAncestorPhysicalid2 = "";

					// Children normalized to VPMReference are neither checked nor walked further,
					// and get no lineage.
					if(!childDiscipline.contains(vpmReferenceString)) {

						//If the discipline of rootnode if not at least Is Resource Department, Resource Line, Workcenter.
						boolean isRootFactory_TEMP      = (childDiscipline.equals(resourceFactoryString));
						boolean isRootDepartment_TEMP   = (childDiscipline.equals(resourceDepartmentString));
						boolean isRootResourceLine_TEMP = (childDiscipline.equals(resourceLineString));
						boolean isRootWorkCenter_TEMP   = (childDiscipline.equals(workcenterString));	
						//corporate template rules;
						boolean isChild_warehouse       = (childDiscipline.equals(warehouseStr));
						boolean isChild_warehouseZone   = (childDiscipline.equals(warehouseZoneStr));
						boolean isChild_warehouseLoc    = (childDiscipline.equals(warehouseLocationStr));


						
						 // Same rules as for the root, applied with the ids carried down to this
						 // child.
						 if((workCenterId_TEMP_child != null || resourceLineId_TEMP_child != null || departmentResource_TEMP_child != null || factoryResourceId_TEMP_child != null) && (isRootFactory_TEMP)) {
	
							//create NLS for organizational	  array [Organizational] because resource Factory is the same												
							argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));	
							 errorMessageTemplate2 = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}.";						
							 problemAncestorPhysicalid2   = (workCenterId_TEMP_child != null) ? workCenterId_TEMP_child : (resourceLineId_TEMP_child != null) ? resourceLineId_TEMP_child :
								  (departmentResource_TEMP_child != null) ? departmentResource_TEMP_child : factoryResourceId_TEMP_child;
							WebAppLog.log("setting problemAncestorPhysicalid at line 1131");
							objectMessage.add(MOVE_ANCESTOR_1_UNDER_0);
							listOfNonParentAnc2.add(MOVE_1_UNDER_0);
						}
						 
						if((workCenterId_TEMP_child != null || resourceLineId_TEMP_child != null || departmentResource_TEMP_child != null) && (isRootDepartment_TEMP)) {
	
							//create NLS for organizational	  array [Organizational,Resourc Factory] because resource Department is the same								
							argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));		
							 argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));	
							errorMessageTemplate2 = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1} or {2}.";
							problemAncestorPhysicalid2 = (workCenterId_TEMP_child != null) ? workCenterId_TEMP_child : (resourceLineId_TEMP_child != null) ? resourceLineId_TEMP_child :
								 departmentResource_TEMP_child;
							WebAppLog.log("setting problemAncestorPhysicalid at line 1140");
							objectMessage.add(MOVE_ANCESTOR_1_UNDER_0);
							listOfNonParentAnc2.add(MOVE_1_UNDER_0);
							
						}
						if(((workCenterId_TEMP_child != null || resourceLineId_TEMP_child != null) && (isRootResourceLine_TEMP))) {
	
							//create NLS for organizational	 array [Organizational,Resourc Factory,Resource Department] because resource Line is the same																		
							argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(organizationalString ,dictionary));							
							 argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));
							 argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceDepartmentString ,dictionary));	
							errorMessageTemplate2 = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}, {2}, or {3}.";												
							problemAncestorPhysicalid2 = (workCenterId_TEMP_child != null) ? workCenterId_TEMP_child : resourceLineId_TEMP_child;
							WebAppLog.log("setting problemAncestorPhysicalid at line 1150");
							objectMessage.add(MOVE_ANCESTOR_1_UNDER_0);
							listOfNonParentAnc2.add(MOVE_1_UNDER_0);
							
						}
						
						if((workCenterId_TEMP_child != null ) && (isRootWorkCenter_TEMP) ) {
							errorMessageTemplate2    = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if ancestors exist with WorkCenter disciplines.";
							problemAncestorPhysicalid2 = workCenterId_TEMP_child;
							WebAppLog.log("setting problemAncestorPhysicalid at line 1157");
							objectMessage.add(MOVE_ANCESTOR_1_UNDER_0);
							listOfNonParentAnc2.add(MOVE_1_UNDER_0);
							
						
						}
						
						// Warehouse rules compare against the direct parent, the last entry of the
						// parent's first lineage string, and report that parent.
						if(isChild_warehouse) {
							String heirarchyId2 = getPhysicalidFromTypeString(parentObjectChildList.get(0), "");
							String disciplineTypeOfRoot2 = parentObjectChildList.get(0).substring(parentObjectChildList.get(0).lastIndexOf('.') + 1);
							
							if(!disciplineTypeOfRoot2.contains(resourceFactoryString)) {
								errorMessageTemplate2  = WAREHOUSE_PARENT_ERROR;
								problemAncestorPhysicalid2     = heirarchyId2;
								WebAppLog.log("setting problemAncestorPhysicalid at line 1168");
								objectMessage.add(MOVE_0_UNDER_FACTORY);
								listOfNonParentAnc2.add(MOVE_0_UNDER_FACTORY);						
								
							}

						}
						
						if(isChild_warehouseZone) {

							String heirarchyId2 = getPhysicalidFromTypeString(parentObjectChildList.get(0), "");
							String disciplineTypeOfRoot2 = parentObjectChildList.get(0).substring(parentObjectChildList.get(0).lastIndexOf('.') + 1);
							
							if(!disciplineTypeOfRoot2.contains(warehouseStr)) {
								errorMessageTemplate2  = WAREHOUSE_ZONE_PARENT_ERROR;
								problemAncestorPhysicalid2     = heirarchyId2;
								WebAppLog.log("setting problemAncestorPhysicalid at line 1179");
								objectMessage.add(MOVE_0_UNDER_WAREHOUSE);
								listOfNonParentAnc2.add(MOVE_0_UNDER_WAREHOUSE);						
								
							}
						}
						
						if(isChild_warehouseLoc) {
							String heirarchyId2 = getPhysicalidFromTypeString(parentObjectChildList.get(0), "");
							String disciplineTypeOfRoot2 = parentObjectChildList.get(0).substring(parentObjectChildList.get(0).lastIndexOf('.') + 1);
							
							if(!disciplineTypeOfRoot2.contains(warehouseStr) && !disciplineTypeOfRoot2.contains((warehouseZoneStr))) {
								errorMessageTemplate2  = WAREHOUSE_LOCATION_PARENT_ERROR;
								
								problemAncestorPhysicalid2     = heirarchyId2;
								WebAppLog.log("setting problemAncestorPhysicalid at line 1190");
							
								objectMessage.add(MOVE_0_UNDER_WAREHOUSE_OR_ZONE);
								listOfNonParentAnc2.add(MOVE_0_UNDER_WAREHOUSE_OR_ZONE);							
							}
						}
						
						
						// Warning rule for children, gated by the flag and a plain Organizational
						// direct parent, with the same choice of Department or Factory as for the
						// root.
						if(preventIntermOrgNodes && parentOfParent != null && (isRootDepartment_TEMP || isRootResourceLine_TEMP)) {
							if(isRootResourceLine_TEMP && departmentResource_TEMP_child != null && !departmentResource_TEMP_child.isEmpty()) {
								problemAncestorPhysicalid2 = departmentResource_TEMP_child;
								WebAppLog.log("setting problemAncestorPhysicalid at line 1200");
							}
							else if(factoryResourceId_TEMP_child != null && !factoryResourceId_TEMP_child.isEmpty()) {
								problemAncestorPhysicalid2 = factoryResourceId_TEMP_child;
								WebAppLog.log("setting problemAncestorPhysicalid at line 1203");
							}
							
							if(problemAncestorPhysicalid2 != null && !problemAncestorPhysicalid2.isEmpty()) {
								isWarning_TEMP = true;
								objectMessage.add(MOVE_0_DIRECTLY_UNDER_1);
								listOfNonParentAnc2.add(MOVE_0_UNDER_1);
		
								if(isRootDepartment_TEMP) {
									argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString ,dictionary));	
									WebAppLog.log("translate debug :: added childArgumentsStrList" + argumentsStrList_TEMP.toString());
									errorMessageTemplate2 = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1}.";
								}
								else {
									argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceFactoryString , dictionary));							
									argumentsStrList_TEMP.add(resourceFactoryUtil.getNLSTranslationForDiscipline(resourceDepartmentString ,dictionary));		
									errorMessageTemplate2 = "Creating this resource would create an invalid descendant discipline: Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1} or {2}.";
								}
		
							}
						}
						
																			
						//Adding to the list of pending children to search for children
						rootObjectList.add(child);
						//For each parent child add their ID and their discipline
						List<String> IDTemplate  			= new ArrayList<String>();
						String rootObjectString = IRPCLiteUtil.getOxidFromNavBus(child).getPhysicalid();		//Getting root physical ID 
						// A child's lineage extends each parent lineage string by one entry, so
						// ResourceFactory_F becomes ResourceFactory_F.ResourceLine_L. A parent
						// with several lineage strings gives the child as many.
						for(String parent : parentObjectChildList) {
							String parentDisciplineEntry = "";
							if(!parent.isEmpty()) {
								parentDisciplineEntry = parent + ".";
							}
							IDTemplate.add(parentDisciplineEntry + childDiscipline + "_" + rootObjectString);				//creating important key [ResourceDepartment_ID]
						}
						//adding the template and key to the allmap for current lineage			
						mapOfChildren.put(child, IDTemplate);										
						
						// Cached by physical id so a later problem naming this child as an
						// ancestor skips a fresh read.
						cachedInformationMap.put(rootObjectString, child);			
					}


					//Here put a red flag error within the key-node system
					if(errorMessageTemplate2 != null && !errorMessageTemplate2.isEmpty()) {
						Map allerrorMessages = new HashMap();
						allerrorMessages.put("ERROR_ELEMENT", child);
						allerrorMessages.put("ERROR_PARENT", parentObject);
						
						//getting problem ancestor phyID
						if(!(cachedInformationMap.containsKey(problemAncestorPhysicalid2))) {
							cachedInformationMap.put(problemAncestorPhysicalid2, _irpcLite.getNavBusObjectFromPhysicalID(problemAncestorPhysicalid2));
						}	
						 problemAncestor        = (INavBusObject) cachedInformationMap.get(problemAncestorPhysicalid2);
						
						//setting errors in map
						allerrorMessages.put("ANCESTOR_ISSUE", problemAncestor);
						allerrorMessages.put(ExecutionValidationRunnable.ERROR_ELEMENT_TYPE_KEY, childDiscipline);
						allerrorMessages.put("msg", getMessageMap(errorMessageTemplate2, argumentsStrList_TEMP.toArray(new String[argumentsStrList_TEMP.size()])));
						allerrorMessages.put("AncestorPossibleFixes", listOfNonParentAnc2);
						allerrorMessages.put("possibleFixes", objectMessage);	
						allerrorMessages.put(IS_WARNING, isWarning_TEMP);		
						allProblems.add(allerrorMessages);			
						
						
					
						//adding objects to the list whose attributes are fetched
						if(!childList.contains(child))
							childList.add(child);
							
						if(!childList.contains(parentObject))
							childList.add(parentObject);
							
						if(!childList.contains(problemAncestor))
							childList.add(problemAncestor);
					}
				}
			}	
		}
		//Executing getHashMapFromNavBus_bulk only once
		Map cachedObjectList = jsonUtil.getHashMapFromNavBus_bulk(childList, "[\"V_Name\",\"V_discipline\"]", null, null);
		for(int i=0; i < allProblems.size(); i++) {
			
			Map tempObjectMap = allProblems.get(i);
			
			//getting parent and child
			INavBusObject placeholderChild =(INavBusObject) tempObjectMap.get("ERROR_ELEMENT");
			// Copies of the cached attribute maps, so an object named in several problems, or as
			// both parent and ancestor, does not share a mutated map. The msg maps are cloned for
			// the same reason, which requires getMessageMap to return a HashMap.
			Map  childCachedInformationMap = new HashMap((Map) cachedObjectList.get(placeholderChild));

			//getting parameters for their naming
			Oxid placeholderChildOxid = IRPCLiteUtil.getOxidFromNavBus(placeholderChild);
			String placeholderChildName  = (String) childCachedInformationMap.get("V_Name");
			INavBusObject placeHolderParent = (INavBusObject) tempObjectMap.get("ERROR_PARENT");
			INavBusObject placeHolderProblemAncestor = (INavBusObject) tempObjectMap.get("ANCESTOR_ISSUE");
			
			Map cachedObjectMapTEMP = new HashMap((Map) cachedObjectList.get(placeHolderProblemAncestor));
			String problemAncestorName = (String) cachedObjectMapTEMP.get("V_Name");
			// {0} is the flagged child's name and {1} the problem ancestor's name.
			String[] argumentsStringNEED = {placeholderChildName, problemAncestorName};
			
			//getfinal message Template
			List<Map> entryPossibleFixes = new ArrayList<Map>();
			List<String> objectMsgs = (List<String>) tempObjectMap.get("possibleFixes");
			
		

			for(String objectMsg : objectMsgs){
				entryPossibleFixes.add(getMessageMap(objectMsg, argumentsStringNEED));	
			}
			// A delete suggestion for the child follows its move suggestions.
			entryPossibleFixes.add(getMessageMap("Delete {0}.", argumentsStringNEED));	

			// Compared by OXID string. A direct parent other than the problem ancestor is nested
			// under the ancestor's map, together with the child's suggestions.
			if(!IRPCLiteUtil.getOxidFromNavBus(placeHolderParent).toString().equals(IRPCLiteUtil.getOxidFromNavBus(placeHolderProblemAncestor).toString())) {

				Map ppfMapParent = new HashMap((Map) cachedObjectList.get(placeHolderParent));
				ppfMapParent.put("possibleFixes", entryPossibleFixes.toArray());
				ppfMapParent.put("msg", ((HashMap)tempObjectMap.get("msg")).clone());
				cachedObjectMapTEMP.put(PARENT_REFERENCE_KEY, ppfMapParent);
			}
			
			//Creating final message for ANCESTOR ISSUE OBJECT
			List<Map> entry_Ancestor_PossibleFixes = new ArrayList<Map>();
			List<String> entry_AncestorPosibleFix = (List<String>) tempObjectMap.get("AncestorPossibleFixes");
			for(String AncestorPossibleFix : entry_AncestorPosibleFix){
				entry_Ancestor_PossibleFixes.add(getMessageMap(AncestorPossibleFix, argumentsStringNEED));	
			}		
			cachedObjectMapTEMP.put("possibleFixes", entry_Ancestor_PossibleFixes.toArray());
			cachedObjectMapTEMP.put("msg", ((HashMap)tempObjectMap.get("msg")).clone());
			// The child's entry nests the ancestor under ancestor_with_problem and carries its own
			// copy of the message.
			childCachedInformationMap.put(PROBLEM_ANCESTOR_KEY, cachedObjectMapTEMP);
			childCachedInformationMap.put("msg", ((HashMap)tempObjectMap.get("msg")).clone());
			childCachedInformationMap.put(ExecutionValidationRunnable.EXECUTION_TYPE_KEY, tempObjectMap.get(ExecutionValidationRunnable.ERROR_ELEMENT_TYPE_KEY));
			// The recorded warning flag picks WARNING, otherwise ERROR.
			childCachedInformationMap.put("messageType", (boolean) tempObjectMap.get(IS_WARNING) ? "WARNING" : "ERROR");
			childCachedInformationMap.put("possibleFixes", entryPossibleFixes.toArray());
			
			//ERROR_Element, [oxid of erroring resource] => ok oxid of erroring resource, [ NAME, PROBLEM ANCESTOR, PARENT, POSIBLE FIXES - > these are singular fix [moving this] and [deletefix]]
			resultsOfOrganizationalTypeHeirarchy.put(placeholderChildOxid.toString(), childCachedInformationMap);					
		}

		//Putting The heirarchy to main resultsmap for specific argument map
		resultsMap.put(argumentMap, resultsOfOrganizationalTypeHeirarchy);		
	}
	

	/**
	 * Splits on dots and takes the id as the text after the first underscore of an entry. For
	 * ResourceFactory_F.ResourceLine_L, type ResourceFactory gives F, an empty type gives L, and a
	 * type matching no entry gives null. Matching uses contains(), so the type only has to occur
	 * somewhere in the entry.
	 */
	private String getPhysicalidFromTypeString(String str, String type) {
		String[] strList = str.split("\\.");
		String physicalId = null;
		for(String entry : strList) {
			if(type == null || type.isEmpty() || entry.contains(type)) {
				physicalId = entry.substring(entry.indexOf('_') + 1);
			}
		}
		
		
		//Returns the last physical id in the string matching the type; with no type given it returns the physical id of the last entry
		return physicalId;
	}

	/**
	 * Walks parents level by level with bulk queries, building lineage strings that grow at the
	 * front: each parent one level up prefixes its Discipline_id and a dot. Starting from one
	 * empty string, a root under Line L under Factory F yields [ResourceLine_L] and then
	 * [ResourceFactory_F.ResourceLine_L].
	 */
	private List<String> getAncestorDisciplineListForRoot(INavBusObject rootObj) throws DELWebInfrastructureException {
		
		List<INavBusObject> emptyNodeList = new ArrayList<INavBusObject>();
		emptyNodeList.add(rootObj);
		//place holder
		List<String> disciplineAncestorList = new ArrayList<String>();
		// The empty seed lets the first level produce strings with no trailing dot.
		disciplineAncestorList.add("");
		//loop while nodes are still searchable
		while(emptyNodeList != null && !emptyNodeList.isEmpty()) {
			Map<INavBusObject, List<INavBusObject>> navBObjectToNavBusParentList_bulk = _irpcLite.getRefParentConnListForRef_bulk(emptyNodeList);
		
			//actual list of pending nodes to get parans
			List<INavBusObject> listOfPendingNavObjs = new ArrayList<INavBusObject>();
			for(List<INavBusObject> listOfParents : navBObjectToNavBusParentList_bulk.values() ) {
				listOfPendingNavObjs.addAll(listOfParents); 
			}
			emptyNodeList.clear(); //wipes out the navlist
			
			//Getting navlist for navlist objects
			Map<INavBusObject, String> IDToNavBusPhysicalid = _irpcLite.getDisciplines_bulk(listOfPendingNavObjs);
			List<String> tempHolderList = new ArrayList<String>();
			for(INavBusObject navBus : listOfPendingNavObjs) {
				Oxid oxidFromPendingNavBus = IRPCLiteUtil.getOxidFromNavBus(navBus);
				String physicalIDFromOxidPending = oxidFromPendingNavBus.getPhysicalid();
				
				String disciplineFromNavBusPending = IDToNavBusPhysicalid.get(navBus);
				// Parents with an empty or PPRContext discipline are neither recorded nor walked
				// further.
				if (disciplineFromNavBusPending != null && !disciplineFromNavBusPending.isEmpty() && !disciplineFromNavBusPending.equalsIgnoreCase("PPRContext")) {
					
					String disciplineString = getDisciplineString(navBus, disciplineFromNavBusPending);
				
					// Parents resolving to VPMReference are likewise skipped, which ends the walk
					// along that branch.
					if(vpmReferenceString.equals(disciplineString)) {
					
						continue;
					}
				
					// Each new parent is joined with every string of the previous level, not only
					// those of its own child, so several parents per level multiply the strings.
					for(String parent : disciplineAncestorList) {
						String parentIDTemplate = "";
						if(!parent.isEmpty()) {
							parentIDTemplate = "." + parent;
						}
						String IDTemplate = disciplineString + "_" + physicalIDFromOxidPending + parentIDTemplate;
						tempHolderList.add(IDTemplate);
					}
					// Only recorded parents are queried for their own parents on the next pass.
					emptyNodeList.add(navBus);
				}
			}

			// When this level found parents, the list is replaced by the strings built at it, not extended.
			if(!tempHolderList.isEmpty()) {
				// When a level finds no parents, emptyNodeList is also empty, so the loop ends and
				// the previous level's strings are returned.
				disciplineAncestorList = new ArrayList<String>(tempHolderList);
			}
		}	
		return disciplineAncestorList;
	}
	

	
		
	/**
	 * Normalizes a discipline for the hierarchy rules. For a known kind of Organizational it
	 * returns the most specific of WorkCenter, ResourceLine, ResourceDepartment and
	 * ResourceFactory, in that priority, or Organizational when none applies. Otherwise the
	 * object's own type is tested against the warehouse, zone and location references in that
	 * order, falling back to VPMReference, which callers treat as outside the hierarchy.
	 */
	private String getDisciplineString(INavBusObject navBus, String disciplineFromNavBusPending) throws DELWebInfrastructureException {
		String organizationalDiscipline = null;
		String upstreamDiscipline = vpmReferenceString;
	
		//Inner Organizational discipline checks
		String disciplineString = disciplineFromNavBusPending;
		
		if(_irpcLite.isKnownDisciplineKindOf(appName, navBus, disciplineString, organizationalString)) {
			String workCenter = null;
			String resourceLine = null;
			String resourceDepartment = null;
			String resourceFactory = null;
			
			boolean parentIsWC = _irpcLite.isKnownDisciplineKindOf(appName, navBus, disciplineString, workcenterString);
			if(parentIsWC) {
				workCenter = workcenterString;
			}
			
			boolean parentIsRL = _irpcLite.isKnownDisciplineKindOf(appName, navBus, disciplineString, resourceLineString);
			if(parentIsRL) {
				resourceLine = resourceLineString;
			}
			
			boolean parentIsRD = _irpcLite.isKnownDisciplineKindOf(appName, navBus, disciplineString, resourceDepartmentString);
			if(parentIsRD) {
				resourceDepartment = resourceDepartmentString;
			}
			boolean parentIsRF = _irpcLite.isKnownDisciplineKindOf(appName, navBus, disciplineString, resourceFactoryString);
			if(parentIsRF) {
				resourceFactory = resourceFactoryString;
			}
			
			// Priority example: a discipline that is a kind of both ResourceLine and
			// ResourceFactory resolves to ResourceLine.
			organizationalDiscipline = ((workCenter != null) ? workCenter : (resourceLine != null) ? resourceLine : (resourceDepartment != null) ? resourceDepartment : (resourceFactory != null) ? resourceFactory : organizationalString) ;
		}
		else {
			// The warehouse tests use the object's OXID type, not the discipline string passed in.
			Oxid oxidInstance = IRPCLiteUtil.getOxidFromNavBus(navBus);
			String warehouse = null;
			String warehouseZone = null;
			String warehouseLocation = null;
			boolean parentIsWarehouse = _irpcLite.entityIsKindOf(oxidInstance, warehouseStr, null);
			if(parentIsWarehouse) {
				warehouse = warehouseStr;
			}
			boolean parentIsWarehouseZone = _irpcLite.entityIsKindOf(oxidInstance, warehouseZoneStr, null);
			if(parentIsWarehouseZone) {
				warehouseZone = warehouseZoneStr;
			}
			boolean parentIsWarehouseLoc = _irpcLite.entityIsKindOf(oxidInstance, warehouseLocationStr, null);
			if(parentIsWarehouseLoc) {
				warehouseLocation = warehouseLocationStr;
			}
			organizationalDiscipline = (warehouse != null) ? warehouse : (warehouseZone != null) ? warehouseZone : (warehouseLocation != null) ? warehouseLocation : upstreamDiscipline;
		}
		return organizationalDiscipline;

	
	}
	
}
