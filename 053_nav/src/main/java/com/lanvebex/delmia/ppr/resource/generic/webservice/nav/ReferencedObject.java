/*
 * Pairs a referenced-object type with the relative path of its single-object endpoint; the
 * controller appends an id to the path to build links.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * Enum for storing, resource capability referenced object details.
 *
 */
public enum ReferencedObject {
	
	EMPTY("", ""),

	GET_RESOURCE_SINGLE("dsrsc:Resource", "/resources/v0/modeler/dsrsc/dsrsc:Resource/"),
	GET_RESOURCEINSTANCE_SINGLE("dsrsc:ResourceInstance", "/resources/v0/modeler/dsrsc/dsrsc:ResourceInstance/");

	private String type;
	private String relativePath;
	
	private ReferencedObject(String type, String relativePath) {
		this.type = type;
		this.relativePath = relativePath;
	}

	public String getType() {
		return type;
	}

	public String getRelativePath() {
		return relativePath;
	}

	/**
	 * Each constant is one shared instance, so a setter call changes the type or path seen by
	 * every later caller.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}
	
}
