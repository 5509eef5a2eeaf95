package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscFlowLinkAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMRscFlowLinkNav;
import com.lanvebex.platform.model.resource.services.IVPLMRscFlowLinkProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * @brief ResourceFlowUtil
 * 
 *        Util class to deal with the generation of resource flow String maps.
 */
public class ResourceFlowUtil
{
	// MEMBERS

	private Context _context = null;
	private HttpServletRequest _request = null;
	private IRPCLiteUtil _irpcLite = null;
	
	/**
	 * These are the keys of the maps returned to callers. errorListStr sits beside the flow
	 * entries, which are keyed by Oxid strings. successfullyDeletedStr and failedDeletionStr are
	 * the only top-level keys of a deletion result.
	 */
	public static final String sourceStr = "source";
	public static final String targetStr = "target";
	public static final String propertiesStr = "properties";
	public static final String errorListStr = "failedCreation";
	public static final String errorStr = "message";
	public static final String errorStatusStr = "details";
	public static final String successfullyDeletedStr = "SuccessfullyDeleted";
	public static final String failedDeletionStr = "FailedToDelete";

	public static final String noPPGetErrorMsg = "Can't get resource flows for a resource with no production plans at this time!";
	
	public static final String oxidStr = "OXID";
	public static final String physicalidString = "physicalid";
	
	// Used for caching mostly in get functions
	Map<Oxid, List<INavBusConnection>> instanceObjListCache = new HashMap<Oxid, List<INavBusConnection>>();
	/**
	 * These caches are only ever added to and never cleared, so results stay as first read for the
	 * life of this object. Flows created or deleted through the same instance do not refresh them.
	 */
	Map<Oxid, Oxid> referenceOxidCache = new HashMap<Oxid, Oxid>();
	Map<INavBusObject, INavBusObject> sourceForResourceFlowCache = new HashMap<INavBusObject, INavBusObject>();
	Map<INavBusObject, INavBusObject> targetForResourceFlowCache = new HashMap<INavBusObject, INavBusObject>();
	

	IVPLMRscFlowLinkNav resourceFlowNavItf = null;

	// METHODS

	// ---------------------------------
	// ----------- Basic Flows ------------
	// ---------------------------------
	
	/**
	 * @brief
	 * 			Constructor
	 * 
	 * @param[in] context :
	 *            3dspace context
	 */
	public ResourceFlowUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException
	{
		// context is required. request is passed on unchecked to IRPCLiteUtil and
		// ProductionPlanUtil.
		if (context == null)
			throw new DELWebInfrastructureException("context used to instantiate ResourceFlowUtil cannot be null");

		_context = context;
		_request = request;
		_irpcLite = new IRPCLiteUtil(_context, _request);

		// The navigation interface is fetched once here and reused by every lookup on this object.
		// Failure to get it aborts construction.
		try
		{
			// Initialize Navigate interface for resource flows
			resourceFlowNavItf = IVPLMRscFlowLinkProvider.getRscFlowLinkNavItf();
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * @brief 
	 * 			Creates a single resource flow.
	 * 
	 * @param[in] sourceOxid
	 * 				: Source resource Oxid
	 * @param[in] targetOxid
	 * 				: Target resource Oxid
	 * @param[in] fields
	 * 				: Fields to be returned for the created resource flow.
	 * @param[in] allowCircular 
	 * 				: Boolean to choose if circular flows should be allowed
	 * 
	 * @return The created resource flow, in the format PlatformResourceUtil uses to return canvas display format resource flows.
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> createResourceFlow(Oxid sourceOxid, Oxid targetOxid, String fields, boolean allowCircular) throws DELWebInfrastructureException, DELWebInfrastructureException
	{
		List<Oxid> source = new ArrayList<Oxid>();
		source.add(sourceOxid);
		List<Oxid> target = new ArrayList<Oxid>();
		target.add(targetOxid);
		
		return createResourceFlow(source, target, fields, allowCircular);
	}

	/**
	 * @brief 
	 * 			Creates list of resource flows.
	 * 
	 * @param[in] sourceList
	 * 				: List of Source resource Oxids for the flows to be created
	 * @param[in] targetList
	 * 				: List of Target resource Oxids for the flows to be created
	 * @param[in] fields
	 * 				: Fields to be returned for the created resource flow.
	 * @param[in] allowCircular 
	 * 				: Boolean to choose if circular flows should be allowed
	 * 
	 * @return The list of created resource flows, in the format PlatformResourceUtil uses to return canvas display format resource flows.
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> createResourceFlow(List<Oxid> sourceList, List<Oxid> targetList, String fields, boolean allowCircular) throws DELWebInfrastructureException, DELWebInfrastructureException
	{
		// Initialize return map, list that will be passed into the link creation and list for storing errors
		List<Map<String, Object>> errorList = new ArrayList<Map<String, Object>>();
		/*=======
		 	Initial error checks
		  =====*/
		long time = System.currentTimeMillis();
		// Turn OXID lists into reference lists
		List<Oxid> sourceListRef = getReferenceList(sourceList);
		List<Oxid> targetListRef = getReferenceList(targetList);

		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::getReferenceList");
		// first make sure that the source and target are under the same PP
		time = System.currentTimeMillis();
		
		// The physical IDs of all sources and targets go into one list so the production plans are
		// fetched in a single call. The result is keyed by physical ID.
		List<String> physicalIdsList = new ArrayList<String>();
		for(Oxid sourceRef : sourceListRef)
		{
			physicalIdsList.add(sourceRef.getPhysicalid());
		}
		for(Oxid targetRef: targetListRef)
		{
			physicalIdsList.add(targetRef.getPhysicalid());
		}

		Map<String, Map> productionPlanOXIDsMap = null;
		
		try
		{
			// Any failure of the plan lookup aborts the request before any pair is checked.
			ProductionPlanUtil productionPlanUtil = new ProductionPlanUtil(_context, _request);
			productionPlanOXIDsMap = productionPlanUtil.getProductionPlanForOrgResourceList(physicalIdsList, true, false, "[\"V_TimeZone\"]"); // this might slow down the system when looping over
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::getProductionPlanForOrgResourceList");
		// First, get all possible combinations of source resource and target resource
		// This is important to do this way, because if you give multiple sources and multiple targets, then you need to go through two at a time, not all of them!
		
		List<List<INavBusConnection>> sourceConnections = new ArrayList<List<INavBusConnection>>();
		List<List<INavBusConnection>> targetConnections = new ArrayList<List<INavBusConnection>>();
		List<Hashtable> propertiesList = new ArrayList<Hashtable>();
		
		Map<Oxid, List<String>> sourceTargetOccurrenceMap = new HashMap<Oxid, List<String>>();

		List<Pair<Oxid,Oxid>> sourceTargetPairs = new ArrayList<Pair<Oxid,Oxid>>();

		time = System.currentTimeMillis();

		for (Oxid sourceRef : sourceListRef)
		{	
			for (Oxid targetRef : targetListRef)
			{
				// Occurrence IDs are looked up once per reference and reused for every pair and
				// for the connection lists built later. A reference that is both a source and a
				// target is queried once.
				if(!sourceTargetOccurrenceMap.containsKey(sourceRef))
					sourceTargetOccurrenceMap.put(sourceRef, _irpcLite.findOccurrenceIDs(null, sourceRef));

				List<String> sourceOccurrenceIDs = sourceTargetOccurrenceMap.get(sourceRef);
				if(!sourceTargetOccurrenceMap.containsKey(targetRef))
					sourceTargetOccurrenceMap.put(targetRef, _irpcLite.findOccurrenceIDs(null, targetRef));

				List<String> targetOccurrenceIDs = sourceTargetOccurrenceMap.get(targetRef);
					

				// Throw error of there is more than one source or target at the end of the connection list.
				if (sourceOccurrenceIDs.size() > 1)
				{
					// More than one occurrence aborts the whole request with an exception. The
					// plan checks below instead skip only the pair at hand.
					throw new DELWebInfrastructureException("Multiple occurrences found for the source execution resource, cannot create resource flow");
				}
				else if (targetOccurrenceIDs.size() > 1)
				{
					throw new DELWebInfrastructureException("Multiple occurrences found for the target execution resource, cannot create resource flow");
				}
				
				Map<String, Object> sourcePlanInfo = productionPlanOXIDsMap.get(sourceRef.getPhysicalid());
				String sourceResourcePlanID = null;
				Map[] directlyAssociatedSourcePlans = (sourcePlanInfo.get("DirectlyAssociated") != null) ? (Map[]) sourcePlanInfo.get("DirectlyAssociated") : null;
				Map[] ancestorAssociatedSourcePlans = (sourcePlanInfo.get("AncestorAssociated") != null) ? (Map[]) sourcePlanInfo.get("AncestorAssociated") : null;

				// Only one of these should exist, so it doesn't matter which one we go through, just pick the first.
				if (directlyAssociatedSourcePlans != null && directlyAssociatedSourcePlans.length > 0)
				{
					// A source with a directly associated plan is rejected for this pair only, and
					// the loop moves on to the next target.
					errorList.add(makeErrorMapForCreationOfResourceFlow(sourceRef, targetRef, "Both execution resources need to be under the same production plan!"));
					continue;
				}
				else if (ancestorAssociatedSourcePlans != null && ancestorAssociatedSourcePlans.length > 0)
				{
					// When ancestor plans exist, only the first entry's physicalid is used as the
					// plan identity.
					Map<String, String> ppID = ((Map[]) sourcePlanInfo.get("AncestorAssociated"))[0];
					sourceResourcePlanID = ppID.get(physicalidString);
				}

				Map<String, Object> targetPlanInfo = productionPlanOXIDsMap.get(targetRef.getPhysicalid());
				String targetResourcePlanID = null;
				Map[] directlyAssociatedTargetPlans = (targetPlanInfo.get("DirectlyAssociated") != null) ? (Map[]) targetPlanInfo.get("DirectlyAssociated") : null;
				Map[] ancestorAssociatedTargetPlans = (targetPlanInfo.get("AncestorAssociated") != null) ? (Map[]) targetPlanInfo.get("AncestorAssociated") : null;

				// Only one of these should exist, so it doesn't matter which one we go through, just pick the first.
				if (directlyAssociatedTargetPlans != null && directlyAssociatedTargetPlans.length > 0)
				{
					errorList.add(makeErrorMapForCreationOfResourceFlow(sourceRef, targetRef, "Both execution resources need to be under the same production plan!"));
					continue;
				}
				else if (ancestorAssociatedTargetPlans != null && ancestorAssociatedTargetPlans.length > 0)
				{
					Map<String, String> ppID = ((Map[]) targetPlanInfo.get("AncestorAssociated"))[0];
					targetResourcePlanID = ppID.get(physicalidString);
				}
				
				// With no plan on either side, the pair is allowed only if both occurrence paths
				// start with the same segment; for example "R.A" and "R.B" share "R". If exactly
				// one side has a plan, or the two plans differ, the pair is rejected.
				if (sourceResourcePlanID == null && targetResourcePlanID == null)
				{
					// At least make sure they share a parent
					String[] sourceSplit = sourceOccurrenceIDs.get(0).split("\\.");
					String[] targetSplit = targetOccurrenceIDs.get(0).split("\\.");
					if(!sourceSplit[0].equals(targetSplit[0]))
					{
						errorList.add(makeErrorMapForCreationOfResourceFlow(sourceRef, targetRef, "Can't create resource flow between two execution resources with no common parent resource"));
						continue;
					}
				}
				else if (sourceResourcePlanID == null || targetResourcePlanID == null || !sourceResourcePlanID.equals(targetResourcePlanID))
				{
					errorList.add(makeErrorMapForCreationOfResourceFlow(sourceRef, targetRef, "Both execution resources need to be under the same production plan!"));
					continue;
				}

				sourceTargetPairs.add(new Pair<Oxid,Oxid>(sourceRef, targetRef));
			}
		}
		
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::for loop 1");
		time = System.currentTimeMillis();
		// Next check if the source and target are already connected, in either direction
		Map<Pair<Oxid,Oxid>,List<Oxid>> sourceTargetAlreadyConnectedPairs = getAllResourceFlowsBetweenSourceAndTarget(sourceTargetPairs, true);

		// Pairs that already have a flow in either direction are reported and dropped from
		// sourceTargetPairs. Only that list changes, not the map being iterated. Removal relies on
		// Pair equality to find the entry.
		for (Iterator<Map.Entry<Pair<Oxid,Oxid>, List<Oxid>>> it = sourceTargetAlreadyConnectedPairs.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<Pair<Oxid,Oxid>,List<Oxid>> sourceTargetPair = it.next();
			if (!sourceTargetPair.getValue().isEmpty())
			{
				errorList.add(makeErrorMapForCreationOfResourceFlow(sourceTargetPair.getKey().getKey(), sourceTargetPair.getKey().getValue(), "The source and target are already connected!"));
				sourceTargetPairs.remove(sourceTargetPair.getKey());
			}
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::for loop 2");
		time = System.currentTimeMillis();
		// Now check for circular flows, if desired, before actually connecting anything.
		if (!allowCircular)
		{
			// With ignoreSinglePath false, any existing path from the target back to the source
			// marks the pair as circular.
			Map<Pair<Oxid,Oxid>,Boolean> circularPairs = doesFlowCreateCircularFlowList(sourceTargetPairs, false);
			for (Iterator<Map.Entry<Pair<Oxid,Oxid>, Boolean>> it = circularPairs.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<Pair<Oxid,Oxid>,Boolean> pair = it.next();
				if (pair.getValue().booleanValue())
				{
					errorList.add(makeErrorMapForCreationOfResourceFlow(pair.getKey().getKey(), pair.getKey().getValue(), "Connecting this source and target would create a circular flow!"));
					sourceTargetPairs.remove(pair.getKey());
				}
			}
		}

		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::for loop 3");
		time = System.currentTimeMillis();

		// Add final connections to lists, then create links
		for(Pair<Oxid, Oxid> pair : sourceTargetPairs)
		{
			List<String> sourceOccurrence = sourceTargetOccurrenceMap.get(pair.getKey());
			List<String> targetOccurrence = sourceTargetOccurrenceMap.get(pair.getValue());
			
			// Each side gets only the part of its occurrence path that is not shared with the
			// other, so the link is authored relative to the common parent. The second call swaps
			// the arguments to get the target's own part.
			List<INavBusConnection> inst1StringArr = getCommonParentConnectionList(sourceOccurrence.get(0), targetOccurrence.get(0));
			List<INavBusConnection> inst2StringArr = getCommonParentConnectionList(targetOccurrence.get(0), sourceOccurrence.get(0));

			sourceConnections.add(inst1StringArr);
			targetConnections.add(inst2StringArr);

			// Pass an empty hashtable
			propertiesList.add(new Hashtable());
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::for loop 4");
		time = System.currentTimeMillis();
		List<LinkOutputAndErrorInfo> returnList = null;
		
		// Create the new link between source and target
		IVPLMRscFlowLinkAuthoring rscFlowLinkAuthoringItf = null;
		try
		{
			rscFlowLinkAuthoringItf = IVPLMRscFlowLinkProvider.getRscFlowLinkAuthoringItf();

			// The results are read back below without relying on their order, because each entry
			// carries its own instances and status.
			returnList = rscFlowLinkAuthoringItf.createRscFlowLinks(_context, sourceConnections, targetConnections, null, propertiesList);
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::createRscFlowLinks");
		time = System.currentTimeMillis();
		// Process return list from creation and put return in the correct form
		Map<String,Object> resourceFlowsMap = new HashMap<String,Object>();

		for(LinkOutputAndErrorInfo link : returnList)
		{
			// The source is resolved from the implementing instance, and the target from the last
			// connection of the implemented instance path.
			INavBusObject source = getReferenceObjFromInstanceList(link.getImplementingInstance());
			INavBusObject target = getReferenceObjFromInstanceList(link.getImplementedInstancePath());
			
			if (link.getStatusValue() == LinkOutputAndErrorInfo.status.succeeded)
			{
				INavBusObject linkObject = link.getConnection();
				Oxid propertyOxid = IRPCLiteUtil.getOxidFromNavBus(linkObject);
				Map<String,Object> trimmedResourceFlowMap = makeSuccessMapForResourceFlow(source, target, linkObject, fields);
				
				// Created flows are keyed by the link's Oxid string. The same map may also hold
				// the errorListStr entry, so callers iterating over flows must skip that key.
				resourceFlowsMap.put(propertyOxid.toString(), trimmedResourceFlowMap);
			}
			else 
			{
				// Database failures carry the status name under errorStatusStr.
				errorList.add(makeErrorMapForCreationOfResourceFlow(IRPCLiteUtil.getOxidFromNavBus(source), IRPCLiteUtil.getOxidFromNavBus(target), "Error during creation in the database", link.getStatusValue().name()));
			}
		}
		
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "createResourceFlow::makeSuccessMapForResourceFlow");
		
		// The error key is added only when something failed, and it holds an array of error maps.
		if(!errorList.isEmpty())
			resourceFlowsMap.put(errorListStr, errorList.toArray());
		
		return resourceFlowsMap;
	}
	
	/**
	 * @brief
	 * 				Helper function to get the common parent connection list for the two given ON occurrence path lists.
	 * 
	 * @param source
	 * 				: Source OID
	 * @param target
	 * 				: Target OID
	 * @return List of OCCURRENCE ON connections required to use to get to common parent
	 * @throws DELWebInfrastructureException
	 */
	private List<INavBusConnection> getCommonParentConnectionList(String source, String target) throws DELWebInfrastructureException
	{
		String[] sourceSplit = source.split("\\.");
		String[] targetSplit = target.split("\\.");
		
		String wholeString = "";
		
		// Segments are compared one by one at the same index. Every source segment that differs
		// from the target's segment there, or lies beyond the target's length, is kept. For source
		// "R.A.B" and target "R.C" the result is "A.B". Equal segments at the same index are
		// dropped even after an earlier mismatch, so "R.A.X" against "R.B.X" gives "A".
		for (int u = 0; u < sourceSplit.length; u++)
		{
			if (u >= targetSplit.length || !sourceSplit[u].equals(targetSplit[u]))
			{
				if(!wholeString.isEmpty())
				{
					wholeString = wholeString.concat(".");
				}
				wholeString = wholeString.concat(sourceSplit[u]);
			}
		}
		
		return getConnectionListFromOID(wholeString);
	}

	// -----------------------------------
	// ----------- Source & Target -------
	// -----------------------------------

	/**
	 * @brief
	 * 			Retrieves all the combined flows connected to a single source or target execution resource in a single map to the OXID of the resource passed in.
	 * 
	 * @param execResources
	 * 				: List of execution resource oxids
	 * @return Map of each resource to their corresponding combined flow list
	 * @throws DELWebInfrastructureException
	 */
	public Map<Oxid,List<INavBusObject>> getAllResourceFlowsConnectedToResource(List<Oxid> execResources) throws DELWebInfrastructureException, DELWebInfrastructureException
	{		
		// The connections of all resources go into one list, so flows are queried with two calls,
		// one per direction, instead of per resource.
		Map<Oxid, List<INavBusConnection>> instanceMap = getInstanceObjListForOXIDList(execResources);
		
		List<INavBusConnection> connectionList = new ArrayList<INavBusConnection>();

		for (Iterator<Oxid> it = instanceMap.keySet().iterator(); it.hasNext();)
		{
			Oxid thisResourceOXID = it.next();
			
			// Get instance object for the resource
			List<INavBusConnection> instanceObjList = instanceMap.get(thisResourceOXID);
			connectionList.addAll(instanceObjList);
		}

		Map<INavBusConnection, List<INavBusObject>> incomingFlowMap = this.getCombinedFlowsMapFromSourceInstanceList(connectionList);
		Map<INavBusConnection, List<INavBusObject>> outgoingFlowMap = this.getCombinedFlowsMapToTargetInstanceList(connectionList);
		Map<Oxid,List<INavBusObject>> combinedFlowMap = new HashMap<Oxid,List<INavBusObject>>();
		
		for (Iterator<Oxid> it = execResources.iterator(); it.hasNext();)
		{
			List<INavBusObject> returnedResourceFlowList = new ArrayList<INavBusObject>();
			
			Oxid thisResourceOXID = it.next();
			// Get instance object for the resource
			List<INavBusConnection> instanceObjList = instanceMap.get(thisResourceOXID);

			for(int i = 0; i < instanceObjList.size(); i++)
			{
				INavBusConnection thisInstanceObj = instanceObjList.get(i);

				// Both maps were built from the same connections, so every connection of this
				// resource has an entry. A flow between two listed resources appears under each of
				// them.
				returnedResourceFlowList.addAll(incomingFlowMap.get(thisInstanceObj));
				returnedResourceFlowList.addAll(outgoingFlowMap.get(thisInstanceObj));
			}
			
			combinedFlowMap.put(thisResourceOXID, returnedResourceFlowList);
		}

		return combinedFlowMap;
	}
	
	/**
	 * @brief
	 * 				Retrieves all the flows from a given single source execution resource.
	 * 
	 * @param execResOXID
	 *            	: OXID of the execution resource
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> getCombinedFlowsFromSourceOxid(Oxid execResOXID) throws DELWebInfrastructureException
	{
		// Get instance object for the resource
		List<INavBusConnection> instanceObjList = this.getInstanceObjListForOXID(execResOXID);
		
		return getCombinedFlowsFromSourceInstanceList(instanceObjList);
	}
	
	/**
	 * @brief
	 * 				Retrieves all the combined flows from a given list of source ON connections, in a single list containing all flows.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections from source
	 * @return List of resource flows
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> getCombinedFlowsFromSourceInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{
		return getCombinedFlowsForInstanceList(instanceObjList, true);
	}
	
	/**
	 * @brief
	 * 
	 * Retrieves all the combined flows from a given single target execution resource.
	 * 
	 * @param targetOXID
	 *            : OXID of the target resource
	 * 	@return List of combined resource flows
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> getCombinedFlowsFromTargetOxid(Oxid targetOXID) throws DELWebInfrastructureException
	{
		// Get instance object for the resource
		List<INavBusConnection> instanceObjList = this.getInstanceObjListForOXID(targetOXID);
		
		return getCombinedFlowsToTargetInstanceList(instanceObjList);
	}
	
	/**
	 * @brief
	 * 				Retrieves all the combined flows to a given list of target ON connections, in a single list containing all flows.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections to the target
	 * @return List of resource flows
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> getCombinedFlowsToTargetInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{		
		return getCombinedFlowsForInstanceList(instanceObjList, false);
	}
	
	/**
	 * @brief
	 * 				Retrieves all the flows connected to the given instance connections in a single list containing all flows.
	 * 
	 * @param instanceObjList
	 *            : instance connections of the execution resource that we're searching flows for
	 * @param isSource
	 * 				: Flag for if we are expecting the given connections as a source, or a target
	 * @throws DELWebInfrastructureException
	 */
	private List<INavBusObject> getCombinedFlowsForInstanceList(List<INavBusConnection> instanceObjList, boolean isSource) throws DELWebInfrastructureException
	{
		// The per-connection lists are flattened in input order. A flow attached to several of the
		// given connections appears once for each.
		List<List<INavBusObject>> flowsForInstanceList = getFlowsForInstanceList(instanceObjList, isSource);

		List<INavBusObject> combinedFlowList = new ArrayList<INavBusObject>();
		
		//Go through and get all flows between the resources
		for(Iterator<List<INavBusObject>> flowIt = flowsForInstanceList.iterator();flowIt.hasNext();)
		{
			for(INavBusObject flowObj : flowIt.next())
			{
				combinedFlowList.add(flowObj);
			}
		}
		
		return combinedFlowList;
	}

	/**
	 * @brief
	 * 				Retrieves all the combined flows from a given list of source ON connections, in a map from the source instance object to the associated resource flows.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections from the source
	 * @return Map of source connection object to list of resource flows
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusConnection, List<INavBusObject>> getCombinedFlowsMapFromSourceInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{
		return getCombinedFlowsMapForInstanceList(instanceObjList, true);
	}

	/**
	 * @brief
	 * 				Retrieves all resource flows to given list of target ON connections, in a map from the target instance object to the associated resource flows.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections to the target
	 * @return Map of target connection object to list of resource flows
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusConnection, List<INavBusObject>> getCombinedFlowsMapToTargetInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{
		return getCombinedFlowsMapForInstanceList(instanceObjList, false);
	}
	
	/**
	 * @brief
	 * 				Retrieves all the flows connected to the given instance connections in a map by connection object.
	 * 
	 * @param instanceObjList
	 *            : instance connections of the execution resource that we're searching flows for
	 * @param fromSource
	 * 				: Flag for if we are expecting the given connections as a source, or a target
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusConnection, List<INavBusObject>> getCombinedFlowsMapForInstanceList(List<INavBusConnection> instanceObjList, boolean fromSource) throws DELWebInfrastructureException
	{
		List<List<INavBusObject>> flowsForInstanceList = getFlowsForInstanceList(instanceObjList, fromSource);

		Map<INavBusConnection, List<INavBusObject>> returnList = new HashMap<INavBusConnection, List<INavBusObject>>();
		
		//Go through and get all of the flows between the resources
		for(int i = 0; i < instanceObjList.size(); i++)
		{
			// This relies on the navigation call returning one list per input connection, in input
			// order. If the same connection appears twice, the map keeps a single key holding the
			// later list.
			returnList.put(instanceObjList.get(i), flowsForInstanceList.get(i));
		}
		
		return returnList;
	}

	/**
	 * @brief
	 * 				Retrieves all the flows coming from given list of source ON connections, in a map from the source instance object to the associated resource flows going to the target.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections to search for flows from
	 * @return Map of source connection object to list of resource flows going to the target
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusConnection, List<INavBusObject>> getFlowsMapFromSourceInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{
		List<List<INavBusObject>> flowsForInstanceList = getFlowsForInstanceList(instanceObjList, true);

		Map<INavBusConnection, List<INavBusObject>> returnList = new HashMap<INavBusConnection, List<INavBusObject>>();
		
		//Go through and get all of the flows between the resources
		for(int i = 0; i < instanceObjList.size(); i++)
		{
			returnList.put(instanceObjList.get(i), flowsForInstanceList.get(i));
		}
		
		return returnList;
	}
	
	/**
	 * @brief
	 * 				Retrieves all the flows going to a given list of target ON connections, in a map from the target instance object to the associated resource flows coming from the source to that target.
	 * 
	 * @param instanceObjList
	 *            	: List of ON connections to the target
	 * @return Map of target connection object to list of resource flows going to the target coming from the source
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusConnection, List<INavBusObject>> getFlowsMapFromTargetInstanceList(List<INavBusConnection> instanceObjList) throws DELWebInfrastructureException
	{		
		List<List<INavBusObject>> flowsForInstanceList = getFlowsForInstanceList(instanceObjList, false);

		Map<INavBusConnection, List<INavBusObject>> returnList = new HashMap<INavBusConnection, List<INavBusObject>>();
		
		//Go through and get all of the flows between the resources
		for(int i = 0; i < instanceObjList.size(); i++)
		{
			returnList.put(instanceObjList.get(i), flowsForInstanceList.get(i));
		}
		
		return returnList;
	}

	/**
	 * @brief Helper function to get the flow between instance objects in the passed array
	 * 
	 * @param instanceObjList
	 *            : List of instance connections of the resources
	 * @param isSource
	 *            : flag to determine if we are looking to/from the current
	 *            resource
	 * 
	 * @return List of resource flow lists
	 * @throws DELWebInfrastructureException
	 */
	private List<List<INavBusObject>> getFlowsForInstanceList(List<INavBusConnection> instanceObjList, boolean isSource) throws DELWebInfrastructureException
	{
		long time = System.currentTimeMillis();
		// Constraint arrays are needed to get the connection object. Each sublist contains the instance to get from
		List<List<INavBusConnection>> constraintInstanceObjArrayList = new ArrayList<List<INavBusConnection>>();
		
		for (Iterator<INavBusConnection> it = instanceObjList.iterator(); it.hasNext();)
		{
			INavBusConnection instanceObj = it.next();
			List<INavBusConnection> entry = new ArrayList<INavBusConnection>();

			entry.add(instanceObj);
			// Each connection is wrapped in its own one-element list, so the navigation call
			// answers per connection rather than for one combined path.
			constraintInstanceObjArrayList.add(entry);
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "ResourceFlow::getEndpointForResourceFlowList::prepContstrain");

		
		List<List<INavBusObject>> resourceFlowList = null;
		// Then get the Navigate Objects that are between the two instances
		try
		{
			// The source side is queried as constraining and the target side as constrained.
			if (isSource)
			{
				resourceFlowList = resourceFlowNavItf.getConnectionsFromListOfConstraining(_context, constraintInstanceObjArrayList, false);
			}
			else
			{
				resourceFlowList = resourceFlowNavItf.getConnectionsFromListOfConstrained(_context, constraintInstanceObjArrayList, false);
			}
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		return resourceFlowList;
	}

	// -----------------------------------
	// ---------- Resource Flow ----------
	// -----------------------------------
	/**
	 * @brief
	 * 			Function to return the trimmed resource flow list for each execution resource passed in.
	 * 
	 * @param execResOxids
	 * 				: List of execution resource oxids to be processed
	 * @param fields
	 * 				: Fields requested for processing the resource
	 * @return
	 * @throws DELWebInfrastructureException
	 * 
	 * @returns Map Of resource flow mapping for resources
	 */
	public Map<String, Object> generateResourceFlowMappingForNodesInList(List<Oxid> execResOxids, String fields) throws DELWebInfrastructureException
	{
		Map<String, Object> returnMap = new HashMap<String, Object>();
		
		Map<Oxid,List<INavBusObject>> flowMap = this.getAllResourceFlowsConnectedToResource(execResOxids);

		List<String> procOids = new ArrayList<String>();
		List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
		
		for (Iterator<Oxid> it = flowMap.keySet().iterator(); it.hasNext();)
		{
			Oxid thisResourceOXID = it.next();
			List<INavBusObject> resourceFlowList = flowMap.get(thisResourceOXID);

			for (Iterator<INavBusObject> it2 = resourceFlowList.iterator(); it2.hasNext();)
			{
				INavBusObject thisFlow = it2.next();
				String thisFlowPhysIDString = IRPCLiteUtil.getOxidFromNavBus(thisFlow).getPhysicalid();

				// A flow reached from two resources is processed only once, identified by physical
				// ID. The check is a list lookup, so it is quadratic in the number of flows.
				if (!procOids.contains(thisFlowPhysIDString))
				{
					procOids.add(thisFlowPhysIDString);
					resourceList.add(thisFlow);
				}
			}
		}
		
		long time = System.currentTimeMillis();
		
		Map<INavBusObject, Map<String, Object>> processedFlows = generateResourceFlowMapForList(resourceList, fields);
		
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "ResourceFlow::generateResourceFlowMapForList");

		// Go through and turn mapping into proper structure
		for (Iterator<Oxid> it = execResOxids.iterator(); it.hasNext();)
		{
			Map<String, Object> outMap = new HashMap<String, Object>();

			Oxid thisResourceOXID = it.next();
			List<INavBusObject> resourceFlowList = flowMap.get(thisResourceOXID);

			if(resourceFlowList != null && !resourceFlowList.isEmpty())
			{
				for (Iterator<INavBusObject> it2 = resourceFlowList.iterator(); it2.hasNext();)
				{
					INavBusObject flow = it2.next();
					Map<String, Object> resourceFlowMap = null;
					// Iterate through hashmap to find proper Nav Obj version of them to look for strings
					for (INavBusObject navRefObj : processedFlows.keySet())
					{
						String knownPhysIDStr = IRPCLiteUtil.getOxidFromNavBus(flow).getPhysicalid();
						String testPhysIDStr = IRPCLiteUtil.getOxidFromNavBus(navRefObj).getPhysicalid();
						if (knownPhysIDStr.equals(testPhysIDStr))
							resourceFlowMap = processedFlows.get(navRefObj);
					}
					outMap.put(IRPCLiteUtil.getOxidFromNavBus(flow).toString(), resourceFlowMap);
				}
			}

			// Every requested resource gets an entry, which is an empty map when it has no flows.
			returnMap.put(thisResourceOXID.toString(), outMap);
		}
		return returnMap;
	}
	
	/**
	 * @brief
	 * 			Function to return the trimmed resource flow list for the single resource flow passed in (the single version)
	 * 
	 * @param resourceFlowONObj
	 * 				: ON resource flow object to process
	 * @param fields
	 * 				: Fields requested for processing the resource
	 * @return
	 * @throws DELWebInfrastructureException
	 * 
	 * @returns Map with altered names for resources
	 */
	public Map<String, Object> generateResourceFlowMap(INavBusObject resourceFlowONObj, String fields) throws DELWebInfrastructureException
	{
		INavBusObject source = getSourceForResourceFlow(resourceFlowONObj);
		INavBusObject target = getTargetForResourceFlow(resourceFlowONObj);

		Map<String, Object> processedFlowMap = makeSuccessMapForResourceFlow(source, target, resourceFlowONObj, fields);
		
		return processedFlowMap;
	}
	
	/**
	 * @brief
	 * 			Function to return the trimmed resource flow list for the list of resource flows passed in.
	 * @param resourceFlowONObjList
	 * 				: List of ON resource flow objects to process
	 * @param fields
	 * 				: Fields requested for processing the resource
	 * @return
	 * @throws DELWebInfrastructureException
	 * 
	 * @returns Map with altered names for resources
	 */
	public Map<INavBusObject, Map<String, Object>> generateResourceFlowMapForList(List<INavBusObject> resourceFlowONObjList, String fields) throws DELWebInfrastructureException
	{
		Map<INavBusObject, INavBusObject> sourceMap = getSourceForResourceFlowList(resourceFlowONObjList);
		Map<INavBusObject, INavBusObject> targetMap = getTargetForResourceFlowList(resourceFlowONObjList);

		Map<INavBusObject, Map<String, Object>> processedFlowMap = makeSuccessMapForResourceFlowList(sourceMap, targetMap, resourceFlowONObjList, fields);
		
		return processedFlowMap;
	}
	
	// -----------------------------------
	// ----------- More Flows -------------
	// -----------------------------------
	
	/**
	 * @brief
	 * 				A path is defined as a list of OIDs. 
	 * 				This method returns all the paths between source oxid and target oxid.
	 * 
	 * @param sourceOxid
	 *            	: Source resource OXID
	 * @param targetOxid
	 * 				: Target resource OXID
	 * @return list of lists of oxids, i.e. list of paths
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid[]> getFlowPaths(Oxid sourceOxid, Oxid targetOxid) throws DELWebInfrastructureException
	{
		List<Oxid> source = new ArrayList<Oxid>();
		source.add(sourceOxid);
		List<Oxid> target = new ArrayList<Oxid>();
		target.add(targetOxid);

		return getFlowPaths(source, target);
	}
	
	/**
	 * @brief
	 * 				A path is defined as a list of OIDs. 
	 * 				This method returns all the paths between sources OXIDs and targets OXIDs.
	 * 
	 * @param sourceOxidList
	 *            	: Source resource OXIDs
	 * @param targetOxidList
	 * 				: Target resource OXIDs
	 * @return list of lists of oxids, i.e. list of paths
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid[]> getFlowPaths(List<Oxid> sourceOxidList, List<Oxid> targetOxidList) throws DELWebInfrastructureException
	{
		// Breadth-first search: start at the sources and follow their outgoing flows to the targets of those flows.
		// Paths reaching one of the requested targets are stored, all others are extended again from their last node.

		List<List<Oxid>> foundPaths = new ArrayList<List<Oxid>>();
		
		// Start off in paths with just the current source in it.
		List<List<Oxid>> paths = new ArrayList<List<Oxid>>();
		// These are the current sources to pay attention to
		List<Oxid> currentSources = new ArrayList<Oxid>();
		for (Oxid source : sourceOxidList)
		{
			// Initialize list and add source to current paths
			List<Oxid> currPath = new ArrayList<Oxid>();
			currPath.add(source);
			paths.add(currPath);
			// This will be the only object on the path, so it goes in current sources
			if(!currentSources.contains(source))
				currentSources.add(source);
		}
		
		// Create target list for easy reading
		List<Oxid> targetRefs = new ArrayList<Oxid>();
		for (Oxid target : targetOxidList)
		{
			// Targets are compared as reference Oxids because flow endpoints resolve to reference
			// objects. Sources are kept as passed and appear unchanged as the first element of
			// each path.
			targetRefs.add(_irpcLite.getReferenceOxid(target));
		}
		
		// This is a breadth-first expansion, one level per pass. No visited set is kept between
		// levels, but a path is never extended to a node it already contains, so the loop goes on
		// only while some extended path ends at a node that is not a requested target. A path
		// stops growing as soon as it reaches a target. For flows A→B,
		// B→C and A→C with target C, level one stores [A, C] and level two stores [A, B, C].
		while (!currentSources.isEmpty())
		{
			// Get connections for array to know parents to then construct the path
			Map<Oxid, List<INavBusConnection>> currentSourceConnections = getInstanceObjListForOXIDList(currentSources);
			List<INavBusConnection> instanceObjectList = new ArrayList<INavBusConnection>();
			//Can't do this later because some paths will go to the same. Do it here to reduce queries later
			for (Oxid thisOxidKey : currentSourceConnections.keySet())
			{
				// There are multiple potential connections from same parent to child, gets through all of them.
				List<INavBusConnection> instanceParts = currentSourceConnections.get(thisOxidKey);

				instanceObjectList.addAll(instanceParts);
			}
			// Get all resource flow combined connection per resouce from flow map
			Map<INavBusConnection, List<INavBusObject>> instanceObjectFlowMap = getCombinedFlowsMapFromSourceInstanceList(instanceObjectList);
			
			List<INavBusObject> allTargetObjsFromCurrentSources = new ArrayList<INavBusObject>();
			// get all resource flows going out of the current sources
			for (INavBusConnection source : instanceObjectFlowMap.keySet())
			{
				// There are multiple resource flows from each source resource
				List<INavBusObject> thisSourceFlows = instanceObjectFlowMap.get(source);

				// Add all the flows from this source to the overall list
				allTargetObjsFromCurrentSources.addAll(thisSourceFlows);
			}
			// Get the target of each of these flows
			Map<INavBusObject, INavBusObject> targetFromSourceList = getTargetForResourceFlowList(allTargetObjsFromCurrentSources);

			// Set current stage to be empty for adding to
			currentSources = new ArrayList<Oxid>();
			
			List<List<Oxid>> tempPaths = new ArrayList<List<Oxid>>();
			// Extend each path with the immediate targets of its last node
			for (List<Oxid> path : paths)
			{
				Oxid pathSource = path.get(path.size() - 1);
				// Every path's last node was added to currentSources in the same step that created
				// the path, so this lookup finds the connections fetched at the top of the loop.
				List<INavBusConnection> childRefsArray = currentSourceConnections.get(pathSource);

				for (INavBusConnection connection : childRefsArray)
				{
					// There are multiple potential connections from one resource, so have to go through them. Then go through all flows.
					List<INavBusObject> handledObjs = instanceObjectFlowMap.get(connection);
					for (INavBusObject handledObj : handledObjs)
					{
						INavBusObject targetObj = targetFromSourceList.get(handledObj);
						// A flow whose target could not be resolved ends that branch without
						// failing the search.
						if (targetObj == null)
							continue;
						else
						{
							Oxid thisTargetOxid = IRPCLiteUtil.getOxidFromNavBus(targetObj);

							// Initialize a new path as a copy of the last one, since it has all but the last part
							List<Oxid> returnPath = new ArrayList<Oxid>(path);
							returnPath.add(thisTargetOxid);

							if (targetRefs.contains(thisTargetOxid))
							{
								foundPaths.add(returnPath);
							}
							else if (!path.contains(thisTargetOxid))
							{
								// Otherwise it's new and marks the next source to go off of
								// Store the paths in a new paths list until the end of the loop, since paths gets cleared for the next loop.
								tempPaths.add(returnPath);
								if(!currentSources.contains(thisTargetOxid))
									currentSources.add(thisTargetOxid);
							}
						}
					}
				}
			}
			// Paths has to be removed and updated to the new ones, since they are a list to the
			// the next source nodes in the list
			paths = new ArrayList<List<Oxid>>(tempPaths);
		}

		// Each returned array starts with the source it came from and ends with the requested
		// target it reached.
		List<Oxid[]> returnPaths = new ArrayList<Oxid[]>();
		for(List<Oxid> path : foundPaths)
		{
			returnPaths.add(path.toArray(new Oxid[path.size()]));
		}

		return returnPaths;
	}
	
	/**
	 * @brief
	 * 			Check if connecting the source oxid with the target oxid will result in a circular flow
	 * @param sourceOxid
	 * 			: source oxid
	 * @param targetOxid
	 * 			: target oxid
	 * @param ignoreSinglePath 
	 * 			: Boolean whether to ignore SINGLE previusly existing paths when creating the new link. This is to allow for duplicate link between source and target
	 * @return true if flow is going to create circular chain, false otherwise
	 * @throws DELWebInfrastructureException
	 */
	public boolean doesFlowCreateCircularFlow(Oxid sourceOxid, Oxid targetOxid, boolean ignoreSinglePath) throws DELWebInfrastructureException
	{
		List<Oxid[]> paths = getFlowPaths(targetOxid, sourceOxid); // swap since we're looking for paths from target to source, which means connecting this will create loop
		
		// A flow is circular when at least one path leads from the target back to the source, or
		// at least two when ignoreSinglePath is set. For example, one existing path gives true
		// with ignoreSinglePath false and false with it true.
		return (!paths.isEmpty() && (!ignoreSinglePath || paths.size() != 1)) ? true : false;
	}
	
	/**
	 * @brief
	 * 			Check if the passed in list of pairs of source oxids with the target oxids will result in circular flows for each pair
	 * @param sourceTargetOXIDPairs
	 * 			: list of pairs of source and target OXIDs
	 * @param ignoreSinglePath 
	 * 			: Boolean whether to ignore SINGLE previusly existing paths when creating the new link. This is to allow for duplicate link between source and target
	 * @return list of pairs with booleans for being circular
	 * @throws DELWebInfrastructureException
	 */
	public Map<Pair<Oxid, Oxid>, Boolean> doesFlowCreateCircularFlowList(List<Pair<Oxid, Oxid>> sourceTargetOXIDPairs, boolean ignoreSinglePath) throws DELWebInfrastructureException
	{
		// Process this list of pairs into groups by either sources or targets, whichever list is smaller
		// Condensing lists like this could potentially remove some searches, but might usually be avoided for future caching uses, this is mostly to reduce search paths to the minimum
		// Minimal searching could still result in only one path to a common point, but that then means at most, we're saving one search, but added the requirement to parse out results for each
		
		List<Oxid> sourceList = new ArrayList<Oxid>();
		List<Oxid> targetList = new ArrayList<Oxid>();
		
		// Get all sources, and all targets without repetition
		for (Pair<Oxid,Oxid> pair : sourceTargetOXIDPairs)
		{
			if(!sourceList.contains(pair.getKey()))
				sourceList.add(pair.getKey());
			
			if(!targetList.contains(pair.getValue()))
				targetList.add(pair.getValue());
		}
		
		// Decide to group by source or targets, which is smaller.
		boolean groupedBySources = true;
		// Grouping follows the side with fewer distinct Oxids, and sources win a tie. For pairs
		// (S1,T1), (S1,T2) and (S2,T1) the sides are equal, so two groups are made: S1 with [T1,
		// T2] and S2 with [T1]. getFlowPaths then runs once per group instead of once per pair.
		if (targetList.size() < sourceList.size())
			groupedBySources = false;
		
		List<Pair<List<Oxid>,List<Oxid>>> groupedPairs = new ArrayList<Pair<List<Oxid>,List<Oxid>>>();

		if (groupedBySources)
		{
			// Create pairs of each oxid to a list of targets
			for(Oxid sourceOxid : sourceList)
			{
				List<Oxid> sourceListing = new ArrayList<Oxid>();
				sourceListing.add(sourceOxid);
				List<Oxid> targListing = new ArrayList<Oxid>();
				for(Pair<Oxid, Oxid> pair : sourceTargetOXIDPairs)
				{
					if(pair.getKey().equals(sourceOxid) && !targListing.contains(pair.getValue()))
						targListing.add(pair.getValue());
				}
				groupedPairs.add(new Pair<List<Oxid>,List<Oxid>>(sourceListing, targListing));
			}
		}
		else
		{
			// Create pairs of each source list with a single target
			for(Oxid targetOxid : targetList)
			{
				List<Oxid> sourceListing = new ArrayList<Oxid>();
				List<Oxid> targListing = new ArrayList<Oxid>();
				targListing.add(targetOxid);
				for(Pair<Oxid, Oxid> pair : sourceTargetOXIDPairs)
				{
					if(pair.getValue().equals(targetOxid) && !sourceListing.contains(pair.getKey()))
						sourceListing.add(pair.getKey());
				}
				groupedPairs.add(new Pair<List<Oxid>,List<Oxid>>(sourceListing, targListing));
			}
		}
		
		// Now create a map pair structure to get all paths for each group
		// However, they can't be kept as lists grouped by these larger groups 
		Map<Pair<Oxid,Oxid>,List<Oxid[]>> groupedPathIndexMap = new HashMap<Pair<Oxid,Oxid>,List<Oxid[]>>();
		
		for(Pair<List<Oxid>,List<Oxid>> pair : groupedPairs)
		{
			if (groupedBySources)
			{
				// get paths from all targets to single source to test
				List<Oxid> sourceOxids = pair.getKey();
				List<Oxid> targetOxids = pair.getValue();
				
				// Paths are searched from the targets to the sources, because an existing route
				// back from the target is what the new flow would close into a loop.
				List<Oxid[]> paths = getFlowPaths(targetOxids, sourceOxids);

				for(Pair<Oxid,Oxid> indPair : sourceTargetOXIDPairs)
				{
					// Only need to worry about this paris between the source and target in this pairlist
					if (!sourceOxids.contains(indPair.getKey()) || !targetOxids.contains(indPair.getValue()))
						continue;
					
					// Create an index for the specific paris
					List<Oxid[]> indexedPairList = new ArrayList<Oxid[]>();
					for(Oxid[] path : paths)
					{
						// Is a circular path if it goes from the target back to the source
						if (path[0].equals(indPair.getValue()) && path[path.length - 1].equals(indPair.getKey()))
							indexedPairList.add(path);
					}
					groupedPathIndexMap.put(indPair, indexedPairList);
				}
			}
			else
			{
				// get paths from single target to all sources to test
				List<Oxid> sourceOxids = pair.getKey();
				List<Oxid> targetOxids = pair.getValue();

				// This uses the same matching as the source-grouped branch; here each group has
				// one target and its sources.
				List<Oxid[]> paths = getFlowPaths(targetOxids, sourceOxids);
				
				for(Pair<Oxid,Oxid> indPair : sourceTargetOXIDPairs)
				{
					// Only need to worry about this paris between the source and target in this pairlist
					if (!sourceOxids.contains(indPair.getKey()) || !targetOxids.contains(indPair.getValue()))
						continue;
					
					// Create an index for the specific paris
					List<Oxid[]> indexedPairList = new ArrayList<Oxid[]>();
					for(Oxid[] path : paths)
					{
						// Is a circular path if it goes from the target back to the source
						if (path[0].equals(indPair.getValue()) && path[path.length - 1].equals(indPair.getKey()))
							indexedPairList.add(path);
					}
					
					groupedPathIndexMap.put(indPair, indexedPairList);
				}
			}
		}
		
		// Finally parse out indexes for the final return map
		// Still using indexes to ensure that we get the correct listing - Don't need a hashmap per say, but makes things faster
		Map<Pair<Oxid, Oxid>, Boolean> returnMap = new HashMap<Pair<Oxid, Oxid>, Boolean>();
		
		for(Pair<Oxid, Oxid> pair : sourceTargetOXIDPairs)
		{
			// If it doesn't contain the key, then the source and target aren't connected
			if (groupedPathIndexMap.containsKey(pair))
			{
				List<Oxid[]> pairList = groupedPathIndexMap.get(pair);

				// Circular if any path exists, unless a single path is to be ignored
				returnMap.put(pair, (!pairList.isEmpty() && (!ignoreSinglePath || pairList.size() != 1)) ? true : false);
			}
			else
				returnMap.put(pair, false);
		}
		
		return returnMap;
	}

	//---------------------------------
	// ---------- Deletion --------------
	// ---------------------------------
	/**
	 * @brief
	 * 			Function that deletes a resource flow given its oxid
	 * 
	 * @param rsoFlowOxid
	 * 			: the oxid of the resource flow to be deleted
	 * @param fields
	 * 			: the fields to be returned for the resource flow
	 * @return map with error or processed fields
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> deleteAndProcessResourceFlowList(Oxid rsoFlowOxid, String fields) throws DELWebInfrastructureException
	{
		List<Oxid> rsoFlowOxids = new ArrayList<Oxid>();
		rsoFlowOxids.add(rsoFlowOxid);
		return deleteAndProcessResourceFlowList(rsoFlowOxids, fields);
	}

	/**
	 * @brief
	 * 			Function that deletes resource flows given their oxids
	 * 
	 * @param rsoFlowOxids
	 * 			: the oxids of the resource flows to be deleted
	 * @param fields
	 * 			: the fields to be returned for the resource flow
	 * @return map with error or processed fields
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> deleteAndProcessResourceFlowList(List<Oxid> rsoFlowOxids, String fields) throws DELWebInfrastructureException
	{
		Map<String, Object> returnMap = new HashMap<String, Object>();
		
		// Empty input returns an empty map without calling the authoring interface.
		if(rsoFlowOxids.isEmpty())
			return returnMap;
		
		// Need two lists, one for the connection objects, that's what the rscFlow delete actually uses
		List<INavBusObject> connectionList = new ArrayList<INavBusObject>();
		// The other is the processed map to convert connection object delete return to something used outside of the class.
		Map<INavBusObject, Map<String, Object>> processedMap = new HashMap<INavBusObject, Map<String, Object>>();
		
		// The display maps are produced before deleteRscFlows runs, so they describe each flow
		// while its source and target can still be navigated.
		for(Oxid rsoFlowOxid : rsoFlowOxids)
		{
			// Get Connections between to delete them. Can delete using oxid reference, but not instance
			INavBusObject resourceFlowObj = IRPCLiteUtil.getNavBusObjectFromOXID(rsoFlowOxid, _context);

			// Add the connection to the list of links to delete
			connectionList.add(resourceFlowObj);

			// Add a deletion map to the processed map for later
			processedMap.put(resourceFlowObj, generateResourceFlowMap(resourceFlowObj, fields));
		}
	
		// Delete the resource flows
		IVPLMRscFlowLinkAuthoring rscFlowLinkAuthoringItf = null;
		List<LinkOutputAndErrorInfo> deleteReturn = null;

		try
		{
			rscFlowLinkAuthoringItf = IVPLMRscFlowLinkProvider.getRscFlowLinkAuthoringItf();

			deleteReturn = rscFlowLinkAuthoringItf.deleteRscFlows(_context, connectionList);
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		// Now process return
		Map<String,Object> deletionSuccessMap = new HashMap<String,Object>();
		Map<String,Object> deletionErrorMap = new HashMap<String,Object>();
		// Each element should have a connection object return as the success or failure
		for(LinkOutputAndErrorInfo returnItem : deleteReturn)
		{
			if(returnItem.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded)
			{
				INavBusObject connectionObj = returnItem.getConnection();
				Oxid failedOxid = IRPCLiteUtil.getOxidFromNavBus(connectionObj);
				
				// This lookup works only if the returned connection equals the object passed in.
				// Otherwise the error map has no properties entry.
				Map<String, Object> efm = processedMap.get(connectionObj);
				deletionErrorMap.put(failedOxid.toString(), makeErrorMapForDeletionOfResourceFlow(efm, "Error deleting Resource Flow in database", returnItem.getStatusValue().name()));
			}
		}
		
		// Now also process the deletion success map
		for(INavBusObject rsoFlowNavObj : processedMap.keySet())
		{
			String rsoFlowNavID = IRPCLiteUtil.getOxidFromNavBus(rsoFlowNavObj).toString();
			// A flow counts as deleted unless the deletion result reported it as failed, so a flow
			// missing from that result is listed as a success.
			if(!deletionErrorMap.containsKey(rsoFlowNavID))
				deletionSuccessMap.put(rsoFlowNavID, processedMap.get(rsoFlowNavObj));
		}
		
		
		// Each outcome key is present only when it has entries.
		if(!deletionSuccessMap.isEmpty())
			returnMap.put(successfullyDeletedStr, deletionSuccessMap);
		
		if(!deletionErrorMap.isEmpty())
			returnMap.put(failedDeletionStr, deletionErrorMap);
		
		return returnMap;
	}

	/**
	 * @brief
	 * 			Function to get a list of resource flow oxids between a source oxid and target oxid
	 * 
	 * @param source
	 * 			: source oxid to get flows for
	 * @param target
	 * 			: target oxid to find connected flows from source
	 * @param bidirectional
	 * 			: boolean to define whether to only get flows going from source to target, or flows in both directions
	 * @return List of oxids of resource flows connected to source, and target
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid> getAllResourceFlowsBetweenSourceAndTarget(Oxid source, Oxid target, boolean bidirectional) throws DELWebInfrastructureException
	{
		List<Oxid> sources = new ArrayList<Oxid>();
		sources.add(source);
		List<Oxid> targets = new ArrayList<Oxid>();
		targets.add(target);

		return getAllResourceFlowsBetweenSourceAndTarget(sources, targets, bidirectional);
	}
	
	/**
	 * @brief
	 * 			Function to get a list of resource flow oxids between two list of source and target oxids
	 * 
	 * @param sourceOxidList
	 * 			: source oxids list to get flows for
	 * @param targetOxidList
	 * 			: target oxids list to find connected flows from source
	 * @param bidirectional
	 * 			: boolean to define whether to only get flows going from source to target, or flows in both directions
	 * @return List of oxids of resource flows connected to source, and target
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid> getAllResourceFlowsBetweenSourceAndTarget(List<Oxid> sourceOxidList, List<Oxid> targetOxidList, boolean bidirectional) throws DELWebInfrastructureException
	{
		// All sources are matched against all targets together, so the result mixes flows from
		// every source–target combination.
		List<INavBusConnection> sourceObjList = new ArrayList<INavBusConnection>();
		for(Oxid sourceOxid : sourceOxidList)
		{
			// Get instance object for the resource
			sourceObjList.addAll(getInstanceObjListForOXID(sourceOxid));
		}
		
		List<Oxid> targetReferenceList = new ArrayList<Oxid>();
		for (Oxid targetOxid : targetOxidList)
		{
			// These are often instances, so need to get the reference
			targetReferenceList.add(_irpcLite.getReferenceOxid(targetOxid));
		}
		List<Oxid> returnList = new ArrayList<Oxid>();
		
		// Get Flows from this resource that are connected to the specified target. These can be connected directly, or just as children
		// The hierarchy doesn't care, it's a graph, not a tree, so if the target is in the flow from this source, then it's connected
		List<INavBusObject> outgoingFlowList = getCombinedFlowsFromSourceInstanceList(sourceObjList);

		for (Iterator<INavBusObject> it = outgoingFlowList.iterator(); it.hasNext();)
		{
			INavBusObject thisFlow = it.next();
			
			INavBusObject targetObj = getTargetForResourceFlow(thisFlow);
			
			// In case no target is found
			if(targetObj != null && targetReferenceList.contains(IRPCLiteUtil.getOxidFromNavBus(targetObj)))
				returnList.add(IRPCLiteUtil.getOxidFromNavBus(thisFlow));
		}
		
		if(bidirectional)
		{
			// With bidirectional set, flows coming into the sources are added when their source
			// endpoint is one of the targets. Both directions end up in one list.
			List<INavBusObject> incomingFlowList = getCombinedFlowsToTargetInstanceList(sourceObjList);

			for (Iterator<INavBusObject> it = incomingFlowList.iterator(); it.hasNext();)
			{
				INavBusObject thisFlow = it.next();
				
				INavBusObject sourceObj = getSourceForResourceFlow(thisFlow);
				
				// In case no source is found
				if(sourceObj != null && targetReferenceList.contains(IRPCLiteUtil.getOxidFromNavBus(sourceObj)))
					returnList.add(IRPCLiteUtil.getOxidFromNavBus(thisFlow));
			}
		}

		return returnList;
	}
	
	

	
	
	/**
	 * @brief
	 * 			Function to get a list of resource flow oxids between two list of source and target oxids
	 * 
	 * @param sourceTargetPairList
	 * 			: pairs of source and target Oxids list to get flows for
	 * @param bidirectional
	 * 			: boolean to define whether to only get flows going from source to target, or flows in both directions
	 * @return map of pairs of source and target to the list of resource flows between each pair
	 * @throws DELWebInfrastructureException
	 */
	public Map<Pair<Oxid, Oxid>, List<Oxid>> getAllResourceFlowsBetweenSourceAndTarget(List<Pair<Oxid,Oxid>> sourceTargetPairList, boolean bidirectional) throws DELWebInfrastructureException
	{
		List<INavBusConnection> sourceObjList = new ArrayList<INavBusConnection>();
		for(Pair<Oxid,Oxid> sourceTargetPair : sourceTargetPairList)
		{
			// Get instance object for the resource
			Oxid sourceOxid = sourceTargetPair.getKey();
			// instanceObjListCache is filled here for every pair's source, and the later per-pair
			// lookups depend on that. Entries persist across calls on this object.
			if(!instanceObjListCache.containsKey(sourceOxid))
				instanceObjListCache.put(sourceOxid, getInstanceObjListForOXID(sourceOxid));
			
			sourceObjList.addAll(instanceObjListCache.get(sourceOxid));
		}
		//Use this map for deciding if it has a list of oxids or not
		Map<Pair<Oxid,Oxid>,List<Oxid>> returnMap = new HashMap<Pair<Oxid,Oxid>,List<Oxid>>();
		
		// Get Flows from this resource that are connected to the specified target. These can be connected directly, or just as children
		// The hierarchy doesn't care, it's a graph, not a tree, so if the target is in the flow from this source, then it's connected
		Map<INavBusConnection, List<INavBusObject>> outgoingFlowMap = getFlowsMapFromSourceInstanceList(sourceObjList);
		
		// Get target flow target map for later
		List<INavBusObject> combinedOutgoingFlowList = new ArrayList<INavBusObject>();
		
		// This is has all the flow for each source object
		for(Map.Entry<INavBusConnection, List<INavBusObject>> entry : outgoingFlowMap.entrySet())
		{
			combinedOutgoingFlowList.addAll(entry.getValue());
		}
		
		// The targets of all outgoing flows are resolved in one batch, and every pair below shares
		// that result.
		Map<INavBusObject, INavBusObject> targetFlowTargetMap = getTargetForResourceFlowList(combinedOutgoingFlowList);
		
		// Parse out the specific targets
		for(Pair<Oxid,Oxid> sourceTargetPair : sourceTargetPairList)
		{
			List<Oxid> returnResourceFlowList = new ArrayList<Oxid>();

			Oxid targetOxid = sourceTargetPair.getValue();

			// Get Reference since these can come in as instances and be merged.
			if(!referenceOxidCache.containsKey(targetOxid))
				referenceOxidCache.put(targetOxid, _irpcLite.getReferenceOxid(targetOxid));
			
			targetOxid = referenceOxidCache.get(targetOxid);

			Oxid sourceOxid = sourceTargetPair.getKey();
			for(INavBusConnection sourceConnection : instanceObjListCache.get(sourceOxid))
			{
				// Go through all flow from a given connection object
				List<INavBusObject> flowsOutgoingFromSourceConnection = outgoingFlowMap.get(sourceConnection);
				
				for(INavBusObject flow : flowsOutgoingFromSourceConnection)
				{
					INavBusObject targetObj = targetFlowTargetMap.get(flow);
					
					// Only worry about resource flows between source and target
					if(targetObj != null && targetOxid.equals(IRPCLiteUtil.getOxidFromNavBus(targetObj)))
						returnResourceFlowList.add(IRPCLiteUtil.getOxidFromNavBus(flow));
				}
			}
			
			returnMap.put(sourceTargetPair, returnResourceFlowList);
		}
		
		if(bidirectional)
		{
			// Here the sources' connections are queried as the constrained end, which finds flows
			// coming into each source. Those whose source endpoint is the pair's target are the
			// reverse-direction flows.
			Map<INavBusConnection, List<INavBusObject>> incomingFlowMap = getFlowsMapFromTargetInstanceList(sourceObjList);

			// Get source flow for later
			List<INavBusObject> combinedIncomingFlowList = new ArrayList<INavBusObject>();
			
			// This is has all the flow for each target object
			for(Map.Entry<INavBusConnection, List<INavBusObject>> entry : incomingFlowMap.entrySet())
			{
				combinedIncomingFlowList.addAll(entry.getValue());
			}
			
			Map<INavBusObject, INavBusObject> flowSourceObjMap = getSourceForResourceFlowList(combinedIncomingFlowList);
			
			for(Pair<Oxid,Oxid> sourceTargetPair : sourceTargetPairList)
			{
				// The bidirectional pass appends to the list already stored for the pair, so each
				// pair's result holds flows in both directions. The put below stores the same list
				// again.
				List<Oxid> returnResourceFlowList = returnMap.get(sourceTargetPair);

				Oxid targetOxid = sourceTargetPair.getValue();

				// Get Reference since these can come in as instances and be merged.
				// targetObj can come from getTarget pointing to a reference, but the targetOxid can be coming from the instance
				if(!referenceOxidCache.containsKey(targetOxid))
					referenceOxidCache.put(targetOxid, _irpcLite.getReferenceOxid(targetOxid));
				
				targetOxid = referenceOxidCache.get(targetOxid);

				Oxid sourceOxid = sourceTargetPair.getKey();
				for(INavBusConnection sourceConnection : instanceObjListCache.get(sourceOxid))
				{
					List<INavBusObject> flowsIncomingFromSourceConnection = incomingFlowMap.get(sourceConnection);

					for(INavBusObject flow : flowsIncomingFromSourceConnection)
					{
						INavBusObject sourceObj = flowSourceObjMap.get(flow);
						
						// Only worry about resource flows between source and target
						if(sourceObj != null && targetOxid.equals(IRPCLiteUtil.getOxidFromNavBus(sourceObj)))
							returnResourceFlowList.add(IRPCLiteUtil.getOxidFromNavBus(flow));
					}
				}
				
				returnMap.put(sourceTargetPair, returnResourceFlowList);
			}
		}

		return returnMap;
	}

	/**
	 * @brief 
	 * 			Helper function to wrap error creation for resource flow creation
	 * @param source
	 * 			: source oxid ( can be null )
	 * @param target
	 * 			: target OXID ( can be null )
	 * @param message
	 * 			: message to be put in error map
	 * @return Formatted error map
	 */
	private Map<String,Object> makeErrorMapForCreationOfResourceFlow(Object source, Object target, String message)
	{
		return makeErrorMapForCreationOfResourceFlow(source, target, message, null);
	}
	
	/**
	 * @brief 
	 * 			Helper function to wrap error creation for resource flow creation ( with status string option )
	 * @param source
	 * 			: source oxid ( can be null )
	 * @param target
	 * 			: target OXID ( can be null )
	 * @param message
	 * 			: message to be put in error map
	 * @return Formatted error map
	 */
	private Map<String,Object> makeErrorMapForCreationOfResourceFlow(Object source, Object target, String message, String errorStatusString)
	{
		return makeErrorMapForResourceFlow(source, target, null, message, errorStatusString);
	}

	/**
	 * @brief 
	 * 			Helper function to make deletion error map if connection doesn't exist
	 * @param properties
	 * 			: properties for failed deleted resource flow
	 * @param message
	 * 			: message to be put in error map
	 * @return Formatted error map
	 */
	private Map<String,Object> makeErrorMapForDeletionOfResourceFlow(Object properties, String message, String errorStatusString)
	{
		return makeErrorMapForResourceFlow(null, null, properties, message, errorStatusString);
	}
	
	/**
	 * Builds one error entry. errorStr is always present. Source, target and properties are added
	 * only when non-null, and errorStatusStr only when non-null and non-empty.
	 */
	private Map<String,Object> makeErrorMapForResourceFlow(Object source, Object target, Object properties, String message, String errorStatusString)
	{
		Map<String,Object> returnMap = new HashMap<String,Object>();
		
		returnMap.put(errorStr, message);
		
		if(source != null)
			returnMap.put(sourceStr, source);
		if(target != null)
			returnMap.put(targetStr, target);
		if(properties != null)
			returnMap.put(propertiesStr, properties);
		if(errorStatusString != null && !errorStatusString.isEmpty())
			returnMap.put(errorStatusStr, errorStatusString);
		
		return returnMap;
	}
	
	/**
	 * @brief 
	 * 			Helper function to make success return
	 * @param source
	 * 			: source 
	 * @param target
	 * 			: target 
	 * @param properties
	 * 			: navigate object ( should be resource flow ON )
	 * @param fields
	 * 			: fields to get for resource flow
	 * @return Formatted success map
	 * @throws DELWebInfrastructureException 
	 */
	private Map<String,Object> makeSuccessMapForResourceFlow(INavBus source, INavBus target, INavBus properties, String fields) throws DELWebInfrastructureException
	{
		// Any conversion failure is wrapped in DELWebInfrastructureException, and no partial map
		// is returned. The source and target keys are always present and hold null for a missing
		// endpoint.
		Map<String,Object> returnMap = new HashMap<String,Object>();

		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		
		try
		{
			// Process the navigate objects passed in, skipping missing endpoints
			Map<String, Object> tempMap = (source == null) ? null : jsonUtil.getHashMapFromNavBusObj(source, fields, this._request);
			returnMap.put(sourceStr, tempMap);
			tempMap = (target == null) ? null : jsonUtil.getHashMapFromNavBusObj(target, fields, this._request);
			returnMap.put(targetStr, tempMap);
			tempMap = jsonUtil.getHashMapFromNavBusObj(properties, fields, this._request);
			returnMap.put(propertiesStr, tempMap);

		}
		catch(Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}

		return returnMap;
	}
	
	/**
	 * @brief 
	 * 			Helper function to make success return
	 * @param resourceMapToSource
	 * 			: source of each resource flow
	 * @param resourceMapToTarget
	 * 			: target of each resource flow
	 * @param properties
	 * 			: navigate objects ( should be resource flow ONs )
	 * @param fields
	 * 			: fields to get for resource flow
	 * @return Formatted success map
	 * @throws DELWebInfrastructureException 
	 */
	private Map<INavBusObject, Map<String,Object>> makeSuccessMapForResourceFlowList(Map<INavBusObject, INavBusObject> resourceMapToSource, Map<INavBusObject, INavBusObject> resourceMapToTarget, List<INavBusObject> properties, String fields) throws DELWebInfrastructureException
	{
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		
		// Flows and their endpoints are collected into one list so all conversions happen in a
		// single bulk call. An endpoint shared by several flows is added once per flow.
		List<INavBusObject> fieldsList = new ArrayList<INavBusObject>();

		for(INavBusObject resourceFlowObj : properties)
		{
			fieldsList.add(resourceFlowObj);
			
			INavBusObject resourceFlowSource = resourceMapToSource.get(resourceFlowObj);
			if(resourceFlowSource != null)
				fieldsList.add(resourceFlowSource);
			
			INavBusObject resourceFlowTarget = resourceMapToTarget.get(resourceFlowObj);
			if(resourceFlowTarget != null)
				fieldsList.add(resourceFlowTarget);
		}
		
		Map<INavBusObject, Map<String, Object>> processedNavObjMap = jsonUtil.getHashMapFromNavBus_bulk(fieldsList, fields, this._request, null);

		Map<INavBusObject, Map<String,Object>> returnMap = new HashMap<INavBusObject, Map<String,Object>>();

		// Each result holds all three keys, and a missing endpoint maps to null.
		for(INavBusObject objs : properties)
		{
			Map<String, Object> returnSubMap = new HashMap<String, Object>();
			
			returnSubMap.put(propertiesStr, processedNavObjMap.get(objs));
			
			INavBusObject resourceFlowSource = resourceMapToSource.get(objs);
			returnSubMap.put(sourceStr, (resourceFlowSource != null) ? processedNavObjMap.get(resourceFlowSource) : null);

			INavBusObject resourceFlowTarget = resourceMapToTarget.get(objs);
			returnSubMap.put(targetStr, (resourceFlowTarget != null) ? processedNavObjMap.get(resourceFlowTarget) : null);
			returnMap.put(objs, returnSubMap);
		}
		
		return returnMap;
	}
	
	// ---------------------------------
	// ----------- Helper -----------------
	// ---------------------------------
	
	/**
	 * @brief 
	 * 			Helper function to convert an array list of execution resource Oxids to their array list of reference OXIDs
	 * 
	 * @param oxidList
	 * 			: List of execution resource OXIDs, instances or references
	 * @return List of reference OXIDs
	 * @throws DELWebInfrastructureException 
	 */
	private List<Oxid> getReferenceList(List<Oxid> oxidList) throws DELWebInfrastructureException
	{
		List<Oxid> referencedOxidList = new ArrayList<Oxid>();
		
		for (Oxid oxid : oxidList)
		{
			// The output keeps the input's order and length, duplicates included.
			if (IRPCLiteUtil.isInstance(oxid))
			{
				// Use refChildOxid since we expect to get connection
				Oxid referenceOxid = _irpcLite.getRefChildOxidForInst(oxid);
				
				referencedOxidList.add(referenceOxid);
			}
			else
			{
				// Already a reference
				referencedOxidList.add(oxid);
			}
		}

		return referencedOxidList;
	}
	
	/**
	 * @brief
	 * 			Helper function to get the connection list for a single OID. This is due to having to check if instance or reference first, then get the connection from the proper type
	 * @param oxid
	 * 			: OXID for the requested navigate connection list to be returned for
	 * @return List of connection objects between a root and the OXID that was passed in
	 * @throws DELWebInfrastructureException 
	 */
	private List<INavBusConnection> getInstanceObjListForOXID(Oxid oxid) throws DELWebInfrastructureException
	{
		List<INavBusConnection> instanceArrayList = new ArrayList<INavBusConnection>();
		
		// If it's an instance, we are applying checks to get a source, so there's only one connection to be added
		if(IRPCLiteUtil.isInstance(oxid))
			instanceArrayList.add(_irpcLite.getNavBusConnectionFromOXID(oxid));
		else
		{
			// If it's a parent, we can get connections with this one reference and get multiple possible connections
			List<Oxid> oxidList = _irpcLite.getInstParentOxidListForRef(oxid);
			
			for(Oxid instanceOxid : oxidList)
			{
				// Only get a single instance per object, need to go through all instances
				instanceArrayList.add(_irpcLite.getNavBusConnectionFromOXID(instanceOxid));
			}
		}
		
		return instanceArrayList;
	}

	/**
	 * @brief
	 * 			Helper function to get the connection lists for a list of OIDs. This is due to having to check if instance or reference first, then get the connection from the proper type
	 * @param oxidList
	 * 			: OXIDs for the requested navigate connection lists to be returned for
	 * @return Map of each OXID to its list of connection objects
	 * @throws DELWebInfrastructureException 
	 */
	private Map<Oxid, List<INavBusConnection>> getInstanceObjListForOXIDList(List<Oxid> oxidList) throws DELWebInfrastructureException
	{
		Map<Oxid, List<INavBusConnection>> returnMap = new HashMap<Oxid, List<INavBusConnection>>();
		
		// Get the list of instance Oxids, if no instance, can just use ovid
		Map<Oxid, List<Oxid>> instanceMap = new HashMap<Oxid, List<Oxid>>();
		
		List<Oxid> findAllInstancesList = new ArrayList<Oxid>();
		long time = System.currentTimeMillis();

		// All instance Oxids are gathered first so their connections are fetched in one call
		// rather than one call per input. Duplicate input Oxids collapse to a single map key.
		for(Oxid oxid : oxidList)
		{
			// If it is an instance, then we can just use the oxid to get the connection
			List<Oxid> instanceOxidList = new ArrayList<Oxid>();

			if(IRPCLiteUtil.isInstance(oxid))
				instanceOxidList.add(oxid);
			else
			{
				// If it's a parent, we can get connections with this one reference and get multiple possible connections
				instanceOxidList.addAll(_irpcLite.getInstParentOxidListForRef(oxid));
			}
			
			instanceMap.put(oxid, instanceOxidList);
			
			findAllInstancesList.addAll(instanceOxidList);
		}

		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "ResourceFlow::getInstanceObjListForOXIDList::isInstance ");
		
		time = System.currentTimeMillis();

		Map<Oxid, INavBusConnection> findAllInstances = _irpcLite.getNavBusConnectionFromOXIDList(findAllInstancesList);

		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "ResourceFlow::getInstanceObjListForOXIDList::getNavBusConnectionFromOXIDList ");

		time = System.currentTimeMillis();
		for(Oxid oxid : oxidList)
		{
			List<Oxid> instanceList = instanceMap.get(oxid);
			List<INavBusConnection> connectionFinalList = new ArrayList<INavBusConnection>();
			for (Oxid instanceOxid : instanceList)
			{
				connectionFinalList.add(findAllInstances.get(instanceOxid));
			}
			returnMap.put(oxid, connectionFinalList);
		}
		
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(time, "ResourceFlow::getInstanceObjListForOXIDList::for loop ");

		return returnMap;
	}

	/**
	 * @brief
	 * 			Helper function to convert a '.' separated occurrence path of physical IDs
	 *          into the list of its connections
	 * 
	 * @param execResDrawNamesCSVString
	 *            : '.' separated physical IDs of the occurrence path
	 * @return List of connection objects along the given path
	 * @throws DELWebInfrastructureException 
	 */
	private List<INavBusConnection> getConnectionListFromOID(String execResDrawNamesCSVString) throws DELWebInfrastructureException
	{
		// Split into substrings on '.', then attempt to get the connection for each
		List<INavBusConnection> connectionArrayList = new ArrayList<INavBusConnection>();
		String drawNameArray[] = execResDrawNamesCSVString.split("\\.");

		// Segments without a connection, such as a root, are skipped, so the list can be shorter
		// than the path.
		for (String drawName : drawNameArray)
		{
			try
			{
				connectionArrayList.add(_irpcLite.getNavBusConnectionFromPhysicalID(drawName));
			}
			catch (DELWebInfrastructureException e)
			{
				// This can just be a root, which has no connection, just ignore the connection list.
			}
		}

		return connectionArrayList;
	}
	
	/**
	 * @brief
	 * 
	 * 				Helper function to get the reference object pointed to by the last connection of an instance path.
	 * 
	 * @param instancePath
	 *            : List of connections for the instance objects
	 * @return Reference navigate object of the last instance in the path
	 * @throws DELWebInfrastructureException 
	 */
	private INavBusObject getReferenceObjFromInstanceList(List<INavBus> instancePath) throws DELWebInfrastructureException
	{
		// The path must be non-empty, and only its last connection decides the reference returned.
		INavBusConnection lastConnection = (INavBusConnection) instancePath.get(instancePath.size() - 1);

		Oxid refChildOxid = IRPCLiteUtil.getRefChildOxidForInst(lastConnection);

		return IRPCLiteUtil.getNavBusObjectFromOXID(refChildOxid, _context);
	}
	
	public INavBusObject getSourceForResourceFlow(INavBusObject resourceFlowObj) throws DELWebInfrastructureException
	{
		return getEndpointForResourceFlow(resourceFlowObj, true);
	}
	
	public INavBusObject getTargetForResourceFlow(INavBusObject resourceFlowObj) throws DELWebInfrastructureException
	{
		return getEndpointForResourceFlow(resourceFlowObj, false);
	}
	
	/**
	 * Get the source or the target of a resource flow
	 * @param resourceFlowObj
	 * 		Resource Flow ON
	 * @param isSource
	 * 		isSource: Flag for if we are expecting the given oxid as a source, or a target
	 * @return Navigate Objects
	 * @throws DELWebInfrastructureException
	 */
	private INavBusObject getEndpointForResourceFlow(INavBusObject resourceFlowObj, boolean isSource) throws DELWebInfrastructureException
	{
		List<INavBusObject> resourceFlows = new ArrayList<INavBusObject>();
		resourceFlows.add(resourceFlowObj);
		Map<INavBusObject, INavBusObject> returnList = getEndpointForResourceFlowList(resourceFlows, isSource);
		// Returns null when the endpoint could not be resolved.
		return returnList.get(resourceFlowObj);
	}
	
	public Map<INavBusObject, INavBusObject> getSourceForResourceFlowList(List<INavBusObject> resourceFlowObjList) throws DELWebInfrastructureException
	{
		return getEndpointForResourceFlowList(resourceFlowObjList, true);
	}
	
	public Map<INavBusObject, INavBusObject> getTargetForResourceFlowList(List<INavBusObject> resourceFlowObjList) throws DELWebInfrastructureException
	{
		return getEndpointForResourceFlowList(resourceFlowObjList, false);
	}
	
	/**
	 * Get the source or the target of a list of resource flow
	 * @param resourceFlowObjList
	 * 		List of Resource Flow ON
	 * @param isSource
	 * 		Flag for if we are expecting the given oxid as a source, or a target
	 * @return Navigate Objects
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, INavBusObject> getEndpointForResourceFlowList(List<INavBusObject> resourceFlowObjList, boolean isSource) throws DELWebInfrastructureException
	{
		Map<INavBusObject, INavBusObject> returnMap = new HashMap<INavBusObject, INavBusObject>();
		
		List<INavBusObject> processList = new ArrayList<INavBusObject>();
		
		for (INavBusObject resourceFlowObj : resourceFlowObjList)
		{
			// Only flows missing from the cache are sent to the navigation interface. A cached
			// null endpoint counts as known and is returned without a new query.
			if (isSource && sourceForResourceFlowCache.containsKey(resourceFlowObj))
				returnMap.put(resourceFlowObj, sourceForResourceFlowCache.get(resourceFlowObj));
			else if (!isSource && targetForResourceFlowCache.containsKey(resourceFlowObj))
				returnMap.put(resourceFlowObj, targetForResourceFlowCache.get(resourceFlowObj));
			else
				processList.add(resourceFlowObj);
		}
		
		if(processList.isEmpty())
			return returnMap;
		
		boolean isConstraining[] = new boolean[2];
		isConstraining[0] = false;
		isConstraining[1] = false;
		
		List<LinkRelationInformation> connectedToConnectionFlowObjList = null;
		try
		{
			if (isSource)
			{
				connectedToConnectionFlowObjList = this.resourceFlowNavItf.getConstrainingFromListOfConnection(_context, processList, isConstraining);
			}
			else
			{
				connectedToConnectionFlowObjList = this.resourceFlowNavItf.getConstrainedFromListOfConnection(_context, processList, isConstraining);
			}
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			// The underlying exception goes only to the log. The thrown exception carries just a
			// message naming the endpoint that failed.
			if(isSource)
				throw new DELWebInfrastructureException("Could not get the source for the resource flow!");
			else
				throw new DELWebInfrastructureException("Could not get the target for the resource flow!");
		}
		
		if(connectedToConnectionFlowObjList != null)
		{
			// The result list is read by index, so entry i must belong to processList.get(i). A
			// null entry leaves that flow out of returnMap, and a later lookup for it returns
			// null.
			for(int i = 0; i < processList.size(); i ++)
			{
				LinkRelationInformation returnLinkInfo = connectedToConnectionFlowObjList.get(i);
				if(returnLinkInfo == null)
					continue;
							
				// Get the endpoint object
				List<INavBus> endpointObjList = returnLinkInfo.getPointedObjects().get(0);
				
				INavBusObject endpointObj = null;
				if(!endpointObjList.isEmpty())
				{
					// Get the last element, which is the endpoint target
					INavBus tempObj = endpointObjList.get(endpointObjList.size() - 1);
					
					// The endpoint is either a reference object or an instance connection, whose reference is used
					if(tempObj instanceof INavBusConnection)
						endpointObj = IRPCLiteUtil.getNavBusObjectFromOXID(IRPCLiteUtil.getRefChildOxidForInst((INavBusConnection) tempObj), _context);
					else
						endpointObj =  (INavBusObject) tempObj;
				}
				
				if(isSource)
				{
					sourceForResourceFlowCache.put(processList.get(i), endpointObj);
					returnMap.put(processList.get(i), endpointObj);
				}
				else
				{
					targetForResourceFlowCache.put(processList.get(i), endpointObj);
					returnMap.put(processList.get(i), endpointObj);
				}
			}
		}
		
		return returnMap;
	}
}
