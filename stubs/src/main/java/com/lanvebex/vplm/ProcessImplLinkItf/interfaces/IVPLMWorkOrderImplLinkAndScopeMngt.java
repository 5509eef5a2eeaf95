// Stand-in for the platform: scope links between work orders and MBOM references.
package com.lanvebex.vplm.ProcessImplLinkItf.interfaces;

import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IVPLMWorkOrderImplLinkAndScopeMngt {

    String WO_SCOPE = "WorkOrderScopeLink";

    default List<ScopeLinkOutputInfo> createScopeLinks(Context ctx, List<?> workOrders, List<?> mbomReferences) {
        return Ppr.scopeAll(WO_SCOPE, workOrders, mbomReferences);
    }

    /** Removes the scope links of the given work orders, one answer per link removed. */
    default List<ScopeLinkOutputInfo> deleteScopeLinks(Context ctx, List<?> workOrders) {
        return Ppr.deleteScopes(workOrders.stream().flatMap(w -> Ppr.out(w, WO_SCOPE).stream()).map(c -> c.physicalId).toList());
    }

    default List<LinkRelationInformation> getScopedMBOMFromWorkOrders(Context ctx, List<?> workOrders, boolean[] options) {
        return Ppr.infosFrom(workOrders, WO_SCOPE, true);
    }
}
