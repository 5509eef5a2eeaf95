/*
 * Defines read operations for navigation: bulk fetch by id array, single fetch by id, index
 * locate, paged content listing by start index and count, and progressive expansion returned as an
 * HTTP Response. Every method takes, besides its type symbols, a set of extra selectables to read.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;

import java.util.Set;

import matrix.db.Context;

public interface ICommonNavigation {
	
	  Object invokeBulkfetch(Context mxContext, HttpServletRequest req, JsonArray idArray, String symbolicType,
				String strType, Set<String> selectionSet) throws Exception;
	  Object fetchWithDB(Context mxContext, HttpServletRequest req, String oid, String strType, String displayFields,
	          String displaySet, String symbolicType, Set<String> selectionSet) throws Exception;

	  /**
	   * indexLocate also receives the corpus registry, which provides the type, mask and field
	   * definitions.
	   */
	  Object indexLocate(Context mxContext, HttpServletRequest req, JsonObject jsonLocatePayload,
				String strType, String symbolicRootType, Set<String> selectionSet, ICorpusSpecificRegistry registry)
				throws Exception;

	  Object fetchAllContentTypesWithDB(Context mxContext, HttpServletRequest req, String objid, String symbolicRootType,
	            String relSymbolicType, int startIdx, int count, String displayFields, Set<String> additionalSelectables) throws Exception;
		Object readAllContentTypes(Context context, String symbolicRootName, String symbolicRootType, String objectIdOrName,
				int startIdx, int count, String filter, Set<String> additionalSelectables, int jRelsConnectedSelect) throws Exception;
		Response progressiveExpandItem(Context context, HttpServletRequest request,
                                                    String objId, String symbolicRootType, String symbolicRootRel, Set<String> selectionSet, JsonObject jsonBody) throws Exception;

	
}
