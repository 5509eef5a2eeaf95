/*
 * Exports manufacturing resources from the Exalead search service and enriches capable-resource
 * records for orders. GetResources expands the requested ids into attribute rows. It resolves any
 * serial-numbered asset rows to their linked resources through two Navigate hops and a second
 * Expand, then checks that every requested id was found with an accepted base type, and can attach
 * child resources from relation rows. PopulateResourceDataFromPartialProperties expands primary
 * and secondary resource ids, fetches relation rows and document metadata, and merges them into
 * full property objects. Every step returns a Result, and the first failed Outcome is passed
 * straight back with a null response.
 */
package com.lanvebex.delmia.apriso.connector.integrator.resource;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.IDocumentMetadataService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SecondaryCapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.resource.entity.ExportResourceData;
import com.lanvebex.delmia.apriso.connector.integrator.resource.entity.ExportResourceVersion;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ResourceService implements IResourceService{
	private static XLogger _log = XLoggerFactory.getXLogger(ResourceService.class);
	/**
	 * Every Expand and Navigate call goes through this service; the document metadata service is
	 * used only when capable resources carry documents.
	 */
	private final IExaleadService _exaleadService;
	private final IDocumentMetadataService _documentMetadataService;
	
	/**
	 * Attribute names double as the keys of the row maps returned by Expand, so each constant is
	 * both requested and later read back with getOrDefault.
	 */
	private static final String _interfaceAttr = "interface";
	private static final String _physicalIdAttr = "physicalid";
	private static final String _majorRevisionAttr = "majorrevision";
	private static final String _minorRevisionAttr = "minorrevision";
	private static final String _plmExternalIdAttr = "bo.plmentity.plm_externalid";
	
	private static final String _originatedAttr = "originated";
	private static final String _modifiedAttr = "modified";
	private static final String _labelAttr = "label";
	private static final String _descriptionAttr = "description";
	private static final String _organizationAttr = "organization";
	private static final String _statusAttr = "current";
	
	private static final String _manufacturerAttr = "bo.resource.v_manufacturer";
	private static final String _modelAttr = "bo.resource.v_subtype";
	private static final String _serialNumberAttr = "bo.delserialnumber.v_serialnumber"; 
	private static final String _disciplineAttr = "bo.plmentity.v_discipline";
	private static final String _nameAttr = "bo.plmentity.v_name";
	
	/**
	 * These relation attributes are read only from the relation rows fetched for capable
	 * resources, not from resource rows.
	 */
	private static final String _priorityAttr = "bo.delasmprocesscanusecnx.v_priority";
	private static final String _isPreferredAttr = "bo.delasmprocesscanusecnx.v_ispreferred";
	private static final String _groupIdAttr = "bo.delasmprocesscanusecnx.v_capablerscgroupindex";
	private static final String _isReservedFromFirstStepAttr = "bo.delasmprocesscanusecnx.v_isreservedfromfirststep";
	private static final String _symbolicIdAttr = "bo.symbolicid.v_symbolicid";
	
	private static final String _typeAttr = "type";
	private static final String _disciplineAttrUql = "[bo.plmentity.v_discipline]";

	/**
	 * Full attribute list sent with every Expand call, whether for export, for asset links or for
	 * capable resources.
	 */
	private static final List<String> _resourceAttributes = Arrays.asList(_interfaceAttr, 
			_physicalIdAttr, _majorRevisionAttr, _minorRevisionAttr, 
			_plmExternalIdAttr, _originatedAttr, _modifiedAttr, 
			_labelAttr, _descriptionAttr, _organizationAttr,
			_statusAttr, _manufacturerAttr, _modelAttr, _serialNumberAttr, 
			_disciplineAttr, _nameAttr, _priorityAttr, _isPreferredAttr,
			_groupIdAttr, _isReservedFromFirstStepAttr, _symbolicIdAttr, _typeAttr);
	
	/**
	 * Base types accepted for export; each requested id and each resource linked to an asset must
	 * report one of these or it is rejected or dropped.
	 */
	private static final Set<String> _resourceTypes = 
			Stream.of("Area", "ErgoHuman", "WorkCenter", "ControlDevice", "Conveyor", 
            "IndustrialMachine", "Inspect", "Organizational", "NCMachine", 
            "Robot", "Storage", "NCMachine", "ToolDevice", "Transport", "UserDefined", "ErgoHuman")
            .collect(Collectors.toCollection(HashSet<String>::new));
	
	/**
	 * Disciplines joined into the fifth Expand argument as an OR expression; CheckAsset also
	 * treats them as asset disciplines.
	 */
	private static final Set<String> _nonExportTypes = 
			Stream.of("Pool", "Sensor", "ManufacturingSetup", "DELRmiPathway", "LogicController").collect(Collectors.toCollection(HashSet<String>::new));
	
	/**
	 * An exported row counts as an asset only when its space-separated interface list contains
	 * this interface.
	 */
	private static final String _serialNumberInterface = "DELSerialNumber";
	
	
	/**
	 * Joined with a colon into "flattenedtaxonomies:types/VPMReference", the fourth argument of
	 * the export Expand calls.
	 */
	private static final String _flattenedtaxonomiesAttr = "flattenedtaxonomies";
	private static final String _resourceType = "types/VPMReference";
	/**
	 * Rows that have a non-empty "from" value are relation rows; rows without one describe
	 * resources themselves.
	 */
	private static final String _relationFromAttr = "from";
	private static final String _relationToAttr = "to";
	/**
	 * Resource rows are keyed by this attribute; in the export path it becomes the DS id of each
	 * ExportResourceData.
	 */
	private static final String _resourceIDAttr = "resourceid";
	/**
	 * Relations are requested with only their physical id.
	 */
	private static final List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);
	
	public ResourceService(final IExaleadService exaleadService, 
			final IDocumentMetadataService documentMetadataService){
		// Both collaborators are required; a null for either fails construction with
		// IllegalArgumentException.
		if(exaleadService == null 
				|| documentMetadataService == null) throw new IllegalArgumentException();
		
		_exaleadService = exaleadService;
		_documentMetadataService = documentMetadataService;
	}
	
	/**
	 * Returns one ExportResourceData per requested id, in request order, or a failure if any id is
	 * missing or not an accepted resource type.
	 */
	@Override
	public Result<List<ExportResourceData>> GetResources(List<String> dsIds, Boolean includeChildren)
	{
		// A null or empty id list fails before any remote call.
		if(dsIds == null || dsIds.isEmpty())
		{
			return new Result<>(null, Outcome.Failure(Literals.ERROR_EMPTY_IDENTIFIER, "PhysicalId(s)"));
		}
		
		// The fifth argument is built from the non-export disciplines, for example
		// "[bo.plmentity.v_discipline]:Pool OR [bo.plmentity.v_discipline]:Sensor ...", in HashSet
		// iteration order.
		final Result<ExpandResponse> exaleadExpand = _exaleadService.Expand(dsIds, 
				_resourceAttributes, 
				_relationAttributes,   
				String.join(":", _flattenedtaxonomiesAttr, _resourceType),
				String.join(" OR ", _nonExportTypes.stream().map(s -> String.join(":", _disciplineAttrUql, s)).collect(Collectors.toList())));
		
		final Outcome exaleadExpandOutcome = ValidateExpandResponse(exaleadExpand, dsIds);
		if(exaleadExpandOutcome.IsFailure())
		{
			return new Result<>(null, exaleadExpandOutcome);
		}
		
		// A null includeChildren is treated as false, so no children lists are created or filled.
		final Result<List<ExportResourceData>> exportResourceDataResponse = GetExpandResponseFromExportResourceData(
				exaleadExpand.Response,
				dsIds,
				includeChildren == null ? false : includeChildren);
		
		// Outcome.Success() is rebuilt rather than copied from the inner result.
		return exportResourceDataResponse.Outcome.IsFailure() 
				? new Result<>(null, exportResourceDataResponse.Outcome) 
				: new Result<>(exportResourceDataResponse.Response, Outcome.Success());
	}
	
	/**
	 * Turns a missing result or Outcome into a null-response failure, passes an existing failure
	 * through unchanged, and treats a null or empty result list as an empty-response failure; the
	 * ids are joined with ", " into the message.
	 */
	private Outcome ValidateExpandResponse(Result<ExpandResponse> expandResponse, List<String> dsIds)
	{
		if(expandResponse == null 
				|| expandResponse.Outcome == null)
		{
			return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_NULL_RESPONSE, String.join(", ", dsIds));
		}
		
		if(expandResponse.Outcome.IsFailure())
		{
			return expandResponse.Outcome;
		}

		if(expandResponse.Response == null 
				|| expandResponse.Response.getResults() == null
				|| expandResponse.Response.getResults().isEmpty())
		{
			return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, String.join(", ", dsIds));
		}
		
		return Outcome.Success();
	}
	
	
	/**
	 * Builds the export data from the expand rows in three steps: it resolves asset rows to their
	 * linked resources, builds one object per resource row, and optionally wires children from
	 * relation rows.
	 */
	private Result<List<ExportResourceData>> GetExpandResponseFromExportResourceData(ExpandResponse expandResponse, List<String> dsIds, Boolean includeChildren)
	{
		List<Map<String, String>> expandData = expandResponse.getResults();
		
		// Only non-relation rows that pass CheckAsset and have a non-empty resourceid are
		// resolved; their ids go to GetGenericResourcesForAssets.
		final Result<Map<String, ExportResourceData>> assets = GetGenericResourcesForAssets(expandData.stream()
				.filter(map -> 
				(!map.containsKey(_relationFromAttr) 
						|| Strings.isNullOrEmpty(map.get(_relationFromAttr)))
						&& CheckAsset(map)
						&& !Strings.isNullOrEmpty(map.getOrDefault(_resourceIDAttr, "")))
				.map(map -> map.getOrDefault(_resourceIDAttr, ""))
				.collect(Collectors.toList()));
		// A failed asset lookup aborts the export; an empty asset list returns an empty map and
		// does not fail.
		if(assets.Outcome.IsFailure())
		{
			return new Result<>(null, assets.Outcome);
		}
		
		// The asset map is passed in so that each asset row can carry its linked resource data.
		final Map<String, ExportResourceData> dsIdToResourceDataMap = 
				GetResourceDataFromResourceMap(expandData, assets.Response, includeChildren);
		
		// The first requested id that is absent, or whose base type is not in _resourceTypes,
		// fails the whole call with that id in the message.
		for(String id : dsIds)
		{
			if(dsIdToResourceDataMap.getOrDefault(id, null) == null)
			{
				return new Result<>(null, Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, id));
			}
			if(!_resourceTypes.contains(dsIdToResourceDataMap.get(id).getBaseType()))
			{
				return new Result<>(null, Outcome.Failure(Literals.ERROR_INTEGRATION_EXALEAD_EXPAND, id + " is not a valid resource type"));
			}
		}
		
		// Children lists exist only when includeChildren is true, because
		// GetResourceDataFromResourceMap creates them only then; this branch must not run
		// otherwise.
		if(includeChildren)
		{
			expandData.stream()
				.filter(map -> !Strings.isNullOrEmpty(map.getOrDefault(_relationFromAttr, null))
						  && !Strings.isNullOrEmpty(map.getOrDefault(_relationToAttr, null)))
				.forEach(map -> 
				{
					// A relation is attached only when both its from and to ids are among the
					// built resources; other relations are skipped silently.
					if(dsIdToResourceDataMap.get(map.getOrDefault(_relationFromAttr, null)) != null
							&& dsIdToResourceDataMap.get(map.getOrDefault(_relationToAttr, null)) != null)
					{
						dsIdToResourceDataMap.get(map.get(_relationFromAttr)).getChildren().add(dsIdToResourceDataMap.get(map.get(_relationToAttr)));
					}
				});
		}
		
		// The response follows dsIds order; a duplicated id in dsIds yields the same object twice.
		return new Result<>(dsIds.stream().filter(id -> dsIdToResourceDataMap.getOrDefault(id, null) != null)
				.map(id -> dsIdToResourceDataMap.get(id)).collect(Collectors.toList()), Outcome.Success());
	}
	
	/**
	 * Returns true only when the discipline is non-empty, is in either type set, and the interface
	 * list contains DELSerialNumber; for example, discipline "Robot" with interfaces "A
	 * DELSerialNumber" gives true.
	 */
	private Boolean CheckAsset(Map<String, String> map)
	{
		final String discipline = map.getOrDefault(_disciplineAttr, null);
		if(!Strings.isNullOrEmpty(discipline)
				&& (_resourceTypes.contains(discipline) 
						|| _nonExportTypes.contains(discipline))
				&& GetInterfaces(map).contains(_serialNumberInterface))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * A missing interface attribute gives an empty list; otherwise the value is split on single
	 * spaces, so "A  B" yields "A", "", "B".
	 */
	private List<String> GetInterfaces(Map<String, String> map)
	{
		return map.getOrDefault(_interfaceAttr, null) == null ? Collections.emptyList() : Arrays.asList(map.get(_interfaceAttr).split(" "));
	}
	
	/**
	 * Maps each asset id to the ExportResourceData of its linked resource by navigating from the
	 * asset, then back to the resource, then expanding that resource.
	 */
	private Result<Map<String, ExportResourceData>> GetGenericResourcesForAssets(List<String> assets)
	{
		_log.entry(assets);
		if(assets == null
				|| assets.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}

		// The set is used later to decide which end of each two-element link is the asset.
		final Set<String> assetsSet = assets.stream().collect(Collectors.toSet());
		// The first hop navigates from the assets and keeps only the physical id of each output.
		final Result<NavigateResponse> assetsNavigate = _exaleadService.Navigate(
				assets, 
				Arrays.asList(_physicalIdAttr), 
				NavigatePathType.NAVIGATE_FROM_SR);
		
		final Outcome assetsNavigateOutcome = ValidateNavigateResponse(assetsNavigate, assets);
		if(assetsNavigateOutcome.IsFailure())
		{
			return new Result<>(null, assetsNavigateOutcome);
		}
		
		// For each navigate result that has an input id and at least one link ref, only the first
		// link ref's physical id is kept; results without these are dropped.
		List<String> relatedDims = assetsNavigate.Response.getResult().stream()
				.filter(r -> 
				r.getInputObject() != null 
				&& !Strings.isNullOrEmpty(String.valueOf(r.getInputObject().getOrDefault(_physicalIdAttr, "")))
				&& r.getOutputs() != null
				&& r.getOutputs().getHistorizationLinkRef() != null
				&& !r.getOutputs().getHistorizationLinkRef().isEmpty()
				&& !Strings.isNullOrEmpty(String.valueOf(r.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, ""))))
				.map(r -> 
				String.valueOf(r.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, "")))
				.collect(Collectors.toList());
		// With no links found there is nothing to resolve, so an empty map is returned as success.
		if(relatedDims.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		// The second hop navigates from the linked objects to their other ends.
		final Result<NavigateResponse> resourceNavigate = _exaleadService.Navigate(
				relatedDims, 
				Arrays.asList(_physicalIdAttr), 
				NavigatePathType.NAVIGATE_TO_SR);
		
		final Outcome resourceNavigateOutcome = ValidateNavigateResponse(resourceNavigate, relatedDims);
		if(resourceNavigateOutcome.IsFailure())
		{
			return new Result<>(null, resourceNavigateOutcome);
		}
		
		// Only outputs with exactly two link refs are used; whichever ref is in the asset set
		// becomes the key and the other the value. For refs [A1, R1] with A1 an asset this gives
		// A1 -> R1; for refs [R1, A1] ref 0 is not in the set, so again A1 -> R1. A repeated key
		// makes toMap throw IllegalStateException.
		final Map<String, String> assetIdToResourceIdMap = resourceNavigate.Response.getResult().stream()
				.filter(p -> 
				p.getInputObject() != null
					&& !Strings.isNullOrEmpty((String)p.getInputObject().getOrDefault(_physicalIdAttr, ""))
					&& p.getOutputs() != null
					&& p.getOutputs().getHistorizationLinkRef() != null
					&& p.getOutputs().getHistorizationLinkRef().size() == 2
					&& !Strings.isNullOrEmpty(String.valueOf(p.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, "")))
					&& !Strings.isNullOrEmpty(String.valueOf(p.getOutputs().getHistorizationLinkRef().get(1).getOrDefault(_physicalIdAttr, ""))))
				.collect(Collectors.toMap(
						p -> assetsSet.contains(String.valueOf(p.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, ""))) 
							? String.valueOf(p.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, "")) 
							: String.valueOf(p.getOutputs().getHistorizationLinkRef().get(1).getOrDefault(_physicalIdAttr, "")),
						p -> assetsSet.contains(String.valueOf(p.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, "")))
							? String.valueOf(p.getOutputs().getHistorizationLinkRef().get(1).getOrDefault(_physicalIdAttr, ""))
							: String.valueOf(p.getOutputs().getHistorizationLinkRef().get(0).getOrDefault(_physicalIdAttr, ""))));
		
		// Several assets may map to the same resource, so this list may hold duplicate ids.
		final ArrayList<String> resourceIdList = new ArrayList<>(assetIdToResourceIdMap.values());
		// Uses the same taxonomy and discipline arguments as the main export Expand.
		final Result<ExpandResponse> resourceExpand = _exaleadService.Expand(resourceIdList, 
				_resourceAttributes, 
				_relationAttributes,   
				String.join(":", _flattenedtaxonomiesAttr, _resourceType),
				String.join(" OR ", _nonExportTypes.stream().map(s -> String.join(":", _disciplineAttrUql, s)).collect(Collectors.toList())));
		
		final Outcome resourceExpandOutcome = ValidateExpandResponse(resourceExpand, resourceIdList);
		if(resourceExpandOutcome.IsFailure())
		{
			return new Result<>(null, resourceExpandOutcome);
		}
		
		//Null relations here
		final Map<String, ExportResourceData> resourceIdToResourceDataMap = 
				GetResourceDataFromResourceMap(resourceExpand.Response.getResults(), Collections.emptyMap(), false);
		// Resources whose base type is not in _resourceTypes are left out here, so assets linked
		// to them get no entry.
		final Map<String, ExportResourceData> filteredResourceIdToResourceDataMap = resourceIdToResourceDataMap.entrySet().stream()
				.filter(e -> _resourceTypes.contains(e.getValue().getBaseType()))
				.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
		
		// Each asset keeps its entry only if its resource passed the type filter; the value is
		// taken from the unfiltered map, which holds the same object.
		return new Result<>(assetIdToResourceIdMap.entrySet().stream()
				.filter(e -> filteredResourceIdToResourceDataMap.getOrDefault(e.getValue(), null) != null)
				.collect(Collectors.toMap(e -> e.getKey(), e -> resourceIdToResourceDataMap.get(e.getValue()))), Outcome.Success());
	}
	
	/**
	 * Unlike ValidateExpandResponse, an empty navigate result is not a failure; it only fails on a
	 * missing result or Outcome or on a failed Outcome.
	 */
	private Outcome ValidateNavigateResponse(Result<NavigateResponse> navigateResponse, List<String> dsIds)
	{
		if(navigateResponse == null 
				|| navigateResponse.Outcome == null)
		{
			return Outcome.Failure(Literals.ERROR_EXALEAD_NAVIGATE_NULL_RESPONSE, String.join(", ", dsIds));
		}
		
		if(navigateResponse.Outcome.IsFailure())
		{
			return navigateResponse.Outcome;
		}
		
		return Outcome.Success();
	}
	
	/**
	 * Builds one ExportResourceData per non-relation row, keyed by its DS id; two rows with the
	 * same resourceid make toMap throw IllegalStateException.
	 */
	private Map<String, ExportResourceData> GetResourceDataFromResourceMap(List<Map<String, String>> expandData, 
			Map<String, ExportResourceData> assets,
			Boolean includeChildren)
	{
		// Relation rows are skipped here and handled only by the children step in the caller.
		return expandData.stream()
			.filter(map -> 
			!map.containsKey(_relationFromAttr) 
			|| Strings.isNullOrEmpty(map.get(_relationFromAttr)))
			.map(val -> 
			{ 
				// Asset-only fields (model, manufacturer, serial number, linked resource) are
				// filled only for asset rows and are null for all others.
				Boolean isAsset = CheckAsset(val);
				String resourceId = val.getOrDefault(_resourceIDAttr, "");
				// A row without resourceid gets the DS id "", and missing text attributes become
				// "" rather than null.
				return new ExportResourceData(
						resourceId, 
						GetInterfaces(val), 
						val.getOrDefault(_disciplineAttr, ""), 
						val.getOrDefault(_labelAttr, ""), 
						val.getOrDefault(_plmExternalIdAttr, ""), 
						val.getOrDefault(_descriptionAttr, ""), 
						new ExportResourceVersion(val.getOrDefault(_majorRevisionAttr, ""), val.getOrDefault(_minorRevisionAttr, "")), 
						GetDateFromString(val.getOrDefault(_originatedAttr, null)), 
						GetDateFromString(val.getOrDefault(_modifiedAttr, null)), 
						val.getOrDefault(_statusAttr, ""), 
						val.getOrDefault(_organizationAttr, ""), 
						isAsset,
						isAsset ? val.getOrDefault(_modelAttr, "") : null,
						isAsset ? val.getOrDefault(_manufacturerAttr, ""): null,
						isAsset ? val.getOrDefault(_serialNumberAttr, "") : null,
						isAsset ? assets.getOrDefault(resourceId, null) : null,
						includeChildren ? new ArrayList<ExportResourceData>() : null); 
			}).collect(Collectors.toMap(ExportResourceData::getDSId, Function.identity()));
	}
	
	/**
	 * Returns null for a null or empty string; otherwise it parses with ZonedDateTime.parse, which
	 * expects an ISO-8601 date-time with offset and zone, and logs any parse error and returns
	 * null.
	 */
	private ZonedDateTime GetDateFromString(String dateString)
	{
		if(Strings.isNullOrEmpty(dateString))
		{
			return null;
		}
		
		try
		{
			return ZonedDateTime.parse(dateString);
		}
		catch(DateTimeParseException error)
		{
			_log.catching(error);
			return null;
		}
	}

	/**
	 * Builds full primary capable resources from the original partial list. Only entries whose
	 * resource id appears in the expand rows are kept, and the result is keyed by capable-resource
	 * id, with the first entry kept on duplicates.
	 */
	private Map<String, CapableResourceProperties> GetPrimaryCapableResourceDataMapFromResourceMap(
			Map<String, String> requestedIds,
			List<Map<String, String>> expandData,
			List<Map<String, String>> relationData,
			List<CapableResourceProperties> originalCapableResources,
			Map<String, List<DocumentProperties>> documentsByResourceId,
			Map<String, SecondaryCapableResourceProperties> secondaryByResourceId)
	{
		// Expand rows are indexed by resourceid without a merge function, so a repeated resourceid
		// makes toMap throw IllegalStateException.
		Map<String, Map<String, String>> resourcesById = expandData.stream()
				.filter(r -> !Strings.isNullOrEmpty(r.getOrDefault(_resourceIDAttr, null)))
				.collect(Collectors.toMap(r -> r.get(_resourceIDAttr), Function.identity()));
		
		// Relation rows are indexed by resourceid, keeping the first row seen for each id.
		Map<String, Map<String, String>> relationsById = relationData.stream()
				.filter(r -> !Strings.isNullOrEmpty(r.getOrDefault(_resourceIDAttr, null)))
				.collect(Collectors.toMap(r -> r.get(_resourceIDAttr), Function.identity(), (r1, r2) -> r1));
		
		return originalCapableResources.stream()
			.filter(r -> resourcesById.getOrDefault(r.getResourceId(), null) != null)
			.map(r -> 
			{
				// The relation is looked up by the capable resource's own id, and a missing
				// relation gives an empty map, so every relation field falls back to null.
				Map<String, String> relation = relationsById.getOrDefault(r.getId(), Collections.emptyMap());
				Map<String, String> resource = resourcesById.get(r.getResourceId());

				// Flags stay null when absent or empty; otherwise Boolean.parseBoolean gives true
				// only for "true" in any case, so "yes" becomes false.
				String isPreferredString = relation.getOrDefault(_isPreferredAttr, null);
				String isReservedFromFirstStepString = relation.getOrDefault(_isReservedFromFirstStepAttr, null);
				
				return new CapableResourceProperties(r.getId(), 
						resource.getOrDefault(_resourceIDAttr, null), 
						resource.getOrDefault(_nameAttr, null), 
						resource.getOrDefault(_descriptionAttr, null), 
						resource.getOrDefault(_serialNumberAttr, null), 
						resource.getOrDefault(_disciplineAttr, null), 
						resource.getOrDefault(_plmExternalIdAttr, null), 
						Strings.isNullOrEmpty(isPreferredString) ? null : Boolean.parseBoolean(isPreferredString),
						Strings.isNullOrEmpty(isReservedFromFirstStepString) ? null : Boolean.parseBoolean(isReservedFromFirstStepString),
						relation.getOrDefault(_symbolicIdAttr, null), 
						relation.getOrDefault(_groupIdAttr, null), 
						relation.getOrDefault(_priorityAttr, null), 
						GetInterfaces(resource),
						documentsByResourceId.getOrDefault(r.getId(), null),
						r.getSecondaryCapableResources() == null ? 
								null :
								r.getSecondaryCapableResources().stream()
									.filter(s -> s != null && secondaryByResourceId.getOrDefault(s.getId(), null) != null)
									.map(s -> secondaryByResourceId.get(s.getId()))
									.collect(Collectors.toList()));
					})
			.collect(Collectors.toMap(CapableResourceProperties::getId, Function.identity(), (r1, r2) -> r1));
	}
	
	/**
	 * Builds secondary capable resources from the map of secondary id to resource id, keeping only
	 * entries whose resource appears in the expand rows; the symbolic id comes from the relation
	 * row found under the secondary id.
	 */
	private Map<String, SecondaryCapableResourceProperties> GetSecondaryCapableResourceDataMapFromResourceMap(
			Map<String, String> requestedIds,
			List<Map<String, String>> expandData,
			List<Map<String, String>> relationData,
			Map<String, List<DocumentProperties>> documentsByResourceId)
	{
		Map<String, Map<String, String>> resourcesById = expandData.stream()
				.filter(r -> !Strings.isNullOrEmpty(r.getOrDefault(_resourceIDAttr, null)))
				.collect(Collectors.toMap(r -> r.get(_resourceIDAttr), Function.identity(), (r1, r2)-> r1));
		
		Map<String, Map<String, String>> relationsById = relationData.stream()
				.filter(r -> !Strings.isNullOrEmpty(r.getOrDefault(_resourceIDAttr, null)))
				.collect(Collectors.toMap(r -> r.get(_resourceIDAttr), Function.identity(), (r1, r2) -> r1));
		
		// The result is keyed by secondary id; on a duplicate id the first entry wins.
		return requestedIds.entrySet().stream()
			.filter(e -> resourcesById.getOrDefault(e.getValue(), null) != null)
			.map(e -> 
			new SecondaryCapableResourceProperties(e.getKey(), 
				resourcesById.get(e.getValue()).getOrDefault(_resourceIDAttr, null), 
				resourcesById.get(e.getValue()).getOrDefault(_nameAttr, null), 
				resourcesById.get(e.getValue()).getOrDefault(_descriptionAttr, null), 
				resourcesById.get(e.getValue()).getOrDefault(_serialNumberAttr, null), 
				resourcesById.get(e.getValue()).getOrDefault(_disciplineAttr, null), 
				resourcesById.get(e.getValue()).getOrDefault(_plmExternalIdAttr, null), 
				relationsById.getOrDefault(e.getKey(), Collections.emptyMap()).getOrDefault(_symbolicIdAttr, null), 
				GetInterfaces(resourcesById.get(e.getValue())),
				documentsByResourceId.getOrDefault(e.getKey(), null)))
			.collect(Collectors.toMap(ResourceProperties::getId, Function.identity(), (r1, r2) -> r1));
	}
	
	/**
	 * Entry point for orders. It fetches relation rows, documents, secondary resource data and
	 * primary resource data, in that order, and stops at the first failure. A null or empty input
	 * returns an empty map as success.
	 */
	@Override
	public Result<Map<String, CapableResourceProperties>> PopulateResourceDataFromPartialProperties(
			List<CapableResourceProperties> partialResources, 
			List<String> exportedResourceDsids)
	{
		_log.entry(partialResources, exportedResourceDsids);
		if(partialResources == null
				|| partialResources.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		// Maps each primary capable-resource id to its resource id, skipping null entries and
		// entries without a resource id, with the first entry kept on duplicates.
		Map<String, String> capableResourceIdToResourceMap = partialResources.stream()
				.filter(r -> r != null 
							&& !Strings.isNullOrEmpty(r.getResourceId()))
				.collect(Collectors.toMap(p -> p.getId(), p -> p.getResourceId(), (r1, r2) -> r1));
		
		// Secondary ids are gathered only under primaries that have a resource id. The inner toMap
		// has no merge function, so a secondary id repeated under one primary throws, while
		// repeats across primaries keep the first.
		Map<String, String> secondaryCapableResourceIdToResourceMap = partialResources.stream()
				.filter(r -> r != null
						&& !Strings.isNullOrEmpty(r.getResourceId()))
				.map(p -> p.getSecondaryCapableResources().stream()
						.filter(r -> r != null
								&& !Strings.isNullOrEmpty(r.getResourceId()))
						.collect(Collectors.toMap(r -> r.getId(), r -> r.getResourceId())))
				.flatMap(e -> e.entrySet().stream())
				.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (r1, r2) -> r1));
		
		// Capable-resource ids listed here are left out of the relation lookup below.
		HashSet<String> requestedIds = Sets.newHashSet(exportedResourceDsids);
		
		// The relation lookup is keyed by capable-resource ids, both primary and secondary, not by
		// resource ids; its rows feed the relation fields of both builders.
		Result<List<Map<String, String>>> resourceDataResult = PopulateResourceDetailsFromCapableResourceIds(
				Stream.of(capableResourceIdToResourceMap.entrySet(), secondaryCapableResourceIdToResourceMap.entrySet())
				.flatMap(Collection::stream)
				.filter(e -> !requestedIds.contains(e.getKey()))
				.map(e -> e.getKey())
				.collect(Collectors.toList()));
		
		if(resourceDataResult.Outcome.IsFailure())
		{
			return new Result<>(null, resourceDataResult.Outcome);
		}
		
		// Documents are resolved before any resource expansion, so a document failure skips both
		// expand calls.
		Result<Map<String, List<DocumentProperties>>> documentsResult = GetResourceDocumentDataMapFromResourcesProperties(partialResources);
		if(documentsResult.Outcome.IsFailure())
		{
			return new Result<>(null, documentsResult.Outcome);
		}
		
		// Resource ids are collected into sets so that each resource is expanded only once,
		// however many capable resources share it.
		Set<String> capableResourceIds = partialResources.stream()
				.filter(p -> p != null 
							&& !Strings.isNullOrEmpty(p.getResourceId()))
				.map(p -> p.getResourceId())
				.collect(Collectors.toSet());
		Set<String> secondaryCapableResourceIds = partialResources.stream()
				.filter(r -> r != null
						&& !Strings.isNullOrEmpty(r.getResourceId()))
				.map(p -> p.getSecondaryCapableResources().stream().filter(r -> r != null && !Strings.isNullOrEmpty(r.getResourceId())).map(r -> r.getResourceId()).collect(Collectors.toList()))
				.flatMap(Collection::stream)
				.collect(Collectors.toSet());
		
		List<String> capableResourceIdList = capableResourceIds.stream().collect(Collectors.toList());
		List<String> secondaryCapableResourceIdList = secondaryCapableResourceIds.stream().collect(Collectors.toList());
		
		// Without any secondary resource ids the secondary expand is skipped and primaries get
		// empty secondary lists.
		Map<String, SecondaryCapableResourceProperties> secondaryCapableResourcesById = Collections.emptyMap();
		if(!secondaryCapableResourceIds.isEmpty())
		{
			// Unlike the export path, these expands pass no taxonomy or discipline argument and
			// use the six-argument form with false.
			Result<ExpandResponse> secondaryExpand = _exaleadService.Expand(secondaryCapableResourceIdList, 
					_resourceAttributes, 
					_relationAttributes,   
					null, 
					null,
					false);
			
			Outcome secondaryExpandOutcome = ValidateExpandResponse(secondaryExpand, secondaryCapableResourceIdList);
			if(secondaryExpandOutcome.IsFailure())
			{
				return new Result<>(null, secondaryExpandOutcome);
			}
			
			secondaryCapableResourcesById = 
					GetSecondaryCapableResourceDataMapFromResourceMap(
							secondaryCapableResourceIdToResourceMap,
							secondaryExpand.Response.getResults(),
							resourceDataResult.Response,
							documentsResult.Response);
		}
		
		// The primary expand always runs, even when the secondary one was skipped.
		Result<ExpandResponse> expand = _exaleadService.Expand(capableResourceIdList, 
				_resourceAttributes, 
				_relationAttributes,   
				null, 
				null,
				false);
		Outcome expandOutcome = ValidateExpandResponse(expand, capableResourceIdList);
		if(expandOutcome.IsFailure())
		{
			return new Result<>(null, expandOutcome);
		}
		
		// Combines the primary rows, the relation rows, the documents and the secondary map into
		// the final capable-resource map.
		return new Result<>(GetPrimaryCapableResourceDataMapFromResourceMap(
				capableResourceIdToResourceMap, 
				expand.Response.getResults(), 
				resourceDataResult.Response, 
				partialResources, 
				documentsResult.Response,
				secondaryCapableResourcesById), Outcome.Success());
	}
	
	/**
	 * Resolves the documents attached to primary and secondary capable resources into full
	 * DocumentProperties, grouped by the id of the capable resource that carries them.
	 */
	private Result<Map<String, List<DocumentProperties>>> GetResourceDocumentDataMapFromResourcesProperties(List<CapableResourceProperties> originalCapableResources)
	{
		if(originalCapableResources == null 
				|| originalCapableResources.isEmpty())
		{
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		// Secondary capable resources with a non-empty id and at least one document are collected,
		// with the first list kept when a secondary id repeats.
		Map<String, List<DocumentProperties>> secondaryCapableResourcesByPrimaryId = originalCapableResources.stream()
				.filter(r -> r != null
						&& !Strings.isNullOrEmpty(r.getId()))
				.map(e -> 
				e.getSecondaryCapableResources().stream()
					.filter(r -> r != null
							&& !Strings.isNullOrEmpty(r.getId())
							&& r.getDocuments() != null
							&& !r.getDocuments().isEmpty())
					.collect(Collectors.toMap(r -> r.getId(), r -> r.getDocuments(), (r1, r2) -> r1)))
				.flatMap(s -> s.entrySet().stream())
				.collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (f, s) -> f));

		// Primary capable resources are collected the same way, keyed by their own id.
		Map<String, List<DocumentProperties>> originalCapableResourcesByPrimaryId = originalCapableResources.stream()
				.filter(p -> p != null
						&& !Strings.isNullOrEmpty(p.getId())
						&& p.getDocuments() != null
						&& !p.getDocuments().isEmpty())
				.collect(Collectors.toMap(p -> p.getId(), p -> p.getDocuments(), (f, s) -> f));
		
		// When no resource carries documents, the metadata service is not called at all.
		if(originalCapableResourcesByPrimaryId.isEmpty()
				&& secondaryCapableResourcesByPrimaryId.isEmpty())
				{
					return new Result<>(Collections.emptyMap(), Outcome.Success());
				}
		
		// All document lists are flattened into one request, so a document shared by several
		// resources is sent more than once.
		Result<Map<String, DocumentProperties>> documentPropertiesResult = _documentMetadataService.PopulateDocumentDataFromPartialProperties(Stream.of(originalCapableResourcesByPrimaryId.entrySet(), 
				secondaryCapableResourcesByPrimaryId.entrySet())
				.flatMap(Collection::stream)
				.map(e -> e.getValue())
				.flatMap(e -> e.stream())
				.collect(Collectors.toList()));
		
		// A missing result or Outcome from the metadata service becomes an integration failure; an
		// explicit failure is passed through unchanged.
		if(documentPropertiesResult == null 
				|| documentPropertiesResult.Outcome == null)
		{
			return new Result<>(null, Outcome.Failure(Literals.ERROR_INTEGRATION_DOCUMENT, "Null Data Returned"));
		}
		
		if(documentPropertiesResult.Outcome.IsFailure())
		{
			return new Result<>(null, documentPropertiesResult.Outcome);
		}
		
		// Primary entries are streamed before secondary ones, so when a primary and a secondary
		// share an id the primary's documents are kept.
		Map<String, List<DocumentProperties>> documentsByResourceId = 
				Stream.of(originalCapableResourcesByPrimaryId.entrySet(), 
						secondaryCapableResourcesByPrimaryId.entrySet())
					.flatMap(Collection::stream)
					.collect(Collectors.toMap(e -> e.getKey(), 
							e -> e.getValue().stream()
								.filter(r -> documentPropertiesResult.Response.getOrDefault(r.getId(), null) != null)
								.map(r -> 
								{
									DocumentProperties documentData = documentPropertiesResult.Response.get(r.getId());
									// Each field keeps the caller's value unless it is null or
									// empty, in which case the fetched value is used; for example,
									// a given name "" with fetched name "Spec" yields "Spec",
									// while a given label "L1" stays "L1". Documents not returned
									// by the service are dropped.
									return new DocumentProperties(
											Strings.isNullOrEmpty(r.getId()) ? documentData.getId() : r.getId(),
											Strings.isNullOrEmpty(r.getPlmExternalId()) ? documentData.getPlmExternalId() : r.getPlmExternalId(),
											Strings.isNullOrEmpty(r.getName()) ? documentData.getName() : r.getName(),
											Strings.isNullOrEmpty(r.getDescription()) ? documentData.getDescription() : r.getDescription(),
											Strings.isNullOrEmpty(r.getLabel()) ? documentData.getLabel() : r.getLabel(),
											Strings.isNullOrEmpty(r.getVersionMajor()) ? documentData.getVersionMajor() : r.getVersionMajor(),
											Strings.isNullOrEmpty(r.getVersionMinor()) ? documentData.getVersionMinor() : r.getVersionMinor());
								})
								.filter(r -> r != null)
								.collect(Collectors.toList()), 
						(f, s) -> f));
		
		return new Result<>(documentsByResourceId, Outcome.Success());
	}
	
	/**
	 * Fetches raw rows for the given ids and keeps only those that have a resourceid; an empty or
	 * null list returns an empty list without a remote call.
	 */
	private Result<List<Map<String, String>>> PopulateResourceDetailsFromCapableResourceIds(List<String> resourceIds)
	{
		if(resourceIds == null 
				|| resourceIds.isEmpty())
		{
			return new Result<>(Collections.emptyList(), Outcome.Success());
		}
		
		// Uses the same unfiltered six-argument expand as the capable-resource lookups.
		Result<ExpandResponse> expand = _exaleadService.Expand(resourceIds, 
				_resourceAttributes, 
				_relationAttributes,   
				null, 
				null,
				false);
		Outcome expandOutcome = ValidateExpandResponse(expand, resourceIds);
		if(expandOutcome.IsFailure())
		{
			return new Result<>(null, expandOutcome);
		}
		
		// Rows without a resourceid are dropped, because both builders index relations by that
		// attribute.
		return new Result<>(expand.Response.getResults().stream()
				.filter(r -> r.getOrDefault(_resourceIDAttr, null) != null)
				.collect(Collectors.toList()), Outcome.Success());
	}
}
