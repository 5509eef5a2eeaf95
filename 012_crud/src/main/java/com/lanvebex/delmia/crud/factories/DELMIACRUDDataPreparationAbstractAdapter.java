/*
 * Turns request rows, each a map from key to a list of values, into dictionary-attribute data:
 * grouped attribute tables for creating objects and relations, bulk-read attribute values, and
 * staged attribute updates, along with text for error reporting. Each prepare method walks the
 * rows, resolves the row's type through DELMIACRUDCommonServices, and maps each non-ignored key to
 * a public attribute. For a dotted key it tries an extension interface first and then the type,
 * and it reports a lookup failure as a Pair of false and a message. The create-side methods fill a
 * map owned by the caller, while reading and updating go through a navigation provider and write
 * into a DELMIACRUDResultImpl. Subclasses choose the base kind used by reading and updating, and
 * the error helpers reduce an exception's root cause to a code and a message.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDByConceptualTypeAdapter;
import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Adds data-preparation and error-formatting helpers on top of the conceptual-type adapter; the
 * prepare methods catch their lookup exceptions and return a Pair whose Boolean is false and whose
 * String names the failing key or id and the row.
 */
public abstract class DELMIACRUDDataPreparationAbstractAdapter extends DELMIACRUDByConceptualTypeAdapter{

	private final static XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDDataPreparationAbstractAdapter.class);
	
	/**
	 * Grouping key used in place of an extension string when a row has no EXTENSIONS entry, so
	 * rows of one type without extensions land in the same bucket.
	 */
	protected static final String NO_EXTENSION = "NO_EXTENSION_CRUD";

	
	/**
	 * Read by prepareReadAttrData and prepareUpdateAttrData to build each Oxid and to choose
	 * createNavBusObject for businessobject or createNavBusConnection for any other kind; the
	 * create-side methods fix their own kind instead.
	 */
	public abstract BaseKind getBaseKindByImpl();

	/**
	 * Returns null instead of throwing when the provider can't be obtained; both read and update
	 * preparation check for that null and stop with a false result.
	 */
	public INavBusProvider getNavBusProvider(){
		try {
			return NavigationServicesProvider.getNavBusProvider();
		} catch (CommonWebException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	// service preparation des computedValues
	protected Pair<Boolean, String> prepareObjectsData(Context context, List<Map<String, List<Object>>> dataList, Map<String, Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> oListByTypeMap ){
		
		// Fills the caller's oListByTypeMap, grouped by type and then by extension string, with
		// one attribute table per row and a parallel id list, so position i of the table list
		// belongs to position i of the id list. Example: two rows of type T with ids a and b and
		// no EXTENSIONS entry give T -> NO_EXTENSION_CRUD -> ([attrs of a, attrs of b], [a, b]).
		// On a lookup failure it returns false at once, leaving the rows already processed in the
		// map.
		_log.info("DELMIACRUDDataPreparationAbstractAdapter::prepareObjectsData");
	    _log.entry(context, dataList, oListByTypeMap);
	    
	    _log.debug("------------ Prepare Data ------------");
		String type = "";
		IPLMDictionaryPublicEntityItf entity = null;
		String sExtension = NO_EXTENSION;
   	    String id = "";
   	    for(Map<String, List<Object>> cRow : dataList){
   	    	// Only the first value of the TYPE list is used, and types are resolved as business
   	    	// objects here whatever getBaseKindByImpl returns.
   	    	type = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0));
   	    	entity = DELMIACRUDCommonServices.getType(context, type, BaseKind.businessobject);
   	    	sExtension = NO_EXTENSION;
   	    	// Rows naming extensions are grouped under the string built from their extension list,
   	    	// so one type with different extensions goes to separate buckets.
   	    	if (cRow.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString())) {
   	    		sExtension = DELMIACRUDCommonServices.getExtensionsFromArray(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()));
   	    	}
   	    		
   	    	Hashtable<IPLMDictionaryPublicAttributeItf, Object> currOAttrsBase = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
   	    		
   	    	// Existing buckets are reused so rows accumulate; maps and lists created here become
   	    	// reachable only through the puts at the end of the row.
   	    	Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> oListByExtMap = oListByTypeMap.get(type);
   	    		
   	    	if (oListByExtMap == null) {
   	    		oListByExtMap = new HashMap<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>();
   	    	}
   	    		
   	    	Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> oInfoList = oListByExtMap.get(sExtension);
   	    	if (oInfoList == null) {
   	    		oInfoList = new Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>, List<String>>(new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>(), new ArrayList<String>());
   	    	}

   	    	List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> oList = oInfoList.getKey();
   	    	List<String> oListId = oInfoList.getValue();
   	    		 
   	    	// The id comes from the first ID value but is appended only after every key is
   	    	// handled, so a row that fails returns before its id is recorded.
   	    	id = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0));
		
   	    	Set<String> attrKeys = cRow.keySet();

   	    	IPLMDictionaryPublicAttributeItf attr = null;
			   
   	    	// Every key of the row is examined, including keys such as TYPE and ID, and
   	    	// toIgnoreForAttributeKey decides which ones are not attributes.
   	    	for(String attrKey : attrKeys){
   	     		
   	    		if(!DELMIACRUDCommonServices.toIgnoreForAttributeKey(attrKey)) {
		   
   	    			attr = null;
		   
   	    			try{
   	    				_log.debug("Debug : attrKeys = {}", attrKey);
   	    				// For a dotted key the text before the first dot is tried as an extension
   	    				// interface and the full key is looked up on it; if that gives nothing,
   	    				// the full key is looked up on the type. For example, Ext.Name first tries
   	    				// extension Ext, then the type.
   	    				if(attrKey.contains(".")){
					   
   	    					IPLMDictionaryPublicInterfaceItf attrInterface = DELMIACRUDCommonServices.getExtensionFromString(context, attrKey.split("\\.")[0]);
   	    					if(attrInterface != null){
   	    						attr = DELMIACRUDCommonServices.getAttribute(context, attrInterface, attrKey);
   	    					}
   	    				}
				
   	    				if(attr == null){
   	    					attr = DELMIACRUDCommonServices.getAttribute(context, entity, attrKey);
   	    					_log.debug("Debug : attr = {}", attr);
   	    				}
   	    			}catch(MatrixException e){
   	    				_log.catching(e);
   	    				e.printStackTrace();
						
   	    				_log.error("Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
   	    				return new Pair<Boolean, String>(false, "Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
   	    			}
   	    			try{
					
   	    				// Only attributes whose protection is 2 or 8 are kept; other attributes,
   	    				// and keys that resolve to nothing, are dropped without an error.
   	    				if(attr!=null && (attr.getProtection(context) == 2 || attr.getProtection(context) == 8)){
   	    					// A single-element value list is stored as its element, so a scalar
   	    					// attribute gets a scalar; longer or empty lists are stored as the
   	    					// list itself.
   	    					if(cRow.get(attrKey).size() == 1){
   	    						currOAttrsBase.put(attr, cRow.get(attrKey).get(0));	  
   	    					}else{
   	    						currOAttrsBase.put(attr, cRow.get(attrKey));
   	    					}
   	    				}
   	    			}catch(MatrixException e){
   	    				_log.catching(e);
   	    				_log.error("Can't retrieve attribute protection: " + attrKey + " for entry : " + cRow);
   	    				return new Pair<Boolean, String>(false, "Can't retrieve attribute protection: " + attrKey + " for entry : " + cRow);
   	    			}
   	    		}
   	    	}
    	   	     
   	    	oList.add(currOAttrsBase);
   	    	oListId.add(id);
    	     		
   	    	// Wrapping the same two lists in a new Pair and re-putting both maps is what attaches
   	    	// newly created buckets; for existing buckets it replaces them with the same content.
   	    	oListByExtMap.put(sExtension, new Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>(oList, oListId));
   	    	oListByTypeMap.put(type, oListByExtMap);
   	    }

   	    _log.debug("------------ End Prepare Data ------------");
   	    return new Pair<Boolean, String>(true, "");
	}
	
	// service preparation des computedValues
	protected Pair<Boolean, String> prepareRelationsData(Context context, List<Map<String, List<Object>>> dataList, Map<String, Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>>> oListByTypeMap ){
		// Same grouping as prepareObjectsData but for connections: types are resolved with
		// BaseKind.connection, and for each row the id list holds a pair of its id with its
		// FROM_IDS and TO_IDS lists, which are null when the row lacks those keys.
		_log.info("DELMIACRUDDataPreparationAbstractAdapter::prepareRelationsData");
	    _log.entry(context, dataList, oListByTypeMap);
	    
	    _log.debug("------------ Preparing Data ------------");
		String type = "";
		IPLMDictionaryPublicEntityItf entity = null;
   	    String sExtension = NO_EXTENSION;
   	    String id = "";
   	    
		for(Map<String, List<Object>> cRow : dataList){
			type = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0));
			
			entity = DELMIACRUDCommonServices.getType(context, type, BaseKind.connection);
			sExtension = NO_EXTENSION;
			if (cRow.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString())) {
				sExtension = DELMIACRUDCommonServices.getExtensionsFromArray(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()));
		    }
				
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> currOAttrsBase = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
				
			Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>> oListByExtMap = oListByTypeMap.get(type);
			
			if (oListByExtMap == null) {
				oListByExtMap = new HashMap<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>>();
		 	}
				
			Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>> oInfoList = oListByExtMap.get(sExtension);
			
			if (oInfoList == null) {
				oInfoList = new Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>(new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>(), new ArrayList<Pair<String, Pair<List<Object>, List<Object>>>>());
			}
			
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> oList = oInfoList.getKey();
		 	List<Pair<String, Pair<List<Object>, List<Object>>>> oListId = oInfoList.getValue();
			 
   	    	id = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0));
					
   	    	Set<String> attrKeys = cRow.keySet();
				
   	    	IPLMDictionaryPublicAttributeItf attr = null;
        	
        	for(String attrKey : attrKeys){
	    		
        		if(!DELMIACRUDCommonServices.toIgnoreForAttributeKey(attrKey)) {
			   		
			   		attr = null;
	        		
        			try{
        				
			        	if(attrKey.contains(".")){
			        		
		        			IPLMDictionaryPublicInterfaceItf attrInterface = DELMIACRUDCommonServices.getExtensionFromString(context, attrKey.split("\\.")[0]);
		        			if(attrInterface != null){
		        				attr = DELMIACRUDCommonServices.getAttribute(context, attrInterface, attrKey);
		        			} 
		          		}
					
		        		
    					if(attr == null){
    						attr = DELMIACRUDCommonServices.getAttribute(context, entity, attrKey);
    					}
        			}catch(MatrixException e){
        				e.printStackTrace();
	        			return new Pair<Boolean, String>(false, "Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
		        	}
        			
        			// Connection keys get one more lookup: if neither the extension nor the plain
        			// key resolved, the key prefixed with the type and a dot is tried on the type,
        			// e.g. key Weight on type Link becomes Link.Weight.
        			if(attr == null){
        				try{
        					attr = DELMIACRUDCommonServices.getAttribute(context, entity, type + "." + attrKey);
        				}catch(MatrixException e){
	        				return new Pair<Boolean, String>(false, "Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
        				}
        			}
           			try{
    					// Same filter as for objects: only protection values 2 and 8 pass, and
    					// single-element lists are unwrapped.
    					if(attr!=null && (attr.getProtection(context) == 2 || attr.getProtection(context) == 8 )){
    						if(cRow.get(attrKey).size() == 1){
    							currOAttrsBase.put(attr, cRow.get(attrKey).get(0));	  
    						}else{
    							currOAttrsBase.put(attr, cRow.get(attrKey));
    						}
    					}
        			}catch(MatrixException e){
        				return new Pair<Boolean, String>(false, "Can't retrive attribute protection: " + attrKey + " for entry : " + cRow);
        			}
		   		}
			}
   	    			
        	oList.add(currOAttrsBase);
   	    		
  			List<Object> fromIds = cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString());
   	     	List<Object> toIds = cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString());
   	     
   			// Ids and endpoint lists are appended in the same order as the attribute tables, which
   			// keeps the two lists aligned by index.
   			oListId.add(new Pair<String, Pair<List<Object>, List<Object>>>(id, new Pair<List<Object>, List<Object>>(fromIds, toIds)));
	    	
   	     	oListByExtMap.put(sExtension, new Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>(oList, oListId));
   	     	oListByTypeMap.put(type, oListByExtMap);
		}
	   	_log.debug("------------ End Preparing Data ------------");
	    return new Pair<Boolean, String>(true, "");
	}
				
	/**
	 * Reads the attributes named in each row's SELECT_ATTRS for every id listed in the row. It
	 * stores them in oResult under each object's physical id, keyed by the requested attribute
	 * string, plus a type entry. Returns false if the navigation provider is missing or a read
	 * fails, and otherwise true after adding a timing trace to oResult.
	 */
	public Pair<Boolean, String> prepareReadAttrData(Context context, List<Map<String, List<Object>>> dataList, DELMIACRUDResultImpl oResult){
		_log.info("DELMIACRUDDataPreparationAbstractAdapter::prepareReadAttrData");
	    _log.entry(context, dataList, oResult);
	    
	    _log.debug("------------ Prepare Data ------------");
		IPLMDictionaryPublicEntityItf typeIcon = null;
		String type = "";
   	    String id = "";
   	    
   	    long timeTaken = System.currentTimeMillis();
        long currTime = 0;

   	    // Both collections are created once before the row loop, so each row's bulk read covers
   	    // the nav buses and attributes gathered from that row and all earlier rows.
   	    List<INavBus> oListToSend = new ArrayList<INavBus>();
		// Maps each resolved attribute back to the key the caller asked for, so results are
		// reported under the caller's spelling; if two keys resolve to the same attribute, the
		// later key wins.
		Map<IPLMDictionaryPublicAttributeItf, String> oAttrMapReverse = new HashMap<IPLMDictionaryPublicAttributeItf, String>();
		INavBusProvider navBusProvider = getNavBusProvider();
		if (navBusProvider == null) {
			return new Pair<Boolean, String>(false, "Can't get navigation provider");
		}
		
		for(Map<String, List<Object>> cRow : dataList){
   	    	type = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0));
   	    	typeIcon = DELMIACRUDCommonServices.getType(context, type, getBaseKindByImpl());
   	    	
   	    	
   	    	try {
				// Unlike the create paths, every value in the ID list is read, not only the first.
				for (Object iId: cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())) {
					id = iId.toString();
			    	Oxid currOxid = new Oxid(id, type, getBaseKindByImpl());
			    	_log.debug("Debug : currOxid = {}, _pId = {}, type = {}, getBaseKindByImpl() = {}", currOxid, id.toString(), type, getBaseKindByImpl());
		    		INavBus iNavBus = null;
		    		if (getBaseKindByImpl() == BaseKind.businessobject) {
		    			iNavBus = navBusProvider.createNavBusObject(context, currOxid);
		    		} else {
		    			iNavBus = navBusProvider.createNavBusConnection(context, currOxid);
		    		}
		
					_log.debug("Debug : iNavBus = {}", iNavBus);
	   	     	
		   	     	// Ids for which no nav bus could be built are skipped and get no entry in
		   	     	// oResult.
		   	     	if(iNavBus == null){
		   	     		continue;
		   	     	}
		   	     	
		   	     	oListToSend.add(iNavBus);
		   	     	
					List<Object> selectAttrList = cRow.get(DELMIACRUDItf.READ.FETCH_IPKEYS.SELECT_ATTRS.toString());
		   	     	_log.debug("Debug : selectAttrList = {}", selectAttrList);
		   	     	IPLMDictionaryPublicAttributeItf attribute = null;
		   	     	
		   	     	// Resolution follows the same dotted-key rule as the create paths and is
		   	     	// repeated for each id of the row.
		   	     	for(Object attrObj : selectAttrList){
		   	     		String attrIp = attrObj.toString();
		   	     		attribute = null;
		   	     		
		   	     		if(attrIp.contains(".")){
		   	     			IPLMDictionaryPublicInterfaceItf attrInterface = DELMIACRUDCommonServices.getExtensionFromString(context, attrIp.split("\\.")[0]);
		   	     			if(attrInterface != null){
		   	     				attribute = DELMIACRUDCommonServices.getAttribute(context, attrInterface, attrIp);
		   	     			}
		   	     		}
		   	     		if(attribute == null){
		   	     			attribute = DELMIACRUDCommonServices.getAttribute(context, typeIcon, attrIp);
		   	     		}
		   	     	
		   	     		if(attribute != null){
		   	     			oAttrMapReverse.put(attribute, attrIp);
		   	     		}else{
		   	     			// Unresolvable keys don't fail the call; they are only noted in the
		   	     			// trace and left out of the bulk read.
		   	     			oResult.addToTraceln("       Unable to get public attribute interface for key : " + attrIp + " for the Id :" + id);
		   	     		}
				     }
				}
   	    		
	   	    	// One bulk call fetches all collected attributes for all collected nav buses and
	   	    	// returns the values per nav bus per attribute.
	   	    	Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> oAttrValuesMap = BrowseServicesProvider.getAttributesAccessServices().getNavBusPublicAttributes_bulk(context, oListToSend, new ArrayList<IPLMDictionaryPublicAttributeItf>(oAttrMapReverse.keySet()));
		   	     
   	    		for (INavBus oInavBus1: oAttrValuesMap.keySet()) {
			       // The cast relies on the provider's nav bus implementations also being
			       // IOxIdentifiable; the physical id from the Oxid becomes the key in oResult.
			       IOxIdentifiable curriOxId = (IOxIdentifiable)oInavBus1;
					       
				   String oId1 = curriOxId.getOxid().getPhysicalid();
				   String oType1 = curriOxId.getOxid().getType();
			       
			       Map<String, Object> oMapAttrPerOid = new HashMap<String, Object>();
					
				   Map<IPLMDictionaryPublicAttributeItf, Object> oResultMapAttrPerOids = oAttrValuesMap.get(oInavBus1);
					
				   for(IPLMDictionaryPublicAttributeItf oAttr: oResultMapAttrPerOids.keySet()){
			    		oMapAttrPerOid.put(oAttrMapReverse.get(oAttr), oResultMapAttrPerOids.get(oAttr));
				   }
				   // Put after the attribute values, so it replaces any value read for an
				   // attribute that was requested under the key type.
				   oMapAttrPerOid.put("type", oType1);
				   oResult.setAttributes(oId1, (Map) oMapAttrPerOid);
		   	     }
   	    	} catch ( MatrixException | CommonWebException e) {
				e.printStackTrace();
				return new Pair<Boolean, String>(false, "Can't read attributes for entry : " + cRow + " : " + e.toString());
			}
   	     
   	    }
   	     
		currTime = System.currentTimeMillis();
		// The elapsed time, in milliseconds, covers the whole call from before the first row to
		// after the last.
		oResult.addToTraceln("     PrepareReadAttributesData for data : " + dataList.toString() + " And time taken is : " + (currTime-timeTaken));
		_log.debug("------------ End Prepare Data ------------");
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Stages attribute updates instead of writing them. For each row it opens the object or
	 * connection and keeps the values of attributes with protection 2. A non-empty result goes
	 * into a map keyed by nav bus, which is handed to oResult through
	 * addToMapOfFreeAttrToUpdateByBulk. Returns false at the first failure, in which case nothing
	 * from this call reaches oResult.
	 */
	public Pair<Boolean, String> prepareUpdateAttrData(Context context, List<Map<String, List<Object>>> dataList, DELMIACRUDResultImpl oResult){
		Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> liAttributesToSetMap = new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();
		
		_log.info("DELMIACRUDDataPreparationAbstractAdapter::prepareUpdateAttrData");
	    _log.entry(context, dataList, oResult);
	    
	    _log.debug("------------ Prepare Data ------------");
	    long timeTaken = System.currentTimeMillis();
        long currTime = 0;
		IPLMDictionaryPublicEntityItf currEntity = null;
		Oxid currOxid = null;
		String type = "";
		INavBus currNavBus = null;
		INavBusProvider navBusProvider = getNavBusProvider();
		if (navBusProvider == null) {
			return new Pair<Boolean, String>(false, "Can't get navigation provider");
		}
   	    String id = "";
   	    
   	    for(Map<String, List<Object>> cRow : dataList){
   	    	type = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0));
   	    	currEntity = DELMIACRUDCommonServices.getType(context, type, getBaseKindByImpl());
   	    	Map<IPLMDictionaryPublicAttributeItf, Object> currOAttrsBase = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
		   	    	
			id = String.valueOf(cRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0));
		   	    	
			// An id may be a temporary id; oResult maps it to a physical id, and an id without a
			// mapping is used as given.
			String physicalId = oResult.GetIdFromTempId(id);
			if(physicalId==null){
    			physicalId = id;
    		}
		   	    	
	       	// Building the Oxid or nav bus can fail with CommonWebException; the message then
	       	// names the physical id, type and kind used.
	       	try{
	    		currOxid = new Oxid(physicalId, type, getBaseKindByImpl());
    			if (getBaseKindByImpl() == BaseKind.businessobject) {
    	    		currNavBus = navBusProvider.createNavBusObject(context, currOxid);
    	    	} else {
    	    		currNavBus = navBusProvider.createNavBusConnection(context, currOxid);
    	    	}
		   	}catch(CommonWebException e){
		   		e.printStackTrace();
		   		return new Pair<Boolean, String>(false, "Can't create currOxid or currNavBus with physicalId : " + physicalId + "; type = " + type + "; BaseKind : " + getBaseKindByImpl() + " for entry : " + cRow);
		   	}
		   	
		   	Set<String> attrKeys = cRow.keySet();
		   	IPLMDictionaryPublicAttributeItf attr = null;
		   	
		   	for(String attrKey : attrKeys){
   	    		if(!DELMIACRUDCommonServices.toIgnoreForAttributeKey(attrKey)) {
		   	    		attr = null;
		        		
	        			try{
				        	if(attrKey.contains(".")){
			        			IPLMDictionaryPublicInterfaceItf attrInterface = DELMIACRUDCommonServices.getExtensionFromString(context, attrKey.split("\\.")[0]);	
		        				if(attrInterface != null){
		        					attr = DELMIACRUDCommonServices.getAttribute(context, attrInterface, attrKey);
		        				}
		        			}
					
						if(attr == null){
							attr = DELMIACRUDCommonServices.getAttribute(context, currEntity, attrKey);
						}
	        			}catch(MatrixException e){
	        				_log.catching(e);
	        				_log.error("Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
	        				e.printStackTrace();
		        			return new Pair<Boolean, String>(false, "Can't retrieve attribute key : " + attrKey + " for entry : " + cRow);
			        	}
	        			
	        			try{
    					// Only protection 2 qualifies for update, which is narrower than the 2 or
    					// 8 accepted when preparing creation data.
    					if(attr!=null && (attr.getProtection(context) == 2)){
    						if(cRow.get(attrKey).size() == 1){
    							currOAttrsBase.put(attr, cRow.get(attrKey).get(0));	  
    						}else{
    							currOAttrsBase.put(attr, cRow.get(attrKey));
    						}
    					}
    				}catch(MatrixException e){
    					return new Pair<Boolean, String>(false, "Can't retrieve attribute protection: " + attrKey + " for entry : " + cRow);
    				}
    	    		}
		   	    
    	    	}
		   	// Rows with no updatable value add nothing; a row whose nav bus equals an earlier one
		   	// replaces that earlier entry in the HashMap.
		   	if(!currOAttrsBase.isEmpty()){
		    	liAttributesToSetMap.put(currNavBus, currOAttrsBase);
		   	}
   	    }
   	    
   	    oResult.addToMapOfFreeAttrToUpdateByBulk(liAttributesToSetMap);
   	    currTime = System.currentTimeMillis();
		oResult.addToTraceln("     UpdateAttrs : " + liAttributesToSetMap.toString() + " : addToMapOfFreeAttrToUpdateByBulk time = " + (currTime-timeTaken));
   	    _log.debug("------------ End Prepare Data ------------");
		return new Pair<Boolean, String>(true, "");
}

	/**
	 * Classifies an exception by its text. The two listed error codes in the message, or the two
	 * Oxid phrases in toString, give invalidArg, and the listed access phrases give noAccess, each
	 * followed by a semicolon and e.toString(). Returns null when the message is null or nothing
	 * matches, so a caller must treat null as unclassified. Example: a message containing No
	 * delete access yields false with the noAccess string, a semicolon and e.toString().
	 */
	public Pair<Boolean, String> getCommonErrorCode(Exception e){
		Pair<Boolean, String> retPair = null;
		
		if (e.getMessage() == null) {
			return retPair;
		}
		if(e.getMessage().contains("ErrorCode:4000037") || e.getMessage().contains("ErrorCode:4000036") || e.toString().contains("The input Oxid is not") || e.toString().contains("The input Working Form Oxid")){
			retPair =  new Pair<Boolean, String>(false, CRUDCommonError.invalidArg.getString() + ";" + e.toString());
		}else if(e.getMessage().contains("No 'modify' access") || e.getMessage().contains("No modify access") || e.getMessage().contains("No 'create' access") || e.getMessage().contains("No create access") || e.getMessage().contains("No delete access")){
			retPair = new Pair<Boolean, String>(false, CRUDCommonError.noAccess.getString() + ";" +  e.toString());
		}
		return retPair;
	}
	
	/**
	 * Follows getCause links to the innermost throwable; an exception with no cause is returned as
	 * itself, and a null argument gives null.
	 */
	public Exception getRootCause(Exception e){
		Throwable result = null;
		Throwable eIterator = e;
		while(eIterator!=null){
			result = eIterator;
			eIterator = eIterator.getCause();
		}
		return (Exception) result;
	}
	
	/**
	 * Finds every ErrorCode: followed by digits in the message and keeps the digits of the last
	 * one; for example ErrorCode:12 followed later by ErrorCode:345 gives 345. Returns null when
	 * the message is null or holds no such code.
	 */
	private String getErrorCode(Exception e) {
		String result = null;
		String message = e.getMessage();
		if (message == null) {
			return null;
		}
		String pattern = "ErrorCode:\\d+";
		Pattern pMessage = Pattern.compile(pattern); 
		Matcher mMessage = pMessage.matcher(message);
		while (mMessage.find()) {
			result = mMessage.group().replaceAll("ErrorCode:", "");
		}
		return result;
	}
	
	/**
	 * Returns null only when the exception has no message at all.
	 */
	private String getErrorMessage(Exception e) {
		String result = null;
		String message = e.getMessage();
		if (message == null) {
			return null;
		}
		// The greedy .* spans from the first "Message:" to the last "Severity:", across line
		// breaks, and every occurrence of both tags is then removed. For example, "Message: Not
		// found Severity:2" gives " Not found " with its spaces kept. If nothing matches, the
		// whole message is returned.
		String pattern = "Message:(.*)Severity:";
		Pattern pMessage = Pattern.compile(pattern, Pattern.DOTALL); 
		Matcher mMessage = pMessage.matcher(message);
		while (mMessage.find()) {
			result = mMessage.group().replaceAll("Message:", "").replaceAll("Severity:", "");
		}
		return result != null ? result : message;
	}

	/**
	 * Builds an error string from the innermost cause. A CommonWebException gives its message in
	 * the context's locale with no code; any other exception gives its code and extracted message
	 * joined as code;message. Example: ErrorCode:42 Message: Bad Severity:3 gives 42; Bad with its
	 * spaces kept. Without the Message and Severity tags the whole message follows the code, and a
	 * non-CommonWebException with no message yields an empty string.
	 */
	public String getExceptionInfo(Context context, Exception e) {
		String result = null;
		String strError = null;
		Exception rootCause = getRootCause(e);
		
		if (rootCause instanceof CommonWebException){
			strError = ((CommonWebException)rootCause).getMessage(context.getLocale());
		}  else {
			result = getErrorCode(rootCause);
			strError = getErrorMessage(rootCause);
		}
		
		if (result != null && !result.isEmpty()) {
			result = result + ';';
		} else {
			result = "";
		}
		if (strError != null && !strError.isEmpty()) {
			result += strError;
		}
		return result;
	}
}
