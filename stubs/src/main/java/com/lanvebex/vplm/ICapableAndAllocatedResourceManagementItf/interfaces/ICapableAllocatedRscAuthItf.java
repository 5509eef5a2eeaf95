// Stand-in for the platform: authoring of capable (candidate) resource, scope and change-over links
// between processes, production plans and resources; each link is a store connection.
package com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.List;

public interface ICapableAllocatedRscAuthItf {

    String PRIMARY = "PrimaryCapableResource";
    String SECONDARY = "SecondaryCapableResource";
    String SCOPE = "CandidateResourceScopeLink";
    String CHANGE_OVER = "ChangeOverOpeLink";

    enum StatusSetCapableRscGroupIndex {
        Success, Failure
    }

    default List<ScopeLinkOutputInfo> createCapableResourceScopeLink(Context ctx, List<?> plans, List<?> resources,
            List<?> connectInfo, List<?> attributes) {
        List<ScopeLinkOutputInfo> links = Ppr.scopeAll(SCOPE, plans, resources);
        for (ScopeLinkOutputInfo l : links) { // the plan owns the link, whose semantic relation names the resource
            Store.Conn c = Ppr.cnx(l.getConnection());
            if (c != null) {
                Store.get().setAttribute(c, "pathsr", "DEL_LinkToResources PS " + c.to + " PE");
                Store.get().connect("VPLMrel/PLMConnection/V_Owner", c.from, c.physicalId);
            }
        }
        return links;
    }

    default List<ScopeLinkOutputInfo> createNewCapableResourceScopeLink(Context ctx, List<?> plans, List<?> resources,
            List<?> connectInfo, List<?> attributes) {
        return Ppr.scopeAll(SCOPE, plans, resources);
    }

    default List<LinkOutputAndErrorInfo> createChangeOverOpeLink(Context ctx, List<?> operations, List<?> resources) {
        return Ppr.linkAll(CHANGE_OVER, operations, resources, null);
    }

    /** One link per process; its resource is the path (instance) or reference at the same index. */
    default List<LinkOutputAndErrorInfo> createPrimaryCapableResourceLink(Context ctx, List<?> processes, List<?> resources,
            List<?> extensions, List<?> attributes, List<?> documents) {
        return Ppr.linkAll(PRIMARY, processes, resources, attributes);
    }

    default List<LinkOutputAndErrorInfo> createExecPrimaryCapableResourceLink(Context ctx, List<?> processes, List<?> resources,
            List<?> extensions, List<?> attributes, List<?> documents) {
        return Ppr.linkAll(PRIMARY, processes, resources, attributes);
    }

    /** Secondary links also record the primary link they depend on (same index). */
    default List<LinkOutputAndErrorInfo> createSecondaryCapableResourceLink(Context ctx, List<?> processes, List<?> resources,
            List<?> extensions, List<?> attributes, List<?> primaryLinks, List<?> documents) {
        List<LinkOutputAndErrorInfo> r = Ppr.linkAll(SECONDARY, processes, resources, attributes);
        for (int i = 0; i < Math.min(Ppr.size(processes), Ppr.size(primaryLinks)); i++) {
            Store.Conn c = Ppr.out(processes.get(i), SECONDARY).stream().reduce((a, b) -> b).orElse(null);
            if (c != null) {
                Ppr.set(c.physicalId, "V_DependsOnPrimary", Ppr.pid(primaryLinks.get(i)));
            }
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> createExecSecondaryCapableResourceLink(Context ctx, List<?> processes, List<?> resources,
            List<?> extensions, List<?> attributes, List<?> primaryLinks, List<?> documents) {
        return createSecondaryCapableResourceLink(ctx, processes, resources, extensions, attributes, primaryLinks, documents);
    }

    default LinkOutputAndErrorInfo deleteCapableOrAllocatedResourceLink(Context ctx, INavBusObject link) {
        return Ppr.deleteOne(link);
    }

    default StatusSetCapableRscGroupIndex setCapableRscGroupIndex(Context ctx, INavBusObject link, int index) {
        if (Ppr.cnx(link) == null) {
            return StatusSetCapableRscGroupIndex.Failure;
        }
        Ppr.set(link, "V_CapableRscGroupIndex", index);
        return StatusSetCapableRscGroupIndex.Success;
    }

    /** Marks this link preferred and clears the flag on the other links of the same process. */
    default void setPreferredForProcessCanUseCnx(Context ctx, INavBusObject link) {
        Store.Conn c = Ppr.cnx(link);
        if (c == null) {
            throw new IllegalArgumentException("No link " + Ppr.pid(link));
        }
        for (Store.Conn other : Ppr.out(c.from, c.type)) {
            Ppr.set(other.physicalId, "V_IsPreferred", other == c ? "true" : "false");
        }
    }
}
