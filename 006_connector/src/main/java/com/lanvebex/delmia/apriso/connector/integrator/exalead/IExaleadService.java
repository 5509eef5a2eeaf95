/*
 * Declares the Exalead operations: build-group listing, last-index time, expand and navigate, each
 * returning its value together with an Outcome inside a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;

import java.time.Instant;
import java.util.List;

public interface IExaleadService {

    /**
     * Returns the names of the configured build groups.
     */
    Result<List<String>> GetBuildGroups();

    /**
     * Returns the time of the given build group's last index commit.
     */
    Result<Instant> GetLastIndexed(String buildGroup);

    /**
     * Same as the six-argument form with root-sequence truncation ignored.
     */
    Result<ExpandResponse> Expand(List<String> rootPhysicalIds, List<String> outputs, List<String> outputFilters, String sequenceFilter,String notSequenceFilter);

    Result<ExpandResponse> Expand(List<String> rootPhysicalIds, List<String> outputs, List<String> outputFilters, String sequenceFilter, String notSequenceFilter, Boolean ignoreRootSequence);

    /**
     * Navigates from the root IDs along the chosen path type.
     */
    Result<NavigateResponse> Navigate(List<String> rootPhysicalIds, List<String> outputs, NavigatePathType pathType);

}
