/*
 * Reads one attribute and maps its raw value through TypeUtil to a data collection type name,
 * returning that name as a string value or an error pair when the attribute is absent.
 */
package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Class to extract the attribute type of data collection type
 *
 */
class AttributeExtractorDCType extends AttributeExtractor {
    private String attribute;

    /**
     * Leaves attribute null and registers no object or attribute name for the query.
     */
    protected AttributeExtractorDCType() {}

    protected AttributeExtractorDCType(Object3DSpace object3DSpace, String attribute) {
        // object
        addObjectInQuery(object3DSpace);

        // attribute
        this.attribute = attribute;
        addAttributeNameInQuery(attribute);
    }


    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {

        // The attribute name is passed as given; with the no-arg constructor it is null.
        String attributeValue = objectEntry.getAttributeValue(attribute);
        if (attributeValue != null) {
            String valueString = TypeUtil.getDataCollectionTypeFromInteger(attributeValue);
            return Pair.make(new AttributeValueString(valueString), null);
        }
        // Missing attribute: no value, and an error that carries the source object's id.
        return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
            .setSourceObjectId(objectEntry.getId()));
    }

}
