// Stand-in for the platform: provider of the work order scope link services.
package com.lanvebex.vplm.ProcessImplLink.services;

import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IVPLMWorkOrderImplLinkAndScopeMngt;

public final class IVPLMWorkOrderImplLinkAndScopeMngtProvider {

    private IVPLMWorkOrderImplLinkAndScopeMngtProvider() {
    }

    public static IVPLMWorkOrderImplLinkAndScopeMngt getVPLMWorkOrderImplLinkAndScopeMngtItf() {
        return new IVPLMWorkOrderImplLinkAndScopeMngt() {
        };
    }
}
