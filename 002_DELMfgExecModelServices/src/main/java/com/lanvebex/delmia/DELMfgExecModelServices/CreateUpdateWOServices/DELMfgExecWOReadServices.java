package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.delmia.DELMfgExecModelServices.IndexServices.DELMfgExecExpandServices;
import com.lanvebex.delmia.DELMfgExecModelServices.RequestServices.DELMfgExecAdvExpandWebServices;
import com.lanvebex.delmia.DELMfgExecModelServices.RequestServices.DELMfgExecExpandIndexWebServices;
import com.lanvebex.delmia.DELMfgExecModelServices.RequestServices.DELMfgExecPrcsLocateWebServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.Page;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgExecWOReadServices
{
	static private final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWOReadServices.class);

	protected static void ReadDataWorkplanWorkOrder(HttpSession httpSessionW3c, Context context, DELMfgExecWOReadInfo rdInfo) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadDataWorkplanWorkOrder---------");
			DELMfgExecWODumpServices._lstPerfo.clear();
            HashMap<String, Map<String, String>> hshCustoMappingAttribute = new HashMap<String, Map<String, String>>();
            Map<String, Set<String>> hshUPROpeRefPId_CnxResourcePId_SetRscUPROpeRefPId = new HashMap<String, Set<String>>();
			
			//Check if whe have to Customized attribute names
			String sPageCustoAttributeEnv = System.getenv("DELPPRALLOW_CREATEUPDATEWO_PAGECUSTOATTRIBUTE");
			if ((null != sPageCustoAttributeEnv) && !sPageCustoAttributeEnv.isEmpty())
			{
				long sTimeInNS = System.nanoTime();
				ReadCustoMappingAttribute1(context, hshCustoMappingAttribute);
				
				double timeInSeconds = (System.nanoTime() - sTimeInNS) / 1000000000.0;		
				DELMfgExecWODumpServices._lstPerfo.add(new Pair<String, String>("Read ReadCustoMappingAttribute", Double.toString(timeInSeconds)+"s"));				
			}
			
			//Check if we are on cloud
			String sUser = context.getTenant();
			
			if ((null == sUser) || sUser.isEmpty())
				rdInfo._bOnPremise = true;
			else
				rdInfo._bOnPremise = false;
			
			////////////////
            //Browse WO and retrieve: Physical Id, named Id, processPLan, build, mfgitemId and Map of attributes
			ReadWorkOrder(httpSessionW3c, context, rdInfo, hshCustoMappingAttribute);
			////////////////
			
			//Read ProcessPlan, build, mfgId for WorkplanParameter
			List<String> lstWorkplanPId_Parameter = new ArrayList<String>();
			List<String> lstWorkplanMfgItemId_Parameter = new ArrayList<String>();
			List<String> lstWorkplanBuild = new ArrayList<String>();
			RetrieveWorkplanToRead(rdInfo._lstWorkplanPId_Parameter, rdInfo._hshWorkOrderPId_Parameter, lstWorkplanPId_Parameter, lstWorkplanMfgItemId_Parameter, lstWorkplanBuild);
			
			//Control Parameter MBOM Scope		
			Map<String, String> hshWorkplanPId_CustoAttributePId = new HashMap<String, String>();
			ControlMBOMScopeWithWorkplan(httpSessionW3c, context, lstWorkplanPId_Parameter, lstWorkplanMfgItemId_Parameter, hshWorkplanPId_CustoAttributePId);			
			
			//Update parameter with MBOM Scope
			UpdateMfgItemInParameter(rdInfo._lstWorkplanPId_Parameter, rdInfo._hshWorkOrderPId_Parameter, hshWorkplanPId_CustoAttributePId);			
			
			long sTimeInNS = System.nanoTime();
			ReadWorkplan(httpSessionW3c, context, lstWorkplanPId_Parameter, lstWorkplanMfgItemId_Parameter, lstWorkplanBuild, hshCustoMappingAttribute, rdInfo);
			
			double timeInSeconds = (System.nanoTime() - sTimeInNS) / 1000000000.0;		
			DELMfgExecWODumpServices._lstPerfo.add(new Pair<String, String>("Read ReadWorkplan", Double.toString(timeInSeconds)+"s"));
			
			sTimeInNS = System.nanoTime();
			TransformCustoMappingAttribute1(hshCustoMappingAttribute, rdInfo._hshCustoMappingAttribute);
			
			timeInSeconds = (System.nanoTime() - sTimeInNS) / 1000000000.0;		
			DELMfgExecWODumpServices._lstPerfo.add(new Pair<String, String>("Read TransformCustoMappingAttribute", Double.toString(timeInSeconds)+"s"));			
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadDataWorkplanWorkOrder "+e.getMessage());
		}		
	}
	
	private static void ReadWorkplan(HttpSession httpSessionW3c, Context context, List<String> lstWorkplanPId_Parameter, 
			List<String> lstWorkplanMfgItemId_Parameter, List<String> lstWorkplanBuild, Map<String, Map<String, String>> hshCustoMappingAttribute,
			DELMfgExecWOReadInfo rdInfo) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadWorkplan---------");
			
			Boolean bOnPremise = rdInfo._bOnPremise;
			if ((1 == DELMfgExecWOJsonServices._modeODT) && (0 == DELMfgExecWOJsonServices._onPremise))
				bOnPremise = false;
			
			//Build mask, add Custo attributes if needed
			HashMap<String, Set<String>> hshBOType_SetAttributeName = new HashMap<String, Set<String>>();
			BuildDynamicMaskAdvExpand(hshCustoMappingAttribute, bOnPremise, hshBOType_SetAttributeName);
			
			String sIndexName = "dsprcs:MfgProcessMask.Structure.ModelView_Flat.Index";
			
            String sJsonInput = null;
			String sResult = null;
			String sWorkplanId = null;
            String sWorkplanMfgItemId = null;
            String sWorkplanBuild = null;
            
            int iSize = lstWorkplanPId_Parameter.size();
            if ((iSize > 0) && (iSize == lstWorkplanMfgItemId_Parameter.size()) && (iSize == lstWorkplanBuild.size()))
            {
            	for (int i = 0 ; i< iSize ; ++i)
                {            	
            		sWorkplanId = lstWorkplanPId_Parameter.get(i);
                    sWorkplanMfgItemId = lstWorkplanMfgItemId_Parameter.get(i);
                    sWorkplanBuild = lstWorkplanBuild.get(i);
                    
            		HashMap<String, String> hshParamAdvExpand = new HashMap<String, String>();
                    HashSet<String> hsMiscParam = new HashSet<String>();
                    BuildParamAdvExpand(sWorkplanMfgItemId, hshParamAdvExpand, hsMiscParam);
                    
    				sJsonInput = DELMfgExecAdvExpandWebServices.BuildJsonAdvExpandPrcs(sWorkplanId, sWorkplanBuild, hshBOType_SetAttributeName, 
    						3, hshParamAdvExpand, hsMiscParam);
    				
    				sResult = "";
    				if (0 == DELMfgExecWOJsonServices._modeODT)
    					sResult = DELMfgExecAdvExpandWebServices.LaunchAdvExpandPrcs(httpSessionW3c, context, sIndexName, sJsonInput);
    				else
    					sResult = ReadStringODTWithSeparator(DELMfgExecWOJsonServices._sResultWorkplanExpandIndex, i);
    				
                	
                	//Fill Workplan structure
    				List<String> lstFirstChildrenInst = new ArrayList<String>();
    				Map<String, Set<String>> hshInstPId_SetChildrenInstPId = new HashMap<String, Set<String>>();
    				Set<String> setPhysicalId_CnxCapableRscPIdToReadPId = new HashSet<String>();
    				Set<String> setPhysicalId_CnxPreAssignWorkCenter = new HashSet<String>();
    				Set<String> setPhysicalId_CnxCapableRscSecondaryPIdToReadPId = new HashSet<String>();
    				Set<String> setRscUPROpeRefPId = new HashSet<String>();
    				StringBuilder sbAssetContextPId = new StringBuilder();
    				
            		
            		//Read rsult of the Expand
            		DELMfgExecWOJsonServices.BuildInfoFromExpandAdvWorkplan(sResult, hshCustoMappingAttribute, lstFirstChildrenInst, 
            				hshInstPId_SetChildrenInstPId, rdInfo._hshPhysicalId_AttributeWorkplan, rdInfo._hshPPRPId_RemoteObjectInfo,
            				setPhysicalId_CnxCapableRscPIdToReadPId, setPhysicalId_CnxPreAssignWorkCenter, setPhysicalId_CnxCapableRscSecondaryPIdToReadPId, setRscUPROpeRefPId, sbAssetContextPId);
            		
            		//Informations from Time constraint
                    HashMap<String, List<Pair<String, String>>> hshInstPId_TCEndRelPID_TCBeginningOperationPId = new HashMap<String, List<Pair<String, String>>>();
                    BuildInfoTCFirstChildrenInstWorkplan(lstFirstChildrenInst, rdInfo._hshPhysicalId_AttributeWorkplan, setPhysicalId_CnxCapableRscPIdToReadPId, hshInstPId_TCEndRelPID_TCBeginningOperationPId);
                    
                    //Informations from pre-assign operation to work center
                    HashMap<String, String> hshOperationPId_WorkCenter = new HashMap<String, String>();
                    BuildInfoPreAssignWorkCenter(rdInfo._hshPhysicalId_AttributeWorkplan, setPhysicalId_CnxPreAssignWorkCenter, hshOperationPId_WorkCenter);
                    
                    //Informations from Primary and Secondary capable resources
                    Map<String, Map<String, Set<String>>> hSetCnxCapableRscPId_CnxCapableRscSecondaryPId = new HashMap<String, Map<String, Set<String>>>();
                    BuildInfoCapableRsc(rdInfo._hshPhysicalId_AttributeWorkplan, setPhysicalId_CnxCapableRscSecondaryPIdToReadPId, setRscUPROpeRefPId, hSetCnxCapableRscPId_CnxCapableRscSecondaryPId, rdInfo._hshPPRCnxCapableRscPId_RscRefPId);
                    
                    //Informations from Asset Context
                    if (!sbAssetContextPId.toString().isEmpty())
            			rdInfo._hshWorkplanPId_AssetContextPId.put(sWorkplanId, sbAssetContextPId.toString());
                    
                    //Informations for workplan
                    String sKey = DELMfgExecCommonWOServices.ComputeKeyWorkplan(sWorkplanId, sWorkplanMfgItemId, sWorkplanBuild);            		
                    rdInfo._hshKeyWorkplan_LstFirstInstChildrenWorkplan.put(sKey, lstFirstChildrenInst);
                    rdInfo._hshKeyWorkplan_HshInstPId_SetChildrenInstPId.put(sKey, hshInstPId_SetChildrenInstPId);
                    rdInfo._hshKeyWorkplan_hshConstrainingPId_TimeCnxPId_ConstrainedPId.put(sKey, hshInstPId_TCEndRelPID_TCBeginningOperationPId);
                    rdInfo._hshKeyWorkplan_hshOpeInstPId_WorkCenterPId.put(sKey, hshOperationPId_WorkCenter);
                    rdInfo._hshKeyWorkplan_OpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId.put(sKey, hSetCnxCapableRscPId_CnxCapableRscSecondaryPId);            		
                }
            }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadWorkplan "+e.getMessage());
		}
	}
	
	private static void BuildInfoTCFirstChildrenInstWorkplan(List<String> lstFirstChildrenInst, Map<String, Map<String, String>> hshPhysicalId_AttributeWorkplan, 
			Set<String> setPhysicalId_CnxCapableRscPIdToReadPId, Map<String, List<Pair<String, String>>> hshInstPId_TCEndRelPID_TCBeginningOperationPId) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoTCFirstChildrenInstWorkplan---------");
			
			Set<String> setFirstChildrenInst = new HashSet<String>(lstFirstChildrenInst);
			Map<String, String> hshAttributeTimeCnx = null;
	        String sKeyInst;
	        String sBeginId;
	        String sEndId;
	        List<Pair<String, String>> lstTCEndRelPID_TCEndingOperationPId;
	        
	        for (String sPhysicalId : setPhysicalId_CnxCapableRscPIdToReadPId)
	        {
	        	hshAttributeTimeCnx = hshPhysicalId_AttributeWorkplan.get(sPhysicalId);
	        	if (null != hshAttributeTimeCnx)
	        	{
	        		sBeginId = hshAttributeTimeCnx.get("fromOperationOcc");
	        		sEndId = hshAttributeTimeCnx.get("toOperationOcc");
	        		if ((null != sBeginId) && (null != sEndId) && setFirstChildrenInst.contains(sBeginId) && setFirstChildrenInst.contains(sEndId))
	        		{
	        			sKeyInst = sBeginId;
	        			lstTCEndRelPID_TCEndingOperationPId = hshInstPId_TCEndRelPID_TCBeginningOperationPId.get(sKeyInst);
	        			
	        			if (null == lstTCEndRelPID_TCEndingOperationPId)
	        			{
	        				lstTCEndRelPID_TCEndingOperationPId = new ArrayList<Pair<String, String>>();
	        				hshInstPId_TCEndRelPID_TCBeginningOperationPId.put(sKeyInst, lstTCEndRelPID_TCEndingOperationPId);
	        			}
	        			
	        			lstTCEndRelPID_TCEndingOperationPId.add(new Pair<String, String>(sPhysicalId, sEndId));
	        		}
	        	}
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("BuildInfoTCFirstChildrenInstWorkplan "+e.getMessage());
		}
	}
	
	private static void BuildInfoPreAssignWorkCenter(Map<String, Map<String, String>> hshPhysicalId_AttributeWorkplan, 
           Set<String> setPhysicalId_CnxPreAssignWorkCenter, Map<String, String> hshOperationPId_WorkCenter) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoPreAssignWorkCenter---------");
			
			Map<String, String> hshAttributePreAssignWorkCenter = null;
			String sTemp = null;
	        String[] sOperationPIdPath = null;
	        String sOperationPId = null;
	        String sWorkCenterPId = null;
	
	        for (String sPhysicalId : setPhysicalId_CnxPreAssignWorkCenter)
	        {
	            hshAttributePreAssignWorkCenter = hshPhysicalId_AttributeWorkplan.get(sPhysicalId);
	            if (null != hshAttributePreAssignWorkCenter)
	            {
	                sTemp = hshAttributePreAssignWorkCenter.get("operationOcc");
	                sWorkCenterPId = hshAttributePreAssignWorkCenter.get("resource");
	
	                if (null != sTemp && !sTemp.isEmpty() && null != sWorkCenterPId && !sWorkCenterPId.isEmpty())
	                {
	                	sOperationPIdPath = sTemp.split("\u0007");
	                    if (sOperationPIdPath.length > 0)
	                    {
	                        //Retrieve only last Operation
	                        sOperationPId = sOperationPIdPath[sOperationPIdPath.length-1];
	                        hshOperationPId_WorkCenter.put(sOperationPId, sWorkCenterPId);
	                    }
	                }
	            }
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("BuildInfoPreAssignWorkCenter "+e.getMessage());
		}
	}
	
	private static void BuildInfoCapableRsc(Map<String, Map<String, String>> hshPhysicalId_AttributeWorkplan, Set<String> setPhysicalId_CnxCapableRscSecondaryPIdToReadPId,
			Set<String> setPhysicalId_CnxCapableRscPIdToReadPId, Map<String, Map<String, Set<String>>> hSetCnxCapableRscPId_CnxCapableRscSecondaryPId, Map<String, String> hshCnxCapableRscPId_RscRefPId) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoCapableRsc---------");
			
			//Rebuild information from Secondary capable resource
	        HashMap<String, Set<String>> hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId = new HashMap<String, Set<String>>();
	        RetrieveInfoFromCnxSecondaryCapableRscPId(hshPhysicalId_AttributeWorkplan, setPhysicalId_CnxCapableRscPIdToReadPId, hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId, hshCnxCapableRscPId_RscRefPId);
	
	        //Rebuild information from Primary capable resource
	        HashMap<String, Set<String>> hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId = new HashMap<String, Set<String>>();
	        RetrieveInfoFromCnxPrimaryCapableRscPId(hshPhysicalId_AttributeWorkplan, setPhysicalId_CnxCapableRscSecondaryPIdToReadPId, hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId, hshCnxCapableRscPId_RscRefPId);
	
	        //Build entry for Optimizer
	        DELMfgExecWOJsonServices.BuildInfoPrimarySecondaryCapableRsc(hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId, hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId, hSetCnxCapableRscPId_CnxCapableRscSecondaryPId);	
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("BuildInfoCapableRsc "+e.getMessage());
		}
	}
	
	private static void RetrieveInfoFromCnxPrimaryCapableRscPId(Map<String, Map<String, String>> hshPhysicalId_AttributeWorkplan, Set<String> setPhysicalId_CnxCapableRscPIdToReadPId,
			Map<String, Set<String>> hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId, Map<String, String> hshCnxCapableRscPId_RscRefPId) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveInfoFromCnxPrimaryCapableRscPId---------");
			
			Map<String, String> hshAttributePrimaryCapableRsc = null;
	        String sRscUPROpeRef = null;
	        String sRscRef = null;
	        Set<String> setCnxCapableRscPrimaryIdPId = null;
	        
	        for (String sPhysicalId : setPhysicalId_CnxCapableRscPIdToReadPId)
	        {
	            hshAttributePrimaryCapableRsc = hshPhysicalId_AttributeWorkplan.get(sPhysicalId);
	            if (null != hshAttributePrimaryCapableRsc)
	            {
	                sRscRef = hshAttributePrimaryCapableRsc.get("resource");
	                sRscUPROpeRef = hshAttributePrimaryCapableRsc.get("composer");
	
	                if (null != sRscRef && null != sRscUPROpeRef)
	                {
	                    setCnxCapableRscPrimaryIdPId = hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId.get(sRscUPROpeRef);
	                    if (null == setCnxCapableRscPrimaryIdPId)
	                    {
	                        setCnxCapableRscPrimaryIdPId = new HashSet<String>();
	                        hshCnxPrimaryCapableRscPId_SetCnxCapableRscPrimaryIdPId.put(sRscUPROpeRef, setCnxCapableRscPrimaryIdPId);
	                    }
	
	                    setCnxCapableRscPrimaryIdPId.add(sPhysicalId);
	                    hshCnxCapableRscPId_RscRefPId.put(sPhysicalId, sRscRef);
	                }
	            }
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("RetrieveInfoFromCnxPrimaryCapableRscPId "+e.getMessage());
		}
	}
	
	private static void RetrieveInfoFromCnxSecondaryCapableRscPId(Map<String, Map<String, String>> hshPhysicalId_AttributeWorkplan, Set<String> setPhysicalId_CnxCapableRscPIdToReadPId,
			Map<String, Set<String>> hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId, Map<String, String> hshCnxCapableRscPId_RscRefPId) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveInfoFromCnxSecondaryCapableRscPId---------");
			
			Map<String, String> hshAttributeSecondaryCapableRsc = null;
			String sRscUPROpeRef = null;
			String sRscRef = null;
			Set<String> setCnxCapableRscSecondaryPId = null;
			
			for (String sPhysicalId : setPhysicalId_CnxCapableRscPIdToReadPId)
		    {
		      hshAttributeSecondaryCapableRsc = hshPhysicalId_AttributeWorkplan.get(sPhysicalId);
		      if (null != hshAttributeSecondaryCapableRsc)
		      {
				sRscRef = hshAttributeSecondaryCapableRsc.get("resource");
				sRscUPROpeRef = hshAttributeSecondaryCapableRsc.get("dependsOn");
				  
				if ((null != sRscRef) && (null != sRscUPROpeRef))
				{
					setCnxCapableRscSecondaryPId = hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId.get(sRscUPROpeRef);
					if (null == setCnxCapableRscSecondaryPId)
					  {
						  setCnxCapableRscSecondaryPId = new HashSet<String>();
						  hshCnxCapableRscSecondary_DependsOnPId_SetCnxCapableRscSecondaryPId.put(sRscUPROpeRef, setCnxCapableRscSecondaryPId);
					  }
					  
					setCnxCapableRscSecondaryPId.add(sPhysicalId);
					hshCnxCapableRscPId_RscRefPId.put(sPhysicalId, sRscRef);
				}
		      }
		    }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("RetrieveInfoFromCnxSecondaryCapableRscPId "+e.getMessage());
		}
	}
	
	private static void BuildParamAdvExpand(String sWorkplanMfgItemId, Map<String, String> hshParamAdvExpand, 
			Set<String> hsMiscParam) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildParamAdvExpand---------");
			
			if ((null != sWorkplanMfgItemId) && !sWorkplanMfgItemId.isEmpty())
				hshParamAdvExpand.put("mfgItemId", sWorkplanMfgItemId);
            
            hsMiscParam.add("implicitfilter");
            hsMiscParam.add("computeOperativeTime");
            hsMiscParam.add("computeTransientFlows_complexMode");
            hsMiscParam.add("computeTransientFlows_sequenceMode");			
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("BuildParamAdvExpand "+e.getMessage());
		}
	}
	
	private static void BuildDynamicMaskAdvExpand(Map<String, Map<String, String>> hshCustoMappingAttribute, Boolean onPremise,
			Map<String, Set<String>> hshBOType_SetAttributeName) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildDynamicMaskAdvExpand---------");
			
			Set<String> setAttributeNameMfgProcess = new HashSet<String>(Arrays.asList("id", 
					"type",
					"assetContext"));
					
			Map<String, String> hshCustoAttributeMfgProcess = hshCustoMappingAttribute.get("dsprcs:MfgProcess");
			if (null != hshCustoAttributeMfgProcess)
				setAttributeNameMfgProcess.addAll(hshCustoAttributeMfgProcess.keySet());
			if (!onPremise)
				setAttributeNameMfgProcess.add("remoteObjectInfo");
			hshBOType_SetAttributeName.put("dsprcs:MfgProcess", setAttributeNameMfgProcess);
			
			Set<String> setAttributeNameMfgOperation = new HashSet<String>(Arrays.asList("id", 
					"title",
					"type",
					"description",
					"manageVariant",
					"interruptible",
					"executionTemplate",
					"estimatedTime_AddedValueRatio",
					"isTimeProportionalToQty"));
			//Add quantity attributes
			setAttributeNameMfgOperation.add("DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime");
			setAttributeNameMfgOperation.add("DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime");
			setAttributeNameMfgOperation.add("DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime");
			setAttributeNameMfgOperation.add("DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime");
			setAttributeNameMfgOperation.add("DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime");
			
			//Add additional time
			setAttributeNameMfgOperation.add("DELLmiAdditionalTime.V_PreparationTime");
			setAttributeNameMfgOperation.add("DELLmiAdditionalTime.V_TimeOutMachineAfter");
			setAttributeNameMfgOperation.add("DELLmiAdditionalTime.V_TimeOutMachineBefore");
			
			Map<String, String> hshCustoAttributeMfgOperation = hshCustoMappingAttribute.get("dsprcs:MfgOperation");
			if (null != hshCustoAttributeMfgOperation)
				setAttributeNameMfgOperation.addAll(hshCustoAttributeMfgOperation.keySet());
			if (!onPremise)
				setAttributeNameMfgOperation.add("remoteObjectInfo");
			hshBOType_SetAttributeName.put("dsprcs:MfgOperation", setAttributeNameMfgOperation);
			
			Set<String> setAttributeNameMfgOperationInstance = new HashSet<String>(Arrays.asList("id",
					"name",
					"type",
					"parent",
					"reference",
					"DELLmiOperationPPRInstance.V_Balanceable",
					"DELLmiOperationInstance.V_X2DPos",
					"DELLmiOperationInstance.V_Y2DPos",
					"logicalid"));
			if (!onPremise)
				setAttributeNameMfgOperationInstance.add("remoteObjectInfo");
			hshBOType_SetAttributeName.put("dsprcs:MfgOperationInstance", setAttributeNameMfgOperationInstance);
			
			Set<String> setAttributeNameTimeConstraint = new HashSet<String>(Arrays.asList("id",
					"toOperationOcc",
					"fromOperationOcc",
					"operativeTime",
					"dependencyType",
					"delayMode",
					"delay",
					"isProductFlow",
					"flowType",
					"resourceConstraint",
					"isOptional",
					"returnCode",
					"maximumRetries"));
            hshBOType_SetAttributeName.put("dsprcs:TimeConstraint", setAttributeNameTimeConstraint);
            
            Set<String> setAttributeNamePrimaryCapableResource = new HashSet<String>(Arrays.asList("id",	
            		"resourcesQuantity",	
            		"isPreferred",	
            		"manuallyScheduled",	
            		"priority",	
            		"toolChangeoverTime",	
            		"isReservedFromFirstStep",	
            		"capableRscGroupIndex",
            		"flowType",
            		"resourceConstraint",
            		"isOptional",
            		"returnCode",
					"maximumRetries",
					"resource",
            		"composer",
            		"estimatedTime"));
            hshBOType_SetAttributeName.put("dsprcs:PrimaryCapableResource", setAttributeNamePrimaryCapableResource);
            
            Set<String> setAttributeNameSecondaryCapableResource = new HashSet<String>(Arrays.asList("id",	
            		"rscTimeConst",	
            		"rscTimePerQtyToProducedPerTime",	
            		"dependsOn",
            		"resource"));
            hshBOType_SetAttributeName.put("dsprcs:SecondaryCapableResource", setAttributeNameSecondaryCapableResource);
            
            Set<String> setAttributeNamePreAssignWorkCenter = new HashSet<String>(Arrays.asList("id",	
            		"operationOcc",	
            		"resource"));
            hshBOType_SetAttributeName.put("dsprcs:PreAssignedWorkCenter", setAttributeNamePreAssignWorkCenter);            
		}
		 catch (Exception e)
		 {
			LOGGER.catching(e); 
			throw new Exception("BuildDynamicMaskAdvExpand "+e.getMessage());
		 }
	}
	
	private static void ReadWorkOrder(HttpSession httpSessionW3c, Context context, DELMfgExecWOReadInfo rdInfo, Map<String, Map<String, String>> hshCustoMappingAttribute) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadWorkOrder---------");
			
			//Check parameter received
            if ((null == context) || (null == rdInfo._hshWorkOrderPId_Parameter) || (null == hshCustoMappingAttribute) || (null == rdInfo._hshWOParentPId_ChildrenPId)
                    || (null == rdInfo._hshPhysicalId_AttributeWO) || (null == rdInfo._hshConstrainingPId_ExecTimeRelPId_ConstrainedPId) || (null == rdInfo._hshUPROpeInstOrRefPId_SRPIdLogicalId)
                    || (rdInfo._hshWorkOrderPId_Parameter.size() <= 0))
                return;
			
            //Collect the physical ids of the work orders
            List<String> lstWorkOrderPId_Parameter = new ArrayList<String>();

            for (Map.Entry<String, Map<String, String>> entry : rdInfo._hshWorkOrderPId_Parameter.entrySet())
            {
            	lstWorkOrderPId_Parameter.add(entry.getKey());
            }
            
            //Read workorder
            long sTimeInNS = System.nanoTime();
            
            Map<String, String> hshWOProcessPlanPId = new HashMap<String, String>();
            Map<String, String> hshWOProcessPlanBuild = new HashMap<String, String>();
            Map<String, String> hshWOProcessPlanMfgItemId = new HashMap<String, String>();
			ExpandWorkorderIndex(httpSessionW3c, context, lstWorkOrderPId_Parameter, hshCustoMappingAttribute, rdInfo, hshWOProcessPlanPId, hshWOProcessPlanBuild, hshWOProcessPlanMfgItemId);
            
			double timeInSeconds = (System.nanoTime() - sTimeInNS) / 1000000000.0;		
			DELMfgExecWODumpServices._lstPerfo.add(new Pair<String, String>("Read ExpandWorkorderIndex", Double.toString(timeInSeconds)+"s"));
			
			//Add processplanInstancePId, build and mfgItemId if it is not given in Parameters
            String sWorkOrderPId_Parameter = null;
            String sProcessPlanPId_ProcessPlan = null;
            Map<String, String> hshWorkOrderParameter = null;
            String sBuild_Parameter = null;
            String sBuild_GetFromProcessPlan  = null;
            String sMfgItemId_Parameter = null;
            String sMfgItemId_GetFromProcessPlan  = null;
            for (Map.Entry<String, Map<String, String>> entry : rdInfo._hshWorkOrderPId_Parameter.entrySet())
            {
            	sWorkOrderPId_Parameter = entry.getKey();
                hshWorkOrderParameter = entry.getValue();
                if (null == hshWorkOrderParameter)
                    continue;
                
                sProcessPlanPId_ProcessPlan = hshWOProcessPlanPId.get(sWorkOrderPId_Parameter);
                if (null != sProcessPlanPId_ProcessPlan)
                	hshWorkOrderParameter.put("processplan", sProcessPlanPId_ProcessPlan);
                
                sBuild_GetFromProcessPlan = hshWOProcessPlanBuild.get(sWorkOrderPId_Parameter);
                if (null != sBuild_GetFromProcessPlan)
                {
                	hshWorkOrderParameter.put("old build", sBuild_GetFromProcessPlan);
                    
                    sBuild_Parameter = hshWorkOrderParameter.get("build");
                    if (null == sBuild_Parameter)
                    	hshWorkOrderParameter.put("build", sBuild_GetFromProcessPlan);
                    else if (sBuild_Parameter.isEmpty())
                    	hshWorkOrderParameter.put("build", sBuild_GetFromProcessPlan);
                }
                
                sMfgItemId_GetFromProcessPlan = hshWOProcessPlanMfgItemId.get(sWorkOrderPId_Parameter);
                if (null != sMfgItemId_GetFromProcessPlan)
                {
                	hshWorkOrderParameter.put("old mfgitemId", sMfgItemId_GetFromProcessPlan);
                    
                    sMfgItemId_Parameter = hshWorkOrderParameter.get("mfgitemId");
                    if (null == sMfgItemId_Parameter)
                    	hshWorkOrderParameter.put("mfgitemId", sMfgItemId_GetFromProcessPlan);
                    else if (sMfgItemId_Parameter.isEmpty())
                    	hshWorkOrderParameter.put("mfgitemId", sMfgItemId_GetFromProcessPlan);
                }
            }
            
            //Retrieve Operation used to serialized  the workOrder
            sTimeInNS = System.nanoTime();            

            RetrieveSerializedLinkFromOpe(context, lstWorkOrderPId_Parameter, rdInfo._hshWOParentPId_ChildrenPId, rdInfo._hshUPROpeInstOrRefPId_SRPIdLogicalId);
            
			timeInSeconds = (System.nanoTime() - sTimeInNS) / 1000000000.0;
			DELMfgExecWODumpServices._lstPerfo.add(new Pair<String, String>("Read RetrieveSerializedLinkFromOpe", Double.toString(timeInSeconds)+"s"));
			
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadWorkOrder "+e.getMessage());
		}	
	}
	
	private static void ExpandWorkorderIndex(HttpSession httpSessionW3c, Context context, List<String> lstWorkOrderPId_Parameter, 
			Map<String, Map<String, String>> hshCustoMappingAttribute, DELMfgExecWOReadInfo rdInfo,
			Map<String, String> hshWOProcessPlanPId, Map<String, String> hshWOProcessPlanBuild, Map<String, String> hshWOProcessPlanMfgItemId) throws Exception
	{
		try
		{
			LOGGER.debug("------ExpandWorkorderIndex---------");
			
			//Build attribute list
			int iLevel = 2;
			List<String> lstAttributeToExpand = new ArrayList<String>(Arrays.asList("physicalid", 
					"bo.PLMEntity.V_Name",
					"type",
					"interface",
					"current",
					"pathsr",
					//WorkOrder attributes
					"bo.DELLmiUPRSystemReference.V_DueDate",
					"bo.DELLmiUPRSystemReference.V_EarliestStartDate",
					//Graph Quantity
					"bo.DELLmiWOQuantity_Each.V_OrderQuantity",
					"bo.DELLmiWOQuantity_Area.V_OrderQuantity",
					"bo.DELLmiWOQuantity_Volume.V_OrderQuantity",
					"bo.DELLmiWOQuantity_Length.V_OrderQuantity",
					"bo.DELLmiWOQuantity_Weight.V_OrderQuantity",
					//OperationReference
					"bo.DELLmiOperationReference.V_EstimatedTime",
					"bo.DELLmiOperationReference.V_EstimatedTime_AddedValueRatio",
					"bo.DELLmiOperationReference.V_IsTimeProportionalToQty",
					//OperationUPRReference
					"bo.DELLmiOperationUPRReference.V_Execution_template_name",
					//ExecOperationReference
					"bo.DELLmiExecHeaderOperationReference.V_Interruptible",	
					"bo.DELLmiExecHeaderOperationReference.V_ManageVariant",
					"bo.DELLmiExecHeaderOperationReference.V_UseGanttTimeSolver",
					"bo.PLMEntity.V_description",					
					//Quantity to produce
					"bo.DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime",
					"bo.DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime",
					"bo.DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime",
					"bo.DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime",
					"bo.DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime",
					//Additional time
					"bo.DELLmiAdditionalTime.V_PreparationTime",
					"bo.DELLmiAdditionalTime.V_TimeOutMachineAfter",
					"bo.DELLmiAdditionalTime.V_TimeOutMachineBefore",
					//Informations from capable ressource
					"bo.DELAsmProcessCanUseCnx.V_ResourcesQuantity",
					"bo.DELAsmProcessCanUseCnx.V_IsPreferred",
					"bo.DELAsmProcessCanUseCnx.V_ManuallyScheduled",
					"bo.DELAsmProcessCanUseCnx.V_Priority",
					"bo.DELAsmProcessCanUseCnx.V_ToolChangeoverTime",
					"bo.DELAsmProcessCanUseCnx.V_IsReservedFromFirstStep",
					"bo.DELAsmProcessCanUseCnx.V_CapableRscGroupIndex",
					//Informations from secondary capable ressource
					"bo.SecondaryCandidateResourceLink.V_RscTimeConst",
					"bo.SecondaryCandidateResourceLink.V_RscTimePerQtyToProducedPerTime"));
			
			//Add custo attributes
			Set<String> setAttributeCusto = new HashSet<String>();
			Map<String, String> hshTemp = null;
			for (Map.Entry<String, Map<String, String>> entry : hshCustoMappingAttribute.entrySet())
	        {
	            hshTemp = entry.getValue();
	            if (null != hshTemp)
	            	setAttributeCusto.addAll(hshTemp.values());
	        }
			lstAttributeToExpand.addAll(setAttributeCusto);
						
			List<String> lstRelAttributeToExpand = Arrays.asList("physicalid",
					"type",
					"interface",
					"from.physicalid",
					"to.physicalid",
					"ro.PLMInstance.PLM_ExternalID",
					"ro.DELLmiExecTimeConstraintRelation.V_MaterialNeed",
					"ro.DELLmiExecTimeConstraintRelation.V_DependencyType",
					"ro.DELLmiExecTimeConstraintRelation.V_Delay",
					"ro.DELLmiExecTimeConstraintRelation.V_OptionalTimeConstraint",
					"ro.DELLmiExecTimeConstraintRelation.V_ResourceConstraint",
					"ro.DELLmiExecTimeConstraintRelation.V_DelayMode",
					"ro.DELLmiExecTimeConstraintCategoryAbstract.V_ExecutionReturnCode",
					"ro.DELLmiExecTimeConstraintFailed.V_MaximumRetries",
					"ro.DELLmiOperationUPRInstance.V_Balanceable",
					"ro.DELLmiOperationInstance.V_X2DPos",
					"ro.DELLmiOperationInstance.V_Y2DPos");
			
			List<String> lstTypeToExpand = Arrays.asList("DELLmiUPRSystemReference",
					"DELLmiUPROperationReference",
					"DELLmiPPRSystemReference",
					"AllocatedResourceLink",
					"DELAsmProcessCanUseCnx",
					"SecondaryCandidateResourceLink");
			
			List<String> lstRelTypeToExpand = Arrays.asList("DELLmiUPROperationInstance",
					"DELLmiExecTimeConstraintRelation",
					"DELIsSerializedFrom");
			
			String sNameExpand = "<DELMfgExecModelServices::ExpandWorkOrder>";
			
			Set<String> setAttributeDate = new HashSet<String>();
			if (0 == DELMfgExecWOJsonServices._modeODT)
				FindAttributeCustoDate(context, setAttributeCusto, setAttributeDate);
			//Add standard date attributes
			setAttributeDate.add("V_DueDate");
			setAttributeDate.add("V_EarliestStartDate");			
			
			//Expand
			String sJsonExpand = DELMfgExecExpandServices.BuildJsonExpand(lstWorkOrderPId_Parameter, "", iLevel, lstAttributeToExpand, lstRelAttributeToExpand,
                    lstTypeToExpand, lstRelTypeToExpand, sNameExpand);
			
			String sResult = (0 == DELMfgExecWOJsonServices._modeODT) ? DELMfgExecExpandIndexWebServices.LaunchExpand(httpSessionW3c, context, sJsonExpand)
					: DELMfgExecWOJsonServices._sResultWorkorderExpandIndex;
			
			//Fill structures from result
	        if ((null != sResult) && !sResult.isEmpty())
	        {          
	        	DELMfgExecWOJsonServices.BuildHashMapResponseFromExpandWorkOrder(lstWorkOrderPId_Parameter, sResult, setAttributeDate, rdInfo._hshWOParentPId_ChildrenPId, 
	        			rdInfo._hshPhysicalId_AttributeWO,	rdInfo._hshConstrainingPId_ExecTimeRelPId_ConstrainedPId, hshWOProcessPlanPId, hshWOProcessPlanBuild, hshWOProcessPlanMfgItemId,
	        			rdInfo._hshUPROpeRefPId_WorkCenterPId_CnxPreAssignWorkCenterPId,
                        rdInfo._hshUPROpeRefPId_CnxPrimaryCapableRscPId_SetCnxSecondaryCapableRscPId,
                        rdInfo._hshUPRCnxCapableRscPId_RscRefPId);
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ExpandWorkorderIndex "+e.getMessage());
		}
	}
	
	private static void RetrieveSerializedLinkFromOpe(Context context, List<String> lstWorkOrderPId_Parameter, 
			Map<String, List<String>> hshParentWOPId_LstChildrenOperationInstPId, Map<String, Pair<String, String>> hshLSerializedFrom) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveSerializedLinkFromOpe---------");
			
			String sUser = context.getTenant();
			
			if ((null != sUser) && !sUser.isEmpty())
			{
		           Set<String> setLinkIds = new HashSet<String>();
		
		           List<String> lstChildrenOperationInstPId = null;
		           List<String> lstSerializedFromId = null;
		           for (String sTemp : lstWorkOrderPId_Parameter)
		           {
		               if (null == sTemp)
		                   continue;
		               
		               lstChildrenOperationInstPId = hshParentWOPId_LstChildrenOperationInstPId.get(sTemp);
		               if (null == lstChildrenOperationInstPId)
		                   continue;
		
		               for (String sChildrenOperationInstPId : lstChildrenOperationInstPId)
		               {
		                   lstSerializedFromId = hshParentWOPId_LstChildrenOperationInstPId.get(sChildrenOperationInstPId);
		                   if ((null != lstSerializedFromId) && lstSerializedFromId.size() > 0)
		                       setLinkIds.add(lstSerializedFromId.get(0));
		               }
		           }
		
		           ReadOpeRefSerializedFrom(context, setLinkIds, hshLSerializedFrom);
			}
			else
			{
		           Set<String> setInstanceOperationId = new HashSet<String>();
		
		           List<String> lstChildrenOperationInstPId = null;
		           for (String sOp : lstWorkOrderPId_Parameter)
		           {
		               if (null == sOp)
		                   continue;
		               lstChildrenOperationInstPId = hshParentWOPId_LstChildrenOperationInstPId.get(sOp);
		               if (null != lstChildrenOperationInstPId)
		                   setInstanceOperationId.addAll(lstChildrenOperationInstPId);
		           }
		
		           ReadOpeInstSerializedFrom(context, setInstanceOperationId, hshLSerializedFrom);
			}
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("RetrieveSerializedLinkFromOpe "+e.getMessage());
		}	
	}
	
	private static void ReadOpeRefSerializedFrom(Context context, Set<String> setOpeRefSerializedFrom, Map<String, Pair<String, String>> hshLSerializedFrom) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadOpeRefSerializedFrom---------");
			
			String sSerializedFromPId = null;
            String sSerializedFrom_Role = null;
            StringList lsSerializedFrom_ElementPId = null;
            StringList lsSerializedFrom_ElementNamedId = null;
            
            if(setOpeRefSerializedFrom.size() > 0)
            {
	            StringList sIdList = new StringList();
	            for (String sOpeRef : setOpeRefSerializedFrom)
	            {
	            	sIdList.add(sOpeRef);
	            }
	            
	            StringList busSelects = new StringList();
	            busSelects.add("physicalid");
	            busSelects.add("paths[SemanticRelation].path.attribute[Role]");
	            busSelects.add("paths[SemanticRelation].path.element.physicalid");
	            busSelects.add("paths[SemanticRelation].path.element.logicalid");
	            
	            if (0 == DELMfgExecWOJsonServices._modeODT) 
	            {
		            QueryIterator selectIterator = QueryParams.getParams().setIds(sIdList)
                        .setSelectStatements(busSelects)
                        .setSubstitute(false)
                        .exec(context);
		            Iterator iterator = selectIterator.iterator();
		            BusinessObjectWithSelect perBOS = null;
		            
		            while (iterator.hasNext())
		            {
		            	perBOS = (BusinessObjectWithSelect) iterator.next();
		                sSerializedFromPId = (String) perBOS.getSelectData("physicalid");
		                
		                sSerializedFrom_Role = (String) perBOS.getSelectData("paths[SemanticRelation].path.attribute[Role]");
		                
		                lsSerializedFrom_ElementPId = perBOS.getSelectDataList("paths[SemanticRelation].path.element.physicalid");
		                
		                lsSerializedFrom_ElementNamedId = perBOS.getSelectDataList("paths[SemanticRelation].path.element.logicalid");	
		                
		                if ((null != sSerializedFromPId) && !sSerializedFromPId.isEmpty() && (null != sSerializedFrom_Role) && sSerializedFrom_Role.equals("460")
		                    && lsSerializedFrom_ElementPId.size() > 0 && lsSerializedFrom_ElementNamedId.size() > 0)
		                {		                
		                    hshLSerializedFrom.put(sSerializedFromPId, new Pair<String, String>(lsSerializedFrom_ElementPId.get(0), lsSerializedFrom_ElementNamedId.get(0)));
		                }
		            }
		            selectIterator.close();
	            }
	            else
	            	DELMfgExecWOJsonServices.ReadOpeSerializedFromJsonForODT(DELMfgExecWOJsonServices._sResultSerializeLogicalOpe, hshLSerializedFrom);
            }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadOpeRefSerializedFrom "+e.getMessage());
		}		
	}
	
	private static void ReadOpeInstSerializedFrom(Context context, Set<String> setInstanceOperationId, Map<String, Pair<String, String>> hshLSerializedFrom) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadOpeInstSerializedFrom---------");
			
			String sSerializedFromPId = null;
            String sSerializedFrom_Role = null;
            StringList lsSerializedFrom_ElementPId = null;
            StringList lsSerializedFrom_ElementNamedId = null;
            
            if(setInstanceOperationId.size() > 0)
            {
	            StringList sIdList = new StringList();
	            for (String sInstOp : setInstanceOperationId)
	            {
	            	sIdList.add(sInstOp);
	            }
	            
	            StringList busSelects = new StringList();
	            busSelects.add("physicalid");
	            busSelects.add("paths[SemanticRelation].path.attribute[Role]");
	            busSelects.add("paths[SemanticRelation].path.element.physicalid");
	            busSelects.add("paths[SemanticRelation].path.element.logicalid");
	            
	            if (0 == DELMfgExecWOJsonServices._modeODT) 
	            {
		            RelationshipQueryIterator selectRelsIterator = RelationshipQueryParams.getParams().setIds(sIdList)
                        .setSelectStatements(busSelects)
                        .setSubstitute(false)
                        .exec(context);
		            Iterator iterator = selectRelsIterator.iterator();
		            RelationshipWithSelect perBOS = null;
		            
		            while (iterator.hasNext())
		            {
		            	perBOS = (RelationshipWithSelect) iterator.next();
		                sSerializedFromPId = (String) perBOS.getSelectData("physicalid");
		                
		                sSerializedFrom_Role = (String) perBOS.getSelectData("paths[SemanticRelation].path.attribute[Role]");
		                
		                lsSerializedFrom_ElementPId = perBOS.getSelectDataList("paths[SemanticRelation].path.element.physicalid");
		                
		                lsSerializedFrom_ElementNamedId = perBOS.getSelectDataList("paths[SemanticRelation].path.element.logicalid");	
		                
		                if ((null != sSerializedFromPId) && !sSerializedFromPId.isEmpty() && (null != sSerializedFrom_Role) && sSerializedFrom_Role.equals("460")
		                    && lsSerializedFrom_ElementPId.size() > 0 && lsSerializedFrom_ElementNamedId.size() > 0)
		                {		                
		                    hshLSerializedFrom.put(sSerializedFromPId, new Pair<String, String>(lsSerializedFrom_ElementPId.get(0), lsSerializedFrom_ElementNamedId.get(0)));
		                }
		            }
		            selectRelsIterator.close();
	            }
	            else
	            	DELMfgExecWOJsonServices.ReadOpeSerializedFromJsonForODT(DELMfgExecWOJsonServices._sResultSerializeLogicalOpe, hshLSerializedFrom);
            }            
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadOpeInstSerializedFrom "+e.getMessage());
		}	
	}
	
	private static void ReadCustoMappingAttribute1(Context context, Map<String, Map<String, String>> hshCustoMappingAttribute) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadCustoMappingAttribute1---------");
			
			String sCustoMapping = null;
			
			//Get custo Mapping
            if (0 == DELMfgExecWOJsonServices._modeODT)
            	sCustoMapping = ReadPage(context, "CREATEUPDATEWOFORATTRIBUTE");
            else
            	sCustoMapping = DELMfgExecWOJsonServices._sResultPageCusto;
            
            if ((null != sCustoMapping) && !sCustoMapping.isEmpty())
            	DELMfgExecWOJsonServices.BuildHashMapCustoAttribute1(sCustoMapping, hshCustoMappingAttribute);
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("ReadCustoMappingAttribute1 "+e.getMessage());
		}
	}

	private static String ReadPage(Context context, String sNamePage) throws Exception
	{
		String select_query = "";
	       try
	       {
	           LOGGER.debug("------ReadPage---------");
	
	           Page localPage = new Page(sNamePage);
	           if (localPage.exists(context))
	           {
	               localPage.open(context);
	               select_query = localPage.getContents(context);
	               localPage.close(context);
	           }
	       }
	       catch (Exception e)
	       {
	           LOGGER.catching(e); 
			   throw new Exception("ReadPage "+e.getMessage());
	       }
	
	       return select_query;
	}
	
	private static void TransformCustoMappingAttribute1(Map<String, Map<String, String>> hshCustoMappingAttribute, Map<String, String> hshCustoMappingAttributeFinal) throws Exception
	{
		try
		{
			LOGGER.debug("------TransformCustoMappingAttribute1---------");
			
	        Map<String, String> hshCustoAttribute = null;
	        
	        String sValue;
	        String sKey;
	        
	        for (Map.Entry<String, Map<String, String>> entry : hshCustoMappingAttribute.entrySet())
	        {
	        	hshCustoAttribute = entry.getValue();
	            if (null != hshCustoAttribute)
	            {
	            	for (Map.Entry<String, String> entry2 : hshCustoAttribute.entrySet())
        	        {
	            		sKey = entry2.getKey();
        	            sValue = DELMfgExecWOJsonServices.TransformIndexCustoAttribute(entry2.getValue());
        	            hshCustoMappingAttributeFinal.put(sKey, sValue);
        	            
        	            String[] sPath = sKey.split("\\.");
        	            if (2 == sPath.length)
        	            {
        	            	hshCustoMappingAttributeFinal.put(sPath[1], sValue);
        	            }

        	        }
	            }
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e); 
			throw new Exception("TransformCustoMappingAttribute1 "+e.getMessage());
		}			
	}
	
	private static void FindAttributeCustoDate(Context context, Set<String> setAttributeCusto, Set<String> setAttributeDate) throws Exception
	{
		try
		{
			LOGGER.debug("------FindAttributeCustoDate---------");
			
			if ((null != setAttributeCusto) && (null != setAttributeDate) && (setAttributeCusto.size() > 0))
			{
				IPLMDictionaryPublicItf pLMDictionaryPublicItf = null;
				
				pLMDictionaryPublicItf = new IPLMDictionaryPublicFactory().getDictionary();
				if (null != pLMDictionaryPublicItf)
				{
					IPLMDictionaryPublicEntityItf iPLMDictionaryPublicProcessPlanItf = null;
				    String sTypeName = null;
				    String sTypeAttributeName = null;
				    String sTemp = null;
				    IPLMDictionaryPublicAttributeItf iPLMDictionaryPublicAttributeItf = null;
				    boolean bIsInterface = false;
				    
				    for (String sAttribute : setAttributeCusto)
				    {
				    	String[] sPath = sAttribute.split("\\.");
				    	if (3 == sPath.length)
				        {
				    		//Build the indexToGet for the first level
				    		sTypeName = sPath[1];
				    		sTypeAttributeName = sPath[2];
				    		bIsInterface = false;
				    		
				    		iPLMDictionaryPublicProcessPlanItf = pLMDictionaryPublicItf.getClass(context, sTypeName);
				    		//Not a class: look it up as an interface
				            if (null == iPLMDictionaryPublicProcessPlanItf)
				            {
				            	bIsInterface = true;
				            	iPLMDictionaryPublicProcessPlanItf = pLMDictionaryPublicItf.getInterface(context, sTypeName);
				            }				    		
				    		
				    		if (null != iPLMDictionaryPublicProcessPlanItf)
				    		{
				    			iPLMDictionaryPublicAttributeItf = iPLMDictionaryPublicProcessPlanItf.getAttribute(context, sTypeAttributeName);				    			
				    			if ((null != iPLMDictionaryPublicAttributeItf)
				    					&& iPLMDictionaryPublicAttributeItf.getPrimitive(context).equals("Date"))
				    			{
				    				if (bIsInterface)
				    					sTemp = sTypeName + "." + sTypeAttributeName;
				    				else
				    					sTemp = sTypeAttributeName;
				    				
				    				setAttributeDate.add(sTemp);
						    	}
							}
				        }
				    }
				}
			}
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("FindAttributeCustoDate "+e.getMessage());
		}	
	}
	
	private static void RetrieveScopeMBOMFromWorkplan(HttpSession httpSessionW3c, Context context, Set<String> setWorkplanPId_Scoped,
            Map<String, Set<String>> hshRetrieveScope) throws Exception
	{
		try
		{
			LOGGER.debug("---------RetrieveScopeMBOMFromWorkplan---------");
			
			Set<String> setTypeName = new HashSet<String>();
			//Set type we want to retrieve
	        setTypeName.add("dsprcs:ItemSpecification");
	        
	        //Build  json
	        String sJsonInput = DELMfgExecPrcsLocateWebServices.BuildJsonPrcsLocate(setWorkplanPId_Scoped, setTypeName);
	        
	        //Call prcslocate
	        if (null != sJsonInput)
	        {
	        	String sJsonOutput =null;
	        	if (0 == DELMfgExecWOJsonServices._modeODT)
	        		sJsonOutput = DELMfgExecPrcsLocateWebServices.LaunchPrcsLocate(httpSessionW3c, context, sJsonInput);
	        	else
	        		sJsonOutput = DELMfgExecWOJsonServices._sResultMBOMScoped;
	        	
	        	//Retrieve scope
	        	DELMfgExecWOJsonServices.RetrieveScopeMBOMFromResponsePrcsLocate(sJsonOutput, hshRetrieveScope);
	        }	        
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("RetrieveScopeMBOMFromWorkplan "+e.getMessage());
		}
	}
	
	private static void UpdateMfgItemInParameter(List<Pair<String, Map<String, String>>> lstWorkplanPId_Parameter, 
            Map<String, Map<String, String>> hshWorkOrderPId_Parameter, Map<String, String> hshWorkplanPId_CustoAttributePId) throws Exception
	{
		try
		{
			LOGGER.debug("------UpdateMfgItemInParameter---------");
			
			Map<String, String> hshParameter = null;
	        String sWorkplanId = null;
	        String sMfgItemId = null;
	        
	        for (Pair<String, Map<String, String>> perParameter : lstWorkplanPId_Parameter)
	        {
	        	if (null == perParameter)
	                continue;
	        	
	        	sWorkplanId = perParameter.getKey();
	        	hshParameter = perParameter.getValue();
	        	
	        	if (null == sWorkplanId)
	                continue;
	
	            sMfgItemId = hshParameter.get("mfgitemId");
	            if (null == sMfgItemId)
	            {
	                sMfgItemId = hshWorkplanPId_CustoAttributePId.get(sWorkplanId);
	                if ((null != sMfgItemId) && !sMfgItemId.isEmpty())
	                {
	                    hshParameter.put("mfgitemId", sMfgItemId);
	                }
	            }	        	
	        }
	        
	        for (Map.Entry<String, Map<String, String>> perWO : hshWorkOrderPId_Parameter.entrySet())
	        {
	        	hshParameter = perWO.getValue();
	        	if (null == hshParameter)
	        		continue;
	        	
	        	sWorkplanId = hshParameter.get("processplan");
	        	if (null == sWorkplanId)
	        		continue;
	        	
	        	sMfgItemId = hshParameter.get("mfgitemId");
	        	if (null == sMfgItemId)
	        	{
	        		sMfgItemId = hshWorkplanPId_CustoAttributePId.get(sWorkplanId);
	                if ((null != sMfgItemId) && !sMfgItemId.isEmpty())
	                {
	                    hshParameter.put("mfgitemId", sMfgItemId);
	                }
	        	}
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("UpdateMfgItemInParameter "+e.getMessage());
		}
	}

	private static void ControlMBOMScopeWithWorkplan(HttpSession httpSessionW3c, Context context, List<String> lstWorkplanPId_Parameter, List<String> lstWorkplanMfgItemId_Parameter,
            Map<String, String> hshWorkplanPId_CustoAttributePId) throws Exception
	{
		try
		{
			LOGGER.debug("---------ControlMBOMScopeWithWorkplan---------");
			
			int iSize = lstWorkplanPId_Parameter.size();
            if (iSize != lstWorkplanMfgItemId_Parameter.size())
                return;
            
            Set<String> setWorkplanPId_Scoped = new HashSet<String>();
            String sMfgItemId = null;
            //Browse Parameter list to find MBOM scope is needed
            for (int i =0 ; i < iSize; ++i)
            {
            	sMfgItemId = lstWorkplanMfgItemId_Parameter.get(i);
            	if ((null == sMfgItemId) || sMfgItemId.isEmpty())
            		setWorkplanPId_Scoped.add(lstWorkplanPId_Parameter.get(i));
            }
            
            if (setWorkplanPId_Scoped.size() > 0)
            {
            	//Retrieve MBOM scope
            	Map<String, Set<String>> hshRetrieveScope = new HashMap<String, Set<String>>();
            	RetrieveScopeMBOMFromWorkplan(httpSessionW3c, context, setWorkplanPId_Scoped, hshRetrieveScope);
            	
            	Map<String, Set<String>> hshAmbiguousWorkplanScoped = new HashMap<String, Set<String>>();
            	Object[] sListMfgItemId = null;
            	String sUniqueMfgItemId = null;
            	String sParameterWorkplanPId = null;
            	Set<String> setMfgItemIdMBOMScoped = null;
            	//Browse again parameter to fullfill mfgItemId        	
                for (int i = 0; i < iSize; ++i)
                {
                	sParameterWorkplanPId = lstWorkplanPId_Parameter.get(i);
                	sMfgItemId = lstWorkplanMfgItemId_Parameter.get(i);
                	
                	if ((null != sMfgItemId) && !sMfgItemId.isEmpty())
                		continue;
                	
                	//No mfgItemId, check the scope is valid            	
                	setMfgItemIdMBOMScoped = hshRetrieveScope.get(sParameterWorkplanPId);
                	
                	if (null != setMfgItemIdMBOMScoped)
                	{
                		if (1 == setMfgItemIdMBOMScoped.size())
                		{
                			//Only one possibility
                			sListMfgItemId = setMfgItemIdMBOMScoped.toArray();
                			sUniqueMfgItemId = (String)(sListMfgItemId[0]);
                			lstWorkplanMfgItemId_Parameter.set(i, sUniqueMfgItemId);
                			
                			hshWorkplanPId_CustoAttributePId.put(sParameterWorkplanPId, sUniqueMfgItemId);
                		}
                		else if (setMfgItemIdMBOMScoped.size() > 1)
                		{
                			hshAmbiguousWorkplanScoped.put(sParameterWorkplanPId, setMfgItemIdMBOMScoped);
                		}
                	}
                }
                
                if (hshAmbiguousWorkplanScoped.size() > 0)
                {
                	String sErrorMessage = "Need to choose mfgitemId for following processId:" + hshAmbiguousWorkplanScoped.toString();
                    throw new Exception("ControlMBOMScopeWithWorkplan " + sErrorMessage);
                }
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("ControlMBOMScopeWithWorkplan "+e.getMessage());
		}
	}
	
	private static void RetrieveWorkplanToRead(List<Pair<String, Map<String, String>>> lstWorkplanPId_Parameter, 
	           Map<String, Map<String, String>> hshWorkOrderPId_Parameter,
	           List<String> lstWorkplanPId_Parameter_Updated,
	           List<String> lstWorkplanMfgItemId_Parameter_Updated,
	           List<String> lstWorkplanBuild_Parameter_Updated) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveWorkplanToRead---------");
			
			Set<String> setAlreadyTreat = new HashSet<String>();
	        Map<String, String> hshParameter = null;
	        String sWorkplanId = null;
	        String sWorkplanMfgItemId = null;
	        String sWorkplanBuild = null;
	        String sKey = null;
	        
	        for (Pair<String, Map<String, String>> perParameter : lstWorkplanPId_Parameter)
	        {
	        	if (null == perParameter)
	                continue;
	        	
	        	sWorkplanId = perParameter.getKey();
	        	hshParameter = perParameter.getValue();
	        	
	        	if (null == sWorkplanId)
	                continue;
	
	            sWorkplanMfgItemId = hshParameter.get("mfgitemId");
	            sWorkplanBuild = hshParameter.get("build");
	            
	            sKey = DELMfgExecCommonWOServices.ComputeKeyWorkplan(sWorkplanId, sWorkplanMfgItemId, sWorkplanBuild);
                  
	            if (!setAlreadyTreat.contains(sKey))
                {
                	//Create info from parameter
                    setAlreadyTreat.add(sKey);
                    lstWorkplanPId_Parameter_Updated.add(sWorkplanId);
                    lstWorkplanMfgItemId_Parameter_Updated.add(sWorkplanMfgItemId);
                    lstWorkplanBuild_Parameter_Updated.add(sWorkplanBuild);
                }
	        }
	        
	        for (Map.Entry<String, Map<String, String>> perWO : hshWorkOrderPId_Parameter.entrySet())
	        {
	        	hshParameter = perWO.getValue();
	        	if (null == hshParameter)
	        		continue;
	        	
	        	sWorkplanId = hshParameter.get("processplan");
	        	String sWorkplanId_RevisionPId = hshParameter.get("processplanrevision");
	        	if (null != sWorkplanId_RevisionPId)
	        		sWorkplanId = sWorkplanId_RevisionPId;
	        	if (null == sWorkplanId)
	        		continue;
	        	
	        	sWorkplanMfgItemId = hshParameter.get("mfgitemId");
	        	sWorkplanBuild = hshParameter.get("build");
	        	
	        	sKey = DELMfgExecCommonWOServices.ComputeKeyWorkplan(sWorkplanId, sWorkplanMfgItemId, sWorkplanBuild);
                  
	            if (!setAlreadyTreat.contains(sKey))
                {
                	//Create info from WorkOrder
                    setAlreadyTreat.add(sKey);
                    lstWorkplanPId_Parameter_Updated.add(sWorkplanId);
                    lstWorkplanMfgItemId_Parameter_Updated.add(sWorkplanMfgItemId);
                    lstWorkplanBuild_Parameter_Updated.add(sWorkplanBuild);
                }
	        }
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("RetrieveWorkplanToRead "+e.getMessage());
		}
	}
	
	private static String ReadStringODTWithSeparator(String sGlobalString, int iIndex) throws Exception
	{
		String sResult = "";
		
		try
		{
			LOGGER.debug("------ReadStringODTWithSeparator---------");
			
			String[] sStrSplitted = sGlobalString.split("ODTSep");
			if ((0 <= iIndex) && (iIndex < sStrSplitted.length))
				sResult = sStrSplitted[iIndex];
		}
		catch (Exception e)
		{
			LOGGER.catching(e);
			throw new Exception("ReadStringODTWithSeparator "+e.getMessage());
		}
		
		return sResult;
	}
}
