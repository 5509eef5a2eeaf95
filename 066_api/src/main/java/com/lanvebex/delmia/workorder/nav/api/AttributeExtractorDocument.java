package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Extractor for documents; extraction yields neither a value nor an exception.
 *
 */
class AttributeExtractorDocument extends AttributeExtractorSingleString {

    protected AttributeExtractorDocument() {
        super(null, "");
    }

    protected AttributeExtractorDocument(Object3DSpace object3DSpace, String attribute) {
        super(object3DSpace, attribute);
    }

    /**
     * Always returns an empty pair, so a document never produces a value or an error, whatever the
     * entry holds.
     */
    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        return Pair.make(null, null);
    }
}
