// Stand-in for the platform: provider of the execution allocated resource link services.
package com.lanvebex.vplm.INewAllocatedResourceManagementItf.services;

import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;

public final class ExecAllocatedProvider {

    private ExecAllocatedProvider() {
    }

    public static IExecAllocatedRscLinkItf getExecAllocatedResourceItf() {
        return new IExecAllocatedRscLinkItf() {
        };
    }
}
