// Stand-in for the platform: serialization links between work orders (or their operations) and the plannings they serialize.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBus;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IVPLMProcessAndWorkOrderAuth {

    String SERIALIZATION = "DELLmiSerializationLink";

    /** Replaces the serialization links of a serialized element by links to the given plannings. */
    default void setSerializationLink(Context ctx, INavBus serialized, List<?> plannings) {
        Ppr.out(serialized, SERIALIZATION).forEach(c -> Ppr.delete(c.physicalId));
        setNewSerializationLink(ctx, serialized, plannings);
    }

    default void setNewSerializationLink(Context ctx, INavBus serialized, List<?> plannings) {
        for (Object p : plannings) {
            if (Ppr.link(SERIALIZATION, serialized, p, null) == null) {
                throw new IllegalArgumentException("Cannot link " + Ppr.pid(serialized) + " to " + Ppr.pid(p));
            }
        }
    }

    /** Deletes the serialization links of the given serialized elements. */
    default void deleteSerializationLinks(Context ctx, List<?> serializeds) {
        for (Object s : serializeds) {
            Ppr.out(s, SERIALIZATION).forEach(c -> Ppr.delete(c.physicalId));
        }
    }
}
