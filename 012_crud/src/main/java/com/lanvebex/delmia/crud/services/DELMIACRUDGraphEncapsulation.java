package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Encapsulation of the graph to allow multi versions
 * 
 */
class DELMIACRUDGraphEncapsulation {

    ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> _graph;

	/**
	 * Conceptual type to node id; a later node with the same type replaces the earlier entry.
	 */
	Map<String, Integer> nodesByTypes;
	/**
	 * Type string already looked up to the conceptual type it resolved to. It is keyed by DB
	 * and type, so a result found for one DB is only returned for that DB.
	 */
	Map<String, String> cacheTypesByStockedType;
	/**
	 * Per DB, the DB type string to the conceptual type.
	 */
	Map<DB, Map<String, String>> mapOfDBToConceptualType;
	
	/**
	 * @param graph initialized graph
	 */
	DELMIACRUDGraphEncapsulation(ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> graph) {
		_graph = graph;
		nodesByTypes = new HashMap<String, Integer>();
		cacheTypesByStockedType = new HashMap<String, String>();
		mapOfDBToConceptualType = new HashMap<DB, Map<String, String>>();
	}
	
	/**
	 * Register a node with also its type
	 * and its types fond in DB
	 * 
	 * @param node
	 * @param type
	 */
	protected void addNode(ImplPriorityNonLoopingNode<CRUDTypeDeclarativeDeepInfo> node, String type) {

		// A null node is ignored and nothing is registered.
		if(node == null) {
			return;
		}

		_graph.addNode(node);
		if(type != null)
			nodesByTypes.put(type, node.getId());
		
		CRUDTypeDeclarativeDeepInfo implementation = node.getImplementation();
		
		Map<String, String> conceptualTypeByDBType = null;
		
		Set<DB> implSupportedDb = implementation.getSupportedDB();
		for(DB db : implSupportedDb) {
			
			// Per-DB map created on first use. When two implementations share a DB type, the last
			// one added wins.
			conceptualTypeByDBType = mapOfDBToConceptualType.get(db);
			if(conceptualTypeByDBType == null) {
				conceptualTypeByDBType = new HashMap<String, String>();
			}
			
			conceptualTypeByDBType.put(implementation.getDBType(db), implementation.getType());
			mapOfDBToConceptualType.put(db, conceptualTypeByDBType);
		}
	}

	/**
	 * return the node with implementation mapped with a given type string in 3DSpace
	 * if the type is found in some database mapping the same implementation node will be returned
	 * 
	 * @param context
	 * @param type (Type in 3DSpace)
	 * @param db
	 * @return pair of implementation mapped and their id
	 */
	protected Pair<Integer, CRUDTypeDeclarativeDeepInfo> getImplementationFromType(Context context, String type, DB db) {

		// Lookup order: exact conceptual type, then the cache, then this DB's type map, then the
		// first parent in the hierarchy that maps.
		Integer nodeId = nodesByTypes.get(type);
		if(nodeId == null) {
			
			String conceptualTypeFromCache = cacheTypesByStockedType.get(db + ":" + type);
			if(conceptualTypeFromCache != null) {
				nodeId = nodesByTypes.get(conceptualTypeFromCache);
			} else {
				
				Map<String, String> conceptualTypeByDBType = mapOfDBToConceptualType.get(db);
				if(conceptualTypeByDBType == null)
					conceptualTypeByDBType = new HashMap<String, String>();
				String conceptualTypeName = conceptualTypeByDBType.get(type);
				
				if(conceptualTypeName != null) {
					
					nodeId = nodesByTypes.get(conceptualTypeName);
				} else {
					
					List<String> parentsInOrder;
					try {
						// A failure here is only printed. The lookup then returns null, and since
						// nothing is cached the query is retried on the next call.
						parentsInOrder = DELMIACRUDCommonServices.getParentHierarchy(context, type);
						for(String parent : parentsInOrder) {
							
							conceptualTypeName = conceptualTypeByDBType.get(parent);
							if(conceptualTypeName != null) {
								nodeId = nodesByTypes.get(conceptualTypeName);
								break;
							}
						}
					} catch (MatrixException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Only hits are cached; a miss is resolved again each time.
				if(conceptualTypeName != null)
					cacheTypesByStockedType.put(db + ":" + type, conceptualTypeName);
			}
		}
		
		if(nodeId == null) {
			return null;
		}
		
		ImplPriorityNonLoopingNode<CRUDTypeDeclarativeDeepInfo> implNode = _graph.getNodeByIde(nodeId);
		
		// An id registered without a node in the graph also yields null.
		if(implNode == null) {
			return null;
		}
		
		Pair<Integer, CRUDTypeDeclarativeDeepInfo> implWithNodeId = new Pair<Integer, CRUDTypeDeclarativeDeepInfo>(implNode.getId(), implNode.getImplementation());
		return implWithNodeId;
	}

	/**
	 * Get the inner graph
	 * 
	 * @return the inner graph
	 */
	protected ImplPriorityNonLoopingGraph<CRUDTypeDeclarativeDeepInfo> getGraph() {
		return _graph;
	}
	
    /**
     * Lists every node with its type, marking the roots.
     */
    @Override
    public String toString() {
    	
    	String outStr;
    	Set<Integer> nodeIdSet;
    	ImplPriorityNonLoopingNode<CRUDTypeDeclarativeDeepInfo> curNode;
    	String curImplType;
    	
    	outStr = "Graph : \n";
    	// Roots are marked in the listing.
    	List<Integer> roots = _graph.getRoots();
		
    	nodeIdSet = _graph.getNodesSet();
    	for(int i : nodeIdSet) {
    		curNode = _graph.getNodeByIde(i);
    		
    		curImplType = curNode.getImplementation().getType();
    		outStr += "   Type : " + curImplType + " " + (roots.contains(curNode.getId()) ? "Root " : "") + curNode.toString() + "\n";
    	}
    	
    	return outStr;
    }
}
