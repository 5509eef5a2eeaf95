package com.lanvebex.delmia.crud.bytype.utils;

/**
 * Defines how the timing constraint timing is enforced
 */
public enum TimeConstraintDelayMode {
    /**
     * Declaration order fixes ordinal() values; reordering changes them.
     */
    Synchro, // operation synchronization. Min and Max Delay values must be zero      
    MinDelay, // Minimum Delay
    MaxDelay // Maximum Delay
}
