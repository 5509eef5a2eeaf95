// Stand-in for the platform: makes the expand profiles of product structures.
package com.lanvebex.platform.model.product.itf;

import com.lanvebex.platform.model.itf.IExpandProfile;
import standin.Ppr;

import java.util.List;

public interface IProductExpandProfileFactory {

    /** Follows the given relationships (any when empty) down to the depth. */
    default IExpandProfile getProductExpandProfile(short depth, String configurations, String configurationIds, String excluded,
            List<String> versions, List<String> relationships) {
        return Ppr.profile(null, relationships, depth);
    }
}
