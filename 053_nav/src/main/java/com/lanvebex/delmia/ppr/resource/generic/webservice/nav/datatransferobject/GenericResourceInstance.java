package com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;

/**
 * Data holder for a resource instance. The field names are the generic attribute names of the
 * resource instance mask: the navigation controller sets each of them by name through its JavaBean
 * setter, so every field needs a getter and a setter. isAggregatedBy (the resource that holds the
 * instance) and isInstanceOf (the resource it instantiates) are references to resources.
 */
public class GenericResourceInstance {

	private String id;
	private String name;
	private String description;
	private ObjectReference isAggregatedBy;
	private ObjectReference isInstanceOf;

	public GenericResourceInstance(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ObjectReference getIsAggregatedBy() {
		return isAggregatedBy;
	}

	public void setIsAggregatedBy(ObjectReference isAggregatedBy) {
		this.isAggregatedBy = isAggregatedBy;
	}

	public ObjectReference getIsInstanceOf() {
		return isInstanceOf;
	}

	public void setIsInstanceOf(ObjectReference isInstanceOf) {
		this.isInstanceOf = isInstanceOf;
	}
}
