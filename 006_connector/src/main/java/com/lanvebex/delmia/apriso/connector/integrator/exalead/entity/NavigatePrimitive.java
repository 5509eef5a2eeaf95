/*
 * Immutable set of four optional NavigateType values, one per navigation direction: from or to sr,
 * and from or to rel. Any of them may be null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class NavigatePrimitive {

    private final NavigateType navigate_from_sr;
    private final NavigateType navigate_to_sr;
    private final NavigateType navigate_from_rel;
    private final NavigateType navigate_to_rel;

    public NavigatePrimitive(){
        this(null, null, null, null);
    }

    /**
     * Argument order is from_sr, to_sr, from_rel, to_rel, unlike the constant order in
     * NavigatePathType, so match arguments by name when building one.
     */
    public NavigatePrimitive(NavigateType navigate_from_sr, NavigateType navigate_to_sr, NavigateType navigate_from_rel, NavigateType navigate_to_rel) {
        this.navigate_from_sr = navigate_from_sr;
        this.navigate_to_sr = navigate_to_sr;
        this.navigate_from_rel = navigate_from_rel;
        this.navigate_to_rel = navigate_to_rel;
    }

    public NavigateType getNavigateFromSr() {
        return navigate_from_sr;
    }

    public NavigateType getNavigateToSr() {
        return navigate_to_sr;
    }

    public NavigateType getNavigateFromRel() {
        return navigate_from_rel;
    }

    public NavigateType getNavigateToRel() {
        return navigate_to_rel;
    }
}
