// Stand-in for the platform: values of resource parameter plan rows (stored as row attributes).
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IVPLMResourceParameterPlanSetValues {

    default List<String> getValueWithUnit(Context ctx, List<?> rows) {
        return Ppr.readAll(rows, "V_Value");
    }

    /** Per row, its list of values. */
    default List<List<String>> getValuesAsString(Context ctx, List<?> rows) {
        List<List<String>> r = new ArrayList<>();
        for (String v : Ppr.readAll(rows, "V_Values")) {
            r.add(Ppr.unsplit(v));
        }
        return r;
    }

    default List<List<Integer>> getValuesAsInteger(Context ctx, List<?> rows) {
        List<List<Integer>> r = new ArrayList<>();
        for (List<String> l : getValuesAsString(ctx, rows)) {
            r.add(l.stream().map(Integer::valueOf).collect(java.util.stream.Collectors.toList()));
        }
        return r;
    }
}
