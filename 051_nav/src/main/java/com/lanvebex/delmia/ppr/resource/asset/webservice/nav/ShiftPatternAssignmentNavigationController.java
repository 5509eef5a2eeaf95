/*
 * Reads one shift relation by serial id from the CloudView index and turns it into a
 * ShiftPatternAssignment. The object is accepted only when its taxonomies list holds the shift
 * relation reltype exactly. The method then copies the priority and description, parses the start
 * and end dates as UTC, and links the relation's target as a shift pattern reference.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignment;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CloudViewUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.ServiceUtil;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.matrixone.apps.domain.util.FrameworkException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import matrix.db.Context;

public class ShiftPatternAssignmentNavigationController {

	/**
	 * Gets data of ShiftAssignment
	 */
	public ShiftPatternAssignment getShiftPatternAssignment(Context context, String serialId) throws FederatedSearchException, IOException, ParseException, FrameworkException {
		serialId = serialId.toUpperCase();
		
		// The "ro." attribute holds the priority, the "ds6wg:" attributes hold the cycle
		// relation's dates and description, and "to.physicalid" is the id of the relation's
		// target.
		List<String> asList = Arrays.asList("ds6wg:delrmicyclerelationabstract.v_startdate", "ds6wg:delrmicyclerelationabstract.v_enddate", "to.physicalid", "ro.delrmishiftrelation.v_priority", "ds6wg:delrmicyclerelationabstract.v_description", "taxonomies");
		JSONAnswer attributesResult = CloudViewUtil.fetchAttributes(context, serialId, asList);
		
		HashMap<String, HashMap<String, ArrayList<String>>> multiValuedMap = CloudViewUtil.convertJsonAnswerToMapMultiValued(attributesResult);
		HashMap<String, ArrayList<String>> multiValuedMapOfObject = multiValuedMap.get(serialId);
		
		// Null means the id was not found in the answer; null is also returned below when the
		// reltype does not match.
		if(multiValuedMapOfObject == null)
			return null;
		
		ShiftPatternAssignment assignment = null;
		
		if (multiValuedMapOfObject != null) {
			// Unlike ResourceCategory, this is an exact element match on the list, so a taxonomy
			// string that only contains the reltype path is rejected.
			if(!multiValuedMapOfObject.get("taxonomies").contains(TaxonomyDictionary.RELTYPE_DELRMISHIFTRELATION))
				return null;
				
			assignment = new ShiftPatternAssignment(serialId);
			
			// Integer.parseInt throws NumberFormatException if the stored priority is not a plain
			// integer.
			if (multiValuedMapOfObject.containsKey("ro.delrmishiftrelation.v_priority"))
				assignment.setPriority(Integer.parseInt(multiValuedMapOfObject.get("ro.delrmishiftrelation.v_priority").get(0)));
			if (multiValuedMapOfObject.containsKey("ds6wg:delrmicyclerelationabstract.v_description"))
				assignment.setDescription(multiValuedMapOfObject.get("ds6wg:delrmicyclerelationabstract.v_description").get(0));
			
			// The trailing Z is matched as a literal character, so the zone comes from setTimeZone
			// (GMT) rather than from the text. A new formatter is made on each call, so none is
			// shared between threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			if (multiValuedMapOfObject.containsKey("ds6wg:delrmicyclerelationabstract.v_startdate"))
				assignment.setStartDate(sdf.parse(multiValuedMapOfObject.get("ds6wg:delrmicyclerelationabstract.v_startdate").get(0)));
			// With no stored end date, the end date is set to null explicitly.
			if (multiValuedMapOfObject.containsKey("ds6wg:delrmicyclerelationabstract.v_enddate"))
				assignment.setEndDate(sdf.parse(multiValuedMapOfObject.get("ds6wg:delrmicyclerelationabstract.v_enddate").get(0)));
			else
				assignment.setEndDate(null);
			
			if (multiValuedMapOfObject.containsKey("to.physicalid")) {
				
				String physicalId = multiValuedMapOfObject.get("to.physicalid").get(0);
				// For target physical id P, the reference path is
				// /resources/v0/modeler/dsast/dsast:ShiftPattern/P.
				assignment.setShiftPattern(new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"), "dsast:ShiftPattern", physicalId, "/resources/v0/modeler/dsast/dsast:ShiftPattern/" + physicalId));
			}
		}
		
		return assignment;
	}
}
