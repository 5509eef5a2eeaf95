package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

/**
 * Class to extract one to many map type parameter from attributes
 *
 */
class AttributeExtractorManyStringMap extends AttributeExtractorManyKeyValues  {
    
    /**
     * Never throws, so the first non-null list is always returned as a key-value list under its
     * attribute name.
     */
    @Override
    protected AttributeValue createAttributeValue(String key, List<String>attributeValueList) {
        return new AttributeDataKeyValueList(key, attributeValueList);
    }

	protected AttributeExtractorManyStringMap(Object3DSpace object3DSpace, String[] attributes) {
		super(object3DSpace, attributes);
	}
}
