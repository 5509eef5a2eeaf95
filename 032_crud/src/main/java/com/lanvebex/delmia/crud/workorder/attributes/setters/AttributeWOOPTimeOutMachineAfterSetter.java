/*
 * Sets V_TimeOutMachineAfter from the DELLmiAdditionalTime extension on
 * DELLmiExecHeaderOperationReference objects. Each input key is resolved to a real id, the
 * additional-time extension is applied to the object, and the attribute is then written through
 * the bulk attribute service, one object per call. An exception anywhere stops the loop and
 * returns (false, message); otherwise the method returns (true, "").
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
 *	_Fr IPLM_ExecHeaderOperationReference_Fr/DELLmiExecHeaderOperationReference 如何修改 Extended属性  V_TimeOutMachineAfter
 */
public class AttributeWOOPTimeOutMachineAfterSetter extends AttributeSettersServices {

	/**
	 * Only element 0 of each value list is read. An empty inputs map returns success without
	 * touching any object.
	 */
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		try {
			Context ctx= DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			for (String keyI : inputs.keySet()) {

				String id=keyI;
				String tempId=result.getIdFromTempId(keyI);
				// A key registered as a temporary id in result is replaced by its real id.
				if (tempId!=null) id=tempId;

				Oxid busOxid= new Oxid(id,"DELLmiExecHeaderOperationReference", BaseKind.businessobject);
				INavBusObject opEHORef = getNavBusProvider().createNavBusObject(ctx, busOxid);

				IVPLMProcessExtensionMngt processPMService = IVPLMProcessExtensionProvider.getProcessExtensionItf(); 

				// This runs for every key before the write, even when the key's inner map is empty
				// and no value is written.
				processPMService.setAdditionalTimeExtension(ctx, opEHORef); 

				IAttributesAccess itf = BrowseServicesProvider.getAttributesAccessServices() ;
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>> inputValues = new HashMap<>(); 

				Map<IPLMDictionaryPublicAttributeItf, String> attrSetValues = new HashMap<>();
				IPLMDictionaryPublicItf itfDic = new IPLMDictionaryPublicFactory().getDictionary();
				IPLMDictionaryPublicAttributeItf attr = itfDic.getInterface(ctx, "DELLmiAdditionalTime")
						.getAttribute(ctx,  "DELLmiAdditionalTime.V_TimeOutMachineAfter"); 

				// Each entry overwrites the same attribute key, so the last list iterated decides
				// the value. An empty list or a null element throws and ends the call as a
				// failure.
				for(List<Object> v: inputs.get(keyI).values()) { 
					attrSetValues.put(attr, v.get(0).toString()); 
					} 

				inputValues.put(opEHORef, attrSetValues);
				// Each object gets its own bulk call with a single-entry map built fresh in this
				// iteration.
				itf.setNavBusPublicAttributes_bulk(ctx, inputValues);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Keys processed before the failure have already had their extension and write calls
			// made.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}

		return new SimpleImmutableEntry<>(true, "");
	}

}
