/*
 * Base for failures while building an attribute value. It is abstract, so only subclasses such as
 * the error and warning exceptions are thrown.
 */
package com.lanvebex.delmia.workorder.nav.api;

public abstract class CreateAttributeException extends Exception {
	private static final long serialVersionUID = -517219499430299378L;
	/**
	 * objectName and attributeName start as null and are set only through the setters after
	 * construction.
	 */
	private String objectName;
	private String attributeName;

    public CreateAttributeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CreateAttributeException(String message) {
        super(message);
    }

	public String getObjectName() {
		return this.objectName;
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
