/*
 * Attaches resource usages, each with its documents, to operation steps.
 * GetStepsWithUsageFromPartialSteps first navigates from the step ids to their relation links and
 * keeps the ids of primary and secondary resource link details. It then fetches the documents
 * attached to those usage ids from the document metadata service and expands the same ids for
 * their attributes. GetStepsWithUsageFromPropertiesMap builds one usage object per expanded row
 * and returns copies of the steps carrying those usages. A failure at any stage stops the chain
 * and returns that outcome with a null response.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.UsageProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class UsageService extends AbstractExaleadIntegratorService implements IUsageService {

   private static final String _physicalIdAttr = "physicalid";
   private static final String _primaryAvailabilityModeAttr = "bo.primaryresourcelinkdetail.v_availabilitymode";
   private static final String _secondaryAvailabilityModeAttr = "bo.secondaryresourcelinkdetail.v_availabilitymode";
   private static final String _isPositioningAttr = "bo.dellmiispositioning.v_ispositioning";
   private static final String _typeAttr = "type";
   /**
    * Only relation links whose type equals one of these two names count as usages; links of any
    * other type are ignored.
    */
   private static final String _primaryUsageType = "PrimaryResourceLinkDetail";
   private static final String _secondaryUsageType = "SecondaryResourceLinkDetail";
   /**
    * Sent in both the navigate and the expand call. The type selects usage links, and the
    * positioning flag and the two availability modes are read into each usage.
    */
   private static final List<String> _usageAttributes = Arrays.asList(_physicalIdAttr, _isPositioningAttr, _primaryAvailabilityModeAttr, _secondaryAvailabilityModeAttr, _typeAttr);
   /**
    * Key of each expand result row that serves both as the usage id and as the key for the
    * document lookup; rows without it are dropped.
    */
   private static final String _resourceIDAttr = "resourceid";
   private static final List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);
   /**
    * Supplies the documents for each usage id; the constructor rejects null, so this field is
    * always set once an instance exists.
    */
   private final IDocumentMetadataService _documentMetadataService;

   /**
    * Instantiates a new Usage service.
    *
    * @param service                 the exalead service
    * @param documentMetadataService the document metadata service
    */
   public UsageService(IExaleadService service, IDocumentMetadataService documentMetadataService) {
      super(UsageService.class, service);
      // A missing document service fails at construction with IllegalArgumentException rather than
      // later, when documents are first fetched.
      if (documentMetadataService == null) {
         throw new IllegalArgumentException();
      }

      _documentMetadataService = documentMetadataService;
   }

@Override
    public Result<List< StepProperties> > GetStepsWithUsageFromPartialSteps(final List< StepProperties> initialStepDataList)
{
    _log.entry(initialStepDataList);

    if(initialStepDataList == null || initialStepDataList.isEmpty())
    {
        return new Result<>(Collections.emptyList(), Outcome.Success());
    }

    // Every element is dereferenced here, so a null step throws NullPointerException; the ids
    // themselves are sent without filtering.
    final List<String> stepIds = initialStepDataList.stream().map(StepProperties::getId).collect(Collectors.toList());
    final Result<NavigateResponse> apiResponse  = _exaleadService.Navigate(stepIds, _usageAttributes, NavigatePathType.NAVIGATE_TO_REL);

    final Outcome navOutcome = ValidateNavigateResponse(apiResponse, stepIds);
    if(navOutcome.IsFailure())
    {
        return new Result<>(null, navOutcome);
    }

    // Builds a map from step id to usage ids. The key is the input object's physical id as a
    // string, or an empty string when that attribute is absent. The value lists the physical ids
    // of historization links typed as primary or secondary resource link details. For example, a
    // result for S1 with links U1 of type PrimaryResourceLinkDetail and X of another type yields
    // S1 -> [U1]. When two results share a key, the first is kept.
    final Map<String, List<String>> resourceToUsagesMap = apiResponse.Response.getResult().stream().collect(
        Collectors.toMap(
            r -> String.valueOf(r.getInputObject().getOrDefault(_physicalIdAttr, "")),
            r -> r.getOutputs().getHistorizationLinkRef().stream()
                    .filter(l -> l.getOrDefault(_physicalIdAttr, null) != null
                            && l.getOrDefault(_typeAttr, null) != null
                            && (_primaryUsageType.equals(String.valueOf(l.get(_typeAttr)))
                            || _secondaryUsageType.equals(String.valueOf(l.get(_typeAttr)))))
                    .map(m -> String.valueOf((Object) m.get(_physicalIdAttr))).collect(Collectors.toList()),
            (a, b) -> a));
 // if id is the same results will have same data. keep first

    final List<String> usageIds = resourceToUsagesMap.entrySet().stream().map(m -> m.getValue()).flatMap(m -> m.stream()).collect(Collectors.toList());

    // With no usage link on any step, the input steps go back unchanged, and neither the document
    // service nor the expand call is contacted.
    if(usageIds.isEmpty())
    {
        return new Result<>(initialStepDataList, Outcome.Success());
    }

    // Documents are fetched before the expand call. A null response or null outcome becomes an
    // integration document failure, and a failed outcome is passed through as it is.
    var associatedDocumentsResponse = _documentMetadataService.GetAssociatedDocumentsFromParent(usageIds);
    if(associatedDocumentsResponse != null && associatedDocumentsResponse.Outcome != null)
    {
        if(associatedDocumentsResponse.Outcome.IsFailure())
        {
            return new Result<>(null, associatedDocumentsResponse.Outcome);
        }
    }
    else
    {
        return new Result<>(null, Outcome.Failure(Literals.ERROR_INTEGRATION_DOCUMENT, "Null Response"));
    }

    // Expands the same usage ids, in their flattened order, to read each usage's positioning flag
    // and availability modes.
    final Result<ExpandResponse> expandResponse = _exaleadService.Expand(
            usageIds,
            _usageAttributes,
            _relationAttributes,
            null,
            null,
            Boolean.FALSE);

    // A failed expand validation discards the fetched documents and returns the validator's
    // outcome with a null list.
    final Outcome expandOutcome = ValidateExpandResponse(expandResponse, usageIds);
    if(expandOutcome.IsFailure())
    {
        return new Result<>(null, expandOutcome);
    }

    // build the steps with their usages
    return GetStepsWithUsageFromPropertiesMap(
            resourceToUsagesMap,
            expandResponse.Response.getResults(),
            initialStepDataList,
            associatedDocumentsResponse.Response);
}

    /**
     * Turns each expand row with a resource id into a usage object, keeping the first object per
     * id. Its availability mode comes from the primary attribute and falls back to the secondary
     * one only when the primary key is absent from the row. Its documents come from
     * documentDataMap under the same resource id, or null when none are listed.
     */
    private Result<List< StepProperties> > GetStepsWithUsageFromPropertiesMap(final Map<String, List<String> > resourceToUsagesMap, final List<Map<String, String>> resultMapList, final List< StepProperties> initialStepDataList, final Map<String, List<DocumentProperties>> documentDataMap)
    {
        // map usages by resource ID
        final Map<String, UsageProperties> usageMap =
            resultMapList.stream()
                .filter(map -> map.getOrDefault(_resourceIDAttr, null) != null)
                .map (usage ->
                    new UsageProperties(
                        usage.getOrDefault(_resourceIDAttr, null),
                        usage.getOrDefault(_isPositioningAttr, null),
                        usage.getOrDefault(_primaryAvailabilityModeAttr, usage.getOrDefault(_secondaryAvailabilityModeAttr,null)),
                        documentDataMap.getOrDefault(usage.getOrDefault(_resourceIDAttr, null), null)
                    )
                )
                .collect(Collectors.toMap(UsageProperties::getId, Function.identity(), (a, b) -> a));

        // combine initial Step data with new data from properties map and build new Step data objects
        final List<StepProperties> stepDataList =
                initialStepDataList.stream()
                        .map(
                                stepData ->
                                {
                                    // Collects the step's usages in the order navigation listed
                                    // them. A step with no navigation entry gets an empty list,
                                    // and ids with no expanded row are dropped. For example, S1 ->
                                    // [U1, U2] with only U1 expanded gives S1 one usage.
                                    final List<UsageProperties> usages = resourceToUsagesMap.getOrDefault(stepData.getId(), Collections.emptyList())
                                        .stream()
                                        .map(id -> usageMap.getOrDefault(id, null))
                                        .filter(u -> u != null)
                                        .collect(Collectors.toList());

                                    // Copies every other field unchanged and replaces any usages
                                    // the step already had with the list built above.
                                    return new StepProperties (
                                            stepData.getId(),
                                            stepData.getName(),
                                            stepData.getTitle(),
                                            stepData.getDescription(),
                                            stepData.getInstanceId(),
                                            stepData.getV_EstimatedTime(),
                                            stepData.getV_MeasuredTime(),
                                            stepData.getV_TimeMode(),
                                            stepData.getV_TrackTime(),
                                            stepData.getType(),
                                            stepData.getSequence(),
                                            stepData.getItemSpecifications(),
                                            stepData.getDataCollects(),
                                            stepData.getDataCollectPlans(),
                                            stepData.getAlerts(),
                                            stepData.getSignOffs(),
                                            stepData.getInstructions(),
                                            stepData.getDocuments(),
                                            usages
                                    );
                                })
                        .collect(Collectors.toList());


        // Unlike StepService, this returns a list in the input order rather than a map, so steps
        // with duplicate ids are all kept.
        return new Result<>(stepDataList, Outcome.Success());
    }

}
