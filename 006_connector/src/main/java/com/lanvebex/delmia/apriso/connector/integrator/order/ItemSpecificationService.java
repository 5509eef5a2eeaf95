/*
 * Completes item specification records with two expand queries on IExaleadService. The first query
 * runs over the MfgItemIds and supplies the name, external id, description, tracking flags and
 * revisions. The second runs over the item ids that are absent from relatedItemIds and supplies
 * the two usage values. ValidateExpandResponse checks each response, and any failure ends the call
 * with a null response and that outcome. The merge step indexes both result lists by "resourceid"
 * and rebuilds each record from the input fields plus the fetched ones.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ItemSpecificationProperties;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ItemSpecificationService implements IItemSpecificationService {
    
	/**
	 * A static logger, used here for entry tracing of the public method.
	 */
	private static XLogger _log = XLoggerFactory.getXLogger(ItemSpecificationService.class);

    /**
     * This is a required collaborator, and the constructor rejects null so that later calls can
     * use it without checking.
     */
    private final IExaleadService _exaleadService;
    
    private static final String _physicalIdAttr = "physicalid";
	private static final String _majorRevisionAttr = "majorrevision";
	private static final String _minorRevisionAttr = "minorrevision";
	private static final String _plmExternalIdAttr = "bo.plmentity.plm_externalid";
	private static final String _labelAttr = "label";
	private static final String _descriptionAttr = "description";
	private static final String _nameAttr = "bo.plmentity.v_name";
	private static final String _isSerialTrackedAttr = "bo.delasmunitrefrequired.v_serialnumberrequired";
	private static final String _isLotTrackedAttr = "bo.delasmlotrefrequired.v_lotnumberrequired";
    private static final String _usageAttr = "bo.plmentity.v_usage";
	private static final String _implLinkUsageAttr = "bo.implementlinkusagefamily.v_impllinkusage";
	private static final String _typeAttr = "type";
	
	/**
	 * Both expand calls request this same list, although only the two usage attributes are read
	 * from the second call's results.
	 */
	private static final List<String> _itemSpecificationAttributes = Arrays.asList(
			_physicalIdAttr,
			_majorRevisionAttr,
			_minorRevisionAttr,
			_plmExternalIdAttr,
			_labelAttr,
			_descriptionAttr,
			_nameAttr,
			_isSerialTrackedAttr,
			_isLotTrackedAttr,
            _usageAttr,
            _implLinkUsageAttr,
            _typeAttr);
    
    // Key of the expand results used to index them by resource
	private static final String _resourceIDAttr = "resourceid";

    /**
     * Passed as the relation attribute list to every Expand call.
     */
    private static final List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);

    public ItemSpecificationService(IExaleadService exaleadService) {
        // Failing at construction keeps a missing service from surfacing later as a
        // NullPointerException inside a query.
        if (exaleadService == null)
            throw new IllegalArgumentException();
        this._exaleadService = exaleadService;
    }

    @Override
    public Result<Map<String, ItemSpecificationProperties>> PopulateItemSpecificationDataFromPartialProperties(List<ItemSpecificationProperties> items, Set<String> relatedItemIds) {
        _log.entry(items, relatedItemIds);
        // Return an empty Map when no Items were provided
        if (items == null || items.isEmpty())
            return new Result<>(Collections.emptyMap(), Outcome.Success());

        // Items are kept when their own id is non-empty, but the value sent is the MfgItemId, so
        // an item with an id and a null MfgItemId adds a null entry.
        List<String> mfgItemIds = items.stream().filter(item -> item != null && !Strings.isNullOrEmpty(item
				.getId())).map(ItemSpecificationProperties::getMfgItemId).collect(Collectors.toList());
        Result<ExpandResponse> expandedItemsResult = _exaleadService.Expand(mfgItemIds, _itemSpecificationAttributes, _relationAttributes, null, null, false);

		// A null result, a null outcome or an empty result list each becomes a failure that names
		// the requested ids, and the second query is never attempted.
		Outcome expandResponseResult = ValidateExpandResponse(expandedItemsResult, mfgItemIds);
		if (expandResponseResult.IsFailure())
			return new Result<>(null, expandResponseResult);

		// Example: items A and B with relatedItemIds {A} give [B]; when relatedItemIds is null the
		// filter rejects every item, so the second query is skipped.
		List<String> relatedIds = items.stream().filter(item -> item != null && !Strings.isNullOrEmpty(item
						.getId()) && relatedItemIds != null && !relatedItemIds.contains(item.getId()))
						.map(ItemSpecificationProperties::getId).collect(Collectors.toList());

        // Defaults to an empty list, so when the second query is skipped every item's usage fields
        // come out null.
        List<Map<String, String>> getOutputResponseResults = Collections.emptyList();
		if (relatedIds != null && !relatedIds.isEmpty()) {
			Result<ExpandResponse> expandedItemsOutputResult = _exaleadService.Expand(relatedIds, _itemSpecificationAttributes, _relationAttributes, null, null, false);
			
			// An empty second response fails the whole call even though the first query succeeded.
			Outcome validateOutputResponseResult = ValidateExpandResponse(expandedItemsOutputResult, relatedIds);
			if (validateOutputResponseResult.IsFailure())
				return new Result<>(null, validateOutputResponseResult);

			getOutputResponseResults = expandedItemsOutputResult.Response.getResults();
		}

        // Only the results list of each response is passed on, and the input items supply the
        // fields that were not fetched.
        return new Result<>(GetItemSpecificationDataMapFromResourceMap(expandedItemsResult.Response.getResults(), getOutputResponseResults, items), Outcome.Success());
    }

    private Map<String, ItemSpecificationProperties> GetItemSpecificationDataMapFromResourceMap(List<Map<String, String>> resources, List<Map<String, String>> outputResources, List<ItemSpecificationProperties> items) {
        // First-query rows are matched by resourceid against MfgItemId; rows lacking a resourceid
        // are dropped, and for duplicate resourceids the first row is kept.
        Map<String, Map<String, String>> resourceMap = resources.stream().filter(resource -> (resource.getOrDefault(_resourceIDAttr, null) != null)).collect(Collectors.toMap(resource -> (resource.get(_resourceIDAttr)), Function.identity(), (a, b) -> a));
        // Second-query rows are matched by resourceid against the item's own id, not its
        // MfgItemId.
        Map<String, Map<String, String>> outputResourceMap = outputResources.stream().filter(o -> (o.getOrDefault(_resourceIDAttr, null) != null)).collect(Collectors.toMap(o -> (o.get(_resourceIDAttr)), Function.identity(), (a, b) -> a));
        // Only null items are dropped here, so an item whose resource was not returned still
        // appears, with null fetched fields.
        return items.stream().filter(spec -> spec != null).map(spec -> {
        	Map<String, String> props = resourceMap.getOrDefault(spec.getMfgItemId(), null);
			// Boolean.valueOf yields true only for "true" in any letter case, so "TRUE" gives true
			// and "yes" gives false, while an absent attribute stays null to mark the value as
			// unknown.
			Boolean isSerialTracked = (props != null ? ((props.getOrDefault(_isSerialTrackedAttr, null)) != null ? Boolean.valueOf(props.get(_isSerialTrackedAttr)) : null) : null);
			Boolean isLotTracked = (props != null ? ((props.getOrDefault(_isLotTrackedAttr, null)) != null ? Boolean.valueOf(props.get(_isLotTrackedAttr)) : null) : null);
        	Map<String, String> outputProps = outputResourceMap.getOrDefault(spec.getId(), null);
        	
            // The first six arguments come from the input; the name, external id, description and
            // revisions come from first-query rows; the usage values come from second-query rows.
            return new ItemSpecificationProperties(spec.getId(),
            									   spec.getMfgItemInstanceId(),
						            			   spec.getMfgItemId(),
						            			   spec.getEngItemId(),
						            			   spec.getQuantity(),
						            			   spec.getQuantityUoM(),
						            			   (props != null ? (props.getOrDefault(_nameAttr, null)) : null),
						            			   (props != null ? (props.getOrDefault(_plmExternalIdAttr, null)) : null),
						            			   (props != null ? (props.getOrDefault(_descriptionAttr, null)) : null),
						            			   isSerialTracked,
						            			   isLotTracked,
						            			   (outputProps != null ? (outputProps.getOrDefault(_usageAttr, null)) : null),
						            			   (outputProps != null ? (outputProps.getOrDefault(_implLinkUsageAttr, null)) : null),
						            			   (props != null ? (props.getOrDefault(_majorRevisionAttr, null)) : null),
						            			   (props != null ? (props.getOrDefault(_minorRevisionAttr, null)) : null));
        }).collect(Collectors.toMap(ItemSpecificationProperties::getId, Function.identity(), (a, b) -> a));
    }

    /**
     * The id list serves only to build error messages, joined with ", ", so ids a and b read "a,
     * b"; it is also called with relatedIds.
     */
    private Outcome ValidateExpandResponse(Result<ExpandResponse> expandedItemsResult, List<String> mfgItemIds) {
		if (expandedItemsResult == null || expandedItemsResult.Outcome == null)
			return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_NULL_RESPONSE, String.join(", ", mfgItemIds));
		// An upstream failure is returned unchanged so that its own error detail reaches the
		// caller.
		if (expandedItemsResult.Outcome.IsFailure())
			return expandedItemsResult.Outcome;
		// An empty result list counts as a failure because the merge would otherwise produce
		// records with no fetched data.
		if (expandedItemsResult.Response == null || expandedItemsResult.Response.getResults() == null ||
				expandedItemsResult.Response.getResults().isEmpty())
			return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, String.join(", ", mfgItemIds));
		return Outcome.Success();
	}
}
