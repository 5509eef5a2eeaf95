// Stand-in for the platform: provider of the resource parameter list services.
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;

public final class IVPLMRscParameterListMngtProvider {

    private IVPLMRscParameterListMngtProvider() {
    }

    public static IVPLMRscParameterListMngt getRscParameterListMngtItf() {
        return new IVPLMRscParameterListMngt() {
        };
    }
}
