package com.lanvebex.delmia.crud.bytype.utils;

/**
 * This enumeration is used to define the meaning of the <b>startTime </b> and <b>endTime </b> attributes in a timing constraint
 */
public enum TimeConstraintDependencyType {
    /**
     * Each constant names the upstream end, then the downstream end, between which the start and
     * end times are measured.
     */
    FinishToStart, // the start and end time are interpreted as the times between the end of the upstream operation and the start of the downstream operation      
    StartToStart, // the start and end time are interpreted as the times between the start of the upstream operation and the start of the downstream operation
    FinishToFinish // the start and end time are interpreted as the times between the end of the upstream operation and the end of the downstream operation
}
