/*
 * Creates and updates resource parameter objects that sit under parameter lists, for a CRUD
 * framework driven by lists of node attribute maps. Both create and update go to the inherited
 * executeCrateOrUpdate, and any exception is logged and registered on the result. createObjects
 * sorts the input nodes into three batches: integer, text, and physical magnitude with its MKS
 * unit. It calls the shared list-management interface once per non-empty batch and records each
 * new object's physical id against the node's temporary id. It then runs the attribute update on
 * all nodes, while updateObjects runs only that attribute step.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

import static com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError.CREATE_FAILED;

import com.lanvebex.delmia.crud.V2.bytype.attributes.getters.ResourceParameterAttributeMinMaxValueGetter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt.RscParameterType;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Adapter for the resource parameter type: it reports business-object kind, both ends as OBJECTS,
 * and a relation-creation hook that creates nothing.
 */
public final class DELMIACRUDResourceParameter extends DELMIACRUDRelationsAbstractAdapter {

    /**
     * One logger shared by every instance; it is used both for tracing and for turning exceptions
     * into registered result entries.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

    /**
     * Input key whose first value picks the batch: "Integer" or "Text" in any case, otherwise it
     * is read as a magnitude name.
     */
    public static final String PARAM_TYPE = "paramType";
    /**
     * Set once by the static block below and shared by all instances; if the provider throws, it
     * stays null, and the create calls in createObjects then throw inside its try, so every node
     * is reported as CREATE_FAILED.
     */
    private static IVPLMRscParameterListMngt rplInterface = null;
    /**
     * Neither field is reassigned in this class, so getFromType and getToType both always return
     * OBJECTS.
     */
    private From_To_Type _fromType = From_To_Type.OBJECTS;
    private From_To_Type _toType = From_To_Type.OBJECTS;
    static {
        // Runs once at class load; a failure is only logged, not rethrown, so the class still
        // loads.
        try {
            rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
        } catch (Exception e) {
            clogger.catching(e);
        }
    }

    @Override
    public BaseKind getBaseKindByImpl() {
        // Resource parameters are handled as business objects rather than relationships.
        return BaseKind.businessobject;
    }

    /**
     * Custom implementation that saves specific data when creating a 'Resource Parameter'.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> createInputs,
            DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf corpusResult) {
        // Any exception escaping the shared create/update flow is logged and registered on
        // corpusResult, and the entry built by logAndRegExcep is returned instead of propagating.
        try {
            return executeCrateOrUpdate(DELCRUDAction.Create, createInputs, declTypesInfoGraphWrapper, corpusResult);
        } catch (Exception e) {
            return clogger.logAndRegExcep(corpusResult, e);
        }
    }

    /**
     * Custom implementation that saves specific data when updating a 'ResourceParameter'.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> updateInputs,
            DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf corpusResult) {
        // Same flow as create with the Update action; failures are registered the same way rather
        // than thrown.
        try {
            return executeCrateOrUpdate(DELCRUDAction.Update, updateInputs, declTypesInfoGraphWrapper, corpusResult);
        } catch (Exception e) {
            return clogger.logAndRegExcep(corpusResult, e);
        }
    }

    @Override
    public From_To_Type getFromType() {
        return _fromType;
    }

    @Override
    public From_To_Type getToType() {
        return _toType;
    }

    /**
     * All arguments are ignored and createdRelations is left untouched.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> controlledElements, // Drop Context, Parent , ... etc
            List<Object> controlledObjects, // other Elements ... ex. ParentPbr which is directed by relation NewShape
            List<IPLMDictionaryPublicInterfaceItf> relationBaseTypes,// may be more than one type
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listattrValuePairsMap, // may be more than one attrValue Pairs
            List<INavBus> createdRelations) {
        // No relation is created here; success is reported as is.
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Returns the first value under the mandatory ID key; a missing key gives a
     * NullPointerException and an empty list an IndexOutOfBoundsException, and both land in
     * createObjects' catch.
     */
    private String getTempID(Map<String, List<Object>> NodeAttributesMap) {
        return NodeAttributesMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
    }

    /**
     * Supplies the no-argument constructor of the 3DSpace attribute checker; on reflection failure
     * it logs and returns null.
     */
    @Override
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
        try {
            return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        } catch (Exception e) {
            clogger.catching(e);
            return null;
        }
    }

    /**
     * Builds all nodes in batches so that each parameter kind needs one interface call, then maps
     * temporary ids to real ids before attributes are written.
     */
    protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> nodeAttributesMapsAll, // A list that contains the attributes of the nodes
            DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf corpusResult) throws Exception {
        clogger.entry(nodeAttributesMapsAll, declTypesInfoGraphWrapper, corpusResult);
        // Resolves the active database context from the result's context; it is used for id
        // lookup, creation and error reporting.
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

        try {

            // Three separate batches, because integer, text and magnitude parameters are created
            // by different interface methods with different arguments.
            ResourceParameterInputInfo magnitudeResParamInfo = new ResourceParameterInputInfo();
            ResourceParameterInputInfo textResParamInfo = new ResourceParameterInputInfo();
            ResourceParameterInputInfo integerResParamInfo = new ResourceParameterInputInfo();

            for (Map<String, List<Object>> nodeAttributesMap : nodeAttributesMapsAll) {

                final String tempID = getTempID(nodeAttributesMap);

                String parentId = null;
                final List<Object> fromIds = nodeAttributesMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
                if((fromIds != null) && (!fromIds.isEmpty())) {
                    // Only the first FROM_IDS value is used as the parent parameter list; any
                    // further ids are ignored.
                    parentId = fromIds.get(0).toString();
                    // a list created in the same save is given by its temporary id
                    if (corpusResult.getIdFromTempId(parentId) != null) {
                        parentId = corpusResult.getIdFromTempId(parentId);
                    }
                }

                // The parent's physical id is turned into an oxid and then a nav object; that same
                // object instance later keys the creation result, so it is kept in the batch.
                Oxid parentListOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, parentId);
                INavBusObject parentList = getNavBusProvider().createNavBusObject(context, parentListOxid);

                RscParameterType type = null;
                final List<Object> typeList = nodeAttributesMap.get(DELCRUDConceptualKeys.MandKey.TYPE.toString());
                if((typeList != null) && (!typeList.isEmpty())) {
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // RscParameterType constant; the outer catch then marks every node in the call
                    // as failed.
                    type = RscParameterType.valueOf(typeList.get(0).toString());
                }

                // Returning here happens before any batch is sent, so no node of this call is
                // created when one node lacks a type; the error names "type" as the missing key.
                if(type == null) {
                    DELCRUDCorpusException crudException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(nodeAttributesMap),
                            CREATE_FAILED.toString(), DELCRUDInputDataUtility.getIds(nodeAttributesMap).get(0).toString(), CREATE_FAILED.toString() + ";" + DELCRUDCommonError.MISSING_MAND_KEYS.toString());
                    crudException.setParameterizedValue("errCode", DELCRUDCommonError.MISSING_MAND_KEYS.toString());
                    crudException.setParameterizedValue("attrKey", "type");
                    return clogger.logAndRegExcep(corpusResult, crudException);
                }

                String magnitude = null;
                final List<Object> paramTypeList = nodeAttributesMap.get(PARAM_TYPE);
                if((paramTypeList != null) && (!paramTypeList.isEmpty())) {
                    // Uppercased, for example "length" becomes "LENGTH", which is the form passed
                    // on as the magnitude; the comparisons below ignore case anyway.
                    magnitude = paramTypeList.get(0).toString().toUpperCase();
                }

                if(magnitude == null) {
                    DELCRUDCorpusException crudException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(nodeAttributesMap),
                            CREATE_FAILED.toString(), DELCRUDInputDataUtility.getIds(nodeAttributesMap).get(0).toString(), CREATE_FAILED.toString() + ";" + DELCRUDCommonError.MISSING_MAND_KEYS.toString());
                    crudException.setParameterizedValue("errCode", DELCRUDCommonError.MISSING_MAND_KEYS.toString());
                    crudException.setParameterizedValue("attrKey", PARAM_TYPE);
                    return clogger.logAndRegExcep(corpusResult, crudException);
                }

                // Integer and text parameters carry null magnitude and unit; those slots only keep
                // the parallel lists aligned.
                if (magnitude.equalsIgnoreCase("Integer")) {
                    integerResParamInfo.addResourceParamToCreate(tempID, parentList, type, null, null);
                } else if (magnitude.equalsIgnoreCase("Text")) {
                    textResParamInfo.addResourceParamToCreate(tempID, parentList, type, null, null);
                }
                else {
                    // Any other value, for example "LENGTH", is sent as a magnitude together with
                    // the MKS unit the getter returns for it in this context.
                    String unit = ResourceParameterAttributeMinMaxValueGetter.getMKSUnitFromMagnitude(context, magnitude);
                    magnitudeResParamInfo.addResourceParamToCreate(tempID, parentList, type, magnitude, unit);
                }
            }

            clogger.debug("magnitudeResParamInfo: " + magnitudeResParamInfo);
            clogger.debug("textResParamInfo: " + textResParamInfo);
            clogger.debug("integerResParamInfo: " + integerResParamInfo);

            if (magnitudeResParamInfo.size() > 0) {
                // The four parallel lists are passed as they are, so entry i of each list
                // describes the same node.
                Map<INavBusObject, INavBus> resourceParamsMap = rplInterface.CreateResourcePrmWithMagnitude(context, magnitudeResParamInfo.i_ParameterListList,
                        magnitudeResParamInfo.i_ParamTypeList, magnitudeResParamInfo.i_MagnitudeList,magnitudeResParamInfo.i_UnitList);
                clogger.debug("resourceParamsMap from CreateResourcePrmWithMagnitude: " + resourceParamsMap);
                // Results come back keyed by parent list, so each parent list gives at most one
                // result per batch; the index lookup then links that result to the first node
                // queued under that list.
                for(INavBusObject parentList : resourceParamsMap.keySet()) {
                    int index = magnitudeResParamInfo.getIndexOfParameterList(parentList);
                    // Keys that are not one of the instances placed in the batch give -1 and are
                    // skipped, leaving that temporary id unmapped.
                    if(index > -1) {
                        INavBus resourceParam = resourceParamsMap.get(parentList);
                        final String id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(resourceParam);
                        String tempID = magnitudeResParamInfo.i_tempIdList.get(index);
                        // Recording the real id lets later lookups, such as getIdFromTempId above,
                        // resolve the temporary id.
                        corpusResult.setIdForTempId(tempID, id);
                    }
                }
            }

            if (integerResParamInfo.size() > 0) {
                // Integer parameters need only parent lists and types; this batch runs after the
                // magnitude batch.
                Map<INavBusObject, INavBus> resourceParamsMap = rplInterface.CreateResourcePrmInteger(context, integerResParamInfo.i_ParameterListList,
                        integerResParamInfo.i_ParamTypeList);
                clogger.debug("integerResourceParamsMap from CreateResourcePrmInteger: " + resourceParamsMap);
                for(INavBusObject parentList : resourceParamsMap.keySet()) {
                    int index = integerResParamInfo.getIndexOfParameterList(parentList);
                    if(index > -1) {
                        INavBus resourceParam = resourceParamsMap.get(parentList);
                        final String id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(resourceParam);
                        String tempID = integerResParamInfo.i_tempIdList.get(index);
                        corpusResult.setIdForTempId(tempID, id);
                    }
                }
            }

            if (textResParamInfo.size() > 0) {
                // Text batch, sent last and matched back the same way.
                Map<INavBusObject, INavBus> resourceParamsMap = rplInterface.CreateResourcePrmText(context, textResParamInfo.i_ParameterListList,
                        textResParamInfo.i_ParamTypeList);
                clogger.debug("textResourceParamsMap from CreateResourcePrmText: " + resourceParamsMap);
                for(INavBusObject parentList : resourceParamsMap.keySet()) {
                    int index = textResParamInfo.getIndexOfParameterList(parentList);
                    if(index > -1) {
                        INavBus resourceParam = resourceParamsMap.get(parentList);
                        final String id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(resourceParam);
                        String tempID = textResParamInfo.i_tempIdList.get(index);
                        corpusResult.setIdForTempId(tempID, id);
                    }
                }
            }

            // let's prepare the data for update
            SimpleImmutableEntry<Boolean, String> updateAttrEntry = prepareUpdateAttrData(context, nodeAttributesMapsAll, corpusResult);
            if(!updateAttrEntry.getKey()) {
                throw new Exception(updateAttrEntry.getValue());
            }

        } catch (Exception e) {
            // Any failure, including one after some objects were created, registers a
            // CREATE_FAILED exception for every input node in this call, with parameterized
            // details from getExceptionInfoMap.
            for (Map<String, List<Object>> nodeAttributesMap : nodeAttributesMapsAll) {
                // The node's first id is used both to name the failure and to fetch the stored
                // input that gives its action.
                final String id = DELCRUDInputDataUtility.getIds(nodeAttributesMap).get(0).toString();
                DELCRUDCorpusException crudException = new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(corpusResult.getInput(id)),
                        CREATE_FAILED.toString(), id, CREATE_FAILED.getString() + ";" + getExceptionInfo(context, e));
                crudException.setParameterizedValues(getExceptionInfoMap(context, e));
                corpusResult.addException(crudException);
            }
            // The message pairs CREATE_FAILED with the same exception details recorded on each
            // node.
            return new SimpleImmutableEntry<>(false, CREATE_FAILED.getString() + ";" + getExceptionInfo(context, e));
        }

        clogger.exit(corpusResult);
        // Success is reported with an empty message.
        return new SimpleImmutableEntry<>(true, "");
    }

    /**
     * Update creates nothing; it only runs the shared attribute preparation for all nodes in the
     * active context.
     */
    protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> nodeAttributesMapsAll, // A list that contains the attributes of the nodes
            DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf corpusResult) throws Exception {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
        return prepareUpdateAttrData(context, nodeAttributesMapsAll, corpusResult);
    }

    // --------------------- Helper classes ---------------------
    private final class ResourceParameterInputInfo {
        List<String> i_tempIdList = new ArrayList<>();
        List<INavBusObject> i_ParameterListList = new ArrayList<>();
        List<RscParameterType> i_ParamTypeList = new ArrayList<>();
        List<String> i_MagnitudeList = new ArrayList<>();
        List<String> i_UnitList = new ArrayList<>();
        /**
         * Appends one value to each list, null magnitude and unit included, so the positions stay
         * aligned.
         */
        void addResourceParamToCreate(String tempId, INavBusObject parentList,
                RscParameterType type, String magnitude, String unit) {
            i_tempIdList.add(tempId);
            i_ParameterListList.add(parentList);
            i_ParamTypeList.add(type);
            i_MagnitudeList.add(magnitude);
            i_UnitList.add(unit);
        }
        int size() {
            // The count of queued nodes; zero means the batch's interface call is skipped.
            return i_ParameterListList.size();
        }
        /**
         * Compares by reference, not equals, and returns the first matching position, or -1 when
         * the object was never queued.
         */
        int getIndexOfParameterList(INavBusObject parentList) {
            for(int j = 0; j < i_ParameterListList.size(); j++) {
                if(parentList == i_ParameterListList.get(j)) {
                    return j;
                }
            }
            return -1;
        }
    }

}
