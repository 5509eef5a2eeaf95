package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDResultItf;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Implementation objectModeler of {@link DELMIACRUDResultItf}
 * 
 */
public class DELMIACRUDResultImpl extends DELMIACRUDResultServices implements DELMIACRUDResultItf {

	
	/**
	 * CRUD version of this result
	 */
	DELMIACRUDProvidedVersions crudVersion;
	
	/**
	 * Constructor with parameters
	 * Create a result for a specific crud Version
	 * 
	 * @param crudVersion
	 */
	public DELMIACRUDResultImpl(DELMIACRUDProvidedVersions crudVersion) {
		
		this.crudVersion = crudVersion;
	}
	
	/**
	 * Constructor with parameters
	 * Create a result for a specific crud Version
	 * Load data from a previous result
	 * 
	 * @param crudVersion result version
	 * @param res the result to load the data from
	 */
	public DELMIACRUDResultImpl(DELMIACRUDProvidedVersions crudVersion, DELMIACRUDResultImpl res) {
		
		// Data is loaded from the given result before the version is set.
		addData(Arrays.asList(res));
		this.crudVersion = crudVersion;
	}

	@Override
	public String GetIdFromTempId(String tempId) {
		
		return mapOfIds.get(tempId);
	}

	@Override
	public Map<String, String> GetMapOfIdFromTempId() {
		
		// Returns the live map; changes by the caller change this result.
		return mapOfIds;
	}
	
	@Override
	public Pair<Boolean, String> GetStatus() {
		return status;
	}
	
	@Override
	public String getValueSeperator() {
		// Joins list values in getMapOfAttributesByPId. For example, [a, b] becomes "a @@@SEP@@@
		// b".
		return " @@@SEP@@@ ";
	}
	
	public Object getOption(String option) {
		
		return crudOptions.get(option);
	}
	
	public boolean containsOption(String option) {
		
		return crudOptions.containsKey(option);
	}
	
	public void setOption(String option, Object value) {
		
		crudOptions.put(option, value);
	}
	
	public DELMIACRUDProvidedVersions getCRUDVersion() {
		return crudVersion;
	}
	
	public void putIds(String tempId, String pId) {
		
		// Both directions are kept. Reusing a pId for another tempId overwrites its reverse entry.
		mapOfIds.put(tempId, pId);
		mapOfPIDTempIds.put(pId, tempId);
	}
	
	public void addType(String tempId, IPLMDictionaryPublicEntityItf iplmDPEntity) {
		
		mapOfTypesByTempId.put(tempId, iplmDPEntity);
	}
	
	public Map<String, IPLMDictionaryPublicEntityItf> GetMapOfTypesFromTempId() {
		
		return mapOfTypesByTempId;
	}

	/**
	 * @return map of free attributes to set by bulk
	 */
	public Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> getMapOfFreeAttrToUpdateByBulk() {
		return mapOfFreeAttrDataToUpdateByBulk;
	}
	
	public void addToMapOfFreeAttrToUpdateByBulk(Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> mapOfAttr) {
		
		addToMapOfFreeAttrToUpdateByBulkMethod(mapOfAttr);
	}
	
	public IPLMDictionaryPublicEntityItf getType(String tempId) {
		
		return mapOfTypesByTempId.get(tempId);
	}
	
	public void setStatus(Pair<Boolean, String> status) {
		
		// A null status is ignored and the previous status stays.
		if(status == null) {
			return;
		}
		
		// Stores its own Pair rather than the caller's.
		this.status = new Pair<Boolean, String>(status.getKey(), status.getValue());
	}
	
	/**
	 * Add the future of a result from a successor implementation
	 * 
	 * @param successorResultFuture
	 */
	public void addToSuccessorResults(List<Future<?>> successorResultFuture) {
		
		// Futures accumulate here and are read only by solveSuccessorResults.
		this._successorResultsFutures.addAll(successorResultFuture);
	}
	
	/**
	 * @return Map of attributes name/value by their objectId
	 */
	public Map<String, Map<String, Object>> getMapOfAttributesByPId() {
		
		return mapOfAttributesByPId;
	}
	
	/**
	 * Copy the attributes into the given map, list values joined with the value separator.
	 */
	public void getMapOfAttributesByPId(Map<String, Map<String, String>> mapOfAttributesByPId) {
		
		if(mapOfAttributesByPId == null) {
			return;
		}
		
		String sep = getValueSeperator();
		
		// An entry for the same pId already in the given map is replaced. An empty list gives "".
		// A part whose text is empty while the result is still empty adds no separator, so ["",
		// "x"] gives "x".
		for(Map.Entry<String, Map<String, Object>> entry : this.mapOfAttributesByPId.entrySet()) {
			
			Map<String, String> curMapOfAttrValuesStr = new HashMap<String, String>();
			
			for(Map.Entry<String, Object> entryAttr : entry.getValue().entrySet()) {
				
				Object attrValue = entryAttr.getValue();
				String attrValueStr = "";
				
				if(attrValue instanceof List) {
					List<Object> attrValueList = (List<Object>)attrValue;
					
					for(Object valuePart : attrValueList) {
						if(attrValueStr.isEmpty()) {
							attrValueStr = valuePart.toString();
						} else {
							attrValueStr += sep + valuePart.toString();
						}
					}
					
					curMapOfAttrValuesStr.put(entryAttr.getKey(), attrValueStr);
				} else {
					curMapOfAttrValuesStr.put(entryAttr.getKey(), attrValue.toString());
				}
			}
			
			mapOfAttributesByPId.put(entry.getKey(), curMapOfAttrValuesStr);
		}
	}
	
	/**
	 * @param objectId
	 * @return Map of attributes name/value for the concerned objectId in parameters
	 */
	public Map<String, Object> getAttributes(String objectId) {
		
		return mapOfAttributesByPId.get(objectId);
	}
	
	/**
	 * Set the output attributes of an occurrence
	 * 
	 * @param objectId
	 * @param outputAttr
	 */
	public void setAttributes(String objectId, Map<String, Object> outputAttr) {
		
		mapOfAttributesByPId.put(objectId, outputAttr);
	}
	
	public Map<String, String> getTransformedAttrKeys(String type) {
		return transformedattrKeysByType.get(type);
	}
	
	public Set<String> getTransformedattrKeysTypes() {
		return transformedattrKeysByType.keySet();
	}
	
	public void setTransformedAttrKeys(String type, Map<String, String> transformedAttrKeys) {
		transformedattrKeysByType.put(type, transformedAttrKeys);
	}
	
	/**
	 * @return get occurrences paths.
	 */
	public List<List<String>> getOccPaths() {
		return occPaths;
	}
	
	/**
	 * Copy the occurrences paths into the given list.
	 */
	public void getOccPaths(List<List<String>> occPaths) {
		if(occPaths == null) {
			return;
		}
		
		// Each path is copied, so the caller can edit its list without changing this result.
		for(List<String> occPath : this.occPaths) {
			occPaths.add(new ArrayList<>(occPath));
		}
	}
	
	/**
	 * Set occurrences paths
	 * 
	 * @param occPaths
	 */
	public void setOccPaths(List<List<String>> occPaths) {
		// Keeps the caller's list itself; later changes to it show here.
		this.occPaths = occPaths;
	}
	
	/**
	 * Add an occurrence path
	 * 
	 * @param occPath
	 */
	public void addOccPath(List<String> occPath) {
		this.occPaths.add(occPath);
	}

	public String getTempIdFromPId(String objectId) {

		return mapOfPIDTempIds.get(objectId);
	}
	
	
	public void solveSuccessorResults() {
		
		List<DELMIACRUDResultImpl> sucResults = new ArrayList<DELMIACRUDResultImpl>();
		
		try {
			// Blocks on each future in order. Each future must yield a Pair<Boolean,
			// DELMIACRUDResultImpl>.
			for(Future<?> futurResult : _successorResultsFutures) {
				
				Pair<Boolean, DELMIACRUDResultImpl> result = (Pair<Boolean, DELMIACRUDResultImpl>)futurResult.get();
				sucResults.add(result.getValue());
			}
			
			// Reached only if every future succeeded. One failure merges none of the successor
			// results.
			addData(sucResults, false);
			
		} catch (InterruptedException | ExecutionException e) {
			
			e.printStackTrace();
			// On failure the status turns false, with the exception text.
			setStatus(new Pair<>(false, "Error in solving successor results, " + e.toString()));
		}
		
		// Set even after a failure, so it means the futures were waited on, not that they
		// succeeded.
		_successorResultsSolved = true;
	}
	
	/**
	 * @return true if successors futures have been solved
	 * 
	 * @see #solveSuccessorResults()
	 */
	public boolean isSuccessorResultsSolved() {
		return _successorResultsSolved;
	}
	
	/**
	 * Traces registered with the same timestamp are joined into one entry.
	 * 
	 * @param trace
	 */
	public void addToTraceln(String trace) {
	    
	    // Keyed by millisecond. Traces added within the same millisecond are joined with a
	    // newline.
	    long uniqueTime = System.currentTimeMillis();
	    
		if(_tracesByDate.containsKey(uniqueTime)) {
			_tracesByDate.put(uniqueTime, _tracesByDate.get(uniqueTime) + "\n" + trace);
		} else {
			_tracesByDate.put(uniqueTime, trace);
		}
	}
	
	public Set<String> getCrudInputKeySet() {
		return crudInput.keySet();
	}
	

	/**
	 * Look up the input by temporary id, or by physical id through its temporary id.
	 */
	public Map<String, List<Object>> getCrudInputFromId(String id) {
		String keyId = "";
		
		// A temporary id takes precedence over a physical id. An unknown id gets a new empty map
		// that is not stored.
		if(crudInput.containsKey(id)) {
			keyId = id;
		}
		else if(mapOfPIDTempIds.containsKey(id)) {
			keyId = mapOfPIDTempIds.get(id);
		}
		
		if(!keyId.isEmpty()) {
			return crudInput.get(keyId);
		}
		else {
			return new HashMap<>();
		}
	}
	
	public void addToCRUDInput(Map<String, List<Object>> inputMap) {
		// Input without an ID key is ignored.
		if(inputMap == null || !inputMap.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())) {
			return;
		}
		
		// The text of the first ID value is the key. A later input with the same ID replaces the
		// earlier one.
		String inputId = inputMap.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();
		crudInput.put(inputId, inputMap);
	}

	/**
	 * @return all traces sorted by timestamp
	 */
	public String getTraces() {
	    
		// Sorted ascending, so traces come out in time order. Each entry starts with a newline;
		// with no traces the result is "".
		List<Long> timeList = new ArrayList<>(_tracesByDate.keySet());
		Collections.sort(timeList);
				
		String outStr = "";
		for(long time : timeList) {
			outStr += "\n" + _tracesByDate.get(time);
		}
		
		return outStr;
	}
}
