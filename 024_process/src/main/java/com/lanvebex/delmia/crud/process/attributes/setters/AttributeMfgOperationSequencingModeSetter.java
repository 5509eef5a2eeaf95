/*
 * Writes a sequencing mode onto each object of an attribute-update batch. For every id in the map
 * it resolves the real id and loads the business object. It takes the value from the first known
 * sequencing-mode attribute name present, converts it to the SequenceMode enum by name and stores
 * it through the process attribute service. Any exception ends the whole batch, and the exception
 * is logged and registered on the result.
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgOperationSequencingModeSetter extends DELMIACRUDAttrSetterAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Order matters: the first name in this list that an object's map contains supplies the value,
	 * so an object carrying several of them takes the one listed earliest.
	 */
	private static List<String> _seqMode3DSpaceAttrNamesList = Arrays.asList(new String[] {"DELLmiHeaderOperationReference.V_SequencingMode", //$NON-NLS-1$
																						   "DELLmiGeneralOperationReference.V_SequencingMode", //$NON-NLS-1$
																						   "DELLmiPPRSystemReference.V_SequencingMode", //$NON-NLS-1$
																						   "DELLmiPPRHeaderProcessReferenceAbstract.V_SequencingMode"}); //$NON-NLS-1$

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> mAttr,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf cx) {
		
		// The active context is resolved once and shared by every object in the batch.
		Context lContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(cx.getContext());
		try {
			for(String lPid : mAttr.keySet()) {
				
				// Ids in the map may be temporary ones created earlier in the same request; when
				// no mapping exists the id is used as it is.
				String lVPMId = cx.getIdFromTempId(lPid);
				if(lVPMId == null) {
					lVPMId = lPid;
				}
				INavBusObject lNavObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(lContext, lVPMId);				
				
				// Get sequencing mode value from the first known attribute present.
				String lSeqMode3DSpaceValue = null;
				for(String lAttrName : _seqMode3DSpaceAttrNamesList) {
					if(mAttr.get(lPid).containsKey(lAttrName)) {
						lSeqMode3DSpaceValue = mAttr.get(lPid).get(lAttrName).get(0).toString();
						break;
					}
				}
				
				// Enum valueOf needs the exact constant name, so a value that matches no
				// SequenceMode constant, or null when none of the names was present, throws and is
				// handled by the catch below.
				VPLMProcessAttributesAccess.SequenceMode lSeqMode = VPLMProcessAttributesAccess.SequenceMode.valueOf(lSeqMode3DSpaceValue);
				VPLMProcessAttributesAccess.setSequencingMode(lContext, lNavObj, lSeqMode);				
			}
		} catch(Exception e) {
			
			// The first failure stops the loop, leaving objects already processed updated, and the
			// logger's entry is returned instead of success.
			return clogger.logAndRegExcep(cx, e);				
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");//$NON-NLS-1$	
	}

}
