package com.lanvebex.delmia.crud.corpus.tools.utilities;

import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility that helps to create path Element
 *
 */
public class DELCRUDCorpusToolsOccPathUtility {
	
	/**
	 * Recursively build the OCC paths
	 * @param inElement
	 * @param ioOccPaths
	 */
	static void buildOccPathsIntl (PathElement inElement, List<List<String>> ioOccPaths) {
		// Depth-first: one path per node without successors. Recursion ends only if successors
		// never lead back to a node already on the path. Example: root A with successors keyed b
		// and c, both without successors, gives [[A, b], [A, c]].
		Map<Object, DELCRUDNonLoopingNode<Map<String, Object>>> succNodes = inElement.getNode().getSuccessors();
		if (succNodes.size() == 0) {
			ioOccPaths.add(inElement.getOccPath()); // no successor: building the path is terminated
		} else {
			for (Object occ : succNodes.keySet()) {
				// Each branch copies the prefix so sibling paths never share a list.
				List<String> newOccPath = new ArrayList<String>(inElement.getOccPath());
				newOccPath.add(occ.toString()); 
				buildOccPathsIntl(new PathElement(newOccPath , succNodes.get(occ)), ioOccPaths);
			}
		}
	}

	/**
	 * Takes a LIER description of nodes and edges and builds possible occurrence paths.
	 * 
	 * @param inNodes Map of type <<String, Map<String, Object>>  - node definition is map of type <String, Object>
	 * @param inEdges Map of <element -> List<Entry<Sub element, element>>> 
	 * @return Map of <type name -> <List<occ path>> for a given type, example <type name -> occ path>
	 * @throws Exception 
	 */
	public static Map<String, List<List<String>>> buildOccPaths(Map<String, Map<String, Object>> inNodes, Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>> inEdges) throws Exception {
		DELCRUDNonLoopingGraph graph = new DELCRUDNonLoopingGraph();

		//create all nodes
		for (String name : inNodes.keySet()) {
			graph.createNode(name, inNodes.get(name));
		}

		//create connections
		for (String name : inEdges.keySet()) {
			DELCRUDNonLoopingNode node = graph.getNode(name);
			if (node == null) {
				continue; // no node exists for the element of this edge
			}
			// Each entry adds up to two links: key node to this node, and this node to value node.
			// Names without a node are skipped.
			for (AbstractMap.SimpleImmutableEntry<String, String> entry : inEdges.get(name)){
				//set parent node on the sub node side
				DELCRUDNonLoopingNode node2 = graph.getNode(entry.getKey());
				if (node2 != null) {
					node2.setSuccessor(node);
				}
				
				//set sub element on the parent element node side
				node2 = graph.getNode(entry.getValue());
				if (node2 != null) {
					node.setSuccessor(node2);	
				} 
			}
		}

		//go through the nodes define all roots of the model
		Set<String> roots = new HashSet<String>();
		for (String key : inNodes.keySet()) {
			// Never null, since every key of inNodes was created above.
			DELCRUDNonLoopingNode nextNode = graph.getNode(key);
			Map<String, DELCRUDNonLoopingNode<Map<String, Object>>> preds = nextNode.getPredecessors();
			// Roots are nodes with no predecessors. If every node has one, the result is empty.
			if (preds.size() <= 0) {
				roots.add(key);
			}    
		}

		//now for each root create occurence paths
		Map<String, List<List<String>>> ret = new LinkedHashMap<String, List<List<String>>>();
		for (String root : roots) {
			List<List<String>> occPaths = new ArrayList<List<String>>();
			//start node is a type and the occ path is just one name
			PathElement roote = new PathElement(new ArrayList<String>(Arrays.asList(root)), graph.getNode(root)); 
			buildOccPathsIntl (roote, occPaths);
			ret.put(root, occPaths);
		}
		return ret;
	}
}
