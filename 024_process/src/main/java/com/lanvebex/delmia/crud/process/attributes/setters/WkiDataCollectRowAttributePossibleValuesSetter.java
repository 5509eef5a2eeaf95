/*
 * Stores the allowed values of data-collect rows, one row at a time. For each input id it resolves
 * the row and asks the data-collect-plan service for that row's type or magnitude list. The first
 * entry, compared in lower case, picks which typed setter of the target-values service receives
 * the row's possibleValues list. Unlike the min and nominal setters, each row is written with its
 * own call. Exceptions end the loop and are logged into the result.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectPlan;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowAttributePossibleValuesSetter extends DELMIACRUDAttrSetterAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsByRow,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		
		try {
			
			// Both services are fetched once and reused for every row.
			IVPLMDataCollectPlan dcp = IVPLMDataCollectPlanProvider.getDataCollectPlanItf();
			IVPLMTargetValues values = IVPLMGenericExtensionsProvider.getTargetValuesItf();
			
			for(String id : attrsByRow.keySet()) {
				
				// Fall back to the given id when it is not a temporary one
				String rowId = result.getIdFromTempId(id);
				
				if(rowId == null)
					rowId = id;
				
				INavBusObject row = NavBusUtil.getNavBusObject(ctx, rowId);			
								
				if(row == null)
					continue;
				
				// A one-element list lets the batch-style plan and target-value calls be used for
				// a single row.
				List<INavBusObject> rows = new ArrayList<>();
				rows.add(row);
				
				List<String> criterias = dcp.getDCPlanRowTypeOrMagnitude(ctx, rows);
				
				Object possibleValuesRow = attrsByRow.get(id).get("possibleValues");
				
				// Rows without a type entry, or whose possibleValues is absent or not a List, are
				// skipped without being written.
				if(criterias == null || criterias.size() <= 0 || possibleValuesRow == null || !(possibleValuesRow instanceof List))
					continue;
				
				List<String> criteriasFlat = criterias;
				
				// Unchecked cast; the elements are passed on without any type check.
				List<String> possibleValues = (List<String>) possibleValuesRow;
				
				// The row's type decides how the possible values are stored
				switch(criteriasFlat.get(0).toLowerCase()) {
				
				// Arrays.asList wraps the list as one element, so the outer list has one entry per
				// row, matching the one-row rows list. For type "Integer" and values ["1","2"],
				// setValuesAsInteger receives [row] and [["1","2"]].
				case "text":
					values.setValuesAsString(ctx, rows, Arrays.asList(possibleValues));
					break;
				case "integer":
					values.setValuesAsInteger(ctx, rows, Arrays.asList(possibleValues));
					break;
				case "boolean":
					values.setValuesAsBoolean(ctx, rows, Arrays.asList(possibleValues));
					// Any other type matches no case, and the row is left unchanged.
					break;
				}
				
								
			}
			
		} catch (Exception e) {
			// Writes already made for earlier rows are not undone by this method.
			return clogger.logAndRegExcep(result, e);
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true, "");
	}

}
