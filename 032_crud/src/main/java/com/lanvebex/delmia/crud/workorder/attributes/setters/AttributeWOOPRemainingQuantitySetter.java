/*
 * Writes V_RemainingQuantity on DELLmiOperationUPRReference objects through
 * VPLMProcessAttributesAccess.setRemainingQuantity rather than the bulk attribute service. It logs
 * entry, exit and the time each write takes to the result trace. Keys are resolved from temporary
 * ids when one is registered, and the first failure ends the call.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *	_Fr IPLM_OperationUPRReference_Fr/DELLmiOperationUPRReference 
 *	设置 V_RemainingQuantity
 *	For Non Free Attr
 */
public class AttributeWOOPRemainingQuantitySetter extends AttributeSettersServices {

	/**
	 * Returns retcode, which is never changed from (true, ""), unless a failure returns early.
	 */
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		try {
			Context ctx= DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeWOOPRemainingQuantitySetter" , DELCRUDTraceKind.LOG);
			SimpleImmutableEntry<Boolean, String> retcode =  new SimpleImmutableEntry<>(true, "");
			for (String keyI : inputs.keySet()) {

				String id=keyI;
				String tempId=result.getIdFromTempId(keyI);
				// A registered temporary id is replaced by its real id before the object is built.
				if (tempId!=null) id=tempId;

				Oxid busOxid= new Oxid(id, "DELLmiOperationUPRReference", BaseKind.businessobject);
				INavBusObject opUPRRef = getNavBusProvider().createNavBusObject(ctx, busOxid);

				long t0=System.currentTimeMillis();
				try {
					Object ov=null;
					// Keeps element 0 of the last value list iterated. With an empty inner map, ov
					// stays null and null is passed to setRemainingQuantity.
					for(List<Object> v: inputs.get(keyI).values()) { ov=v.get(0);  } 
					VPLMProcessAttributesAccess.setRemainingQuantity(ctx, opUPRRef, ov);
				}catch(Exception e) {
					// This inner failure returns without printing the stack trace or writing the
					// closing trace line, and it prefixes the message with the class name.
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, 
							"AttributeWOOPRemainingQuantitySetter failure: "+e.getMessage());
				}
				long t1=System.currentTimeMillis();
				// The logged time is t1 - t0 in milliseconds around the write only; for example,
				// t0 = 5000 and t1 = 5020 logs 20.
				result.addToTraceln("     Update Non Free Attr V_RemainingQuantity On : " + id+
						" : VPLMProcessAttributesAccess.setRemainingQuantity time = " +(t1-t0), DELCRUDTraceKind.LOG);
			}

			result.addToTraceln("====< AttributeWOOPRemainingQuantitySetter" , DELCRUDTraceKind.LOG);
			return retcode;
		} catch (Exception e) {
			e.printStackTrace();
			// Failures outside the write itself, such as context lookup or object creation, land
			// here and also skip the closing trace line.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}	

	}
}
