/*
 * Holds one planned change set for the work-order save: mode and status strings, PId strings for
 * the workplan, items, build, plans, serial number, work order and asset context, and maps of
 * attributes and links to create, modify, reconnect or delete. In DELMfgExecWOServices a list of
 * these is filled by DELMfgExecWOTreatmentServices.TreatmentCreateUpdateWO, then read by
 * DELMfgExecWOCrudSaveServices.SaveCreateUpdateWO and by the DELMfgExecWODumpServices transforms
 * that build the JSON reply. Every field is protected and has no accessor, so only classes in the
 * same package and subclasses read or write them. Each string starts as "" rather than null, each
 * collection starts empty, and _indexOrder starts at -1, below any list index.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

////////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//DELMfgExecWOInfoUpdate ---- Mode, Status
// WorkOrder, RelatedDatas, TimeConstraintInstance,OperationInstance,..
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////
public class  DELMfgExecWOInfoUpdate  {
     
	/**
	 * Protected, so only this package or a subclass can create one; a new instance describes no
	 * change until its fields are set.
	 */
	protected DELMfgExecWOInfoUpdate() { }

	/**
	 * Mode and status both start as "" rather than null, so a fresh instance reports an empty
	 * string for each until they are assigned.
	 */
	protected String _sMode = "";
	protected String _sStatus = "";

	protected String _sWorkPlanPId = "";
	/**
	 * Old and new values sit side by side, as in _sOldMfgItemPId with _sMfgItemPId and
	 * _sOldBuildPId with _sBuildPId; each member of a pair starts as "" independently of the
	 * other.
	 */
	protected String _sOldMfgItemPId = "";
	protected String _sMfgItemPId = "";
	protected String _sWorkplanNewRevPId = "";
	protected String _sProductionPlanPId = "";
	protected String _sSerialNumberPId = "";
	protected String _sWorkOrderPId = "";
	protected String _sOldBuildPId = "";
	protected String _sBuildPId = "";
	protected String _sManufPlanPId = "";
	protected String _sProdconfigPId = "";
	/**
	 * These two start non-empty, unlike the PId strings, so a reader gets a type name even if
	 * nothing assigns one.
	 */
	protected String _sWorkOrderType = "DELLmiWorkOrderReference";
	protected String _sExecOpeType = "DELLmiExecHeaderOperationReference";
	protected String _sWorkOrderExtension = "";
    /**
     * Attribute name to value for the work order; as a HashMap it keeps one value per name, so a
     * later put for the same name replaces the earlier one, and entry order is not kept.
     */
    protected Map<String, String> _hshAttributeToCreateForWorkOrder = new HashMap<String, String>();
	
	// <PPROpeRefAttribute, PPROpeInstAttribute>
	protected List<Pair<Map<String, String>, Map<String, String>>> _lstPPROpeRefAttribute_PPROpeInstAttributeToCreate = new ArrayList<Pair<Map<String, String>, Map<String, String>>>();
	
	// <PPRConstraining, <TimeCnxAttribute, PPRConstrainedPId>>
	protected Map<String, List<Pair<Map<String, String>, String>>> _hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate = new HashMap<String, List<Pair<Map<String, String>, String> > >();
	
	// <UPRConstraining, <TimeCnxAttribute, PPRConstrainedPId>>
	protected Map<String, List<Pair<Map<String, String>, String>>> _hshUPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate = new HashMap<String, List<Pair<Map<String, String>, String> > >();
	
	// <PPRConstraining, <TimeCnxAttribute, UPRConstrainedPId>>
	protected Map<String, List<Pair<Map<String, String>, String>>> _hshPPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate = new HashMap<String, List<Pair<Map<String, String>, String > >>();
	
	// <UPRConstraining, <TimeCnxAttribute, UPRConstrainedPId>>
	protected Map<String, List<Pair<Map<String, String>, String>>> _hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate = new HashMap<String, List<Pair<Map<String, String>, String > >>();
	
	// Delete
	// List of External Physical Identifier referencing UPR
	protected List<String> _lstUPRRefPIdToDelete = new ArrayList<String> ();
	
	// Modify
	protected Map<String, Map<String, String>> _hshUPRWORefPId_AttributeToModify = new  HashMap<String, Map<String, String> >();
	/**
	 * Keyed by the operation reference or instance PId, each value being that object's
	 * attribute-to-value map; the outer map holds one entry per PId, so all changes for one object
	 * have to sit in a single inner map.
	 */
	protected Map<String, Map<String, String>> _hshUPROpeRefPId_AttributeToModify = new  HashMap<String, Map<String, String> >();
	protected Map<String, Map<String, String>> _hshUPROpeInstPId_AttributeToModify = new  HashMap<String, Map<String, String> >();
	/**
	 * One string per UPR reference PId; a second put for the same reference replaces the first, so
	 * each reference maps to a single value.
	 */
	protected Map<String, String> _hshUPRRefPId_PPRInstPIdSerializeToReconnect = new   HashMap<String, String> ();

    // Delete
    protected List<String> _lstExecTimeRelPIdToDelete = new ArrayList<String> ();
    // Modify
    protected Map<String, Map<String, String>> _hshExecTimeRelPId_AttributeToModify = new  HashMap<String, Map<String, String> >();
	
	// <OpeInstPId, PPROpeInstAttribute>
	protected Map<String, Map<String, String>> _hshPPROpeInstPId_AttributeToCreate = new  HashMap<String, Map<String, String> >();
	
	//  PPROpeInstPId, WorkCenterPId
	protected Map<String, String> _hshPPROpeInstPId_WorkCenterPIdToCreate = new HashMap<String, String > ();
	
	// OperationRef, <PrimaryRef, List >
	protected Map<String, List<Pair<Map<String, String>, List<Map<String, String>> >>> _hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate = new HashMap<String, List<Pair<Map<String, String>, List<Map<String, String> >>>>();
	
	// Primary UUID, List of Secondary ConnectedCapableResource to create
	protected Map<String, List<Map<String, String> > > _hshUPRPrimaryCabableRscPId_SecondaryCapableRscAttrToCreate = new HashMap<String, List<Map<String, String> > > ();
	
	// AssetContext AssetPId
	protected String _sAssetContextPId = "";
	/**
	 * Paired with _sAssetContextPId in the same way as the other old and new PId fields; both
	 * start as "".
	 */
	protected String _sOldAssetContextPId = "";
	
	// index pour ordonner
	protected int _indexOrder = -1;
}
