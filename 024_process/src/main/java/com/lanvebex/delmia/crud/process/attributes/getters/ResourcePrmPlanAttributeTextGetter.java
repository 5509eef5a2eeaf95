/*
 * Reads the text of resource parameter plans in one batch and stores each raw string under every
 * attribute requested for that object. Ids are resolved to navigation objects, and the text list
 * returned by the plan interface is matched to them by position. Results are written back under
 * the temp id when one exists. The method returns (true, "") on success, or (false, exception
 * text) if anything throws, including when the static interface lookup had failed.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourcePrmPlanAttributeTextGetter extends DELMIACRUDAttrGetterAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Looked up once in the static block; it stays null if the provider throws, and getAttributes
	 * then fails inside its try.
	 */
	private static IVPLMResourceParameterPlan rscparamPlanItf = null;
	
	static{
		try {
			rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	
	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> allTempIdsAttrsToGet, DELCRUDDeclTypesInfoGraphWrapperItf additionalInput, DELCRUDCorpusResultItf corpusResult) {
		
		clogger.entry(allTempIdsAttrsToGet, additionalInput, corpusResult);
		try {
			Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
			List<INavBusObject> inputLst = new ArrayList();
			// A key with no temp-id translation is used as a physical id. Unresolvable ids are
			// dropped, so inputLst may be shorter than the key set.
			for (String tempId : allTempIdsAttrsToGet.keySet()) {
				String curPhysicalId = corpusResult.getIdFromTempId(tempId);
				if(curPhysicalId == null) {
					curPhysicalId = tempId;
				}
				INavBusObject inputObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, curPhysicalId);
				if(inputObj == null) {
					continue;
				}
				inputLst.add(inputObj);
			}
			clogger.debug("Input navBusLst: " + inputLst);
			// outputLst is read by the same index as inputLst, so the service must return one
			// entry per input, in order.
			List<String> outputLst = rscparamPlanItf.getResourceParameterText(ctx, inputLst);
			clogger.debug("Output magnitudeLst: " + outputLst);
			
			for (int i = 0; i < inputLst.size(); i++) {
			
				String curInputPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(inputLst.get(i));				
				//convert the physical Id to its temp id, if there is one
				if(corpusResult.getTempIdFromPId(curInputPhysicalId) != null) {
					curInputPhysicalId = corpusResult.getTempIdFromPId(curInputPhysicalId);
				}
				
				Map<String, Object> corpusMap = corpusResult.getRefAttributes(curInputPhysicalId);
				if(corpusMap == null) {
					continue;
				}
				// A null text leaves the object's attributes unset instead of writing null.
				if(outputLst.get(i) == null) {
					continue;
				}
				for(String curAttr : allTempIdsAttrsToGet.get(curInputPhysicalId)) {
					if(outputLst.get(i) == null) {
						continue;
					}
					// The same string is written to every attribute requested for this object.
					corpusMap.put(curAttr, outputLst.get(i));
				}
			}
		} catch (Exception aExp) {
			// Failures are logged and reported to the caller as unsuccessful.
			clogger.catching(aExp);
			clogger.exit(corpusResult);
			return new SimpleImmutableEntry<Boolean, String>(false, aExp.toString());
		}
		clogger.exit(corpusResult);
		
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

	
}
