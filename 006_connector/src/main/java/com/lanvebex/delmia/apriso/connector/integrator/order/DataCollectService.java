/*
 * Completes partial data-collect records with magnitude and label, taken from an Expand call on
 * their ids, and with tree order, taken from their instance objects. The public method expands the
 * ids and checks the response with the inherited ValidateExpandResponse, then queries instance
 * properties. A failure at either step returns its outcome with a null map.
 * GetDataCollectDataFromResourceMap indexes both responses by id and rebuilds each non-null
 * record, keyed by id.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectProperties;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataCollectService extends AbstractExaleadIntegratorService implements IDataCollectService {

	/*CONSTANTS*/
	private final static String _physicalIdAttr = "physicalid";
	private final static String _magnitudeAttr = "bo.delwkidatacollectreference.v_widc_magnitude";
	private final static String _labelAttr = "bo.delwkidatacollectreference.v_widc_label";
	private final static String _typeAttr = "type";
	private final static String _treeOrderAttr = "ro.plminstance.v_treeorder";

	/*IMMUTABLES*/
	private final static List<String> _dataCollectAttributes = Arrays.asList(_physicalIdAttr, _magnitudeAttr, _labelAttr, _typeAttr);
	/**
	 * Instance attributes are limited to the physicalid join key and the tree order.
	 */
	private final static List<String> _dataCollectInstanceAttributes = Arrays.asList(_physicalIdAttr, _treeOrderAttr);

	/**
	 * This is the key of each Expand row, and it is matched against a record's id when the results
	 * are merged.
	 */
	private final static String _resourceIDAttr = "resourceid";
	private final static List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);


	/*PUBLIC CTORS*/
	public DataCollectService(IExaleadService exaleadService) {
		super(DataCollectService.class, exaleadService);
	}


	@Override
	public Result<Map<String, DataCollectProperties>> PopulateDataCollectDataFromPartialProperties(List<DataCollectProperties> dataCollects) {
		_log.entry(dataCollects);

		// Null or empty input returns an empty map with success, and no remote call is made.
		if (dataCollects == null || dataCollects.isEmpty()) return new Result<Map<String, DataCollectProperties>>(Collections.emptyMap(), Outcome.Success());

		// Grab DC details
		List<String> dcIds= dataCollects.stream().filter(dcp -> dcp != null && !Strings.isNullOrEmpty(dcp.getId())).map(dcp -> dcp.getId()).collect(Collectors.toList());
		Result<ExpandResponse> expandResult = _exaleadService.Expand(dcIds, _dataCollectAttributes, _relationAttributes, null, null, false);

		// Check for errors
		Outcome exaleadOutcome = ValidateExpandResponse(expandResult, dcIds);
		// A failed or invalid Expand stops here with a null map, before the instance query is
		// issued.
		if (exaleadOutcome.IsFailure()) return new Result<Map<String, DataCollectProperties>>(null, exaleadOutcome);

		// Grab instance details
		Result<List<Map<String, Object>>> instanceResult = GetInstanceProperties(dataCollects.stream().filter(inst -> inst != null).map(inst -> inst.getInstanceId()).collect(Collectors.toList()), _dataCollectInstanceAttributes);
		// Null records are skipped for the instance lookup. A failure here discards the Expand
		// data already fetched.
		if (instanceResult.Outcome.IsFailure()) return new Result<Map<String, DataCollectProperties>>(null, instanceResult.Outcome);
		
		// Populate complete dc data object
		return new Result<Map<String, DataCollectProperties>>(GetDataCollectDataFromResourceMap(dataCollects, expandResult.Response.getResults(), instanceResult.Response), Outcome.Success());
	}

	private Map<String, DataCollectProperties> GetDataCollectDataFromResourceMap(List<DataCollectProperties> partialDataCollectProperties, List<Map<String, String>> dataResult, List<Map<String, Object>> instanceDataResult) {
		// Expand rows are indexed by resourceid so they can be looked up by record id. Rows
		// lacking it are dropped, and the first row wins for a repeated id.
		Map<String, Map<String, String>> dataResultMap = dataResult.stream()
				.filter(r -> r.getOrDefault(_resourceIDAttr, null) != null)
				.collect(Collectors.toMap(r -> r.getOrDefault(_resourceIDAttr, null),
						Function.identity(), (item, replacement) -> item));

		// Instance rows are keyed by string physicalid to match each record's instance id. On
		// duplicates the first row wins.
		Map<String, Map<String, Object>> instanceInformationMap = instanceDataResult.stream()
				.filter(r -> r.getOrDefault(_physicalIdAttr, null) != null)
				.collect(Collectors.toMap(r -> String.valueOf(r.get(_physicalIdAttr)),
						Function.identity(), (item, replacement) -> item));

		// Reduce the dc objects in Exalead given their apriso operation ids
		return partialDataCollectProperties.stream()
				.filter(inputData -> inputData != null)
				.map(inputData -> {
					// Extract the raw Exalead data that represents this bare-bones representation
					Map<String, String> rawExalaedData = dataResultMap.getOrDefault(inputData.getId(), Collections.emptyMap());
					// A record with no matching row gets an empty map and keeps its input values.
					Map<String, Object> instancePartialData = instanceInformationMap.getOrDefault(inputData.getInstanceId(), Collections.emptyMap());

					// The instance tree order is used when it is present and non-null, and
					// otherwise the input's tree order is kept.
					String treeOrder = instancePartialData.getOrDefault(_treeOrderAttr, null) != null ? String.valueOf(instancePartialData.get(_treeOrderAttr)) : inputData.getTreeOrder();

					// Magnitude and label come from the Expand row when present. Magnitude falls
					// back to the input magnitude, and label falls back to the input title, so a
					// record titled Weight with no label attribute gets the label Weight. Every
					// other field is copied from the input, and duplicate ids keep the first
					// record.
					return new DataCollectProperties(inputData.getId(), inputData.getName(), inputData.getTitle(), inputData.getDescription(), inputData.getRevision(),inputData.getInstanceId(), 
							inputData.getText(), inputData.getDcType(), inputData.getMax(), inputData.getMin(), inputData.getPossibleValues(), inputData.getSequence(),
							rawExalaedData.getOrDefault(_magnitudeAttr, inputData.getMagnitude()), treeOrder, rawExalaedData.getOrDefault(_labelAttr, inputData.getTitle()));
				})
				.collect(Collectors.toMap(DataCollectProperties::getId, Function.identity(), (n, r) -> n));
	}
}
