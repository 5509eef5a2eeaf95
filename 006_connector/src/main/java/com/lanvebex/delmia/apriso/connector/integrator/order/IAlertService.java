package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AlertProperties;

import java.util.List;
import java.util.Map;

/**
 * AlertService returns an empty map for null or empty input. On a lookup failure it returns a null
 * map, so check the outcome first.
 */
public interface IAlertService {

	/**
	 * Given partial information on instance objects, populate complete data sets including data attributes, relationships, and derived alert attributes
	 * @param alertProperties list of partial information (at minimum instance IDs) on alerts to pull more data for
	 * @return map of completed alert properties objects to their unique identifier; note that all attributes not found will be null!
	 */
	Result<Map<String, AlertProperties>> PopulateAlertDataFromPartialProperties(List<AlertProperties> alertProperties);
}
