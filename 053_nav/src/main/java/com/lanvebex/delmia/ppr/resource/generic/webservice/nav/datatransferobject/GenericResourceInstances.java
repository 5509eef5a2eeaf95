/*
 * Data transfer object that holds one ObjectReference for a generic resource instance, exposed
 * only through a getter and setter.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;

public class GenericResourceInstances {
	
	/**
	 * Stays null until setResourceInstance is called, since no constructor sets it.
	 */
	private ObjectReference resourceInstance;

	public ObjectReference getResourceInstance() {
		return resourceInstance;
	}

	public void setResourceInstance(ObjectReference resourceInstance) {
		this.resourceInstance = resourceInstance;
	}

	
}
