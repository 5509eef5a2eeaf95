/*
 * Builds organization data from the CloudView index and VPLM by an object's serial id.
 * getOrganization fetches the object's attributes, keeps it only if its taxonomies classify it as
 * ResourceCategory.ORGANIZATION, and fills an Organization with title, revision, state and
 * description. It then sends one CVNavigate request with two patterns, one for the production plan
 * and one for the parent organization, and keeps the first match of each. getCloseTimes runs the
 * same category check, opens the business object to get an INavBusObject, and turns the
 * start/end/description triples read through VPLMResourceAttributesAccess into CloseTime objects.
 * The methods share no state.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.CloseTime;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.Organization;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CVNavigateResult;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CloudViewUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.ServiceUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePattern;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePrimitiveFromRel;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePrimitiveFromSR;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigateRequestBuilder;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.matrixone.apps.domain.util.FrameworkException;

import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

/**
 * Access to Organization abstraction
 */
public class OrganizationNavigationController {
	
	public Organization getOrganization(Context context, String serialId) throws FederatedSearchException, IOException, FrameworkException {
		// The uppercased id is used both for the fetch and as the key looked up in the converted
		// map, so both must agree on case.
		serialId = serialId.toUpperCase();
		
		// "taxonomies" must be requested because the category check below depends on it; the other
		// names feed the DTO setters.
		List<String> asList = Arrays.asList("label", "revision", "current", "taxonomies", "description");
		JSONAnswer attributesResult = CloudViewUtil.fetchAttributes(context, serialId, asList);
		
		// Outer key is the object id and inner key is the attribute name; each attribute maps to a
		// list of values, and only the first value of each is used below.
		HashMap<String, HashMap<String, ArrayList<String>>> multiValuedMap = CloudViewUtil.convertJsonAnswerToMapMultiValued(attributesResult);
		HashMap<String, ArrayList<String>> multiValuedMapOfObject = multiValuedMap.get(serialId);
		
		Organization organization = null;
		// Returns null in two cases: the id is missing from the answer, or its taxonomies resolve
		// to any category other than ORGANIZATION.
		if (multiValuedMapOfObject != null && ResourceCategory.getResourceCategory(multiValuedMapOfObject.get("taxonomies")) == ResourceCategory.ORGANIZATION) {
			/* Organization found, fill the data transfer object "Organization" with found attributes */
			if (multiValuedMapOfObject != null) {
				organization = new Organization(serialId);
				if (multiValuedMapOfObject.containsKey("label"))
					organization.setTitle(multiValuedMapOfObject.get("label").get(0));
				if (multiValuedMapOfObject.containsKey("revision"))
					organization.setRevision(multiValuedMapOfObject.get("revision").get(0));
				if (multiValuedMapOfObject.containsKey("current"))
					organization.setState(multiValuedMapOfObject.get("current").get(0));
				if (multiValuedMapOfObject.containsKey("description"))
					organization.setDescription(multiValuedMapOfObject.get("description").get(0));
			}
			
			/* Navigate two paths, one for the Production Plan, and one for the Parent Organization */
			String productionPlanRequestKey = "productionPlan";
			// The two keys name the patterns in the request and are reused to pick each pattern's
			// results out of the navigation output.
			String parentOrganizationRequestKey = "ParentOrganization";
			// The organization id is the only start point, and the request id is the class name
			// plus the current milliseconds. The productionPlan pattern chains primitive 1
			// (DEL_LinkToResources) then primitive 2 (V_Owner relations to
			// DELLmiProductionPlanReference). The ParentOrganization pattern uses primitive 3
			// alone (VPMInstance relations to VPMReference). The taxonomies attribute is requested
			// so each result can be filtered below.
			String navigationResult = new CVNavigate(context).run(new ByteArrayInputStream(new CVNavigateRequestBuilder(Arrays.asList(serialId), this.getClass().toString() + System.currentTimeMillis())
					.addPrimitive(1, new CVNavigatePrimitiveFromSR()
						.setFilterSRId(Arrays.asList("DEL_LinkToResources"))
					)
					.addPrimitive(2, new CVNavigatePrimitiveFromRel()
						.setFilterRelType(Arrays.asList("VPLMrel/PLMConnection/V_Owner"))
						.setFilterBoType(Arrays.asList("DELLmiProductionPlanReference")))
					.addPrimitive(3, new CVNavigatePrimitiveFromRel()
						.setFilterRelType(Arrays.asList("VPMInstance"))
						.setFilterBoType(Arrays.asList("VPMReference")))
					.addPattern(productionPlanRequestKey, new CVNavigatePattern().addPrimitive(1).addPrimitive(2))
					.addPattern(parentOrganizationRequestKey, new CVNavigatePattern().addPrimitive(3))
					.addAttribute("taxonomies")
					.build().getBytes()));
			
			/* Read the navigation outputs */
			HashMap<String, List<JsonObject>> outputs = new CVNavigateResult(navigationResult).getOutputs(serialId, Arrays.asList(productionPlanRequestKey, parentOrganizationRequestKey));
			
			/* First check for Production Plan */
			List<JsonObject> productionPlans = outputs.get(productionPlanRequestKey);
			// A null list means the pattern produced no output, and the production plan stays
			// unset.
			if(productionPlans != null) {
				// A result counts as a production plan when any of its resolved taxonomy strings
				// contains the production-plan type path, which is a substring match rather than
				// an exact one.
				for (JsonObject jsonObject : productionPlans) {
					/* Select only objects whose taxonomies include Production Plan */
					boolean resourceTypeValid = CloudViewUtil.resolveTaxonomiesJsonValue(jsonObject.get("taxonomies")).stream().anyMatch(s -> s.contains(TaxonomyDictionary.TYPE_DELLMIPRODUCTIONPLANREFERENCE));
					if(resourceTypeValid) {
						String physicalId = jsonObject.getString("physicalid");
						// The reference holds the 3dspace service URL, a fixed type name, the
						// physical id and a relative resource path; for physical id P the path is
						// /resources/dswo/v1/dswo:ProductionPlan/P.
						organization.setProductionPlan(new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"), "dswo:ProductionPlan",  physicalId,  "/resources/dswo/v1/dswo:ProductionPlan/" + physicalId));
						/* Only the first valid production plan is used */
						break;
					}
				}
			}
			
			/* Next, check the parent organization */
			List<JsonObject> parentOrganizations = outputs.get(parentOrganizationRequestKey);
			if(parentOrganizations != null) {
				// VPMInstance targets can be any VPMReference, so each result is classified with
				// the same ResourceCategory rule that was applied to the organization itself.
				for (JsonObject jsonObject : parentOrganizations) {
					/* Select only objects categorized as Organization */
					boolean isOrganization = ResourceCategory.getResourceCategory(CloudViewUtil.resolveTaxonomiesJsonValue(jsonObject.get("taxonomies")))  == ResourceCategory.ORGANIZATION;
					if(isOrganization) {
						String physicalId = jsonObject.getString("physicalid");
						// The path differs from the production plan's: for physical id P it is
						// /resources/v0/modeler/dsast/dsast:Organization/P.
						organization.setParentOrganization(new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"), "dsast:Organization",  physicalId,  "/resources/v0/modeler/dsast/dsast:Organization/" + physicalId));
						/* Only the first valid organization is used */
						break;
					}
				}
			}
			
			return organization;
		}
		return null;
	}

	/**
	 * Reads the close times from VPLM database
	 */
	public ArrayList<CloseTime> getCloseTimes(Context context, String serialId) throws FederatedSearchException, IOException, CommonWebException, VPLMResourceAttributesAccessException, MatrixException {
		// Uppercased for the same reason as in getOrganization, since the map lookup uses this id
		// as its key.
		serialId = serialId.toUpperCase();
		
		List<String> asList = Arrays.asList("taxonomies");
		JSONAnswer attributesResult = CloudViewUtil.fetchAttributes(context, serialId, asList);
		
		HashMap<String, HashMap<String, ArrayList<String>>> multiValuedMap = CloudViewUtil.convertJsonAnswerToMapMultiValued(attributesResult);
		HashMap<String, ArrayList<String>> multiValuedMapOfObject = multiValuedMap.get(serialId);
		// Stays null when the object is missing or is not an organization; a list, possibly empty,
		// is returned only for an organization.
		ArrayList<CloseTime> closeTimes = null;
		if (multiValuedMapOfObject != null && ResourceCategory.getResourceCategory(multiValuedMapOfObject.get("taxonomies")) == ResourceCategory.ORGANIZATION) {
			BusinessObject bo = new BusinessObject(serialId);
			// Opens the business object only when it is not already open; if opening fails, null
			// is returned instead of the exception being thrown.
			if(!bo.isOpen()) {
				try {
					bo.open(context);
				} catch (MatrixException exception) {
					return null;
				}
			}
			
			// The navigation object is built while the business object is open, and the business
			// object is closed before the close times are read through the navigation object.
			INavBusObject navBusObject = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, bo);
			if(bo.isOpen()) {
				bo.close(context);
			}
			
			/* Read data from VPLM */
			Map<INavBusObject, List<Pair<Pair<String, String>, String>>> startEnd = getStartEndCloseTimeDate(context, navBusObject);
			
			// The result map is keyed by the navigation objects that were passed in, so this same
			// instance is used for the lookup.
			List<Pair<Pair<String, String>, String>> value = startEnd.get(navBusObject);
			closeTimes = new ArrayList<CloseTime>();
			// Each entry is ((start, end), description): the inner pair holds the two date
			// strings, which DateFormatUtil.parseGeneric turns into Date values.
			for (Pair<Pair<String, String>, String> pair : value) {
				Pair<String, String> key = pair.getKey();
				Date startDate = DateFormatUtil.parseGeneric(key.getKey());
				Date endDate = DateFormatUtil.parseGeneric(key.getValue());
				String description = pair.getValue();
				closeTimes.add(new CloseTime(startDate, endDate, description));
			}
		}
		return closeTimes;
	}

	/**
	 * Reads the close times from database
	 */
	private Map<INavBusObject, List<Pair<Pair<String, String>, String>>> getStartEndCloseTimeDate(Context context, INavBusObject navBusObject) throws VPLMResourceAttributesAccessException {
		Map<INavBusObject, List<Pair<Pair<String, String>, String>>> result = null;

		// Any exception from the attribute access, checked or not, is wrapped so that callers
		// handle a single checked type.
		try {
			result = VPLMResourceAttributesAccess.getStartEndCloseTimeDate(context, Arrays.asList(navBusObject));
		} catch (Exception e) {
			throw new VPLMResourceAttributesAccessException(e);
		}

		return result;
	}
}
