// Stand-in for the platform: provider of the data collect plan and checklist services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectChecklist;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectPlan;

public final class IVPLMDataCollectPlanProvider {

    private IVPLMDataCollectPlanProvider() {
    }

    public static IVPLMDataCollectPlan getDataCollectPlanItf() {
        return new IVPLMDataCollectPlan() {
        };
    }

    public static IVPLMDataCollectChecklist getDataCollectChecklistItf() {
        return new IVPLMDataCollectChecklist() {
        };
    }
}
