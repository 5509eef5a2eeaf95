// Stand-in for the platform: navigation from implemented processes to the resources they scope.
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.itf.nav.INavBus;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;

public interface IVPLMRscImplLinkNav {

    /** Per process, the resources its scope links point to. */
    default List<List<INavBus>> getScopeFromImplementedProcessReference(Context ctx, List<?> processes) {
        List<List<INavBus>> r = new ArrayList<>();
        for (Object p : processes) {
            List<Store.Conn> l = new ArrayList<>(Ppr.out(p, "ScopeLink"));
            l.addAll(Ppr.out(p, "CandidateResourceScopeLink"));
            r.add(Ppr.navs(l, true));
        }
        return r;
    }
}
