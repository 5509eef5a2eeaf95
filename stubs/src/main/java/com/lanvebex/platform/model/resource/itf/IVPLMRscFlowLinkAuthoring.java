// Stand-in for the platform: resource flow links between resource instances (paths).
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IVPLMRscFlowLinkAuthoring {

    String FLOW = "DELRmiResourceFlow";

    default List<LinkOutputAndErrorInfo> createRscFlowLinks(Context ctx, List<?> sourcePaths, List<?> targetPaths, Object options,
            List<?> attributes) {
        return Ppr.linkAll(FLOW, sourcePaths, targetPaths, attributes);
    }

    default List<LinkOutputAndErrorInfo> deleteRscFlows(Context ctx, List<?> flows) {
        return Ppr.deleteAll(flows);
    }
}
