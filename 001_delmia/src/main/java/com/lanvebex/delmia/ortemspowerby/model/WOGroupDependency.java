package com.lanvebex.delmia.ortemspowerby.model;

/**
 * Dependency between two WO groups.
 * 
 */
public class WOGroupDependency {

	/**
	 * Values are stored as given, without null or empty checks, and never change after
	 * construction.
	 */
	private String id;
	private String startId;
	private String endId;

	/**
	 * WO Group Dependency Constructor with input
	 * @param id is the dependency key.
	 * @param startId is the starting WO group key.
	 * @param endId is the ending WO group key.
	 */
	public WOGroupDependency(String id, String startId, String endId) {
		// Dependency from the WO group with key startId to the one with key endId, for example "A"
		// to "B".
		this.id = id;
		this.startId = startId;
		this.endId = endId;
	}

	/**
	 * Gets the dependency key.
	 * @return a String.
	 */
	public String getId() {
		return id;
	}
	/**
	 * Gets the starting WO group key.
	 * @return a String.
	 */
	public String getStartId() {
		return startId;
	}
	/**
	 * Gets the ending WO group key.
	 * @return a String.
	 */
	public String getEndId() {
		return endId;
	}

}
