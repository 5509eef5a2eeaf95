/*
 * A node holds a key, its data, and links to its successors and predecessors, each kept by key in
 * insertion order. setSuccessor adds each edge on both nodes and refuses any edge that would close
 * a cycle. The getters return the live maps, so changes made through them alter the node's links
 * directly.
 */
package com.lanvebex.delmia.crud.services.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DELCRUDNonLoopingNode<Impl> {
    Object m_Key;
    Impl m_Data;
    Map<Object, DELCRUDNonLoopingNode<Impl>> m_Successors = new LinkedHashMap<>();
    Map<Object, DELCRUDNonLoopingNode<Impl>> m_Predecessors = new LinkedHashMap<>();

    public DELCRUDNonLoopingNode(Object key, Impl p_Data) {
        m_Key = key;
        m_Data = p_Data;
    }

    public Object getKey() {
        return m_Key;
    }

    public Impl getData() {
        return m_Data;
    }

    public Map<Object, DELCRUDNonLoopingNode<Impl>> getSuccessors() {
        return m_Successors;
    }

    /**
     * The search uses a list as a stack. With A→B and B→C, C.setSuccessor(A) checks C, then B,
     * then A; A matches, so it throws. A node set as its own successor is refused on the first
     * check.
     */
    public void setSuccessor(DELCRUDNonLoopingNode<Impl> p_Successor) throws Exception {
        Object successorKey = p_Successor.getKey();
        // Walk this node and all its ancestors; the new successor must not be among them
        List<DELCRUDNonLoopingNode<Impl>> nodesToDelete = new ArrayList<>(Arrays.asList(this));
        while (nodesToDelete.size() > 0) {
            DELCRUDNonLoopingNode<Impl> nodeToDelete = nodesToDelete.remove(nodesToDelete.size() - 1);
            if (nodeToDelete.getKey().equals(successorKey)) {
                throw new Exception("Set successor node => " + successorKey + " node can't be parent to " + m_Key
                        + " node in non-looping graph");
            }
            nodesToDelete.addAll(nodeToDelete.m_Predecessors.values());
        }
        // Both sides are written so that later checks starting from the successor can walk back
        // through this node. Repeating the same edge only replaces the existing entries.
        m_Successors.put(p_Successor.getKey(), p_Successor);
        p_Successor.m_Predecessors.put(m_Key, this);
    }

    public Set<Object> getSuccessorNodeKeySet() {
        return m_Successors.keySet();
    }

    public Map<Object, DELCRUDNonLoopingNode<Impl>> getPredecessors() {
        return m_Predecessors;
    }

    public Set<Object> getPredecessorNodeKeySet() {
        return m_Predecessors.keySet();
    }

}
