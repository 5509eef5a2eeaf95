package com.lanvebex.delmia.ppr.nav.crs_utils;

import java.util.List;

import matrix.db.Context;

/**
 * 
 * CorpusCacheItf - interface, 
 * which is implemented to provide methods, offering a list of root/content/extensions ORACLE TYPES,
 * to be supported by concerned resource management services. Each interface has a different 
 * set of rules based on concerned the resource. 
 * Additionally, the methods of each interface provide mapping of ORACLE TYPES 
 * from FE TYPS AND FETYPES from DB TYPES.
 *
 */
public interface CorpusCacheItf {
	
	/**
	 * Get All Suported ROOT DB Type List
	 * 
	 * @return Aggregated All Suported ROOT DB Type List
	 */
	public List<String> getAllSuportedRootDBTypes();
	
	/**
	 * Get All Suported ROOT FE Type List
	 * 
	 * @return Aggregated All ROOT FE Type List
	 */
	public List<String> getAllSuportedRootFETypes();

	/**
	 * Get FE Type from Root DB Type
	 * 
	 * @param context The matrix context
	 * @param dbType The Root DB Type
	 * @return The FE Type
	 */
	public String getFETypeFromRootDBType(Context context, String dbType);

	/**
	 * Get DB Type List for Root FE Type
	 * 
	 * @param feType - The Root FE Type
	 * @return The List of DB Type
	 */
	public List<String> getDBTypesFromRootFETypes(String feType);

	/**
	 * Get All Suported CONTENT DB Type List.
	 * 
	 * @return The All Suported CONTENT DB Type List
	 */
	public List<String> getAllSuportedContentDBTypes();

	/**
	 * Get All CONTENT FE Type List.
	 * 
	 * @return The All CONTENT FE Type List
	 */
	public List<String> getAllSuportedContentFETypes();

	/**
	 * Get FE Type for a CONTENT DB Type.
	 * 
	 * @param context The matrix context
	 * @param dbType The CONTENT DB Type
	 * @return The FE Type
	 */
	public String getFETypeFromContentDBType(Context context, String dbType);

	/**
	 * Get List of DB Type for a CONTENT FE Type.
	 * 
	 * @param feType The CONTENT FE Type
	 * @return The List of DB Type
	 */
	public List<String> getDBTypesFromContentFETypes(String feType);

	/**
	 * Get All Suported Extension DB Type List.
	 * 
	 * @return The All Suported Extension DB Type List
	 */
	public List<String> getAllSuportedExtensionDBTypes();

	/**
	 * Get All Extension FE Type List.
	 * 
	 * @return The All Extension FE Type List
	 */
	public List<String> getAllSuportedExtensionFETypes();

	/**
	 * Get FE Type for a Extension DB Type.
	 * 
	 * @param context The matrix context
	 * @param dbType The Extension DB Type
	 * @return The FE Type
	 */
	public String getFETypeFromExtensionDBType(Context context, String dbType);

	/**
	 * Get List of DB Type for a Extension FE Type.
	 * 
	 * @param feType The Extension FE Type
	 * @return The List of DB Type
	 */
	public List<String> getDBTypesFromExtensionFETypes(String feType);
	
}
