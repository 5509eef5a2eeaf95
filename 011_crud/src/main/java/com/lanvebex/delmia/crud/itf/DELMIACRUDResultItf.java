package com.lanvebex.delmia.crud.itf;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * interface of results that returns CRUDDelmia after read requests
 */
public interface DELMIACRUDResultItf {


	 String GetIdFromTempId(String id);

	 Map<String,String> GetMapOfIdFromTempId();

	/**
	 * Same (Boolean, String) pair shape as DELMIACRUDItf.Add returns.
	 */
	public Pair<Boolean, String> GetStatus();


	public String getValueSeperator();

	/**
	 * Get the map of attributes by physical id
	 * @return  the map of attributes
	 */
	Map<String, Map<String, Object>> getMapOfAttributesByPId();

	/**
	 * set the map of attributes by physical id
	 * @param mAttributes the map of attributes
	 */
	void getMapOfAttributesByPId(Map<String,Map<String,String>> mAttributes);
	
	Map<String,Object> getAttributes(String pid);


	/**
	 * This overload takes a list and returns nothing, while the overload below returns the list.
	 * They differ only by parameter.
	 */
	public void getOccPaths(List<List<String>> list);

	public List<List<String>> getOccPaths();

	public String getTraces();

	}
