/*
 * Reads exactly one attribute and converts it through the subclass's createAttributeValue. Absence
 * gives an error pair carrying the object id. A failed conversion keeps the raw string as the
 * value alongside the exception.
 */
package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Abstract class to extract one to one attribute from a source object
 * 
 *
 */
abstract class AttributeExtractorSingle extends AttributeExtractor {
    /**
     * Set once in the constructor and also registered as the one query attribute name.
     */
    protected String attribute;

    protected abstract AttributeValue createAttributeValue(String source) throws CreateAttributeException;

    protected AttributeExtractorSingle(Object3DSpace object3DSpace, String attribute) {
        // object
        addObjectInQuery(object3DSpace);

        // attribute
        this.attribute = attribute;
        addAttributeNameInQuery(attribute);
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        String attributeValue = objectEntry.getAttributeValue(attribute);
        // Only absence is an error; an empty string is still passed on for conversion.
        if (attributeValue == null) {
            return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
                .setSourceObjectId(objectEntry.getId()));
        }

        try {
            return Pair.make(createAttributeValue(attributeValue), null);
        } catch (CreateAttributeException e) {
            // E.g. a float subclass given "abc" returns the string "abc" plus a warning exception.
            return Pair.make(new AttributeValueString(attributeValue), e);
        }
    }
}
