// Stand-in for the platform: entry point of the configuration filtering services.
package com.lanvebex.vplm.config.appservices.interfaces;

import matrix.db.Context;

public final class ConfigServicesToolbox {

    private ConfigServicesToolbox() {
    }

    public static IConfigFilteringServices getFilteringServices(Context ctx) {
        return new IConfigFilteringServices() {
        };
    }
}
