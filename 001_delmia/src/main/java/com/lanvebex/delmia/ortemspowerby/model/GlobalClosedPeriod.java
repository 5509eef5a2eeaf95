package com.lanvebex.delmia.ortemspowerby.model;

/**
 * A closed period of the global calendar, start and end as ISO dates.
 */
public class GlobalClosedPeriod {

	private String start;
	private String end;

	public GlobalClosedPeriod() {
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
