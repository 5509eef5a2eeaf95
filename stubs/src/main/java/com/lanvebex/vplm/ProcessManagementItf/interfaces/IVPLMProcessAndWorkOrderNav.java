// Stand-in for the platform: navigation of work orders: plannings of serialized elements, expand.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusTree;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;
import java.util.Map;

public interface IVPLMProcessAndWorkOrderNav {

    /** Per serialized element, the information on its serialization link (null when it has none). */
    default <T> List<T> getPlanningsFromSerializeds(Context ctx, List<?> serializeds) {
        return Ppr.infosFrom(serializeds, IVPLMProcessAndWorkOrderAuth.SERIALIZATION, true);
    }

    /** Expands the first root to the given depth. */
    default INavBusTree expand(Context ctx, List<?> roots, int depth, String filter, boolean a, Object b, boolean c,
            Map<?, ?> d, Map<?, ?> e) {
        return roots == null || roots.isEmpty() ? null : Ppr.expand(ctx, roots.get(0), depth);
    }
}
