// Stand-in for the platform: provider of the historization (origin) link services.
package com.lanvebex.platform.model.mbom.services;

import com.lanvebex.platform.model.mbom.itf.IMBOMHistorizationLinkAuthItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMHistorizationLinkNavItf;

public final class MBOMHistorizationLinkProvider {

    private MBOMHistorizationLinkProvider() {
    }

    public static IMBOMHistorizationLinkAuthItf getMBOMHistorizationLinkAuthItf() {
        return new IMBOMHistorizationLinkAuthItf() {
        };
    }

    public static IMBOMHistorizationLinkNavItf getMBOMHistorizationLinknavItf() {
        return new IMBOMHistorizationLinkNavItf() {
        };
    }
}
