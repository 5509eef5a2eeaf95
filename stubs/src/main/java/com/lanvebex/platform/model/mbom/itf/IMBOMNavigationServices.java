// Stand-in for the platform: navigation of MBOM links.
package com.lanvebex.platform.model.mbom.itf;

import standin.Store;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IMBOMNavigationServices {

    default List<LinkRelationInformation> getScopedReferencesFromList(Context ctx, List<?> mfgItems, boolean[] options) {
        return Ppr.infosFrom(mfgItems, IMBOMAuthoringServices.SCOPE, true);
    }

    default List<LinkRelationInformation> getPartialScopedReferencesFromList(Context ctx, List<?> mfgItems, boolean[] options) {
        return Ppr.infosFrom(mfgItems, IMBOMAuthoringServices.PARTIAL_SCOPE, true);
    }

    default List<LinkRelationInformation> getAssignmentFiltersFromList(Context ctx, List<?> mfgItems, boolean[] options) {
        return Ppr.infosFrom(mfgItems, IMBOMAuthoringServices.ASSIGNMENT_FILTER, true);
    }

    default List<LinkRelationInformation> getImplementedInstancesPathsFromMBOMPaths(Context ctx, List<?> mbomPaths, boolean[] options) {
        return Ppr.infosFrom(mbomPaths, IMBOMAuthoringServices.IMPLEMENT, true);
    }

    /** The predecessors of an MBOM instance (their Oxids). */
    default List<Oxid> getPredecessors(Context ctx, Oxid instance) {
        List<Oxid> r = new ArrayList<>();
        for (Store.Conn c : Ppr.out(instance.getPhysicalid(), IMBOMAuthoringServices.PREDECESSOR)) {
            INavBus p = Ppr.nav(c.to);
            if (p != null) {
                r.add(p.getOxid());
            }
        }
        return r;
    }

    default List<List<Oxid>> getPredecessors(Context ctx, List<Oxid> instances) {
        List<List<Oxid>> r = new ArrayList<>();
        instances.forEach(i -> r.add(getPredecessors(ctx, i)));
        return r;
    }

    /** Per product occurrence, the manufacturing items whose assignment filter reaches it. */
    default List<List<INavBus>> getFilteringMbomReferencesFromProductOccList(Context ctx, List<?> productPaths) {
        List<List<INavBus>> r = new ArrayList<>();
        for (Object p : productPaths) {
            r.add(Ppr.navs(Ppr.in(p, IMBOMAuthoringServices.ASSIGNMENT_FILTER), false));
        }
        return r;
    }
}
