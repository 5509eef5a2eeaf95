/*
 * Runs the post-expand steps over the attribute-by-PID map held in an expand result. The steps are
 * driven by the boolean filter options in the input map. executePostExecutor first removes
 * filtered transient flows, then filters implicit implementation links scoped by an MBOM id and
 * config filter. UpdateFlow then rebuilds or removes transient flows, and BuildOperativeTime runs
 * last. Each step reports failure as a (false, message) entry instead of throwing, and the caller
 * gets (true, "") only when every step succeeds.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.process.conceptual_keys.DELCRUDProcessConceptualKeys;
import com.lanvebex.delmia.crud.process.conceptual_keys.DELCRUDProcessConceptualKeys.PROC_OPTIONS.FILTER_OPTIONS;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELProcIndexExpandQueryHelper {

	private static final DELCRUDCorpusLogger LOGGER = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * The three fields are set only by the constructor and are read by every step.
	 */
	Context m_Context;
	DELCRUDCorpusResultItf m_IOData;
	Map<String, List<Object>> m_InputData;

	DELProcIndexExpandQueryHelper(final Context context, final Map<String, List<Object>> inputData, final DELCRUDCorpusResultItf results) {
		m_Context = context;
		m_InputData = inputData;
		m_IOData = results;
	}

	/**
	 * Returns the first failing step's entry. Any exception, including one caused by a missing ID
	 * entry, is turned into (false, the exception's message).
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> executePostExecutor() {
		try {
			final Map<String, List<List<String>>> occurrenceInfo = m_IOData.getRefMapOfOccPaths();
			final Set<FILTER_OPTIONS> filterOptions = new HashSet<>();
			// ID is required. Without it, get returns null and the NullPointerException lands in
			// the catch below.
			final String id = m_InputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
			String scopedConfigFilter = null;
			if (m_InputData.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString())) {
				scopedConfigFilter = m_InputData.get(DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString()).get(0).toString();
			}
			String scopedMbomPid = null;
			if (m_InputData.containsKey(DELCRUDProcessConceptualKeys.PROC_OPTIONS.SCOPED_MBOM_PID.toString())) {
				scopedMbomPid = m_InputData.get(DELCRUDProcessConceptualKeys.PROC_OPTIONS.SCOPED_MBOM_PID.toString()).get(0).toString();
			}
			// Uses the same option parsing as getFilterReqData: only the first value is read, and
			// a String counts as true only for "true".
			final FILTER_OPTIONS[] array = FILTER_OPTIONS.values();
			for (final FILTER_OPTIONS option : array) {
				if (m_InputData.containsKey(option.toString())) {
					Boolean identifier = false;
					final Object obj = m_InputData.get(option.toString()).get(0);
					if (obj instanceof String) {
						identifier = Boolean.valueOf(obj.toString());
					} else {
						identifier = (Boolean) obj;
					}
					if (identifier.booleanValue()) {
						filterOptions.add(option);
					}
				}
			}
			// May be null when the ID has no occurrence paths; it is passed on as it is.
			final List<List<String>> idList = occurrenceInfo.get(id);
			LOGGER.debug("------Start::RemoveFilteredTransientFlow()---------");
			// This removal always runs first, before UpdateFlow decides from the options whether
			// to rebuild the flows.
			DELPPRTransientFlowServices.RemoveFilteredTransientFlow(m_Context, m_IOData.getRefMapOfAttributesByPId());
			LOGGER.debug("------END::RemoveFilteredTransientFlow()---------");
			LOGGER.debug("------Start::FilterImplicitImplLinkWithMfgItemScoped()---------");
			DELPPRFilterImplLinkServices.FilterImplicitImplLinkWithMfgItemScoped(m_Context, id, scopedMbomPid, scopedConfigFilter, filterOptions,
					m_IOData.getRefMapOfAttributesByPId(), idList);
			LOGGER.debug("------END::FilterImplicitImplLinkWithMfgItemScoped()---------");
			final Map<String, Object> mapOptions = m_IOData.getOptions();
			Map<String, Set<String>> intlRelationAttributes = null;
			// When absent, a new map is stored in the options, so UpdateFlow and later readers of
			// the options share the same instance.
			if (mapOptions.containsKey("intl_relation_attributes")) {
				intlRelationAttributes = (Map<String, Set<String>>) mapOptions.get("intl_relation_attributes");
			} else {
				intlRelationAttributes = new HashMap<>();
				m_IOData.setOption("intl_relation_attributes", intlRelationAttributes);
			}
			Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>> resOcc = null;
			// The options key is spelled "occurace_info" and holds one inner map per root ID. When
			// it is missing, or has no entry for this ID, an empty map is used.
			if (mapOptions.containsKey("occurace_info")) {
				final Map<String, Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>>> information = (Map<String, Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>>>) mapOptions
						.get("occurace_info");
				resOcc = information.get(m_InputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString());
			}
			if (resOcc == null) {
				resOcc = new HashMap<>();
			}
			LOGGER.debug("------Start::UpdateFlow()---------");
			final AbstractMap.SimpleImmutableEntry<Boolean, String> flowResult = UpdateFlow(filterOptions, id,
					m_IOData.getRefMapOfAttributesByPId(), intlRelationAttributes, resOcc);
			LOGGER.debug("------END::UpdateFlow()---------");
			// A failed flow update stops here, and operative time is not built.
			if (!flowResult.getKey().booleanValue()) {
				return flowResult;
			}
			LOGGER.debug("------Start::BuildOperativeTime()---------");
			final AbstractMap.SimpleImmutableEntry<Boolean, String> opeTimeResult = BuildOperativeTime(filterOptions,
					m_IOData.getRefMapOfAttributesByPId());
			LOGGER.debug("------END::BuildOperativeTime()---------");
			if (!opeTimeResult.getKey().booleanValue()) {
				return opeTimeResult;
			}
		} catch (final Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Reads the root's implicit filtering mode and uses it to choose between building and removing
	 * filtered transient flows. For example, with {IMPLICIT_FILTER_NOTASKED,
	 * TRANSIENT_CONSTRAINT}, mode ImplicitFilteringWithTransientFlow builds the flows. With mode
	 * ImplicitFilteringWithoutTransientFlow they are removed, and with no mode neither happens.
	 * Exceptions come back as (false, message).
	 */
	private AbstractMap.SimpleImmutableEntry<Boolean, String> UpdateFlow(final Set<FILTER_OPTIONS> filterOptions, final String id,
			final Map<String, Map<String, Object>> attributesByPId, final Map<String, Set<String>> intlRelationAttributes,
			final Map<String, List<AbstractMap.SimpleImmutableEntry<String, String>>> occurenceMap) {
		try {
			String implicitFilteringMode = null;
			final Map<String, Object> fromFormatAttributes = attributesByPId.get(id);
			if (null != fromFormatAttributes) {
				final Object implicitFilteringModeObj = fromFormatAttributes
						.get("DELLmiImplicitFilteringExt.V_ImplicitFilteringMode");
				if (null != implicitFilteringModeObj) {
					implicitFilteringMode = implicitFilteringModeObj.toString();
				}
			}
			// Because && binds tighter than ||, IMPLICIT_FILTER together with TRANSIENT_CONSTRAINT
			// builds the flows whatever the mode is.
			if (filterOptions.contains(FILTER_OPTIONS.IMPLICIT_FILTER)
					&& filterOptions.contains(FILTER_OPTIONS.TRANSIENT_CONSTRAINT)
					|| ((filterOptions.contains(FILTER_OPTIONS.TRANSIENT_CONSTRAINT_NOTASKED)
							|| filterOptions.contains(FILTER_OPTIONS.TRANSIENT_CONSTRAINT))
							&& filterOptions.contains(FILTER_OPTIONS.IMPLICIT_FILTER_NOTASKED)
							&& null != implicitFilteringMode && implicitFilteringMode
									.equals("ImplicitFilteringWithTransientFlow"))) {
				DELPPRTransientFlowServices.BuildFilteredTransientFlow(attributesByPId, intlRelationAttributes, occurenceMap);
			} else if (filterOptions.contains(FILTER_OPTIONS.IMPLICIT_FILTER_NOTASKED)
					&& null != implicitFilteringMode
					&& implicitFilteringMode.equals("ImplicitFilteringWithoutTransientFlow")) {
				DELPPRTransientFlowServices.RemoveFilteredTransientFlow(m_Context, attributesByPId);
			}
			// Sequence mode is checked on its own and runs after either branch above, or after
			// neither.
			if (filterOptions.contains(FILTER_OPTIONS.TRANSIENT_CONSTRAINT_SEQ)) {
				DELPPRTransientFlowServices.BuildTransientConstraintSequenceMode(m_Context, attributesByPId, intlRelationAttributes, occurenceMap);
			}
		} catch (final Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Acts only when OPERATIVE_TIME is enabled. Exceptions are caught here and returned as (false,
	 * message), so the declared throws is never used in the shown code.
	 */
	private AbstractMap.SimpleImmutableEntry<Boolean, String> BuildOperativeTime(final Set<FILTER_OPTIONS> filterOptions,
			final Map<String, Map<String, Object>> attributesByPId) throws Exception {
		try {
			if (filterOptions.contains(FILTER_OPTIONS.OPERATIVE_TIME)) {
				DELPPRAdvOpeTimeServices.BuildOpeOperativeTime(m_Context, attributesByPId);
			}
		} catch (final Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

}
