/*
 * Declares the contract for completing partially filled sign-off records, returning them keyed by
 * a string inside a Result that carries the outcome.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SignOffProperties;

import java.util.List;
import java.util.Map;

public interface ISignOffService {
    public Result<Map<String, SignOffProperties>> PopulateSignOffDataFromPartialProperties(List<SignOffProperties> signOffs);
}
