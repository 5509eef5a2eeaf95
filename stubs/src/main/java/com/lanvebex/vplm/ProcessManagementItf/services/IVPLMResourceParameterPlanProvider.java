// Stand-in for the platform: provider of the resource parameter plan services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;

public final class IVPLMResourceParameterPlanProvider {

    private IVPLMResourceParameterPlanProvider() {
    }

    public static IVPLMResourceParameterPlan getResourceParameterPlanItf() {
        return new IVPLMResourceParameterPlan() {
        };
    }
}
