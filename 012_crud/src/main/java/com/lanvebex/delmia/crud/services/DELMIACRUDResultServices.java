/*
 * Collects the outcome of CRUD operations in one object: ids and PIDs keyed by temporary id,
 * types, CRUD input, attributes by PID, occurrence paths, per-bus bulk attribute updates, dated
 * traces and an overall status. addData folds a list of result objects into this one in list
 * order, mostly through putAll, so for a duplicate key the later result wins. Traces that share a
 * key are joined with a newline, and the status takes the failure of the last failing result. The
 * protected getters return the live maps rather than copies, so a merged result can itself be
 * merged into another.
 */
package com.lanvebex.delmia.crud.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * Transport class for CRUD result data information.
 *
 */
public abstract class DELMIACRUDResultServices {

	/* TODO : make thread-safe */
	protected Map<String, String>											mapOfIds							= new HashMap<String, String>();
	/**
	 * Starts as success with an empty message; addData only ever replaces it with a failing pair,
	 * so once failed it never returns to true.
	 */
	protected Pair<Boolean, String>											status								= new Pair<Boolean, String>(
																												true, "");
	protected Map<String, IPLMDictionaryPublicEntityItf>					mapOfTypesByTempId					= new HashMap<String, IPLMDictionaryPublicEntityItf>();
	/**
	 * Per bus, the attribute values to write in bulk; merged bus by bus in
	 * addToMapOfFreeAttrToUpdateByBulkMethod.
	 */
	protected Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>	mapOfFreeAttrDataToUpdateByBulk		= new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();
	protected List<Future<?>>												_successorResultsFutures			= new ArrayList<Future<?>>();
	protected boolean														_successorResultsSolved				= false;
	/**
	 * Trace text keyed by a long; entries merged under an existing key are appended after a
	 * newline.
	 */
	protected Map<Long, String>												_tracesByDate						= new HashMap<Long, String>();
	protected Map<String, String>											mapOfPIDTempIds						= new HashMap<String, String>();
	protected Map<String, Map<String, List<Object>>>						crudInput							= new HashMap<String, Map<String, List<Object>>>();
	protected Map<String, Object>											crudOptions							= new HashMap<String, Object>();
	protected Map<String, Map<String, Object>>								mapOfAttributesByPId				= new HashMap<String, Map<String, Object>>();
	protected Map<String, Map<String, String>>								transformedattrKeysByType			= new HashMap<String, Map<String, String>>();
	protected List<List<String>>                                            occPaths                            = new ArrayList<List<String>>();

	protected Map<String, Long> timeTraces;

	public DELMIACRUDResultServices() {
		super();
	}


	/**
	 * Results fusion method, merging traces as well
	 * 
	 * @param listOfResults
	 */
	public void addData(List<DELMIACRUDResultImpl> listOfResults) {
		// Same merge with traces included.
		addData(listOfResults, true);
	}

	/**
	 * Results fusion method
	 * 
	 * @param listOfResults
	 * @param displayTraces whether the traces by date are merged too
	 */
	protected void addData(List<DELMIACRUDResultImpl> listOfResults, boolean displayTraces) {
		// Results are handled in list order, so if two results map temporary id "t1" to different
		// ids, the id from the later result is kept.
		for (DELMIACRUDResultImpl result : listOfResults) {
			this.mapOfIds.putAll(result.GetMapOfIdFromTempId());
			this.mapOfPIDTempIds.putAll(result.GetMapOfTempIdFromPID());
			this.mapOfTypesByTempId.putAll(result.GetMapOfTypesFromTempId());
			crudInput.putAll(result.getCrudInput());
			this.mapOfAttributesByPId.putAll(result.getMapOfAttributesByPId());
			// Paths are appended, so duplicates from several results are all kept.
			this.occPaths.addAll(result.getOccPaths());

			
			addToMapOfFreeAttrToUpdateByBulkMethod(result.getMapOfFreeAttrToUpdateByBulk());

			Map<Long, String> traces = result.getTracesByDate();
			if (displayTraces) {
				// For example, existing 5 -> "a" and incoming 5 -> "b" give 5 -> "a\nb"; a new key
				// is copied as is.
				for (long l : traces.keySet()) {
					if (this._tracesByDate.containsKey(l)) {
						this._tracesByDate.put(l, this._tracesByDate.get(l) + "\n" + traces.get(l));
					} else {
						this._tracesByDate.put(l, traces.get(l));
					}
				}
			}
			// A successful result leaves the status untouched; with two failing results, the
			// message of the later one remains.
			if (!result.GetStatus().getKey()) {
				// manage a fail status with last fail message
				this.status = new Pair<Boolean, String>(result.GetStatus().getKey(), result.GetStatus().getValue());
			}
			// TODO Check overriding attr value
		}

	}

	protected Map<String, String> GetMapOfTempIdFromPID() {
		return mapOfPIDTempIds;
	}

	protected Map<Long, String> getTracesByDate() {
		return this._tracesByDate;
	}

	protected Map<String, Map<String, List<Object>>> getCrudInput() {
		return this.crudInput;
	}

	/**
	 * For a bus not yet present, the incoming inner map instance itself is stored, so a later
	 * merge for that bus adds its entries into that same object.
	 */
	protected void addToMapOfFreeAttrToUpdateByBulkMethod(
			Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> map) {
		for (INavBus bus : map.keySet()) {
			if (!this.mapOfFreeAttrDataToUpdateByBulk.containsKey(bus)) {
				this.mapOfFreeAttrDataToUpdateByBulk.put(bus, map.get(bus));
			} else {
				Map<IPLMDictionaryPublicAttributeItf, Object> busSMap = this.mapOfFreeAttrDataToUpdateByBulk.get(bus);
				// The existing inner map is updated in place; for an attribute present in both
				// maps, the incoming value wins.
				busSMap.putAll(map.get(bus));
				this.mapOfFreeAttrDataToUpdateByBulk.put(bus, busSMap);
			}
		}
	}

}
