// Stand-in for the platform: execution time constraint relations between executed operations.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IVPLMExecTimeConstraintAuthoring {

    String EXEC_TC = "DELLmiExecTimeConstraintRelation";

    default List<LinkOutputAndErrorInfo> createTimeConstraintRelations(Context ctx, List<?> from, List<?> to, List<?> interfaces,
            List<?> attributes) {
        return createTimeConstraintRelations(ctx, from, to, interfaces, attributes, false);
    }

    default List<LinkOutputAndErrorInfo> createTimeConstraintRelations(Context ctx, List<?> from, List<?> to, List<?> interfaces,
            List<?> attributes, boolean check) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(from), Ppr.size(to)); i++) {
            Object a = attributes != null && i < attributes.size() ? attributes.get(i) : null;
            Store.Conn c = Ppr.link(EXEC_TC, from.get(i), to.get(i), null);
            if (c != null && interfaces != null && i < interfaces.size() && interfaces.get(i) != null) {
                Ppr.ext(c.physicalId, Ppr.name(interfaces.get(i)));
            }
            if (c != null && a instanceof Map<?, ?> m) {
                m.forEach((k, v) -> Ppr.set(c.physicalId, Ppr.name(k), v));
            }
            r.add(Ppr.ok(c));
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> deleteTimeConstraintsRelations(Context ctx, List<?> links) {
        return Ppr.deleteAll(links);
    }

    /** Adds the category interface with its attribute values (same index) on each connection. */
    default List<LinkOutputAndErrorInfo> addCategoryConditionExtensionOnTimeConstraints(Context ctx, List<?> links,
            IPLMDictionaryPublicInterfaceItf category, List<?> attributes) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Ppr.size(links); i++) {
            Store.Conn c = Ppr.cnx(links.get(i));
            if (c == null) {
                r.add(Ppr.failed("no such link " + Ppr.pid(links.get(i))));
                continue;
            }
            Ppr.ext(c.physicalId, Ppr.name(category));
            if (attributes != null && i < attributes.size() && attributes.get(i) instanceof Map<?, ?> m) {
                m.forEach((k, v) -> Ppr.set(c.physicalId, Ppr.name(k), v));
            }
            r.add(Ppr.ok(c));
        }
        return r;
    }
}
