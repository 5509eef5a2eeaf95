/*
 * A navigate_from_rel step whose optional filter holds a bo_type array and a rel_type array, each
 * written only when it has entries.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.Collection;
import java.util.HashSet;

public class CVNavigatePrimitiveFromRel extends CVNavigatePrimitive {
	

	/**
	 * Sets drop duplicate types, and the order in which they are written is not guaranteed.
	 */
	private HashSet<String> filterBoType;
	private HashSet<String> filterRelType;
	
	public CVNavigatePrimitiveFromRel() {
		super();
		filterBoType = new HashSet<String>();
		filterRelType = new HashSet<String>();
	}
	
	/**
	 * Adds to any types already held rather than replacing them; a null collection makes addAll
	 * throw NullPointerException.
	 */
	public CVNavigatePrimitiveFromRel setFilterBoType(Collection<String> boType) {
		filterBoType.addAll(boType);
		return this;
	}

	public CVNavigatePrimitiveFromRel setFilterRelType(Collection<String> relType) {
		filterRelType.addAll(relType);
		return this;
	}
	
	@Override
	protected void writeFilterToJson(JsonGenerator generator) {
		// Example: bo types {"A"} with no rel types give "filter":{"bo_type":["A"]} and no
		// rel_type key.
		if (filterBoType.size()>0) {
			generator.writeStartArray("bo_type");
			for(String boType : filterBoType) {
				generator.write(boType);
			}
			generator.writeEnd();
		}

		if (filterRelType.size()>0) {
			generator.writeStartArray("rel_type");
			for(String relType : filterRelType) {
				generator.write(relType);
			}
			generator.writeEnd();
		}
	}

	@Override
	protected String getNavigationName() {
		return "navigate_from_rel";
	}

	@Override
	protected boolean checkHasFilter() {
		// True when either set has entries, matching the two checks in writeFilterToJson, so an
		// empty filter object is never written.
		return ((filterBoType.size()>0) || (filterRelType.size()>0));
	}

}
