// Stand-in for the platform: alternate relationships between manufacturing items.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMBOMAlternateRelAuthNavItf {

    /** One relationship per pair, of the type named at the same index, with its attributes. */
    default List<LinkOutputAndErrorInfo> createMfgProcessAlternateRelationship(Context ctx, List<?> from, List<?> to,
            List<String> types, List<? extends Map<?, ?>> attributes) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(from), Ppr.size(to)); i++) {
            String type = types != null && i < types.size() ? types.get(i) : "MfgProcessAlternate";
            r.add(Ppr.ok(Ppr.link(type, from.get(i), to.get(i), attributes != null && i < attributes.size() ? attributes.get(i) : null)));
        }
        return r;
    }

    default LinkOutputAndErrorInfo deleteMfgProcessAlternateRelationship(Context ctx, Object link) {
        return Ppr.deleteOne(link);
    }
}
