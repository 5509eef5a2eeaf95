/*
 * Holds the names shared by import and export. They cover tags that group spreadsheet content,
 * column header and symbolic property names, and the error texts used when a file is rejected.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.constants;

public class ImportExportConstants
{
	//CSV Tags
	public static final String MAPPED_SPREADSHEET_COLUMNS = "MappedSpreadSheetColumns";
	public static final String UNMAPPED_SPREADSHEET_COLUMNS = "UnmappedSpreadsheetColumns";
	public static final String OBJECT_BASICS =	"ObjectBasics";
	public static final String TYPE_ATTRIBUTES = "TypeAttributes";
	public static final String RELATIONSHIP_ATTRIBUTES = "RelationshipAttributes";
	public static final String EXTENSION_ATTRIBUTES = "ExtensionAttributes";
	public static final String ERROR_MESSAGE = "ErrorMessage";
	public static final String ROW_NUMBER = "RowNumber";
	public static final String ACTION = "Action";
	public static final String ACTION_SUCCESS = "Success";
	public static final String ACTION_ERROR = "Error";
	

	public static final String PHYSICALID = "physicalid";
	/**
	 * CSVFileReader looks for this text, ignoring case, as the first cell of the header row, and
	 * also uses it as that column's symbolic name.
	 */
	public static final String LEVEL		=	"Level";
	public static final String NAME = "Name";
	public static final String REVISION = "Revision";
	public static final String INSTANCE_NAME = "Instance Name";	
	public static final String RESOURCE_TYPE = "Resource Type";	
	/**
	 * CSVFileReader.getAllDefinedInterfaces finds its discipline, custom type and capacity type
	 * columns by comparing mapped names with this and the next two values.
	 */
	public static final String V_DISCIPLINE = "PLMEntity.V_discipline";
	public static final String CUSTOM_RESOURCE_TYPE = "Custom Resource Type";
	public static final String RESOURCE_CAPACITY_TYPE = "Resource Capacity Type";
	
	public static final String EXECUTION_RESOURCE_COLUMN_NAME = "Is Execution Resource";

	public static final String SERIAL_NUMBER_PROPERTY = "DELSerialNumber.V_SerialNumber";
	
	public static final String ENTERPRISE_ITEM_NUMBER_PROPERTY = "EnterpriseExtension.V_PartNumber";

	//ODT Attribute Name
	public static final String ATTRIBUTE_PLM_ExternalID = "PLM_ExternalID";
	public static final String RELATIONSHIP_VPMINSTANCE = "VPMInstance";
	public static final String TYPE_PRD_REFERENCE = "VPMReference";
	public static final String IGNORE_COLUMN_LIST = "IgnoreColumnList";
	
	
	/**
	 * CSVFileReader throws this when no header row whose first cell is Level, or its translation,
	 * is found.
	 */
	public static final String LEVEL_MISSING_MESSAGE = "The \"Level\" column is either missing or is not the first column";
	/**
	 * Holds two numbered placeholders: the row's line first and the attribute name second.
	 */
	public static final String UNAUTHORIZED_VALUE_FOUND = "The row at line {0} contains an unauthorized value for attribute '{1}'";
	
}
