/*
 * Sets the time zone on production plan references. Each map key is a temp id or a real id,
 * resolved through the result's temp-id map, then opened as a DELLmiProductionPlanReference
 * business object. The time zone extension is set on it, and the value's string form is written as
 * its time zone.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanTimeZoneSetter extends AttributeSettersServices {
	
	@Override
	public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl result, Map<String, Object> inAttrForUpdate)
			throws Exception {
		for (String tempId : inAttrForUpdate.keySet()) {
			String id = result.GetIdFromTempId(tempId);
			if (id == null)
				id = tempId;

			Oxid oxidPPRInstance = new Oxid(id, "DELLmiProductionPlanReference", BaseKind.businessobject);
			INavBusObject busObjectPPRInstance = getNavBusProvider().createNavBusObject(ctx, oxidPPRInstance);
			
			IVPLMProcessExtensionProvider.getProcessExtensionItf().setTimeZoneExtension(ctx, busObjectPPRInstance);
			VPLMProcessAttributesAccess.setTimeZone(ctx, busObjectPPRInstance, inAttrForUpdate.get(tempId).toString());
		}
		
		// Success is returned once every key is handled; failures come out as exceptions rather
		// than a false pair.
		return new Pair<Boolean, String>(true, "");
	}

}
