// Stand-in for the platform: links from work orders to the builds they make.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IVPLMWorkOrderBuildsLinkMngt {

    String BUILDS = "DELLmiWorkOrderBuildsLink";

    /** Links every work order to every build. */
    default List<LinkOutputAndErrorInfo> assignWorkOrderToBuilds(Context ctx, List<?> workOrders, List<?> builds) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object w : workOrders) {
            for (Object b : builds) {
                r.add(Ppr.ok(Ppr.link(BUILDS, w, b, null)));
            }
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> newAssignWorkOrderToBuilds(Context ctx, List<?> workOrders, List<?> builds) {
        return assignWorkOrderToBuilds(ctx, workOrders, builds);
    }

    default List<LinkOutputAndErrorInfo> unassignBuildsFromWorkOrder(Context ctx, List<?> workOrders) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object w : workOrders) {
            r.addAll(Ppr.deleteAll(Ppr.navCnx(Ppr.out(w, BUILDS))));
        }
        return r;
    }

    /** Per work order, the information on its first build link (null when it has none). */
    default List<LinkRelationInformation> retrieveListOfBuildsFromListOfWorkOrder(Context ctx, List<?> workOrders, boolean a,
            boolean b) {
        return Ppr.infosFrom(workOrders, BUILDS, true);
    }
}
