package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectProperties;

import java.util.List;
import java.util.Map;

/**
 * DataCollectService returns an empty map for null or empty input. When the expand or the instance
 * lookup fails, it returns a null map with that outcome.
 */
public interface IDataCollectService {

	/**
	 * Given partial information on DC objects, populate complete data sets including data attributes, relationships, and derived dc attributes
	 * @param dataCollectProperties list of partial information (at minimum dc IDs) on DC to pull more data for
	 * @return map of completed dc properties objects to their unique identifier; note that all attributes not found will be null!
	 */
	Result<Map<String, DataCollectProperties>> PopulateDataCollectDataFromPartialProperties(List<DataCollectProperties> dataCollectProperties);
}
