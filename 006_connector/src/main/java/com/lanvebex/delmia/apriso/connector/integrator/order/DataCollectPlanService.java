/*
 * Completes partial data-collect plan records with their type, taken from an Expand call on the
 * plan ids, and their tree order, taken from their instance objects.
 * PopulateDataCollectPlanDataFromPartialProperties runs the Expand first and checks it with the
 * inherited ValidateExpandResponse. Only when that check passes does it query instance properties,
 * and a failure at either step returns the failing outcome with a null map.
 * GetDataCollectPlanDataFromResourceMap then indexes both responses by id and rebuilds each
 * non-null plan, keyed by plan id.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectPlanProperties;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataCollectPlanService extends AbstractExaleadIntegratorService implements IDataCollectPlanService {

	/* CONSTANTS */
	private final static String _physicalIdAttr = "physicalid";
	private final static String _majorRevisionAttr = "majorrevision";
	private final static String _minorRevisionAttr = "minorrevision";
	private final static String _labelAttr = "label";
	private final static String _descriptionAttr = "description";
	private final static String _nameAttr = "bo.plmentity.v_name";
	private final static String _typeAttr = "type";
	private final static String _treeOrderAttr = "ro.plminstance.v_treeorder";

	/* IMMUTABLES */
	private final static List<String> _dataCollectPlanAttributes = Arrays.asList(_physicalIdAttr, _majorRevisionAttr, _minorRevisionAttr, _labelAttr, _descriptionAttr, _nameAttr, _typeAttr);
	/**
	 * The instance query needs only the physicalid join key and the tree order.
	 */
	private final static List<String> _dataCollectInstanceAttributes = Arrays.asList(_physicalIdAttr,  _treeOrderAttr);

	/*IMMUTABLES*/
	private final static String _resourceIDAttr = "resourceid";
	private final static List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);



	/* PUBLIC CTORS */
	public DataCollectPlanService(IExaleadService exaleadService) {
		super(DataCollectPlanService.class, exaleadService);
	}

	/* IMPLEMENTATION OF IDataCollectPlanService interface */
	@Override
	public Result<Map<String, DataCollectPlanProperties>> PopulateDataCollectPlanDataFromPartialProperties(List<DataCollectPlanProperties> plans) {
		_log.entry(plans);

		// Null or empty input returns an empty map with success before any remote call is made.
		if (plans == null || plans.isEmpty()) return new Result<Map<String, DataCollectPlanProperties>>(Collections.emptyMap(), Outcome.Success());

		// Grab DC-Plan details
		List<String> dcIds= plans.stream().filter(dcp -> dcp != null && !Strings.isNullOrEmpty(dcp.getId())).map(dcp -> dcp.getId()).collect(Collectors.toList());
		Result<ExpandResponse> expandResult = _exaleadService.Expand(dcIds, _dataCollectPlanAttributes, _relationAttributes, null, null, false);

		// Check for errors
		Outcome exaleadOutcome = ValidateExpandResponse(expandResult, dcIds);
		// The Expand is checked before the instance query runs. A failed or invalid Expand
		// therefore returns its outcome with a null map, and no instance call is made.
		if (exaleadOutcome.IsFailure()) return new Result<Map<String, DataCollectPlanProperties>>(null, exaleadOutcome);

		// Grab instance details
		Result<List<Map<String, Object>>> instanceResult = GetInstanceProperties(plans.stream().filter(inst -> inst != null).map(inst -> inst.getInstanceId()).collect(Collectors.toList()), _dataCollectInstanceAttributes);
		// Null plans are skipped for the instance lookup. A failure here also discards the Expand
		// data already fetched.
		if (instanceResult.Outcome.IsFailure()) return new Result<Map<String, DataCollectPlanProperties>>(null, instanceResult.Outcome);
		
		// Populate complete dc-plan data object
		return new Result<Map<String, DataCollectPlanProperties>>(GetDataCollectPlanDataFromResourceMap(plans, expandResult.Response.getResults(), instanceResult.Response), Outcome.Success());
	}


	/* HELPER PRIVATE FUNCTIONS */

	private Map<String, DataCollectPlanProperties> GetDataCollectPlanDataFromResourceMap(List<DataCollectPlanProperties> partialDataCollectPlanProperties, List<Map<String, String>> dataResult, List<Map<String, Object>> instanceDataResult) {
		// Expand rows are matched to plans by their resourceid, which is compared with each plan's
		// id. Rows without resourceid are dropped, and for a repeated id the first row wins.
		Map<String, Map<String, String>> dataResultMap = dataResult.stream()
				.filter(r -> r.getOrDefault(_resourceIDAttr, null) != null)
				.collect(Collectors.toMap(r -> r.getOrDefault(_resourceIDAttr, null),
						Function.identity(), (item, replacement) -> item));
		
		// Instance rows are keyed by physicalid converted to a string, to match each plan's
		// instance id. The first row wins on duplicates.
		Map<String, Map<String, Object>> instanceInformationMap = instanceDataResult.stream()
				.filter(r -> r.getOrDefault(_physicalIdAttr, null) != null)
				.collect(Collectors.toMap(r -> String.valueOf(r.get(_physicalIdAttr)),
						Function.identity(), (item, replacement) -> item));

		// Reduce the dc-plan objects in Exalead given their apriso operation ids
		return partialDataCollectPlanProperties.stream()
				.filter(inputData -> inputData != null)
				.map(inputData -> {
					// Extract the raw Exalead data that represents this bare-bones representation
					Map<String, String> rawExalaedData = dataResultMap.getOrDefault(inputData.getId(), Collections.emptyMap());
					// A plan with no matching row gets an empty map, so its input values are kept.
					Map<String, Object> instancePartialData = instanceInformationMap.getOrDefault(inputData.getInstanceId(), Collections.emptyMap());

					// Type comes from the Expand row when that row holds the type attribute, and
					// otherwise from the input. For example, a plan with input type T1 and a row
					// type T2 ends with T2.
					String type = rawExalaedData.getOrDefault(_typeAttr, inputData.getType());
					// Tree order uses the instance row's value when it is present and non-null,
					// and otherwise the input's.
					String treeOrder = instancePartialData.getOrDefault(_treeOrderAttr, null) != null ? String.valueOf(instancePartialData.get(_treeOrderAttr)) : inputData.getTreeOrder();

					// All remaining fields are copied from the input. The result is keyed by plan
					// id, and among plans sharing an id the first is kept.
					return new DataCollectPlanProperties(inputData.getId(), inputData.getName(), inputData.getDescription(), inputData.getTitle(),
							inputData.getRevision(),inputData.getInstanceId(), inputData.getSequence(), type,
							inputData.getSpecifications(), treeOrder);
				})
				.collect(Collectors.toMap(DataCollectPlanProperties::getId, Function.identity(), (n, r) -> n));
	}
}
