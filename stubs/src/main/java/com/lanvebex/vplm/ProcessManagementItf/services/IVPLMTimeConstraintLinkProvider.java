// Stand-in for the platform: provider of the process time constraint link services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkNav;

public final class IVPLMTimeConstraintLinkProvider {

    private IVPLMTimeConstraintLinkProvider() {
    }

    public static IVPLMTimeConstraintLinkAuthoring getTimeConstraintLinkAuthoringItf() {
        return new IVPLMTimeConstraintLinkAuthoring() {
        };
    }

    public static IVPLMTimeConstraintLinkNav getTimeConstraintLinkNavItf() {
        return new IVPLMTimeConstraintLinkNav() {
        };
    }
}
