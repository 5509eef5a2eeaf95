package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract one to many real type parameter from attributes. It gives first extracted value as result.
 *
 */
class AttributeExtractorManyReal extends AttributeExtractorMany {
    /**
     * Double.valueOf trims surrounding whitespace and accepts forms such as "1.5", "1e3" and
     * "NaN". Anything else raises a warning, so the caller keeps the raw string.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException {
        try {
            Double r = Double.valueOf(source);
            return new AttributeValueDouble(r);
        }
        catch (NumberFormatException e) {
            // Handle warning for wrong value in attribute - InvalidStringToDoubleConversion
            // If the string is not of right format, give the attribute value as string with proper warning
            throw new CreateAttributeWarningException("Failed conversion from string to double value for the value '" + source
                + "'." + "String type is returned instead for the mentioned attribute.", e);
        }
    }

    protected AttributeExtractorManyReal(Object3DSpace object3DSpace, String[] attributes) {
        super(object3DSpace, attributes);
    }
}
