/*
 * Creates and deletes connections for the CRUD layer. The public createRelations turns raw request
 * data into a nested map through prepareRelationsData. The private overload then groups the data
 * by connection type and extension, resolves each from and to id to a nav bus, and calls the
 * subclass's CustomCreatingRelationMethod once per group. It records each resulting physical id
 * and type in the shared DELMIACRUDResultImpl under the caller's internal id.
 * CustomCreatingRelationMethodInstantiation is a helper that inserts connections in batches
 * through the authoring services and restores input order. deleteRelations resolves every id
 * before deleting them all in one call.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.delmia.remoteobjectinfo.nav.client.DELRemoteObjectInfoClient;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavBusConnectionWrapperFactoryProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * 
 * this is the class to manage relations creation  
 */
public abstract class DELMIACRUDRelationsAbstractAdapter extends DELMIACRUDDataPreparationAbstractAdapter {
		private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDRelationsAbstractAdapter.class);


		/**
		 * Subclasses report one of these for each side. createRelations compares the toString
		 * value against CONNECTIONS to decide whether ids resolve to connections or to business
		 * objects; DEFAULT on either side makes createRelations refuse to run.
		 */
		public enum From_To_Type{
			CONNECTIONS("INSTANCE_OR_OCCURENCE"),
			OBJECTS("REF"),
			DEFAULT("DEFAULT");
			
			
			/**
			 * This label is what toString returns, and the only thing createRelations compares.
			 */
			String type="";
			private From_To_Type(String type){
				this.type=type;
			}
			public String toString(){
				return type;
			}
			
		}
		
		/**
		 * 
		 * @return connections vs Objects vs Default
		 */
		 public abstract From_To_Type getFromType();
		 
		 /**
			 * 
			 * @return connections vs Objects vs Default
			 */
		 public abstract From_To_Type getToType();

		 /**
		  * 
		 * This method is called in order to create relation.
		 * 
		 * @param context
		 * @return true if relation created
		 */
		public abstract Pair<Boolean,String> CustomCreatingRelationMethod(Context context,  List<Object> from_ids, List<Object> to_ids, List<IPLMDictionaryPublicInterfaceItf> extensionsList, List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> attributes, List<INavBus> res);
		
		/**
		 * 
		 * @param context
		 * @param _impl
		 * @param serializedRelationData : relationData[type][Map<extension, Pair< List< attr >, List<relations( pair<Id (internal uses), pair<from, to> ) > > >]
		 * @return
		 * @throws Exception
		 */
		private Pair<Boolean, String> createRelations(
																								Context context,
																								DELMIACRUDResultImpl _impl, 
																								Map<String, Map<String, Pair<List< Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>>> serializedRelationData
																								)	throws CommonWebException, Exception {
			
			// Both getFromType and getToType must return a value other than DEFAULT, otherwise
			// nothing is created and this message is returned as a failure.
			if (getFromType().equals(From_To_Type.DEFAULT) || getToType().equals(From_To_Type.DEFAULT)) {
				return new Pair<Boolean, String>(false, "Don't forget to specify _fromType && _toType");
			}
			_log.info("DELMIACRUDRelationsAbstractAdapter::createRelations");
			_log.entry(context, _impl, serializedRelationData);

			_log.debug("------------ Generic Create ------------");
			// The flag check keeps successor results from being solved again when an earlier call
			// already did so; this runs before any temp id lookup below.
			if (!_impl.isSuccessorResultsSolved()) {
				_impl.solveSuccessorResults();
			}
			IPLMDictionaryPublicEntityItf entity;
			Pair<List< Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>> data;
			List<IPLMDictionaryPublicInterfaceItf> extensionsList;
			Map<String, Pair<List< Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>> relationsOfExtension;
			int j, lenj;
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>  attributes;
			List<Pair<String , Pair<List<Object>, List<Object>>>>  relations;

			List<Object> from_ids,to_ids;
			
			
			// Outer keys are connection type names; the resolved entity is stored later by addType
			// for every id recorded in this type.
			for (String datakey : serializedRelationData.keySet()) {
				entity= DELMIACRUDCommonServices.getType(context, datakey, BaseKind.connection);
				relationsOfExtension=serializedRelationData.get(datakey);
				// the to objects depends to the extension and the value is a map <extensionsName, Pair< List< attr >, List<relations( pair<Id (internal uses), pair<from, to> ) > > >
				if (relationsOfExtension!=null) {
					// Each extension key forms its own group, handed to the subclass in a single
					// call.
					for (String extension : relationsOfExtension.keySet()) {
						data= relationsOfExtension.get(extension);
						//-------- Make from && to lists --------
						if (data!=null) {
							from_ids= new ArrayList<Object>();
							to_ids= new ArrayList<Object>();
							
							
							attributes=data.getKey(); // list<map<property, value>> it is possible to have a creation ex multiple Of
							relations=data.getValue(); //list<(Id (internal uses), pair<from, to> )>
							j=0;
							// The loop bound comes from attributes but indexes relations, so
							// relations needs at least as many entries as attributes or
							// relations.get(j) throws.
							lenj=attributes.size();
							// pair<Id, pair<from, to> >
							
							extensionsList= "NO_EXTENSION_CRUD".equals(extension)? new ArrayList<IPLMDictionaryPublicInterfaceItf>(): DELMIACRUDCommonServices.getExtensionsFromString(context, extension); // no extensions is empty list
							// process relations information
							for (j=0; j<lenj; j++) {
								Pair<String, Pair<List<Object>, List<Object>>> relation= relations.get(j);
								List<Object> in_from_ids=relation.getValue().getKey();
								List<Object> in_to_ids=relation.getValue().getValue();
								
								// Recomputed per relation, but the subclass type does not change
								// inside the loop.
								boolean isFromConnection=getFromType().toString().equals(From_To_Type.CONNECTIONS.toString());
								ArrayList<IUniversalNavBus> from_nvbs=new ArrayList<IUniversalNavBus>();

								for(Object object: in_from_ids){
									from_nvbs.add(getUniversalNavBusFromId(context, object, isFromConnection, _impl));
								}
								boolean isToConnection=getToType().toString().equals(From_To_Type.CONNECTIONS.toString());
								ArrayList<IUniversalNavBus> to_nvbs=new ArrayList<IUniversalNavBus>();
								for(Object object: in_to_ids){
									to_nvbs.add(getUniversalNavBusFromId(context, object, isToConnection, _impl));
									
								}
								// An empty side is added as null, a single bus is added as is, and
								// several are added as a list. from_ids and to_ids keep one entry
								// per relation, so later entries keep their position.
								if(from_nvbs.size()>0){
									from_ids.add(from_nvbs.size()==1?from_nvbs.get(0):from_nvbs);
								}else{
									from_ids.add(null);
								}
								if(to_nvbs.size()>0){
									to_ids.add(to_nvbs.size()==1?to_nvbs.get(0):to_nvbs);
								}else{
									to_ids.add(null);
								}
							}
							// The subclass fills res with one created bus per relation; only then
							// can ids be mapped back below.
							List<INavBus> res= new ArrayList<INavBus>();
							long time = System.currentTimeMillis();
							// from_ids, to_ids and attributes are index-aligned, so entry j of
							// each describes relation j.
							Pair<Boolean, String> log = CustomCreatingRelationMethod(context, from_ids, to_ids, extensionsList, attributes, res);
							_impl.addToTraceln("     FromIds : "+from_ids.toString()+"; toIds : "+to_ids.toString()+" : CustomCreatingRelationMethod time = "+ (System.currentTimeMillis() - time));

							// The first failing group ends the whole call; groups already created
							// stay created and their ids stay recorded.
							if (!log.getKey()) {
								return log;
							}
							
							// Ids are recorded only when the subclass returned exactly one result
							// per relation; a count mismatch skips recording for this group
							// without reporting failure.
							if (relations.size()==res.size()) {
								for (j=0; j<lenj ; j++) {
									INavBus connection_rel_to_insert= res.get(j);
									String res_id= relations.get(j).getKey(); // iterate on internal id

									// A result without a physical id is left out of the id and
									// type maps.
									String d= DELMIACRUDCommonServices.getPhysicalIdOfINavBus(connection_rel_to_insert);
									if (d!=null) {
										// When the internal id already maps to something, the new
										// id is put in front. For example, existing "B" and new
										// "A" become "A;B".
										String n_d= _impl.GetIdFromTempId(res_id);
										if(n_d!=null){
											 n_d=d+";"+n_d;
											 d=n_d;
										}
										_impl.putIds(res_id, d);
										_impl.addType(res_id, entity);
									}
								}
							}
						}
					}
				}
			}
			_log.debug("------------ End Create ------------");
			return new Pair<Boolean, String>(true, "");
		}

		/**
		 * Resolves one id to a bus. A CrossServiceReferenceDTO is fetched from its remote service:
		 * its physical id goes in the from list for objects and in the to list for connections.
		 * Any other value is treated as a temp id or physical id of a local element.
		 */
		private IUniversalNavBus getUniversalNavBusFromId(Context context, Object temp_id, boolean isConnection, DELMIACRUDResultImpl _impl) throws Exception {
			if(temp_id instanceof CrossServiceReferenceDTO){
				CrossServiceReferenceDTO crossRef=(CrossServiceReferenceDTO) temp_id;
				List<String> from_ids=isConnection?null:Arrays.asList(crossRef.getPhysicalId());
				List<String> to_ids=isConnection?Arrays.asList(crossRef.getPhysicalId()):null;
				List<?> res = DELRemoteObjectInfoClient.getRemoteNavBus(context, crossRef.getHttpSession(), from_ids, to_ids, crossRef.getServiceName()) ;
				// Only the first remote result is used; an empty list throws here.
				return (IUniversalNavBus) res.get(0);
			}else{
				String physicalId=_impl.GetIdFromTempId(String.valueOf(temp_id));
				// An id with no temp mapping is taken as a physical id as it stands.
				physicalId=physicalId!=null?physicalId:String.valueOf(temp_id);
				Oxid oxid;
				// A type recorded earlier in this run allows building the Oxid directly from the
				// physical id, type name and kind; otherwise the Oxid is looked up from the
				// physical id.
				if(_impl.getType(String.valueOf(temp_id)) != null) {
					BaseKind kinds = isConnection?BaseKind.connection : BaseKind.businessobject ;
					oxid = new Oxid(physicalId,_impl.getType(String.valueOf(temp_id)).getName(),kinds);
				} else {
					oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, physicalId);
				}
				
				// The same isConnection flag that picked the kind also picks a connection or an
				// object bus.
				return (IUniversalNavBus) (isConnection?getNavBusProvider() .createNavBusConnection(context, oxid ):
					getNavBusProvider().createNavBusObject(context, oxid));
			}
		}
		/**
		 * 
		 * @param context
		 * @param relationsData
		 * @return Pair<Boolean, String> if it is failed error message is in position 1 of the pair
		 */
		public Pair<Boolean, String> createRelations(
																									Context context, 
																									DELMIACRUDResultImpl _impl,
																		 								List<Map<String, List<Object>>> relationsData
																		 								) {
				// Entry point: returns true with an empty message on success, or false with a
				// message in the second position.
				_log.info("DELMIACRUDRelationsAbstractAdapter::createRelations");
				_log.entry(context, _impl, relationsData);
				Map<String, Map<String, Pair<List< Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>>> 
								mRelationsData = new HashMap<String, Map<String, Pair<List< Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<Pair<String, Pair<List<Object>, List<Object>>>>>>>() ;
				// prepareRelationsData fills mRelationsData; its failure status is returned
				// unchanged, before anything is created.
				Pair<Boolean, String> status= prepareRelationsData(context, relationsData, mRelationsData);
				if (!status.getKey()) {
					return status;
				}
				
				
				// iterate on object types
				try {
				// Exceptions from resolving ids or from the subclass become a CREATE_FAILED
				// message of the form "code;details".
				status= createRelations(context, _impl, mRelationsData);
				if (!status.getKey()) {
					return status;
				}
				}catch(Exception e){
					e.printStackTrace();
					return new  Pair<Boolean, String>(false, CRUDCommonError.CREATE_FAILED.getString()
							+";"+getExceptionInfo(context, e));

				}

			return new Pair<Boolean, String>(true, "");
		}
		/**
		 * 
		 * Creates the relations through the connection authoring services, grouping the inputs by source object
		 * @param context
		 * @param FromList
		 * @param ToList
		 * @param extensionsList
		 * @param attrs
		 * @param relsIO
		 * @param params
		 * @param params2
		 * @return
		 */
	    public  Pair<Boolean, String> CustomCreatingRelationMethodInstantiation(  Context context,  List<Object> FromList, List<Object> ToList, List<IPLMDictionaryPublicInterfaceItf> extensionsList, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrs, List<INavBus> relsIO, IBLParameters params, Hashtable<String, Object> params2){
	    	_log.info("DELMIACRUDRelationsAbstractAdapter::CustomCreatingRelationMethodInstantiation");
			_log.entry(context, FromList, ToList, extensionsList, attrs, relsIO, params,  params2);			
	    	// The key is the source object's string form; the value pairs the original input
	    	// indexes with the connection wrapper infos built for that source.
	    	Map<String, Pair<List<Integer>, List<Object> > >  mapFromMapCreateInput = new HashMap<String, Pair<List<Integer>, List<Object> >>();
	    	Set<String> extensionsStr = new HashSet<String>();
	    	
	    	//get extensions
	    	for (IPLMDictionaryPublicInterfaceItf ext : extensionsList) {
	    		extensionsStr.add(ext.getName());
	    	}
	    	// FromList and ToList have same size !!!
	    	for (int i=0;i<FromList.size();++i) {
	    		// Each entry must be an INavBusObject. createRelations passes a list for a side
	    		// with several buses, and that does not pass this cast.
	    		INavBusObject fromobj= (INavBusObject) FromList.get(i);
	    		INavBusObject toobj= (INavBusObject) ToList.get(i);

	    		// from InfoObject -> integer from create list
	    		if (!mapFromMapCreateInput.containsKey(fromobj.toString())) {
	    			mapFromMapCreateInput.put(fromobj.toString(), new Pair< List<Integer>, List<Object>> ( new ArrayList<Integer>(), new ArrayList<Object>() ) );
	    		}
	    		List<Object> lco= mapFromMapCreateInput.get(fromobj.toString()).getValue();
	    		
	    		List<Integer> li= mapFromMapCreateInput.get(fromobj.toString()).getKey();
	    		
	    		// Wrapper info combines the pair, all extension names and the attributes at the
	    		// same index.
	    		Object connectionWrapperInfoProvider= NavBusConnectionWrapperFactoryProvider.getNavBusConnectionWrapperInfoProvider(fromobj, toobj, extensionsStr, attrs.get(i), null);
	    		
	    		lco.add(connectionWrapperInfoProvider); 
	    		li.add(i);
	    		mapFromMapCreateInput.put(fromobj.toString(),  new Pair< List<Integer>, List<Object> > (li, lco));
	    	}
	    	
	    	
	    	// from info to integer
	    	try {
	    		IConnectionAuthoringServices auth= AuthoringServicesProvider.getConnectionAuthoringServices();
	    		List<INavBusConnection> res= new ArrayList<INavBusConnection>();
	    		List<Integer> resIndex = new ArrayList<Integer>();
	    		// One insert runs per source object. HashMap order is arbitrary, so resIndex keeps
	    		// the original index of each result, relying on insert returning one connection
	    		// per input in input order.
	    		for (Pair<List<Integer>, List<Object>>  map : mapFromMapCreateInput.values()) {
	    				res.addAll(auth.insert(context, map.getValue(), params, params2));
	    				resIndex.addAll(map.getKey());
	    		}
	    		// copy result
	    		relsIO.addAll(res);
	    		
	    		// make the response order
	    		for (int j=0; j < res.size(); ++j) {
	    			// Example: inputs 0:A->X, 1:B->Y, 2:A->Z give groups A=[0,2] and B=[1]. If B
	    			// runs first, res=[y,x,z] and resIndex=[1,0,2], so relsIO becomes [x,y,z].
	    			relsIO.set(resIndex.get(j),  res.get(j));
	    		}
			
			} catch ( CommonWebException e) {
				e.printStackTrace();
				return new  Pair<Boolean, String>(false, CRUDCommonError.CREATE_FAILED.getString()+";"+getExceptionInfo(context, e));
			}
	    	return new Pair<Boolean, String>(true, "");
		}
	    
	    /**
	     * This method create relations without parameters
	     * 
	     * @param context
	     * @param FromList
	     * @param ToList
	     * @param extensionsList
	     * @param attrs
	     * @param relsIO
	     */
	    public   Pair<Boolean, String> CustomCreatingRelationMethodInstantiation(  Context context,  List<Object> FromList, List<Object> ToList, List<IPLMDictionaryPublicInterfaceItf> extensionsList, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrs, List<INavBus> relsIO) {
	    	// Passes null for both parameter objects.
	    	return CustomCreatingRelationMethodInstantiation( context,    FromList,  ToList,   extensionsList, attrs,  relsIO, null, null);
	    }
	    /**
	     * this method is overrided to return custom base kind for current instance. For relation it should return connection
	     */
		@Override
		public BaseKind getBaseKindByImpl() {
			// Relations are connections, so the base kind is fixed for every subclass.
			return BaseKind.connection;
		}
		
		/**
		 * Every id is resolved before anything is deleted. The first id that resolves to no
		 * connection stops the call with DELETE_FAILED, and nothing is removed.
		 */
		public Pair<Boolean, String>  deleteRelations(Context context, DELMIACRUDResultImpl _impl, List< String> instancesID)
		{
			List<INavBusConnection> rels = new ArrayList<INavBusConnection>();
			for(String key: instancesID){
				INavBusConnection rel=DELMIACRUDCommonServices.getINavBusConnectionFromPid(context, key);
				if(rel==null){
					return new Pair<Boolean, String>(false, CRUDCommonError.DELETE_FAILED.getString() +";"+"Invalid Instance PID: "+key);
				}
				rels.add(rel);
			}
			try {
				// All resolved connections are deleted in a single call; any exception becomes a
				// DELETE_FAILED message of the form "code;details".
				AuthoringServicesProvider.getConnectionAuthoringServices().delete(context, rels, null);
			} catch (Exception e) {
				e.printStackTrace();
				return new  Pair<Boolean, String>(false, CRUDCommonError.DELETE_FAILED.getString()
						+";"+getExceptionInfo(context, e));
			}
			return new Pair<Boolean, String>(true, "");
		};

			
	
}
