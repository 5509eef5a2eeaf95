/*
 * Reads an uploaded .xls, .xlsx or .csv sheet whose rows describe a resource tree by level. It
 * checks each row against the database and against the rows above it and, when asked to commit,
 * creates the missing references and instances, updates changed attributes, and commits the
 * context if no error remains. The constructor picks the file reader and column mapping.
 * validateImportData maps the columns, lets processRowItems resolve every row's existing reference
 * in bulk, then walks the rows with a stack of parent entries, a dot-separated physicalid path and
 * ancestor discipline chains. Creations and updates are gathered in maps during that walk and run
 * in bulk afterwards, and new parents are found again through their spreadsheet row numbers.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl.CSVFileReader;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl.ExcelFileReader;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IImportFileReader;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SerializedAssetPoolLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.EnterpriseItemNumberUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ReferenceLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

import matrix.db.Context;

import org.apache.commons.fileupload2.core.FileItem;

/**
 * Util class that validates an uploaded spreadsheet describing a resource hierarchy and, when committing,
 * creates the new references and instances and updates the existing ones.
 */
public class ImportUtil {
 
    // METHOD CALL PARAMETER STRINGS
    /* Parameter name for the map of user defined columns */
    public static final String columnMappingKey = "userMappedColumns";
    /* Parameter name for the array of Root Objects */
    public static final String rootIDsKey = "RootIDs";
    /* Parameter name for handling the moving of existing Execution Objects */
    public static final String executionObjectHandlingKey = "ExecutionObjectHandling";
    /* Parameter name for root OXID specified */
    public static final String rootOXIDKey = "RootOXID";
    /* Key for the reference type of an item to create */
    public static final String referenceTypeKey = "referenceType";
    /* parameter key for the list of interfaces */
    public static final String interfaceListKey = "interfaceList";
    /* parameter key for whether the Affected Item is a Resource or not */
    public static final String isResourceKey = "isResource";
    
    /**
     * The names below are dictionary type names. generateParentDisciplineString and
     * getInterfaceInfoMap pass them to isKindOf, and the row loop in validateImportData searches
     * the ancestor discipline chains for several of them as plain substrings.
     */
    private static final String modifiedString = "modified";
    private static final String vDisciplineString = "V_discipline";
    private static final String vPartNumberString = "V_PartNumber";
    private static final String workcenterString = "WorkCenter";
    private static final String poolString = "Pool";
    private static final String resourceFactoryString = "ResourceFactory";
    private static final String resourceDepartmentString = "ResourceDepartment";
    private static final String resourceLineString = "ResourceLine";
    private static final String warehouseString = "ResourceWarehouseReference";
    private static final String warehouseLocationString = "ResourceWarehouseLocationReference";
    private static final String warehouseZoneString = "ResourceWarehouseZoneReference";
    
    // OTHER OBJECTS USED IN METHOD
    /* HttpServletRequest used to perform RPC calls */
    private HttpServletRequest _request = null;
    /* Context used to perform actions */
    private Context _context = null;
    /* The uploaded file */
    private FileItem _fileItem = null;
    /* Name of the application being used */
    private String _appName = null;    
    /* Interface for the Column Mapping */
    private IColumnMapping iColumnMapping = null; 
    /* Interface for controlling importing file readers */
    private IImportFileReader iImportFileReader;
    /* Options asking for the list of interfaces in returned object information */
    private Map booleanOptionsMapReturnInterfaces = new HashMap();
    /* Pairs of source and target object to create resource flows for */
    List<Pair<Oxid, Oxid>> resourceFlowsToCreate = new ArrayList<Pair<Oxid, Oxid>>();
    
    // OTHER CONSTANTS USED IN METHOD
    /* String of Attributes used for pre-validation */
    private String executionObjectMinimumAttributes = "[\"V_Name\",\"V_discipline\"]";
    /**
     * These attribute lists are JSON array text, the form the JsonLiteUtil and ResourceFlowUtil
     * calls below take. The execution resource list adds V_SerialNumber, so the serial number
     * appears in the ExistingExecutionObjects entries returned for execution resources.
     */
    private String executionResourceMinimumAttributes = "[\"V_Name\",\"V_discipline\",\"V_SerialNumber\"]";
    /**
     * Added to each resource type's minimum attributes before the bulk read of existing
     * references. The row loop reads V_discipline, name, revision and interfaces from that result
     * when it compares a row with its existing object, so these must be present whatever columns
     * the sheet maps.
     */
    private String[] baseAttribuesStringArr = {
            "V_discipline",
            "PLM_ExternalID",
            "name",
            "revision",
            "physicalid",
            "interfaces",
    };
    /*The maximum rows supported for spreadsheets */
    private static final int iMaxSpreadsheetRowSupported = 10000;
    

    // ROW PROCESSING CONSTANTS 
    private static final String IMPORT_ROW_ITEM = "IMPORT_ROW_ITEM";
    /**
     * Keys of the per-row maps built by processRowItems: the row item, the list of references that
     * matched the row's physicalid or its name and revision, and the parent instances of a single
     * match.
     */
    private static final String EXISTING_REFERENCE_LIST = "EXISTING_REFERENCE_LIST";
    private static final String PARENT_INSTANCE_LIST = "PARENT_INSTANCE_LIST";
    
    /**
     * Keys of the per-object map of serial and part number changes. The update step reads this map
     * after the bulk attribute update and reuses the same keys in the returned results.
     */
    private static final String V_SERIAL_NUMBER_KEY = "V_SerialNumber";
    private static final String V_PART_NUMBER_KEY = "V_PartNumber";
    
    
    /**
     * ROW_NUMBER ties a parent stack entry to its spreadsheet row. PARENT_ROW_NUMBER stores that
     * number in each instance to create, so a parent that is created only in the bulk step can
     * still be found by its row number.
     */
    private static final String ROW_NUMBER_KEY = "ROW_NUMBER";
    private static final String PARENT_ROW_NUMBER_KEY = "PARENT_ROW_NUMBER";
    
    /**
     * Key under which an instance to create keeps the instance attribute table taken from its row
     * item.
     */
    private static final String INSTANCE_ATTRIBUTE_HASHTABLE = "INSTANCE_ATTRIBUTE_HASHTABLE";
    
    /**
     * Keys of the parent stack entries built by createParentMapForStack. They hold the level, the
     * object (null while it is still to be created), whether it got a new occurrence, and whether
     * it or one of its ancestors is an execution object.
     */
    private static String levelKey = "level";
    private static String navBusKey = "navBus";
    private static String occurrenceCreationKey = "newOccurrence";
    private static String executionObjectAncestorBooleanKey = "executionObjectAncestorBoolean";
    
    /**
     * generateParamMapFromJsonObject stores this option as text, and only "true" in any case turns
     * it on. Even then the check in checkParentForDiscipline is requested only for rows that
     * create a new reference.
     */
    public static final String preventIntermediateOrganizationalNodesKey = "preventIntermediateOrganizationalNodes";

    // ERROR STRING/KEYS FOR VALIDATION
    public static final String MAX_ROWS_EXCEEDED_STR                                    = "The number of rows exceed the maximum supported"; 
    /**
     * The {0} and {1} placeholders in these messages are filled in order from the extra strings
     * given to generateErrorMap, which passes them to TranslateUtil together with the message.
     */
    public static final String COLUMN_EXISTS_WITHOUT_NAME_STR                           = "Column exists without name"; 
    public static final String UNMAPPED_COLUMNS_STR                                     = "One or more columns of the uploaded spreadsheet is not mapped to any attribute name";
    public static final String MAND_COLUMN_NOT_DEFINED                                  = "At least one mandatory column is not defined in uploaded spreadsheet";   
    public static final String INVALID_ROW_STRING                                       = "The level at row {0} is not defined and does not have a valid parent";
    public static final String MISSING_INTERMEDIATE_LEVEL_STRING                        = "There is at least one missing intermediate level at row {0}"; 
    public static final String RESERVED_BY_ANOTHER_USER_STRING                          = "Row {0} Reserved by another user for authoring"; 
    public static final String MAX_LIMIT_REACHED_STR                                    = "New items in the spreadsheet exceed max limit allowed";
    public static final String NO_ROOT_FOUND_STR                                        = "No root found: A specified root must either be passed in, or the first row should be the root with a level of '0'";
    public static final String DISCIPLINE_MISMATCH                                      = "The resource on row {0} already exists, but has a Resource Type different than what's specified";
    public static final String REVISION_MISMATCH                                        = "The resource on row {0} already exists, but has a Revision different than what's specified";
    public static final String NAME_MISMATCH                                            = "The resource on row {0} already exists, but has a Name different than what's specified";
    public static final String NO_DISCIPLINE_DEFINED                                    = "The Resource Type on row {0} is not defined or is invalid";
    public static final String REVISION_AND_NAME_DEFINED                                = "Row {0} has a revision and name defined, but is not already in the database";
    public static final String MISSING_NAME                                             = "Row {0} has a Revision defined but not a Name";
    public static final String MISSING_REVISION                                         = "Row {0} has a Name defined but not a Revision";
    public static final String MISSING_EO_HANDLING                                      = "The spreadsheet contains at least one Execution Object but does not handle those Execution Objects";
    public static final String MULTIPLE_INSTANCES_FOUND                                 = "Multiple instances of the item on row {0} were found";
    public static final String CIRCULAR_CREATION                                        = "If created, Row {0} would create a circular reference";
    public static final String CREATE_MULITPLE_INSTANCES_OF_PRODUCTION_PLAN_FACILITY    = "If created, Row {0} would create multiple instances of the production plan facility";
    public static final String MULTIPLE_PRODUCTION_PLAN_IN_HEIRARCHY                    = "If created, Row {0} would cause multiple production plan facilities to be in the same heirarchy";
    public static final String EXECUTION_OBJECT_INVALID_PARENT                          = "Parents of Execution Objects need to be of type Organizational, or derived from the Organizational type, and Row {0} has a parent that is not of that type";
    public static final String NO_CREATE_ACCESS                                         = "User does not have permissions to create";
    public static final String NO_EDIT_ACCESS                                           = "User does not have permissions to edit attribute '{0}'";
    public static final String NO_VPARTNUMBER_ER                                        = "You cannot set a Part Number on an Execution Resource in row {0}";
    public static final String NO_SERIAL_NUMBER_NON_ER                                  = "You cannot set a Serial Number on something that is not an Execution Resource in row {0}";
    public static final String INVALID_ROOT_OXID                                        = "The specified root OXID does not exist";
    public static final String INVALID_PHYSICALID                                       = "The specified physicalid at row {0} does not exist";
    public static final String INVALID_RESOURCE_CAPACITY_TYPE                           = "The resource capacity type at row {0} does not exist";

    // EXCEPTION MESSAGE STRING FOR VALIDATION
    private static final String INVALID_RCT_INTERNAL                                    = "Invalid Resource Capacity Type at row ";

    // COUNTER FOR NUMBER OF MODIFICATIONS TO DB
    private int _newReferenceCount = 0;
    /**
     * Counted during validation as well as on commit, and reported by generateSuccessMap. The
     * instance and modification counts also feed contentRowReachedModificationLimit. None of the
     * three is reset, so a second validateImportData call on the same object adds to the totals of
     * the first.
     */
    private int _newInstanceCount = 0;
    private int _modifyItemCount = 0;
    
    // PRODUCTION PLAN REFERENCE LIST (FOR CIRCULAR CHECKING)
    private List<String> listOfRefPhysicalIDsWithPPs = new ArrayList<String>();
    
    // COUNT FOR EXISTING REFERENCES COUNTED IN CIRCULAR HIERARCHY
    List<String> referenceChildPhysicalIDsCounted = new ArrayList<String>();

    /**
     * Constructor to attempt to construct this object
     * This should do most of the initial setup to make method calls easier
     * @param request The HttpServletRequest passed in to this object
     * @param context The context used for actions
     * @param fileItem The fileItem containing the data of the file
     * @param appName The application name for the web app
     * @throws DELWebAssetMgmtException
     */
	public ImportUtil(HttpServletRequest request, Context context, FileItem fileItem, String appName) throws DELWebAssetMgmtException {
    	// Only context and file item are required here, since setup reads the file at once. The
    	// request and the application name are not checked.
    	if (context == null  || fileItem == null)
    		throw new DELWebAssetMgmtException("Missing context or file Item on ImportUtil initialization!");

    	// The file item is kept because validateImportData opens its input stream a second time to
    	// map the columns, after setup has opened it once for the reader.
    	_request = request;
        _context = context;
        _fileItem = fileItem;
        _appName = appName;
        
        // Setup must follow the assignments above, since it reads _fileItem, _request and
        // _appName.
        setUpImportUtil(_context);
    }

	
	/**
	 * Initial setup for the Import Util
	 * @param context
	 * @throws DELWebAssetMgmtException
	 */
    private void setUpImportUtil(Context context) throws DELWebAssetMgmtException {
 
        try {
            iColumnMapping = new FAMItemColumnMapping();
            
            // The reader is chosen from the extension of the file name by getImportFileReader. Any
            // other extension throws, and that exception is wrapped again below.
            iImportFileReader = getImportFileReader(_fileItem.getInputStream(), _fileItem.getName());
            
            // Loads the mapping's attribute definitions for the type from getSupportedType, for
            // the user of the request and the given application.
            iColumnMapping.setAttributes(context, _request, getSupportedType(), _appName);
            
            // Need add lists of interfaces
            booleanOptionsMapReturnInterfaces.put("addListOfInterfaces", true);
            
        } catch (Exception e) {
        	// Any failure, including a DELWebAssetMgmtException, is wrapped again, so callers see
        	// a single exception type from construction.
        	throw new DELWebAssetMgmtException(e);
        }

    }
    
    /**
     * Generate a map of parameters using the JsonObject of import options
     * @param options The JsonObject containing the parameters
     * @param rpcLiteUtil The IRPCLiteUtil that will give us Oxids from Json arguments
     * @return The map of parameters relevant
     * @throws DELWebAssetMgmtException
     */
    private Map<String, Object> generateParamMapFromJsonObject(JsonObject options, IRPCLiteUtil rpcLiteUtil) throws DELWebAssetMgmtException {
        Map<String, Object> returnMap = new HashMap<>();
        
        // Get the columns to ignore 
        JsonArray ignoreColumnsJArray = Json.createArrayBuilder().build();
        // An absent list keeps the empty array built above, so the stored list is empty rather
        // than null.
        if (options.containsKey("IgnoreColumnList")) {
            ignoreColumnsJArray = options.getJsonArray("IgnoreColumnList");
        }
        returnMap.put("IgnoreColumnList", getStringListFromJsonArray(ignoreColumnsJArray));        
        
        // Get the user mapped columns 
        JsonObject userMappedColumns = Json.createObjectBuilder().build();
        // The same default applies to the user mapping: an empty JSON object when the key is
        // missing.
        if(options.containsKey(ImportUtil.columnMappingKey)) {
            userMappedColumns = options.getJsonObject(ImportUtil.columnMappingKey);
        }
        returnMap.put(ImportUtil.columnMappingKey, userMappedColumns); 
        
        // Get the root node OXID
        try {
            // getJsonObject gives null for a missing key. A value that is not a JSON object throws
            // here and is wrapped in the catch below.
            JsonObject rootIDs = options.getJsonObject(rootIDsKey);
            
            Oxid rootOXID = null;
            // there is a specified root
            if (rootIDs != null && !rootIDs.isEmpty()) {
                // Only a present, non-empty RootIDs object becomes an OXID. Otherwise null is
                // stored, which validateImportData reads as "no specified root".
                rootOXID = rpcLiteUtil.getOxidFromArguments(rootIDs);
            }
            
            returnMap.put(rootOXIDKey, rootOXID);
        } catch (Exception e) {
        	throw new DELWebAssetMgmtException(e);
        }
        
        // Get the handling for if the spreadsheet contains objects that already have links in the database
        String executionHandling = "";
        if (options.containsKey(executionObjectHandlingKey)) {
            executionHandling = options.getString(executionObjectHandlingKey);
        }
        
        // The allowed values are compared without case: empty, move, duplicate and create. For
        // example "Move" passes and "copy" throws. The value is stored exactly as given, not
        // lowercased.
        if (!executionHandling.isEmpty() 
                && !"move".equalsIgnoreCase(executionHandling) 
                && !"duplicate".equalsIgnoreCase(executionHandling) 
                && !"create".equalsIgnoreCase(executionHandling)) {
            throw new DELWebAssetMgmtException("Options key 'ExecutionObjectHandling' has a value other than an empty string, 'move', 'duplicate', or 'create'.");
        }
        
        returnMap.put(executionObjectHandlingKey, executionHandling);
        
        // Prevent intermediate Organizational nodes
        if (options.containsKey(preventIntermediateOrganizationalNodesKey))
        {
        	// JSON true and false become the texts "true" and "false". Any other value is read
        	// with getString, which throws a ClassCastException for non-string values such as
        	// numbers.
        	JsonValue boolValue = options.get(preventIntermediateOrganizationalNodesKey);
        	if (boolValue.getValueType() == JsonValue.ValueType.TRUE)
        		returnMap.put(preventIntermediateOrganizationalNodesKey,"true");
        	else if (boolValue.getValueType() == JsonValue.ValueType.FALSE)
        		returnMap.put(preventIntermediateOrganizationalNodesKey,"false");
        	else 
        		returnMap.put(preventIntermediateOrganizationalNodesKey, options.getString(preventIntermediateOrganizationalNodesKey));
        }
        
        return returnMap;
    }
    
    /**
     * Get a String List out of a Json Array
     * @param jsonArray The JsonArray to get the objects from
     * @return The String List containing all of the inputted Json objects
     */
    private List<String> getStringListFromJsonArray(JsonArray jsonArray) {
        List<String> returnList = new ArrayList<>();
        
        // A null array gives an empty list. Each element must be a JSON string, because getString
        // throws a ClassCastException for any other value type.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); ++i) {
                returnList.add(jsonArray.getString(i));
            }
        }

        return returnList;
    }
    
    /**
     * Getter for the supported type. Should always return "VPMReference"
     * @return The String "VPMReference"
     */
    private String getSupportedType() {
        return "VPMReference";
    }
    

	/**
	 * Validate the import data of the spreadsheet, and create or update the objects it describes when committing
	 * @param options The import options
	 * @param commit Whether the changes are made and committed
	 * @return The result map, with either the success information or the error information
	 * @throws DELWebAssetMgmtException
	 */
	public Map<String, Object> validateImportData(JsonObject options, boolean commit) throws DELWebAssetMgmtException {
        // Every exception from the steps below, even a DELWebAssetMgmtException, reaches the final
        // catch and is wrapped again. Problems the user can correct in the sheet are returned
        // instead as maps from generateErrorMap, with Action set to Error.
        try {
        	// Instantiate necessary objects
        	IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(_context, _request);
            JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(_context);
        	ResourceLiteUtil resourceLiteUtil = new ResourceLiteUtil(_context);
        	INavBusObjectUtil iNavBusObjectUtil = new INavBusObjectUtil(_context, _request);
        	
        	// Initialize map to return
            Map<String, Object> returnMap = new HashMap<>();
            
            // Set the passed in parameters
            Map<String, Object> passedParameterMap = generateParamMapFromJsonObject(options, iRPCLiteUtil);
            
            SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(_context, _request);
            
            String appName = "";
			try {
				// The APP_NAME request parameter is used later to map stored disciplines to
				// interface names. A failure to read it ends the call with an exception, not an
				// error map.
				appName = DELWebAssetMgmtBaseRestService.getStringParameter(_request, "APP_NAME");
			}
			catch (Exception ex) {
				throw new DELWebAssetMgmtException(ex);
			}
			
	        // The dictionary is used to build the discipline strings of the ancestor chains and of
	        // each row.
	        IPLMDictionaryPublicItf dictionaryItf = new IPLMDictionaryPublicFactory().getDictionary();
			
            // Passed in parameters below
            final String executionObjectHandling = (String) passedParameterMap.get(executionObjectHandlingKey);
            List<String> ignoreColumnList = (List<String>) passedParameterMap.get("IgnoreColumnList");
            
            // need to set the ignore column list from option parameters
            iColumnMapping.setIgnoreColumnList(ignoreColumnList);
            
            // We'll do user mapping here
            JsonObject iUserMappedHeaderColumns = (JsonObject) passedParameterMap.get(ImportUtil.columnMappingKey);
            // Both the ignore list and the user mapping must be set on the column mapping before
            // the columns are mapped below, since the mapping step reads them.
            iColumnMapping.setUserMappedHeaderColumns(iUserMappedHeaderColumns);
            
            // Determine if we want to prevent intermediate Organizational nodes
            Object preventIntermediateOrganizationalNodesObj = passedParameterMap.get(preventIntermediateOrganizationalNodesKey);
            // Any value other than "true" in any case, including a missing key, leaves the option
            // off.
            boolean preventIntermediateOrganizationalNodesBool = ((preventIntermediateOrganizationalNodesObj == null) ? false : "true".equalsIgnoreCase((String) preventIntermediateOrganizationalNodesObj));
            
            // Map the columns from the spreadsheet with the appropriate schema name
            try {
	            // Opens a fresh stream from the file item, separate from the stream handed to the
	            // reader at setup.
	            iImportFileReader.mapSpreadsheetColumnsWithSchemaName(_request, _context, _fileItem.getInputStream(), iColumnMapping);
            } catch (DELWebAssetMgmtException ex) {
            	// Only the missing or misplaced Level column becomes an error map. Any other
            	// mapping failure is rethrown and wrapped by the final catch.
            	if (ex.getMessage().contains("The \"Level\" column is either missing or is not the first column"))
                	return generateErrorMap(returnMap, "The \"Level\" column is either missing or is not the first column");	
            	
            	throw ex;
            }
            
            // Maximum spreadsheet number rows
            if (iImportFileReader.getSpreadsheetContentRowCount() > iMaxSpreadsheetRowSupported) {
            	// For example 10,001 content rows fail here and 10,000 pass. The same limit later
            	// bounds new instances plus modifications in contentRowReachedModificationLimit.
            	return generateErrorMap(returnMap, MAX_ROWS_EXCEEDED_STR);
            }

            // if any columns without name
            if (iImportFileReader.anyColumnExistsWithoutName()) {
            	return generateErrorMap(returnMap, COLUMN_EXISTS_WITHOUT_NAME_STR);
            }
            
            // Add unmapped columns and mandatory columns missing
            returnMap = updateUnMappedColumns(returnMap);

            // Return Map now if contains error key
            if (returnMap.containsKey("ErrorMessage")) {
            	return returnMap;
            }
            
            // Handle getting the specified root
            Oxid specifiedRootOxid = (Oxid) passedParameterMap.get(rootOXIDKey);
            INavBusObject specifiedRootNavBusObject = null;
            
            try {
            	// Any failure to resolve the given OXID is reported as an invalid root, not as an
            	// exception.
            	specifiedRootNavBusObject = iRPCLiteUtil.getNavBusObjectFromOXID(specifiedRootOxid);
            } catch (Exception ex) {
            	return generateErrorMap(returnMap, INVALID_ROOT_OXID);
            }
            
            // The current root object: the specified root, or the root row once it is reached
            INavBusObject root = null;
            if (specifiedRootNavBusObject != null) {
            	root = specifiedRootNavBusObject;
            }

            // State of the row walk: the previous row for validateRow, the error key with its
            // placeholders, the parent stack, results to read back by group, and result maps keyed
            // by OXID text.
            FAMImportRowItem familyImportRowItemPrevious = null;
            String businessObjectError = "";
            List<String> errorPlaceholderStrings = new ArrayList<>();
            Stack<Map<String, Object>> parentObjectStack = new Stack<>();
            Map<String, List<Object>> resultsToAdd = new HashMap<>();
            Map<String, String> minimumAttributesForResultsInfo = new HashMap<>();
            Map<String, Object> dbResults = new HashMap<>();
            Map<String, Object> modifiedDBResults = new HashMap<>();
            Map<String, Object> deletedDBResults = new HashMap<>();
            Map<String, Object> existingExecutionObjectsMap = new HashMap<>();
            // Holds the dot-separated physicalids of the current ancestors, one segment per stack
            // entry, with PLACEHOLDER for objects not yet created. checkProductionPlans scans it,
            // for example "r1.p2.PLACEHOLDER".
            String currentParentPhysicalIDPath = "";
            
            // Holds one discipline chain per path from a top-most ancestor down to the current
            // parent. Segments are joined by dots, and each segment is a discipline with kind
            // suffixes, such as "MyFac-ResourceFactory.MyLine-ResourceLine". A specified root with
            // several ancestor paths gives several chains.
            List<String> currentParentTypeOccChainList = new ArrayList<>();

            // The same instance attribute list in two forms: JSON text, used to read back results,
            // and an array, used to read the attributes of existing instances.
            final String instanceMinimumAttributes = iColumnMapping.getInstanceMinimumAttributes(_context, iImportFileReader.getMappedColumns());
            final String[] instanceMinimumAttributesStringArr = iColumnMapping.getInstanceMinimumAttributesStringArray(_context, iImportFileReader.getMappedColumns());
            
            long beforeProcessItemsTime = System.currentTimeMillis();
            
            Queue<Map<String, Object>> processedRowItemsMapQueue = null;
            
            try {
            	// processRowItems reads every row and resolves existing references before any row
            	// is validated, so the database lookups can be done in bulk.
            	processedRowItemsMapQueue = processRowItems();
            } catch (DELWebAssetMgmtException ex) {
            	if (ex.getMessage().contains("Impossible to retrieve"))
            	{
            		// The row number is cut from the exception message at a fixed offset, the
            		// prefix length less one. The cut text is passed as the placeholder of the
            		// invalid physicalid message.
            		String toChar = "Impossible to retrieve OXID at row ";
            		int beginIndex = toChar.length()-1;
            		String physicalidRowNumberString = ex.getMessage().substring(beginIndex);
            		return generateErrorMap(returnMap, INVALID_PHYSICALID, new String[]{physicalidRowNumberString});
            	}
            	else if (ex.getMessage().contains(INVALID_RCT_INTERNAL))
            	{
            		// Same approach for an unknown resource capacity type: processRowItems builds
            		// this message from INVALID_RCT_INTERNAL followed by a row number.
            		int beginIndex = INVALID_RCT_INTERNAL.length()-1;
            		String utcRowNumberString = ex.getMessage().substring(beginIndex);
            		return generateErrorMap(returnMap, INVALID_RESOURCE_CAPACITY_TYPE, new String[]{utcRowNumberString});
            	}
            	else
            		throw ex;
            }
            DELWebAssetMgmtBaseRestService.writeDebugTimestampsToConsole(beforeProcessItemsTime, "ImportUtil::processRowItems");
            
            // Defining section
            long beforeBulkRowItemsTime = System.currentTimeMillis();
            
            // The existing references of all rows are gathered here, so their parent instances and
            // attributes can be fetched with a few bulk calls instead of one call per row.
            List<Oxid> allExistingObjectList = new ArrayList<>();
            Map<INavBusObject, Oxid> existingObjectNavBusObjToOxidMap = new HashMap<>();
            Map<String, String[]> minimumAttributesMap = new HashMap<>();
            // each existing resource type and the associated list of objects (will need to do bulk attribute get)
            Map<String, List<INavBusObject>> resourceTypeToExistingObjectsMap = new HashMap<>();
            for (Map<String, Object> iPopulatedRowItemsMap : processedRowItemsMapQueue)
            {
            	List<INavBusObject> existingNavObjectList = (List<INavBusObject>) iPopulatedRowItemsMap.get(EXISTING_REFERENCE_LIST);
            	for (INavBusObject existingNavBusObj : existingNavObjectList) {
            		Oxid existingNavBusObjOxid = IRPCLiteUtil.getOxidFromNavBus(existingNavBusObj);
            		existingObjectNavBusObjToOxidMap.put(existingNavBusObj, existingNavBusObjOxid);
                    allExistingObjectList.add(existingNavBusObjOxid);
            	}
            	
            	String referenceType = ((FAMImportRowItem) iPopulatedRowItemsMap.get(IMPORT_ROW_ITEM)).getResourceType();
            	
            	
            	// Minimum attributes are built once per resource type: first the mapped ones for
            	// that type, then each base attribute not already listed. For example, mapped
            	// V_Name and V_discipline give V_Name, V_discipline, PLM_ExternalID, name,
            	// revision, physicalid and interfaces.
            	if (!minimumAttributesMap.containsKey(referenceType))
            	{
            		String[] minAttrStringArr = iColumnMapping.getReferenceMinimumAttributesStringArray(_context,
                            iImportFileReader.getMappedColumns(), referenceType);
                    
                    List<String> updatedMinimumAttributesList = new ArrayList<>();
                    for (String attrName : minAttrStringArr) {
                    	updatedMinimumAttributesList.add(attrName);
                    }
                    for (String baseAttributeName : baseAttribuesStringArr) {
                    	if (!updatedMinimumAttributesList.contains(baseAttributeName)) {
                        	updatedMinimumAttributesList.add(baseAttributeName);
                        }
                    }
                        	
            		minimumAttributesMap.put(referenceType, updatedMinimumAttributesList.toArray(new String[updatedMinimumAttributesList.size()]));
            	}
            	
            	// resource type tests
            	if (!resourceTypeToExistingObjectsMap.containsKey(referenceType))
            	{
            		resourceTypeToExistingObjectsMap.put(referenceType, new ArrayList<INavBusObject>());
            	}
            	List<INavBusObject> existingRefsForType = resourceTypeToExistingObjectsMap.get(referenceType);
            	existingRefsForType.addAll(existingNavObjectList);
            	resourceTypeToExistingObjectsMap.put(referenceType, existingRefsForType);
            }
            
            // Parent instances of each existing reference, keyed by its OXID
            Map navBusObjectToInstanceOxidsMap = iRPCLiteUtil.getInstParentOxidListForRef_bulk(allExistingObjectList);
            
            Map<INavBus, Map<String, Object>> navBusObjectToAttributesMap = new HashMap<>();
            // Attributes are fetched with one bulk call per resource type, since each type has its
            // own minimum attribute list. The results are then merged into a single map keyed by
            // object.
            for (String resourceType : resourceTypeToExistingObjectsMap.keySet())
            {
            	List<INavBusObject> existingNavBusObjectsForType = resourceTypeToExistingObjectsMap.get(resourceType);
            	
            	Map tempMap = iNavBusObjectUtil.getAttributesThroughIndex_bulk(existingNavBusObjectsForType, minimumAttributesMap.get(resourceType));
            	
            	for (INavBus navBusObjKey : (Set<INavBus>) tempMap.keySet()) {
            		navBusObjectToAttributesMap.put(navBusObjKey, (Map<String, Object>) tempMap.get(navBusObjKey));
            	}
            	
            }
            
            DELWebAssetMgmtBaseRestService.writeDebugTimestampsToConsole(beforeBulkRowItemsTime, "ImportUtil::bulk row items");
            
            ProductionPlanUtil productionPlanUtil = new ProductionPlanUtil(_context, _request);
            
            // Holds the attribute tables of references to create, grouped by the key from
            // concatenateInterfaceString so each group is made in one bulk call. The table-to-row
            // map below is an IdentityHashMap, so two rows with equal attribute values still keep
            // their own row numbers.
            Map<String, List<Object>> objectsToCreateMap = new HashMap<>();
            // each attribute table of an object to create, to its spreadsheet row number
            Map<Object, String> objectToCreateMapStringsStringMap = new IdentityHashMap<>();
            // Maps each reference or instance to its changed attributes, keyed by dictionary
            // attribute. The serial and part map must hold an entry for every object placed here,
            // because the update step walks the keys of that map.
            Map<Object, Map<Object, Object>> objectsToUpdateMap = new HashMap<>();
            Map<Object, Map<String, Object>> serialAndPartNumberObjectToUpdateMap = new HashMap<>();
            // Holds the instances to create, keyed by the child's row number, each with its
            // attribute table and its parent's row number. Both objects are found later through
            // the row-to-object map below, which gets the entries of new objects only after the
            // bulk creation.
            Map<String, Map<String, Object>> instanceObjectsToCreateMap = new HashMap<>();
            
            // Create a map of row number to row item
            Map<String, FAMImportRowItem> levelOccurrenceParentItemNavBusMap = new HashMap<>();
            // Row number to whether the row is a resource, and the row object
            Map<String, Pair<Boolean, INavBusObject>> rowPlacementLevelResourceTypeChainMap = new HashMap<>();
            
            long beforeBigForItemsTime = System.currentTimeMillis();
            // For each processed map of rows
            for (Map<String, Object> iPopulatedRowItemsMap : processedRowItemsMapQueue) {
            	FAMImportRowItem iCurrentRowItem = (FAMImportRowItem) iPopulatedRowItemsMap.get(IMPORT_ROW_ITEM);
            	List<INavBusObject> existingReferenceList = (List<INavBusObject>) iPopulatedRowItemsMap.get(EXISTING_REFERENCE_LIST);
            	
        		// Every row is recorded by row number before validation, so the creation step can
        		// read its serial and part numbers.
        		levelOccurrenceParentItemNavBusMap.put(iCurrentRowItem.getSpreadsheetRowNumber(), iCurrentRowItem);
                
            	Oxid existingReferenceOxid = null; 
            	// Two or more matches leave the OXID null here; such rows throw later in the
            	// reference section.
            	if (existingReferenceList.size() == 1)
            	{
            		// Get the OXID of the reference object
            		existingReferenceOxid = existingObjectNavBusObjToOxidMap.get(existingReferenceList.get(0));
            	}
            	
            	// Initial validation
            	businessObjectError = validateRow(iCurrentRowItem, familyImportRowItemPrevious, specifiedRootNavBusObject);
                // On any error the loop stops with break and businessObjectError stays set. Rows
                // before it have already queued their creations and updates, which still run after
                // the loop, but the end of the method returns the error map without committing the
                // context.
                if (!businessObjectError.isEmpty()) {
                    errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
                    break;
                }
                
        		// Extra validation
                INavBusObject iNavBusObject = null;
				String currentRowPLMExternalID = iCurrentRowItem.getPLMExternalID();
				String currentRowRevision = iCurrentRowItem.getRevision();
            	
            	// A name needs a revision and a revision needs a name. For example, name "R1" with
            	// an empty revision gives MISSING_REVISION, and a revision without a name gives
            	// MISSING_NAME.
            	if (((currentRowPLMExternalID != null && !currentRowPLMExternalID.isEmpty()) && (currentRowRevision == null || currentRowRevision.isEmpty()))
            			||((currentRowRevision != null && !currentRowRevision.isEmpty()) && (currentRowPLMExternalID == null || currentRowPLMExternalID.isEmpty())))
            	{
            		if(currentRowPLMExternalID != null && !currentRowPLMExternalID.isEmpty())
            		{
            			businessObjectError = MISSING_REVISION;
            		} else {
            			businessObjectError = MISSING_NAME;          			
            		}
                    errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
                    break;
            	}
            	
            	// Maintain whether the current row is the root row
            	boolean currentRowIsRootBool = false;
            	
            	// validate specified roots
            	if (parentObjectStack.empty()) {
            		// if a root is specified, the first row is either that root or goes under it
            		if (specifiedRootOxid != null) {
            			// OXIDs are compared by their text. If the first row is the specified
            			// root, that row becomes the root row; otherwise the specified root is
            			// pushed as a pseudo-parent.
            			if (existingReferenceOxid != null && existingReferenceOxid.toString().equals(specifiedRootOxid.toString()))
            				currentRowIsRootBool = true;
            			
            			if (!currentRowIsRootBool) {
                            // The pseudo-parent has level -1, so a row with a level of 0 or more
                            // never pops it. Its row number "-1" is resolved to the specified root
                            // by the row-to-object map when instances are created.
                            parentObjectStack.push(
                                    createParentMapForStack(-1, specifiedRootNavBusObject, false, false, "-1"));
                            
                            // add the specified root to the parent path
                            currentParentPhysicalIDPath += specifiedRootOxid.getPhysicalid();
                            
                            // generate the type string of the official root
                            currentParentTypeOccChainList = generateAncestorDisciplineString(dictionaryItf, specifiedRootNavBusObject);
                			// The root is marked as a resource, which decides how instances under
                			// it are grouped in the creation step.
                			rowPlacementLevelResourceTypeChainMap.put("-1", new Pair<Boolean, INavBusObject>(true, specifiedRootNavBusObject));

                			WebAppLog.log("checkParentForDiscipline :: currentParentTypeOccChainList 1 = " + currentParentTypeOccChainList);
            			}
            		} else {
                    	// else, make sure the first row is the root
                        if (iCurrentRowItem.getLevel() != 0) {
                        	businessObjectError = NO_ROOT_FOUND_STR;
                        	break;
                        }
                		currentRowIsRootBool = true;
            		}
            	}
            	
            	// Validate based on level value.
                int iCurrentLevel = iCurrentRowItem.getLevel();
                // Rows with level -1 take no part in the stack: they pop no entries and are never
                // pushed later.
                if (!parentObjectStack.isEmpty() && iCurrentLevel > -1) {
                    Integer iParentLevel = ((Integer) parentObjectStack.peek().get(levelKey));

                    // Pop the entries from the stack if necessary
                    while (iParentLevel >= iCurrentLevel) {
                        parentObjectStack.pop();
                        
                        iParentLevel = (Integer) parentObjectStack.peek().get(levelKey);
                        
                        // Remove the trailing value of the physicalid path
                    	currentParentPhysicalIDPath = currentParentPhysicalIDPath.substring(0, currentParentPhysicalIDPath.lastIndexOf('.')); 
                    	
                        List<String> tempTypeOccList = new ArrayList<>();
                        // Remove the last value of each type chain
                    	for (String rowTypeMinusOccurrence : currentParentTypeOccChainList)
                    	{
                    		// Each chain is cut at its last dot, so
                    		// "MyFac-ResourceFactory.MyLine-ResourceLine" becomes
                    		// "MyFac-ResourceFactory".
                    		rowTypeMinusOccurrence = rowTypeMinusOccurrence.substring(0,rowTypeMinusOccurrence.lastIndexOf('.'));                    		
                    		tempTypeOccList.add(rowTypeMinusOccurrence);
                    	}
                    	currentParentTypeOccChainList = tempTypeOccList;
                		WebAppLog.log("checkParentForDiscipline :: currentParentTypeOccChainList 2 = " + currentParentTypeOccChainList);		
                    }
                }
                
            	boolean currentRowOrAncestorIsExecutionObject = false;
            	
            	// Determine if the current row or one of its ancestors is an execution object
            	if (iCurrentRowItem.getExecutionObjectOrAncestorBoolean()
            			|| (!parentObjectStack.empty() && (boolean) parentObjectStack.peek().get(executionObjectAncestorBooleanKey))
            			)
            	{
            		currentRowOrAncestorIsExecutionObject = true;
            	}
            	
            	// Declare isExecutionResource variable for later checks
            	boolean isExecutionResource = false;
            	boolean isExecutionObject = false;
            	boolean isBatchStorage = false;
            	// The three kinds are read from the database only for a single existing reference.
            	// New rows derive them from the resource type further down.
            	if (existingReferenceOxid != null && existingReferenceList.size() == 1) {
                	isExecutionResource = SerializedAssetLiteUtil.isSerializedAsset(_context, existingReferenceOxid);
                    isExecutionObject = SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, existingReferenceOxid);
                    isBatchStorage = SerializedAssetPoolLiteUtil.isPool(_context, existingReferenceOxid);
            	    
                	// with "create" handling, an already placed execution object is created anew
                	if (executionObjectHandling != null && !executionObjectHandling.isEmpty() && "create".equals(executionObjectHandling)) {
                	    if ((currentRowOrAncestorIsExecutionObject || isExecutionResource || isExecutionObject || isBatchStorage) && !((List) navBusObjectToInstanceOxidsMap.get(existingReferenceOxid)).isEmpty()) {
                	        existingReferenceList = new ArrayList<>();
                	        iCurrentRowItem.clearIdentifiers();
                	    }
                	}
            	}
            	
            	// Get reference map for creation.
                String rowResourceType = iCurrentRowItem.getResourceType();
                WebAppLog.log("iImportCurrentRowItem.getResourceType() = " + rowResourceType);
                // A row without a resource type keeps this empty table, so no reference attributes
                // are compared or created from it.
                Dictionary currentRowRefAttributesMap = new Hashtable();
                
                if (rowResourceType != null && !rowResourceType.isEmpty()) {
                	try {
                		currentRowRefAttributesMap = iCurrentRowItem.getReferenceAttributes(_request, rowResourceType);
                	} catch (DELWebAssetMgmtException ex) {
                		String exMessage = ex.getMessage();
						// An unauthorized value becomes an error map instead of an exception. The
						// text after the first colon of the exception message becomes the second
						// placeholder, for example "...: V_Status" gives "V_Status".
						if (exMessage.contains("The row at line {0} contains an unauthorized value for attribute '{1}'")) {
                			businessObjectError = "The row at line {0} contains an unauthorized value for attribute '{1}'";
                			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
                			errorPlaceholderStrings.add(exMessage.substring(exMessage.indexOf(':') + 1).trim());
                			break;
						} else
							throw ex;
                	}
                }
                
        		Map<Object, Object> updatedAttributesMap = new HashMap<>();
            	// Maintain whether or not the serial number changed
        		boolean serialNumberChangedBool = false;
        		boolean partNumberChangedBool = false;
        		
        		boolean createObjectBool = false;
        		
        	    // Maintain whether the interface changed or not
            	boolean interfaceChangedBool = false;
            	
            	// Exactly one match means the row updates that existing object. No match means a
            	// new reference is created; several matches throw.
            	if (existingReferenceList.size() == 1) {
            		iNavBusObject = existingReferenceList.get(0);
            		
            		// determine if discipline is a resource (for use in DB OXID result constructing)
                	boolean disciplineIsResourceBool = disciplineIsResource(rowResourceType);
                	
                	// Existing objects are recorded now; created ones are recorded after the bulk
                	// creation.
                	rowPlacementLevelResourceTypeChainMap.put(iCurrentRowItem.getSpreadsheetRowNumber(), new Pair<Boolean, INavBusObject>(disciplineIsResourceBool, iNavBusObject)); 
                	
            		// Read from the bulk attribute map built before the loop, which holds the
            		// minimum and base attributes of the object's type.
            		Map<String, Object> iCurrentRowReferenceAttributesMap = navBusObjectToAttributesMap.get(iNavBusObject);
            		
            		// allow for custom resourceTypes to be used
					if (rowResourceType != null && !rowResourceType.isEmpty()) {

		                WebAppLog.log("~~~~~ BVO2 Debug: rowResourceType = " + rowResourceType);
		                WebAppLog.log("~~~~~ BVO2 Debug: currentRefAttrMap = " + iCurrentRowReferenceAttributesMap.toString());

						String vDisciplineValue = (String) iCurrentRowReferenceAttributesMap.get("V_discipline");
						WebAppLog.log("~~~~~ BVO2 Debug: vDisciplineValue = " + vDisciplineValue);
						// The stored discipline is mapped to its interface name for the
						// application, and when none is found the stored value itself is used. A
						// row type that differs ends the loop with DISCIPLINE_MISMATCH.
						String corrRefObjDisc = IRPCUtil.getInterfaceNameForDiscipline(_context, appName, vDisciplineValue);
						WebAppLog.log("~~~~~ BVO2 Debug: corrRefObjDisc = " + corrRefObjDisc);
						
						if (corrRefObjDisc == null || corrRefObjDisc.isEmpty())
							corrRefObjDisc = vDisciplineValue;
						
		                WebAppLog.log("~~~~~ BVO2 Debug: corrRefObjDisc = " + corrRefObjDisc);
						
						if (!corrRefObjDisc.equals(rowResourceType)) {
							businessObjectError = DISCIPLINE_MISMATCH;
							
			                WebAppLog.log("~~~~~ BVO2 Debug: differing disciplines: " + rowResourceType + ", " + corrRefObjDisc);
							errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
							break;
						}

					}
                	
                	// compare the name and revision with the existing object
                	if (currentRowPLMExternalID != null && !currentRowPLMExternalID.isEmpty() && !((String) iCurrentRowReferenceAttributesMap.get("name")).equals(currentRowPLMExternalID))
                	{
                		// The name is checked before the revision, so a row that differs in both
                		// reports only NAME_MISMATCH.
                		businessObjectError = NAME_MISMATCH;
						errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
						break;
                	}
                	else if (currentRowRevision != null && !currentRowRevision.isEmpty() && !((String) iCurrentRowReferenceAttributesMap.get("revision")).equals(currentRowRevision)) {
                		businessObjectError = REVISION_MISMATCH;
						errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
						break;
                	}
                	
                	// Compare each attribute of the row with the existing object
                	for (Enumeration keysEnum = currentRowRefAttributesMap.keys(); keysEnum.hasMoreElements();) {
                		// Keys of the row table are dictionary attribute objects, while the stored
                		// attributes are keyed by name, so each key's name is used to find the old
                		// value.
                		IPLMDictionaryPublicAttributeItf iAttributeDictionary = (IPLMDictionaryPublicAttributeItf) keysEnum.nextElement();
                		String attributeName = iAttributeDictionary.getName();
                		
                		String originalValue = (String) iCurrentRowReferenceAttributesMap.get(attributeName);
                		
                		String newValue = (String)currentRowRefAttributesMap.get(iAttributeDictionary);
                		
                		// Determine if the original value is equal to the new value.
                		boolean propsAreEquBool = propertiesAreEqual(originalValue, newValue);
                		
                		// if the old and new are not equal, add to modified list
                		if (!propsAreEquBool) {
                			// Only attributes that are not partnumber will go in here
                    		if (!vPartNumberString.equals(attributeName))
                				updatedAttributesMap.put(iAttributeDictionary, currentRowRefAttributesMap.get(iAttributeDictionary));
                    		else if (isExecutionResource) {
                    			// part number should not change
                    			businessObjectError = NO_VPARTNUMBER_ER;
                    			// The part number of an existing execution resource may not be
                    			// changed through the import.
                    			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
							    break;
                    			
                    		}
                    		else {
                    			// For other objects a changed part number is applied later through
                    			// EnterpriseItemNumberUtil rather than the attribute update, so it
                    			// is only flagged here.
                    			partNumberChangedBool = true;
                    			
                    		}
                		}
                	}
                	
                	// Handle serial number changes here
                	if (businessObjectError != null && !businessObjectError.isEmpty()) break;
                	// A part number error from the attribute loop breaks only that inner loop, so
                	// the preceding check ends the row loop. A serial number is then allowed only
                	// on an execution resource, and is flagged when it differs from the stored
                	// one.
                	String currentRowSerialNumber = iCurrentRowItem.getSerialNumber();
                	if (currentRowSerialNumber != null && !currentRowSerialNumber.isEmpty())
                	{
                		if (!isExecutionResource) {
                			businessObjectError = NO_SERIAL_NUMBER_NON_ER;
                			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
						    break;                			
                		} else {
	                		String rowSerialNumber = serializedAssetLiteUtil.getSerialNumber(iNavBusObject);
	                		if (!currentRowSerialNumber.equals(rowSerialNumber))
	                			serialNumberChangedBool = true;
                		}
                	}
                	
                	// Batch extension handling
                	String currentRowBatchType = iCurrentRowItem.getBatchType();
                	if (currentRowBatchType != null && !currentRowBatchType.isEmpty())
                	{
                		// make sure new batch extension is a valid one
                	    List batchExtensionInterfacesList = Arrays.asList(IRPCUtil.batchExtensionInterfaces);
                		// The requested extension must be one of the known batch extension
                		// interfaces in IRPCUtil.
                		if (!batchExtensionInterfacesList.contains(currentRowBatchType)) {
                			businessObjectError = "Error on line {0}: Invalid capacity resource extension!";
                			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
						    break; 
                		}
                		
                		// make sure new extension is only extension added (ignore current extensions)
                		Object interfaceObj = iCurrentRowReferenceAttributesMap.get("interfaces");

                		// Interfaces are read from "interfaces" and, when that value is absent,
                		// from "taxonomies". The value can be an array of names or a single
                		// string.
                		if (interfaceObj == null && iCurrentRowReferenceAttributesMap.containsKey("taxonomies"))
                		{
                			interfaceObj = iCurrentRowReferenceAttributesMap.get("taxonomies");
                		} 
                    		
                		boolean extensionFound = false;
                		if (interfaceObj instanceof String[])
                		{
                			String[] interfaceStringArr = (String[]) interfaceObj;
                    		
                    		for (String interfaceName : interfaceStringArr)
                    		{
                    			// if the interface is a batch storage interface
    							if (batchExtensionInterfacesList.contains(interfaceName))
    							{
    								// Any batch extension already on the object must equal the
    								// row's. For example, an object carrying extension A with a
    								// row asking for B is rejected, since the import cannot remove
    								// A.
    								if (!interfaceName.equals(currentRowBatchType)) {
    									// if the extension on the object is not equal to the new extension
    									businessObjectError = "Error on line {0}: Import cannot remove any current extensions!";
    									errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
    									break; 
    								} else {
    									extensionFound = true;
    								}
    							}
                    		}
                		}
                		else
                		{
                			// A value that is not an array, including null, is read as a single
                			// string.
                			String taxonomyString = (String) interfaceObj;
                			
        			        WebAppLog.log("BVO2 Verify: taxonomyString = " + taxonomyString);

                			// if the interface is a batch storage interface
							if (batchExtensionInterfacesList.contains(taxonomyString))
							{
								if (!taxonomyString.equals(currentRowBatchType)) {
									// if the extension on the object is not equal to the new extension
									businessObjectError = "Error on line {0}: Import cannot remove any current extensions!";
									errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
								    break; 
								} else {
									extensionFound = true;
								}
							}
                		}
                		
                		// The extension counts as a change only when the object does not carry it
                		// yet.
                		interfaceChangedBool = !extensionFound;
                		
                	}
                	
                	// A mismatch found inside the interface array loop breaks only that loop, so
                	// this check ends the row loop.
                	if (businessObjectError != null && !businessObjectError.isEmpty()) break;
                	
                	// If updates occurred
                	if (!updatedAttributesMap.isEmpty() || serialNumberChangedBool || partNumberChangedBool || interfaceChangedBool) {
						// Counted once per changed reference row, however many of its attributes
						// changed.
						++_modifyItemCount;
					}
            	} else {
            		
            		if (existingReferenceList.size() > 1) {
            			// Several objects sharing a name and revision stop the whole import with
            			// an exception, not with an error map.
            			throw new DELWebAssetMgmtException("More than one object with same type/name/revision found");
            		}
            		
            		createObjectBool = true;
            		// Counted even when not committing, so a validation call reports how many
            		// references would be created.
            		++_newReferenceCount;
            		
            		// Part number and discipline are not part of the creation attributes
            		List<String> mandatoryAttributeNames = new ArrayList<>();
        			// These two are taken out of the creation table; the part number is set after
        			// creation through EnterpriseItemNumberUtil.
        			mandatoryAttributeNames.add(vPartNumberString);
        			mandatoryAttributeNames.add(vDisciplineString);
            		
            		// Matching keys are collected first and removed after the enumeration, so the
            		// table is not changed while its keys are being walked.
            		List<IPLMDictionaryPublicAttributeItf> tempAttributeList = new ArrayList<>();
            		for (Enumeration keysEnum = currentRowRefAttributesMap.keys(); keysEnum.hasMoreElements();) {
                		IPLMDictionaryPublicAttributeItf iAttributeDictionary = (IPLMDictionaryPublicAttributeItf) keysEnum.nextElement();
                		if (mandatoryAttributeNames.indexOf(iAttributeDictionary.getName()) > -1)
                			tempAttributeList.add(iAttributeDictionary);
            		}
            		
            		for (IPLMDictionaryPublicAttributeItf iAttributeDictionary : tempAttributeList) {
            			currentRowRefAttributesMap.remove(iAttributeDictionary);
            		}
            	}
            	
            	// A new object needs a resource type. A revision is not allowed, because it means
            	// the row named an object by name and revision that was not found.
            	if (iNavBusObject == null) {
            		WebAppLog.log("rowResourceType = " + rowResourceType);
					if (rowResourceType == null || rowResourceType.isEmpty()) {
						businessObjectError = NO_DISCIPLINE_DEFINED;
            			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
					    break;
					}
            		
            		String newRowRevision = iCurrentRowItem.getRevision();
                	if (newRowRevision != null && !newRowRevision.isEmpty())
                	{
                		businessObjectError = REVISION_AND_NAME_DEFINED;
						errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
					    break;
                	}
            	}
            	
				// Each flag records whether any ancestor chain contains that type name. They are
				// taken from the chains before the current row is appended, so they describe
				// ancestors only.
				boolean ancestorPathHasResourceLine = false;
				boolean ancestorPathHasDepartment = false;
				boolean ancestorPathHasFactory = false;
				boolean ancestorPathHasWarehouse = false;
				boolean ancestorPathHasWarehouseLocation = false;
				boolean ancestorPathHasWarehouseZone = false;
				boolean ancestorPathHasWorkCenter = false;
				boolean ancestorPathHasExecutionResource = false;

            	// Append the discipline of the current row to each ancestor type chain
            	List<String> newCurrentParentTypeOccurrenceChainList = new ArrayList<>();
            	
                WebAppLog.log("checkParentForDiscipline :: currentParentTypeOccChainList 3 = " + currentParentTypeOccChainList);            	
            	for (String ancestorDisciplineString : currentParentTypeOccChainList)
            	{
        			ancestorPathHasResourceLine = ancestorPathHasResourceLine || ancestorDisciplineString.contains(resourceLineString);
        			ancestorPathHasDepartment = ancestorPathHasDepartment || ancestorDisciplineString.contains(resourceDepartmentString);
        			ancestorPathHasFactory = ancestorPathHasFactory || ancestorDisciplineString.contains(resourceFactoryString);
        			ancestorPathHasWarehouse = ancestorPathHasWarehouse || ancestorDisciplineString.contains(warehouseString);
        			ancestorPathHasWarehouseLocation = ancestorPathHasWarehouseLocation || ancestorDisciplineString.contains(warehouseLocationString);
        			ancestorPathHasWarehouseZone = ancestorPathHasWarehouseZone || ancestorDisciplineString.contains(warehouseZoneString);
        			ancestorPathHasWorkCenter = ancestorPathHasWorkCenter || ancestorDisciplineString.contains(workcenterString);
        			ancestorPathHasExecutionResource = ancestorPathHasExecutionResource || ancestorDisciplineString.contains("ExecutionResource");
        			
            		if (!ancestorDisciplineString.isEmpty()) ancestorDisciplineString += ".";
            		
            		// Appends the row's own discipline string to each chain. For example,
            		// "MyFac-ResourceFactory" with a line row becomes
            		// "MyFac-ResourceFactory.MyLine-ResourceLine". An empty chain list stays
            		// empty, which the root row handles after its stack push.
            		ancestorDisciplineString += generateParentDisciplineString(dictionaryItf, iCurrentRowItem.isExecutionResource(), rowResourceType);
            		
            		newCurrentParentTypeOccurrenceChainList.add(ancestorDisciplineString);
            	}
            	
            	currentParentTypeOccChainList = newCurrentParentTypeOccurrenceChainList;
            	
                WebAppLog.log("checkParentForDiscipline :: updatedParentTypeOccChainList 4 = " + newCurrentParentTypeOccurrenceChainList);
            	
            	// Make sure there is not a part number defined for a new execution resource.
            	String currentRowEnterpriseItemNumber = iCurrentRowItem.getPartNumber();
            	// Applies only to rows creating a new execution resource; existing ones were
            	// checked against their stored part number above.
            	if (currentRowEnterpriseItemNumber != null && !currentRowEnterpriseItemNumber.isEmpty() && iNavBusObject == null && iCurrentRowItem.isExecutionResource())
            	{
            		businessObjectError = NO_VPARTNUMBER_ER;
					errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
				    break;
            	}
            	
                // Creation is queued only when committing. In validation mode new rows are counted
                // but not gathered.
                if (iNavBusObject == null && commit) {
                	String currentRowCustomDiscipline = iCurrentRowItem.getCustomResourceType();
                	String currentRowBatchExtension = iCurrentRowItem.getBatchType();
                	Map<String, Object> interfaceInfoMap = getInterfaceInfoMap(rowResourceType, currentRowCustomDiscipline, iCurrentRowItem.isExecutionResource(), currentRowBatchExtension);
                	// Rows with the same resource flag, reference type and interface list share a
                	// key, and so share one bulk creation.
                	String concatInterfaceStr = concatenateInterfaceString(interfaceInfoMap);
                	
                	// group the attributes of objects to create by type and interfaces
                	List<Object> listAttributesMap;
                	if (objectsToCreateMap.containsKey(concatInterfaceStr)) {
                		listAttributesMap = objectsToCreateMap.get(concatInterfaceStr);
                		WebAppLog.log("BVO2 Import Debug :: adding to an already existing attributes map!");
	                } else {
	                	listAttributesMap = new ArrayList<>();
	                }

                	// The table is stored as a Hashtable, the type the row item's
                	// getReferenceAttributes must return for this cast.
                	listAttributesMap.add((Hashtable) currentRowRefAttributesMap);
					
					objectToCreateMapStringsStringMap.put(currentRowRefAttributesMap, iCurrentRowItem.getSpreadsheetRowNumber());
					// Add another entry to the objects to create map
					WebAppLog.log("concatInterfaceStr 1 = " + concatInterfaceStr);
					objectsToCreateMap.put(concatInterfaceStr, listAttributesMap);
					
                } else if (commit && (!updatedAttributesMap.isEmpty() || serialNumberChangedBool || partNumberChangedBool)) {
                	
                	// If attributes to update, or Serial Number, or Part Number, do the update
            		if (!updatedAttributesMap.isEmpty()) objectsToUpdateMap.put(iNavBusObject, updatedAttributesMap);
                	// The serial and part map gets an entry for every object reaching this branch,
                	// even an empty one, because the update step walks that map's keys.
                	Map<String, Object> returnedSerialAndPartMap = new HashMap<>();
            		if (serialNumberChangedBool) returnedSerialAndPartMap.put(V_SERIAL_NUMBER_KEY, iCurrentRowItem.getSerialNumber());
            		if (partNumberChangedBool) returnedSerialAndPartMap.put(V_PART_NUMBER_KEY, iCurrentRowItem.getPartNumber());
            		
            		String currentRowBatchExtension = iCurrentRowItem.getBatchType();
            		// The batch extension is added at once during the row loop, not in the bulk
            		// update, and only on rows that reach this branch.
            		if (interfaceChangedBool && currentRowBatchExtension != null && !currentRowBatchExtension.isEmpty())
            		{
            			// call create interface
            			INavBusObjectUtil.addInterface(_context, currentRowBatchExtension, iNavBusObject);
            			
            		}
            		serialAndPartNumberObjectToUpdateMap.put(iNavBusObject, returnedSerialAndPartMap);
                }
                
                // Instance Section
                boolean createdNewInstanceBool = false;
                // Stays 0 for new objects. processRowItems sets it for existing ones to their
                // number of parent instances.
                int currentRowOccurrenceNumber = 0;
            	// The root row gets no instance. A new root row sets root to null here, since its
            	// object does not exist yet.
            	if (currentRowIsRootBool) {
            		// the root row becomes the root object
            		root = iNavBusObject;
            	} else {
            		boolean rowIsExecutionResource;
            		boolean rowIsExecutionObject;
            		boolean rowIsBatchStorage;
            		// For existing objects the database flags are reused; for new ones the kind is
            		// derived from the resource type through the dictionary.
            		if (existingReferenceOxid != null) {
            			rowIsExecutionResource = isExecutionResource;
            			rowIsExecutionObject = isExecutionObject;
            			rowIsBatchStorage = isBatchStorage;
            		} else {
            			rowIsExecutionResource = iCurrentRowItem.isExecutionResource();
            			rowIsExecutionObject = getCheckRowIsATypeOf(rowResourceType, workcenterString);
            			rowIsBatchStorage = getCheckRowIsATypeOf(rowResourceType, "Pools");
            		}
            		
            		// The parent object is null when the parent row is itself still to be created.
            		// In that case the circular, matching and production plan checks below are
            		// skipped.
            		INavBusObject iCurrentParentNavBusObject = (INavBusObject) parentObjectStack.peek().get(navBusKey);
            		// rows without a level go directly under the root
            		if (iCurrentLevel < 0) {
            			iCurrentParentNavBusObject = root;
            		}

        			List<INavBusConnection> matchingConnectionList = new ArrayList<>();
        			List<INavBusConnection> startingParentInstanceOxidList = new ArrayList<>();
        			
            		if (iNavBusObject != null) {
						// Used after the instance section to decide whether the existing object
						// gets a new occurrence.
						currentRowOccurrenceNumber = iCurrentRowItem.getOccurrenceNumber();
						
						// if parent instance list contains instances, set it here
						if (iPopulatedRowItemsMap.containsKey(PARENT_INSTANCE_LIST)) {
							startingParentInstanceOxidList = (List<INavBusConnection>) iPopulatedRowItemsMap.get(PARENT_INSTANCE_LIST);
						}
            		}
        			
        			// check the discipline of the row against its ancestors
        			try {
        				WebAppLog.log("checkParentForDiscipline :: currentParentTypeOccChainList 5 = " + currentParentTypeOccChainList.toString());
        				List<String> ancestorTypeList = new ArrayList<>();
        				for (String occurrenceTypeSetString : currentParentTypeOccChainList)
        				{
        					// The dot is escaped because split takes a regex. The second-last
        					// segment is the direct parent, since the current row was appended
        					// last, and the text from its first hyphen on is dropped. For example
        					// "MyFac-ResourceFactory.MyLine-ResourceLine" gives "MyFac".
        					String[] typeOccurrenceStringList = occurrenceTypeSetString.split("\\.");
        					if (typeOccurrenceStringList.length > 1)
        					{
        						String ancestorTypePart = typeOccurrenceStringList[typeOccurrenceStringList.length-2];
        						
        						if (ancestorTypePart.indexOf('-') > -1 )
        							ancestorTypePart = ancestorTypePart.substring(0, ancestorTypePart.indexOf('-'));
        						
        						ancestorTypeList.add(ancestorTypePart);
        					}
        				}
        				WebAppLog.log("checkParentForDiscipline :: parentDisciplineList 1 = " + ancestorTypeList.toString());
        				// A chain with a single segment has no parent to check against, so the
        				// discipline check is skipped when every chain is that short.
        				if (!ancestorTypeList.isEmpty())
        				{
	                		WebAppLog.log("checkParentForDiscipline :: ancestorIsResourceLine = " + ancestorPathHasResourceLine);
	        				WebAppLog.log("checkParentForDiscipline :: parentDisciplineList 2 = " + ancestorTypeList);
	            			WebAppLog.log("checkParentForDiscipline :: rowResourceType = " + rowResourceType);
		            		// The last argument asks for the intermediate organizational node
		            		// check only when the option is on and this row creates a new
		            		// reference.
		            		resourceLiteUtil.checkParentForDiscipline(_request, 
		            				ancestorTypeList, 
		            				rowResourceType,
		            				ancestorPathHasExecutionResource,
		            				rowIsExecutionResource,
		            				ancestorPathHasFactory,
		            				ancestorPathHasDepartment,
		            				ancestorPathHasResourceLine,
		            				ancestorPathHasWarehouse,
		            				ancestorPathHasWarehouseLocation,
		            				ancestorPathHasWarehouseZone,
		            				ancestorPathHasWorkCenter,
		            				preventIntermediateOrganizationalNodesBool && createObjectBool);        				
        				}
						
					} catch (DELWebInfrastructureException e) {
        				// The row number fills the first placeholder and the library's message
        				// fills the second.
        				businessObjectError = "Error on Row {0}: {1}";
        				errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
        				errorPlaceholderStrings.add(e.getMessage());
        				WebAppLog.log("checkParentForDiscipline :: exceptionMessage = " + e.getMessage());
    					break;
    				} 
            		
        			if (iCurrentParentNavBusObject != null) {
    					
	        			// Check if the new instance to be made would create a circular hierarchy
    					Oxid iCurrentParentNavBusOxid = IRPCLiteUtil.getOxidFromNavBus(iCurrentParentNavBusObject);
                		// Asks whether the row's existing reference is an ancestor of the parent,
                		// since placing it there would make it its own ancestor.
                		if (existingReferenceOxid != null && iRPCLiteUtil.isOxidAnAncestorThroughIndex(existingReferenceOxid, iCurrentParentNavBusOxid))
                		{
                        	businessObjectError = CIRCULAR_CREATION;
                        	errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
        					break;
                		}
        				
	        			// look for the existing instances of the object under the current parent
	        			if (iNavBusObject != null)
	        			{
        					List<INavBusConnection> matchedCurrentOccurrence = new ArrayList<>();

        					// a row with a level is matched on the direct parent, else on any occurrence path through the parent
        					if (iCurrentLevel > 0) {
	        					for (INavBusConnection iCurrentInstBusObj : startingParentInstanceOxidList) {
	        						if (iRPCLiteUtil.getRefParentOxidForInstThroughIndex(iCurrentInstBusObj).toString().equals(iCurrentParentNavBusOxid.toString()))
	        						{
	        							matchedCurrentOccurrence.add(iCurrentInstBusObj);
	        						}
	        					}
        					} else {
	        					for (INavBusConnection iCurrentInstBusObj : startingParentInstanceOxidList) {
	        						List occurrenceNumberList = iRPCLiteUtil.findOccurrenceIDsThroughIndex(iCurrentParentNavBusOxid, iRPCLiteUtil.getRefParentOxidForInstThroughIndex(iCurrentInstBusObj));
	        						if (occurrenceNumberList != null && !occurrenceNumberList.isEmpty()) {
	        							matchedCurrentOccurrence.add(iCurrentInstBusObj);					        							
	        						}
	        					}
        					}
        					
        					if (!matchedCurrentOccurrence.isEmpty()) {
        						// narrow the matches down with the instance name, when given
        						String instancePLMExternalID = iCurrentRowItem.getInstancePLMExternalID();
        						// Each matched instance's PLM_ExternalID is read with a separate
        						// call, and only instances with an equal value remain.
        						if (instancePLMExternalID != null && !instancePLMExternalID.isEmpty()) {
        							for (INavBusConnection iCurrentInstBusObj : matchedCurrentOccurrence) {
        								if (((String) ((Map) iNavBusObjectUtil.getAttributesThroughIndex(iCurrentInstBusObj,
        										new String[]{"PLM_ExternalID"})).get("PLM_ExternalID")).equals(instancePLMExternalID)) {
        									matchingConnectionList.add(iCurrentInstBusObj);
        								}
        							}
        						} else {
        							matchingConnectionList.addAll(matchedCurrentOccurrence);
        						}
        					}
	        			}
        			}
        			
            		// One match means the row refers to that instance, whose attributes are
            		// compared. No match means a new instance, and more than one match is an
            		// error.
            		if (matchingConnectionList.size() == 1) {
            			
            			INavBusConnection iNavBusConnObj = matchingConnectionList.get(0);
            			
            			Map<Object, Object> updatedInstanceAttributesMap = new HashMap<>();
            			
            			// looking for differences
        				Dictionary currentRowReferenceInstanceMap = iCurrentRowItem.getInstanceAttributes(_request);
        				
                    	// The instance is read with the instance minimum attributes, so attributes
                    	// outside that list are never compared.
                    	Map minimumInstanceAttributesMap = iNavBusObjectUtil.getAttributesThroughIndex(iNavBusConnObj, instanceMinimumAttributesStringArr);
            			
            			for (Enumeration keysEnum = currentRowReferenceInstanceMap.keys(); keysEnum.hasMoreElements();) {
                    		IPLMDictionaryPublicAttributeItf iCurrentInstanceAttributeDictionary = (IPLMDictionaryPublicAttributeItf) keysEnum.nextElement();
                    		String attributeName = iCurrentInstanceAttributeDictionary.getName();  
                        	
                    		if (minimumInstanceAttributesMap.containsKey(attributeName)
                    				&& !((String) minimumInstanceAttributesMap.get(attributeName)).equals((String) currentRowReferenceInstanceMap.get(iCurrentInstanceAttributeDictionary))) {
                    			// These represent the attributes that will be updated
                    			updatedInstanceAttributesMap.put(iCurrentInstanceAttributeDictionary, currentRowReferenceInstanceMap.get(iCurrentInstanceAttributeDictionary));
                    			
                    			// counted here only when the reference attributes did not change
                    			if (updatedAttributesMap.isEmpty()) {
                    				// Each differing instance attribute adds one. For example, two
                    				// changed instance attributes on a row whose reference
                    				// attributes are unchanged add two.
                    				++_modifyItemCount;               
                    			} 
                    		}
                    	}
            			
            			if (commit && !updatedInstanceAttributesMap.isEmpty()) {
            				objectsToUpdateMap.put(iNavBusConnObj, updatedInstanceAttributesMap);
            				// The empty map puts the instance on the key list that the update step
            				// walks.
            				serialAndPartNumberObjectToUpdateMap.put(iNavBusConnObj, new HashMap<>());
            			}
            			
            		} else {
            			if (matchingConnectionList.size() > 1)
            			{
            				// error for multiple occurrences of the same object existing underneath the same parent
                        	businessObjectError = MULTIPLE_INSTANCES_FOUND;
                			errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
    					    break;
            			}
            			
            			// New instances are counted in validation mode too.
            			createdNewInstanceBool = true;
                		++_newInstanceCount;
                		
                		if (iCurrentParentNavBusObject != null && iNavBusObject != null) {
                			// Passes the number of existing parent instances of the object, which
                			// makes any object that is already placed fail when it carries
                			// production plans.
                			businessObjectError = checkProductionPlans(productionPlanUtil, iCurrentParentNavBusObject, iNavBusObject, startingParentInstanceOxidList.size(), currentParentPhysicalIDPath);
                			if (businessObjectError != null && !businessObjectError.isEmpty()) {
                				errorPlaceholderStrings.add(iCurrentRowItem.getSpreadsheetRowNumber());
                				break;
                			}
                		}
                		
                		if (commit) {
                			// with "move" handling, the existing instances of execution objects are deleted
                			if ((currentRowOrAncestorIsExecutionObject || rowIsExecutionResource || rowIsExecutionObject || rowIsBatchStorage) && "move".equals(executionObjectHandling)) {
                				// Resource flows are moved only for execution resources and
                				// execution objects. Every instance of the reference is then
                				// deleted and recorded in the deleted results by OXID text.
                				if (rowIsExecutionResource || rowIsExecutionObject) {
                					processAndDeleteResourceFlowsForOxid(existingReferenceOxid, returnMap);
                				}
                				for (Map deletedInstanceMap : (List<Map>) (List) resourceLiteUtil.deleteAllResourceInstances(_request, existingReferenceOxid)) {
                					deletedDBResults.put(deletedInstanceMap.get("OXID").toString(), deletedInstanceMap);
                				}
                			}
                			
                			Map<String, Object> instanceToCreateMap = new HashMap<>();
                			instanceToCreateMap.put(INSTANCE_ATTRIBUTE_HASHTABLE, iCurrentRowItem.getInstanceAttributes(_request));
                			// The parent is stored by row number, since a parent created in this
                			// run has no object until the bulk creation step.
                			instanceToCreateMap.put(PARENT_ROW_NUMBER_KEY, parentObjectStack.peek().get(ROW_NUMBER_KEY));
                			instanceObjectsToCreateMap.put(iCurrentRowItem.getSpreadsheetRowNumber(), instanceToCreateMap);
                		}
            		}
            	}
					
                WebAppLog.log("~~~~~ BVO2 Debug: createdNewInstance:" + createdNewInstanceBool);
            	
            	// An existing object gets a new occurrence when its instance or one of its parents' is new
            	boolean newOccurrenceCreatedBool = false;
            	// Only existing objects have an occurrence number above 0. The flag passes down
            	// the stack: an existing object under a parent that got a new occurrence gets one
            	// too, even if its own instance matched.
            	if (currentRowOccurrenceNumber > 0
            			&& ((!parentObjectStack.empty() && (boolean) parentObjectStack.peek().get(occurrenceCreationKey))
            					|| createdNewInstanceBool)) {
            	    newOccurrenceCreatedBool = true;
            	}
            	
            	if (existingReferenceOxid != null) {
            		WebAppLog.log("~~~~~ BVO2 Debug: existingReferenceOxid:" + existingReferenceOxid);
            	} else {
            		WebAppLog.log("~~~~~ BVO2 Debug: existingReferenceOxid: NULL");
            	}
            	WebAppLog.log("~~~~~ BVO2 Debug: newOccurrenceCreatedBool:" + newOccurrenceCreatedBool);
        	    
        	    // Such objects are gathered for the response. If any exist and no handling option
        	    // was given, the call ends with MISSING_EO_HANDLING.
        	    if (newOccurrenceCreatedBool && existingReferenceOxid != null)
        	    {
					if (isExecutionResource) {
						// Execution resources are read with their serial number and interface
						// list; execution objects and pools only with name and discipline.
						Map tempExecutionObjectMap = jsonLiteUtil.getHashMapFromNavBusObjFromIndex(iNavBusObject,
								executionResourceMinimumAttributes, _request, booleanOptionsMapReturnInterfaces);
	        	    	
                        existingExecutionObjectsMap.put(existingReferenceOxid.toString(), tempExecutionObjectMap);
	                } else if (isExecutionObject || isBatchStorage) {
						Map tempExecutionObjectMap = jsonLiteUtil
	                    		.getHashMapFromNavBusObjFromIndex(iNavBusObject, executionObjectMinimumAttributes, _request);
	        	    	
                        existingExecutionObjectsMap.put(existingReferenceOxid.toString(), tempExecutionObjectMap);
	                }
        	    }
        	    
                // Handling of parent construct
                if (iCurrentLevel > -1) {
                    // An entry is pushed for every row with a level, including rows whose object
                    // is still null.
                    parentObjectStack.push(createParentMapForStack(iCurrentLevel, iNavBusObject, newOccurrenceCreatedBool, currentRowOrAncestorIsExecutionObject, iCurrentRowItem.getSpreadsheetRowNumber()));

                	// record only the physicalid
                    if (!currentParentPhysicalIDPath.isEmpty()) currentParentPhysicalIDPath += ".";
                    // Rows without an existing reference add PLACEHOLDER, which
                    // checkProductionPlans skips.
                    if (existingReferenceOxid != null) {
                        currentParentPhysicalIDPath += existingReferenceOxid.getPhysicalid();
                    } else {
                        currentParentPhysicalIDPath += "PLACEHOLDER";
                    }
                    
                	// maintain the type and occurrence
                	if (currentRowIsRootBool && currentParentTypeOccChainList.isEmpty()) {
                		// add the initial root node
                        currentParentTypeOccChainList.add(generateParentDisciplineString(dictionaryItf, iCurrentRowItem.isExecutionResource(), rowResourceType));
                	}              	
                	WebAppLog.log("checkParentForDiscipline :: currentParentTypeOccChainList 6 = " + currentParentTypeOccChainList);      
                }
                
                // Test to see if the max limit is reached
                if (contentRowReachedModificationLimit()) {
                    businessObjectError = MAX_LIMIT_REACHED_STR;
                	break;
                }
                
                // validateRow compares the next row's level with this one.
                familyImportRowItemPrevious = iCurrentRowItem;
            }
            
            DELWebAssetMgmtBaseRestService.writeDebugTimestampsToConsole(beforeBigForItemsTime, "ImportUtil::bigForLoopMillis");
            
            long beforeMassNavBusUpdateTime = System.currentTimeMillis();
            
            // Create the new references
        	if (commit && !objectsToCreateMap.isEmpty())
        	{
        		WebAppLog.log("objectsToCreateMap = " + objectsToCreateMap.toString());
        		for (String concatInterfaceString : objectsToCreateMap.keySet())
        		{        			
	    			WebAppLog.log("concatInterfaceString 1 = " + concatInterfaceString);

        			List<Object> objectsToCreateList = objectsToCreateMap.get(concatInterfaceString);

				    WebAppLog.log("concatInterfaceString 2 = " + concatInterfaceString);
				    
        			// Splits the group key back into the resource flag, the reference type and the
        			// interface list.
        			Map<String, Object> interfacesStringsData = getListOfInterfacesFromConcatenatedString(concatInterfaceString);
        			Boolean isResourceBool = Boolean.parseBoolean((String) interfacesStringsData.get(isResourceKey));
        			String referenceType = (String)interfacesStringsData.get(referenceTypeKey);
        			List<String> concatInterfaceList = (List<String>)interfacesStringsData.get(interfaceListKey);
				    
        			List navbusObjList;
				    try {
					    // One bulk call creates every reference of the group, with the group's
					    // type and interfaces.
					    navbusObjList = iNavBusObjectUtil.genericCreateINavBusObject_bulk_withAttributeItf(
					            referenceType, 
					            null, 
					            (List) objectsToCreateList, 
					            concatInterfaceList);
				    } catch (DELWebInfrastructureException ex) {
				    	
				    	// A missing create permission ends the creation of the remaining groups;
				    	// any other failure propagates.
				    	if (ex.getMessage().contains("Create resource permission denied"))
				    	{
					    	businessObjectError = NO_CREATE_ACCESS;
					    	break;
				    	}
				    	else 
				    		throw ex;
				    }
		            
		            // Created objects are paired with their attribute tables by index, so the bulk
		            // call must return them in the order of the given list.
		            for (int i = 0; i < objectsToCreateList.size(); i++)
			        {
			        	String spreadSheetRowNumber = objectToCreateMapStringsStringMap.get(objectsToCreateList.get(i));
				 	    INavBusObject tempNavBusObj = (INavBusObject) navbusObjList.get(i);
				 	    // The created object is recorded under its row number, so instances of it
				 	    // and under it can be made below.
				 	    rowPlacementLevelResourceTypeChainMap.put(spreadSheetRowNumber, new Pair<Boolean, INavBusObject>(isResourceBool, tempNavBusObj));
				     
				        FAMImportRowItem tempImportItem = levelOccurrenceParentItemNavBusMap.get(spreadSheetRowNumber);
				        if (tempImportItem == null) {
				        	WebAppLog.log("   !   !   !   !   ERROR IN ADDITIONAL INFO!!!   !   !   !   ");
				        }
				        
				        // The serial number is set after creation, and only on execution resources
				        // whose row gives one.
				        if (tempImportItem.isExecutionResource() && tempImportItem.getSerialNumber() != null) {
				        	SerializedAssetLiteUtil.updateSerialNumber(_context, tempNavBusObj, tempImportItem.getSerialNumber());
				        }

				        // generate and update part number
			        	String partNumberString = tempImportItem.getPartNumber();
			        	if (partNumberString != null && !partNumberString.isEmpty()) {
			        		Oxid tempOxid = IRPCLiteUtil.getOxidFromNavBus(tempNavBusObj);
			        		
			        		try {
			        			// A permission failure becomes NO_EDIT_ACCESS with "Enterprise
			        			// Item Number" as placeholder, and the break leaves the loop over
			        			// this group's rows.
			        			EnterpriseItemNumberUtil.setPartNumber(_context, tempOxid, partNumberString);
			        		} catch (Exception ex) {
					        	if (ex.getMessage().contains("Insufficient permissions for modifying EIN"))
					        	{
					        		businessObjectError = NO_EDIT_ACCESS;
					        		errorPlaceholderStrings.add("Enterprise Item Number");
					        		break;
					        	} else {
					        		throw ex;
					        	}
			        		}
			        	}
		        	    
				        String resourceTypeString = tempImportItem.getResourceType();
				        // Created objects are grouped by resource type, so each group's result
				        // attributes are read back with one bulk call.
				        if (!resultsToAdd.containsKey(resourceTypeString)) {
				        	resultsToAdd.put(resourceTypeString, new ArrayList<>());
				        	minimumAttributesForResultsInfo.put(resourceTypeString, iColumnMapping.getReferenceMinimumAttributes(_context, iImportFileReader.getMappedColumns(), resourceTypeString));
				        }
				        List<Object> tempNewObjectTypeList = resultsToAdd.get(resourceTypeString);
				        tempNewObjectTypeList.add(tempNavBusObj);
				        resultsToAdd.put(resourceTypeString, tempNewObjectTypeList);
				        
			        }
        		}
        	}
        	
        	// create instances for resources or create occurrences
        	final List<INavBusConnection> updatedInstances = new ArrayList<>();
        	// Instances are made only after every reference exists, so parents and children
        	// created in this run can be linked.
        	if(!instanceObjectsToCreateMap.isEmpty()) {
        		Map<INavBusObject, List<Object>> resourceParentDisciplineNavBusObjectList = new HashMap<>();
        		Map<INavBusObject, List<Object>> resourceParentDisciplineNavBusObjectAttributeHashTables = new HashMap<>();
        		
        		Map<INavBusObject, List<Object>> nonResourceParentDisciplineNavBusObjectList = new HashMap<>();
        		Map<INavBusObject, List<Object>> nonResourceParentDisciplineNavBusObjectAttributeHashTables = new HashMap<>();
        		
        		// Group the rows by parent, separating resources from the other objects
        		for (String rowNumber : instanceObjectsToCreateMap.keySet()) {
        			// The row-to-object map gives the child, and the parent's row number gives the
        			// parent, "-1" standing for the specified root.
        			boolean rowResourceIsResource = rowPlacementLevelResourceTypeChainMap.get(rowNumber).getKey();
        			INavBusObject rowResourceNavBusObject = rowPlacementLevelResourceTypeChainMap.get(rowNumber).getValue();
        			
        			Map<String, Object> currentRowInstanceToCreateMap = instanceObjectsToCreateMap.get(rowNumber);
        			String parentRowNumberString = (String) currentRowInstanceToCreateMap.get(PARENT_ROW_NUMBER_KEY);

        			INavBusObject parentObject = rowPlacementLevelResourceTypeChainMap.get(parentRowNumberString).getValue();
        			
        			// if the parent does not already have a list for this kind of child, create one
        			if (rowResourceIsResource && !resourceParentDisciplineNavBusObjectList.containsKey(parentObject))
        			{
        				resourceParentDisciplineNavBusObjectList.put(parentObject, new ArrayList<>());
        				resourceParentDisciplineNavBusObjectAttributeHashTables.put(parentObject, new ArrayList<>());
        			} else if (!rowResourceIsResource && !nonResourceParentDisciplineNavBusObjectList.containsKey(parentObject))
        			{
        				nonResourceParentDisciplineNavBusObjectList.put(parentObject, new ArrayList<>());
        				nonResourceParentDisciplineNavBusObjectAttributeHashTables.put(parentObject, new ArrayList<>());
        			}
        			
        			// The object and its attribute table are added at the same position of the
        			// parallel lists, which pairs them by index when the instances are made.
        			if (rowResourceIsResource)
        			{
        				resourceParentDisciplineNavBusObjectList.get(parentObject).add(rowResourceNavBusObject);
        			} else {
        				nonResourceParentDisciplineNavBusObjectList.get(parentObject).add(rowResourceNavBusObject);
        			}
        			
        			Hashtable rowAttrHashTable = (Hashtable) currentRowInstanceToCreateMap.get(INSTANCE_ATTRIBUTE_HASHTABLE);
        			
        			if (rowResourceIsResource)
        			{
        				resourceParentDisciplineNavBusObjectAttributeHashTables.get(parentObject).add(rowAttrHashTable);
        			} else {
        				nonResourceParentDisciplineNavBusObjectAttributeHashTables.get(parentObject).add(rowAttrHashTable);
        			}
        		}
        		
        		try {
                     // go through each parent of resources and create the instances in bulk
                     for (INavBusObject parentObject : resourceParentDisciplineNavBusObjectList.keySet())
                     {
            			// All resource children of one parent are inserted with a single bulk
            			// call.
            			List tempResourceList = resourceLiteUtil.insertResource_bulk(
    						parentObject, 
    						(List) resourceParentDisciplineNavBusObjectList.get(parentObject), 
    						(List) resourceParentDisciplineNavBusObjectAttributeHashTables.get(parentObject),
    						null,
    						null);
            			
            			// add each resource instance to the instance list
            			for (Object tempObject : tempResourceList)
            			{
            				updatedInstances.add((INavBusConnection) tempObject);
            			}            			
                     }
                     
                     INavBusObjectUtil iNavBusObjectUtil2 = new INavBusObjectUtil(_context, _request);
                     
                     // go through each parent of non-resources and create the instances one by one
                     for (INavBusObject parentObject : nonResourceParentDisciplineNavBusObjectList.keySet())
                     {
            			List<Object> tempAttributeList = nonResourceParentDisciplineNavBusObjectAttributeHashTables.get(parentObject);
            			List<Object> tempNonResourceList = nonResourceParentDisciplineNavBusObjectList.get(parentObject);
            			
            			for (int i = 0; i < tempNonResourceList.size(); i++)
            			{
            				// Other children are instantiated one at a time, pairing each object
            				// with the attribute table at the same index.
            				updatedInstances.add(iNavBusObjectUtil2.genericCreateInst(parentObject, (INavBusObject) tempNonResourceList.get(i), (Hashtable) tempAttributeList.get(i)));
            			}
                     }
        		} catch (DELWebInfrastructureException ex) {
			    	// A denied insert becomes NO_CREATE_ACCESS. Instances made before the failure
			    	// still go into the results.
			    	if (ex.getMessage().contains("Insert resource permission denied"))
			    	{
				    	businessObjectError = NO_CREATE_ACCESS;
			    	}
			    	else 
			    		throw ex;
			    }
                 
                 // once these instances were made, add them to the results
                 List<Object> listOfInstanceConnectionObjects = new ArrayList<>();
                 
                 for (Object newInstanceObject : updatedInstances)
                 {
                	 listOfInstanceConnectionObjects.add(newInstanceObject);
                 }
                 
                 // All new instances form one result group, read back with the instance minimum
                 // attributes.
                 resultsToAdd.put("instances", listOfInstanceConnectionObjects);    
                 minimumAttributesForResultsInfo.put("instances", instanceMinimumAttributes);
        	}
			
        	// NLS names of the updated attributes
        	Map<String, String> attributeNlsValueMap = new HashMap<>();
        	
        	// If the objectsToUpdateMap is not empty, update the objects
        	if (commit && !objectsToUpdateMap.isEmpty())
        	{
    		   	// One bulk call updates all reference and instance attributes; serial and part
    		   	// number changes follow per object.
    		   	try {
    		   		iNavBusObjectUtil.genericUpdateINavBusWithAttrItf_bulk((Map) objectsToUpdateMap);

    				List<Object> updatedObjectList = new ArrayList<>();
    				// Walks the serial and part map, which holds an entry for every updated
    				// object. Results are keyed by OXID text.
    				for (Object updatedObj : serialAndPartNumberObjectToUpdateMap.keySet()) {
    					Oxid updatedObjOxid = IRPCLiteUtil.getOxidFromNavBus((INavBus) updatedObj);
    					
    					boolean attributeUpdatedBool = false;
    					Map<String, Object> updatedTempAttrMap = new HashMap<>();
    					if (objectsToUpdateMap.containsKey(updatedObj))
    					{
    						Map<Object, Object> tempAttrMap = objectsToUpdateMap.get(updatedObj);
    						for (Object attributeItf : tempAttrMap.keySet()) {
    							IPLMDictionaryPublicAttributeItf iPLMDictionaryPublicAttributeItf = (IPLMDictionaryPublicAttributeItf) attributeItf;
    							
    							// NLS names are cached by the attribute's text, so each is looked
    							// up once, and results use the translated name as the key.
    							if (!attributeNlsValueMap.containsKey(iPLMDictionaryPublicAttributeItf.toString()))
    								attributeNlsValueMap.put(iPLMDictionaryPublicAttributeItf.toString(), FAMImportRowItem.getNLSValueForAttribute(_context, iPLMDictionaryPublicAttributeItf));
    	                     
    							updatedTempAttrMap.put(attributeNlsValueMap.get(iPLMDictionaryPublicAttributeItf.toString()), tempAttrMap.get(attributeItf));
    						}
    	            		
    	            		attributeUpdatedBool = true;
    					}
    					
    					Map<String, Object> tempSerialAndPartNumMap = serialAndPartNumberObjectToUpdateMap.get(updatedObj);
    					
    					if (tempSerialAndPartNumMap != null && !tempSerialAndPartNumMap.isEmpty())
    					{
    						INavBusObject iUpdateNavBusObject = (INavBusObject) updatedObj;
    						// if there was a serial number change, update it
    						if (tempSerialAndPartNumMap.containsKey(V_SERIAL_NUMBER_KEY))
    						{
    							// The serial number is written through SerializedAssetLiteUtil and
    							// echoed in the object's results.
    							SerializedAssetLiteUtil.updateSerialNumber(_context, iUpdateNavBusObject, (String) tempSerialAndPartNumMap.get(V_SERIAL_NUMBER_KEY));
    							updatedTempAttrMap.put(V_SERIAL_NUMBER_KEY, tempSerialAndPartNumMap.get(V_SERIAL_NUMBER_KEY));
    		            		
    		            		attributeUpdatedBool = true;
    						}
    						
    						// if there was a part number change, update it
    						if (tempSerialAndPartNumMap.containsKey(V_PART_NUMBER_KEY))
    						{
    							String partNumberResultsString;
    							try {
    								// The value returned by setPartNumber, not the row's value,
    								// goes into the results.
    								partNumberResultsString = EnterpriseItemNumberUtil.setPartNumber(_context, updatedObjOxid, (String) tempSerialAndPartNumMap.get(V_PART_NUMBER_KEY));
    							} catch (Exception ex) {
    								if (ex.getMessage().contains("Insufficient permissions for modifying EIN"))
    								{
    									businessObjectError = NO_EDIT_ACCESS;
    									errorPlaceholderStrings.add("Enterprise Item Number");
    									// The break leaves the loop over updated objects, so later
    									// objects are left out of the results and the modified
    									// dates.
    									break;
    								} else {
    									throw ex; 
    								}
    							}
    							
    							updatedTempAttrMap.put(V_PART_NUMBER_KEY, partNumberResultsString);
    		            		
    		            		attributeUpdatedBool = true;
    						}
    					}
    						
    					modifiedDBResults.put(updatedObjOxid.toString(), updatedTempAttrMap);
    					// Only objects with an attribute, serial or part change are read back for
    					// their modified date.
    					if (attributeUpdatedBool) updatedObjectList.add(updatedObj);
    					
    				}
    				
    				// just get all the values for the modified date
    				Map tempNavBusObjReturnMap = jsonLiteUtil
                		.getHashMapFromNavBus_bulk((List) updatedObjectList, "[\"" + modifiedString + "\"]", _request, null);
            		
    			   	// set the modified date back into the update results
            		for (Object iNavBusUpdateObject : updatedObjectList) {
            			Oxid tempUpdatedOxid = IRPCLiteUtil.getOxidFromNavBus((INavBus) iNavBusUpdateObject);
            			Map<String, Object> tempNavBusResultsMap = (Map<String, Object>) modifiedDBResults.get(tempUpdatedOxid.toString());
            			Map modifiedPropertiesMap = (Map) tempNavBusObjReturnMap.get(iNavBusUpdateObject);
            			String modifiedPropertiesString = (String) modifiedPropertiesMap.get("modified");
            			
            			tempNavBusResultsMap.put("modified", modifiedPropertiesString);
            			
            			modifiedDBResults.put(tempUpdatedOxid.toString(), tempNavBusResultsMap);
            			
            		}

    		   	} catch (DELWebInfrastructureException ex) {
			    	if (ex.getMessage().contains("No 'modify' access"))
			    	{
				    	businessObjectError = NO_EDIT_ACCESS;
                        // Cuts the attribute name out of the access message, from 11 characters
                        // after "Attribute" up to 2 before "for". For example "... Attribute 'Foo'
                        // for ..." gives "Foo".
                        errorPlaceholderStrings.add(ex.getMessage().substring(ex.getMessage().indexOf("Attribute") + 11, ex.getMessage().indexOf("for") - 2));
			    	}
			    	else 
			    		throw ex;
			    }
        	}
	    		
        	// Each group of created references and instances is read back in one bulk call with
        	// its own attribute list.
        	if (resultsToAdd != null && !resultsToAdd.isEmpty()) {
    			for (String resultsKeyString : resultsToAdd.keySet()) {
            		Map tempNavBusObjReturnMap = jsonLiteUtil
            			.getHashMapFromNavBus_bulk((List) resultsToAdd.get(resultsKeyString), minimumAttributesForResultsInfo.get(resultsKeyString), _request, booleanOptionsMapReturnInterfaces);
            		
    				for (INavBus navBusObject : (Set<INavBus>) tempNavBusObjReturnMap.keySet())
    				{
            			Oxid tempOxid = IRPCLiteUtil.getOxidFromNavBus(navBusObject);
            			// Results are keyed by OXID text.
            			dbResults.put(tempOxid.toString(), tempNavBusObjReturnMap.get(navBusObject));
    				}
    				
            	}
        	}
		
    	    DELWebAssetMgmtBaseRestService.writeDebugTimestampsToConsole(beforeMassNavBusUpdateTime, "ImportUtil::updateCreateMillis");

            long beforePostTime = System.currentTimeMillis();

    		// Existing execution objects that got a new occurrence are returned even on success.
    		// With no handling option they turn the call into MISSING_EO_HANDLING, replacing any
    		// earlier error message.
    		if (existingExecutionObjectsMap != null && !existingExecutionObjectsMap.isEmpty()) {
    			returnMap.put("ExistingExecutionObjects", existingExecutionObjectsMap);
    			if (executionObjectHandling.isEmpty()) businessObjectError = MISSING_EO_HANDLING;
    		}

        	if (businessObjectError != null && !businessObjectError.isEmpty()) {
            	// Returns before the resource flows are recreated and before the context commit.
            	return generateErrorMap(returnMap, businessObjectError, errorPlaceholderStrings.toArray(new String[errorPlaceholderStrings.size()]));
        	} 
    		
    		// create any resource flows necessary
    		if ("move".equals(executionObjectHandling) && commit && !resourceFlowsToCreate.isEmpty()) {
    			createResoureFlows(returnMap);
    		}
            
            if (dbResults != null && !dbResults.isEmpty())
            {
            	returnMap.put("SuccessfullyInserted", dbResults);
            }
            if (modifiedDBResults != null && !modifiedDBResults.isEmpty())
            {
            	returnMap.put("SuccessfullyUpdated", modifiedDBResults);
            }
            if (deletedDBResults != null && !deletedDBResults.isEmpty())
            {
            	returnMap.put("SuccessfullyDeleted", deletedDBResults);
            }
            if (specifiedRootOxid != null)
            {
        		returnMap.put("SpecifiedRootOXID", specifiedRootOxid);
            }
            
            DELWebAssetMgmtBaseRestService.writeDebugTimestampsToConsole(beforePostTime, "ImportUtil::post");

            // Reached only without an error; in validation mode nothing is committed.
            if (commit) _context.commit();
            
            // Adds Action Success and the three counters to the collected results.
            return generateSuccessMap(returnMap);
        } catch (Exception ex) {
            // Wraps every failure, including a DELWebAssetMgmtException, in a new
            // DELWebAssetMgmtException.
            throw new DELWebAssetMgmtException(ex);
        }
    }
    
    /**
     * Concatenate the interface information into a single key
     * @param interfaceStringsInfoMap The map with the resource flag, the reference type and the interface list
     * @return The concatenated key
     */
    private String concatenateInterfaceString(Map<String, Object> interfaceStringsInfoMap)
    {
    	WebAppLog.log("interfaceInfoMap = " + interfaceStringsInfoMap.toString());
    	
    	// The key is the flag, a hyphen, the reference type, a hyphen, then each interface
    	// followed by a semicolon. For example true, "VPMReference" and [A, B] give
    	// "true-VPMReference-A;B;". The reverse method splits on hyphens, so the round trip holds
    	// only while the type and interface names contain none.
    	String referencePrefixString = interfaceStringsInfoMap.get(ImportUtil.isResourceKey) 
    			+ "-" 
    			+ interfaceStringsInfoMap.get(ImportUtil.referenceTypeKey)
    			+ "-";
    	
		List<String> interfaceList = (List<String>) interfaceStringsInfoMap.get(ImportUtil.interfaceListKey);
    	    	
		for (String interfaceName : interfaceList) 
		{
			referencePrefixString += interfaceName + ";"; 
		}
		
    	WebAppLog.log("completeConcatination = " + referencePrefixString);
		
		return referencePrefixString;
    }
    


    /**
     * Split a key made by concatenateInterfaceString back into its information
     * @param concatenatedInterfaceString The concatenated key
     * @return The map with the resource flag, the reference type and the interface list
     */
    private Map<String, Object> getListOfInterfacesFromConcatenatedString(String concatenatedInterfaceString)
    {
    	WebAppLog.log("concatenatedString = " + concatenatedInterfaceString);
    	
    	// Create a map to send data to 
    	Map<String, Object> interfacesStringsInfoMap = new HashMap<>();
    	
    	// create a list of strings from the concatenated string
    	String[] concatSplitArray = concatenatedInterfaceString.split("-");

    	// Part 0 stays text, and the caller reads it with Boolean.parseBoolean. With no interfaces
    	// the key ends in a hyphen, which split drops, so "false-VPMReference-" gives two parts
    	// and an empty interface list.
    	interfacesStringsInfoMap.put(isResourceKey, concatSplitArray[0]);
    	interfacesStringsInfoMap.put(referenceTypeKey, concatSplitArray[1]);
    	
    		
    	List<String> interfaceStringList = new ArrayList<>();
    	
    	// get each interface string per loop
    	if (concatSplitArray.length > 2)
    	{
	    	String[] interfaceSplitArray = concatSplitArray[2].split(";");
	    	
	    	for (String interfaceEntry : interfaceSplitArray)
	    	{
	    		// Empty entries, such as those from two adjacent semicolons, are skipped.
	    		if (interfaceEntry == null || interfaceEntry.isEmpty()) continue;
	    		interfaceStringList.add(interfaceEntry);
	    	}
    	}
    	interfacesStringsInfoMap.put(interfaceListKey, interfaceStringList);
    	
    	return interfacesStringsInfoMap;
    }
    
    /**
     * Generate the discipline chains from each top-most ancestor down to the given object
     * @param dictionaryItf The dictionary
     * @param navBusObject The object to start from
     * @return The list of discipline chains
     * @throws DELWebAssetMgmtException 
     */
    private List<String> generateAncestorDisciplineString(IPLMDictionaryPublicItf dictionaryItf, INavBusObject navBusObject) throws DELWebAssetMgmtException
    {
    	// Walks upward one level per pass from the given object, fetching all parents of a level
    	// with one bulk call. Each object maps to its chains down to the start, and a parent's
    	// chains are its own discipline string prefixed to each of its child's chains. Objects
    	// without a parent are the top-most ancestors, and only their chains are returned. For
    	// example, a cell under a line under a factory gives one chain "factory.line.cell",
    	// written with discipline strings.
    	try {
    		// The top-most ancestors, which have no parent
        	List<INavBusObject> rootParentNodesList = new ArrayList<>();
        	
        	// each visited object to its discipline chains down to the starting object
        	Map<INavBusObject, List<String>> navBusObjectToDisciplineChainStringMap = new HashMap<INavBusObject, List<String>>();

    		// The start object's V_discipline gives the last segment of every chain.
    		String navBusObjectDisciplineString = (String) new INavBusObjectUtil(_context, _request).getStringAttributeMapForObject(navBusObject, "[\"V_discipline\"]").get("V_discipline");
    		
			Oxid navBusObjectOxid = IRPCLiteUtil.getOxidFromNavBus(navBusObject);
    		// Execution resources get the extra suffix from generateParentDisciplineString.
    		boolean isNavBusObjectResourceBool = SerializedAssetLiteUtil.isSerializedAsset(_context, navBusObjectOxid);
    		
    		String navBusObjectDisciplineColonString = generateParentDisciplineString(dictionaryItf, isNavBusObjectResourceBool, navBusObjectDisciplineString);
    		
    		List<String> navBusObjectDisciplineStringList = new ArrayList<>();
    		navBusObjectDisciplineStringList.add(navBusObjectDisciplineColonString);
    		
    		navBusObjectToDisciplineChainStringMap.put(navBusObject, navBusObjectDisciplineStringList);
    		
        	IRPCLiteUtil iRPCLiteUtil2 = new IRPCLiteUtil(_context, _request);

        	List<INavBusObject> currentChildObjectList = new ArrayList<>();
        	currentChildObjectList.add(navBusObject);
        	// The walk ends after a pass in which no object had a parent.
        	while(
        			currentChildObjectList != null
        			&& !currentChildObjectList.isEmpty()
        			)
        	{
        		// get the parents of each child object of this level
            	Map<INavBusObject, List<INavBusObject>> parentObjMap = (Map) iRPCLiteUtil2.getRefParentConnListForRef_bulk(currentChildObjectList);
            	
            	WebAppLog.log("parentObjMap = " + parentObjMap.toString());
            	// for the determination of the next level
            	List<INavBusObject> nextLevelParentList = new ArrayList<>();
            	
            	for (INavBusObject childObject : parentObjMap.keySet())
            	{
                	List<INavBusObject> parentList = parentObjMap.get(childObject); 
                	
                	WebAppLog.log("parentList = " + parentList.toString());
                	
                	// an object without parent is a top-most ancestor
                	if (parentList == null || parentList.isEmpty())
                	{
                		// An object with no parent ends its paths, so its chains are complete.
                		rootParentNodesList.add(childObject);
                	} else {
	                	for (INavBusObject parentObject : parentList)
	                	{
	                		nextLevelParentList.add(parentObject);
	                	}
                	}
            	}
            	
            	WebAppLog.log("listOfRootNodes = " + rootParentNodesList.toString());

            	// clear currentChildList previously used for this level to make room for the next level
            	currentChildObjectList.clear();
            	
            	List<INavBusObject> nextLevelList = new ArrayList<>();
            	for (INavBusObject navBusObject2 : nextLevelParentList)
            	{
            		nextLevelList.add(navBusObject2);
            	}
            	
            	// The disciplines of all parents found in this pass are read with one bulk call.
            	Map<INavBusObject, Map<String, String>> listOfDisciplineStringsForNextLevel = (Map) INavBusObjectUtil
            			.getStringAttributeMapForObject_bulk(_context, nextLevelList, "[\"V_discipline\"]");
            	
            	for (INavBusObject childObject : parentObjMap.keySet())
            	{
                	for (INavBusObject parentObject2 : parentObjMap.get(childObject))
                	{
                		String parentDisciplineColonString = listOfDisciplineStringsForNextLevel.get(parentObject2).get("V_discipline");
                		Oxid parentOxid = IRPCLiteUtil.getOxidFromNavBus(parentObject2);
                		boolean parentIsExecutionResource = SerializedAssetLiteUtil.isSerializedAsset(_context, parentOxid);
                		
                		List<String> previousChainList = navBusObjectToDisciplineChainStringMap.get(childObject);
                		
                		if (previousChainList == null || previousChainList.isEmpty()) previousChainList.add("");
                		
                		String ancestorParentDisciplineString = generateParentDisciplineString(dictionaryItf, parentIsExecutionResource,parentDisciplineColonString);
                		
                		List<String> newChainList = new ArrayList<>();
                		for (String previousChainString : previousChainList) {
                    		String concatenatingSeparator = "";
                    		if (!previousChainString.isEmpty()) concatenatingSeparator = '.' + previousChainString;
                			newChainList.add(ancestorParentDisciplineString + concatenatingSeparator);
                		}
                		
                		// create the entry for the parent.
                		navBusObjectToDisciplineChainStringMap.put(parentObject2, newChainList);
                		
                		// The parent becomes a child for the next pass; a parent reached through
                		// several children is queued once per child.
                		currentChildObjectList.add(parentObject2);
                	}
            	}    		
        	}

        	
            List<String> allAncestorDisciplineStringList = new ArrayList<>();
    		WebAppLog.log("listOfRootNodes = " + rootParentNodesList.toString());
            for (INavBusObject rootObject : rootParentNodesList)
            {
            	allAncestorDisciplineStringList.addAll(navBusObjectToDisciplineChainStringMap.get(rootObject));
            }
    		WebAppLog.log("allAncestorDisciplineStringList = " + allAncestorDisciplineStringList.toString());
            return allAncestorDisciplineStringList;
        	
    	} catch (Exception ex) {
    		throw new DELWebAssetMgmtException(ex);
    	}
    }
    

    /**
     * Caches discipline to discipline string with its kind suffix, per ImportUtil object. The
     * execution resource suffix is added after the cache is read, so one entry serves both cases.
     */
    private Map<String, String> cachedDisciplineString = new HashMap<>();

    /**
     * Generate the discipline string of a type, suffixed with the kind of the type and whether it is an execution resource
     * @param dictionaryItf The dictionary
     * @param isExecutionResource Whether the object is an execution resource
     * @param rowResourceType The discipline
     * @return The discipline string
     * @throws DELWebAssetMgmtException 
     */
    private String generateParentDisciplineString(IPLMDictionaryPublicItf dictionaryItf, boolean isExecutionResource, String rowResourceType) throws DELWebAssetMgmtException
    {
		try {
			IPLMDictionaryPublicEntityItf iPLMDictionaryPublicEntityItf = null;

			String parentDisciplineColonString = "";
			
    		if (cachedDisciplineString.containsKey(rowResourceType))
    		{
    			parentDisciplineColonString = cachedDisciplineString.get(rowResourceType);
    		} else {
    			
    			parentDisciplineColonString = rowResourceType;
        		
        		// PPRContext is used as is and gets no kind suffix.
        		if (!"PPRContext".equalsIgnoreCase(rowResourceType))
        		{
        			WebAppLog.log("rowResourceType = " + rowResourceType);
            		
        			// The name is looked up first as an interface, then as a class. An unknown
        			// name keeps the bare discipline as its string.
        			iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) dictionaryItf.getInterface(_context, rowResourceType);
    				if (iPLMDictionaryPublicEntityItf == null)
    				{
        				iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) dictionaryItf.getClass(_context, rowResourceType);
    				}

        			if (iPLMDictionaryPublicEntityItf != null) {
	    				// The first matching kind wins, in this order. For example, a type derived
	    				// from both WorkCenter and Organizational gets only "-WorkCenter". The
	    				// warehouse kinds use shorter suffixes than their type names.
	    				if (iPLMDictionaryPublicEntityItf.isKindOf(_context, workcenterString))
	    				{
	    					parentDisciplineColonString += "-" + workcenterString;
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, resourceFactoryString)) {
	    					parentDisciplineColonString += "-" + resourceFactoryString;
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, resourceDepartmentString)) {
	    					parentDisciplineColonString += "-" + resourceDepartmentString;
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, resourceLineString)) {
	    					parentDisciplineColonString += "-" + resourceLineString;
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, warehouseString)) {
	    					parentDisciplineColonString += "-" + "Warehouse";
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, warehouseLocationString)) {
	    					parentDisciplineColonString += "-" + "WarehouseLocation";
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, warehouseZoneString)) {
	    					parentDisciplineColonString += "-" + "WarehouseZone";
	    				} else if (iPLMDictionaryPublicEntityItf.isKindOf(_context, "Organizational")) {
	    					parentDisciplineColonString += "-" + "Organizational";
	    				}
        			}

        		} 
    			
    			cachedDisciplineString.put(rowResourceType, parentDisciplineColonString);
    		}

    		// For example "MyCell-WorkCenter" for an execution resource becomes
    		// "MyCell-WorkCenter-ExecutionResource".
    		if (isExecutionResource && !"PPRContext".equalsIgnoreCase(rowResourceType))
    		{
    			parentDisciplineColonString += "-" + "ExecutionResource";
    		}
			return parentDisciplineColonString;
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			throw new DELWebAssetMgmtException(ex);
		}
		
    }
    
    /**
     * Read all rows of the spreadsheet, find their existing references and mark the execution objects and their ancestors
     * @return The queue of maps with the row item, its existing references and the parent instances
     * @throws DELWebAssetMgmtException 
     */
    private Queue<Map<String, Object>> processRowItems() throws DELWebAssetMgmtException {
    	// Holds the last row number read, for the capacity type message built in the catch.
    	int currentRowNumber = -1;
    	try {
            final Queue<Map<String, Object>> processedRowItemsMapQueue = new LinkedList<>();
        	final Stack<FAMImportRowItem> parentRowItemStack = new Stack<>();
            
        	ReferenceLiteUtil referenceLiteUtil = new ReferenceLiteUtil(_context);
        	IRPCLiteUtil iRPCLiteUtil = new IRPCLiteUtil(_context, _request);
        	
        	// a list to store all the existing references in the spreadsheet
        	List<INavBusObject> allOxidsList = new ArrayList<>();
        	Map<FAMImportRowItem, List<INavBusObject>> allExistingNavBusObjects = new HashMap<>();
        	Queue<FAMImportRowItem> allItemsNecessaryList = new LinkedList<FAMImportRowItem>();
        	// while there is more values in the mapper
        	FAMImportRowItem iCurrentRowItem = null;
        	// First pass: reads every row and looks up existing references by physicalid when one
        	// is given, else by name and revision when both are given. A row with neither keeps an
        	// empty list.
        	while ((iCurrentRowItem = iImportFileReader.getNextRowItem(_context, _appName, iColumnMapping)) != null) {
        		
        		currentRowNumber = Integer.parseInt(iCurrentRowItem.getSpreadsheetRowNumber());
        		
            	String refFromSheetPLMExternalId = iCurrentRowItem.getPLMExternalID();
            	String refFromSheetRevision = iCurrentRowItem.getRevision();
            	String refFromSheetPhysicalID = iCurrentRowItem.getPhysicalid();
            	
        		List<INavBusObject> sheetExistingList = new ArrayList<>();
            	// Read the spreadsheet and see whether or not the reference already exists or not.
        		if (refFromSheetPhysicalID != null && !refFromSheetPhysicalID.isEmpty())
        		{
        			try {
        				sheetExistingList.add(iRPCLiteUtil.getNavBusObjectFromPhysicalID(refFromSheetPhysicalID));
        			} catch (DELWebInfrastructureException ex) {
    					WebAppLog.log("EXCEPTION>> exception message: " + ex.getMessage());
        				// Only these two messages become the row error. Any other lookup failure
        				// of this type is logged, and the row keeps an empty list.
        				if (ex.getMessage().contains("Impossible to retrieve")
        						|| ex.getMessage().contains("Business Object Does Not Exist")) {
        					throw new DELWebAssetMgmtException("Impossible to retrieve OXID at row " + iCurrentRowItem.getSpreadsheetRowNumber());
        				}
        			}
        			
        		} else if (refFromSheetPLMExternalId != null && !refFromSheetPLMExternalId.isEmpty() && refFromSheetRevision != null && !refFromSheetRevision.isEmpty())
        		{
	            	// gather the objects for the specified name and revision
	            	sheetExistingList = (List) referenceLiteUtil.getListNavBusObjListThroughIndex(_request, refFromSheetPLMExternalId, refFromSheetRevision);
        		} 
            	
            	allOxidsList.addAll(sheetExistingList);
            	
            	allExistingNavBusObjects.put(iCurrentRowItem, sheetExistingList);
            	allItemsNecessaryList.add(iCurrentRowItem);
            	
        	}
        	
        	// One bulk read gets the parent instances of every found reference.
        	Map<INavBusObject, List<Object>> allOccurrencesList = 
        			(Map) iRPCLiteUtil.getInstParentConnListForRefThroughIndex_bulk(allOxidsList);
        	
        	for (FAMImportRowItem rowItem : allExistingNavBusObjects.keySet()) {
        		List<INavBusObject> existingNavBusObjectList = allExistingNavBusObjects.get(rowItem);
        		
            	// The occurrence number is the count of parent instances, set only for rows with
            	// exactly one match. For example, an object placed under two parents gets 2.
            	if (existingNavBusObjectList.size() == 1) {
            		INavBusObject existingRefObj = existingNavBusObjectList.get(0);
            		
            		// this is the count of occurrences of the reference
            		int occurrenceCount = allOccurrencesList.get(existingRefObj).size();
            		
            		rowItem.setOccurrenceNumber(occurrenceCount);
            		
            	}
        	}
        	
            // Second pass, in sheet order: rebuilds the parent row stack so execution objects and
            // their ancestors can be marked before validateImportData runs.
            while (allItemsNecessaryList.peek() != null) {
                Map<String, Object> mapToPush = new HashMap<>();
            	
            	FAMImportRowItem iCurrentRowItem2 = allItemsNecessaryList.poll();
        		currentRowNumber = Integer.parseInt(iCurrentRowItem2.getSpreadsheetRowNumber());
            	int iCurrentLevel = iCurrentRowItem2.getLevel();
            	
                if (!parentRowItemStack.isEmpty() && iCurrentLevel > -1) {
                	Integer iParentLevel = parentRowItemStack.peek().getLevel();

                    // Pop the entries from the stack if necessary
                    while (iParentLevel >= iCurrentLevel) {
                    	parentRowItemStack.pop();
                        
                        if (!parentRowItemStack.empty()) iParentLevel = parentRowItemStack.peek().getLevel();
                        else iParentLevel = -1;
                    }
                	
                }
            	List<INavBusObject> sheetExistingList2 = allExistingNavBusObjects.get(iCurrentRowItem2);
            	
            	if (sheetExistingList2.size() == 1) {
            		INavBusObject currentListScaleBusObject = sheetExistingList2.get(0);
            		Oxid rowItemOxid = IRPCLiteUtil.getOxidFromNavBus(currentListScaleBusObject);
            		mapToPush.put(PARENT_INSTANCE_LIST, allOccurrencesList.get(currentListScaleBusObject));

                    boolean isExecutionResource = SerializedAssetLiteUtil.isSerializedAsset(_context, rowItemOxid);
                    boolean isExecutionObject = SerializedAssetGroupLiteUtil.isSerializedAssetGroup(_context, rowItemOxid);
                    boolean isBatchStorage = SerializedAssetPoolLiteUtil.isPool(_context, rowItemOxid);

                    // mark the row, and its ancestors up to the first one already marked or without occurrence
                    if (isExecutionResource || isExecutionObject || isBatchStorage) {
                    	iCurrentRowItem2.setExecutionObjectOrAncestorBoolean(true);
                    	Stack<FAMImportRowItem> tempParentStack = new Stack<>();
                    	while (!parentRowItemStack.empty()) {
                        	FAMImportRowItem rowObjectItem = parentRowItemStack.pop();
							if (rowObjectItem.getExecutionObjectOrAncestorBoolean() || rowObjectItem.getOccurrenceNumber() <= 0) {
								tempParentStack.push(rowObjectItem);
								break;
							}
							rowObjectItem.setExecutionObjectOrAncestorBoolean(true);
                        	tempParentStack.push(rowObjectItem);

                    	}
                    	// Pushes the popped rows back, so the stack keeps its original order.
                    	while (!tempParentStack.empty())
                    	{
                    		parentRowItemStack.push(tempParentStack.pop());
                    	}
                    }
            	}
                // Rows with level -1 are not pushed, so they never become parents here.
                if (iCurrentLevel > -1)
                    // add the current row item if this is not a -1
                	parentRowItemStack.push(iCurrentRowItem2);
               
                mapToPush.put(IMPORT_ROW_ITEM, iCurrentRowItem2);
            	mapToPush.put(EXISTING_REFERENCE_LIST, sheetExistingList2);
            	
            	processedRowItemsMapQueue.add(mapToPush);
            	
            }
            return processedRowItemsMapQueue;
        } catch(Exception ex) {
        	// A resource capacity type error from reading a row becomes INVALID_RCT_INTERNAL with
        	// the last row number read plus one. The caller cuts the number out and reports
        	// INVALID_RESOURCE_CAPACITY_TYPE.
        	if (ex.getMessage().contains("Resource Capacity Type interface") && ex.getMessage().contains("does not exist")) {
        		String resourceCapacityTypeExceptionStringMessage = INVALID_RCT_INTERNAL + (currentRowNumber + 1);
        		throw new DELWebAssetMgmtException(resourceCapacityTypeExceptionStringMessage);
        	}
        	
            throw new DELWebAssetMgmtException(ex);	
        }
        
    }
    
    /**
     * Create the parent map object for pushing into the stack
     * @param level The level of the parent object
     * @param navBus The parent object
     * @param newOccurrence Whether the parent got a new occurrence
     * @param currentRowOrAncestorIsExecutionObject Whether the parent or one of its ancestors is an execution object
     * @param rowNumber The spreadsheet row number of the parent
     * @return The parent map
     */
    private Map<String, Object> createParentMapForStack(int level, INavBusObject navBus, boolean newOccurrence, boolean currentRowOrAncestorIsExecutionObject, String rowNumber) {
        // The row loop in validateImportData reads these keys. The object may be null when the
        // parent row is still to be created.
        Map<String, Object> returnMap = new HashMap<>();
        returnMap.put(levelKey, level);
        returnMap.put(navBusKey, navBus);
        returnMap.put(occurrenceCreationKey, newOccurrence);
        returnMap.put(executionObjectAncestorBooleanKey, currentRowOrAncestorIsExecutionObject);
        returnMap.put(ROW_NUMBER_KEY, rowNumber);
        return returnMap;
    }
    
    /**
     * Get a boolean based on if the resourceType is of the given type
     * @param resourceType The discipline to check
     * @param iTypeName The name of the type to check against
     * @return Whether the resourceType is associated to the type name
     * @throws DELWebAssetMgmtException 
     */
    private boolean getCheckRowIsATypeOf(String resourceType, String iTypeName) throws DELWebAssetMgmtException {
    	IPLMDictionaryPublicEntityItf iPLMDictionaryPublicEntityItf = null;
    	
    	String resourceTypeInnerStr = resourceType;
    	
    	try {
	    	// A null or empty type is not of any kind.
	    	if (resourceTypeInnerStr == null || resourceTypeInnerStr.isEmpty())
	    	{
	    		return false;
		    } else {
		        IPLMDictionaryPublicItf itf = new IPLMDictionaryPublicFactory().getDictionary();
		        
		        // Everything up to the last slash is dropped, so "Pkg/MyType" is looked up as
		        // "MyType".
		        if (resourceTypeInnerStr.contains("/"))
		        	resourceTypeInnerStr = resourceTypeInnerStr.substring(resourceTypeInnerStr.lastIndexOf('/') + 1); 
		        
			    iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getInterface(_context, resourceTypeInnerStr);
			    
			    if (iPLMDictionaryPublicEntityItf == null)
			    {
			    	iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getClass(_context, resourceTypeInnerStr);
			    }
			    
			    // An unknown name throws instead of returning false.
			    if (iPLMDictionaryPublicEntityItf == null) throw new DELWebAssetMgmtException("Could not find the discipline interface from the extension! Check spelling and capitalization.");
		        
		        return iPLMDictionaryPublicEntityItf.isKindOf(_context, iTypeName);	    		
	    	}
    	} catch (Exception ex) {
    		throw new DELWebAssetMgmtException(ex);
    	}
    }
    

    /**
     * Add the column information to the map, and the error for unmapped or missing mandatory columns
     * @param importDataReturnMap The map to be returned
     * @return The updated map
     * @throws DELWebAssetMgmtException 
     */
    private Map<String, Object> updateUnMappedColumns(
            Map<String, Object> importDataReturnMap) throws DELWebAssetMgmtException {
        
        // Falls back to "en" when the language lookup fails.
        String selectedLanguage = "en";
       
        try {
            selectedLanguage = TranslateUtil.getLanguage(_context, _request, false);    
        } catch (Exception ex) {
            // Suppress
            
        }
        
        // These entries are added before any error check, so the caller gets the column
        // information together with an error.
        importDataReturnMap.put("MappedSpreadSheetColumns", iImportFileReader.getMappedColumns());
        importDataReturnMap.put("ObjectBasics", iColumnMapping.getBasics(_context, _request, _appName));
        importDataReturnMap.put("TypeAttributes", iColumnMapping.getAttributes_Type(_request, _context, true));
        importDataReturnMap.put("RelationshipAttributes", iColumnMapping.getAttributes_Relationship(_request, _context));
        importDataReturnMap.put("ExtensionAttributes", iColumnMapping.getAttributes_Extension(_request, _context,
                    iImportFileReader.getAllDefinedInterfaces(_context, _appName, selectedLanguage), true));

        final List<String> missingMandatoryColumnsList = getMissingSpreadsheetMandatoryColumns();
        importDataReturnMap.put("MandColumns", iColumnMapping.getSpreadSheetMandatoryHeaders(_context, _request, _appName));

        // Unmapped columns take precedence: when they are reported, missing mandatory columns are
        // not checked, and only one error is returned.
        if(iColumnMapping.isUnmappedSpreadsheetColumnsReported()) {
        	importDataReturnMap.put("UnmappedSpreadsheetColumns", iColumnMapping.getUnmappedSpreadsheetColumns().toArray());
        	return generateErrorMap(importDataReturnMap, UNMAPPED_COLUMNS_STR);
        }

        
        if (!missingMandatoryColumnsList.isEmpty()) {
        	importDataReturnMap.put("MandColumnsMissing", missingMandatoryColumnsList.toArray());
            if(!iColumnMapping.isUnmappedSpreadsheetColumnsReported()) {
            	return generateErrorMap(importDataReturnMap, MAND_COLUMN_NOT_DEFINED);
            }
        }
        
        return importDataReturnMap;
    }

    /**
     * Get the mandatory columns missing from the spreadsheet
     * @return List of missing mandatory columns
     * @throws DELWebAssetMgmtException 
     */
    private List<String> getMissingSpreadsheetMandatoryColumns() throws DELWebAssetMgmtException {
        // Mandatory headers are the keys of this map. A header is missing when no spreadsheet
        // column maps to it.
        Map<String, String> mandatorySpreadsheetHeaders = (Map) iColumnMapping.getSpreadSheetMandatoryHeaders(_context,
                _request, null);
        List<String> missingSpreadsheetMandatoryColumnNameList = new ArrayList<>();
        List<String> spreadSheetHeaderList = (List) iImportFileReader.getAllSchemaMappedColumns();

        for (String mandatoryColumn : mandatorySpreadsheetHeaders.keySet()) {
            if (!spreadSheetHeaderList.contains(mandatoryColumn)) {
                missingSpreadsheetMandatoryColumnNameList.add(mandatoryColumn);
            }
        }

        return missingSpreadsheetMandatoryColumnNameList;
    }
    
    /**
     * Generate the file reader for the input file
     * @param inputStream The inputStream for the file to read
     * @param fileName The name of the file to be read
     * @return The file reader
     * @throws DELWebAssetMgmtException 
     */
    private IImportFileReader getImportFileReader(InputStream inputStream, String fileName) throws DELWebAssetMgmtException {
        // Extensions are tested without case, and ".xlsx" does not end with ".xls", so both tests
        // are needed. For example "Plant.XLSX" gets the spreadsheet reader.
        if (isXLSXFile(fileName) || isXLSFile(fileName)) {
            return new ExcelFileReader(_context, inputStream, fileName);
        }

        if (isCSVFile(fileName)) {
            return new CSVFileReader(_context, inputStream, fileName);
        }

        throw new DELWebAssetMgmtException("Only .xls, .xlsx, .csv file formats are supported!");
    }
    
    /**
     * Generate the success return map
     * @param returnMap The map to be returned
     * @return The updated map
     */
    private Map<String, Object> generateSuccessMap(Map<String, Object> returnMap) {
        // The counters include everything counted during validation, so a non-committing call
        // reports what a commit would do.
        returnMap.put("Action", "Success");
        returnMap.put("NEW_INSTANCE_COUNT", _newInstanceCount);
        returnMap.put("NEW_REFERENCE_COUNT", _newReferenceCount);
        returnMap.put("MODIFIED_COUNT", _modifyItemCount);
        
        return returnMap;
    }
    
    /**
     * Generate the error return map
     * @param returnMap The map to be returned
     * @param message The English error message string
     * @param supportingInfo The supporting information that accompanies the error message
     * @return The updated map
     */
    private Map<String, Object> generateErrorMap(Map<String, Object> returnMap, String message, String... supportingInfo) {
        // The translated message has its placeholders filled in order, while the English message
        // is kept without them. Keys already in the map stay.
        returnMap.put("Action", "Error");
        
		returnMap.put("ErrorMessage",
				new TranslateUtil("DELWebAssetMgmt").TranslateString(_request,
						message, supportingInfo, false));
        returnMap.put("English_ErrorMessage", message);
        
        return returnMap;
    }

    /**
     * Validate the current row with the previous row, and return an error for any errors found
     * @param currentRow The current row item to check
     * @param parentRow The previous row item
     * @param rootNavBusObject The specified root object
     * @return The error string for the current row
     */
    private String validateRow(FAMImportRowItem currentRow, FAMImportRowItem parentRow, INavBusObject rootNavBusObject) {
    	// For example, after a level-1 row a level-2 row passes and a level-3 row fails. The first
    	// row has no previous row and is not checked here.
    	if (currentRow.getLevel() > -1) {
            // a level cannot be more than one deeper than the previous row
            if (parentRow != null && parentRow != null) {
                if (currentRow.getLevel() > parentRow.getLevel() + 1) {

                    return MISSING_INTERMEDIATE_LEVEL_STRING;
                }

            }
    	} else {
            // a row without level needs a specified root and a previous row
            if (rootNavBusObject == null && (parentRow == null || currentRow.getLevel() > 0)) {

                // The level here is below zero, so this is returned only when no root object is
                // passed in and there is no previous row.
                return INVALID_ROW_STRING;
            }
    	}

        return "";
    }
    
    /** 
     * Check that placing the current object under the parent keeps a single production plan facility in the heirarchy
     * @param productionPlanUtil The production plan util
     * @param parentNavBusObject The parent bus object
     * @param currentNavBusObject The current row object being imported
     * @param occurrenceCount The current occurrence number for the import object
     * @param iCurrentParentPhysicalIDPath The physicalidPath for determining if more than one production plan context is in the heirarchy
     * @return The error string, if one is produced
     * @throws DELWebAssetMgmtException
     */
	private String checkProductionPlans(ProductionPlanUtil productionPlanUtil, INavBusObject parentNavBusObject, INavBusObject currentNavBusObject, int occurrenceCount, String iCurrentParentPhysicalIDPath) throws DELWebAssetMgmtException
	{
		// Errors when the current object or its descendants carry production plans and placing it
		// would duplicate that facility. That is the case when the object already has an
		// occurrence, when the parent or its ancestors carry plans, or when a physicalid on the
		// parent path was recorded with plans for an earlier row.
		try {
			String errorStringNew = "";
			
			Oxid currentParentOxid = IRPCLiteUtil.getOxidFromNavBus(parentNavBusObject);
			Oxid currentOxid = IRPCLiteUtil.getOxidFromNavBus(currentNavBusObject);
			
			// the production plans of the current object and of its descendants
			int numberOfProductionPlansCurrent = productionPlanUtil.getNumberOfDirectlyAssociatedProductionPlans(_context, currentOxid.getPhysicalid(), _request);
			Map<String, Integer> productionPlanMapOfChildren = (Map) productionPlanUtil.getNumberofDescendantProductionPlansThroughIndex(_context, currentOxid.getPhysicalid(), _request);
			int numberOfDescendantProductionPlans = 0;
			// Only the first non-null count in the map is used.
			for (Map.Entry<String, Integer> prodPlanSet : productionPlanMapOfChildren.entrySet())
			{
				if (prodPlanSet.getValue() != null)
				{
					numberOfDescendantProductionPlans = prodPlanSet.getValue();
					break;
				}
			}
			
			// the production plans of the parent and of its ancestors
			int numberOfProductionPlansParent = productionPlanUtil.getNumberOfDirectlyAssociatedProductionPlans(_context, currentParentOxid.getPhysicalid(), _request);
			Map<String, Integer> productionPlanMapOfAncestors = (Map) productionPlanUtil.getNumberofAncestorProductionPlans(_context, currentParentOxid.getPhysicalid(), _request);
			int numberOfAncestorProductionPlans = 0;
			for (Map.Entry<String, Integer> prodPlanSet : productionPlanMapOfAncestors.entrySet())
			{
				if (prodPlanSet.getValue() != null)
				{
					numberOfAncestorProductionPlans = prodPlanSet.getValue();
					break;
				}
			}

			// add the physicalid to the list if it has (direct or ancestor) production plans
			if (numberOfProductionPlansParent > 0 || numberOfAncestorProductionPlans > 0)
				listOfRefPhysicalIDsWithPPs.add(currentParentOxid.getPhysicalid());

			if ((numberOfProductionPlansCurrent > 0 || numberOfDescendantProductionPlans > 0))
			{
				// if the object already has an occurrence, a new one would duplicate the facility
				if(occurrenceCount > 0)
				{
					errorStringNew = CREATE_MULITPLE_INSTANCES_OF_PRODUCTION_PLAN_FACILITY; 
				} else {
					// split physicalid and loop through using physicalid
					String[] physicalidArr = iCurrentParentPhysicalIDPath.split("\\.");
					
					// Assume no production plans exist in the heirarchy
					boolean heirarchyHasProductionPlanFacilityBool = false;

					// loop through the full physical id path
					for (String physicalIDString : physicalidArr)
					{
						
						// Objects not yet created have no physicalid, so their segments are
						// skipped.
						if ("PLACEHOLDER".equals(physicalIDString))
							continue;
						
						if (listOfRefPhysicalIDsWithPPs.contains(physicalIDString))
						{
							heirarchyHasProductionPlanFacilityBool = true;
							break;
						}
					}
					
					// For example, a parent with no plans, whose path "r1.PLACEHOLDER" holds r1
					// recorded earlier, still gives this error.
					if ((numberOfProductionPlansParent > 0 || numberOfAncestorProductionPlans > 0) || heirarchyHasProductionPlanFacilityBool)
					{
						errorStringNew = MULTIPLE_PRODUCTION_PLAN_IN_HEIRARCHY;
					}
				}
			}
			return errorStringNew;
		} catch (Exception ex) {
			throw new DELWebAssetMgmtException(ex);
		}


	}
    
    /**
     * Check if the two values can be considered equal
     * @param str1
     * @param str2
     * @return Whether the two values are considered equal
     */
    private boolean propertiesAreEqual(String str1, String str2)
    {
        if(str1 != null && str2 != null) {

            WebAppLog.log("~~~~~ BVO2 Debug: original value: '" + str1 + 
                "' vs. new value: '" + str2 + "'");
            
            // Equal texts match first. Otherwise both are parsed as numbers, so "1.0" and "1"
            // match. Text that does not parse, such as "abc" against "abd", does not match.
            if(str1.equals(str2)) {
                return true;
            }
            
            // numbers are compared by value
            try { 
                
                Double d1 = Double.parseDouble(str1);
                Double d2 = Double.parseDouble(str2);
                return (Double.compare(d1,d2) == 0);
                
            } catch (Exception ex) {
                return false;
                
            }
        }
        
        if (str1 == null) WebAppLog.log("~~~~~ BVO2 Debug: str1 is null!");
        else WebAppLog.log("~~~~~ BVO2 Debug: str1 is: " + str1);

        if (str2 == null) WebAppLog.log("~~~~~ BVO2 Debug: str2 is null!");
        else WebAppLog.log("~~~~~ BVO2 Debug: str2 is: " + str2);

        // Two nulls match; a single null does not.
        return (str1 == null && str2 == null);
    }
    
    /**
     * Custom check for if too many items are modified in a single import
     * @return Whether the threshold of item modifications is reached
     */
    private boolean contentRowReachedModificationLimit() {
        // New references are not counted. With a limit of 10,000, a total of 10,001 is the first
        // value that stops the import.
        return (_newInstanceCount + _modifyItemCount) > iMaxSpreadsheetRowSupported;
    }
    
    /**
     * Get whether a discipline is a Resource or not
     * @param disciplineString The discipline string to look for
     * @return Whether or not it's a Resource
     * @throws DELWebAssetMgmtException 
     */
    private boolean disciplineIsResource(String disciplineString) throws DELWebAssetMgmtException {
        String disciplineStringInternal = disciplineString;
    	// remove everything up to the last slash
        if (disciplineStringInternal.contains("/"))
        	disciplineStringInternal = disciplineStringInternal.substring(disciplineStringInternal.lastIndexOf('/') + 1); 
    	
        IPLMDictionaryPublicItf itf = new IPLMDictionaryPublicFactory().getDictionary();
        IPLMDictionaryPublicEntityItf iPLMDictionaryPublicEntityItf = null;
        try {
            
		    iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getInterface(_context, disciplineStringInternal);
		    
		    if (iPLMDictionaryPublicEntityItf == null)
		    {
		    	iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getClass(_context, disciplineStringInternal);
		    }
		    
		    // An unknown discipline throws instead of returning false.
		    if (iPLMDictionaryPublicEntityItf == null) throw new DELWebAssetMgmtException("Could not find the discipline interface from the extension! Check spelling and capitalization.");
		    
		    // A discipline of kind Resource groups its new instances into the bulk resource
		    // insert.
		    return iPLMDictionaryPublicEntityItf.isKindOf(_context, "Resource");
		} catch (Exception ex) {
			throw new DELWebAssetMgmtException(ex);
		}
    }

    /**
     * Get the interface-related information for the creation of an object
     * @param discipline The discipline of the row
     * @param customDiscipline The custom discipline of the row, used instead of the discipline when given
     * @param isExecutionResource Whether the row is an execution resource
     * @param batchExtension The batch extension of the row
     * @return The map with the reference type, the interface list and whether it is a resource
     * @throws DELWebAssetMgmtException 
     */
	private Map<String, Object> getInterfaceInfoMap(String discipline, String customDiscipline, boolean isExecutionResource, String batchExtension) throws DELWebAssetMgmtException {
		String disciplineInnerStr = discipline;
		String customDisciplineInnerStr = customDiscipline;
		String batchExtensionInnerStr = batchExtension;
		boolean isResourceBool = true;
		
        WebAppLog.log("getInterfaceInfoMap Debug :: discipline = " + disciplineInnerStr);
        WebAppLog.log("getInterfaceInfoMap Debug :: customDiscipline = " + customDisciplineInnerStr);
        WebAppLog.log("getInterfaceInfoMap Debug :: batchExtension = " + batchExtensionInnerStr);
        
        try {
            List<String> objectsToCreateDisciplineList = new ArrayList<>();
            IPLMDictionaryPublicItf itf = new IPLMDictionaryPublicFactory().getDictionary();
            IPLMDictionaryPublicEntityItf iPLMDictionaryPublicEntityItf = null;
            // the discipline used for the creation
            String creationDiscipline = disciplineInnerStr;
            
        	// if custom interface exists
            if (customDisciplineInnerStr!= null && !customDisciplineInnerStr.isEmpty()) {
    	        // get the actual discipline
		        if (customDisciplineInnerStr.contains("/"))
		        	customDisciplineInnerStr = customDisciplineInnerStr.substring(customDisciplineInnerStr.lastIndexOf('/') + 1); 
    	
			    iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getInterface(_context, customDisciplineInnerStr);        	    
	            if (iPLMDictionaryPublicEntityItf == null)
	            {
	            	iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getClass(_context, customDisciplineInnerStr);
	            }
	            
	            if (iPLMDictionaryPublicEntityItf == null) throw new DELWebAssetMgmtException("Could not find the custom discipline interface from the extension! Check spelling and capitalization.");
	            
	            creationDiscipline = customDisciplineInnerStr;
            }
        	
            // if custom interface does not exist
    	    if (iPLMDictionaryPublicEntityItf == null && disciplineInnerStr != null && !disciplineInnerStr.isEmpty()) {
    	        // get the actual discipline
    	        if (disciplineInnerStr.contains("/"))
    	        	disciplineInnerStr = disciplineInnerStr.substring(disciplineInnerStr.lastIndexOf('/') + 1); 
    	        
			    iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getInterface(_context, disciplineInnerStr);
	            if (iPLMDictionaryPublicEntityItf == null)
	            {
	            	iPLMDictionaryPublicEntityItf = (IPLMDictionaryPublicEntityItf) itf.getClass(_context, disciplineInnerStr);
	            }
	            
	            if (iPLMDictionaryPublicEntityItf == null) throw new DELWebAssetMgmtException("Could not find the discipline interface from the extension! Check spelling and capitalization.");
	            
            }
    	    
    	    // an execution resource cannot be a Work Center or a Resource Pool
    	    if (isExecutionResource 
    	    		&& (iPLMDictionaryPublicEntityItf.isKindOf(_context, poolString)
    	    				|| iPLMDictionaryPublicEntityItf.isKindOf(_context, workcenterString)))
            {
        		throw new DELWebAssetMgmtException("Row Resource Type is '" + disciplineInnerStr + "', and we cannot create an Execution Resource with a discipline of Pool, Work Center, or any discipline derived from them.");	    	    	
            }
    	    
    	    // Determine whether this is a resource
        	isResourceBool = iPLMDictionaryPublicEntityItf.isKindOf(_context, "Resource");
		    
            // a class is the type to create, an interface is added to a VPMReference
            String referenceType = "VPMReference"; 
            // A class is itself the type to create. An interface is instead added to a
            // VPMReference. For example an interface "MyLine" gives VPMReference with [MyLine],
            // and a class "MyClass" gives MyClass with no interfaces.
            if (iPLMDictionaryPublicEntityItf instanceof IPLMDictionaryPublicClassItf)
        	    referenceType = creationDiscipline;
            else
                objectsToCreateDisciplineList.add(creationDiscipline);
            
            // A batch extension is added to the interface list after the discipline, once it is
            // found in the dictionary.
            if (batchExtensionInnerStr != null && !batchExtensionInnerStr.isEmpty()) {
            	// if the batch storage string exists, add it to the list of interfaces to add
            	
            	if (batchExtensionInnerStr.contains("/"))
            		batchExtensionInnerStr = batchExtensionInnerStr.substring(batchExtensionInnerStr.lastIndexOf('/') + 1); 
        	
    		    IPLMDictionaryPublicEntityItf itf2 = (IPLMDictionaryPublicEntityItf) itf.getInterface(_context, batchExtensionInnerStr);
                if (itf2 == null)
                {
                	itf2 = (IPLMDictionaryPublicEntityItf) itf.getClass(_context, batchExtensionInnerStr);   
                }
                
                if (itf2 == null) throw new DELWebAssetMgmtException("Could not find the batchExtension interface from the extension! Check spelling and capitalization.");
                
                objectsToCreateDisciplineList.add(batchExtensionInnerStr);
            }
            
            WebAppLog.log("getInterfaceInfoMap Debug :: referenceType = " + referenceType);
            WebAppLog.log("getInterfaceInfoMap Debug :: interfaceList = " + objectsToCreateDisciplineList.toString());

            Map<String, Object> stringsMap = new HashMap<>();
            stringsMap.put(referenceTypeKey, referenceType);
            stringsMap.put(interfaceListKey, objectsToCreateDisciplineList);
            stringsMap.put(isResourceKey, isResourceBool);
            
            return stringsMap;
            
		} catch (Exception ex) {
			throw new DELWebAssetMgmtException(ex);
		}
    	
    }
    

    /**
     * Delete the resource flows that link the serialized assets of an object to outside objects, and keep them to be created again
     * @param existingReferenceOxid The object being moved
     * @param returnMap The map to be returned, where the deleted flows are added
     * @throws DELWebAssetMgmtException
     */
    private void processAndDeleteResourceFlowsForOxid(Oxid existingReferenceOxid, Map<String, Object> returnMap) throws DELWebAssetMgmtException {
    	// Gathers the serialized assets below the moved object, plus the object itself when it is
    	// one, and collects their flows. Flows leading outside that set are deleted, and their
    	// source and target pairs are kept so createResoureFlows can recreate them after the move.
    	try {
	        ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(_context, _request);
	        
	    	SerializedAssetLiteUtil assetUtil = new SerializedAssetLiteUtil(_context, _request);
	    	
	    	// get the serialized assets below the object
	    	List<Oxid> existingObjectsAndChildrenList = (List) assetUtil.getAllSAssetsForOrgResourceThroughIndex(existingReferenceOxid, null);
	    	
	    	// remember to add itself
	    	if (assetUtil.isSerializedAsset(existingReferenceOxid)) {
	    		existingObjectsAndChildrenList.add(existingReferenceOxid);
	    	}
	    	
	    	if (!existingObjectsAndChildrenList.isEmpty()) {
	    		
	            List<INavBusObject> iCombinedResourceFlowsNavBusObjectListSources = new ArrayList<>();
	            List<INavBusObject> iCombinedResourceFlowsNavBusObjectListTargets = new ArrayList<>();

	            for (Oxid sAssetOxid : existingObjectsAndChildrenList)
	            {
			    	iCombinedResourceFlowsNavBusObjectListSources.addAll((List) resourceFlowUtil.getCombinedFlowsFromSourceOxid(sAssetOxid));
			        iCombinedResourceFlowsNavBusObjectListTargets.addAll((List) resourceFlowUtil.getCombinedFlowsFromTargetOxid(sAssetOxid));
	            }
	            
	            // keep only the flows that are not between the assets themselves
	            List<INavBusObject> outsideResourceFlowsList = new ArrayList<>();
	    		// Called both ways, this keeps flows found only as outgoing or only as incoming. A
	    		// flow between two assets of the set shows up in both lists and is dropped.
	    		checkListOfResourceFlows(iCombinedResourceFlowsNavBusObjectListSources, iCombinedResourceFlowsNavBusObjectListTargets, outsideResourceFlowsList);
	    		checkListOfResourceFlows(iCombinedResourceFlowsNavBusObjectListTargets, iCombinedResourceFlowsNavBusObjectListSources, outsideResourceFlowsList);
	            
		    	List<Oxid> deleteResourceFlowsList = new ArrayList<>();
	
		    	for (INavBusObject resourceFlowNavBusObject : outsideResourceFlowsList)
	            {
			    	Oxid sourcePhysicalIDObj = IRPCLiteUtil.getOxidFromNavBus(resourceFlowUtil.getSourceForResourceFlow(resourceFlowNavBusObject));
			    	Oxid targetPhysicalIDObj = IRPCLiteUtil.getOxidFromNavBus(resourceFlowUtil.getTargetForResourceFlow(resourceFlowNavBusObject));
			    	
		    		boolean flowExistsBool = false;
		    		
		    		// Simply need to add this pair if it is not already in the list
		    		for (Pair<Oxid, Oxid> tempSourceAndTargetPhysicalIDStringPair : resourceFlowsToCreate)
		    		{
		    			// Pairs are compared by OXID text, so a pair found for several moved
		    			// objects is kept once.
		    			if (tempSourceAndTargetPhysicalIDStringPair.getKey().toString().equals(sourcePhysicalIDObj.toString()) && tempSourceAndTargetPhysicalIDStringPair.getValue().toString().equals(targetPhysicalIDObj.toString())) {
		    				flowExistsBool = true;
		    				break;
		    			}
		    	    }
		    		
		    		if (!flowExistsBool) resourceFlowsToCreate.add(new Pair<Oxid, Oxid>(sourcePhysicalIDObj, targetPhysicalIDObj));
		    		
		    		deleteResourceFlowsList.add(IRPCLiteUtil.getOxidFromNavBus(resourceFlowNavBusObject));
		        }
		    	
			    // Deletes the outside flows and returns their information grouped by key.
			    Map<String, Map<Object, Object>> resourceFlowsDeletedMap = (Map) resourceFlowUtil.deleteAndProcessResourceFlowList(deleteResourceFlowsList, executionObjectMinimumAttributes);
				
		        // Append the deleted resource flows to the returned information
			    for (String resourceFlowsDeletedMapKey : resourceFlowsDeletedMap.keySet())
			    {
					Map<Object, Object> resourceFlowsDeletedKeyMap = new HashMap<>();
					
					// Entries from earlier calls under the same key are merged rather than
					// replaced.
					if (returnMap.containsKey(resourceFlowsDeletedMapKey + "ExecutionResourceFlows"))
						resourceFlowsDeletedKeyMap = (Map<Object, Object>) returnMap.get(resourceFlowsDeletedMapKey + "ExecutionResourceFlows");
					
				    Map<Object, Object> deletedKeyResourceFlowMap = resourceFlowsDeletedMap.get(resourceFlowsDeletedMapKey);
					for (Object resourceFlowsDeletedFullMapKey : deletedKeyResourceFlowMap.keySet())
					{
						resourceFlowsDeletedKeyMap.put(resourceFlowsDeletedFullMapKey, deletedKeyResourceFlowMap.get(resourceFlowsDeletedFullMapKey));
					}
					returnMap.put(resourceFlowsDeletedMapKey + "ExecutionResourceFlows", resourceFlowsDeletedKeyMap);
				    
			    }
	    		
	    	}
			
    	} catch (Exception ex) {
    		throw new DELWebAssetMgmtException(ex);
    	}
    	
    }
    
    /**
     * Add the resource flows of the first list that are not in the second list to the return list
     * @param iCombinedResourceFlowsNavBusObjectListSources The resource flows to check
     * @param iCombinedResourceFlowsNavBusObjectListTargets The resource flows to check against
     * @param returnList The list the missing flows are added to
     * @throws DELWebAssetMgmtException
     */
    private void checkListOfResourceFlows(List<INavBusObject> iCombinedResourceFlowsNavBusObjectListSources, List<INavBusObject> iCombinedResourceFlowsNavBusObjectListTargets, List<INavBusObject> returnList) throws DELWebAssetMgmtException
    {
    	// Flows are compared by OXID text, scanning the whole second list for each entry of the
    	// first.
    	for (INavBusObject tempSourceObj : iCombinedResourceFlowsNavBusObjectListSources)
		{
			boolean resourceFlowValidBool = false;
			for (INavBusObject tempTargetObj : iCombinedResourceFlowsNavBusObjectListTargets)
			{
				if (IRPCLiteUtil.getOxidFromNavBus(tempTargetObj).toString().equals(IRPCLiteUtil.getOxidFromNavBus(tempSourceObj).toString())) {
					resourceFlowValidBool = true;
					break;
				}
			}
			
			if (!resourceFlowValidBool) returnList.add(tempSourceObj);
		}
    }
    
    /**
     * Create the resource flows kept from the moved objects
     * @param returnMap The map to be returned, where the created flows are added
     * @throws DELWebAssetMgmtException
     */
    private void createResoureFlows(Map<String, Object> returnMap) throws DELWebAssetMgmtException {
    	try {
	        ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(_context, _request);
	        
	        Map<String, Object> collectiveReturnStringStringMap = new HashMap<>();
			
	        for (Pair<Oxid, Oxid> tempSourceAndTargetOxidPair : resourceFlowsToCreate)
	        {
		    	Map<String, Object> resourceFlowsCreatedMap = (Map) resourceFlowUtil.createResourceFlow(tempSourceAndTargetOxidPair.getKey(), tempSourceAndTargetOxidPair.getValue(), executionObjectMinimumAttributes, true);
		    	
		    	// A result holding "failedCreation" is left out. The others are merged into one
		    	// map under SuccessfullyCreatedExecutionResourceFlows.
		    	if (!resourceFlowsCreatedMap.containsKey("failedCreation"))
		    	{
			    	for (String resourceFlowCreatedKey : resourceFlowsCreatedMap.keySet())
				    {
			    		collectiveReturnStringStringMap.put(resourceFlowCreatedKey, resourceFlowsCreatedMap.get(resourceFlowCreatedKey));
				    }
		    	}
	        }
	        
	        if (!collectiveReturnStringStringMap.isEmpty())
		    {
		    	returnMap.put("SuccessfullyCreatedExecutionResourceFlows", collectiveReturnStringStringMap);
		    }
		    
    	} catch (Exception ex) {
    		throw new DELWebAssetMgmtException(ex);
    	}
    	
    }
	
	 /**
	  * A null list counts as size 0.
	  */
	 public static int getSize(List list) {
	  return (list == null) ? 0 : list.size();
	 }
	
	 public static String getEnglishNlsResources(Context context, String bundle, String language) {
		 return language;
	 }
	
	 
	    /**
	     * True for null, blank text, or the text "null" in any case after trimming, such as "
	     * NULL ".
	     */
	    public static boolean isNullOrEmpty(final String checker) {
	        return ((checker == null) || (checker.trim().length() == 0) || "null".equalsIgnoreCase(checker.trim()));
	    }
	    
	    /**
	     * The discipline attribute gets the translated "Resource Type" label; any other attribute
	     * gets its own NLS value. A null attribute throws.
	     */
	    public static String getReferenceColumnMapkey(Context context, IPLMDictionaryPublicAttributeItf iPLM, String bundle,	String language) 
	    		throws DELWebAssetMgmtException  {
	    	try {
	    		if (iPLM == null) throw new DELWebAssetMgmtException("Public attribute itf is null when getting translation!"); 

		    	if(iPLM.getFullName(context).indexOf(ImportUtil.vDisciplineString) > -1) {
		    		return new TranslateUtil("DELWebAssetMgmt").getTranslateString(context, null, "DELWebAssetMgmt", language,"SERVER", "Resource Type", null);
		    		
		    	}
		    	return iPLM.getNLSValue(context, bundle, language, true);
	    	} catch (Exception ex) {
	    		throw new DELWebAssetMgmtException(ex);
	    	}
	    }
	    
	    /**
	     * Locale.US keeps lowercasing independent of the server's locale, so names such as
	     * "PLANT.XLS" match everywhere.
	     */
	    public static boolean isXLSFile(String fileName) {
	        return fileName.toLowerCase(Locale.US).endsWith(".xls");
	    }

	    public static boolean isXLSXFile(String fileName) {
	        return fileName.toLowerCase(Locale.US).endsWith(".xlsx");
	    }

	    public static boolean isCSVFile(String fileName) {
	        return fileName.toLowerCase(Locale.US).endsWith(".csv");
	    }
    
    
}
