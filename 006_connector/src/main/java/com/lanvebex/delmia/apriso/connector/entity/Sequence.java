/*
 * Holds a link from one DSObject to another with quality and reason.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Sequence {
    public String Type;
    public SequenceQuality Quality;
    public String ReasonCode;
    public DSObject From;
    public DSObject To;
}
