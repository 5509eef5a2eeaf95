/*
 * Adds generated time-constraint entries to a map from path id to attribute map, and removes stale
 * ones from it. The map holds operations and connections side by side and is changed in place. The
 * filtered flow collects zero-delay, dependency-type 1 TimeConstraint links between single-segment
 * paths. It follows chains of these links through targets that have no entry in the map, then
 * writes a TransientTimeCnxFilter entry from the chain's first operation to the first present
 * operation it reaches. The sequence mode links the tree-ordered operation instances under each
 * Linear parent with TransientTimeCnxSeq entries. New keys join ids with " @@@SEP@@@ " and are
 * recorded in oCnxFilteredAttributes.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

/**
 * Holds only static helpers and no instance state. On any exception, each method logs it and
 * throws a new Exception whose message is its own name plus the caught message, so a deep failure
 * surfaces as a chain of prefixed names. Only the message is carried over, not the original
 * exception as cause.
 */
public class DELPPRTransientFlowServices {
    /**
     * Shared by all methods; writes to the process-corpus log selected by the enum constant.
     */
    private static final DELCRUDCorpusLogger LOGGER     = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * The three steps must run in this order. Invalid links are collected before any generated
     * entry is added. They are removed only after the build, because the build still reads the
     * isProductFlow attribute of those connection entries from iOperationByPath.
     * oCnxFilteredAttributes must not be null; oCompositionCnx may be null.
     */
    protected static void BuildFilteredTransientFlow(Map<String, Map<String, Object>> iOperationByPath, Map<String, Set<String>> oCnxFilteredAttributes, Map<String, List<SimpleImmutableEntry<String, String>>> oCompositionCnx) throws Exception {
        LOGGER.debug("------Start::BuildFilteredTransientFlow()---------");
        try {
            // Keys are collected here and removed later, because removing them while iterating
            // iOperationByPath's entry set would throw ConcurrentModificationException.
            Set<String> invalidTimeCnx = new HashSet<>();
            // Maps each source path id to the (connection id, target path id) pairs of the
            // qualifying direct links that leave it.
            Map<String, List<Pair<String,String>>> directEndCnx= new HashMap<>();
            LOGGER.debug("------Start::RetrieveAllDirectEndStartAndInValidTimeCnx()---------");
            RetrieveAllDirectEndStartAndInValidTimeCnx(iOperationByPath, directEndCnx, invalidTimeCnx);
            LOGGER.debug("------END::RetrieveAllDirectEndStartAndInValidTimeCnx()---------");
            LOGGER.debug("------Start::BuildEndStartTransientFlow()---------");
            BuildEndStartTransientFlow(directEndCnx, iOperationByPath, oCnxFilteredAttributes, oCompositionCnx);
            LOGGER.debug("------END::BuildEndStartTransientFlow()---------");
            LOGGER.debug("------Start::RemoveInvalidTimeCnx()---------");
            RemoveInvalidTimeCnx(invalidTimeCnx, iOperationByPath);
            LOGGER.debug("------END::RemoveInvalidTimeCnx()---------");
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("BuildFilteredTransientFlow "+e.getMessage());
        }
        LOGGER.debug("------END::BuildFilteredTransientFlow()---------");
    }

    /**
     * Prunes without building anything: it only drops time-constraint connections whose ends are
     * not present. Unlike the build path, it also counts kinds that isaKindOf reports as deriving
     * from DELLmiTimeConstraintCnx, which is why it needs iContext.
     */
    protected static void RemoveFilteredTransientFlow(Context iContext, Map<String,Map<String,Object>> ioOperationByPath) throws Exception {
        try {
            LOGGER.debug("------RemoveFilteredTransientFlow---------");
            Set<String> invalidTimeCnx = new HashSet<>();
            RetrieveAllAllInValidTimeCnx(iContext, ioOperationByPath, invalidTimeCnx);
            RemoveInvalidTimeCnx(invalidTimeCnx, ioOperationByPath);
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RemoveFilteredTransientFlow " + e.getMessage());
        }
    }
    /**
     * Keys that are no longer present are ignored by remove, so running this twice with the same
     * set is harmless.
     */
    private static void RemoveInvalidTimeCnx(Set<String> iInvalidTimeCnx, Map<String,Map<String,Object>> ioOperationByPath) throws Exception {
        try {
            LOGGER.debug("------RemoveInvalidTimeCnx---------");
            for (String cnxKey : iInvalidTimeCnx) {
                ioOperationByPath.remove(cnxKey);
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RemoveInvalidTimeCnx " + e.getMessage());
        }
    }
    /**
     * Starts one chain walk for each source path that has its own entry in the map. Sources that
     * are only intermediate targets are reached through the recursion and never start a walk of
     * their own. New entries go into ioOperationByPath while the loop iterates iDirectEndCnx, a
     * separate map, so the iteration is not disturbed.
     */
    private static void BuildEndStartTransientFlow(Map<String, List<Pair<String, String>>> iDirectEndCnx, Map<String,Map<String,Object>> ioOperationByPath, Map<String, Set<String>> oCnxFilteredAttributes, Map<String, List<SimpleImmutableEntry<String, String>>> oCompositionCnx) throws Exception {
        try {
            LOGGER.debug("------BuildEndStartTransientFlow---------");
            for (Entry<String, List<Pair<String, String>>> cnxsByFromPath: iDirectEndCnx.entrySet()) {
                // Step1:Retrieve fromOperationOcc of the transient flow
                String fromRootPId = cnxsByFromPath.getKey();
                Map<String,Object> fromOp = ioOperationByPath.get(fromRootPId);
                if (null != fromOp) {
                    // The source is both the fixed end root and the current node. The empty prefix
                    // marks the first hop, and the product-flow flag starts true.
                    RecursiveBuildDirectTransientFlow(fromRootPId, fromRootPId, "", true, iDirectEndCnx, ioOperationByPath, oCnxFilteredAttributes, oCompositionCnx);
                }
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("BuildEndStartTransientFlow "+e.getMessage());
        }
    }
    private static void RecursiveBuildDirectTransientFlow(String iEndRootPId, String iCurrentRootFromPId, String iRootFromPId, Boolean iProductFlow, Map<String, List<Pair<String, String>>> iDirectEndCnx, Map<String,Map<String,Object>> ioOperationByPath, Map<String, Set<String>> oCnxFilteredAttributes, Map<String, List<SimpleImmutableEntry<String, String>>> oCompositionCnx) throws Exception {
        try {
            LOGGER.debug("------RecursiveBuildDirectTransientFlow---------");
            // Null when the current node has no qualifying outgoing link, which ends this branch
            // of the walk.
            List<Pair<String, String>> listFrom = iDirectEndCnx.get(iCurrentRootFromPId);
            if (null != listFrom) {
                String isProductFlow = null;
                Map<String,Object> endCnx = null;
                for (Pair<String, String> cnxByfrom : listFrom) {
                    // Step2:Retrieve cnxPId and leaf of the end Start transient flow
                    String cnxPId = (String) cnxByfrom.getKey();
                    String currentRootToPId = (String) cnxByfrom.getValue();
                    Map<String,Object> toOp = ioOperationByPath.get(currentRootToPId);
                    if (null == toOp) {
                        // The target is not an operation: follow the chain through the connection
                        String newRootFromPId = "";
                        if (!iRootFromPId.isEmpty()) {
                            newRootFromPId = iRootFromPId + " @@@SEP@@@ " + cnxPId;
                        } else {
                            newRootFromPId = cnxPId;
                        }
                        // An intermediate connection is followed only if its own entry is still in
                        // the map and carries an isProductFlow attribute; otherwise this branch
                        // stops here.
                        endCnx = ioOperationByPath.get(cnxPId);
                        if (null != endCnx) {
                            isProductFlow = null;
                            if (endCnx.containsKey("isProductFlow")) {
                                isProductFlow = (endCnx.get("isProductFlow")).toString();
                            }
                            if (null != isProductFlow) {
                                Boolean newProductFlow = iProductFlow;
                                // Only the exact string FALSE clears the flag. Once cleared by an
                                // earlier link, it stays cleared for the rest of the chain.
                                if (isProductFlow.equals("FALSE")) {
                                    newProductFlow = false;
                                }
                                // Descends from the absent target, keeping the original end root
                                // and passing the extended prefix and flag.
                                RecursiveBuildDirectTransientFlow(iEndRootPId,currentRootToPId, newRootFromPId, newProductFlow, iDirectEndCnx, ioOperationByPath, oCnxFilteredAttributes, oCompositionCnx);
                            }
                        }
                    } else {
                        // Step 4:Create transient cnx
                        if (!iRootFromPId.isEmpty()) {
                            // The key is the prefix of connection ids followed, plus this final
                            // connection, e.g. "c1 @@@SEP@@@ c2". A repeated key overwrites the
                            // earlier entry.
                            String newWorkscopePId = iRootFromPId + " @@@SEP@@@ " + cnxPId;

                            Map<String, Object> newEndStartTimeCnx = new HashMap<>();
                            newEndStartTimeCnx.put("groupedKind", "dsprcs:TransientTimeCnxFilter");
                            // Ends are stored as one-element fixed-size lists holding the chain's
                            // start operation and the operation finally reached.
                            newEndStartTimeCnx.put("fromOperationOcc", Arrays.asList(new String[]{iEndRootPId}));
                            newEndStartTimeCnx.put("toOperationOcc", Arrays.asList(new String[]{currentRootToPId}));
                            endCnx = ioOperationByPath.get(cnxPId);
                            // TRUE only when no earlier connection was FALSE and the final one is
                            // not FALSE. String.valueOf turns a missing entry or attribute into
                            // "null", so the final connection, unlike intermediate ones, needs no
                            // isProductFlow attribute and then counts as TRUE.
                            if (iProductFlow && !(null != endCnx && "FALSE".equals(String.valueOf(endCnx.get("isProductFlow"))))) {
                                newEndStartTimeCnx.put("isProductFlow", "TRUE");
                            } else {
                                newEndStartTimeCnx.put("isProductFlow", "FALSE");
                            }
                            // Fixed attributes for a dependency-type 1 link with zero delay, the
                            // same values the scan accepts as a direct link.
                            newEndStartTimeCnx.put("dependencyType", "1");
                            newEndStartTimeCnx.put("delay", "0.0");
                            newEndStartTimeCnx.put("isOptional", "FALSE");
                            newEndStartTimeCnx.put("resourceConstraint", "None");
                            newEndStartTimeCnx.put("delayMode", "MinDelay");
                            // The composer is the key of the first entry listed for the start
                            // operation. An empty list there makes get(0) throw, which the catch
                            // rewraps.
                            if(oCompositionCnx != null && oCompositionCnx.containsKey(iEndRootPId)){
                            	newEndStartTimeCnx.put("composer", oCompositionCnx.get(iEndRootPId).get(0).getKey());
                            }
                            // Set filtered attribute
                            if (!oCnxFilteredAttributes.containsKey(newWorkscopePId)) {
                                oCnxFilteredAttributes.put(newWorkscopePId, new HashSet<>());
                            }
                            oCnxFilteredAttributes.get(newWorkscopePId).add("fromOperationOcc");
                            oCnxFilteredAttributes.get(newWorkscopePId).add("toOperationOcc");
                            // Add new transient time filter cnx
                            ioOperationByPath.put(newWorkscopePId, newEndStartTimeCnx);
                        }
                    }

                }

                }
            }
         catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RecursiveBuildDirectTransientFlow "+e.getMessage());
        }
    }

    /**
     * Scans every entry. The kind must be exactly dsprcs:TimeConstraint or one that isaKindOf
     * accepts through the entry's flattenedtaxonomies. Entries with a null key or value, or with
     * either converted end null, are skipped and never marked invalid.
     */
    private static void RetrieveAllAllInValidTimeCnx(Context iContext, Map<String, Map<String,Object>> ioOperationByPath, Set<String> oInvalidTimeCnx) throws Exception {
        try {
            LOGGER.debug("------RetrieveAllAllInValidTimeCnx---------");
            Map<String, Object> cnxToAnalyze = null;
            String groupedKind = null;
            String fromPId = null;
            String toPId = null;

            for (Entry<String, Map<String,Object>> cnxs: ioOperationByPath.entrySet()) {
                String pId = cnxs.getKey();
                cnxToAnalyze =  cnxs.getValue();

                if(null != pId && null != cnxToAnalyze){
                    groupedKind = null;
                    fromPId = null;
                    toPId = null;

                    if (cnxToAnalyze.containsKey("groupedKind")) {
                        groupedKind = (cnxToAnalyze.get("groupedKind")).toString();
                    }

                    fromPId = DELPPRAdvExpandCommonServices.ConvertPathSRObjToString(cnxToAnalyze.get("fromOperationOcc"));
                    toPId = DELPPRAdvExpandCommonServices.ConvertPathSRObjToString(cnxToAnalyze.get("toOperationOcc"));
                    // isaKindOf is called only when the kind is not exactly dsprcs:TimeConstraint,
                    // because of short-circuit evaluation.
                    if(null != groupedKind && (groupedKind.equals("dsprcs:TimeConstraint")
                            || DELProcIndexExpandFilterUtility.isaKindOf(iContext, groupedKind, "DELLmiTimeConstraintCnx", cnxToAnalyze.get("flattenedtaxonomies")))
                            && null != fromPId && null != toPId) {
                        if (!IsValidTimeCnx(ioOperationByPath, fromPId, toPId)) {
                            oInvalidTimeCnx.add(pId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RetrieveAllAllInValidTimeCnx " + e.getMessage());
        }
    }

    /**
     * One pass over the map fills both outputs. A link is collected as direct only when its kind
     * is exactly dsprcs:TimeConstraint, both ends are single-segment paths, dependencyType is "1"
     * and delay parses to zero. Each time constraint that has all five values, direct or not, is
     * also checked for validity.
     */
    private static void RetrieveAllDirectEndStartAndInValidTimeCnx(Map<String, Map<String, Object>> iOperationByPath, Map<String, List<Pair<String, String>>> oEndStartCnx, Set<String> oInvalidTimeCnx) throws Exception {
        try {
            LOGGER.debug("------RetrieveAllDirectEndStartAndInValidTimeCnx---------");
            String fromPId = null;
            String toPId = null;
            String dependencyType = null;
            String delay = null;
            Map<String, Object> cnxToAnalyze = null;
            String groupedKind = null;

            for (Entry<String, Map<String, Object>> cnxs : iOperationByPath.entrySet()) {
                String pId = cnxs.getKey();
                cnxToAnalyze = cnxs.getValue();

                if (null != pId && null != cnxToAnalyze) {
                    groupedKind = null;
                    fromPId = null;
                    toPId = null;
                    dependencyType = null;
                    delay = null;

                    if (cnxToAnalyze.containsKey("groupedKind")) {
                        groupedKind = (cnxToAnalyze.get("groupedKind")).toString();
                    }
                    fromPId = DELPPRAdvExpandCommonServices.ConvertPathSRObjToString(cnxToAnalyze.get("fromOperationOcc"));
                    toPId = DELPPRAdvExpandCommonServices.ConvertPathSRObjToString(cnxToAnalyze.get("toOperationOcc"));

                    if (cnxToAnalyze.containsKey("dependencyType")) {
                        dependencyType = (cnxToAnalyze.get("dependencyType")).toString();
                    }
                    if (cnxToAnalyze.containsKey("delay")) {
                        delay = (cnxToAnalyze.get("delay")).toString();
                    }
                    // All five values are required, so an entry missing dependencyType or delay is
                    // neither collected nor checked for validity.
                    if (null != groupedKind && groupedKind.equals("dsprcs:TimeConstraint")
                            && null != fromPId && null != toPId && null != dependencyType && null != delay) {
                        Double dDelay = 0.0;
                        if (null != delay) {
                            // A delay that is not a number makes parseDouble throw
                            // NumberFormatException, which aborts the whole scan through the
                            // catch.
                            dDelay = Double.parseDouble(delay);
                        }
                        // Example: fromPId "A", toPId "X", dependencyType "1" and delay "0.0"
                        // qualify, and "0" or "-0.0" also compare equal to 0.0. A delay of "0.5",
                        // or a toPId "P @@@SEP@@@ X" of size 2, does not qualify.
                        if (1 == RetrieveSizePathPId(fromPId) && 1 == RetrieveSizePathPId(toPId) && dependencyType.equals("1") && 0.0 == dDelay) {
                            // Store END-Start process Cnx from end
                            List<Pair<String, String>> to = oEndStartCnx.get(fromPId);
                            if (null == to) {
                                to = new ArrayList<>();
                                oEndStartCnx.put(fromPId, to);
                            }
                            // Several links may leave the same source; they are kept in the map's
                            // iteration order.
                            to.add(new Pair<String, String>(pId, toPId));
                        }
                        // Direct links just collected are checked too. A direct link to an absent
                        // target is therefore walked during the build and then removed.
                        if (!IsValidTimeCnx(iOperationByPath, fromPId, toPId)) {
                            oInvalidTimeCnx.add(pId);
                        }
                    }
                }
            }

        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RetrieveAllDirectEndStartAndInValidTimeCnx "+e.getMessage());
        }
    }
    /**
     * Returns true only when both end paths reduce through RetrieveEndPathPId to non-null ids that
     * each map to a non-null entry. An absent end yields false rather than an exception.
     */
    private static Boolean IsValidTimeCnx(Map<String, Map<String, Object>> iOperationByPath, String fromPId, String toPId) throws Exception {
        Boolean iValid = false;
        try {
            LOGGER.debug("------IsValidTimeCnx---------");
            String fromPIdRoot = DELPPRAdvExpandCommonServices.RetrieveEndPathPId(fromPId);
            String toPIdRoot = DELPPRAdvExpandCommonServices.RetrieveEndPathPId(toPId);
            if (null != fromPIdRoot && null != toPIdRoot && null != iOperationByPath.get(fromPIdRoot) && null != iOperationByPath.get(toPIdRoot)) {
                iValid = true;
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("IsValidTimeCnx "+e.getMessage());
        }
        return iValid;
    }

    /**
     * Finds the Linear parents, orders their operation-instance children by treeOrder and links
     * each consecutive pair, changing the map in place. Nothing further runs when no operation is
     * Linear.
     */
    protected static void BuildTransientConstraintSequenceMode(Context iContext, Map<String, Map<String, Object>> iOperationByPath, Map<String, Set<String>> oCnxFilteredAttributes, Map<String, List<SimpleImmutableEntry<String, String>>> oCompositionCnx) throws Exception {
        try {
            LOGGER.debug("------BuildTransientConstraintSequenceMode---------");
            Set<String> operationHasSequenceMode = new HashSet<>();
            RetrieveOpeWithSequenceMode(iOperationByPath, operationHasSequenceMode);
            if (operationHasSequenceMode.size() > 0) {
                Map<String, List<String>> childrenOrdered = new HashMap<>();
                RetrieveFirstChildrenOpeInstOrdered(iContext, operationHasSequenceMode, iOperationByPath, childrenOrdered);
                CreateTransientConstraintSequenceMode(childrenOrdered, iOperationByPath, oCnxFilteredAttributes, oCompositionCnx);
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("BuildTransientConstraintSequenceMode " + e.getMessage());
        }
    }

    /**
     * The match is exact and case-sensitive: only a sequencingMode equal to "Linear" adds the path
     * id.
     */
    private static void RetrieveOpeWithSequenceMode(Map<String, Map<String, Object>> iOperationByPath, Set<String> oOperationHasSequenceMode) throws Exception {
        try {
            LOGGER.debug("------RetrieveOpeWithSequenceMode---------");
            String sequencingMode = null;
            String pId = null;
            Map<String, Object> op = null;
            for (Entry<String, Map<String, Object>> eachOp : iOperationByPath.entrySet()) {
                pId = eachOp.getKey();
                op = eachOp.getValue();

                if (null != pId && null != op) {
                    sequencingMode = null;
                    if (op.containsKey("sequencingMode")) {
                        sequencingMode = (op.get("sequencingMode")).toString();
                    }

                    if (null != sequencingMode && sequencingMode.equals("Linear")) {
                        oOperationHasSequenceMode.add(pId);

                    }
                }
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RetrieveOpeWithSequenceMode "+e.getMessage());
        }
    }

    /**
     * Keeps only operation instances that carry treeOrder and whose parent attribute, as a string,
     * is one of the Linear path ids. treeOrderPIds is filled before each insert, so
     * FillOrderChildrenInst can look up the order of every sibling already placed.
     */
    private static void RetrieveFirstChildrenOpeInstOrdered(Context iContext, Set<String> iOperationHasSequenceMode, Map<String, Map<String, Object>> iOperationByPath, Map<String, List<String>> oChildrenOpeInst) throws Exception {
        try {
            LOGGER.debug("------RetrieveFirstChildrenOpeInstOrdered---------");
            String pId = null;
            Map<String, Object> op = null;
            String groupedKind = null;
            String parentPId = null;
            String treeOrder = null;
            Map<String, String> treeOrderPIds = new HashMap<>();
            for (Map.Entry<String, Map<String, Object>> eachOp : iOperationByPath.entrySet()) {
                pId = eachOp.getKey();
                op = eachOp.getValue();
                if (null != pId && null != op) {
                    groupedKind = null;
                    if (op.containsKey("groupedKind")) {
                        groupedKind = (op.get("groupedKind")).toString();
                    }
                    // The kind must be exactly dsprcs:MfgOperationInstance or one that isaKindOf
                    // accepts as deriving from DELLmiOperationPPRInstance.
                    if (null != groupedKind && (groupedKind.equals("dsprcs:MfgOperationInstance") || DELProcIndexExpandFilterUtility.isaKindOf(iContext, groupedKind, "DELLmiOperationPPRInstance", op.get("flattenedtaxonomies")))) {
                        parentPId = null;
                        if (op.containsKey("parent")) {
                            parentPId = (op.get("parent")).toString();

                            if (null != parentPId && iOperationHasSequenceMode.contains(parentPId)) {
                                treeOrder = null;
                                if (op.containsKey("treeOrder")) {
                                    treeOrder = (op.get("treeOrder")).toString();
                                }
                                if (null != treeOrder) {
                                    treeOrderPIds.put(pId, treeOrder);
                                    FillOrderChildrenInst(parentPId, pId, treeOrder, treeOrderPIds, oChildrenOpeInst);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
                LOGGER.catching(e);
                throw new Exception("RetrieveFirstChildrenOpeInstOrdered " + e.getMessage());
            }
    }
    /**
     * Insertion sort that keeps each parent's list ascending by numeric treeOrder. Example: orders
     * 2, 1, 3 arriving in that order give [c2]; then 1 < 2 breaks at index 0, giving [c1, c2];
     * then 3 finds no larger order and is appended, giving [c1, c2, c3]. Because the test is
     * strict, an equal order goes after the existing sibling. A non-numeric treeOrder throws
     * NumberFormatException.
     */
    private static void FillOrderChildrenInst(String iParentPId, String iChildPId, String iTreeOrder, Map<String, String> iTreeOrderPIds, Map<String, List<String>> oChildrenOpeInst) throws Exception {
        try {
            LOGGER.debug("------FillOrderChildrenInst---------");
            if (null != iParentPId && null != iChildPId && null != iTreeOrder) {
                List<String> children = oChildrenOpeInst.get(iParentPId);
                if (null != children) {
                    Double dTreeOrder = 0.0;
                    if (null != iTreeOrder) {
                        dTreeOrder = Double.parseDouble(iTreeOrder);
                    }
                    Double dTreeOrderChild = 0.0;
                    String treeOrderChild = null;
                    int nbChildInst = children.size();
                    int iChild = 0;
                    // Insert the child before the first sibling with a greater tree order
                    for (String childInst : children) {
                        treeOrderChild = iTreeOrderPIds.get(childInst);
                        if (null != iTreeOrder) {
                            dTreeOrderChild = Double.parseDouble(treeOrderChild);
                            if (dTreeOrder < dTreeOrderChild) {
                                break;
                            }
                        }
                        iChild++;
                    }
                    // iChild reaches the list size only when no break happened, and in that case
                    // the child is appended.
                    if (iChild >= nbChildInst) {
                        children.add(iChildPId);
                    } else {
                        children.add(iChild, iChildPId);
                    }
                } else {
                    List<String> children1 = new ArrayList<>();
                    children1.add(iChildPId);
                    oChildrenOpeInst.put(iParentPId, children1);
                }
            }

        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("FillOrderChildrenInst " + e.getMessage());
        }
    }

    private static void CreateTransientConstraintSequenceMode(Map<String, List<String>> iChildrenOpeInst, Map<String, Map<String, Object>> iOperationByPath, Map<String, Set<String>> oCnxFilteredAttributes, Map<String, List<SimpleImmutableEntry<String, String>>> oCompositionCnx) throws Exception {
        try {
            LOGGER.debug("------CreateTransientConstraintSequenceMode---------");
            for (Entry<String, List<String>> eachSquencedeparent : iChildrenOpeInst.entrySet()) {
                List<String> children = eachSquencedeparent.getValue();
                String fromSrPath = null;
                String toSrPath = null;
                String cnxSrPath = null;
                Map<String, Object> newCnx = null;
                int nbChildInst = children.size();
                for (int iChild = 0; iChild < nbChildInst - 1; iChild++) {
                    fromSrPath = children.get(iChild);
                    toSrPath = children.get(iChild + 1);
                    cnxSrPath = fromSrPath + " @@@SEP@@@ " + toSrPath;
                    newCnx = new HashMap<>();
                    newCnx.put("groupedKind", "dsprcs:TransientTimeCnxSeq");
                    newCnx.put("fromOperationOcc", Arrays.asList(new String[]{fromSrPath}));
                    newCnx.put("toOperationOcc", Arrays.asList(new String[]{toSrPath}));
                    newCnx.put("isProductFlow", "TRUE");
                    newCnx.put("dependencyType", "1");
                    newCnx.put("delay", "0.0");
                    newCnx.put("isOptional", "FALSE");
                    newCnx.put("resourceConstraint", "None");
                    newCnx.put("delayMode", "MinDelay");
                    // The composer is the key of the first entry listed for the earlier child of
                    // the pair.
                    if(oCompositionCnx != null && oCompositionCnx.containsKey(fromSrPath)){
                    	newCnx.put("composer", oCompositionCnx.get(fromSrPath).get(0).getKey());
                    }
                    // Set filtered attribute
                    if (!oCnxFilteredAttributes.containsKey(cnxSrPath)) {
                        oCnxFilteredAttributes.put(cnxSrPath, new HashSet<>());
                    }
                    oCnxFilteredAttributes.get(cnxSrPath).add("fromOperationOcc");
                    oCnxFilteredAttributes.get(cnxSrPath).add("toOperationOcc");
                    iOperationByPath.put(cnxSrPath, newCnx);
                }

            }

        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("CreateTransientConstraintSequenceMode " + e.getMessage());
        }
    }
    private static int RetrieveSizePathPId(String iPathPId) throws Exception {
        int iSize = 0;
        try {
            LOGGER.debug("------RetrieveSizePathPId---------");
            if (null != iPathPId) {
                iSize = iPathPId.split(" @@@SEP@@@ ").length;
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RetrieveSizePathPId " + e.getMessage());
        }
        return iSize;
    }
}
