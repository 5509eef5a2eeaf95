// Stand-in for the platform: execution allocated resource links (executed operation to resource).
package com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IExecAllocatedRscLinkItf {

    String EXEC_ALLOCATED = "ExecAllocatedResourceLink";

    default List<LinkOutputAndErrorInfo> createExecAllocatedResourceLink(Context ctx, List<?> operations, List<?> resources,
            List<?> extensions, List<?> attributes, List<?> relations) {
        return Ppr.linkAll(EXEC_ALLOCATED, operations, resources, attributes);
    }

    default LinkOutputAndErrorInfo deleteExecAllocatedResourceLink(Context ctx, Object link) {
        return Ppr.deleteOne(link);
    }

    default List<List<INavBusObject>> getExecAllocatedRscLinksFromExecOperation(Context ctx, List<?> operations) {
        return Ppr.linksPer(operations, EXEC_ALLOCATED, true);
    }

    default List<LinkRelationInformation> getResourcesFromExecAllocatedRscLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
