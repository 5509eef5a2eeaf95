// Stand-in for the platform: symbolic identifiers of PPR elements (made once, then kept on the element).
package com.lanvebex.platform.model.PPRBase.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

public interface IPPRSymbolicLinkServicesItf {

    default String getOrCreateSymbolicID(Context ctx, INavBusObject element) {
        String id = Ppr.get(element, "V_SymbolicID");
        if (id == null) {
            id = Store.newId();
            Ppr.set(element, "V_SymbolicID", id);
        }
        return id;
    }
}
