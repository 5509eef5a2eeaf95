/*
 * Declares the contract for completing partially filled item specification records, given the ids
 * of related items, returning them keyed by a string inside a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ItemSpecificationProperties;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IItemSpecificationService {
    public Result<Map<String, ItemSpecificationProperties>> PopulateItemSpecificationDataFromPartialProperties(List<ItemSpecificationProperties> items, Set<String> relatedItemIds);
}
