/*
 * Reuses the resource parameter row quantity transform but reads properties through the index
 * fetch helper and uses index-style attribute names.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class ResourceParameterRowAttrQuantityIndexTransform extends ResourceParameterRowAttrQuantity3DSpaceTransform{

	/*
	 * (non-Javadoc) 
	 * @see com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform#getProperties(matrix.db.Context,
	 * java.util.Set, java.util.List)
	 */
	@Override
	protected Map<String, Map<String, Object>> getProperties(Context pContext, Set<String> pWKIsLeafNameStrList,  List<String> pLeafIds) {
		
		// Receives the same leaf names and ids as the parent's version, but the properties are
		// fetched from the index.
		return DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(pContext, pWKIsLeafNameStrList, pLeafIds);
	}
	/*
	 * Index attribute names are prefixed with "bo."
	 */
	@Override
	protected String getBoAtttributeName (String pType, String pAttr) {
		// For example, type "DELExtTargetValues" with attribute "V_Value" gives
		// "bo.DELExtTargetValues.V_Value".
		return "bo."+pType+"."+pAttr;
	}
	
}
