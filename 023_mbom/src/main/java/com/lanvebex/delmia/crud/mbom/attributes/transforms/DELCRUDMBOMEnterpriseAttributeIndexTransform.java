/*
 * Registers, once when the class is initialized, the pairs that link each MBOM enterprise
 * attribute group name under the dsmfg prefix to the extension name that holds it. Each pair goes
 * through the inherited static addEnterpriseAttrNameExtnMapping. Nothing else is defined here, so
 * the entries exist only after this class has been loaded.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.transform.DELCRUDEnterpriseAttributesIndexTransform;

/**
 * Maps MBOM enterprise attribute names to their extension names. Used for index building through Corpus.
 */
public class DELCRUDMBOMEnterpriseAttributeIndexTransform extends DELCRUDEnterpriseAttributesIndexTransform {

	// Prolongation
	static {
		// The manufactured item group maps to the PPR reference extension rather than to an
		// XP_MfgItem_Ext name, so its pair cannot be derived from the group name and must be
		// spelled out.
		addEnterpriseAttrNameExtnMapping("dsmfg:MfgItemEnterpriseAttributes", "XP_DELFmiFunctionPPRReference_Ext");
		// From here through the process-continuous pairs the names follow one rule:
		// dsmfg:XEnterpriseAttributes goes with XP_X_Ext, for example
		// dsmfg:DrillEnterpriseAttributes with XP_Drill_Ext.
		addEnterpriseAttrNameExtnMapping("dsmfg:CreateAssemblyEnterpriseAttributes", "XP_CreateAssembly_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:CreateKitEnterpriseAttributes", "XP_CreateKit_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:CreateMaterialEnterpriseAttributes", "XP_CreateMaterial_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:ProvideEnterpriseAttributes", "XP_Provide_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:ElementaryEndItemEnterpriseAttributes", "XP_ElementaryEndItem_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:InstallationEnterpriseAttributes", "XP_Installation_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:MarkingEnterpriseAttributes", "XP_Marking_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:AnnotationEnterpriseAttributes", "XP_Annotation_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:TransformEnterpriseAttributes", "XP_Transform_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:MachineEnterpriseAttributes", "XP_Machine_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:BevelingEnterpriseAttributes", "XP_Beveling_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:CuttingEnterpriseAttributes", "XP_Cutting_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:GrindingEnterpriseAttributes", "XP_Grinding_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:NoDrillEnterpriseAttributes", "XP_NoDrill_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:DrillEnterpriseAttributes", "XP_Drill_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:PreDrillEnterpriseAttributes", "XP_PreDrill_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:UnfastenEnterpriseAttributes", "XP_Unfasten_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:FastenEnterpriseAttributes", "XP_Fasten_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:DetailedFastenEnterpriseAttributes", "XP_DetailedFasten_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:SplitProcessEnterpriseAttributes", "XP_SplitProcess_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:ProcessContinuousCreateMaterialEnterpriseAttributes",
				"XP_ProcessContinuousCreateMaterial_Ext");
		addEnterpriseAttrNameExtnMapping("dsmfg:ProcessContinuousProvideEnterpriseAttributes",
				"XP_ProcessContinuousProvide_Ext");

		// The service pairs break that rule again: their extensions are named after DEL service
		// reference types, for example ServicePartEnterpriseAttributes with
		// XP_DELServicePartReference_Ext.
		addEnterpriseAttrNameExtnMapping("dsmfg:ServiceItemEnterpriseAttributes",
				"XP_DELFmiFunctionPPRServiceCreateReference_Ext");

		addEnterpriseAttrNameExtnMapping("dsmfg:ServiceAssemblyEnterpriseAttributes",
				"XP_DELServiceAssemblyReference_Ext");

		addEnterpriseAttrNameExtnMapping("dsmfg:ServicePartEnterpriseAttributes",
				"XP_DELServicePartReference_Ext");

		addEnterpriseAttrNameExtnMapping("dsmfg:ServiceKitEnterpriseAttributes",
				"XP_DELServiceKitReference_Ext");

		// Each group name and each extension name appears once in this block, so no pair here
		// replaces another.
		addEnterpriseAttrNameExtnMapping("dsmfg:ContinuousServiceItemEnterpriseAttributes",
				"XP_DELFmiFunctionServiceContinuousReference_Ext");

		addEnterpriseAttrNameExtnMapping("dsmfg:ContinuousServicePartEnterpriseAttributes",
				"XP_DELContinuousServicePartReference_Ext");

	}
}
