// Stand-in for the platform: MBOM extensions: continuous quantities and use cases on instances.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import matrix.db.Context;
import standin.Ppr;

public interface IMBOMExtensionMngt {

    enum DELDimensionType {
        LENGTH, AREA, VOLUME, MASS
    }

    enum UseCase {
        Consumed, Produced, Used
    }

    default void setQuantity(Context ctx, INavBusConnection instance, double quantity) throws CommonWebException {
        Ppr.set(instance, "V_ContQuantity", quantity);
    }

    default void setUseCase(Context ctx, INavBusConnection instance, UseCase useCase) {
        Ppr.set(instance, "V_UseCase", useCase == null ? null : useCase.name());
    }
}
