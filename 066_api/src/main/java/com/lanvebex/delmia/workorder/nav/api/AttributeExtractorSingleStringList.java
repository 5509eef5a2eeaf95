/*
 * Keeps an attribute's whole list of strings as a string-list value without conversion, so this
 * extractor never throws a conversion exception.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

class AttributeExtractorSingleStringList extends AttributeExtractorSingleList {
	protected AttributeExtractorSingleStringList(Object3DSpace space, String attribute) {
        super(space, attribute);
    }

    @Override
    protected AttributeValue createAttributeValue(List<String> valueList) {
        // The value copies the entries into its own list.
        AttributeValue attributeValue = new AttributeStringValueList(valueList);
        return attributeValue;
    }
}
