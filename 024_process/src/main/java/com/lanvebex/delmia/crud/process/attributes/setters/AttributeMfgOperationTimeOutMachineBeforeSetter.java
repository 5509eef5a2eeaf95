/*
 * Sets the timeout-before value of the additional-time data on each operation of an update batch.
 * Each id is mapped from a temporary id when possible and turned into a navigation object of type
 * DELLmiHeaderOperationReference. The additional-time extension is applied to that object. The
 * value then goes into DELLmiAdditionalTime.V_TimeOutMachineBefore through a bulk attribute call
 * made once per object. The first exception ends the batch, and the exception is logged and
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

public class AttributeMfgOperationTimeOutMachineBeforeSetter extends DELMIACRUDAttrSetterAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> mAttr, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Context lContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
	
		try { 
			for (String lPid : mAttr.keySet()) {
				String lVPMId = corpusResult.getIdFromTempId(lPid);
				// Ids without a temporary-id mapping are taken to be real ids already.
				if (lVPMId == null) {lVPMId = lPid;}
				
				// The object is built from the id and a fixed type name, so every id in the batch
				// is treated as a header operation reference.
				INavBusObject lAdditionalTimeObject = NavigationServicesProvider.getNavBusProvider()
										.createNavBusObject(lContext, new Oxid(lVPMId, "DELLmiHeaderOperationReference", BaseKind.businessobject)); //$NON-NLS-1$
				// The extension step precedes the attribute write, since the attribute written is
				// looked up on the DELLmiAdditionalTime interface.
				IVPLMProcessExtensionProvider.getProcessExtensionItf().setAdditionalTimeExtension(lContext, lAdditionalTimeObject);	

				IAttributesAccess attributesAccessSrv = BrowseServicesProvider.getAttributesAccessServices();

				// The maps are rebuilt for each object, so a bulk call never carries more than one
				// object.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> busattr = new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>>();
				Map<IPLMDictionaryPublicAttributeItf, Object> attr = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();

				IPLMDictionaryPublicAttributeItf additionalTime = new IPLMDictionaryPublicFactory().getDictionary()
						.getInterface(lContext, "DELLmiAdditionalTime")
						.getAttribute(lContext, "DELLmiAdditionalTime.V_TimeOutMachineBefore"); //$NON-NLS-1$

				// All entries share one attribute key, so the input's attribute name is ignored
				// and each entry's first list element, as a string, overwrites the previous one;
				// only the last visited survives.
				for (List<Object> lVL : mAttr.get(lPid).values()) {
					attr.put(additionalTime, lVL.get(0).toString());
				}
				busattr.put(lAdditionalTimeObject, attr);
				attributesAccessSrv.setNavBusPublicAttributes_bulk(lContext, busattr);
			}
		} catch(Exception e) {
			// Ids after the failing one are skipped while earlier ones stay updated, and the
			// logger's entry replaces the success result.
			return clogger.logAndRegExcep(corpusResult, e);				
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");//$NON-NLS-1$
	}
}
