// Stand-in for the platform: navigation of time constraint links.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IVPLMTimeConstraintLinkNav {

    /** Per root, the time constraint links that leave it or one of its operation instances. */
    default List<List<INavBusObject>> getAllAggregatedTimeConstraintConnections(Context ctx, List<?> roots) {
        List<List<INavBusObject>> r = new ArrayList<>();
        for (Object root : roots) {
            r.add(Ppr.navCnx(Ppr.aggregated(root, IVPLMTimeConstraintLinkAuthoring.TC)));
        }
        return r;
    }

    /** Per link, its constrained end (target). */
    default List<LinkRelationInformation> getConstrainedFromListOfConnection(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }

    /** Per link, its constraining end (source). */
    default List<LinkRelationInformation> getConstrainingFromListOfConnection(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, false);
    }
}
