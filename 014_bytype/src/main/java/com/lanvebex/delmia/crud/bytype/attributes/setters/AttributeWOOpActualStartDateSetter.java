/*
 * Writes an actual start date onto execution header operation references. For each CRUD id in the
 * input map, it resolves the physical id and opens a business-object navigation handle. It then
 * passes the value's string form as the start date, with null as the end date. The method returns
 * success with an empty message after the loop, and any exception from these calls propagates to
 * the caller.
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

public class AttributeWOOpActualStartDateSetter extends DELMIACRUDAttrSetterAdapter {
    @Override
    public Pair<Boolean, String> setUpdateAttr(Context iContext, DELMIACRUDResultImpl iResult, Map<String, Object> iAttrs) throws Exception {

        for (String ecrudId : iAttrs.keySet()) {
            String type = "DELLmiExecHeaderOperationReference";

            // An id with no temporary-id mapping in the result is taken to already be the physical
            // id.
            String pid = iResult.GetIdFromTempId(ecrudId);
            if (pid == null)
                pid = ecrudId;

            Object date = iAttrs.get(ecrudId);
            String actualStartDate = date.toString();

            Oxid currOxid = new Oxid(pid, type, BaseKind.businessobject);
            INavBusObject currINavBus = NavigationServicesProvider.getNavBusProvider().createNavBusObject(iContext, currOxid);
            VPLMProcessAttributesAccess.setActualStartAndEndDate(iContext, currINavBus, actualStartDate, null);
        }

        return new Pair<Boolean, String>(true, "");
    }
}
