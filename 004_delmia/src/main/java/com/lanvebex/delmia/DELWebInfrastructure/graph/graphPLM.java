/*
 * Specialises graph for product structures by tagging entities with a type attribute: vertices
 * created through addVtx(ID) are marked as references, and hierarchy edges carry the Hierarchy
 * edge type. The prebuilt checkers pair those type keys with their values, so callers can pass
 * them to getVtxs, inE or outE to select entities of one kind.
 */
package com.lanvebex.delmia.DELWebInfrastructure.graph;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import java.io.Serializable;
import java.util.Map;

public class graphPLM extends graph implements Serializable{

	public static final String SV_PLMVtxType = "_VtxType_";
	public static final String SE_PLMEdgeType = "_EdgeType_";
    
    public static final String ET_Hierarchy = "Hierarchy";
    public static final String ET_Implement  = "Implement"; 
    public static final String ET_MaterialFlow = "MaterialFlow";
    public static final String ET_Occurrence = "Occurrence";
    public static final String ET_Candidate = "Candidate";
    
    public static final String NT_Transit = "Transit";
    public static final String NT_Station = "Station";
    
    public static final String VT_Occurrence="Occurrence";
    public static final String VT_Reference="Reference";

	public static final transient graphAttributeChecker EC_Hierarchy = new graphAttributeChecker(SE_PLMEdgeType, ET_Hierarchy);
	public static final transient graphAttributeChecker EC_Implement = new graphAttributeChecker(SE_PLMEdgeType, ET_Implement);
	public static final transient graphAttributeChecker EC_Material = new graphAttributeChecker(SE_PLMEdgeType, ET_MaterialFlow);
	public static final transient graphAttributeChecker EC_Occurrence = new graphAttributeChecker(SE_PLMEdgeType, ET_Occurrence);
	public static final transient graphAttributeChecker VC_Reference = new graphAttributeChecker(SV_PLMVtxType,VT_Reference);
	public static final transient graphAttributeChecker VC_Occurrence = new graphAttributeChecker(SV_PLMVtxType,VT_Occurrence);

    public  static final String XID="PLM_ExternalID";
    public  static final String V_DISCIPLINE="V_discipline";
    
    public  static final String SV_AtRef="__Ref_";
    
	Map<Integer, String> SessionID2PLMid;

	@Override
    public Map<String, Object> addVtx(String ID){
        Map<String, Object> vtx = super.addVtx(ID);
        vtx.put(SV_PLMVtxType, VT_Reference);
        return vtx;
    }

	public Map<String, Object> addEdgeOfHierarchy(String ID,
			String S_PLMid_Parent, String S_PLMid_Child)
			throws DELWebInfrastructureException {
		// The edge runs from parent to child, so outE on a parent lists its child edges and inE on
		// a child its parent edge. If ID was already registered, addEdge returns that existing map
		// and the tag is written onto it.
		Map<String, Object> e = super.addEdge(ID, S_PLMid_Parent, S_PLMid_Child);
		e.put(SE_PLMEdgeType, ET_Hierarchy);
		setEntityAttribute(ID, SE_PLMEdgeType, ET_Hierarchy);
		return e;
	}

}
