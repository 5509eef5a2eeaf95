/*
 * Converts one attribute to a boolean, accepting only "true" or "false" in any letter case; other
 * text becomes a warning, so the base class returns the raw string.
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract one to one boolean type parameter from an attribute
 *
 */
class AttributeExtractorSingleBoolean extends AttributeExtractorSingle {
    @Override
    protected AttributeValue createAttributeValue(String source) throws CreateAttributeException {
        // "TRUE" passes this check, and Boolean.valueOf also ignores case, giving true; " true"
        // with spaces fails.
        if (source.toLowerCase().equals("true") || source.toLowerCase().equals("false")) {
            return new AttributeValueBoolean(Boolean.valueOf(source));
        } else {
            throw new CreateAttributeWarningException("Failed conversion from string to boolean for the value '" + source 
            + "'." + "String type is returned instead for the mentioned attribute.");
        }
    }

    protected AttributeExtractorSingleBoolean(Object3DSpace object3DSpace, String attribute) {
        super(object3DSpace, attribute);
    }
}
