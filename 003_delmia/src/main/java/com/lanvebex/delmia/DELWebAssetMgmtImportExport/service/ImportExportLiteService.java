/*
 * Validates uploaded import files through POST and PUT on /v0, and exports object structures as
 * CSV through POST /v0/export. Each public entry point builds a parameter map from the request,
 * stores its mode under the web service key and hands the map to authenticationCheck.
 * doAuthenticationWork dispatches on that mode to one of three worker methods. Each worker
 * brackets its work with startResponse and endResponse and takes the database context from the
 * request. On failure a worker logs the exception, records its text under "ERROR" and still
 * answers with status 200.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IReports;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ExportConfigurations;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ExportStructure;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ExportUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ReportConfigurations;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.CacheLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.ResponseBuilder;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.fileupload2.core.FileItem;

@Path("/v0")
public class ImportExportLiteService extends DELWebAssetMgmtBaseRestService {
	
	/**
	 * Parameter-map key holding the mode ("post", "postExport" or "put") that each entry point
	 * sets and doAuthenticationWork reads back.
	 */
	public static final String webServiceKey = "WebServiceType";

	/**
	 * Names of request parameters that doPostExportWork reads to find the objects to export and to
	 * set its flags.
	 */
	public static final String PhysicalIdKey = "physicalid";
	public static final String OXIDKey = "OXID";
	public static final String PLMExternalIDKey = "PLM_ExternalID";
	public static final String MinimumKey = "Minimum";
	public static final String QueryListKey = "QueryList";
	public static final String ForceRefreshKey = "blnForceRefresh";
	public static final String TemplateOnlyKey = "TemplateOnly";
	public static final String AddUtf8BomHeaderKey = "AddUtf8BomHeader";
	
	public static final String FileNameKey = "FileName";

	/**
	 * Key of the response entry that carries the uploaded file's name; it differs in case from
	 * FileNameKey, which is an export request parameter.
	 */
	public static final String lowerCaseFileNamestring = "fileName";
	/**
	 * Request parameter names for the uploaded file item and for the import options given as JSON
	 * text.
	 */
	public static final String	fileKey	= "file";
	public static final String	optionsKey	= "options";

	public static final String MinimumAttributesKey = "Minimum";

	/**
	 * Used both as a request parameter name and as a context custom-data key, so later export
	 * steps can read the offset back from the context.
	 */
	private static final String	timezoneOffsetStr = "timezoneOffset";
		
    /**
     * Any mode other than the three known strings, null included, throws instead of returning a
     * response.
     */
    public Response doAuthenticationWork(Map<Object, Object> parameterMap) throws DELWebInfrastructureException, IOException {

    	String webservice = (String) parameterMap.get(webServiceKey);
    	

    	if ("post".equals(webservice)) {
    		return doPostWork(parameterMap);
    	} else if ("postExport".equals(webservice)) {
    		return doPostExportWork(parameterMap);
    	}  else if ("put".equals(webservice)) {
    		return doPutWork(parameterMap);
    	} else {
    		throw new DELWebInfrastructureException("Invalid web service key for ImportExportLiteService");
    	}
    	   	   
    }

    /**
     * If InitArguments fails, the exception message is returned as a 200 body and
     * authenticationCheck is never reached.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)    
    public Response doPostJSON(@Context HttpServletRequest request)    {
    	
		Map<Object, Object> parameterMap;
		try {
			parameterMap = InitArguments(request);
    	} catch (Exception e) {
    		WebAppLog.logStackTrace(e);
    		return Response.ok(e.getMessage()).build();
		}

    	// The mode must be stored before authenticationCheck so that dispatch picks doPostWork.
    	parameterMap.put(webServiceKey, "post");

    	return authenticationCheck(parameterMap);

    }
    
    
    /**
     * Validates the uploaded file by calling validateImportData with false, where doPutWork passes
     * true; otherwise the two methods follow the same steps.
     */
    public Response doPostWork(Map<Object, Object> parameterMap) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {

    	final HttpServletRequest	request	= (HttpServletRequest) parameterMap.get("Request");

    	// These lookups run outside the try block, so anything they throw is not turned into the
    	// ERROR response below.
    	final JsonObject			options	= JSONUtils.getJsonObjectFromString(getStringParameter(request, optionsKey));

    	final matrix.db.Context		context	= (matrix.db.Context) getParameter(request, "ContextKey");

    	startResponse(parameterMap);
    	Map<Object, Object> responseObject = new HashMap<Object, Object>();

    	try {

			// The map returned here replaces the empty one, and every later entry goes into it.
			responseObject = ContextUtil.getJsonWithAuth(context, request, responseObject);
			
    		final FileItem	file	= (FileItem) DELWebInfrastructureBaseRestService.getParameter(request, fileKey);

    		// With no file, the response still gets fileName set to the string "null", and
    		// ImportUtil is built with a null file.
    		if (file == null) {
    			responseObject.put(lowerCaseFileNamestring, "null");
    		} else {
    			
				String fileName = file.getName();
				// Example: "C:\dir\a.csv" has its last backslash at index 6, so substring(7) gives
				// "a.csv"; a name such as "dir\a.csv" has no ":\" and is kept whole.
				if (fileName.contains(":\\")) { // keep only the file name of a full Windows path, e.g. c:\directory\filename.ext
					int begIndex = fileName.lastIndexOf('\\');
					fileName = fileName.substring(begIndex+1);
				}
				
				responseObject.put(lowerCaseFileNamestring, fileName);
    		}
			
			String strAppName	= getStringParameter(request, "APP_NAME");
			
			ImportUtil importHelper = new ImportUtil(request, context, file, strAppName);

			Map<String, Object> jsonObjectData = importHelper.validateImportData(options, false);

			responseObject.put("Data", jsonObjectData);

			// The JSON text goes through endResponse before it is wrapped in a 200 response.
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseObject).toString(), parameterMap)).build();
    	} catch (Exception ex) {    		
    		WebAppLog.logStackTrace(ex);
    		endResponse(ex.toString(), parameterMap);
    		responseObject.put("ERROR", ex.toString());
    		// On this failure path the context is closed before the error response is built.
    		ContextUtil.closeContext(context);
    		// Errors also use status 200, so a client must look for the ERROR entry instead of
    		// relying on the status.
    		return Response.ok(errorResponse(parameterMap, responseObject, ex)).build(); // Send Error to the client
    	}
    }
    
    /**
     * Sub-path of /v0; it stores "postExport" so that dispatch reaches doPostExportWork.
     */
    @Path("/export")
    @POST
    @Produces(MediaType.APPLICATION_JSON)    
    public Response doPostExportJSON(@Context HttpServletRequest request)    {

		Map<Object, Object> parameterMap;
		try {
			parameterMap = InitArguments(request);
    	} catch (Exception e) {
    		WebAppLog.logStackTrace(e);
    		return Response.ok(e.getMessage()).build();
		}
    	
    	parameterMap.put(webServiceKey, "postExport");

    	return authenticationCheck(parameterMap);

    }
    /**
     * Resolves the requested objects to a list of Oxid and fetches reports for them with display
     * column headers. It then streams either a header-only template or the full data as a CSV
     * attachment named after the FileName parameter.
     */
    public Response doPostExportWork(Map<Object, Object> parameterMap) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {

    	final HttpServletRequest	request	= (HttpServletRequest) parameterMap.get("Request");

    	final String				strPhysicalId = getStringParameter(request, PhysicalIdKey);
    	final String				strOXIDLookup = getStringParameter(request, OXIDKey);
    	final String				strPLMExternalIDLookup = getStringParameter(request, PLMExternalIDKey);

    	final String				strQueryList = getStringParameter(request, QueryListKey);
    	final String				strAppName = getStringParameter(request, "APP_NAME");
    	final String				strForceRefresh = getStringParameter(request, ForceRefreshKey);
    	// parseBoolean is true only for "true" in any case, so "1" gives false here, unlike
    	// TemplateOnly and AddUtf8BomHeader below, which also accept "1".
    	final boolean				blnForceRefresh = Boolean.parseBoolean(strForceRefresh);

    	//get TemplateOnly flag
    	final String				strTemplateOnly = getStringParameter(request, TemplateOnlyKey);
    	boolean					blnTemplateOnly = false;
    	if (!StringUtils.isNullOrEmpty(strTemplateOnly)) {
    		// Example: "TRUE" or "1" gives true; "yes" or a missing parameter gives false.
    		blnTemplateOnly = ("true".equalsIgnoreCase(strTemplateOnly) || "1".equals(strTemplateOnly));
    	}
    	//get AddUtf8BomHeader flag
    	final String				strAddUtf8BomHeader = getStringParameter(request, AddUtf8BomHeaderKey);
    	boolean					blnAddUtf8BomHeader = false;
    	if (!StringUtils.isNullOrEmpty(strAddUtf8BomHeader)) {
    		blnAddUtf8BomHeader = ("true".equalsIgnoreCase(strAddUtf8BomHeader) || "1".equals(strAddUtf8BomHeader));
    	}
    	final String				strFileName = getStringParameter(request, FileNameKey);
    	
    	final String				strSelectedColumns = getStringParameter(request, "SelectedColumns");//new sel cols object from BVO2
    						
    	final matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");

    	startResponse(parameterMap);    	
    	Map<Object, Object> responseObject = new HashMap<Object, Object>();

    	try {

			responseObject = ContextUtil.getJsonWithAuth(context, request, responseObject);
			
    		List<Oxid> oxidList;
    		// At least one lookup is required. The three ID parameters count only when non-empty,
    		// while QueryList counts whenever it is non-null, even if empty.
    		if ((strPLMExternalIDLookup == null || strPLMExternalIDLookup.isEmpty()) && (strPhysicalId == null || strPhysicalId.isEmpty()) && (strOXIDLookup == null || strOXIDLookup.isEmpty()) && (strQueryList == null) )
    		{
    			throw new DELWebInfrastructureException("Invalid Query you must specify one of the following OXID, PLM_ExternalID, physicalid, or a QueryList containing those");
    		}
    		else 
    		{
    			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);
    			oxidList = irpcUtil.getOxidListFromArguments(strOXIDLookup, strPhysicalId, strPLMExternalIDLookup, strQueryList);
    		}

        		
    		if (blnForceRefresh) {
    			// The graph cache for the app is cleared before the reports are fetched, so this
    			// request's reports do not come from entries cached earlier.
    			CacheLiteUtil.clearGraphCache(request, strAppName);
    		}

    		// The offset defaults to "0" and must be stored before getExportTemplateData or
    		// writeDataToStreamingOutput, which both read it from the context.
    		context.setCustomData(timezoneOffsetStr, request.getParameter(timezoneOffsetStr)!=null?request.getParameter(timezoneOffsetStr):"0");

    		Map<String, Object>	params = null;

    		params = new HashMap<String, Object>();
    		// The caller's cookies, security token header and the request itself travel to the
    		// report and export helpers inside params.
    		params.put("COOKIE", getCookieStr(request));
    		params.put("securitytoken", request.getHeader("securitytoken"));

    		params.put("HttpServletRequest", request);
    		
    		WebAppLog.log("~~~~~ BVO2 EXPORT :: strSelectedColumns = " + strSelectedColumns);

    		JsonObject columnHeaders = getDisplayColumns(request, strSelectedColumns);

    		WebAppLog.log("~~~~~ BVO2 EXPORT :: columnHeaders = " + columnHeaders.toString());
			////////// Get Reports data /////////
            ReportConfigurations reportsData = new ReportConfigurations();
			
            reportsData.setReportType(getStringParameter(request, "Components"));
            
            reportsData.setGenerateNLS(true);
            
            // A missing Authored parameter parses as false.
            params.put("Authored", Boolean.parseBoolean(getStringParameter(request, "Authored"))); 
                       
            int intDepth;
	        	    
            // The report type set from Components decides the depth: 1 for direct reports and -1
            // for every other type; the value goes into params under DEPTH.
            if (reportsData.isDirectReports()) {
                intDepth = 1;
            }
            else {
                intDepth =-1;
            }
        	params.put("DEPTH", intDepth);
        	// Reports are fetched even when only a template is requested; the template branch does
        	// not use them.
        	JsonArray qualifiedAsFinal = getReports(context, request, reportsData, oxidList, params, columnHeaders);

			// Template mode writes only the column headers as CSV and skips all export metadata
			// below.
			if (blnTemplateOnly == true) {
				ResponseBuilder response = Response.ok(endResponse(getExportTemplateData(context, strAppName, columnHeaders, blnAddUtf8BomHeader), parameterMap));
				response.header("content-disposition", "attachment; filename=" + strFileName + ".csv");
				response.type("text/csv");
				return response.build();
			}

    		StreamingOutput streamResponseOut = null;
    		ExportStructure exportHelper = new ExportStructure();
    		ExportConfigurations exportData = new ExportConfigurations();

    		if (blnAddUtf8BomHeader == true) {
    			exportHelper.setAddUtf8Bom(true);
    		}
    		// The metadata labels are localized through ExportUtil before they are handed to the
    		// exporter.
    		exportData.setNLSForExportedByUser(getDisplayPropertyValue(request, "Exported by"));
    		exportData.setNLSForExportOnDate(getDisplayPropertyValue(request, "Exported on"));
    		exportData.setNLSforFileName(getDisplayPropertyValue(request, "File Name"));
    		exportData.setNLSForNumberOfExportedItems(getDisplayPropertyValue(request, "Number of exported items"));
    		
			// Each metadata flag is true only when its parameter is present and parses as "true".
			boolean	exportDate = isParamDefined(request, "ExportedOn") && Boolean.parseBoolean(getStringParameter(request, "ExportedOn"));

    		boolean	exportedByUser = isParamDefined(request, "ExportedBy") && Boolean.parseBoolean(getStringParameter(request, "ExportedBy"));
			
    		exportData.exportDate(exportDate);
    		if (exportedByUser) {

    			// The user's full name is looked up only when ExportedBy is requested.
    			exportData.setExportedByUser(PersonUtil.getFullName(context));
    		}

    		boolean	blnNoOfExportedItems = isParamDefined(request, "NoOfExportedItems") && Boolean.parseBoolean(getStringParameter(request, "NoOfExportedItems"));
    		if (blnNoOfExportedItems) {
    			
    			// NoOfExportedItems goes into params only when true; otherwise the key is absent.
    			params.put("NoOfExportedItems", blnNoOfExportedItems);
    		}

    		boolean	exportSettings = isParamDefined(request, "ExportSettings") && Boolean.parseBoolean(getStringParameter(request, "ExportSettings"));
    		if (exportSettings) {

    			// The report type is set on exportData only here, because getExportSettings reads
    			// it to choose its label.
    			exportData.setReportType(getStringParameter(request, "Components"));    			
    			exportData.exportSettings(getExportSettings(context, request, exportData));
    		}
            
    		exportData.setActualAndDisplayColumns(columnHeaders);
    		exportData.setFileName(strFileName);

			WebAppLog.log("Export::qualifiedAsFinal = " + qualifiedAsFinal.toString());

			// Rows come from the fetched reports, and the timezone offset is read back from the
			// context where it was stored above.
			streamResponseOut = exportHelper.writeDataToStreamingOutput(context, strAppName, qualifiedAsFinal, exportData, params, context.getCustomData(timezoneOffsetStr));

			ResponseBuilder response = Response.ok(endResponse(streamResponseOut, parameterMap));
			
			response.header("content-disposition", "attachment; filename=" + strFileName + ".csv");
			response.type("text/csv");

			return response.build();
    	} catch (Exception ex) {    		
    		WebAppLog.logStackTrace(ex);
    		endResponse(ex.toString(), parameterMap);
    		responseObject.put("ERROR", ex.toString());
    		// Unlike the import workers, this failure path does not close the context.
    		return Response.ok(errorResponse(parameterMap, responseObject, ex)).build(); // Send Error to the client
    	}
    }
    
    @PUT
    @Produces(MediaType.APPLICATION_JSON)    
    public Response doPutJSON(@Context HttpServletRequest request)    {

		Map<Object, Object> parameterMap;
		try {
			parameterMap = InitArguments(request);
    	} catch (Exception e) {
    		WebAppLog.logStackTrace(e);
    		return Response.ok(e.getMessage()).build();
		}

		parameterMap.put(webServiceKey, "put");
		
    	return authenticationCheck(parameterMap);

    }
    
    /**
     * Same steps as doPostWork, except that validateImportData is called with true.
     */
    public Response doPutWork(Map<Object, Object> parameterMap) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {

    	final HttpServletRequest	request	= (HttpServletRequest) parameterMap.get("Request");

    	final JsonObject	options	= JSONUtils.getJsonObjectFromString(getStringParameter(request, optionsKey));

    	final matrix.db.Context	context	= (matrix.db.Context) getParameter(request, "ContextKey");

    	startResponse(parameterMap);
    	Map<Object, Object> responseObject = new HashMap<Object, Object>();

    	try {

			responseObject = ContextUtil.getJsonWithAuth(context, request, responseObject);

    		final FileItem	file	= (FileItem) DELWebInfrastructureBaseRestService.getParameter(request, fileKey);

    		if (file == null) {
    			responseObject.put(lowerCaseFileNamestring, "null");
    		} else {
    			
				String fileName = file.getName();
				if (fileName.contains(":\\")) { // keep only the file name of a full Windows path, e.g. c:\directory\filename.ext
					int begIndex = fileName.lastIndexOf('\\');
					fileName = fileName.substring(begIndex+1);
				}
				
				responseObject.put(lowerCaseFileNamestring, fileName);
    		}
			
			String strAppName	= getStringParameter(request, "APP_NAME");
			ImportUtil importHelper = new ImportUtil(request, context, file, strAppName);

			Map<String, Object> jsonObjectData = importHelper.validateImportData(options, true);

			responseObject.put("Data", jsonObjectData);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseObject).toString(), parameterMap)).build();
    	} catch (Exception ex) {    		
    		WebAppLog.logStackTrace(ex);
    		endResponse(ex.toString(), parameterMap);
    		responseObject.put("ERROR", ex.toString());
    		ContextUtil.closeContext(context);
    		return Response.ok(errorResponse(parameterMap, responseObject, ex)).build(); // Send Error to the client
    	}
    }
    
	/**
	 * Maps each column key to an attribute name and returns the names as JSON array text, or
	 * "False" for null input. A prefix up to the last "." (or, when no dot, the last ":") is
	 * dropped, and known labels are renamed. "type", "level" and keys containing spaces are
	 * skipped, and PLM_ExternalID is appended if it was not produced. Example: keys level,
	 * ds6w:label, V_discipline give ["V_Name","V_discipline","PLM_ExternalID"]. Duplicate names
	 * are not removed.
	 */
	final public String getMinimumAttributesFromColumnHeaders(JsonObject columnHeaders) {
    	
    	if (null == columnHeaders) return "False";
    	
    	JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
    	String msgStr;
    	boolean isPLMExternalIDFound = false;
    	for (String key : columnHeaders.keySet()) {			
			msgStr = key;
			// The dot is tested first, so "ds6w:a.b" yields "b".
			if (key.contains(".")) {
				msgStr = key.substring(key.lastIndexOf('.')+1);		
			} else if (key.contains(":")) {
				msgStr = key.substring(key.lastIndexOf(':')+1);
			}
			if ("type".equals(msgStr) || "level".equals(msgStr)) {
				msgStr = null;
			} else if ("identifier".equals(msgStr)) {
				msgStr = "PLM_ExternalID";
			}
			else if ("label".equals(msgStr)) {
				msgStr = "V_Name";
			}
			else if ("description".equals(msgStr)) {
				msgStr = "V_description";
			}
			else if ("responsible".equals(msgStr)) {
				msgStr = "owner";
			}
			else {
				if (msgStr.indexOf(' ') >= 0) {
					// headers containing spaces are display labels, not attribute names
					msgStr = null;
				} 
			}
			if (!StringUtils.isNullOrEmpty(msgStr)) {
				arrayBuilder.add(msgStr);
				
				if (!isPLMExternalIDFound && msgStr.equals("PLM_ExternalID")) isPLMExternalIDFound = true;
			}
		}
		if (!isPLMExternalIDFound) {
			arrayBuilder.add("PLM_ExternalID");		
		}
		return arrayBuilder.build().toString();
    }

	/**
	 * Returns the localized text for propertyName as given by ExportUtil.
	 */
	public static String getDisplayPropertyValue(HttpServletRequest request, String propertyName) {
		return ExportUtil.getMXI18NString(request, propertyName);
	}

	/**
	 * Writes an empty row array with new-line insertion turned off and no params, so the stream
	 * carries only the column headers, with an optional UTF-8 BOM.
	 */
	final public StreamingOutput getExportTemplateData(matrix.db.Context context, String strAppName, JsonObject columnHeaders, boolean blnAddUtf8BomHeader) throws DELWebAssetMgmtException {
		
		ExportConfigurations exportData = new ExportConfigurations();
		exportData.setActualAndDisplayColumns(columnHeaders);
		exportData.setInsertNewLine(false);
		ExportStructure exportHelper = new ExportStructure();
		if (blnAddUtf8BomHeader == true) {
			exportHelper.setAddUtf8Bom(true);
		}

		String	timezoneOffset = context.getCustomData(timezoneOffsetStr);
		return exportHelper.writeDataToStreamingOutput(context, strAppName, Json.createArrayBuilder().build(), exportData, null, timezoneOffset);
	}
	
	/**
	 * Joins the cookies as name=value pairs separated by ";" with no spaces. Example: cookies a=1
	 * and b=2 give "a=1;b=2". With no cookies the result is an empty string.
	 */
	private String getCookieStr(HttpServletRequest request) {
		String cookieStr = "";
		Cookie[] cookies = request.getCookies();
		String delim   = "";
		if (cookies!= null) {
			for(int i=0;i <cookies.length;i++){
				String cookieNameCur = cookies[i].getName();
				String cookieValueCur = cookies[i].getValue();
				delim   = "";
				if (!cookieStr.isEmpty()) delim = ";";
				cookieStr = cookieStr + delim + cookieNameCur + "=" + cookieValueCur;
			}
		}
		return cookieStr;		
	}

	/**
	 * Picks the IReports implementation that matches the report configuration and delegates the
	 * fetch to it.
	 */
	final static public JsonArray getReports(matrix.db.Context context , HttpServletRequest request, ReportConfigurations reportData,  List <Oxid> oxids, Map<String, Object> params, JsonObject columnHeaders) throws DELWebAssetMgmtException {
    	
    	IReports	repService = IReports.getService(context, reportData);

		return repService.getReports(context, request, reportData, oxids, params, columnHeaders);
	}

	/**
	 * Checks direct, all-descendants and qualified-as-final reports in that order; if none
	 * matches, the value is "?".
	 */
	private final JsonObject getExportSettings(matrix.db.Context context, HttpServletRequest request, ExportConfigurations exportConfigs) {
		
		String settingToDisplay = null;

		if (exportConfigs.isDirectReports()) {
			settingToDisplay = "Direct Children Only";
		} else if (exportConfigs.isAllDescendantsReports()) {
			settingToDisplay = "All Descendants";
		} else if (exportConfigs.isQualifiedAsFinalReports()) {
			settingToDisplay = "All Leaf Children";
		}
		
		
		JsonObjectBuilder	jsonBuilder	= Json.createObjectBuilder();
		// Both the key (the "Components" label) and the chosen setting name are localized.
		jsonBuilder.add(getDisplayPropertyValue(request, "Components"), null == settingToDisplay ? "?" : getDisplayPropertyValue(request, settingToDisplay));
		return jsonBuilder.build();
	}
	
	

	/**
	 * Builds an object that maps actual column keys to display labels.
	 */
	public final JsonObject getDisplayColumns(HttpServletRequest request, String strColumnHeaders) throws DELWebAssetMgmtException {

		JsonObjectBuilder	actual2displayColsObj = Json.createObjectBuilder();

		boolean hasName = false;
		
		boolean disciplineExists = false;

		// For null or blank input no "level" column is added, and only the two default columns
		// below appear. Example: null gives ds6w:label and V_discipline with their localized
		// labels.
		if (null != strColumnHeaders && !strColumnHeaders.trim().isEmpty()) {
			
			try {
	    		JsonObject columnHeaders = JSONUtils.getJsonObjectFromString(strColumnHeaders);

				// "level" is added first; if the supplied headers also contain "level", the
				// builder replaces its value with the supplied one.
				actual2displayColsObj.add("level", getDisplayPropertyValue(request, "Level"));

				columnHeaders.entrySet().forEach(col -> {
					
					actual2displayColsObj.add(col.getKey(), col.getValue());
					
				});
				
				// A name column counts as present with either V_Name or ds6w:label, so neither
				// triggers the default ds6w:label column.
				hasName = columnHeaders.containsKey("V_Name") || columnHeaders.containsKey("ds6w:label");
				
				disciplineExists = columnHeaders.containsKey("V_discipline");
				
			}
	    	catch (Exception ex) {
	    		// Parse and build failures are rethrown wrapped in the asset-management exception
	    		// type.
	    		throw new DELWebAssetMgmtException(ex);
			}
		}
		
		
		
		// The name and discipline columns are appended only when the supplied headers lack them,
		// so an export always has both.
		if (!hasName) {
			actual2displayColsObj.add("ds6w:label", getDisplayPropertyValue(request, "V_Name"));
		}
		
		if(!disciplineExists){
			actual2displayColsObj.add("V_discipline", getDisplayPropertyValue(request, "Resource Type"));
		}

		return actual2displayColsObj.build();
		
	}


}
