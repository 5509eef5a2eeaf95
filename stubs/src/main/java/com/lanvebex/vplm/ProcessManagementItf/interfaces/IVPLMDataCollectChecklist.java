// Stand-in for the platform: data collect checklist rows.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;

import java.util.List;
import java.util.Map;

public interface IVPLMDataCollectChecklist {

    default List<INavBusObject> createDataCollectPlanRows(Context ctx, INavBusObject checklist, List<List<String>> extensions,
            List<? extends Map<?, ?>> attributes) {
        return new IVPLMDataCollectPlan() {
        }.createDataCollectPlanRows(ctx, checklist, extensions, attributes, null);
    }
}
