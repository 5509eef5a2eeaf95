/*
 * Links and unlinks asset pools to manufacturing resources through the generic-and-asset resource
 * navigation and authoring services, and reports each outcome as a nested map keyed by the
 * outcome's name. Each public entry point first resolves its input OXIDs to reference OXIDs and
 * nav-bus objects through the shared IRPCLiteUtil, then classifies them with the isPool and
 * isManufacturingResource predicates, which take the application name read from the request.
 * Association refuses a pool already linked to a manufacturing resource. It also refuses a
 * resource that already has a pool under the production plan resource found for the pool. Only
 * then does it create the link, and a stale-link status triggers one cleanup-and-retry. The
 * generate* helpers shape every reply, and only success replies carry JSON details.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.WarehouseTypesUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Extends the infrastructure class of the same simple name, so that base must be written fully
 * qualified here and in the static isPool delegate; _context and _request are inherited fields,
 * read only after the super call.
 */
public class SerializedAssetPoolLiteUtil extends com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetPoolLiteUtil{
	public static final String ASSETPOOL_IRPCTYPE = "VPMReference";
	/**
	 * Discipline that isPool requires; isManufacturingResource rejects the same discipline through
	 * the literal "Pool", so as long as isDisciplineKindOf answers consistently, no object passes
	 * both checks.
	 */
	public static final String ASSETPOOL_EXTENSION_IRPCTYPE = "Pool";
	
	/**
	 * Shared helper for OXID resolution and type and discipline checks, built once in the
	 * constructor.
	 */
	private IRPCLiteUtil _irpcLite = null;
	/**
	 * Application name passed to every discipline check; stays null when the constructor gets no
	 * request.
	 */
	private String _appName = null;
	
	/**
	 * Keys of the inner reply maps: pool and resource hold raw OXIDs in failure replies and JSON
	 * maps in success replies, and properties holds the connection's JSON.
	 */
	private static final String poolStr = "pool";
	private static final String resourceStr = "resource";
	private static final String propertiesStr = "properties";
	/**
	 * Top-level reply keys; every map built by the generate* helpers carries exactly one of them.
	 */
	public static final String successfulAssociatedStr = "SuccessfullyAssociated";
	public static final String failedAssociatedStr = "FailedAssociated";
	public static final String alreadyAssociatedStr = "AlreadyAssociated";
	public static final String successfulUnassociatedStr = "SuccessfullyUnassociated";
	public static final String failedUnassociatedStr = "FailedUnassociated";
	public static final String alreadyUnassociatedStr = "AlreadyUnassociated";

	/**
	 * Inner-map key for the failure text, added only when that text is non-null and non-empty.
	 */
	public static final String errorStr = "message";
	public static final String invalidPoolMessageStr = "Need to look up a pool that's not an execution resource!";
	
	/**
	 * The request may be null: the helper is still built, but _appName then stays null.
	 */
	public SerializedAssetPoolLiteUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException{
		super(context, request);
		_irpcLite = new IRPCLiteUtil(_context, _request);
		if(request != null){
			_appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
		}
	}

	
	/*
	 * Associates a pool to a resource.
	 * 
	 * Arguments:
	 * poolOxid
	 * 		The Oxid of the pool to be associated to a resource
	 * resourceOxid
	 * 		The Oxid of the resource to be associated to a pool
	 * paramList
	 * 		Filter params to be passed through as json objects
	 * 
	 */
	public Map<String,Object> associatePoolToResource(Oxid poolOxid, Oxid resourceOxid, String paramList) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		// Used only for the factory, department or line rejection below; the other errors in this
		// method are plain literals.
		TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");
		
		// Getting the NavBus objects for the input OXIDs:
		Oxid refPoolOxid = _irpcLite.getReferenceOxid(poolOxid);
		INavBusObject pool = _irpcLite.getNavBusObjectFromOXID(refPoolOxid);
		
		// checks to see if it is a pool
		if(!isPool(pool)){
			throw new DELWebAssetMgmtException("This method should only be used to associate a pool!");
		}
	
		// The resource is resolved to its reference the same way as the pool, and that reference
		// object is what the checks and the link use.
		Oxid refResourceOxid = _irpcLite.getReferenceOxid(resourceOxid);
		INavBusObject resource = _irpcLite.getNavBusObjectFromOXID(refResourceOxid);
		
		// checks that it is a resource that is not a serial number, work center, pool, warehouse zone or warehouse location
		if(!isManufacturingResource(resource)){
			throw new DELWebAssetMgmtException("Need to associate a pool to a resource that's not a pool, workcenter, execution resource, warehouse, warehouse zone, or warehouse location");
		}
		
		// Passing isManufacturingResource is not enough: these three disciplines are rejected
		// separately, and this error alone is translated and thrown as
		// DELWebInfrastructureException.
		if(isFactDeptOrLine(resource)){
			throw new DELWebInfrastructureException(translateUtil.TranslateString(_request, "Resources with the Factory Resource, Department, or Line disciplines cannot be associated to a pool", new String[] {}, false));
		}
		
		// The one-argument overload keeps manufacturing resources only, so a link to a
		// non-manufacturing object does not block a new association.
		List<INavBusObject> resourceList = getAllResourcesForPool(refPoolOxid);
		
		// One resource per pool: a non-empty list either already holds this resource, giving
		// AlreadyAssociated, or holds another, giving FailedAssociated; nothing is written in
		// either case.
		if(!resourceList.isEmpty()){
			for(int i=0; i<resourceList.size(); i++){
				// Membership here uses INavBusObject.equals, whereas unassociatePoolToResource
				// compares OXIDs.
				if(resourceList.get(i).equals(resource)){
					// already associated to the same resource
					return(generateAlreadyAssocMapForPoolToResourceConnection(pool, resource));
				}
			}
			
			// the connection failed because the pool is already associated to a different resource and may only be associated to one resource at a time
			return(generateFailedAssociationMapForPoolToResourceConnection(pool, resource, "Pool is already associated to a different resource and may only be associated to one resource at a time!"));
		}
		else{
			// checks that the resource is not already associated to another pool under that production plan
			Oxid productionPlanResourceOxid = getProductionPlanResourceForGivenResource(poolOxid);
			// When no production plan resource is found for poolOxid, the one-pool-per-resource
			// check is skipped and the link is created directly.
			if(productionPlanResourceOxid != null){
				// Passes the caller's resourceOxid; getAllPoolsForResource resolves it itself and
				// keeps only pools with an occurrence under the production plan resource.
				List<INavBusObject> poolList = getAllPoolsForResource(resourceOxid, productionPlanResourceOxid);
				if(!poolList.isEmpty()){
					return(generateFailedAssociationMapForPoolToResourceConnection(pool, resource, "The resource is already associated to a pool in that production plan, and may only be associated to one pool under a specific production plan at a time!"));
				}
			}
		}
		
		// does an actual link
		INavBusObject connection = null;
		// Any failure while linking, including the wrapped DELWebAssetMgmtException, is logged and
		// becomes a FailedAssociated reply instead of being thrown.
		try{
			connection = createPoolToResourceConnection(pool, resource);
		}
		catch(Exception e){
			WebAppLog.logStackTrace(e);
		}
		
		if(connection != null){
			// Only success builds JSON for pool, resource and link, using the caller's paramList.
			return(generateSuccessMapForPoolToResourceConnection(pool, resource, connection, paramList));
		}
		else{
			return(generateFailedAssociationMapForPoolToResourceConnection(pool, resource, "Error creating the association!"));
		}
	}
	
	
	/*
	 * Gets all the resources associated to a pool as a INavBusObject list
	 * 
	 * Arguments:
	 * poolOxid
	 * 		The Oxid of the pool
	 */
	public List<INavBusObject> getAllResourcesForPool(Oxid poolOxid) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		// Default overload: manufacturing resources only.
		return(getAllResourcesForPool(poolOxid, true));
	}
	/**
	 * Flattens every link's pointed-object lists in encounter order; with isManOnly false every
	 * linked object is kept, and an empty list means no links were found.
	 */
	public List<INavBusObject> getAllResourcesForPool(Oxid poolOxid, boolean isManOnly) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		// Resolution runs outside the try, so its exceptions propagate unwrapped.
		Oxid refPoolOxid = _irpcLite.getReferenceOxid(poolOxid);
		INavBusObject pool = _irpcLite.getNavBusObjectFromOXID(refPoolOxid);
		List<INavBusObject> poolList = new ArrayList<INavBusObject>();
		poolList.add(pool);
		
		List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
		
		try {
			IVPLMGenericAndAssetResourceNav navObj = VPLMGenericAndAssetResourceServicesProvider
					.getGenericAndAssetResourceNavFactory();

			// One all-false expand mode; only element 0 is passed to the service.
			ArrayList<boolean[]> expandModes = new ArrayList<boolean[]>();
			expandModes.add(new boolean[] { false, false, false });

			List<List<LinkRelationInformation>> output = navObj
					.getGenericResourceReferenceFromAssetResource(_context,
							poolList, expandModes.get(0));

			// Only one pool is passed in, so its links are read at index 0. Any failure here,
			// including a missing entry or a bad cast, surfaces as DELWebAssetMgmtException.
			List<LinkRelationInformation> rInfo = output.get(0);

			for (LinkRelationInformation linkRelationInformation : rInfo) {
				for (List<INavBus> pointedObjList : linkRelationInformation
						.getPointedObjects()) {
					for (INavBus node : pointedObjList) {
						INavBusObject resource = (INavBusObject) node;
						
						// With isManOnly true, work centers, pools, serial numbers and warehouse
						// zones or locations linked to the pool are dropped from the result.
						if(!isManOnly || isManufacturingResource(resource)){							
							resourceList.add(resource);
						}
					}
				}
			}
			

		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
		
		return(resourceList);
	}
	
	/*
	 * Returns all pools for a resource
	 */
	public List<INavBusObject> getAllPoolsForResource(Oxid oxid, Oxid poolResourceOxid) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		// Keeps pools linked to the resource; a null poolResourceOxid applies no production plan
		// limit, otherwise a pool needs an occurrence under it.
		Oxid refResourceOxid = _irpcLite.getReferenceOxid(oxid);
		INavBusObject resource = _irpcLite.getNavBusObjectFromOXID(refResourceOxid);
		List<INavBusObject> poolList = new ArrayList<INavBusObject>();
		
		// A non-manufacturing input is an error, not an empty result, so callers must check the
		// resource first.
		if(!isManufacturingResource(resource)){
			throw new DELWebAssetMgmtException("Need to associate a pool to a resource that's not a pool, workcenter, execution resource, warehouse, warehouse zone, or warehouse location");
		}
		
		List<INavBusObject> manResourceList = new ArrayList<INavBusObject>();
		manResourceList.add(resource);
		
		try {
			IVPLMGenericAndAssetResourceNav navObj = VPLMGenericAndAssetResourceServicesProvider
					.getGenericAndAssetResourceNavFactory();
			// The service returns one list per input resource; index 0 holds this resource's
			// assets, each kept only if it passes both filters below.
			List<List<INavBusObject>> outputList = navObj.getResourceAssetsReferencesFromGenericResource(_context, manResourceList);

			List<INavBusObject> rInfo = outputList.get(0);

			for (INavBusObject potentialPool : rInfo) {
				Oxid potentialPoolOxid = IRPCLiteUtil.getOxidFromNavBus(potentialPool);
				// isPool runs first, so the occurrence lookup is done only for pools.
				if(isPool(potentialPool) && isPoolUnderResource(potentialPoolOxid, poolResourceOxid)){
					poolList.add(potentialPool);
				}
			}
			
		} catch (Exception e) {
			// Service, check and occurrence-lookup errors are all wrapped here.
			throw new DELWebAssetMgmtException(e);
		}
		
		return(poolList);
	}

	
	/*
	 * Removes connection between pool and resource
	 */
	public Map<String,Object> unassociatePoolToResource(Oxid poolOxid, Oxid resourceOxid, String paramList) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		// Getting the NavBus objects for the input OXIDs:
		Oxid refPoolOxid = _irpcLite.getReferenceOxid(poolOxid);
		INavBusObject pool = _irpcLite.getNavBusObjectFromOXID(refPoolOxid);
		
		if(!isPool(pool)){
			// If the wrong thing gets passed in, then errors out. It should only be passed a pool
			throw new DELWebAssetMgmtException("Need to associate a pool that's not an execution resource!");
		}
	
		// Unlike association, the resource is not type-checked, so any linked object can be
		// unlinked.
		Oxid refResourceOxid = _irpcLite.getReferenceOxid(resourceOxid);
		INavBusObject resource = _irpcLite.getNavBusObjectFromOXID(refResourceOxid);
		
		// isManOnly false fetches every linked object, so links to non-manufacturing objects can
		// still be removed.
		List<INavBusObject> resourceList = getAllResourcesForPool(refPoolOxid, false);

		boolean isResourceRelatedToPool = false;
		
		WebAppLog.log("resourceList = " + resourceList.toString());
		
		if(!(resourceList.isEmpty())){
			for(INavBusObject object : resourceList){
				Oxid oxid = IRPCLiteUtil.getOxidFromNavBus(object);
				// Matching is by OXID; the first match ends the scan.
				if((oxid.equals(IRPCLiteUtil.getOxidFromNavBus(resource)))){
					isResourceRelatedToPool = true;
					
					break;
				}				
			}
		}

		// No matching link gives AlreadyUnassociated without calling the service.
		if(!isResourceRelatedToPool){
			return(generateAlreadyUnassocMapForPoolToResourceConnection(pool, resource));
		}
		
		// A failed dissociation is logged and reported as FailedUnassociated with a fixed message
		// rather than thrown.
		try{
			disconnectPoolFromResource(pool, resource);
		}
		catch(Exception e){
			WebAppLog.logStackTrace(e);
			return(generateFailedUnassociationMapForPoolToResourceConnection(pool, resource, "Error unassociating!"));
		}
		
		return(generateSuccessMapForPoolToResourceDisconnection(pool, resource, paramList));
	}


	/**
	 * Delegates to the parent's static isPool with the same arguments; being static, it hides
	 * rather than overrides that method and does not use the instance checks below.
	 */
	public static boolean isPool(Context context, Oxid oxid)
			throws DELWebInfrastructureException {
		return (com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetPoolLiteUtil.isPool(context, oxid));
	}

	/**
	 * A pool is a resource whose discipline is of kind Pool for _appName and which entityIsKindOf
	 * does not report as VPMReference/DELSerialNumber; checks short-circuit in that order.
	 */
	private boolean isPool(INavBusObject object) throws DELWebInfrastructureException{
		if(_irpcLite.isResource(object) && _irpcLite.isDisciplineKindOf(_appName, object, ASSETPOOL_EXTENSION_IRPCTYPE) && !_irpcLite.entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(object), "VPMReference", "DELSerialNumber")){
			return(true);
		}
		return(false);
	}
	
	
	/**
	 * True when no production plan resource is given, or when at least one occurrence of the pool
	 * is found under it.
	 */
	private boolean isPoolUnderResource(Oxid poolOxid, Oxid poolResourceOxid)throws DELWebInfrastructureException{
		if(poolResourceOxid==null){
			return(true);
		}
		List<String> occIdList = _irpcLite.findOccurrenceIDs(poolResourceOxid, poolOxid);
		if(!occIdList.isEmpty()){
			return(true);
		}
		return(false);
	}
	
	private boolean isManufacturingResource(INavBusObject object) throws DELWebInfrastructureException{
		// checks that it is a resource that is not a serial number, work center, pool, warehouse zone or warehouse location
		if(_irpcLite.isResource(object) && !_irpcLite.entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(object), "VPMReference", "DELSerialNumber") && !_irpcLite.isDisciplineKindOf(_appName, object, "WorkCenter") && !_irpcLite.isDisciplineKindOf(_appName, object, "Pool") && !WarehouseTypesUtil.isWarehouseZoneOrLocation(_irpcLite, object)){
			return(true);
		}
		return(false);
	}
	
	/**
	 * Evaluates all three disciplines without short-circuiting and logs each, so the log shows
	 * every result; true if any one matches.
	 */
	private boolean isFactDeptOrLine(INavBusObject resourceObj) throws DELWebInfrastructureException{
		WebAppLog.log("starting isFactDeptOrLine...");
		WebAppLog.log("resourceObj = " + resourceObj.toString());
		boolean isFact = _irpcLite.isDisciplineKindOf(_appName, resourceObj, "ResourceFactory");
		WebAppLog.log("isFact = " + isFact);
		boolean isDept = _irpcLite.isDisciplineKindOf(_appName, resourceObj, "ResourceDepartment");
		WebAppLog.log("isDept = " + isDept);
		boolean isLine = _irpcLite.isDisciplineKindOf(_appName, resourceObj, "ResourceLine");
		WebAppLog.log("isLine = " + isLine);
		
		
		boolean isAny = isFact || isDept || isLine;
		
		WebAppLog.log("isAny = " + isAny);
		
		return(isAny);
	}
	
	/**
	 * Plain entry point that still allows one cleanup-and-retry.
	 */
	private INavBusObject createPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj) throws DELWebAssetMgmtException {
		return(createPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, false));
	}
	
	/**
	 * Returns the connection from the first output entry; the caller treats a null result as
	 * failure.
	 */
	private INavBusObject createPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, boolean tryAgainIfDifferentPools) throws DELWebAssetMgmtException {
		List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
		resourceList.add(resourceNavBusObj);
		
		List<List<INavBusObject>> poolNestedList = new ArrayList<>();
		List<INavBusObject> poolList = new ArrayList<INavBusObject>();
		poolList.add(poolNavBusObj);
		poolNestedList.add(poolList);
		
		INavBusObject connectionBusObj = null;
		
		try {
			// Inputs are one resource and one inner pool list, so the result is read at index 0,
			// then 0.
			List<List<ScopeLinkOutputInfo>> outputSLNestedList = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory().associateAssetResourceToGenericResource(_context, resourceList, poolNestedList);

			List<ScopeLinkOutputInfo> outputSLList = outputSLNestedList.get(0);
			ScopeLinkOutputInfo outputSL = outputSLList.get(0);

			ScopeLinkOutputInfo.errorStatus errStatus = outputSL.getErrorStatusValue();
			
			if(connectionBusObj == null && !tryAgainIfDifferentPools && (errStatus == ScopeLinkOutputInfo.errorStatus.SLAlreadyExistingSolved || errStatus == ScopeLinkOutputInfo.errorStatus.SLAlreadyExistingBroken)){
				// If none of the resources already linked to the pool can be read, remove the stale links and try again
				
				List<INavBusObject> existingPoolList = getAllResourcesForPool(IRPCLiteUtil.getOxidFromNavBus(poolNavBusObj));
				// Only V_Name is requested; the values are never read, only whether each entry's
				// map is non-empty.
				Map<String, Map<String, Map<String, Object>>> existingPoolParamMap = new JsonLiteUtil(_context).getHashMapFromNavBusObj_bulk(existingPoolList, "[\"V_Name\"]", _request, null);
				
				// Starts true; one entry with a non-null, non-empty map sets it false and the
				// existing connection is returned as is, while a null or empty overall map keeps
				// it true and leads to cleanup.
				boolean poolsDiffer = true;
				if(existingPoolParamMap != null && !existingPoolParamMap.isEmpty()){
					for(Map.Entry<String, Map<String, Map<String, Object>>> entry : existingPoolParamMap.entrySet()) {
			            Map<String, Map<String, Object>> poolMap = entry.getValue();
						if(poolMap != null && !poolMap.isEmpty()){
							poolsDiffer = false;
							break;
						}
					}
				}
				
				if(poolsDiffer){
					// Remove the connections between the pool and its resources and try again
					unassociateAllResourcesFromPool(poolNavBusObj);
					// Recursion is bounded: the true flag keeps the retry out of this branch, so a
					// second existing-link status just returns its connection.
					return(createPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, true));
				}
				else{
					return(outputSL.getConnection());
				}
			}
			else{
				return(outputSL.getConnection());
			}
		} catch (Exception e) {
			// Every failure, including one on the cleanup path, is wrapped in
			// DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);
		}	
	}
	

	/**
	 * Reads every object linked to the pool without the manufacturing filter, then dissociates
	 * them all in one authoring call; with no links the call still runs with an empty resource
	 * list, and both steps wrap failures.
	 */
	public void unassociateAllResourcesFromPool(INavBusObject poolNavBusObj) throws DELWebAssetMgmtException {
		List<INavBusObject> poolList = new ArrayList<INavBusObject>();
		poolList.add(poolNavBusObj);
		
		List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
		
		try {
			IVPLMGenericAndAssetResourceNav navObj = VPLMGenericAndAssetResourceServicesProvider
					.getGenericAndAssetResourceNavFactory();

			ArrayList<boolean[]> expandModes = new ArrayList<boolean[]>();
			expandModes.add(new boolean[] { false, false, false });

			List<List<LinkRelationInformation>> output = navObj
					.getGenericResourceReferenceFromAssetResource(_context,
							poolList, expandModes.get(0));

			// Links for the single input pool are at index 0.
			List<LinkRelationInformation> rInfo = output.get(0);

			for (LinkRelationInformation linkRelationInformation : rInfo) {
				for (List<INavBus> pointedObjList : linkRelationInformation
						.getPointedObjects()) {
					for (INavBus node : pointedObjList) {
						resourceList.add((INavBusObject) node);
					}
				}
			}
		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
	
		try{
			List<List<INavBusObject>> poolNestedList = new ArrayList<List<INavBusObject>>();
			List<INavBusObject> poolList2 = new ArrayList<INavBusObject>();
			poolList2.add(poolNavBusObj);
			poolNestedList.add(poolList2);
			
			VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory()
					.dissociateAssetResourceFromGenericResource(_context, resourceList, poolNestedList);
		}
		catch(Exception e){
			throw new DELWebAssetMgmtException(e);
		}
	}
	
	
	/**
	 * Single-pair counterpart of unassociateAllResourcesFromPool; its wrapped errors become a
	 * FailedUnassociated reply in the caller.
	 */
	private void disconnectPoolFromResource(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj) throws DELWebAssetMgmtException {
		List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
		resourceList.add(resourceNavBusObj);
		
		List<List<INavBusObject>> poolNestedList = new ArrayList<>();
		List<INavBusObject> poolList = new ArrayList<INavBusObject>();
		poolList.add(poolNavBusObj);
		poolNestedList.add(poolList);

		try {
			VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory()
					.dissociateAssetResourceFromGenericResource(_context, resourceList, poolNestedList);
		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
	}
	
	private Map<String, Object> generateFailedAssociationMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, String message){
		return(generateUnsuccessfulMapForPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, message, failedAssociatedStr));
	}
	
	private Map<String, Object> generateFailedUnassociationMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, String message){
		return(generateUnsuccessfulMapForPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, message, failedUnassociatedStr));
	}
	
	private Map<String, Object> generateAlreadyAssocMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		return(generateUnsuccessfulMapForPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, null, alreadyAssociatedStr));
	}
	
	private Map<String, Object> generateAlreadyUnassocMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		return(generateUnsuccessfulMapForPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, null, alreadyUnassociatedStr));
	}
	
	/**
	 * Builds {key: [{pool, resource, message}]} as a one-element array of raw OXIDs; for example,
	 * the already-associated case yields {AlreadyAssociated: [{pool, resource}]} with no message
	 * key, because message is null.
	 */
	private Map<String, Object> generateUnsuccessfulMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, String message, String key){
		Map<String,Object> recordMap = new HashMap<String,Object>();
		Map<String,Object> connectionMap = new HashMap<String,Object>();

		connectionMap.put(poolStr, IRPCLiteUtil.getOxidFromNavBus(poolNavBusObj));
		connectionMap.put(resourceStr, IRPCLiteUtil.getOxidFromNavBus(resourceNavBusObj));
		if(message!=null && !message.isEmpty()){
			connectionMap.put(errorStr, message);
		}

		recordMap.put(key, new Map[] {connectionMap});
		return(recordMap);
	}
	
	
	/**
	 * Linking success differs in shape: SuccessfullyAssociated maps to an object keyed by the
	 * connection's OXID string, not an array, e.g. {SuccessfullyAssociated: {connectionOxid:
	 * {pool, resource, properties}}}.
	 */
	private Map<String, Object> generateSuccessMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, INavBusObject connectionObj, String paramList) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		Map<String,Object> recordMap = new HashMap<String,Object>();
		Map<String,Object> connectionMap = new HashMap<String,Object>();

		connectionMap.put(IRPCLiteUtil.getOxidFromNavBus(connectionObj).toString(), generateMapForPoolToResourceConnection(poolNavBusObj, resourceNavBusObj, connectionObj, paramList));
		
		recordMap.put(successfulAssociatedStr, connectionMap);	
		return(recordMap);
	}
	
	/**
	 * Only the resource JSON gets the addListOfInterfaces option; all three use the same
	 * paramList, and any JSON failure is wrapped.
	 */
	private Map<String, Object> generateMapForPoolToResourceConnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, INavBusObject connectionObj, String paramList) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		Map<String,Object> recordMap = new HashMap<String,Object>();
		
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		Map<String, Object> optionsMap = new HashMap<String, Object>();
		optionsMap.put("addListOfInterfaces", true);
		
		try {
			recordMap.put(poolStr, jsonUtil.getHashMapFromNavBusObj(poolNavBusObj, paramList, _request));
			recordMap.put(resourceStr, jsonUtil.getHashMapFromNavBusObj(resourceNavBusObj, paramList, _request, optionsMap));
			recordMap.put(propertiesStr, jsonUtil.getHashMapFromNavBusObj(connectionObj, paramList, _request));
		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
		return(recordMap);
	}
	
	/**
	 * Shaped like the failure replies, {SuccessfullyUnassociated: [{pool, resource}]}, but with
	 * JSON maps; with no try block, JSON errors propagate as thrown.
	 */
	private Map<String, Object> generateSuccessMapForPoolToResourceDisconnection(INavBusObject poolNavBusObj, INavBusObject resourceNavBusObj, String paramList) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		Map<String,Object> recordMap = new HashMap<String,Object>();
		Map<String,Object> recordMapNested = new HashMap<String,Object>();
		
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		
		recordMapNested.put(poolStr, jsonUtil.getHashMapFromNavBusObj(poolNavBusObj, paramList, _request));
		recordMapNested.put(resourceStr, jsonUtil.getHashMapFromNavBusObj(resourceNavBusObj, paramList, _request));
		
		recordMap.put(successfulUnassociatedStr, new Map[] {recordMapNested});
	
		return(recordMap);
	}

	


/**
 * Looks up the production plan resource for the OXID's physical ID and converts it to an OXID;
 * returns null when no resource ID comes back, and wraps every failure, including the conversion.
 */
private Oxid getProductionPlanResourceForGivenResource(Oxid oxid) throws DELWebAssetMgmtException{
	List<String> resourcePhysicalidList = new ArrayList<String>();
	resourcePhysicalidList.add(oxid.getPhysicalid());
	
	try{
		ProductionPlanUtil ppUtil = new ProductionPlanUtil(_context, _request);
		WebAppLog.log("COMPARE>> getProductionPlanResourceForGivenResource resourcePhysicalidList: " + resourcePhysicalidList.toString());
		// Requests plan data with V_TimeZone, then extracts the entry for this same physical ID.
		String productionPlanResourcePID = ProductionPlanUtil.getProductionPlanResourceFromMap(ppUtil.getProductionPlanForOrgResourceList(resourcePhysicalidList, true, false, "[\"V_TimeZone\"]"), oxid.getPhysicalid());
 
		if(productionPlanResourcePID == null){
			return(null);
		}
		Oxid productionPlanResourceOxid = _irpcLite.convertPhysicalID2OXID(productionPlanResourcePID);
		
		return(productionPlanResourceOxid);
	}
	catch(Exception e){
		throw(new DELWebAssetMgmtException(e));
	}
}
}
