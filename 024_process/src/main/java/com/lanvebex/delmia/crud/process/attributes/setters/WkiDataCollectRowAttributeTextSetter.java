/*
 * Writes the rich-text attribute of data-collect plan rows in one bulk call. Each input key is
 * resolved to a business object, its text value is collected, and rows and texts are passed as
 * parallel lists. Rows that cannot be found, or whose attribute is absent or does not hold exactly
 * one entry, are left out.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowAttributeTextSetter extends DELMIACRUDAttrSetterAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf resultItf) {
		// Resolved once and used both for object lookups and for the final bulk set.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext()) ;			

		try {
			List<INavBusObject> navBusLst =  new ArrayList<>();	
			List<String> values = new ArrayList<>();
			for (String input : map.keySet()) {
				// A temporary id is replaced by its real id when the result has one; otherwise the
				// key is used as the id.
				String id = resultItf.getIdFromTempId(input) ;
				if (null == id) id = input;
				INavBusObject navBusObj = NavBusUtil.getNavBusObject(ctx, id);
				if (null == navBusObj) continue ;
				Map<String, List<Object>> inputAttrs = map.get(input);
				List<Object> text = inputAttrs.get("PLMSpecifyHowToCollectDataCnx.V_DCRichText");
				// Zero or several entries are treated like a missing attribute, so only rows with
				// exactly one text are written.
				if (null == text || text.size() != 1) {
					// attribute is not set: no more tests
					continue;
				}
				// toString turns the stored object into the text; values and navBusLst grow
				// together, so index k of each refers to the same row.
				String textValue = text.get(0).toString();
				values.add(textValue);
				navBusLst.add(navBusObj);
			}
			// one set for all rows
			IVPLMDataCollectPlanProvider.getDataCollectPlanItf()
					.setDCPlanRowText(ctx, navBusLst, values);		
			} catch (Exception e) {
				// Any failure, from a lookup or from the bulk set, is logged and registered on the
				// result, and that entry is returned instead of success.
				return clogger.logAndRegExcep(resultItf,e);
			} 
			
			return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "");
		}

}
