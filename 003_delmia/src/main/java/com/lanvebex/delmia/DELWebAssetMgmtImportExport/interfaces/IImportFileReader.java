/*
 * Declares a spreadsheet import reader. Only mapSpreadsheetColumnsWithSchemaName receives the
 * InputStream; getNextRowItem, the mapped-column lists and the row count take no file argument of
 * their own. Both the mapping step and row reading receive an IColumnMapping.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.FAMImportRowItem;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStream;
import java.util.List;

import matrix.db.Context;

public interface IImportFileReader {
			
	FAMImportRowItem getNextRowItem(Context context, String traceLoggerName, IColumnMapping columnMapping) throws DELWebAssetMgmtException;
	JsonObject getMappedColumns();
	List<String> getAllSchemaMappedColumns();
	void mapSpreadsheetColumnsWithSchemaName(HttpServletRequest httpServletRequest, Context context, InputStream inputStream, IColumnMapping columnMapping) throws DELWebAssetMgmtException ;
	boolean anyColumnExistsWithoutName();
	int getSpreadsheetContentRowCount();
	List<String> getAllDefinedInterfaces(Context context, String strType, String traceLoggerName) throws DELWebAssetMgmtException ;
	
}
