/*
 * Registers, once when the class loads, navigation chains for two attribute names through the
 * inherited static mapping methods; each builder call adds one primitive to that name's chain.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules.DELCRUDNavigatePrimitive;
import com.lanvebex.delmia.crud.corpus.index.tools.getter.DELCRUDCorpusCVNavigateGetter;

public class MBOMNavigateIndexGetter extends DELCRUDCorpusCVNavigateGetter {

	static {
		addAttributePrimitivesMapping("scopeEngItem")
				.addNavigateFromSR(new DELCRUDNavigatePrimitive().addRole("52"))
				.addNavigateToSR(new DELCRUDNavigatePrimitive().addRole("51"));

		// Unlike the first mapping, this one combines a relationship step filtered by business
		// type with a role step.
		addAttributePrimitivesMapping("resultingEngItem")
				.addNavigateToRel(new DELCRUDNavigatePrimitive()
						.addBoType("DELFmiProcessOutputPrereqMaterializationCnx"))
				.addNavigateToSR(new DELCRUDNavigatePrimitive().addRole("149"));
	}
}
