/*
 * Registers at class load that enterprise attribute "dseno:EnterpriseAttributes" maps to extension
 * "XP_VPMReference_Ext" for the inherited index transform.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.transform.DELCRUDEnterpriseAttributesIndexTransform;

public class DELCRUDResourceEnterpriseAttributeIndexTransform extends DELCRUDEnterpriseAttributesIndexTransform {

	static {
		addEnterpriseAttrNameExtnMapping("dseno:EnterpriseAttributes", "XP_VPMReference_Ext");
	}
}
