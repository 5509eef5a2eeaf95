// Stand-in for the platform: provider of the allocated resource link services.
package com.lanvebex.vplm.INewAllocatedResourceManagementItf.services;

import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IAllocatedResourceAuthItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IAllocatedResourceNavItf;

public final class AllocatedProvider {

    private AllocatedProvider() {
    }

    public static IAllocatedResourceAuthItf getAllocatedResourceAuthItf() {
        return new IAllocatedResourceAuthItf() {
        };
    }

    public static IAllocatedResourceNavItf getAllocatedResourceNavigationItf() {
        return new IAllocatedResourceNavItf() {
        };
    }
}
