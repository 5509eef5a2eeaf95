/*
 * Declares the contract for completing partially filled instruction records, returning them keyed
 * by a string inside a Result that carries the outcome.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.InstructionProperties;

import java.util.List;
import java.util.Map;

public interface IInstructionService {
    public Result<Map<String, InstructionProperties>> PopulateInstructionDataFromPartialProperties(List<InstructionProperties> instructions);
}
