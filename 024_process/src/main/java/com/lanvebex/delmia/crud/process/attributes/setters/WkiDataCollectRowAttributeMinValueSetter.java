/*
 * Writes the minimum value of data-collect rows by building one batch and making one call. Each
 * input id is resolved to a navigable row, and its minValue entry becomes a single "value unit"
 * string. All collected rows and strings then go to the target-values service in a single
 * setMinWithUnit call. Any exception is logged and registered into the result instead of being
 * thrown.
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

public class WkiDataCollectRowAttributeMinValueSetter extends DELMIACRUDAttrSetterAdapter {
	
	/**
	 * Static, so one logger is shared by every instance; it is used only in the catch block.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsByRow,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		
		// Resolved outside the try block, so a failure here reaches the caller instead of being
		// logged.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		
		try {
			
			// rows and minValues are appended together, so index i in one always pairs with index
			// i in the other.
			List<INavBusObject> rows = new ArrayList<>();
			List<String> minValues = new ArrayList<>();
			
			for(String id : attrsByRow.keySet()) {
				
				// Fall back to the given id when it is not a temporary one
				String rowId = result.getIdFromTempId(id);
				
				if(rowId == null)
					rowId = id;
				
				INavBusObject row = NavBusUtil.getNavBusObject(ctx, rowId);			
								
				if(row == null)
					continue;
				
				// Reads the first element of the minValue list; a missing key or an empty list
				// throws and ends the whole update through the catch.
				Map<String, Object> minValue = (Map<String, Object>) attrsByRow.get(id).get("minValue").get(0);
				
				if(minValue == null)
					continue;
				
				// A value of 12.5 with unit mm gives "12.5 mm".
				minValues.add((minValue.get("value") + " " + minValue.get("unit")));
				rows.add(row);
				
				
			}
			
			// Runs once after the loop, even with empty lists; if the loop throws, it is never
			// reached.
			IVPLMGenericExtensionsProvider.getTargetValuesItf().setMinWithUnit(ctx, rows, minValues);			

		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true, "");
	}

}
