// Stand-in for the platform: provider of the capable and allocated resource link services.
package com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services;

import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;

public final class CapableAllocatedProvider {

    private CapableAllocatedProvider() {
    }

    public static ICapableAllocatedRscAuthItf getCapableAndAllocatedResourceAuthItf() {
        return new ICapableAllocatedRscAuthItf() {
        };
    }

    public static ICapableAllocatedRscNavItf getCapableAndAllocatedResourceNavigationItf() {
        return new ICapableAllocatedRscNavItf() {
        };
    }
}
