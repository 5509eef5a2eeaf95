/*
 * Creates system instance relations by delegating to the inherited instantiation routine, with
 * execution mode switched off.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDInstanceExecutionImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.AbstractMap;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

/**
 * Impl for DELMIA System Instance execution 
 *
 *
 */
public class DELMIACRUDPPRSystemInstanceExecutionImpl extends DELMIACRUDInstanceExecutionImpl{
	

	/**
	 * Builds an argument table whose only entry is ExecutionMode=false, and passes null in the
	 * slot before it. The result and any exception come straight from
	 * CustomCreatingRelationMethodInstantiation.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> from_obj, List<Object> to_obj,List<IPLMDictionaryPublicInterfaceItf> interfaceItfList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> attributesList,List<INavBus> objectCreated) throws Exception {
		Hashtable<String,Object> argsData = new Hashtable<String, Object>();
		Boolean executionMode = false;
		argsData.put("ExecutionMode",executionMode);
		
		return CustomCreatingRelationMethodInstantiation(ctx,from_obj, to_obj,interfaceItfList, attributesList, objectCreated,null,argsData);
	}
}
