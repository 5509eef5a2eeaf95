package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CRUD SPI Versioning.<br>
 * Encapsulate the specific access 
 * 
 *
 */
class DELMIACRUDVersionGraphEncapsulation
{
    // Graph of Node defining the version of all supported CRUD SPI.
    ImplPriorityNonLoopingGraph<NodeInformation> _graph;

    /**
     * The key is the corpus followed directly by the version with no separator. For example,
     * "MBOM_CORPUS" and "1.0" give "MBOM_CORPUS1.0".
     */
    Map<String, Integer > nodeIdFromCorpusStringCodeAndVersion=new HashMap<String, Integer>();

    /**
     * Constructor
     */
    DELMIACRUDVersionGraphEncapsulation(ImplPriorityNonLoopingGraph<NodeInformation> graph) { _graph=graph;}

    /**
     * Add a node to the graph
     */
    protected void addNode(  ImplPriorityNonLoopingNode<NodeInformation> node)
    {
        // A null node is ignored, so the graph and the index stay in step.
        if ( null == node ) return;

        _graph.addNode(node);
        // A later node with the same corpus and version replaces the earlier id in the index.
        nodeIdFromCorpusStringCodeAndVersion.put(node.getImplementation().getCorpus().toString()+node.getImplementation().getVersion(), node.getId());
    }

    /**
     * Getter of the graph
     * @return the Graph
     */
    protected ImplPriorityNonLoopingGraph<NodeInformation> getGraph() { return _graph;}

    /**
     * Accessor to the node Id from the CORPUS and its version.
     * @param corpus
     * @param version
     * @return The node Id in the graph, null if not present in the graph
     */
    protected Integer getNodeIdFromCORPUSAndVersion( String corpus,  String version)
    {
        // The key must be built exactly as in addNode. A null corpus throws NullPointerException.
        return nodeIdFromCorpusStringCodeAndVersion.get(corpus.toString()+version);
    }

    @Override
    public String toString()
    {
        String returnString= "Graph : \n";

        List<Integer> roots = _graph.getRoots();

        for ( int ide : _graph.getNodesSet())
        {
            ImplPriorityNonLoopingNode<NodeInformation> node = _graph.getNodeByIde(ide);

            // Root nodes are tagged "Root" so the graph entry points stand out.
            returnString += "   Node "+((roots.contains(node.getId()))?"Root : ":": ")+node.toString()+"\n";
        }
        return returnString;
    }

}
