// Stand-in for the platform: configuration filtering services.
package com.lanvebex.vplm.config.appservices.interfaces;

public interface IConfigFilteringServices {

    /** Both filters must hold: a missing filter leaves the other one. */
    default String mergeFiltersIntoOne(String filter1, String filter2) {
        if (filter1 == null || filter1.isEmpty()) {
            return filter2;
        }
        if (filter2 == null || filter2.isEmpty()) {
            return filter1;
        }
        return "(" + filter1 + ") AND (" + filter2 + ")";
    }
}
