package com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject;

/**
 * Data holder for a generic resource. The field names are the generic attribute names of the
 * resource mask (id, name, title, revision, state, description): the navigation controller sets
 * each of them by name through its JavaBean setter, so every field needs a getter and a setter.
 * type and isAsset are read from the taxonomies and set directly.
 */
public class GenericResource {

	private String id;
	private String name;
	private String title;
	private String revision;
	private String state;
	private String description;
	private String type;
	private boolean isAsset;

	public GenericResource(String id) {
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Named to pair with setIsAsset, giving bean property "isAsset"; an isAsset() getter would
	 * yield "asset".
	 */
	public boolean getIsAsset() {
		return isAsset;
	}

	public void setIsAsset(boolean isAsset) {
		this.isAsset = isAsset;
	}
}
