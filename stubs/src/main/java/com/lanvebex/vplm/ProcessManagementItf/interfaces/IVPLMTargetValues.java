// Stand-in for the platform: target values of data collect rows: values, ranges, bounds and control limits (row attributes).
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IVPLMTargetValues {

    enum BoundProperty {
        NotSet, Included, Excluded
    }

    default void setValueWithUnit(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_Value", values);
    }

    default void setMinWithUnit(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MinValue", values);
    }

    default void setMaxWithUnit(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MaxValue", values);
    }

    default void setMinAsInteger(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MinValue", values);
    }

    default void setMaxAsInteger(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MaxValue", values);
    }

    default void setMinBoundProperty(Context ctx, List<?> rows, List<?> bounds) {
        Ppr.writeAll(rows, "V_MinBound", bounds);
    }

    default void setMaxBoundProperty(Context ctx, List<?> rows, List<?> bounds) {
        Ppr.writeAll(rows, "V_MaxBound", bounds);
    }

    default void setMinControlLimitWithUnit(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MinControlLimit", values);
    }

    default void setMaxControlLimitWithUnit(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MaxControlLimit", values);
    }

    default void setMinControlLimitAsInteger(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MinControlLimit", values);
    }

    default void setMaxControlLimitAsInteger(Context ctx, List<?> rows, List<?> values) {
        Ppr.writeAll(rows, "V_MaxControlLimit", values);
    }

    default void setMinControlLimitStatus(Context ctx, List<?> rows, List<?> statuses) {
        Ppr.writeAll(rows, "V_MinControlLimitStatus", statuses);
    }

    default void setMaxControlLimitStatus(Context ctx, List<?> rows, List<?> statuses) {
        Ppr.writeAll(rows, "V_MaxControlLimitStatus", statuses);
    }

    /** Each row's list of possible values, stored "|"-separated. */
    default void setValuesAsString(Context ctx, List<?> rows, List<? extends List<?>> values) {
        for (int i = 0; i < Math.min(Ppr.size(rows), Ppr.size(values)); i++) {
            Ppr.set(rows.get(i), "V_Values", Ppr.split(values.get(i)));
        }
    }

    default void setValuesAsInteger(Context ctx, List<?> rows, List<? extends List<?>> values) {
        setValuesAsString(ctx, rows, values);
    }

    default void setValuesAsBoolean(Context ctx, List<?> rows, List<? extends List<?>> values) {
        setValuesAsString(ctx, rows, values);
    }
}
