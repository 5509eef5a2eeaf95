/*
 * Finds the work plans tied to an organizational resource, the primary and secondary
 * capable-resource links of operations and the resources behind those links, and the preassigned
 * work centers of an operation within a work plan. Most lookups exist twice: once through the
 * navigation API providers and once through the search index via CVUtil. Each "ThroughIndex"
 * method tries the index route only when a CVUtil is given and its useIndex() is true, and falls
 * back to the navigation route when that route returns null or throws. Index results arrive as
 * maps keyed by the physical id that was sent, each holding a list of attribute maps whose values
 * have their surrounding double quotes stripped before use. All methods are static and share only
 * the constants below; keyed results are HashMaps, so their iteration order is not the input
 * order.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVLinkUtil;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public class WorkPlanUtil {

	/**
	 * One of the two types the index navigation asks for when it collects work plans of a
	 * resource.
	 */
	public static final String WorkPlanReferenceType = "DELLmiWorkPlanSystemReference";
	public static final String targetResourceIDStr = "TargetResourceIds";
	/**
	 * Base type for the operation checks, used both by the type-kind test and as the taxonomy
	 * looked up in the index.
	 */
	public static final String OPERATION_BASE_REFERENCE_TYPE = "DELLmiOperationReference";
	/**
	 * Key of the inner map that holds the array of directly associated work plan maps for one
	 * resource.
	 */
	public static final String directlyAssociatedStr = "DirectlyAssociated";
	/**
	 * Key read from each per-activity map returned by the capable/allocated resource API; its
	 * value is the list of primary capable links.
	 */
	public static final String PRIMARY_CAPABLE_RESOURCE_KEY = "PrimaryCapableResource";
	/**
	 * Regex matching one double quote at the very start or end, so replaceAll with it turns
	 * "\"abc\"" into "abc" and leaves inner quotes alone.
	 */
	private static final String replaceAllString = "^\"|\"$";
	/**
	 * Attribute asked from the index and read back from each result map to find the object's
	 * physical id.
	 */
	private static final String physicalStr = "physicalid";

	/**
	 * returns all workplan directly associated with orgnizational resource
	 * 
	 * @param context
	 * @return
	 * @throws MatrixException 
	 * @throws DELWebInfrastructureException 
	 */
	public static Map getWorkPlanForOrgResourceList(Context context, List<Oxid> orgResourceList, HttpServletRequest request, String locale) throws DELWebInfrastructureException, MatrixException, DELWebAssetMgmtException {
		// Result shape: resource oxid string -> map with the single DirectlyAssociated key ->
		// array of work plan maps. An empty input list gives an empty map; a resource listed twice
		// is looked up twice and its entry overwritten with the same content.
		Map allWorkPlanMap = new HashMap();
		for( int index=0; index < orgResourceList.size(); index++ ) {
			Oxid orgResourceOxid = orgResourceList.get(index);
			Map[] workplanFroOrgResourceMap = getDirectlyAssociatedWorkPlanForOrgResource(context, orgResourceOxid, request, locale);
			Map innerWorkplanMap = new HashMap();
			innerWorkplanMap.put(directlyAssociatedStr, workplanFroOrgResourceMap);
			allWorkPlanMap.put(orgResourceOxid.toString(),innerWorkplanMap);
		}
		return allWorkPlanMap;
	}
	
	/**
	 * get directly associated workplan for org resource
	 * 
	 * @param context
	 * @param orgResourceOxid
	 * @param request
	 * @param locale
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws DELWebAssetMgmtException 
	 */
	public static Map[] getDirectlyAssociatedWorkPlanForOrgResource(Context context, Oxid orgResourceOxid, HttpServletRequest request, String locale) throws DELWebInfrastructureException, DELWebAssetMgmtException {
		// Stays the empty array when no work plan is found, so callers get a zero-length array and
		// not null.
		Map[]  workplanMapArray = new Map[0];
		List workplanMapList = new ArrayList();
		
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
		JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
		
		// Resolved outside the try, so a failure here is not wrapped in DELWebAssetMgmtException
		// like the failures below.
		INavBusObject orgRes = rpcUtil.getNavBusObjectFromOXID(orgResourceOxid);
		
		try {
			// The called method returns an empty list rather than null when nothing is found, so
			// the null test only guards against other outcomes.
			List workPlanObjectList = getWorkPlanObjectList(context, orgRes);
		
			if((null != workPlanObjectList) && !(workPlanObjectList.isEmpty())){
				Iterator wIter = workPlanObjectList.iterator();
				while(wIter.hasNext()) {
					INavBusObject workPlan = (INavBusObject)wIter.next();
					// Each work plan becomes a localized attribute map; the list keeps the order
					// the navigation returned.
					workplanMapList.add(jsonUtil.getHashMapFromNavBusObj(workPlan, locale, request));
				}
				
				// The array is sized from the list, so it holds exactly one map per work plan.
				workplanMapArray = (Map[])workplanMapList.toArray(new Map[workplanMapList.size()]);
			}
		}
		catch(Exception e) {
			// Any failure, including one from the map conversion, reaches the caller as a
			// DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);
		}
		return workplanMapArray;
	}
	
	/**
	 * get workplan for the given org resource through preassigned rsc navigation 
	 * so that workplan is associated with team org resource
	 * @param context
	 * @param orgResource
	 * @return
	 * @throws DELWebAssetMgmtException 
	 */

	public static List<INavBusObject> getWorkPlanObjectList(Context context, INavBusObject orgResource) throws DELWebAssetMgmtException {
		try {
			// The provider works on a list of sources and returns one list per source, so the
			// single resource is wrapped in a one-element list.
			List<INavBusObject> orgresourceList = new ArrayList<INavBusObject>();
			orgresourceList.add(orgResource);
			List<List<INavBusObject>> activeWorkPlansList = PreAssignedRscProvider.getPreAssignedRscNavItf().getPreAssignedContextSourceList(context, orgresourceList);

			// A null or empty answer becomes a new empty list, so callers never see null.
			if ((null == activeWorkPlansList) || (activeWorkPlansList.isEmpty())) {
				return new ArrayList<INavBusObject>();
			}
			// Only the first inner list is taken because exactly one source was sent.
			return activeWorkPlansList.get(0);

		} catch (Exception e) {
			// Every failure, checked or runtime, is wrapped in DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);
		}

	}
	 	
/**
 * get primary capable resource links for the given list of manufacturing activities arranged by resource group index
 * @param context
 * @param manufActivityList
 * @return
 * @throws DELWebInfrastructureException
 */
	public static Map<INavBusObject,Map<String,List<INavBusObject>>> getPrimaryCapableResourceLinksForOpertaionListByGroup(Context context, List<INavBusObject> manufActivityList ) throws DELWebInfrastructureException {  		 
			
		//  get all primary capable links for activity
		// Map(targetActivity, List(sourceResourceLinks) ) 
		Map<INavBusObject,List<INavBusObject>> navBusObj_LinksList = getPrimaryCapableResourceLinksForOpertaionList(context,manufActivityList);
		
		// 		map<activity , map<groupIndex, list<links>>>
		Map<INavBusObject,Map<String,List<INavBusObject>>> navBusObj_GroupLinksList = new HashMap<>();
		
		// Keys of the map are the input activities; each one gets its own group map in the result,
		// empty when it has no primary links.
		for (INavBusObject srcLink: navBusObj_LinksList.keySet() )
		{
			// Works on a copy of the activity's link list, so the map returned by the lookup above
			// is not touched.
			List<INavBusObject> linksList = new ArrayList<>(); 
			
			linksList.addAll(navBusObj_LinksList.get(srcLink));
			
			// One bulk call reads the group index attribute for all links of this activity, keyed
			// by link; the attribute is named with its type prefix but read back below by its bare
			// name.
			Map<INavBusObject, Map<String, String>> attributeMap = INavBusObjectUtil.getStringAttributeMapForObject_bulk(context, linksList, "[\"DELAsmProcessCanUseCnx.V_CapableRscGroupIndex\"]");
			
			// create map of < index, list<links>>
			Map<String,List<INavBusObject>> groupLinksList = new HashMap<>();
			
			// group the links by their resource group index
			for (INavBusObject navLink : linksList)
			{
				// The group index string is the grouping key. Example: links L1 with "1", L2 with
				// "2", L3 with "1" give {"1": [L1, L3], "2": [L2]}, each list keeping the link
				// order of the copy.
				String index = attributeMap.get(navLink).get("V_CapableRscGroupIndex");
				if (!groupLinksList.containsKey(index))
					groupLinksList.put(index, new ArrayList<>());
		
				List<INavBusObject> linksListAtIndex = groupLinksList.get(index);
				linksListAtIndex.add(navLink);
				
				groupLinksList.put(index, linksListAtIndex);
			}
			
			// now populate the final map
			navBusObj_GroupLinksList.put(srcLink, groupLinksList);
			
		}
			
		// Keyed by activity; an activity listed twice in the input appears once.
		return navBusObj_GroupLinksList;
		
	}
	
	
	/**
	 * get primary capable resource links for the given list of manufacturing activities
	 * @param context
	 * @param manufActivityList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<INavBusObject,List<INavBusObject>> getPrimaryCapableResourceLinksForOpertaionList(Context context, List<INavBusObject> manufActivityList ) throws DELWebInfrastructureException {

		// Four flags are packed per activity in this order; only the primary-capable flag is set,
		// so only primary capable links are requested.
		boolean isNotPointedResOrPath = false;
		boolean isPrimaryCapableResLinkOrPath = true;
		boolean isSecondaryCapableResLinkOrPath = false;
		boolean isLateSelectedDataElemLinkOrPath = false;
		List ifImpactedLinkOrPathList = new ArrayList();
		
		// one flag array per input activity as the api needs similar size of input
		while(ifImpactedLinkOrPathList.size() != manufActivityList.size())
				ifImpactedLinkOrPathList.add(new boolean[]{isNotPointedResOrPath, isPrimaryCapableResLinkOrPath, isSecondaryCapableResLinkOrPath, isLateSelectedDataElemLinkOrPath});
						
		Map<INavBusObject,List<INavBusObject>> navBusObj_LinksList = new HashMap<INavBusObject,List<INavBusObject>>();
		
		try{
			// The returned list is index-aligned with the activity list: element i is the map of
			// link lists for activity i.
			List resourceLinksMapList = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf().getAllocatedAndCapableResourceLinks(context, manufActivityList, ifImpactedLinkOrPathList);
							
			for( int index=0; index < manufActivityList.size(); index++ ) {					
				INavBusObject operation = manufActivityList.get(index);
				
				Map primaryCapableResourceMap = (Map)resourceLinksMapList.get(index);
				List allocatedResourceList = new ArrayList();
				// When the key is absent the activity still gets an entry, holding an empty list.
				if(primaryCapableResourceMap.containsKey(PRIMARY_CAPABLE_RESOURCE_KEY)){
					allocatedResourceList = (List)primaryCapableResourceMap.get(PRIMARY_CAPABLE_RESOURCE_KEY);
				}
				
				// An activity listed twice keeps only the entry from its last position.
				navBusObj_LinksList.put(operation, allocatedResourceList);
			}
			
		}
		catch (Exception e){
			// Any failure, including a cast failure on the returned elements, is wrapped in
			// DELWebInfrastructureException.
			throw new DELWebInfrastructureException(e);			
		}			

		return navBusObj_LinksList;
		
	}

	
	/**
	 * get associated resources for capable resource links.Typically API calls are made to get primary and secondary capable resource link list.
	 * This methods gets associated resource
	 * @param context
	 * @param capableResourceLinkList
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	public static Map<INavBusObject,INavBusObject> getAssociatedResourcesForCapableResourceLinks(Context context, List<INavBusObject> capableResourceLinkList) throws DELWebAssetMgmtException{
		try{
			  // ACS API to get associated resource from capable resource link list (Primary or Secondary)
			  List<LinkRelationInformation> objRefInfoList = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf().getResourceRefORPathofInstList(context, capableResourceLinkList, new boolean[]{true,true,true});
			  Map<INavBusObject,INavBusObject> scResourceLinkToResourceMap = new HashMap<INavBusObject,INavBusObject> ();
			  // Loops over the result size but indexes the input list, relying on the two lists
			  // being aligned position by position.
			  for(int index=0; index < objRefInfoList.size(); index++) {
				  INavBusObject capResourceLink = capableResourceLinkList.get(index);			  
				  //In case of new capable resource link API, resource>nav bus object obtained either as direct resource or via path of instance, in list.
				  List resourceList = objRefInfoList.get(index).getPointedObjects().get(0);
				  INavBusObject refObj = null;
				  // Links with no pointed object get no entry, so the map can have fewer entries
				  // than the input list.
				  if(null != resourceList && !resourceList.isEmpty()){
					  INavBus navBusObj = (INavBus)resourceList.get(0);
					  if(navBusObj instanceof INavBusObject){
						  refObj = (INavBusObject)navBusObj ;
					  }
					  else{
						  // When the pointed object is an instance connection rather than an
						  // object, the reference it instantiates is used as the resource.
						  refObj = IRPCLiteUtil.getRefChildBusObjForInst((INavBusConnection)navBusObj);
					  }
					  scResourceLinkToResourceMap.put(capResourceLink, refObj);
				  }
			  }
			  
			  return scResourceLinkToResourceMap;
		}
		catch (Exception e){
			// Every failure is wrapped in DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);	
		}
	}
	
	/**
	 * get secondary capable resource links for primary capable resource links.
	 * @param context
	 * @param primaryCapableResourceList
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	public static Map<INavBusObject,List<INavBusObject>> getSecondaryCapableResourcesFromPrimaryCapableResourceLinks(Context context, List<INavBusObject> primaryCapableResourceList ) throws DELWebAssetMgmtException {
				
		// Keyed by primary link; each value is the list of resources reached through that link's
		// secondary links.
		Map<INavBusObject,List<INavBusObject>> secondaryCapResourceListMap = new HashMap<INavBusObject,List<INavBusObject>>();
		
		Map<INavBusObject,List<INavBusObject>> primaryVsSecoundaryLinks = getSecondaryCapableResourceLinksForPrimaryCapableResourceLinks(context, primaryCapableResourceList);
		
		// for each primary capable resource link, resolve the resources of its secondary capable resource links
		for(Map.Entry<INavBusObject,List<INavBusObject>> capableResourceLinkEntry : primaryVsSecoundaryLinks.entrySet()) {
			
			
			INavBusObject primaryCapResLink = capableResourceLinkEntry.getKey();
			List secondaryLinkObjList= capableResourceLinkEntry.getValue();
			List secondaryObjList= new ArrayList();
			
			// A primary link with a null or empty secondary list still gets an entry, holding an
			// empty list.
			if((null != secondaryLinkObjList) && (!secondaryLinkObjList.isEmpty())){
				
				// Secondary links without a resolvable resource are dropped by the lookup, so the
				// list can be shorter than the link list; its order follows HashMap iteration, not
				// link order.
				Map<INavBusObject,INavBusObject>  associatedResources = getAssociatedResourcesForCapableResourceLinks(context, secondaryLinkObjList);
				Set linkEntrySet1 = associatedResources.entrySet();
				Iterator linkIter1= linkEntrySet1.iterator();
	
				
				while(linkIter1.hasNext()) {
					Map.Entry<INavBusObject,INavBusObject> linkEntry1 = (Map.Entry<INavBusObject,INavBusObject>)linkIter1.next();
					INavBusObject refObj = linkEntry1.getValue();
					secondaryObjList.add(refObj);
				  
				}
				
			}
			secondaryCapResourceListMap.put(primaryCapResLink, secondaryObjList);
		}
		
			
		return secondaryCapResourceListMap;
		
	}
	
	/**
	 * method that get the secondary capable resource links for primary capable resource links
	 * @param context
	 * @param primaryCapResLinkList
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	public static Map<INavBusObject,List<INavBusObject>> getSecondaryCapableResourceLinksForPrimaryCapableResourceLinks(Context context, List<INavBusObject> primaryCapResLinkList) throws DELWebAssetMgmtException{
		
		Map<INavBusObject,List<INavBusObject>>  primaryResourceVsSecondaryResourceLinksMap = new HashMap<INavBusObject,List<INavBusObject>>();
		try{			
			// The returned list is index-aligned with the input: element i is the list of
			// secondary links of primary link i.
			List secondaryCabResourceLinkList = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf().getSecondaryCapableResLinkList(context, primaryCapResLinkList);
			
			for(int index=0; index < primaryCapResLinkList.size(); index++) {
				INavBusObject primaryResLink = primaryCapResLinkList.get(index);
				List secondaryResLinkList = (List)secondaryCabResourceLinkList.get(index);
				primaryResourceVsSecondaryResourceLinksMap.put(primaryResLink,secondaryResLinkList);
			}	
			
		}
		catch (Exception e){
			// Every failure, including a cast or index failure on the returned list, is wrapped in
			// DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);	
		}
		
		return primaryResourceVsSecondaryResourceLinksMap;
	}
	
	/**
	 * get preassigned work centers for Operation. This only get work centers in active workplan
	 * 
	 * @param workPlanObject
	 * @param operationNavObj
	 * @param context
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws DELWebAssetMgmtException
	 */
	public static List<INavBusObject> getPreAssignedWorkCentersForOperation(INavBusObject workPlanObject, INavBusObject operationNavObj, Context context) throws DELWebInfrastructureException, DELWebAssetMgmtException {

		// The operation's oxid is taken once and compared as a string with each parent reference's
		// oxid below.
		Oxid operationOxid = IRPCLiteUtil.getOxidFromNavBus(operationNavObj);
		// No HTTP request is available here, so the helper is built with null for it.
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, null);
		
//		find sub wrok plans
		List activeSubWorkPlans = rpcUtil.getInstParentConnListForRef(workPlanObject);
		List sourcePathListForOperation = new ArrayList();
		Iterator wIter = activeSubWorkPlans.iterator();
		
		while(wIter.hasNext()) {
			INavBusConnection instObj = (INavBusConnection)wIter.next();
			INavBusObject subWorkPlan = IRPCLiteUtil.getRefParentBusObjForInst(instObj);
			Oxid workPlanOxid = IRPCLiteUtil.getOxidFromNavBus(subWorkPlan);
			
			// Occurrence ids are dot-separated physical-id paths leading from the parent reference
			// down to the operation.
			List occurrenceIDsList = rpcUtil.findOccurrenceIDs(operationOxid,workPlanOxid);
			
			// When the operation is the parent reference itself, each occurrence adds a path
			// holding only the instance connection.
			if(!occurrenceIDsList.isEmpty() || operationOxid.toString().equals(workPlanOxid.toString())) {
				Iterator oIDIter = occurrenceIDsList.iterator();
			
				while(oIDIter.hasNext()) {
					
					String occurrencePath = (String)oIDIter.next();
					List tempOccList = new ArrayList();
					
//					check if operation is parented to the active subworkplan through some process
					if(!operationOxid.toString().equals(workPlanOxid.toString())){
						//sub paths with last item as op
						
						String[] tempOcc = occurrencePath.split("\\.");
						if(tempOcc.length > 1){
							
//							Structure [wp.workplan1.process3.ref_id.operation80_path]
							for( int index=1; index < tempOcc.length; index=index+2 ) {
								// Each id is turned into an oxid and then a connection, kept in
								// path order.
								Oxid tempInstOxid = rpcUtil.convertPhysicalID2OXID(tempOcc[index]);
								INavBusConnection tempInst = rpcUtil.getNavBusConnectionFromOXID(tempInstOxid);
								
								tempOccList.add(tempInst);
							}
						}
					}

					// The work plan's own instance connection always ends each path, after the
					// connections found in the occurrence string.
					tempOccList.add(instObj);
					// One path list per occurrence; these lists are the sources handed to the
					// preassigned-link lookup.
					sourcePathListForOperation.add(tempOccList); 
				}				
			}
		} 


//		finds prearagined links from all source paths to get wc
		IPreAssignedRscNavItf iPreAssignedRscItf;
		try {
			// Everything from here on runs inside a try, so failures get wrapped; failures in the
			// path-building above propagate unwrapped.
			iPreAssignedRscItf = PreAssignedRscProvider.getPreAssignedRscNavItf();
			
			List capelRscTargetWCObjList = new ArrayList();
			List preAssignedSoruceList = new ArrayList(); 
			
			try {
				// Any failure of this single call yields an empty result instead of an exception.
				preAssignedSoruceList = iPreAssignedRscItf.getPreAssignedResourceLinksFromSource(context, sourcePathListForOperation);
			}
			catch (Exception e) {
				return new ArrayList();
			}
			
			// No links found means no work centers, returned as an empty list.
			if ((null == preAssignedSoruceList) || (preAssignedSoruceList.isEmpty())) {
				return new ArrayList();
			}

			List activePreAssignedSourceList = new ArrayList();
			List activeCapelRscTargetWCOxidList = new ArrayList();

//			get only unique links		
			Iterator siIter = preAssignedSoruceList.iterator(); 
			while(siIter.hasNext()) {
				INavBusObject instObj = (INavBusObject)siIter.next();
				if(instObj != null){
					if(!activeCapelRscTargetWCOxidList.contains(IRPCLiteUtil.getOxidFromNavBus(instObj).toString())){
						activeCapelRscTargetWCOxidList.add(IRPCLiteUtil.getOxidFromNavBus(instObj).toString());
						activePreAssignedSourceList.add(instObj);
					}
				}
			}

//			get work centers from preassigned links
			if((null == activePreAssignedSourceList) || (activePreAssignedSourceList.isEmpty())) {
				return new ArrayList();
			}

			// Both target flags are passed as false, and only the first pointed object of each
			// target is read below.
			boolean[] targetResourceOrPath = {false, false};
			// Returns one LinkRelationInformation per unique link.
			capelRscTargetWCObjList = iPreAssignedRscItf.getPreAssignedResourceLinkTargetList(context, activePreAssignedSourceList, targetResourceOrPath);

//			keep only the work centers that are serialized asset groups
			List activeWorkCenterList = new ArrayList();
			Iterator cIter = capelRscTargetWCObjList.iterator();
			while(cIter.hasNext()) {
				LinkRelationInformation capelRscTargetWCObj = (LinkRelationInformation) cIter.next();
				//here the target can be resource or path
				List wcPointedObjects =  (List)capelRscTargetWCObj.getPointedObjects().get(0);
				INavBusObject wc = null;
				if((null != wcPointedObjects) && !(wcPointedObjects.isEmpty())){
					INavBus navBusObj = (INavBus)wcPointedObjects.get(0);
					//Navbus obj
					if(navBusObj instanceof INavBusObject){
						wc = (INavBusObject)navBusObj ;
					}
					//Physical Instance
					else{
						// An instance target is replaced by the reference it instantiates, as in
						// the capable-link resolution above.
						wc = IRPCLiteUtil.getRefChildBusObjForInst((INavBusConnection)navBusObj);
					}
					// Only targets that pass the serialized-asset-group test are returned; targets
					// are not deduplicated, and links with no pointed object add nothing.
					boolean isSerializedAssetGroup = SerializedAssetGroupLiteUtil.isSerializedAssetGroup(context, IRPCLiteUtil.getOxidFromNavBus(wc));				
					if(isSerializedAssetGroup) {					
						activeWorkCenterList.add(wc) ;			
					}
				}	
			}
			return activeWorkCenterList;
		} catch (Exception e) {
			// Failures from the provider lookup, the target lookup or the asset-group test are
			// wrapped in DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);
		}
	
	}

	/**
	 * method to check if Object is of type "DELLmiOperationReference" 
	 * @param navObject
	 * @param context
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static boolean isObjectOperation(INavBusObject navObject, Context context) throws DELWebInfrastructureException {
		
		boolean isOperationRef = false;
		Oxid navObjOxid = IRPCLiteUtil.getOxidFromNavBus(navObject);
		// True when typeIsKindOf reports the object's type as the operation reference type or a
		// kind of it.
		isOperationRef = IRPCUtil.typeIsKindOf(context, navObjOxid.getType(),OPERATION_BASE_REFERENCE_TYPE);
		
		return isOperationRef;
	}
	
	/**
	 * method to check if Object is of type "DELLmiOperationReference" through search index
	 * @param cvUtil
	 * @param navObject
	 * @param context
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static boolean isObjectOperationThroughIndex(CVUtil cvUtil, INavBusObject navObject, Context context)
			throws DELWebInfrastructureException {
		
		// With no CVUtil or with the index switched off, the type check through the database is
		// used instead.
		if(cvUtil != null && cvUtil.useIndex()) {
			List<String> taxonomyList = new ArrayList<String>();
			taxonomyList.add(OPERATION_BASE_REFERENCE_TYPE);
			Oxid oxid = IRPCLiteUtil.getOxidFromNavBus(navObject);
			// Asks the index whether the object carries the operation reference taxonomy.
			return INavBusObjectUtil.containsTaxonomies(cvUtil, context, oxid, taxonomyList);
		}
		else {
			return isObjectOperation(navObject, context);
		}
	}
	
	/**
	 * get workplans for org resource using Search index, falling back to NAV APIs.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param orgResource
	 * @return
	 * @throws DELWebAssetMgmtException
	 * @throws DELWebInfrastructureException
	 */
	public static List<INavBusObject> getWorkPlanObjectListThroughIndex(CVUtil cvUtil, Context context,
			INavBusObject orgResource) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		
		List<INavBusObject> workPlanObjectList = null;
		// The index route is tried only when a CVUtil is given and its useIndex() is true.
		if(cvUtil != null && cvUtil.useIndex()) {
			try {
				workPlanObjectList = getWorkPlanObjectListThroughNavigate(cvUtil, context, orgResource);
			} catch(DELWebInfrastructureException ex) {
				workPlanObjectList = null;
			}
		}
		if(workPlanObjectList == null) {
			// Navigation fallback; returns an empty list rather than null when nothing is found.
			workPlanObjectList = getWorkPlanObjectList(context, orgResource);
		}
		return workPlanObjectList;
	}
	
	/**
	 * get workplans for org resource using navigate_from_sr index service.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param orgResource
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static List<INavBusObject> getWorkPlanObjectListThroughNavigate(CVUtil cvUtil, Context context,
			INavBusObject orgResource) throws DELWebInfrastructureException {
		
		List<INavBusObject> orgResourceList = new ArrayList<INavBusObject>();
		orgResourceList.add(orgResource);
		// Delegates to the batch form and picks this resource's entry; the batch form puts an
		// entry for every input, so the result is a list, possibly empty.
		return getWorkPlanObjectListThroughNavigate(cvUtil, context, orgResourceList).get(orgResource);
	}
	
	/**
	 * get workplans for each org resource of the list using navigate_from_sr index service.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param orgResourceList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private static Map<INavBusObject,List<INavBusObject>> getWorkPlanObjectListThroughNavigate(CVUtil cvUtil,
			Context context, List<INavBusObject> orgResourceList) throws DELWebInfrastructureException {
		
		String[] attrArray = { physicalStr };
		// Physical ids are collected in input order and sent as the navigation start points.
		String[] relIds = new String[orgResourceList.size()];
		for(int i=0; i<orgResourceList.size(); i++) {
			relIds[i] = IRPCLiteUtil.getPhysicalidFromNavBus(orgResourceList.get(i));
		}
		
		// Both the header work plan type and the system work plan type are returned.
		JsonArray typesArray = Json.createArrayBuilder().add("DELLmiHeaderWorkPlanReference").add(WorkPlanReferenceType).build();
		// Filters on elements and returns only the listed types, nested under "parent" in the
		// final expression.
		JsonObject expressionObj = Json.createObjectBuilder().add("filterLinksOn", "elements").add("typesToReturn", typesArray).build();
		
		// Result maps each start physical id to a list of attribute maps of the reached work
		// plans.
		Map workPlanResultMap = cvUtil.navigateFromIndex_GetEndPoint(context, relIds, attrArray, Json.createObjectBuilder().add("parent", expressionObj).build(), "navigate_from_sr", "contains");
		
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, null);
		Map<INavBusObject,List<INavBusObject>> workPlanListMap = new HashMap<INavBusObject,List<INavBusObject>>();
		
		for(INavBusObject orgResource : orgResourceList) {
			// Looked up with the same physical id that was sent, so each input finds its own
			// results.
			List workPlanResultList = (List) workPlanResultMap.get(IRPCLiteUtil.getPhysicalidFromNavBus(orgResource));
			List<INavBusObject> workPlanList = new ArrayList<INavBusObject>();
			
			// A resource with no index result gets an empty list instead of being left out.
			if(workPlanResultList != null) {
				Iterator resultIter = workPlanResultList.iterator();
				while(resultIter.hasNext()) {
					Map attrMap = (Map) resultIter.next();
					// Quotes are stripped from the id before resolving it, e.g. "\"X\"" becomes X.
					workPlanList.add(rpcLiteUtil.getNavBusObjectFromPhysicalID(((String) attrMap.get(physicalStr)).replaceAll(replaceAllString, "")));
				}
			}
			workPlanListMap.put(orgResource, workPlanList);
		}
		
		return workPlanListMap;
	}
	
	/**
	 * get preassigned work centers for Operation using Search index.
	 * 
	 * @param cvUtil
	 * @param workPlanObject
	 * @param operationNavObj
	 * @param context
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws DELWebAssetMgmtException
	 */
	public static List<INavBusObject> getPreAssignedWorkCentersForOperationThroughIndex(CVUtil cvUtil,
			INavBusObject workPlanObject, INavBusObject operationNavObj, Context context)
					throws DELWebInfrastructureException, DELWebAssetMgmtException {
		
		List<INavBusObject> workCentersList = null;
		// Same pattern as the work plan lookup: index route first, then navigation when it throws
		// DELWebInfrastructureException or returns null.
		if(cvUtil != null && cvUtil.useIndex()) {
			
			try {
				workCentersList = getPreAssignedWorkCentersForOperationThroughNavigate(cvUtil, workPlanObject, operationNavObj, context);
			} catch(DELWebInfrastructureException ex) {
				workCentersList = null;
			}
		}
		if(workCentersList == null) {
			// Navigation fallback; it walks the work plan's occurrence paths and keeps only
			// serialized asset groups.
			workCentersList = getPreAssignedWorkCentersForOperation(workPlanObject, operationNavObj, context);
		}
		return workCentersList;
	}
	
	/**
	 * get preassigned work centers for Operation using search index.
	 * 
	 * @param cvUtil
	 * @param workPlanObject
	 * @param operationNavObj
	 * @param context
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static List<INavBusObject> getPreAssignedWorkCentersForOperationThroughNavigate(CVUtil cvUtil,
			INavBusObject workPlanObject, INavBusObject operationNavObj, Context context)
					throws DELWebInfrastructureException {
		
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, null);
		
		Oxid operationOxid = IRPCLiteUtil.getOxidFromNavBus(operationNavObj);
		Oxid workPlanOxid = IRPCLiteUtil.getOxidFromNavBus(workPlanObject);
		
		// Occurrence ids are dot-separated physical-id paths from the work plan to the operation,
		// found through the index.
		List occurenceIdList = rpcUtil.findOccurrenceIDsThroughIndex(cvUtil,operationOxid,workPlanOxid);
		
		String[] occurenceIds = new String[occurenceIdList.size()];
		
		for(int i=0; i<occurenceIdList.size(); i++) {
			String occurenceId = (String) occurenceIdList.get(i);
			
			String[] split = occurenceId.split("\\.");
			// A one-element path is used as is; a longer one uses its second-to-last element, so
			// "p1.p2.p3" gives "p2".
			if(split.length == 1) {
				occurenceIds[i] = split[0];
			}
			else {
				//Workplan and operation are not immediate DMCRefLinks
				occurenceIds[i] = split[split.length-2];
			}

		}
		
		// Traverses links from each chosen id and keeps results filtered by "WorkCenter"; the
		// result is a map of lists.
		Map occurenceIdResultMap = CVLinkUtil.traverseLinksThroughIndex(cvUtil, context, occurenceIds, null, "WorkCenter");
		
		List preAssignedWorkCenterList = new ArrayList();
		
		// All result lists are merged into one list; order follows map iteration and duplicates
		// across ids are kept.
		Set occurenceIdEntrySet = occurenceIdResultMap.keySet();  
	    Iterator occurenceIdIter = occurenceIdEntrySet.iterator();
	    while(occurenceIdIter.hasNext()) {
		    Object occurenceIdEntry = occurenceIdIter.next();
		    List preAssignedWCResultList = (List) occurenceIdResultMap.get(occurenceIdEntry);
		    preAssignedWorkCenterList.addAll(preAssignedWCResultList);
	    }
		
		return preAssignedWorkCenterList;
		
	}
	
	/**
	 * get associated resources for capable resource links in batch.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param capableResourceLinkList
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	public static Map<INavBusObject,INavBusObject> getAssociatedResourcesForCapableResourceLinksThroughIndex(CVUtil cvUtil,
			Context context, List<INavBusObject> capableResourceLinkList)
					throws DELWebAssetMgmtException, DELWebInfrastructureException {
		
		Map<INavBusObject,INavBusObject> scResourceLinkToResourceMap = null;
		
		// Index route first; falls back to navigation when it throws DELWebInfrastructureException
		// or returns null.
		if(cvUtil != null && cvUtil.useIndex()) {
			try {
				scResourceLinkToResourceMap = getResourceFromResoureLinkThroughNavigate(cvUtil, context, capableResourceLinkList);
			} catch(DELWebInfrastructureException ex) {
				scResourceLinkToResourceMap = null;
			}
		}
		if(scResourceLinkToResourceMap == null) {
			// The navigation fallback leaves out links that have no resource, unlike the index
			// route, which throws for them.
			scResourceLinkToResourceMap = getAssociatedResourcesForCapableResourceLinks(context, capableResourceLinkList);
		}
		return scResourceLinkToResourceMap;
		
	}
	
	/**
	 * get associated resources for capable resource links using navigate_to_sr index service.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param capableResourceLinkList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<INavBusObject,INavBusObject> getResourceFromResoureLinkThroughNavigate(CVUtil cvUtil,
			Context context, List<INavBusObject> capableResourceLinkList) throws DELWebInfrastructureException {
		
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, null);
		
		// Physical ids of the links, in input order, are the start points of the navigation.
		String[] relIds = new String[capableResourceLinkList.size()];
		for(int i=0; i<capableResourceLinkList.size(); i++) {
			INavBusObject capableResourceLink = capableResourceLinkList.get(i);
			
			relIds[i] = IRPCLiteUtil.getPhysicalidFromNavBus(capableResourceLink);
		}
		
		// V_discipline is requested so the resource entry can be picked out of each link's
		// results.
		String[] attributes = { physicalStr, "V_discipline"};
		// An empty expression applies no type filter to the navigation.
		JsonObject expression = Json.createObjectBuilder().build();
		
		WebAppLog.log("BVO2 :: Calling getResourceFromResoureLinkThroughNavigate");
		Map occurenceIdResultMap = cvUtil.navigateFromIndex_GetEndPoint(context, relIds, CVUtil.convertAttrArrayToSearchPredicateArray(attributes), expression, "navigate_to_sr", "last");
		
		Map<INavBusObject,INavBusObject> associatedResourcesMap = new HashMap<INavBusObject,INavBusObject> ();
		
		for(int i=0; i<capableResourceLinkList.size(); i++) {
			INavBusObject capableResourceLink = capableResourceLinkList.get(i);
			
			String relId = IRPCLiteUtil.getPhysicalidFromNavBus(capableResourceLink);

			Map workcenterMap = new HashMap();
			
			List workcenterResultsList = (List) occurenceIdResultMap.get(relId);
			// A link missing from the result throws, which makes the ThroughIndex caller fall back
			// to navigation for the whole batch.
			if(workcenterResultsList == null) {
				throw new DELWebInfrastructureException(new IllegalStateException("No index result for " + relId));
			}
			
			Iterator resultIter = workcenterResultsList.iterator();
			
			// Takes the first result map that has V_discipline and stops looking; later matches
			// are ignored.
			while(resultIter.hasNext()) {
				Map attrMap = (Map) resultIter.next();
				Map attrResultMap = CVUtil.convertSearchMapToAttrMap(attrMap);
				
				//Get the first result containing V_discipline
				if(attrResultMap.containsKey("V_discipline")) {
					workcenterMap = attrResultMap;
					break;
				}
			}

			// When no result carries V_discipline the map stays empty, its physical id is null,
			// and this throws instead of returning a partial map.
			if(workcenterMap.get(physicalStr) == null) {
				throw new DELWebInfrastructureException(new IllegalStateException("No resource in index result for " + relId));
			}
			// Quotes are stripped from the physical id before it is resolved into an object.
			INavBusObject associatedResource = rpcLiteUtil.getNavBusObjectFromPhysicalID(((String) workcenterMap.get(physicalStr)).replaceAll(replaceAllString, ""));
			associatedResourcesMap.put(capableResourceLink,associatedResource);
		}
		
		return associatedResourcesMap;
	}
	
	/**
	 * get secondary capable resources from primary capable resources in batch
	 * 
	 * @param cvUtil
	 * @param context
	 * @param primaryCapableResourceList
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws DELWebAssetMgmtException
	 */
	public static Map<INavBusObject,List<INavBusObject>> getSecondaryCapableResourcesFromPrimaryCapableResourceLinksThroughIndex(CVUtil cvUtil,
			Context context, List<INavBusObject> primaryCapableResourceList)
					throws DELWebAssetMgmtException, DELWebInfrastructureException {
		
		Map<INavBusObject,List<INavBusObject>> secondaryCapableResourcesMap = null;
		// Index route first, with the secondary link type passed to the generic link lookup.
		if(cvUtil != null && cvUtil.useIndex()) {
			try {
				// Returns, per primary link, the list of its secondary links found through the
				// index.
				Map<INavBusObject,List<INavBusObject>> secondaryLinksList = getCapableResourceLinksThroughNavigate(cvUtil, context, primaryCapableResourceList, "SecondaryCandidateResourceLink");
				
				secondaryCapableResourcesMap = new HashMap<INavBusObject,List<INavBusObject>> ();
				
				Set capableResourceLinkEntrySet = secondaryLinksList.keySet();  
			    Iterator scresouceLinkIter = capableResourceLinkEntrySet.iterator();
			    
				while(scresouceLinkIter.hasNext()) {
					INavBusObject capableResourceLink = (INavBusObject)scresouceLinkIter.next();
					List secondaryLinkObjList= secondaryLinksList.get(capableResourceLink);
					
					List secondaryObjList= new ArrayList();
					
					// Throws when any secondary link has no resource in the index, which sends the
					// whole batch to the navigation route.
					Map<INavBusObject,INavBusObject>  associatedResources = getResourceFromResoureLinkThroughNavigate(cvUtil, context, secondaryLinkObjList);
					Set linkEntrySet = associatedResources.entrySet();
			    	Iterator linkIter= linkEntrySet.iterator();
		    
		    		// Resources are collected in HashMap iteration order, not in secondary-link
		    		// order.
		    		while(linkIter.hasNext()) {
			    		Map.Entry<INavBusObject,INavBusObject> linkEntry = (Map.Entry<INavBusObject,INavBusObject>)linkIter.next();
			 	    	INavBusObject refObj = linkEntry.getValue();
			 	    	secondaryObjList.add(refObj);
			    	}
					secondaryCapableResourcesMap.put(capableResourceLink, secondaryObjList);					
				}
			} catch(Exception ex) {
				secondaryCapableResourcesMap = null;
			}
		}
		
		if(secondaryCapableResourcesMap == null) {
			//Use NAV APIs
			secondaryCapableResourcesMap = getSecondaryCapableResourcesFromPrimaryCapableResourceLinks(context, primaryCapableResourceList);
		}
		return secondaryCapableResourcesMap;
		
	}
	
	/**
	 * get capable resource links for given capable resource type using navigate_from_sr index service.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param primaryCapRscLinksList
	 * @param capableResourceType
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<INavBusObject,List<INavBusObject>> getCapableResourceLinksThroughNavigate(CVUtil cvUtil,
			Context context, List<INavBusObject> primaryCapRscLinksList, String capableResourceType)
					throws DELWebInfrastructureException {
		
		Map<INavBusObject,List<INavBusObject>> scLinksListMap = new HashMap<INavBusObject,List<INavBusObject>>();
		
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, null);
		
		// Physical ids of the input links, in input order, are the navigation start points.
		String[] relIds = new String[primaryCapRscLinksList.size()];
		for(int i=0; i<primaryCapRscLinksList.size(); i++) {
			INavBusObject primaryCapableResourceLink = primaryCapRscLinksList.get(i);
			
			relIds[i] = IRPCLiteUtil.getPhysicalidFromNavBus(primaryCapableResourceLink);
		}
		
		String[] attrArray = { physicalStr };
		// The caller chooses the single link type to return.
		JsonArray relationArray = Json.createArrayBuilder().add(capableResourceType).build();
		// Filters on elements and returns only that type, nested under "parent".
		JsonObject expressionObj = Json.createObjectBuilder().add("filterLinksOn", "elements").add("typesToReturn", relationArray).build();
		JsonObject linksObj = Json.createObjectBuilder().add("parent", expressionObj).build();
		
		
		WebAppLog.log("BVO2 :: Calling getCapableResourceLinksThroughNavigate");
		// Result maps each start physical id to a list of attribute maps of the links reached.
		Map LinkList = cvUtil.navigateFromIndex_GetEndPoint(context, relIds, attrArray, linksObj, "navigate_from_sr", "contains");
		
		for(int i=0; i<primaryCapRscLinksList.size(); i++) {
			INavBusObject primaryCapableResourceLink = primaryCapRscLinksList.get(i);
			
			String relId = IRPCLiteUtil.getPhysicalidFromNavBus(primaryCapableResourceLink);
			
			// Has no null check; a missing entry fails here as a runtime exception, which the
			// batch caller above catches and turns into a fallback.
			List scLinksList = (List) LinkList.get(relId);
			List scLinkObjList = new ArrayList();

 			Iterator scLinksListIter = scLinksList.iterator();
			while(scLinksListIter.hasNext()) {
				Map dmcLinkIDAttr =  (Map)scLinksListIter.next();
				// Quotes are stripped from the physical id before it is resolved to a link object.
				String dmcLinkID = ((String) dmcLinkIDAttr.get(physicalStr)).replaceAll(replaceAllString, "");
				INavBusObject dmcLinkObj = rpcLiteUtil.getNavBusObjectFromPhysicalID(dmcLinkID);
				
				scLinkObjList.add(dmcLinkObj);
			}
			
			// Every input link gets an entry, with links in the order the index returned them.
			scLinksListMap.put(primaryCapableResourceLink, scLinkObjList);
		}
		
		return scLinksListMap;
	}
	
	/**
	 * get primary capable resource links for the given operations arranged by resource group index,
	 * using search index with fallback to NAV APIs.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param operationsList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<INavBusObject,Map<String,List<INavBusObject>>> getPrimaryCapableResourceLinksForOpertaionListByGroupThroughIndex(CVUtil cvUtil,
			Context context, List<INavBusObject> operationsList)
					throws DELWebInfrastructureException {
		
		Map<INavBusObject,Map<String,List<INavBusObject>>> allActiveWorkCenterResultsMap = null;
		
		// Index route first; falls back to navigation when it throws DELWebInfrastructureException
		// or returns null.
		if(cvUtil != null && cvUtil.useIndex()) {
			try {
				allActiveWorkCenterResultsMap = getPrimaryCapableResourceLinksForOpertaionListByGroupThroughNavigate(cvUtil, context, operationsList);
			} catch(DELWebInfrastructureException ex) {
				allActiveWorkCenterResultsMap = null;
			}
		}
		if(allActiveWorkCenterResultsMap == null) {
			// Navigation fallback, which groups the links by their group index attribute read in
			// bulk.
			allActiveWorkCenterResultsMap = getPrimaryCapableResourceLinksForOpertaionListByGroup(context, operationsList);
		}
		return allActiveWorkCenterResultsMap;
	}
	
	/**
	 * get primary capable resource links for the given operations arranged by resource group index,
	 * using navigate_from_sr index service.
	 * 
	 * @param cvUtil
	 * @param context
	 * @param operationsList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<INavBusObject,Map<String,List<INavBusObject>>> getPrimaryCapableResourceLinksForOpertaionListByGroupThroughNavigate(CVUtil cvUtil,
			Context context, List<INavBusObject> operationsList)
					throws DELWebInfrastructureException {
		
		// map<operation, map<groupIndexVal, list<links>>>
		Map<INavBusObject,Map<String,List<INavBusObject>>> allActiveWorkCenterLinksMap = new HashMap<INavBusObject,Map<String,List<INavBusObject>>>();
		
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, null);
		
		// Physical ids of the operations, in input order, are the navigation start points.
		String[] relIds = new String[operationsList.size()];
		for(int i=0; i<operationsList.size(); i++) {
			INavBusObject operation = operationsList.get(i);
			
			relIds[i] = IRPCLiteUtil.getPhysicalidFromNavBus(operation);
		}
		
		// The link's physical id and its group index are requested, converted to search
		// predicates.
		String[] subWcAttrArray = { physicalStr, "V_CapableRscGroupIndex" };
		// Only links of the DELAsmProcessCanUseCnx type are returned.
		JsonArray relationArray = Json.createArrayBuilder().add("DELAsmProcessCanUseCnx").build();
		JsonObject subWcExpressionObj = Json.createObjectBuilder().add("filterLinksOn", "elements").add("typesToReturn", relationArray).build();
		JsonObject subWcLinksObj = Json.createObjectBuilder().add("parent", subWcExpressionObj).build();
		
		WebAppLog.log("BVO2 :: Calling getPrimaryCapableResourceLinksForOpertaionListByGroupThroughNavigate");
		Map LinkList = cvUtil.navigateFromIndex_GetEndPoint(context, relIds, CVUtil.convertAttrArrayToSearchPredicateArray(subWcAttrArray), subWcLinksObj, "navigate_from_sr", "contains");
		
		for(int i=0; i<operationsList.size(); i++) {
			INavBusObject operation = operationsList.get(i);
			
			// map<groupIndexVal, list<links>>
			Map<String,List<INavBusObject>> activeSubRefWorkCenterMap = new HashMap<String,List<INavBusObject>>();
			
			String relId = IRPCLiteUtil.getPhysicalidFromNavBus(operation);
			
			List linkList = (List) LinkList.get(relId);
			// An operation missing from the result throws, so the caller falls back to navigation
			// for the whole batch.
			if(linkList == null) {
				throw new DELWebInfrastructureException(new IllegalStateException("No index result for " + relId));
			}

			Iterator linkListIter = linkList.iterator();
			while(linkListIter.hasNext()) {
								
				Map linkResultMap =  (Map)linkListIter.next();
				// Converts the search result to a plain attribute map before the values are read.
				Map linkAttrResultMap = CVUtil.convertSearchMapToAttrMap(linkResultMap);
				
				String dmcLinkID = ((String) linkAttrResultMap.get(physicalStr)).replaceAll(replaceAllString, "");
				
				INavBusObject linkObj = rpcLiteUtil.getNavBusObjectFromPhysicalID(dmcLinkID);

				// The group index is stripped of quotes too, so "\"2\"" groups under "2". Example:
				// links A "1", B "1", C "2" give {"1": [A, B], "2": [C]}.
				String groupIndexValue =  ((String) linkAttrResultMap.get("V_CapableRscGroupIndex")).replaceAll(replaceAllString, "");
				
				if(!activeSubRefWorkCenterMap.containsKey(groupIndexValue)){
					activeSubRefWorkCenterMap.put(groupIndexValue,new ArrayList<INavBusObject>());
				}
					
				List linkEndList = activeSubRefWorkCenterMap.get(groupIndexValue);
				
				linkEndList.add(linkObj);
				
				activeSubRefWorkCenterMap.put(groupIndexValue, linkEndList);		
					
			}
			// Every operation gets an entry, holding an empty map when the index returned no links
			// for it.
			allActiveWorkCenterLinksMap.put(operation, activeSubRefWorkCenterMap);
		}
		
		// Map<NavBusObj, map<string GroupIndex, List<NavBusObj>>
				//	here, map->
				//	target		: operations, 
				//	source		: capableResLinks,
				//	groupIndex 	: groupValue
		return allActiveWorkCenterLinksMap;
	}
}
