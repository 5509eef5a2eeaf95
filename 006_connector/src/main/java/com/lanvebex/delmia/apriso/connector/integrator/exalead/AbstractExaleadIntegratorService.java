package com.lanvebex.delmia.apriso.connector.integrator.exalead;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Base class for services that query Exalead through IExaleadService. The class passed in names
 * the logger, so log lines carry the subclass name.
 */
public abstract class AbstractExaleadIntegratorService {
    //region Attributes
    protected final XLogger _log;
    protected final IExaleadService _exaleadService;
    //endregion Attributes

    //region Constructors
    public AbstractExaleadIntegratorService(Class<?> clazz, IExaleadService service) {
        // Rejects a missing service at construction instead of failing on the first query.
        if (service == null) {
            throw new IllegalArgumentException();
        }
        _log = XLoggerFactory.getXLogger(clazz);
        _exaleadService = service;
    }
    //endregion Constructors

    //region Protected Members
    /**
     * Launch navigate operation to obtain the entity properties
     *
     * @param ids Ids of the entities
     * @param selectParameter Entity reference properties to return (ie. SELECT)
     * @return Result containing list of property maps (ie. key is property name, value is property value)
     */
    protected Result<List<Map<String, Object>>> GetInstanceProperties(List<String> ids, List<String> selectParameter) {
        _log.entry(ids, selectParameter);
        // NAVIGATE_TO_REL fixes the navigation path; the selectParameter entries name the
        // properties returned.
        var result = _exaleadService.Navigate(ids, selectParameter, NavigatePathType.NAVIGATE_TO_REL);
        // Only a missing response or a failed outcome counts as failure here. An empty result list
        // gives a successful empty list.
        var outcome = ValidateNavigateResponse(result, ids);
        if (outcome.IsFailure()) {
            // The failure outcome is passed through unchanged, with null data.
            return new Result<>(null, outcome);
        }
        // Keeps each entry's input object, giving one property map per returned entry in response
        // order.
        var instances = result.Response.getResult().stream().map(i -> i.getInputObject()).collect(Collectors.toList());
        return new Result<>(instances, Outcome.Success());
    }
    //endregion Protected Members

    //region Protected Methods
    /**
     * Validate the expand output
     *
     * @param response Response server
     * @param ids Ids of the entity
     * @return Outcome
     */
    protected Outcome ValidateExpandResponse(Result<ExpandResponse> response, List<String> ids) {
        if (response == null || response.Outcome == null) {
            // The ids are joined into the message, so ["a","b"] reads "a, b".
            return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_NULL_RESPONSE, String.join(", ", ids));
        }

        // A server-side failure is returned as it is, so its original error is kept.
        if (response.Outcome.IsFailure()) {
            return response.Outcome;
        }

        // Unlike navigate, an expand that returns no results is treated as a failure.
        if (response.Response == null
                || response.Response.getResults() == null
                || response.Response.getResults().isEmpty()) {
            return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, String.join(", ", ids));
        }

        return Outcome.Success();
    }

    /**
     * Validate the output from the navigation endpoint
     *
     * @param response Response
     * @param ids Ids of the entity
     * @return Outcome
     */
    protected Outcome ValidateNavigateResponse(Result<NavigateResponse> response, List<String> ids) {
        if (response == null || response.Outcome == null) {
            return Outcome.Failure(Literals.ERROR_EXALEAD_NAVIGATE_NULL_RESPONSE, String.join(", ", ids));
        }

        if (response.Outcome.IsFailure()) {
            return response.Outcome;
        }

        if (response.Response == null || response.Response.getResult() == null) {
            return Outcome.Failure(Literals.ERROR_EXALEAD_NAVIGATE_NULL_RESPONSE, String.join(", ", ids));
        }

        return Outcome.Success();
    }
    //endregion Protected Methods
}
