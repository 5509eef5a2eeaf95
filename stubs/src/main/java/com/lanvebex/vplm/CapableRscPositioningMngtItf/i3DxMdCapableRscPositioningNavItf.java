// Stand-in for the platform: navigation from processes to their organizational (capable) resources.
package com.lanvebex.vplm.CapableRscPositioningMngtItf;

import matrix.util.MatrixException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;

public interface i3DxMdCapableRscPositioningNavItf {

    /** The resources reached by the capable resource and scope links of the processes. */
    default List<INavBusObject> GetOrgResourceFromProcess(Context ctx, List<?> processes) throws MatrixException {
        List<INavBusObject> r = new ArrayList<>();
        for (Object p : processes) {
            for (Store.Conn c : Ppr.out(p, null)) {
                if (c.type.contains("CapableResource") || c.type.equals("CandidateResourceScopeLink")) {
                    r.add(Ppr.nav(c.to));
                }
            }
        }
        return r;
    }
}
