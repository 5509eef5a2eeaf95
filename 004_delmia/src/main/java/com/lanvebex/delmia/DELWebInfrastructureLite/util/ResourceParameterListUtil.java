/*
 * Wraps the platform's parameter list management interface so that web code can create resource
 * parameter lists and attach them to resources, detach them, and read them back. Associating and
 * unassociating follow the same path. Each reads the current attachments through
 * getRPLForResourceList and reduces them to physical ids per resource. It then splits every
 * resource/list pair into pairs to act on and pairs already in the wanted state, and makes one
 * platform call with two parallel lists. Each returned status is matched to its pair by position,
 * and every distinct object is serialized once with JsonLiteUtil to build a result map keyed by
 * outcome strings. Every method relies on the interface that the constructor fetches, along with
 * the context, request and app name that it stores.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterListUtil 
{

	public static final String NAME_KEY = "V_Name";
	public static final String DESCRIPTION_KEY = "V_description";
	public static final String PHYSICALID_ID = "physicalid";
	/**
	 * Keys of each per-pair result map: RESOURCE_KEY holds the resource side and
	 * RESOURCE_PARAMETER_LIST_KEY the list side, as serialized maps, or as oxids in failure maps.
	 */
	public static final String RESOURCE_KEY = "resource";
	public static final String RESOURCE_PARAMETER_LIST_KEY = "resourceParameterList";
	public static final String PROPERTIES_KEY = "properties";
	public static final String RESOURCE_PHYSICALID_KEY = "resourcePhysicalid";
	public static final String RPL_PHYSICALID_KEY = "rplPhysicalid";

	/**
	 * Top-level keys of the map returned by associateRPL; a key is only present when its array has
	 * at least one entry.
	 */
	public static final String successfulAssociatedStr = "SuccessfullyAssociated";
	public static final String failedAssociatedStr = "FailedAssociated";
	public static final String alreadyAssociatedStr = "AlreadyAssociated";

	/**
	 * Top-level keys of the unassociateRPL result; alreadyUnassociatedStr carries the pairs that
	 * were not attached when the call was made.
	 */
	public static final String successfulUnassociatedStr = "SuccessfullyUnassociated";
	public static final String failedUnassociatedStr = "FailedUnassociated";
	public static final String alreadyUnassociatedStr = "AlreadyUnassociated";

	/**
	 * Key under which a failure map carries the name of the failed link status.
	 */
	public static final String errorStr = "message";
	
    /**
     * Type name handed to the generic creator in createRPL.
     */
    public static final String RPL_REFERENCE_TYPE = "DELResourceParameterListReference";

	private Context _context = null;
	private HttpServletRequest _request = null;
	private String _appName = null;
	
	/**
	 * Set once in the constructor; every attach, detach and lookup in this class goes through it.
	 */
	private IVPLMRscParameterListMngt _rplInterface = null;
	
	/**
	 * A provider failure is logged and wrapped, so no instance is ever built without the
	 * interface.
	 */
	public ResourceParameterListUtil(Context context, HttpServletRequest request, String appName) throws DELWebInfrastructureException
	{
		_context= context;
		_request = request;
		_appName = appName;
		try {
			_rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Delegates to INavBusObjectUtil with the parameter list reference type; any exception is
	 * wrapped but not logged here.
	 */
	public INavBusObject createRPL(String name, String description) throws DELWebInfrastructureException
	{
		try {
			INavBusObjectUtil navUtil = new INavBusObjectUtil(_context, _request);
			return navUtil.genericCreateINavBusObject(RPL_REFERENCE_TYPE, name, description);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Wraps each argument in a one-element list so that the single pair goes through the bulk
	 * method and gets the same result shape.
	 */
	public Map<String, Object> associateRPL(INavBusObject resource,
			INavBusObject resourceParameterList, String selection) throws DELWebInfrastructureException {
		List<INavBusObject> rpList = new ArrayList<INavBusObject>();
		rpList.add(resourceParameterList);
		List<INavBusObject> resList = new ArrayList<INavBusObject>();
		resList.add(resource);
			
		return associateRPL(resList, rpList, selection);
	}
	
	/**
	 * Every resource is paired with every list, so 2 resources and 3 lists give 6 pairs, each
	 * ending in the attach lists or in alreadyAssociated.
	 */
	public Map<String, Object> associateRPL(List<INavBusObject> resources, List<INavBusObject> resourceParameterLists, String selection) throws DELWebInfrastructureException
	{
		// every resource is paired with every parameter list
		Map<INavBusObject, List<INavBusObject>> existingRPLList = getRPLForResourceList(resources, false, null);
		// Reduces each resource's attached lists to physical ids so that membership is tested by
		// id string; a resource with a null list gets an empty one, and a resource missing from
		// the lookup yields null below, which counts as having none.
		Map<INavBusObject, List<String>> existingRPLMap = new HashMap<INavBusObject, List<String>>();
		
		for (INavBusObject resource : existingRPLList.keySet())
		{
			List<String> physList = new ArrayList<String>();
			if (existingRPLList.get(resource) != null)
				for (INavBusObject  navBusObj : existingRPLList.get(resource))
					physList.add(IRPCLiteUtil.getPhysicalidFromNavBus(navBusObj));

			existingRPLMap.put(resource, physList);
		}

		// instanceList gathers each distinct object once, by physical id, so the bulk
		// serialization handles it once; addedIds is the set of ids already seen.
		List<INavBusObject> instanceList = new ArrayList<INavBusObject>();
		List<String> addedIds = new ArrayList<String>();

		List<Pair<INavBusObject, INavBusObject>> alreadyAssociated = new ArrayList<Pair<INavBusObject, INavBusObject>>();
		// Parallel lists: index i of both forms one pair, and the platform results are read back
		// by that same index, so both must always be appended together.
		List<INavBusObject> resourceParemeterListsToAssociate = new ArrayList<INavBusObject>();
		List<INavBusObject> resourcesToAssociate = new ArrayList<INavBusObject>();

		for (INavBusObject resource : resources)
		{
			List<String> associatedRPLs = existingRPLMap.get(resource);
			for (INavBusObject resourceParameterList : resourceParameterLists)
			{
				String rplIRPCId = null;

				if (resourceParameterList != null)
					rplIRPCId = IRPCLiteUtil.getPhysicalidFromNavBus(resourceParameterList);

				// A list with a null or empty physical id cannot be matched, so it is sent for
				// attaching rather than reported as already attached; the same holds when the
				// resource has no known lists.
				if (rplIRPCId == null || rplIRPCId.isEmpty() || associatedRPLs == null || !associatedRPLs.contains(rplIRPCId))
				{
					resourceParemeterListsToAssociate.add(resourceParameterList);
					resourcesToAssociate.add(resource);
				}
				else
				{
					alreadyAssociated.add(new Pair<INavBusObject, INavBusObject>(resource, resourceParameterList));
				}

				// Objects without a physical id never enter instanceList, so uniqueElements has no
				// entry for them and their side of a result map is null.
				if (rplIRPCId != null && !rplIRPCId.isEmpty() && !addedIds.contains(rplIRPCId))
				{
					addedIds.add(rplIRPCId);
					instanceList.add(resourceParameterList);
				}

				String resIRPCId = null;

				// The resource id is recomputed for each list of the inner loop; the addedIds
				// check keeps the resource from being added twice.
				if (resource != null)
					resIRPCId = IRPCLiteUtil.getPhysicalidFromNavBus(resource);

				if (resIRPCId != null && !resIRPCId.isEmpty() && !addedIds.contains(resIRPCId))
				{
					addedIds.add(resIRPCId);
					instanceList.add(resource);
				}
			}
		}

		// now that we have a list of resources/rpl to associate, we can now actually
		// associate
		List<LinkOutputAndErrorInfo> resultInfo = new ArrayList<LinkOutputAndErrorInfo>();
		// With nothing to attach the platform call is skipped and resultInfo stays empty, so no
		// success or failure entries are produced.
		if (!resourcesToAssociate.isEmpty() && !resourceParemeterListsToAssociate.isEmpty())
		{
			try {
				resultInfo = _rplInterface.AttachParameterList(_context, resourcesToAssociate, resourceParemeterListsToAssociate);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		}

		List<Map<String, Object>> failedAssociateMapList = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> successfulAssociateMapList = new ArrayList<Map<String, Object>>();
		List<Pair<INavBusObject, INavBusObject>> successfullyAssociated = new ArrayList<Pair<INavBusObject, INavBusObject>>();

		// create maps of the successfully, unsuccessful and already associated rpl's and resources
		if (!resultInfo.isEmpty())
		{
			// Result i describes the pair at index i of the two parallel lists.
			for (int i=0; i<resultInfo.size(); i++)
			{
				LinkOutputAndErrorInfo info = resultInfo.get(i);

				if (info.getStatusValue() != com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo.status.succeeded)
				{
					// Failure entries carry oxids rather than serialized maps, plus the status
					// enum name as the message.
					failedAssociateMapList.add(generateFailedAssociationMap(resourcesToAssociate.get(i), resourceParemeterListsToAssociate.get(i),info.getStatusValue().name() ));
				}
				else
				{
					successfullyAssociated.add( (new Pair<INavBusObject, INavBusObject>(resourcesToAssociate.get(i), resourceParemeterListsToAssociate.get(i))));
				}
			}
		}

		// One bulk call serializes all distinct objects with the caller's selection; the lookups
		// below use the pair's objects themselves as keys.
		Map<INavBusObject, Map<String, Object>> uniqueElements = new JsonLiteUtil(_context).getHashMapFromNavBusObj_bulk(instanceList, selection, _request, null);

		if (!successfullyAssociated.isEmpty())
		{
			for (Pair<INavBusObject, INavBusObject> pair : successfullyAssociated)
			{
				Map<String, Object> resourceMap = uniqueElements.get(pair.getKey());
				Map<String, Object> rplMap = uniqueElements.get(pair.getValue());

				Map<String, Object> rpMap = new HashMap<String, Object>();
				rpMap.put(RESOURCE_KEY, resourceMap);
				rpMap.put(RESOURCE_PARAMETER_LIST_KEY, rplMap);

				successfulAssociateMapList.add(rpMap);
			}
		}

		List<Map<String, Object>> alreadyAssociatedMapList = new ArrayList<Map<String, Object>>();

		if (!alreadyAssociated.isEmpty())
		{
			for (Pair<INavBusObject, INavBusObject> pair : alreadyAssociated)
			{
				Map<String, Object> resourceMap = uniqueElements.get(pair.getKey());
				Map<String, Object> rplMap = uniqueElements.get(pair.getValue());

				Map<String, Object> rpMap = new HashMap<String, Object>();
				rpMap.put(RESOURCE_KEY, resourceMap);
				rpMap.put(RESOURCE_PARAMETER_LIST_KEY, rplMap);

				alreadyAssociatedMapList.add(rpMap);
			}
		}
		
		Map<String, Object> finalMap = new HashMap<String, Object>();
		// Values are stored as arrays of maps, and an empty category leaves its key out entirely.
		if (!successfulAssociateMapList.isEmpty())
			finalMap.put(successfulAssociatedStr, successfulAssociateMapList.toArray(new Map[successfulAssociateMapList.size()]));
		if (!alreadyAssociatedMapList.isEmpty())
			finalMap.put(alreadyAssociatedStr, alreadyAssociatedMapList.toArray(new Map[alreadyAssociatedMapList.size()]));
		if (!failedAssociateMapList.isEmpty())
			finalMap.put(failedAssociatedStr, failedAssociateMapList.toArray(new Map[failedAssociateMapList.size()]));

		return finalMap;
    }
	
	/**
	 * Shared by associateRPL and unassociateRPL; the message key is left out when the message is
	 * null or empty.
	 */
	public Map<String, Object> generateFailedAssociationMap(INavBusObject resource, INavBusObject rpl, String errorMessage)
	{
		Map<String, Object> tempMap = new HashMap<String, Object>();
		tempMap.put(RESOURCE_PARAMETER_LIST_KEY, IRPCLiteUtil.getOxidFromNavBus(rpl));
		tempMap.put(RESOURCE_KEY, IRPCLiteUtil.getOxidFromNavBus(resource));
		
		if( errorMessage != null && !errorMessage.isEmpty() )
		{
			tempMap.put(errorStr, errorMessage);
		}
		
		return tempMap;
	}
	
	/**
	 * Without includeChildren the input is queried as given: the filter is ignored and duplicates
	 * are kept. With it, the input and all descendants are deduplicated by physical id and
	 * filtered by discipline before one bulk GetParameterLists call.
	 */
	public Map<INavBusObject, List<INavBusObject>> getRPLForResourceList(List<INavBusObject> listResource, boolean includeChildren, String filter) throws DELWebInfrastructureException
	{
		List<INavBusObject> listResourceToExecute = new ArrayList<INavBusObject>();
		List<String> tempPID = new ArrayList<String>();
		
		if(includeChildren)
		{
			IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);

			// organize the list to query
			for (INavBusObject navBusObj :  listResource)
			{
				// A null or empty filter keeps everything; otherwise only objects whose discipline
				// is a kind of the filter are queried.
				if (filter == null || filter.isEmpty() || rpcLiteUtil.isDisciplineKindOf(_appName, navBusObj, filter))
				{
					String physId = IRPCLiteUtil.getPhysicalidFromNavBus(navBusObj);
					if (!tempPID.contains(physId))
					{
						tempPID.add(physId);
						listResourceToExecute.add(navBusObj);
					}
				}
			}

			// add all children
			List<INavBusObject> listResourceForChild = new ArrayList<INavBusObject>();

			// The walk starts from the full input, not the filtered one, and a child that fails
			// the filter is still expanded, so its own children can still match.
			listResourceForChild.addAll(listResource);

			// Each pass fetches the children of the current level in one bulk call and replaces
			// the level with them. For example, if A has children B and C and B has child D, the
			// levels are [A], [B, C], [D], and the loop ends when D yields none. The query list is
			// then A, B, C, D if all pass the filter.
			while( listResourceForChild.size() != 0 )
			{
				Map<INavBusObject, List<INavBusObject>> childMap = rpcLiteUtil.getRefChildBusObjForRefBusObj_bulk(listResourceForChild);
				listResourceForChild.clear();
			
				for (INavBusObject key : childMap.keySet())
				{
					for (INavBusObject navBusObj :  childMap.get(key))
					{
						if (filter == null || filter.isEmpty() || rpcLiteUtil.isDisciplineKindOf(_appName, navBusObj, filter))
						{
							String physId = IRPCLiteUtil.getPhysicalidFromNavBus(navBusObj);
							if (!tempPID.contains(physId))
							{
								tempPID.add(physId);
								listResourceToExecute.add(navBusObj);
							}
						}
						
						// This check removes duplicates only within the level being built.
						if (! listResourceForChild.contains(navBusObj))
							listResourceForChild.add(navBusObj);
					}
				}
			}
		}
		else
		{
			listResourceToExecute.addAll(listResource);
		}
		
		Map<INavBusObject, List<INavBusObject> > resourcesMap = new HashMap<INavBusObject, List<INavBusObject>>();
		
		// An empty query list skips the platform call and returns an empty map.
		if(listResourceToExecute != null && !listResourceToExecute.isEmpty())
		{
			try {
				resourcesMap = _rplInterface.GetParameterLists(_context, listResourceToExecute);
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
		}
		
		return resourcesMap;
	}
	
	/**
	 * Flattens a resource-to-lists map into one result map per resource/list pair; null list
	 * entries and null lists are skipped, and duplicate pairs are kept.
	 */
	public List< Map<String, Object> > getMapForGetRPLList(Map<INavBusObject, List<INavBusObject>> mapRPLListForResource, String selection) throws DELWebInfrastructureException
	{
		List<Pair<INavBusObject, INavBusObject>> listResRpl = new ArrayList<Pair<INavBusObject, INavBusObject>>();
		List<INavBusObject> listInstanceBO = new ArrayList<INavBusObject>();
		List<String> tmpIRPC = new ArrayList<String>();

		IRPCLiteUtil tmpUtil = new IRPCLiteUtil(_context, _request);

		for (INavBusObject resBO : mapRPLListForResource.keySet())
		{
			List<INavBusObject> listTmpRpl = mapRPLListForResource.get(resBO);
			if (listTmpRpl == null)
				continue;
			for (INavBusObject rplBO : listTmpRpl )
			{
			        if (rplBO != null)
			        {
					// The pair is recorded before deduplication, so each occurrence yields its own
					// entry in the returned list.
					listResRpl.add(new Pair<INavBusObject, INavBusObject>(resBO, rplBO));
					String irpcId = IRPCLiteUtil.getPhysicalidFromNavBus(rplBO);
					if (!tmpIRPC.contains(irpcId))
					{
						tmpIRPC.add(irpcId);
						listInstanceBO.add(rplBO);
					}


					irpcId = IRPCLiteUtil.getPhysicalidFromNavBus(resBO);
					if (!tmpIRPC.contains(irpcId))
					{
						tmpIRPC.add(irpcId);
						listInstanceBO.add(resBO);
					}
				} 
			}			
		}

		List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
		// Serializes each distinct resource and list once; the pairs are then filled from this map
		// by physical id.
		Map<INavBusObject, Map<String, Object>> uniqueElements = new JsonLiteUtil(_context).getHashMapFromNavBusObj_bulk(listInstanceBO, selection, _request, null);
		
		for (Pair<INavBusObject, INavBusObject> pair : listResRpl)
		{
			String irpcIDRes = IRPCLiteUtil.getPhysicalidFromNavBus(pair.getKey());
			String irpcIRpl = IRPCLiteUtil.getPhysicalidFromNavBus(pair.getValue());
			Map<String, Object> associatedMap = null; 
			Map<String, Object> rpMap = null;
			// The lookup scans all serialized objects for each pair and stops early once both
			// sides are found. If the resource and list share an id, only the resource slot is
			// filled; if an id is not found, its slot stays null.
			for(INavBusObject bo : uniqueElements.keySet())
			{
				String bopid =IRPCLiteUtil.getPhysicalidFromNavBus(bo);
				
				if(bopid.equals(irpcIDRes))
					rpMap = uniqueElements.get(bo);
				else if(bopid.equals(irpcIRpl))
					associatedMap = uniqueElements.get(bo);
				
				if(rpMap != null && associatedMap != null)
					break;
			}
			
			Map<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put(RESOURCE_KEY, rpMap);
			tmpMap.put(RESOURCE_PARAMETER_LIST_KEY, associatedMap);

			returnList.add(tmpMap);
		}

		return returnList;

	}

	/**
	 * Mirrors associateRPL in reverse: pairs currently attached are sent for removal, and all
	 * other pairs are reported under alreadyUnassociatedStr.
	 */
	public Map<String, Object> unassociateRPL(List<INavBusObject> resources, List<INavBusObject> resourceParameterLists, String selection) throws DELWebInfrastructureException
	{
		// every resource is paired with every parameter list
		Map<INavBusObject, List<INavBusObject>> existingRPLList = getRPLForResourceList(resources, false, null);
		Map<INavBusObject, List<String>> existingRPLMap = new HashMap<INavBusObject, List<String>>();
		
		for (INavBusObject resource : existingRPLList.keySet())
		{
			List<String> physList = new ArrayList<String>();
			if (existingRPLList.get(resource) != null)
				for (INavBusObject  navBusObj : existingRPLList.get(resource))
					physList.add(IRPCLiteUtil.getPhysicalidFromNavBus(navBusObj));

			existingRPLMap.put(resource, physList);
		}

		List<INavBusObject> instanceList = new ArrayList<INavBusObject>();
		List<String> addedIds = new ArrayList<String>();

		List<Pair<INavBusObject, INavBusObject>> notAssociated = new ArrayList<Pair<INavBusObject, INavBusObject>>();
		List<INavBusObject> resourceParemeterListsToUnassociate = new ArrayList<INavBusObject>();
		List<INavBusObject> resourcesToUnAssociate = new ArrayList<INavBusObject>();

		for (INavBusObject resource : resources)
		{
			List<String> associatedRPLs = existingRPLMap.get(resource);
			for (INavBusObject resourceParameterList : resourceParameterLists)
			{
				// A pair is removed only when the resource's current lists contain this list's
				// physical id; otherwise it counts as not associated.
				if (associatedRPLs != null && associatedRPLs.contains(IRPCLiteUtil.getPhysicalidFromNavBus(resourceParameterList)))
				{
					resourceParemeterListsToUnassociate.add(resourceParameterList);
					resourcesToUnAssociate.add(resource);
				}
				else
				{
					notAssociated.add(new Pair<INavBusObject, INavBusObject>(resource, resourceParameterList));
				}

				// Unlike associateRPL, ids are not checked for null or empty here; objects are
				// deduplicated by id alone.
				if (!addedIds.contains(IRPCLiteUtil.getPhysicalidFromNavBus(resourceParameterList)))
				{
					addedIds.add(IRPCLiteUtil.getPhysicalidFromNavBus(resourceParameterList));
					instanceList.add(resourceParameterList);
				}

				if (!addedIds.contains(IRPCLiteUtil.getPhysicalidFromNavBus(resource)))
				{
					addedIds.add(IRPCLiteUtil.getPhysicalidFromNavBus(resource));
					instanceList.add(resource);
				}
			}
		}

		// now that we have a list of resources/rpl to unassociate, we can now actually
		// unassociate
		List<LinkOutputAndErrorInfo> resultInfo = new ArrayList<LinkOutputAndErrorInfo>();
		// With nothing attached, the removal call is skipped and only the not-associated entries
		// are returned.
		if (!resourcesToUnAssociate.isEmpty() && !resourceParemeterListsToUnassociate.isEmpty())
		{
			try {
				resultInfo = _rplInterface.removeParameterListFromRscReference(_context, resourcesToUnAssociate, resourceParemeterListsToUnassociate);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		}

		List<Map<String, Object>> failedAssociateMapList = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> successfulDisassociateMapList = new ArrayList<Map<String, Object>>();
		List<Pair<INavBusObject, INavBusObject>> successfullyUnassociated = new ArrayList<Pair<INavBusObject, INavBusObject>>();

		// create maps of the successfully, unsuccessful and already unassociated rpl's and resources
		if (!resultInfo.isEmpty())
		{
			// Results are matched to the pairs at the same index of the two unassociate lists.
			for (int i=0; i<resultInfo.size(); i++)
			{
				LinkOutputAndErrorInfo info = resultInfo.get(i);

				if (info.getStatusValue() != com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo.status.succeeded)
				{
					failedAssociateMapList.add(generateFailedAssociationMap(resourcesToUnAssociate.get(i), resourceParemeterListsToUnassociate.get(i),info.getStatusValue().name()));									
				}
				else
				{
					successfullyUnassociated.add( (new Pair<INavBusObject, INavBusObject>(resourcesToUnAssociate.get(i), resourceParemeterListsToUnassociate.get(i))));
				}
			}
		}

		Map<INavBusObject, Map<String, Object>> uniqueElements = new JsonLiteUtil(_context).getHashMapFromNavBusObj_bulk(instanceList, selection, _request, null);

		if (!successfullyUnassociated.isEmpty())
		{
			for (Pair<INavBusObject, INavBusObject> pair : successfullyUnassociated)
			{
				Map<String, Object> resourceMap = uniqueElements.get(pair.getKey());
				Map<String, Object> rplMap = uniqueElements.get(pair.getValue());

				Map<String, Object> rpMap = new HashMap<String, Object>();
				rpMap.put(RESOURCE_KEY, resourceMap);
				rpMap.put(RESOURCE_PARAMETER_LIST_KEY, rplMap);

				successfulDisassociateMapList.add(rpMap);
			}
		}

		List<Map<String, Object>> notAssociatedMapList = new ArrayList<Map<String, Object>>();

		if (!notAssociated.isEmpty())
		{
			for (Pair<INavBusObject, INavBusObject> pair : notAssociated)
			{
				Map<String, Object> resourceMap = uniqueElements.get(pair.getKey());
				Map<String, Object> rplMap = uniqueElements.get(pair.getValue());

				Map<String, Object> rpMap = new HashMap<String, Object>();
				rpMap.put(RESOURCE_KEY, resourceMap);
				rpMap.put(RESOURCE_PARAMETER_LIST_KEY, rplMap);

				notAssociatedMapList.add(rpMap);
			}
		}
		
		Map<String, Object> finalMap = new HashMap<String, Object>();
		// A category with no entries is left out of the result map.
		if (!successfulDisassociateMapList.isEmpty())
			finalMap.put(successfulUnassociatedStr, successfulDisassociateMapList.toArray(new Map[successfulDisassociateMapList.size()]));
		if (!notAssociatedMapList.isEmpty())
			finalMap.put(alreadyUnassociatedStr, notAssociatedMapList.toArray(new Map[notAssociatedMapList.size()]));
		if (!failedAssociateMapList.isEmpty())
			finalMap.put(failedUnassociatedStr, failedAssociateMapList.toArray(new Map[failedAssociateMapList.size()]));

		return finalMap;
    }
}
