package com.lanvebex.delmia.ortemspowerby.model;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

/**
 * A POJO exposed by the REST service to hold capacity "throughput times" data.
 *
 */
public class CapacityPeriod {
	
	private int duration;
	private int copies;
	private int throughput;

	/**
	 * @return the number of time intervals this period is valid for.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @param val number of time intervals this period is valid for.
	 */
	public void setDuration(int val) {
		duration = val;
	}

	/**
	 * @return the number of copies in which items must be grouped
	 */
	public int getCopies() {
		return copies;
	}

	/**
	 * @param val the number of copies in which items must be grouped
	 */
	public void setCopies(int val) {
		copies = val;
	}

	/**
	 * @return items to produce per time interval.
	 */
	public int getThroughput() {
		return throughput;
	}

	/**
	 * @param val items to produce per time interval.
	 */
	public void setThroughput(int val) {
		throughput = val;
	}
	
	/**
	 * Writes all three fields as JSON numbers, with unset fields as 0. For example, duration 3,
	 * copies 2 and throughput 10 give {"duration":3,"copies":2,"throughput":10}.
	 */
	public JsonObject toJson(){
		JsonObjectBuilder job = Json.createObjectBuilder();
		job.add("duration", duration);
		job.add("copies", copies);
		job.add("throughput", throughput);
		return job.build();
	}

}
