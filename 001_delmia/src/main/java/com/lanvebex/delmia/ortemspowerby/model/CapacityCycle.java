/*
 * Capacity cycle calendar whose bucket type, bucket start and periods come from one JSON
 * shift-data string per entity. readShiftData passes the list to CalendarAbstract's bulk reader
 * together with a delegate. The delegate parses each returned string and copies the three JSON
 * members into its entity.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.DELOPBTooling;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICapacityCycle;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

public class CapacityCycle extends CalendarAbstract implements ICapacityCycle {

	/** Attributes */
	protected static final String BUCKET_TYPE = "bucketType";
	protected static final String BUCKET_START = "bucketStart";
	protected static final String PERIODS = "periods";

	/**
	 * Casts the parsed value to JsonObject. Per the jakarta.json contract, getString and getInt
	 * throw if bucketType or bucketStart is missing or has another JSON type. getJsonArray returns
	 * null for a missing periods member.
	 */
	private static final UpdateDelegate<String> updateShiftData = 
			new UpdateDelegate<String>() {
				@Override
				public void update(EntityAbstract entity, String value) {
					CapacityCycle entityImpl = (CapacityCycle)entity;
					JsonObject jo = (JsonObject)DELOPBTooling.getJoValueFromString(value);
					entityImpl.setBucketType(jo.getString(BUCKET_TYPE));
					entityImpl.setBucketStart(jo.getInt(BUCKET_START));
					// Assigned directly because periods has no setter.
					entityImpl.periods = jo.getJsonArray(PERIODS);
				}
	};

 
	/** Constructor */
	public CapacityCycle(MFContext context, INavBus instance, boolean check){
		super(context,instance,check);
	}

	@Override
	public void setId(String id) throws Exception {
		// Passes a fixed type name to the two-argument setId.
		setId(id,"DELRmiCycleReference");
	}
	
	private String bucketType = null;
	private Integer bucketStart = null;
	private JsonArray periods = null;
	
	/** Getters */
	@Override
	public String getBucketType() {
		return bucketType;
	}
	public void setBucketType(String bucketType) {
		this.bucketType = bucketType;
	}
	
	@Override
	public Integer getBucketStart() {
		return bucketStart;
	}
	public void setBucketStart(int bucketStart) {
		this.bucketStart = bucketStart;
	}
	
	@Override
	public JsonArray getPeriods() {
		return periods;
	}
	/**
	 * ListCast adapts the typed list to the List<CalendarAbstract> that the shared reader expects.
	 */
	public static void readShiftData(MFContext context, List<CapacityCycle> capacities) throws CommonWebException, Exception {
		readShiftData(
				context,
				DELOPBTooling.ListCast(capacities),
				updateShiftData
		);
	}

}
