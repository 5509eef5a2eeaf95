package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IReports;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ExportUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ReportConfigurations;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.TreeGraphLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.matrixone.apps.domain.util.eMatrixDateFormat;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * EI Implementation for reports job
 * 
 *
 */
public abstract class EngineeringItemReportsAbstraction implements IReports {

	protected StringList instanceIdList = new StringList();
	protected List<String> referenceIdList = new ArrayList<String>();
	protected JsonObject effectivityInfo = null, materialInfo = null;

	protected List<String> dateAtrributes = new ArrayList<String>();

	private String childrenStr = "children";
	private String oxidStr = "OXID";
	private String refOxidStr = "ReferenceOXID";

	/**
	 * api to expand the given list of instances
	 * 
	 * @param context
	 * @param configurations
	 * @param selObjOxid
	 * @param parameters
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	private final JsonObject getExpandedResult(Context context,
			HttpServletRequest request,
			ReportConfigurations configurations, List<Oxid> selObjOxid,
			Map<String, Object> parameters, JsonObject jsonColumnHeaders) throws DELWebAssetMgmtException {
		WebAppLog.log(" BVO2 ExportDebug :: getExpandedResult");
		return getMultiExpandQuery(context, request, configurations, getLevel(),
				selObjOxid, parameters, jsonColumnHeaders);
	}

	@Override
	public final JsonArray getReports(Context context, HttpServletRequest request,
			ReportConfigurations configurations, List<Oxid> selObjOxid,
			Map<String, Object> parameters, JsonObject jsonColumnHeaders) {
		WebAppLog.log(" BVO2 ExportDebug :: getReports w/ columnHeaders");

		try {
			// call expand result and get json result and pass it down to next
			// method
			return getReports(context, request, configurations,
					getExpandedResult(context, request, configurations, selObjOxid, parameters, jsonColumnHeaders),
					selObjOxid, parameters);
		} catch (Exception e) {
			// Any failure, including in expansion, yields an empty array, the same as a selection
			// with nothing to report.
			return Json.createArrayBuilder().build();
		}
	}

	/**
	 * api to run report for implementation
	 * 
	 * @param context
	 * @param configurations
	 * @param expandedObject
	 * @param selObjOxid
	 * @param parameters
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	public final JsonArray getReports(Context context, HttpServletRequest request,
			ReportConfigurations configurations, JsonObject expandedObject,
			List<Oxid> selObjOxid, Map<String, Object> parameters) throws DELWebAssetMgmtException {
		
		WebAppLog.log(" BVO2 ExportDebug :: getReports w/out columnHeaders");
		StringList processedIds = new StringList();
		JsonObject expObject = null;
		try {
			// get the date attribute names
			dateAtrributes = configurations.getDateAttributes();
			WebAppLog.log(" BVO2 ExportDebug :: expandObject = " + expandedObject.toString());
			// parse results
			expObject = parseExpandedJson(context, expandedObject);
			WebAppLog.log(" BVO2 ExportDebug :: parsedJson = " + expObject.toString());
	
			JsonArrayBuilder bdr = Json.createArrayBuilder();
			
			JsonObject defaultIcons = expObject.getJsonObject("icon__default_thumbnail_2d");
			
			// get child relation ids
			
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
			for (int indx = 0; indx < selObjOxid.size(); indx++) {
				String refOxid = rpcUtil
						.getReferenceOxid(selObjOxid.get(indx)).toString();
				WebAppLog.log("~~~~~ BVO2 Debug rootValue: " + refOxid);
				WebAppLog.log("~~~~~ BVO2 Debug parsedJson.getJsonObject(rootValue): " + expObject.getJsonObject(refOxid));				
				// Only the level-0 row is de-duplicated per reference OXID. The children walk
				// below runs for every entry in selObjOxid.
				if (!processedIds.contains(refOxid)) {
					processedIds.add(refOxid);
					// create the reference level one object here
					bdr.add(getReferenceJsonObject(context, request, expObject.getJsonObject(refOxid),
							Json.createObjectBuilder().build(), 
							(defaultIcons != null) ? defaultIcons.getJsonObject(refOxid) : null,
							"0", "1", configurations.generateNLS()).build());
				}

				JsonObject jsonObject = expObject.getJsonObject(refOxid);
				if (null != jsonObject
						&& jsonObject.containsKey(childrenStr)) {
					for (Iterator<JsonValue> iterator = jsonObject
							.getJsonArray(childrenStr).iterator(); iterator
							.hasNext();) {
						JsonObject json = (JsonObject) iterator.next();
						String instId = json.getString(oxidStr, null);
						// Children without an OXID are skipped, and so are ids missing from the
						// parsed result.
						if (StringUtils.isNullOrEmpty(instId)) {
							continue;
						}

						if (expObject.containsKey(instId)) {
							// get and add child json object
							addChildInstance(context, request, bdr, expObject.getJsonObject(instId),
									expObject,	1, configurations);
						}
					}
				}
			}

			return bdr.build();

		} catch (Exception exception) {
			WebAppLog.logStackTrace(exception);
			return Json.createArrayBuilder().build();
		}
	}

	/**
	 * @param context
	 * @param bdr
	 * @param jsonInstance
	 * @param expObject
	 * @param level
	 * @throws DELWebAssetMgmtException 
	 */
	private void addChildInstance(Context context,
			HttpServletRequest req, JsonArrayBuilder bdr, JsonObject jsonInstance,
			JsonObject expObject, int level, ReportConfigurations configurations) throws DELWebAssetMgmtException {
		
		if (null == jsonInstance) {
			WebAppLog.log("~~~~~ BVO2 jsonInstance is NULL!");
		} else {
			WebAppLog.log("~~~~~ BVO2 jsonInstance:" + jsonInstance.toString());
		}
		
		if (null != jsonInstance && jsonInstance.containsKey(oxidStr)
				&& jsonInstance.containsKey(refOxidStr)) {
			// The instance entry points through ReferenceOXID to its reference entry. The
			// reference supplies the row's data and the instance supplies the connection fields.
			JsonObject childJson = expObject
					.getJsonObject(jsonInstance.getString(refOxidStr));
			if (null != childJson && childJson.containsKey(oxidStr)) {
				// get the children info
				boolean children = false;
				if (childJson.containsKey(childrenStr)) {
					JsonArray childArray = childJson
							.getJsonArray(childrenStr);
					children = (null != childArray)
							&& !childArray.isEmpty() ? true
									: false;
				}
				// The three modes are checked in this order. Include-intermediate emits every
				// reference at its depth. Direct reports emit at getLevelInfo() and are never
				// expanded further (see below). Final reports emit only references with no
				// children.
				if(configurations.isIncludeIntermediate()){
					// add the intermediate reference with its level
					bdr.add(getReferenceJsonObject(
							context, req, childJson, jsonInstance, null, Integer.toString(level), "1",
							configurations.generateNLS()).build());
				} else if(configurations.isDirectReports()){
					bdr.add(getReferenceJsonObject(context, req, childJson, jsonInstance,
							null, getLevelInfo(), "1", 
							configurations.generateNLS()).build());
				} else if(!children && configurations.isQualifiedAsFinalReports()){
					bdr.add(getReferenceJsonObject(context, req, childJson, jsonInstance,
							null, getLevelInfo(), "1", 
							configurations.generateNLS()).build());
				}
				// Direct reports stop at the first level, whether or not the reference has
				// children.
				if(children && !configurations.isDirectReports()) {
					for (Iterator<JsonValue> iterator = childJson.getJsonArray(
							childrenStr).iterator(); iterator.hasNext();) {
						JsonObject json = (JsonObject) iterator.next();
						String instId = json.getString(oxidStr, null);
						if (StringUtils.isNullOrEmpty(instId)) {
							continue;
						}
	
						if (expObject.containsKey(instId)) {
							// get and add child json object
							addChildInstance(context, req, bdr,
									expObject.getJsonObject(instId),
									expObject, level + 1, configurations);
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the json object entries of the expanded result and sorts their ids
	 * by type
	 * 
	 * @param context
	 * @param expandedObject
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	private JsonObject parseExpandedJson(Context context, JsonObject expandedObject) throws DELWebAssetMgmtException {
		JsonObjectBuilder bdr = Json.createObjectBuilder();
		if (null != expandedObject) {
			for (String key : expandedObject.keySet()) {
				// Non-object entries in the expansion result are dropped.
				if (expandedObject.get(key) instanceof JsonObject) {
					JsonObject objectJson = (JsonObject) expandedObject.get(key);
					// The ids go into the instance and reference lists as a side effect. These
					// fields are only appended to here and never cleared, so repeated calls on one
					// object accumulate ids.
					seperateIdsBasedOnType(compileJsonObjectBuilderFromJsonObject(objectJson).build());
					bdr.add(key, objectJson);
				}
			}
		}
		return bdr.build();
	}

	/**
	 * Copies all the entries of the given json object into a new builder
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static JsonObjectBuilder compileJsonObjectBuilderFromJsonObject(JsonObject jsonObject) {
		JsonObjectBuilder bdr = Json.createObjectBuilder();
		for (Map.Entry<String, JsonValue> entry : jsonObject.entrySet()) {
			bdr.add(entry.getKey(), entry.getValue());
		}
		return bdr;
	}

	/**
	 * Creating an object with business properties. This is from the jsonobject
	 * of all the objects what is been expanded.
	 * 
	 * @param context
	 * @param referenceInfo
	 * @param relationshipInfo
	 * @param level
	 * @param quantity
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	private final JsonObjectBuilder getReferenceJsonObject(Context context,
			HttpServletRequest req,
			JsonObject referenceInfo, JsonObject relationshipInfo,
			JsonObject iconInfo, String level, String quantity, 
			boolean generateNls) throws DELWebAssetMgmtException{

		JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
		jsonObjectBuilder.add("level", level);
		jsonObjectBuilder.add("Quantity", quantity);
		
		WebAppLog.log("~~~~~ BVO2 Debug referenceInfo: " + referenceInfo.toString());
		// add needed properties to reference info
		if (!referenceInfo.containsKey("ds6w:type")) {
			// The ds6w fallbacks are filled only when the ds6w key is absent and are copied raw,
			// without NLS conversion.
			if(referenceInfo.containsKey("plmBaseObjectType")) {
				jsonObjectBuilder.add("ds6w:type",
						referenceInfo.get("plmBaseObjectType"));
			}
		}
		// add identifier
		if (!referenceInfo.containsKey("ds6w:identifier")) {
			if (referenceInfo.containsKey("name")) {
				// name is preferred over PLM_ExternalID for the identifier.
				jsonObjectBuilder.add("ds6w:identifier",
						referenceInfo.get("name"));
			} else if (referenceInfo.containsKey("PLM_ExternalID")) {
				jsonObjectBuilder.add("ds6w:identifier",
						referenceInfo.get("PLM_ExternalID"));
			}
		}

		// add label
		if (!referenceInfo.containsKey("ds6w:label")) {
			if (referenceInfo.containsKey("V_Name")) {
				jsonObjectBuilder.add("ds6w:label",
						referenceInfo.get("V_Name"));
			}
		}

		// add description
		if (!referenceInfo.containsKey("ds6w:description")) {
			if (referenceInfo.containsKey("V_description")) {
				jsonObjectBuilder.add("ds6w:description",
						referenceInfo.get("V_description"));
			}
		}

		// add responsible - owner
		if (!referenceInfo.containsKey("ds6w:responsible")) {
			if (referenceInfo.containsKey("owner")) {
				jsonObjectBuilder.add("ds6w:responsible",
						referenceInfo.get("owner"));
			}
		}

		// add all the data
		updateObjectInfo(context, req, jsonObjectBuilder,
				referenceInfo, generateNls);

		// add relationship details
		updateRelationshipInfoToRefrenceObject(jsonObjectBuilder,
				relationshipInfo);

		// add icon info
		updateIconInfoToRefrenceObject(jsonObjectBuilder, iconInfo);

		return jsonObjectBuilder;
	}

	/**
	 * Updating object info to reference object
	 * 
	 * @param jsonObjectBuilder
	 * @param objectInfo
	 * @throws DELWebAssetMgmtException 
	 */
	private final void updateObjectInfo(Context context,
			HttpServletRequest req, JsonObjectBuilder jsonObjectBuilder,
			JsonObject objectInfo, boolean generateNls) throws DELWebAssetMgmtException {
		if (objectInfo == null) {
			return;
		}
		// update all the attributes of the object
		Set<String> refKeys = objectInfo.keySet();
		for (String key : refKeys) {
			// Every value is written as a string, whatever its JSON type.
			String keyValue = JsonLiteUtil.getJsonStringValue(objectInfo, key);
			jsonObjectBuilder.add(key, (generateNls) ? generateNLSValue(context, req, key, keyValue)
					: keyValue);
		}
		// update the physicalid with the object id
		jsonObjectBuilder.add("physicalid", getObjectID(objectInfo));
	}

	/**
	 * Updating icon info to reference object
	 * 
	 * @param jsonObjectBuilder
	 * @param objectInfo
	 */
	private final void updateIconInfoToRefrenceObject(JsonObjectBuilder jsonObjectBuilder,
			JsonObject objectInfo) {
		if (objectInfo == null) {
			return;
		}
		// update icon attributes
		jsonObjectBuilder.add("icon", objectInfo.get("icon"));
	}

	/**
	 * Updating relationship info to reference object
	 * 
	 * @param jsonObjectBuilder
	 * @param relationshipInfo
	 */
	private final void updateRelationshipInfoToRefrenceObject(
			JsonObjectBuilder jsonObjectBuilder, JsonObject relationshipInfo) {

		jsonObjectBuilder
				.add("connectionphysicalid", getObjectID(relationshipInfo));
		jsonObjectBuilder.add("relationshipType", JsonLiteUtil
				.getJsonStringValue(relationshipInfo, "ds6w:type"));
		jsonObjectBuilder.add("InstanceName", JsonLiteUtil.getJsonStringValue(
				relationshipInfo, "PLM_ExternalID"));
	}

	/**
	 * method that actually seperates all the ids based on the object type
	 * 
	 * @param _obj
	 */
	private final void seperateIdsBasedOnType(JsonObject _obj) {
		// The type is taken from ds6w:type, then plmBaseObjectType, then plmObjectType, stopping
		// at the first non-empty one. Types other than the three below are not recorded.
		String _type = JsonLiteUtil.getJsonStringValue(_obj, "ds6w:type");
		if (StringUtils.isNullOrEmpty(_type)) {
			_type = JsonLiteUtil.getJsonStringValue(_obj, "plmBaseObjectType");
			if(StringUtils.isNullOrEmpty(_type)) {
				_type = JsonLiteUtil.getJsonStringValue(_obj, "plmObjectType");
			}
		}
		if ("VPMInstance".equals(_type)) {
			instanceIdList.add(getObjectID(_obj));
		} else if ("VPMReference".equals(_type)
				|| "Physical Product".equals(_type)) {
			referenceIdList.add(getObjectID(_obj));
		}
	}

	/**
	 * get object id from json object. It takes resourceid for interfaces
	 * objects and takes physical id for data
	 * 
	 * @param jsonObject
	 * @return
	 */
	protected final String getObjectID(JsonObject jsonObject) {
		// resourceid takes precedence, and physicalid is used only when resourceid is null or
		// empty.
		return !ImportUtil.isNullOrEmpty(JsonLiteUtil.getJsonStringValue(
				jsonObject, "resourceid")) ? JsonLiteUtil.getJsonStringValue(
				jsonObject, "resourceid") : JsonLiteUtil.getJsonStringValue(
				jsonObject, "physicalid");
	}

	/**
	 * Method to Generate NLS Value
	 * @param key
	 * @param value
	 * @return
	 */
	private String generateNLSValue(Context context, HttpServletRequest req, String key,
			String value) {
		String nlsValue = value;
		try {
			if (ImportUtil.isNullOrEmpty(nlsValue)) {
				return nlsValue;
			}
			int offSet = 0;
			if (!ImportUtil.isNullOrEmpty(context
					.getCustomData("timezoneOffset"))) {
				// A non-numeric offset throws, and the catch returns the value unchanged, as it
				// does for any conversion failure.
				offSet = Integer.parseInt(context
						.getCustomData("timezoneOffset"));
			}
			// Keys are compared ignoring case. Each of these four keys returns here and never
			// reaches the date-attribute check.
			if("ds6w:type".equalsIgnoreCase(key)){
				// for type
				nlsValue = ExportUtil.getMXI18NString(context, req, "Type", nlsValue);
				return nlsValue;
			} else if("ds6w:modified".equalsIgnoreCase(key)){
				nlsValue = ExportUtil.dateFormatter(nlsValue, eMatrixDateFormat.getEMatrixDateFormat(),
						offSet, context.getLocale());
				return nlsValue;
			} else if("ds6w:created".equalsIgnoreCase(key)){
				nlsValue = ExportUtil.dateFormatter(nlsValue, eMatrixDateFormat.getEMatrixDateFormat(),
						offSet, context.getLocale());
				return nlsValue;
			} else if("ds6w:status".equalsIgnoreCase(key)){
				// set the attribute
				String attributeName = "State";
				// Any value containing VPLM_SMB_Definition, the MajorRev form included, keeps the
				// plain "State" key. All others are looked up under State.VPLM_SMB_Definition.
				if(!nlsValue.contains("VPLM_SMB_Definition") && !nlsValue.contains("VPLM_SMB_Definition_MajorRev")) {
					attributeName += ".VPLM_SMB_Definition";
				}
				nlsValue = ExportUtil.getMXI18NString(context, req, attributeName, nlsValue);
				return nlsValue;
			}
			if(!ImportUtil.isNullOrEmpty(nlsValue)){
				// date attributes
				if(dateAtrributes.contains(key)){
					 nlsValue = ExportUtil.dateFormatter(nlsValue, "MMM dd,yyyy",
								offSet, context.getLocale());
					return nlsValue;
				}
			}
			return nlsValue;
		} catch (Exception exception) {
			return nlsValue;
		}
	}

	protected abstract String getLevel();

	protected abstract String getLevelInfo();

	/**
	 * Expand query for multiple objects
	 * 
	 * @param context
	 * @param configurations
	 * @param type
	 * @param listOfOxids
	 * @param parameters
	 * @return
	 * @throws DELWebAssetMgmtException
	 */
	protected final JsonObject getMultiExpandQuery(Context context,
			HttpServletRequest request,
			ReportConfigurations configurations, String type,
			List<Oxid> listOfOxids, Map<String, Object> parameters, JsonObject jsonColumnHeaders) throws DELWebAssetMgmtException {

		try {
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);
			TreeGraphLiteUtil treeUtil = new TreeGraphLiteUtil(context, request);
			// DEPTH must be present and an Integer. A missing value fails on unboxing and is
			// rethrown as DELWebAssetMgmtException by the outer catch.
			int depth = (Integer) parameters.get("DEPTH");
			// expand
			boolean expandNode = true;
			INavBusObject rootInstanceBO;
			Map resultingMap = new HashMap();
			for (Oxid bOxid : listOfOxids) {
				// fetch the rootNode
				rootInstanceBO = null;
				// A failed direct lookup is ignored on purpose so the index lookup below gets a
				// chance. Only when both give null does the whole expansion fail.
				try {
					rootInstanceBO = irpcUtil.getNavBusObjectFromOXID(bOxid);
				} catch (Exception ex) {
					
				};
				if (rootInstanceBO == null){
					rootInstanceBO = irpcUtil.getRefChildBusObjForInstThroughIndex(bOxid);
				}
				if (rootInstanceBO == null){
					throw new DELWebInfrastructureException("Could not get the business object for the given Oxid!");
				}
				WebAppLog.log("BVO2 Export :: getMinimumAttributesStringFromColumnHeaders(columnHeaders) = " + getMinimumAttributesStringFromColumnHeaders(jsonColumnHeaders));
				// traverse and get the tree
				resultingMap = treeUtil.traverseTreeThroughIndex(rootInstanceBO, depth,
						resultingMap, expandNode, getMinimumAttributesStringFromColumnHeaders(jsonColumnHeaders));
				WebAppLog.log("BVO2 Export :: resultingMap ="+resultingMap.toString());
			}
			return JSONUtils.compileJsonObjectFromMap(resultingMap);
		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
	}

	private String getMinimumAttributesStringFromColumnHeaders(JsonObject jsonColumnHeaders) {
		//builder to add key and use for query
		  JsonArrayBuilder bld=Json.createArrayBuilder();
          Set<String> headerNames=jsonColumnHeaders.keySet();
          boolean hasInterfaces = false;
          for (String eachHeaderName : headerNames) {
        	  // Both capacity headers map to one "interfaces" query entry, but only the first one
        	  // met does. ds6w:label, no attribute, is queried as V_Name, from which the rows take
        	  // their label. Any later capacity header, and every other header, is queried under
        	  // its own name. For example, headers {name, Resource_Capacity_Type} give ["name","interfaces"].
        	  if(("Resource_Capacity_Type".equals(eachHeaderName) || "Is Execution Resource".equals(eachHeaderName)) && !hasInterfaces) {
        		  bld.add("interfaces");
        		  hasInterfaces = true;
        	  } else if ("ds6w:label".equals(eachHeaderName)) {
        		  bld.add("V_Name");
        	  } else {
        		  bld.add(eachHeaderName);
        	  }
              
          }
          // The result is the JSON array text, for example ["name","interfaces"], and is passed to
          // the traversal as the attribute selection.
          String qry=bld.build().toString();
          WebAppLog.log(" BVO2 ExportDebug :: minimumAttributes = " + qry);
		return qry;
	}

}
