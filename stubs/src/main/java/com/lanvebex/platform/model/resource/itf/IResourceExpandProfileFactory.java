// Stand-in for the platform: makes the expand profiles of resource structures.
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.itf.IExpandProfile;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IResourceExpandProfileFactory {

    default IExpandProfile getExpandProfile(Context ctx, List<?> types, List<?> relations, List<?> classes, List<?> frameworks,
            short depth) {
        return Ppr.profile(types, relations, depth);
    }
}
