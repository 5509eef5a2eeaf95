/*
 * Sets the V_PreparationTime attribute of the DELLmiAdditionalTime extension on
 * DELLmiExecHeaderOperationReference objects. For each input key, it resolves the object id,
 * applies the additional-time extension, and then writes the attribute through the bulk attribute
 * service. Success returns (true, ""). The first exception stops the loop and returns (false,
 * message).
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *	_Fr IPLM_ExecHeaderOperationReference_Fr/DELLmiExecHeaderOperationReference 如何修改 Extended属性 (PreparationTime)
 */
public class AttributeWOOPPreparationTime extends AttributeSettersServices {

	/**
	 * Each key of inputs names one object, as either a real id or a temporary id. Its inner map
	 * holds value lists, and only element 0 of each list is read. An empty inputs map does nothing
	 * and still returns success.
	 */
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		try {
			
			
			Context ctx= DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			
			for (String keyI : inputs.keySet()) {

				String id=keyI;
				// A temporary id created earlier in the same request is replaced by its real id; a
				// key with no mapping is used as is.
				String tempId=result.getIdFromTempId(keyI);
				if (tempId!=null) id=tempId;

				Oxid busOxid = new Oxid(id,"DELLmiExecHeaderOperationReference", BaseKind.businessobject);
				INavBusObject opEHORef = getNavBusProvider().createNavBusObject(ctx, busOxid);
				
				//Set Extended property on EHOR
				IVPLMProcessExtensionMngt processPMService = IVPLMProcessExtensionProvider.getProcessExtensionItf(); 	
				// This runs for every key before the write, even when the key's inner map is empty
				// and nothing gets written.
				processPMService.setAdditionalTimeExtension(ctx, opEHORef); 

				//Set External Attrs
				IAttributesAccess itf = BrowseServicesProvider.getAttributesAccessServices() ;
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>> inputValues = new HashMap<>(); 

				Map<IPLMDictionaryPublicAttributeItf, String> attrSetValues = new HashMap<>();
				IPLMDictionaryPublicItf itfDic=new IPLMDictionaryPublicFactory().getDictionary();
				IPLMDictionaryPublicAttributeItf attr = itfDic.getInterface(ctx, "DELLmiAdditionalTime").getAttribute(ctx,  "DELLmiAdditionalTime.V_PreparationTime");	
				// All entries share one attribute key, so with several entries the last one
				// iterated wins. An empty list throws IndexOutOfBoundsException and a null element
				// throws NullPointerException, and both end in the catch below.
				for(List<Object> v: inputs.get(keyI).values()) { 
					attrSetValues.put(attr, v.get(0).toString()); 
				}
				inputValues.put(opEHORef, attrSetValues); 
				// The bulk call is made once per object, each time with a fresh one-entry map.
				itf.setNavBusPublicAttributes_bulk(ctx, inputValues);

			}



		} catch (Exception e) {
			e.printStackTrace();
			// Keys handled before the failing one have already had their extension and write calls
			// made. The message can be null for exceptions that carry none.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}	


		return new SimpleImmutableEntry<>(true, "");
	}



}
