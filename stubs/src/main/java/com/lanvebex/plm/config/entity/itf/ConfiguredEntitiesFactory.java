// Stand-in for the platform: factory of configured entities.
package com.lanvebex.plm.config.entity.itf;

import matrix.db.Context;

public final class ConfiguredEntitiesFactory {

    private ConfiguredEntitiesFactory() {
    }

    public static IConfiguredEntitiesFactory getConfiguredEntitiesFactory(Context ctx) {
        return new IConfiguredEntitiesFactory() {
        };
    }
}
