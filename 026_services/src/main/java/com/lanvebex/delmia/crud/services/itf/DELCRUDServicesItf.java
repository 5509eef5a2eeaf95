package com.lanvebex.delmia.crud.services.itf;

import java.util.List;
import java.util.Map;

/**
 * Each command is a map from key to a list of values. Both add and save report through a
 * DELCRUDResultItf.
 */
public interface DELCRUDServicesItf
{
	/** @return a new Id */
	String getNewId();
	
	/** @param addCRUDCommandList list of CRUD Commands to perform
	 *  @return DELCRUDResultItf Object result of the add */
	DELCRUDResultItf add(List<Map<String, List<Object>>> addCRUDCommandList);
	
	/** @return DELCRUDResultItf Object result of the save */
	DELCRUDResultItf save();
}
