/*
 * Collects the inputs of a navigation request and serializes them into one JSON object string.
 * Root ids, label and version come from the constructor, while primitives keyed by integer id,
 * named patterns and attribute names are added through chained calls. build always writes version,
 * label and input_physical_ids. It then writes primitives, patterns and attributes, each only when
 * non-empty. Primitives write themselves as array elements and patterns as named arrays, both
 * through the shared generator.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder;

import jakarta.json.Json;
import jakarta.json.stream.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CVNavigateRequestBuilder {
	
	/**
	 * Copied into a set, so duplicate roots appear once and hash order decides output order.
	 */
	private HashSet<String> rootIds;
	private String label;
	private int version;
	/**
	 * Adding a second primitive under an existing id replaces the first; build does not check that
	 * ids listed in patterns match these keys.
	 */
	private HashMap<Integer, CVNavigatePrimitive> primitivesMap;
	private HashMap<String, CVNavigatePattern> patternsMap;
	private HashSet<String> attributes;
	
	
	/**
	 * Version used by the two-argument constructor.
	 */
	public final static int LATEST_VERSION = 3;
		
	public CVNavigateRequestBuilder(Collection<String> rootIds, String label, int version) {
		this.rootIds = new HashSet<String>();
		this.rootIds.addAll(rootIds);
		this.label = label;
		this.version = version;
		
		primitivesMap = new HashMap<Integer, CVNavigatePrimitive>();
		patternsMap = new HashMap<String, CVNavigatePattern>();
		attributes = new HashSet<String>();
	}

	public CVNavigateRequestBuilder(Collection<String> rootIds, String label) {
		this(rootIds, label, LATEST_VERSION);
	}
	
	public CVNavigateRequestBuilder addPrimitive(int id, CVNavigatePrimitive primitive) {
		primitivesMap.put(id, primitive);
		return this;
	}
	
	public CVNavigateRequestBuilder addPattern(String patternName, CVNavigatePattern pattern) {
		patternsMap.put(patternName, pattern);
		return this;
	}
	
	public CVNavigateRequestBuilder addAttribute(String attributeType) {
		attributes.add(attributeType);
		return this;
	}
	
	/**
	 * Each call writes fresh output from the current state, so it can be called again after more
	 * additions.
	 */
	public String build() throws IOException {
		
		// Build Json
		
		try (StringWriter sw = new StringWriter(); JsonGenerator generator = Json.createGenerator(sw)) {
			
			// header
			generator.writeStartObject();
			generator.write("version", this.version);
			generator.write("label", this.label);
			
			// input_physical_ids
			generator.writeStartArray("input_physical_ids");
			for(String rootId : this.rootIds) {
				generator.write(rootId);
			}
			// input_physical_ids is written even when there are no roots, as [].
			generator.writeEnd();
			
			// primitives
			if(primitivesMap.size()>0) {
				generator.writeStartArray("primitives");
				for(Map.Entry<Integer, CVNavigatePrimitive> pairIdPrimitive : this.primitivesMap.entrySet()) {
					pairIdPrimitive.getValue().writeToJson(generator, pairIdPrimitive.getKey());
				}
				generator.writeEnd();
			}
			
			// patterns
			if(patternsMap.size()>0) {
				generator.writeStartObject("patterns");
				for(Map.Entry<String, CVNavigatePattern> pairNamePattern : this.patternsMap.entrySet()) {
					pairNamePattern.getValue().writeToJson(generator, pairNamePattern.getKey());
				}
				generator.writeEnd();
			}
			
			// attributes
			if(attributes.size()>0) {
				generator.writeStartArray("attributes");
				for(String attribute : this.attributes) {
					generator.write(attribute);
				}
				generator.writeEnd();
			}
			
			// footer
			generator.writeEnd();
			
			// Pushes buffered output into the StringWriter before it is read; the
			// try-with-resources block then closes both.
			generator.flush();
			return sw.toString();
		}
	}
	
	

}
