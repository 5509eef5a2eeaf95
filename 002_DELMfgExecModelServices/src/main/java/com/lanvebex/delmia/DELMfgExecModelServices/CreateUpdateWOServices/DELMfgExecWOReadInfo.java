/*
 * Gathers everything read for one create or update run: the input parameters per workplan and per
 * work order, parent-to-child work-order links, time constraints between objects,
 * operation-to-work-center and capable-resource connections, attribute maps by PId, remote object
 * info, asset contexts and a trace string. Many maps are keyed first by a workplan key and then by
 * an instance or operation PId. In DELMfgExecWOServices one new instance is made per call and
 * filled by DELMfgExecWOReadServices.ReadDataWorkplanWorkOrder. The same instance then goes to the
 * treatment step, its _hshPPRPId_RemoteObjectInfo map goes to the save step, and the "Treatment"
 * response modes pass it to the dump step.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//DELMfgExecWOReadInfo   : Contient les informations lues 
//
//////////////////////////////////////////////////////////////////////////////////////////////////////    
public class DELMfgExecWOReadInfo  {
	
	/**
	 * Protected, so only this package or a subclass creates one; on creation every collection is
	 * empty, _sTrace is "" and _bOnPremise is true. LaunchCreateUpdateWO assigns the caller's
	 * parameter list and map to _lstWorkplanPId_Parameter and _hshWorkOrderPId_Parameter,
	 * replacing the empty defaults; the fields then refer to the caller's objects, so a change
	 * made through one shows through the other.
	 */
	protected DELMfgExecWOReadInfo() { }
	
	// <Workplan, <attribute ,value >>
	protected List<Pair<String, Map<String, String>>> _lstWorkplanPId_Parameter = new  ArrayList< Pair<String, Map<String, String>> > ();
	//  <PhysicalID, <key, value>>
	protected Map<String, Map<String, String>> _hshWorkOrderPId_Parameter = new  HashMap<String, Map<String, String> >();
	
	// <WorkOrderPId, <ChildrenWOPId>>
	protected Map<String, List<String> > _hshWOParentPId_ChildrenPId = new HashMap<String, List<String> > ();
	// <ConstrainingPId, List <ExecTimeRelPId, ConstrainedPId>>
    protected Map<String, List<Pair<String, String> > > _hshConstrainingPId_ExecTimeRelPId_ConstrainedPId = new HashMap<String, List<Pair<String, String > >> ();
	
	// <UPROpeInstOrRefPId, <SRPId, LogicalId>>
	protected Map<String, Pair<String, String>> _hshUPROpeInstOrRefPId_SRPIdLogicalId = new  HashMap<String, Pair<String, String> >();
	
	// Mapping attribute from customization
	protected Map<String, String> _hshCustoMappingAttribute = new  HashMap<String, String>();
	
	// lstFirstInstChildren for each Workplan
	protected Map<String, List<String> > _hshKeyWorkplan_LstFirstInstChildrenWorkplan = new HashMap<String, List<String> > ();
	
	// <_hshRootInstPId_WorkplanPId, map<children present in _lstWorkplanPId_Parameter>> 
	protected Map<String, Map<String, Set<String> > > _hshKeyWorkplan_HshInstPId_SetChildrenInstPId = new HashMap<String, Map<String, Set<String> > > ();
	
	// <WorkplanPId, <attribute ,value >>
	protected Map<String, Map<String, String>> _hshPhysicalId_AttributeWorkplan = new  HashMap<String, Map<String, String> >();
	
	// <_hshRootInstPId_WorkplanPId, <ConstrainingPI+timeCnx, ConstrainedPId>>
    protected Map<String, Map<String, List<Pair<String, String> > > > _hshKeyWorkplan_hshConstrainingPId_TimeCnxPId_ConstrainedPId = new HashMap<String, Map<String, List<Pair<String, String > > > > ();
	
	// <PhysicalId, < key,value >>
	protected Map<String, Map<String, String>> _hshPhysicalId_AttributeWO = new  HashMap<String, Map<String, String> >();
	
	// on-premise connection
	protected Boolean _bOnPremise = true;
	// <TargetPPRPId, RemoteObjectId>
	protected Map<String, String> _hshPPRPId_RemoteObjectInfo = new  HashMap<String, String> ();
	
	// _hshKeyWorkplan_hshOpeInstPId_WorkCenterPId
    protected Map<String, Map<String, String > > _hshKeyWorkplan_hshOpeInstPId_WorkCenterPId = new HashMap<String, Map<String, String > > ();
    // <_hshRootInstPId_WorkplanPId, ,OpeRefPId, CnxPrimaryCapableRscPId, SetCnxSecondaryCapableRscPId>
    protected Map<String, Map<String, Map<String, Set<String> > > > _hshKeyWorkplan_OpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId = new HashMap<String, Map<String, Map<String, Set<String> > > > ();
    // key : CnxCapableRscPId, Value : RscRefPId
   protected Map<String, String> _hshPPRCnxCapableRscPId_RscRefPId = new HashMap<String, String> ();
   
    // <UPROpeRefPId, <WorkCenterPId, CnxPreAssignWorkCenterPId>> for PreAssign
    protected Map<String, Pair<String, String>> _hshUPROpeRefPId_WorkCenterPId_CnxPreAssignWorkCenterPId = new  HashMap<String, Pair<String, String> >();
	// _hshUPROpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId
    protected Map<String, Map<String, Set<String> > > _hshUPROpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId = new HashMap<String, Map<String, Set<String> > > ();
    // key : CnxCapableRscPId, Value : RscRefPId
   protected Map<String, String> _hshUPRCnxCapableRscPId_RscRefPId = new HashMap<String, String> ();
   // <RemoteWorkplanPId, AssetContextPId>
   protected Map<String, String> _hshWorkplanPId_AssetContextPId = new HashMap<>();
   
   // trace
   protected String _sTrace = "";
}
