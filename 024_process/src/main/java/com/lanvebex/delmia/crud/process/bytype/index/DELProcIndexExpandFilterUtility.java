/*
 * Works out which names each type needs for the process expand filters, and tests whether a type
 * belongs to a target type. Five static tables map a type key to a set of names and are filled
 * once when the class loads. getFilterReqData reads boolean options from the input map and merges
 * the matching tables into a new map, so the tables themselves are only read. getSelectChildrenMap
 * turns the select-children pair list into a map. isaKindOf answers either through the 3DSpace
 * common service or by matching taxonomy strings through checkIfTypeInTaxonomy.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.process.conceptual_keys.DELCRUDProcessConceptualKeys.PROC_OPTIONS.FILTER_OPTIONS;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELProcIndexExpandFilterUtility {

	/**
	 * Merged into the result for every option that is enabled, whichever option it is; the other
	 * four tables are merged only for their own options.
	 */
	static Map<String, Set<String>> commonFilterReqData = new HashMap<>();
	/**
	 * Merged for IMPLICIT_FILTER, IMPLICIT_FILTER_NOTASKED and FILTER_IMPLEMENTLINK.
	 */
	static Map<String, Set<String>> implicitFilterReqData = new HashMap<>();
	/**
	 * Merged only for OPERATIVE_TIME.
	 */
	static Map<String, Set<String>> operativeTimeReqData = new HashMap<>();
	/**
	 * Merged for TRANSIENT_CONSTRAINT and TRANSIENT_CONSTRAINT_NOTASKED.
	 */
	static Map<String, Set<String>> transientFilterReqData = new HashMap<>();
	/**
	 * Merged only for TRANSIENT_CONSTRAINT_SEQ.
	 */
	static Map<String, Set<String>> transientSeqFilterReqData = new HashMap<>();
	static {
		// Common Filter
		commonFilterReqData.put("dsprcs:MfgProcess",
				new HashSet<>(Arrays.asList("groupedKind",
						"flattenedtaxonomies")));
		commonFilterReqData.put("dsprcs:MfgProcessInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));

		commonFilterReqData.put("dsprcs:MfgOperation",
				new HashSet<>(Arrays.asList("groupedKind",
						"flattenedtaxonomies")));

		commonFilterReqData.put("dsprcs:MfgOperationInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));

		commonFilterReqData.put("dsprcs:TimeConstraint",
				new HashSet<>(Arrays.asList("fromOperationOcc",
						"toOperationOcc",
						"groupedKind",
						"flattenedtaxonomies")));

		// Implicit Filter
		implicitFilterReqData.put("dsprcs:MfgProcess",
				new HashSet<>(Arrays.asList("DELLmiImplicitFilteringExt.V_ImplicitFilteringMode",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:MfgOperationInstance",
				new HashSet<>(Arrays.asList("DELLmiOperationFilteringExt.V_ImplicitFilteringOverload",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("DELPPRCompiled3DWkiInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("DELLmiDocRepInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:InstructionInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:AlertInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:SignOffInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:DataCollectPlanInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:DataCollectInstance",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:DataCollectRow",
				new HashSet<>(Arrays.asList("composer",
						"groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("SpecificationDocument",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("Reference Document",
				new HashSet<>(Arrays.asList("parent",
						"reference", "groupedKind",
						"flattenedtaxonomies")));
		implicitFilterReqData.put("dsprcs:ItemSpecification",
				new HashSet<>(Arrays.asList("composer",
						"operationOcc",
						"itemOcc",
						"isScope", "groupedKind",
						"itemRef", "flattenedtaxonomies")));

		// Operative Time
		operativeTimeReqData.put("dsprcs:MfgOperation",
				new HashSet<>(Arrays.asList("timeMode",
						"estimatedTime",
						"measuredTime",
						"trackTime", "groupedKind",
						"DELLmiGeneralOperationReference.rollup",
						"DELLmiHeaderOperationReference.rollup",
						"flattenedtaxonomies")));
		operativeTimeReqData.put("DELTimeAnalysisRepInstance",
				new HashSet<>(Arrays.asList("groupedKind",
						"parent", "reference",
						"flattenedtaxonomies")));
		operativeTimeReqData.put("DELTimeAnalysisRepReference",
				new HashSet<>(Arrays.asList("bo.DELTimeAnalysisRepReference.V_TotalTime",
						"groupedKind",
						"flattenedtaxonomies")));

		// Transient Flow
		transientFilterReqData.put("dsprcs:TimeConstraint",
				new HashSet<>(Arrays.asList("composer",
						"isProductFlow",
						"dependencyType",
						"delay", "isOptional",
						"resourceConstraint", "delayMode",
						"fromOperationOcc", "toOperationOcc",
						"groupedKind", "flattenedtaxonomies")));

		// Transient Flow Sequence Mode
		transientSeqFilterReqData.put("dsprcs:MfgProcess",
				new HashSet<>(Arrays.asList("groupedKind",
						"sequencingMode", "flattenedtaxonomies")));
		transientSeqFilterReqData.put("DELLmiHeaderOperationReference",
				new HashSet<>(Arrays.asList("groupedKind",
						"sequencingMode", "flattenedtaxonomies")));
		transientSeqFilterReqData.put("dsprcs:MfgProcessInstance",
				new HashSet<>(Arrays.asList("groupedKind",
						"treeOrder", "flattenedtaxonomies")));
		transientSeqFilterReqData.put("dsprcs:MfgOperationInstance",
				new HashSet<>(Arrays.asList("groupedKind",
						"treeOrder", "flattenedtaxonomies")));
		transientSeqFilterReqData.put("dsprcs:TimeConstraint",
				new HashSet<>(Arrays.asList("composer",
						"groupedKind", "flattenedtaxonomies")));
	}

	/**
	 * Reads the SELECT_CHILDREN entry and casts its List<Object> to pairs without checking, so
	 * every element must be a Pair<String, List<String>>. If the entry is missing, get returns
	 * null and the iterator call throws NullPointerException. When two pairs share a key, the
	 * later pair's list replaces the earlier one.
	 */
	protected static Map<String, List<String>> getSelectChildrenMap(Map<String, List<Object>> inputData) {
		Map<String, List<String>> mapSelectChildren = new HashMap<>();
		List<Pair<String, List<String>>> constructorInputList = (List<Pair<String, List<String>>>) (List<?>) inputData
				.get(DELCRUDCorpusConceptualKeys.ExpandKey.SELECT_CHILDREN.toString());
		Iterator<Pair<String, List<String>>> iteratorSelectChild = constructorInputList.iterator();
		while (iteratorSelectChild.hasNext()) {
			Pair<String, List<String>> sChild = iteratorSelectChild.next();
			mapSelectChildren.put(sChild.getKey(), sChild.getValue());
		}
		return mapSelectChildren;
	}

	/**
	 * Builds a fresh map in which each type gets the union of the names from every enabled
	 * option's tables. For example, with IMPLICIT_FILTER and OPERATIVE_TIME both true,
	 * dsprcs:MfgOperation gets {groupedKind, flattenedtaxonomies} from the common table plus
	 * timeMode, estimatedTime and the rest from the operative time table. dsprcs:MfgProcess gets
	 * the common names plus DELLmiImplicitFilteringExt.V_ImplicitFilteringMode. With no option
	 * enabled, the result is empty.
	 */
	protected static Map<String, Set<String>> getFilterReqData(Map<String, List<Object>> m_InputData) {
		Map<String, Set<String>> reqData = new HashMap<>();
		for (FILTER_OPTIONS option : FILTER_OPTIONS.values()) {
			// An option whose key is absent from the input counts as false.
			Boolean identifier = false;
			if (m_InputData.containsKey(option.toString())) {
				// Only the first list element is read. A String goes through Boolean.valueOf, so
				// only "true" in any case counts as true. Any other value is cast to Boolean.
				Object obj = m_InputData.get(option.toString()).get(0);
				if (obj instanceof String) {
					identifier = Boolean.valueOf(obj.toString()).booleanValue();
				} else {
					identifier = (Boolean) obj;
				}
			}
			if (identifier) {
				// The common table is merged again for each enabled option. Merging it twice
				// changes nothing, because sets drop duplicates.
				final Set<String> keySet = commonFilterReqData.keySet();
				for (final String type : keySet) {
					if (reqData.containsKey(type)) {
						reqData.get(type).addAll(commonFilterReqData.get(type));
					} else {
						// Copies into a new set, so later addAll calls never grow the static
						// table's own set.
						final Set<String> set = new HashSet<>();
						set.addAll(commonFilterReqData.get(type));
						reqData.put(type, set);
					}
				}
				// Options that have no case here add only the common names.
				switch (option) {
				case IMPLICIT_FILTER:
				case IMPLICIT_FILTER_NOTASKED:
				case FILTER_IMPLEMENTLINK: {
					final Set<String> keySet2 = implicitFilterReqData.keySet();
					for (final String type : keySet2) {
						if (reqData.containsKey(type)) {
							reqData.get(type).addAll(implicitFilterReqData.get(type));
						} else {
							final Set<String> set = new HashSet<>();
							set.addAll(implicitFilterReqData.get(type));
							reqData.put(type, set);
						}
					}
					break;
				}
				case OPERATIVE_TIME: {
					final Set<String> keySet2 = operativeTimeReqData.keySet();
					for (final String type : keySet2) {
						if (reqData.containsKey(type)) {
							reqData.get(type).addAll(operativeTimeReqData.get(type));
						} else {
							final Set<String> set = new HashSet<>();
							set.addAll(operativeTimeReqData.get(type));
							reqData.put(type, set);
						}
					}
					break;
				}
				case TRANSIENT_CONSTRAINT_NOTASKED:
				case TRANSIENT_CONSTRAINT: {
					final Set<String> keySet2 = transientFilterReqData.keySet();
					for (final String type : keySet2) {
						if (reqData.containsKey(type)) {
							reqData.get(type).addAll(transientFilterReqData.get(type));
						} else {
							final Set<String> set = new HashSet<>();
							set.addAll(transientFilterReqData.get(type));
							reqData.put(type, set);
						}
					}
					break;
				}
				case TRANSIENT_CONSTRAINT_SEQ: {
					final Set<String> keySet2 = transientSeqFilterReqData.keySet();
					for (final String type : keySet2) {
						if (reqData.containsKey(type)) {
							reqData.get(type).addAll(transientSeqFilterReqData.get(type));
						} else {
							final Set<String> set = new HashSet<>();
							set.addAll(transientSeqFilterReqData.get(type));
							reqData.put(type, set);
						}
					}
					break;
				}
				default:
					break;
				}
			}
		}
		return reqData;
	}

	/**
	 * A null taxonomy value falls back to the service lookup with the context. A List is matched
	 * directly, and a String is first split into a list. Any other object gives false without
	 * calling the service.
	 */
	protected static boolean isaKindOf(Context context, String type, String targetType, Object taxonomicsValues) {
		if (taxonomicsValues == null) {
			boolean isKindOf = DELMIACRUD3DSpaceCommonServices.isaKindOf(context, type, targetType);
			return isKindOf;
		}
		if (taxonomicsValues instanceof List<?>) {
			return checkIfTypeInTaxonomy(targetType, (List<Object>) taxonomicsValues);
		} else if (taxonomicsValues instanceof String) {
			List<Object> valueList = null;
			// Splits on commas and trims whitespace around them. For example, "types/A ,
			// reltypes/B" becomes ["types/A", "reltypes/B"]. A value without a comma becomes a
			// one-element list.
			if (((String) taxonomicsValues).contains(",")) {
				valueList = new ArrayList<Object>(Arrays.asList(((String) taxonomicsValues).split("\\s*,\\s*")));
			} else {
				valueList = new ArrayList<Object>();
				valueList.add((String) taxonomicsValues);
			}
			return checkIfTypeInTaxonomy(targetType, valueList);
		}
		return false;
	}

	/**
	 * Returns true when an entry equals "types/" or "reltypes/" followed by targetType, ignoring
	 * case. For example, target MfgOperation matches "TYPES/mfgoperation". Null and non-String
	 * entries are skipped, and an empty list gives false.
	 */
	private static boolean checkIfTypeInTaxonomy(String targetType, List<Object> taxonomicsValues) {
		for (Object tax : taxonomicsValues) {
			if (tax != null && tax instanceof String) {
				if (((String) tax).equalsIgnoreCase("types/" + targetType)
						|| ((String) tax).equalsIgnoreCase("reltypes/" + targetType))
					return true;
			}
		}
		return false;
	}
}
