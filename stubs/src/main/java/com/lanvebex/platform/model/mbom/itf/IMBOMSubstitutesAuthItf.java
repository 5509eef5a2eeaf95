// Stand-in for the platform: substitute links from manufacturing item instances to substitute items.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IMBOMSubstitutesAuthItf {

    String SUBSTITUTE = "MBOMSubstituteLink";

    /** One link per pair; each result is also added to the given output list. */
    default List<LinkOutputAndErrorInfo> createSubstitueLinks(Context ctx, List<?> instances, List<?> substitutes,
            List<?> attributes, List<LinkOutputAndErrorInfo> outputs) {
        List<LinkOutputAndErrorInfo> r = Ppr.linkAll(SUBSTITUTE, instances, substitutes, attributes);
        if (outputs != null) {
            outputs.addAll(r);
        }
        return r;
    }
}
