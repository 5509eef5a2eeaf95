// Stand-in for the platform: provider of the implement link usage services.
package com.lanvebex.vplm.ProcessImplLink.services;

import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IDelImplementLinkAuthoringItf;

public final class DelImplLinkProvider {

    private DelImplLinkProvider() {
    }

    public static IDelImplementLinkAuthoringItf getDelImplLinkAuthItf() {
        return new IDelImplementLinkAuthoringItf() {
        };
    }
}
