// Stand-in for the platform: authoring of allocated resource links (operation to resource).
package com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IAllocatedResourceAuthItf {

    String ALLOCATED = "AllocatedResource";

    default List<LinkOutputAndErrorInfo> createAllocatedResourceLink(Context ctx, List<?> who, List<?> where,
            List<?> extensions, List<?> attributes, Object options) {
        List<LinkOutputAndErrorInfo> r = Ppr.linkAll(ALLOCATED, who, where, attributes);
        return r;
    }

    default LinkOutputAndErrorInfo deleteAllocatedResourceOrAllocScopeLink(Context ctx, INavBus link) {
        return Ppr.deleteOne(link);
    }
}
