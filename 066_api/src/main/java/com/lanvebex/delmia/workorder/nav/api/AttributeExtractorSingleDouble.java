package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract one to one double type parameter from an attribute
 * 
 *
 */
class AttributeExtractorSingleDouble extends AttributeExtractorSingle {
    /**
     * Double.valueOf trims surrounding whitespace and accepts forms such as "2.5", "1e-3" and
     * "Infinity". Anything else gives a warning, and the caller keeps the raw string.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException {
        try {
            Double d = Double.valueOf(source);
            return new AttributeValueDouble(d);
        }
        catch (NumberFormatException e) {
            // Handle warning for wrong value in attribute - InvalidStringToDoubleConversion
            // If the string is not of right format, give the attribute value as string with proper warning
            throw new CreateAttributeWarningException("Failed conversion from string to double value for the value '"
                + source + "'." + "String type is returned instead for the mentioned attribute.", e);
        }
    }

    protected AttributeExtractorSingleDouble(Object3DSpace object3DSpace, String attribute) {
        super(object3DSpace, attribute);
    }
}
