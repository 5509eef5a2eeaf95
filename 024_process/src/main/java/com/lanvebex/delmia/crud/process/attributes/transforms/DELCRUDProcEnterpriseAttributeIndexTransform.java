/*
 * Registers a fixed table once, when the class is initialized. Each process-side enterprise
 * attribute name in the dsprcs namespace is paired with one XP_..._Ext extension name through the
 * inherited addEnterpriseAttrNameExtnMapping. The class has no other members, so loading it is
 * what fills the table. Every key and every extension name appears once.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.transform.DELCRUDEnterpriseAttributesIndexTransform;

/*******************************************************************************************
 * Class DELCRUDProcEnterpriseAttributeIndexTransform communicates with Corpus runtime *
 * to provide the extension mapping of the Enterprise attributes.                        *
 * ***************************************************************************************/
public class DELCRUDProcEnterpriseAttributeIndexTransform extends DELCRUDEnterpriseAttributesIndexTransform {
	/**
	 * A static initializer runs once per class loader, before the class is first used, so the
	 * registrations happen once per load and need no call from outside.
	 */
	static
	{
    	// These work plan, process and operation aggregate names follow no naming rule, so each
    	// pair must be written out. For example, MfgProcessEnterpriseAttributes maps to
    	// XP_DELLmiProductionSystemPPR_Ext, and WorkPlanEnterpriseAttributes maps to
    	// XP_DELLmiWorkPlanSystemReference_Ext.
    	addEnterpriseAttrNameExtnMapping("dsprcs:MfgProcessEnterpriseAttributes", "XP_DELLmiProductionSystemPPR_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:AllWorkPlansEnterpriseAttributes", "XP_DELLmiWorkPlans_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:WorkPlanEnterpriseAttributes", "XP_DELLmiWorkPlanSystemReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:HeaderWorkPlanEnterpriseAttributes", "XP_DELLmiHeaderWorkPlanReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:MfgOperationEnterpriseAttributes", "XP_DELLmiOperationPPRReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:HeaderOperationEnterpriseAttributes", "XP_DELLmiHeaderOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:AllHeaderOperationsEnterpriseAttributes", "XP_DELLmiHeaderOperations_Ext");

    	// For operation reference types, each name DELLmiXEnterpriseAttributes maps to
    	// XP_DELLmiX_Ext. For example, DELLmiSinkOperationReferenceEnterpriseAttributes maps to
    	// XP_DELLmiSinkOperationReference_Ext.
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiGeneralOperationReferenceEnterpriseAttributes", "XP_DELLmiGeneralOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiLoadingOperationReferenceEnterpriseAttributes", "XP_DELLmiLoadingOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiUnLoadingOperationReferenceEnterpriseAttributes", "XP_DELLmiUnLoadingOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiRemoveMaterialOperationReferenceEnterpriseAttributes", "XP_DELLmiRemoveMaterialOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiTransferOperationReferenceEnterpriseAttributes", "XP_DELLmiTransferOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiPunctualOperationReferenceEnterpriseAttributes", "XP_DELLmiPunctualOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiCurveOperationReferenceEnterpriseAttributes", "XP_DELLmiCurveOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiInterruptOperationReferenceEnterpriseAttributes", "XP_DELLmiInterruptOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiBufferOperationReferenceEnterpriseAttributes", "XP_DELLmiBufferOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiSinkOperationReferenceEnterpriseAttributes", "XP_DELLmiSinkOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiSourceOperationReferenceEnterpriseAttributes", "XP_DELLmiSourceOperationReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiQtyControlProcessReferenceEnterpriseAttributes", "XP_DELLmiQtyControlProcessReference_Ext");

    	// System reference types follow the same stem rule. The buffer, sink and source system
    	// names drop the DELLmi prefix on both sides, as in XP_BufferSystem_Ext.
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiGeneralSystemReferenceEnterpriseAttributes", "XP_DELLmiGeneralSystemReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiTransformationSystemReferenceEnterpriseAttributes", "XP_DELLmiTransformationSystemReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiTransferSystemReferenceEnterpriseAttributes", "XP_DELLmiTransferSystemReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:DELLmiStorageSystemReferenceEnterpriseAttributes", "XP_DELLmiStorageSystemReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:BufferSystemEnterpriseAttributes", "XP_BufferSystem_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:SinkSystemEnterpriseAttributes", "XP_SinkSystem_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:SourceSystemEnterpriseAttributes", "XP_SourceSystem_Ext");

    	// Service work plan names, like the plain work plan ones, gain a DELLmi prefix and a
    	// Reference or SystemReference suffix in the extension name instead of following the stem
    	// rule.
    	addEnterpriseAttrNameExtnMapping("dsprcs:ServiceHeaderWorkPlanEnterpriseAttributes", "XP_DELLmiServiceHeaderWorkPlanReference_Ext");
    	addEnterpriseAttrNameExtnMapping("dsprcs:ServiceWorkPlanEnterpriseAttributes","XP_DELLmiServiceWorkPlanSystemReference_Ext");
	}
}
