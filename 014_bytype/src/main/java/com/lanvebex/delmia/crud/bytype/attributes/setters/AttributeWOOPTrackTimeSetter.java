/*
 * Sets the track time of operation references through VPLMProcessAttributesAccess, converting each
 * input value to a double and tracing the duration of every update.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPTrackTimeSetter extends AttributeSettersServices {

	@SuppressWarnings("unused")
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		delmiaCrudResult.addToTraceln("====> AttributeWOOPTrackTimeSetter");
		Pair<Boolean, String> resSetUpdateAttr = new Pair<>(true, "");
		long startTime, nextTime;
		for (String attrsId : attrsMap.keySet()) {
			String refIdFromTempId = delmiaCrudResult.GetIdFromTempId(attrsId);
			refIdFromTempId = refIdFromTempId == null ? attrsId : refIdFromTempId;
			// Object ids here are typed as DELLmiOperationReference.
			Oxid oxid = new Oxid(refIdFromTempId, "DELLmiOperationReference", BaseKind.businessobject);
			INavBusObject navBusObject = getNavBusProvider().createNavBusObject(context, oxid);
			double refValue	= 0.0;
			// A Double is unboxed directly; any other value is parsed from its string form, e.g.
			// "2.5" becomes 2.5 and an Integer 3 becomes 3.0. A non-numeric string throws
			// NumberFormatException.
			if (attrsMap.get(attrsId) instanceof Double) {
				refValue = (Double) attrsMap.get(attrsId);
			} else {
				refValue = Double.parseDouble(attrsMap.get(attrsId).toString()); 
			}
			startTime = System.currentTimeMillis();
			// Not wrapped in a try block, so a failure propagates to the caller instead of
			// returning a false result.
			VPLMProcessAttributesAccess.setTrackTime(context, navBusObject, refValue);
			nextTime = System.currentTimeMillis();
			delmiaCrudResult.addToTraceln("     Update Non Free Attr V_TrackTime On : " + refIdFromTempId + " : "+ "VPLMProcessAttributesAccess.setTrackTime time = " + (nextTime - startTime));			
		}
		delmiaCrudResult.addToTraceln("====< AttributeWOOPTrackTimeSetter");		
		// Always true with an empty message when the loop finishes.
		return resSetUpdateAttr;
	}

}
