/*
 * Adjusts a process reference index expansion around the inherited execution in two phases, which
 * share state through the result object. Before the types run, preTypeExecutor records each
 * non-Read request's selected child types and attributes under the "select_child_options" option.
 * It also fills in default filter flags, widens the child selection from the filter data and
 * derives a config filter from a unit ID. After the types run, postTypeExecutor calls the parent,
 * runs the filter query helper for each filtered request and prunes the shared output to the
 * recorded selections. When the first request carries the OCC_RIR_PATH key, it also rewrites
 * internal relation attributes into from-connection-to chains. postTypeExecutor reads the option
 * that preTypeExecutor writes, so the pre phase must run first.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELMIACRUDReferenceIndexExecutionImpl;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELPPRCRUD3DSpaceConfigServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.process.conceptual_keys.DELCRUDProcessConceptualKeys.PROC_OPTIONS.FILTER_OPTIONS;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

public class DELProcReferenceIndexExpandExecutionImpl extends DELMIACRUDReferenceIndexExecutionImpl {


    Set<String> attrPrefixSet = new HashSet<String>(Arrays.asList("bo", "ro", "itf"));
    /**
     * Relation types whose output objects skip selection pruning in postTypeExecutor, matched on
     * either the resolved kind or the raw type value.
     */
    static Set<String> connsToConsider = new HashSet<String>(Arrays.asList("dsprcs:TransientTimeCnxSeq", "dsprcs:TransientTimeCnxFilter"));
    /**
     * Attribute names kept on every pruned output object, even when no request selected them.
     */
    static Set<String> attrsToConsider = new HashSet<String>(Arrays.asList("operativeTime"));

    /**
     * Child types that the filter data adds to a request only when the caller already selected
     * that type; all other filter types are always added.
     */
    static Set<String> wkiTypes = new HashSet<>(Arrays.asList("DELPPRCompiled3DWkiInstance", "DELLmiDocRepInstance", "dsprcs:InstructionInstance", "dsprcs:AlertInstance", "dsprcs:SignOffInstance"
            , "dsprcs:DataCollectPlanInstance", "dsprcs:DataCollectInstance", "dsprcs:DataCollectRow", "SpecificationDocument", "Reference Document"));


    /**
     * Records each SELECT_CHILDREN type name into selChildren and returns copies of the entries,
     * taken before "flattenedtaxonomies" is appended to the request's own attribute lists. The
     * request therefore fetches the extra attribute, while the copies keep the caller's original
     * selection for later pruning. The value is cast to a list of entries without a check, and a
     * missing key makes the loop throw, which preTypeExecutor reports as a failed result.
     */
    private List<Object> getSelChildrenMapCopy(Map<String, List<Object>> selOptionsMap, Set<String> selChildren) {

        List<Object> selChildrenObjCopy = new ArrayList<>();
        for (SimpleImmutableEntry<String, List<Object>> selectEntry :
                (List<SimpleImmutableEntry<String, List<Object>>>) (List) selOptionsMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.SELECT_CHILDREN.toString())) {
            selChildren.add(selectEntry.getKey());
            List<Object> selectEntryValCopy = new ArrayList<>(selectEntry.getValue());

            // The append changes the caller's list. A fixed-size or unmodifiable list throws,
            // which is logged and passed over, so that entry goes without the extra attribute
            // while its copy is still recorded.
            try {
                selectEntry.getValue().add("flattenedtaxonomies");
            } catch (Exception ignored) {
                clogger.catching(ignored);
            }
            selChildrenObjCopy.add(new SimpleImmutableEntry<String, List<Object>>(selectEntry.getKey(), selectEntryValCopy));
        }

        return selChildrenObjCopy;
    }

    /**
     * Returns true as soon as any filter option is present with a true first value, accepting
     * either a Boolean or a String such as "true"; absent options count as off. Only the first
     * list element is read, so an empty value list throws.
     */
    private Boolean isFiltersEnabled(Map<String, List<Object>> inputMap) {

        Boolean isEnabled = false;

        for (FILTER_OPTIONS filterOpt : FILTER_OPTIONS.values()) {
            if (inputMap.containsKey(filterOpt.toString())) {
                Object valObj = inputMap.get(filterOpt.toString()).get(0);
                isEnabled = valObj instanceof String ? Boolean.valueOf(valObj.toString()) : (Boolean) valObj;
                if (isEnabled){
                    return true;
                }
            }
        }

        return isEnabled;
    }


    /**
     * Prepares each non-Read request before the types execute, changing the request maps in place.
     * Any exception stops the loop and returns false with its message; otherwise the result is
     * true with an empty message.
     */
    public SimpleImmutableEntry<Boolean, String> preTypeExecutor(List<Map<String, List<Object>>> inputList,
                                                                 DELCRUDDeclTypesInfoGraphWrapperItf typesInfoObj,
                                                                 DELCRUDCorpusResultItf resultItf) {
        try {

            Map<String, Object> selOptionsMap = new HashMap<>();

            for (Map<String, List<Object>> reqInputMap : inputList) {

                // Read requests are left as they are and get no select options entry, so
                // postTypeExecutor starts no pruning pass for them.
                if (reqInputMap.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).equals(DELCRUDAction.Read.toString())) continue;

                Set<String> selChildren = new HashSet<>();
                List<Object> selChildrenObjCopy = getSelChildrenMapCopy(reqInputMap, selChildren);

                // Every ID of the request maps to the same copied list, so postTypeExecutor can
                // look up the selection under whichever ID it iterates.
                for (Object reqId : reqInputMap.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
                    selOptionsMap.put(reqId.toString(), selChildrenObjCopy);
                }

                // Implement-link filtering defaults to on. Because this option is one of
                // FILTER_OPTIONS, the isFiltersEnabled check below is true for any request that
                // did not set it.
                if (!reqInputMap.containsKey(FILTER_OPTIONS.FILTER_IMPLEMENTLINK.toString()))
                    reqInputMap.put(FILTER_OPTIONS.FILTER_IMPLEMENTLINK.toString(), Arrays.asList(true));


                // An absent implicit filter is not switched on; a separate not-asked flag is set
                // to true instead, which keeps "not asked" distinct from an explicit value.
                if (!reqInputMap.containsKey(FILTER_OPTIONS.IMPLICIT_FILTER.toString()))
                    reqInputMap.put(FILTER_OPTIONS.IMPLICIT_FILTER_NOTASKED.toString(), Arrays.asList(true));


                // Same pattern for the transient constraint: a missing option sets its not-asked
                // flag.
                if (!reqInputMap.containsKey(FILTER_OPTIONS.TRANSIENT_CONSTRAINT.toString()))
                    reqInputMap.put(FILTER_OPTIONS.TRANSIENT_CONSTRAINT_NOTASKED.toString(), Arrays.asList(true));


                if (isFiltersEnabled(reqInputMap)) {
                    // getFilterReqData maps child type names to attribute names, and each becomes
                    // an extra SELECT_CHILDREN entry. These entries are appended after the copy
                    // was taken, so they are fetched but are not part of the selection that
                    // postTypeExecutor prunes against.
                    Map<String, Set<String>> reqInputMapFilter = DELProcIndexExpandFilterUtility.getFilterReqData(reqInputMap);

                    List<Object> selChildrenList = reqInputMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.SELECT_CHILDREN.toString());

                    //Add the request depending on the filter
                    for (String childType : reqInputMapFilter.keySet()) {
                        // A wki type is added only when the caller already selected it. For
                        // example, filter data for "dsprcs:AlertInstance" is ignored unless
                        // SELECT_CHILDREN named that type, and when added, the new entry sits
                        // beside the caller's own entry for the type.
                        if (wkiTypes.contains(childType)) {
                            if (selChildren.contains(childType))
                                selChildrenList.add(new SimpleImmutableEntry<String, List<String>>(childType, new ArrayList<String>(reqInputMapFilter.get(childType))));
                            continue;
                        }
                        selChildrenList.add(new SimpleImmutableEntry<String, List<String>>(childType, new ArrayList<String>(reqInputMapFilter.get(childType))));
                    }
                }


                // With a unit ID but no explicit config filter, a config binary is built from the
                // unit ID. It is written both to the request map and to the input the result holds
                // for the request's first ID, which is the map postTypeExecutor later reads and
                // passes to the query helper.
                if (!reqInputMap.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString()) &&
                        reqInputMap.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.UNIT_ID.toString()) ) {
                    String configBinaryStr = DELPPRCRUD3DSpaceConfigServices.BuildConfigBinaryFromBuild(DELCRUDCorpusToolsIndexContextHelper.getActiveContext(resultItf.getContext()), reqInputMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.UNIT_ID.toString()).get(0).toString());
                    reqInputMap.put(DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString(), Arrays.asList(configBinaryStr));
                    resultItf.getInput(reqInputMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString()).put(DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString(), Arrays.asList(configBinaryStr));

                }  
            }

            // Published even when empty, because postTypeExecutor reads it back under this key.
            resultItf.setOption("select_child_options", selOptionsMap);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new SimpleImmutableEntry<Boolean, String>(false, ex.getMessage());
        }
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }


    /**
     * Runs the parent post step and ignores its result, then works per request and finally on the
     * whole output. Returns the last query helper response and stops at the first false one; with
     * no filtered request it returns true with an empty message.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> postTypeExecutor(List<Map<String, List<Object>>> inputList,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf typesInfoObj,
                                                                  DELCRUDCorpusResultItf resultItf) {

        super.postTypeExecutor(inputList, typesInfoObj, resultItf);

        SimpleImmutableEntry<Boolean, String> postTypeExecutorResponse = new SimpleImmutableEntry<>(true, "");

        Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(resultItf.getContext());


        // Identity attributes that pruning never removes.
        Set<String> attrsToIgnore = new HashSet<>(Arrays.asList("type", "physicalid"));

        // Written by preTypeExecutor; it holds only non-Read requests, keyed by each of their IDs.
        Map<String, List<SimpleImmutableEntry<String, List<Object>>>> selOptionsMap = (Map<String, List<SimpleImmutableEntry<String, List<Object>>>>) resultItf.
                getOptions().get("select_child_options");

        // A request with several IDs appears once per ID in the input ID set. Recording all of its
        // IDs the first time makes its later IDs skip.
        Set<String> reqIdSet = new HashSet<>();

        for (String reqId : resultItf.getInputIdSet()) {

            if (reqIdSet.contains(reqId)) continue;
            //Map of attr and values for each request
            Map<String, List<Object>> reqRecMap = resultItf.getInput(reqId);

            for (Object input : reqRecMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()))
                reqIdSet.add(input.toString());


            if (!isFiltersEnabled(reqRecMap)) continue;

            // The query helper runs for each filtered request before pruning, and a false response
            // ends the method at once with that response.
            postTypeExecutorResponse = new DELProcIndexExpandQueryHelper(ctx, reqRecMap, resultItf).executePostExecutor();
            if (!postTypeExecutorResponse.getKey()){
                return postTypeExecutorResponse;
            }

            // Requests without a recorded selection still run the helper but do not trigger
            // pruning.
            if (selOptionsMap.get(reqId) == null) continue;

            Map<String, Set<String>> filterSelOptionMap = new HashMap<>();
            // The output below is shared by every request, so it is filtered by what any request
            // selected, each selection with its own request's compute select bo attributes.
            for (String selReqId : selOptionsMap.keySet()) {
                List<String> compSelBoObjList = new ArrayList<>();
                Map<String, List<Object>> selReqMap = resultItf.getInput(selReqId);

                if (selReqMap.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.COMPUTE_SELECT_BO.toString())) {
                    for (Object ob : selReqMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.COMPUTE_SELECT_BO.toString())) {

                        compSelBoObjList.add(ob.toString());
                    }
                }

                for (SimpleImmutableEntry<String, List<Object>> selOpt : selOptionsMap.get(selReqId)) {
                    // Example: request A selected X with [name] and has COMPUTE_SELECT_BO [id],
                    // and request B selected X with [owner]. Then X maps to {name, id, owner}.
                    Set<String> allSelChildAttrs = new HashSet<>((Collection) selOpt.getValue());

                    // Add the compute select bo attributes
                    allSelChildAttrs.addAll(compSelBoObjList);
                    filterSelOptionMap.computeIfAbsent(selOpt.getKey(), k -> new HashSet<>()).addAll(allSelChildAttrs);
                }
            }

            // Entries are removed from this map directly, so pruning changes the result object
            // itself.
            Map<String, Map<String, Object>> outputAttrsMap = resultItf.getRefMapOfAttributesByPId();


            Iterator<Entry<String, Map<String, Object>>> oItr = outputAttrsMap.entrySet().iterator();

            while (oItr.hasNext()) {
                Entry<String, Map<String, Object>> opMapEntry = oItr.next();
                Map<String, Object> outMap = opMapEntry.getValue();

                // Objects lacking type or groupedKind are left whole, neither dropped nor pruned.
                if ((!outMap.containsKey("type")) || (!outMap.containsKey("groupedKind"))) continue;

                String objType = outMap.get("groupedKind").toString();
                String objType2 = objType;

                // Type info is looked up from groupedKind, not from the type attribute.
                DELCRUDDeclTypeInfoItf declTypeInfoObj = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(typesInfoObj, resultItf, objType);

                String conceptualname = declTypeInfoObj.getConceptualName();
                String modelName = declTypeInfoObj.getMappedName(resultItf.getModeler());

                // groupedKind may hold either the conceptual or the modeler name. These two lines
                // put the conceptual name in objType and the modeler name in objType2. Example:
                // conceptual "P", modeler "Q" and groupedKind "Q" give objType "P" and objType2
                // "Q", and selections are then matched under both names.
                if (objType.equals(conceptualname)) objType2 = modelName;
                if (objType.equals(modelName)) objType = conceptualname;

                // Transient time connections pass untouched. Any other object whose type no
                // request selected is dropped from the shared output.
                if (connsToConsider.contains(objType) || connsToConsider.contains(outMap.get("type").toString())) {
                    continue;
                } else if ((!filterSelOptionMap.containsKey(objType)) && (!filterSelOptionMap.containsKey(objType2))) {
                    oItr.remove();
                    continue;
                }

                // Attributes selected under either name of the type are allowed.
                Set<String> allowedAttrs = new HashSet<>();

                if (filterSelOptionMap.containsKey(objType))
                    allowedAttrs.addAll(filterSelOptionMap.get(objType));
                if (filterSelOptionMap.containsKey(objType2))
                    allowedAttrs.addAll(filterSelOptionMap.get(objType2));

                Iterator<Entry<String, Object>> refMapItr = outMap.entrySet().iterator();

                while (refMapItr.hasNext()) {
                    Entry<String, Object> refAttrEntry = refMapItr.next();
                    String attrName = refAttrEntry.getKey();
                    // An attribute stays if it is an identity attribute, selected for this type,
                    // or operativeTime. For example, with allowed {name}, the map {type,
                    // physicalid, name, owner} loses only owner.
                    if ((!attrsToIgnore.contains(attrName)) && (!allowedAttrs.contains(attrName)) && (!attrsToConsider.contains(attrName)))
                        refMapItr.remove();
                }

            }
        }

        // Only the first input ID's request decides whether connection chains are built; an empty
        // input ID set throws here.
        if (!resultItf.getInput(resultItf.getInputIdSet().iterator().next()).containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.OCC_RIR_PATH.toString()))
            return postTypeExecutorResponse;

        Set<String> objectIdsToQuery = new HashSet<>();

        Map<String, Object> options = resultItf.getOptions();
        // intl_relation_attributes maps a physical ID to the names of its attributes that hold
        // connection IDs. Without it the method returns after pruning.
        if (options.containsKey("intl_relation_attributes")) {

            Map<String, Set<String>> intlRelAttrsInfo = (Map<String, Set<String>>) options.get("intl_relation_attributes");

            Map<String, Map<String, Object>> refMapOfAttributesByPId = resultItf.getRefMapOfAttributesByPId();

            // The first pass gathers every referenced connection ID, so instance info is fetched
            // in one call. A single string value is also rewrapped in place as a one-element list.
            for (String physicalId : refMapOfAttributesByPId.keySet()) {
                Map<String, Object> refMapOfAttributes = refMapOfAttributesByPId.get(physicalId);

                if (intlRelAttrsInfo.containsKey(physicalId)) {

                    for (String attrToConvert : intlRelAttrsInfo.get(physicalId)) {
                        Object attrValToConvert = refMapOfAttributes.get(attrToConvert);
                        if (attrValToConvert instanceof List<?>) {
                            objectIdsToQuery.addAll((List<String>) attrValToConvert);
                        } else if (attrValToConvert instanceof String) {
                            objectIdsToQuery.add(attrValToConvert.toString());
                            refMapOfAttributes.put(attrToConvert, Arrays.asList(attrValToConvert));
                        }
                    }
                }

            }


            // Info for all collected connections, keyed by connection ID, from which
            // from.physicalid and to.physicalid are read.
            Map<String, Map<String, Object>> connectRepInfo = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getInstInfo(ctx, objectIdsToQuery);

            for (String physicalId : refMapOfAttributesByPId.keySet()) {
                Map<String, Object> refMapOfAttributes = refMapOfAttributesByPId.get(physicalId);

                if (intlRelAttrsInfo.containsKey(physicalId)) {

                    for (String attrToConvert : intlRelAttrsInfo.get(physicalId)) {
                        Object attrValToConvert = refMapOfAttributes.get(attrToConvert);

                        // A value that is neither a list nor a string, including a missing
                        // attribute, is skipped.
                        List<?> toIterate;
                        if (attrValToConvert instanceof List<?>) {
                            toIterate = (List<?>) attrValToConvert;
                        } else if (attrValToConvert instanceof String) {
                            toIterate = new ArrayList<>();
                            ((List) toIterate).add(attrValToConvert.toString());
                        } else {
                            continue;
                        }

                        // Builds the chain from, c1, to1, c2, to2, and so on: the first connection
                        // adds its from end, then each connection adds its ID and its to end.
                        // Example: c1 from A to B and c2 from B to C give [A, c1, B, c2, C].
                        List<String> arrStr = new ArrayList<>();
                        for (Object strConnRep : toIterate) {
                            Map<String, Object> connRep = connectRepInfo.get(strConnRep);
                            // If any connection lacks info or either end, the attribute keeps its
                            // original value rather than a partial chain.
                            if ((connRep == null) || (!connRep.containsKey("from.physicalid")) || !connRep.containsKey("to.physicalid")) {
                                arrStr = null;
                                break;
                            } else {
                                if (arrStr.size() <= 0) {
                                    String fromRepId = connRep.get("from.physicalid").toString();
                                    arrStr.add(fromRepId);
                                }
                                arrStr.add(strConnRep.toString());
                                String toRepId = connRep.get("to.physicalid").toString();
                                arrStr.add(toRepId);
                            }

                        }
                        if (arrStr != null) {
                            refMapOfAttributes.put(attrToConvert, arrStr);
                        }
                    }
                }

            }

        }

        return postTypeExecutorResponse;
    }


}
