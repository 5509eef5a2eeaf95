/*
 * Refreshes the tree order of work operations from their instance properties.
 * PopulateWorkOperationDataFromPartialProperties sends the operation instance ids, together with
 * the physical id and tree order attributes, to the inherited GetInstanceProperties. It stops on a
 * failed outcome; otherwise GetWorkOperationDataFromResourceMap matches each returned row to a
 * work operation by instance id. The rebuilt operations come back keyed by work operation id.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOperationProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The type Work operation service.
 */
public class WorkOperationService extends AbstractExaleadIntegratorService
		implements IWorkOperationService
{

	private static final String _physicalIdAttr = "physicalid";
	private static final String _treeOrderAttr = "ro.plminstance.v_treeorder";
	/**
	 * The physical id is matched against each operation instance id, and the tree order is the
	 * single value copied back onto the operations.
	 */
	private static final List<String> _workOperationInstanceAttributes = Arrays.asList(
			_physicalIdAttr,
			_treeOrderAttr);

	/**
	 * Instantiates a new Work operation service.
	 *
	 * @param service the exalead service
	 */
	public WorkOperationService(final IExaleadService service)
	{
		super(WorkOperationService.class, service);
	}

	@Override
	public Result<Map<String, WorkOperationProperties>> PopulateWorkOperationDataFromPartialProperties(final List<WorkOperationProperties> initialWOPropertiesList)
	{
		_log.entry(initialWOPropertiesList);

		// A null or empty list returns an empty map with a success outcome without requesting any
		// instance properties.
		if(initialWOPropertiesList == null || initialWOPropertiesList.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}

		// The lookup uses the operation instance id, not the work operation id, and the list is
		// not filtered, so null ids are passed on as they are.
		final List<String> workOperationIds = initialWOPropertiesList.stream()
                .map(WorkOperationProperties::getOperationInstanceId)
				.collect(Collectors.toList());

		// get instance properties of the work operations
		final Result<List< Map<String, Object>>> apiResponse = GetInstanceProperties(workOperationIds, _workOperationInstanceAttributes);

		// A failed lookup returns a null map with the lookup's outcome.
		if(apiResponse.Outcome.IsFailure())
		{
			return new Result<>(null, apiResponse.Outcome);
		}

		// create map for Work Operation properties
		final Map<String, WorkOperationProperties> workOperationDataMap = GetWorkOperationDataFromResourceMap(
				initialWOPropertiesList,
                apiResponse.Response);

		return new Result<>(workOperationDataMap, Outcome.Success());
	}

	/**
	 * Indexes the rows by their physical id as a string, keeping the first row on duplicates. It
	 * then rebuilds every input operation, changing only its tree order.
	 */
	private Map<String, WorkOperationProperties> GetWorkOperationDataFromResourceMap(final List<WorkOperationProperties> initialWOPropertiesList, final List<Map<String, Object>> resultMapList)
	{
		// map results by physical ID
		final Map<String, Map<String, Object>> resourceMap = resultMapList.stream()
				.filter(map -> map.getOrDefault(_physicalIdAttr, null) != null)
				.collect(Collectors.toMap(map -> String.valueOf(map.get(_physicalIdAttr)), Function.identity(), (a, b) -> a)); // if id is the same results will have same data. keep first

		// combine initial Work Operation data with new data from resource map and build new Work Operation data objects
		return initialWOPropertiesList.stream()
				.map(
						wo ->
						{
							// An operation whose instance id matches no row gets an empty map and
							// keeps its existing tree order.
							final Map<String, Object> resourceData = resourceMap.getOrDefault(wo.getOperationInstanceId(), Collections.emptyMap());
							// A non-null tree order becomes a string through String.valueOf, so a
							// numeric 3 becomes "3"; a missing or null value keeps the operation's
							// own.
							final String treeOrder = resourceData.getOrDefault(_treeOrderAttr, null) != null ? String.valueOf(resourceData.get(_treeOrderAttr)) : wo.getTreeOrder();
							// All other fields are copied unchanged. The map is keyed by getId
							// rather than the instance id used for the lookup, and on a duplicate
							// id the first operation is kept.
							return new WorkOperationProperties(
                                    wo.getId(),
                                    wo.getSequence(),
                                    wo.getType(),
                                    wo.getName(),
                                    wo.getDescription(),
                                    wo.getScheduledEndDate(),
                                    wo.getScheduledStartDate(),
                                    wo.getState(),
                                    wo.getEstimatedTime(),
									wo.getWorkCenter(),
                                    wo.getDataCollects(),
                                    wo.getDataCollectPlans(),
                                    wo.getCapableResources(),
                                    wo.getAssignedAssets(),
                                    wo.getAlerts(),
                                    wo.getSignOffs(),
                                    wo.getInstructions(),
                                    wo.getItemSpecifications(),
                                    wo.getDocuments(),
									wo.getSteps(),
                                    wo.getTitle(),
									wo.getOperationInstanceId(),
									treeOrder
									);
						})
				.collect(Collectors.toMap(WorkOperationProperties::getId, Function.identity(), (a, b) -> a)); // if id is the same results will have same data. keep first
	}

}
