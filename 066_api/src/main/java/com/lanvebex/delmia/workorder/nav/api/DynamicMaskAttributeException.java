/*
 * Checked exception for dynamic mask attribute errors, carrying a message, an optional cause, and
 * the names of the object and attribute involved.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class DynamicMaskAttributeException extends Exception {

	private static final long serialVersionUID = -517219499430299378L;

	/**
	 * Neither constructor sets this or attributeName, so both stay null until the matching setter
	 * is called after construction.
	 */
	private String objectName;

	private String attributeName;

	public DynamicMaskAttributeException(String message, Throwable cause) {
		super(message, cause);
	}

	public DynamicMaskAttributeException(String message) {
		super(message);
	}

	public String getObjectName() {
		return objectName;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
