/*
 * Lists the error kinds reported by the CRUD layer, each bound to a fixed message. They run from
 * dictionary and attribute-value checks to failed create, read, update, delete and transform
 * steps. getErrorDescription gives that message, while getString gives the constant's name, since
 * toString is not overridden here.
 */
package com.lanvebex.delmia.crud.itf;

public enum CRUDCommonError {

    TYPE_INVALID("Can't retrieve the type from the dictionary"),
    ATTRIBUTE_INVALID("Can't retrieve the attribute from the dictionary. because of that the attribute does not exist (it can be an internal attribute not authorized to set)"),
    ATTRIBUTE_INVALID_EXCEPTION("Can't retrieve the attribute from the dictionary"),
    ATTRIBUTE_EMPTY_VALUE("The attribute value is empty"),
    ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE("The value is empty or exceeds authorized size"),
    ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED("The max length for attr exceeds max authorized length"),
    ATTRIBUTE_VALUES_NOT_AUTHORIZED("The value for attr on type not authorized."),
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
    TRANSFORM_FAILED("Transform failed");

    private final String errorDescription;

    private CRUDCommonError(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Returns the enum name, not the description: TYPE_INVALID.getString() yields "TYPE_INVALID"
     * and noAccess.getString() yields "noAccess", so callers who want the readable text must call
     * getErrorDescription.
     */
    public String getString() {
        return toString();
    }

}
