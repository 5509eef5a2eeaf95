/*
 * Wraps calls to an Exalead service behind Result-returning methods: listing build groups, reading
 * a build group's last index commit time, and running expand and navigate queries from root
 * physical IDs. Each public method checks its input, builds a request if one is needed (JSON for
 * expand and navigate), and sends it through the injected IServiceExecutor to a fixed Endpoint. It
 * then checks the transport with ValidateResponse, deserializes the body through the serializer
 * factory (XML for build-group calls, JSON otherwise) and applies a check specific to that call.
 * Failures detected here come back as Outcome values rather than exceptions. The only state is the
 * two injected collaborators.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead;

import com.lanvebex.delmia.apriso.connector.HttpResponse;
import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.BuildGroupConfigList;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.BuildGroupStatus;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandAggregationProcessor;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandAnd;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandAndNot;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandBatch;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandExpands;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandFilter;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandOutputs;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandRequest;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandRoot;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandSequence;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandSequenceFilter;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandTruncate;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateHistorizationLinkRef;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePattern;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePrimitive;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateRequest;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateType;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.web.IServiceExecutor;
import com.lanvebex.delmia.apriso.connector.web.UrlResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ExaleadService implements IExaleadService {
    /**
     * Shared static logger used for entry tracing and for logging the caught time-conversion
     * exception.
     */
    private static XLogger _log = XLoggerFactory.getXLogger(ExaleadService.class);
    private final IServiceExecutor _serviceExecutor;
    private final IMessageSerializerFactory _serializerFactory;
    /**
     * Used twice: to build the "physicalid:<id>" root sequence filter in expand requests, and to
     * strip that output name, ignoring case, from navigate outputs.
     */
    private static final String _physicalIdKeyword = "physicalid";
    /**
     * Label sent as the first field of every navigate request.
     */
    private static final String _messageLabel = "CFA ExaleadService";
    /**
     * The same id is given both to the NavigatePattern's historization link ref and to the
     * NavigateType placed in the chosen primitive slot.
     */
    private static final Integer _navigateId=1;
    /**
     * Version value sent with every navigate request.
     */
    private static final Double _navigateVersion = 3.0;

    /**
     * Both collaborators are required; a null fails at construction with IllegalArgumentException
     * instead of failing later inside a call.
     */
    public ExaleadService(IServiceExecutor serviceExecutor, IMessageSerializerFactory serializerFactory) {
        if (serviceExecutor == null || serializerFactory == null) {
            throw new IllegalArgumentException();
        }

        _serviceExecutor = serviceExecutor;
        _serializerFactory = serializerFactory;
    }

    /**
     * A null or empty group name fails before any call is made. Otherwise the XML status is
     * fetched and its lastCommit is read as epoch milliseconds.
     */
    public Result<Instant> GetLastIndexed(String buildGroup) {
        _log.entry(buildGroup);

        if (Strings.isNullOrEmpty(buildGroup)) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_EMPTY_IDENTIFIER, "buildGroup"));
        }

        // The group name goes in the second map under the key "buildGroup"; no body is sent.
        UrlResponse result = _serviceExecutor.Call(Endpoint.BUILD_GROUP_STATUS, Collections.emptyMap(), ImmutableMap.of("buildGroup", buildGroup), null, null);
        Outcome call = ValidateResponse(result);
        if (call.IsFailure()) {
            return new Result<>(null, call);
        }

        BuildGroupStatus deserialized = (BuildGroupStatus) _serializerFactory.Get(MessageSerializerType.XML).Deserialize(result.Body, BuildGroupStatus.class);
        if (deserialized == null) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR));
        }

        // A missing slice status or a lastCommit below 1 (zero or negative) counts as no status
        // rather than as the epoch.
        if (deserialized.indexSliceInstanceStatus == null || deserialized.indexSliceInstanceStatus.lastCommit < 1) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_INTEGRATION_EXALEAD_NO_STATUS));
        }

        // Example: a lastCommit of 1500 becomes Instant.ofEpochMilli(1500), 1.5 seconds after the
        // epoch. Any exception during the conversion is logged and mapped to
        // ERROR_TIME_CONVERSION.
        try {
            return new Result<>(Instant.ofEpochMilli(deserialized.indexSliceInstanceStatus.lastCommit), Outcome.Success());
        } catch (Exception e) {
            _log.catching(e);
            return new Result<>(null, Outcome.Failure(Literals.ERROR_TIME_CONVERSION));
        }
    }

    /**
     * An XML list with no buildGroupConfig element gives a successful empty list, not a failure.
     */
    public Result<List<String>> GetBuildGroups() {
        _log.entry();

        UrlResponse result = _serviceExecutor.Call(Endpoint.BUILD_GROUPS, Collections.emptyMap(), Collections.emptyMap(), null, null);
        Outcome call = ValidateResponse(result);
        if (call.IsFailure()) {
            return new Result<>(null, call);
        }

        BuildGroupConfigList deserialized = (BuildGroupConfigList) _serializerFactory.Get(MessageSerializerType.XML).Deserialize(result.Body, BuildGroupConfigList.class);
        if (deserialized == null) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR));
        }

        if (deserialized.buildGroupConfig == null) {
            return new Result<>(Collections.emptyList(), Outcome.Success());
        }

        // One name per config entry, in response order. An entry whose buildGroup field is null
        // adds a null element.
        List<String> buildGroups = deserialized.buildGroupConfig.stream().map(x -> x.buildGroup).collect(Collectors.toList());
        return new Result<>(buildGroups, Outcome.Success());
    }

    /**
     * Shared transport check. A null response gives INVALID_REQUEST, and any status other than 200
     * is mapped through HttpResponse.From, so a 201 or 204 also fails. A null or empty body gives
     * ERROR.
     */
    private Outcome ValidateResponse(UrlResponse result) {
        if (result == null) {
            return Outcome.Failure(HttpResponse.INVALID_REQUEST);
        }

        if (result.Status != HttpURLConnection.HTTP_OK) {
            return Outcome.Failure(HttpResponse.From(result.Status));
        }

        if (Strings.isNullOrEmpty(result.Body)) {
            return Outcome.Failure(HttpResponse.ERROR);
        }

        return Outcome.Success();
    }

    /**
     * Delegates with ignoreRootSequence set to true, so the root object itself is never added to
     * the truncation.
     */
    @Override
    public Result<ExpandResponse> Expand(List<String> rootPhysicalIds, List<String> outputs, List<String> outputFilters, String sequenceFilter, String excludeSequenceFilter) {
        return Expand(rootPhysicalIds, outputs, outputFilters, sequenceFilter, excludeSequenceFilter, true);
    }
    @Override
    public Result<ExpandResponse> Expand(List<String> rootPhysicalIds, List<String> outputs, List<String> outputFilters, String sequenceFilter, String excludeSequenceFilter, Boolean ignoreRootSequence) {
        _log.entry(rootPhysicalIds, outputs, outputFilters, sequenceFilter, excludeSequenceFilter, ignoreRootSequence);

        // Only the root list is checked here. outputs must still be non-null because
        // GenerateExpandRequest iterates over it.
        if (rootPhysicalIds == null || rootPhysicalIds.isEmpty()) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_MISSING_REQUEST_FIELD, "Root PhysicalID"));
        }

        ExpandRequest request = GenerateExpandRequest(rootPhysicalIds, outputs, outputFilters, sequenceFilter, excludeSequenceFilter, ignoreRootSequence);

        // A null or empty JSON string stops the call before anything is sent.
        String requestInJson = _serializerFactory.Get(MessageSerializerType.JSON).Serialize(request, ExpandRequest.class);
        if (Strings.isNullOrEmpty(requestInJson)) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR));
        }

        // The request is sent to EXPAND_V2 as a UTF-8 encoded JSON body, with both parameter maps
        // empty.
        UrlResponse result = _serviceExecutor.Call(Endpoint.EXPAND_V2, Collections.emptyMap(), Collections.emptyMap(), null, requestInJson.getBytes(StandardCharsets.UTF_8));
        Outcome call = ValidateResponse(result);
        if (call.IsFailure()) {
            return new Result<>(null, call);
        }

        // A null deserialization result is not checked here; ValidateExpandResponse reports it as
        // a deserialize error.
        ExpandResponse expandResponse = (ExpandResponse) _serializerFactory.Get(MessageSerializerType.JSON).Deserialize(result.Body, ExpandResponse.class);
        Outcome responseValidation = ValidateExpandResponse(expandResponse, rootPhysicalIds);
        if(responseValidation.IsFailure()) {
            return new Result<>(null, responseValidation);
        }
        return new Result<>(expandResponse, Outcome.Success());
    }

    /**
     * Builds one ExpandExpands per root ID, in list order, all sharing the same outputs. As used
     * here, the three ExpandTruncate slots hold a sequence filter, an AND list or an AND-NOT pair,
     * and each truncate sets exactly one of them. Example: with sequenceFilter "a", exclude "b",
     * ignoreRootSequence false and root "X", the processor is Truncate(And[Truncate(physicalid:X),
     * Truncate(AndNot(Truncate(a), Truncate(b)))]).
     */
    private ExpandRequest GenerateExpandRequest(List<String> rootPhysicalIds, List<String> outputs, List<String> outputFilters, String sequenceFilter, String excludeSequenceFilter, Boolean ignoreRootSequence) {
        List<String> formattedOutputs = new ArrayList<>();
        // Outputs are copied unchanged; unlike navigate, "physicalid" is not removed here.
        outputs.forEach(o -> formattedOutputs.add(o));
        // A null or empty filter string counts as absent, so it becomes a null filter.
        ExpandSequenceFilter mainFilter = Strings.isNullOrEmpty(sequenceFilter) ? null : new ExpandSequenceFilter(Arrays.asList(new ExpandSequence(sequenceFilter)));
        ExpandSequenceFilter notFilter = Strings.isNullOrEmpty(excludeSequenceFilter) ? null : new ExpandSequenceFilter(Arrays.asList(new ExpandSequence(excludeSequenceFilter)));
        return new ExpandRequest(
                new ExpandBatch(rootPhysicalIds.stream().map(rootId -> {
                    ExpandAggregationProcessor aggregationProcessor = null;
                    // ignoreRootSequence is a Boolean that is unboxed here, so it must not be
                    // null. When it is true and no main filter is set, no processor is built, and
                    // an exclude filter on its own is then ignored.
                    if(ignoreRootSequence) {
                        // Truncate on the sequence filter only, minus the excluded sequence if any
                        if (mainFilter != null) {
                            if (notFilter == null) {
                                aggregationProcessor = new ExpandAggregationProcessor(new ExpandTruncate(mainFilter, null, null));
                            } else {
                                aggregationProcessor = new ExpandAggregationProcessor(new ExpandTruncate(null, null, new ExpandAndNot(new ExpandTruncate(mainFilter, null, null), new ExpandTruncate(notFilter, null, null))));
                            }
                        }
                    }
                    else {
                        // Also truncate on the root object itself, combined with the sequence filters
                        ExpandSequenceFilter rootFilter = new ExpandSequenceFilter(Arrays.asList(new ExpandSequence(_physicalIdKeyword+":"+rootId)));
                        // With the root filter in use, an exclude filter is only applied when a
                        // main filter is also present; otherwise the root filter is used on its
                        // own.
                        if(mainFilter == null) {
                            aggregationProcessor = new ExpandAggregationProcessor(new ExpandTruncate(rootFilter,null,null));
                        }
                        else if(notFilter == null) {
                            aggregationProcessor = new ExpandAggregationProcessor(new ExpandTruncate(null,new ExpandAnd(Arrays.asList(new ExpandTruncate(rootFilter, null, null), new ExpandTruncate(mainFilter,null,null))),null));
                        }
                        else {
                            aggregationProcessor = new ExpandAggregationProcessor(new ExpandTruncate(null,new ExpandAnd(Arrays.asList(new ExpandTruncate(rootFilter, null, null), new ExpandTruncate(null,null, new ExpandAndNot(new ExpandTruncate(mainFilter,null,null),new ExpandTruncate(notFilter,null,null))))),null));
                        }
                    }

                    // When no truncation was built, the processor list is null rather than an
                    // empty list.
                    return new ExpandExpands(new ExpandRoot(rootId),
                            new ExpandFilter(1), aggregationProcessor != null ? Arrays.asList(aggregationProcessor) : null);
                }).
                        collect(Collectors.toList()))
                ,
                new ExpandOutputs(formattedOutputs, outputFilters)
        );
    }

    /**
     * Checks run in this order: a null response, then any reported errors, then missing or empty
     * results. Error reporting therefore takes priority over the empty-result case.
     */
    private Outcome ValidateExpandResponse(ExpandResponse response, List<String> physicalIds) {
        if (response == null) {
            return Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR);
        }

        if (response.getErrors() != null && !response.getErrors().isEmpty()) {
            return Outcome.Failure(Literals.ERROR_INTEGRATION_EXALEAD_EXPAND, GetExpandError(response,physicalIds));
        }

        if (response.getResults() == null || response.getResults().isEmpty()) {
            // The root IDs are joined with commas in the message, e.g. ["A","B"] gives "A,B".
            return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, String.join(",", physicalIds));
        }

        return Outcome.Success();
    }

    /**
     * Formats each error as "Code:<code>, Reason: <reason>" and joins them with ";". For example,
     * two errors give "Code:1, Reason: x;Code:2, Reason: y".
     */
    private String GetExpandError(ExpandResponse expandResponse,List<String> physicalIds){
        if(expandResponse.getErrors()==null) {
            return "";
        }

        List<String> errors = expandResponse.getErrors().stream().map(error ->
            "Code:"+error.getCode()+", Reason: "+error.getReason()
        ).collect(Collectors.toList());

        return String.join(";",errors);
    }


    @Override
    public Result<NavigateResponse> Navigate(List<String> rootPhysicalIds, List<String> outputs, NavigatePathType pathType) {
        _log.entry(rootPhysicalIds, outputs, pathType);

        // outputs must also be non-null, because GenerateNavigateRequest streams over it.
        if (rootPhysicalIds == null || rootPhysicalIds.isEmpty()) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_MISSING_REQUEST_FIELD, "Root PhysicalID"));
        }

        NavigateRequest request = GenerateNavigateRequest(rootPhysicalIds, outputs, pathType);

        // Same flow as Expand: serialize to JSON, send to NAVIGATE, check the transport, then
        // deserialize and validate.
        String requestInJson = _serializerFactory.Get(MessageSerializerType.JSON).Serialize(request, NavigateRequest.class);
        if (Strings.isNullOrEmpty(requestInJson)) {
            return new Result<>(null, Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR));
        }

        UrlResponse result = _serviceExecutor.Call(Endpoint.NAVIGATE, Collections.emptyMap(), Collections.emptyMap(), null, requestInJson.getBytes(StandardCharsets.UTF_8));
        Outcome call = ValidateResponse(result);
        if (call.IsFailure()) {
            return new Result<>(null, call);
        }
        NavigateResponse navigateResponse = (NavigateResponse) _serializerFactory.Get(MessageSerializerType.JSON).Deserialize(result.Body, NavigateResponse.class);
        Outcome responseValidation = ValidateNavigateResponse(navigateResponse, rootPhysicalIds);
        if(responseValidation.IsFailure()) {
            return new Result<>(null, responseValidation);
        }
        return new Result<>(navigateResponse, Outcome.Success());
    }

    /**
     * Drops every output equal to "physicalid", ignoring case, e.g. ["PhysicalID","name"] gives
     * ["name"]. The request always carries exactly one primitive and one pattern.
     */
    private NavigateRequest GenerateNavigateRequest(List<String> rootPhysicalIds, List<String> outputs, NavigatePathType pathType) {
        List<String> formattedOutputs = new ArrayList<>();
        formattedOutputs.addAll(outputs.stream().filter(x->!_physicalIdKeyword.equalsIgnoreCase(x)).collect(Collectors.toList()));

        return new NavigateRequest(_messageLabel,
                rootPhysicalIds,
                formattedOutputs,
                _navigateVersion,
                Arrays.asList(GetNavigateTypeFromPathType(pathType)),
                new NavigatePattern(Arrays.asList(new NavigateHistorizationLinkRef(_navigateId)))
        );

    }

    /**
     * Selects which of the four NavigatePrimitive slots receives the NavigateType: the fourth for
     * NAVIGATE_TO_REL, the third for NAVIGATE_FROM_REL, the second for NAVIGATE_TO_SR, and the
     * first for any other constant. A null pathType throws a NullPointerException at the switch.
     */
    private NavigatePrimitive GetNavigateTypeFromPathType(NavigatePathType pathType){
        switch (pathType) {
            case NAVIGATE_TO_REL:
                return new NavigatePrimitive(null,null,null,new NavigateType(_navigateId));

            case NAVIGATE_FROM_REL:
                return new NavigatePrimitive(null, null, new NavigateType(_navigateId), null);

            case NAVIGATE_TO_SR:
                return new NavigatePrimitive(null, new NavigateType(_navigateId), null, null);

            default:
                return new NavigatePrimitive(new NavigateType(_navigateId), null, null, null);
        }
    }

    /**
     * Only a null response or an empty result is rejected; unlike expand, no error list is
     * inspected.
     */
    private Outcome ValidateNavigateResponse(NavigateResponse response, List<String> rootPhysicalIds) {
        if (response == null) {
            return Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR);
        }

        if (response.getResult() == null || response.getResult().isEmpty()) {
            return Outcome.Failure(Literals.ERROR_EXALEAD_NAVIGATE_EMPTY_RESPONSE, String.join(",", rootPhysicalIds));
        }

        return Outcome.Success();
    }

}
