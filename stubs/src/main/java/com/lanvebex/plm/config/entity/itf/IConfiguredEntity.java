// Stand-in for the platform: an entity that may have a configuration context.
package com.lanvebex.plm.config.entity.itf;

public interface IConfiguredEntity {

    boolean hasConfigurationContext();
}
