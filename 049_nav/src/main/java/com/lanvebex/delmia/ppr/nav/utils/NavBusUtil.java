package com.lanvebex.delmia.ppr.nav.utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Static helpers that turn physical ids into navigation objects and back. Single-id lookups report
 * failure as null or false instead of throwing.
 */
public class NavBusUtil {

	
	/**
     * Get INavBusObject from Physical ID
     * 
     * @param context
     * 
     * @param pid
     * 
     * @return INavBusObject 
     */
	public static INavBusObject getNavBusObject(Context context, String pid){
		
		// Null when the id does not resolve or resolves to something other than a business object,
		// such as a connection.
		INavBusObject navObject = null;
		try{
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
			
			Oxid oxid = oxidService.getOxidFromPid(context, pid);
			
			if(oxid.getKind() == BaseKind.businessobject){
				navObject =(INavBusObject) iNavBusProvider.createNavBusObject(context, oxid);
			}
			
		}catch(CommonWebException | MatrixException e){
			navObject = null;
		}
		
		return navObject;
		
	}
	
	/**
     * Check if provided Physical Id is of BO type
     * 
     * @param context
     * 
     * @param pid
     * 
     * @return boolean
     */
	public static boolean isNavBusObject(Context context, String pid){
		// Lookup errors count as "not a business object".
		try{
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			
			Oxid oxid = oxidService.getOxidFromPid(context, pid);
			
			if(oxid.getKind() == BaseKind.businessobject){
				return true;
			}else
				return false;
			
		}catch(CommonWebException | MatrixException e){
			return false;
		}		
		
	}
	
	/**
     * Get INavBusNavigable Connection Object from Physical ID
     * 
     * @param context
     * 
     * @param pid
     * 
     * @return INavBusConnection 
     */
	public static INavBusConnection getNavBusConnectionObject(Context context,String pid){
		
		INavBusConnection navConnectionObject = null;
		try{
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
			
			// The id is resolved as a connection and its kind is checked again. Any other kind or
			// a lookup error gives null.
			Oxid oxid = oxidService.getOxidFromPidAndKind(context, pid, BaseKind.connection);
			
			if(oxid.getKind() == BaseKind.connection){				
				navConnectionObject =(INavBusConnection) iNavBusProvider.createNavBusConnection(context, oxid);
			}
			
		}catch(CommonWebException | MatrixException e){
			navConnectionObject = null;
		}
		
		return navConnectionObject;		
	}
	
	/**
     * Get Physical Id for INavBusObject From A End
     * 
     * @param context
     * 
     * @param pid
     * 
     * @return physical id 
     */
	public static String getFromPhysicalIdForConnectionObject(Context context, String pid) {
		
		// Every Exception is caught, so any failure, including a connection with no from end,
		// gives null.
		try {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
			INavBusObject navObject = null;
			String fromPid = null;
			Oxid oxid = oxidService.getOxidFromPidAndKind(context, pid, BaseKind.connection);
			
			if(oxid.getKind() == BaseKind.connection) {
				
				INavBusConnection  connectionNavObj =  iNavBusProvider.createNavBusConnection(context, oxid); 
				navObject = connectionNavObj.getFrom();
				
				if(navObject != null) {
					fromPid =  getPhysicalIdFromNavBusObject(navObject);
				}
			}
			
			return fromPid;
			
		}catch(Exception e) {
			return null;
		}
		
		
		
	}
	
	/**
     * Get Physical Id of INavBus Object
     * 
     * @param nav
     * 
     * @return physical id
     */
	public static String getPhysicalIdFromNavBusObject(INavBus nav) throws Exception {
		
		// Assumes the INavBus also implements IOxIdentifiable; otherwise the cast throws
		// ClassCastException. getPIDFromNavBus returns the same value.
		return ((IOxIdentifiable)nav).getOxid().getPhysicalid();
	}
	
	/**
     * Get Type of INavBus Object
     * 
     * @param nav
     * 
     * @return type
     */
	public static String getTypeFromNavBus(INavBus nav) {
		return ((IOxIdentifiable)nav).getOxid().getType();
	}
    
    /**
     * Get physical ID of INavBus Object
     * 
     * @param navBusBusinessObject
     * 
     * @return physical ID
     */
    public static String getPIDFromNavBus(INavBus navBusBusinessObject) {
    	return ((IOxIdentifiable)navBusBusinessObject).getOxid().getPhysicalid();
    }
    
    /**
     * Get list of physical IDs from the list of INavBus Object
     * 
     * @param listNavBusBusinessObject
     * 
     * @return List of physical IDs
     */
    public static List<String> getPIDsFromListOfNavBus(List<? extends INavBus> listNavBusBusinessObject) {
    	// One id per object, in input order, in a mutable ArrayList.
    	return listNavBusBusinessObject.stream().map(NavBusUtil::getPIDFromNavBus).collect(Collectors.toCollection(ArrayList::new));
    }
    
    /**
     * Get list of INavBusObjects from the list of physical ID
     * 
     * @param context
     * 
     * @param  listPid
     * 
     * @return list of INavBusObjects
     */
    public static List<INavBusObject> getListOfNavBusObjectsFromPIDs(Context context, List<String> listPid) throws Exception {
    	IOxidService oxidService = IdentificationServicesProvider.getOxidService();
    	
    	// One kind per id, all business object, so each kind sits at the same index as its id.
    	List<BaseKind> listKinds = new ArrayList<BaseKind>(listPid.size());
    	
    	// Only fills the list; direction is irrelevant because all entries are equal.
    	for(int i = listPid.size()-1; i >=0; i--) {
    		listKinds.add(BaseKind.businessobject);
    	}
    	
       	List<Oxid> listOxids = oxidService.getOxidsFromPidsAndKinds(context, listPid, listKinds);
    	
    	return getListOfNavBusObjectsFromOxids(context, listOxids);
    	
    }
    
    /**
     * Get list of INavBusObjects from the list of Oxid
     * 
     * @param context
     * 
     * @param  listOxids
     * 
     * @return list of INavBusObjects
     */
    public static List<INavBusObject> getListOfNavBusObjectsFromOxids(Context context, List<Oxid> listOxids) throws CommonWebException, MatrixException
    {
    	 INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
    	 
         List<INavBusObject> listOfNavBusObj = new ArrayList<INavBusObject>(listOxids.size());
         
         // Output order follows listOxids. Unlike getNavBusObject, errors propagate to the caller.
         for(Oxid oxid : listOxids)
             listOfNavBusObj.add(iNavBusProvider.createNavBusObject(context, oxid));
         
         return listOfNavBusObj;
    }
    
    
    /**
     * Where Used internal implementation
     * @param context
     * @param businessObjects
     * @return
     * @throws Exception
     */
    public static List<List<INavBusConnection>> whereUsedInternal(Context context, List<INavBusObject> businessObjects) throws Exception {
    	// The result holds one list per input object, at that object's index. A failed dictionary
    	// lookup or connection query is thrown; any other exception is swallowed, so the caller
    	// gets whatever was built so far, possibly an empty list.
    	List<List<INavBusConnection>> results = new ArrayList<List<INavBusConnection>>();
    	IMdExpandBaseServices mdExpandBaseServiceObj;
    	try {
    		mdExpandBaseServiceObj = MdExpandBaseServicesProvider.getMdExpandBaseServices();
    			
    		IPLMDictionaryPublicItf dict = new IPLMDictionaryPublicFactory().getDictionary();
    		
    		if(businessObjects.size()==1) {
    			INavBusObject businessObject=businessObjects.get(0);
    			
    			// For a single object, the relation class comes from the first dictionary instance
    			// for its type.
    			List<INavBusConnection> rets = mdExpandBaseServiceObj.whereUsed(context, businessObject, dict.getRelationClass(context,
    					((IPLMDictionaryPublicRelationClassItf) (dict.retrieveTypeInstances(context, NavBusUtil.getTypeFromNavBus(businessObject)).get(0))).getName()));
    			results.add(rets);
    	    	
    		}else {
    		
	    		List<INavBusObject> listNavObj= new ArrayList<INavBusObject>();
	    		List<IPLMDictionaryPublicRelationClassItf> listRelationClass = null;
	    		
	    		/* Prepare input list */
	    		HashSet<String> setRelationWhereUsed = new HashSet<String>();
	    		List<String> listRelations = new ArrayList<String>();
	    		
	    		Map<String, IPLMDictionaryPublicRelationClassItf> mapRelationRelationClass = new HashMap<String, IPLMDictionaryPublicRelationClassItf>();
	    		
	    		
	    		List <String> reqParentPIDs = NavBusUtil.getPIDsFromListOfNavBus(businessObjects);
	    		
	    		
	    		// Pre-filling with empty lists reserves a slot for objects with no connections, so
	    		// results.get by index below stays in range.
	    		for(int i = 0; i < businessObjects.size(); i++) {
	    			results.add(new ArrayList<>());
	    		}   			    		
	    		
	    		for(int i = 0; i < businessObjects.size(); i++) {
	    			 
	    			// listRelations and listNavObj are parallel lists: the same index pairs a
	    			// relation name with the object that has it.
	    			listRelationClass = dict.retrieveTypeInstances(context, NavBusUtil.getTypeFromNavBus(businessObjects.get(i)));
	    			
	    			for(int j = 0; j < listRelationClass.size(); j++) {
	    				
	    				String relationName = listRelationClass.get(j).getName();
	    				setRelationWhereUsed.add(relationName);
	    				listNavObj.add(businessObjects.get(i));
	    				mapRelationRelationClass.put(relationName,listRelationClass.get(j));
	    				listRelations.add(relationName);
	    				
	    			}
	    		}
	    		
	    		// Objects sharing a relation are fetched together in one getConnectionsTo call per
	    		// distinct relation.
	    		for(String relationWhereUsed: setRelationWhereUsed) {
	    			List<INavBusObject> objectsToFetch = new ArrayList<INavBusObject>();

	    			for(int i = 0; i < listRelations.size(); i++) {
	    				if(listRelations.get(i).equals(relationWhereUsed)) {
	    					objectsToFetch.add(listNavObj.get(i));
	    				}
	    			}
	    			
	    			if(mapRelationRelationClass.containsKey(relationWhereUsed) ) {
	    				
	    				/* Get Result Map */
	    				Map<INavBusObject, List<INavBusConnection>> resultMap  = mdExpandBaseServiceObj.getConnectionsTo(context,objectsToFetch, mapRelationRelationClass.get(relationWhereUsed) );
	    				for (Map.Entry<INavBusObject, List<INavBusConnection>> entry : resultMap.entrySet())
	    				{
	    					String refPID = NavBusUtil.getPIDFromNavBus(entry.getKey());
	    					List<INavBusConnection> resultList = entry.getValue();
	    					// Every input position whose id equals the key receives the list, so
	    					// repeated input objects all get it. Lists are appended, so an object
	    					// reached through several relations keeps the connections of all of them.
	    					for(int i = 0; i < reqParentPIDs.size(); i++) {
	    						if(reqParentPIDs.get(i).equals(refPID))
	    							results.get(i).addAll(resultList);
	    					}
	    					
	    					
	    				}
	    	    	}
	    			
	    	    	
	    		}
	    		
	    		
				mdExpandBaseServiceObj.getConnectionsTo(context,businessObjects, listRelationClass.get(0) );
    		}
		} catch (CommonWebException | MatrixException e) {
			throw e;
		} catch (Exception e) {
			//Ignore
		}
		return results;
    }
    
    
    /**
	 * Return the where-used connections of the provided Business Object with provided relationship
	 * 
	 * @param context
	 * @param pid
	 * @param relationship
	 * @return list of INavBusConnection
	 */
	public static List<INavBusConnection> whereUsed(Context context, String pid, String relationship) {

		// Delegates to the common services whereUsed for a single id and relationship.
		return DELMIACRUD3DSpaceCommonServices.whereUsed(context, pid, relationship);
	
	}
}
