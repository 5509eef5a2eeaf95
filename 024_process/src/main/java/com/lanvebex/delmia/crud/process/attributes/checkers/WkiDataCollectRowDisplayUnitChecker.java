/*
 * Supplies the data collect row specifics that the inherited display unit check needs. The type or
 * magnitude comes from WkiDataCollectRowDCTypeChecker. The stored unit comes from the data collect
 * plan service for the row named by the first id in the input.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsDisplayUnitChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowDisplayUnitChecker extends DELCRUDCorpus3DSpaceToolsDisplayUnitChecker {

	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);


	@Override
	protected String getTypeOrMagnitude(Context context, Map<String, List<Object>> attrsValues) {
		return WkiDataCollectRowDCTypeChecker.getDCPlanRowTypeOrMagnitude(context, attrsValues);
	}

	@Override
	protected String getDisplayUnitFromClob(Context context, Map<String, List<Object>> attrsValues) throws Exception {
		INavBusObject imwkidatacollectrowPlace = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, DELCRUDInputDataUtility.getIds(attrsValues).get(0).toString());
		return (String) IVPLMDataCollectPlanProvider.getDataCollectPlanItf().getDCPlanRowUnit(context, Arrays.asList(imwkidatacollectrowPlace)).get(0);
	}

	/**
	 * Builds a fresh checker per call so that static callers reach the inherited
	 * getDisplayUnitValue with these overrides in effect.
	 */
	static public String getValue(final Context context, Map<String, List<Object>> attrsValues) {
		return new WkiDataCollectRowDisplayUnitChecker().getDisplayUnitValue(context, attrsValues);
	}

}
