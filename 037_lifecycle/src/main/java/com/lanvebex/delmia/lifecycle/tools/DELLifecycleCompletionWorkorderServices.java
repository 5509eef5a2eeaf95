/*
 * Static helpers that walk process and workorder structures. One method expands a workorder down
 * to its operation references, and another walks the same instance relation upward to a parent
 * system reference. A third follows planning links from a workorder, and the last asks a
 * configured entity whether it has a configuration context. The navigation and expand-profile
 * services are fetched by a static initializer into static fields that the methods share, while
 * dico and expandServices come from the parent class.
 */
package com.lanvebex.delmia.lifecycle.tools;

import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.plm.config.entity.itf.ConfiguredEntitiesFactory;
import com.lanvebex.plm.config.entity.itf.IConfiguredEntitiesFactory;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELLifecycleCompletionWorkorderServices extends DELLifeCycleCouplingCommonServices{

	
	/**
	 * Stays null if the static initializer fails; getRelatedProcess then fails with a
	 * NullPointerException.
	 */
	private static IVPLMProcessAndWorkOrderNav workOrderNav = null;
	private static IProcessExpandProfileFactory processExpandFactory = null;
	
	
	// Process services are resolved once when the class is loaded
	static {
		// Failures here are only printed, so class loading still succeeds.
		try {
			workOrderNav = IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf();
			processExpandFactory = ProcessServicesProvider.getExpandProfileFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the target of each connection directly under the expanded workorder's root.
	 */
	public static List<INavBusObject> getAllExecOperationsByWorkOrder(INavBusObject serializedWorkOrder, Context ctx) throws Exception {
				
		
		// Queries the provider again rather than checking the cached field.
		if (null == IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf()) {
			throw new Exception("systemNav is null");
		}
		ArrayList<INavBusObject> inbusobjects = new ArrayList<INavBusObject>();
		inbusobjects.add(serializedWorkOrder);
		
		long start = System.currentTimeMillis();
		// The one type and one relation limit the expansion to operation references linked by
		// operation instances.
		List<IPLMDictionaryPublicClassItf> lTypes = Arrays.asList(new IPLMDictionaryPublicClassItf[]{
				dico.getClass(ctx, "DELLmiOperationUPRReference")
		});
		List<IPLMDictionaryPublicRelationClassItf> lRelations = Arrays.asList(new IPLMDictionaryPublicRelationClassItf[]{
				dico.getRelationClass(ctx, "DELLmiOperationUPRInstance")
		});
		IExpandProfile expandProfile = processExpandFactory.getExpandProfile(ctx,	lTypes,	lRelations,null,null,(short) 0);		

		INavBusTree navTree = expandServices.expand(ctx, serializedWorkOrder, expandProfile);
		long end = System.currentTimeMillis();
	    // Expand time and list-building time are printed to standard output separately.
	    System.out.println(String.format("EXPAND : time elapsed during query : %d ms", Long.valueOf(end - start)));
	    
		List<INavBusObject> listUPRs = new ArrayList<INavBusObject>();
		List<INavBusConnection> connections = null;
		start = System.currentTimeMillis();
		// Only the root's direct connections are read, so deeper nodes in the tree are not
		// collected.
		connections = navTree.getTreeRoot().listChildren();
		connections.forEach(conn -> {
			listUPRs.add(conn.getTo());
		});
	    end = System.currentTimeMillis();
	    System.out.println(String.format("EXPAND : time elapsed during result list constitution : %d ms", Long.valueOf(end - start)));
		
		
		return listUPRs;
		
	}
	
	/**
	 * Takes the first where-used connection and returns its source, which must be a
	 * DELLmiUPRSystemReference or a subtype.
	 */
	public static INavBusObject getParentWorkOrder(INavBusObject execOperationRef, Context ctx) throws Exception {
		
		List<INavBusConnection> connections =  new ArrayList<INavBusConnection>();
		try {
			IPLMDictionaryPublicRelationClassItf relationClass = dico.getRelationClass(ctx, "DELLmiOperationUPRInstance");
			connections = expandServices.whereUsed(ctx, execOperationRef, relationClass);
			
		} catch (CommonWebException | MatrixException e) {
			e.printStackTrace();
			// Rethrown after printing so that callers see the lookup failure.
			throw e;
		}
		// If whereUsed finds nothing, the list is empty and get(0) throws
		// IndexOutOfBoundsException.
		INavBusObject uprRef = connections.get(0).getFrom();
		
		String type = getTypeFromINavBusObject(uprRef);
		
		// A wrong type raises an exception whose message names the expected and actual types.
		if (!isaKindOf(ctx, type , "DELLmiUPRSystemReference")) {
			throw new Exception(String.format("Method expected Object type %s or subtype but got %s", "DELLmiUPRSystemReference", type));
		}
		
		return uprRef;

	}
	
	/**
	 * Passes a one-element list, so entry 0 of the result belongs to this workorder.
	 */
	public static INavBusObject getRelatedProcess(INavBusObject workOrderRef, Context ctx) throws Exception {
	
		List<INavBus> serializedsOfWorkOrder = new ArrayList<INavBus>();
		
		List<?> plannings = workOrderNav.getPlanningsFromSerializeds(ctx, Arrays.asList(new INavBus[]{workOrderRef}));
		INavBus planning = null;
		if (plannings.get(0) != null) {
			// Entry 0's first pointed-object list holds the planning as its first element.
			planning = (INavBus) ((List<?>) ((LinkRelationInformation) plannings.get(0)).getPointedObjects().get(0)).get(0);
		}
		// Returns null when the first planning entry is null.
		return (INavBusObject) planning;
		
	}
	
	/**
	 * Builds a configured entity from the serialized reference on every call and returns its
	 * configuration-context flag.
	 */
	public static Boolean hasConfigurationContext(Context ctx, String serializedOperationRef) throws Exception {
		IConfiguredEntitiesFactory configuredEntitiesFactory = null;
		    if (configuredEntitiesFactory == null)
		    {
		    	configuredEntitiesFactory= ConfiguredEntitiesFactory.getConfiguredEntitiesFactory(ctx);
		        
		    }
		return configuredEntitiesFactory.CreateConfiguredEntity(ctx, serializedOperationRef).hasConfigurationContext();
		
	}
}
