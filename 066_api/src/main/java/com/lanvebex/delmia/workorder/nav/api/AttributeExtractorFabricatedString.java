package com.lanvebex.delmia.workorder.nav.api;

/**
 * Class to extract string type parameter fabricated from attributes.
 *
 */
class AttributeExtractorFabricatedString extends AttributeExtractorFabricated {
    /**
     * Never throws, so any present value is passed through as-is without a warning.
     */
    @Override
    protected AttributeValue createAttributeValue(String source) {
        return new AttributeValueString(source);
    }

	protected AttributeExtractorFabricatedString(Object3DSpace object3DSpace, String attribute) {
		super(object3DSpace, attribute);
	}
}
