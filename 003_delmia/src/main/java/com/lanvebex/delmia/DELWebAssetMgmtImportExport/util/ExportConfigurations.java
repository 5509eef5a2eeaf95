/*
 * Holds the settings for one CSV export: the mapping from internal column keys to display labels,
 * labels and values for the metadata lines, export settings and report type.
 * setActualAndDisplayColumns splits the mapping into two parallel arrays in the object's entry
 * order. getDisplayColumns and getActualColumns read those arrays, so setActualAndDisplayColumns
 * must be called before either. getDisplayColumns may append resource columns after scanning the
 * rows, and getActualColumns then maps those appended labels back to internal keys so the row
 * formatter can find them. Neither getter changes the stored arrays; extra columns go into new
 * arrays.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public final class ExportConfigurations {

	/**
	 * JSON object whose keys are internal column names and whose string values are the labels
	 * shown in the header.
	 */
	private JsonObject actualAndDisplayColumns = null;
	/**
	 * Parallel arrays: index i holds the internal key and the display label of the same entry.
	 */
	private String[] columnActualValue = null;
	private String[] columnDisplayValue = null;
	private String fileName = null;
	private String exportByUser = null;
	private String nlsFileName = null;
	private String nlsExportByUser = null;
	private String nlsExportOnDate = null;
	private String nlsNumberOfItems = null;
	/**
	 * -1 means no item count was set; the count line is written only for values above -1.
	 */
	private int count = -1;
	private boolean exportDate = false;
	/**
	 * Controls whether the header line begins with a newline; true by default.
	 */
	private boolean insertNewLine = true;
	private JsonObject exportSettings = null;
	private String reportType = null;
	/**
	 * Key under which requestInfo carries the servlet request used to localize the added column
	 * labels.
	 */
	private String httpServletRequestStr = "HttpServletRequest";

	public final void setActualAndDisplayColumns(JsonObject actualAndDisplayColumns) {
		WebAppLog.log(" TRC1 :: actualAndDisplayColumns = " + actualAndDisplayColumns.toString());
		this.actualAndDisplayColumns = actualAndDisplayColumns;
		setColumnActualAndDisplayValues();
	}

	/**
	 * Returns the header labels, adding resource columns when any row qualifies. With null rows,
	 * or when no row qualifies, it returns the stored display array itself.
	 */
	public final String[] getDisplayColumns(Context iContext, String iAppName, JsonArray jsonArrResultRows, Map<String, Object> requestInfo) {
        String[] arrColDisplayValue = columnDisplayValue;
    	
    	if (null != jsonArrResultRows) {
    		boolean blnIsExecutionResource = false;
    		boolean blnIsResourceInterfaceList = false;
    		try {
    			Iterator<JsonValue> itr = jsonArrResultRows.iterator();      			
    			// Rows are scanned only until both an execution resource and a custom resource
    			// type have been seen, so a large export stops early once both are found.
    			while ((blnIsExecutionResource == false || blnIsResourceInterfaceList == false) && itr.hasNext()) {
    				JsonObject tempJsonObject = (JsonObject) itr.next();
    				
    				//Process only if necessary attributes to find out if the object is an exec/cap resource or not
    				if(tempJsonObject.containsKey("V_discipline") && !StringUtils.isNullOrEmpty(tempJsonObject.getString("V_discipline")) && 
    				   (tempJsonObject.containsKey("V_SerialNumber") || tempJsonObject.containsKey("interfaces"))){
    					
    					//Correct DELSerial : interface present or not
                    	blnIsExecutionResource = blnIsExecutionResource || tempJsonObject.containsKey("V_SerialNumber") ? true : blnIsExecutionResource;
                        // Looking for interfaces
                    	String sClassicRole = null;

                    	if (!blnIsResourceInterfaceList || !blnIsExecutionResource){

                    	// Unlike the row formatter, a missing interfaces entry yields null here
                    	// and is treated as an empty list.
                    	String arrInterfaces = tempJsonObject.getString("interfaces", null);
                    	if(arrInterfaces == null || arrInterfaces.isEmpty())
                			arrInterfaces = "[]";
                    	WebAppLog.log(" TRC1 :: interfacesArray = " + arrInterfaces);
                    	JsonArray arrInterfaceHierachys = JSONUtils.getJsonArrayFromString(arrInterfaces);
						if (null != arrInterfaceHierachys && !arrInterfaceHierachys.isEmpty()) {
                			Iterator<JsonValue> itrInterfaceHierachys = arrInterfaceHierachys.iterator();

							while ((!blnIsExecutionResource || !blnIsResourceInterfaceList) && itrInterfaceHierachys.hasNext()) {
							boolean blnIsResourceRole = false;
							JsonArray arrInterfaceHierachy = (JsonArray) itrInterfaceHierachys.next();
							
							List<JsonString> aLsts = arrInterfaceHierachy .getValuesAs(JsonString.class); 
								for (JsonString str : aLsts) {
									blnIsExecutionResource = blnIsExecutionResource || str.getString().equals("DELSerialNumber");
		                            blnIsResourceRole = blnIsResourceRole || str.getString().equals("Resource");
		                            // Stops reading a hierarchy once everything still needed from
		                            // it is known.
		                            if (blnIsExecutionResource && (blnIsResourceRole || blnIsResourceInterfaceList)) {
		                                break;
		                            }
		                        }
		                        //Once we know it's a resource we need to check the discipline.
		                        if(blnIsResourceRole && !blnIsResourceInterfaceList) {
		                            String sDiscipline = tempJsonObject.getString("V_discipline");
		                            sClassicRole = arrInterfaceHierachy.getString(0);
		                            blnIsResourceInterfaceList = !sDiscipline.equals(sClassicRole);
		                            if(blnIsResourceInterfaceList) {
		                                String corrRefObjDisc = IRPCUtil.getInterfaceNameForDiscipline( iContext, iAppName,  sDiscipline);
		                                WebAppLog.log("~~~~~ TRC1::corrRefObjDisc " + corrRefObjDisc);
		                                blnIsResourceInterfaceList = !corrRefObjDisc.equals(arrInterfaceHierachy.getString(0));
		                            }
		                        }
		                    
						}
					}
				}
                }
				}
    		}        	
    		catch(Exception e) {
    			WebAppLog.logStackTrace(e);
    		}
        
		    if(blnIsExecutionResource || blnIsResourceInterfaceList){
			
				List<String> arrSupportedColumns = new ArrayList<> (Arrays.asList(columnDisplayValue));
				String executionResourceColumn = "Is Execution Resource";
				String serialNumberColumn = "V_SerialNumber";
				String customResourceTypeColumn = "Custom Resource Type";
				
				// When a servlet request is present, the labels are localized, so the containment
				// checks below compare against the translated labels.
				if(null != requestInfo && requestInfo.containsKey(httpServletRequestStr)) {
					HttpServletRequest httpServletRequest = (HttpServletRequest)requestInfo.get(httpServletRequestStr);
					executionResourceColumn = ExportUtil.getMXI18NString(httpServletRequest, "Is Execution Resource");
					serialNumberColumn = ExportUtil.getMXI18NString(httpServletRequest, "V_SerialNumber");
					customResourceTypeColumn = ExportUtil.getMXI18NString(httpServletRequest, "Custom Resource Type");
				}
				boolean colsAdded=false;
				// The serial number column is added only alongside the execution-resource column,
				// and each label is added only when the header lacks it.
				if(blnIsExecutionResource && !arrSupportedColumns.contains(executionResourceColumn)) {
					arrSupportedColumns.add(executionResourceColumn);
					if(!arrSupportedColumns.contains(serialNumberColumn)) {
						arrSupportedColumns.add(serialNumberColumn);
					}
					colsAdded=true;
				}
				if(blnIsResourceInterfaceList && !arrSupportedColumns.contains(customResourceTypeColumn)) {
					arrSupportedColumns.add(customResourceTypeColumn);
					colsAdded=true;
				}				
				
				if(colsAdded) {
					// The list is longer than columnDisplayValue here, so toArray allocates a new
					// array and the stored field is left unchanged.
					arrColDisplayValue = arrSupportedColumns.toArray(arrColDisplayValue);
				}
			}
		}
        return arrColDisplayValue;  	
	}

	/**
	 * Maps the header labels back to internal keys. When the header is null or no longer than the
	 * stored keys, the stored array is returned as is.
	 */
	public final String[] getActualColumns(String[] arrColumns, Map<String, Object> requestInfo) {
		String[] arrColActualValue = columnActualValue;
		if(null != arrColumns && arrColumns.length > columnActualValue.length) {
	        List<String> arrSupportedColumns = new ArrayList<> (Arrays.asList(columnActualValue));
			// Padding with empty strings keeps the list as long as the header, so set(i, ...)
			// below stays in range.
			while(arrSupportedColumns.size() < arrColumns.length) {
				arrSupportedColumns.add("");
			}
			
			String executionResourceColumn = "Is Execution Resource";
			String serialNumberColumn = "V_SerialNumber";
			String customResourceTypeColumn = "Custom Resource Type";
			
			if(null != requestInfo && requestInfo.containsKey(httpServletRequestStr)) {
				HttpServletRequest httpServletRequest = (HttpServletRequest)requestInfo.get(httpServletRequestStr);
				executionResourceColumn = ExportUtil.getMXI18NString(httpServletRequest, "Is Execution Resource");
				serialNumberColumn = ExportUtil.getMXI18NString(httpServletRequest, "V_SerialNumber");
				customResourceTypeColumn = ExportUtil.getMXI18NString(httpServletRequest, "Custom Resource Type");
			}
				
			// Labels are matched at every position, not only the appended ones. Example: keys [A,
			// B] with header [a, b, localized execution label, localized serial label] give [A, B,
			// "Is Execution Resource", "V_SerialNumber"]. Any other appended position stays an
			// empty string.
			for (int i=0; i < arrColumns.length; i++) {
				String iColumn = arrColumns[i];
				if(iColumn.equals(executionResourceColumn)) {
					arrSupportedColumns.set(i, "Is Execution Resource");
				} else if(iColumn.equals(serialNumberColumn)) {
					arrSupportedColumns.set(i, "V_SerialNumber");
				} else if(iColumn.equals(customResourceTypeColumn)) {
					arrSupportedColumns.set(i, "Custom Resource Type");
				}
			}
			// As in getDisplayColumns, the longer list makes toArray return a new array.
			arrColActualValue = arrSupportedColumns.toArray(arrColActualValue);				
		}
		return arrColActualValue;
		
	}
	
	/**
	 * Fills both arrays in one pass over the entries, so their order follows the JSON object's
	 * iteration order and index i always refers to the same column.
	 */
	private void setColumnActualAndDisplayValues() {
		this.columnActualValue = new String[actualAndDisplayColumns.size()];
		this.columnDisplayValue = new String[actualAndDisplayColumns.size()];
		
		int i = 0;
		Set<Map.Entry<String, JsonValue>> set = actualAndDisplayColumns.entrySet();
		Iterator<Map.Entry<String, JsonValue>> itr = set.iterator();
		Map.Entry<String, JsonValue> entry;
		while(itr.hasNext()){
		    entry = itr.next();
		    this.columnActualValue[i] = entry.getKey();
		    this.columnDisplayValue[i] = JsonLiteUtil.getJsonStringValue(actualAndDisplayColumns,entry.getKey());
		    i++;
		}
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getFileName() {
		return this.fileName;
	}

	public void setNLSforFileName(String nlsFileName) {
		this.nlsFileName = nlsFileName;
	}
	
	public String getNLSforFileName() {
		return this.nlsFileName;
	}

	public void setExportedByUser(String exportByUser) {
		this.exportByUser = exportByUser;
	}
	
	public String getExportedByUser() {
		return this.exportByUser;
	}

	public void setNLSForExportedByUser(String nlsExportByUser) {
		this.nlsExportByUser = nlsExportByUser;
	}
	
	public String getNLSForExportedByUser() {
		return this.nlsExportByUser;
	}

	public void setNumberOfExportedItems(int count) {
		this.count = count;
	}
	
	public int getNumberOfExportedItems() {
		return this.count;
	}

	public void setNLSForNumberOfExportedItems(String nlsNumberOfItems) {
		this.nlsNumberOfItems = nlsNumberOfItems;
	}
	
	public String getNLSForNumberOfExportedItems() {
		return this.nlsNumberOfItems;
	}

	public void setNLSForExportOnDate(String nlsExportOnDate) {
		this.nlsExportOnDate = nlsExportOnDate;
	}
	
	public String getNLSForExportOnDate() {
		return this.nlsExportOnDate;
	}

    public void exportDate(boolean blnExportDate) {
		this.exportDate = blnExportDate;
	}
	
	public boolean isExportDate() {
		return this.exportDate;
	}
	
    public void exportSettings(JsonObject exportSettings) {
		this.exportSettings = exportSettings;
	}
	
	public JsonObject getExportSettings() {
		return this.exportSettings;
	}

	public boolean insertNewLine() {
		return insertNewLine;
	}

	public void setInsertNewLine(boolean insertNewLine) {
		this.insertNewLine = insertNewLine;
	}
	
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	
	/**
	 * Report type checks ignore case, and a null type makes every check false.
	 */
	public boolean isAllDescendantsReports() {
		return "AllDescendants".equalsIgnoreCase(reportType);
	}
	
	/**
	 * AllDescendants reports also count as qualified-as-final reports.
	 */
	public boolean isQualifiedAsFinalReports() {
		return "QualifiedAsFinal".equalsIgnoreCase(reportType) || "AllDescendants".equalsIgnoreCase(reportType);
	}
	
	public boolean isDirectReports() {
		return "Direct".equalsIgnoreCase(reportType);
	}

}
