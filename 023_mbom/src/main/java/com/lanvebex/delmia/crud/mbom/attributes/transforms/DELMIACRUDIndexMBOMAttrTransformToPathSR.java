package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.transform.DELMIACRUDIndexAttrTransformToPathSR;

/**
 * Registers the MBOM role mappings used for index building through Corpus.
 */
public class DELMIACRUDIndexMBOMAttrTransformToPathSR extends
		DELMIACRUDIndexAttrTransformToPathSR {

	static {
		// Runs once at class load. One type can carry several roles: "dsmfg:Origin" binds
		// "originItem" and "parentObject" to different links.
		addRoleMapping("dsmfg:Origin", "originItem", "PLM_LinkToPPRTargetObject"); //$NON-NLS-1$ //$NON-NLS-2$
		addRoleMapping("dsmfg:Origin", "parentObject", "PLM_LinkToUPRSourceObject"); //$NON-NLS-1$ //$NON-NLS-2$
		addRoleMapping("dsmfg:Substitute", "instanceObject", "DELMfgSubstitute_Source"); //$NON-NLS-1$ //$NON-NLS-2$
		addRoleMapping("dsmfg:Substitute", "referencedObject", "DELMfgSubstitute_Target"); //$NON-NLS-1$ //$NON-NLS-2$
		addRoleMapping("dsmfg:MfgResponsibility", "organizationRef", "DELMfgResp_Target"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
