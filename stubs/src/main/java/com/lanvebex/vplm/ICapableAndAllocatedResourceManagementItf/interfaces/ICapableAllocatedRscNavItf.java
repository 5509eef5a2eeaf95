// Stand-in for the platform: navigation of capable, allocated, scope and change-over resource links.
package com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface ICapableAllocatedRscNavItf {

    /** Per source, the links by kind: CandidateResourceScopeLink, PrimaryCapableResource, SecondaryCapableResource. */
    @SuppressWarnings("unchecked")
    default <T> List<T> getAllocatedAndCapableResourceLinks(Context ctx, List<?> sources, List<boolean[]> kinds) {
        List<T> r = new ArrayList<>();
        for (Object s : sources) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(ICapableAllocatedRscAuthItf.SCOPE, Ppr.navCnx(Ppr.out(s, ICapableAllocatedRscAuthItf.SCOPE)));
            m.put(ICapableAllocatedRscAuthItf.PRIMARY, Ppr.navCnx(Ppr.out(s, ICapableAllocatedRscAuthItf.PRIMARY)));
            m.put(ICapableAllocatedRscAuthItf.SECONDARY, Ppr.navCnx(Ppr.out(s, ICapableAllocatedRscAuthItf.SECONDARY)));
            m.put("SecondaryCandidateResourceLink", m.get(ICapableAllocatedRscAuthItf.SECONDARY));
            r.add((T) m);
        }
        return r;
    }

    default List<List<INavBusObject>> getCapableScopeLinkFromTargetResources(Context ctx, List<?> resources) {
        return Ppr.linksPer(resources, ICapableAllocatedRscAuthItf.SCOPE, false);
    }

    default List<List<INavBusObject>> getChangeOverOpeLinksFromResources(Context ctx, List<?> resources) {
        return Ppr.linksPer(resources, ICapableAllocatedRscAuthItf.CHANGE_OVER, false);
    }

    default List<INavBusObject> getPrimaryCapableResLinkList(Context ctx, List<?> secondaryLinks) {
        List<INavBusObject> r = new ArrayList<>();
        for (Object l : secondaryLinks) {
            r.add(Ppr.nav(Ppr.get(l, "V_DependsOnPrimary")));
        }
        return r;
    }

    default List<List<INavBusObject>> getSecondaryCapableResLinkList(Context ctx, List<?> primaryLinks) {
        List<List<INavBusObject>> r = new ArrayList<>();
        for (Object l : primaryLinks) {
            String p = Ppr.pid(l);
            r.add(Ppr.navCnx(Ppr.store().connections(c -> ICapableAllocatedRscAuthItf.SECONDARY.equals(c.type)
                    && p.equals(c.attributes.get("V_DependsOnPrimary")))));
        }
        return r;
    }

    /** Per link, the resource reference or instance path it points to. */
    default <T> List<T> getResourceRefORPathofInstList(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }

    /** Per link, the source path (as an array) of the link. */
    default List<INavBus[]> getSourceFromLink(Context ctx, List<?> links) {
        List<INavBus[]> r = new ArrayList<>();
        for (Object l : links) {
            Store.Conn c = Ppr.cnx(l);
            r.add(c == null ? null : new INavBus[] {Ppr.nav(c.from)});
        }
        return r;
    }
}
