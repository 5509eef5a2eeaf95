/*
 * Sets the lower control limit, with its unit, for the data collect rows named in an update map.
 * Each resolved row contributes the text "value unit", built from the first entry of its list. All
 * rows go to the target values service in one call, with parallel lists of objects and texts.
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

public class WkiDataCollectRowAttributeControlMinValueSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsToupdate, DELCRUDDeclTypesInfoGraphWrapperItf declinfo, DELCRUDCorpusResultItf result) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		try {
			List<INavBusObject> iboList = new ArrayList<>();
			List<String> resultValues = new ArrayList<>();
			
			for (String id : attrsToupdate.keySet()) {
				// Keys that the result maps from a temporary id are replaced by the stored id;
				// other keys are used unchanged.
				String dataCollectID = result.getIdFromTempId(id);
				if (dataCollectID == null)
					dataCollectID = id;
				INavBusObject ibo = NavBusUtil.getNavBusObject(ctx, dataCollectID);
				if (ibo == null)
					continue;

				// Get the value for minimum control limit value for a data collect row.
				Map<String, String> controlMinValue = (Map<String, String>) attrsToupdate.get(id).get("controlMinValue").get(0);
				if(controlMinValue != null) {
					// A value of 3 and a unit of kg yield "3 kg"; the single space is the only
					// separator.
					String strval = controlMinValue.get("value") +" "+ controlMinValue.get("unit");
					resultValues.add(strval);
					iboList.add(ibo);
				}
			}
			IVPLMGenericExtensionsProvider.getTargetValuesItf().setMinControlLimitWithUnit(ctx, iboList, resultValues);
		} catch (Exception e) {
			// Any failure, including one from the batch call, returns the logger's entry instead
			// of the success pair.
			return clogger.logAndRegExcep(result, e);
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
