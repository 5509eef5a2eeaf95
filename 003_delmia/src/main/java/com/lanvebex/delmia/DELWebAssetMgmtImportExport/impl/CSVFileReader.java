/*
 * Reads a comma- or tab-separated import file and turns each data line into a FAMImportRowItem
 * keyed by mapped column names. The constructor drops any byte order mark.
 * mapSpreadsheetColumnsWithSchemaName must run next: it finds the Level header row, fills
 * columnIndexMap from the header cells, buffers the remaining lines in spreadsheetContents and
 * closes the stream. getNextRowItem then returns one buffered row per call, and
 * getAllDefinedInterfaces scans the same buffer for interface names. iRowCount is shared by both
 * phases, so row numbers continue from the header's line.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.constants.ImportExportConstants;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.FAMImportRowItem;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BOMInputStream;

public class CSVFileReader extends FileReaderAbstraction
{

	private BufferedReader rowReader = null;
	/**
	 * Counts lines read while searching for the header, then each buffered row handed out; this
	 * value is stored as ROW_NUMBER.
	 */
	private int iRowCount = 0;
	private int contentRowCount = 0;
	/**
	 * Number of header cells; every data row is read to this width.
	 */
	private int iColumnCount = 0;


	//Splits on commas or tabs that are not inside double quotes
	private String regex = "(,|\t)(?=(?:[^\"]*\"[^\"]*\")*(?![^\"]*\"))";

	/**
	 * Tried before the plain quote pattern, so a cell such as ="00123" is reduced to 00123.
	 */
	private static Pattern rowNumericPattern = Pattern.compile("=\"(.*)\"");
	private static Pattern rowStringPattern = Pattern.compile("\"(.*)\"");
	
	/**
	 * Data lines after the header, with blank and comma-only lines removed; filled once by
	 * loadContentsToList.
	 */
	private List<String> spreadsheetContents  = new ArrayList<String>();

	public CSVFileReader(Context context, InputStream fis, String importFileType) throws DELWebAssetMgmtException
	{
		super(context, fis, importFileType);
		// false leaves the byte order mark out of the stream, so the first header cell still
		// matches Level.
		InputStream is = new BOMInputStream(fis, false);
		try
		{
			// No charset is given, so the platform default decodes the bytes.
			rowReader = new BufferedReader(new InputStreamReader(is));
		}
		catch (Exception e)
		{
			throw new DELWebAssetMgmtException(e);
		}
	}

	@Override
	public FAMImportRowItem getNextRowItem(Context context, String userPreferredLanguage,
			IColumnMapping columnMappingScheme) throws DELWebAssetMgmtException
	{
		Map<String, String> importFileRow = new HashMap<>();

		String importFileCSVRow;
		boolean isNullOrEmpyRow = true;
		// Returns null once every buffered row has been handed out.
		if (spreadsheetContents.size() > contentRowCount)
		{
			importFileCSVRow = spreadsheetContents.get(contentRowCount++);
			// Counted even for rows that turn out empty, so later row numbers stay in step with
			// the buffer.
			iRowCount++;
			if (!ImportUtil.isNullOrEmpty(importFileCSVRow))
			{
				importFileRow.put(ImportExportConstants.ROW_NUMBER, Integer.toString(iRowCount));

				// Example: 1,"a,b",c splits into 1, "a,b" and c, because the comma inside quotes
				// is followed by an odd number of quotes. split drops trailing empty strings, so
				// 1,x,, yields only two items.
				String[] importFileRowItem = importFileCSVRow.split(regex);

				for (int iRowItemCount = 0; iRowItemCount < iColumnCount; iRowItemCount++)
				{
					// Cells missing at the end, including the trailing empty ones split dropped,
					// are stored as empty strings, so every header column gets a key.
					if (iRowItemCount >= importFileRowItem.length)
					{
						importFileRow.put(columnIndexMap.get(iRowItemCount), "");
					}
					else
					{
						// If all values are null or empty then row will not
						// important and we can skip adding it
						if (!ImportUtil.isNullOrEmpty(importFileRowItem[iRowItemCount]))
						{
							// This check runs before the ignore test, so a value in an ignored
							// column still keeps the row.
							isNullOrEmpyRow = false;
						}
						// If Column is ignored then do not perform splitting
						if (!columnMappingScheme.isColumnToBeIgnored(
								super.getMappedColumns().getString(columnIndexMap.get(iRowItemCount))))
						{
							// An ignored column gets no entry at all, whereas a missing trailing
							// cell gets an empty string.
							String rowItemValue = getValue(importFileRowItem[iRowItemCount]);
							Matcher numberMatcher = rowNumericPattern.matcher(rowItemValue);
							
							// Example: ="00123" matches the first pattern and gives 00123; "a,b"
							// fails it, and the second pattern gives a,b; unquoted text passes
							// unchanged.
							if(numberMatcher.matches())
							{
								
								rowItemValue = numberMatcher.group(1);							
							}
							else
							{
								Matcher stringMatcher = rowStringPattern.matcher(rowItemValue);
								if(stringMatcher.matches())
								{
									rowItemValue = stringMatcher.group(1);
								}
							}
							importFileRow.put(columnIndexMap.get(iRowItemCount), rowItemValue);
						}
					}

				}
			}
			// A row with only empty cells returns null, the same value as end of data, but its row
			// number has still been used.
			return !isNullOrEmpyRow ? new FAMImportRowItem(context, userPreferredLanguage, importFileRow, columnMappingScheme) : null;
		}
		return null;
	}

	@Override
	public void mapSpreadsheetColumnsWithSchemaName(HttpServletRequest request, Context context, InputStream fis,
			IColumnMapping columnMappingScheme) throws DELWebAssetMgmtException
	{
		try
		{
			TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");
			// The translated label lets a header written in the user's language be recognised as
			// well as the English Level.
			String levelTranslate = translateUtil.TranslateString(request, ImportExportConstants.LEVEL, new String[]{}, false);
			JsonObjectBuilder importFileNameColumn = Json.createObjectBuilder();
			int iSkippedLinesCount = 0;
			String importFilePropertiesRow;
			boolean columnExist = false;
			// Non-blank lines before the header are passed over without limit; only blank lines
			// count toward the stop below.
			while ((importFilePropertiesRow = rowReader.readLine()) != null)
			{
				iRowCount++; //Count for line number printing in error message
				if (!ImportUtil.isNullOrEmpty(importFilePropertiesRow))
				{

					// The header line is trimmed before splitting; data lines later are not.
					String fileColumns[] = importFilePropertiesRow.trim().split(regex);
					if(fileColumns.length>0 && !ImportUtil.isNullOrEmpty(fileColumns[0]) && (ImportExportConstants.LEVEL.equalsIgnoreCase(fileColumns[0].trim()) ||levelTranslate.equalsIgnoreCase(fileColumns[0].trim())))
					{
						columnExist =true;
						// Set from the full cell count, even if the loop below stops early at an
						// empty header cell.
						iColumnCount = fileColumns.length;
						for (int iLevel = 0; iLevel < fileColumns.length; iLevel++)
						{
							String fileColumnValue = fileColumns[iLevel];
							fileColumnValue = getValue(fileColumnValue);

							if (ImportUtil.isNullOrEmpty(fileColumnValue))
							{
								// An empty header cell ends the mapping, so it and every column
								// after it have no entry in columnIndexMap.
								setColumnExistsWithoutName();
								break;
							}

							String physicalMappedSymbolicName;
							// Only the translated label maps straight to LEVEL; the English text
							// goes through getSchemaMappedName like any other header.
							if(!ImportExportConstants.LEVEL.equals(levelTranslate) && fileColumnValue.equals(levelTranslate))
							{
								physicalMappedSymbolicName = ImportExportConstants.LEVEL;
							}
							else
							{
								physicalMappedSymbolicName = getSchemaMappedName(context, request, fileColumnValue, columnMappingScheme);
							}

							columnIndexMap.put(iLevel, physicalMappedSymbolicName);

							// A header that maps to null or empty stays in columnIndexMap but is
							// left out of the mapped-columns object.
							if(physicalMappedSymbolicName != null && !physicalMappedSymbolicName.isEmpty())
							{
								importFileNameColumn.add(physicalMappedSymbolicName, fileColumnValue);
							}
						}
						// Only the first matching header row is used.
						break;
					}
				}
				//Check for blank lines before header
				else if (iSkippedLinesCount++ == 4)
				{
					// The post-increment tests the values 0 through 4, so the fifth blank line
					// before a header ends the search, and the Level error follows.
					break;
				}
			}
			if(columnExist)
			{
				super.setMappedColumns(importFileNameColumn.build(), columnMappingScheme);
				// Must run after the header scan, because it reads on from the same reader
				// position.
				loadContentsToList();
				rowReader.close();
				fis.close();
			}
			else
			{
				rowReader.close();
				fis.close();
				// Thrown inside the try, so the catch below wraps it and the message reaches the
				// caller as the cause of a new exception.
				throw new DELWebAssetMgmtException(ImportExportConstants.LEVEL_MISSING_MESSAGE);
			}
		}
		catch (Exception e)
		{
			// closeQuietly ignores close errors, so they cannot replace the exception being
			// rethrown.
			IOUtils.closeQuietly(rowReader);
			IOUtils.closeQuietly(fis);
			throw new DELWebAssetMgmtException(e);
		}
	}
	
	/**
	 * This function loads the contents to list
	 */
	
	private void loadContentsToList() throws DELWebAssetMgmtException
	{
		try
		{
			String contentLine;
			// Load all the lines of excel into a List
			while ((contentLine = rowReader.readLine()) != null)
			{
				// Example: a line such as ,,, is empty once commas are removed, so it is dropped,
				// as are whitespace-only lines.
				if (!contentLine.replaceAll(",", "").trim().isEmpty()
						&& !ImportUtil.isNullOrEmpty(contentLine.trim()))
				{
					spreadsheetContents.add(contentLine);
				}
			}
			// Records the number of kept rows, not a line number in the file.
			setSpreadsheetEndLineNumber(spreadsheetContents.size());
		} 
		catch(Exception e) 
		{
			throw new DELWebAssetMgmtException(e);
		} 		
	}	

	@Override
	public List<String> getAllDefinedInterfaces(Context context, String tenant ,String batchName)
			throws DELWebAssetMgmtException {
		List<String> listOfInterfaces = new ArrayList<>();
		// Get index of discipline, custom resource type and resource capacity type columns
		int disciplineColumnIndex = -1;
		int resourceTypeColumnIndex = -1;
		int batchColumnIndex = -1;

		// Finds the three columns by mapped name; the loop stops early once all three are found.
		for (Map.Entry<Integer, String> hm : columnIndexMap.entrySet())
		{
			if (hm.getValue().equals(ImportExportConstants.V_DISCIPLINE))
			{
				disciplineColumnIndex = hm.getKey();
			}
			
			if (hm.getValue().equals(ImportExportConstants.CUSTOM_RESOURCE_TYPE))
			{
				resourceTypeColumnIndex = hm.getKey();
				
			}
			
			if(hm.getValue().equals(ImportExportConstants.RESOURCE_CAPACITY_TYPE))
			{
				batchColumnIndex=hm.getKey();
			}
			if(disciplineColumnIndex > -1 && resourceTypeColumnIndex > -1 && batchColumnIndex> -1)
				break;
		}
		
		// Without a discipline column no row is read and the list stays empty, even if the other
		// two columns exist.
		if (disciplineColumnIndex < 0)
			return listOfInterfaces;
		
		try 
		{				
			String[] importFileRowItem;
	        String tempParam;
			String interfaceStr;
			for (String importFileCSVRow : spreadsheetContents )
			{
				if (!ImportUtil.isNullOrEmpty(importFileCSVRow))
				{					
					importFileRowItem = importFileCSVRow.split(regex);
					// A row that ends before its discipline cell is skipped, as ExcelFileReader
					// skips a missing discipline cell.
					if (importFileRowItem.length <= disciplineColumnIndex)
					{
						continue;
					}
					tempParam = importFileRowItem[disciplineColumnIndex];

					if (tempParam.contains("\"")){
						// Every quote character is removed, so "Robot" becomes Robot.
						tempParam = tempParam.replace("\"", "");
					}
					interfaceStr = IRPCUtil.getInterfaceNameForDiscipline(context, tenant, tempParam );
					if (!interfaceStr.isEmpty())
					{
						// contains keeps the list free of duplicates and in first-seen order, at
						// the cost of a linear search per lookup.
						if (!listOfInterfaces.contains(interfaceStr))
						{
							listOfInterfaces.add(interfaceStr);
						}
					}
					
					// Custom resource type values are resolved with the same discipline lookup,
					// and only when the row is long enough to hold that column.
					if(resourceTypeColumnIndex >= 0 && importFileRowItem.length > resourceTypeColumnIndex)
					{
						String extensionStr = importFileRowItem[resourceTypeColumnIndex];
	
						if (extensionStr != null && !extensionStr.isEmpty())
						{
							if (extensionStr.contains("\""))
							{
								extensionStr = extensionStr.replace("\"", "");
							}
	
							String strExtensionInterface = IRPCUtil.getInterfaceNameForDiscipline(context, tenant, extensionStr);
							
							if (strExtensionInterface != null && !strExtensionInterface.isEmpty())
							{
								if (!listOfInterfaces.contains(strExtensionInterface))
								{
									listOfInterfaces.add(strExtensionInterface);								
									
								}
							}
						}
					}
					WebAppLog.log("~~~~~ ABC1 Debug: importFileRowItem.length:" + importFileRowItem.length);
					if(batchColumnIndex >= 0 && importFileRowItem.length > batchColumnIndex)
					{
						String batchExtensionStr =importFileRowItem[batchColumnIndex];
						WebAppLog.log("~~~~~ ABC1 Debug: batchExtensionStr:" + batchExtensionStr);
						if (batchExtensionStr != null && !batchExtensionStr.isEmpty())
						{
							if (batchExtensionStr.contains("\""))
							{
								batchExtensionStr = batchExtensionStr.replace("\"", "");
							}
	
							// Capacity type values are resolved with the given batch name, unlike
							// the two lookups above.
							String strBatchExtensionInterface = IRPCUtil.getInterfaceNameForBatchExtension(context, tenant, batchName, batchExtensionStr);
							WebAppLog.log("~~~~~ ABC1 Debug: batchInterfaceStr:" + strBatchExtensionInterface);
							
							if (strBatchExtensionInterface != null && !strBatchExtensionInterface.isEmpty())
							{
	
								WebAppLog.log("~~~~~ ABC1 Debug: batchInterfaceStr:" + strBatchExtensionInterface);
								if (!listOfInterfaces.contains(strBatchExtensionInterface))
								{
									listOfInterfaces.add(strBatchExtensionInterface);								
									
								}
							}
						}
					}
				}
			}
			return listOfInterfaces;	
		} 
		catch(Exception e) 
		{
			throw new DELWebAssetMgmtException(e);
		} 
	}
	
}
