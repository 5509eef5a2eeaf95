/*
 * Serves read and expand requests for references through index queries, building one query object
 * per collected-info map. A post step then runs one expand query for each input key stored in the
 * result object. Read and expand stop at the first null or false pair and return it. The post step
 * stops at the first false pair. An empty input gives a success pair.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDByConceptualTypeAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDReferenceIndexExecutionImpl  extends DELMIACRUDByConceptualTypeAdapter {

	
    // ************************************************************************************************************//
    // ******************************************* Specific CRUD Method ******************************** //
    // *************************************************************************************************************//

    
	
	@Override
	public Pair<Boolean, String> read(Context iContext,
	                                  List<Map<String, List<Object>>> iLstCollectInfo,
	                                  DELMIACRUDResultImpl oCrudResult) {

		// Read action
		 Pair<Boolean, String> result = null;
		 // Starting from a success pair means an empty input list returns success without running
		 // a query.
		 result = new Pair<Boolean, String>(true, "");
		 
		for (Map<String, List<Object>> collectInfo : iLstCollectInfo) {
				
			DELMIACRUDIndexFetchQuery DELMIACRUDIndexFetchQuery = new DELMIACRUDIndexFetchQuery(iContext, oCrudResult, collectInfo);
			result = DELMIACRUDIndexFetchQuery.executeFetchAction();
			
			// A null or false pair ends the loop at once and is returned. Otherwise the pair from
			// the last fetch is returned.
			if (result == null || !result.getKey()) return result;
		}
		return result;
	}

	
	@Override
	public Pair<Boolean, String> expand(Context iContext,
	                                    List<Map<String, List<Object>>> iLstCollectInfo,
	                                    DELMIACRUDResultImpl oCrudResult) {

		// Expand action
		Pair<Boolean, String> result = null;
		result = new Pair<Boolean, String>(true, "");

		for (Map<String, List<Object>> collectInfo : iLstCollectInfo) {

			DELMIACRUDIndexExpandQuery DELMIACRUDIndexExpandQuery = new DELMIACRUDIndexExpandQuery(iContext, oCrudResult, collectInfo);
			result = DELMIACRUDIndexExpandQuery.executeIndexExpand();

			// Same stopping rule as read: the first null or false expand pair is returned and
			// later maps are skipped.
			if (result == null || !result.getKey()) return result;
		}
		return result;
	}

	@Override
	public Pair<Boolean, String> postTypeExecutor(Context iContext, DELMIACRUDResultImpl oCrudResult) {

		Pair<Boolean, String> result = null;

		// The keys come from the result object, not from the request, so the post step runs once
		// per stored input. An empty key set gives success.
		for(String key : oCrudResult.getCrudInputKeySet()) {
			DELMIACRUDIndexExpandQuery DELMIACRUDIndexExpandQuery = new DELMIACRUDIndexExpandQuery(iContext, oCrudResult, oCrudResult.getCrudInputFromId(key));
			result = DELMIACRUDIndexExpandQuery.executePostExecutor();

			if (!result.getKey()) return result;
		}

		// A fresh success pair is returned instead of the last post-step pair, so any message from
		// a successful post step is dropped.
		return new Pair<Boolean, String>(true, "");
	}

}
