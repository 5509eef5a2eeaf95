package com.lanvebex.delmia.crud.bytype.utils;

/**
 * This enumeration is used to define whether resources used ant both ends of a constraint are constrained or not
 */
public enum TimeConstraintResourceConstraint {
    /**
     * None sits between constrained values, so ordinal order does not separate constrained from
     * unconstrained modes.
     */
    DifferentResources, // Resource Constraint. Downstream Resources <> Upstream Resources
      None, // No resource Constraint.     
      SameResources, // Resource Constraint. Downstream Resources = Upstream Resources
      SameResourcesWithReservation // Resource Constraint. Downstream Resources = Upstream Resources (the resource cannot be used by other operations during the time constraint elapses time)
}
