package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Helper class to support REST service 'fetch'
 */
public class GenericResourceFetch
{

	/**
	 * method to send params to CVFetch REST service
	 * @param context [Mandatory] current context
	 * @param physicalId [Mandatory] Physical ID of the object which is used as input in the query
	 * @param gr [Mandatory] GenericResourceResult object to receive query result
	 */
	public static void fetchGenericResourceResult(Context context, String physicalId, GenericResourceResult gr) throws FederatedSearchException, IOException
	{
		List<String> physicalIdList = new ArrayList<String>();
		physicalIdList.add(physicalId.toUpperCase());
		
		// The same list is both requested and used to filter the hits, so only requested names get
		// mapped to generic names.
		List<String> attributeList = gr.getDefinedAttribute3DSpaceNameList();

		JSONAnswer jsonFetchAnswer = callCVFetch(context, physicalIdList, attributeList);
		processCVFetchResult(jsonFetchAnswer, attributeList, gr);
	}
	
	
	/**
     * CV fetch method
     * @param context [Mandatory] current user context
     * @param physicalIdList [Mandatory] list of physical id
     * @param selectList [Mandatory] list of attribute
     * @return the answer of the fetch query
     */
    private static JSONAnswer callCVFetch(Context context, List<String> physicalIdList, List<String> selectList) throws FederatedSearchException, IOException
    {      
    	CVFetch cvFetch = new CVFetch(context);

		FetchQueryParam param = new FetchQueryParam();
		// The label carries the current instant, so labels differ between calls.
		param.setLabel("GenericResource-User-" + Instant.now().toString());
		param.setResourceID(physicalIdList);
		param.setSelectPredicate(selectList);
		param.setSelectFile(new ArrayList<String>()); 
		param.setWithSynthesisAttribute(false);

		JSONAnswer jsonAnswer = cvFetch.run(param);
		return jsonAnswer;
    }

    
    /**
	 * method to get query result & assign into dynamic attribute list
	 * @param jsonAnswer [Mandatory] answer of the CVFetch REST service
	 * @param selectList [Mandatory] list of attribute
	 * @param gr [Mandatory] GenericResourceResult object to receive query result
	 */
	private static void processCVFetchResult(JSONAnswer jsonAnswer, List<String> selectList, GenericResourceResult gr)
	{
		for(int i = 0; i < jsonAnswer.results.size(); i++)
		{ 
			GenericResourceData currentGR = new GenericResourceData();
			
			Iterator<?> itrAttribute = ((JSONHit)jsonAnswer.results.get(i)).attributes.iterator();
			  
			while(itrAttribute.hasNext())
			{
				JSONHit.HitAttribute jsonHit = (JSONHit.HitAttribute) itrAttribute.next();
				
				if(selectList.contains(jsonHit.getName()))
				{
					// The lookup relies on every name in selectList being known to the mask.
					String genericName = gr.getMask().searchAttributeBy3DSpaceName(jsonHit.getName()).getAttributeGenericName();
					currentGR.addAttributeValue(genericName, jsonHit.getValue());
				}				
			}
			
			//only add non-empty result as GR
			if(!currentGR.isEmptyData()) gr.addGenericResource(currentGR);
		}
	}
}
