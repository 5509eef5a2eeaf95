// Stand-in for the platform: provider of the pre-assigned resource (work center, asset context) link services.
package com.lanvebex.vplm.IPreAssignedResourceManagementItf.services;

import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscAuthItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;

public final class PreAssignedRscProvider {

    private PreAssignedRscProvider() {
    }

    public static IPreAssignedRscAuthItf getPreAssignedRscAuthItf() {
        return new IPreAssignedRscAuthItf() {
        };
    }

    public static IPreAssignedRscNavItf getPreAssignedRscNavItf() {
        return new IPreAssignedRscNavItf() {
        };
    }
}
