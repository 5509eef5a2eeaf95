// Stand-in for the platform: deletion of manufacturing item references.
package com.lanvebex.platform.model.mbom.itf;

import matrix.db.Context;
import standin.Ppr;

import java.util.List;
import java.util.Map;

public interface IMBOMDeleteServices {

    default void deleteMBOMReferences(Context ctx, List<?> references, Map<?, ?> options) {
        references.forEach(Ppr::delete);
    }
}
