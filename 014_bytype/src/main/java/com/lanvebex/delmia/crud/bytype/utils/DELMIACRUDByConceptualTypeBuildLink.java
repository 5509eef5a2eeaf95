/*
 * Work orders are linked to builds through the work order builds link service, which the
 * constructor fetches into a static field that all instances share. CustomCreatingRelationMethod
 * casts both endpoint lists and assigns them in one call; delete looks up each given work order by
 * physical id and removes all of its build links in one call; getBuildFromWOReferenceId returns
 * the first build pointed to by one work order. create and update hand to inherited helpers, and
 * every path that reaches the service depends on the constructor having set the field.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMWorkOrderBuildsLinkMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMWorkOrderBuildsLinkMngtProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * class to create the build connections between work orders and builds
 */
public class DELMIACRUDByConceptualTypeBuildLink extends DELMIACRUDRelationsAbstractAdapter {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeBuildLink.class);
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType =  From_To_Type.OBJECTS;
	/**
	 * Static, so every construction overwrites the single service reference that all instances
	 * use.
	 */
	private static IVPLMWorkOrderBuildsLinkMngt _workOrderBuildsLinkMngt = null ;

	
	
	public DELMIACRUDByConceptualTypeBuildLink() throws CommonWebException {
		super();
		
		// When the provider throws, a reference left by an earlier instance is kept and
		// construction still succeeds; only when no instance has ever stored one is construction
		// refused with IllegalStateException.
		try {
			_workOrderBuildsLinkMngt = IVPLMWorkOrderBuildsLinkMngtProvider.getWorkOrderBuildsLinkMngtItf();
		} catch (Exception e) {
			e.printStackTrace();
			if (_workOrderBuildsLinkMngt == null) {
				throw new IllegalStateException("Work order builds link service is unavailable", e);
			}
		}
	}

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}
	@Override
	public From_To_Type getToType() {
		return _toType;
	}
	
	/**
	 * 
	 * Creation of Build connections 
	 * 
	 */	
	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(Context ctx,  List<Object> list_from, List<Object> list_to, List<IPLMDictionaryPublicInterfaceItf> list_interfaceName, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> list_attributes, List<INavBus> links)   {


		try {

			// The casts run inside the try, so an element of the wrong type becomes a failure pair
			// rather than an exception.
			List<INavBusObject> fromList = list_from.stream().map(o -> (INavBusObject)(o)).collect(Collectors.toList());
			List<INavBusObject> toList = list_to.stream().map(o -> (INavBusObject)(o)).collect(Collectors.toList());
									
			// from and to lists are passed whole in one call; pairing them is left to the service.
			_workOrderBuildsLinkMngt.assignWorkOrderToBuilds(ctx, fromList, toList);

		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean, String>( false, "Failed in creating ref serialization : " + e.toString()/* Reason of error. */ );
		}

		return new Pair<Boolean, String>(true, "");
	}


	/**
	 * create Build Connections
	 */
	@Override
	public Pair<Boolean, String>  create(Context ctx, List<Map<String,List<Object>>> links, DELMIACRUDResultImpl currentResult) {
		Pair<Boolean, String> result;

		LOGGER.debug("------------ create ------------");
		result = createRelations(ctx, currentResult, links);
		LOGGER.debug("------------ End create ------------");
		return result;
	}


	/**
	 * update Build Connections
	 */
	@Override
	public Pair<Boolean, String>  update(Context ctx, List<Map<String, List<Object>>> inputArguments, DELMIACRUDResultImpl currentResult) {

		return prepareUpdateAttrData(ctx, inputArguments, currentResult);
	}



	/**
	 * delete Build Connections of the given work orders
	 */
	@Override
	public Pair<Boolean, String>  delete(Context ctx, List<Map<String, List<Object>>> links, DELMIACRUDResultImpl currentResult) {

		try {

			List<INavBusObject> workOrderNavBusObjLst = new ArrayList();
			for (Map<String, List<Object>> link : links) {

				// The ID entry is used directly as the work order's physical id, without the
				// temporary id lookup.
				String workOrderId = link.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();				
				workOrderNavBusObjLst.add(  DELMIACRUDCommonServices.getINavBusObjectFromPid(ctx, workOrderId));


			}

			// Every build link of the listed work orders is removed, whichever builds they point
			// to.
			_workOrderBuildsLinkMngt.unassignBuildsFromWorkOrder(ctx, workOrderNavBusObjLst);

		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean, String> ( false /** FAILED **/ , 
					"Failed delete build Link : " + e.toString() /** Reason of error. **/);
		}
		return new Pair<Boolean, String> ( true /** SUCCESS **/,"");

	}
	
	public INavBus getBuildFromWOReferenceId(Context ctx, String id) {
		
		INavBus buildNavBus = null;
		
		try {
			
			List<INavBusObject> workOrderList = new ArrayList<INavBusObject>();
			workOrderList.add(DELMIACRUDCommonServices.getINavBusObjectFromPid(ctx, id));
			List<LinkRelationInformation> buildOutputList = new ArrayList<LinkRelationInformation>();
			
			// Only the first result is read, the one for the single work order passed in; an empty
			// result throws, is caught below, and the method returns null.
			LinkRelationInformation linkRelationInfo = (LinkRelationInformation) _workOrderBuildsLinkMngt.retrieveListOfBuildsFromListOfWorkOrder(ctx, workOrderList, true, true).get(0);
			
			// Each pointed object entry is itself a list, and the first element of its first entry
			// is taken as the build.
			INavBus assemblyBusObj = (INavBus) ((List) linkRelationInfo.getPointedObjects().get(0)).get(0);

			buildNavBus = assemblyBusObj;

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return buildNavBus;
		
	}
}
