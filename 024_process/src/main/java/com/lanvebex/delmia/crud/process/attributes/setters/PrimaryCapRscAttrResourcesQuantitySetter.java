/*
 * Writes the resources quantity for each listed object. For each input key it resolves the id,
 * takes the first value of DELAsmProcessCanUseCnx.V_ResourcesQuantity, parses it as a double and
 * passes it to VPLMProcessAttributesAccess.setResourceQuantity. The first failure registers an
 * error on the corpus and ends the call; otherwise the result is (true, "").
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
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class PrimaryCapRscAttrResourcesQuantitySetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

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

				Object value = inputIdsEntityAttrMap.get(idInputKey).get("DELAsmProcessCanUseCnx.V_ResourcesQuantity");

				if (null != value && value instanceof List && ((List) value).size() > 0) {
					// A list is reduced to its first element. An empty list stays a list and then
					// fails to parse.
					value = ((List) value).get(0);
				}

				clogger.debug("Primary Capable resource id :"+id);
				clogger.debug("priCapRscQty value to set :"+value);
				// "2" gives 2.0 and "1.5e1" gives 15.0. A null value throws at toString and
				// non-numeric text throws NumberFormatException, and both are handled by the
				// catch.
				VPLMProcessAttributesAccess.setResourceQuantity(ctx, navObj, Double.parseDouble(value.toString()));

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
