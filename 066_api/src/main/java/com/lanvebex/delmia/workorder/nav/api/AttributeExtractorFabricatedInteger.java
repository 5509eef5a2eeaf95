package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract parameter fabricated from attributes of integer type
 *
 */
class AttributeExtractorFabricatedInteger extends AttributeExtractorFabricated {
    /**
     * Integer.valueOf accepts only a plain decimal int. "12" becomes 12, while "12.0", " 12" or
     * "3000000000" fail and surface as a warning, which the base class pairs with the raw string.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException {
        try {
            int i = Integer.valueOf(source);
            return new AttributeValueInteger(i);
        }
        catch (NumberFormatException e) {
            // Handle warning for wrong value in attribute - InvalidStringToIntegerConversion
            // If the string is not of right format, give the attribute value as string with proper warning
            throw new CreateAttributeWarningException("Failed conversion from string to integer value for the value '" + source
                + "'." + "String type is returned instead for the mentioned attribute.", e);
        }
    }

	protected AttributeExtractorFabricatedInteger(Object3DSpace object3DSpace, String attribute) {
		super(object3DSpace, attribute);
	}
}
