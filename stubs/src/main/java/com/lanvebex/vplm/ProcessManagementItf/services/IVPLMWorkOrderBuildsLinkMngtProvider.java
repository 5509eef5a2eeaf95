// Stand-in for the platform: provider of the work order to build link services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMWorkOrderBuildsLinkMngt;

public final class IVPLMWorkOrderBuildsLinkMngtProvider {

    private IVPLMWorkOrderBuildsLinkMngtProvider() {
    }

    public static IVPLMWorkOrderBuildsLinkMngt getWorkOrderBuildsLinkMngtItf() {
        return new IVPLMWorkOrderBuildsLinkMngt() {
        };
    }
}
