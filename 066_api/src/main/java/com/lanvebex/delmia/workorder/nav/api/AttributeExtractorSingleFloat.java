package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract one to one float type parameter from an attribute
 *
 */
class AttributeExtractorSingleFloat extends AttributeExtractorSingle {
    /**
     * Parses to float precision, so "0.1" is stored as the nearest float. Values beyond float
     * range become Infinity rather than failing, and non-numeric text gives a warning.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException {
        try {
            float f = Float.valueOf(source);
            return new AttributeValueFloat(f);
        }
        catch (NumberFormatException e) {
            // Handle warning for wrong value in attribute - InvalidStringToFloatConversion
            // If the string is not of right format, give the attribute value as string
            // with proper warning
            throw new CreateAttributeWarningException("Failed conversion from string to float value for the value '"
                + source + "'." + "String type is returned instead for the mentioned attribute.", e);
        }
    }

    protected AttributeExtractorSingleFloat(Object3DSpace object3DSpace, String attribute) {
        super(object3DSpace, attribute);
    }
}
