// Stand-in for the platform: authoring of MBOM links: scope, partial scope, implement, assignment filter, predecessors.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;

public interface IMBOMAuthoringServices {

    String SCOPE = "ScopeLink";
    String PARTIAL_SCOPE = "PartialScopeLink";
    String IMPLEMENT = "MBOMImplementLink";
    String ASSIGNMENT_FILTER = "AssignmentFilter";
    String PREDECESSOR = "MBOMPredecessor";

    default ScopeLinkOutputInfo createScopeLink(Context ctx, INavBusObject mfgItem, INavBusObject engItem) {
        return Ppr.scope(Ppr.link(SCOPE, mfgItem, engItem, null));
    }

    default ScopeLinkOutputInfo createPartialScopeLink(Context ctx, INavBusObject mfgItem, INavBusObject engItem) {
        return Ppr.scope(Ppr.link(PARTIAL_SCOPE, mfgItem, engItem, null));
    }

    /** Deletes the scope links of a manufacturing item. */
    default ScopeLinkOutputInfo deleteScopeLink(Context ctx, INavBusObject mfgItem) {
        List<Store.Conn> l = Ppr.out(mfgItem, SCOPE);
        l.forEach(c -> Ppr.delete(c.physicalId));
        return Ppr.scope(l.isEmpty() ? null : l.get(0));
    }

    /** Deletes the partial scope links of a manufacturing item. */
    default ScopeLinkOutputInfo deletePartialScopeLink(Context ctx, INavBusObject mfgItem) {
        List<Store.Conn> l = Ppr.out(mfgItem, PARTIAL_SCOPE);
        l.forEach(c -> Ppr.delete(c.physicalId));
        return Ppr.scope(l.isEmpty() ? null : l.get(0));
    }

    default List<LinkOutputAndErrorInfo> createMBOMImplementLinks(Context ctx, List<?> mbomPaths, List<?> productPaths) {
        return Ppr.linkAll(IMPLEMENT, mbomPaths, productPaths, null);
    }

    /** Deletes the implement links that leave the given MBOM occurrences. */
    default List<LinkOutputAndErrorInfo> deleteMBOMImplementLinks(Context ctx, List<?> mbomPaths) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object p : mbomPaths) {
            List<Store.Conn> l = Ppr.out(p, IMPLEMENT);
            r.add(l.isEmpty() ? Ppr.failed("no implement link on " + Ppr.pid(p)) : Ppr.deleteOne(l.get(0).physicalId));
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> createAssignmentFilter(Context ctx, INavBusObject mfgItem, List<?> productPaths) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object p : productPaths) {
            r.add(Ppr.ok(Ppr.link(ASSIGNMENT_FILTER, mfgItem, p, null)));
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> deleteAssignmentFilter(Context ctx, INavBusObject mfgItem, List<?> productPaths) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object p : productPaths) {
            String target = Ppr.pid(p);
            List<Store.Conn> l = Ppr.out(mfgItem, ASSIGNMENT_FILTER).stream().filter(c -> c.to.equals(target)).toList();
            r.add(l.isEmpty() ? Ppr.failed("no assignment filter to " + target) : Ppr.deleteOne(l.get(0).physicalId));
        }
        return r;
    }

    /** Links the successor instance to each predecessor instance. */
    default void insertMBOMPredecessors(Context ctx, INavBus successor, List<? extends INavBus> predecessors, Object options) {
        for (INavBus p : predecessors) {
            Ppr.link(PREDECESSOR, successor, p, null);
        }
    }

    default void DeleteExplicitDRBetweenSucessorAndPredecessor(Context ctx, INavBusConnection successor, INavBusConnection predecessor) {
        String target = Ppr.pid(predecessor);
        Ppr.out(successor, PREDECESSOR).stream().filter(c -> c.to.equals(target)).forEach(c -> Ppr.delete(c.physicalId));
    }
}
