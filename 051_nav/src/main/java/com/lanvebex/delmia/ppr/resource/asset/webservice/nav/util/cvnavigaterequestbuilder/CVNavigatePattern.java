/*
 * Holds an ordered list of primitive ids and writes it as a named JSON array of {"id": n} objects.
 * For example, ids 1 then 2 under the name "p" give "p":[{"id":1},{"id":2}].
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.LinkedList;

public class CVNavigatePattern {
	
	
	/**
	 * Keeps insertion order and duplicates, so adding 4 twice writes two entries.
	 */
	private LinkedList<Integer> primitiveIds;
	
	public CVNavigatePattern() {
		primitiveIds = new LinkedList<Integer>();
	}
	
	public CVNavigatePattern addPrimitive(int primitiveId) {
		primitiveIds.add(primitiveId);
		return this;
	}
	
	/**
	 * The array is written with a name, so the generator must currently be inside an open object.
	 */
	public void writeToJson(JsonGenerator generator, String patternName) {
		
		generator.writeStartArray(patternName);
		
		for(final int primitiveId : primitiveIds) {
			generator.writeStartObject();
			generator.write("id", primitiveId);
			generator.writeEnd();
		}
		
		generator.writeEnd();
	}

}
