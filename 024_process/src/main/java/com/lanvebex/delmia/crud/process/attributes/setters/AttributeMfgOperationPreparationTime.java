/*
 * Sets the preparation time of operations in an update batch. For each key, the temporary id is
 * resolved and a navigation object of type DELLmiHeaderOperationReference is built. The
 * additional-time extension is applied to that object, and then V_PreparationTime of the
 * DELLmiAdditionalTime interface is written through a bulk public attribute write. Each object
 * gets its own bulk call, and the first exception stops the loop and is returned through the
 * logger.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgOperationPreparationTime extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map, DELCRUDDeclTypesInfoGraphWrapperItf arg1, DELCRUDCorpusResultItf updateResult) {
	    Context ctx =DELCRUDCorpusToolsIndexContextHelper.getActiveContext(updateResult.getContext());

    	try {
    		
    		for (String uid : map.keySet()) {
	    		String refuid = uid;
	    		String realuid = updateResult.getIdFromTempId(refuid);
	    		if(realuid ==null) {
	    			realuid=refuid;
	    		}
	    		
	    		// The type name is fixed, so every key is treated as a
	    		// DELLmiHeaderOperationReference business object.
	    		Oxid oxid = new Oxid(realuid, "DELLmiHeaderOperationReference", BaseKind.businessobject);
	    		INavBusObject operationOccurrence = null;
	    		INavBusProvider busprovider =NavigationServicesProvider.getNavBusProvider();
	    		operationOccurrence = busprovider.createNavBusObject(ctx, oxid);
	    		IVPLMProcessExtensionMngt ExtensionMngtItf=IVPLMProcessExtensionProvider.getProcessExtensionItf();
	    		// Runs before the attribute write below, which targets an attribute of the
	    		// DELLmiAdditionalTime interface.
	    		ExtensionMngtItf.setAdditionalTimeExtension(ctx, operationOccurrence);
				IAttributesAccess iattacc = BrowseServicesProvider.getAttributesAccessServices();
				
				// Rebuilt on each loop pass, so each bulk write holds exactly one object.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>> iplmAttrMap =  new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>>();
				Map<IPLMDictionaryPublicAttributeItf, String> mapIplm =  new HashMap<IPLMDictionaryPublicAttributeItf, String>();
				IPLMDictionaryPublicAttributeItf iplmAttr = null;
				IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf dictionary = factory.getDictionary();
				// The dictionary lookup is repeated on every loop pass, and it resolves the same
				// attribute each time.
				iplmAttr = dictionary.getInterface(ctx,"DELLmiAdditionalTime").getAttribute(ctx,"DELLmiAdditionalTime.V_PreparationTime");
				
				
				Map<String, List<Object>> attmapres = map.get(refuid);
				
				Collection<List<Object>> attcollect = attmapres.values();					
				// Every input attribute is written to the same preparation time key, so with more
				// than one entry only the value seen last in the map's iteration order is kept;
				// each list contributes only its first element.
				for (List<Object> attres : attcollect) {
					String prepTime=attres.get(0).toString();
					mapIplm.put(iplmAttr, prepTime);	
				}
				iplmAttrMap.put(operationOccurrence, mapIplm);
				iattacc.setNavBusPublicAttributes_bulk(ctx, iplmAttrMap);

			
    		}
			
		} catch (final Exception e) {
			return clogger.logAndRegExcep(updateResult, e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
