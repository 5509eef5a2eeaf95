package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.cv.query.search.CVSearch;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.validation.UnexpectedTypeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import matrix.db.Context;

/**
 * Utility functions for CloudView search and fetch
 */
public class CloudViewUtil {
   /**
    * Get JSON answer for fetch resource attributes query
    *
    * @param id Resource ID
    * @param resAttributes Resource Attributes to fetch
    * @return JSON answer for fetch query
    */
    public static JSONAnswer fetchAttributes(Context context, String id, List<String> resAttributes) throws FederatedSearchException, IOException {
        CVFetch fetcher = new CVFetch(context);
        FetchQueryParam fetchParam = CVFetch.build();
        fetchParam.setResourceID(Arrays.asList(id));
        // The label is the class name plus the current time in milliseconds. Two calls in the same
        // millisecond share a label.
        fetchParam.setLabel(CloudViewUtil.class.toString() + System.currentTimeMillis());
        fetchParam.setSelectPredicate(resAttributes);
        JSONAnswer answer = fetcher.run(fetchParam);
        return answer;
    }

    /**
     * Convert JSON answer to map<resource id, map<attribute name, list<attribute value> > >
     * @param jsonAnswer JSON answer to convert
     * @return attributes of each hit keyed by resource id
     */
    public static HashMap<String, HashMap<String, ArrayList<String>>> convertJsonAnswerToMapMultiValued(JSONAnswer jsonAnswer) {
        // Repeated attributes within a hit collect into one list, in answer order.
        HashMap<String, HashMap<String, ArrayList<String>>> result = new HashMap<String, HashMap<String, ArrayList<String>>>();
        for (JSONHit hit : (List<JSONHit>) (List) jsonAnswer.results) {
            HashMap<String, ArrayList<String>> hitAttrMap = new HashMap<String, ArrayList<String>>();
            for (JSONHit.HitAttribute attr : (List<JSONHit.HitAttribute>) (List) hit.attributes) {
                ArrayList<String> valueList = hitAttrMap.get(attr.getName());
                if (valueList == null) {
                    valueList = new ArrayList<String>();
                    hitAttrMap.put(attr.getName(), valueList);
                }
                valueList.add(attr.getValue());
            }
            // Hits with no attributes are skipped. Every other hit must carry "resourceid", which
            // becomes its key. A later hit with the same resourceid replaces an earlier one.
            if (hitAttrMap.size() > 0) {
                result.put(hitAttrMap.get("resourceid").get(0), hitAttrMap);
            }
        }
        return result;
    }

    /**
     * Resolve taxonomies attribute value and convert to List<String> 
     * @param taxonomies Taxonomies attribute value
     * @return List<String> strings List
     */
    public static ArrayList<String> resolveTaxonomiesJsonValue(JsonValue taxonomies) {
        ArrayList<String> result = new ArrayList<String>();
        // Taxonomies may arrive as one string or as an array, and both become a list. Array
        // elements are cast to JsonString. Any other value type throws UnexpectedTypeException.
        switch (taxonomies.getValueType()) {
            case ARRAY:
                ((JsonArray) taxonomies).forEach(t -> result.add(((JsonString)t).getString()));
                break;
            case STRING:
                result.add(((JsonString)taxonomies).getString());
                break;
            default:
                throw new UnexpectedTypeException("Unexpected type of taxonomies attribute from CloudView.");
        }
        return result;
    }

    /**
     * Get JSON answer for search query
     *
     * @param query Search query string
     * @param resAttributes Resource Attributes to include
     * @return JSON answer for search query
     */
    public static JSONAnswer search(Context context, String query, List<String> resAttributes, int start, int pageSize) throws FederatedSearchException, IOException {
        System.out.println("Searching with query: " + query);
        CVSearch searcher = new CVSearch(context);
        SearchQueryParam searchParam = new SearchQueryParam();
        // The search is restricted to the 3dspace source, with NLS and synthesis turned off. start
        // and pageSize pass through unchanged for paging.
        searchParam.setSource(Arrays.asList("3dspace"));
        searchParam.setLabel(CloudViewUtil.class.toString() + System.currentTimeMillis());
        searchParam.setQuery(query);
        searchParam.setSelectPredicate(resAttributes);
        searchParam.setWithNLS(false);
        searchParam.setWithSynthesis(false);
        searchParam.setWithSynthesisAttribute(false);
        searchParam.setNresults(pageSize);
        searchParam.setStart(start);
        return searcher.run(searchParam);
    }

    /**
     * Convert JSON answer to list of map<attribute name, list<attribute value> >, one per hit
     * @param jsonAnswer JSON answer to convert
     * @return attributes of each hit
     */
    public static List<HashMap<String, ArrayList<String>>> convertJsonAnswerToMultiValuedMapList(JSONAnswer jsonAnswer) {
        // Groups attribute values like convertJsonAnswerToMapMultiValued, but keeps hit order and
        // does not need "resourceid". Hits with the same id are both kept.
        List<HashMap<String, ArrayList<String>>> result = new ArrayList<HashMap<String, ArrayList<String>>>();
        for (JSONHit hit : (List<JSONHit>) (List) jsonAnswer.results) {
            HashMap<String, ArrayList<String>> hitAttrMap = new HashMap<String, ArrayList<String>>();
            for (JSONHit.HitAttribute attr : (List<JSONHit.HitAttribute>) (List) hit.attributes) {
                ArrayList<String> valueList = hitAttrMap.get(attr.getName());
                if (valueList == null) {
                    valueList = new ArrayList<String>();
                    hitAttrMap.put(attr.getName(), valueList);
                }
                valueList.add(attr.getValue());
            }
            if (hitAttrMap.size() > 0) {
                result.add(hitAttrMap);
            }
        }
        return result;
    }
}
