package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

/**
 * Definition of a usage role for an asset involved in a process or operation entity
 */
public class Usage {
    /* Usage specific data member(s) */
    public String IsPositioning;
    /**
     * IsPositioning is held as text, not as a Boolean. All fields start null.
     */
    public AvailabilityModeType AvailabilityMode;
    public List<Document> Documents;
}
