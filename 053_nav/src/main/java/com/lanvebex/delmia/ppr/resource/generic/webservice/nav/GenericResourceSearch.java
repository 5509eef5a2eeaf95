/*
 * Runs a search for objects tagged with the Resource taxonomy and turns each hit into a
 * GenericResourceData keyed by generic attribute names. The select list and the name mapping both
 * come from the mask held by the result, so the result must be built with its mask before
 * searchGenericResourceResult is called.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import com.lanvebex.cv.query.search.CVSearch;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;

/**
 * Class responsible to perform the search and convert the found result to the Data Access Object.
 */
public class GenericResourceSearch {

	public static void searchGenericResourceResult(Context context, GenericResourceResult genericResourceResult, int skip, int limit) throws FederatedSearchException, IOException {
		// The query text is fixed, and only paging and the mask's 3DSpace attribute names vary
		// between calls.
		JSONAnswer jsonAnswer = callCVSearch(context, genericResourceResult.getDefinedAttribute3DSpaceNameList(), skip, limit, "taxonomies:Resource");
		processCVSearchResult(jsonAnswer, genericResourceResult);
	}
	
	

	// search
	public static JSONAnswer callCVSearch(Context context, List<String> attributes, int skip, int limit, String query) throws FederatedSearchException, IOException {
		System.out.println("Searching with query: " + query);
		CVSearch CVSearch = new CVSearch(context);
		SearchQueryParam sqp = new SearchQueryParam();
		sqp.setSource(Arrays.asList(new String[] { "3dspace" }));
		// The label carries the current instant, so each run gets its own label.
		sqp.setLabel("GenericResource-User-" + Instant.now().toString());
		sqp.setQuery(query);
		sqp.setSelectPredicate(attributes);
		sqp.setWithNLS(false);
		sqp.setWithSynthesis(false);
		sqp.setWithSynthesisAttribute(false);
		// limit becomes the number of results and skip the start offset, both passed to the search
		// as given.
		sqp.setNresults(limit);
		sqp.setStart(skip);
		return CVSearch.run(sqp);
	}
	

	public static void processCVSearchResult(JSONAnswer jsonAnswer, GenericResourceResult genericResourceResult) {

		// A search error is printed and recorded in the result; any hits that were returned are
		// still processed.
		if (jsonAnswer.infos.error != null) {
			System.out.println("Search error: " + jsonAnswer.infos.error.toString());
			genericResourceResult.addError(jsonAnswer.infos.error.toString());
		}
		// build json result
		String json = "[";
		for (int i = 0; i < jsonAnswer.results.size(); i++) {
			GenericResourceData genericResourceDAO = new GenericResourceData();
			JSONHit hit = jsonAnswer.results.get(i);
			json += "{";
			for (JSONHit.HitAttribute attribute : hit.attributes) {

				// Each 3DSpace name is mapped through the mask by substring match, so a name not
				// in the mask is stored under the generic name of Attribute.EMPTY.
				genericResourceDAO.addAttributeValue(
						genericResourceResult.getMask().searchAttributeBy3DSpaceName(attribute.getName())
								.getAttributeGenericName(),
						attribute.getValue());
				json += attribute.getName() + ":" + attribute.getValue() + ",";
			}
			// Hits that yield no data are dropped, so the record count can be lower than the hit
			// count.
			if (!genericResourceDAO.isEmptyData()) {
				genericResourceResult.addGenericResource(genericResourceDAO);
			}

			// Removes the trailing comma after the last attribute before closing the hit; the
			// string is only printed.
			json = json.substring(0, json.length() - 1);
			json += "}";
		}
		json += "]";
		System.out.println("Search Result: " + json);
	}
}
