// Stand-in for the platform: navigation of execution time constraint relations.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IVPLMExecTimeConstraintNav {

    /** Per constraining operation, the relations that leave it. */
    default Map<INavBusObject, List<INavBusConnection>> getTimeConstraintRelationsFromConstrainingOpe(Context ctx, List<? extends INavBusObject> operations) {
        Map<INavBusObject, List<INavBusConnection>> r = new LinkedHashMap<>();
        for (INavBusObject o : operations) {
            r.put(o, Ppr.navCnx(Ppr.out(o, IVPLMExecTimeConstraintAuthoring.EXEC_TC)));
        }
        return r;
    }
}
