/*
 * Plain holder for a phase's pin status, start and end dates, and setup time; it implements both
 * the read and the write pin interface, so one object serves both directions.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePinPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePingGet;

public class PhasePin implements IPhasePingGet, IPhasePinPost {

	private String pinStatus;
	/**
	 * Dates are kept as strings, with no parsing or checking.
	 */
	private String pinStartDate;
	private String pinEndDate;
	/**
	 * Defaults to 0 when never set.
	 */
	private int pinSetupTime;
	
	
	@Override
	public String getPinStatus() {
		return pinStatus;
	}
	@Override
	public void setPinStatus(String pinStatus) {
		this.pinStatus = pinStatus;
	}
	@Override
	public String getPinStartDate() {
		return pinStartDate;
	}
	@Override
	public void setPinStartDate(String pinStartDate) {
		this.pinStartDate = pinStartDate;
	}
	@Override
	public String getPinEndDate() {
		return pinEndDate;
	}
	@Override
	public void setPinEndDate(String pinEndDate) {
		this.pinEndDate = pinEndDate;
	}
	@Override
	public int getPinSetupTime() {
		return pinSetupTime;
	}
	@Override
	public void setPinSetupTime(int pinSetupTime) {
		this.pinSetupTime = pinSetupTime;
	}

	
}
