/*
 * Declares a column-mapping contract with no behaviour of its own. Implementations take the
 * database Context, and often the HTTP request, and answer with attribute descriptions as JSON
 * objects, maps, strings or dictionary attribute objects, plus bookkeeping about unmapped and
 * ignored spreadsheet columns. IImportFileReader receives an IColumnMapping in both
 * mapSpreadsheetColumnsWithSchemaName and getNextRowItem, so readers and mappers meet through this
 * type. Every dictionary-facing method may throw DELWebAssetMgmtException.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IColumnMapping {

	/**
	 * Returns nothing, so whatever it sets up from the family name and mapping file path can reach
	 * the other methods only through the implementation's own state.
	 */
	void setAttributes(Context context, HttpServletRequest httpServletRequest, String dsFamilyName,String mappingFilePath) throws DELWebAssetMgmtException ;
	String getSchemaMappedFullName (Context context, HttpServletRequest httpServletRequest, String traceLoggerName, List<String> allDefinedInterfaces) throws DELWebAssetMgmtException ;
	Map<String, String> getSpreadSheetMandatoryHeaders(Context context, HttpServletRequest httpServletRequest, String traceLoggerName) throws DELWebAssetMgmtException ;
	List<String> getUnmappedSpreadsheetColumns();
	
	JsonObject getAttributes_Type(HttpServletRequest httpServletRequest, Context context, boolean raiseException) throws DELWebAssetMgmtException;
	/**
	 * Reference and instance minimum attributes each come as a String form and a String[] form
	 * with the same arguments; unlike the reference pair, the instance pair takes no trace logger
	 * name.
	 */
	String getReferenceMinimumAttributes(Context context, JsonObject referenceJson, String traceLoggerName ) throws DELWebAssetMgmtException;
	String[] getReferenceMinimumAttributesStringArray(Context context, JsonObject referenceJson, String traceLoggerName ) throws DELWebAssetMgmtException;	
	JsonObject getAttributes_Relationship(HttpServletRequest httpServletRequest, Context context) throws DELWebAssetMgmtException;
	String getInstanceMinimumAttributes (Context context, JsonObject instanceJson) throws DELWebAssetMgmtException ;
	String[] getInstanceMinimumAttributesStringArray (Context context, JsonObject instanceJson) throws DELWebAssetMgmtException ;
	
	/**
	 * These two methods return dictionary attribute objects directly, whereas the getAttributes_
	 * methods return JSON objects or plain maps.
	 */
	Map<String, IPLMDictionaryPublicAttributeItf> getExtensionAttributesItf (Context context, String traceLoggerName) throws DELWebAssetMgmtException;
	Map<String, Object> getAttributes_Extension(HttpServletRequest httpServletRequest, Context context, List<String> allDefinedInterfaces, boolean raiseException) throws DELWebAssetMgmtException;
	Map<String, String> getBasics(Context context, HttpServletRequest httpServletRequest, String traceLoggerName) throws DELWebAssetMgmtException;
	
	IPLMDictionaryPublicAttributeItf getIPLMDictionaryPublicAttributeItf(Context context, String traceLoggerName) throws DELWebAssetMgmtException;
	boolean isUnmappedSpreadsheetColumnsReported();
	void setUserMappedHeaderColumns(JsonObject userMappedHeaderColumns);
	void setIgnoreColumnList(List<String> ignoreColumnList);
	boolean isColumnToBeIgnored(String columnToBeIgnored);

}
