/*
 * Writes the initial quantity onto each operation reference in the update map, mapping temp ids to
 * real ids and logging the duration of each VPLMProcessAttributesAccess call. A failed write ends
 * the loop at once with a false pair holding the exception message. Writes already done for
 * earlier keys are not undone.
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

public class AttributeWOOPInitialQuantitySetter extends AttributeSettersServices {

	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl resInstance, Map<String, Object> currSetUpdateMap) throws Exception {
		
		resInstance.addToTraceln("====> AttributeWOOPInitialQuantitySetter");

		Pair<Boolean, String> resP = new Pair<>(true, "");
		for (String pid : currSetUpdateMap.keySet()) {

			String realPid = resInstance.GetIdFromTempId(pid); // Resolve a temp id to its real id
			if (realPid == null)
				realPid = pid;

			// The id, real or unmapped, is opened as a DELLmiOperationUPRReference business
			// object.
			Oxid oid = new Oxid(realPid, "DELLmiOperationUPRReference", BaseKind.businessobject);
			INavBusObject currNavBus = getNavBusProvider().createNavBusObject(context, oid);

            long t0 = System.currentTimeMillis();
            try {
            	VPLMProcessAttributesAccess.setInitialQuantity(context, currNavBus, currSetUpdateMap.get(pid));
			} catch (Exception e) {
				// Stops at the first failing key, so any keys after it get no value.
				return new Pair<Boolean, String>(false, "AttributeWOOPInitialQuantitySetter failure: " + e.getMessage());
			}
            resInstance.addToTraceln("     Update Non Free Attr V_InitialQuantity On : "+realPid+" : VPLMProcessAttributesAccess.setInitialQuantity time = "+ (System.currentTimeMillis()-t0));
		}

		resInstance.addToTraceln("====< AttributeWOOPInitialQuantitySetter");

		// Still the initial success pair, because only a failure replaces it.
		return resP;
	}
}
