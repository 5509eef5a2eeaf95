package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract one to many integer type parameter from attributes. It gives first extracted value as result.
 * 
 *
 */
class AttributeExtractorManyInteger extends AttributeExtractorMany {
    /**
     * Only a plain decimal int parses. "7" gives 7, while "7.5" or a value beyond int range raises
     * a warning, and the caller then keeps the raw string.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException{
        try {
            int i = Integer.valueOf(source);
            return new AttributeValueInteger(i);
        }
        catch (NumberFormatException e) {
            // Handle warning for wrong value in attribute - InvalidStringToIntegerConversion
            // If the string is not of right format, give the attribute value as string with proper warning
            throw new CreateAttributeWarningException("Failed conversion from string to integer for the value '" + source
                + "'." + "String type is returned instead for the mentioned attribute.", e);
        }
    }

	protected AttributeExtractorManyInteger(Object3DSpace object3DSpace, String[] attributes) {
		super(object3DSpace, attributes);
	}
}
