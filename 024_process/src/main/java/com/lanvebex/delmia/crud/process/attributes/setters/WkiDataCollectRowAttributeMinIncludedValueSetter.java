/*
 * Records whether the minimum of each listed data collect row is an included or excluded bound.
 * For every key of the update map a stored object is looked up, and its single minIncluded value
 * is translated to a bound property. Object and property are collected side by side for one batch
 * call to the target values service.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowAttributeMinIncludedValueSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsToupdate, DELCRUDDeclTypesInfoGraphWrapperItf declinfo, DELCRUDCorpusResultItf result) {
		// The active context drawn from the result serves both object lookup and the batch call.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		try {
			List<INavBusObject> iboList = new ArrayList<>();
			List<IVPLMTargetValues.BoundProperty> resultValues = new ArrayList<>();
			
			for (String id : attrsToupdate.keySet()) {
				String dataCollectID = result.getIdFromTempId(id);
				if (dataCollectID == null)
					dataCollectID = id;
				INavBusObject ibo = NavBusUtil.getNavBusObject(ctx, dataCollectID);
				if (ibo == null)
					continue;

				// Get the values for min bound property for a data collect row.
				List<Object> minIncludedValue = attrsToupdate.get(id).get("minIncluded");
				// A null list, an empty list or more than one value keeps the row out of the
				// batch.
				if(minIncludedValue != null &&  minIncludedValue.size() == 1) {
					String strval = minIncludedValue.get(0).toString();
					IVPLMTargetValues.BoundProperty minIncludedBoolValue = IVPLMTargetValues.BoundProperty.NotSet; // This is when we don't want to set any value.
					// Matching ignores case: "True" gives Included, "FALSE" gives Excluded, and
					// text such as "maybe" keeps NotSet.
					if(strval.equalsIgnoreCase("TRUE")) 
						minIncludedBoolValue = IVPLMTargetValues.BoundProperty.Included;
					if(strval.equalsIgnoreCase("FALSE"))
						minIncludedBoolValue = IVPLMTargetValues.BoundProperty.Excluded;
					
					// Appending to both lists here keeps index i of each list on the same row.
					resultValues.add(minIncludedBoolValue);
					iboList.add(ibo);
				}
			}
			IVPLMGenericExtensionsProvider.getTargetValuesItf().setMinBoundProperty(ctx, iboList, resultValues);
		} catch (Exception e) {
			// Any exception aborts the batch, and the logger's entry is returned instead of the
			// success pair.
			return clogger.logAndRegExcep(result, e);
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
