package com.lanvebex.delmia.crud.corpus.tools.utilities;

import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;

import java.util.List;
import java.util.Map;

/**
 * Helper class to represent all elements of a path traversal
 *
 */
class PathElement {
	/**
	 * Held as passed, not copied. Callers give each element its own list.
	 */
	List<String> 	m_OccPath;     // this is the path from the root up to the type that m_Node represents
	DELCRUDNonLoopingNode<Map<String,Object>> m_Node;
	
	/**
	 * CTOR
	 * @param inOccPath List<String>
	 * @param inNode NonLoopingNode
	 */
	public PathElement(List<String> inOccPath, DELCRUDNonLoopingNode<Map<String,Object>> inNode) {
		m_OccPath = inOccPath;
		m_Node = inNode;
	}
	
	/**
	 * Gets the occurrence path
	 * @return
	 */
	public List<String> getOccPath() {
		return m_OccPath;
	}
	
	/**
	 * Gets the corresponding graph node
	 * @return
	 */
	public DELCRUDNonLoopingNode<Map<String,Object>> getNode() {
		return m_Node;
	}
}
