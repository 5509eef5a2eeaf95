/*
 * Defines authoring operations that create references, instances and items from JSON payloads, and
 * delete items listed in a JSON array.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Set;

import matrix.db.Context;

public interface ICommonAuthoring {

	  List<String> createReferences(matrix.db.Context context, JsonObject inputPayload,
				  String typeSymb, boolean queryExistedItem) throws Exception;
	  
	  List<String> createInstances(matrix.db.Context context, String objectId, String relName,
              String objectType , String rootId, JsonObject inputPayload) throws Exception ;

	  ENOXJsonObjectBuilder deleteItems(matrix.db.Context context, String typeSymb,
                                         String relSymb, String direction, JsonArray jsonArray) throws Exception;
		/**
		 * Alongside the payload and type symbol, it receives the alreadyJustCreatedOID set and a
		 * variable list of attribute map names.
		 */
		Object createItems(Context context, HttpServletRequest request, JsonObject jsonAddPayload, String typeSymb, Set<String> alreadyJustCreatedOID,
				String... attrMapNameBundle) throws Exception;

}
