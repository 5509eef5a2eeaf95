/*
 * Finds, for each given instance, the objects reached in two index navigation steps. The first
 * step follows contains links from the instance and keeps end points that pass filterTaxParam. The
 * second follows last links from those end points and keeps those that pass lastTypeParam. Both
 * steps query CVUtil in one batch and request only the physical id and taxonomy attributes. The
 * kept physical ids from the second step are turned into navigation business objects and grouped
 * under the instance they came from.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class CVLinkUtil {
	
	private static final String physicalStr = "physicalid";
	public static final String historizationLinkRefString = "HistorizationLinkRefRef";
	  
	/**
	 * Wraps the one instance in an array and returns only its list from the batch form.
	 */
	public static List<INavBusObject> traverseLinksThroughIndex(CVUtil cvUtil, Context context, String instance, String lastTypeParam, String filterTaxParam) throws DELWebInfrastructureException{
		
		Map<String, List<INavBusObject>> result = CVLinkUtil.traverseLinksThroughIndex(cvUtil, context, new String[] {instance}, lastTypeParam, filterTaxParam);
		return result.get(instance);
		
	}
	
	public static Map<String, List<INavBusObject>> traverseLinksThroughIndex(CVUtil cvUtil, Context context, String[] instances, String lastTypeParam, String filterTaxParam) throws DELWebInfrastructureException{
		
		String[] attrArray = new String[] {physicalStr, "taxonomies"};

		WebAppLog.log("BVO2 :: Calling traverseLinksThroughIndex");
		
		Map<String, List<Map<String, Object>>> searchResults = cvUtil.navigateFromIndex_GetEndPoint(context, instances, 
				CVUtil.convertAttrArrayToSearchPredicateArray(attrArray), Json.createObjectBuilder().build(), "navigate_from_sr", "contains");
		
		// realEndIds gathers end ids from all instances for one second query, keeping duplicates.
		// tempRealEndIds remembers which instance each group came from, so the results can be
		// regrouped afterwards.
		List<String> realEndIds = new ArrayList<String>();
		Map<String, List<String>> tempRealEndIds = new HashMap<String, List<String>>();
		
		for(String instId : searchResults.keySet()) {
			List<Map<String, Object>> endIds = searchResults.get(instId);
			List<String> tempList = new ArrayList<String>();
			
			for(Map<String, Object> endInstance : endIds) {
				Map<String, Object> properties = CVUtil.convertSearchMapToAttrMap(endInstance);
				
				if(CVLinkUtil.checkMapForTaxonomyFilter(filterTaxParam, properties)) {
					String physicalId = (String)properties.get(CVLinkUtil.physicalStr);
					// Strips one surrounding double quote at each end, so "abc" becomes abc.
					physicalId = physicalId.replaceAll("^\"|\"$", "");
					tempList.add(physicalId);	
				}	
			}
			
			tempRealEndIds.put(instId, tempList);
			realEndIds.addAll(tempList);
		}
		
		// The second query's results are keyed by end id, and the loop below looks them up that
		// way.
		searchResults = cvUtil.navigateFromIndex_GetEndPoint(context, realEndIds.toArray(new String[realEndIds.size()]), 
				CVUtil.convertAttrArrayToSearchPredicateArray(attrArray), Json.createObjectBuilder().build(), "navigate_to_sr", "last");
		
		Map<String, List<INavBusObject>> finalResults = new HashMap<String, List<INavBusObject>>();
		
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(context, null);
		// Iterates the input instances rather than the search keys, so every input gets a key,
		// possibly with an empty list.
		for(String instId : instances) {
			List<INavBusObject> tempList = new ArrayList<INavBusObject>();
			List<String> endIds = tempRealEndIds.get(instId);
			for(String endId : endIds) {
				List<Map<String, Object>> lastInstances = searchResults.get(endId);
				
				for(Map<String, Object> lastInstance : lastInstances) {
					Map<String, Object> properties = CVUtil.convertSearchMapToAttrMap(lastInstance);
					
					if(CVLinkUtil.checkMapForTaxonomyFilter(lastTypeParam, properties)) {
						String physicalId = (String)properties.get(CVLinkUtil.physicalStr);
						physicalId = physicalId.replaceAll("^\"|\"$", "");
						tempList.add(rpcLiteUtil.getNavBusObjectFromPhysicalID(physicalId));	
					}	
				}

			}
			finalResults.put(instId, tempList);
		}
		
		return finalResults;
	}
	
	/**
	 * A null or empty filter accepts everything. Otherwise interfaces is used, or taxonomies when
	 * interfaces is absent. An array passes if any entry matches, a single value must be a String,
	 * and a missing value fails.
	 */
	private  static boolean checkMapForTaxonomyFilter(String filterTax, Map<String, Object> properties) {
		boolean result = true;
		
		if(filterTax != null && !filterTax.isEmpty()) {
			result = false;
			
			// Prefer "interfaces", fall back to "taxonomies"
			Object taxInstance = properties.get("interfaces");
			
			if(taxInstance == null && properties.containsKey("taxonomies"))
				taxInstance = properties.get("taxonomies");
			
			if(taxInstance instanceof String[]) {
				for(String tax : (String[])taxInstance) {
					result = CVLinkUtil.checkTaxonomyStringForFilter(tax, filterTax);
					if(result)
						break;
				}
				
			}
			else {
				result = CVLinkUtil.checkTaxonomyStringForFilter((String)taxInstance, filterTax);
			}
			
		}

		return result;
	}
	
	/**
	 * Matches whole /-separated segments exactly, so A/B/C passes for filter B but not for A/B or
	 * b.
	 */
	private  static boolean checkTaxonomyStringForFilter(String tax, String filterTax) {
		if(tax == null || filterTax == null)
			return false;
		
		String[] classes = tax.split("/");
		for(String classStr : classes)
			if(classStr.equals(filterTax))
				return true;
		
		return false;
	}
	
}
