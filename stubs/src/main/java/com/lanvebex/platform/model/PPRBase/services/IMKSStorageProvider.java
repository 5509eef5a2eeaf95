// Stand-in for the platform: provider of the MKS storage flag services of parameters.
package com.lanvebex.platform.model.PPRBase.services;

import com.lanvebex.platform.model.PPRBase.itf.IParameterMKSStorageFlagMngt;

public final class IMKSStorageProvider {

    private IMKSStorageProvider() {
    }

    public static IParameterMKSStorageFlagMngt getIParameterMKSStorageFlagMngt() {
        return new IParameterMKSStorageFlagMngt() {
        };
    }
}
