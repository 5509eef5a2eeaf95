package com.lanvebex.delmia.crud.services.itf;

import com.lanvebex.delmia.crud.services.exception.itf.DELCRUDExceptionItf;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Outcome of an add or save. The void getters fill a collection supplied by the caller instead of
 * returning one.
 */
public interface DELCRUDResultItf {

	public enum CRUDStatusCode { 
		CRUD_SUCCESS, CRUD_FAIL, CRUD_PARTIAL_FAIL 	
	}
	
	 /** @return a CRUD status code */
	CRUDStatusCode getStatusCode();
	
	/** @return a CRUD status message */
	String getStatusMessage();
	

	String getIdFromTempId(String tempId);
	
    /** @return a set of temp id or empty list */
	Set<String> getTempIdSet();
	
    /** @return the seperator used for subvalues */
	String getValueSeperator();
	
	/** @return a dictionary of cobject attributes */
	Map<String, Object> getAttributes(String tempId);
	
    /** @return a dictionary of dictionary of cobject */
	Map<String, Map<String, Object>> getMapOfAttributesByPId();

    /** @param attributesByPId filled with a dictionary of dictionary of cobject */
	@Deprecated 
	void getMapOfAttributesByPId(Map<String, Map<String, String>> attributesByPId);
		
	/** @return a List of OccurrenceList (from PRD) */
	List<List<String>> getOccPaths();
	
	/**
	 * Out-parameter form of getOccPaths(); the caller owns the list being filled.
	 */
	@Deprecated public void getOccPaths(List<List<String>> occPaths);
	
    /** @return a Map of Trace events, by Kind (String), with the creation timeStamp ((Long) and eventMessage (list of String) */
	Map<String, Map<Long, List<String>>> getTracesByKind();

	/** @return a Map of CRUDTrace events, by Kind (String), with the creation timeStamp ((Long) and eventMessage (list of String)*/
	Map<String, Map<Long, List<String>>> getCRUDTracesByKind();

	/** @param crudExceptionsList filled with the CRUD exceptions */
	void getCRUDExceptions(List<DELCRUDExceptionItf> crudExceptionsList);
			
	/**
	 *  @param exceptionsByAction Map of Exceptions filled in this order (action (string), localId(string), crudException (list of DELCRUDException) 
	 *  note : localId is tempId for super object and feature for sub object
	 *  example : corObj01/door => DELCRUDException (code "100", params, cause...) 
	 */
	void getCorpusExceptionsByAction(Map<String, Map<String, Map<String,List<DELCRUDExceptionItf>>>> exceptionsByAction);
}
