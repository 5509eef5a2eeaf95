/*
 * Declares the contract for completing partially filled work operation records, returning them
 * keyed by a string inside a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOperationProperties;

import java.util.List;
import java.util.Map;

public interface IWorkOperationService {
    public Result<Map<String, WorkOperationProperties>> PopulateWorkOperationDataFromPartialProperties(List<WorkOperationProperties> workOperations);
}
