// Stand-in for the platform: provider of the generic extension services (target values, parameter plan values).
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlanSetValues;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;

public final class IVPLMGenericExtensionsProvider {

    private IVPLMGenericExtensionsProvider() {
    }

    public static IVPLMTargetValues getTargetValuesItf() {
        return new IVPLMTargetValues() {
        };
    }

    public static IVPLMResourceParameterPlanSetValues getRscPrmPlanSetValuesItf() {
        return new IVPLMResourceParameterPlanSetValues() {
        };
    }
}
