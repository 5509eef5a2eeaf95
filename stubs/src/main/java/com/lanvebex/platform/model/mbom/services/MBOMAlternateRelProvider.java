// Stand-in for the platform: provider of the manufacturing alternate relationship services.
package com.lanvebex.platform.model.mbom.services;

import com.lanvebex.platform.model.mbom.itf.IMBOMAlternateRelAuthNavItf;

public final class MBOMAlternateRelProvider {

    private MBOMAlternateRelProvider() {
    }

    public static IMBOMAlternateRelAuthNavItf getAlternateRelAuthNavItf() {
        return new IMBOMAlternateRelAuthNavItf() {
        };
    }
}
