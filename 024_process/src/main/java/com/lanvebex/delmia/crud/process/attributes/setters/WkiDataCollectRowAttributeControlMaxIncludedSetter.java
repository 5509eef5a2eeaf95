/*
 * Records, for a batch of data collect rows, whether the upper control limit is included or
 * excluded. Each key of the update map is resolved to a stored object, and its one text value
 * becomes a bound property. Object and property are appended in step to two lists, which go to the
 * target values service in a single call.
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

public class WkiDataCollectRowAttributeControlMaxIncludedSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrsToupdate, DELCRUDDeclTypesInfoGraphWrapperItf declinfo, DELCRUDCorpusResultItf result) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		try {
			List<INavBusObject> iboList = new ArrayList<>();
			List<IVPLMTargetValues.BoundProperty> resultValues = new ArrayList<>();
			
			for (String id : attrsToupdate.keySet()) {
				// A key may be a temporary id; the stored id it maps to is used when the result
				// knows one, otherwise the key itself is used.
				String dataCollectID = result.getIdFromTempId(id);
				if (dataCollectID == null)
					dataCollectID = id;
				INavBusObject ibo = NavBusUtil.getNavBusObject(ctx, dataCollectID);
				if (ibo == null)
					continue;

				// Get the values for control max limit bound property for a data collect row.
				List<Object> controlMaxIncludedValue = attrsToupdate.get(id).get("controlMaxIncluded");
				// Exactly one value is required; a missing key, an empty list or several values
				// keep the row out of the batch.
				if(controlMaxIncludedValue != null && controlMaxIncludedValue.size() == 1) {
					String strval = controlMaxIncludedValue.get(0).toString();
					IVPLMTargetValues.BoundProperty controlMaxIncludedBoolValue = IVPLMTargetValues.BoundProperty.NotSet; // This is when we don't want to set any value.
					// Case is ignored: "true" gives Included, "False" gives Excluded, and anything
					// else, such as "yes", stays NotSet.
					if(strval.equalsIgnoreCase("TRUE")) 
						controlMaxIncludedBoolValue = IVPLMTargetValues.BoundProperty.Included;
					if(strval.equalsIgnoreCase("FALSE"))
						controlMaxIncludedBoolValue = IVPLMTargetValues.BoundProperty.Excluded;
					
					resultValues.add(controlMaxIncludedBoolValue);
					iboList.add(ibo);
				}
			}
			IVPLMGenericExtensionsProvider.getTargetValuesItf().setMaxControlLimitStatus(ctx, iboList,resultValues);
		} catch (Exception e) {
			// Any exception aborts the whole batch, and the logger's entry is returned in place of
			// success.
			return clogger.logAndRegExcep(result, e);
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
