package com.lanvebex.delmia.param.interfaces;

import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import java.util.List;

/**
 * 
 * Interface Param Service
 *
 */
public interface IDELCommonXPHandler {
	
	/**
	 * Store a parameter
	 * @param xpParameter
	 * @return int result
	 * @throws Exception
	 */
	public int storeParam(IXPParameter xpParameter) throws Exception;
	
	/**
	 * Store a list of parameters
	 * @param xpParameters
	 * @return int result
	 * @throws Exception
	 */
	public int storeDeploy(List<IXPParameter> xpParameters) throws Exception;

	/**
	 * Delete a parameter
	 * @param xpParameter
	 * @return int result 
	 * @throws Exception
	 */
	public int deleteParam(IXPParameter xpParameter) throws Exception;

	/**
	 * delete all parameters
	 * @return int result
	 * @throws Exception
	 */
	public int deleteParameters() throws Exception;
	
	/**
	 * get all stored parameters
	 * @return xpParameters IXPParameter[] array
	 */
	public IXPParameter[] getStoredParameters();
	
	/**
	 * get stored parameters
	 * @param family
	 * @param domain
	 * @param parameter
	 * @return xpParameters IXPParameter[] array
	 */
	public IXPParameter[] getStoredParameters(String family, String domain, String parameter);
	
	/**
	 * get all deployed parameters
	 * @return xpParameters IXPParameter[] array
	 */
	public IXPParameter[] getDeployedParameters();

	/**
	 * get deployed parameters
	 * @param family
	 * @param domain
	 * @param parameter
	 * @return xpParameters IXPParameter[] array
	 */
	public IXPParameter[] getDeployedParameters(String family, String domain, String parameter);
	

}
