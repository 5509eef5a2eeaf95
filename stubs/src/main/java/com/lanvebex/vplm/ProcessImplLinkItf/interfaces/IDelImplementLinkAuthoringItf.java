// Stand-in for the platform: usage and quantity extensions of implement links.
package com.lanvebex.vplm.ProcessImplLinkItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;

public interface IDelImplementLinkAuthoringItf {

    String USAGE_EXT = "DELImplLinkUsageExt";

    enum ImplLinkUsageEnum {
        Consumed, Produced, Used, Unset
    }

    enum ImplLinkMagnitudeEnum {
        RATIO, EACH, LENGTH, AREA, VOLUME, MASS
    }

    default void addImplementLinkUsageExt(Context ctx, INavBusObject link) {
        Ppr.ext(link, USAGE_EXT);
    }

    default boolean isImplementLinkUsageExtExist(Context ctx, INavBusObject link) {
        return Ppr.hasExt(link, USAGE_EXT);
    }

    default void setImplLinkUsage(Context ctx, INavBusObject link, ImplLinkUsageEnum usage) {
        Ppr.set(link, USAGE_EXT + ".V_ImplLinkUsage", usage == null ? null : usage.name());
    }

    default void setImplLinkCustoUsage(Context ctx, INavBusObject link, String usage) {
        Ppr.set(link, USAGE_EXT + ".V_ImplLinkCustoUsage", usage);
    }

    /** Default usage of a link between two types: a resource is used, anything else consumed. */
    default ImplLinkUsageEnum getImplLinkUsageDefaultRole(Context ctx, String sourceType, String targetType, boolean strict) {
        if (targetType == null) {
            return ImplLinkUsageEnum.Unset;
        }
        return targetType.contains("Resource") ? ImplLinkUsageEnum.Used : ImplLinkUsageEnum.Consumed;
    }

    /** Adds the continuous quantity extension of the magnitude (DELFmiContQuantity_Ratio, ...). */
    default void addDELFmiContQuantityExtn(Context ctx, INavBusObject link, ImplLinkMagnitudeEnum magnitude) {
        String m = magnitude.name();
        Ppr.ext(link, "DELFmiContQuantity_" + m.charAt(0) + m.substring(1).toLowerCase());
    }
}
