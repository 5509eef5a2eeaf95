/*
 * Base for one navigation step, written as an array element of the form
 * {"<name>":{"id":n,"filter":{...}}}. Subclasses supply the name, whether a filter exists, and the
 * filter's fields.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

public abstract class CVNavigatePrimitive {
	
	public void writeToJson(JsonGenerator generator, Integer primitiveId) {
		generator.writeStartObject()
		.writeStartObject(getNavigationName())
		.write("id", primitiveId);
		
		// The filter key is left out entirely when the subclass reports no filter.
		if(checkHasFilter()) {
			generator.writeStartObject("filter");
			writeFilterToJson(generator);
			generator.writeEnd();
		}
		
		generator.writeEnd()
		.writeEnd();
	}

	/*
	 * Subclass protected methods
	 */
	protected abstract boolean checkHasFilter();

	protected abstract void writeFilterToJson(JsonGenerator generator);

	protected abstract String getNavigationName();

}
