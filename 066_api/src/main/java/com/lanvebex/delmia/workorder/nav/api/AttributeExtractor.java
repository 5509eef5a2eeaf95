/*
 * Base for all extractors: subclasses register, in their constructors, the object types and
 * attribute names a query must fetch, then turn one result entry into a value/exception pair in
 * extract.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.util.Pair;

abstract class AttributeExtractor {
	private final List<Object3DSpace> objectInQuery = new ArrayList<>();
	private final List<String> attributeNameInQuery = new ArrayList<>();

	protected abstract Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry);

	/**
	 * Both getters hand out the live lists; duplicates are kept and order follows registration.
	 */
	protected Collection<String> getAttributeNameInQuery() {
		return attributeNameInQuery;
	}

	protected void addAttributeNameInQuery(String attributeName) {
		attributeNameInQuery.add(attributeName);
	}

	protected Collection<Object3DSpace> getObjectInQuery() {
		return objectInQuery;
	}

	protected void addObjectInQuery(Object3DSpace object3DSpace) {
		objectInQuery.add(object3DSpace);
	}

}
