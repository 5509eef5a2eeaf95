// Stand-in for the platform: time constraint links between operation occurrences (paths).
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IVPLMTimeConstraintLinkAuthoring {

    String TC = "DELLmiTimeConstraintCnx";

    /** One link per pair of occurrence paths, with its interface and attributes (same index). */
    default List<LinkOutputAndErrorInfo> createTimeConstraintLinks(Context ctx, List<?> fromPaths, List<?> toPaths, List<?> interfaces,
            List<?> attributes, boolean check) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(fromPaths), Ppr.size(toPaths)); i++) {
            Object a = attributes != null && i < attributes.size() ? attributes.get(i) : null;
            Store.Conn c = Ppr.link(TC, fromPaths.get(i), toPaths.get(i), a instanceof Map<?, ?> m ? m : null);
            if (c != null && interfaces != null && i < interfaces.size() && interfaces.get(i) != null) {
                Ppr.ext(c.physicalId, Ppr.name(interfaces.get(i)));
            }
            r.add(Ppr.ok(c));
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> deleteTimeConstraints(Context ctx, List<?> links) {
        return Ppr.deleteAll(links);
    }

    default List<LinkOutputAndErrorInfo> addCategoryConditionExtensionOnTimeConstraints(Context ctx, List<?> links,
            IPLMDictionaryPublicInterfaceItf category, List<?> attributes) {
        return new IVPLMExecTimeConstraintAuthoring() {
        }.addCategoryConditionExtensionOnTimeConstraints(ctx, links, category, attributes);
    }

    default List<LinkOutputAndErrorInfo> addOverLapQuantityExtensionOnTimeConstraints(Context ctx, List<?> links,
            IPLMDictionaryPublicInterfaceItf extension, List<?> attributes) {
        return addCategoryConditionExtensionOnTimeConstraints(ctx, links, extension, attributes);
    }
}
