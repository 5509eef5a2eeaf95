/*
 * Declares the contract for completing partially filled step records, returning them keyed by a
 * string inside a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;

import java.util.List;
import java.util.Map;

public interface IStepService {
    public Result<Map<String, StepProperties>> PopulateStepDataFromPartialProperties(List<StepProperties> steps);
}
