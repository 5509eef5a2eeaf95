// Stand-in for the platform: provider of the execution time constraint services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintNav;

public final class IVPLMExecTimeConstraintProvider {

    private IVPLMExecTimeConstraintProvider() {
    }

    public static IVPLMExecTimeConstraintAuthoring getExecTimeConstraintAuthoringItf() {
        return new IVPLMExecTimeConstraintAuthoring() {
        };
    }

    public static IVPLMExecTimeConstraintNav getExecTimeConstraintNavItf() {
        return new IVPLMExecTimeConstraintNav() {
        };
    }
}
