// Stand-in for the platform: the identifier of a model element (physicalid, type, kind).
package com.lanvebex.platform.model;

import java.util.Objects;
import matrix.util.MatrixException;

public class Oxid {
    private final String physicalid;
    private final String type;
    private final BaseKind kind;

    public Oxid(String physicalid, String type, BaseKind kind) {
        this.physicalid = physicalid;
        this.type = type;
        this.kind = kind;
    }

    /** An Oxid whose kind is given by name ("businessobject", "connection", "path"). */
    public Oxid(String physicalid, String type, String kind) throws MatrixException {
        this.physicalid = physicalid;
        this.type = type;
        try {
            this.kind = BaseKind.valueOf(kind.trim());
        } catch (RuntimeException e) {
            throw new MatrixException("Unknown kind: " + kind);
        }
    }

    public String getPhysicalid() {
        return physicalid;
    }

    public String getId() {
        return physicalid;
    }

    public String getType() {
        return type;
    }

    public BaseKind getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Oxid && Objects.equals(physicalid, ((Oxid) o).physicalid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(physicalid);
    }

    @Override
    /** The string form "[physicalid, type, kind]". */
    public String toString() {
        return "[" + physicalid + ", " + type + ", " + kind + "]";
    }
}
