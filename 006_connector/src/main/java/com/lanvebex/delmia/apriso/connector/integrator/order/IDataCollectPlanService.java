package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectPlanProperties;

import java.util.List;
import java.util.Map;

/**
 * DataCollectPlanService returns an empty map for null or empty input. When the expand or the
 * instance lookup fails, it returns a null map with that failure outcome.
 */
public interface IDataCollectPlanService {

	/**
	 * Given partial information on DC-Plan objects, populate complete data sets including data attributes, relationships, and derived dc-plan attributes
	 * @param dataCollectPlanProperties list of partial information (at minimum dc-plan IDs) on DC-Plans to pull more data for
	 * @return map of completed dc plan properties objects to their unique identifier; note that all attributes not found will be null!
	 */
	Result<Map<String, DataCollectPlanProperties>> PopulateDataCollectPlanDataFromPartialProperties(List<DataCollectPlanProperties> dataCollectPlanProperties);
	
}
