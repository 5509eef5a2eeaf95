package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

import matrix.util.Pair;

/**
 * An extractor responsible for the list of values associated to a single attribute.
 */
abstract class AttributeExtractorSingleList extends AttributeExtractorSingle {
    protected AttributeExtractorSingleList(Object3DSpace space, String attribute) {
		super(space, attribute);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry entry) {
        Pair<AttributeValue, CreateAttributeException> pair;
        // A null list means the attribute is absent for this entry; an empty list is not null and
        // goes on to conversion.
        List<String> valueList = entry.getAttributeValueList(this.attribute);
        if(valueList!=null) {
         // we have a value, create the AttributeValue instance
         try {
             AttributeValue attributeValue = createAttributeValue(valueList);
             pair = Pair.make(attributeValue, null);
            } catch (CreateAttributeException e) {
                AttributeValue attributeValue = new AttributeStringValueList(valueList);
                pair = Pair.make(attributeValue, e);
        	}
        } else {
			// No list at all gives no value, only an error tagged with the object id.
			CreateAttributeException exception = (new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE))
																			.setSourceObjectId(entry.getId());
       		pair = Pair.make(null, exception);
        }
        return pair;
    }

    /**
     * returns the value instance to be stored, based on the strings found in the database.
     * May be converted to int or a list of type string or a list of type int in child classes
     * @param valueList
     * @throws CreateAttributeException
     */
    protected abstract AttributeValue createAttributeValue(List<String> valueList) throws CreateAttributeException;

    /**
     * {@inheritDoc}
     */
    @Override
    protected final AttributeValue createAttributeValue(String value) {
        // Must not be used
        return null;
    }
}
