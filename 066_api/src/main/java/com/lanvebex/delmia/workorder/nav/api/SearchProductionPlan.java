/*
 * Searches for production plan references, optionally filtered by label, and returns the
 * physicalid value of each hit in result order. The query is built as text and run through a
 * SearchInterface obtained from createSearch. The attributes of each hit are then scanned for
 * physicalid.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;

/**
 * Searches production plans and returns their physical ids.
 * 
 */
public class SearchProductionPlan {

	private static final String CONST_PHYSICAL_ID="physicalid";

	/**
	 *  Predicates to retrieve from the query
	 */
	private static final List<String> QUERY_SELECT_PREDICATE = Arrays.asList(CONST_PHYSICAL_ID);
	
    /**
     * This is protected, so a subclass can supply another SearchInterface. Each search call
     * creates a fresh one.
     */
    protected SearchInterface createSearch(Context cxt) throws Exception
    {
    	SearchInterface searchI = new SearchImplement(cxt);
    	return searchI;
    }
    
    public List<String> search(Context context,String pattern,int rs,int re) throws Exception
    {
    	List<String> idList = new ArrayList<String>(); 
    	String query = "[ds6w:type]:"+Object3DSpace.DELLmiProductionPlanReference;
    	if(pattern!=null && !pattern.isEmpty()){
    		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
    		// doubled again. For example, the pattern a"b becomes [ds6w:label]:"a\"b".
    		query = query + " AND "+"[ds6w:label]:"+"\""+pattern.replace("\\","\\\\").replace("\"","\\\"")+"\"";
    	}
		final SearchInterface search = createSearch(context);
		SearchQueryParam queryParams = new SearchQueryParam();
		
		queryParams.setLabel("SearchProductionPlan");
	    
		queryParams.setQuery(query);
		
		queryParams.setSelectPredicate(QUERY_SELECT_PREDICATE);
		queryParams.setWithNLS(false);
		queryParams.setWithSynthesis(false);
		queryParams.setWithSynthesisAttribute(false);	
		
		// rs is the start offset and re the requested result count, both passed on unchanged.
		queryParams.setNresults(re);
		queryParams.setStart(rs);
		JSONAnswer searchResults = search.run(queryParams);
		
		// A hit without physicalid adds nothing, and a hit with several physicalid attributes adds
		// each of them.
		for(int i=0;i<searchResults.results.size();i++){
			List<JSONHit.HitAttribute> attributes = searchResults.results.get(i).attributes;
			for(JSONHit.HitAttribute a :attributes){
				if(CONST_PHYSICAL_ID.equals(a.getName()))
				{
					idList.add(a.getValue());
				}
			}
		}
    	return idList;
    }

    public List<String> search(Context context,int rs,int re) throws Exception
    {
    	return search(context,null,rs,re);
    }

    
}
