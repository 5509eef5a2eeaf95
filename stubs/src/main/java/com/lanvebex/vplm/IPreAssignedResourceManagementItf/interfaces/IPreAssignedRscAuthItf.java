// Stand-in for the platform: authoring of pre-assigned resource links (operation to work center)
// and pre-assigned context links (process to resource context).
package com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IPreAssignedRscAuthItf {

    String RESOURCE = "PreAssignedResource";
    String CONTEXT = "PreAssignedContext";
    String EXEC_RESOURCE = "ExecPreAssignedResource";

    /** One link per operation path; the work center is the reference at the same index. */
    default List<LinkOutputAndErrorInfo> createPreAssignedResourceLink(Context ctx, List<?> operationPaths, List<?> resources,
            List<?> createdInstances, List<?> attributes) {
        return Ppr.linkAll(RESOURCE, operationPaths, resources, attributes);
    }

    default List<LinkOutputAndErrorInfo> createExecPreAssignedResourceLink(Context ctx, List<?> operations, List<?> workCenters) {
        return Ppr.linkAll(EXEC_RESOURCE, operations, workCenters, null);
    }

    default List<LinkOutputAndErrorInfo> deleteExecPreAssignedResourceLinks(Context ctx, List<?> links) {
        return Ppr.deleteAll(links);
    }

    default List<ScopeLinkOutputInfo> createPreAssignedRscContextLink(Context ctx, List<?> processes, List<?> contexts) {
        return Ppr.scopeAll(CONTEXT, processes, contexts);
    }

    default List<ScopeLinkOutputInfo> createNewPreAssignedRscContextLink(Context ctx, List<?> processes, List<?> contexts) {
        return Ppr.scopeAll(CONTEXT, processes, contexts);
    }

    default List<ScopeLinkOutputInfo> deletePreAssignedRscContextLink(Context ctx, List<?> links) {
        return Ppr.deleteScopes(links);
    }
}
