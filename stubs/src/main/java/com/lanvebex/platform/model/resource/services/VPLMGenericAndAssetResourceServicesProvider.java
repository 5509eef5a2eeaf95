// Stand-in for the platform: provider of the generic and asset resource services.
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;

public final class VPLMGenericAndAssetResourceServicesProvider {

    private VPLMGenericAndAssetResourceServicesProvider() {
    }

    public static IVPLMGenericAndAssetResourceAuthoring getGenericAndAssetResourceAuthoringFactory() throws CommonWebException {
        return new IVPLMGenericAndAssetResourceAuthoring() {
        };
    }

    public static IVPLMGenericAndAssetResourceNav getGenericAndAssetResourceNavFactory() throws CommonWebException {
        return new IVPLMGenericAndAssetResourceNav() {
        };
    }
}
