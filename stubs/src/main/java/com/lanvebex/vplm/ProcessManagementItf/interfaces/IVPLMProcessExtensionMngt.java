// Stand-in for the platform: extensions (interfaces) that processes, operations and their instances carry.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

public interface IVPLMProcessExtensionMngt {

    enum MinStartDateType {
        Auto, RawMaterial, SemiFinished, User
    }

    enum ProcessQuantityMagnitude {
        Each_Mag, Length_Mag, Area_Mag, Volume_Mag, Weight_Mag
    }

    enum SendAheadQtyEnum {
        EACH, LENGTH, AREA, VOLUME, WEIGHT
    }

    default void setAdditionalTimeExtension(Context ctx, INavBusObject operation) {
        Ppr.ext(operation, "DELLmiAdditionalTime");
    }

    default void setAPSDataExtension(Context ctx, INavBusObject process) {
        Ppr.ext(process, "DELAPSData");
    }

    default void setGanttColorExtension(Context ctx, INavBusObject workOrder) {
        Ppr.ext(workOrder, "DELGanttColor");
    }

    default void setOnHoldExtension(Context ctx, INavBusObject process) {
        Ppr.ext(process, "DELOnHold");
    }

    default void setTimeZoneExtension(Context ctx, INavBusObject plan) {
        Ppr.ext(plan, "DELTimeZone");
    }

    default void setWIPQuantityRatioExtn(Context ctx, INavBusObject process) {
        Ppr.ext(process, "DELFmiWIPQuantityRatio");
    }

    default void setPinInfoItfExtension(Context ctx, INavBusConnection link) {
        Ppr.ext(link, "DELPinInfo");
    }

    default void removePinInfoItfExtension(Context ctx, INavBusConnection link) {
        Ppr.unext(link, "DELPinInfo");
    }

    /** One minimum start date extension at a time: DELLmiMinStartDateAuto, ...User. */
    default void setMinStartDateExtension(Context ctx, INavBusObject operation, MinStartDateType type) {
        for (MinStartDateType t : MinStartDateType.values()) {
            Ppr.unext(operation, "DELLmiMinStartDate" + t.name());
        }
        Ppr.ext(operation, "DELLmiMinStartDate" + type.name());
    }

    /** DELLmiQtyToBeProducedPerTime_Each, _Length, ... after the magnitude. */
    default void setQuantityToBeProducedExtension(Context ctx, INavBusObject operation, ProcessQuantityMagnitude magnitude) {
        Ppr.ext(operation, "DELLmiQtyToBeProducedPerTime_" + magnitude.name().replace("_Mag", ""));
    }

    /** DELLmiSendAheadQty_Length, ... after the magnitude. */
    default void addDELLmiSendAheadQuantityExtn(Context ctx, INavBusObject link, SendAheadQtyEnum magnitude) {
        String m = magnitude.name();
        Ppr.ext(link, "DELLmiSendAheadQty_" + m.charAt(0) + m.substring(1).toLowerCase());
    }
}
