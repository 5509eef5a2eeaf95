// Stand-in for the platform: navigation of allocated resource links.
package com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBus;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IAllocatedResourceNavItf {

    default List<List<INavBus>> getAllocatedResourceLinksFromSource(Context ctx, List<?> sources) {
        return Ppr.linksPer(sources, IAllocatedResourceAuthItf.ALLOCATED, true);
    }
}
