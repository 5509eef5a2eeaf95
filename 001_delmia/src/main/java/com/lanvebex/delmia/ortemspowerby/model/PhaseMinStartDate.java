/*
 * Holds a phase's minimum start date as three strings: type, label and date. One instance serves
 * as both the read and the write interface, so the same object can be filled for a post and read
 * back as a get.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseMinStartDateGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseMinStartDatePost;

/**
 * A typed, labelled minimum start date of a phase; the date is an ISO string.
 */
public class PhaseMinStartDate implements IPhaseMinStartDateGet, IPhaseMinStartDatePost {

	private String type;
	private String label;
	private String date;

	public PhaseMinStartDate() {
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getDate() {
		return date;
	}

	/**
	 * Stores the text as given, null included; nothing in this class parses the value or checks
	 * that it is an ISO date.
	 */
	@Override
	public void setDate(String date) {
		this.date = date;
	}
}
