// Stand-in for the platform: provider of the resource implement link navigation.
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.resource.itf.IVPLMRscImplLinkNav;

public final class IVPLMRscImplLinkProvider {

    private IVPLMRscImplLinkProvider() {
    }

    public static IVPLMRscImplLinkNav getRscImplLinkNavItf() {
        return new IVPLMRscImplLinkNav() {
        };
    }
}
