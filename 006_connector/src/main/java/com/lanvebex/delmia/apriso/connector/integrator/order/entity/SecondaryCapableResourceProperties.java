/*
 * Adds no fields or behavior to ResourceProperties and only offers the same two constructors, so
 * it differs from its parent by type alone.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class SecondaryCapableResourceProperties extends ResourceProperties {
	/**
	 * Passes ten nulls, which the parent turns into empty extension and document lists.
	 */
	public SecondaryCapableResourceProperties() {
		super(null, null, null, null, null, null, null, null,null, null);
	}

	public SecondaryCapableResourceProperties(String id, String resourceId, String name, String description, String serialNo, String type, String plmExternalId, String symbolicId, List<String> extensions, List<DocumentProperties> documents) {
		super(id, resourceId, name, description, serialNo, type, plmExternalId, symbolicId, extensions, documents);
	}
}
