/*
 * Builds asset views and shift-calendar data for one asset id from CloudView queries. getAsset
 * first runs checkAssetIdValidity and then fetches the asset's attributes. It then navigates to a
 * parent VPMReference whose taxonomies resolve to a work center, and expands to a historization
 * link whose semantic-relation path gives the generic resource. The two shift methods share
 * getShiftPatternAssignments, a one-level expand over DELRmiShiftRelation relations. Each public
 * method upper-cases the id first and returns null when the validity check rejects it.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import com.lanvebex.cv.query.expandV2.CVExpandV2;
import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.AssetResource;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignment;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignmentInterval;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignmentObjRef;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CVExpandResult;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CVNavigateResult;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.CloudViewUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.SemanticRelationParser;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.ServiceUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePattern;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigatePrimitiveFromRel;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.cvnavigaterequestbuilder.CVNavigateRequestBuilder;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.matrixone.apps.domain.util.FrameworkException;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.stream.JsonGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

public class AssetResourceNavigationController {

    /**
     * Fills title, revision, state, serial number and description from the first value of each
     * multi-valued attribute, then adds work center and generic resource references when they are
     * found.
     */
    public AssetResource getAsset(Context aContext, String aAssetID) throws IOException, FederatedSearchException, FrameworkException {
        // The same upper-cased id is used for the validity check, the result-map lookup below and
        // the root of both queries, so every step sees one form of the id.
        aAssetID = aAssetID.toUpperCase();
        if(!checkAssetIdValidity(aContext, aAssetID)) {
            return null;
        }
        // fetchAttributes
        JSONAnswer fetchAttributesResponse = CloudViewUtil.fetchAttributes(aContext, aAssetID,
                Arrays.asList(AttributeDictionary.LABEL,
                        AttributeDictionary.REVISION,
                        AttributeDictionary.CURRENT,
                        AttributeDictionary.SERIAL_NUMBER,
                        AttributeDictionary.TAXONOMIES,
                        AttributeDictionary.DESCRIPTION
                        ));
        // The converted map is keyed by object id, and each attribute maps to a list of values, so
        // every read below takes element 0.
        HashMap assetResult = CloudViewUtil.convertJsonAnswerToMapMultiValued(fetchAttributesResponse);
        HashMap assetAttributes = (HashMap) assetResult.get(aAssetID);
        AssetResource asset = null;
        if (assetAttributes != null) {
            asset = new AssetResource(aAssetID);

            if (assetAttributes.containsKey(AttributeDictionary.LABEL)) {
                ArrayList labelList = (ArrayList) assetAttributes.get(AttributeDictionary.LABEL);
                asset.setTitle((String) labelList.get(0));
            }

            if (assetAttributes.containsKey(AttributeDictionary.REVISION)) {
                ArrayList revisionList = (ArrayList) assetAttributes.get(AttributeDictionary.REVISION);
                asset.setRevision((String) revisionList.get(0));
            }

            if (assetAttributes.containsKey(AttributeDictionary.CURRENT)) {
                ArrayList stateList = (ArrayList) assetAttributes.get(AttributeDictionary.CURRENT);
                asset.setState((String) stateList.get(0));
            }

            if (assetAttributes.containsKey(AttributeDictionary.SERIAL_NUMBER)) {
                ArrayList serialList = (ArrayList) assetAttributes.get(AttributeDictionary.SERIAL_NUMBER);
                asset.setSerialNumber((String) serialList.get(0));
            }

            if (assetAttributes.containsKey(AttributeDictionary.DESCRIPTION)) {
                ArrayList descriptionList = (ArrayList) assetAttributes.get(AttributeDictionary.DESCRIPTION);
                asset.setDescription((String) descriptionList.get(0));
            }
        }

        // cvNavigate
        {
            // This name links primitive 1 to the pattern and is also the key used to read the
            // outputs back.
            String patternName = "ParentVPMReference";
            // Primitive 1 follows VPMInstance relations to VPMReference objects, and taxonomies
            // are requested so each parent's category can be judged. The label is the class name
            // plus the current millis.
            CVNavigateRequestBuilder cvnavRequestBuilder = new CVNavigateRequestBuilder(
                    Arrays.asList(aAssetID),
                    getClass().toString() + System.currentTimeMillis())
                    .addPrimitive(1, new CVNavigatePrimitiveFromRel()
                            .setFilterBoType(Arrays.asList("VPMReference"))
                            .setFilterRelType(Arrays.asList("VPMInstance"))
                    )
                    .addPattern(patternName, new CVNavigatePattern().addPrimitive(1))
                    .addAttribute(AttributeDictionary.TAXONOMIES);
            // The request JSON is turned into bytes with the platform default charset.
            String cvNavigateAnswer = new CVNavigate(aContext).run(new ByteArrayInputStream(cvnavRequestBuilder.build().getBytes()));

            // The outputs map has an entry only for patterns that returned objects, hence the null
            // check below.
            List<JsonObject> parentResources = new CVNavigateResult(cvNavigateAnswer)
                    .getOutputs(aAssetID,Arrays.asList(patternName))
                    .get(patternName);
            if (parentResources != null) {
                for (JsonObject curParent : parentResources) {
                    // Parents are tested in answer order, and the break means only the first
                    // work-center parent is kept.
                    if (ResourceCategory.getResourceCategory(
                            CloudViewUtil.resolveTaxonomiesJsonValue(curParent.get(AttributeDictionary.TAXONOMIES))) == ResourceCategory.WORK_CENTER) {
                        String workCenterObjId = curParent.getString("physicalid");
                        // The reference combines the 3dspace service URL, the modeler type, the
                        // physical id and a relative resource path built from that id.
                        ObjectReference objectReferenceCollectionWorkCenter = new ObjectReference(ServiceUtil.getServiceURL(aContext, "3dspace"),
                                                                                                   "dsast:WorkCenter",
                                                                                                   workCenterObjId,
                                                                                                   "/resources/v0/modeler/dsast/dsast:WorkCenter/" + workCenterObjId);
                        asset.setWorkCenter(objectReferenceCollectionWorkCenter);
                        break;
                    }
                }
            }
        }

        // searchGenericResource
        {
            // Second query: a two-level expand from the asset, limited to HistorizationLinkRefRef
            // objects and V_Owner relations, selecting pathsr for the semantic-relation lookup.
            CVExpandV2 cvExpandV2 = new CVExpandV2(aContext);
            StringWriter paramStr = new StringWriter();
            try (JsonGenerator json = Json.createGenerator(paramStr)) {
                json.writeStartObject()
                        .write("root_physicalid", aAssetID)
                        .write("label", getClass().toString() + System.currentTimeMillis())
                        .write("expand_iter", "2")
                        .writeStartArray("select_bo")
                        .write("physicalid")
                        .write("pathsr")
                        .write("taxonomies")
                        .writeEnd()
                        .writeStartArray("select_rel")
                        .write("physicalid")
                        .write("pathsr")
                        .write("taxonomies")
                        .writeEnd()
                        .writeStartArray("type_filter_bo")
                        .write("HistorizationLinkRefRef")
                        .writeEnd()
                        .writeStartArray("type_filter_rel")
                        .write("VPLMrel_47_PLMConnection_47_V_Owner")
                        .writeEnd()
                        .writeEnd();
            }
            String expandAnswer = cvExpandV2.runString(new ByteArrayInputStream(paramStr.toString().getBytes()));
            CVExpandResult cvExpandResult = new CVExpandResult(expandAnswer);


            {

                // Picks expanded objects whose taxonomies match the three paths: the VPMReference
                // root, the owner relation and the historization link type.
                Iterator sourceIterator = cvExpandResult.getObjDidsWithPathContaining(
                        "taxonomies",
                        Arrays.asList(
                                "types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference",
                                "reltypes/VPLMrel_47_PLMConnection_47_V_Owner",
                                "types/PLMEntity/PLMConnection/PLMHistoLinkCnx/HistorizationLinkRefRef"
                        )
                ).iterator();

                // only the first matching historization link is considered
                if (sourceIterator.hasNext()) {

                    // The iterator yields Integer object ids, and only the first match's
                    // attributes are read.
                    HashMap curObjAttrs = cvExpandResult.getObjectAttributes((Integer) sourceIterator.next());
                    ArrayList curPathSr = (ArrayList) curObjAttrs.get("pathsr");

                    // Only the first pathsr value is parsed, taking the last id under role R_307.
                    // A null result leaves the generic resource unset.
                    String nextResourceId = SemanticRelationParser.getLastIdInSemanticRelation((String) curPathSr.get(0),
                            "R_307");

                    if(nextResourceId != null) {
                        ObjectReference objectReferenceGenericResource = new ObjectReference(ServiceUtil.getServiceURL(aContext, "3dspace"),
                                "dsrsc:Resource",
                                nextResourceId,
                                "/resources/v0/modeler/dsrsc/dsrsc:Resource/" + nextResourceId);
                        asset.setGenericResource(objectReferenceGenericResource);
                    }
                }
            }
        }


        return asset;
    }

    /**
     * Merges overlapping shift pattern assignments into intervals clipped to the window. For
     * example, with window 1–10, A (priority 5, 2–6) and B (priority 1, 0–12), A is placed whole.
     * B yields 0–2 and 6–12, which are clipped to 1–2 and 6–10.
     */
    public List<ShiftPatternAssignmentInterval> getShiftPatternAssignmentIntervals(Context aContext, String aAssetID,
                                                                                   Date aFromDateTime, Date aToDateTime)
            throws FederatedSearchException, IOException {
        aAssetID = aAssetID.toUpperCase();
        if(!checkAssetIdValidity(aContext, aAssetID)) {
            return null;
        }
        // getShiftPatternAssignments
        List<ShiftPatternAssignment> spas = getShiftPatternAssignments(aContext, aAssetID)
                .stream()
                .filter(x -> checkOverlapNonEdge(x.getStartDate(), x.getEndDate(), aFromDateTime, aToDateTime))
                .sorted(Comparator.comparing(ShiftPatternAssignment::getPriority).reversed()
                        .thenComparing(ShiftPatternAssignment::getStartDate)
                        .thenComparing(ShiftPatternAssignment::getEndDate))
                .collect(Collectors.toList());

        List<ShiftPatternAssignmentInterval> returnedShiftPatternAssignments = new ArrayList<>();

        for (ShiftPatternAssignment curSpa : spas) {
            // The overlapping placed intervals are sorted by start so that uncovered gaps can be
            // found from left to right.
            List<ShiftPatternAssignmentInterval> overlappingSpas =
                    returnedShiftPatternAssignments.stream()
                            .filter(x -> checkOverlapNonEdge(curSpa.getStartDate(), curSpa.getEndDate(), x.getStartDate(), x.getEndDate()))
                            .sorted(Comparator.comparing(ShiftPatternAssignmentInterval::getStartDate))
                            .collect(Collectors.toList());

            if (overlappingSpas.size() == 0) { // add whole
                returnedShiftPatternAssignments.add(new ShiftPatternAssignmentInterval(curSpa.getStartDate(), curSpa.getEndDate(),
                        curSpa.getShiftPattern(), curSpa.getDescription()));
            }
            else {
                ShiftPatternAssignmentInterval previousEntry = null;
                for (ListIterator<ShiftPatternAssignmentInterval> iterator = overlappingSpas.listIterator();
                     iterator.hasNext(); ) {

                    ShiftPatternAssignmentInterval curEntry = iterator.next();

                    // nextIndex 1 means curEntry is the first overlap, so any part of curSpa
                    // before it is still free.
                    if (iterator.nextIndex() == 1 && curEntry.getStartDate().compareTo(curSpa.getStartDate()) > 0) { // add first part if needed
                        returnedShiftPatternAssignments.add(new ShiftPatternAssignmentInterval(curSpa.getStartDate(), curEntry.getStartDate(),
                                curSpa.getShiftPattern(), curSpa.getDescription()));
                    }
                    // With a single overlap, both this branch and the first-part branch can fire.
                    // In the example, B gets both 0–2 and 6–12 around A.
                    if (iterator.nextIndex() == overlappingSpas.size()) { // last index
                        if (curSpa.getEndDate().compareTo(curEntry.getEndDate()) > 0) { // add last part if needed
                            returnedShiftPatternAssignments.add(new ShiftPatternAssignmentInterval(curEntry.getEndDate(), curSpa.getEndDate(),
                                    curSpa.getShiftPattern(), curSpa.getDescription()));
                        }
                    }
                    if (previousEntry != null) {
                        // A gap exists only when the next interval starts strictly after the
                        // previous one ends. Touching intervals leave nothing to fill.
                        if (curEntry.getStartDate().compareTo(previousEntry.getEndDate()) > 0) { // gap between overlapping spas
                            returnedShiftPatternAssignments.add(new ShiftPatternAssignmentInterval(previousEntry.getEndDate(), curEntry.getStartDate(),
                                    curSpa.getShiftPattern(), curSpa.getDescription()));
                        }
                    }

                    previousEntry = curEntry;
                }
            }
        }
        // remove out of bounds
        returnedShiftPatternAssignments.removeIf(x-> !checkOverlapNonEdge(x.getStartDate(), x.getEndDate(), aFromDateTime, aToDateTime));
        // correct left bounds
        returnedShiftPatternAssignments.stream()
                .filter(x->x.getStartDate().compareTo(aFromDateTime) < 0)
                .forEach(x->x.setStartDate(aFromDateTime));
        // correct right bounds
        returnedShiftPatternAssignments.stream()
                .filter(x->x.getEndDate().compareTo(aToDateTime) > 0)
                .forEach(x->x.setEndDate(aToDateTime));

        // The list is in insertion order (by priority, then gap order), not sorted by time.
        return returnedShiftPatternAssignments;
    }

    /**
     * Tries DateFormatUtil's generic parser first and falls back to an ISO zoned date-time only on
     * MatrixException. A failure in the fallback propagates.
     */
    private Date parseDateString(String aDateText) {
        Date result;
        try {
            result = DateFormatUtil.parseGeneric(aDateText);
        }
        catch(MatrixException e) {
            result = Date.from(ZonedDateTime.parse(aDateText).toInstant());
        }
        return result;
    }

    /**
     * The comparisons are strict, so ranges that only touch do not overlap. For example, 1–5 and
     * 5–9 gives false because 5 < 5 fails.
     */
    private boolean checkOverlapNonEdge(Date aRange1Start, Date aRange1End, Date aRange2Start, Date aRange2End) {
        return aRange1Start.compareTo(aRange2End) < 0
                && aRange2Start.compareTo(aRange1End) < 0;
    }

    /**
     * Builds one ShiftPatternAssignment reference per assignment, with no date filtering and in
     * the order getShiftPatternAssignments returns them.
     */
    public List<ShiftPatternAssignmentObjRef> getShiftPatternAssignmentRefs(Context aContext, String aAssetID)
            throws FederatedSearchException, IOException {
        aAssetID = aAssetID.toUpperCase();
        if(!checkAssetIdValidity(aContext, aAssetID)) {
            return null;
        }
        // getShiftPatternAssignments
        List<ShiftPatternAssignmentObjRef> refsList = getShiftPatternAssignments(aContext, aAssetID)
                .stream()
                .map(x->new ShiftPatternAssignmentObjRef(
                        new ObjectReference(
                                getAppUrl(aContext),
                                "dsast:ShiftPatternAssignment",
                                x.getId(),
                                "/resources/v0/modeler/dsast/dsast:ShiftPatternAssignment/" + x.getId()
                        )))
                .collect(Collectors.toList());
        return refsList;
    }

    /**
     * Fetches only taxonomies. It returns false when the id has no entry in the answer or when its
     * category is anything other than ASSET.
     */
    private boolean checkAssetIdValidity(Context aContext, String aAssetID) throws FederatedSearchException, IOException {
        JSONAnswer fetchAttributesResponse = CloudViewUtil.fetchAttributes(aContext, aAssetID,
                Arrays.asList(AttributeDictionary.TAXONOMIES));
        HashMap assetAttributes = (HashMap) CloudViewUtil.convertJsonAnswerToMapMultiValued(fetchAttributesResponse).get(aAssetID);
        return(assetAttributes != null && ResourceCategory.getResourceCategory((Collection<String>)assetAttributes.get(AttributeDictionary.TAXONOMIES)) == ResourceCategory.ASSET);
    }

    /**
     * Reads each DELRmiShiftRelation directly under the asset into an assignment with start, end,
     * priority, target shift pattern and optional description.
     */
    private List<ShiftPatternAssignment> getShiftPatternAssignments(Context aContext, String aAssetID) throws FederatedSearchException {
        CVExpandV2 cvExpandV2 = new CVExpandV2(aContext);
        StringWriter paramStr = new StringWriter();
        try (JsonGenerator json = Json.createGenerator(paramStr)) {
            json.writeStartObject()
                    .write("root_physicalid", aAssetID)
                    .write("label", getClass().toString() + System.currentTimeMillis())
                    .write("expand_iter", "1")
                    .writeStartArray("select_bo")
                        .write("taxonomies")
                    .writeEnd()
                    .writeStartArray("select_rel")
                        .write("physicalid")
                        .write("taxonomies")
                        .write(AttributeDictionary.CYCLERELATIONABSTRACT_STARTDATE)
                        .write(AttributeDictionary.CYCLERELATIONABSTRACT_ENDDATE)
                        .write(AttributeDictionary.SHIFTRELATION_PRIORITY)
                        .write(AttributeDictionary.TO_PHYSICALID)
                        .write("ro.delrmicyclerelationabstract.v_description")
                    .writeEnd()
                    .writeStartArray("type_filter_rel")
                        .write("DELRmiShiftRelation")
                    .writeEnd()
                    .writeEnd();
        }
        String expandAnswer = cvExpandV2.runString(new ByteArrayInputStream(paramStr.toString().getBytes()));
        CVExpandResult cvExpandResult = new CVExpandResult(expandAnswer);
        List<ShiftPatternAssignment> outputList =
        cvExpandResult.getObjDidsWithPathContaining("taxonomies",
                Arrays.asList("types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference",
                              "reltypes/DELRmiCycleRelationAbstract/DELRmiShiftRelation"))
                .parallelStream()
                .map(x-> {
                    HashMap curObjAttrs = cvExpandResult.getObjectAttributes(x);
                    Date startDate = parseDateString(
                            (String)((ArrayList) curObjAttrs.get(AttributeDictionary.CYCLERELATIONABSTRACT_STARTDATE)).get(0));
                    Date endDate;
                    if (curObjAttrs.containsKey(AttributeDictionary.CYCLERELATIONABSTRACT_ENDDATE)) {
                        endDate = parseDateString(
                                (String)((ArrayList) curObjAttrs.get(AttributeDictionary.CYCLERELATIONABSTRACT_ENDDATE)).get(0));
                    }
                    else {
                        // A missing end date is treated as open-ended. Long.MAX_VALUE keeps every
                        // later overlap check true on the right side until clipping.
                        endDate = new Date(Long.MAX_VALUE);
                    }
                    // Priority arrives as a string. A non-numeric value throws
                    // NumberFormatException out of the stream.
                    Integer priority = Integer.valueOf(
                            ((String)((ArrayList) curObjAttrs.get(AttributeDictionary.SHIFTRELATION_PRIORITY)).get(0)));
                    String shiftPatternId = (String)((ArrayList) curObjAttrs.get(AttributeDictionary.TO_PHYSICALID)).get(0);
                    String appUrl = getAppUrl(aContext);
                    ObjectReference shiftPatternRef = new ObjectReference(appUrl, "dsast:ShiftPattern", shiftPatternId, "/resources/v0/modeler/dsast/dsast:ShiftPattern/" + shiftPatternId);

                     String spaId = (String)((ArrayList) curObjAttrs.get("physicalid")).get(0);
                     ShiftPatternAssignment spaToReturn = new ShiftPatternAssignment(spaId, startDate, endDate, priority, shiftPatternRef);
                     // Description is optional, so it is set only when the key is present.
                     if (curObjAttrs.containsKey("ro.delrmicyclerelationabstract.v_description")) {
                         String description = (String)((ArrayList) curObjAttrs.get("ro.delrmicyclerelationabstract.v_description")).get(0);
                         spaToReturn.setDescription(description);
                     }
                     return spaToReturn;
                })
                .collect(Collectors.toList());
        return outputList;
    }

    /**
     * Wraps the checked FrameworkException in a RuntimeException so this can be called inside
     * stream lambdas, which cannot throw checked exceptions.
     */
    private String getAppUrl(Context aContext) {
        String appUrl = null;
        try { appUrl = ServiceUtil.getServiceURL(aContext, "3dspace");
        }
        catch (FrameworkException e) {
            throw new RuntimeException(e);
        }
        return appUrl;
    }
}
