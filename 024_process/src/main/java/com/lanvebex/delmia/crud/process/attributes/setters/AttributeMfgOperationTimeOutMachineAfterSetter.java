/*
 * Sets the timeout-after value of the additional-time data on each operation of an update batch.
 * For each id it resolves a temporary id when one maps and builds a navigation object typed as a
 * header operation reference. It then applies the additional-time extension to that object.
 * Finally it writes the value into the V_TimeOutMachineAfter attribute of the DELLmiAdditionalTime
 * interface, with one bulk attribute call per object. Exceptions stop the batch and are logged and
 * registered on the result.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgOperationTimeOutMachineAfterSetter extends DELMIACRUDAttrSetterAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> mAttr, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Context lContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
	 
		try { 
			for (String lPid : mAttr.keySet()) {
				String lVPMId = corpusResult.getIdFromTempId(lPid);
				// A null mapping means the id is not temporary, so it is used directly.
				if (lVPMId == null) {lVPMId = lPid;}
				
				// The object is created from the id with a fixed type name, so each id is handled
				// as DELLmiHeaderOperationReference whatever attribute names its map holds.
				INavBusObject lAdditionalTimeObject = NavigationServicesProvider.getNavBusProvider()
						.createNavBusObject(lContext, new Oxid(lVPMId, "DELLmiHeaderOperationReference", BaseKind.businessobject)); //$NON-NLS-1$
				// The extension is applied before the write below, which targets an attribute
				// declared on the DELLmiAdditionalTime interface.
				IVPLMProcessExtensionProvider.getProcessExtensionItf().setAdditionalTimeExtension(lContext, lAdditionalTimeObject);
				
				IAttributesAccess attributesAccessSrv = BrowseServicesProvider.getAttributesAccessServices();

				// Fresh maps are built per object, so each bulk call carries exactly one object
				// and one attribute.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> busattr = new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>>();
				Map<IPLMDictionaryPublicAttributeItf, Object> attr = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();

				IPLMDictionaryPublicAttributeItf additionalTime = new IPLMDictionaryPublicFactory().getDictionary()
						.getInterface(lContext, "DELLmiAdditionalTime")
						.getAttribute(lContext, "DELLmiAdditionalTime.V_TimeOutMachineAfter"); //$NON-NLS-1$

				// Every entry writes the same attribute key, so whichever attribute name the input
				// used, the first element of its value list is stored as a string; with several
				// entries only the value visited last remains.
				for (List<Object> lVL : mAttr.get(lPid).values()) {
					attr.put(additionalTime, lVL.get(0).toString());
				}
				busattr.put(lAdditionalTimeObject, attr);
				attributesAccessSrv.setNavBusPublicAttributes_bulk(lContext, busattr);
			}
		} catch(Exception e) {
			// A failure aborts the remaining ids; objects already handled keep their new value,
			// and the logger's entry is returned.
			return clogger.logAndRegExcep(corpusResult, e);				
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");//$NON-NLS-1$
	}
}
