/*
 * Immutable pair of ExpandTruncate values, left and right; both are stored as given and may be
 * null, as the no-argument constructor leaves them.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandAndNot {

    private final ExpandTruncate left;
    private final ExpandTruncate right;
    public ExpandAndNot(){
        this(null, null);
    }

    public ExpandAndNot(ExpandTruncate left, ExpandTruncate right) {
        this.left = left;
        this.right = right;
    }

    public ExpandTruncate getLeft() {
        return left;
    }

    public ExpandTruncate getRight() {
        return right;
    }
}
