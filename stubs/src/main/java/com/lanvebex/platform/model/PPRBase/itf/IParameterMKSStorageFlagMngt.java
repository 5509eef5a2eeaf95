// Stand-in for the platform: flags telling that a parameter bound is stored in MKS units.
package com.lanvebex.platform.model.PPRBase.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

public interface IParameterMKSStorageFlagMngt {

    enum PrmValueKind {
        Min, Max
    }

    default Boolean GetMKSStorageFlag(Context ctx, INavBusObject parameter, PrmValueKind kind) {
        return "true".equals(Ppr.get(parameter, "V_MKSStorage" + kind.name()));
    }

    default void SetMKSStorageFlag(Context ctx, INavBusObject parameter, PrmValueKind kind) {
        Ppr.set(parameter, "V_MKSStorage" + kind.name(), true);
    }
}
