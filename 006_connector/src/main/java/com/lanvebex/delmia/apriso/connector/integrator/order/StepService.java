/*
 * Fills in timing values for operation steps from the Exalead service.
 * PopulateStepDataFromPartialProperties collects the ids of the given steps and sends them in one
 * expand request for the step attributes. It checks the response with the inherited validator,
 * then passes the result rows to GetStepDataFromResourceMap. That method joins each row to its
 * step by id and returns rebuilt steps keyed by step id. The class keeps no instance state of its
 * own and relies on the inherited service and logger.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The type Step service.
 */
public class StepService extends AbstractExaleadIntegratorService
		implements IStepService
{

	private static final String _physicalIdAttr = "physicalid";
	private static final String _estimatedTimeAttr = "bo.dellmioperationreference.v_estimatedtime";
	private static final String _measuredTimeAttr = "bo.dellmioperationreference.v_measuredtime";
	private static final String _trackTimeAttr = "bo.dellmioperationreference.v_tracktime";
	private static final String _timeModeAttr = "bo.dellmioperationreference.v_timemode";
	/**
	 * Attributes requested for every step in the expand call; the four time attributes are the
	 * values later copied onto the steps.
	 */
	private static final List<String> _stepAttributes = Arrays.asList(
			_physicalIdAttr,
			_estimatedTimeAttr,
			_measuredTimeAttr,
			_trackTimeAttr,
			_timeModeAttr);
	/**
	 * Key of each expand result row whose value is matched against the step id; rows without it
	 * are dropped before the join.
	 */
	private static final String _resourceIDAttr = "resourceid";
	private static final List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);

	/**
	 * Instantiates a new Step service.
	 *
	 * @param service the exalead service
	 */
	public StepService(final IExaleadService service)
	{
		super(StepService.class, service);
	}

	@Override
	public Result<Map<String, StepProperties>> PopulateStepDataFromPartialProperties(final List<StepProperties> initialStepDataList)
	{
		_log.entry(initialStepDataList);

		// A null or empty list returns an empty map with a success outcome, and the service is
		// never called.
		if(initialStepDataList == null || initialStepDataList.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}

		// Null steps and steps without an id are left out of the request. Every non-null step of
		// the input list is still merged below.
		final List<String> stepIds = initialStepDataList.stream()
				.filter(s -> s != null && !Strings.isNullOrEmpty(s.getId()))
				.map(StepProperties::getId)
				.collect(Collectors.toList());

		// All collected ids go out in a single expand request, so the service is contacted once
		// however many steps are given.
		final Result<ExpandResponse> apiResponse = _exaleadService.Expand(
				stepIds,
				_stepAttributes,
				_relationAttributes,
				null,
				null,
				Boolean.FALSE);

		// A failed validation ends the call with a null map and the validator's outcome, so
		// callers must check the outcome before reading the response.
		final Outcome expandOutcome = ValidateExpandResponse(apiResponse, stepIds);
		if(expandOutcome.IsFailure())
		{
			return new Result<>(null, expandOutcome);
		}

		// create map for Step properties
		final Map<String, StepProperties> stepDataMap = GetStepDataFromResourceMap(
				initialStepDataList,
				apiResponse.Response.getResults(),
				Collections.emptyList());

		return new Result<>(stepDataMap, Outcome.Success());
	}

	/**
	 * Indexes the rows by resource id, keeping the first row when two share an id, and then
	 * rebuilds each non-null step from its row. The returned map is keyed by step id, and on a
	 * duplicate id the first step wins.
	 */
	private Map<String, StepProperties> GetStepDataFromResourceMap(final List<StepProperties> initialStepDataList, final List<Map<String, String>> resultMapList, List<Map<String, Object>> usagesList)
	{
		// map results by resource ID
		final Map<String, Map<String, String>> resourceMap = resultMapList.stream()
				.filter(map -> map.getOrDefault(_resourceIDAttr, null) != null)
				.collect(Collectors.toMap(map -> map.getOrDefault(_resourceIDAttr, null), Function.identity(), (a, b) -> a)); // if id is the same results will have same data. keep first

		// combine initial Step data with new data from resource map and build new Step data objects
		return initialStepDataList.stream()
				.filter(step -> step != null)
				.map(
						step ->
						{
							// A step with no matching row gets an empty map, so all four time
							// values fall back to the step's own. For example, a row for S1
							// holding estimated time 30 but no measured time gives S1 estimated
							// time 30 and keeps its original measured time. getOrDefault falls
							// back only when a key is absent, so a key present with a null value
							// yields null.
							final Map<String, String> resourceData = resourceMap.getOrDefault(step.getId(), Collections.emptyMap());
							// Every other field, including usages and documents, is copied
							// unchanged from the input step, so only the four time values can
							// differ.
							return new StepProperties(
									step.getId(),
									step.getName(),
									step.getTitle(),
									step.getDescription(),
									step.getInstanceId(),
									resourceData.getOrDefault(_estimatedTimeAttr, step.getV_EstimatedTime()),
									resourceData.getOrDefault(_measuredTimeAttr, step.getV_MeasuredTime()),
									resourceData.getOrDefault(_timeModeAttr, step.getV_TimeMode()),
                                    resourceData.getOrDefault(_trackTimeAttr, step.getV_TrackTime()),
                                    step.getType(),
                                    step.getSequence(),
                                    step.getItemSpecifications(),
                                    step.getDataCollects(),
                                    step.getDataCollectPlans(),
                                    step.getAlerts(),
                                    step.getSignOffs(),
                                    step.getInstructions(),
                                    step.getDocuments(),
									step.getUsages()
									);
						})
				.collect(Collectors.toMap(StepProperties::getId, Function.identity(), (a, b) -> a)); // if id is the same results will have same data. keep first
	}

}
