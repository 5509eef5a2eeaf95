/*
 * Declares two resource operations that wrap their answers in a Result: export records for given
 * names and an asset flag, and a string-keyed map built from partial properties plus attribute
 * names.
 */
package com.lanvebex.delmia.apriso.connector.integrator.resource;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.resource.entity.ExportResourceData;

import java.util.List;
import java.util.Map;

public interface IResourceService {
    Result<List<ExportResourceData>> GetResources(List<String> names, Boolean asset);

    Result<Map<String, CapableResourceProperties>> PopulateResourceDataFromPartialProperties(List<CapableResourceProperties> partialResources, List<String> attributes);
}
