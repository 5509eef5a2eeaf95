/*
 * Writes the nominal value of data-collect rows by building one batch and making one call. Each
 * input id is resolved to a navigable row, and its nominalValue entry becomes a single "value
 * unit" string. The rows and strings are sent together in one setValueWithUnit call to the
 * target-values service. Exceptions are logged and registered into the result, and the method then
 * returns the logger's answer.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowAttributeNominalValueSetter extends DELMIACRUDAttrSetterAdapter {
	
	/**
	 * Static logger shared by every instance of this setter.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsByRow,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		
		// Obtained before the try block, so an exception from it is not caught here.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		
		try {
			
			// Both lists grow only after both null checks pass, which keeps them the same length
			// and in the same order.
			List<INavBusObject> rows = new ArrayList<>();
			List<String> nominalValues = new ArrayList<>();
			
			for(String id : attrsByRow.keySet()) {
				
				// Fall back to the given id when it is not a temporary one
				String rowId = result.getIdFromTempId(id);
				
				if(rowId == null)
					rowId = id;
				
				INavBusObject row = NavBusUtil.getNavBusObject(ctx, rowId);			
								
				// Ids that resolve to no object are skipped quietly and leave no entry in either
				// list.
				if(row == null)
					continue;
				
				// Only the first element of the list is used; an absent key or empty list throws
				// and is handled by the catch.
				Map<String, Object> nominalValue = (Map<String, Object>) attrsByRow.get(id).get("nominalValue").get(0);
				
				if(nominalValue == null)
					continue;
				
				// For example, value 4 and unit kg become "4 kg".
				nominalValues.add((nominalValue.get("value") + " " + nominalValue.get("unit")));
				rows.add(row);
			}
			
			// A single call covers every collected row, made even when no row qualified.
			IVPLMGenericExtensionsProvider.getTargetValuesItf().setValueWithUnit(ctx, rows, nominalValues);			

		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true, "");
	}

}
