/*
 * Completes partial alert records with the tree order of their instance objects.
 * PopulateAlertDataFromPartialProperties collects each alert's instance id and fetches physicalid
 * and tree order for those ids through the inherited GetInstanceProperties.
 * GetAlertDataFromResourceMap then joins the returned rows back to the alerts by instance id and
 * returns new AlertProperties keyed by alert id.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AlertProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AlertService extends AbstractExaleadIntegratorService implements IAlertService {


	/* CONSTANTS */
	private final static String _physicalIdAttr = "physicalid";
	private final static String _treeOrderAttr = "ro.plminstance.v_treeorder";

	/* IMMUTABLES */
	private final static List<String> _alertInstanceAttributes = Arrays.asList(_physicalIdAttr, _treeOrderAttr);


	/* PUBLIC CTORS */
	public AlertService(IExaleadService exaleadService) {
		super(AlertService.class, exaleadService);
	}

	/* IMPLEMENTATION OF IAlertService interface */
	@Override
	public Result<Map<String, AlertProperties>> PopulateAlertDataFromPartialProperties(List<AlertProperties> alerts) {
		_log.entry(alerts);

		// Null or empty input returns an empty map with success before any instance query is made.
		if (alerts == null || alerts.isEmpty()) return new Result<Map<String, AlertProperties>>(Collections.emptyMap(), Outcome.Success());

		// Grab instance details
		Result<List<Map<String, Object>>> instanceResult = GetInstanceProperties(alerts.stream().map(inst -> inst.getInstanceId()).collect(Collectors.toList()), _alertInstanceAttributes);
		// A failed instance query passes its outcome through with a null map, and no alert is
		// built.
		if (instanceResult.Outcome.IsFailure()) return new Result<Map<String, AlertProperties>>(null, instanceResult.Outcome);

		// Populate complete alert data object
		return new Result<Map<String, AlertProperties>>(GetAlertDataFromResourceMap(alerts, instanceResult.Response), Outcome.Success());
	}



	/* HELPER PRIVATE FUNCTIONS */

	private Map<String, AlertProperties> GetAlertDataFromResourceMap(List<AlertProperties> partialAlertProperties, List<Map<String, Object>> instanceDataResult) {
		// Indexes instance rows by physicalid, converted to a string, so each row can be matched
		// to an alert's instance id. Rows without physicalid are skipped, and when an id repeats
		// the first row wins.
		Map<String, Map<String, Object>> instanceInformationMap = instanceDataResult.stream()
				.filter(p -> p.getOrDefault(_physicalIdAttr, null) != null)
				.collect(Collectors.toMap(p -> String.valueOf(p.get(_physicalIdAttr)),
						Function.identity(), (item, replacement) -> item));

		// Reduce the instance tree objects in Exalead given their apriso operation ids
		return partialAlertProperties.stream()
				.map(inputData -> {
					// Extract the raw Exalead data that represents this bare-bones representation
					Map<String, Object> instancePartialData = instanceInformationMap.getOrDefault(inputData.getInstanceId(), Collections.emptyMap());

					// The fetched tree order wins over the input's. An alert with instance id I1
					// and tree order 3, matched to a row {physicalid: I1, tree order: 7}, gets
					// "7". With no matching row or a null attribute it keeps "3".
					String treeOrder = instancePartialData.getOrDefault(_treeOrderAttr, null) != null ? String.valueOf(instancePartialData.get(_treeOrderAttr)) : inputData.getTreeOrder();

					// Every input field is copied unchanged except tree order. The map is keyed by
					// alert id, and a repeated id keeps the first alert.
					return new AlertProperties(inputData.getId(), inputData.getName(), inputData.getTitle(), inputData.getDescription(),
							inputData.getRevision(),inputData.getInstanceId(), inputData.getText(), inputData.getShowMode(),
							inputData.getTrackConfirmation(), inputData.getSequence(), treeOrder);
				})
				.collect(Collectors.toMap(AlertProperties::getId, Function.identity(), (n, r) -> n));
	}
}
