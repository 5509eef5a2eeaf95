// Stand-in for the platform: makes the expand profiles of process structures.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.IExpandProfile;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IProcessExpandProfileFactory {

    /** Types (or interfaces), relations, classes and logical frameworks to follow; null lists are ignored. */
    default IExpandProfile getExpandProfile(Context ctx, List<?> types, List<?> relations, List<?> classes, List<?> frameworks,
            short depth) {
        List<Object> all = new ArrayList<>(types == null ? List.of() : types);
        if (classes != null) {
            all.addAll(classes);
        }
        return Ppr.profile(all, relations, depth);
    }
}
