/*
 * Checks whether the operations of one work plan, or of every work plan found for a factory
 * resource, can be scheduled against that factory, and records the failures as JSON-ready maps.
 * The constructor resolves which work plans to run. validate() then checks the factory's directly
 * associated production plans for a timezone once, and walks each work plan's operations, resource
 * groups, primary capable resources and their secondaries. A primary that is valid in the factory
 * and under every pre-assigned work center, with all of its secondaries valid too, settles its
 * group. Otherwise maps of properties, messages, short messages and possibleFixes are stored in
 * resultsMap, keyed by a per-plan argument map, and an "All" entry is kept when every work plan is
 * run.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.AppOptionUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Validation thread whose state (the work plan list, the work center cache and the production plan
 * errors) is filled by the constructor and by validate(), then read by the results, stop and
 * file-path methods.
 */
public class SchedulingReadinessRunnable extends BaseValidationRunnable 
{
	/**
	 * Folder name shared by every STARTED, STOPPED and RESULTS file of this validation. Changing
	 * it changes where earlier results are looked up.
	 */
	String VALIDATION_FILE_FOLDER = "SchedulingReadiness";
	
	/**
	 * Put in place of a work center name when more than one pre-assigned work center failed.
	 * generateBaseCapableResourceMap compares against it to pick the plural wording.
	 */
	private static final String WORK_CENTER_MULTIPLE = "MULTIPLE";

	/**
	 * Argument map keys. The same keys build the per-work-plan maps, so they also drive the file
	 * names and the resultsMap lookups.
	 */
	public static final String resourceOxidKey = "resourceOXID";
	public static final String workPlanOXIDKey = "workPlanOXID";

	/**
	 * Set when the arguments carry no work plan oxid. In that mode results are also gathered and
	 * reconciled under the "All" key.
	 */
	boolean runningAllWorkPlansBool = false;
	/**
	 * Holds either the single oxid from the arguments or every work plan found for the resource.
	 * The list order is the run order, and index 0 is used for the start-time lookup in single
	 * mode.
	 */
	List<Oxid> workPlanOxidsToRunThrough;
	
	/**
	 * Base folder handed to addIconPathWithOutRequest for every properties map built here.
	 */
	String realPathForIcons;
	
	/**
	 * Used both as the JSON key of the combined entry and as the work plan part of file names when
	 * a map has no work plan oxid.
	 */
	static final String ALL_VALIDATION = "All";

	static final String FAILED_ON_PRMARY_KEY = "FailedOnPrimary";
	static final String LIST_OF_FAILED_SECONDARY_KEY = "ListOfFailedSecondary";
	
	static final String PROPERTIES_KEY = "properties";
	
	static final String PRIMARY_CAPABLE_RESOURCE_KEY = "PrimaryCapableResources";
	static final String SECONDARY_CAPABLE_RESOURCE_KEY = "SecondaryCapableResources";
	
	static final String VALIDATION_FAILING_ON_KEY = "ValidationFailingOn";
	static final String PREASSIGNED_WORKCENTER_KEY = "PreAssignedWorkCenter";

	/**
	 * Key under which each collected primary map records the name of the resource group it was
	 * tried for.
	 */
	static final String GROUP_IDENTIFIER_KEY = "V_CapableRscGroupIndex";
	
	/**
	 * Message templates carry positional placeholders {0}, {1} and {2}. They are passed to
	 * getMessageMap together with an argument array whose positions match them.
	 */
	static final String OPERATION_PREASSIGNED_WORKCENTER_MESSAGE = "'{0}' has a pre-assigned work center that is not in the factory";
	static final String OPERATION_ERROR_MESSAGE = "'{0}' does not have a solution. For a valid solution, at least one primary capable resource and all of its secondary capable resources must exist in the factory '{1}'.";
	static final String OPERATION_ERROR_MESSAGE_WITH_GROUP = "'{0}' does not have a solution. For a valid solution, at least one primary capable resource must exist in the factory '{1}' for each primary resource group.";
	
	static final String OPERATION_PREASSIGNED_WORKCENTER_POSSIBLE_FIX = "Add '{0}' to the factory.";

	static final String OPERATION_POSSIBLE_FIX = "Fix '{0}' so at least one primary capable resource and all of the primary's secondary resources exist";
	static final String OPERATION_POSSIBLE_FIX_WITH_GROUP = "Fix '{0}' so at least one primary capable resource exists per primary resource group";

	static final String STR_UNDER_ANY_WC = "under any Work Center ";
	
	static final String STR_PRIMARY_OKAY_MESSAGE = "All of the Secondary Capable Resources associted to this Primary Capable Resource need to exist";
	
	static final String STR_MOVE_ER = "Move the Execution Resource '{0}' ";
	
	static final String STR_POSSIBLE_FIX_PRIMARY_NO_ERROR = "Fix any missing Secondary Capable Resources that do not exist in the Factory";
	
	static final String STR_POSSIBLE_FIX_EDIT_WORK_PLAN_CAPABLE = "Edit the Work Plan to remove or replace any missing Capable Resources";
	static final String STR_POSSIBLE_FIX_EDIT_WORK_PLAN_PA_WORK_CENTER = "Edit the Work plan to remove or replace the missing Pre-Assigned Work Center";
	
	static final String STR_WC_NEEDS_TO_EXIST = "Work Center '{0}' needs to exist ";
	static final String STR_MOVE_WC = "Move the Work Center '{0}' ";
	static final String STR_ER_EXISTS_NOT_UNDER_WC = "Execution Resource '{0}' exists in Factory '{1}', but is not under any Work Center";
	
	private static final String secondaryResourceNeedsToBeMResMessage = "If you want the Resource Item '{0}' to be considered as a secondary resource in scheduling, create a Pool in the factory '{1}' to associate to the Resource Item. Otherwise, you can ignore this warning";
	private static final String assocMResToAPoolMessage = "Associate Resource Item '{0}' to a Pool already existing in the factory '{1}'";
	
	static final String STR_SHORT_MESSAGE_MISSING_ASS_TO_ER = "Missing Association to Execution Resource";
	static final String STR_SHORT_MESSAGE_MISSING_MR = "Missing Resource Item Association";
	
	static final String STR_SHORT_MESSAGE_MISSING_ER = "Missing Execution Resource";
	
	static final String STR_SHORT_MESSAGE_MISSING_PA_WC = "Missing Pre-Assigned Work Center";
	static final String STR_SHORT_MESSAGE_ER_NOT_UNDER_WC = "Execution Resource not under a Work Center";

	static final String STR_SHORT_MESSAGE_OP_MISSING_RES = "Missing Capable Resources";
	
	/**
	 * Remembers isExecutionResourceUnderWorkCenter answers for the lifetime of this runnable. The
	 * key is the group oxid string followed by the execution resource oxid string, so repeated
	 * checks across operations and work plans skip the index lookups.
	 */
	Map<String, Boolean> isExecutionResourcesUnderWorkCenterCache;
	
	/**
	 * Outcome of a primary check. WARNING means some, but not all, occurrences of a resource
	 * item's serialized assets are under a work center.
	 */
	public enum VerificationReturns
	{
		VALID, WARNING, ERROR
	}
	
	/**
	 * Options map passed to getHashMapFromNavBusObjFromIndex when reading work centers and capable
	 * resources; operations and work center names are read with null instead.
	 */
	Map booleanMapToRetrieveInterfaces;
	
	/**
	 * The superclass is set up first, then the production plan helper, the icon folder, the work
	 * plan list, the run interval and the caches. Any failure while creating ProductionPlanUtil is
	 * wrapped in DELWebAssetMgmtException.
	 */
	public SchedulingReadinessRunnable(String _threadName, Map _argumentMap, HttpServletRequest _request) throws DELWebAssetMgmtException
	{
		super(_threadName, _argumentMap, _request);
		
		try
		{
			_ppUtil = new ProductionPlanUtil(_context, _request);
		}
		catch (Exception e)
		{
			throw new DELWebAssetMgmtException(e);
		}

		// getSession() on the servlet API creates a session if the request has none, so this line
		// can start one.
		ServletContext servletContext = _request.getSession().getServletContext();
		if (servletContext != null)
			realPathForIcons = servletContext.getRealPath("/");
		else
			realPathForIcons = System.getenv("icon_path") + "\\";
		
		// A missing key and a key mapped to null both switch to all-work-plans mode.
		if (!_argumentMap.containsKey(workPlanOXIDKey) || _argumentMap.get(workPlanOXIDKey) == null)
		{
			//If we don't have a work plan oxid, run through all work plans
			runningAllWorkPlansBool = true;
		}
		
		// Must exist before generateAllWorkPlans runs, because that method only appends to it.
		workPlanOxidsToRunThrough = new ArrayList<Oxid>();
		if (runningAllWorkPlansBool)
		{
			generateAllWorkPlans(_request);
		}
		else
		{
			// The argument value must be an Oxid; any other type fails this cast and aborts
			// construction.
			workPlanOxidsToRunThrough.add((Oxid) _argumentMap.get(workPlanOXIDKey));
		}
		
		// Read from DELWebAssetMgmt.properties into the inherited timeBetweenRuns field.
		timeBetweenRuns = new AppOptionUtil("DELWebAssetMgmt.properties").getAppProperty("DELWebAssetMgmt.properties.Validation.SchedulingReadiness.TimeBetweenRuns");
		
		isExecutionResourcesUnderWorkCenterCache = new HashMap<String, Boolean>();
		
		booleanMapToRetrieveInterfaces = new HashMap();
		booleanMapToRetrieveInterfaces.put("addListOfInterfaces", true);
	}

	/**
	 * Opens a stable context from the request and resolves the resource oxid from the arguments to
	 * a nav object. It then lists that resource's work plans through the index and appends each
	 * one's oxid to workPlanOxidsToRunThrough. Infrastructure failures are rethrown wrapped, and
	 * the context is released in finally except when appName is "ODT".
	 */
	private void generateAllWorkPlans(HttpServletRequest _request) throws DELWebAssetMgmtException
	{
		Context context = null;
		try
		{
			context = ContextUtil.getStableContext(_request);
			
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, _request);
			INavBusObject orgRes = irpcUtil.getNavBusObjectFromOXID(getResourceOxidFromArguments());
			
			// An empty list leaves workPlanOxidsToRunThrough empty, so validate() then checks only
			// the production plans.
			List<INavBusObject> workPlanArray = WorkPlanUtil.getWorkPlanObjectListThroughIndex(_cvUtil, context, orgRes);
			
			for (INavBusObject obj : workPlanArray)
			{
				workPlanOxidsToRunThrough.add(IRPCLiteUtil.getOxidFromNavBus(obj));
			}
		}
		catch (DELWebInfrastructureException e)
		{
			throw new DELWebAssetMgmtException(e);
		}
		finally
		{
			// The context stays open in ODT
			if (!"ODT".equals(appName)) {
				ContextUtil.closeContext(context);
			}
		}
	}
	
	private Oxid getResourceOxidFromArguments()
	{
		// Returns null when the key is absent. Callers that build file names or lookups from it
		// then fail on the null.
		return (Oxid) argumentMap.get(resourceOxidKey);
	}

	/**
	 * Builds one JSON object keyed by each work plan oxid string, plus "All" in all-work-plans
	 * mode, from the overload that takes an argument map. The started flag is passed on only for a
	 * single work plan. In all mode, the stored "All" result is reconciled with the per-plan
	 * results before it is returned.
	 */
	@Override
	public JsonObject getStartedOrResultsInfo(boolean started) throws DELWebAssetMgmtException
	{
		JsonObjectBuilder returnJSON = Json.createObjectBuilder();
		
		boolean somethingFailedBool = false;
		
		WebAppLog.log("workPlanOxidsToRunThrough length = " + workPlanOxidsToRunThrough.size());
		for (Oxid workPlanOxid : workPlanOxidsToRunThrough)
		{
			// Fresh per-plan map holding only the resource and work plan keys, matching the maps
			// validate() used, so the same files are found.
			Map tempArgumentMap = new HashMap();
			
			tempArgumentMap.put(resourceOxidKey, argumentMap.get(resourceOxidKey));
			tempArgumentMap.put(workPlanOXIDKey, workPlanOxid);
			
			returnJSON.add(workPlanOxid.toString(), getStartedOrResultsInfo((!runningAllWorkPlansBool && started), tempArgumentMap));
			
			// Only this second call's object is inspected. Adding it again under the same key
			// below replaces the earlier entry in the builder.
			JsonObject returnTempJson = getStartedOrResultsInfo((!runningAllWorkPlansBool && started), tempArgumentMap);
			//Remember whether any of the individual work plans failed
			if (!somethingFailedBool)
			{
				// JsonObject.getString throws if "validationResult" is absent or is not a string.
				String validationResultsBool = returnTempJson.getString("validationResult");
				WebAppLog.log("validationResult = " + validationResultsBool);
				if ("failed".equals(validationResultsBool))
				{
					somethingFailedBool = true;
				}
			}
			
			returnJSON.add(workPlanOxid.toString(), returnTempJson);
		}
		
		WebAppLog.log("runningAllWorkPlansBool = " + runningAllWorkPlansBool);
		if (runningAllWorkPlansBool)
		{
			// The "All" map carries only the resource key, so generateFileBeginning names its
			// files with "All".
			Map tempArgumentMap = new HashMap();
			
			tempArgumentMap.put(resourceOxidKey, argumentMap.get(resourceOxidKey));
			
			//Get the JSON and update it.  Also save off the update...
			JsonObject returnTempJson = getStartedOrResultsInfo(started, tempArgumentMap);
			
			
			String validationResultsBool = returnTempJson.getString("validationResult");
			WebAppLog.log("all objects validationResult = " + validationResultsBool);
			WebAppLog.log("somethingFailedBool = " + somethingFailedBool);
			// Example: the stored "All" says failed but no single plan failed, so it is rewritten
			// to passed. If "All" says passed while one plan failed, it becomes failed.
			if ("failed".equals(validationResultsBool) && !somethingFailedBool)
			{
				// The altered copy overwrites the "All" RESULTS file (append false), so later
				// reads and the start-time lookup see the reconciled value.
				JsonObject alteredReturnTempJson = JSONUtils.addToJsonObject(returnTempJson, "validationResult", "passed");
				String fullFilePath = getValidationResultsFullFilePath(tempArgumentMap);
        		FileUtil.writeToFile(alteredReturnTempJson.toString(), fullFilePath, false);
				
        		returnTempJson = alteredReturnTempJson;
			}
			else if ("passed".equals(validationResultsBool) && somethingFailedBool)
			{
				JsonObject alteredReturnTempJson = JSONUtils.addToJsonObject(returnTempJson, "validationResult", "failed");
				String fullFilePath = getValidationResultsFullFilePath(tempArgumentMap);
        		FileUtil.writeToFile(alteredReturnTempJson.toString(), fullFilePath, false);
        		
        		returnTempJson = alteredReturnTempJson;
			}
			
			returnJSON.add(ALL_VALIDATION, returnTempJson);
		}

		return returnJSON.build();
	}

	
	/**
	 * Stops the running validation and reports per entry under the same keys as
	 * getStartedOrResultsInfo. In all mode "All" is stopped first, and each work plan is stopped
	 * as well only when "All" did not report "stopped". In single mode only the per-plan entry is
	 * stopped.
	 */
	@Override
	public JsonObject stopValidation(Context context) throws DELWebAssetMgmtException
	{
		JsonObjectBuilder returnJSON = Json.createObjectBuilder();

		// Single mode always goes through the per-plan loop, which then holds exactly one oxid.
		boolean needToDoEachWOJob = !runningAllWorkPlansBool;
		
		if (runningAllWorkPlansBool)
		{
			Map tempArgumentMap = new HashMap();
			tempArgumentMap.put(resourceOxidKey, argumentMap.get(resourceOxidKey));
			
			JsonObject returnTempJson = stopValidation(context, tempArgumentMap);
			returnJSON.add(ALL_VALIDATION, returnTempJson);
			
			//If "All" did not stop, stop each work plan's validation as well
			if (!returnTempJson.getString("validationResult").equals("stopped"))
			{
				needToDoEachWOJob = true;
			}
		}
		
		
		if (needToDoEachWOJob)
		{
			for (Oxid workPlanOxid : workPlanOxidsToRunThrough)
			{
				Map tempArgumentMap = new HashMap();
				
				tempArgumentMap.put(resourceOxidKey, argumentMap.get(resourceOxidKey));
				tempArgumentMap.put(workPlanOXIDKey, workPlanOxid);
				
				returnJSON.add(workPlanOxid.toString(), stopValidation(context, tempArgumentMap));
			}
		}
		
		return returnJSON.build();
	}
	
	/**
	 * Reads "ValidationStarted" from the "All" entry, or from the first work plan's entry in
	 * single mode. This recomputes the full info, so in all mode it can also rewrite the
	 * reconciled "All" RESULTS file. It throws if the chosen entry or key is missing.
	 */
	@Override
	protected String getStartTimeForStoppedValidation() throws DELWebAssetMgmtException
	{
		String fileKeyToUse = ALL_VALIDATION;
		if (!runningAllWorkPlansBool)
		{
			fileKeyToUse = workPlanOxidsToRunThrough.get(0).toString();
		}
		return getStartedOrResultsInfo(false).getJsonObject(fileKeyToUse).getString("ValidationStarted");
	}
	
	/**
	 * Joins the resource physical id and the work plan physical id with "_". Example: resource id
	 * R1 with no work plan gives "R1_All", and with work plan W7 gives "R1_W7". The resource key
	 * must hold an Oxid.
	 */
	private String generateFileBeginning(Map argMap)
	{
		String resourcePhysicalIDString = IRPCLiteUtil.getPhysicalIDFromOXIDString(((Oxid) argMap.get(resourceOxidKey)).toString());
		
		String workPlanPhysicalIDString = "All";
		Object arg = argMap.get(workPlanOXIDKey);
		// Only an Oxid value counts; a null or any other object leaves "All".
		if (arg instanceof Oxid)
		{
			Oxid oxid = (Oxid) arg;
			workPlanPhysicalIDString = IRPCLiteUtil.getPhysicalIDFromOXIDString(oxid.toString());
		}
		
		return resourcePhysicalIDString + "_" + workPlanPhysicalIDString;
	}
	
	/**
	 * Example: "R1_W7" becomes "R1_W7_STARTED.json" inside the temp folder given for appName and
	 * the SchedulingReadiness folder.
	 */
	@Override
	public String getValidationStartedFullFilePath(Map argMap)
	{
		String fileName = generateFileBeginning(argMap) + "_STARTED";
		return FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, fileName) + ".json";
	}
	
	/**
	 * Same naming as the STARTED file, with the "_STOPPED" suffix.
	 */
	@Override
	public String getValidationStoppedFullFilePath(Map argMap)
	{
		String fileName = generateFileBeginning(argMap) + "_STOPPED";
		return FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, fileName) + ".json";
	}
	
	/**
	 * Same naming again with "_RESULTS". getStartedOrResultsInfo rewrites this file when it
	 * reconciles "All".
	 */
	@Override
	public String getValidationResultsFullFilePath(Map argMap)
	{
		String fileName = generateFileBeginning(argMap) + "_RESULTS";
		return FileUtil.getTempFileAndFolderPathNoExt(appName, VALIDATION_FILE_FOLDER, fileName) + ".json";
	}

	/**
	 * Passes true to the base overload only when the map carries a non-null work plan oxid, so the
	 * "All" map is told apart from per-plan maps.
	 */
	@Override
	protected Map generateFinishedValidationMap(Map argMap) throws DELWebAssetMgmtException
	{
		return generateFinishedValidationMap(argMap, (argMap.containsKey(workPlanOXIDKey) && argMap.get(workPlanOXIDKey) != null));
	}

	
	/**
	 * Created in the constructor and used only by validateProductionPlanFacility.
	 */
	private ProductionPlanUtil _ppUtil = null;
	
	/**
	 * Checks the factory's production plans once, then validates each work plan in list order,
	 * bracketed by recordStartOfValidation and recordEndOfValidation on its own argument map. A
	 * stop request ends the loop before the next plan. An exception in one plan is stored on that
	 * plan's map, then rethrown to the outer handler, which stores it on the main argumentMap and
	 * skips the remaining plans.
	 */
	@Override
	public void validate()
	{
		try
		{

			Oxid resourceOxid = getResourceOxidFromArguments();
			
			// Must run before the loop, because every validateSpecificWorkPlan call merges
			// _productionPlanFacilityErrorMap into its results.
			validateProductionPlanFacility(resourceOxid);
			
			for (Oxid workPlanOxid : workPlanOxidsToRunThrough)
			{
				if (needToStopValidation())
				{
					break;
				}
				
				// This map is also the key into resultsMap and the source of the file names, so it
				// must hold exactly the resource and work plan keys.
				Map argMap = new HashMap();
				argMap.put(resourceOxidKey, resourceOxid);
				argMap.put(workPlanOXIDKey, workPlanOxid);
	            
	            recordStartOfValidation(argMap);
	            
	            try
	            {

	            	validateSpecificWorkPlan(resourceOxid, workPlanOxid, argMap);
	            }
	            catch (Exception e)
	            {
	            	WebAppLog.logStackTrace(e);
	            	putExceptioninArgMap(e, argMap);
	            	// Rethrowing ends the loop; the finally block still records the end for this
	            	// plan first.
	            	throw e;
	            }
	            finally
	            {
	            	// Runs on success and on failure, so each started plan is also recorded as
	            	// ended.
	            	recordEndOfValidation(argMap);
	            }
			}
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			putExceptioninArgMap(e, argumentMap);
		}
	}

	/**
	 * Gathers every operation of the work plan, then fetches each operation's primary capable
	 * resource links grouped by resource group in one index call. An operation is solved when
	 * every group has a primary that, with all its secondaries, passes in the factory and under
	 * each pre-assigned work center. Unsolved operations get an operation map listing the
	 * primaries tried. Production plan errors are then added, and the result is stored under
	 * argMap, and also under argumentMap for the first failing plan in all mode.
	 */
	private void validateSpecificWorkPlan(Oxid resourceOxid, Oxid workPlanOxid, Map argMap) throws DELWebAssetMgmtException, DELWebInfrastructureException
	{
		// Helpers bound to the inherited _context with no request, since this runs on the
		// validation thread.
		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, null);
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		INavBusObjectUtil navBusUtil = new INavBusObjectUtil(_context, null);
		
		Map operationsMap = new HashMap();
		
		// The factory name fills the factory placeholders in every message built for this plan.
		String resourceName = (String) navBusUtil.getStringAttributeMapForObject(irpcUtil.getNavBusObjectFromOXID(resourceOxid), "[\"V_Name\",\"V_discipline\"]").get("V_Name");
		
		INavBusObject workPlanNavBusObject = irpcUtil.getNavBusObjectFromOXID(workPlanOxid);

		// Nested operations are included through non-operation children too, except in the index
		// mode that skips recursion.
		List<INavBusObject> operationsArray = recursiveGetAllOperationsForWorkPlan(workPlanNavBusObject, irpcUtil);
		
		boolean somethingFailedForWorkPlanBool = false;
		
		// With no operations only the production plan errors can make this plan fail.
		if (operationsArray != null && !operationsArray.isEmpty())
		{
			//<Operations, <Groups, Links>>
			Map<INavBusObject,Map<String,List<INavBusObject>>> mapOfOperationsToGroupsToPrimaryCapableResourceLinkList = WorkPlanUtil.getPrimaryCapableResourceLinksForOpertaionListByGroupThroughIndex(_cvUtil, _context, operationsArray);
			
			for (INavBusObject operationNavBus : operationsArray)
			{
				if (needToStopValidation())
				{
					break;
				}

				// Set when any group of the operation lacks a solution, so every group must be
				// satisfied for the operation to pass.
				boolean hasFailedSolution = false;

				boolean checkOnPreAssignedWorkCenterBool = true;			
				// Pre-assigned work centers of this operation within this work plan. An empty list
				// skips every work-center check below.
				List<INavBusObject> preAssignedWorkCenterArray = WorkPlanUtil.getPreAssignedWorkCentersForOperationThroughIndex(_cvUtil, operationNavBus, workPlanNavBusObject, _context);
			
				List<INavBusObject> workCentersNotInFactoryArray = new ArrayList<INavBusObject>();
				//check if we have pre-assigned Work Center and if they are under the factory
				if (preAssignedWorkCenterArray != null && !preAssignedWorkCenterArray.isEmpty())
				{
					// Work centers with no occurrence under the factory. The failing-work-center
					// flags below test membership in this list.
					workCentersNotInFactoryArray = checkWorkCentersAreInTheFactory(preAssignedWorkCenterArray, resourceOxid, irpcUtil);
				}

				// Collects, across every failing group, the map of each primary tried, keyed by
				// primary oxid string. A primary tried in two failing groups keeps the later
				// group's map.
				Map operationFailedPrimaryCapableResourceMap = new HashMap();
				
				Map<String, List<INavBusObject>> mapOfGroupsToPrimaryCapableResourceLinkList = mapOfOperationsToGroupsToPrimaryCapableResourceLinkList.get(operationNavBus);
				WebAppLog.log("~~~~~ BVO2 Debug: mapOfGroupsToPrimaryCapableResourceLinkList: " + mapOfGroupsToPrimaryCapableResourceLinkList.toString());
				
				// More than one group switches the operation message and its possibleFixes to the
				// per-group wording.
				boolean multipleGroupsBool = mapOfGroupsToPrimaryCapableResourceLinkList.size() > 1;
				
				for (String groupNameKey : mapOfGroupsToPrimaryCapableResourceLinkList.keySet())
				{
					// Starts true and is combined only with a non-empty group's outcome, so a
					// group with an empty link list does not fail the operation.
					boolean foundOneSolutionForGroup = true;

					// Maps built for the primaries tried in this group. They are copied out only
					// if the group finds no solution.
					Map tempPrimaryCapableResourceMap = new HashMap();
					
					List<INavBusObject> primaryCapableResourceLinkList = mapOfGroupsToPrimaryCapableResourceLinkList.get(groupNameKey);

					// When true, each primary map gets the extra hint to fix a different primary
					// in the group.
					boolean multiplePrimaryLinksForGroupBool = primaryCapableResourceLinkList.size() > 1;
					
					if (primaryCapableResourceLinkList != null && !primaryCapableResourceLinkList.isEmpty())
					{
						
						// Batch lookups for the whole group: each primary link to its resource
						// object, and each primary link to its secondary links.
						Map<INavBusObject,INavBusObject> mapOfPrimaryLinksToObjects = WorkPlanUtil.getAssociatedResourcesForCapableResourceLinksThroughIndex(_cvUtil, _context, primaryCapableResourceLinkList);
						
						Map<INavBusObject, List<INavBusObject>> mapOfPrimaryLinksToSecondaryLinksList = WorkPlanUtil.getSecondaryCapableResourcesFromPrimaryCapableResourceLinksThroughIndex(_cvUtil, _context, primaryCapableResourceLinkList);
						
						// onlyWarningsBool turns true once a primary passes on its own but only
						// has warning-level secondaries. From then on the group's maps, earlier
						// and later, are marked WARNING.
						boolean foundOneSolutionBool = false;
						boolean onlyWarningsBool = false;
						
						for (INavBusObject primaryCapableResourceLink : primaryCapableResourceLinkList)
						{
							// Breaking here leaves foundOneSolutionBool as it is for the group
							// decision below.
							if (needToStopValidation())
							{
								break;
							}
							
							INavBusObject primaryObject = mapOfPrimaryLinksToObjects.get(primaryCapableResourceLink);
							Oxid primaryCapableResourceOxid = IRPCLiteUtil.getOxidFromNavBus(primaryObject);
							
							List<INavBusObject> secondaryCapableResourceLinksList = mapOfPrimaryLinksToSecondaryLinksList.get(primaryCapableResourceLink);
							
							// Checked against the factory itself.
							Pair<Boolean, VerificationReturns> primaryCapableResourceExistsPair = isPrimaryCapableResourceValid(resourceOxid, primaryCapableResourceOxid, irpcUtil, jsonUtil);
							boolean primaryCapableResourceExistsBool = primaryCapableResourceExistsPair.getKey();
							VerificationReturns primaryCapableResourceVerification = primaryCapableResourceExistsPair.getValue();
							
							// Only existence with VALID passes; WARNING counts as failure.
							// Example: (true, WARNING) gives true, and so does (false, ERROR).
							boolean primaryResourceFailedBool = !(primaryCapableResourceExistsBool && (primaryCapableResourceVerification != VerificationReturns.ERROR && primaryCapableResourceVerification != VerificationReturns.WARNING));
							
							
							//Check Pre-assigned Work Centers
							String preAssignedWorkCenterFailedName = "";
							// Becomes true once a missing work center is also outside the factory,
							// and stays true after that.
							boolean preAssignedWorkCenterFailedInArrayBool = false;
							// The primary must also be present under every pre-assigned work
							// center. Only presence matters here, not the work-center
							// verification. Any missing work center forces ERROR. The name of the
							// first missing work center is kept, and a second one replaces it with
							// "MULTIPLE". The scan ends once a missing work center outside the
							// factory has also been found.
							if (preAssignedWorkCenterArray != null && !preAssignedWorkCenterArray.isEmpty())
							{
								for (INavBusObject workCenter : preAssignedWorkCenterArray)
								{
									Oxid workCenterOxid = IRPCLiteUtil.getOxidFromNavBus(workCenter);
									
									// Reuses the primary check with the work center as the
									// container; only the existence flag is read.
									Pair<Boolean, VerificationReturns> primaryPreAssignedWorkCenterPair = isPrimaryCapableResourceValid(workCenterOxid, primaryCapableResourceOxid, irpcUtil, jsonUtil);
									boolean preAssignedWorkCenterExists = primaryPreAssignedWorkCenterPair.getKey();
									
									if (!preAssignedWorkCenterExists)
									{
										//Pre-assigned WC doesn't exist? then also mark the primary as failed
										primaryCapableResourceVerification = VerificationReturns.ERROR;
										
										if (!primaryResourceFailedBool)
										{
											primaryResourceFailedBool = true;
										}
										
										if (preAssignedWorkCenterFailedInArrayBool == false)
										{
											preAssignedWorkCenterFailedInArrayBool = workCentersNotInFactoryArray.contains(workCenter);
										}
										
										if (preAssignedWorkCenterFailedName.isEmpty())
										{
											// The first missing work center's name is read through
											// the index for the messages.
											preAssignedWorkCenterFailedName = (String) jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, workCenter, "[\"V_Name\",\"V_discipline\"]", null).get("V_Name");
										}
										else
										{
											preAssignedWorkCenterFailedName = WORK_CENTER_MULTIPLE;
											if (preAssignedWorkCenterFailedInArrayBool)
											{
												break;
											}
										}
									}
								}
							}
							
							// Accumulates over all secondaries of this primary; any one failing
							// secondary blocks this primary from being a solution.
							boolean secondaryFailedBool = false;
							Map tempSecondaryResourceMap = new HashMap();
							
							// Every secondary is checked even after one fails, so each gets its
							// own map for the report.
							for (INavBusObject secondaryCapableResourceLink : secondaryCapableResourceLinksList)
							{
								Oxid secondaryCapableResourceOxid = IRPCLiteUtil.getOxidFromNavBus(secondaryCapableResourceLink);
								
								// A null work center makes isSecondaryCapableResourceValid verify
								// against the factory.
								Pair<Boolean, Boolean> secondaryCapableResourceExistsPair = isSecondaryCapableResourceValid(resourceOxid, null, secondaryCapableResourceLink, irpcUtil);
								boolean secondaryCapableResourceExistsBool = secondaryCapableResourceExistsPair.getKey();
								boolean secondaryCapableResourceVerification = secondaryCapableResourceExistsPair.getValue();
								
								secondaryFailedBool = secondaryFailedBool || !secondaryCapableResourceExistsBool || !secondaryCapableResourceVerification;
								
								// Reset for each secondary, so its failing work center name and
								// its outside-factory flag describe only that secondary.
								String preAssignedWorkCenterFailedNameForSecondaries = "";
								boolean preAssignedWorkCenterFailedInArrayForSecondariesBool = false;
								//Check Pre-assigned Work Centers
								if (preAssignedWorkCenterArray != null && !preAssignedWorkCenterArray.isEmpty())
								{
									// Unlike the primary scan, this loop never ends early, so any
									// second failure yields "MULTIPLE".
									for (INavBusObject workCenter : preAssignedWorkCenterArray)
									{
										
										Oxid workCenterOxid = IRPCLiteUtil.getOxidFromNavBus(workCenter);
										
										// Rechecked with each work center as the root to verify
										// against; only the existence flag is read.
										Pair<Boolean, Boolean> secondaryPreAssignedWorkCenterPair = isSecondaryCapableResourceValid(resourceOxid, workCenterOxid, secondaryCapableResourceLink, irpcUtil);
										boolean preAssignedWorkCenterExists = secondaryPreAssignedWorkCenterPair.getKey();
										
										if (!preAssignedWorkCenterExists)
										{
											//Pre-assigned WC doesn't exist? then also mark the Secondary as failed
											secondaryFailedBool = true;
											// Forces the ERROR verification into the map built
											// below.
											secondaryCapableResourceVerification = false;
											
											if (preAssignedWorkCenterFailedInArrayForSecondariesBool == false)
											{
												preAssignedWorkCenterFailedInArrayForSecondariesBool = workCentersNotInFactoryArray.contains(workCenter);
											}
											
											if (preAssignedWorkCenterFailedNameForSecondaries.isEmpty())
											{
												preAssignedWorkCenterFailedNameForSecondaries = (String) jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, workCenter, "[\"V_Name\",\"V_discipline\"]", null).get("V_Name");
											}
											else
											{
												preAssignedWorkCenterFailedNameForSecondaries = WORK_CENTER_MULTIPLE;
											}
										}
									}
								}
								
								
								// The boolean verification becomes VALID or ERROR.
								// onlyWarningsBool is passed so that, once the group is in warning
								// mode, later maps are built as warnings.
								Map secondaryResourceMap = generateBaseCapableResourceMap(secondaryCapableResourceLink, false, secondaryCapableResourceExistsBool, (secondaryCapableResourceVerification) ? VerificationReturns.VALID : VerificationReturns.ERROR, preAssignedWorkCenterFailedInArrayForSecondariesBool, multipleGroupsBool, multiplePrimaryLinksForGroupBool, resourceName, preAssignedWorkCenterFailedNameForSecondaries, jsonUtil, onlyWarningsBool);
								// Keyed by the secondary link's oxid string.
								tempSecondaryResourceMap.put(secondaryCapableResourceOxid.toString(),secondaryResourceMap);
							}
							
							//If we have found Failures, we should save them off to state what is wrong
							if (!secondaryFailedBool && !primaryResourceFailedBool)
							{
								// The group is solved. Maps collected for earlier primaries are
								// dropped, because they are copied out only when no solution is
								// found.
								foundOneSolutionBool = true;
								//No need to look anymore.  No matter what else fails, this is a solid solution
								break;
							}
							
							// Built only for primaries that are not a full solution, including a
							// primary that passed but has failing secondaries.
							Map primaryResourceMap = generateBaseCapableResourceMap(primaryObject, true, primaryCapableResourceExistsBool, primaryCapableResourceVerification, preAssignedWorkCenterFailedInArrayBool, multipleGroupsBool, multiplePrimaryLinksForGroupBool, resourceName, preAssignedWorkCenterFailedName, jsonUtil, onlyWarningsBool);
							
							
							//Attach the Secondary Capable Resources...	
							primaryResourceMap.put(SECONDARY_CAPABLE_RESOURCE_KEY,tempSecondaryResourceMap);
							
							primaryResourceMap.put(GROUP_IDENTIFIER_KEY, groupNameKey);
							
							WebAppLog.log("~~~~~ BVO2 :: Adding to primaryCapableResourceDetailsMap: " + primaryCapableResourceOxid.toString());
							tempPrimaryCapableResourceMap.put(primaryCapableResourceOxid.toString(), primaryResourceMap);
							
							// A primary that passes on its own but has failing secondaries turns
							// the group into warning mode, as long as none of those secondary maps
							// has an ERROR message type.
							if (!primaryResourceFailedBool)
							{
								if (isResourceMapWarning(tempSecondaryResourceMap))
								{
									if (!onlyWarningsBool)
									{
										onlyWarningsBool = true;
										// Marks every map already collected for the group,
										// including those of earlier primaries, as WARNING. Later
										// maps get the flag directly.
										updateAllGeneratedMapsToWarnings(tempPrimaryCapableResourceMap);
									}
								}
							}
						}
						WebAppLog.log("~~~~~ BVO2: Debug: foundOneSolutionForGroup: " + foundOneSolutionForGroup);
						WebAppLog.log("~~~~~ BVO2: Debug: foundOneSolution: " + foundOneSolutionBool);
						// Each group starts from true, so this is equal to the group's own
						// foundOneSolutionBool.
						foundOneSolutionForGroup = (foundOneSolutionForGroup && foundOneSolutionBool);
						WebAppLog.log("~~~~~ BVO2: Debug: foundOneSolutionForGroup: " + foundOneSolutionForGroup);
						
						//If the group didn't find a solution, mark down the primary capables as they will be necessary
						if (!foundOneSolutionBool)
						{
							for (String key : (Set<String>) tempPrimaryCapableResourceMap.keySet())
							{
								Map tempMap = (Map) tempPrimaryCapableResourceMap.get(key);
								
								operationFailedPrimaryCapableResourceMap.put(key, tempMap);
							}
						}
					}
					
					if (!foundOneSolutionForGroup)
					{
						hasFailedSolution = true;
					}
				}
				
				// Only failing operations get an entry; passing operations leave no trace in the
				// results.
				if (hasFailedSolution)
				{
					somethingFailedForWorkPlanBool = true;
					
					//Create the Operation Map
					Map operationMap = generateBaseOperationsMap(operationNavBus, null, jsonUtil, multipleGroupsBool, resourceName);
					
					// Empty when no primary map was collected, for instance when a stop request
					// ended the primary loop before any map was built.
					if (operationFailedPrimaryCapableResourceMap != null && !operationFailedPrimaryCapableResourceMap.isEmpty())
					{
						operationMap.put(PRIMARY_CAPABLE_RESOURCE_KEY,operationFailedPrimaryCapableResourceMap);
					}
					else
					{
						//Need to add a map with a message to not have missing data
						Map shortMsgMap = getMessageMap(STR_SHORT_MESSAGE_OP_MISSING_RES, new String[] {});
						shortMsgMap.put("messageType", "ERROR");
						
						operationMap.put("shortMsg", shortMsgMap);
						operationMap.put(VALIDATION_FAILING_ON_KEY, true);
						
						// The properties map from generateBaseOperationsMap holds the operation's
						// V_Name.
						Map properties = (Map) operationMap.get(PROPERTIES_KEY);
						
						List<Map> messageForPossibleFix = new ArrayList<Map>();
						messageForPossibleFix.add(getMessageMap(OPERATION_POSSIBLE_FIX, new String[] {(String) properties.get("V_Name")}));
						// Replaces the possibleFixes list that generateBaseOperationsMap stored.
						operationMap.put("possibleFixes", messageForPossibleFix.toArray());
					}
					
					List<Map> preAssignedWorkCenterOperationsMapList = new ArrayList<Map>();
					if (checkOnPreAssignedWorkCenterBool)
					{
						if (preAssignedWorkCenterArray != null && !preAssignedWorkCenterArray.isEmpty())
						{
							for(INavBusObject preAssignedObj : preAssignedWorkCenterArray)
							{
								// Every pre-assigned work center is listed; only those outside the
								// factory get error messages.
								Map preAssignedWorkCenterOperationsMap = generatePreAssignedWorkCenterMap(preAssignedObj, workCentersNotInFactoryArray.contains(preAssignedObj), resourceName, jsonUtil);
								preAssignedWorkCenterOperationsMapList.add(preAssignedWorkCenterOperationsMap);
							}
							
							operationMap.put(PREASSIGNED_WORKCENTER_KEY, preAssignedWorkCenterOperationsMapList.toArray());
						}
					}
					
					// Operation results are keyed by operation oxid string, next to the production
					// plan error keys added below.
					operationsMap.put(IRPCLiteUtil.getOxidFromNavBus(operationNavBus).toString(), operationMap);
				}
			}
		}

		
		// Facility errors are found once per run but copied into every work plan's results, and
		// they mark each plan failed.
		if (_productionPlanFacilityErrorMap != null && !_productionPlanFacilityErrorMap.isEmpty())
		{
			somethingFailedForWorkPlanBool = true;
			for (String key : _productionPlanFacilityErrorMap.keySet())
			{
				operationsMap.put(key, _productionPlanFacilityErrorMap.get(key));
			}
		}
		
		
		// resultsMap is keyed by the argument map itself. Map equality compares entries, so a
		// later lookup with an equal map finds this result.
		resultsMap.put(argMap, operationsMap);
		
		// In all mode the main argumentMap is used as the key of the "All" entry.
		if (runningAllWorkPlansBool && somethingFailedForWorkPlanBool)
		{
			//Only the first failing work plan fills the "All" results
			Map tempMap = (Map) resultsMap.get(argumentMap);
			if (tempMap == null || tempMap.isEmpty())
			{
				resultsMap.put(argumentMap, operationsMap);
			}
		}
	}

	/**
	 * Null until validateProductionPlanFacility runs, and left null when no directly associated
	 * production plan lacks a timezone.
	 */
	private Map<String, Object> _productionPlanFacilityErrorMap = null;
	/**
	 * Fetches the factory's production plans through the index and walks those under
	 * "DirectlyAssociated". A plan passes when any interface or taxonomy string contains
	 * "DELTimeZone", or when it has a non-null "timeZone" entry. Each plan that fails gets an
	 * error map (properties, msg, possibleFixes and an ERROR shortMsg) keyed by its oxid string.
	 * The field is replaced on each call.
	 */
	private void validateProductionPlanFacility(Oxid resourceOxid) throws DELWebAssetMgmtException 
	{
		String resourcePhysicalId = resourceOxid.getPhysicalid();
		
		List<String> physicalIdsList = new ArrayList<String>();
		physicalIdsList.add(resourcePhysicalId);
		Object productionPlansObj = null;
		
		try
		{
			// A one-element id list, so the returned map is read back with the same physical id.
			Map mapOfPhysicalidToProductionPlanMap = _ppUtil.getProductionPlanForOrgResourceListThroughIndex(_cvUtil, physicalIdsList, false, false, "[\"interfaces\", \"physicalid\"]");
			productionPlansObj = mapOfPhysicalidToProductionPlanMap.get(resourcePhysicalId);
		}
		catch (Exception e)
		{
			throw new DELWebAssetMgmtException(e);
		}
		
		Map productionPlanErrorsMap = null;
		// A factory with no production plan entry produces no errors.
		if (productionPlansObj != null)
		{
			WebAppLog.log("Debugging Production Plans Map Array: " + productionPlansObj.toString());
			
			//Production plans associated directly to the facility
			List<Map> directlyAssociatedProductionPlansArray = Arrays.asList((Map[])((Map) productionPlansObj).get("DirectlyAssociated"));
			
			for (Map productionPlanMap : directlyAssociatedProductionPlansArray) 
			{
				WebAppLog.log("Debugging Production Plans Map: " + productionPlanMap.toString());
				
				Object timeZoneObj = productionPlanMap.get("interfaces");
				//Fall back to the taxonomies when there are no interfaces
				if (timeZoneObj == null)
				{
					if (productionPlanMap.containsKey("taxonomies"))
					{
						timeZoneObj = productionPlanMap.get("taxonomies");
					}
				}
				WebAppLog.log("Debugging Production Plans Map: " + timeZoneObj);
				
				boolean timezoneInInterfacesList = false;
				// Substring searched for in each interface or taxonomy name.
				String timeZone = "DELTimeZone";
				
				// Two shapes are accepted: an array whose entries are String or String[], or a
				// single String. Example: the entries "A" and {"B", "xDELTimeZone"} give true.
				if (timeZoneObj instanceof Object[])
				{
					WebAppLog.log("Debugging Production Plans is Array of Strings");
					//Check all the Strings to see if we can find the timezone as part of the string
					for (Object timeZoneString : (Object[]) timeZoneObj)
					{
						//Entries can be strings or string arrays
						if (timeZoneString instanceof String[])
						{
							String[] stringArrayValue = (String[]) timeZoneString;
							
							for (String timeZoneStringValue : stringArrayValue)
							{
								WebAppLog.log("Debugging Production Plans Map taxonomyString: " + timeZoneStringValue);
								if (timeZoneStringValue.contains(timeZone))
								{
									timezoneInInterfacesList = true;
									// The break leaves only the inner array. Later entries can
									// only keep the flag true.
									break;
								}
							}
						}
						else
						{
							String timeZoneStringValue = (String) timeZoneString;
							
							if (timeZoneStringValue != null)
							{
								// The OR keeps a match found in an earlier entry.
								timezoneInInterfacesList = timezoneInInterfacesList || timeZoneStringValue.contains(timeZone);
							}
						}
					}
				}
				else
				{
					//Check the String to see if we can find the timezone as part of the string
					String timeZoneString = (String) timeZoneObj;
					
					// A null value leaves the flag false, so the "timeZone" fallback decides.
					if (timeZoneString != null)
					{
						timezoneInInterfacesList = timeZoneString.contains(timeZone);
					}
				}
				
				// Fallback check: a "timeZone" key with a non-null value also counts as defined.
				if (!timezoneInInterfacesList)
				{
					if (productionPlanMap.containsKey("timeZone"))
					{
						timezoneInInterfacesList = productionPlanMap.get("timeZone") != null;
					}
				}

				if (!timezoneInInterfacesList)
				{
					//Add an error to the map
					try
					{
						// Created lazily, so the field stays null when every plan passes.
						if (productionPlanErrorsMap == null)
							productionPlanErrorsMap = new HashMap();
						
						String physicalIdForProductionPlan = ((String) productionPlanMap.get("physicalid"));
						
						// The physical id is turned into an oxid string to key the error, matching
						// the keys used for operations.
						Oxid productionPlanOxid = new IRPCLiteUtil(_context,null).convertPhysicalID2OXID(physicalIdForProductionPlan);
						
						Map productionPlanMapError = new HashMap();
						
						Map propertiesMap = new JsonLiteUtil(_context).getHashMapFromPhysicalidFromIndex(_cvUtil, physicalIdForProductionPlan, "[\"V_Name\",\"V_discipline\"]", null, null, true, true);
						propertiesMap.put("relationship", "Production Plan");
						
						productionPlanMapError.put(PROPERTIES_KEY, propertiesMap);						
						productionPlanMapError.put("msg", getMessageMap("The production plan '{0}' does not have a timezone defined.", new String[] {(String) propertiesMap.get("V_Name")}));
						
						List<Map> messageForPossibleFix = new ArrayList<Map>();
						messageForPossibleFix.add(getMessageMap("Add a timezone to the production plan.", new String[] {}));
						
						productionPlanMapError.put("possibleFixes", messageForPossibleFix.toArray());
						
						//Add a error message so it doesn't look empty...
						Map shortMsgMap = getMessageMap("No timezone defined.", new String[] {});
						shortMsgMap.put("messageType", "ERROR");
						
						productionPlanMapError.put("shortMsg", shortMsgMap);
						
						productionPlanErrorsMap.put(productionPlanOxid.toString(), productionPlanMapError);
					}
					catch (Exception e)
					{
						throw new DELWebAssetMgmtException(e);
					}
				}

				WebAppLog.log("Debugging Production Plans timezoneInInterfacesList = " + timezoneInInterfacesList);
			}
		}
		
		_productionPlanFacilityErrorMap = productionPlanErrorsMap;
	}
	
	
	/**
	 * Depth first: each child that is an operation is added before anything found beneath it, and
	 * every child, operation or not, is descended into. When the index is in use and appName is
	 * "ODT", only direct children are examined. The first call passes the work plan itself.
	 */
	private List<INavBusObject> recursiveGetAllOperationsForWorkPlan(INavBusObject operationNavBus, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException
	{
		List<INavBusObject> returnOperationList = new ArrayList<INavBusObject>();
		
		List<INavBusObject> childrenArray = irpcUtil.getRefChildBusObjForRefBusObjThroughIndex(_cvUtil, operationNavBus);
		
		if (childrenArray != null && !childrenArray.isEmpty())
		{
			for (INavBusObject childNavBus : childrenArray)
			{
				if (WorkPlanUtil.isObjectOperationThroughIndex(_cvUtil, childNavBus, _context))
				{
					returnOperationList.add(childNavBus);
				}
				
				//No recursion when using the index in ODT
				if (!(_cvUtil.useIndex() && "ODT".equals(appName)))
				{
					returnOperationList.addAll(recursiveGetAllOperationsForWorkPlan(childNavBus, irpcUtil));
				}
			}
		}
		
		return returnOperationList;
	}
	
	/**
	 * Returns whether the capable resource is present under the container, and whether its
	 * occurrences sit under a work center. A serialized asset is checked directly. For any other
	 * resource, occurrences of all its serialized assets are summed. A container that is itself a
	 * serialized asset group counts as VALID as soon as the resource is present.
	 */
	private Pair<Boolean, VerificationReturns> isPrimaryCapableResourceValid(Oxid rscGrpOxid, Oxid primarySARscOxid, IRPCLiteUtil irpcUtil, JsonLiteUtil jsonUtil) throws DELWebAssetMgmtException, DELWebInfrastructureException
	{
		if (SerializedAssetLiteUtil.isSerializedAsset(_cvUtil, _context, primarySARscOxid))
		{
			//Serialized Asset
			boolean assocExecutionResourcePreset = !irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, rscGrpOxid, primarySARscOxid).isEmpty();
			if (assocExecutionResourcePreset)
			{
				boolean exists = true;
				VerificationReturns areAllOfUnderAWorkCenter;
				// A serialized asset group container skips the parent walk.
				if(SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, rscGrpOxid))
				{
					areAllOfUnderAWorkCenter = VerificationReturns.VALID;
				}
				else
				{
					areAllOfUnderAWorkCenter = isExecutionResourceUnderWorkCenter(primarySARscOxid, rscGrpOxid, irpcUtil) ? VerificationReturns.VALID : VerificationReturns.ERROR;
				}
				return new Pair<Boolean, VerificationReturns>(exists, areAllOfUnderAWorkCenter);
				
			}
			// A serialized asset with no occurrence under the container is reported as absent with
			// ERROR.
			return new Pair<Boolean, VerificationReturns>(false, VerificationReturns.ERROR);
		}
		else
		{
			//Get all the SerializedAssets for the MResource
			List<INavBusObject> allSAssetsForPrimarySAssetArray = new SerializedAssetLiteUtil(_context, null).getAllSAssetForResourceThroughIndex(_cvUtil, primarySARscOxid);
			
			if (allSAssetsForPrimarySAssetArray != null && !allSAssetsForPrimarySAssetArray.isEmpty())
			{
				int allSCount = 0;
				// Example: 3 occurrences, 2 of them under a work center, gives (true, WARNING); 0
				// occurrences gives (false, ERROR). countUnderRsc adds every occurrence of an
				// asset found under a work center, so both counts are in occurrences.
				int countUnderRsc = 0;
				for (INavBusObject serializedAssetNavBus : allSAssetsForPrimarySAssetArray)
				{
					Oxid serializedAssetOxid = IRPCLiteUtil.getOxidFromNavBus(serializedAssetNavBus);
					
					List<String> assocExecutionResourcePresetList = irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, rscGrpOxid, serializedAssetOxid);

					allSCount += assocExecutionResourcePresetList.size();
					
					if (!assocExecutionResourcePresetList.isEmpty())
					{
						VerificationReturns isUnderAWorkCenter;
						if(SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, rscGrpOxid))
						{
							isUnderAWorkCenter = VerificationReturns.VALID;
						}
						else
						{
							isUnderAWorkCenter = isExecutionResourceUnderWorkCenter(serializedAssetOxid, rscGrpOxid, irpcUtil) ? VerificationReturns.VALID : VerificationReturns.ERROR;
						}
						
						if(isUnderAWorkCenter != VerificationReturns.ERROR)
						{
							countUnderRsc += assocExecutionResourcePresetList.size();
						}
					}
				}
				
				// The ERROR default covers zero occurrences under a work center.
				VerificationReturns someAreUnderAresource = VerificationReturns.ERROR;
				if (countUnderRsc > 0 && countUnderRsc == allSCount)
				{
					someAreUnderAresource = VerificationReturns.VALID;
				}
				else if (countUnderRsc > 0)
				{
					someAreUnderAresource = VerificationReturns.WARNING;
				}
				
				// Existence depends only on the total count, whatever the work center placement.
				return new Pair<Boolean, VerificationReturns>(allSCount > 0, someAreUnderAresource);
			}
			else
			{
				// A resource with no serialized assets cannot be present.
				return new Pair<Boolean, VerificationReturns>(false, VerificationReturns.ERROR);
			}
		}
	}
	
	/**
	 * True only when the execution resource has at least one parent that is itself present under
	 * the group, and every such parent is a serialized asset group. Example: a parent P1 in the
	 * group that is a group type, plus a parent P2 outside it, gives true. Both answers are
	 * cached.
	 */
	private boolean isExecutionResourceUnderWorkCenter(Oxid executionResourceOxid, Oxid resourceGroupOxid, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException
	{
		//Look at Cache
		String cacheKey = resourceGroupOxid.toString() + executionResourceOxid.toString();
		// A cached answer is returned without any index lookup.
		if (isExecutionResourcesUnderWorkCenterCache.containsKey(cacheKey))
		{
			return isExecutionResourcesUnderWorkCenterCache.get(cacheKey);
		}
		
		List<Oxid> allParentsForExecutionResources = irpcUtil.getRefParentOxidListForRef(executionResourceOxid);
		
		List<Oxid> allParentsForExecutionResourcesWrtComplexRef = new ArrayList<Oxid>();
		
		// Parents not present under the group are ignored, so they can't make the check fail.
		for (Oxid parentOxid : allParentsForExecutionResources)
		{
			if (!irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, resourceGroupOxid, parentOxid).isEmpty())
			{
				allParentsForExecutionResourcesWrtComplexRef.add(parentOxid);
			}
		}
		
		//No Parents have to mean we didn't belong to a ResourceGroup
		if (allParentsForExecutionResourcesWrtComplexRef.isEmpty())
		{
			isExecutionResourcesUnderWorkCenterCache.put(cacheKey, false);
			return false;
		}
		//Every parent found in the resource group has to be a Serialized Asset Group
		for (Oxid parentForExecutionResourceOxid : allParentsForExecutionResourcesWrtComplexRef)
		{
			// One parent in the group that is not a serialized asset group is enough for false.
			if (!SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, parentForExecutionResourceOxid))
			{
				isExecutionResourcesUnderWorkCenterCache.put(cacheKey, false);
				return false;
			}
		}
		
		
		isExecutionResourcesUnderWorkCenterCache.put(cacheKey, true);
		return true;
	}
	
	/**
	 * Returns whether the secondary exists and whether it is valid. A serialized asset gives
	 * (false, false). A pool is checked directly under the factory, with both flags equal and the
	 * work center ignored. Any other resource passes when one of its pools belongs to the factory.
	 * Otherwise the first of its serialized assets with an occurrence under the root decides.
	 */
	private Pair<Boolean, Boolean> isSecondaryCapableResourceValid(Oxid factoryOxid, Oxid workCenterOxid, INavBusObject secondarySARscNavBus, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException
	{
		Oxid secondarySARscOxid = IRPCLiteUtil.getOxidFromNavBus(secondarySARscNavBus);
		
		boolean isSerializedAsset = SerializedAssetLiteUtil.isSerializedAsset(_cvUtil, _context, secondarySARscOxid);
		boolean isPool = SerializedAssetPoolLiteUtil.isPool(_context, secondarySARscOxid);
		
		//Verify against the Work Center when one is given, otherwise against the factory
		Oxid rootOxidToVerifyAgainst = workCenterOxid;
		if (workCenterOxid == null)
		{
			rootOxidToVerifyAgainst = factoryOxid;
		}
		
		if (isSerializedAsset)
		{
			//A secondary capable resource must not be a serialized asset
			return new Pair<Boolean, Boolean>(false, false);
		}
		else if (isPool)
		{
			//Is the Pool associated to the Factory directly?
			List<String> occurrenceIDs = irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, factoryOxid, secondarySARscOxid);
			// Because the work center is ignored here, the caller's per-work-center check gives
			// the same answer for a pool under every work center.
			return new Pair<Boolean, Boolean>(!occurrenceIDs.isEmpty(), !occurrenceIDs.isEmpty());
		
		}
		else
		{
			//It is a Resource Item/Manufacturing Resource/Resource Group
			
			List<INavBusObject> allParentsForMResourceArray = new SerializedAssetPoolLiteUtil(_context, null).getAllPoolsForResource(secondarySARscOxid, factoryOxid);
			
			// Pool membership in the factory passes even when a work center was given.
			if (!allParentsForMResourceArray.isEmpty())
			{
				//Some of the Pool's belong to the Factory
				return new Pair<Boolean, Boolean>(true, true);
			}
		
			
			//Get all the SerializedAssets for the MResource
			List<INavBusObject> allSAssetsForMResourceArray = new SerializedAssetLiteUtil(_context, null).getAllSAssetForResourceThroughIndex(_cvUtil, secondarySARscOxid);
			
			if (allSAssetsForMResourceArray != null && !allSAssetsForMResourceArray.isEmpty())
			{
				// Only the first asset with an occurrence under the root is judged; later assets
				// are not examined. Example: if asset A is found first but is not under a work
				// center, the result is (true, false) even if asset B would pass.
				for (INavBusObject serializedAssetNavBus : allSAssetsForMResourceArray)
				{
					Oxid serializedAssetOxid = IRPCLiteUtil.getOxidFromNavBus(serializedAssetNavBus);
					
					List<String> assocExecutionResourcePresetList = irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, rootOxidToVerifyAgainst, serializedAssetOxid);
					if (!assocExecutionResourcePresetList.isEmpty())
					{
						// A serialized asset group root counts as valid as soon as the asset is
						// present.
						if(SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, rootOxidToVerifyAgainst))
						{
							return new Pair<Boolean, Boolean>(true, true);
						}
						
						
						boolean isExecutionResourceUnderWorkCenter = isExecutionResourceUnderWorkCenter(serializedAssetOxid, rootOxidToVerifyAgainst, irpcUtil);

						return new Pair<Boolean, Boolean>(true, isExecutionResourceUnderWorkCenter);
					}
				}
			}
			
			// No pool in the factory and no serialized asset under the root.
			return new Pair<Boolean, Boolean>(false, false);
		}
	}

	/**
	 * Returns the pre-assigned work centers that have no occurrence under the factory, in input
	 * order; an empty input gives an empty list.
	 */
	private List<INavBusObject> checkWorkCentersAreInTheFactory(List<INavBusObject> preAssignedWorkCenterArray, Oxid factoryOxid, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException
	{
		List<INavBusObject> workCentersNotInFactoryArray = new ArrayList<INavBusObject>();
		
		for (INavBusObject workCenter : preAssignedWorkCenterArray)
		{
			Oxid workCenterOxid = IRPCLiteUtil.getOxidFromNavBus(workCenter);
			
			List<String> findOccurrenceIDsThroughIndex = irpcUtil.findOccurrenceIDsThroughIndex(_cvUtil, factoryOxid, workCenterOxid);	
			
			boolean workCenterFoundInFactoryBool = !findOccurrenceIDsThroughIndex.isEmpty();
			
			if (!workCenterFoundInFactoryBool)
			{
				workCentersNotInFactoryArray.add(workCenter);
			}
		}
		
		return workCentersNotInFactoryArray;
	}
	
	
	/**
	 * Builds the operation entry: properties with an icon path, then a msg and possibleFixes
	 * chosen by whether a work center name is given and whether the operation has several groups.
	 * The only caller here passes a null work center name.
	 */
	private Map<String, Object> generateBaseOperationsMap(INavBusObject operationNavBus, String preAssignedWorkCenterName, JsonLiteUtil jsonUtil, boolean multipleGroupsBool, String resourceName) throws DELWebInfrastructureException 
	{

		Map<String, Object> baseOperationsMap = new HashMap<String, Object>();
		Oxid operationOxid = IRPCLiteUtil.getOxidFromNavBus(operationNavBus);
		
		Map operationMapProperty = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, operationNavBus, "[\"V_Name\",\"V_discipline\"]", null);

		//add Icon Path
		jsonUtil.addIconPathWithOutRequest(_cvUtil, _context, operationMapProperty, operationOxid, appName, realPathForIcons);
		baseOperationsMap.put(PROPERTIES_KEY, operationMapProperty);
		
		String operationName = (String) operationMapProperty.get("V_Name");
		
		String msgName = "";
		// Default arguments: {0} is the operation name and {1} is the factory name.
		String [] msgArray = new String[] {operationName, resourceName};
		
		//Write Error messages for Work Plan Evaluation
		if (preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty())
		{
			msgName = OPERATION_PREASSIGNED_WORKCENTER_MESSAGE;
			// The pre-assigned message has only the {0} placeholder.
			msgArray = new String[] {operationName};
		}
		else
		{
			if (multipleGroupsBool)
			{
				msgName = OPERATION_ERROR_MESSAGE_WITH_GROUP;
			}
			else
			{
				msgName = OPERATION_ERROR_MESSAGE;
			}
		}
		
		Map messageMapMessage = getMessageMap(msgName, msgArray);
		baseOperationsMap.put("msg", messageMapMessage);

		List<Map> messageForPossibleFix = new ArrayList<Map>();
		if (preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty())
		{
			messageForPossibleFix.add(getMessageMap(OPERATION_PREASSIGNED_WORKCENTER_POSSIBLE_FIX, new String[] {preAssignedWorkCenterName}));
			messageForPossibleFix.add(getMessageMap(STR_POSSIBLE_FIX_EDIT_WORK_PLAN_PA_WORK_CENTER, new String[] {}));
		}
		else
		{
			if (multipleGroupsBool)
			{
				messageForPossibleFix.add(getMessageMap(OPERATION_POSSIBLE_FIX_WITH_GROUP, new String[] {operationName}));
			}
			else
			{
				messageForPossibleFix.add(getMessageMap(OPERATION_POSSIBLE_FIX, new String[] {operationName}));
			}
			messageForPossibleFix.add(getMessageMap(STR_POSSIBLE_FIX_EDIT_WORK_PLAN_CAPABLE, new String[] {}));
		}
		
		// Stored as an array. The caller may replace it when no primary maps were collected.
		baseOperationsMap.put("possibleFixes", messageForPossibleFix.toArray());
		
		return baseOperationsMap;
	}

	
	/**
	 * Builds one pre-assigned work center entry with properties, including interfaces, and an icon
	 * path. Only a work center outside the factory gets msg, possibleFixes, shortMsg and the
	 * failing flag, with {0} as its name and {1} as the factory name.
	 */
	private Map<String, Object> generatePreAssignedWorkCenterMap(INavBusObject preAssignedWorkCenterNavBus, boolean workCenterNotInFactoryBool, String resourceName, JsonLiteUtil jsonUtil) throws DELWebInfrastructureException 
	{
		Oxid preAssignedWorkCenterOxid = IRPCLiteUtil.getOxidFromNavBus(preAssignedWorkCenterNavBus);

		Map<String, Object> preAssignedWorkCenterMap = new HashMap<String, Object>();

		Map preAssignedWorkCenterMapProperty = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, preAssignedWorkCenterNavBus, "[\"V_Name\",\"V_discipline\"]",  booleanMapToRetrieveInterfaces);

		//add Icon Path
		jsonUtil.addIconPathWithOutRequest(_cvUtil, _context, preAssignedWorkCenterMapProperty, preAssignedWorkCenterOxid, appName, realPathForIcons);
	
		preAssignedWorkCenterMap.put(PROPERTIES_KEY, preAssignedWorkCenterMapProperty);
		
		if (workCenterNotInFactoryBool)
		{
			//Create the Error for the Pre-Assigned Work Center not in the factory
			preAssignedWorkCenterMap.put("msg", getMessageMap(STR_WC_NEEDS_TO_EXIST + "in the factory '{1}'", new String[] {(String) preAssignedWorkCenterMapProperty.get("V_Name"), resourceName}));

			List<Map> messageForPossibleFix = new ArrayList<Map>();
			messageForPossibleFix.add(getMessageMap(STR_MOVE_WC + "in the factory '{1}'", new String[] {(String) preAssignedWorkCenterMapProperty.get("V_Name"), resourceName}));
			messageForPossibleFix.add(getMessageMap(STR_POSSIBLE_FIX_EDIT_WORK_PLAN_PA_WORK_CENTER, new String[] {}));
			
			preAssignedWorkCenterMap.put("possibleFixes", messageForPossibleFix.toArray());
			
			//Add a error message so it doesn't look empty...
			preAssignedWorkCenterMap.put("shortMsg", getMessageMap(STR_SHORT_MESSAGE_MISSING_PA_WC, new String[] {}));
			preAssignedWorkCenterMap.put(VALIDATION_FAILING_ON_KEY, true);
		}

		return preAssignedWorkCenterMap;
	}
	
	/**
	 * Builds the report entry of one capable resource. Properties are always included, and a
	 * serial number is added for serialized assets. A primary always gets a msg and possibleFixes.
	 * A secondary gets them only when it fails. Each possibleFixes template is formatted with the
	 * same argument list as the msg, so {0}, {1} and {2} mean the same values in both. Failures
	 * also get a shortMsg and the failing flag.
	 */
	private Map<String, Object> generateBaseCapableResourceMap(INavBusObject capableResourceNavBus, boolean isPrimaryCapableBool, boolean resourceExistsInFactory, VerificationReturns resourceVerification, boolean failedPreAssignedWorkCentersBool, boolean multipleGroupsBool, boolean multiplePrimaryLinksForGroupBool, String resourceName, String preAssignedWorkCenterName, JsonLiteUtil jsonUtil, boolean onlyWarningsBool) throws DELWebInfrastructureException 
	{

		Map<String, Object> baseCapableResourceMap = new HashMap<String, Object>();
		
		Oxid capableResourceOxid = IRPCLiteUtil.getOxidFromNavBus(capableResourceNavBus);
		boolean isSerializedAsset = SerializedAssetLiteUtil.isSerializedAsset(_cvUtil, _context, capableResourceOxid);

		//Serialized Assets also retrieve their serial number
		String capableResourceAttributesString = isSerializedAsset ? "[\"V_Name\",\"DELSerialNumber.V_SerialNumber\",\"V_discipline\"]" : "[\"V_Name\",\"V_discipline\"]";
		Map capableResourceMapProperty = jsonUtil.getHashMapFromNavBusObjFromIndex(_cvUtil, capableResourceNavBus, capableResourceAttributesString, booleanMapToRetrieveInterfaces);

		//add Icon Path
		jsonUtil.addIconPathWithOutRequest(_cvUtil, _context, capableResourceMapProperty, capableResourceOxid, appName, realPathForIcons);
		baseCapableResourceMap.put(PROPERTIES_KEY, capableResourceMapProperty);
		
		String capableRscName = (String) capableResourceMapProperty.get("V_Name");
		
		// Only VALID counts as valid; WARNING is treated like ERROR for failure detection.
		boolean resourceVerificationValidBool = resourceVerification != VerificationReturns.ERROR && resourceVerification != VerificationReturns.WARNING;

		boolean isPrimaryFailure = false;
		// Despite its name, this flag covers secondaries as well.
		if (!resourceExistsInFactory || !resourceVerificationValidBool)
		{
			isPrimaryFailure = true;
		}
		
		// A passing secondary returns with properties only.
		if (isPrimaryCapableBool || isPrimaryFailure)
		{
			String msgName = "";
			List<String> msgArray = new ArrayList<String>();
			
			List<String> messageForPossibleFix = new ArrayList<String>();
			
			String messageType = "ERROR";
			
			String shortMessage = "";
			
			//Add all the failure messages
			if (!isPrimaryFailure)
			{
				//Primary is Good
				msgName = STR_PRIMARY_OKAY_MESSAGE;
				messageForPossibleFix.add(STR_POSSIBLE_FIX_PRIMARY_NO_ERROR);
			}
			else
			{
				msgArray.add(capableRscName); //Add the Resource Name that is failing
				
				//false when several pre-assigned work centers failed
				boolean isAllFailedWorkCentersBool = resourceVerification != VerificationReturns.ERROR || !preAssignedWorkCenterName.equals(WORK_CENTER_MULTIPLE);
				
				if (isSerializedAsset)
				{
					// A serialized asset as a secondary is always rejected by
					// isSecondaryCapableResourceValid, so this branch always reports it.
					if (!isPrimaryCapableBool)
					{
						shortMessage = "Secondary Resource is Execution Resource";
						msgName = "This secondary resource is an Execution Resource, and the scheduling engine cannot handle this.";
					}
					else if (!resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty())
					{
						shortMessage = STR_SHORT_MESSAGE_ER_NOT_UNDER_WC;
						
						// failedPreAssignedWorkCentersBool tells whether a failing work center
						// lies outside the factory. False here means the work centers are in the
						// factory.
						if (!failedPreAssignedWorkCentersBool)
						{
							//The Work Center exists but the ER is not under it
							messageType = "WARNING";
							
							if (!isAllFailedWorkCentersBool)
							{
								msgName = "Execution Resource '{0}' needs to exist under the pre-assigned work centers";
								messageForPossibleFix.add(STR_MOVE_ER + "under the pre-assigned work centers");
							}
							else
							{
								msgName = "Execution Resource '{0}' needs to exist under the pre-assigned work center '{1}'";
								msgArray.add(preAssignedWorkCenterName);
								messageForPossibleFix.add(STR_MOVE_ER + "under the pre-assigned work center '{1}'");
							}
						}
						else if (resourceExistsInFactory)
						{
							shortMessage = "Association Missing From Work Center";
							messageType = "WARNING";
							
							if (!isAllFailedWorkCentersBool)
							{
								msgName = "Execution Resource '{0}' exists in the factory '{1}', but does not exist under the pre-assigned work centers";
								msgArray.add(resourceName);
								messageForPossibleFix.add(STR_MOVE_ER + "under the pre-assigned work centers");
								messageForPossibleFix.add("Remove the pre-assigned work centers from the Operation");
							}
							else
							{
								// The arguments are {0} resource, {1} work center and {2} factory,
								// in the order they are added below.
								msgName = "Execution Resource '{0}' exists in the factory '{2}', but does not exist under the pre-assigned work center '{1}'";
								msgArray.add(preAssignedWorkCenterName);
								msgArray.add(resourceName);
								messageForPossibleFix.add(STR_MOVE_ER + "under the pre-assigned work center '{1}'");
								messageForPossibleFix.add("Remove the pre-assigned work center '{1}' from the Operation");
							}
						}
						else
						{
							msgName = "Execution Resource '{0}' needs to exist in the factory '{1}'";
							msgArray.add(resourceName);
							messageForPossibleFix.add(STR_MOVE_ER + "inside the factory '{1}'");
						}
					}
					else if (!resourceVerificationValidBool && resourceExistsInFactory)
					{
						shortMessage = STR_SHORT_MESSAGE_ER_NOT_UNDER_WC;
						msgName = "Execution Resource '{0}'  exists in the factory '{1}', but is not under a work center in that factory";
						msgArray.add(resourceName);
						messageForPossibleFix.add(STR_MOVE_ER + "to an already existing work center in the factory '{1}'");
					}
					else
					{
						shortMessage = STR_SHORT_MESSAGE_MISSING_ER;
						msgName = "Execution Resource '{0}' needs to exist in the factory '{1}'";
						msgArray.add(resourceName);
						messageForPossibleFix.add(STR_MOVE_ER + "inside the factory '{1}'");
						
						// This extra hint applies when the resource itself checked valid but a
						// work center outside the factory failed. The work center name becomes
						// {2}.
						if (resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty() && failedPreAssignedWorkCentersBool)
						{
							messageForPossibleFix.add("Moving the Work Center '{2}' inside the factory '{1}' would add Execution Resource '{0}' automatically");
							msgArray.add(preAssignedWorkCenterName);
						}
					}
				}
				else if (isPrimaryCapableBool)
				{
					// Shared short message for a primary resource item; some sub-branches below
					// replace it.
					shortMessage = STR_SHORT_MESSAGE_MISSING_ASS_TO_ER;
					
					if (!resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty())
					{
						if (!failedPreAssignedWorkCentersBool)
						{
							//The Work Center exists but no Execution Resource is under it
							messageType = "WARNING";
							
							if (!isAllFailedWorkCentersBool)
							{
								msgName = "At least one Execution Resource associated to the Resource Item '{0}' needs to exist under the pre-assigned work centers";
								messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work centers");
								messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work centers");
							}
							else
							{
								msgName = "At least one Execution Resource associated to the Resource Item '{0}' needs to exist under the pre-assigned work center '{1}'";
								msgArray.add(preAssignedWorkCenterName);
								messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work center '{1}'");
								messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work center '{1}'");
							}
						}
						else if (resourceExistsInFactory)
						{
							messageType = "WARNING";
							
							if (!isAllFailedWorkCentersBool)
							{
								msgName = "One Execution Resource associated to the Resource Item '{0}' exists in the factory '{1}', but does not exist under the pre-assigned work centers";
								msgArray.add(resourceName);
								messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work centers");
								messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work centers");
								messageForPossibleFix.add("Remove the pre-assigned work centers from the Operation");
							}
							else
							{
								msgName = "One Execution Resource associated to the Resource Item '{0}' exists in the factory '{2}', but does not exist under the pre-assigned work center '{1}'";
								msgArray.add(preAssignedWorkCenterName);
								msgArray.add(resourceName);
								messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work center '{1}'");
								messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work center '{1}'");
								messageForPossibleFix.add("Remove the pre-assigned work center '{1}' from the Operation");
							}
						}
						else
						{
							msgName = "At least one Execution Resource associated to the Resource Item '{0}' needs to exist in the factory '{1}'";
							msgArray.add(resourceName);
							messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the factory '{1}'");
							messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the factory '{1}'");
						}
					}
					else if (resourceVerification == VerificationReturns.ERROR && resourceExistsInFactory)
					{
						shortMessage = STR_SHORT_MESSAGE_ER_NOT_UNDER_WC;
						msgName = "At least one Execution Resource associated to the Resource Item '{0}' exists in the factory '{1}', but is not under a work center in that factory";
						msgArray.add(resourceName);
						messageForPossibleFix.add("Move the Execution Resource associated to the Resource Item '{0}' to an already existing work center in the factory '{1}'");
						messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under any work center in the factory '{1}'");
						messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under any work center in the factory '{1}'");
					}
					else if (resourceVerification == VerificationReturns.WARNING && resourceExistsInFactory)
					{
						messageType = "WARNING";
						shortMessage = STR_SHORT_MESSAGE_ER_NOT_UNDER_WC;
						msgName = "At least one Execution Resource associated to the Resource Item '{0}' exists in the factory '{1}', but is not under a work center in that factory";
						msgArray.add(resourceName);
						messageForPossibleFix.add("Move all Execution Resources associated to the Resource Item '{0}' to a work center in the factory '{1}'");
						messageForPossibleFix.add("Remove all Execution Resources associated to the Resource Item '{0}' that are not under a work center in the factory '{1}'");
					}
					else
					{
						msgName = "At least one Execution Resource associated to the Resource Item '{0}' needs to exist in the factory '{1}'";
						msgArray.add(resourceName);
						messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the factory '{1}'");
						messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the factory '{1}'");
						
						if (resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty() && failedPreAssignedWorkCentersBool)
						{
							messageForPossibleFix.add("Moving the Work Center '{2}' inside the factory '{1}' would add an Execution Resource associated to Resource Item '{0}' automatically");
							msgArray.add(preAssignedWorkCenterName);
						}
					}
				}
				else
				{
					//Secondary Capable Resource that is not a Serialized Asset
					shortMessage = STR_SHORT_MESSAGE_MISSING_MR;
					
					if (SerializedAssetPoolLiteUtil.isPool(_context, capableResourceOxid))
					{
						msgName = "Pool '{0}' needs to exist in the factory '{1}'";
						msgArray.add(resourceName);
						messageForPossibleFix.add("Move the Pool '{0}' in the factory '{1}'");
					}
					else
					{
						// Resource item secondaries default to WARNING. That is what lets
						// isResourceMapWarning put a group into warning mode.
						messageType = "WARNING";
						
						if (!resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty())
						{
							if (!failedPreAssignedWorkCentersBool)
							{
								if (!isAllFailedWorkCentersBool)
								{
									msgName = "The Resource Item '{0}' will not be considered as a secondary resource in Scheduling as it is not associated to a pool in the factory '{1}', and there are no Execution Resources associated to the Resource Item '{0}' under the pre-assigned work centers";
									msgArray.add(resourceName);
									messageForPossibleFix.add(secondaryResourceNeedsToBeMResMessage);
									messageForPossibleFix.add(assocMResToAPoolMessage);
									messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work centers");
									messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work centers");
								}
								else
								{
									msgName = "The Resource Item '{0}' will not be considered as a secondary resource in Scheduling as it is not associated to a pool in the factory '{2}', and there are no Execution Resources associated to the Resource Item '{0}' under the pre-assigned work center '{1}'";
									msgArray.add(preAssignedWorkCenterName);
									msgArray.add(resourceName);
									messageForPossibleFix.add("If you want the Resource Item '{0}' to be considered as a secondary resource in scheduling, create a Pool in the factory '{2}' to associate to the Resource Item. Otherwise, you can ignore this warning");
									messageForPossibleFix.add("Associate Resource Item '{0}' to a Pool already existing in the factory '{2}'");
									messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' under the pre-assigned work center '{1}'");
									messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource under the pre-assigned work center '{1}'");
								}
							}
							else if (resourceExistsInFactory)
							{
								if (!isAllFailedWorkCentersBool)
								{
									msgName = "At least one Execution Resource associated to the Resource Item '{0}' exists in the factory '{1}', but does not exist under the pre-assigned work centers";
									msgArray.add(resourceName);
									messageForPossibleFix.add("Create a new Pool associated to Resource Item '{0}' in the factory '{1}'");
									messageForPossibleFix.add(assocMResToAPoolMessage);
									messageForPossibleFix.add("Remove the pre-assigned work centers from the Operation");
								}
								else
								{
									// This branch orders the arguments {1} factory and {2} work
									// center, unlike the branches above.
									msgName = "At least one Execution Resource associated to the Resource Item '{0}' exists in the factory '{1}', but does not exist under the pre-assigned work center '{2}'";
									msgArray.add(resourceName);
									msgArray.add(preAssignedWorkCenterName);
									messageForPossibleFix.add("Create a new Pool associated to Resource Item '{0}' in the factory '{1}'");
									messageForPossibleFix.add(assocMResToAPoolMessage);
									messageForPossibleFix.add("Remove the pre-assigned work center '{2}' from the Operation");
								}
							}
							else
							{
								msgName = "The Resource Item '{0}' will not be considered as a secondary resource in Scheduling as it is not associated to a pool in the factory '{1}', and there are no Execution Resources associated to the Resource Item '{0}' in the factory '{1}'";
								msgArray.add(resourceName);
								messageForPossibleFix.add(secondaryResourceNeedsToBeMResMessage);
								messageForPossibleFix.add(assocMResToAPoolMessage);
								messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' in the factory '{1}'");
								messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource in the factory '{1}'");
							}
						}
						else
						{
							msgName = "The Resource Item '{0}' will not be considered as a secondary resource in Scheduling as it is not associated to a pool in the factory '{1}', and there are no Execution Resources associated to the Resource Item '{0}' in the factory '{1}'";
							msgArray.add(resourceName);
							messageForPossibleFix.add(secondaryResourceNeedsToBeMResMessage);
							messageForPossibleFix.add(assocMResToAPoolMessage);
							messageForPossibleFix.add("Create an Execution Resource associated to Resource Item '{0}' in the factory '{1}'");
							messageForPossibleFix.add("Associate Resource Item '{0}' to an already existing Execution Resource in the factory '{1}'");
							
							if (resourceVerificationValidBool && preAssignedWorkCenterName != null && !preAssignedWorkCenterName.isEmpty() && failedPreAssignedWorkCentersBool)
							{
								messageForPossibleFix.add("Moving the Work Center '{2}' inside the factory '{1}' would add at least one Execution Resource associated to Resource Item '{0}' automatically");
								msgArray.add(preAssignedWorkCenterName);
							}
						}
					}
				}
			}

			Map messageMapMessage = getMessageMap(msgName, msgArray.toArray(new String[msgArray.size()]));
			
			// In warning mode the message type is forced to WARNING whatever branch chose it.
			if (onlyWarningsBool)
			{
				messageType = "WARNING";
			}
			messageMapMessage.put("messageType", messageType);
			
			baseCapableResourceMap.put("msg", messageMapMessage);

			// Added before formatting, so it joins the list formatted with msgArray.
			if (multiplePrimaryLinksForGroupBool)
			{
				messageForPossibleFix.add("Fix a different primary capable resource in this group.");
			}
			
			List<Map> possibleFixesArray = new ArrayList<Map>();
			for (String key : messageForPossibleFix)
			{
				possibleFixesArray.add(getMessageMap(key, msgArray.toArray(new String[msgArray.size()])));
			}
			
			// The generic work plan edit hint is always the last entry.
			possibleFixesArray.add(getMessageMap(STR_POSSIBLE_FIX_EDIT_WORK_PLAN_CAPABLE, new String[] {}));
			baseCapableResourceMap.put("possibleFixes", possibleFixesArray.toArray());
			
			// The short message and failing flag mark the entry as failing in the report; a
			// passing primary map carries neither.
			if (isPrimaryFailure)
			{
				Map shortMessageMap = getMessageMap(shortMessage, new String[] {});
				shortMessageMap.put("messageType", messageType);
				baseCapableResourceMap.put("shortMsg", shortMessageMap);
				
				baseCapableResourceMap.put(VALIDATION_FAILING_ON_KEY, true);
			}
		}
		return baseCapableResourceMap;
	}
	
	/**
	 * Returns false only if some map's msg has messageType "ERROR". An empty map, or maps without
	 * a msg, give true. Example: one WARNING and one ERROR secondary give false.
	 */
	private boolean isResourceMapWarning(Map<String, Object> secondaryResourceMap)
	{
		boolean allSecondaryAreWarningsBool = true;
		
		for (String key : secondaryResourceMap.keySet())
		{
			Map secondaryMap = (Map) secondaryResourceMap.get(key);
			if (secondaryMap.containsKey("msg"))
			{
				Map messageMapMessage = (Map) secondaryMap.get("msg");
				
				if (messageMapMessage.containsKey("messageType"))
				{
					if ("ERROR".equals((String) messageMapMessage.get("messageType")))
					{
						allSecondaryAreWarningsBool = false;
						break;
					}
				}
			}
		}
		
		return allSecondaryAreWarningsBool;
	}
	
	/**
	 * Walks every collected primary map and each of its secondary maps. Every primary map stored
	 * in the group has its secondary map set before storage, so the lookup finds one.
	 */
	private void updateAllGeneratedMapsToWarnings(Map<String, Map<String, Object>> tempPrimaryCapableResourceMap)
	{
		for (String primaryKey : tempPrimaryCapableResourceMap.keySet())
		{
			Map<String, Object> primaryResourceMap = tempPrimaryCapableResourceMap.get(primaryKey);
			//Change it from Error to a Warning
			updateMapToWarning(primaryResourceMap);
			
			Map secondaryCapableMaps = (Map) primaryResourceMap.get(SECONDARY_CAPABLE_RESOURCE_KEY);
			for (String secondaryKey : (Set<String>) secondaryCapableMaps.keySet())
			{
				updateMapToWarning((Map) secondaryCapableMaps.get(secondaryKey));
			}
		}
	}
	
	/**
	 * Changes only the msg map's messageType to WARNING. A null map or a msg without a messageType
	 * is left alone, and shortMsg keeps its type.
	 */
	private void updateMapToWarning(Map<String, Object> tempMap)
	{
		if (tempMap == null)
		{
			return;
		}
		if (tempMap.containsKey("msg"))
		{
			Map messageMapMessage = (Map) tempMap.get("msg");
			
			if (messageMapMessage.containsKey("messageType"))
			{
				if (!"WARNING".equals((String) tempMap.get("messageType")))
				{
					//make them a warning
					messageMapMessage.put("messageType", "WARNING");
				}
			}
		}
	}

}
