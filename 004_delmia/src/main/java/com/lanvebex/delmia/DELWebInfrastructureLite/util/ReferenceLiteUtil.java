/*
 * Builds database where-clauses for finding reference objects and runs them through a navigation
 * helper, which returns either business objects or physical id strings. selectReferences and
 * selectReferencePhysicalids strip any path prefix from the type and pass the search text,
 * attribute filters and kinds to findTotalWhereString. The resulting clause goes to findReferences
 * or findReferencePhysicalids. Attribute filter values come from processSingleAttributeValue,
 * which accepts a JSON array or one string, optionally resolved through a properties file, and
 * splits it on semicolons. Every query method uses the one Context held by the instance;
 * getListNavBusObjListThroughIndex switches to an index search when CVUtil reports one is in use.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.AppOptionUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.ApiUrlUtil;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class ReferenceLiteUtil {

	/**
	 * Set once by the constructor and non-null from then on, so query methods use it without
	 * checking.
	 */
	private Context _context = null;

	public ReferenceLiteUtil(final Context context) throws DELWebInfrastructureException {
		if (context == null) {
			throw new DELWebInfrastructureException("Context used to instantiate ReferenceLiteUtil cannot be null");
		}

		this._context = context;
	}

	/**
	 * Maps each key of the input to its parsed values; a null input gives an empty map.
	 */
	public static Map<String, JsonArray> processAllAttributeValues(final JsonObject attr_json_object) {

		Map<String, JsonArray> attrJsonMap = new HashMap<String, JsonArray>();

		if (attr_json_object != null) {
			Set<String> attrJsonSet = attr_json_object.keySet();

			for (String attrKey : attrJsonSet) {
				JsonArray value_json_array = processSingleAttributeValue(attr_json_object, attrKey);
				attrJsonMap.put(attrKey, value_json_array);
			}
		}

		return attrJsonMap;
	}

	private static JsonArray processSingleAttributeValue(final JsonObject attr_json_object, final String attrKey) {
		// Starts empty so that when getJsonArray throws on a non-array value, the size check below
		// sends the key to the string fallback.
		JsonArray outJA = Json.createArrayBuilder().build();

		try {
			outJA = attr_json_object.getJsonArray(attrKey);
		} catch (Exception e) {
		}

		// An empty JSON array also lands here; getString then throws on it, the exception is
		// logged and the empty array is returned.
		if (outJA.size() < 1) {

			try {
				// if getJsonArray doesn't work, use getString instead, for
				// JsonString use getString or toString();
				String value_str = attr_json_object.getString(attrKey);
				if ((value_str != null) && !value_str.isEmpty()) {

					String finalStr = null;
					if (value_str.contains(".")) {
						// a dotted value is looked up as a key in the matching properties file
						String propertiesBase = value_str.substring(0, value_str.indexOf('.'));
						AppOptionUtil util4Attr = new AppOptionUtil(propertiesBase + ".properties");
						try {
							finalStr = util4Attr.getAppProperty(value_str);
						} catch (Exception e) {
							// ignore
						}

						if ((finalStr == null) || finalStr.isEmpty())
							finalStr = value_str;
					} else
						finalStr = value_str;

					if ((finalStr != null) && !finalStr.isEmpty()) {
						// "a;b" gives ["a","b"]; split drops trailing empties, so "a;" gives
						// ["a"], while ";a" keeps a leading "" that findTotalWhereString skips.
						String[] values = finalStr.split(";");
						JsonArrayBuilder jsonAB = Json.createArrayBuilder();
						for (int i = 0; i < values.length; i++) {
							jsonAB.add(values[i]);
						}

						outJA = jsonAB.build();
					}
				}
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
			}
		}

		return outJA;
	}

	/**
	 * A type such as "x/VPMReference" becomes "VPMReference"; name and revision are wildcards, so
	 * only the where clause narrows the result.
	 */
	public List<INavBusObject> selectReferences(String type, String kind_str, String where_operator, String search_str,
			int maximumResultNumber, int startIndex, JsonObject attr_json_object, HttpServletRequest req_iface)
			throws DELWebInfrastructureException {

		String name = "*";
		String rev = "*";

		String final_type = type;
		if (final_type.contains("/")) {
			final_type = final_type.substring(final_type.lastIndexOf('/') + 1);
		}

		WebAppLog.log("referenceFindingDebug :: search_str = " + search_str);

		// the where string considers both PLM_ExternalID and name comparisons
		String total_where_str = findTotalWhereString(kind_str, where_operator, search_str, attr_json_object);
		WebAppLog.log("referenceFindingDebug :: total_where_str = " + total_where_str);

		return findReferences(final_type, name, rev, total_where_str, maximumResultNumber, startIndex, req_iface);

	}

	/**
	 * Builds the same clause as selectReferences but asks for physical ids through the MQL lookup
	 * instead of objects.
	 */
	public List<String> selectReferencePhysicalids(String type, String kind_str, String where_operator,
			String search_str, int maximumResultNumber, int startIndex, JsonObject attr_json_object,
			HttpServletRequest req_iface) throws DELWebInfrastructureException {

		String name = "*";
		String rev = "*";

		String final_type = type;
		if (final_type.contains("/")) {
			final_type = final_type.substring(final_type.lastIndexOf('/') + 1);
		}

		String total_where_str = findTotalWhereString(kind_str, where_operator, search_str, attr_json_object);

		return findReferencePhysicalids(final_type, name, rev, total_where_str, maximumResultNumber, startIndex,
				req_iface);

	}

	/**
	 * Result shape: "((search clause) AND attribute clauses AND (kind clause))", with the
	 * attribute and kind parts present only when given.
	 */
	private String findTotalWhereString(String kind_str, String where_operator, String search_str,
			JsonObject attr_json_object) throws DELWebInfrastructureException {

		String baseWhereStr = null;

		String extIdName_where_str = null;
		// A missing, empty or "*" search matches any object whose external id is non-empty.
		if ((search_str == null) || search_str.isEmpty() || "*".equals(search_str)) {
			extIdName_where_str = "attribute[PLMEntity.PLM_ExternalID] != ''";
		} else {
			extIdName_where_str = IRPCLiteUtil.getMqlExtIdNameWhereString(search_str);
		}

		baseWhereStr = "(" + extIdName_where_str + ")";

		// now adding searchProperties logic
		if ((attr_json_object != null) && (attr_json_object.size() > 0)) {

			Set<String> keySet = attr_json_object.keySet();
			Iterator<String> it = keySet.iterator();

			String andSep = "";
			while (it.hasNext()) {

				try {
					String attrName = it.next();
					// The key is placed unquoted into the clause, so only word characters, dots
					// and colons are accepted; the exception is wrapped and rethrown below.
					if (!attrName.matches("[\\w.:]+")) {
						throw new DELWebInfrastructureException("searchByAttribute key is invalid");
					}

					JsonArray valuesJA = processSingleAttributeValue(attr_json_object, attrName);
					if (valuesJA.size() < 1) {
						throw new DELWebInfrastructureException("searchByAttribute value is invalid");
					}

					// Example: key "Color" with ["red","blue"] yields " AND ( attribute[Color] ~=
					// 'red' OR attribute[Color] ~= 'blue')"; a single value gets no parentheses.
					String attrClause = " AND";
					if (valuesJA.size() > 1) {
						attrClause += " (";
					}

					boolean added = false;
					for (int j = 0; j < valuesJA.size(); j++) {
						String value = valuesJA.getString(j);

						if ((value != null) && !value.isEmpty()) {

							if (added)
								attrClause += " OR";
							added = true;

							// the value is quoted with a quote it does not hold, so it stays one literal
							String quote = value.contains("'") ? "\"" : "'";
							if (value.contains(quote)) {
								throw new DELWebInfrastructureException("searchByAttribute value is invalid");
							}
							String attrType = _getDatabaseName(attrName);
							attrClause += " " + attrType + " ~= " + quote + value + quote;
						}
					}

					if (valuesJA.size() > 1) {
						attrClause += ")";
					}

					// If every value was empty, the clause for this key is dropped entirely,
					// parentheses included.
					if (added)
						andSep += attrClause;

				} catch (Exception e) {
					WebAppLog.logStackTrace(e);
					throw new DELWebInfrastructureException(e);
				}

			}

			baseWhereStr += andSep;

		}

		// restrict the result to the requested kinds (interfaces)
		if ((kind_str != null) && !kind_str.isEmpty()) {

			int ti = 0;
			String whereStrOperator = "";
			// An empty operator joins kinds with AND, so an object must be every kind; any other
			// text joins them with OR, and the text itself is not inserted.
			if (where_operator.isEmpty()) {
				String and_sign_str = " AND ";
				whereStrOperator = whereStrOperator.concat(and_sign_str);

			} else {
				String or_sign_str = " OR ";
				whereStrOperator = whereStrOperator.concat(or_sign_str);

			}

			String trimmedKindStr = null;
			String[] ta = kind_str.split(";");
			String type_clause_str = " (";

			// Empty segments are skipped and ti counts only added kinds, so the joiner goes before
			// every kind but the first. Example: "a/KindA;KindB" with an empty operator gives " (
			// interface.kindof[KindA]==TRUE  AND  interface.kindof[KindB]==TRUE ) ".
			for (String tt : ta) {
				if (tt.length() > 0) {
					if (ti > 0) {
						type_clause_str = type_clause_str.concat(whereStrOperator);
					}

					trimmedKindStr = tt;
					if (trimmedKindStr.contains("/")) {
						trimmedKindStr = trimmedKindStr.substring(trimmedKindStr.lastIndexOf('/') + 1);
					}

					type_clause_str = type_clause_str.concat(" interface.kindof[" + trimmedKindStr + "]==TRUE ");
					ti++;
				}
			}

			type_clause_str += ") ";

			baseWhereStr += (" AND" + type_clause_str);
		}

		baseWhereStr = "(" + baseWhereStr + ")";

		return baseWhereStr;
	}

	/**
	 * Example: "V_Name" becomes "attribute[V_Name]" while "description" is used as-is; the key
	 * check in findTotalWhereString ensures a first character exists.
	 */
	private String _getDatabaseName(String attributeName) {

		String outStr = attributeName;

		// names starting with an uppercase letter are treated as attributes
		if (Character.isUpperCase(outStr.charAt(0))) {
			outStr = "attribute[" + attributeName + "]";
		}

		return outStr;

	}

	/**
	 * Convenience form with AND-joined kinds and no attribute filters.
	 */
	public List<INavBusObject> selectReferences(String type, String kind_str, String search_str,
			int maximumResultNumber, int startIndex, HttpServletRequest req_iface) throws DELWebInfrastructureException {

		return selectReferences(type, kind_str, "", search_str, maximumResultNumber, startIndex,
				null, req_iface);

	}

	/**
	 * Copies the helper's set into a list in the set's iteration order; any failure is logged and
	 * wrapped.
	 */
	public List<INavBusObject> findReferences(String type, String name, String rev, String where_str,
			int maximumResultNumber, int startIndex, HttpServletRequest req_iface)
			throws DELWebInfrastructureException {

		INavBusObjectUtil util = new INavBusObjectUtil(this._context, req_iface);

		List<INavBusObject> outNBOL = new ArrayList<INavBusObject>();

		try {

			Set<INavBusObject> nbol = util.findNavBusObjs(type, name, rev, where_str, maximumResultNumber, startIndex);

			for (INavBusObject nbo : nbol) {
				outNBOL.add(nbo);
			}

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		return outNBOL;

	}

	/**
	 * Returns the helper's id list directly; failures are logged and wrapped as in findReferences.
	 */
	public List<String> findReferencePhysicalids(String type, String name, String rev, String where_str,
			int maximumResultNumber, int startIndex, HttpServletRequest req_iface)
			throws DELWebInfrastructureException {

		INavBusObjectUtil util = new INavBusObjectUtil(this._context, req_iface);

		try {

			List<String> pidOL = util.findPhysicalIDListUsingMQL(type, name, rev, where_str, maximumResultNumber,
					startIndex);

			return pidOL;

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

	}

	/**
	 * Reads a semicolon-separated list from app properties; when the property is absent, falls
	 * back to V_Name and PLM_ExternalID.
	 */
	public static List<String> getReferenceShowingAttributes() {

		AppOptionUtil util = new AppOptionUtil();
		String showingAttributesStr = util
				.getAppProperty("DELWebInfrastructure.properties.Resource.MinimumProperties");

		List<String> resultOL = new ArrayList<String>();
		if (showingAttributesStr != null) {

			String[] ta = showingAttributesStr.split(";");

			for (String t : ta) {
				resultOL.add(t);
			}

		} else {
			resultOL.add("V_Name");
			resultOL.add("PLM_ExternalID");
		}

		return resultOL;
	}

	/**
	 * With the index enabled, name and revision go into an index query; otherwise a database find
	 * on VPMReference runs with no where clause and the limit and start values passed through.
	 * Exceptions are wrapped here without being logged.
	 */
	public List<INavBusObject> getListNavBusObjListThroughIndex(HttpServletRequest req_iface, String name, String revision)
			throws DELWebInfrastructureException {

		try {

			WebAppLog.log("~~~~~ BVO2::Debug - entering getListNavBusObjListThroughIndex!");

			List<INavBusObject> nbol = new ArrayList<INavBusObject>();

			CVUtil util = new CVUtil(req_iface);

			if (util.useIndex()) {
				// query condition:
				// flattenedtaxonomies:types/VPMReference AND [name]:NAME AND [revision]:REVISION

				String additionalConditionStr = "flattenedtaxonomies:types/VPMReference AND [name]:" + name
						+ " AND [revision]:" + revision;
				String query_str = ApiUrlUtil.convertQueryStr(additionalConditionStr);

				// Only resourceid is selected from the index hits, and the search utility resolves
				// them into objects against _context.
				String select_predicate_str = ApiUrlUtil.convertQueryStr("[\"resourceid\"]");

				String param_str = "query=" + query_str + "&select_predicate=" + select_predicate_str;

				nbol = util.searchGetNavBusList(_context, param_str);

			} else {
				nbol = this.findReferences("VPMReference", name, revision, null, 0, -1, req_iface);
			}

			return nbol;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

	}

}
