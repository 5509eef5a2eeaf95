/*
 * Sets the order quantity on work order references for every entry of the input map, passing each
 * raw value unchanged to the process attributes service. Each id is resolved through the result's
 * temporary-id mapping, falling back to the id itself. Entry and exit trace lines bracket the
 * loop, plus one elapsed-time trace per object. The returned pair is always success with an empty
 * message, so failures surface only as thrown exceptions.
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

public class AttributeWOOrderQuantitySetter extends AttributeSettersServices {
    @Override
    public Pair<Boolean, String> setUpdateAttr(Context iContext, DELMIACRUDResultImpl iResult, Map<String, Object> iAttrs)
            throws Exception {
        iResult.addToTraceln("====> AttributeWOOrderQuantitySetter");
        Pair<Boolean, String> rest = new Pair<Boolean, String>(true, "");
        // Update Non Free Attr V_OrderQuantity
        for (String ecrudId : iAttrs.keySet()) {
            String type = "DELLmiWorkOrderReference";
            String pid = iResult.GetIdFromTempId(ecrudId);
            if (pid == null)
                pid = ecrudId;

            Oxid currOxid = new Oxid(pid, type, BaseKind.businessobject);
            INavBusObject currINavBus = getNavBusProvider().createNavBusObject(iContext, currOxid);
            // Milliseconds are measured around the quantity update alone, so the traced time
            // excludes creating the navigation object.
            long m1 = System.currentTimeMillis();
            VPLMProcessAttributesAccess.setOrderQuantity(iContext, currINavBus, iAttrs.get(ecrudId));
            iResult.addToTraceln("     Update Non Free Attr V_OrderQuantity On : " + pid
                    + " : VPLMProcessAttributesAccess.setOrderQuantity time = " + (System.currentTimeMillis() - m1));
        }

        iResult.addToTraceln("====< AttributeWOOrderQuantitySetter");

        return rest;
    }
}
