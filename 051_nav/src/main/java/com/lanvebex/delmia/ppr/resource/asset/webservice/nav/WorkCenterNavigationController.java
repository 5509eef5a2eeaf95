/*
 * Builds a WorkCenter for one resource id from two CloudView queries. A fetch supplies label,
 * revision, state, taxonomies and description, and the method returns null unless the taxonomies
 * classify the object as a work center. A navigate request then walks VPMInstance relations to
 * parent VPMReference objects and links the first parent classified as an organization, using the
 * 3dspace URL from ServiceUtil.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.WorkCenter;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CVNavigateResult;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CloudViewUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.ServiceUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePattern;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePrimitiveFromRel;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigateRequestBuilder;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.matrixone.apps.domain.util.FrameworkException;

import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import matrix.db.Context;

public class WorkCenterNavigationController {

    /**
     * Returns null for an unknown id or for an object of another category. Otherwise the
     * organization field stays null when no parent qualifies. Fetch, search and framework failures
     * propagate to the caller.
     */
    public WorkCenter getWorkCenter(Context context, String id)
        throws FederatedSearchException, IOException, FrameworkException {
        // The uppercased id drives the fetch, the map lookup and the match on the navigate input,
        // so "abc1" becomes "ABC1" in every step. The lookup succeeds only if the returned
        // resourceid has that same form.
        String upperId = id.toUpperCase();
        JSONAnswer resourceAttriMap = CloudViewUtil.fetchAttributes(context, upperId,
        Arrays.asList("label", "revision", "current", "taxonomies", "description"));
        HashMap<String, HashMap<String, ArrayList<String>>> resultMap = CloudViewUtil
        .convertJsonAnswerToMapMultiValued(resourceAttriMap);
        HashMap<String, ArrayList<String>> attriMap = resultMap.get(upperId);

        if (attriMap == null || ResourceCategory.getResourceCategory(attriMap.get("taxonomies")) != ResourceCategory.WORK_CENTER) {
            return null;
        }

        WorkCenter workCenter = null;

        if (attriMap != null) {
            workCenter = new WorkCenter(upperId);
            if (attriMap.containsKey("label")) {
                // Only the first value of each multi-valued attribute is kept, and a missing key
                // leaves the field null.
                workCenter.setTitle(attriMap.get("label").get(0));
            }
            if (attriMap.containsKey("revision")) {
                workCenter.setRevision(attriMap.get("revision").get(0));
            }
            if (attriMap.containsKey("current")) {
                workCenter.setState(attriMap.get("current").get(0));
            }
            if (attriMap.containsKey("description")) {
                workCenter.setDescription(attriMap.get("description").get(0));
            }
        }

        //**********************
        //* parent expand nav: get Organization from Work Center
        //**********************
        String navName = "ParentVPMReference";
        // Primitive 1 steps along VPMInstance relations to VPMReference objects, and the
        // ParentVPMReference pattern applies that one step. Taxonomies is requested so that each
        // parent can be classified without another fetch.
        String responseAskParentNav = new CVNavigate(context)
            .run(new ByteArrayInputStream(new CVNavigateRequestBuilder(Arrays.asList(upperId), getClass().toString() + System.currentTimeMillis())
            .addPrimitive(1, new CVNavigatePrimitiveFromRel().setFilterBoType(Arrays.asList("VPMReference")).setFilterRelType(Arrays.asList("VPMInstance")))
            .addPattern(navName, new CVNavigatePattern().addPrimitive(1))
            .addAttribute("taxonomies")
            .build().getBytes()));

        CVNavigateResult navResult = new CVNavigateResult(responseAskParentNav);
        HashMap<String, List<JsonObject>> parentVPMRef = navResult.getOutputs(upperId, Arrays.asList(navName));
        for (JsonObject parent : parentVPMRef.get(navName)) {
            // Taxonomies may arrive as a single string or as an array, and both are turned into a
            // list before classification.
            if (ResourceCategory.getResourceCategory(CloudViewUtil.resolveTaxonomiesJsonValue(parent.getJsonArray("taxonomies"))) == ResourceCategory.ORGANIZATION) {
                String organizationId = parent.getString("physicalid");
                // For physical id "P1" the relative path is
                // "/resources/v0/modeler/dsast/dsast:Organization/P1". The source is null if the
                // registry lookup fails.
                ObjectReference organizationObjectReference = new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"), "dsast:Organization", organizationId, "/resources/v0/modeler/dsast/dsast:Organization/" + organizationId);
                workCenter.setOrganization(organizationObjectReference);
                // Only the first organization parent in response order is linked.
                break;
            }
        }
        
        return workCenter;
    }

}
