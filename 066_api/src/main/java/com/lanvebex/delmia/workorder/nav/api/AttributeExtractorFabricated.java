/*
 * Reads one attribute and converts it through the subclass's createAttributeValue. On a missing
 * attribute it returns an error pair. On a failed conversion it keeps the raw string and returns
 * the exception beside it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Class to extract parameter fabricated from attributes
 *
 */
abstract class AttributeExtractorFabricated extends AttributeExtractor {
    private String attribute;

    protected abstract AttributeValue createAttributeValue(String source) throws CreateAttributeException;

    /**
     * Registers the object type but, unlike the single and many extractors, adds no attribute name
     * to the query list.
     */
    protected AttributeExtractorFabricated(Object3DSpace object3DSpace, String attribute) {
        // object
        addObjectInQuery(object3DSpace);

        // attribute
        this.attribute = attribute;
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        String attributeValue = objectEntry.getAttributeValue(attribute);
        if (attributeValue == null) {
            return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
                .setSourceObjectId(objectEntry.getId()));
        }
        try {
            return Pair.make(createAttributeValue(attributeValue), null);
        } catch (CreateAttributeException e) {
            // Conversion failure is not fatal: the raw text is kept as a string value and the
            // exception, typically a warning, travels with it.
            return Pair.make(new AttributeValueString(attributeValue), e);
        }
    }

    /**
     * Returns the attribute name given at construction.
     */
    protected String getFabricatedName() {
        return this.attribute;
    }
}
