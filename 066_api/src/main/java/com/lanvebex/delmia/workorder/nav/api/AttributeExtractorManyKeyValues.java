/*
 * Variant of the many-attribute extractor for multi-valued attributes: each candidate is read as a
 * list of strings, and the first present list is converted together with its attribute name.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

import matrix.util.Pair;

/**
 * Abstract class to extract one to many string type parameter from attributes
 */
abstract class AttributeExtractorManyKeyValues extends AttributeExtractorMany {
    /**
     * Final and returning null; this class's extract never calls it, so subclasses supply only the
     * key/list form.
     */
    @Override
    protected final AttributeValue createAttributeValue(String source) {
        // not to be implemented
        return null;
    }

    protected abstract AttributeValue createAttributeValue(String key, List<String> values) throws CreateAttributeException;

    protected AttributeExtractorManyKeyValues(Object3DSpace object3DSpace, String[] attributes) {
        super(object3DSpace, attributes);
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        for (String attribute : attributes) {
            // A non-null list is taken even when empty, so an empty list still ends the search.
            List<String> attributeValueList = objectEntry.getAttributeValueList(attribute);
            if (attributeValueList != null) {
                try {
                    return Pair.make(createAttributeValue(attribute, attributeValueList), null);
                } catch (CreateAttributeException e) {
                    // Conversion failure keeps the raw list under its attribute name as the value,
                    // with the exception beside it.
                    return Pair.make(new AttributeDataKeyValueList(attribute, attributeValueList), e);
                }
            }
        }
        // Reached only if no candidate attribute returned a list.
        return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
            .setSourceObjectId(objectEntry.getId()));
    }
}
