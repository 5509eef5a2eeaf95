/*
 * Writes the actual start date of work order references. Each key is resolved from temp id to real
 * id, opened as a DELLmiWorkOrderReference business object, and given the value's string form as
 * its start date.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOActualStartDateSetter extends DELMIACRUDAttrSetterAdapter {

	public AttributeWOActualStartDateSetter() {
	}

	@Override
	public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl result, Map<String, Object> inAttrValueByTempId) throws Exception {
		
		
		for (String tempId : inAttrValueByTempId.keySet()) {
			String uniqueId = result.GetIdFromTempId(tempId);
			
			if(uniqueId == null) {
				uniqueId = tempId;
			}
			
			String actStartDate = inAttrValueByTempId.get(tempId).toString();
			
			Oxid objectOxid = new Oxid(uniqueId, "DELLmiWorkOrderReference", BaseKind.businessobject);
			// Gets the provider directly, so a provider failure propagates as an exception.
			INavBusObject navBusObject = NavigationServicesProvider.getNavBusProvider().createNavBusObject(ctx, objectOxid);
			
			// The end argument is null; only the start date comes from the input.
			VPLMProcessAttributesAccess.setActualStartAndEndDate(ctx, navBusObject, actStartDate, null);
			
		}
		
		// Success is returned once every key is handled; errors surface as exceptions.
		return new Pair<Boolean, String>(true, "");
	}
}
