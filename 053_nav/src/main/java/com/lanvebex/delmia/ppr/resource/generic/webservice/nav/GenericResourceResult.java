/*
 * Carries one query from the data helpers back to the controller: the mask that chose the
 * attributes, the records found and any error messages. Its name-list getters forward to the mask,
 * so the helpers build selects and map names through the same attribute list.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represent the results that will be returned from Data Layer to the Service Layer.
 */
public class GenericResourceResult {

	private GenericResourceDefaultMask mask;
	/**
	 * Records keep the order in which the helpers added them.
	 */
	private List<GenericResourceData> genericResource = new ArrayList<>();
	private List<String> errorList = new ArrayList<>();

	public GenericResourceResult(GenericResourceDefaultMask mask) {
		this.mask = mask;
	}

	public void addGenericResource(GenericResourceData genericResource) {
		this.genericResource.add(genericResource);
	}

	public List<GenericResourceData> getGenericResource() {
		return genericResource;
	}

	public List<String> getDefinedAttribute3DSpaceNameList() {
		return mask.getAttribute3DSpaceNameList();
	}

	public List<String> getDefinedAttribute3DSpaceNameList(String delimiter, int indexToKeep) {
		return mask.getAttribute3DSpaceNameList(delimiter, indexToKeep);
	}

	public List<String> getDefinedAttributeGenericNameList() {
		return mask.getAttributeGenericNameList();
	}

	public List<Attribute> getDefinedAttributeList() {
		return mask.getAttributeList();
	}

	/**
	 * Counts records only, so a result can be empty and hold an error at the same time; callers
	 * test hasError separately where it matters.
	 */
	public boolean isEmpty() {
		return genericResource.isEmpty();
	}

	public GenericResourceDefaultMask getMask() {
		return mask;
	}

	public void addError(String errorMessage) {
		this.errorList.add(errorMessage);
	}

	public boolean hasError() {
		return !errorList.isEmpty();
	}

}
