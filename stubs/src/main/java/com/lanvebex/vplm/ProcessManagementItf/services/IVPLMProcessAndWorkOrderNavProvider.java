// Stand-in for the platform: provider of the process and work order navigation services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;

public final class IVPLMProcessAndWorkOrderNavProvider {

    private IVPLMProcessAndWorkOrderNavProvider() {
    }

    public static IVPLMProcessAndWorkOrderNav getProcessAndWorkOrderNavItf() {
        return new IVPLMProcessAndWorkOrderNav() {
        };
    }
}
