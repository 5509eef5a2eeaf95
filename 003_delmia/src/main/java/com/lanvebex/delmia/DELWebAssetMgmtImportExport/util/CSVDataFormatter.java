/*
 * Turns one export row's JSON object into a line of comma-separated CSV fields, and turns the
 * column labels into the header line. For each requested column, formattedData looks the value up
 * under the column name and a few fallbacks. For three resource columns it derives the value from
 * the object's interface hierarchies, and then quotes the value for a spreadsheet. Digit-only,
 * date-time and boolean values become ="..." formulas; other text is quoted, with embedded quotes
 * doubled and formula-like starts prefixed with an apostrophe. The class keeps no state between
 * calls.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public final class CSVDataFormatter {
	private static final String COLUMN_SEPERATOR = ",";
		
	/**
	 * Builds one data row by formatting each actual column in order. The row starts with a newline
	 * rather than ending with one, so rows written one after another each land on their own line
	 * and a run of rows does not end with a line break. An empty column array yields just "\n".
	 */
	public final String getFormattedData(Context iContext, JsonObject jsonObject, String[] arrActualColumns) {
        StringBuffer buffer = new StringBuffer(100);
		buffer.append('\n');
        for(int i = 0; i < arrActualColumns.length; ++i) {
            if (i > 0) {
                buffer.append(COLUMN_SEPERATOR);
            }
            
            buffer.append(formattedData(iContext, jsonObject, arrActualColumns[i]));
        }
        
        return buffer.toString();        
	}

	/**
	 * Builds the header line from the display labels. Unlike data rows, the labels are written as
	 * they are, without quoting, and the leading newline depends on insertNewLine, which defaults
	 * to true.
	 */
	public final String getFormattedData(Context iContext, ExportConfigurations iExportConfigurations, String[] arrActualColumns) {
        StringBuffer buffer = new StringBuffer(100);
        
        if(iExportConfigurations.insertNewLine()) {
        	buffer.append('\n');
        }
        
        for(int i = 0; i < arrActualColumns.length; ++i) {
            if (i > 0) {
                buffer.append(COLUMN_SEPERATOR);
            }
            
            buffer.append(arrActualColumns[i]);
        }
        
        return buffer.toString();        
	}
    
    /**
     * Resolves the raw value for one column in stages, trying each stage only while the value is
     * still empty, and then picks the CSV form.
     */
    public String formattedData(Context iContext, JsonObject jsonObject, String column) {
        String s = "";
        //get value of passed column from object
        String key = JsonLiteUtil.getJsonStringValue(jsonObject, column);
		// Fall back to the instance name when the external ID is empty
		if(StringUtils.isNullOrEmpty(key) && 
				"VPMInstance.PLM_ExternalID".equals(column)){
			// For the external ID column, an empty value falls back to InstanceName. If that is
			// empty too, the field is an unquoted empty string and the later fallbacks are
			// skipped.
			key = JsonLiteUtil.getJsonStringValue(jsonObject, "InstanceName");
			if(StringUtils.isNullOrEmpty(key))
				return "";
		}

        // Retry with the attribute name without its prefix
        if (StringUtils.isNullOrEmpty(key) && column.contains(".")) {
            // Example: column "VPMReference.V_Name" is retried as "V_Name". Because the dot retry
            // runs first, "a.b:c" tries "b:c" and then "c".
            key = JsonLiteUtil.getJsonStringValue(jsonObject, column.substring(column.lastIndexOf('.') + 1));
		}
		if (StringUtils.isNullOrEmpty(key) && column.contains(":")) {
            key = JsonLiteUtil.getJsonStringValue(jsonObject, column.substring(column.lastIndexOf(':') + 1));
		}
		
		// Derive execution resource, custom resource type or capacity type from the interfaces when the value is missing
		if(StringUtils.isNullOrEmpty(key) && (column.equals("Is Execution Resource") || column.equals("Custom Resource Type") || column.equals("Resource_Capacity_Type"))) {
		
			String sDiscipline = "";
			boolean blnIsExecutionResource = false;
			boolean blnIsResourceInterfaceList = false;
			boolean blnIsRscCapacityInterfaceList = false;
			boolean blnInterfaceListFound = false;
			boolean blnLookingForExecutionResource = false;
			boolean blnLookingForCustomResourceType = false;
			boolean blnLookingForRscCapacity = false;
			
			//Process only if necessary attributes to find out if the object is an exec/cap resource or not
			if(jsonObject.containsKey("V_discipline") && !StringUtils.isNullOrEmpty(jsonObject.getString("V_discipline")) && 
				   (jsonObject.containsKey("V_SerialNumber") || jsonObject.containsKey("interfaces"))){
			
				WebAppLog.log("ExportBug :: jsonobject contains serial number = " + jsonObject.containsKey("V_SerialNumber"));
				// An object carrying V_SerialNumber counts as an execution resource without its
				// interfaces being read.
				if(column.equals("Is Execution Resource") && (jsonObject.containsKey("V_SerialNumber"))) {
					key = "TRUE";
				}else {
					JsonArray arrInterfaces = null;
					try {
					// The interfaces value is a JSON array serialized as a string. A missing or
					// non-string entry makes getString throw, which is logged and leaves
					// arrInterfaces null, so no value is derived.
					String interfacesArray = jsonObject.getString("interfaces");
					if(interfacesArray == null || interfacesArray.isEmpty())
						interfacesArray = "[]";
					WebAppLog.log(" TRC1 :: interfacesArray = " + interfacesArray);
					arrInterfaces = JSONUtils.getJsonArrayFromString(interfacesArray);
					} catch (Exception exp) {
						WebAppLog.logStackTrace(exp);
					}
					if (null != arrInterfaces && !arrInterfaces.isEmpty()) {
						WebAppLog.log(" TRC1 :: interfacesArray :: arrInterfaces is not null nor empty!");
						Iterator<JsonValue> itr = arrInterfaces.iterator();
						// Looking for interfaces
						String sClassicRole = null;

							blnLookingForExecutionResource = column.equals("Is Execution Resource");
							blnLookingForCustomResourceType = column.equals("Custom Resource Type");
							blnLookingForRscCapacity = column.equals("Resource_Capacity_Type");

							WebAppLog.log(" TRC1 :: interfacesArray :: blnLookingForExecutionResource = " + blnLookingForExecutionResource);
						// Each element is itself an array of interface names. The scan stops at
						// the first hierarchy that decides the value, or once key is set.
						while (!blnInterfaceListFound && StringUtils.isNullOrEmpty(key) && itr.hasNext()) {
							
							JsonArray arrInterfaceHierachy = (JsonArray) itr.next();
							WebAppLog.log(" TRC1 :: interfacesArray :: arrInterfaceHierachy = " + arrInterfaceHierachy.toString());
							List<JsonString> strValues = arrInterfaceHierachy.getValuesAs(JsonString.class); 
							for (JsonString sArrInterface : strValues) {
								
								if(blnLookingForExecutionResource) {
									// For the execution-resource column, any hierarchy containing
									// DELSerialNumber gives "TRUE".
									blnIsExecutionResource = blnIsExecutionResource || sArrInterface.getString().equals("DELSerialNumber");
									if (blnIsExecutionResource)
										key = "TRUE";
									continue;
								}
								if(blnLookingForCustomResourceType) {
									blnIsResourceInterfaceList = blnIsResourceInterfaceList || sArrInterface.getString().equals("Resource");
									continue;
								}
								if(blnLookingForRscCapacity) {
									blnIsRscCapacityInterfaceList = blnIsRscCapacityInterfaceList || sArrInterface.getString().equals("DELCapacityRscAbstract");
								}								
							}
								WebAppLog.log(" TRC1 :: interfacesArray :: blnLookingForExecutionResource = " + blnLookingForExecutionResource);
								WebAppLog.log(" TRC1 :: blnIsRscCapacityInterfaceList = " + blnIsRscCapacityInterfaceList);
								
								// For the custom type column, the first entry of the hierarchy
								// containing Resource is compared to V_discipline. Example:
								// discipline "Robot" with ["MyRobot", "Robot", "Resource"] gives
								// "MyRobot", while ["Robot", "Resource"] leaves the value empty.
								// Either way the scan stops.
								if(blnIsResourceInterfaceList) {
								//Once we know it's a resource we need to check the discipline.
								
								sDiscipline = jsonObject.getString("V_discipline");
								sClassicRole = arrInterfaceHierachy.getString(0);
								
								if(!sDiscipline.equals(sClassicRole) ) key = sClassicRole;
								blnInterfaceListFound = true;
								}
								else if(blnIsRscCapacityInterfaceList){
									WebAppLog.log(" TRC1 :: blnIsRscCapacityInterfaceList = TRUE");
									String strInterfaceRef = arrInterfaceHierachy.getString(0);
									blnInterfaceListFound = true;
									WebAppLog.log(" TRC1 :: rscCapacityType = " + strInterfaceRef);
									try {
										IPLMDictionaryPublicFactory factory =  new IPLMDictionaryPublicFactory();
										IPLMDictionaryPublicItf iPLMDictionaryPublic = factory.getDictionary();
										
										IPLMDictionaryPublicEntityItf dictionary = iPLMDictionaryPublic.getInterface(iContext, strInterfaceRef);
										if (dictionary == null) {
											// get the class object
											dictionary = iPLMDictionaryPublic.getClass(iContext, strInterfaceRef);
										}
										
										key = dictionary.getNLSValue(iContext, "en", true);
										WebAppLog.log(" TRC1 :: s = " + key);
									}
									
									catch (Exception e) {
										key = strInterfaceRef;
									}
									
								}
							}
						} // If Array != null
					}
				}//If V_Discipline
				else
					key = "";
			}
		// If a resource column's object lacked V_discipline, or had neither V_SerialNumber nor
		// interfaces, key was set to empty above. The patterns recognise digit-only values and
		// 12-hour date-times with an AM/PM suffix, written either month first or with a leading
		// four-digit year.
		String sKey = "^[0-9]+$"; //Accepting only integer values
		String sDateKey = "^([0]{0,1}[1-9]|1[012])\\/([1-9]|([012][0-9])|(3[01]))\\/\\d\\d\\d\\d (0[0-9]|1[0-2]):([0-9]|[0-5][0-9]):([0-9]|[0-5][0-9]) [aA|pP][mM]$";
		String sJsonDate = "^\\d\\d\\d\\d\\/([1-9]|([012][0-9])|(3[01]))\\/([0]{0,1}[1-9]|1[012]) (0[0-9]|1[0-2]):([0-9]|[0-5][0-9]):([0-9]|[0-5][0-9]) [aA|pP][mM]$";
        // Example: "00123" is written as ="00123", so the field is a formula whose result is the
        // text itself.
        if (key.matches(sKey)) {
            s =  "=\"" + key + "\"" ;
        } else if(key.matches(sDateKey) || key.matches(sJsonDate)) {
        	// written as a formula so the spreadsheet keeps the text as it is
        	s = "=\"" + key + "\"" ;
        	
        }else if("true".equalsIgnoreCase(key) || "false".equalsIgnoreCase(key)){
        	// written as a formula so the spreadsheet keeps the text instead of a boolean
        	s = "=\"" + key + "\"" ;
        } else {
        	// embedded quotes are doubled to keep the quoted field intact
        	s = "\"" + prefixFormulaStart(key).replace("\"", "\"\"") + "\"" ;
        }
        
        return s;
    }

    // Text starting like a formula is prefixed with an apostrophe so the spreadsheet shows it as text
    private static String prefixFormulaStart(String value) {
        // Example: "=SUM(A1)" becomes "'=SUM(A1)" and "-abc" becomes "'-abc", while "-12.5"
        // matches the signed number pattern and stays unchanged. An empty value is returned as is.
        if (!value.isEmpty() && "=+-@\t\r".indexOf(value.charAt(0)) >= 0
                && !value.matches("^[+-]?[0-9]+(\\.[0-9]+)?$")) {
            return "'" + value;
        }
        return value;
    }
}
