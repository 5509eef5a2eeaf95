/*
 * Fetches document metadata through IExaleadService in two ways.
 * PopulateDocumentDataFromPartialProperties expands the given document ids and maps the returned
 * rows to DocumentProperties keyed by id. GetAssociatedDocumentsFromParent first navigates from
 * parent objects to their linked objects and keeps those whose type is Document. It then expands
 * the distinct document ids in one call and regroups the expanded documents under each parent.
 * Both methods validate each remote response before reading it and return the failing outcome with
 * a null map, and empty input returns an empty map with success.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.ExpandResponse;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigatePathType;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.entity.NavigateResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DocumentMetadataService implements IDocumentMetadataService {


	/* LOG */
	private static XLogger _log = XLoggerFactory.getXLogger(DocumentMetadataService.class);

	/* PRIVATE FIELDS */
	private final IExaleadService _exaleadService;

	/*CONSTANTS*/
	private final static String _physicalIdAttr = "physicalid";
	private final static String _majorRevisionAttr = "majorrevision";
	private final static String _minorRevisionAttr = "minorrevision";
	private final static String _plmExternalIdAttr = "bo.plmentity.plm_externalid";
	private final static String _labelAttr = "label";
	private final static String _descriptionAttr = "description";
	private final static String _nameAttr = "bo.plmentity.v_name";
	private final static String _typeAttr = "type";

	/* IMMUTABLES */
	private final static List<String> _documentAttributes = Arrays.asList(_physicalIdAttr, _majorRevisionAttr, _minorRevisionAttr, _plmExternalIdAttr,  _labelAttr,  _descriptionAttr,  _nameAttr,  _typeAttr);

	/** Navigate parameter for documents */
	private final static String _navigateDocumentType = "Document";

	/*IMMUTABLES*/
	private final static String _resourceIDAttr = "resourceid";
	private final static List<String> _relationAttributes = Arrays.asList(_physicalIdAttr);


	/* PUBLIC CTORS */
	public DocumentMetadataService(IExaleadService exaleadService) {
		// A null service is rejected at construction, because every public method calls it.
		if (exaleadService == null) { throw new IllegalArgumentException(); }

		_exaleadService = exaleadService;
	}

	/* HELPER PRIVATE FUNCTIONS */

	private List<DocumentProperties> GetDocumentDataFromResourceMap(Set<String> physicalIds, List<Map<String, String>> dataResult) {
		// Keeps only rows whose resourceid is one of the requested ids. A row without resourceid
		// is looked up as an empty string, which never matches, because the callers pass only
		// non-empty ids. Missing attributes become null fields, and since a list is returned, a
		// repeated row yields repeated entries.
		return dataResult.stream()
				.filter(r -> physicalIds.contains(r.getOrDefault(_resourceIDAttr, "")))
				.map(item -> new DocumentProperties(item.getOrDefault(_resourceIDAttr, null),
						item.getOrDefault(_plmExternalIdAttr, null),
						item.getOrDefault(_nameAttr, null), 
						item.getOrDefault(_descriptionAttr, null),
						item.getOrDefault(_labelAttr, null), 
						item.getOrDefault(_majorRevisionAttr, null), 
						item.getOrDefault(_minorRevisionAttr, null)))
				.collect(Collectors.toList());
	}

	/**
	 * Filters and maps the rows the same way as the list helper, but collects them into a map
	 * keyed by document id in which the first row wins.
	 */
	private Map<String, DocumentProperties> GetDocumentDataMapFromResourceMap(Set<String> physicalIds, List<Map<String, String>> dataResult) {
		return dataResult.stream()
				.filter(r -> physicalIds.contains(r.getOrDefault(_resourceIDAttr, "")))
				.map(item -> new DocumentProperties(item.getOrDefault(_resourceIDAttr, null),
						item.getOrDefault(_plmExternalIdAttr, null),
						item.getOrDefault(_nameAttr, null), 
						item.getOrDefault(_descriptionAttr, null),
						item.getOrDefault(_labelAttr, null), 
						item.getOrDefault(_majorRevisionAttr, null), 
						item.getOrDefault(_minorRevisionAttr, null)))
				.collect(Collectors.toMap(DocumentProperties::getId, Function.identity(), (n, r) -> n));
	}

	/**
	 * Checks three failure cases in order: a missing result or outcome, a failed outcome (passed
	 * through as is), and a response with null or empty results. The first and third failures name
	 * the requested ids joined with commas, so [A, B] gives "A, B". A request for which no id
	 * returns a row therefore fails, rather than yielding an empty map.
	 */
	private Outcome ValidateExpandResponse(Result<ExpandResponse> exaleadResult, List<String> physicalIds) {
		if (exaleadResult == null || exaleadResult.Outcome == null) return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_NULL_RESPONSE, String.join(", ", physicalIds));
		if (exaleadResult.Outcome.IsFailure()) return exaleadResult.Outcome;
		if (exaleadResult.Response == null || exaleadResult.Response.getResults() == null || exaleadResult.Response.getResults().isEmpty()) return Outcome.Failure(Literals.ERROR_EXALEAD_EXPAND_EMPTY_RESPONSE, String.join(", ", physicalIds));

		return Outcome.Success();
	}

	/**
	 * Unlike the Expand check, an empty navigate result is accepted here, and it leads the caller
	 * to its empty-map return.
	 */
	private Outcome ValidateNavigateResponse(Result<NavigateResponse> exaleadResult, List<String> physicalIds) {
		if (exaleadResult == null || exaleadResult.Outcome == null) return Outcome.Failure(Literals.ERROR_EXALEAD_NAVIGATE_NULL_RESPONSE, String.join(", ", physicalIds));
		if (exaleadResult.Outcome.IsFailure()) return exaleadResult.Outcome;

		return Outcome.Success();
	}


	/* IDocumentMetadataService IMPLEMENTATION */
	@Override
	public Result<Map<String, DocumentProperties>> PopulateDocumentDataFromPartialProperties(List<DocumentProperties> document) {
		_log.entry(document);

		// Null or empty input returns an empty map with success, and nothing is expanded.
		if (document == null || document.isEmpty()) return new Result<Map<String, DocumentProperties>>(Collections.emptyMap(), Outcome.Success());

		// Grab document details
		List<String> docIds= document.stream().filter(dp -> dp != null && !Strings.isNullOrEmpty(dp.getId())).map(dp -> dp.getId()).collect(Collectors.toList());
		Result<ExpandResponse> expandResult = _exaleadService.Expand(docIds, _documentAttributes, _relationAttributes, null, null, false);

		// Check for errors
		Outcome exaleadOutcome = ValidateExpandResponse(expandResult, docIds);
		if (exaleadOutcome.IsFailure()) return new Result<Map<String, DocumentProperties>>(null, exaleadOutcome);
		
		// Rows are filtered against the requested ids as a set. Asking for A and B when the
		// response holds rows for A and C yields a map with only A, so documents that are absent
		// are simply missing keys.
		return new Result<Map<String, DocumentProperties>>(GetDocumentDataMapFromResourceMap(Sets.newHashSet(docIds), expandResult.Response.getResults()), Outcome.Success());
	}

	@Override
	public Result<Map<String, List<DocumentProperties>>> GetAssociatedDocumentsFromParent(List<String> parentPhysicalIds) {
		_log.entry(parentPhysicalIds);
		
		// A null or empty parent list returns an empty map with success, without navigating.
		if (parentPhysicalIds == null || parentPhysicalIds.isEmpty()) return new Result<Map<String, List<DocumentProperties>>>(Collections.emptyMap(), Outcome.Success());

		// Navigate from these parents to get their document relationships
		Result<NavigateResponse> documentAssociationRelationships = _exaleadService.Navigate(parentPhysicalIds, Arrays.asList(_physicalIdAttr, _typeAttr), NavigatePathType.NAVIGATE_TO_SR);

		// Check for errors
		Outcome outcome = ValidateNavigateResponse(documentAssociationRelationships, parentPhysicalIds);
		// A failed navigation ends the call with its outcome, and no Expand is issued.
		if (outcome.IsFailure()) return new Result<Map<String, List<DocumentProperties>>>(null, outcome);

		// Dig out the related document ids to these parents
		Map<String, List<String>> idInputParentToAssociatedDocumentsMap = documentAssociationRelationships.Response.getResult().stream()
				.filter(d -> d.getInputObject() != null && !Strings.isNullOrEmpty(String.valueOf(d.getInputObject().getOrDefault(_physicalIdAttr, "")))
						&& d.getOutputs() != null && d.getOutputs().getHistorizationLinkRef() != null && !d.getOutputs().getHistorizationLinkRef().isEmpty())
				.collect(Collectors.toMap(d -> String.valueOf(d.getInputObject().getOrDefault(_physicalIdAttr, "")),
						d -> d.getOutputs().getHistorizationLinkRef().stream()
							.filter(h -> _navigateDocumentType.equalsIgnoreCase(String.valueOf(h.getOrDefault(_typeAttr, ""))) && !Strings.isNullOrEmpty(String.valueOf(h.getOrDefault(_physicalIdAttr,""))))
							.map(h -> String.valueOf(h.getOrDefault(_physicalIdAttr, ""))).collect(Collectors.toList()),
				(n, r) -> n));	
		
		// A parent appears in the map only if its navigate entry has an input object, a non-empty
		// physicalid string and a non-empty link list. Within that list, only entries whose type
		// is Document (in any case) and that have a non-empty physicalid are kept. A parent whose
		// links are all non-documents therefore maps to an empty list, and if no parent qualifies
		// the call returns an empty map.
		if (idInputParentToAssociatedDocumentsMap == null || idInputParentToAssociatedDocumentsMap.isEmpty()) return new Result<Map<String, List<DocumentProperties>>>(Collections.emptyMap(), Outcome.Success());
		
		// Build a set of physical ids to search exalead for more data
		Set<String> physicalIdsToExpand = idInputParentToAssociatedDocumentsMap.entrySet().stream()
				.map(e -> e.getValue()).flatMap(List::stream)
				.collect(Collectors.toSet());
		// With no document linked at all there is nothing to expand: each parent keeps an empty list
		if (physicalIdsToExpand.isEmpty()) return new Result<Map<String, List<DocumentProperties>>>(idInputParentToAssociatedDocumentsMap.keySet().stream().collect(Collectors.toMap(Function.identity(), k -> Collections.<DocumentProperties>emptyList())), Outcome.Success());
		
		// Search exalead for data on the given ids
		List<String> physicalIdsToExpandList = physicalIdsToExpand.stream().collect(Collectors.toList());
		// The distinct ids are expanded in one call. With P1 linked to D1 and D2 and P2 linked to
		// D2, only D1 and D2 are requested, and the list comes from a set, so its order is not the
		// navigation order.
		Result<ExpandResponse> expandResult = _exaleadService.Expand(physicalIdsToExpandList, _documentAttributes, _relationAttributes, null, null, false);

		// Check for errors
		Outcome expandRelationsOutcome = ValidateExpandResponse(expandResult, physicalIdsToExpandList);
		// A failed or empty Expand fails the whole call and discards the navigation data.
		if (expandRelationsOutcome.IsFailure()) return new Result<Map<String, List<DocumentProperties>>>(null, expandRelationsOutcome);
		
		// Parse out document properties from exalead data result
		List<DocumentProperties> documentProps = GetDocumentDataFromResourceMap(physicalIdsToExpand, expandResult.Response.getResults());
		
		// Now we have document properties in a dictionary for easy lookup given a document id
		Map<String, DocumentProperties> mapDocIdToDoc = documentProps.stream().collect(Collectors.toMap(DocumentProperties::getId, Function.identity(), (n, r) -> n));

		// Now parse out the document properties to map the requested associated documents for each input id
		Map<String, List<DocumentProperties>> mapInputIdToAssociatedDocs = idInputParentToAssociatedDocumentsMap.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey,
						e -> e.getValue().stream()
						.filter(id -> mapDocIdToDoc.getOrDefault(id, null) != null) // Pull out only the ids associated with our doc map
						.map(id -> mapDocIdToDoc.get(id))
						.collect(Collectors.toList()),
						(n, r) -> n));					

		// Each parent's list keeps its navigation order but drops ids that the Expand did not
		// return. If D2 had no row, P1 gets [D1] and P2 gets an empty list. A document linked to
		// several parents is the same DocumentProperties object in each of their lists.
		return new Result<Map<String, List<DocumentProperties>>>(mapInputIdToAssociatedDocs, Outcome.Success());
	}
}
