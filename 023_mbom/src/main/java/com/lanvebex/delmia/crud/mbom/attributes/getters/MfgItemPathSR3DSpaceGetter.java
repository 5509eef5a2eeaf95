package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.getter.DELCRUDCorpusPathSRGetter;

/**
 * Registers one role mapping for the connection type at class load.
 */
public class MfgItemPathSR3DSpaceGetter extends DELCRUDCorpusPathSRGetter {

	static {
		addRoleMapping("DELFmiProcessPrereqMaterializationCnx", "productConfiguration",
				"DEL_IsFilteredByReference");
	}

}
