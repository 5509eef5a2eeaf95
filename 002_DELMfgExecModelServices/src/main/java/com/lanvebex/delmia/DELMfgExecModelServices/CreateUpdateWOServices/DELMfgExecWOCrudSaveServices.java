package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;
import com.lanvebex.delmia.crud.services.provided.versions.DELCRUDProvidedVersions;
import com.lanvebex.delmia.crud.workorder.conceptual_keys.DELCRUDWorkOrderConceptualKeys;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgExecWOCrudSaveServices {
	private enum EnumTypeCrud { REFERENCE, INSTANCE, RELATION };
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWOCrudSaveServices.class);
	
	// CRUD and model types
	private static final String TYPE_TIME_CONSTRAINT_RELATION		= "dswo:TimeConstraint";
	private static final String TYPE_EXEC_HEADER_OPERATION_REF		= "DELLmiExecHeaderOperationReference";
	private static final String TYPE_EXEC_OPERATION_OCC				= "dswo:WorkOrderOperation";
	private static final String TYPE_WORK_ORDER_REF					= "DELLmiWorkOrderReference";
	private static final String TYPE_WORK_ORDER						= "dswo:WorkOrder";
	private static final String TYPE_CONNECT_RESOURCE				= "DELAsmProcessCanUseCnx";
	private static final String TYPE_SECONDARY_CONNECT_RESOURCE		= "SecondaryCandidateResourceLink";
	
	// Work Order quantity extensions
	private static final String EXTENSION_WO_QUANTITY_UNIT			= "DELLmiWOQuantity_Each";
	private static final String EXTENSION_WO_QUANTITY_WEIGHT		= "DELLmiWOQuantity_Weight";
	private static final String EXTENSION_WO_QUANTITY_VOLUME		= "DELLmiWOQuantity_Volume";
	private static final String EXTENSION_WO_QUANTITY_LENGTH		= "DELLmiWOQuantity_Length";
	private static final String EXTENSION_WO_QUANTITY_AREA			= "DELLmiWOQuantity_Area";
	
	// Exec Operation quantity extensions
	private static final String EXTENSION_EO_QUANTITY_UNIT			= "DELLmiEOQuantity_Each";
	private static final String EXTENSION_EO_QUANTITY_WEIGHT		= "DELLmiEOQuantity_Weight";
	private static final String EXTENSION_EO_QUANTITY_VOLUME		= "DELLmiEOQuantity_Volume";
	private static final String EXTENSION_EO_QUANTITY_LENGTH		= "DELLmiEOQuantity_Length";
	private static final String EXTENSION_EO_QUANTITY_AREA			= "DELLmiEOQuantity_Area";
	
	// CRUD magnitudes
	private static final String MAGNITUDE_WO_EO_QUANTITY_UNIT		= "Each";
	private static final String MAGNITUDE_WO_EO_QUANTITY_WEIGHT		= "Weight";
	private static final String MAGNITUDE_WO_EO_QUANTITY_VOLUME		= "Volume";
	private static final String MAGNITUDE_WO_EO_QUANTITY_LENGTH		= "Length";
	private static final String MAGNITUDE_WO_EO_QUANTITY_AREA		= "Area";
	
	protected static String 							_sLstHshCrudData = "";
	protected static String								_sCrudData = "";
	protected static String								_sCrudResultTrace = "";
	
	private static Map<String, String> _hshAttrCRUD_ModelAttr = new HashMap<String, String>() {{
		// PPR Attributes
		put("title", 							"V_Name");
		put("name", 							"PLM_ExternalID");
		put("description", 						"V_description");
		put("operativeTime", 					"V_EstimatedTime");
		put("manageVariant",					"V_ManageVariant");
		
		put("interruptible", 					"V_Interruptible");
		put("executionTemplate", 				"V_Execution_template_name");
		put("estimatedTime_AddedValueRatio",	"V_EstimatedTime_AddedValueRatio");
		put("isTimeProportionalToQty",			"V_IsTimeProportionalToQty");
		put("dependencyType",					"V_DependencyType");
		put("delayMode",						"V_DelayMode");
		put("delay",							"V_Delay");
		put("isProductFlow",					"V_MaterialNeed");
		put("resourceConstraint",				"V_ResourceConstraint");
		
		// Time Constraint Relation 
		put("isOptional",						"V_OptionalTimeConstraint");
		
		// Time Constraint Relation : Category
		put("returnCode",						"DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode");
		// Time Constraint Relation : Failed
		put("maximumRetries",					"DELLmiExecTimeConstraintFailed.V_MaximumRetries");
		
		// Asm Link
		put("resourcesQuantity",				"DELAsmProcessCanUseCnx.V_ResourcesQuantity");
		put("isPreferred",						"DELAsmProcessCanUseCnx.V_IsPreferred");
		put("manuallyScheduled",				"DELAsmProcessCanUseCnx.V_ManuallyScheduled");
		put("priority",							"DELAsmProcessCanUseCnx.V_Priority");
		put("toolChangeoverTime",				"DELAsmProcessCanUseCnx.V_ToolChangeoverTime");
		put("isReservedFromFirstStep",			"DELAsmProcessCanUseCnx.V_IsReservedFromFirstStep");
		put("capableRscGroupIndex",				"DELAsmProcessCanUseCnx.V_CapableRscGroupIndex");
		
		// Capable Resource
		put("rscTimeConst",						"V_RscTimeConst");
		put("rscTimePerQtyToProducedPerTime",	"V_RscTimePerQtyToProducedPerTime");
	}};
	

	//---------------------------------------------------------------------------------------------------------------------------------------------------//
	// SaveCreateUpdateWO
	// This function create the CRUD data and perform the CRUD.Add + CRUD.Save
	//---------------------------------------------------------------------------------------------------------------------------------------------------//
	protected static void SaveCreateUpdateWO(Context context, List<DELMfgExecWOInfoUpdate> lstCRUDWOInfo, Map<String, String> hshInstanceId) throws Exception {
		try {
			LOGGER.debug("------SaveCreateUpdateWO---------");
			Boolean bIsCrudTreatment = false;
			if (DELMfgExecWOJsonServices._sResponseReturned.equals("Treatment_Crud"))		bIsCrudTreatment = true;
			if (!DELMfgExecWOJsonServices._sResponseReturned.equals("Treatment_NoSave")) {
				long x = 0;
				// Remote nav buses are used only for a tenant other than "OnPremise"
				Boolean bIsCloud = false;
				String 				sTenant = null;
				if (context != null)		{	sTenant = (String)context.getTenant();	}
				if ((sTenant != null) && (!sTenant.isEmpty())) {	if (!sTenant.equals("OnPremise"))		bIsCloud = true;	}
				DELCRUDServicesItf CRUDService = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER.getCRUDServicesImpl(DELCRUDSupportedModeler._3DSpaceDB.toString(), context);
				List<Map<String, List<Object>>> 	lstCRUD_Data = new ArrayList<>();
				
				for (DELMfgExecWOInfoUpdate crudWOInfo : lstCRUDWOInfo) {
					RemoveUPRObject(crudWOInfo._lstExecTimeRelPIdToDelete, "dswo:TimeConstraint", lstCRUD_Data);
					RemoveUPRObject(crudWOInfo._lstUPRRefPIdToDelete, "dswo:WorkOrderOperation", lstCRUD_Data);
					String 			sWO_PId = "";
					if (crudWOInfo._sMode.equals("Create")) {
						sWO_PId = AddNewWorkOrder1(context, crudWOInfo, hshInstanceId, bIsCloud, CRUDService, lstCRUD_Data);
						crudWOInfo._sWorkOrderPId = sWO_PId;
					}
					else		sWO_PId = crudWOInfo._sWorkOrderPId;
					Map<String,String> 			hshNewOpeInstanceId = new HashMap<String,String>();
					AddNewExecOperation1(context, sWO_PId, crudWOInfo, hshInstanceId, bIsCloud, CRUDService, lstCRUD_Data, hshNewOpeInstanceId);
					AddNewExecTimeRelation(crudWOInfo, CRUDService, hshNewOpeInstanceId, lstCRUD_Data);
					AddSerializationReconnectionToAttribute(crudWOInfo);
					AddModifyUPRAttribute(context, crudWOInfo, hshInstanceId, bIsCloud, lstCRUD_Data);
				}
				
				if (bIsCrudTreatment) {	_sLstHshCrudData= lstCRUD_Data.toString();	}
				if (0 == DELMfgExecWOJsonServices._modeODT) {
					long t0 = java.lang.System.nanoTime();
					DELCRUDResultItf crudResult = CRUDService.add(lstCRUD_Data);
					if (!crudResult.getStatusCode().equals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS))
						throw (new Exception("CRUD.Add failed " + crudResult.getStatusCode().toString() + "\n" + _sLstHshCrudData));
					x = java.lang.System.nanoTime() - t0;
					Double duree = x / 1000000000.0;
					DELMfgExecWODumpServices._lstPerfo.add(new Pair<>("Crud Add", Double.toString(duree)+"s"));
					
					if (bIsCrudTreatment)			_sCrudData = CRUDService.toString();
					t0 = java.lang.System.nanoTime();
					crudResult = CRUDService.save();
					x = java.lang.System.nanoTime() - t0;
					duree = x / 1000000000.0;
					DELMfgExecWODumpServices._lstPerfo.add(new Pair<>("Crud Save", Double.toString(duree)+"s"));
					if (bIsCrudTreatment)			_sCrudResultTrace = crudResult.getStatusMessage();
					
					if (!crudResult.getStatusCode().equals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS))
						throw (new Exception("CRUD.Save failed " + crudResult.getStatusCode().toString() + "\n\n" + _sCrudData + "\n\n" + _sCrudResultTrace + "\n\n" + _sLstHshCrudData));
					
					for (DELMfgExecWOInfoUpdate crudWOInfo : lstCRUDWOInfo) {
						if (crudWOInfo._sMode.equals("Create")) {
							crudWOInfo._sWorkOrderPId = crudResult.getIdFromTempId(crudWOInfo._sWorkOrderPId);
							for (Map.Entry<String, Map<String,String>> pairAttr : crudWOInfo._hshPPROpeInstPId_AttributeToCreate.entrySet()) {
								Map<String,String> 		hshAttr = pairAttr.getValue();
								String 					sInstId = hshAttr.get("id");
								if (null != sInstId)	hshAttr.put("id", crudResult.getIdFromTempId(sInstId));
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			if (context != null)		context.abort();
			LOGGER.catching(e);
			throw (new Exception("SaveCreateUpdateWO failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddSerializationReconnectionToAttribute
	// Before CRUD, Update the different serialization to their good parent
	//---------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddSerializationReconnectionToAttribute(DELMfgExecWOInfoUpdate crudWOInfo) throws Exception {
		try {
			LOGGER.debug("------AddSerializationReconnectionToAttribute---------");
			String 						sNewRevPId = crudWOInfo._sWorkplanNewRevPId;
			if ((null != sNewRevPId) && (!sNewRevPId.isEmpty())) {
				Map<String,String>					hshAttrWO = crudWOInfo._hshUPRWORefPId_AttributeToModify.get(crudWOInfo._sWorkOrderPId);
				if (null == hshAttrWO) {
					hshAttrWO			= new HashMap<String,String>();
					crudWOInfo._hshUPRWORefPId_AttributeToModify.put(crudWOInfo._sWorkOrderPId, hshAttrWO);
				}
				hshAttrWO.put("SERIALIZED_FROM".toString(), sNewRevPId);
			}
			for (Map.Entry<String,String> pairPPROpeInstPId_RevPId : crudWOInfo._hshUPRRefPId_PPRInstPIdSerializeToReconnect.entrySet()) {
				String 			sUPRInstPId = pairPPROpeInstPId_RevPId.getKey();
				String 			sNewRevRefPId = pairPPROpeInstPId_RevPId.getValue();
				Map<String,String>					hshAttrInst = crudWOInfo._hshUPROpeInstPId_AttributeToModify.get(sUPRInstPId);
				if (null == hshAttrInst) {
					hshAttrInst			= new HashMap<String,String>();
					crudWOInfo._hshUPROpeInstPId_AttributeToModify.put(sUPRInstPId, hshAttrInst);
				}
				hshAttrInst.put("SERIALIZED_FROM".toString(), sNewRevRefPId);
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddSerializationReconnectionToAttribute failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// RemoveUPRObject
	// Add a crud delete part for each of the given objects
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void RemoveUPRObject(List<String> lstPIdToRemove, String sType, List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------RemoveUPRObject---------");
			for (String sPId : lstPIdToRemove) {
				Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Delete.toString()));
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)sType));
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sPId));
				lstCRUD_Data.add(hshCrudData);
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("RemoveUPRObject failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddModifyUPRAttribute
	// Create a crud part for the modification of all the WO UPR attribute 
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddModifyUPRAttribute(Context context, DELMfgExecWOInfoUpdate crudWOInfo,
											  Map<String, String> hshInstanceId, Boolean bIsCloud,
											  List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------AddModifyUPRAttribute---------");
			ModifyLinkAttributeInWorkOrder(context, crudWOInfo, hshInstanceId, bIsCloud);

			AddCrudModifyUPRAttribute1(context, hshInstanceId, bIsCloud, crudWOInfo._hshUPRWORefPId_AttributeToModify,
					crudWOInfo._sWorkOrderType, crudWOInfo._sWorkOrderExtension, EnumTypeCrud.REFERENCE, lstCRUD_Data);
			
			Map<String, Map<String,String>>	hshUPROpeConcatInstId_AttrToModify = new HashMap<>();
			RegroupOpeUPRAttribute(crudWOInfo._hshUPROpeRefPId_AttributeToModify, crudWOInfo._hshUPROpeInstPId_AttributeToModify,
					               hshUPROpeConcatInstId_AttrToModify);
			AddCrudModifyUPRAttribute1(context, hshInstanceId, bIsCloud, hshUPROpeConcatInstId_AttrToModify,
					crudWOInfo._sExecOpeType, crudWOInfo._sWorkOrderExtension, EnumTypeCrud.REFERENCE, lstCRUD_Data);
			AddCrudModifyUPRAttribute1(context, hshInstanceId, bIsCloud, crudWOInfo._hshExecTimeRelPId_AttributeToModify,
					          "DELLmiExecTimeConstraintRelation", "", EnumTypeCrud.RELATION, lstCRUD_Data);
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddModifyUPRAttribute failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// ModifyLinkAttributeInWorkOrder
	// This function set the correct attribute in the Work Order
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void ModifyLinkAttributeInWorkOrder(Context context, DELMfgExecWOInfoUpdate crudWOInfo, Map<String, String> hshInstanceId, Boolean bIsCloud) throws Exception {
		try {
			LOGGER.debug("------ModifyLinkAttributeInWorkOrder---------");
			if (crudWOInfo._sMode.equals("Update")) {
				Map<String,String>		hshAttrWO = crudWOInfo._hshUPRWORefPId_AttributeToModify.get(crudWOInfo._sWorkOrderPId);
				String 					sBuildPId = crudWOInfo._sBuildPId;
				if ((null != sBuildPId) && (!sBuildPId.isEmpty())) {
					String 					sOldBuildPId = crudWOInfo._sOldBuildPId;
					if ((null != sOldBuildPId) && (!sBuildPId.equals(sOldBuildPId))) {
						if(null == hshAttrWO) {
							hshAttrWO							 = new HashMap<String,String>();
							crudWOInfo._hshUPRWORefPId_AttributeToModify.put(crudWOInfo._sWorkOrderPId, hshAttrWO);
						}
						hshAttrWO.put("serializedItemId", sBuildPId);
					}
				}
				String 					sMfgItemPId = crudWOInfo._sMfgItemPId;
				if ((null != sMfgItemPId) && (!sMfgItemPId.isEmpty())) {
					String 					sOldMfgItemPId = crudWOInfo._sOldMfgItemPId;
					if ((null != sOldMfgItemPId) && (!sMfgItemPId.equals(sOldMfgItemPId))) {
						if(null == hshAttrWO) {
							hshAttrWO							 = new HashMap<String,String>();
							crudWOInfo._hshUPRWORefPId_AttributeToModify.put(crudWOInfo._sWorkOrderPId, hshAttrWO);
						}
						hshAttrWO.put("mfgItemId", sMfgItemPId);
					}
				}
				String 					sAssetContextPId = crudWOInfo._sAssetContextPId;
				if ((null != sAssetContextPId) && (!sAssetContextPId.isEmpty())) {
					String 					sOldAssetContextPId = crudWOInfo._sOldAssetContextPId;
					if ((null != sOldAssetContextPId) && (!sAssetContextPId.equals(sOldAssetContextPId))) {
						if(null == hshAttrWO) {
							hshAttrWO							 = new HashMap<String,String>();
							crudWOInfo._hshUPRWORefPId_AttributeToModify.put(crudWOInfo._sWorkOrderPId, hshAttrWO);
						}
						hshAttrWO.put("assetContext", sAssetContextPId);
					}
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("ModifyLinkAttributeInWorkOrder failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// RegroupOpeUPRAttribute
	// Create a crud part for the modification of all the Ope by concatenation of the ref and instance attributes
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void RegroupOpeUPRAttribute(Map<String,Map<String,String>> hshUPROpeRefPId_AttributeToModify,
											   Map<String,Map<String,String>> hshUPROpeInstPId_AttributeToModify,
											   Map<String, Map<String,String>> hshUPROpeConcatInstId_AttrToModify) throws Exception {
		try {
			LOGGER.debug("------RegroupOpeUPRAttribute---------");
			//	Insert the ref attributes
			for (Map.Entry<String, Map<String,String>> couple : hshUPROpeRefPId_AttributeToModify.entrySet()) {
				String sRefId = couple.getKey();
				Map<String,String> hshAttribute = couple.getValue();
				hshUPROpeConcatInstId_AttrToModify.put(sRefId, new HashMap<String,String>(hshAttribute));
			}
			
			//	For each instance attribute search if the ref is already treat and merge the attribute
			for (Map.Entry<String, Map<String,String>> couple : hshUPROpeInstPId_AttributeToModify.entrySet()) {
				String sInstId = couple.getKey();
				Map<String,String>					hshAttribute = couple.getValue();
				String[] tabId = sInstId.split("\u0007");
				if (2 == tabId.length) {
					String sRefId = tabId[0];
					String sInstConcatId = tabId[1];
					
					Map<String,String>					hshAttrOpeRef = hshUPROpeConcatInstId_AttrToModify.get(sRefId);
					if (null == hshAttrOpeRef) {
						hshAttrOpeRef	= new HashMap<String,String>();
						hshUPROpeConcatInstId_AttrToModify.put(sRefId, hshAttrOpeRef);
					}
				
					for (Map.Entry<String, String> attr : hshAttribute.entrySet()) {
						hshAttrOpeRef.put(attr.getKey(), attr.getValue());
					}
					hshAttrOpeRef.put("INSTANCE_ID", sInstConcatId);
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("RegroupOpeUPRAttribute failed " + e.getMessage()));
		}
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddCrudModifyUPRAttribute1
	// Create a crud part for the modification of all the attributes of one type 
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddCrudModifyUPRAttribute1(Context context, Map<String, String> hshInstanceId, Boolean bIsCloud,
			                                       Map<String, Map<String,String>> hshAllAttribute, String sType, String sWO_Extension, EnumTypeCrud typeCrud,
			                                       List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------AddCrudModifyUPRAttribute1---------");
			for (Map.Entry<String, Map<String,String>> couple : hshAllAttribute.entrySet()) {
				String sPId = couple.getKey();
				Map<String,String> hshAttribute = couple.getValue();
				if (hshAttribute.size() > 0) {
					Map<String, List<Object>>	hshCrudData = new HashMap<String, List<Object>>();
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Update.toString()));
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)sType));
					switch (typeCrud) {
						case REFERENCE:
						case RELATION:
							hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sPId));
							break;
						default:
							break;
					}
					for (Map.Entry<String, String> attr : hshAttribute.entrySet()) {
						String sAttrName = attr.getKey();
						String sAttrValue = attr.getValue();
						
						if (sAttrName.endsWith("V_InitialQuantity"))			sAttrName = "initialQuantity";
						else
						if (sAttrName.endsWith("V_RemainingQuantity"))			sAttrName = "remainingQuantity";
						
						switch (sAttrName) {
							case "serializedItemId":
							case "SERIALIZED_FROM":
							case "mfgItemId": {
								if (!bIsCloud) 
									hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
								else {
									String					sRemoteId = hshInstanceId.get(sAttrValue);
									List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
									hshCrudData.put(sAttrName, new ArrayList<>(lstRemoteNav));
								}
								break;
							}
							case "V_OrderQuantity":
								if ((null != sWO_Extension) && (!sWO_Extension.isEmpty())) {
									String 	sMagnitude = TransformMagnitudeWOEOForCrud(sWO_Extension); 
									hshCrudData.put("magnitude",  Arrays.asList((Object)sMagnitude));
									hshCrudData.put("quantity", Arrays.asList((Object)sAttrValue));
								}
								break;
							case "initialQuantity":
							case "remainingQuantity":
								if ((null != sWO_Extension) && (!sWO_Extension.isEmpty())) {
									String 	sMagnitude = TransformMagnitudeWOEOForCrud(sWO_Extension); 
									hshCrudData.put("magnitude",  Arrays.asList((Object)sMagnitude));
									hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
								}
								break;
							case "ExtensionToAdd": {
								List<Object>				lstExtension = new ArrayList<Object>();
								AddExtensionToList(sAttrValue, lstExtension);
								hshCrudData.put(DELCRUDWorkOrderConceptualKeys.WorkOrderModeler.WorkOrderOperation.EXTENSIONS.toString(), lstExtension);
								break;
							}
							case "ExtensionToRemove":	{
								List<Object> 				lstExtension = new ArrayList<Object>();
								AddExtensionToList(sAttrValue, lstExtension);
								break;
							}
							default: {
								String 			sModelAttr = _hshAttrCRUD_ModelAttr.get(sAttrName);
								if (null != sModelAttr)		sAttrName = sModelAttr;
								hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
								break;
							}
						}
					}
					lstCRUD_Data.add(hshCrudData);
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddCrudModifyUPRAttribute1 failed " + e.getMessage()));
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddNewExecTimeRelation
	// Createthe crud data for all the created Time Constraint Relation Attribute
	//-----------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddNewExecTimeRelation(DELMfgExecWOInfoUpdate crudWOInfo, DELCRUDServicesItf CRUDService,
											   Map<String,String> hshNewOpeInstanceId, List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------AddAllNewExecTimeRelation---------");
			for (Map.Entry<String, List<Pair<Map<String,String>, String>>> couple : crudWOInfo._hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.entrySet()) {
				String sPPRConstrainingPId = couple.getKey();
				for (Pair<Map<String,String>, String> pairTimeCnxAttr_PPRConstrainedPIdToCreate : couple.getValue()) {
					Map<String,String> hshTimeCnxAttr = pairTimeCnxAttr_PPRConstrainedPIdToCreate.getKey();
					String sPPRConstrainedPId = pairTimeCnxAttr_PPRConstrainedPIdToCreate.getValue();
					String 	sConstrainingOpeId = hshNewOpeInstanceId.get(sPPRConstrainingPId);
					String 	sConstrainedOpeId = hshNewOpeInstanceId.get(sPPRConstrainedPId);
					AddNewCrudExecTimeRelation(CRUDService, sConstrainingOpeId, sConstrainedOpeId, hshTimeCnxAttr, lstCRUD_Data);	
				}
			}
			
			for (Map.Entry<String, List<Pair<Map<String,String>, String>>> couple : crudWOInfo._hshUPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.entrySet()) {
				String sUPRConstrainingPId = couple.getKey();
				for (Pair<Map<String,String>, String> pairTimeCnxAttr_PPRConstrainedPIdToCreate : couple.getValue()) {
					Map<String,String> hshTimeCnxAttr = pairTimeCnxAttr_PPRConstrainedPIdToCreate.getKey();
					String sPPRConstrainedPId = pairTimeCnxAttr_PPRConstrainedPIdToCreate.getValue();
					String 	sConstrainedOpeId = hshNewOpeInstanceId.get(sPPRConstrainedPId);
					AddNewCrudExecTimeRelation(CRUDService, sUPRConstrainingPId, sConstrainedOpeId, hshTimeCnxAttr, lstCRUD_Data);	
				}
			}
			
			for (Map.Entry<String, List<Pair<Map<String,String>, String>>> couple : crudWOInfo._hshPPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.entrySet()) {
				String sPPRConstrainingPId = couple.getKey();
				for (Pair<Map<String,String>, String> pairTimeCnxAttr_UPRConstrainedPIdToCreate : couple.getValue()) {
					Map<String,String> hshTimeCnxAttr = pairTimeCnxAttr_UPRConstrainedPIdToCreate.getKey();
					String sUPRConstrainedPId = pairTimeCnxAttr_UPRConstrainedPIdToCreate.getValue();
					String 	sConstrainingOpeId = hshNewOpeInstanceId.get(sPPRConstrainingPId);
					AddNewCrudExecTimeRelation(CRUDService, sConstrainingOpeId, sUPRConstrainedPId, hshTimeCnxAttr, lstCRUD_Data);	
				}
			}
			
			for (Map.Entry<String, List<Pair<Map<String,String>, String>>> couple : crudWOInfo._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.entrySet()) {
				String sUPRConstrainingPId = couple.getKey();
				for (Pair<Map<String,String>, String> pairTimeCnxAttr_UPRConstrainedPIdToCreate : couple.getValue()) {
					Map<String,String> hshTimeCnxAttr = pairTimeCnxAttr_UPRConstrainedPIdToCreate.getKey();
					String sUPRConstrainedPId = pairTimeCnxAttr_UPRConstrainedPIdToCreate.getValue();
					AddNewCrudExecTimeRelation(CRUDService, sUPRConstrainingPId, sUPRConstrainedPId, hshTimeCnxAttr, lstCRUD_Data);	
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddNewExecTimeRelation failed " + e.getMessage()));
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddNewCrudExecTimeRelation
	// Create the crud data for the specified created Time Constraint Relation Attribute
	//-----------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddNewCrudExecTimeRelation(DELCRUDServicesItf CRUDService, String sConstrainingOpeId, String sConstrainedOpeId, 
												   Map<String,String> hshTimeCnxAttr, List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------AddNewCrudExecTimeRelation---------");
			if ((null != sConstrainingOpeId) && (null != sConstrainedOpeId)) {
				Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Create.toString()));
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)TYPE_TIME_CONSTRAINT_RELATION));
				String 			sNewId = CRUDService.getNewId();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sNewId));
				
				hshCrudData.put(DELCRUDWorkOrderConceptualKeys.WorkOrderModeler.ExecTimeConstraint.FROM_IDS.toString(), Arrays.asList((Object)sConstrainingOpeId));
				hshCrudData.put(DELCRUDWorkOrderConceptualKeys.WorkOrderModeler.ExecTimeConstraint.TO_IDS.toString(),   Arrays.asList((Object)sConstrainedOpeId));
				
				List<Object>				lstExtension = new ArrayList<>();
				AddExtensionToList(hshTimeCnxAttr.get("ExtensionToAdd"), lstExtension);
				if (lstExtension.size() > 0) {
					hshCrudData.put(DELCRUDWorkOrderConceptualKeys.WorkOrderModeler.ExecTimeConstraint.EXTENSIONS.toString(), lstExtension);
				}
				
				for (Map.Entry<String, String> couple : hshTimeCnxAttr.entrySet()) {
					String sAttrName = couple.getKey();
					String sAttrValue = couple.getValue();
					if (!sAttrName.equals("ExtensionToAdd") && 
					    !sAttrName.equals("toOperationOcc") && !sAttrName.equals("fromOperationOcc") &&
					     !sAttrName.equals("kind")) {
						String 			sModelAttr = _hshAttrCRUD_ModelAttr.get(sAttrName);
						if (null != sModelAttr)		sAttrName = sModelAttr;
						hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
					}
				}
				lstCRUD_Data.add(hshCrudData);
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddNewCrudExecTimeRelation failed " + e.getMessage()));
		}
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddNewExecOperation1
	// For all new operation, create the crud part for the operation and all the associated data 
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void AddNewExecOperation1(Context context, String sWO_PId, DELMfgExecWOInfoUpdate crudWOInfo, Map<String, String> hshInstanceId,
											 Boolean bIsCloud, DELCRUDServicesItf CRUDService, List<Map<String, List<Object>>> lstCRUD_Data,
											 Map<String,String> hshNewOpeInstanceId) throws Exception {
		try {
			LOGGER.debug("------AddNewExecOperation1---------");
			List<IUniversalNavBus> splitFrom = null;
			
			for (Pair<Map<String,String>, Map<String,String>> pairAttrRefToCreate : crudWOInfo._lstPPROpeRefAttribute_PPROpeInstAttributeToCreate) {
				Map<String,String> hshAttrRefToCreate = pairAttrRefToCreate.getKey();
				Map<String,String> hshAttrInstToCreate = pairAttrRefToCreate.getValue();
				if ((null != hshAttrRefToCreate) && (null != hshAttrInstToCreate)) {
					Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Create.toString()));
					if (crudWOInfo._sExecOpeType.equals(TYPE_EXEC_HEADER_OPERATION_REF))
						 hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)TYPE_EXEC_OPERATION_OCC));
					else hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)crudWOInfo._sExecOpeType));
					
					String 			sNewId = CRUDService.getNewId();
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sNewId));
					hshCrudData.put("Parent_Work_Order_Of_Work_Order_Operation", Arrays.asList((Object)sWO_PId));
					String 			sRefPId = hshAttrRefToCreate.get("PPRPId");
					String 			sInstPId = hshAttrInstToCreate.get("PPRPId");
					hshNewOpeInstanceId.put(sInstPId, sNewId);
					
					if (!bIsCloud) {
						hshCrudData.put("SERIALIZED_FROM", Arrays.asList((Object)sInstPId));
					}
					else {
						String					sRemoteId = hshInstanceId.get(sInstPId);
						List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
						hshCrudData.put("SERIALIZED_FROM", new ArrayList<>(lstRemoteNav));
					}
					
					String 			sWorkCenterPId = crudWOInfo._hshPPROpeInstPId_WorkCenterPIdToCreate.get(sInstPId);
					if ((null != sWorkCenterPId) && (!sWorkCenterPId.isEmpty())) {
						if (!bIsCloud)
							hshCrudData.put("assignedWorkCenter", Arrays.asList((Object)sWorkCenterPId));
						else {
							String					sRemoteId = hshInstanceId.get(sWorkCenterPId);
							List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
							hshCrudData.put("assignedWorkCenter", new ArrayList<>(lstRemoteNav));
						}
					}
					
					CreateCapableRscLinkFromPPROpe(context, sRefPId, sNewId, bIsCloud, CRUDService, hshInstanceId,
							                       crudWOInfo._hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate, 
							                       lstCRUD_Data);
					// Set the magnitude extension in REF and add all other extension in the operation attribute 
					List<Object>				lstExtension = new ArrayList<Object>();
					StringBuilder				sbMagnitude = new StringBuilder();
					GetExtensionMagnitudeExecOpeToList(hshAttrRefToCreate.get("ExtensionToAdd"), lstExtension, sbMagnitude);
					hshCrudData.put("magnitude",  Arrays.asList((Object)sbMagnitude.toString()));
					hshCrudData.put(DELCRUDWorkOrderConceptualKeys.WorkOrderModeler.WorkOrderOperation.EXTENSIONS.toString(), lstExtension);
					
					// Set the Ope reference attribute
					for (Map.Entry<String, String> attr : hshAttrRefToCreate.entrySet()) {
						String 				sAttrName = attr.getKey();
						String 				sAttrValue = attr.getValue();
						if (sAttrName.endsWith("V_InitialQuantity"))		sAttrName = "initialQuantity";
						else
						if (sAttrName.endsWith("V_RemainingQuantity"))		sAttrName = "remainingQuantity";
						if (!sAttrName.equals("ExtensionToAdd") && !sAttrName.equals("PPRPId")) {
							String 			sModelAttr = _hshAttrCRUD_ModelAttr.get(sAttrName);
							if (null != sModelAttr)		sAttrName = sModelAttr;
							hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
						}
					}
					// Set the Ope Instance attribute
					for (Map.Entry<String, String> attr : hshAttrInstToCreate.entrySet()) {
						String sAttrName = attr.getKey();
						String sAttrValue = attr.getValue();
						if (!sAttrName.equals("PPRPId"))	hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
					}
					// Set all other extra attribute specific to the creation
					Map<String,String> hshAttrExtra = crudWOInfo._hshPPROpeInstPId_AttributeToCreate.get(sInstPId);
					if (null != hshAttrExtra) {
						for (Map.Entry<String, String> attributeExtra : hshAttrExtra.entrySet()) {
							String sAttrName = attributeExtra.getKey();
							String sAttrValue = attributeExtra.getValue();
							hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
						}
						hshAttrExtra.put("id", sNewId);
					}
					lstCRUD_Data.add(hshCrudData);
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddNewExecOperation1 failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// CreateCapableRscLinkFromPPROpe
	// For the specified PPR operation, link all the corresponding primary link with the operation (and also all the associated secondary)
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void CreateCapableRscLinkFromPPROpe(Context context, String sRefPId, String sNewId, Boolean bIsCloud, DELCRUDServicesItf CRUDService, Map<String, String> hshInstanceId,
													   Map<String,List<Pair<Map<String,String>, List<Map<String,String>>>>> hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate,
													   List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------CreateCapableRscLinkFromPPROpe---------");
			List<Pair<Map<String,String>, List<Map<String,String>>>> 	lstPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate = hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate.get(sRefPId);
			if (null != lstPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate) {
				for (Pair<Map<String,String>, List<Map<String,String>>> pairPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate : lstPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate) {
					Map<String,String> 					hshPrimaryCapableRscAttrToCreate = pairPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate.getKey();
					List<Map<String,String>> 			hshSecondaryCapableRscAttrToCreate = pairPrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate.getValue();
					String 				sPrimaryRscId = CreatePrimaryCapableRscFromPPROpe(context, sNewId, bIsCloud, CRUDService, hshInstanceId, hshPrimaryCapableRscAttrToCreate, lstCRUD_Data);

					if (null != sPrimaryRscId) {
						CreateSecondaryCapableRscFromPrimary(context, sNewId, sPrimaryRscId, bIsCloud, CRUDService, hshInstanceId, hshSecondaryCapableRscAttrToCreate, lstCRUD_Data);
					}
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("CreateCapableRscLinkFromPPROpe failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// CreateSecondaryCapableRscFromPrimary
	// For all the specified secondary link, create the crud link from the specified primary to each secondary
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static void CreateSecondaryCapableRscFromPrimary(Context context, String sNewId, String sPrimaryRscId, Boolean bIsCloud, DELCRUDServicesItf CRUDService,
															 Map<String,String> hshInstanceId,
															 List<Map<String,String>> hshSecondaryCapableRscAttrToCreate,
															 List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		try {
			LOGGER.debug("------CreateSecondaryCapableRscFromPrimary---------");
			if (null != hshSecondaryCapableRscAttrToCreate) {
				for (Map<String,String> hshSecondaryRscAttr : hshSecondaryCapableRscAttrToCreate) {
					Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Create.toString()));
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)TYPE_SECONDARY_CONNECT_RESOURCE));
					
					String 			sNewLinkId = CRUDService.getNewId();
					hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sNewLinkId));
					hshCrudData.put("From_IDs", Arrays.asList((Object)sNewId));
					hshCrudData.put("dependsOn", Arrays.asList((Object)sPrimaryRscId));
					String 			sInstPId = hshSecondaryRscAttr.get("resource");
					if (!bIsCloud) 
						hshCrudData.put("resource", Arrays.asList((Object)sInstPId));
					else {
						String					sRemoteId = hshInstanceId.get(sInstPId);
						List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
						hshCrudData.put("resource", new ArrayList<>(lstRemoteNav));
					}
					
					
					for (Map.Entry<String, String> couple : hshSecondaryRscAttr.entrySet()) {
						String sAttrName = couple.getKey();
						String sAttrValue = couple.getValue();
						if (!sAttrName.equals("resource")) {
							String 			sModelAttr = _hshAttrCRUD_ModelAttr.get(sAttrName);
							if (null != sModelAttr)		sAttrName = sModelAttr;
							hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
						}
					}
					lstCRUD_Data.add(hshCrudData);
					
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("CreateSecondaryCapableRscFromPrimary failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// CreatePrimaryCapableRscFromPPROpe
	// For the specified primary link capable resource, create the link between the operation and its resource
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static String CreatePrimaryCapableRscFromPPROpe(Context context, String sNewId, Boolean bIsCloud,
			                                                DELCRUDServicesItf CRUDService, Map<String,String> hshInstanceId,
			                                                Map<String,String> hshPrimaryCapableRscAttrToCreate,
			                                                List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		String 					sNewRscId = null;
		try {
			LOGGER.debug("------CreatePrimaryCapableRscLinkFromPPROpe---------");
			if (null != hshPrimaryCapableRscAttrToCreate) {
				Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Create.toString()));
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)TYPE_CONNECT_RESOURCE));
				
				sNewRscId = CRUDService.getNewId();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sNewRscId));
				hshCrudData.put("From_IDs", Arrays.asList((Object)sNewId));
				String sRscPId = hshPrimaryCapableRscAttrToCreate.get("resource");
				if (!bIsCloud) {
					hshCrudData.put("resource", Arrays.asList((Object)sRscPId));
				}
				else {
					String					sRemoteId = hshInstanceId.get(sRscPId);
					List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
					hshCrudData.put("resource", new ArrayList<>(lstRemoteNav));
				}
				
				for (Map.Entry<String, String> couple : hshPrimaryCapableRscAttrToCreate.entrySet()) {
					String sAttrName = couple.getKey();
					String sAttrValue = couple.getValue();
					if (!sAttrName.equals("resource")) {
						String sModelAttr =_hshAttrCRUD_ModelAttr.containsKey(sAttrName) ? _hshAttrCRUD_ModelAttr.get(sAttrName) : sAttrName;
						hshCrudData.put(sModelAttr, Arrays.asList((Object)sAttrValue));
					}
				}
				lstCRUD_Data.add(hshCrudData);
				
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("CreatePrimaryCapableRscFromPPROpe failed " + e.getMessage()));
		}
		
		return (sNewRscId);
	}
	
	// AddExtensionToList
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static void AddExtensionToList(String sExtensionToAdd, List<Object> lstExtension) throws Exception {
		try {
			LOGGER.debug("------AddExtensionToList---------");
			if ((null != sExtensionToAdd) && (!sExtensionToAdd.isEmpty())) {
				String 		[] tabExtension = sExtensionToAdd.split("\u0007");
				for (String sExtension : tabExtension) {
					lstExtension.add(sExtension);
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddExtensionToList failed " + e.getMessage()));
		}
	}
	
	// GetExtensionMagnitudeExecOpeToList
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static void GetExtensionMagnitudeExecOpeToList(String sExtensionToAdd, List<Object> lstExtension, StringBuilder sbMagnitude) throws Exception {
		try {
			LOGGER.debug("------GetExtensionMagnitudeExecOpeToList---------");
			if ((null != sExtensionToAdd) && (!sExtensionToAdd.isEmpty())) {
				String 		sMagnitude = "";
				String 		[] tabExtension = sExtensionToAdd.split("\u0007");
				for (String sExtension : tabExtension) {
					switch (sExtension) {
						case EXTENSION_EO_QUANTITY_UNIT:
						case EXTENSION_EO_QUANTITY_WEIGHT:
						case EXTENSION_EO_QUANTITY_VOLUME:
						case EXTENSION_EO_QUANTITY_LENGTH:
						case EXTENSION_EO_QUANTITY_AREA:
							sMagnitude = sExtension;
							break;
						default:
							lstExtension.add(sExtension);
							break;
					}
				}
				sbMagnitude.append(TransformMagnitudeWOEOForCrud(sMagnitude)); 
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("GetExtensionMagnitudeExecOpeToList failed " + e.getMessage()));
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	// AddNewWorkOrder1
	// Create the crud data for the creation of the new Work Order
	//---------------------------------------------------------------------------------------------------------------------------------------------------------------//
	private static String AddNewWorkOrder1(Context context, DELMfgExecWOInfoUpdate crudWOInfo, Map<String, String> hshInstanceId,
										   Boolean bIsCloud, DELCRUDServicesItf CRUDService,
			                               List<Map<String, List<Object>>> lstCRUD_Data) throws Exception {
		String 		sWorkOrderPId = "";
		try {
			LOGGER.debug("------AddNewWorkOrder1---------");
			if (crudWOInfo._hshAttributeToCreateForWorkOrder.size() > 0) {
				Map<String, List<Object>>		hshCrudData = new HashMap<String, List<Object>>();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList((Object)DELCRUDAction.Create.toString()));
				if (crudWOInfo._sWorkOrderType.equals(TYPE_WORK_ORDER_REF))
					 hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)TYPE_WORK_ORDER));
				else hshCrudData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList((Object)crudWOInfo._sWorkOrderType));
				sWorkOrderPId = CRUDService.getNewId();
				hshCrudData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList((Object)sWorkOrderPId));
				hshCrudData.put("Parent_Production_Plan_Of_Work_Order", Arrays.asList((Object)crudWOInfo._sProductionPlanPId));
				hshCrudData.put("V_versionComment", Arrays.asList((Object)crudWOInfo._sSerialNumberPId));
				String 	sMagnitude = TransformMagnitudeWOEOForCrud(crudWOInfo._sWorkOrderExtension); 
				hshCrudData.put("magnitude", Arrays.asList((Object)sMagnitude));
				if (!bIsCloud) {
					hshCrudData.put("SERIALIZED_FROM", Arrays.asList((Object)crudWOInfo._sWorkPlanPId));
				}
				else {
					String					sRemoteId = hshInstanceId.get(crudWOInfo._sWorkPlanPId);
					List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
					hshCrudData.put("SERIALIZED_FROM", new ArrayList<>(lstRemoteNav));
				}
				if ((null != crudWOInfo._sBuildPId) && (!crudWOInfo._sBuildPId.isEmpty())) {
					if (!bIsCloud) {
						hshCrudData.put("serializedItemId", Arrays.asList((Object)crudWOInfo._sBuildPId));
					}
					else {
						String					sRemoteId = hshInstanceId.get(crudWOInfo._sBuildPId);
						List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
						hshCrudData.put("serializedItemId", new ArrayList<>(lstRemoteNav));
					}
				}
				if ((null != crudWOInfo._sMfgItemPId) && (!crudWOInfo._sMfgItemPId.isEmpty())) {
					if (!bIsCloud) {
						hshCrudData.put("mfgItemId", Arrays.asList((Object)crudWOInfo._sMfgItemPId));
					}
					else {
						String					sRemoteId = hshInstanceId.get(crudWOInfo._sMfgItemPId);
						List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
						hshCrudData.put("mfgItemId", new ArrayList<>(lstRemoteNav));
					}
				}
				if ((null != crudWOInfo._sAssetContextPId) && (!crudWOInfo._sAssetContextPId.isEmpty())) {
					if (!bIsCloud) {
						hshCrudData.put("assetContext", Arrays.asList((Object)crudWOInfo._sAssetContextPId));
					}
					else {
						String					sRemoteId = hshInstanceId.get(crudWOInfo._sAssetContextPId);
						List<IUniversalNavBus> lstRemoteNav = RetrieveRemoteNavBus(context, sRemoteId);
						hshCrudData.put("assetContext", new ArrayList<>(lstRemoteNav));
					}
				}
				
				for (Map.Entry<String, String> attr : crudWOInfo._hshAttributeToCreateForWorkOrder.entrySet()) {
					String sAttrName = attr.getKey();
					String sAttrValue = attr.getValue();
					if (sAttrName.equals("V_OrderQuantity"))		hshCrudData.put("quantity", Arrays.asList((Object)sAttrValue));
					else											hshCrudData.put(sAttrName, Arrays.asList((Object)sAttrValue));
				}
				lstCRUD_Data.add(hshCrudData);
			}			
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("AddNewWorkOrder1 failed " + e.getMessage()));
		}
		
		return sWorkOrderPId;
	}
	
	/*-----------------------------------------------------------------------------------------------*/
	/* RetrieveRemoteNavBus																		     */
	/*-----------------------------------------------------------------------------------------------*/
	private static List<IUniversalNavBus> RetrieveRemoteNavBus(Context context, String sRemoteId) throws Exception {
		List<IUniversalNavBus> remoteNavBus = null;
		
		try {
			LOGGER.debug("------RetrieveRemoteNavBus---------");
			remoteNavBus = MdRemoteObjectServicesProvider.getMdRemoteObjectServices().createRemoteNavBus(context, sRemoteId);
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("RetrieveRemoteNavBus failed " + e.getMessage()));
		}
		return remoteNavBus;
		
	}
	
	//-----------------------------------------------------------------------------------------------------//
	// TransformMagnitudeWOEOForCrud
	// For the given Work Order or Exec Operation extension, return the specific magnitude for Crud
	//-----------------------------------------------------------------------------------------------------//
	private static String TransformMagnitudeWOEOForCrud(String sExtension) throws Exception {
		String			sMagnitude = "";
		try {
			LOGGER.debug("------TransformMagnitudeWOEOForCrud---------");
			switch (sExtension) {
				case EXTENSION_WO_QUANTITY_UNIT:
				case EXTENSION_EO_QUANTITY_UNIT:
					sMagnitude = MAGNITUDE_WO_EO_QUANTITY_UNIT;
					break;
				case EXTENSION_WO_QUANTITY_WEIGHT:
				case EXTENSION_EO_QUANTITY_WEIGHT:
					sMagnitude = MAGNITUDE_WO_EO_QUANTITY_WEIGHT;
					break;
				case EXTENSION_WO_QUANTITY_VOLUME:
				case EXTENSION_EO_QUANTITY_VOLUME:
					sMagnitude = MAGNITUDE_WO_EO_QUANTITY_VOLUME;
					break;
				case EXTENSION_WO_QUANTITY_LENGTH:
				case EXTENSION_EO_QUANTITY_LENGTH:
					sMagnitude = MAGNITUDE_WO_EO_QUANTITY_LENGTH;
					break;
				case EXTENSION_WO_QUANTITY_AREA:
				case EXTENSION_EO_QUANTITY_AREA:
					sMagnitude = MAGNITUDE_WO_EO_QUANTITY_AREA;
					break;
				default:
					break;
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw (new Exception("TransformMagnitudeWOEOForCrud failed " + e.getMessage()));
		}
		
		return sMagnitude;
	}
}
