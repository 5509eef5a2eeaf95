/*
 * Derives a unit of measure from an attribute's magnitude strings instead of keeping the
 * magnitudes themselves. extract scans the stored list in order and wraps the first non-empty unit
 * through the inherited string conversion. If the list is missing or no entry yields a unit, it
 * pairs a null value with an error tagged with the object's id.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

import matrix.util.Pair;

class AttributeExtractorUoM extends AttributeExtractorSingleString {
	protected AttributeExtractorUoM(Object3DSpace space, String attribute) {
        super(space, attribute);
    }

    protected AttributeExtractorUoM() {
        super(null, "");
    }

	/**
     * {@inheritDoc}
     */
    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry entry) {
        Pair<AttributeValue, CreateAttributeException> pair = null;

        List<String> valueList = entry.getAttributeValueList(this.attribute);
        if(valueList!=null) {
        	for (String magnitude : valueList) {
        		// Null entries are skipped, and so are magnitudes whose derived unit is empty.
        		if(magnitude!=null) {
        			String uom = TypeUtil.getUoMFromMagnitude(magnitude);
                	if (!uom.isEmpty()) {
                		AttributeValue attributeValue = createAttributeValue(uom);
                        pair = Pair.make(attributeValue, null);
                        // Only the first usable unit is kept, and later entries are ignored.
                        break;
                	}
        		}
            }
        }
        // pair is still null both when the list is absent and when every entry was skipped, so
        // both cases produce the same error.
        if (pair == null) {
			CreateAttributeException exception = (new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE))
																			.setSourceObjectId(entry.getId());
       		pair = Pair.make(null, exception);
        }	
        return pair;
    }
}
