package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Turns navigation objects (references, instances, connections) into plain maps ready to be sent
 * as JSON. The attributes wanted are given as a "minimum attributes" field, with the convention of
 * INavBusObjectUtil.processMinimumAttributes: a JSON array of attribute names, or "true"/"false".
 * Every map holds the object's "OXID" and "physicalid"; "IconPath" adds the icon of the object's discipline.
 *
 * Options (all optional, Boolean values):
 * - "addListOfInterfaces": adds "interfaces", the object's interfaces as an Object[] of String[], each
 *   interface given with its parents ({"Organizational","Resource"}, ...), the form the index answers with.
 * - "checkResource": adds "isResource" for references.
 * - "ignoreReferenceAttribtuesBool": for a connection, leaves out the ids of the references it joins
 *   ("ParentOXID", "ParentPhysicalid", "ReferenceOXID", "ReferencePhysicalid").
 */
public class JsonLiteUtil
{
	public static final String addListOfInterfacesStr = "addListOfInterfaces";
	public static final String checkResourceStr = "checkResource";
	public static final String ignoreReferenceAttributesStr = "ignoreReferenceAttribtuesBool";
	public static final String interfacesStr = "interfaces";
	public static final String isResourceStr = "isResource";
	public static final String iconPathStr = "IconPath";
	public static final String OXIDStr = "OXID";
	public static final String physicalidStr = "physicalid";
	public static final String vDisciplineStr = "V_discipline";
	public static final String parentOXIDStr = "ParentOXID";
	public static final String parentPhysicalidStr = "ParentPhysicalid";
	public static final String referenceOXIDStr = "ReferenceOXID";
	public static final String referencePhysicalidStr = "ReferencePhysicalid";

	private Context _context = null;
	private String _appName = null;

	public JsonLiteUtil(Context context) {
		_context = context;
	}

	public JsonLiteUtil(Context context, String appName) {
		_context = context;
		_appName = appName;
	}

	// ---------------------------------------------------------------- single object

	public HashMap getHashMapFromNavBusObj(INavBus busObj, String minAttributes, HttpServletRequest request) throws DELWebInfrastructureException {
		return getHashMapFromNavBusObj(busObj, minAttributes, request, null);
	}

	/**
	 * Map of the object's attributes named by minAttributes, plus what the options ask for.
	 */
	public HashMap getHashMapFromNavBusObj(INavBus busObj, String minAttributes, HttpServletRequest request, Map options) throws DELWebInfrastructureException {
		if (busObj == null)
			throw new DELWebInfrastructureException("No object given to read");
		INavBusObjectUtil navUtil = new INavBusObjectUtil(_context, request);
		HashMap<String, Object> answerMap = new HashMap<String, Object>(navUtil.getStringAttributeMapForObject(busObj, minAttributes));
		completeMap(answerMap, busObj, minAttributes, request, options);
		return answerMap;
	}

	public HashMap getHashMapFromPhysicalid(String physicalid, String minAttributes, HttpServletRequest request, boolean isConnection) throws DELWebInfrastructureException {
		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, request);
		INavBus busObj = isConnection ? irpcUtil.getNavBusConnectionFromPhysicalID(physicalid) : irpcUtil.getNavBusObjectFromPhysicalID(physicalid);
		return getHashMapFromNavBusObj(busObj, minAttributes, request, null);
	}

	// ---------------------------------------------------------------- bulk

	public Map getHashMapFromNavBusObj_bulk(List<? extends INavBus> busList, String minAttributes, HttpServletRequest request) throws DELWebInfrastructureException {
		return getHashMapFromNavBus_bulk(busList, minAttributes, request, null);
	}

	public Map getHashMapFromNavBusObj_bulk(List<? extends INavBus> busList, String minAttributes, HttpServletRequest request, Map options) throws DELWebInfrastructureException {
		return getHashMapFromNavBus_bulk(busList, minAttributes, request, options);
	}

	public Map getHashMapFromNavBusConn_bulk(List<? extends INavBus> connList, String minAttributes, HttpServletRequest request) throws DELWebInfrastructureException {
		return getHashMapFromNavBus_bulk(connList, minAttributes, request, null);
	}

	/**
	 * One map per object, keyed by the object itself, in the order of the list. The attribute list
	 * is resolved against the first object, as in INavBusObjectUtil.getStringAttributeMapForObject_bulk.
	 */
	public Map getHashMapFromNavBus_bulk(List<? extends INavBus> busList, String minAttributes, HttpServletRequest request, Map options) throws DELWebInfrastructureException {
		Map<INavBus, Map<String, Object>> answerMap = new LinkedHashMap<INavBus, Map<String, Object>>();
		if (busList == null || busList.isEmpty())
			return answerMap;
		Map<INavBus, Map<String, Object>> attributeMap = INavBusObjectUtil.getStringAttributeMapForObject_bulk(_context, new ArrayList<INavBus>(busList), minAttributes);
		for (INavBus busObj : busList) {
			Map<String, Object> attrs = attributeMap.get(busObj);
			HashMap<String, Object> objMap = new HashMap<String, Object>();
			if (attrs != null)
				objMap.putAll(attrs);
			completeMap(objMap, busObj, minAttributes, request, options);
			answerMap.put(busObj, objMap);
		}
		return answerMap;
	}

	// ---------------------------------------------------------------- through the index

	public HashMap getHashMapFromNavBusObjFromIndex(INavBus busObj, String minAttributes, HttpServletRequest request) throws DELWebInfrastructureException {
		return getHashMapFromNavBusObjFromIndex(new CVUtil(request), busObj, minAttributes, request, null, true);
	}

	public HashMap getHashMapFromNavBusObjFromIndex(INavBus busObj, String minAttributes, HttpServletRequest request, Map options) throws DELWebInfrastructureException {
		return getHashMapFromNavBusObjFromIndex(new CVUtil(request), busObj, minAttributes, request, options, true);
	}

	public HashMap getHashMapFromNavBusObjFromIndex(CVUtil cvUtil, INavBus busObj, String minAttributes, Map options) throws DELWebInfrastructureException {
		return getHashMapFromNavBusObjFromIndex(cvUtil, busObj, minAttributes, null, options, true);
	}

	/**
	 * Reads the attributes from the index when cvUtil uses it; with no answer from the index the
	 * object is read from the database when fallbackToDatabase is set (an empty map otherwise).
	 */
	public HashMap getHashMapFromNavBusObjFromIndex(CVUtil cvUtil, INavBus busObj, String minAttributes, HttpServletRequest request, Map options, boolean fallbackToDatabase) throws DELWebInfrastructureException {
		String physicalid = IRPCLiteUtil.getPhysicalidFromNavBus(busObj);
		HashMap answerMap = readFromIndex(cvUtil, physicalid, minAttributes);
		if (answerMap == null) {
			if (fallbackToDatabase)
				return getHashMapFromNavBusObj(busObj, minAttributes, request, options);
			answerMap = new HashMap<String, Object>();
		}
		completeMap(answerMap, busObj, minAttributes, request, options);
		return answerMap;
	}

	/**
	 * As getHashMapFromNavBusObjFromIndex for a physical id; addOxid also puts the object's "OXID".
	 */
	public HashMap getHashMapFromPhysicalidFromIndex(CVUtil cvUtil, String physicalid, String minAttributes, HttpServletRequest request, Map options, boolean fallbackToDatabase, boolean addOxid) throws DELWebInfrastructureException {
		HashMap answerMap = readFromIndex(cvUtil, physicalid, minAttributes);
		if (answerMap == null || (options != null && !options.isEmpty()) || addOxid) {
			INavBus busObj = null;
			if (answerMap == null && !fallbackToDatabase)
				return new HashMap<String, Object>();
			busObj = new IRPCLiteUtil(_context, request).getNavBusFromPhysicalID(physicalid);
			if (answerMap == null)
				answerMap = getHashMapFromNavBusObj(busObj, minAttributes, request, options);
			else
				completeMap(answerMap, busObj, minAttributes, request, options);
			if (addOxid)
				answerMap.put(OXIDStr, IRPCLiteUtil.getOxidFromNavBus(busObj).toString());
		}
		return answerMap;
	}

	/**
	 * One map per physical id, keyed by the physical id.
	 */
	public Map getHashMapFromPhysicalidFromIndex_bulk(CVUtil cvUtil, List<String> physicalids, String minAttributes, HttpServletRequest request, Map options, boolean fallbackToDatabase, boolean addOxid) throws DELWebInfrastructureException {
		Map<String, Map<String, Object>> answerMap = new LinkedHashMap<String, Map<String, Object>>();
		if (physicalids == null || physicalids.isEmpty())
			return answerMap;
		Map<String, Map<String, Object>> indexMap = null;
		try {
			if (cvUtil != null && cvUtil.useIndex())
				indexMap = cvUtil.fetchFromIndex(_context, physicalids.toArray(new String[0]), convertMinAttrStringToSearchPredicateArray(minAttributes));
		} catch (Exception e) {
			// index broken: read each object instead
			WebAppLog.log("JsonLiteUtil: index fetch failed, " + e.getMessage());
		}
		for (String physicalid : physicalids) {
			Map<String, Object> found = (indexMap == null) ? null : indexMap.get(physicalid);
			if (found != null && (options == null || options.isEmpty()) && !addOxid) {
				Map<String, Object> objMap = CVUtil.convertSearchMapToAttrMap(found);
				objMap.put(physicalidStr, physicalid);
				answerMap.put(physicalid, objMap);
			} else {
				answerMap.put(physicalid, getHashMapFromPhysicalidFromIndex(null, physicalid, minAttributes, request, options, fallbackToDatabase || found != null, addOxid));
			}
		}
		return answerMap;
	}

	private HashMap readFromIndex(CVUtil cvUtil, String physicalid, String minAttributes) {
		try {
			if (cvUtil == null || !cvUtil.useIndex())
				return null;
			Map<String, Map<String, Object>> found = cvUtil.fetchFromIndex(_context, new String[] {physicalid}, convertMinAttrStringToSearchPredicateArray(minAttributes));
			if (found == null || found.get(physicalid) == null)
				return null;
			HashMap<String, Object> answerMap = new HashMap<String, Object>(CVUtil.convertSearchMapToAttrMap(found.get(physicalid)));
			answerMap.put(physicalidStr, physicalid);
			return answerMap;
		} catch (Exception e) {
			// Swallow exception, if index broken then just use the database
			WebAppLog.log("JsonLiteUtil: index fetch failed, " + e.getMessage());
			return null;
		}
	}

	// ---------------------------------------------------------------- common additions

	private void completeMap(Map answerMap, INavBus busObj, String minAttributes, HttpServletRequest request, Map options) throws DELWebInfrastructureException {
		Oxid oxid = IRPCLiteUtil.getOxidFromNavBus(busObj);
		answerMap.putIfAbsent(OXIDStr, oxid);
		answerMap.putIfAbsent(physicalidStr, oxid.getPhysicalid());
		if (minAttributes != null && minAttributes.contains(iconPathStr) && !answerMap.containsKey(iconPathStr) && !(busObj instanceof INavBusConnection)) {
			Object discipline = answerMap.get(vDisciplineStr);
			String entity = (discipline != null && !discipline.toString().isEmpty()) ? discipline.toString() : oxid.getType();
			String appName = _appName;
			if (appName == null && request != null)
				appName = request.getParameter("APP_NAME");
			String iconPath = null;
			try {
				iconPath = (request != null && appName == null) ? IRPCUtil.getSmallIconPathForEntity(_context, entity, request)
						: IRPCUtil.getSmallIconPathForEntity(_context, entity, appName, rootPath(request));
			} catch (Exception e) {
				WebAppLog.log("JsonLiteUtil: no icon for " + entity);
			}
			answerMap.put(iconPathStr, iconPath == null ? "" : iconPath);
		}
		if (busObj instanceof INavBusConnection && !optionIsSet(options, ignoreReferenceAttributesStr)) {
			try {
				INavBusConnection conn = (INavBusConnection) busObj;
				Oxid parentOxid = IRPCLiteUtil.getRefParentOxidForInst(conn);
				Oxid refOxid = IRPCLiteUtil.getRefChildOxidForInst(conn);
				if (parentOxid != null) {
					answerMap.put(parentOXIDStr, parentOxid.toString());
					answerMap.put(parentPhysicalidStr, parentOxid.getPhysicalid());
				}
				if (refOxid != null) {
					answerMap.put(referenceOXIDStr, refOxid.toString());
					answerMap.put(referencePhysicalidStr, refOxid.getPhysicalid());
				}
			} catch (Exception e) {
				// not an instance between two references: nothing to add
			}
		}
		if (optionIsSet(options, addListOfInterfacesStr)) {
			List<String[]> interfaces = INavBusObjectUtil.getAllInterfaces(_context, busObj);
			answerMap.put(interfacesStr, interfaces.toArray());
		}
		if (optionIsSet(options, checkResourceStr) && busObj instanceof INavBusObject && !(busObj instanceof INavBusConnection)) {
			answerMap.put(isResourceStr, Boolean.valueOf(new IRPCLiteUtil(_context, request).isResource((INavBusObject) busObj)));
		}
	}

	private static boolean optionIsSet(Map options, String key) {
		if (options == null)
			return false;
		Object value = options.get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		return value != null && Boolean.parseBoolean(value.toString());
	}

	private static String rootPath(HttpServletRequest request) {
		if (request != null && request.getServletContext() != null)
			return request.getServletContext().getRealPath("/");
		return System.getenv("icon_path");
	}

	/**
	 * Puts "IconPath" in objectMap: the small icon of the object's discipline (or of its type when
	 * the map has no "V_discipline"), found from the app name and the web root path, without a request.
	 */
	public static void addIconPathWithOutRequest(CVUtil cvUtil, Context context, Map objectMap, Oxid oxid, String appName, String realPath) throws DELWebInfrastructureException {
		if (objectMap == null)
			return;
		Object discipline = objectMap.get(vDisciplineStr);
		String entity = (discipline != null && !discipline.toString().isEmpty()) ? discipline.toString() : (oxid == null ? null : oxid.getType());
		String iconPath = null;
		if (entity != null) {
			try {
				iconPath = IRPCUtil.getSmallIconPathForEntity(context, entity, appName, realPath);
			} catch (Exception e) {
				WebAppLog.log("JsonLiteUtil: no icon for " + entity);
			}
		}
		objectMap.put(iconPathStr, iconPath == null ? "" : iconPath);
	}

	// ---------------------------------------------------------------- index rows

	/**
	 * An instance row of a progressive expand (it has "from" and "to"): its attributes with the
	 * ids of the instance, of its parent reference ("ParentOXID", from "from") and of the
	 * reference it instantiates ("ReferenceOXID", from "to").
	 */
	public static Map<String, Object> massageInstanceMap(Map<String, String> inBaseMap, Oxid curOXID, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException {
		Map<String, Object> answerMap = massageReferenceMap(inBaseMap, curOXID, irpcUtil);
		String fromPhysicalid = idOfEnd(answerMap.remove("from"));
		String toPhysicalid = idOfEnd(answerMap.remove("to"));
		if (fromPhysicalid != null) {
			answerMap.put(parentOXIDStr, irpcUtil.convertPhysicalID2OXID(fromPhysicalid).toString());
			answerMap.put(parentPhysicalidStr, fromPhysicalid);
		}
		if (toPhysicalid != null) {
			answerMap.put(referenceOXIDStr, irpcUtil.convertPhysicalID2OXID(toPhysicalid).toString());
			answerMap.put(referencePhysicalidStr, toPhysicalid);
		}
		return answerMap;
	}

	/**
	 * A reference row of a progressive expand: its attributes with "OXID" and "physicalid".
	 */
	public static Map<String, Object> massageReferenceMap(Map<String, String> inBaseMap, Oxid curOXID, IRPCLiteUtil irpcUtil) throws DELWebInfrastructureException {
		Map<String, Object> answerMap = new HashMap<String, Object>();
		for (Map.Entry<String, String> entry : inBaseMap.entrySet())
			answerMap.put(entry.getKey(), entry.getValue());
		if (curOXID != null) {
			answerMap.put(OXIDStr, curOXID.toString());
			answerMap.put(physicalidStr, curOXID.getPhysicalid());
		}
		return answerMap;
	}

	// the end of a relation row is either a physical id or an object holding one
	private static String idOfEnd(Object end) {
		if (end == null)
			return null;
		String text = end.toString().trim();
		if (text.startsWith("{")) {
			try {
				JsonObject endObj = JSONUtils.getJsonObjectFromString(text);
				for (String key : new String[] {physicalidStr, "resourceid", "id"}) {
					if (endObj.containsKey(key))
						return getJsonStringValue(endObj, key);
				}
			} catch (Exception e) {
				return null;
			}
			return null;
		}
		return text.isEmpty() ? null : text;
	}

	// ---------------------------------------------------------------- strings

	/**
	 * ["V_Name","IconPath"] gives {"V_Name","IconPath"}. Text that is no JSON array ("true",
	 * "false", null) gives an empty array.
	 */
	public static String[] convertMinAttrStringToStringArray(String minAttributes) {
		List<String> names = new ArrayList<String>();
		if (minAttributes != null && !minAttributes.trim().isEmpty()) {
			try {
				JsonArray array = JSONUtils.getJsonArrayFromString(minAttributes);
				for (JsonValue value : array)
					names.add(value instanceof JsonString ? ((JsonString) value).getString() : value.toString());
			} catch (Exception e) {
				String text = minAttributes.trim();
				// a bracketed list of bare names, e.g. [V_discipline]
				if (text.startsWith("[") && text.endsWith("]")) {
					for (String name : text.substring(1, text.length() - 1).split(",")) {
						name = name.trim().replace("\"", "");
						if (!name.isEmpty())
							names.add(name);
					}
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}

	public static String[] convertMinAttrStringToSearchPredicateArray(String minAttributes) {
		return CVUtil.convertAttrArrayToSearchPredicateArray(convertMinAttrStringToStringArray(minAttributes));
	}

	/**
	 * The value under key as text: a string as it is, another value as its JSON text, "" when
	 * the object or the key is missing or the value is JSON null.
	 */
	public static String getJsonStringValue(JsonObject jsonObject, String key) {
		if (jsonObject == null || key == null || !jsonObject.containsKey(key))
			return "";
		JsonValue value = jsonObject.get(key);
		if (value == null || value.getValueType() == JsonValue.ValueType.NULL)
			return "";
		if (value instanceof JsonString)
			return ((JsonString) value).getString();
		return value.toString();
	}
}
