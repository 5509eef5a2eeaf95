/*
 * Exec time constraint connections between business objects are created and deleted through the
 * exec time constraint authoring service, inside the CRUD relation adapter framework.
 * CustomCreatingRelationMethod casts the endpoints, creates all connections in one service call
 * and appends each created relationship to the caller's links list. delete turns each requested id
 * into a connection handle and only then deletes them all in a single call, so an id that cannot
 * be resolved stops the request before anything is deleted. create, read and update hand straight
 * to inherited helpers.
 */
package com.lanvebex.delmia.crud.bytype.impl;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMExecTimeConstraintProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDByConceptualTypeWorkOrderImpOpExecTimeConstraintRelationl extends DELMIACRUDRelationsAbstractAdapter {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeWorkOrderImpOpExecTimeConstraintRelationl.class);
	/**
	 * Both ends are reported as OBJECTS through the getters below, and nothing in this class
	 * reassigns them.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType =  From_To_Type.OBJECTS;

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
	 * Creation of exec time constraint connections
	 * 
	 */	
	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(Context ctx,  List<Object> list_from, List<Object> list_to, List<IPLMDictionaryPublicInterfaceItf> list_interfaceName, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> list_attributes, List<INavBus> links)   {

		// The casts run outside the try, so an element that is not an INavBusObject throws
		// ClassCastException out of the method instead of returning a failure pair.
		List<INavBusObject> fromList= new ArrayList<>(); 
		List<INavBusObject> toList= new ArrayList<>(); 
		for ( Object object : list_from) {
			fromList.add((INavBusObject)object);
		}
		for ( Object object : list_to) {
			toList.add((INavBusObject)object);
		}

		try {
			
			IVPLMExecTimeConstraintAuthoring authoringService = IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf();
			List<LinkOutputAndErrorInfo> outList = null;
			outList = authoringService.createTimeConstraintRelations(ctx, fromList, toList, list_interfaceName, list_attributes, false);
			
			// Outputs are checked in order and the first one with no relationship ends the method,
			// so links keeps only the relationships before it: for outputs r1, null, r3, only r1
			// is added and r3 is never reported.
			for (LinkOutputAndErrorInfo output : outList) {
				if (output.getRelationship() == null) {
					return new Pair<Boolean, String>( false /* LINK CREATION FAILED */,
							"A connection couldn't be created" /* Reason of error. */ );					
				}
				// add the created connection to the list of links
				links.add(output.getRelationship());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean, String>( false /* LINK CREATION FAILED */,
					"Failed in creating exec time constraint : " + e.toString()/* Reason of error. */ );
		}

		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String>  create(Context ctx, List<Map<String,List<Object>>> links, DELMIACRUDResultImpl currentResult)  {
		Pair<Boolean, String> result;
		LOGGER.debug("------------ create ------------");

		result = createRelations( ctx,  currentResult,links);

		LOGGER.debug("------------ End create ------------");
		return result;
	}

	@Override
	public Pair<Boolean, String>  read(Context ctx, List<Map<String, List<Object>>> links, DELMIACRUDResultImpl currentResult) {

		return prepareReadAttrData( ctx,  links,  currentResult);
	}

	@Override
	public Pair<Boolean, String>  update(Context ctx, List<Map<String, List<Object>>> inputArguments, DELMIACRUDResultImpl currentResult) {

		return prepareUpdateAttrData(ctx, inputArguments, currentResult);
	}

	@Override
	public Pair<Boolean, String>  delete(Context ctx, List<Map<String, List<Object>>> links, DELMIACRUDResultImpl currentResult) {

		try {
			// retrieve the VPLM connections from the object ids
			List<INavBusConnection> connectiontoToDelete = new ArrayList<>();
			Oxid oxid = null;
			INavBusConnection connectionToDelete;

			for (Map<String, List<Object>> link : links) {
				connectionToDelete =null;
				// Every link map must hold non-empty ID and TYPE entries; a missing key throws
				// NullPointerException, which the outer catch reports as "Delete failed".
				String id = link.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();				
				String kindofObject = String.valueOf(link.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0));

				// An id made earlier in the same request can be a temporary id, so it is mapped to
				// its real id first; when no mapping exists the id is used as given.
				String fromid = currentResult.GetIdFromTempId(String.valueOf(id)) ;
				if (fromid == null) {
					fromid=id;
				}

				// The requested TYPE becomes the kind of the Oxid, and BaseKind.connection makes
				// the lookup below resolve a connection rather than an object.
				oxid = new Oxid( fromid,  kindofObject,   BaseKind.connection); 
				// A connection that cannot be resolved makes the delete fail before anything is
				// deleted.
				try {
					// Resolution errors are swallowed here so that they leave connectionToDelete
					// null and end in the "connection not found" failure below, which names the
					// id.
					connectionToDelete  = getNavBusProvider().createNavBusConnection(ctx, oxid);					
				} catch (Exception e) {			
				}
				if (null != connectionToDelete) {
					connectiontoToDelete.add(connectionToDelete);
				} else {
					return new Pair<Boolean, String> ( false /* LINK DELETION FAILED */  , 
							"Delete failed : connection not found " + fromid /* Reason of error. */);
				}
			}
			// The time spent in the service call is measured only so that it can be written to the
			// trace of the current result.
			long local = System.currentTimeMillis();

			IVPLMExecTimeConstraintAuthoring authoringService = IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf();
			List<LinkOutputAndErrorInfo> deleteOutputs = authoringService.deleteTimeConstraintsRelations(ctx, connectiontoToDelete);
			
			long local2 = System.currentTimeMillis();
			currentResult.addToTraceln("\tDeleteExecTimeConstraint : " + connectiontoToDelete.toString() + " deleteTimeConstraintsRelations time : " + (local2 - local) ); 
		
			List<String> partialDelete = new ArrayList<>();
			for( LinkOutputAndErrorInfo deleteOutput : deleteOutputs) {
				// Every output whose status is not succeeded is collected, so one failure message
				// lists all relationships that were left in place, while the others stay deleted.
				if(deleteOutput.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded) {
					partialDelete.add(deleteOutput.getRelationship().toString());
				}
			}

			if( !partialDelete.isEmpty() ) {
				return new Pair<Boolean, String> ( false /* LINK DELETION FAILED */  , 
						"Partial Delete failed : " + partialDelete.toString() /* Reason of error. */);
			}
		} catch (Exception e) {
			return new Pair<Boolean, String> ( false /* LINK DELETION FAILED */  , 
					"Delete failed " + e.toString() /* Reason of error. */);
		}
		return new Pair<Boolean, String> ( true, "");
	}

}
