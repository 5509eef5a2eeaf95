// Stand-in for the platform: deletion of process references.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import matrix.db.Context;
import standin.Ppr;

import java.util.List;
import java.util.Map;

public interface IProcessDeleteObjectsServices {

    /** Deletes the references with the connections that end on them. */
    default void deleteProcessReferences(Context ctx, List<?> references, Map<?, ?> options) {
        references.forEach(Ppr::delete);
    }
}
