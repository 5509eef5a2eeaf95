/*
 * Binds a logical object and one of its attribute names to the extractor that reads that attribute
 * from query results. The query-name and extract methods delegate straight to that extractor. The
 * logical key combines the object and attribute names, and the attribute key is kept only as a
 * string.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;

import matrix.util.Pair;

public class AttributeEx {
	private LogicalObject logicalObject;
	private String attributeLogical;
	private String keyLogical;
    private AttributeExtractor extractor;
	private String attributeKeyString;
	
	AttributeEx(LogicalObject logicalObject, String attributeLogical,
			AttributeExtractor extractor, AttributeKey attributeKey) {
		// Stores only the key's string form; a null attributeKey throws NullPointerException here.
		this(logicalObject, attributeLogical, extractor, attributeKey.toString());
	}

	AttributeEx(LogicalObject logicalObject, String attributeLogical,
            AttributeExtractor extractor, String attributeKeyString) {
		this.logicalObject = logicalObject;
		this.attributeLogical = attributeLogical;
		this.extractor = extractor;
		// Uses the object's string form, e.g. object "Op" and attribute "name" give "Op.name".
		this.keyLogical = logicalObject + "." + attributeLogical;
		this.attributeKeyString = attributeKeyString;
	}

	protected LogicalObject getLogicalObject() {
		return logicalObject;
	}

	protected String getAttributeLogical() {
		return attributeLogical;
	}

	protected String getKeyLogical() {
		return keyLogical;
	}

	protected String getAttributeKeyString() {
		return attributeKeyString;
	}

	/**
	 * Returns the extractor's own list, not a copy, so later additions on the extractor show up
	 * here.
	 */
	public Collection<String> getAttributeNameInQuery() {
        return extractor.getAttributeNameInQuery();
    }

    protected Collection<Object3DSpace> getObjectInQuery() {
        return extractor.getObjectInQuery();
    }

    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        return extractor.extract(objectEntry);
    }

	protected AttributeExtractor getExtractor() {
		return extractor;
	}

}
