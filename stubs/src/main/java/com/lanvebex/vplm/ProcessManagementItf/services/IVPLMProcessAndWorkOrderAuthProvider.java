// Stand-in for the platform: provider of the work order authoring services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderAuth;

public final class IVPLMProcessAndWorkOrderAuthProvider {

    private IVPLMProcessAndWorkOrderAuthProvider() {
    }

    public static IVPLMProcessAndWorkOrderAuth getWorkorderAuthoringItf() {
        return new IVPLMProcessAndWorkOrderAuth() {
        };
    }
}
