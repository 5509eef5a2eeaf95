/*
 * Wraps a single attribute's raw string unchanged as a string value, so this conversion never
 * throws a warning.
 */
package com.lanvebex.delmia.workorder.nav.api;

class AttributeExtractorSingleString extends AttributeExtractorSingle {
    protected AttributeExtractorSingleString(Object3DSpace space, String attribute) {
		super(space, attribute);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected AttributeValue createAttributeValue(String value) {
        return new AttributeValueString(value);
    }
}
