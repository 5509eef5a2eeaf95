package com.lanvebex.delmia.param.interfaces;

import java.util.Map;

/**
 * 
 * Interface Param
 *
 */
public interface IDELCommonXPParameter {
	
	/**
	 * set parameter value
	 * @param parameter
	 * @throws Exception
	 */
	public void setParameterValue(String parameter) throws Exception;
	
	/**
	 * get parameter value
	 * @return Map<String,Object> parameter value
	 */
	public Map<String,Object> getParameterValue();
	
	
	/**
	 * Method to compare 2 parameters
	 * @param paramToCompare
	 * @return boolean result
	 */
	boolean IsEqual(IDELCommonXPParameter paramToCompare);

}
