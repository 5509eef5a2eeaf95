// Stand-in for the platform: navigation of pre-assigned resource and context links.
package com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IPreAssignedRscNavItf {

    default List<List<INavBusObject>> getPreAssignedContextSourceList(Context ctx, List<?> resources) {
        List<List<INavBusObject>> r = new ArrayList<>();
        for (Object res : resources) {
            r.add(Ppr.navs(Ppr.in(res, IPreAssignedRscAuthItf.CONTEXT), false));
        }
        return r;
    }

    /** Per process, the information on its context link (null when it has none). */
    default List<LinkRelationInformation> getPreAssignedContextTargetList(Context ctx, List<?> processes, boolean[] options) {
        return Ppr.infosFrom(processes, IPreAssignedRscAuthItf.CONTEXT, true);
    }

    default List<LinkRelationInformation> getExecPreAssignedResourceLinkTargetListFromSource(Context ctx, List<?> operations,
            boolean[] options) {
        return Ppr.infosFrom(operations, IPreAssignedRscAuthItf.EXEC_RESOURCE, true);
    }

    /** Per work center, the information on a link that reaches it (its source). */
    default List<LinkRelationInformation> getPreAssignedResourceLinkSourceList(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, false);
    }

    /** Per link, the information on its target work center. */
    default <T> List<T> getPreAssignedResourceLinkTargetList(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }

    /** The links leaving every source (each source may be an instance path). */
    default <T> List<T> getPreAssignedResourceLinksFromSource(Context ctx, List<?> sources) {
        List<T> r = new ArrayList<>();
        for (Object s : sources) {
            r.addAll(Ppr.<T>navCnx(Ppr.out(s, IPreAssignedRscAuthItf.RESOURCE)));
        }
        return r;
    }
}
