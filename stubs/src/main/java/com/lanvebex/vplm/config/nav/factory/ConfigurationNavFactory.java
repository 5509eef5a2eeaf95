// Stand-in for the platform: factory of the configuration navigation services.
package com.lanvebex.vplm.config.nav.factory;

import com.lanvebex.vplm.config.nav.interfaces.services.IConfigEffectivitiesIntersectionsServices;

public class ConfigurationNavFactory {

    public IConfigEffectivitiesIntersectionsServices getConfigEffectivitiesIntersectionsServices() {
        return new IConfigEffectivitiesIntersectionsServices() {
        };
    }
}
