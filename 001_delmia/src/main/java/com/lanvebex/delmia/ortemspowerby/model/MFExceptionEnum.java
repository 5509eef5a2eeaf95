/*
 * Failure categories for MFException, each with a display text that toString returns and that
 * fromString maps back to the constant.
 */
package com.lanvebex.delmia.ortemspowerby.model;

public enum MFExceptionEnum {

    ProductionPlanNotFound("Production Plan not found."), MFContextInitialization("Generic context initialization error."), LockNotFound(
            "Lock object not found."), LockExist("Lock already exist."), LockUnauthorized("Another lock existing."), DesktopInvalidId(
                    "The given desktop id is invalid."), DesktopNotFound("Unable to find the given desktop id."), UnsupportedCase(
                            "Reach a undefined part of code."), WorkOrderNotFound("Work Order not found."), theLastOne("theLastOne");

    private String _value;

    private MFExceptionEnum(String val) {
        this._value = val;
    }

    @Override
    public String toString() {
        return this._value;
    }

    /**
     * Matches the exact display text, not the constant name: "Work Order not found." gives
     * WorkOrderNotFound, while "WorkOrderNotFound" and null both give null.
     */
    public static MFExceptionEnum fromString(String text) {
        if (null == text) {
            return null;
        }
        for (MFExceptionEnum v : values()) {
            if (text.equals(v.toString())) {
                return v;
            }
        }

        return null;
    }
}
