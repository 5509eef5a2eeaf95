/*
 * Produces the authoring attributes for a scrap quantity ratio extension. On an update it first
 * resolves the object named by the first input id and calls the process extension service on it.
 * Then, for any action, it returns a map keyed "scrapQuantityRatio" that holds the extension type
 * and the ratio value taken from the input. Failures in the service step are logged and do not
 * stop the map from being built.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELFmiScrapQuantityRatioTransform extends DELMIACRUDAttrTransformAdapter {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> arg0, Map<String, List<Object>> inputData,
			DELCRUDDeclTypesInfoGraphWrapperItf arg2, DELCRUDCorpusResultItf mReturn) {
		if(DELCRUDInputDataUtility.getAction(inputData).equals(DELCRUDAction.Update.toString())) {
			try {
				//Got Pid, Get the corresponding real object from pid
				String pid = DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
				Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(mReturn.getContext());
				INavBusConnection obj = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx, pid);
				//Call the process extension service
				IVPLMProcessExtensionProvider.getProcessExtensionItf().setWIPQuantityRatioExtn(ctx, obj);
				
			} catch (Exception ee) {
			     // Any exception is logged and swallowed, so the returned attribute map is the
			     // same whether or not the service call succeeded.
			     clogger.catching(ee);
			}		
		}	
			
		String extnType = "DELLmiScrapQuantity_Ratio";
				
		List<Object> extns = new ArrayList<Object>();
		extns.add(extnType);
		Map<String,List<Object>> refAttrs = new HashMap<String, List<Object>>();
		refAttrs.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extns);
		// The input value list is passed through unchanged; if the input has no
		// "scrapQuantityRatio" entry, the attribute maps to null.
		refAttrs.put(extnType+".V_ScrapQuantityRatio", inputData.get("scrapQuantityRatio"));
		Map<String, Map<String, List<Object>>> res = new HashMap<String, Map<String, List<Object>>>();
		res.put("scrapQuantityRatio", refAttrs);
		return res;
	}
}
