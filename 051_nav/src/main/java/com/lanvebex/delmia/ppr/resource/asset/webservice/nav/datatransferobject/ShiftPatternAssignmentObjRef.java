/*
 * Wraps one ObjectReference to a shift pattern assignment in its own field. The reference is set
 * in the constructor and can later be replaced through the setter.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

public class ShiftPatternAssignmentObjRef {
    private ObjectReference shiftPatternAssignment;

    public ShiftPatternAssignmentObjRef(ObjectReference objectReference) {
        this.shiftPatternAssignment = objectReference;
    }

    public ObjectReference getShiftPatternAssignment() {
        return shiftPatternAssignment;
    }

    public void setShiftPatternAssignment(ObjectReference shiftPatternAssignment) {
        this.shiftPatternAssignment = shiftPatternAssignment;
    }
}
