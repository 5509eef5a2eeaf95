/*
 * Writes one boolean attribute, DELAsmMoveStructureRestrictionExt.V_AutoDownMoveLocked, onto each
 * object named in the incoming attribute map. setUpdateAttrs first turns each key from a temporary
 * id into a real id through the result object. It then opens a navigation connection for that id
 * in the active 3DSpace context and hands the first supplied value to the authoring service, both
 * as text and as a parsed boolean. Trace lines in the result log mark the start and end of the
 * run.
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

public class MfgItemInstanceAttributeMoveLockedSetter extends DELMIACRUDAttrSetterAdapter {
	private static String MOVELOCKED_ATTR_NAME = "DELAsmMoveStructureRestrictionExt.V_AutoDownMoveLocked";
	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger (DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inAttrsByObjectId,
			DELCRUDDeclTypesInfoGraphWrapperItf mainDeclInfo, DELCRUDCorpusResultItf thResult) {
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = new AbstractMap.SimpleImmutableEntry<>(true, "");
		
		thResult.addToTraceln("====> MfgItemInstanceAttributeMoveLockedSetter", DELCRUDTraceKind.LOG);
		// The context is resolved once and shared by every object in the loop.
		Context cCtx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(thResult.getContext());
		
		for (String objectId : inAttrsByObjectId.keySet()) {
			// A key may be the temporary id of an object created earlier in the same request; when
			// no mapping exists, the key itself is used as the id.
			String realId = thResult.getIdFromTempId(objectId);
			if (realId == null) {
				realId = objectId;
			}	
			try {
				INavBusConnection con = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(cCtx, realId);
				// Only the first value under the attribute name is read; an entry without that
				// name throws here and lands in the catch.
				String moveLockedValueToStr  = inAttrsByObjectId.get(objectId).get(MOVELOCKED_ATTR_NAME).get(0).toString();
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "Yes" or
				// "1" are passed on as false.
				boolean moveLockedValue     = Boolean.parseBoolean(inAttrsByObjectId.get(objectId).get(MOVELOCKED_ATTR_NAME).get(0).toString());
				String interfaceName        = "DELFmiFunctionInstance";
				// An object with no connection is skipped and raises no error.
				if(con != null)
					DELMIACRUD3DSpaceNavBusAuthoringServices.setAttributeInterface(cCtx, con, MOVELOCKED_ATTR_NAME, moveLockedValueToStr, moveLockedValue, interfaceName );
			} catch (Exception e) {
				// The first exception ends the whole call: later objects are not processed, and
				// the logger's entry is returned instead of the success entry.
				return clogger.logAndRegExcep(thResult, e);
			}
		}

		thResult.addToTraceln("====< MfgItemInstanceAttributeMoveLockedSetter", DELCRUDTraceKind.LOG);
		
		
		return result;
	}

}
