// Stand-in for the platform: makes configured entities from serialized references.
package com.lanvebex.plm.config.entity.itf;

import matrix.db.Context;
import standin.Ppr;

public interface IConfiguredEntitiesFactory {

    /** The serialized reference is the physicalid of the entity. */
    default IConfiguredEntity CreateConfiguredEntity(Context ctx, String serializedReference) {
        String id = serializedReference == null ? null : serializedReference.trim();
        return () -> Ppr.node(id) != null && (Ppr.hasExt(id, "ConfigurationContext") || !Ppr.out(id, "ConfigurationContext").isEmpty());
    }
}
