/*
 * Reads several candidate attributes in array order and converts the first one that is present
 * through the subclass's createAttributeValue. Every candidate is registered for the query in the
 * constructor. Absence of all candidates yields an error pair.
 */
package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Abstract class to extract one to many attributes from a source object
 *
 */
abstract class AttributeExtractorMany extends AttributeExtractor {
    /**
     * Holds the caller's array itself, not a copy, and subclasses read it directly.
     */
    protected String[] attributes;

    protected abstract AttributeValue createAttributeValue(String source) throws CreateAttributeException;

    protected AttributeExtractorMany(Object3DSpace object3DSpace, String[] attributes) {
        // object
        addObjectInQuery(object3DSpace);

        // attributes
        this.attributes = attributes;
        for (String attribute : this.attributes) {
            addAttributeNameInQuery(attribute);
        }
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        // The first present attribute decides the result, even if its conversion fails; e.g. with
        // {A, B}, A absent and B "7", an integer subclass returns 7.
        for (String attribute : attributes) {
            String attributeValue = objectEntry.getAttributeValue(attribute);
            if (attributeValue != null) {
                try {
                    return Pair.make(createAttributeValue(attributeValue), null);
                } catch (CreateAttributeException e) {
                    // On failure the raw text of that first present attribute is returned with the
                    // exception; later candidates are not tried.
                    return Pair.make(new AttributeValueString(attributeValue), e);
                }
            }
        }
        return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
            .setSourceObjectId(objectEntry.getId()));
    }
}
