/*
 * A navigate_from_sr step whose filter, when any ids were added, is an "id" array of strings
 * inside the filter object. It is separate from the numeric primitive id the base class writes.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.Collection;
import java.util.HashSet;

public class CVNavigatePrimitiveFromSR extends CVNavigatePrimitive {
	

	private HashSet<String> filterSrIds;
	
	public CVNavigatePrimitiveFromSR() {
		super();
		filterSrIds = new HashSet<String>();
	}
	
	/**
	 * Ids accumulate across calls, and duplicates collapse into one entry.
	 */
	public CVNavigatePrimitive setFilterSRId(Collection<String> boTypes) {
		filterSrIds.addAll(boTypes);
		return this;
	}

	@Override
	protected void writeFilterToJson(JsonGenerator generator) {
		if (filterSrIds.size()>0) {
			generator.writeStartArray("id");
			for(String srId : filterSrIds) {
				generator.write(srId);
			}
			generator.writeEnd();
		}
		
	}

	@Override
	protected String getNavigationName() {
		return "navigate_from_sr";
	}

	@Override
	protected boolean checkHasFilter() {
		return (filterSrIds.size()>0);
	}

}
