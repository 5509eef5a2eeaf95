/*
 * Writes the numeric V_TrackTime on DELLmiOperationReference objects through
 * VPLMProcessAttributesAccess.setTrackTime, tracing entry, exit and the per-object write time to
 * the result. Each input key is resolved from a temporary id when one is registered, and the first
 * exception ends the call as a failure.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *	_Fr IPLM_OperationReference_Fr/DELLmiOperationReference 设置 V_TrackTime
 */
public class AttributeWOOPTrackTimeSetter extends AttributeSettersServices {

	
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		try {

			
			Context ctx= DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeWOOPTrackTimeSetter" , DELCRUDTraceKind.LOG);
			SimpleImmutableEntry<Boolean, String> retcode =  new SimpleImmutableEntry<>(true, "");
			for (String keyI : inputs.keySet()) {

				String id=keyI;
				String tempId=result.getIdFromTempId(keyI);
				// A registered temporary id is swapped for its real id.
				if (tempId!=null) id=tempId;

				Oxid busOxid= new Oxid(id,"DELLmiOperationReference", BaseKind.businessobject);
				INavBusObject opORef = getNavBusProvider().createNavBusObject(ctx, busOxid);

				// Starts at 0, so a key with an empty inner map writes 0.
				double ov=0;
				for(List<Object> v: inputs.get(keyI).values()) { 
					// A Double is unboxed directly; anything else is parsed from its text. For
					// example, Integer 3 becomes 3.0 and "12.5" becomes 12.5, while non-numeric
					// text throws NumberFormatException and the catch reports failure. The last
					// list iterated decides the value.
					if ( v.get(0) instanceof Double  )
						ov=  (double) v.get(0);
					else
						ov= Double.parseDouble(v.get(0).toString());
				} 
				long t0=System.currentTimeMillis();
				VPLMProcessAttributesAccess.setTrackTime(ctx, opORef, ov); 
				long t1=System.currentTimeMillis();
				// The logged time is t1 - t0 in milliseconds, measured around the setTrackTime
				// call only.
				result.addToTraceln("     Update Non Free Attr V_TrackTime On : " + id+
						" : VPLMProcessAttributesAccess.setTrackTime time = " +(t1-t0), DELCRUDTraceKind.LOG);

			}


			result.addToTraceln("====< AttributeWOOPTrackTimeSetter" , DELCRUDTraceKind.LOG);
			// retcode is never changed, so success always returns (true, "").
			return retcode;
		} catch (Exception e) {
			e.printStackTrace();
			// A failure skips the closing trace line and returns the exception message, which may
			// be null.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}	
	}
}
