/*
 * Unchecked exception tagged with an MFExceptionEnum category; getMessage puts the category text
 * and a colon before the base message.
 */
package com.lanvebex.delmia.ortemspowerby.model;

public class MFException extends RuntimeException {

    private MFExceptionEnum mfType;
    private static final long serialVersionUID = 868648116566541099L;

    public MFException(MFExceptionEnum mfType, Exception e) {
        super(e);
        this.mfType = mfType;
    }

    public MFException(MFExceptionEnum mfType, String message) {
        super(message);
        this.mfType = mfType;
    }

    public MFExceptionEnum getMfType() {
        return mfType;
    }

    public void setMfType(MFExceptionEnum mfType) {
        this.mfType = mfType;
    }

    @Override
    public String getMessage() {
        // For a wrapped cause, the base message is the cause's toString, as set by
        // RuntimeException(Throwable).
        return this.mfType.toString() + ":" + super.getMessage();
    }

}
