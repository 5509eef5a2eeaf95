// Stand-in for the platform: serialization links between work orders (or their operations) and the plannings they serialize.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBus;
import matrix.db.Context;
import standin.DbPath;
import standin.Ppr;
import standin.Store;

import java.util.List;
import java.util.Map;

public interface IVPLMProcessAndWorkOrderAuth {

    String SERIALIZATION = "DELIsSerializedFrom";

    /** Replaces the serialization links of a serialized element by links to the given plannings. */
    default void setSerializationLink(Context ctx, INavBus serialized, List<?> plannings) {
        unlink(serialized);
        setNewSerializationLink(ctx, serialized, plannings);
    }

    default void setNewSerializationLink(Context ctx, INavBus serialized, List<?> plannings) {
        for (Object p : plannings) {
            if (Ppr.link(SERIALIZATION, serialized, p, null) == null) {
                throw new IllegalArgumentException("Cannot link " + Ppr.pid(serialized) + " to " + Ppr.pid(p));
            }
            DbPath.create("SemanticRelation", owner(serialized), List.of(Ppr.pid(p)), Map.of("Role", ROLE));
        }
    }

    /** Deletes the serialization links of the given serialized elements. */
    default void deleteSerializationLinks(Context ctx, List<?> serializeds) {
        for (Object s : serializeds) {
            unlink(s);
        }
    }

    /**
     * The role of the semantic relation (path) towards the planning, as the platform keeps a serialization: owned by the
     * serialized object, or for an instance by its reference (where work-order creation, 002, reads it back).
     */
    String ROLE = "460";

    private static String owner(Object serialized) {
        Store.Conn instance = Store.get().connection(Ppr.pid(serialized));
        return instance != null ? instance.to : Ppr.pid(serialized);
    }

    private static void unlink(Object serialized) {
        Ppr.out(serialized, SERIALIZATION).forEach(c -> Ppr.delete(c.physicalId));
        DbPath.ownedBy(owner(serialized)).stream().filter(p -> ROLE.equals(p.attributes.get("Role"))).forEach(DbPath::delete);
    }
}
