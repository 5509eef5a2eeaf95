// Stand-in for the platform: provider of the capable resource positioning navigation.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.CapableRscPositioningMngtItf.i3DxMdCapableRscPositioningNavItf;

public final class i3DxMdCapableRscPositioningProvider {

    private i3DxMdCapableRscPositioningProvider() {
    }

    public static i3DxMdCapableRscPositioningNavItf getCapableRscPositioningNavItf() {
        return new i3DxMdCapableRscPositioningNavItf() {
        };
    }
}
