package com.lanvebex.delmia.crud.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.crud.factories.DELMIACRUDInstanceExecutionImpl;
import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class implements the CRUD services for the "DELMIACRUD_ResourceInstance" type. <br/>
 * In this class, the creation of instance will be performed in the CustomCreatingRelationMethod
 * of the @see DELMIACRUDRelationsAbstractAdapter <br/>
 * 
 * The following methods are implemented:
 *  <ul>
 *   <li>create: Creates the relations using the specified connections (from/to references/instances).</li>
 *   <li>read: Retrieves the relations using the physical id of the connections.</li>
 *   <li>update: Updates the relations using the physical id of the connections.</li>
 *   <li>delete: Deletes the relations using the physical id of the connections.</li>
 *  </ul>
 *
 */
public class DELMIACRUDResourceInstance extends DELMIACRUDInstanceExecutionImpl {
	/**
	 * Logger
	 */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDResourceInstance.class);
	
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _fromType;
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _toType;
	
	
	/**
	 * Both direction fields start as OBJECTS, but getFromType and getToType return the constant
	 * directly and never read these fields.
	 */
	public DELMIACRUDResourceInstance() {
		_log.info("DELMIACRUDResourceInstance::DELMIACRUDResourceInstance");
		this._fromType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
		this._toType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
	}
	
	
    /**
     * This method indicates if the from connection element can be an object.
     * 
     * @return From_To_Type An enumeration value representing whether the element can
     * be a reference and/or an instance.
     */
	@Override
	public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType () {
		return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
	}
	
	
    /**
     * This method indicates if the to connection element can be an object.
     * 
     * @return From_To_Type An enumeration value representing whether the element can
     * be a reference and/or an instance.
     */
	@Override
	public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType () {
		return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
	}
	
	
	
	/**
	 * This method creates relations from a given list of connections.
	 * 
	 * @param iContext The DB context.
	 * @param iConnectionsList The list of connections to be created.
	 * @param oResult The current result of the class.
	 * @return Pair<Boolean, String> A pair containing a boolean indicating success or
	 * failure and an error string if any.
	 */
	@Override
    public Pair<Boolean, String> create(Context iContext, List<Map<String, List<Object>>>iConnectionsList, DELMIACRUDResultImpl oResult) {
        _log.info("DELMIACRUDResourceInstance::create");
		_log.entry(iContext, iConnectionsList, oResult);
		
        return createRelations(iContext, oResult, iConnectionsList);
    }
    
    
    /**
     * Creates one resource instance from the first from/to pair and the first attribute table. Any
     * further entries in the lists are ignored. On success the new connection is appended to
     * oNewConnectionList, which is the caller's output list.
     */
    public Pair<Boolean, String> CustomCreatingRelationMethod (Context iContext, List<Object> iFromIdsByCnx, List<Object> iToIdsByCnx,
                                                               List<IPLMDictionaryPublicInterfaceItf> iInterfacesByCnx,
                                                               List<Hashtable<IPLMDictionaryPublicAttributeItf, Object> > iAttributesByCnx,
                                                               List<INavBus> oNewConnectionList)  {

        _log.info("DELMIACRUDResourceInstance::CustomCreatingRelationMethod");
		_log.entry(iContext, iFromIdsByCnx, iToIdsByCnx, iInterfacesByCnx, iAttributesByCnx, oNewConnectionList);
        String sdefaultMessage = CRUDCommonError.CREATE_FAILED.getString();

        // 0- Verify if data are empty
        if (iFromIdsByCnx == null || iFromIdsByCnx.size() == 0 || iToIdsByCnx == null || iToIdsByCnx.size() == 0)
            return new Pair<Boolean, String>(false, sdefaultMessage);

        try  {
            // Retrieve the resource factory
            IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoring =
                    VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
            if (iVPLMGenericAndAssetResourceAuthoring == null)
                return new Pair<Boolean, String>(false, sdefaultMessage);

            _log.debug("Debug : iFromIdsByCnx = {}", iFromIdsByCnx.toString());
            _log.debug("Debug : iToIdsByCnx = {}", iToIdsByCnx.toString());
            // A null iAttributesByCnx throws inside the try and is reported as a failure. An empty
            // one skips creation, and the method still returns true with nothing added to
            // oNewConnectionList.
            if (iFromIdsByCnx.size() > 0 && iToIdsByCnx.size() > 0 && iAttributesByCnx.size() > 0) {
                // create the resource instance (only the first connection is used)
            	INavBusObject navBusFrom = (INavBusObject)iFromIdsByCnx.get(0);
            	INavBusObject navBusTo = (INavBusObject)iToIdsByCnx.get(0);
            	
            	// An empty set is handed to insertResource, and its contents are not read after
            	// the call.
            	HashSet<INavBusObject> streamingCascadeObjectsStylesheets = new HashSet<INavBusObject>();
            	// The attribute table is copied so that insertResource works on its own Hashtable,
            	// not the caller's list element.
            	Hashtable<IPLMDictionaryPublicAttributeItf, Object> customAttributs = new Hashtable<>(iAttributesByCnx.get(0));
            	
            	INavBusConnection instanceNavBus = iVPLMGenericAndAssetResourceAuthoring.insertResource(
            				iContext, 
            				navBusFrom, 
            				navBusTo, 
            				null, 
            				streamingCascadeObjectsStylesheets, 
            				customAttributs, 
            				null, 
            				null
            					);
            	
            	_log.debug("Debug : instanceNavBus = {}", instanceNavBus);
            	
            	// A null result is reported with its own message rather than the create-failed
            	// text.
            	if (instanceNavBus == null)	
                	return new Pair<Boolean, String>(false, "Instance creation fail");
                else
                	oNewConnectionList.add(instanceNavBus);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The error text is "<create-failed message>;<exception text>", so callers can split
            // on the first ';'.
            return new Pair<Boolean, String>(false,
                CRUDCommonError.CREATE_FAILED.getString() + ";" + e.toString());
        }

        return new Pair<Boolean, String>(true, "");
    }
    
    
    /**
     * This method reads a list of attributs using the ids of the connections.
     * 
     * @param iContext The DB context.
     * @param iConnectionsList The list of connections to be read.
     * @param oResult The current result of the class.
     * @return Pair<Boolean, String> A pair containing a boolean indicating success or
     * failure and an error string if any.
     */
    public Pair<Boolean, String> read (Context iContext, List <Map<String, List<Object>>> iConnectionsList, DELMIACRUDResultImpl oResult) {
        _log.info("DELMIACRUDResourceInstance::read");
       _log.entry(iContext, iConnectionsList, oResult);
       return prepareReadAttrData (iContext, iConnectionsList, oResult);
    }


    /**
     * This method updates a given list of attributs of a list of connections
     * data.
     * 
     * @param iContext The DB context.
     * @param iConnectionsList The list of connections to be updated.
     * @param oResult The current result of the class.
     * @return Pair<Boolean, String> A pair containing a boolean indicating success or
     * failure and an error string if any.
     */
    public Pair<Boolean, String> update (Context iContext, List<Map<String, List<Object>>> iConnectionsList, DELMIACRUDResultImpl oResult) {
        _log.info("DELMIACRUDResourceInstance::update");
		_log.entry(iContext, iConnectionsList, oResult);
        return prepareUpdateAttrData (iContext, iConnectionsList, oResult);
    }


	/**
	 * This method deletes a given list of connections.
	 * 
	 * @param iContext The DB context.
	 * @param iConnectionsList The list of connections to be deleted.
	 * @param oResult The current result of the class.
	 * @return Pair<Boolean, String> A pair containing a boolean indicating success or
	 * failure and an error string if any.
	 */
	@Override
    public Pair<Boolean, String> delete(Context iContext, List<Map<String, List<Object>>> iConnectionsList, DELMIACRUDResultImpl oResult) {
        _log.info("DELMIACRUDResourceInstance::delete");
		_log.entry(iContext, iConnectionsList, oResult);
		
        // initialisation of default message
        String sdefaultMessage = CRUDCommonError.DELETE_FAILED.getString();
        try {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			if (oxidService == null) return new Pair<Boolean, String>(false, sdefaultMessage);
			
			ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(iContext, null);
			if (resourceFlowUtil == null) return new Pair<Boolean, String>(false, sdefaultMessage);
			
			SerializedAssetLiteUtil SAUtil = new SerializedAssetLiteUtil(iContext, null);
			if (SAUtil == null) return new Pair<Boolean, String>(false, sdefaultMessage);
			
	        IConnectionAuthoringServices connectionServices = AuthoringServicesProvider.getConnectionAuthoringServices();
			if (connectionServices == null) return new Pair<Boolean, String>(false, sdefaultMessage);
			
            // Each map carries the physical ids of the instances under the conceptual ID key. Maps
            // without that key or with an empty list are skipped.
            for (Map<String, List<Object>> data : iConnectionsList) {
        		_log.debug("Debug : data = {}", data.toString());
                // Get the ids of the resource instances
        		List <Object> listResourceInstances = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString());
		        if (listResourceInstances == null || listResourceInstances.size() <= 0) 
		        	continue;
		    	_log.debug("Debug : listResourceInstances = {}", listResourceInstances );
		    	int listResourceInstancesSize = listResourceInstances.size();
		    	for (int i = 0; i < listResourceInstancesSize; i++) {
		    		String resourceInstanceId = listResourceInstances.get(i).toString();
				    INavBusConnection navBusResourceInst = null;
				    // An id with no matching oxid or connection is skipped silently and does not
				    // make the result false.
				    Oxid resourceInstanceOxid = oxidService.getOxidFromPid(iContext, resourceInstanceId);
				    if (resourceInstanceOxid != null)
				    	navBusResourceInst = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(iContext, resourceInstanceOxid);
				    
				    _log.debug("Debug : navBusResourceInst = {}", navBusResourceInst);
				    
				    if (navBusResourceInst != null) {
				    	INavBusObject navBusResourceRef = navBusResourceInst.getTo();
					    _log.debug("Debug : navBusResourceRef = {}", navBusResourceRef);
				    	// When the instance points to a serialized asset, resource flows attached
				    	// to that asset (the To side) are removed before the instance connection
				    	// itself is deleted.
				    	if (SerializedAssetLiteUtil.isSerializedAsset(iContext, ((IOxIdentifiable)navBusResourceRef).getOxid())) {
				    		List <Oxid> parentOxidList = new ArrayList<Oxid>();
				    		List <Oxid> childOxidList = new ArrayList<Oxid>();
				    		parentOxidList.add(((IOxIdentifiable)navBusResourceInst.getFrom()).getOxid());
				    		childOxidList.add(((IOxIdentifiable)navBusResourceInst.getTo()).getOxid());
				    		_log.debug("Debug : parentOxidList = {}", parentOxidList);
				    		_log.debug("Debug : childOxidList = {}", childOxidList);
				    		List<Oxid> descendantSAssetList = SAUtil.getAllSAssetsForOrgResource(((IOxIdentifiable)navBusResourceInst.getFrom()).getOxid());
				    		_log.debug("Debug : descendantSAssetList = {}", descendantSAssetList);
				    		Map<String, Object> deletedResourceFlowMap = deleteResourceFlows(iContext, childOxidList);
				    		_log.debug("Debug : deletedResourceFlowMap = {}", deletedResourceFlowMap);
				    	}
				    	// Every resolved instance is deleted, whether or not its reference is a
				    	// serialized asset.
				    	connectionServices.delete(iContext, navBusResourceInst, null);
				    }

		    	} // end for listResourceInstances	
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // The first exception stops the loops, so the remaining ids are not processed.
            // Deletions already made by earlier iterations are not undone here.
            return new Pair<Boolean, String>(false,
                CRUDCommonError.DELETE_FAILED.getString() + ";" + e.toString());
        }
        return new Pair<Boolean, String>(true, "");
    }


	/**
	 * Collects the resource flows that have each given reference as source and as target, and
	 * keeps only those found on one side. It then deletes those flows through ResourceFlowUtil and
	 * returns the map that call produces. Exceptions propagate to delete, which reports them as a
	 * failure.
	 */
	private Map<String, Object> deleteResourceFlows(Context iContext, List<Oxid> listResourceRef) throws Exception {
		_log.info("DELMIACRUDResourceInstance::deleteResourceFlows");
		_log.entry(iContext, listResourceRef);
		
		List <Oxid> listResourceFlowOxids = new ArrayList<Oxid>();
		SerializedAssetLiteUtil SAUtil = new SerializedAssetLiteUtil(iContext, null);
		ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(iContext, null);
		
		List<INavBusObject> allSourceResourceFlows = new ArrayList<INavBusObject>();
		List<INavBusObject> allTargetResourceFlows = new ArrayList<INavBusObject>();
		for (Oxid sAssetOxid : listResourceRef) {
    		_log.debug("Debug : sAssetOxid = {}", sAssetOxid);
			List<INavBusObject> listSourceResourceFlows = resourceFlowUtil.getCombinedFlowsFromSourceOxid(sAssetOxid);
			allSourceResourceFlows.addAll(listSourceResourceFlows);
			List<INavBusObject> listTargetResourceFlows = resourceFlowUtil.getCombinedFlowsFromTargetOxid(sAssetOxid);
			allTargetResourceFlows.addAll(listTargetResourceFlows);
		}
		_log.debug("Debug : allSourceResourceFlows = {}", allSourceResourceFlows);
		_log.debug("Debug : allTargetResourceFlows = {}", allTargetResourceFlows);
		
		List<INavBusObject> resourceFlowList = new ArrayList<INavBusObject>();
		
		// Keep the flows that appear on only one side
		resourceFlowList = checkListOfResourceFlows(allSourceResourceFlows, allTargetResourceFlows, resourceFlowList);
		resourceFlowList = checkListOfResourceFlows(allTargetResourceFlows, allSourceResourceFlows, resourceFlowList);

		_log.debug("Debug : resourceFlowList = {}", resourceFlowList);
		int sizeList = resourceFlowList.size();
		for (int i = 0; i < sizeList; i++) {
			INavBusObject navBusResourceFlow = resourceFlowList.get(i);
			// Null entries are dropped here, so only real flows reach the delete call.
			if (navBusResourceFlow != null)
				listResourceFlowOxids.add(((IOxIdentifiable)navBusResourceFlow).getOxid());
		}
		Map<String, Object> deletedResourceFlowMap = resourceFlowUtil.deleteAndProcessResourceFlowList(listResourceFlowOxids, null);
		_log.debug("Debug : deletedResourceFlowMap = {}", deletedResourceFlowMap.toString());
		return deletedResourceFlowMap;
	}


	/**
	 * Appends to resourceFlowLisToAddTo each flow of the first list that is not equal (by equals)
	 * to any flow of the second list, and returns that same list. Duplicates inside the first list
	 * are added once per occurrence. The cost is the product of the two list sizes.
	 */
	private List<INavBusObject> checkListOfResourceFlows(List<INavBusObject> listResourceFlowsToComparedFrom, List<INavBusObject> listResourceFlowsToComaredTo, List<INavBusObject> resourceFlowLisToAddTo) {
		_log.info("DELMIACRUDResourceInstance::checkListOfResourceFlows");
		_log.entry(listResourceFlowsToComparedFrom, listResourceFlowsToComaredTo, resourceFlowLisToAddTo);
		
		for (INavBusObject currentResourceFlow : listResourceFlowsToComparedFrom) {
			boolean foundinTargetList = false; 
			for (INavBusObject comparingResourceFlow : listResourceFlowsToComaredTo) {
	    		_log.debug("Debug : comparingResourceFlow = {}", comparingResourceFlow);
	    		_log.debug("Debug : currentResourceFlow = {}", currentResourceFlow);
				if (comparingResourceFlow.equals(currentResourceFlow)) {
					foundinTargetList = true;
					break;
				}
			}
    		_log.debug("Debug : foundinTargetList = {}", foundinTargetList);
			if (!foundinTargetList)
				resourceFlowLisToAddTo.add(currentResourceFlow);
		}
		_log.debug("Debug : resourceFlowLisToAddTo = {}", resourceFlowLisToAddTo);
		return resourceFlowLisToAddTo;
	}
}
