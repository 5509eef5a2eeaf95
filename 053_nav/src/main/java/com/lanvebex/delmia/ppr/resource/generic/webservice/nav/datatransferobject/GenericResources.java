/*
 * Data transfer object that pairs an ObjectReference to a resource with a type string and an asset
 * flag, all kept as plain mutable fields.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;

public class GenericResources {
	
	public GenericResources() {}
	
	/**
	 * Sets only the reference, so type stays null and isAsset false until their setters run.
	 */
	public GenericResources(ObjectReference resource) {
		super();
		this.resource = resource;
	}
	
	private ObjectReference resource;
	private String 			type;
	private boolean			isAsset;
	
	public ObjectReference getResource() {
		return resource;
	}
	public void setResource(ObjectReference resource) {
		this.resource = resource;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * The get prefix on a boolean makes the bean property name isAsset.
	 */
	public boolean getIsAsset() {
		return isAsset;
	}
	public void setIsAsset(boolean isAsset) {
		this.isAsset = isAsset;
	}
	
	
}
