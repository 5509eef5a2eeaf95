// Stand-in for the platform: typed attribute access on processes, operations and work orders.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;
import java.util.Map;

public final class VPLMProcessAttributesAccess {

    public enum SequenceMode {
        Linear, Advanced
    }

    private VPLMProcessAttributesAccess() {
    }

    public static Map<INavBusObject, String> getAPSData(Context ctx, List<? extends INavBusObject> objects) {
        return Ppr.readMap(objects, "DELAPSData.V_APSData");
    }

    public static void setAPSData(Context ctx, INavBusObject object, String data) {
        Ppr.set(object, "DELAPSData.V_APSData", data);
    }

    public static Map<INavBusObject, String> getChangeOverRules(Context ctx, List<? extends INavBusObject> objects) {
        return Ppr.readMap(objects, "V_ChangeOverRules");
    }

    public static void setChangeOverRules(Context ctx, INavBusObject object, String rules) {
        Ppr.set(object, "V_ChangeOverRules", rules);
    }

    public static void setOrderQuantity(Context ctx, INavBusObject object, Object quantity) {
        Ppr.set(object, "V_OrderQuantity", quantity);
    }

    public static void setInitialQuantity(Context ctx, INavBusObject object, Object quantity) {
        Ppr.set(object, "V_InitialQuantity", quantity);
    }

    public static void setRemainingQuantity(Context ctx, INavBusObject object, Object quantity) {
        Ppr.set(object, "V_RemainingQuantity", quantity);
    }

    public static void setCompleteQuantity(Context ctx, INavBusObject object, Object quantity) {
        Ppr.set(object, "V_CompletedQuantity", quantity);
    }

    public static void setResourceQuantity(Context ctx, INavBusObject link, double quantity) {
        Ppr.set(link, "V_ResourcesQuantity", quantity);
    }

    public static void setTrackTime(Context ctx, INavBusObject object, double time) {
        Ppr.set(object, "V_TrackTime", time);
    }

    public static void setTimeZone(Context ctx, INavBusObject object, String timeZone) {
        Ppr.set(object, "DELTimeZone.V_TimeZone", timeZone);
    }

    public static void setSequencingMode(Context ctx, INavBusObject object, SequenceMode mode) {
        Ppr.set(object, "V_SequencingMode", mode == null ? null : mode.name());
    }

    public static void setX2DPos(Context ctx, INavBusConnection instance, double x) {
        Ppr.set(instance, "V_X2DPos", x);
    }

    public static void setY2DPos(Context ctx, INavBusConnection instance, double y) {
        Ppr.set(instance, "V_Y2DPos", y);
    }

    /** Sets the actual start and/or end date; a null date leaves that date as it is. */
    public static void setActualStartAndEndDate(Context ctx, INavBusObject object, String start, String end) {
        if (start != null) {
            Ppr.set(object, "V_ActualStartDate", start);
        }
        if (end != null) {
            Ppr.set(object, "V_ActualEndDate", end);
        }
    }
}
