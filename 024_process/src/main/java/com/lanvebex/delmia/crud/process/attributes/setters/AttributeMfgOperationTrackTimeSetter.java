/*
 * Stores a track time on each object of an update batch. The id is resolved from a temporary id
 * when one maps, and the business object is loaded. The value of
 * DELLmiOperationReference.V_TrackTime is parsed as a double and written through the process
 * attribute service. Any exception ends the batch, and the exception is logged and registered on
 * the result.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgOperationTrackTimeSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> mAttr, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf cx) {
		
		Context lContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(cx.getContext());
		try {
			for (String lPid : mAttr.keySet()) {
				String lVPMId = cx.getIdFromTempId(lPid);
				if (lVPMId == null) {
					lVPMId = lPid;
				}
				INavBusObject lNavObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(lContext, lVPMId);
				// Only that exact attribute name and the first list element are read; a missing
				// key, or text that is not a number such as "12.5s", throws into the catch, while
				// "12.5" is stored as 12.5.
				VPLMProcessAttributesAccess.setTrackTime(lContext, lNavObj,Double.parseDouble(mAttr.get(lPid).get("DELLmiOperationReference.V_TrackTime").get(0).toString()));//$NON-NLS-1$
			}
		} catch (Exception e) {
			// The loop stops at the first failure, so objects already handled keep their new track
			// time.
			return clogger.logAndRegExcep(cx, e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");//$NON-NLS-1$
	}
}
