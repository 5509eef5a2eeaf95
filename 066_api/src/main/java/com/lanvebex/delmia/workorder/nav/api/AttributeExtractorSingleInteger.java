/*
 * Converts a single attribute's string into an integer value, and reports a non-numeric string as
 * a warning exception that keeps the parse failure as its cause.
 */
package com.lanvebex.delmia.workorder.nav.api;

class AttributeExtractorSingleInteger extends AttributeExtractorSingle {
	protected AttributeExtractorSingleInteger(Object3DSpace space, String attribute) {
        super(space, attribute);
    }

    @Override
    protected AttributeValue createAttributeValue(String value) throws CreateAttributeException {
        AttributeValue attributeValue = null;
        try {
            // Integer.valueOf also rejects null, empty text, decimals and values outside the int
            // range such as "3000000000", and each of these ends in the warning below.
            attributeValue = new AttributeValueInteger(Integer.valueOf(value));
        } catch (NumberFormatException e) {
            throw new CreateAttributeWarningException("Failed conversion from string to integer value for the value '" + value + "'." +
            															"String type is returned instead for the mentioned attribute.", e);
        }
        return attributeValue;
    }
}
