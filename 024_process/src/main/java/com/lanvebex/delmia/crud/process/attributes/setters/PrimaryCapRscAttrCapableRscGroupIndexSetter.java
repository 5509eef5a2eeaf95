/*
 * Sets the capable resource group index on each listed object. For each input key it resolves the
 * id and takes the first value of DELAsmProcessCanUseCnx.V_CapableRscGroupIndex. It parses that
 * value as an int and passes it to the capable/allocated resource authoring interface, logging the
 * returned status at debug level. The first failure registers an error on the corpus and ends the
 * call; otherwise the result is (true, "").
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class PrimaryCapRscAttrCapableRscGroupIndexSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Obtained once at class load and shared by every call. If the provider throws, the exception
	 * is only logged and the field stays null, so each later call throws and is reported through
	 * the per-key catch.
	 */
	private static ICapableAllocatedRscAuthItf _capAllocRscAuth = null;
	static {
		try {
			_capAllocRscAuth = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputIdsEntityAttrMap, DELCRUDDeclTypesInfoGraphWrapperItf mapCategoryTypeSet, DELCRUDCorpusResultItf corpus) {

		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpus.getContext());

		//per identifier
		for (String idInputKey : inputIdsEntityAttrMap.keySet()) {
			try {
				String idTemp = corpus.getIdFromTempId(idInputKey);
				// If the corpus maps the input key to an id, that id is used; otherwise the key is
				// the id.
				String id = (idTemp != null) ? idTemp : idInputKey;

				INavBusObject navObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, id);

				Object value = inputIdsEntityAttrMap.get(idInputKey).get("DELAsmProcessCanUseCnx.V_CapableRscGroupIndex");

				// A list is reduced to its first element. An empty list stays a list and then
				// fails to parse below.
				if (null != value && value instanceof List && ((List) value).size() > 0) {
					value = ((List) value).get(0);
				}
				clogger.debug("Primary Capable resource id :"+id);
				// A missing attribute entry leaves the value null, so toString throws here and the
				// key is reported through the catch.
				clogger.debug("CapableRscGroupIndex value to set :"+value.toString());

				// Parsing accepts integers only: "3" gives 3, while "3.0", " 3" or a number
				// outside the int range throws NumberFormatException. The returned status only
				// goes to the debug log, and the loop continues whatever it reports.
				ICapableAllocatedRscAuthItf.StatusSetCapableRscGroupIndex status = _capAllocRscAuth.setCapableRscGroupIndex(ctx, navObj, Integer.parseInt(value.toString()));
				clogger.debug("StatusSetCapableRscGroupIndex value :"+status);

			} catch (Exception e) {
				clogger.catching(e);
				Map input = corpus.getInput(idInputKey);
				String errCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
				// Built from this key's original input: its action, an error code derived from
				// that action, its first id, and the code joined to the exception details by a
				// semicolon.
				DELCRUDCorpusException exception = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(input),
						errCode,
						DELCRUDInputDataUtility.getIds(input).get(0).toString(),
						errCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx, e),
						DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx, e));
				// Returning stops the loop, so keys after the failing one are not visited.
				return clogger.logAndRegExcep(corpus, exception);
			}
		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}


}
