/*
 * Declares one operation that takes partial step records and returns a list of step records
 * wrapped in a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;

import java.util.List;

public interface IUsageService {
    public Result<List<StepProperties>> GetStepsWithUsageFromPartialSteps(List<StepProperties> steps);
}
