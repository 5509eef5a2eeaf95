/*
 * Writes the contextual requirement info of each object in an update batch through the process
 * how-to connection authoring interface. For each input key, a temporary id is resolved to a real
 * id when one exists. The first value of PLMReqSpecifyHowToCnx.V_Contextual_Req_Info is then
 * passed on as a string. The first exception stops the batch and is logged and returned.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessHowToCnx.interfaces.IProcessHowToCnxAuthItf;
import com.lanvebex.vplm.ProcessHowToCnx.services.ProcessHowToCnxProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssignedRequirementContextualReqInfoSetter extends DELMIACRUDAttrSetterAdapter {
	/**
	 * Fetched once in the static block below; if that fetch throws, the error is only logged, the
	 * field stays null, and each later call fails inside the try block.
	 */
	private static IProcessHowToCnxAuthItf _processHowToAuthItf=null;
	

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	static {
		try {
			_processHowToAuthItf = ProcessHowToCnxProvider.getProcessHowToCnxAuthItf();
		}catch(Exception e) {
			clogger.catching(new Exception("AttributeAssignedRequirementContextualReqInfoSetter not able to intialize IProcessHowToCnxAuthItf",e));
		}
	}

	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map, DELCRUDDeclTypesInfoGraphWrapperItf globalWrapper, DELCRUDCorpusResultItf setterResult) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(setterResult.getContext());
    	try {
    		for (String physicalid : map.keySet()) {
	    		String refuid = physicalid;
	    		// Keys may be temporary ids from the same request; when no mapping exists, the key
	    		// itself is taken as the real id.
	    		String realuid = setterResult.getIdFromTempId(refuid);
	    		if (realuid == null) {
	    			realuid = refuid;
	    		}
	    		INavBusObject navobj1 = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, realuid);
				// The input map is still read with the original key, not with the resolved id.
				Map<String, List<Object>> attmapres = map.get(refuid);
				List<Object> odattres = attmapres.get("PLMReqSpecifyHowToCnx.V_Contextual_Req_Info");
				// Only the first value is used; a missing attribute or an empty list throws, and
				// the exception ends up in the catch block.
				String contextualReqString=odattres.get(0).toString();
				_processHowToAuthItf.setContextual_Req_Info(ctx, navobj1, contextualReqString);

    		}
			
		} catch (final Exception e) {
			return clogger.logAndRegExcep(setterResult, e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
