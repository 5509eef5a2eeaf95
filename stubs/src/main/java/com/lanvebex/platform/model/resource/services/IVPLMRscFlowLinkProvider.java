// Stand-in for the platform: provider of the resource flow link services.
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.resource.itf.IVPLMRscFlowLinkAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMRscFlowLinkNav;

public final class IVPLMRscFlowLinkProvider {

    private IVPLMRscFlowLinkProvider() {
    }

    public static IVPLMRscFlowLinkAuthoring getRscFlowLinkAuthoringItf() {
        return new IVPLMRscFlowLinkAuthoring() {
        };
    }

    public static IVPLMRscFlowLinkNav getRscFlowLinkNavItf() {
        return new IVPLMRscFlowLinkNav() {
        };
    }
}
