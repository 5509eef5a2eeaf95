/*
 * Holds the parameters parsed from a request body: a mask that starts as "Default", a set of work
 * order IDs, and an optional dynamic parameter.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicParam;

import java.util.HashSet;
import java.util.Set;

public class GetWorkOrderParam implements DynamicParamContainer {
	private String mask = "Default";
	private Set<String> workOrderIds = new HashSet<String>();
	
	private DynamicParam dynamicParam = null;

	public void setMask(String mask) {
		this.mask = mask;
	}
	
	public String getMask() {
		return mask;
	}

	public Set<String> getWorkOrderIds() {
		return workOrderIds;
	}
	
	/**
	 * Upper-cases the ID before adding it, so "ab" then "AB" keeps one entry and the second call
	 * returns false, which lets a caller detect duplicates.
	 */
	public boolean addWorkOrderId(String physicalId) {
		return workOrderIds.add(physicalId.toUpperCase());
	}

	@Override
	public void setDynamicParam(DynamicParam dynamicParam) {
		this.dynamicParam = dynamicParam;
	}

	@Override
	public DynamicParam getDynamicParam() {
		return dynamicParam;
	}
}
