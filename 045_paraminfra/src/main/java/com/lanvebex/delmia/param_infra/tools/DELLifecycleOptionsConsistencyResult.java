package com.lanvebex.delmia.param_infra.tools;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * define a consistency result for a given coupling element
 * it permits to know the global result of the consistency check
 * which is defined by the success attribute, it takes 'false' value if there's a false result in the consistency check
 * and 'true' value if all were successful
 * there's also a separated map of entries representing the detailled result for each rule checked, keyed by the rule name
 * each entry consists of a boolean representing the result and a message
 * in order to correct the input in case of failure
 * 
 *
 */
public class DELLifecycleOptionsConsistencyResult {
	
	/**
	 * attributes
	 * */
	private boolean success; // global result
	private Map<String, AbstractMap.SimpleImmutableEntry<Boolean, String>> resultMap; // detailled results per checked rule
	/**
	 * constructor
	 * */
	public DELLifecycleOptionsConsistencyResult() {
		// Starts true so that a result with no rule checked reports success.
		success = true;
		resultMap = new HashMap<>();
	}
	/**
	 * returns the global result
	 * @return success
	 * */
	public boolean isSuccess() {
		return success;
	}
	/**
	 * returns the detailled results
	 * @return map of results
	 * */
	public Map<String, AbstractMap.SimpleImmutableEntry<Boolean, String> > getResults() {
		// This is the live internal map, so entries put into it directly do not change the global
		// result.
		return resultMap;
	}
	/**
	 * add a result to the results after the end of corresponding rule check
	 * after a falsy result, the global result necessarilly stays false
	 * 
	 * @param  resultName string representing the checked rule
	 * @param value boolean
	 * @param message string to provide the correction advice in case of the result is false
	 * 
	 * */
	public void addResult(String resultName, boolean value, String message) {
		// A second result under the same rule name replaces the first entry. The global flag is
		// never reset, so a rule that failed and is later re-added as true still leaves success
		// false.
		resultMap.put(resultName, new AbstractMap.SimpleImmutableEntry<>(value, message));
		if(!value) {
			success = false;
		}
	}
}
