package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;

import java.util.List;
import java.util.Map;

/**
 * DocumentMetadataService returns an empty map for null or empty input and a null map on failure.
 * Ids that the expand does not return are left out of the results, so they never map to null.
 */
public interface IDocumentMetadataService {

	/**
	 * Given partial information on document objects, populate complete data sets including data attributes, relationships, and derived document attributes
	 * @param documents list of partial information (at minimum documents IDs) on Documents to pull more data for
	 * @return map of completed document properties objects to their unique identifier; note that all attributes not found will be null!
	 */
	Result<Map<String, DocumentProperties>> PopulateDocumentDataFromPartialProperties(List<DocumentProperties> documents);

	/**
	 * Given a list of parent physical ids, return a map where each parent id maps to a list of their associated documents
	 * @param parentPhysicalIds list of physical ids of objects to navigate from in order to retrieve document links
	 * @return map of each parent physical id to the properties of its associated documents
	 */
	Result<Map<String, List<DocumentProperties>>> GetAssociatedDocumentsFromParent(List<String> parentPhysicalIds);

}
