/*
 * Turns prepared navigate inputs into a single CVNavigate query and records the objects it finds
 * in the shared CRUD result. executeIndexNavigate maps each input id to a real id with resolveId
 * and collects the select attributes. It parses each input's navigate rules with toJsonRules and
 * registers one pattern per rule, remembering the type and rule names of every pid. After one run
 * it stores the attributes of the input objects and of each element found, tagged with its rule
 * name, and adds one occurrence path per input pid. The occurrence info option gets an empty entry
 * per input id before the query, even when no rule is present.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDCorpusCVNavigateHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.NavigateKey;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Navigate data Dao using the CVNavigate service: the prepared navigate inputs (type, ids, select
 * attributes, navigate rules) are turned into CVNavigate patterns, run in one query, and the objects
 * found are put in the result, one occurrence path per input id.
 */
public class DELCRUDCorpusToolsIndexNavigateHelper
{
	/**
	 * Shared by all instances; logAndRegExcep turns a caught exception into the failure entry that
	 * executeIndexNavigate returns.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	protected DELCRUDDeclTypesInfoGraphWrapperItf m_DeclTypeInfoWrapper;
	/**
	 * Read for the context, options and temp id mapping, and written with attributes, occurrence
	 * info and occurrence paths.
	 */
	protected DELCRUDCorpusResultItf m_CRUDResult;

	/**
	 * Constructor
	 * @param declTypeInfoWrapper - Declaration Helper Interface
	 * @param result - Result Interface
	 */
	public DELCRUDCorpusToolsIndexNavigateHelper(DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfoWrapper, DELCRUDCorpusResultItf result)
	{
		m_DeclTypeInfoWrapper = declTypeInfoWrapper;
		m_CRUDResult = result;
	}

	/**
	 * Runs the navigation for every prepared input map in one CVNavigate call.
	 * @param dataList prepared navigate inputs
	 * @return a {@link SimpleImmutableEntry} with flag(true - no issues, false - issues) and status message
	 */
	public SimpleImmutableEntry<Boolean, String> executeIndexNavigate(List<Map<String, List<Object>>> dataList)
	{
		try
		{
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(m_CRUDResult.getContext());
			DELCRUDCorpusCVNavigateHelper helper = new DELCRUDCorpusCVNavigateHelper();
			// Insertion order keeps physicalid and type first, and duplicates collapse; if two
			// inputs both select "name", it is queried once.
			Set<String> attrsToQuery = new LinkedHashSet<>();
			attrsToQuery.add("physicalid");
			attrsToQuery.add("type");
			// pid -> (type, rule names)
			Map<String, SimpleImmutableEntry<String, Set<String>>> rulesByPid = new HashMap<>();
			// every input id gets an empty occurrence info, read by the post-execution of the type
			@SuppressWarnings("unchecked")
			Map<String, Map<String, Object>> masterdata = m_CRUDResult.getOptions().containsKey("occurace_info") ? (Map<String, Map<String, Object>>) m_CRUDResult.getOptions().get("occurace_info") : new HashMap<>();

			for (Map<String, List<Object>> data : dataList)
			{
				// Only the first TYPE value is used; a missing TYPE or ID key throws, and the
				// catch below reports it as a failure.
				String type = data.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
				List<String> pids = new ArrayList<>();
				for (Object id : data.get(DELCRUDConceptualKeys.MandKey.ID.toString()))
				{
					pids.add(resolveId(id.toString()));
					// Keyed by the resolved id, so a repeated id replaces any earlier occurrence
					// info with a new empty map.
					masterdata.put(pids.get(pids.size() - 1), new HashMap<>());
				}
				List<Object> selectAttrs = data.get(NavigateKey.SELECT_ATTRS.toString());
				if (selectAttrs != null)
				{
					for (Object attr : selectAttrs) attrsToQuery.add(attr.toString());
				}
				// With no rules key, toJsonRules gives an empty array, so this input adds no
				// pattern and no entry in rulesByPid.
				DELCRUDNavigateRules rules = new DELCRUDNavigateRules(toJsonRules(data.get(NavigateKey.NAVIGATE_RULES.toString())));
				for (Map.Entry<String, List<DELCRUDNavigateRules.DELCRUDNavigatePrimitive>> rule : rules.getAllPrimitives().entrySet())
				{
					helper.addPrimitivesAndPattern(pids, type, rule.getKey(), rule.getValue());
					for (String pid : pids)
					{
						// The type stays the one from the first input that named the pid; if pid P
						// comes with type A and later with type B, the entry keeps A and only
						// gains rule names.
						rulesByPid.computeIfAbsent(pid, k -> new SimpleImmutableEntry<String, Set<String>>(type, new LinkedHashSet<>())).getValue().add(rule.getKey());
					}
				}
			}
			// Stored before the early return, so the empty occurrence entries exist even when
			// nothing is navigated.
			m_CRUDResult.setOption("occurace_info", masterdata);
			if (rulesByPid.isEmpty()) return new SimpleImmutableEntry<>(true, "");

			// Attributes must be registered before run so the query returns them.
			helper.addAttributesToQuery(new ArrayList<>(attrsToQuery));
			helper.run(ctx);

			Map<String, List<List<String>>> occPaths = new HashMap<>();
			for (Map.Entry<String, SimpleImmutableEntry<String, Set<String>>> pidRules : rulesByPid.entrySet())
			{
				String pid = pidRules.getKey();
				Map<String, Object> inputAttrs = helper.getInputObjectAttrs(pid);
				// Attributes already held for the input pid are kept, not replaced by the query
				// values.
				if (inputAttrs != null && !m_CRUDResult.getRefMapOfAttributesByPId().containsKey(pid))
				{
					m_CRUDResult.setAttributes(pid, new HashMap<>(inputAttrs));
				}
				Set<String> path = new LinkedHashSet<>();
				for (String ruleName : pidRules.getValue().getValue())
				{
					for (Map<String, String> element : helper.getResultElementsAttrsForPID(pid, pidRules.getValue().getKey(), ruleName))
					{
						// resourceid wins over physicalid; an element {resourceid: R, physicalid:
						// X} is stored under R with physicalid set to R, and an element with
						// neither is skipped.
						String elemPid = element.containsKey("resourceid") ? element.get("resourceid") : element.get("physicalid");
						if (elemPid == null) continue;
						Map<String, Object> attrs = new HashMap<String, Object>(element);
						attrs.put("physicalid", elemPid);
						attrs.put(DELCRUDNavigateRulesKey, ruleName);
						m_CRUDResult.setAttributes(elemPid, attrs);
						path.add(elemPid);
					}
				}
				List<List<String>> paths = new ArrayList<>();
				// One path per pid; an element found by two rules appears once, at the place of
				// its first finding.
				paths.add(new ArrayList<>(path));
				occPaths.put(pid, paths);
			}
			m_CRUDResult.addOccPaths(occPaths);
			clogger.debug("CRUD navigate query occurance paths : " + occPaths);
			return new SimpleImmutableEntry<>(true, "");
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(m_CRUDResult, e);
		}
	}

	/** Attribute naming the navigate rule through which an object was found. */
	static final String DELCRUDNavigateRulesKey = "navigated_by";

	/**
	 * Temp ids with a known real id are replaced; any other id passes through unchanged.
	 */
	private String resolveId(String id)
	{
		String realId = m_CRUDResult.getIdFromTempId(id);
		return realId == null ? id : realId;
	}

	/**
	 * Navigate rules come as JSON objects, JSON text or plain maps; all become one JSON array.
	 */
	private static JsonArray toJsonRules(List<Object> rules)
	{
		JsonArrayBuilder builder = Json.createArrayBuilder();
		if (rules == null) return builder.build();
		// Arrays are flattened one level, JSON text is parsed, maps become JSON objects, and
		// elements of any other type are skipped.
		for (Object rule : rules)
		{
			if (rule instanceof JsonArray)
			{
				for (JsonValue v : (JsonArray) rule) builder.add(v);
			}
			else if (rule instanceof JsonValue)
			{
				builder.add((JsonValue) rule);
			}
			else if (rule instanceof String)
			{
				// Text that fails to parse throws here; executeIndexNavigate catches it as a
				// failure. Text holding an array of two objects adds two rules.
				JsonValue v = Json.createReader(new StringReader((String) rule)).readValue();
				if (v instanceof JsonArray) { for (JsonValue e : (JsonArray) v) builder.add(e); }
				else builder.add(v);
			}
			else if (rule instanceof Map)
			{
				@SuppressWarnings("unchecked")
				JsonObject o = Json.createObjectBuilder((Map<String, Object>) rule).build();
				builder.add(o);
			}
		}
		return builder.build();
	}
}
