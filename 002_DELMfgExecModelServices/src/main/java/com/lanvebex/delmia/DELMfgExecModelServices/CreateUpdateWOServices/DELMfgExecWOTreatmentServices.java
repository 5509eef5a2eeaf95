package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgExecWOTreatmentServices {
	
	//logger
	private final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWOTreatmentServices.class);
	
	//property
	private DELMfgExecWOMappingAttribute _mappingAttribute ;
	private Set<String> _setOpeUPRExtension;//mapping UPR extension Operation
	private Set<String> _setTCUPRExtension;//mapping UPR extension Time Constraint
	
	
	private void InitTreatmentVariable() throws Exception{
		try{
			LOGGER.debug("------InitTreatmentVariable---------");
			_mappingAttribute = new DELMfgExecWOMappingAttribute();
			_mappingAttribute.Init();
			_setOpeUPRExtension = new HashSet<String>();
			Iterator<Map.Entry<String, String>> iter = _mappingAttribute._hshMappingOperationExtension.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String,String> pair = iter.next();
				String upr = pair.getValue();
				_setOpeUPRExtension.add(upr);
			}
			_setTCUPRExtension = new HashSet<String>();
			iter = _mappingAttribute._hshMappingTimeCnxExtension.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String,String> pair = iter.next();
				String upr = pair.getValue();
				_setTCUPRExtension.add(upr);
			}
					
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("InitTreatmentVariable " + e.getMessage());
		}
	}
	
	/**
	 * build in a list of <b>DELMfgExecWOInfoUpdate</b> the content of the update/create process from the information obtains from the planning database.
	 * @param jInfo give the read information from the planning database
	 * @param lstUpdate output : containt the information to create and update in the UPR graph
	 * @throws Exception when process raise a technical error 
	*/
	protected void TreatmentCreateUpdateWO(DELMfgExecWOReadInfo jInfo,List<DELMfgExecWOInfoUpdate> lstUpdate) throws Exception{
		try{
			LOGGER.debug("------TreatmentCreateUpdateWO---------");
			InitTreatmentVariable();
			ArrayList<DELMfgExecWOInfoUpdate> lstInfoUpdate = new ArrayList<DELMfgExecWOInfoUpdate>();
			BuildInfoCreateWorkOrder1(jInfo, lstInfoUpdate);
			BuildInfoUpdateWorkOrder1(jInfo._bOnPremise,
									 jInfo._hshWorkOrderPId_Parameter,
									 jInfo._hshKeyWorkplan_LstFirstInstChildrenWorkplan,
									 jInfo._hshKeyWorkplan_HshInstPId_SetChildrenInstPId,
									 jInfo._hshWOParentPId_ChildrenPId,
									 jInfo._hshCustoMappingAttribute,
									 jInfo._hshPhysicalId_AttributeWorkplan,
									 jInfo._hshPhysicalId_AttributeWO ,
									 jInfo._hshKeyWorkplan_hshConstrainingPId_TimeCnxPId_ConstrainedPId,
									 jInfo._hshConstrainingPId_ExecTimeRelPId_ConstrainedPId,
									 jInfo._hshUPROpeInstOrRefPId_SRPIdLogicalId,
									 lstInfoUpdate);
			ReorderIndexCreateUpdateWO(lstInfoUpdate,lstUpdate);
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("TreatmentCreateUpdateWO " + e.getMessage());
		}
	}

	private void ReorderIndexCreateUpdateWO(List<DELMfgExecWOInfoUpdate> lstInput,List<DELMfgExecWOInfoUpdate> lstOutput) throws Exception{
		try{
			LOGGER.debug("------ReorderIndexCreateUpdateWO---------");
			Map<Integer, DELMfgExecWOInfoUpdate> hshOrder = new TreeMap<Integer,DELMfgExecWOInfoUpdate>();
			Iterator<DELMfgExecWOInfoUpdate> iter = lstInput.iterator();
			while(iter.hasNext()){
				DELMfgExecWOInfoUpdate pair = iter.next();
				Integer index = pair._indexOrder;
				if(null != index){
					hshOrder.put(index, pair);
				}
			}
			lstOutput.addAll(hshOrder.values());
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("ReorderIndexCreateUpdateWO " + e.getMessage());
		}
	}

	private void BuildInfoUpdateWorkOrder1(Boolean bOnPremise,
										   Map<String,Map<String,String>> hshWOParameter,
										   Map<String,List<String>> hshKeyWKPC_LstFirstChildren,
										   Map<String,Map<String,Set<String>>> hshKeyWKPC_InstParent_ChildrenInst,
			  			                   Map<String,List<String>> hshWOParent_Children,
			  			                   Map<String,String> mapCustoInfo,
			  			                   Map<String,Map<String,String>> hshAttributePPR,
			  			                   Map<String,Map<String,String>> hshAttributeWO,
			  			                   Map<String,Map<String,List<Pair<String,String>>>> hshKeyWKPC_ConstraingTCPId_TCPId,
			  			                   Map<String,List<Pair<String,String>>> hshOpeRefConstraing_LstOpeRefIdTCPId,
			  			                   Map<String,Pair<String,String>> hshUPROpeRInstPId_SRLogicalId,
			  			                   List<DELMfgExecWOInfoUpdate> lstUpdate) throws Exception{
		try{
			LOGGER.debug("------BuildInfoUpdateWorkOrder1---------");
			Iterator<Entry<String, Map<String, String>>> iter = hshWOParameter.entrySet().iterator();
			DELMfgExecWOInfoUpdate infoUpdate = null;
			while(iter.hasNext()){
				infoUpdate = new DELMfgExecWOInfoUpdate();
				infoUpdate._sMode = "Update";
				Entry<String, Map<String, String>> entry = iter.next();
				String sWorkOrderPId = entry.getKey();
				Map<String,String> hshParameter = entry.getValue();
				infoUpdate._sWorkOrderPId = sWorkOrderPId;
				if(null != hshParameter){
					infoUpdate._sStatus = "updated";
					String sIndexOrder = hshParameter.get("indexOrder");
					infoUpdate._indexOrder = Integer.parseInt(sIndexOrder);
					Map<String,String> hshAttribute = hshAttributeWO.get(sWorkOrderPId);
					if(null != hshAttribute){
						infoUpdate._sWorkPlanPId = hshParameter.get("processplan");
						String sWKPId = infoUpdate._sWorkPlanPId;
						String sWKPRevision = hshParameter.get("processplanrevision");
						if((null != sWKPRevision) &&(false == sWKPRevision.isEmpty())){
							sWKPId = sWKPRevision;
							infoUpdate._sWorkplanNewRevPId= sWKPRevision;
						}
						String sExecOpetype = hshParameter.get("opetype");
						if(null != sExecOpetype){
							infoUpdate._sExecOpeType=sExecOpetype;
						}
						
						FindExtensionWorkOrder(hshAttribute,infoUpdate);
						String sStateWO = hshAttribute.get("current");
						if((null != sStateWO) &&(false == sStateWO.equals("COMPLETED"))&&
								(false == sStateWO.equals("WORK_IN_PROGRESS"))&&
								(false == sStateWO.equals("CANCELLED"))){
							UpdateAttributeWorkOrder1(sWorkOrderPId, sWKPId, hshParameter, mapCustoInfo, hshAttributePPR, hshAttributeWO , infoUpdate);
							String sKeyWorkplan = DELMfgExecCommonWOServices.ComputeKeyWorkplan(sWKPId, infoUpdate._sMfgItemPId, infoUpdate._sBuildPId);
							List<String> lstFirstChildren = hshKeyWKPC_LstFirstChildren.get(sKeyWorkplan);
							Map<String,Set<String>> hshInstParent_ChildrenInst = hshKeyWKPC_InstParent_ChildrenInst.get(sKeyWorkplan);
							Map<String,String> localOpeInst_OpeRef = new HashMap<String,String>();
							UpdateWorkOrderOperation1(bOnPremise,
													  sWorkOrderPId,
													  hshWOParent_Children,
													  lstFirstChildren, 
													  hshInstParent_ChildrenInst,
													  mapCustoInfo,
													  hshAttributePPR,
													  hshAttributeWO,
													  hshUPROpeRInstPId_SRLogicalId,
													  localOpeInst_OpeRef, // the record new Operation/Operation instance 
													  infoUpdate);
							UpdateWorkOrderExecTimeRelation1(hshWOParent_Children, // service used to retrieve WO/Operation ref /Operation instance  
															 hshAttributePPR,
															 hshAttributeWO,  // useful to check WO and Oper Ref state
															 hshKeyWKPC_ConstraingTCPId_TCPId.get(sKeyWorkplan),  // useful in order to retrieve the create time relation  
															 hshOpeRefConstraing_LstOpeRefIdTCPId,//service used to retrieve targeted execution operation time relation 
															 localOpeInst_OpeRef,
															 infoUpdate);
						}
						lstUpdate.add(infoUpdate);
					}
				}
			} 
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildInfoUpdateWorkOrder1 " + e.getMessage());
		}
	}

	
	private void UpdateWorkOrderExecTimeRelation1(Map<String,List<String>> hshWOParent_Children,
			  										   Map<String,Map<String,String>> hshAttributePPR, // useful in order to compare attribute when we need to update exising time relation
			  										   Map<String,Map<String,String>> hshAttributeWO,  // useful to check WO and Oper Ref state
			  										   Map<String,List<Pair<String,String>>> hshConstraingOpeRef_lst_OpeRefId_TCPId,
			  										   Map<String,List<Pair<String,String>>> hshOpeRef_LstOpeInstPId_TCPId, //service used to build UPR time relation to update/create  
			  										   Map<String,String> localOpeInst_OpeRef,
			  										   DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------UpdateWorkOrderExecTimeRelation1---------");
			Map<String,String> hshOpeRef_OpeInstPId = new HashMap<String,String>();
			Map<String,Pair<String,String>> hshTCPId_ConstraingRef_Constrained = new HashMap<String,Pair<String,String>>();
			RetrieveInfoFilterExecTimeRelation1(infoUpdate._sWorkOrderPId,
												hshWOParent_Children,
												hshOpeRef_LstOpeInstPId_TCPId,
												localOpeInst_OpeRef,
												hshOpeRef_OpeInstPId,//<opeInstPId,opeRefPId> 
												hshTCPId_ConstraingRef_Constrained);//<TCPId,<opeRefPId,opeRefPId>
			TreatUpdateExecTimeRelation1(hshAttributePPR,hshAttributeWO,hshConstraingOpeRef_lst_OpeRefId_TCPId,hshOpeRef_LstOpeInstPId_TCPId,hshOpeRef_OpeInstPId,hshTCPId_ConstraingRef_Constrained,infoUpdate);
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("UpdateWorkOrderExecTimeRelation1 " + e.getMessage());
		}
		
	}
		
	private void TreatUpdateExecTimeRelation1(Map<String,Map<String,String>> hshAttributePPR,
											  Map<String,Map<String,String>> hshAttributeWO,
											  Map<String,List<Pair<String,String>>> hshConstraingOpeRef_lst_OpeRefId_TCPId, //services used to build UPR time relation to create  
			  								  Map<String,List<Pair<String,String>>> hshOpeRef_LstOpeInstPId_TCPId, //services used to build UPR time relation to update  
			  								  Map<String,String> hshOpeRef_OpeInstPId,
			  								  Map<String,Pair<String,String>> hshTCPId_ConstraingRef_Constrained,									  
											  DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------TreatUpdateExecTimeRelation1---------");
			Pair<String,String> pairConstrainingConstrained = null;
			Pair<Map<String,String>,String> pairTCPidPprConstrainedPId = null;
			Set<String> setOpeRefTCPidToDelete = null;
			String sTCPIdGenuine = null;
			String sOpeRefInstConstraining = null;
			String sOpeRefRefConstraing = null;
			String sOpeRefRefConstrained = null;
			String sOpeRefInstConstrained = null;
			String sTCPId = null;
			String sPPRConstraingPId = null;
			String sPPRTCPId = null;
			String sKeyOpeRefTCPId = null;
			String sPprConstrainedPId=null;
			if(null!=hshConstraingOpeRef_lst_OpeRefId_TCPId){
				Iterator<Map.Entry<String, List<Pair<String,String>>>> iter = hshConstraingOpeRef_lst_OpeRefId_TCPId.entrySet().iterator(); 
				while(iter.hasNext()){
					Pair<String,String> pair = null;
					Entry<String, List<Pair<String,String>>> entry = iter.next();
					sPPRConstraingPId = entry.getKey();
					List<Pair<String,String>> setTCPId = entry.getValue();
					if(null!=sPPRConstraingPId){
						sOpeRefInstConstraining = hshOpeRef_OpeInstPId.get(sPPRConstraingPId);
						Iterator<Pair<String,String>> iterSetTC = setTCPId.iterator();
						while(iterSetTC.hasNext()){
							pair = iterSetTC.next();
							sPPRTCPId= pair.getKey(); 
							// we have to verify if since last execution a new time relation has been create between two UPROpeRef in the source BOM we don't have to update the Exec graph and have to create a new time relation
							// we have to verify if since last execution a new time relation has been remove between two UPROpeRef in the source BOM we don't have to update the Exec graph and have to delete a time relation if exist
							sPprConstrainedPId = pair.getValue();
							sOpeRefRefConstrained= hshOpeRef_OpeInstPId.get(sPprConstrainedPId);
							if((null == sOpeRefInstConstraining) && (null == sOpeRefRefConstrained)){
								List<Pair<Map<String,String>,String>> lstAttributeTCPidPId = infoUpdate._hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.get(sPPRConstraingPId);
								if(null == lstAttributeTCPidPId){
									lstAttributeTCPidPId = new ArrayList<Pair<Map<String, String>,String>>();
								}
								Map<String,String> attributeToCreate = new HashMap<String,String>();
								CopyTimeCnxAttributePPRToUPR(hshAttributePPR.get(sPPRTCPId), attributeToCreate);
								pairTCPidPprConstrainedPId = new Pair<Map<String,String>,String>(attributeToCreate,sPprConstrainedPId);  
								lstAttributeTCPidPId.add(pairTCPidPprConstrainedPId);
								infoUpdate._hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.put(sPPRConstraingPId, lstAttributeTCPidPId);
							}else if((null == sOpeRefInstConstraining) && (null != sOpeRefRefConstrained)){
								List<Pair<Map<String,String>,String>> lstAttributeTCPidUPRRef = infoUpdate._hshPPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.get(sPPRConstraingPId);
								if(null == lstAttributeTCPidUPRRef){
									lstAttributeTCPidUPRRef = new ArrayList<Pair<Map<String, String>,String>>();
								}
								Map<String,String> attributeToCreate = new HashMap<String,String>();
								CopyTimeCnxAttributePPRToUPR(hshAttributePPR.get(sPPRTCPId), attributeToCreate);
								pairTCPidPprConstrainedPId = new Pair<Map<String,String>,String>(attributeToCreate,sOpeRefRefConstrained);  
								lstAttributeTCPidUPRRef.add(pairTCPidPprConstrainedPId);
								infoUpdate._hshPPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.put(sPPRConstraingPId, lstAttributeTCPidUPRRef);
							}else if((null != sOpeRefInstConstraining) && (null == sOpeRefRefConstrained)){
								List<Pair<Map<String,String>,String>> lstAttributeTCPidPPRInst = infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.get(sOpeRefInstConstraining);
								if(null == lstAttributeTCPidPPRInst){
									lstAttributeTCPidPPRInst = new ArrayList<Pair<Map<String, String>,String>>();
								}
								Map<String,String> attributeToCreate = new HashMap<String,String>();
								CopyTimeCnxAttributePPRToUPR(hshAttributePPR.get(sPPRTCPId), attributeToCreate);
								pairTCPidPprConstrainedPId = new Pair<Map<String,String>,String>(attributeToCreate,sPprConstrainedPId);  
								
								lstAttributeTCPidPPRInst.add(pairTCPidPprConstrainedPId);
								infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate.put(sOpeRefInstConstraining, lstAttributeTCPidPPRInst);
							}else{
								List<Pair<String,String>> lstTCPid_OpeRef = hshOpeRef_LstOpeInstPId_TCPId.get(sOpeRefInstConstraining);
								if(null != lstTCPid_OpeRef){
									Iterator<Pair<String,String>> iterLst = lstTCPid_OpeRef.iterator();
									Pair<String,String> pairInternal = null; 
									sTCPId = null;
									while(iterLst.hasNext()){
										pairInternal = iterLst.next();
										String sCompareOpeRef = pairInternal.getValue(); 
										if(sCompareOpeRef.equals(sOpeRefRefConstrained)){
											sTCPId = pairInternal.getKey();
											break;
										}
									}
									if(null != sTCPId){
										sOpeRefRefConstraing = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sOpeRefInstConstraining,"current",hshAttributeWO);
										sOpeRefRefConstrained = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sOpeRefRefConstrained,"current",hshAttributeWO);
										if(((sOpeRefRefConstraing.equals("FIRM"))||(sOpeRefRefConstraing.equals("READY_FOR_EXECUTION")))
								        && ((sOpeRefRefConstrained.equals("FIRM"))||(sOpeRefRefConstrained.equals("READY_FOR_EXECUTION")))){
											Map<String,String> attributeToModify = new HashMap<String, String>();
											CompareAttributeTimeCnx1(hshAttributeWO.get(sTCPId),hshAttributePPR.get(sPPRTCPId),attributeToModify);
											if(attributeToModify.size()>0){
												infoUpdate._hshExecTimeRelPId_AttributeToModify.put(sTCPId, attributeToModify);
											}
										}
										hshTCPId_ConstraingRef_Constrained.remove(sTCPId);										
									}else{
										List<Pair<Map<String,String>,String>> lstAttributeTCPidUPRRef = infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.get(sOpeRefInstConstraining);
										if(null == lstAttributeTCPidUPRRef){
											lstAttributeTCPidUPRRef = new ArrayList<Pair<Map<String, String>,String>>();
										}
										Map<String,String> attributeToCreate = new HashMap<String,String>();
										CopyTimeCnxAttributePPRToUPR(hshAttributePPR.get(sPPRTCPId), attributeToCreate);
										pairTCPidPprConstrainedPId = new Pair<Map<String,String>,String>(attributeToCreate,sOpeRefRefConstrained);  
										lstAttributeTCPidUPRRef.add(pairTCPidPprConstrainedPId);
										infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.put(sOpeRefInstConstraining, lstAttributeTCPidUPRRef);
									}
								}else{
									List<Pair<Map<String,String>,String>> lstAttributeTCPidUPRRef = infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.get(sOpeRefInstConstraining);
									if(null == lstAttributeTCPidUPRRef){
										lstAttributeTCPidUPRRef = new ArrayList<Pair<Map<String, String>,String>>();
									}
									Map<String,String> attributeToCreate = new HashMap<String,String>();
									CopyTimeCnxAttributePPRToUPR(hshAttributePPR.get(sPPRTCPId), attributeToCreate);
									pairTCPidPprConstrainedPId = new Pair<Map<String,String>,String>(attributeToCreate,sOpeRefRefConstrained);  
									lstAttributeTCPidUPRRef.add(pairTCPidPprConstrainedPId);
									infoUpdate._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate.put(sOpeRefInstConstraining, lstAttributeTCPidUPRRef);
								}
							}
						}
					}
				}
			}
			if(null != hshTCPId_ConstraingRef_Constrained){
				Iterator<Entry<String, Pair<String, String>>> iterTCPId_ConstraingConstrained = hshTCPId_ConstraingRef_Constrained.entrySet().iterator();
				while(iterTCPId_ConstraingConstrained.hasNext()){
					Entry<String, Pair<String, String>> pair = iterTCPId_ConstraingConstrained.next();
					sTCPId = pair.getKey();
					pairConstrainingConstrained= pair.getValue();
					if(null != pairConstrainingConstrained){
						sOpeRefRefConstraing = pairConstrainingConstrained.getKey();
						sOpeRefRefConstrained = pairConstrainingConstrained.getValue();
						sOpeRefRefConstraing = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sOpeRefRefConstraing,"current",hshAttributeWO);
						sOpeRefRefConstrained= DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sOpeRefRefConstrained,"current",hshAttributeWO);
						if(((sOpeRefRefConstraing.equals("FIRM"))||(sOpeRefRefConstraing.equals("READY_FOR_EXECUTION")))
				        && ((sOpeRefRefConstrained.equals("FIRM"))||(sOpeRefRefConstrained.equals("READY_FOR_EXECUTION")))){
							infoUpdate._lstExecTimeRelPIdToDelete.add(sTCPId);
						}
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("TreatUpdateExecTimeRelation1 " + e.getMessage());
		}
		
	}

	
	private void RetrieveInfoFilterExecTimeRelation1(String sWorkOrderPId,Map<String,List<String>> hshWOParent_Children,
													 Map<String,List<Pair<String,String>>> hshOpeRef_LstOpeInstPId_TCPId, // service used to retrieve old relation to delete that are removed in the graph BoM source
			   										 Map<String,String> localOpeInst_OpeRef,
			   										 Map<String,String> hshOpeRef_OpeInstPId_TCPId, //  return <opeInstPId,opeRefPId>
			   										 Map<String,Pair<String,String>> hshTCPId_ConstraingRef_Constrained) throws Exception{  // return <TCPId,<opeRefPId,opeRefPId>
		try{
			LOGGER.debug("------RetrieveInfoFilterExecTimeRelation1---------");
			List<String> lstWOId = hshWOParent_Children.get(sWorkOrderPId);
			if(null != lstWOId){
				Iterator<String> iterWOId_Children = lstWOId.iterator();
				while(iterWOId_Children.hasNext()){
					String sWOId_Children = iterWOId_Children.next();
					List<String> lstOpeRef = hshWOParent_Children.get(sWOId_Children);
					if(null != lstOpeRef){
						if(1==lstOpeRef.size()){
							String sOpeRefPId = lstOpeRef.get(0);
							String sOpeInstPIdChild = localOpeInst_OpeRef.get(sWOId_Children);
							if(null !=sOpeInstPIdChild){
								hshOpeRef_OpeInstPId_TCPId.put(sOpeInstPIdChild, sOpeRefPId);
							}
							//retrieve the existing time relations of the operation reference
							List<Pair<String,String>> lstTC = hshOpeRef_LstOpeInstPId_TCPId.get(sOpeRefPId);
							if(null != lstTC){
								Iterator<Pair<String,String>> iterTC = lstTC.iterator();
								while(iterTC.hasNext()){
									Pair<String,String> pair = iterTC.next();
									String sTCPId = pair.getKey();
									String sOpeRefPIdConstrainedPId = pair.getValue();
									hshTCPId_ConstraingRef_Constrained.put(sTCPId,new Pair<String,String>(sOpeRefPId,sOpeRefPIdConstrainedPId));
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("RetrieveInfoFilterExecTimeRelation1 " + e.getMessage());
		}
		
	}

	private void CompareAttributeTimeCnx1(Map<String,String> hshAttributeUPR,
											  Map<String,String> hshAttributePPR,
											  Map<String,String> hshAttributeToModify) throws Exception{
		try{
			LOGGER.debug("------CompareAttributeTimeCnx1---------");
			if((null != hshAttributeUPR) && (null != hshAttributePPR)){
				String sName = null;
				String sValue= null;
				Iterator<Entry<String, String>> iter = hshAttributePPR.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, String> entry = iter.next();
					sName = entry.getKey();
					sValue = entry.getValue();
					if((null != sValue) &&(false == sName.equals("type")) &&
							 (false == sName.equals("kind"))&&(false == sName.equals("flowType"))){
						if(sName.equals("dependencyType")){
							switch (sValue) {
							case "1":
								sValue= "FinishToStart";
								break;
							case "2":
								sValue = "StartToStart" ;
								break;
							case "3":
								sValue= "FinishToFinish";
								break;
							case "4":
								sValue = null;
								break;
							case "5":
								sValue= null;
								break;
							default:
								break;
							}
						}
						if(true == sName.equals("returnCode")){
							sName="DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
						}
						String sUPRValue = hshAttributeUPR.get(sName);
						if((null != sUPRValue)&&(false == sUPRValue.equals(sValue))){
							hshAttributeToModify.put(sName, sValue);
						}
					}
				}
				String sFlowType = hshAttributePPR.get("flowType");
				String sInterfaceUPR = hshAttributeUPR.get("interface");
				CompareExtension(sFlowType,sInterfaceUPR,_mappingAttribute._hshMappingTimeCnxExtension, _setTCUPRExtension,hshAttributeToModify);
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CompareAttributeTimeCnx1 " + e.getMessage());
		}
		
	}
	
	
	private void FindExtensionWorkOrder(Map<String,String> hshAttributeWO,DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------FindExtensionWorkOrder---------");
			if(null != hshAttributeWO){
				String sValueExtension = hshAttributeWO.get("interface");
				String[] ss =sValueExtension.split("\u0007");
				for (String s : ss) {
				    switch(s){
				    case "DELLmiWOQuantity_Each":
				    case "DELLmiWOQuantity_Weight":
				    case "DELLmiWOQuantity_Volume":
				    case "DELLmiWOQuantity_Length":
				    case "DELLmiWOQuantity_Area":
				    	infoUpdate._sWorkOrderExtension=s;
				    	break;
				    default:
				    	break;
				    }
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FindExtensionWorkOrder " + e.getMessage());
		}
	}
	
	private void BuildMapLogicalIdPId(List<String> lstPId,
									  Map<String,Map<String,String>> mapAttributeOpeInst,
									  Map<String,String> mapLogicalIdPId) throws Exception{
		try{
			LOGGER.debug("------BuildMapLogicalIdPId---------");
			Iterator<String> iter = lstPId.iterator();
			while(iter.hasNext()){
				String sPId = iter.next();
				Map<String,String> mapAttribute = mapAttributeOpeInst.get(sPId);
				if(null != mapAttribute){
					String sLogicalId = mapAttribute.get("logicalid");
					if((null != sLogicalId)&& (false == sLogicalId.isEmpty())){
						mapLogicalIdPId.put(sLogicalId, sPId);
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildMapLogicalIdPId " + e.getMessage());
		}
	}
	/**
	 * used when WO (state different of COMPLETED,WORK_IN_PROGRESS and CANCELLED) with 
	 * with number of Ope Reference >=1. 
	 * The service compare information and return all changes
	 */
	private void UpdateWorkOrderOperation1(Boolean bOnPremise,
										   String sWorkOrderPId,
								 		   Map<String,List<String>> hshWOParent_Children,
								 		   List<String> lstOpePIdInst,  //service used to know all Operation in workplan
								 		   Map<String,Set<String>> Instparent_HshSetInstChild, // service used to retrieve child Operation Instance in the Workplan process
								 		   Map<String,String> mapCustoInfo,
								 		   Map<String,Map<String,String>> hshAttributePPR,
								 		   Map<String,Map<String,String>> hshAttributeWO,
								 		   Map<String,Pair<String,String>> hshUPROpeInstOrRefPId_SRPIdLogicalId,// services used to replace the edit and specialize Operation
								 		   Map<String, String> OpeInstUPRPPR,// return the correlation between UPR Operation Instance and PPR Operation Instance
								 		   DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------UpdateWorkOrderOperation1---------");
			List<String> lstChildrenWO = hshWOParent_Children.get(sWorkOrderPId);
			if(null == lstChildrenWO){
				lstChildrenWO = new ArrayList<String>();
			}
			List<String> lstChildrenOpeInst =lstOpePIdInst;
			if(null == lstChildrenOpeInst){
				lstChildrenOpeInst = new ArrayList<String>();
			}
			Set<String> setOpePIdInst = new HashSet<String>();
			Iterator<String> iterChildInst = lstChildrenOpeInst.iterator();
			while(iterChildInst.hasNext()){
				setOpePIdInst.add(iterChildInst.next());
			}
			Map<String,String> mapLogicalIdPId = new HashMap<String,String>(); 
			BuildMapLogicalIdPId(lstChildrenOpeInst,hshAttributePPR,mapLogicalIdPId);
			String sOpeRefPId= null;
			String sOpeInstPId = null;
			Iterator<String> iter = lstChildrenWO.iterator();
			String sStateOpeRef = "FIRM";
			Map<String,String> hshAttributeOpeRef = null;
			Pair<String,String> refSpecialization_LogicalId=null;
			while(iter.hasNext()){
				String sWOChildrenPId = iter.next();
				List<String> lstOpeRefPId = hshWOParent_Children.get(sWOChildrenPId);
				if(lstOpeRefPId.size()>0){
					sOpeRefPId = lstOpeRefPId.get(0);
					//check state Operation reference because WIP and DONE is not compared and updated
					sStateOpeRef = "FIRM";
					hshAttributeOpeRef = hshAttributeWO.get(sOpeRefPId);
					if(null != hshAttributeOpeRef){
						sStateOpeRef = hshAttributeOpeRef.get("current");
					}
					if((false == sStateOpeRef.equals("COMPLETED"))&&
							(false == sStateOpeRef.equals("WORK_IN_PROGRESS"))&&
							(false == sStateOpeRef.equals("CANCELLED"))){
						if(bOnPremise){
							refSpecialization_LogicalId = hshUPROpeInstOrRefPId_SRPIdLogicalId.get(sWOChildrenPId);
						}else{
							refSpecialization_LogicalId = hshUPROpeInstOrRefPId_SRPIdLogicalId.get(sOpeRefPId);
						}
						if(null != refSpecialization_LogicalId){
							String sPPRRePId = refSpecialization_LogicalId.getKey();
							String sLogicalId = refSpecialization_LogicalId.getValue();
							if(null != sPPRRePId){
								if(setOpePIdInst.contains(sPPRRePId)){
									//common ope reference select the custom option to update the operation reference
									BuildInfoAttribute1(sWOChildrenPId,sOpeRefPId,sPPRRePId,Instparent_HshSetInstChild,mapCustoInfo,hshAttributePPR,hshAttributeWO,infoUpdate);
									setOpePIdInst.remove(sPPRRePId);
									OpeInstUPRPPR.put(sWOChildrenPId, sPPRRePId);
								}else{
									//Operation Ref in the Operation instance for edit/spccialization record to convert in Operation Reference
									String sKeyToSearch= sLogicalId;
									String sOpePIdInst = mapLogicalIdPId.get(sKeyToSearch);
									if((null != sOpePIdInst) && (false == sOpePIdInst.isEmpty())){
										infoUpdate._hshUPRRefPId_PPRInstPIdSerializeToReconnect.put(sOpeRefPId, sOpePIdInst);
										BuildInfoAttribute1(sWOChildrenPId,sOpeRefPId,sOpePIdInst,Instparent_HshSetInstChild,mapCustoInfo,hshAttributePPR,hshAttributeWO,infoUpdate);
										OpeInstUPRPPR.put(sWOChildrenPId, sOpePIdInst);
										setOpePIdInst.remove(sOpePIdInst);
									}else{
										//Operation Ref in the Operation instance for edit/spccialization without any  record to convert in Operation Reference so delete the reference
										infoUpdate._lstUPRRefPIdToDelete.add(sOpeRefPId);
									}
								}
							}
						}
					}
				}
			}
			//unused Operation Instance to create new Operation Ref and Operation Instance in the existing operation 
			iterChildInst = setOpePIdInst.iterator();
			while(iterChildInst.hasNext()){
				String sUncedOpeInstPId = iterChildInst.next();
				BuildInfoCreateUPROpe1(sUncedOpeInstPId,Instparent_HshSetInstChild,mapCustoInfo,hshAttributePPR,hshAttributeWO, infoUpdate);
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("UpdateWorkOrderOperation1 " + e.getMessage());
		}
	}
	
	private void BuildInfoCreateUPROpe1(String sOpeInstPId,
										Map<String,Set<String>> hshOpeInstPPR_SetOpeInstPId,
										Map<String,String> mapCustoInfo,
										Map<String,Map<String,String>> hshAttributePPR,
										Map<String,Map<String,String>> hshAttributeWO,
										DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------BuildInfoCreateUPROpe1---------");
			if(null != sOpeInstPId){
				Map<String,String> hshAttributeOpeInst = hshAttributePPR.get(sOpeInstPId);
				if(null != hshAttributeOpeInst){
					String sOpeRefPId = hshAttributeOpeInst.get("reference");
					if(null != sOpeRefPId){
						Map<String,String> hshExecOpeReference = new HashMap<String,String>();
						Map<String,String> hshExecOpeInstance = new HashMap<String,String>();
						Pair<Map<String,String>,Map<String,String>> pair = new Pair<Map<String,String>,Map<String,String>>(hshExecOpeReference,hshExecOpeInstance);
						hshExecOpeReference.put("PPRPId", sOpeRefPId);
						Set<String> setInstChildrenPId = hshOpeInstPPR_SetOpeInstPId.get(sOpeInstPId);
						FillExecOpeRefAttribute1(sOpeRefPId,infoUpdate._sExecOpeType,setInstChildrenPId,mapCustoInfo,hshAttributePPR,hshExecOpeReference);
						hshExecOpeInstance.put("PPRPId", sOpeInstPId);
						FillExecOpeInstAttribute(sOpeInstPId,hshAttributePPR,hshExecOpeInstance);
						ReportQuantityWOOnNewExecOpeRef(hshAttributeWO, infoUpdate, hshExecOpeReference);
						infoUpdate._lstPPROpeRefAttribute_PPROpeInstAttributeToCreate.add(pair);
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildInfoCreateUPROpe1 " + e.getMessage());
		}
	}
	
	/***
	 * report all the quantity of the worder to the create operation reference
	 * if we have at least on UPR Operation quantity magnitude
	 * compose this quantity according to the value of the worder.
	 * take global quantity on creation mode of work order or if the work order is a planned/firm work order
	 * take the quantity on the updated at update mode of work order; 
	 * share the quantity must be round
	 * @param hshAttributeWO
	 * @param infoUpdate
	 * @param hshQuantityOperationRef
	 * @throws Exception
	 */
	private void ReportQuantityWOOnNewExecOpeRef(Map<String,Map<String,String>> hshAttributeWO,
												 DELMfgExecWOInfoUpdate infoUpdate,
			                                     Map<String,String> hshQuantityOperationRef) throws Exception{
		try{
			LOGGER.debug("------ReportQuantityWOOnNewExecOpeRef---------");
			String sQuantity = null;
			if(infoUpdate._sMode.equals("Create")){
				sQuantity = infoUpdate._hshAttributeToCreateForWorkOrder.get("V_OrderQuantity");
			}else{
				String sWOPId = infoUpdate._sWorkOrderPId;
				String sStateWO = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sWOPId, "current", hshAttributeWO);
				if((sStateWO.equals("FIRM")) ||(sStateWO.equals("READY_FOR_EXECUTION"))){
					Map<String,String> mapQuantityChange = infoUpdate._hshUPRWORefPId_AttributeToModify.get(sWOPId);
					if(null != mapQuantityChange){
						sQuantity = mapQuantityChange.get("V_OrderQuantity");
					}
					if(null == sQuantity){
						sQuantity = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sWOPId, "V_OrderQuantity", hshAttributeWO);
					}
				}
			}
			if((null != sQuantity) &&(false == sQuantity.isEmpty())){
				String sExtensionOrdQuantity = GetOpeExtensionQty(hshQuantityOperationRef.get("ExtensionToAdd"));
				if(null != sExtensionOrdQuantity){
					if(sExtensionOrdQuantity.equals("DELLmiEOQuantity_Each")){// normaly ordering quantity is always different to decimal value for operation quantity then round the quantity to upper value
						Double dQuantity = Double.parseDouble(sQuantity);
						Integer iQuantity = dQuantity.intValue();
						Double dBorder = dQuantity - iQuantity;
						if(dBorder>1e-06){// the quantity is not an integer value
							iQuantity ++; // so transform to the immediate upper value integer
							sQuantity = iQuantity.toString();
						}
					}
					String sInitialValue = sExtensionOrdQuantity + ".V_InitialQuantity";
					String sRemainingValue = sExtensionOrdQuantity + ".V_RemainingQuantity";
					hshQuantityOperationRef.put(sInitialValue, sQuantity);
					hshQuantityOperationRef.put(sRemainingValue,sQuantity);
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("ReportQuantityWOOnNewExecOpeRef " + e.getMessage());
		}

	}

	private void BuildInfoAttribute1(String sUPRWOEeOpePId,
									 String sUPROpePId,
									 String sPPRBomId,
								     Map<String,Set<String>> opeInst_lstChildren,
								     Map<String,String> mapCustoInfo,
								     Map<String,Map<String,String>> hshAttributePPR,
								     Map<String,Map<String,String>> hshAttributeWO,
								     DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------BuildInfoAttribute1---------");
			String sUPROpeRefId = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sPPRBomId,"reference",hshAttributePPR);
			CompareUpdateAttributeInst1(sUPRWOEeOpePId,sPPRBomId,sUPROpePId,hshAttributePPR,hshAttributeWO,infoUpdate);
			CompareUpdateAttributeRef1(sUPROpePId,sUPROpeRefId,opeInst_lstChildren.get(sPPRBomId),mapCustoInfo, hshAttributePPR,hshAttributeWO,infoUpdate);
			
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildInfoAttribute1 " + e.getMessage());
		}
	}
	private void CompareUpdateAttributeRef1(String sUPROpePId,
										    String sUPROpeRefId,
										    Set<String> lstChildren,
									 	     Map<String,String> mapCustoInfo,
										     Map<String,Map<String,String>> hshAttributePPR,
										     Map<String,Map<String,String>> hshAttributeWO,
										     DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------CompareUpdateAttributeRef1---------");
			// retrieve Trait of the PPR Operation reference
			Map<String,String> hshAttributeFlatListUPR = hshAttributeWO.get(sUPROpePId);
			Map<String,String> hshAttributeFlatListPPR = hshAttributePPR.get(sUPROpeRefId);
			if((null != hshAttributeFlatListUPR) && (null != hshAttributeFlatListPPR)){
				Map<String,String> hshTraitToModify = new HashMap<String,String>();
				String sExtension = GetExecOpeExtensionFromPPROpeExtension1(hshAttributeFlatListPPR);
				CompareExtension(sExtension,hshAttributeFlatListUPR.get("interface"),_mappingAttribute._hshMappingOperationExtension, _setOpeUPRExtension,hshTraitToModify);
				Set<String> setStandUpdate = new HashSet<String>();
				setStandUpdate.add("type");
				setStandUpdate.add("interface");
				setStandUpdate.add("V_TimeMode");
				setStandUpdate.add("kind");
				//setStandUpdate UPR/PPR
				Iterator<Map.Entry<String, String>> iterPPR = hshAttributeFlatListPPR.entrySet().iterator();
				while(iterPPR.hasNext()){
					Entry<String, String> entryPPR = iterPPR.next();
					String sNameAttribute = entryPPR.getKey();
					if((null != sNameAttribute) && (false == setStandUpdate.contains(sNameAttribute))){
						String sValue =entryPPR.getValue();
						if(null != sValue){
							String sValueUPR = sNameAttribute;
							String sCustoValue= mapCustoInfo.get(sNameAttribute);
							if(null != sCustoValue){
								sValueUPR= TransformCustoAttrName(infoUpdate._sExecOpeType,sCustoValue);
								sNameAttribute=sValueUPR;
								String[] ss = sValueUPR.split("\\.");
								if(2 == ss.length){
									sNameAttribute= ss[1];
								}
							}
							String sOPEUPRAttrValue = hshAttributeFlatListUPR.get(sNameAttribute);
							if((null == sOPEUPRAttrValue)||(false == sOPEUPRAttrValue.equals(sValue))){
								hshTraitToModify.put(sValueUPR, sValue);
							}
						}
					}
				}
				UpdateQuantityWOAndExecOpeRef1(sUPROpePId,hshAttributeWO,infoUpdate,hshTraitToModify);
				if(0 < hshTraitToModify.size()){
					infoUpdate._hshUPROpeRefPId_AttributeToModify.put(sUPROpePId, hshTraitToModify);
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CompareUpdateAttributeRef1 " + e.getMessage());
		}
	}

	
	private void UpdateQuantityWOAndExecOpeRef1(String sUPROpePId,
										Map<String,Map<String,String>> hshAttributeWO,
								 		DELMfgExecWOInfoUpdate infoUpdate,
								 		Map<String,String> hshTraitToModify) throws Exception{
		try{
			LOGGER.debug("------UpdateQuantityWOAndExecOpeRef1---------");
			String sQuantity= null;
			String sExtensionOrdQuantity = null;
			String sWOPId = infoUpdate._sWorkOrderPId;
			Map<String,String> mapQuantityChange = infoUpdate._hshUPRWORefPId_AttributeToModify.get(sWOPId);
			if(null != mapQuantityChange){
				sQuantity = mapQuantityChange.get("V_OrderQuantity");
				if(null != sQuantity){
					String sStateWO = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(infoUpdate._sWorkOrderPId, "current", hshAttributeWO);
					if((sStateWO.equals("FIRM")) ||(sStateWO.equals("READY_FOR_EXECUTION"))){
						Map<String,String> hshAttributeOpeRef = hshAttributeWO.get(sUPROpePId);
						if(null != hshAttributeOpeRef){
							String sExtensionUpdate = hshTraitToModify.get("ExtensionToAdd");
							if(null != sExtensionUpdate){
								 sExtensionOrdQuantity = GetOpeExtensionQty(sExtensionUpdate);
							}
							if(null == sExtensionOrdQuantity){
								String sExtension = hshAttributeOpeRef.get("interface");
								sExtensionOrdQuantity = GetOpeExtensionQty(sExtension);
							}
							if(null != sExtensionOrdQuantity ){
								if(sExtensionOrdQuantity.equals("DELLmiEOQuantity_Each")){// normaly ordering quantity is always different to decimal value for operation quantity then round the quantity to upper value
									Double dQuantity = Double.parseDouble(sQuantity);
									Integer iQuantity = dQuantity.intValue();
									Double dBorder = dQuantity - iQuantity;
									if(dBorder>1e-06){// the quantity is not an integer value
										iQuantity ++; // so transform to the immediate upper value integer
										sQuantity = iQuantity.toString();
									}
								}
								String sInitialValue = sExtensionOrdQuantity + ".V_InitialQuantity";
								String sRemainingValue = sExtensionOrdQuantity + ".V_RemainingQuantity";
								hshTraitToModify.put(sInitialValue, sQuantity);
								hshTraitToModify.put(sRemainingValue,sQuantity);
							}
						}
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("UpdateQuantityWOAndExecOpeRef1 " + e.getMessage());
		}
	}
	/**
	 * compute on PPR value the extension to add and remove for UPR
	 * @param sPPRExtensionValue
	 * @param sUPRExtensionValue 
	 * @param mapPPROpe_UPRExtension mapping between PPR extension and UPR extension
	 * @param setUPROpeExtension UPR extensions taken into account
	 * @param hshAttributeToModify used to stocke the extension to add or remove
	 */
	private void CompareExtension(String sPPRExtensionValue,
								  String sUPRExtensionValue,
								  Map<String,String> mapPPROpe_UPRExtension,
								  Set<String> setUPROpeExtension,
								  Map<String,String> hshAttributeToModify) throws Exception{
		try{
			LOGGER.debug("------CompareExtension---------");
			String sExtensionToAdd = null;
			String sExtensionToRemove = null ;
			Set<String> setExtensionPPR = new HashSet<String>();
			GetSetUPRExtensionFromPPRExtension(mapPPROpe_UPRExtension, sPPRExtensionValue, setExtensionPPR);
			Set<String> setExtensionUPR = new HashSet<String>();
			GetFilteredSetUPRExtension(setUPROpeExtension,sUPRExtensionValue,setExtensionUPR);
			//retrieve extension that I have to remove
			Iterator<String> iterExtension = setExtensionUPR.iterator();
			while(iterExtension.hasNext()){
				String sUPRExtensionValueFilter = iterExtension.next();
				if(false == setExtensionPPR.contains(sUPRExtensionValueFilter)){
					if(null == sExtensionToRemove){
						sExtensionToRemove = sUPRExtensionValueFilter;
					}else{
						sExtensionToRemove = sExtensionToRemove + "\u0007" + sUPRExtensionValueFilter;
					}
				}
			}	
			//retrieve extension that I have to add
			iterExtension = setExtensionPPR.iterator();
			while(iterExtension.hasNext()){
				String sUPRExtensionValueFilter = iterExtension.next();
				if(false == setExtensionUPR.contains(sUPRExtensionValueFilter)){
					if(null == sExtensionToAdd){
						sExtensionToAdd = sUPRExtensionValueFilter;
					}else{
						sExtensionToAdd = sExtensionToAdd + "\u0007" + sUPRExtensionValueFilter;
					}
				}
			}
			if(null != sExtensionToAdd){
				hshAttributeToModify.put("ExtensionToAdd", sExtensionToAdd);
			}
			if(null != sExtensionToRemove){
				hshAttributeToModify.put("ExtensionToRemove", sExtensionToRemove);
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CompareExtension " + e.getMessage());
		}
	}
	
	
	private void GetFilteredSetUPRExtension(Set<String> setUPROpeExtension,String sUPRExtensionValue,Set<String> setExtensionUPR) throws Exception{
		try{
			LOGGER.debug("------GetFilteredSetUPRExtension---------");
			if(null != sUPRExtensionValue){
				String[] sUPR=sUPRExtensionValue.split("\u0007");
				for (String sOpe : sUPR) {
					if(true == setUPROpeExtension.contains(sOpe)){
						setExtensionUPR.add(sOpe);
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetFilteredSetUPRExtension " + e.getMessage());
		}	
	}
	
	private void CompareUpdateAttributeInst1(String sUPRWOEeOpePId,
										    String sPPROpeInstance,
										    String sUPRWOEeOpeRId,
										    Map<String,Map<String,String>> hshAttributePPR,
										    Map<String,Map<String,String>> hshAttributeWO,
										    DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------CompareUpdateAttributeInst1---------");
			Map<String,String> hshAttributeFlatUPR = hshAttributeWO.get(sUPRWOEeOpePId);
			Map<String,String> hshAttributeFlatPPR = hshAttributePPR.get(sPPROpeInstance);
			if((null != hshAttributeFlatUPR) && (null != hshAttributeFlatPPR)){
				Map<String,String> hshTraitToModify = new HashMap<String,String>();
				//setStandUpdate UPR/PPR
				Iterator<Map.Entry<String, String>> iterPPR = hshAttributeFlatPPR.entrySet().iterator();
				while(iterPPR.hasNext()){
					Entry<String, String> entryPPR = iterPPR.next();
					String sNameAttribute = entryPPR.getKey();
					if((null != sNameAttribute) && (false == sNameAttribute.equals("type")) &&
							(false == sNameAttribute.equals("logicalid"))&&
							(false == sNameAttribute.equals("parent"))&&
							(false == sNameAttribute.equals("reference"))&&
							(false == sNameAttribute.equals("kind"))){
							String sValue =entryPPR.getValue();
							if(null != sValue){
								String sValueUPR = hshAttributeFlatUPR.get(sNameAttribute);
								if((null == sValueUPR)||(false == sValueUPR.equals(sValue))){
									hshTraitToModify.put(sNameAttribute, sValue);
								}
							}
					}
				}
				if(0 < hshTraitToModify.size()){
					infoUpdate._hshUPROpeInstPId_AttributeToModify.put(sUPRWOEeOpeRId+"\u0007"+sUPRWOEeOpePId, hshTraitToModify);
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CompareUpdateAttributeInst1 " + e.getMessage());
		}
	}
	
	
	private void UpdateAttributeWorkOrder1(String sWorkOrderPId,
										   String sWorkPlanPId,
										   Map<String,String> hshWOParameterEntry,// Flat List of WO parameter
								 		   Map<String,String> mapCustoInfo,
								 		   Map<String,Map<String,String>> hshAttributePPR,// full Flat List of PPR and Instance PPR attribute
								 		   Map<String,Map<String,String>> hshAttributeWO, // full Flat List of UPR and Operation Ref/Instance UPR attribute
								 		   DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------UpdateAttributeWorkOrder1---------");
			Map<String,String> hshAttributePPRWP = hshAttributePPR.get(sWorkPlanPId);
			Map<String,String> hshAttributeFlatListWO = hshAttributeWO.get(sWorkOrderPId);
			if((null != hshAttributeFlatListWO) && (null != hshAttributePPRWP)){
				String sValue = null;
				sValue = hshWOParameterEntry.get("old build");
				if(null != sValue){
					infoUpdate._sOldBuildPId=sValue;
				}
				sValue = hshWOParameterEntry.get("build");
				if(null != sValue){
					infoUpdate._sBuildPId=sValue;
				}
				sValue = hshWOParameterEntry.get("old mfgitemId");
				if(null != sValue){
					infoUpdate._sOldMfgItemPId=sValue;
				}
				sValue = hshWOParameterEntry.get("mfgitemId");
				if(null != sValue){
					infoUpdate._sMfgItemPId=sValue;
				}
				sValue = hshWOParameterEntry.get("manufplanconfig");
				if(null != sValue){
					infoUpdate._sManufPlanPId=sValue;
				}
				sValue = hshWOParameterEntry.get("prodconfig");
				if(null != sValue){
					infoUpdate._sProdconfigPId=sValue;
				}
				// store the current WO type
				infoUpdate._sWorkOrderType = hshAttributeFlatListWO.get("type");
				// compare attribute with User Parameter
				String sNameAttribute = null;
				Map<String,String> mapChangeValue = new HashMap<String,String>();
				Iterator<Map.Entry<String, String>> iter = hshWOParameterEntry.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, String> pair = iter.next();
					sNameAttribute = pair.getKey();
					sValue = pair.getValue();
					sNameAttribute = _mappingAttribute._hshMappingAttributeWOParameter.get(sNameAttribute);
					if((null != sNameAttribute ) && (false == CheckEqualValue(sNameAttribute,sValue,hshAttributeFlatListWO))){
						mapChangeValue.put(sNameAttribute, sValue);
					}
				}
				iter = hshAttributePPRWP.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, String> pair = iter.next();
					sNameAttribute = pair.getKey();
					sValue = pair.getValue();
					String sCustoValue = mapCustoInfo.get(sNameAttribute);
					if(null != sCustoValue){
						sCustoValue = TransformCustoAttrName(infoUpdate._sWorkOrderType,sCustoValue);
						String sNameAttributeSplit = sCustoValue;
						sNameAttributeSplit = sCustoValue; 
						String[] ss = sNameAttributeSplit.split("\\.");
						if(2 == ss.length){
							sNameAttributeSplit = ss[1];
						}
						if(false == CheckEqualValue(sNameAttributeSplit,sValue,hshAttributeFlatListWO)){
							mapChangeValue.put(sCustoValue, sValue);
						}
					}else{
						if((false == sNameAttribute.equals("type"))&&
						  (false ==sNameAttribute.equals("interface"))&&
						  (false ==sNameAttribute.equals("V_Name"))){
							if(false == CheckEqualValue(sNameAttribute,sValue,hshAttributeFlatListWO)){
								mapChangeValue.put(sNameAttribute, sValue);
							}
						}
					}
				}
				if(0 < mapChangeValue.size()){
					infoUpdate._hshUPRWORefPId_AttributeToModify.put(sWorkOrderPId,mapChangeValue);
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("UpdateAttributeWorkOrder1 " + e.getMessage());
		}
	}

	private Boolean CheckEqualValue(String sNameAttribute,String sValue,Map<String,String> hshAttributeFlatListWO) throws Exception{
		Boolean bEqual = false;
		try{
			LOGGER.debug("------CheckEqualValue---------");
			if(null != hshAttributeFlatListWO){
				String sAttrWO = hshAttributeFlatListWO.get(sNameAttribute);
				if((null != sValue) && sValue.equals(sAttrWO)){
					bEqual=true;
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CheckEqualValue " + e.getMessage());
		}
		return bEqual;
	}
	
	/**
	 * build in a list of <b>DELMfgExecWOInfoUpdate</b> all informations in order to create new work order
	 * @param jInfo give all informations reads in the planning database
	 * @param lstInfoUpdate output : return the fulled list always empty in input.
	 */
	private void BuildInfoCreateWorkOrder1(DELMfgExecWOReadInfo jInfo,List<DELMfgExecWOInfoUpdate> lstInfoUpdate) throws Exception{
		try{
			LOGGER.debug("------BuildInfoCreateWorkOrder1---------");
			DELMfgExecWOInfoUpdate infoUpdate = null;
			Iterator<Pair<String,Map <String,String>>> iterWP = jInfo._lstWorkplanPId_Parameter.iterator();
			while(iterWP.hasNext()){
				Pair<String,Map <String,String>>  pair= iterWP.next();
				if(null!=pair){
					infoUpdate = new DELMfgExecWOInfoUpdate();
					infoUpdate._sMode = "Create";
					infoUpdate._sWorkPlanPId = pair.getKey();
					Map<String,String> hshWOParameter = pair.getValue();
					if(null != hshWOParameter){
						infoUpdate._sStatus = "created";
						infoUpdate._sMfgItemPId = hshWOParameter.get("mfgitemId");
						if(null == infoUpdate._sMfgItemPId){
							infoUpdate._sMfgItemPId = "";
						}
						infoUpdate._sBuildPId = hshWOParameter.get("build");
						if(null == infoUpdate._sBuildPId){
							infoUpdate._sBuildPId= "";
						}
						String sKeyWorkplan = DELMfgExecCommonWOServices.ComputeKeyWorkplan(infoUpdate._sWorkPlanPId,infoUpdate._sMfgItemPId,infoUpdate._sBuildPId);
						String sIndexOrder = hshWOParameter.get("indexOrder");
						infoUpdate._indexOrder = Integer.parseInt(sIndexOrder); 
						FillAttributeWorkOrder(hshWOParameter, jInfo._hshCustoMappingAttribute, jInfo._hshPhysicalId_AttributeWorkplan.get(infoUpdate._sWorkPlanPId), infoUpdate);
						FillExecOpeToCreate1(infoUpdate._sWorkPlanPId,
											 jInfo._hshKeyWorkplan_LstFirstInstChildrenWorkplan.get(sKeyWorkplan),
											 jInfo._hshKeyWorkplan_HshInstPId_SetChildrenInstPId.get(sKeyWorkplan),
											 jInfo._hshCustoMappingAttribute,
											 jInfo._hshPhysicalId_AttributeWorkplan,infoUpdate);
						FillTimeConstraint1(infoUpdate._sWorkPlanPId,
										    jInfo._hshPhysicalId_AttributeWorkplan,
											jInfo._hshKeyWorkplan_hshConstrainingPId_TimeCnxPId_ConstrainedPId.get(sKeyWorkplan),
											infoUpdate);
						FillPreAssignWorkCenter(jInfo._hshKeyWorkplan_hshOpeInstPId_WorkCenterPId.get(sKeyWorkplan),infoUpdate._hshPPROpeInstPId_WorkCenterPIdToCreate);
						FillCapableRsc(jInfo._hshKeyWorkplan_OpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId.get(sKeyWorkplan),
								       jInfo._hshPPRCnxCapableRscPId_RscRefPId,
									   jInfo._hshPhysicalId_AttributeWorkplan,
									   infoUpdate._hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate);
						FillAssetContext(jInfo._hshWorkplanPId_AssetContextPId,infoUpdate);										   
						FillAttributeExecOpeToSet(hshWOParameter,infoUpdate._hshPPROpeInstPId_AttributeToCreate);
						lstInfoUpdate.add(infoUpdate);
					}
				}// pair
			}// iteWP
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildInfoCreateWorkOrder1 " + e.getMessage());
		}
	}
	
	private void FillAssetContext(Map<String,String> hshWorkplanPId_BuildPId,DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------FillAssetContext---------");
			String sAssetContextPId = hshWorkplanPId_BuildPId.get(infoUpdate._sWorkPlanPId);
			if((null !=sAssetContextPId) && (false == sAssetContextPId.isEmpty())){
				infoUpdate._sAssetContextPId = sAssetContextPId;
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillAssetContext " + e.getMessage());
		}
	}
	
	private void FillCapableRsc(Map<String,Map<String,Set<String>>> hshOpeRefPId_hshCnxPrimary_SetCnxSecondary,
							    Map<String,String> hshCnxRscPId_ResourceRefPId,
				                Map<String,Map<String,String>> hshPhyiscalId_Attribute,
				                Map<String,List<Pair<Map<String,String>,List<Map<String,String>>>>> hshOpeRefPId_LstPair_PrimaryAttr_LstSecondaryAttr) throws Exception{
		try{
			LOGGER.debug("------FillCapableRsc---------");
			Iterator<Entry<String, Map<String, Set<String>>>> iterPrimaryCabableRsc = hshOpeRefPId_hshCnxPrimary_SetCnxSecondary.entrySet().iterator(); 
			while(iterPrimaryCabableRsc.hasNext()){
				Entry<String, Map<String, Set<String>>> pair = iterPrimaryCabableRsc.next();
				String sOpeRefPId = pair.getKey();
				Map<String,Set<String>> hshCnxPrimary_hshCnxSecondary = pair.getValue();
				if((null != sOpeRefPId) && (null != hshCnxPrimary_hshCnxSecondary)){
					List<Pair<Map<String,String>,List<Map<String,String>>>> lstPrimaryAttr_LstSecondaryAttr = new ArrayList<Pair<Map<String,String>,List<Map<String,String>>>>();
					hshOpeRefPId_LstPair_PrimaryAttr_LstSecondaryAttr.put(sOpeRefPId, lstPrimaryAttr_LstSecondaryAttr);
					Iterator<Entry<String, Set<String>>> iter = hshCnxPrimary_hshCnxSecondary.entrySet().iterator();
					while (iter.hasNext()){
						Entry<String, Set<String>> pairPrimaryCnxId_LstSecondaryCnxId = iter.next();
						String sPrimaryCnxId = pairPrimaryCnxId_LstSecondaryCnxId.getKey();
						Set<String> setSecondaryCnxId = pairPrimaryCnxId_LstSecondaryCnxId.getValue();
						if((null != sPrimaryCnxId)){
							Map<String,String> hshPrimaryAttr = new HashMap<String,String>();
							CreateNewUPRCabableRscAttr(hshCnxRscPId_ResourceRefPId.get(sPrimaryCnxId), hshPhyiscalId_Attribute.get(sPrimaryCnxId), hshPrimaryAttr);
							if(hshPrimaryAttr.size() > 0){
								Map<String,String> hshSecondaryAttr = null;
								List<Map<String,String>> lstSecondaryAttr = new ArrayList<Map<String,String>>();
								String sSecondaryCnxId = null;
								Iterator<String> iterSecondaryCnxId= setSecondaryCnxId.iterator();
								while(iterSecondaryCnxId.hasNext()){
									sSecondaryCnxId = iterSecondaryCnxId.next();
									hshSecondaryAttr = new HashMap<String,String>();
									CreateNewUPRCabableRscAttr( hshCnxRscPId_ResourceRefPId.get(sSecondaryCnxId),hshPhyiscalId_Attribute.get(sSecondaryCnxId),hshSecondaryAttr);
									if(hshSecondaryAttr.size() > 0){
										lstSecondaryAttr.add(hshSecondaryAttr);
									}
								}
								lstPrimaryAttr_LstSecondaryAttr.add(new Pair<Map<String,String>,List<Map<String,String>>>(hshPrimaryAttr,lstSecondaryAttr));
							}
						}
					}
				}
			}		
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillCapableRsc " + e.getMessage());
		}	
	}

	private void CreateNewUPRCabableRscAttr(String sResourceRefPId,
												Map<String,String> hshPhysicalID_Attribute,
												Map<String,String> hshPrimaryAttr) throws Exception{
		try{
			LOGGER.debug("------CreateNewUPRCabableRscAttr---------");
			if((null !=sResourceRefPId)&&(null != hshPhysicalID_Attribute)){
				for (Entry<String,String> entry: hshPhysicalID_Attribute.entrySet()) {
					String sName = entry.getKey();
					String sValue = entry.getValue();
					if((false == sName.equals("composer"))&&
						(false == sName.equals("dependsOn"))){
						hshPrimaryAttr.put(sName, sValue);
					}
				}
				hshPrimaryAttr.put("resource",sResourceRefPId);
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CreateNewUPRCabableRscAttr " + e.getMessage());
		}
	}

	private void FillPreAssignWorkCenter(Map<String,String> hshWorkCenterPId,Map<String,String> hshLocalWorkCenterPId) throws Exception{
		try{
			LOGGER.debug("------FillPreAssignWorkCenter---------");
			Iterator<Entry<String, String>> iterWC= hshWorkCenterPId.entrySet().iterator();
			while (iterWC.hasNext()){
				Entry<String, String> pairOpe_WC = iterWC.next();
				hshLocalWorkCenterPId.put(pairOpe_WC.getKey(), pairOpe_WC.getValue());
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillPreAssignWorkCenter " + e.getMessage());
		}
		
	}
	
	private void FillAttributeExecOpeToSet(Map<String,String> hshWOParameter, 
										   Map<String,Map<String,String>> hshPPROpeInstPId_AttributeToCreate) throws Exception{
		try{
			LOGGER.debug("------FillAttributeExecOpeToSet---------");
			String sJSONFlatList = hshWOParameter.get("woOperations");
			if(null != sJSONFlatList){
				DELMfgExecWOJsonServices.ReadAttributeExecOpeToSet(sJSONFlatList,hshPPROpeInstPId_AttributeToCreate);
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillAttributeExecOpeToSet " + e.getMessage());
		}
	}
	
	private void FillTimeConstraint1(String sWorkPlanPId,
			  Map<String,Map<String,String>> hshAttributeFlatListWP, // full Flat List of PPR and Instance PPR attribute
			  Map<String,List<Pair<String,String>>> hshConstraingPPROpePId_lst_ConstrainedPPROpePId,
			  DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{	
			LOGGER.debug("------FillTimeConstraint1---------");
			if(null != hshConstraingPPROpePId_lst_ConstrainedPPROpePId){
				Map<String,List<Pair<Map<String,String>,String>>> hshPPRConstraingPId_lst_Pair_AttrTCUPRId_ConstrainedPPROpePIdToCreate = infoUpdate._hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate;
				List<Pair<String,String>> lstSetConstrainedPPRPId = null;
				String sConstraingPPRPId = null;
				String sConstrainedPPROpePId = null ;
				String sConstraingTCPPRId = null; 
				Map<String,String> hshAttributeUPR = null;
				Pair<Map<String,String>,String> pair=null;
				List<Pair<Map<String,String>,String>> lstSetAttributeTCPPROpePIdUPR_SetConstrainedPPROpePId = null ;
				Iterator<Entry<String, List<Pair<String,String>>>> iter =hshConstraingPPROpePId_lst_ConstrainedPPROpePId.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, List<Pair<String,String>>> pairCnx_lTimeConstraint = iter.next();
					sConstraingPPRPId = pairCnx_lTimeConstraint.getKey();
					lstSetConstrainedPPRPId = pairCnx_lTimeConstraint.getValue();
					if(lstSetConstrainedPPRPId.size()>0){
						lstSetAttributeTCPPROpePIdUPR_SetConstrainedPPROpePId = new ArrayList<Pair<Map<String,String>,String>>();
						hshPPRConstraingPId_lst_Pair_AttrTCUPRId_ConstrainedPPROpePIdToCreate.put(sConstraingPPRPId, lstSetAttributeTCPPROpePIdUPR_SetConstrainedPPROpePId);
						Iterator<Pair<String,String>> iterPair = lstSetConstrainedPPRPId.iterator();
						while(iterPair.hasNext()){
							Pair<String,String> pairTC_ConstrainedPPRPId = iterPair.next();
							sConstraingTCPPRId = pairTC_ConstrainedPPRPId.getKey();
							sConstrainedPPROpePId = pairTC_ConstrainedPPRPId.getValue();
							//creation of UPR time constraint 
							hshAttributeUPR = new HashMap<String,String>(); 
							CopyTimeCnxAttributePPRToUPR(hshAttributeFlatListWP.get(sConstraingTCPPRId), hshAttributeUPR);
							pair = new Pair<Map<String,String>,String>(hshAttributeUPR,sConstrainedPPROpePId);
							lstSetAttributeTCPPROpePIdUPR_SetConstrainedPPROpePId.add(pair);
						}
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillTimeConstraint1 " + e.getMessage());
		}
	}
	
	private void CopyTimeCnxAttributePPRToUPR(Map<String,String> hshAttributePPRTC,Map<String,String> hshAttributeUPRTC) throws Exception{
		try{
			LOGGER.debug("------CopyTimeCnxAttributePPRToUPR---------");
			if((null != hshAttributePPRTC) && (null != hshAttributeUPRTC)){
				String sName = null;
				String sValue = null;
				String sNamePPR = null;
				Iterator<Entry<String, String>> iter = hshAttributePPRTC.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, String> entry = iter.next();
					sName = entry.getKey();
					sValue = entry.getValue();
					String[] ss = sName.split("\\.");
					if(2 == ss.length){
						String sMapExtension = _mappingAttribute._hshMappingTimeCnxExtension.get(ss[0]);
						if(null != sMapExtension){
							sName= sMapExtension+"."+ss[1];
						}
					}
					if(sName.equals("dependencyType")){
						switch (sValue) {
						case "1":
							sValue= "FinishToStart";
							break;
						case "2":
							sValue = "StartToStart" ;
							break;
						case "3":
							sValue= "FinishToFinish";
							break;
						case "4":
							sValue = null;
							break;
						case "5":
							sValue= null;
							break;
						default:
							break;
						}
					}
					if(sName.equals("returnCode")){
						sName= "DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode";
					}
					
					if(sName.equals("flowType")){
						sName = "ExtensionToAdd";
						switch(sValue){
							case "Alternative":
								sValue="DELLmiExecTimeConstraintAlternative";	
								break;
							case "Failed":
								sValue="DELLmiExecTimeConstraintFailed"	;
								break;
							case "Scrapped":
								sValue="DELLmiExecTimeConstraintScrapped";
								break;
							default:
								sValue=null;
								break;
						}
					}
					if((null != sValue) && (false == sName.equals("returnCode"))){
						hshAttributeUPRTC.put(sName, sValue);							
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("CopyTimeCnxAttributePPRToUPR " + e.getMessage());
		}
	}
	
	private void FillExecOpeToCreate1(String sWorkPlanPId,
									  List<String> lstPPROpePIdInstWP,
									  Map<String,Set<String>> hshPPROpePIdInstWP_LstPPRChildren,
									  Map<String,String> mapCustoInfo,
									  Map<String,Map<String,String>> hshAttributeFlatListWP,
									  DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------FillExecOpeToCreate1---------");
			if(null != lstPPROpePIdInstWP ){
				Iterator<String> iter = lstPPROpePIdInstWP.iterator();
				while(iter.hasNext()){
					String sPPROpePIdInstWP = iter.next();
					BuildInfoCreateUPROpe1(sPPROpePIdInstWP,hshPPROpePIdInstWP_LstPPRChildren,mapCustoInfo,hshAttributeFlatListWP,null,infoUpdate);
				}
			} 
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillExecOpeToCreate1 " + e.getMessage());
		}
	}
	
	/**
	 * operative time for operation comes from the operativeTime attribute of the PPR object.
	 * if sRollUp is "true" and the operation has children, the operative time is the sum of the operativeTime of the references of the children.
	 * @param sWorkOppPId
	 * @param hshPPROpePIdInstWP_LstPPRChildren
	 * @param hshAttributeFlatListWP
	 * @param sRollUp
	 * @return the operative time
	 * @throws Exception
	 */
	private String BuildRollupTime1(String sWorkOppPId,
									Set<String> hshPPROpePIdInstWP_LstPPRChildren,
									Map<String,Map<String,String>> hshAttributeFlatListWP,
									String sRollUp) throws Exception{
		
		Double dOperativeTime=0.0;
		try{
			LOGGER.debug("------BuildRollupTime1---------");
			String sOperativeTime = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sWorkOppPId, "operativeTime", hshAttributeFlatListWP);
			if((null != sOperativeTime) && (false == sOperativeTime.isEmpty())){
				dOperativeTime=Double.parseDouble(sOperativeTime);
			}
			if((null != sRollUp) &&(sRollUp.equals("true")) && (hshPPROpePIdInstWP_LstPPRChildren.size()>0) && (null != hshPPROpePIdInstWP_LstPPRChildren)){
				String sPPROpePIdInst = null;
				String sPPROpePIdRef = null;
				dOperativeTime=0.0;
				Iterator<String> iterPPROpeChildren = hshPPROpePIdInstWP_LstPPRChildren.iterator();
				while(iterPPROpeChildren.hasNext()){
					sPPROpePIdInst = iterPPROpeChildren.next();
					sPPROpePIdRef = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sPPROpePIdInst, "reference", hshAttributeFlatListWP);
					sOperativeTime = DELMfgExecCommonWOServices.RetrieveAttrValueFromHshAttribute(sPPROpePIdRef, "operativeTime", hshAttributeFlatListWP);
					dOperativeTime += Double.parseDouble(sOperativeTime);
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("BuildRollupTime1 " + e.getMessage());
		}
		return dOperativeTime.toString();
		
	}
	/**
	 * Create all information to create a new Operation reference 
	 * @param sPPROpePIdRef
	 * @param sUPROpeType
	 * @param hshPPROpePIdInstWP_LstPPRChildren
	 * @param mapCustoInfo
	 * @param hshAttributeFlatListWP all PPR
	 * @param hshExecOpeReference
	 * @throws Exception
	 */
	private void FillExecOpeRefAttribute1(String sPPROpePIdRef,
								 String sUPROpeType,
								 Set<String> hshPPROpePIdInstWP_LstPPRChildren,
								 Map<String,String> mapCustoInfo,
								 Map<String,Map<String,String>> hshAttributeFlatListWP,
								 Map<String,String> hshExecOpeReference) throws Exception{
		try{
			LOGGER.debug("------FillExecOpeRefAttribute1---------");
			Map<String,String> hshAttributePPROpePIdRef = hshAttributeFlatListWP.get(sPPROpePIdRef);
			hshExecOpeReference.put("ExtensionToAdd", GetExecOpeExtensionFromPPROpeExtension1(hshAttributePPROpePIdRef));
			String sKey = null;
			String sValue= null;
			Iterator<Entry<String, String>> iter = hshAttributePPROpePIdRef.entrySet().iterator();
			while(iter.hasNext()){
				Entry<String, String> pairPPRToUPRAttribute = iter.next();
				sKey= pairPPRToUPRAttribute.getKey();
				sValue = pairPPRToUPRAttribute.getValue();
				if((null != sKey )&&(false == sKey.equals("type"))&&
												 (false == sKey.equals("interface"))&&
												 (false == sKey.equals("kind"))){
					String sCustoAttribute = mapCustoInfo.get(sKey);
					if(null != sCustoAttribute){
						sKey = TransformCustoAttrName(sUPROpeType, sCustoAttribute);
					}
					hshExecOpeReference.put(sKey, sValue);
				}
			}
			
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillExecOpeRefAttribute1 " + e.getMessage());
		}
		 
	}
	
	private String GetOpeExtensionQty(String sValueExtension) throws Exception{
		String sOpeExtension= null;
		try{
			LOGGER.debug("------GetOpeExtensionQtyToBeProducedPerTime---------");
			if(null != sValueExtension){
				String[] ss =sValueExtension.split("\u0007");
				for (String s : ss) {
				    switch(s){
				    case "DELLmiEOQuantity_Each":
				    case "DELLmiEOQuantity_Weight":
				    case "DELLmiEOQuantity_Volume":
				    case "DELLmiEOQuantity_Length":
				    case "DELLmiEOQuantity_Area":
				    	sOpeExtension=s;
				    	break;
				    default:
				    	break;
				    }
				    if(null != sOpeExtension){
				    	break;
				    }
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetOpeExtensionQtyToBeProducedPerTime " + e.getMessage());
		}
		return sOpeExtension;
	}
	
	private String GetOpeExtensionQtyToBeProducedPerTime(String sValueExtension) throws Exception{
		String sOpeExtension= null;
		try{
			LOGGER.debug("------GetOpeExtensionQtyToBeProducedPerTime---------");
			if(null != sValueExtension){
				String[] ss =sValueExtension.split("\u0007");
				for (String s : ss) {
				    switch(s){
				    case "DELLmiQtyToBeProducedPerTime_Each":
				    case "DELLmiQtyToBeProducedPerTime_Area":
				    case "DELLmiQtyToBeProducedPerTime_Length":
				    case "DELLmiQtyToBeProducedPerTime_Weight":
				    case "DELLmiQtyToBeProducedPerTime_Volume":
				    	sOpeExtension=s;
				    	break;
				    default:
				    	break;
				    }
				    if(null != sOpeExtension){
				    	break;
				    }
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetOpeExtensionQtyToBeProducedPerTime " + e.getMessage());
		}
		return sOpeExtension;
	}
	
	private String GetExecOpeExtensionFromPPROpeExtension1(Map<String,String> hshAttributePPROpePIdRef) throws Exception{
		//default extensions
		String sExtensionagregate = "DELLmiEOQuantity_Each\u0007DELLmiQtyToBeProducedPerTime_Each";
		try{
			String sAttrPPR= null;
			sAttrPPR=hshAttributePPROpePIdRef.get("DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime");
			if((null != sAttrPPR) &&(false == sAttrPPR.isEmpty())){
				sExtensionagregate = "DELLmiEOQuantity_Area\u0007DELLmiQtyToBeProducedPerTime_Area";
			}else{
				sAttrPPR=hshAttributePPROpePIdRef.get("DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime");
				if((null != sAttrPPR) &&(false == sAttrPPR.isEmpty())){
					sExtensionagregate = "DELLmiEOQuantity_Length\u0007DELLmiQtyToBeProducedPerTime_Length";
				}else{
					sAttrPPR=hshAttributePPROpePIdRef.get("DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime");
					if((null != sAttrPPR) &&(false == sAttrPPR.isEmpty())){
						sExtensionagregate = "DELLmiEOQuantity_Weight\u0007DELLmiQtyToBeProducedPerTime_Weight";
					}else{
						sAttrPPR=hshAttributePPROpePIdRef.get("DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime");
						if((null != sAttrPPR) &&(false == sAttrPPR.isEmpty())){
							sExtensionagregate = "DELLmiEOQuantity_Volume\u0007DELLmiQtyToBeProducedPerTime_Volume";
						}
					}
				}
			}
			//manage DELLmiAdditionalTime 
			String sPreparationTime = hshAttributePPROpePIdRef.get("DELLmiAdditionalTime.V_PreparationTime");
			String sTimeOutMachineAfter = hshAttributePPROpePIdRef.get("DELLmiAdditionalTime.V_TimeOutMachineAfter");
			String sTimeOutMachineBefore = hshAttributePPROpePIdRef.get("DELLmiAdditionalTime.V_TimeOutMachineBefore");
			if(((null != sPreparationTime) && (false == sPreparationTime.isEmpty()))||
			   ((null != sTimeOutMachineAfter)&& (false == sTimeOutMachineAfter.isEmpty())) ||
			   ((null != sTimeOutMachineBefore)&&(false == sTimeOutMachineBefore.isEmpty()))){
				sExtensionagregate = sExtensionagregate + "\u0007DELLmiAdditionalTime" ;
			}
			
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetExtensionMagnitudeExecOpe " + e.getMessage());
		}
		return sExtensionagregate;

	}
	
	private void GetSetUPRExtensionFromPPRExtension(Map<String,String> mapPPROpe_UPRExtension,
												  String sExtensionPPRValue,
												  Set<String> setExtensionPPR) throws Exception{
		try{
			LOGGER.debug("------GetSetUPRExtensionFromPPRExtension---------");
			if(null != sExtensionPPRValue){
				String[] lstSplit=sExtensionPPRValue.split("\u0007");
				String sExtmatString=null;
				for (String sSplit : lstSplit) {
					sExtmatString = mapPPROpe_UPRExtension.get(sSplit);
					if(null != sExtmatString){
						setExtensionPPR.add(sExtmatString);
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetSetUPRExtensionFromPPRExtension " + e.getMessage());
		}
	}
	
	private void FillExecOpeInstAttribute(String sPPROpeInstID,
										  Map<String,Map<String,String>> hshAttributeFlatListWP,
										  Map<String,String> hshExecOpeInstance) throws Exception{
		try{	
			LOGGER.debug("------FillExecOpeInstAttribute---------");
			String sKey = null;
			String sValue= null;
			Map<String,String> hshAttributePPROpePIdRef = hshAttributeFlatListWP.get(sPPROpeInstID);
			Iterator<Entry<String, String>> iter = hshAttributePPROpePIdRef.entrySet().iterator();
			while(iter.hasNext()){
				Entry<String, String> pairPPRToUPRAttribute = iter.next();
				sKey= pairPPRToUPRAttribute.getKey();
				sValue = pairPPRToUPRAttribute.getValue();
				if((null != sKey )&&(false == sKey.equals("type"))&&
									  (false == sKey.equals("V_EffectivityCompiledForm"))&&
									  (false == sKey.equals("logicalid"))&&
									  (false == sKey.equals("parent"))&&
									  (false == sKey.equals("reference"))&&
									  (false == sKey.equals("kind"))){
					hshExecOpeInstance.put(sKey,sValue);
				}
			}	
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillExecOpeInstAttribute " + e.getMessage());
		}
	}
	
		
	private void FillAttributeWorkOrder(Map<String,String> hshWOParameter,
										Map<String,String> mapCustoInfo,
										Map<String,String> hshAttributePPRWP,
										DELMfgExecWOInfoUpdate infoUpdate) throws Exception{
		try{
			LOGGER.debug("------FillAttributeWorkOrder---------");
			String sValue = null;
			sValue = hshWOParameter.get("productionplan");
			if(null != sValue){
				infoUpdate._sProductionPlanPId=sValue;
			}
			sValue = hshWOParameter.get("serializedItemId");
			if(null != sValue){
				infoUpdate._sSerialNumberPId=sValue;
			}
			sValue = hshWOParameter.get("build");
			if(null != sValue){
				infoUpdate._sBuildPId=sValue;
			}
			sValue = hshWOParameter.get("manufplanconfig");
			if(null != sValue){
				infoUpdate._sManufPlanPId=sValue;
			}
			sValue = hshWOParameter.get("prodconfig");
			if(null != sValue){
				infoUpdate._sProdconfigPId=sValue;
			}
			sValue = hshWOParameter.get("magnitude");
			if(null != sValue){
				infoUpdate._sWorkOrderExtension=sValue;
			}
			sValue = hshWOParameter.get("wotype");
			if(null != sValue){
				infoUpdate._sWorkOrderType=sValue;
			}
			sValue = hshWOParameter.get("opetype");
			if(null != sValue){
				infoUpdate._sExecOpeType=sValue;
			}
			Iterator<Entry<String, String>> iter = hshWOParameter.entrySet().iterator();
			String sNameAttribute = null;
			while(iter.hasNext()){
				Entry<String, String> pair = iter.next();
				sNameAttribute = pair.getKey();
				sValue = pair.getValue();
				sNameAttribute = _mappingAttribute._hshMappingAttributeWOParameter.get(sNameAttribute);
				if(null != sNameAttribute){
					infoUpdate._hshAttributeToCreateForWorkOrder.put(sNameAttribute, sValue);
				}
			}
			iter = hshAttributePPRWP.entrySet().iterator();
			while(iter.hasNext()){
				Entry<String, String> pair = iter.next();
				String sNamePPR = pair.getKey();
				sValue = pair.getValue();
				//compare with custo mapping apply also on work plan
				sNameAttribute = mapCustoInfo.get(sNamePPR);
				String[] ss = sNamePPR.split("\\.");
				if(2 == ss.length){
					String sMapAttributeToSet = mapCustoInfo.get(ss[1]);
					if(null != sMapAttributeToSet){
						sNameAttribute = sMapAttributeToSet;
					}
				}
				if(null != sNameAttribute){
					sNameAttribute = TransformCustoAttrName(infoUpdate._sWorkOrderType,sNameAttribute);
					infoUpdate._hshAttributeToCreateForWorkOrder.put(sNameAttribute, sValue);
				}else{
					if((false == sNamePPR.equals("type"))&&
							(false ==sNamePPR.equals("interface"))&&
							(false ==sNamePPR.equals("V_Name"))){
						infoUpdate._hshAttributeToCreateForWorkOrder.put(sNamePPR, sValue);
					}
				}
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("FillAttributeWorkOrder " + e.getMessage());
		}
	}
	
	private String TransformCustoAttrName(String sWorOderType,String sNameAttribute) throws Exception{
		String sName=sNameAttribute;
		try{
			LOGGER.debug("------TransformCustoAttrName---------");
			String ss[] = sNameAttribute.split("\\.");
			if((2 == ss.length)&&(sWorOderType.equals(ss[0]))){
				sName=ss[1];
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("TransformCustoAttrName " + e.getMessage());
		}
		return sName;
	}
	
	private String GetExtensionMagnitudeExecOpe(String sQuantiyToBeProducePerTime) throws Exception{
		String sMagnitudeExecOpe = "DELLmiEOQuantity_Each" ;
		try{
			LOGGER.debug("------GetExtensionMagnitudeExecOpe---------");
			switch(sQuantiyToBeProducePerTime){
				case "DELLmiQtyToBeProducedPerTime_Weight":
					sMagnitudeExecOpe="DELLmiEOQuantity_Weight";	
					break;
				case "DELLmiQtyToBeProducedPerTime_Volume":
					sMagnitudeExecOpe="DELLmiEOQuantity_Volume";	
					break;
				case "DELLmiQtyToBeProducedPerTime_Length":
					sMagnitudeExecOpe="DELLmiEOQuantity_Length";
					break;
				case "DELLmiQtyToBeProducedPerTime_Area":
					sMagnitudeExecOpe="DELLmiEOQuantity_Area";
					break;
				default:
					break;			
			}
		}catch(Exception e){
			LOGGER.catching(e);
			throw new Exception("GetExtensionMagnitudeExecOpe " + e.getMessage());
		}
		return sMagnitudeExecOpe;
	}

}
