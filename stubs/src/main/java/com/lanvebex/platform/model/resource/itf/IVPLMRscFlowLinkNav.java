// Stand-in for the platform: navigation of resource flow links.
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IVPLMRscFlowLinkNav {

    /** Per resource, the flows that leave it or one of its instances. */
    default List<List<INavBusConnection>> getAllAggregatedRscFlowConnections(Context ctx, List<?> resources) {
        List<List<INavBusConnection>> r = new ArrayList<>();
        for (Object res : resources) {
            r.add(Ppr.navCnx(Ppr.aggregated(res, IVPLMRscFlowLinkAuthoring.FLOW)));
        }
        return r;
    }

    /** Per instance path, the flows that reach it. */
    default List<List<INavBusObject>> getConnectionsFromListOfConstrained(Context ctx, List<?> paths, boolean all) {
        return Ppr.linksPer(paths, IVPLMRscFlowLinkAuthoring.FLOW, false);
    }

    /** Per instance path, the flows that leave it. */
    default List<List<INavBusObject>> getConnectionsFromListOfConstraining(Context ctx, List<?> paths, boolean all) {
        return Ppr.linksPer(paths, IVPLMRscFlowLinkAuthoring.FLOW, true);
    }

    default List<LinkRelationInformation> getConstrainedFromListOfConnection(Context ctx, List<?> flows, boolean[] options) {
        return Ppr.infos(flows, true);
    }

    default List<LinkRelationInformation> getConstrainingFromListOfConnection(Context ctx, List<?> flows, boolean[] options) {
        return Ppr.infos(flows, false);
    }
}
