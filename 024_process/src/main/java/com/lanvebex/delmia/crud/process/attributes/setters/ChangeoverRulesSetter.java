/*
 * Sets the changeover rules on each object in the input map. The value is taken from the first
 * element under the changeover rules key and passed as a string to the process attribute service.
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

public class ChangeoverRulesSetter extends DELMIACRUDAttrSetterAdapter 
{
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
            DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> idInputMap,
			DELCRUDDeclTypesInfoGraphWrapperItf relData, DELCRUDCorpusResultItf moRes) 
	{
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(moRes.getContext());
		try {
			// A single try encloses the loop, so the first failing id ends the whole call and
			// later ids are not processed.
			for (String id : idInputMap.keySet()) {
				String pid = moRes.getIdFromTempId(id);
				pid = pid != null ? pid : id;
				INavBusObject busObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);

				// A missing key or an empty list throws here and is reported through the logger.
				VPLMProcessAttributesAccess.setChangeOverRules(context, busObject,
						idInputMap.get(id).get("DELLmiChangeOverOperationReference.V_ChangeOverRules").get(0).toString());
			}
		} catch (Exception e) {
			return clogger.logAndRegExcep(moRes,e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
