/*
 * Immutable wrapper of one uql string; the no-argument constructor leaves it null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandSequence {
    private final String uql;

    public ExpandSequence(){
        this(null);
    }

    public ExpandSequence(String uql) {
        this.uql = uql;
    }

    public String getUql() {
        return uql;
    }
}
