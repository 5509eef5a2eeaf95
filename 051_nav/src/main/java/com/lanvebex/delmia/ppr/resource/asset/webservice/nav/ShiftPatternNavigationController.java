/*
 * Builds ShiftPattern objects from the CloudView index. getShiftPattern fetches one object by
 * serial id and accepts it only if its taxonomies list holds the shift reference type exactly.
 * getShiftPatterns pages through a type search instead. Both pass each object's attribute map to
 * createShiftPattern, which copies the basic fields and parses the JSON shift data into Period
 * objects.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.Period;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPattern;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CloudViewUtil;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import matrix.db.Context;

public class ShiftPatternNavigationController {

	/**
	 * Gets data of ShiftPattern
	 */
	public ShiftPattern getShiftPattern(Context context, String serialId) throws FederatedSearchException, IOException {
		// Uppercased because the converted map is looked up with this id as its key.
		serialId = serialId.toUpperCase();
		
		List<String> asList = Arrays.asList("label", "revision", "current", "description", "bo.delrmicyclereferenceabstract.v_shiftdata", "taxonomies");
		JSONAnswer attributesResult = CloudViewUtil.fetchAttributes(context, serialId, asList);
		
		HashMap<String, HashMap<String, ArrayList<String>>> multiValuedMap = CloudViewUtil.convertJsonAnswerToMapMultiValued(attributesResult);
		HashMap<String, ArrayList<String>> multiValuedMapOfObject = multiValuedMap.get(serialId);
		
		if(multiValuedMapOfObject == null)
			return null;
		
		ShiftPattern pattern = null;
		
		if (multiValuedMapOfObject != null) {
			// Exact list-element match on the full type path; a taxonomy string that merely
			// contains it does not qualify.
			if(!multiValuedMapOfObject.get("taxonomies").contains(TaxonomyDictionary.TYPE_DELRMISHIFTREFERENCE))
				return null;
				
			pattern = createShiftPattern(serialId, multiValuedMapOfObject);
		}
		
		return pattern;
	}
	
	/**
	 * limit and page are passed unchanged to CloudViewUtil.search, so their range and base are
	 * whatever that search accepts; the result list keeps the order of the hits.
	 */
	public List<ShiftPattern> getShiftPatterns(Context context, int limit, int page) throws FederatedSearchException, IOException {
		List<ShiftPattern> shiftPatterns = new ArrayList<ShiftPattern>();
		List<String> attributes = Arrays.asList("label", "revision", "current", "description", "bo.delrmicyclereferenceabstract.v_shiftdata", "taxonomies");
		JSONAnswer searchResult = CloudViewUtil.search(context, "type:DELRmiShiftReference", attributes, limit, page);
		List<HashMap<String, ArrayList<String>>> multiValuedMapList = CloudViewUtil.convertJsonAnswerToMultiValuedMapList(searchResult);
		for (HashMap<String, ArrayList<String>> multiValuedMap : multiValuedMapList) {
			// In a search, each hit's id comes from its "resourceid" value rather than from a
			// caller-supplied id, and it is not uppercased.
			ShiftPattern shiftPattern = createShiftPattern(multiValuedMap.get("resourceid").get(0), multiValuedMap);
			shiftPatterns.add(shiftPattern);
		}
		return shiftPatterns;
	}

	/**
	 * Each field is set only when its key is present, so a missing attribute leaves that field at
	 * the ShiftPattern default; periods stay unset when there is no shift data.
	 */
	private static ShiftPattern createShiftPattern(String serialId, HashMap<String, ArrayList<String>> multiValuedMapOfObject) {
		ShiftPattern pattern;
		pattern = new ShiftPattern(serialId);
		if (multiValuedMapOfObject.containsKey("label"))
			pattern.setTitle(multiValuedMapOfObject.get("label").get(0));
		if (multiValuedMapOfObject.containsKey("revision"))
			pattern.setRevision(multiValuedMapOfObject.get("revision").get(0));
		if (multiValuedMapOfObject.containsKey("current"))
			pattern.setState(multiValuedMapOfObject.get("current").get(0));
		if (multiValuedMapOfObject.containsKey("description"))
			pattern.setDescription(multiValuedMapOfObject.get("description").get(0));
		
		if (multiValuedMapOfObject.containsKey("bo.delrmicyclereferenceabstract.v_shiftdata")) {
			List<Period> periods = new ArrayList<>();
			
			// The shift data is one JSON text in the first value; getBytes uses the platform
			// default charset.
			JsonReader jsonReader = Json.createReader(new ByteArrayInputStream(multiValuedMapOfObject.get("bo.delrmicyclereferenceabstract.v_shiftdata").get(0).getBytes()));
			// readArray fails if the text is not a JSON array, and the cast below fails if any
			// element is not a JSON object.
			JsonArray jsonArray = jsonReader.readArray();
			for(JsonValue jsonValue : jsonArray) {
				JsonObject jsonObject = (JsonObject) jsonValue;
				// toString gives the JSON text of each value. A number 480 becomes "480" and
				// parses, but a JSON string would keep its quotes, and parseInt would throw.
				// Arguments are in startDay, startTime, endDay, endTime order.
				periods.add(new Period(Integer.parseInt(jsonObject.get("startDay").toString()), Integer.parseInt(jsonObject.get("startTime").toString()), Integer.parseInt(jsonObject.get("endDay").toString()), Integer.parseInt(jsonObject.get("endTime").toString())));
			}
			
			pattern.setPeriods(periods.toArray(new Period[periods.size()]));
		}
		return pattern;
	}
}
