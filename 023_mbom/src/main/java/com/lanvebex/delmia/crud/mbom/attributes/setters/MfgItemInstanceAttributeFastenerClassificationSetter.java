/*
 * Writes the fastener classification attribute on function instance connections, one per graph id.
 * Each temporary id is resolved and the connection is fetched, then the first value under the
 * classification key is read. A non-empty value is flagged as PLM external. The generic authoring
 * service sets the attribute with that flag and the "DELFmiFunctionInstance" nav kind. The first
 * exception is logged, registered on the result and returned.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceNavBusAuthoringServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Sets the fastener classification on the instance.
 */
public class MfgItemInstanceAttributeFastenerClassificationSetter extends DELMIACRUDAttrSetterAdapter {
	/**
	 * Serves both as the key read from the input map and as the attribute name written on the
	 * connection.
	 */
	private static String FASTENER_CLASSIFICATION_ATTR = "DELFastenerClassification.V_FstClassification";
		
	/* Logger */
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> infos, 
			DELCRUDDeclTypesInfoGraphWrapperItf gw2Process,
			DELCRUDCorpusResultItf itfResult) {
		itfResult.addToTraceln("====> MfgItemInstanceAttributeFastenerClassificationSetters", DELCRUDTraceKind.LOG);
		// Returned unchanged when every id succeeds, so success always reports true with an empty
		// message.
		AbstractMap.SimpleImmutableEntry<Boolean, String> attrResult = new AbstractMap.SimpleImmutableEntry<>(true, "");

		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(itfResult.getContext());

		for (String gwId : infos.keySet()) {

			// Retrieve id of element to set the value for
			String idToUse = itfResult.getIdFromTempId(gwId);
			if (idToUse == null)
				idToUse = gwId;

			try {
				// Get INav business connection from object
				INavBusConnection tNavBusConnection = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx,
						idToUse);

				// Get Value to set on attribute
				Object theValue = infos.get(gwId).get(FASTENER_CLASSIFICATION_ATTR).get(0);

				// Set from the value's string form. For example, "" gives false and "A1" gives
				// true.
				boolean isPLMExternal = false;
				String authoringNavKind = "DELFmiFunctionInstance";

				if (!theValue.toString().isEmpty()) {
					isPLMExternal = true;
				}
				// A connection that cannot be found is skipped silently; by this point the value
				// has already been read, so a missing key has already thrown.
				if (tNavBusConnection != null) {
					// Call the utility that will set the value on this attribute
					DELMIACRUD3DSpaceNavBusAuthoringServices.setAttributeInterface(ctx, tNavBusConnection,
							FASTENER_CLASSIFICATION_ATTR, theValue, isPLMExternal, authoringNavKind);
				}

			} catch (Exception e) {
				// A missing key, an empty list, a null value or an authoring failure all end here,
				// which skips the remaining ids and the closing trace.
				return clogger.logAndRegExcep(itfResult, e);
			}
		}

		itfResult.addToTraceln("====< MfgItemInstanceAttributeFastenerClassificationSetters", DELCRUDTraceKind.LOG);
		return attrResult;
	}
}
