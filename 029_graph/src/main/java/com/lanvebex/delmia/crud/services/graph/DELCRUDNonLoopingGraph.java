/*
 * Keeps graph nodes by key in insertion order; edges are added on the nodes themselves through
 * setSuccessor, and this class only creates, finds and lists them.
 */
package com.lanvebex.delmia.crud.services.graph;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DELCRUDNonLoopingGraph<Impl> {
    Map<Object, DELCRUDNonLoopingNode<Impl>> m_Nodes = new LinkedHashMap<>();

    public DELCRUDNonLoopingNode<Impl> createNode(Object key, Impl p_Datas) {
        DELCRUDNonLoopingNode<Impl> p_Node = new DELCRUDNonLoopingNode<>(key, p_Datas);
        // Reusing a key replaces the stored node, but any node already linked to the old one keeps
        // that link.
        m_Nodes.put(key, p_Node);
        return p_Node;
    }

    public Boolean containsNode(Object key) {
        return m_Nodes.containsKey(key);
    }

    public DELCRUDNonLoopingNode<Impl> getNode(Object key) {
        return m_Nodes.get(key);
    }

    public Set<Object> getNodeKeySet() {
        return m_Nodes.keySet();
    }
}
