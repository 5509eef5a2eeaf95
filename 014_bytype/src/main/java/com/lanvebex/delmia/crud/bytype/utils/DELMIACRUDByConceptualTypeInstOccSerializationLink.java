/*
 * Serialization links are authored from work order operations through the process and work order
 * authoring service, in an abstract adapter whose subclasses supply getFromType.
 * CustomCreatingRelationMethod pairs list_from and list_to by index and makes one service call per
 * pair, so a failure part way leaves the links of earlier pairs in place. delete resolves every id
 * to a bus first and then removes the serialization links of all of them in one call; getFromType
 * decides whether each id is opened as an object or as a connection.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderAuth;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderAuthProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * class to create the serialization connection
 */
public abstract class DELMIACRUDByConceptualTypeInstOccSerializationLink extends DELMIACRUDRelationsAbstractAdapter {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeInstOccSerializationLink.class);

	/**
	 * 
	 * Creation of Serialization connections 
	 * 
	 * */	
	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(Context ctx,  List<Object> list_from, List<Object> list_to, List<IPLMDictionaryPublicInterfaceItf> list_interfaceName, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> list_attributes, List<INavBus> links)   {


		try {

			IVPLMProcessAndWorkOrderAuth _serviceAuthoring = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf ();
			int i=0;
			// Index i pairs list_from with list_to, so list_to needs at least as many entries as
			// list_from; entries past that length are ignored.
			int lenght = list_from.size();
			while (i<lenght) {
				List<IUniversalNavBus> toObjects= new ArrayList<>(); 

				// fill the to list.
				if( list_to.get(i) instanceof  List<?>) {
					// An entry of list_to is either a list of targets or a single target, and both
					// are collected into toObjects.
					for (IUniversalNavBus object : ( List<IUniversalNavBus>)list_to.get(i)) {
						toObjects.add(object);
					}					
				} else { // just a single nav bus as to
					toObjects.add( (IUniversalNavBus)list_to.get(i));
				}

				// The type of the first target chooses the call: an INavBus goes to
				// setSerializationLink, any other IUniversalNavBus to setNewSerializationLink. An
				// empty target list throws IndexOutOfBoundsException here, which is reported as a
				// failure pair.
				if(toObjects.get(0) instanceof INavBus) { // not ref bus
					_serviceAuthoring.setSerializationLink(ctx, (INavBus)(list_from.get(i)), toObjects);
				}
				else {
					_serviceAuthoring.setNewSerializationLink(ctx, (INavBus)(list_from.get(i)), toObjects);
				}
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean, String>( false /* LINK CREATION FAILED */,
					"Failed in creating ref serialization : " + e.toString()/* Reason of error. */ );
		}

		return new Pair<Boolean, String>(true, "");
	}


	@Override
	public Pair<Boolean, String>  create(Context ctx, List<Map<String,List<Object>>> links, DELMIACRUDResultImpl currentResult) {
		Pair<Boolean, String> result;
		LOGGER.debug("------------ create ------------");

		result = createRelations(ctx, currentResult, links);
		LOGGER.debug("------------ End create ------------");
		return result;
	}


	@Override
	public Pair<Boolean, String>  update(Context ctx, List<Map<String, List<Object>>> inputArguments, DELMIACRUDResultImpl currentResult) {

		return prepareUpdateAttrData(ctx, inputArguments, currentResult);
	}



	/**
	 * delete the serialization refinements using the VPLM API
	 */
	@Override
	public Pair<Boolean, String>  delete(Context ctx, List<Map<String, List<Object>>> links, DELMIACRUDResultImpl currentResult) {


		// retrieve the VPLM buses from the ids
		List<INavBus> workordersToDelete  = new ArrayList<>();
		Oxid oxid = null;
		String id="", type = "";
		try {
			IVPLMProcessAndWorkOrderAuth authoringService = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf ();
			for (Map<String, List<Object>> link : links) {

				id = link.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();				
				// An id made earlier in the same request can be temporary, so it is mapped to its
				// real id; with no mapping it is used as given.
				String fromid = currentResult.GetIdFromTempId(id) ;
				if (fromid == null) {
					fromid=id;
				}

				INavBus navbus; 
				// The id is handled as a physical id and turned into an Oxid before a bus is
				// opened from it.
				oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, fromid);
				
				navbus = getWOOperationNavBus(ctx, oxid);
				
				workordersToDelete.add(navbus);
			}
			// Reached only after every id has resolved, so an error while resolving any one of
			// them deletes nothing.
			authoringService.deleteSerializationLinks(ctx, workordersToDelete);

		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean, String> ( false /* LINK DELETION FAILED */  , 
					"Failed delete serialization : " + e.toString() /* Reason of error. */);
		}
		return new Pair<Boolean, String> ( true, "");

	}
	
	/**
	 * getFromType comes from the subclass: OBJECTS opens the id as a business object, and any
	 * other value opens it as a connection.
	 */
	private INavBus getWOOperationNavBus(Context ctx, Oxid oxid) throws CommonWebException {
		INavBus navbus;
		if(getFromType() == From_To_Type.OBJECTS ) {
			navbus = getNavBusProvider().createNavBusObject(ctx, oxid);					
		} else {
			navbus = getNavBusProvider().createNavBusConnection(ctx, oxid);			
		}
		return navbus;
	}

}
