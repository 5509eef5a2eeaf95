/*
 * Sets the remaining quantity of operation UPR references through VPLMProcessAttributesAccess,
 * timing each call and appending trace lines to the CRUD result.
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

public class AttributeWOOPRemainingQuantitySetter extends AttributeSettersServices {

	@SuppressWarnings("unused")
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		delmiaCrudResult.addToTraceln("====> AttributeWOOPRemainingQuantitySetter");
		Pair<Boolean, String> resSetUpdateAttr = new Pair<>(true, "");
		long startTime, nextTime;
		for (String attrsId : attrsMap.keySet()) {
			String refIdFromTempId = delmiaCrudResult.GetIdFromTempId(attrsId);
			refIdFromTempId = refIdFromTempId == null ? attrsId : refIdFromTempId;
			// Unlike the header-operation setters, the object id here is typed as
			// DELLmiOperationUPRReference.
			Oxid oxid = new Oxid(refIdFromTempId, "DELLmiOperationUPRReference", BaseKind.businessobject);
			INavBusObject navBusObject = getNavBusProvider().createNavBusObject(context, oxid);
			startTime = System.currentTimeMillis();
			try {
				// The raw map value is passed through without conversion.
				VPLMProcessAttributesAccess.setRemainingQuantity(context, navBusObject, attrsMap.get(attrsId));
			} catch (Exception error) {
				// The first failure ends the loop: later keys are skipped and the closing trace
				// line is not written.
				return  new Pair<Boolean, String>(false, "AttributeWOOPRemainingQuantitySetter failure: "+error.getMessage());
			}
			nextTime = System.currentTimeMillis();
			// Records the elapsed milliseconds of the update alone; this line runs only after
			// setRemainingQuantity succeeds.
			delmiaCrudResult.addToTraceln("     Update Non Free Attr V_RemainingQuantity On : " + refIdFromTempId + " : "+ "VPLMProcessAttributesAccess.setRemainingQuantity time = " + (nextTime - startTime));			
		}
		delmiaCrudResult.addToTraceln("====< AttributeWOOPRemainingQuantitySetter");		
		// Reached only when every key succeeded; the result is then true with an empty message.
		return resSetUpdateAttr;
	}
}
