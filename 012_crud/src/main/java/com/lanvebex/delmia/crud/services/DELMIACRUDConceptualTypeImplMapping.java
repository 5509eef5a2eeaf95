package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDVersionManagement;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDConceptualTypeImplMapping {

    private static final XLogger _log = XLoggerFactory.getXLogger( DELMIACRUDConceptualTypeImplMapping.class );
    
    /**
     * Execution graph for each provided CRUD version.
     */
    private static Map<DELMIACRUDProvidedVersions, DELMIACRUDGraphEncapsulation> graphEncapsulationsPerVersion = new HashMap<DELMIACRUDProvidedVersions, DELMIACRUDGraphEncapsulation>();
    
    /**
     * Declarative information by type for each provided CRUD version.
     */
    private static Map<DELMIACRUDProvidedVersions, Map<String, CRUDTypeDeclarativeDeepInfo>> declarativeObjectsPerVersion = new HashMap<DELMIACRUDProvidedVersions, Map<String, CRUDTypeDeclarativeDeepInfo>>();

    /**
     * Fill the deserialized declarative information and fill the maps of execution graph.
     * 
     * @see #fillImplementations()
     * @see #SolveGraphs()
     */
	static {
		// Runs once, on first use of the class. An exception anywhere in this block leaves the
		// class unusable for the rest of the JVM's life: Java reports ExceptionInInitializerError
		// first and NoClassDefFoundError after that.
		System.out.println("\n\n******************** Begin DELMIACRUDConceptualTypeImplMapping ********************");
		long timeRef = System.currentTimeMillis();
		
		//Fill Maps with versions Keys
		FillMapsWithVersionsKeys();
		
		//Compute mapping between declarative objects and execution objects
		ComputeDeclarativeItfExecutionItfMapping();
		
		// First fill implementation and their dependencies
		// Then the graph is solved
		// After a call of the class triggers the process and the available type can be used in the delmiaCRUDServices
		fillImplementations();
		long nowSTime = System.currentTimeMillis();
		System.out.println("fillImplementations Time : " + (nowSTime-timeRef));
		timeRef = System.currentTimeMillis();
		SolveGraphs();
		nowSTime = System.currentTimeMillis();
		System.out.println("solveGraph Time : " + (nowSTime-timeRef));
		System.out.println("Solved Graph : " + graphEncapsulationsPerVersion.toString());
		System.out.println("********************  End  DELMIACRUDConceptualTypeImplMapping ********************\n\n");
	}
	
	/**
	 * Only static members; the class is never instantiated.
	 */
	private DELMIACRUDConceptualTypeImplMapping() {
		
	}

    /**
     * Solve the graphs
     * 
     * @see ImplPriorityNonLoopingGraph#solveGraph()
     * @see ImplPriorityNonLoopingNode
     */
    private static void SolveGraphs() {
    	
    	// Each provided version has its own graph, solved on its own.
    	for(DELMIACRUDProvidedVersions crudVersion : graphEncapsulationsPerVersion.keySet()) {
    		DELMIACRUDGraphEncapsulation implGraphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
    		implGraphEncapsulation.getGraph().solveGraph();
    	}
    }
    
	/**
	 * Register an empty graph and an empty declarative map for each provided version.
	 */
	private static void FillMapsWithVersionsKeys() {
		
		for(DELMIACRUDProvidedVersions version : DELMIACRUDProvidedVersions.values()) {
			graphEncapsulationsPerVersion.put(version, new DELMIACRUDGraphEncapsulation(new ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo>()));
			declarativeObjectsPerVersion.put(version, new HashMap<String, CRUDTypeDeclarativeDeepInfo>());
		}
		
	}
    
	/**
	 * Index the declarative information of each version by type.
	 */
    private static void ComputeDeclarativeItfExecutionItfMapping() {
    	
		for(DELMIACRUDProvidedVersions version : DELMIACRUDProvidedVersions.values()) {
			
			Map<String, CRUDTypeDeclarativeDeepInfo> curDeclarativeObject = declarativeObjectsPerVersion.get(version);
			// Each declarative entry is indexed by its type. When two entries share a type, the
			// later one in the list replaces the earlier.
			List<CRUDTypeDeclarativeDeepInfo> declarativeList = DELMIACRUDVersionManagement.getDeclarativeInformationFromVersion(version);
			
			for(int i = 0 ; i < declarativeList.size() ; ++i) {
				curDeclarativeObject.put(declarativeList.get(i).getType(), declarativeList.get(i));
			}
			declarativeObjectsPerVersion.put(version, curDeclarativeObject);
		}
		
	}

    /**
     * Fill a priority graph.
     * 
     * @see #fillImplementation(DELMIACRUDGraphEncapsulation, Map)
     */
    private static void fillImplementations() {
    	
    	for(DELMIACRUDProvidedVersions crudVersion : DELMIACRUDProvidedVersions.values()) {
    		
    		DELMIACRUDGraphEncapsulation implGraphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
    		Map<String, CRUDTypeDeclarativeDeepInfo> declarativeObject = declarativeObjectsPerVersion.get(crudVersion);
    		
			fillImplementation(implGraphEncapsulation, declarativeObject);
    	}
    }

    /**
     * Fill a priority graph.
     * 
     * @param implGraphEncapsulation	The graph containing all the representations 
     * 									of the implementations of type and ready to be solved.
     * @param declarativeObjects		The information about the impl deserialized, by type.
     * 
     * @see #addNodeToGraphRecursively(CRUDTypeDeclarativeDeepInfo, Map, DELMIACRUDGraphEncapsulation, Map)
     */
	private static void fillImplementation(DELMIACRUDGraphEncapsulation implGraphEncapsulation, Map<String, CRUDTypeDeclarativeDeepInfo> declarativeObjects) {
		
		// Maps each type already added to its node id. This keeps every type to one node even when
		// it is reached both directly and as a dependency.
		Map<String, Integer> nodeIdImplReferencedByType = new HashMap<String, Integer>();
		Set<String> setofTypes = declarativeObjects.keySet();
		
		for(String declaTypes : setofTypes) {
			CRUDTypeDeclarativeDeepInfo curDeclarativeInfo = declarativeObjects.get(declaTypes);
			
			// Already added as a dependency of an earlier type.
			if(nodeIdImplReferencedByType.containsKey(curDeclarativeInfo.getType())) {
				continue;
			}
			addNodeToGraphRecursively(curDeclarativeInfo, nodeIdImplReferencedByType, implGraphEncapsulation, declarativeObjects);
		}
		
		
	}

	/**
	 * Add an implementation node from the implementation representation.
	 * Search for and add dependencies.
	 * Use recursive call to fill the dependencies before filling it.
	 * 
	 * @param declarativeInfo		The information about the impl deserialized.
	 * 								A _representation_ of the type.
	 * @param nodeIdImplReferencedByType
	 * @param implGraphEncapsulation	The graph containing all the representations 
	 * 								of the implementations of type and ready to be solved.
	 * @param allDeclarativeInfo
	 * 
	 * @see #addImplementation(CRUDTypeDeclarativeDeepInfo, List, DELMIACRUDGraphEncapsulation)
	 * 
	 */
	private static void addNodeToGraphRecursively(CRUDTypeDeclarativeDeepInfo declarativeInfo, Map<String, Integer> nodeIdImplReferencedByType, DELMIACRUDGraphEncapsulation implGraphEncapsulation, Map<String, CRUDTypeDeclarativeDeepInfo> allDeclarativeInfo) {
		
		// Dependencies must not form a cycle. A type is recorded only after its dependencies
		// return, so a cycle would recurse without end.
		Map<String, List<String>> dependenciesMap = declarativeInfo.getDirectDependenciesMap();
		List<Pair<Integer, List<String>>> dependencies = new ArrayList<Pair<Integer, List<String>>>();
		
		// Recursive call
		for(String type : dependenciesMap.keySet()) {
			
			CRUDTypeDeclarativeDeepInfo typeDependency = allDeclarativeInfo.get(type);
			// A dependency type with no declarative entry in this version gets no edge.
			if(typeDependency == null) {
				continue;
			}
			
			// Dependencies are added first, so their node id is known when the edge is built.
			if(!nodeIdImplReferencedByType.containsKey(typeDependency.getType())) {
				addNodeToGraphRecursively(typeDependency, nodeIdImplReferencedByType, implGraphEncapsulation, allDeclarativeInfo);
			}
			// Pairs the dependency's node id with the strings declared for that dependency.
			dependencies.add(new Pair<>(nodeIdImplReferencedByType.get(typeDependency.getType()), dependenciesMap.get(type)));
		}
		
		
		long timeRef = System.currentTimeMillis();
		System.out.println("		Object Impl : " + declarativeInfo.toString() + " Time : " + (System.currentTimeMillis()-timeRef));
		
		timeRef = System.currentTimeMillis();
		int nodeId = addImplementation(declarativeInfo, dependencies, implGraphEncapsulation);
		System.out.println("		addImplementation : " + declarativeInfo.toString() + " NodeId : " + nodeId + " Time : " + (System.currentTimeMillis()-timeRef));
		
		// Recorded only after the node exists, so callers and later loop passes see its id.
		nodeIdImplReferencedByType.put(declarativeInfo.getType(), nodeId);
		// Needs the node id, so it can only run after the node is added.
		setForceWaitForSuccessors(nodeId, declarativeInfo.isForceWaitingForSuccessors(), implGraphEncapsulation);
	}

	/**
	 * Add the implementation node as a modelized representation.
	 * Map implementation supported types and DB string types
	 * String type in DB could differ from input, the same implementation can be 
	 * conceptually linked to two types. 
	 * 
	 * @param declarativeInfo		The information about the impl deserialized.
	 * 								A _representation_ of the type.
	 * @param dependencies 
	 * @param implGraphEncapsulation	The graph containing all the representations 
	 * 								of the implementations of type and ready to be solved.
	 * 
	 * @see ImplPriorityNonLoopingNode
	 * @see ImplPriorityNonLoopingNode#getId()
	 * 
	 */
	private static Integer addImplementation(CRUDTypeDeclarativeDeepInfo declarativeInfo, List<Pair<Integer, List<String>>> dependencies, DELMIACRUDGraphEncapsulation implGraphEncapsulation) {
		
		// A null entry adds no node and yields -1 as the id.
		if(declarativeInfo == null) {
			return -1;
		}

		String type = declarativeInfo.getType();

		ImplPriorityNonLoopingNode<CRUDTypeDeclarativeDeepInfo> implNode = new ImplPriorityNonLoopingNode<CRUDTypeDeclarativeDeepInfo>(declarativeInfo);
		// The node is registered before its edges, because addDependency needs this node's id.
		implGraphEncapsulation.addNode(implNode, type);
		
		if(dependencies != null) {
			
			int precedentImplIde = -1;
			int curImplIde;
			
			// Adds one edge from this node to each dependency, each carrying its declared strings.
			for(int i = 0 ; i < dependencies.size() ; ++i) {
				Pair<Integer, List<String>> implIdeWithDeps = dependencies.get(i);
				curImplIde = implIdeWithDeps.getKey();
				
				implGraphEncapsulation.getGraph().addDependency(implNode.getId(), curImplIde, implIdeWithDeps.getValue());
			}
		}

		return implNode.getId();
	}

	/**
	 * Force the graph to wait for implementation's resolution before
	 * sending it to its successors.
	 * 
	 * @param nodeId 
	 * @param forceWaitingForSuccessors 
	 * @param implGraphEncapsulation 
	 * 
	 * @see ImplPriorityNonLoopingGraph#setForceWaitForSuccessors(int, boolean)
	 */
	private static void setForceWaitForSuccessors(int nodeId,
			boolean forceWaitingForSuccessors, DELMIACRUDGraphEncapsulation implGraphEncapsulation) {
		implGraphEncapsulation.getGraph().setForceWaitForSuccessors(nodeId, forceWaitingForSuccessors);
	}

	/**
	 * @param context			A 3DSpace Context.
	 * @param type				The string representation of the type of the nodes.
	 * @param db 
	 * @param crudVersion 
	 * @return Pair from the matching node in the map of modeled implementations of types.
	 * 
	 * @see DELMIACRUDGraphEncapsulation#getImplementationFromType(Context, String, DB)
	 * @see ImplPriorityNonLoopingNode#getImplementation()
	 */
	public static synchronized Pair<Integer, CRUDTypeDeclarativeDeepInfo> GetImplementation(Context context, String type, DB db, DELMIACRUDProvidedVersions crudVersion) {
		
		DELMIACRUDGraphEncapsulation implGraphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
		// getImplementationFromType may write to its cache HashMap, so the public entry points are
		// synchronized on the class.
		Pair<Integer, CRUDTypeDeclarativeDeepInfo> implWithId = implGraphEncapsulation.getImplementationFromType(context, type, db);
		
		if(implWithId == null) {
			return null;
		}
		
		CRUDTypeDeclarativeDeepInfo curImpl = implWithId.getValue();
		// Callers get a new object built from the stored one, not the graph node's own instance.
		CRUDTypeDeclarativeDeepInfo copy = new CRUDTypeDeclarativeDeepInfo(curImpl);
		
		Pair<Integer, CRUDTypeDeclarativeDeepInfo> returnedImplWithId = new Pair<Integer, CRUDTypeDeclarativeDeepInfo>(implWithId.getKey(), copy);
		return returnedImplWithId;
	}
	
	/**
	 * Walk up the parent types until an implementation with a DB type is found.
	 */
	public static synchronized CRUDTypeDeclarativeDeepInfo getTypeDeclarativeDeepInfo(Context context, String type, DB db, DELMIACRUDProvidedVersions crudVersion) {
		
		_log.info("DELMIACRUDConceptualTypeImplMapping::getTypeDeclarativeDeepInfo");
		_log.entry(context, type, db, crudVersion);
		
		DELMIACRUDGraphEncapsulation graphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
		
		CRUDTypeDeclarativeDeepInfo declarativeInfo = null;
		
		// Climbs getParentType() until an implementation has a non-empty DB type for this db.
		// Returns null when no implementation is found or the parent chain ends first. Unlike
		// GetImplementation, a hit returns the stored instance itself.
		do {
			Pair<Integer, CRUDTypeDeclarativeDeepInfo> implWithId = graphEncapsulation.getImplementationFromType(context, type, db);
			_log.debug("Debug : implementation = {}", implWithId);
			
			if(implWithId == null) {
				return null;
			}
			
			declarativeInfo = implWithId.getValue();
			if(!declarativeInfo.getDBType(db).isEmpty()) {
				return declarativeInfo;
			}
			
			type = declarativeInfo.getParentType();
			declarativeInfo = null;
			
		}while(type != null);
		
		
		return declarativeInfo;
	}

	public static synchronized ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> getTypesImplementationGraph(DELMIACRUDProvidedVersions crudVersion) {
		
		DELMIACRUDGraphEncapsulation implGraphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
		// Returns the shared graph itself, not a copy.
		return implGraphEncapsulation.getGraph();
	}

	/**
	 * Get a sub graph extracted from the whole graph.
	 * The sub graph is extracted from the nodes id.
	 * 
	 * @param isSet_Of_Id		The set of node IDs to extract.
	 * @param crudVersion
	 * @return The sub graph concerned.
	 */
	public static synchronized ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> GetSolvedSubGraph(Set<Integer> isSet_Of_Id, DELMIACRUDProvidedVersions crudVersion) {
		
		DELMIACRUDGraphEncapsulation implGraphEncapsulation = graphEncapsulationsPerVersion.get(crudVersion);
		
		// Hands the graph its own set, so the caller's set is never passed through.
		Set<Integer> set_Of_Ids = new HashSet<Integer>(isSet_Of_Id);
		ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> subgraph = implGraphEncapsulation.getGraph().GetSolvedSubGraph(set_Of_Ids);
		
        return subgraph;
	}
}
