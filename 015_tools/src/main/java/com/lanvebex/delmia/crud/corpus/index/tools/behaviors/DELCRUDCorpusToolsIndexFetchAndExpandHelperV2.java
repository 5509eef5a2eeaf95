/*
 * Builds the JSON request for the CVExpandV2 service, runs it, and loads the returned objects and
 * relations into the CRUD result. executeIndexExpand calls prepareExpandQueryPayload to fill a
 * params map, then invokeExpandQuery, which runs bldPayload; that method combines per-root expands
 * from bldBatchPayload (graph, filter, aggregation processors, parameters) with the outputs
 * section from bldOutputPayload. If the response carries an errors array, the retry loop removes
 * the named tokens from the select_bo and select_rel sets in the same params map and sends the
 * request again. Once a response has no errors, parseExpandQueryOutput turns each result into an
 * attribute map and builds occurrence paths for the input roots.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.behaviors;

import com.lanvebex.cv.query.expandV2.CVExpandV2;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.ExpandKey;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsOccPathUtility;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

/**
 * Fetch And Expand data Dao using EXPAND V2 service
 * 
 *
 */
public class DELCRUDCorpusToolsIndexFetchAndExpandHelperV2
extends DELCRUDCorpusToolsIndexFetchAndExpandHelper {

	/**
	 * Only the presence of this key in params matters, not its value. It adds the two synthesis
	 * names to outputs and the two synthesis processors to each expand, and it makes
	 * bldBatParameters return an empty object.
	 */
	public static final String FETCH_TOTAL_OCC_COUNT = "FETCH_TOTAL_OCC_COUNT";

	/**
	 * These keys are used both to read the params map and to name fields in the request JSON, so
	 * renaming a value changes the payload sent to the service.
	 */
	static String key_hits = "hits";
	static String key_format = "format";
	static String key_select_bo = "select_bo";
	static String key_select_rel = "select_rel";
	static String key_select_object = "select_object";
	static String key_select_relation = "select_relation";
	static String key_compute_select_bo = "compute_select_bo";
	static String key_aggregation_processors = "aggregation_processors";
	static String key_predefined_computation = "predefined_computation";

	/**
	 * These keys read the errors array of a failed response: code and reason are fields of each
	 * error, and the exception marker is searched for in the reason text to find where the list of
	 * rejected tokens begins.
	 */
	static String key_progressive_expand_exception = "ProgressiveExpandException";
	static String key_reson = "reason";
	static String key_errors = "errors";
	static String key_code = "code";

	/**
	 * Constructor
	 * 
	 * @param data - Input data
	 * @param declTypeInfoWrapper - Declaration Helper Interface
	 * @param result - Result Interface
	 */
	public DELCRUDCorpusToolsIndexFetchAndExpandHelperV2(
			Map<String, List<Object>> data,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfoWrapper,
			DELCRUDCorpusResultItf result) {

		super(data, declTypeInfoWrapper, result);
	}

	/**
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	static JsonObject bldOutputPayload(Map<String, Object> params)
			throws Exception {

		JsonArrayBuilder selectBoArray = Json.createArrayBuilder();
		JsonArrayBuilder selectRelArray = Json.createArrayBuilder();
		JsonObjectBuilder outputsBuilder = Json.createObjectBuilder();

		// select_bo and select_rel must both be present as Sets of strings, because a null value
		// makes the enhanced for loop throw NullPointerException. The array order follows the
		// set's iteration order.
		for (String tokenUid : (Set<String>) params.get(key_select_bo)) {
			selectBoArray.add(tokenUid);
		}

		for (String linkTokenUid : (Set<String>) params.get(key_select_rel)) {
			selectRelArray.add(linkTokenUid);
		}

		JsonObjectBuilder hitsBuilder = Json.createObjectBuilder();
		JsonArrayBuilder computeSelectBoArray = Json.createArrayBuilder();

		if (params.containsKey(key_compute_select_bo)) {

			for (Object computType : (List) params.get(key_compute_select_bo)) {

				// The value "icon" is renamed to "icons", and every other entry passes through
				// toString; for example ["icon","abc"] becomes ["icons","abc"].
				if (computType.equals("icon")) {
					computeSelectBoArray.add("icons");

				} else {
					computeSelectBoArray.add(computType.toString());
				}
			}
		}

		// predefined_computation is always written, as an empty array when compute_select_bo is
		// absent.
		hitsBuilder.add(key_predefined_computation, computeSelectBoArray);

		outputsBuilder.add(key_select_object, selectBoArray);
		outputsBuilder.add(key_select_relation, selectRelArray);
		outputsBuilder.add(key_hits, hitsBuilder);

		// Only a Boolean true switches the format. A String "true" or any other type leaves the
		// default response format.
		Object occRirPathObj = params.get(ExpandKey.OCC_RIR_PATH.toString());
		if (occRirPathObj != null && (occRirPathObj instanceof Boolean)
				&& (Boolean) occRirPathObj) {
			outputsBuilder.add(key_format, "entity_relation_occurrence");
		}

		// These synthesis names match the name fields of the two processors that
		// bldBatAggregationProcessors adds under the same key, so the two places must change
		// together.
		if (params.containsKey(FETCH_TOTAL_OCC_COUNT)) {

			JsonArrayBuilder synthesizArray = Json.createArrayBuilder();
			synthesizArray.add("ProgressiveExpand_OccSynthesis");
			synthesizArray.add("ProgressiveExpand_LeafSynthesis");

			outputsBuilder.add("synthesis", synthesizArray);
		}

		return outputsBuilder.build();

	}

	/**
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	static JsonObject bldBatExpndFilterPayload(final Map<String, Object> params)
			throws Exception {

		JsonObjectBuilder expndFilterB = Json.createObjectBuilder();
		// A ready-made JsonObject under FILTER is returned unchanged. Without one, the
		// CONFIG_FILTER value is sent as its toString form, and if that key is also absent the
		// filter is {"all":1}.
		if (params.containsKey(ExpandKey.FILTER.toString())
				&& params.get(ExpandKey.FILTER.toString()) instanceof JsonObject) {
			return (JsonObject) params.get(ExpandKey.FILTER.toString());
		} else {
			if (params.containsKey(ExpandKey.CONFIG_FILTER.toString())) {
				expndFilterB.add(ExpandKey.CONFIG_FILTER.toString(),
						params.get(ExpandKey.CONFIG_FILTER.toString())
						.toString());
			} else {
				expndFilterB.add("all", 1);
			}
		}

		return expndFilterB.build();
	}

	/**
	 * This method builds Aggregator Processors
	 * 
	 * @param persistedInputParams
	 * @param expandInputParams
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	static JsonArray bldBatAggregationProcessors(
			final Map<String, Object> persistedInputParams,
			final Map<String, Object> expandInputParams,
			final String physicalId) throws Exception {

		// The depth defaults to 1. EXPAND_ITER is parsed from toString, so an Integer or a numeric
		// String both work, and a non-numeric value throws NumberFormatException.
		int iExpIt = 1;

		if (expandInputParams.containsKey(ExpandKey.EXPAND_ITER.toString())) {
			iExpIt = Integer.parseInt(
					expandInputParams.get(ExpandKey.EXPAND_ITER.toString())
					.toString());
		}

		JsonArrayBuilder aggProcBuilder = Json.createArrayBuilder();
		// Caller-supplied processors are copied first, so they come before the truncate,
		// sequence-filter and synthesis processors. A value that is not a JsonArray is ignored.
		JsonArray procList = aggProcBuilder.build(); // Init proc list as empty
		// array
		Object oJAProc = expandInputParams.get(key_aggregation_processors);

		if (oJAProc != null && oJAProc instanceof JsonArray) {
			procList = (JsonArray) oJAProc;
		}

		for (JsonValue jValue : procList) {
			aggProcBuilder.add(jValue);
		}
		// Add truncate
		if (iExpIt != -1 /* ep_infinity */) {
			JsonObjectBuilder ojTruncate = Json.createObjectBuilder();
			JsonObjectBuilder ojTruncateNested = Json.createObjectBuilder();
			JsonObjectBuilder ojPrefixFilter = Json.createObjectBuilder();
			JsonObjectBuilder ojPathNode = Json.createObjectBuilder();
			JsonArrayBuilder ojAryPath = Json.createArrayBuilder();

			ojPathNode.add("physical_id_path",
					Json.createArrayBuilder().add(physicalId));
			ojAryPath.add(ojPathNode);

			ojPrefixFilter.add("prefix_path", ojAryPath);
			ojTruncateNested.add("prefix_filter", ojPrefixFilter);
			ojTruncateNested.add("max_distance_from_prefix", iExpIt);

			ojTruncate.add("truncate", ojTruncateNested);
			aggProcBuilder.add(ojTruncate);
		}

		// Add Filter
		if (persistedInputParams != null
				&& persistedInputParams.get("sequenceExclude") != null) {

			JsonObject ojTruncate = bldSequenceFilterArray(
					persistedInputParams);
			aggProcBuilder.add(ojTruncate);
		}

		// The leaf processor sets synthesis_only, while the occurrence processor uses mode
		// "occurence"; these mode strings are passed to the service exactly as written.
		if (expandInputParams.containsKey(FETCH_TOTAL_OCC_COUNT)) {

			JsonObjectBuilder ojOccSynthesis = Json.createObjectBuilder();
			JsonObjectBuilder ojOccSynthesisNested = Json.createObjectBuilder();

			ojOccSynthesisNested.add("name", "ProgressiveExpand_OccSynthesis");
			ojOccSynthesisNested.add("mode", "occurence");
			ojOccSynthesis.add("synthesis", ojOccSynthesisNested);
			aggProcBuilder.add(ojOccSynthesis);

			JsonObjectBuilder ojLeafSynthesis = Json.createObjectBuilder();
			JsonObjectBuilder ojLeafSynthesisNested = Json.createObjectBuilder();

			ojLeafSynthesisNested.add("name", "ProgressiveExpand_LeafSynthesis");
			ojLeafSynthesisNested.add("mode", "tree_leaf");
			ojLeafSynthesisNested.add("synthesis_only", "1");
			ojLeafSynthesis.add("synthesis", ojLeafSynthesisNested);
			aggProcBuilder.add(ojLeafSynthesis);
		}

		return aggProcBuilder.build();
	}

	/**
	 * 
	 * @param typeFilterParams
	 *            -Input Params
	 * @param persistedParams
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	static JsonObject bldBatExpndGraphPayload(
			final Map<String, Object> typeFilterParams,
			final Map<String, Object> persistedParams) throws Exception {

		// Defaults are empty conditions and empty exclusions, so when persisted params are absent
		// the graph holds only the plain type filters.
		Map<String, Object> indexConditions = new HashMap<String, Object>();
		String sExcludeBoQuery = "";
		String sExcludeRelQuery = "";

		if (persistedParams != null
				&& persistedParams.get("indexClassesWhere") != null) {
			indexConditions = (Map<String, Object>) persistedParams
					.get("indexClassesWhere");
		}

		if (persistedParams != null
				&& persistedParams.get("excludeBoQuery") != null) {
			sExcludeBoQuery = (String) persistedParams.get("excludeBoQuery");
		}

		if (persistedParams != null
				&& persistedParams.get("excludeRelQuery") != null) {
			sExcludeRelQuery = (String) persistedParams.get("excludeRelQuery");
		}

		String descendingConditionRel = null;
		String descendingConditionBo = null;

		// type_filter_rel and type_filter_bo must both be present Sets, or iteration throws. An
		// empty set leaves its condition null, and the matching descending_condition key is then
		// left out.
		Set<String> indtypesRel = (Set<String>) typeFilterParams
				.get("type_filter_rel");
		Set<String> indtypesBo = (Set<String>) typeFilterParams
				.get("type_filter_bo");

		for (String type : indtypesRel) {
			descendingConditionRel = appendToTypeFilterQuery(
					descendingConditionRel, type, false, indexConditions);
		}

		for (String type : indtypesBo) {
			descendingConditionBo = appendToTypeFilterQuery(
					descendingConditionBo, type, true, indexConditions);
		}

		JsonObjectBuilder graphFilterBo = Json.createObjectBuilder();
		JsonObjectBuilder graphFilterRel = Json.createObjectBuilder();
		JsonObjectBuilder graphBuilder = Json.createObjectBuilder();

		if (descendingConditionBo != null) {

			// An exclusion wraps an existing condition: exclude "a:1" with condition "(x)" gives
			// "NOT(a:1)AND ((x))". An exclusion with no type condition adds nothing.
			if (sExcludeBoQuery != null && !sExcludeBoQuery.isEmpty()) {
				descendingConditionBo = "NOT(" + sExcludeBoQuery + ")AND ("
						+ descendingConditionBo + ")";
			}

			graphFilterBo.add("uql", descendingConditionBo);
			graphBuilder.add("descending_condition_object", graphFilterBo);
		}

		if (descendingConditionRel != null) {

			if (sExcludeRelQuery != null && !sExcludeRelQuery.isEmpty()) {

				descendingConditionRel = "NOT(" + sExcludeRelQuery + ")AND ("
						+ descendingConditionRel + ")";
			}
			graphFilterRel.add("uql", descendingConditionRel);
			graphBuilder.add("descending_condition_relation", graphFilterRel);

		}

		return graphBuilder.build();
	}

	/**
	 * Adds one OR term per type to the running condition, which is null before the first term,
	 * whether the caller is building the object or the relation condition.
	 */
	private static String appendToTypeFilterQuery(
			String descendingConditionRel, final String type,
			final boolean isBo, final Map<String, Object> indexConditions) {

		String taxonomiesPrefix = "";
		String additionalFIlter = "";

		// Object types match under the types/ taxonomy prefix and relation types under reltypes/.
		taxonomiesPrefix = "types/";

		if (!isBo) {
			taxonomiesPrefix = "reltypes/";
		}

		Object oWhereClause = indexConditions.get(type);

		// A per-type where clause from indexClassesWhere is ANDed in only when it is a non-empty
		// String. For example, type "T" with clause "k:v" gives (flattenedtaxonomies:"types/T" AND
		// k:v), and a second type is appended after " OR ".
		if (oWhereClause != null && (oWhereClause instanceof String)
				&& !((String) oWhereClause).isEmpty()) {
			additionalFIlter = " AND " + (String) oWhereClause;
		}

		String filterForType = "(flattenedtaxonomies:\"" + taxonomiesPrefix
				+ type + "\"" + additionalFIlter + ")";

		if (descendingConditionRel == null) {
			descendingConditionRel = filterForType;
		} else {
			descendingConditionRel = descendingConditionRel + " OR "
					+ filterForType;
		}
		return descendingConditionRel;

	}

	/**
	 * 
	 * @param inputParams
	 * @param persistedParams
	 * @return
	 * @throws Exception
	 */
	static JsonObject bldBatchPayload(Map<String, Object> inputParams,
			Map<String, Object> persistedParams) throws Exception {

		// The graph and filter objects are built once and shared by every root expand. The
		// aggregation processors are rebuilt for each root because the truncate prefix path names
		// that root.
		JsonObjectBuilder batchBuilder = Json.createObjectBuilder();
		JsonArrayBuilder expands = Json.createArrayBuilder();

		// Create empty object
		JsonObjectBuilder emptyLegProcs = Json.createObjectBuilder();

		// Build the graph
		JsonObject ojGraphfilter = bldBatExpndGraphPayload(inputParams,
				persistedParams);

		// Build the filter for the batch
		JsonObject ojExpndFilter = bldBatExpndFilterPayload(inputParams);

		// multi_root_physicalid must be a List of ids; each id produces one expand labelled
		// "Label_" plus the id.
		for (String rootPhysicalId : (List<String>) inputParams
				.get("multi_root_physicalid")) {

			JsonObjectBuilder bldExpand = Json.createObjectBuilder();
			JsonObjectBuilder bldRootNode = Json.createObjectBuilder();

			// Add filter to expand
			bldExpand.add("filter", ojExpndFilter);

			// Add Graph to expand
			bldExpand.add("graph", ojGraphfilter);

			// Add label to expand
			bldExpand.add("label", "Label_" + rootPhysicalId);

			// Add empty parameters
			bldExpand.add("parameters", emptyLegProcs);

			// Add Root OBJECT
			bldRootNode.add("physical_id", rootPhysicalId);
			bldExpand.add("root", bldRootNode);

			// Add aggregator processors to expand
			bldExpand.add("aggregation_processors", bldBatAggregationProcessors(
					persistedParams, inputParams, rootPhysicalId));
			// This object holds only the Integer-valued entries of the params, and it is empty
			// during occurrence-count runs.
			bldExpand.add(ExpandKey.PARAMETERS_EXPAND_V2.toString(),
					bldBatParameters(inputParams));
			expands.add(bldExpand);

		}

		batchBuilder.add("expands", expands);

		return batchBuilder.build();
	}

	@SuppressWarnings("unchecked")
	public static JsonObject bldBatParameters(Map<String, Object> params)
			throws Exception {

		JsonObjectBuilder ojParameters = Json.createObjectBuilder();

		// During occurrence computation the parameters object is always empty, whatever the params
		// hold.
		if (params.containsKey(FETCH_TOTAL_OCC_COUNT)) { // Not to add
			// PARAMETERS_EXPAND_V2
			// when executing
			// occurrence computation
			return ojParameters.build();
		}

		Object oHttpParams = params
				.get(ExpandKey.PARAMETERS_EXPAND_V2.toString());

		// Only a Map value is read. Entries whose values are not Integer, such as Long or String,
		// are dropped silently.
		if (oHttpParams == null || !(oHttpParams instanceof Map<?, ?>)) {
			return ojParameters.build();
		}

		Map<String, Object> parametersList = (Map<String, Object>) oHttpParams;

		for (String key : parametersList.keySet()) {
			if (parametersList.get(key) instanceof Integer) {
				ojParameters.add(key, (Integer) parametersList.get(key));

			}
		}

		return ojParameters.build();
	}

	/**
	 * buildCVExpand service Input
	 * 
	 * @return
	 * @throws Exception
	 */
	public static JsonObject bldPayload(Map<String, Object> params)
			throws Exception {

		// Passing null means there are no index where clauses, no exclusion queries and no
		// sequence filter.
		return bldPayload(params, null);

	}

	/**
	 * 
	 * @param params
	 * @param persistedParams
	 * @return
	 * @throws Exception
	 */
	public static JsonObject bldPayload(Map<String, Object> params,
			Map<String, Object> persistedParams) throws Exception {

		// Both sections read the same params map, so when the retry loop prunes the select sets,
		// only the outputs section changes between attempts.
		JsonObjectBuilder payloadBuilder = Json.createObjectBuilder();
		payloadBuilder.add("batch", bldBatchPayload(params, persistedParams));
		payloadBuilder.add("outputs", bldOutputPayload(params));

		return payloadBuilder.build();

	}

	/**
	 * Executes a CRUD expand call
	 *
	 * @return {@link AbstractMap.SimpleImmutableEntry} indicating the outcome
	 *         of the expand
	 *
	 * 
	 * @throws Exception
	 *             , if something goes wrong
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> executeIndexExpand()
			throws Exception {

		// Holds the reason strings from the previous attempt. It starts empty, so a response whose
		// errors array is empty throws on the first round.
		List<String> prvExpndErrReasonList = new ArrayList<>();
		List<String> CurnExpndErrReasonList;
		Map<String, Object> expandParams = new HashMap<>();
		long expandStartTime = System.currentTimeMillis();
		prepareExpandQueryPayload(expandParams);
		clogger.debug(
				"prepareExpandQueryPayload: " + (System.currentTimeMillis()
						- expandStartTime));

		expandStartTime = System.currentTimeMillis();

		JsonObject invokeExpndOut;

		// Each round sends the request again with the pruned select sets, until a response has no
		// errors, a root is invalid, or the error reasons stop changing.
		while (true) {
			invokeExpndOut = invokeExpandQuery(expandParams);

			if (!invokeExpndOut.containsKey(key_errors)) {
				break;
			}

			// if output contains segment error in json output , remove error
			// and retry

			CurnExpndErrReasonList = new ArrayList<>();

			for (JsonValue err : invokeExpndOut
					.getJsonArray(key_errors)) {

				// INVALID_ROOT stops at once. The exception names the first input id, is logged
				// and registered on the result, and the entry from logAndRegExcep is returned
				// without retrying.
				if (((JsonObject) err).getString(key_code)
						.equals("INVALID_ROOT")) {
					DELCRUDCorpusException crudException = new DELCRUDCorpusException(
							DELCRUDAction.Expand.toString(),
							"INVALID_ROOT",
							DELCRUDInputDataUtility.getIds(m_Data).get(0)
							.toString(),
							"INVALID_ROOT");
					return clogger.logAndRegExcep(m_CRUDResult, crudException);
				}

				// The raw reason is recorded for the comparison that ends the loop, before it is
				// cut down. For example, "…ProgressiveExpandException: [a, b]" skips the marker
				// plus one character to give " [a, b]", the bracket cut gives "[a, b]", and the
				// split gives the tokens "a" and " b", which are trimmed below.
				String sErrReasonUid = ((JsonObject) (err)).getString(key_reson);
				CurnExpndErrReasonList.add(sErrReasonUid);

				if (sErrReasonUid.contains(key_progressive_expand_exception)) {

					sErrReasonUid = sErrReasonUid.substring(sErrReasonUid
							.lastIndexOf(key_progressive_expand_exception)
							+ key_progressive_expand_exception.length() + 1);
				}

				if (sErrReasonUid.contains("[") && sErrReasonUid.contains("]")) {
					sErrReasonUid = sErrReasonUid.substring(
							sErrReasonUid.indexOf("["),
							sErrReasonUid.indexOf("]") + 1);
				}

				List<String> tokenList = Arrays.asList(
						sErrReasonUid.trim().replace("[", "").replace("]", "")
						.split(","));

				for (String errTokenUid : tokenList) {
					errTokenUid = errTokenUid.trim();
					// Both select values must be HashSets, otherwise the casts throw
					// ClassCastException. A token found in neither set is ignored, and one found
					// in both is removed from both.
					if (((HashSet) expandParams.get(key_select_bo))
							.contains(errTokenUid)) {
						((HashSet) expandParams.get(key_select_bo))
						.remove(errTokenUid);
					}

					if (((HashSet) expandParams.get(key_select_rel))
							.contains(errTokenUid)) {
						((HashSet) expandParams.get(key_select_rel))
						.remove(errTokenUid);
					}
				}

			}

			// stop retrying once the errors no longer change
			if (prvExpndErrReasonList.equals(CurnExpndErrReasonList)) {
				throw new Exception(invokeExpndOut.toString());
			} else {
				prvExpndErrReasonList = CurnExpndErrReasonList;
			}

		}

		clogger.debug(
				"invokeExpandQuery: " + (System.currentTimeMillis()
						- expandStartTime));
		expandStartTime = System.currentTimeMillis();
		parseExpandQueryOutput(invokeExpndOut);
		clogger.debug(
				"parseExpandQueryOutput: " + (System.currentTimeMillis()
						- expandStartTime));

		// Success always returns (true, ""); a failure either throws or returns the entry from the
		// INVALID_ROOT path.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Runs the service with the given context and request stream, and returns the raw response
	 * string without parsing it.
	 */
	public static String cvexpand2(Context iConetxt, InputStream inputStream) throws Exception  {
		return new CVExpandV2(iConetxt).runString(inputStream);
	}

	/**
	 * Invokes cv_expand_query
	 */
	@Override
	protected JsonObject invokeExpandQuery(Map<String, Object> params)
			throws Exception {

		// The result's options are used as the persisted params, so index where clauses,
		// exclusions and sequenceExclude are read from there.
		JsonObject json = bldPayload(params, m_CRUDResult.getOptions());
		String sOutJSON = null;

		try {

			clogger.debug("Progressive index expand query payload : "
					+ json.toString());
			// The context is taken from the result through the context helper, and a new
			// CVExpandV2 is created on every call.
			Context expContext = DELCRUDCorpusToolsIndexContextHelper
					.getActiveContext(m_CRUDResult.getContext());
			CVExpandV2 cvExpndV2 = new CVExpandV2(expContext);
			long timer = System.currentTimeMillis();
			sOutJSON = cvExpndV2.runString(new ByteArrayInputStream(
					json.toString().getBytes(StandardCharsets.UTF_8)));
			clogger.debug(
					"cvExpndV2.runString: " + (System.currentTimeMillis() - timer));
			clogger.debug("Progressive index expand query output : " + sOutJSON);

		} catch (Exception e) {
			clogger.catching(e);
			throw e;
		}

		// The limit is the response length in characters, which bounds any single string value by
		// the size of the whole response; providers other than Johnzon are expected to ignore this
		// property.
		Map<String, Object> config = new HashMap<>();

		// Allow strings as long as the whole output
		config.put("org.apache.johnzon.max-string-length",
				sOutJSON.length());

		return Json.createReaderFactory(config)
				.createReader(new ByteArrayInputStream((sOutJSON.getBytes(StandardCharsets.UTF_8))))
				.readObject();

	}

	/**
	 * Parses and sets data returned from cv_expand_query to CRUDResult
	 * 
	 * @throws Exception
	 *             , if something goes wrong
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void parseExpandQueryOutput(JsonObject outObject)
			throws Exception {

		// Each result becomes an attribute map keyed by physical id. Results carrying from/to ids
		// are also recorded as occurrence edges, and owner-relation results are held apart until
		// all objects are stored.
		Map<String, Object> ownerRelationsMap = new HashMap<>();

		JsonArray ojArrResults = outObject.getJsonArray("results");
		Map<String, Object> options = m_CRUDResult.getOptions();

		String currentModeler = m_CRUDResult.getModeler();
		Object currentContext = m_CRUDResult.getContext();
		DELCRUDTypeHierarchyItf hierarchyItf = m_DeclTypeInfoWrapper
				.getParentHierarchyItf(currentModeler);

		String physicalID;
		String type;

		String sRel_fPid = null;
		String sRel_tPid = null;
		Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>> pidVsOccPathMap = new LinkedHashMap<>();

		for (JsonValue result : ojArrResults) {

			Map<String, Object> attributes = new HashMap<String, Object>();

			Set<String> ojKeys = ((JsonObject) result).keySet();

			// Skip entries that only carry a Path array, e.g.
			// "results": [
			// {
			// "Path": [
			// ....
			// ]
			// }
			// ]
			if (ojKeys.size() == 1 && ojKeys.contains("Path")
					&& ((JsonObject) result).get("Path") instanceof JsonArray) {
				continue;
			}

			// getString requires every value to be a JSON string; a number, array or object value
			// throws ClassCastException.
			for (String ojkey : ((JsonObject) result).keySet()) {
				if (attributes.containsKey(ojkey)) {
					Object o = attributes.get(ojkey);
					if (o instanceof String) {
						List<String> l = new ArrayList<>();
						l.add((String) o);
						l.add(((JsonObject) result).getString(ojkey));
						attributes.put(ojkey, l);
					} else {
						((List<String>) o)
						.add(((JsonObject) result).getString(ojkey));
					}
				} else {
					attributes.put(ojkey,
							((JsonObject) result).getString(ojkey));
				}
			}

			// resourceid takes priority over physicalid. One of them, and also "type", must be
			// present, or toString throws NullPointerException.
			physicalID = attributes.containsKey("resourceid")
					? attributes.get("resourceid").toString()
							: attributes.get("physicalid").toString();

			// Make sure physical id is stored in form of PHYSICALID with key
			// PHYSICALID
			attributes.put("physicalid", physicalID);

			type = attributes.get("type").toString();

			sRel_fPid = null;
			sRel_tPid = null;

			// Retrieve from and to Ids
			if (attributes.containsKey("from.physicalid")) {
				sRel_fPid = attributes.get("from.physicalid").toString();
			}
			if (attributes.containsKey("to.physicalid")) {
				sRel_tPid = attributes.get("to.physicalid").toString();
			}

			// A result with either a from or a to id is treated as a relation, and its (from, to)
			// pair is appended under its own physical id. The LinkedHashMap keeps the physical ids
			// in first-seen order.
			if (sRel_fPid != null || sRel_tPid != null) {

				List<AbstractMap.SimpleImmutableEntry<String, String>> occPathLst;
				if (!pidVsOccPathMap.containsKey(physicalID)) {
					occPathLst = new ArrayList<>();
					pidVsOccPathMap.put(physicalID, occPathLst);
				} else {
					occPathLst = pidVsOccPathMap.get(physicalID);
				}

				occPathLst.add(new AbstractMap.SimpleImmutableEntry<>(sRel_fPid,
						sRel_tPid));

			}

			// The merged key mapping is cached per type. The hierarchy is walked from its last
			// entry to its first, so for a hierarchy [A, B] where both map key k, B is applied
			// first and A's value overwrites it.
			Map<String, String> transformedAttrs = null;
			if (m_TransformedAttrKeysByTypeWithParents.containsKey(type)) {
				transformedAttrs = m_TransformedAttrKeysByTypeWithParents
						.get(type);
			} else {
				transformedAttrs = new HashMap<>();
				List<String> currentTypeHierarchy = hierarchyItf
						.getParentHierarchy(currentContext, options, type);
				for (int iHierarchy = currentTypeHierarchy
						.size() - 1; iHierarchy >= 0; iHierarchy--) {
					String iParentType = currentTypeHierarchy.get(iHierarchy);
					if (m_TransformedAttrKeysByType.containsKey(iParentType)) {
						transformedAttrs
						.putAll(m_TransformedAttrKeysByType.get(iParentType));
					}
				}
				m_TransformedAttrKeysByTypeWithParents.put(type,
						transformedAttrs);
			}
			// Each target key receives the value of its source key when the source is present; the
			// source key stays in the map as well.
			for (String tKey : transformedAttrs.keySet()) {
				if (attributes.containsKey(transformedAttrs.get(tKey))) {
					attributes.put(tKey,
							attributes.get(transformedAttrs.get(tKey)));
				}
			}

			processResponseAttributes((Context) currentContext, type, attributes, true);

			// Results whose type is in ownerRelations_v2 are not stored as objects; they are kept
			// only to set the composer link below.
			if (ownerRelations_v2.contains(type)) {
				ownerRelationsMap.put(physicalID, attributes);
			} else {
				m_CRUDResult.setAttributes(physicalID, attributes);
			}

		}

		String sOwnerTPid = null;
		// This runs after the main loop, so the target object's attributes are already in the
		// result when COMPOSER is written. Each owner relation also adds an edge (from, null)
		// under the target id.
		for (String iUid : ownerRelationsMap.keySet()) {

			Map<String, Object> ownerAttributes = (Map<String, Object>) ownerRelationsMap
					.get(iUid);
			sOwnerTPid = ownerAttributes.get("to.physicalid").toString();
			m_CRUDResult.getRefAttributes(sOwnerTPid)
			.put(ExpandKey.COMPOSER.toString(),
					ownerAttributes.get("from.physicalid"));
			List<AbstractMap.SimpleImmutableEntry<String, String>> occPathLst;
			if (!pidVsOccPathMap.containsKey(sOwnerTPid)) {
				occPathLst = new ArrayList<>();
				pidVsOccPathMap.put(sOwnerTPid, occPathLst);
			} else {
				occPathLst = pidVsOccPathMap.get(sOwnerTPid);
			}

			occPathLst.add(new AbstractMap.SimpleImmutableEntry<>(
					ownerAttributes.get("from.physicalid").toString(), null));

		}

		// Create occurace info
		Map<String, Object> occInfoMap;
		// An existing occurace_info option is extended rather than replaced. Every input id maps
		// to the same pidVsOccPathMap instance, so all roots share one set of edges.
		if (options.containsKey("occurace_info")) {
			occInfoMap = (Map<String, Object>) m_CRUDResult.getOptions()
					.get("occurace_info");
		} else {
			occInfoMap = new HashMap<>();
		}

		// Add the pid vs occuracePath to occ info
		// We can set the same set of padiVsOccuranePath map to all the polled
		// roots
		for (Object bID : m_Data
				.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
			occInfoMap.put(bID.toString(), pidVsOccPathMap);
		}

		m_CRUDResult.setOption("occurace_info", occInfoMap);

		// Create occ paths
		Set<String> rootPidSet = new HashSet<>();
		// Extract polled roots, as expand might brings us additional objects
		Map<String, List<List<String>>> occPathMap = DELCRUDCorpusToolsOccPathUtility
				.buildOccPaths(m_CRUDResult.getRefMapOfAttributesByPId(),
						pidVsOccPathMap);
		for (Object bPhysicalID : m_Data
				.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
			String roLocalPid = bPhysicalID.toString();
			if (m_CRUDResult.getIdFromTempId(roLocalPid) != null) {
				roLocalPid = m_CRUDResult.getIdFromTempId(roLocalPid);
			}
			rootPidSet.add(roLocalPid);
		}
		// Remove occPaths for non-root physicalids
		Iterator<Entry<String, List<List<String>>>> occPathMapIt = occPathMap
				.entrySet().iterator();
		while (occPathMapIt.hasNext()) {
			Entry<String, List<List<String>>> entry = occPathMapIt
					.next();
			if (!rootPidSet.contains(entry.getKey())) {
				occPathMapIt.remove();
			}
		}
		m_CRUDResult.addOccPaths(occPathMap);

		clogger.debug("CRUD expand query objects : "
				+ m_CRUDResult.getRefMapOfAttributesByPId().toString());
		clogger.debug("CRUD expand query occurance paths : "
				+ m_CRUDResult.getRefMapOfOccPaths().toString());

		// A top-level "error" object does not fail the call. It is written to the trace as ERROR
		// together with the input data, unlike the "errors" array handled by the retry loop.
		if (outObject.containsKey("error")) {
			m_CRUDResult.addToTraceln(
					"Partial error occured for input entry : "
							+ m_Data.toString()
							+ " with the error information : "
							+ outObject.getJsonObject("error").toString(),
							DELCRUDTraceKind.ERROR);
		}

	}

	static JsonObject bldSequenceFilterArray(
			final Map<String, Object> persistedParams) {

		// The template holds a truncate with an OR of two sequence filters: objects matching the
		// query end the sequence (END), and those matching "NOT " plus the query keep all (ALL).
		String seqExcludeFilterTemp = "{"
				+ "\"truncate\":{"
				+ "\"or\":{"
				+ "\"filters\":[" + "{" + "\"sequence_filter\":{"
				+ "\"sequence\":[" + "{" + "\"uql\":\"SEQ_FILTER_EXCLUDE_STRING\""
				+ "}," + "{" + "\"statement\":\"END\"" + "}" + "]" + "}" + "},"
				+ "{" + "\"sequence_filter\":{" + "\"sequence\":[" + "{"
				+ "\"uql\":\"NOT SEQ_FILTER_EXCLUDE_STRING\"" + "}," + "{"
				+ "\"statement\":\"ALL\"" + "}" + "]" + "}" + "}" + "]" + "}"
				+ "}" + "}";

		String seqExcludeFilterQuery = (String) persistedParams
				.get("sequenceExclude");
		// Both placeholders are replaced by the sequenceExclude text with its double quotes
		// escaped, so a:"b" becomes a:\"b\" inside the uql strings. A non-String value makes the
		// cast throw.
		String seqExcludeFilter = seqExcludeFilterTemp.replace(
				"SEQ_FILTER_EXCLUDE_STRING",
				seqExcludeFilterQuery.replace("\"", "\\\""));
		// The string limit is set to the length of the filled template, so a long exclusion query
		// can still be read back as a JSON string value.
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("org.apache.johnzon.max-string-length",
				seqExcludeFilter.length());
		JsonObject seqFilterObj = Json.createReaderFactory(config)
				.createReader(new ByteArrayInputStream(seqExcludeFilter.getBytes(StandardCharsets.UTF_8)))
				.readObject();

		return seqFilterObj;
	}

}
