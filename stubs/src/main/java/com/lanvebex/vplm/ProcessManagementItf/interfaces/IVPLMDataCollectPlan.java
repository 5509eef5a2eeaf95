// Stand-in for the platform: data collect plan rows (their type or magnitude, unit and text are row attributes).
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IVPLMDataCollectPlan {

    String ROW = "DELWkiDataCollectRow";
    String ROW_INSTANCE = "DELWkiDataCollectRowInstance";

    /** Creates one row per attribute table below the plan, with its extensions and type or magnitude. */
    default List<INavBusObject> createDataCollectPlanRows(Context ctx, INavBusObject plan, List<List<String>> extensions,
            List<? extends Map<?, ?>> attributes, List<String> typesOrMagnitudes) {
        List<INavBusObject> rows = new ArrayList<>();
        for (int i = 0; i < Ppr.size(attributes); i++) {
            String id = Ppr.createUnder(plan, ROW, ROW_INSTANCE, ctx.getUser());
            if (extensions != null && i < extensions.size()) {
                extensions.get(i).forEach(e -> Ppr.ext(id, e));
            }
            attributes.get(i).forEach((k, v) -> Ppr.set(id, Ppr.name(k), v));
            if (typesOrMagnitudes != null && i < typesOrMagnitudes.size()) {
                Ppr.set(id, "V_TypeOrMagnitude", typesOrMagnitudes.get(i));
            }
            rows.add(Ppr.nav(id));
        }
        return rows;
    }

    default List<String> getDCPlanRowTypeOrMagnitude(Context ctx, List<?> rows) {
        return Ppr.readAll(rows, "V_TypeOrMagnitude");
    }

    default List<String> getDCPlanRowUnit(Context ctx, List<?> rows) {
        return Ppr.readAll(rows, "V_Unit");
    }

    default void setDCPlanRowUnit(Context ctx, List<?> rows, List<String> units) {
        Ppr.writeAll(rows, "V_Unit", units);
    }

    default void setDCPlanRowText(Context ctx, List<?> rows, List<String> texts) {
        Ppr.writeAll(rows, "V_Text", texts);
    }
}
