/*
 * Defines error kinds for type lookup, attribute values, CRUD and transform failures, and input
 * keys, each holding a fixed description string. Callers get the constant's name through getString
 * or the descriptive text through getErrorDescription.
 */
package com.lanvebex.delmia.ppr.nav.exceptions;

public enum WebCommonError {
	TYPE_INVALID("Can't retrieve the type from the dictionary"),
	ATTRIBUTE_INVALID("Can't retrieve the attribute from the dictionary. because of that the attribute does not exist (it can be an internal attribute not authorized to set)"),
	ATTRIBUTE_INVALID_EXCEPTION("Can't retrieve the attribute from the dictionary"),
	ATTRIBUTE_EMPTY_VALUE("The attribute value is empty"),
	ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE("The value is empty or exceeds authorized size"),
	ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED("The max length for attr exceeds max authorized length"),
	ATTRIBUTE_VALUES_NOT_AUTHORIZED("The value for attr on type not authorized."),
	ATTRIBUTE_VALUE_INVALID("The value for attr is invalid."),

	ATTRIBUTE_VALUE_TYPE_STRING("The value for attr must be a String"),
	ATTRIBUTE_VALUE_TYPE_INTEGER("The value for attr must be a Integer"),
	ATTRIBUTE_VALUE_TYPE_DOUBLE("The value for attr must be a Double"),
	ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE("The value for attr must be a positive Double"),
	ATTRIBUTE_VALUE_TYPE_BOOLEAN("The value for attr must be a Boolean"),
	ATTRIBUTE_VALUE_NOT_MODIFIABLE("The value for attr cannot be updated"),


	CREATE_FAILED("Create Failed"),
	DELETE_FAILED("Delete Failed"),
	UPDATE_FAILED("Update Failed"),
	READ_FAILED("Read Failed"),
	invalidArg("Invalid argument"),
	noAccess("No acesses to perform this operation"),
	TRANSFORM_FAILED("Transform failed"),

	MISSING_MAND_KEYS("Mand keys are missing"),
	FORBIDDEN_KEYS_IN_INPUT("Forbidden keys can't be set for the data");

	/**
	 * Final and set only in the constructor, so a constant's description cannot change at run
	 * time.
	 */
	private final String errorDescription;

	WebCommonError(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * Returns the enum's toString, which is not overridden here and so gives the declared constant
	 * name rather than the description. For example CREATE_FAILED yields "CREATE_FAILED", and
	 * invalidArg yields "invalidArg" in its mixed case.
	 */
	public String getString() {
		return this.toString();
	}
}
