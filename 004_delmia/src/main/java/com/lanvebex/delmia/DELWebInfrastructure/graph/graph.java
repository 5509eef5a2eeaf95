/*
 * Keeps a directed graph in which vertices and edges share one ID space: VE maps each ID to its
 * attribute map, and an entity counts as an edge only when its map holds both the source and
 * destination keys. FE and BE index edge IDs by source vertex and by destination vertex, so
 * addEdge and removeEdge must update them together with VE. Queries such as getVtxs, inE and outE
 * return arrays of IDs, optionally filtered by a graphAttributeChecker tested against each
 * entity's attribute map. Both endpoints must exist before an edge can join them, and removing a
 * vertex first removes the edges listed for it.
 */
package com.lanvebex.delmia.DELWebInfrastructure.graph;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class graph implements Serializable {
    
    /**
     * Attribute keys under which each entity's own ID and an edge's endpoint vertex IDs are
     * stored; isVtx and isEdge classify entities by the last two.
     */
    public String S_id = "id";
    public String S_src = "src";
    public String S_dst = "dst";

    /**
     * Vertices and Edges
     * {ID, {Attribute, Value} }
     */
    public Map<String, Map<String, Object>> VE;
    /**
     * Forward Edges (Edge Adjacency Table of Vtx)
     * {VtxID, {EID0, EID1, ...} }
     */
    protected Map<String, List<String>> FE;
    /**
     * Backward Edges
     */
    protected Map<String, List<String>> BE;

    /**
     * public constructor
     *  
     */
    public graph() {
        // Concurrent maps let several threads register and read entities; they reject null keys
        // and values, so a null ID cannot be stored.
        VE = new ConcurrentHashMap<String, Map<String, Object>>();
        FE = new ConcurrentHashMap<String, List<String>>();
        BE = new ConcurrentHashMap<String, List<String>>();
    }

    /**
     * @param ID
     * @return entity object
     */
    public Map<String, Object> getEntity(String ID) {
        // Returns the stored map itself, so changes made through it change the graph.
        if (containsId(ID))
            return VE.get(ID);
        else
            return null;
    }

    /**
     * @param ID
     * @return attribute value, or null if absent
     */
    public Object getEntityAttribute(String ID, String AttrName) {
        // The guard comes first because getEntity would pass a null ID to the ConcurrentHashMap
        // lookup, which throws NullPointerException.
        if (null==ID || null==AttrName)
            return null;
        Map<String, Object> entity = getEntity(ID);
        if (null != entity) {
            if (entity.containsKey(AttrName))
                return entity.get(AttrName);
            else
                return null;
        } else
            return null;
    }
    
    /**
     * Writes into the live entity map; an unknown ID raises an exception here, whereas the getters
     * just return null.
     */
    public void setEntityAttribute(String ID, String AttrName, Object AttrValue)throws DELWebInfrastructureException {
        if(containsId(ID))
            getEntity(ID).put(AttrName, AttrValue);
        else
            throw new DELWebInfrastructureException(ID+" doesn't exists.");
    }

    /**
     * @param ID
     * @return true/false
     */
    public boolean containsId(String ID) {
        return VE.containsKey(ID);
    }

    /**
     * @param ID
     * @return true/false
     * @throws DELWebInfrastructureException 
     */
    public boolean isVtx(String ID)throws DELWebInfrastructureException {
        // A registered entity missing either the source or the destination key counts as a vertex,
        // so isVtx and isEdge give opposite answers for every registered ID.
        Map<String, Object> entity = getEntity(ID);
        if (null!=entity)
            return !entity.containsKey(S_src) || !entity.containsKey(S_dst); 
        else
            throw new DELWebInfrastructureException(ID+" doesn't exists.");
    }

    /**
     * @param ID
     * @return true/false
     * @throws DELWebInfrastructureException 
     */
    public boolean isEdge(String ID)throws DELWebInfrastructureException{
        Map<String, Object> entity = getEntity(ID);
        if (null!=entity)
            return entity.containsKey(S_src) && entity.containsKey(S_dst);
        else
            throw new DELWebInfrastructureException(ID+" doesn't exists.");
    }

    /**
     * Remove the entity by its ID from graph
     * 
     * @param ID entity ID
     * @throws DELWebInfrastructureException 
     */
    public void removeEntity(String ID) throws DELWebInfrastructureException {
        // A vertex takes its incident edges with it, an edge ID goes straight to removeEdge, and
        // an unknown ID is only logged.
        if (containsId(ID)) {
            if (!isEdge(ID)) {
                // get out edge and inedge to delete each edge
                String[] inedge = inE(ID, null);
                String[] outedge = outE(ID, null);
                for (int i = 0; i < inedge.length; i++)
                    removeEdge(inedge[i]);
                for (int i = 0; i < outedge.length; i++)
                    removeEdge(outedge[i]);
                VE.remove(ID);
            } else {
                removeEdge(ID);
            }
        } else
            WebAppLog.log("removed entity id="+ID+" is not registered in g!");
    }
    /**
     * Reads the endpoints from the edge's own attributes before deleting it, then drops the ID
     * from the source's forward list and the destination's backward list; the contains checks keep
     * an absent list or entry from failing.
     */
    protected void removeEdge(String ID) {
        if (containsId(ID)) {
            String src = getEdgeSource(ID);
            String dst = getEdgeDestination(ID);
            if(FE.containsKey(src) && FE.get(src).contains(ID))
                FE.get(src).remove(ID);
            if(BE.containsKey(dst) && BE.get(dst).contains(ID))
                BE.get(dst).remove(ID);
            VE.remove(ID);
        } else
            WebAppLog.log("removed entity id="+ID+" is not registered in g!");
        return;
    }

    /**
     * reset graph object
     */
    public void clear() {
        VE.clear();
        FE.clear();
        BE.clear();
    }

    /**
     * @param ID
     * @return attribute map of the vertex
     */
    public Map<String, Object> addVtx(String ID, Map<String, Object> attributes) {
        // Stamps the ID into the caller's map and stores that same map, so later changes to it
        // show up in the graph. Re-adding an existing ID replaces its map without touching FE or
        // BE.
        attributes.put(S_id, ID);
        VE.put(ID, attributes);
        return attributes;
    }
    /**
     * @param ID
     * @return attribute map of the vertex
     */
    public Map<String, Object> addVtx(String ID) {
        // With no attributes given, a fresh concurrent map is used, so the vertex starts with only
        // its id key.
        return addVtx(ID, new ConcurrentHashMap<String, Object>());
    }

    /**
     * @return IDs of the vertices accepted by the checker (all if null)
     * @throws DELWebInfrastructureException 
     */
    public String[] getVtxs(graphAttributeChecker vc)throws DELWebInfrastructureException {
        // A null checker accepts every vertex. The result follows HashSet order, not insertion
        // order, so callers that need order must sort, as graphWriter.V2str does.
        Set<String> V = new HashSet<String>();
        for(String key : VE.keySet()){
            if(isVtx(key))
                if(vc!=null){
                    if(vc.check(VE.get(key)))
                        V.add(key);
                }else
                    V.add(key);
        }
        return V.toArray(new String[V.size()]);
    }

    /**
     * @param ID
     * @param SRC
     * @param DST
     * @param attributes
     * @return attribute map of the edge
     * @throws DELWebInfrastructureException 
     */
    public Map<String, Object> addEdge(String ID, String SRC, String DST, Map<String, Object> attributes) throws DELWebInfrastructureException {
        // Any existing ID, vertex or edge, short-circuits: its map is returned unchanged, the new
        // endpoints and attributes are ignored and nothing is thrown.
        if(VE.containsKey(ID)){
            Map<String, Object> e = VE.get(ID);
            WebAppLog.log("Warning: Edge "+ e.toString() +" is already in E!");
            return e;
        }else{
            // containsId does not tell vertices from edges, so any registered entity passes this
            // endpoint check.
            if(!containsId(SRC))
                throw new DELWebInfrastructureException("source "+SRC+" is not containsId.");
            if(!containsId(DST))
                throw new DELWebInfrastructureException("destination "+DST+" is not containsId.");
            
            // Adjacency lists are created on first use as synchronized lists; a vertex with no
            // edges in one direction has no entry in that map.
            if(!FE.containsKey(SRC)){
                FE.put(SRC, Collections.synchronizedList(new ArrayList<String>()));
            }
            if(!BE.containsKey(DST)){
                BE.put(DST, Collections.synchronizedList(new ArrayList<String>()));
            }
            
            // The structural keys are written after the caller filled the map, so they override
            // any id, src or dst entries it already held.
            attributes.put(S_id, ID);
            attributes.put(S_dst, DST);
            attributes.put(S_src, SRC);
            VE.put(ID, attributes);
            
            // BE is updated only when FE was; as the ID was new to VE, these duplicate checks
            // matter only if a list still holds that ID from an earlier entity.
            if(FE.get(SRC).contains(ID)){
                WebAppLog.log("Warning: "+ attributes.toString() +" is already in FE!");
            }else{
                FE.get(SRC).add(ID);
                if(BE.get(DST).contains(ID)){
                    WebAppLog.log("Warning: "+ attributes.toString() +" is already in BE!");
                }else
                    BE.get(DST).add(ID);
            }
            return attributes;
        }
    }
    public Map<String, Object> addEdge(String ID, String SRC, String DST)throws DELWebInfrastructureException {
        return addEdge(ID, SRC, DST, new ConcurrentHashMap<String, Object>());
    }

    /**
     * @param ID
     * @return source vertex ID of the edge
     */
    public String getEdgeSource(String ID) {
        // Returns null for a vertex or an unknown ID, since only edges carry the source key.
        return (String)(getEntityAttribute(ID, S_src));
    }

    /**
     * @param ID
     * @return destination vertex ID of the edge
     */
    public String getEdgeDestination(String ID) {
        return (String)(getEntityAttribute(ID, S_dst));
    }

    /**
     * @param ID
     * @return IDs of the incoming edges accepted by the checker
     */
    public String[] inE(String ID, graphAttributeChecker A) {
        List<String> edgeIter;
        List<String> edge = new ArrayList<String>();

        // An unknown ID is logged and yields an empty array; a vertex with no incoming edges also
        // yields an empty array because BE has no entry for it.
        if (!containsId(ID))
        	WebAppLog.log(ID+" is not a vertex!");
        else if (BE.containsKey(ID)) {
            edgeIter = BE.get(ID);
            for (int i = 0; i < edgeIter.size(); i++) {
                String edgeID = edgeIter.get(i);
                Map<String, Object> e = VE.get(edgeID);
                // A null checker accepts every edge; otherwise the edge's own map decides, e.g.
                // graphPLM.EC_Hierarchy keeps only edges whose _EdgeType_ value is Hierarchy.
                if(A==null || A.check(e))
                	edge.add(edgeID);
            }
        }
        return edge.toArray(new String[edge.size()]);
    }

    /**
     * @param ID
     * @return IDs of the outgoing edges accepted by the checker
     */
    public String[] outE(String ID, graphAttributeChecker A) {
        List<String> edgeIter;
        List<String> edge = new ArrayList<String>();

        // Unlike inE, an unknown ID is not logged; it simply yields an empty array.
        if (FE.containsKey(ID)) {
            edgeIter = FE.get(ID);
            for (int i = 0; i < edgeIter.size(); i++) {
                String edgeID = edgeIter.get(i);
                Map<String, Object> e = VE.get(edgeID);
                if(A==null || A.check(e))
                	edge.add(edgeID);
            }
        }
        return edge.toArray(new String[edge.size()]);
    }

}
