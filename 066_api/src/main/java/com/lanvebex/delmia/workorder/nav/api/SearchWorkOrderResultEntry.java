/*
 * Holds one work order's physical id, last modified date and state; the full constructor sets all
 * three, and the no-argument one leaves them null.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class SearchWorkOrderResultEntry {

	private String physicalid;
	private String lastModifiedDate;
	private String state;

	public SearchWorkOrderResultEntry(String physicalid, String lastModifiedDate,
			String state) {
		super();
		this.physicalid = physicalid;
		this.lastModifiedDate = lastModifiedDate;
		this.state = state;
	}

	public SearchWorkOrderResultEntry() {
	}

	public String getPhysicalid() {
		return physicalid;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public String getState() {
		return state;
	}

}
