/*
 * Creates, updates and deletes manufacturing alternate relationships between a source item and an
 * alternate item. create reads the "sourceItem" and "alternateItem" PIDs of each input, turns them
 * into navigation objects and passes all pairs in one call to the MBOM alternate relationship
 * service. It then checks the per-pair results in input order, maps each success's relationship
 * physical ID to that input's temp ID, and stops at the first failure. deleteRelations removes
 * connections one at a time through the same service and also stops at the first failure, while
 * updates and createObjects go to inherited helpers.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDInstanceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMAlternateRelAuthNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMAlternateRelProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Instance execution for manufacturing alternate relationships.
 */
public class DELMIACRUDByConceptualTypeAlternate extends DELMIACRUDInstanceExecutionImpl
{
    /**
     * Unique instance of the DELCRUDCorpusLogger for the whole execution
     */
    DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

    @Override
    public BaseKind getBaseKindByImpl()
    {
        return BaseKind.businessobject;
    }

    /**
     * Both ends of the relationship are fixed as OBJECTS; the getters below return these fields,
     * and nothing in this class reassigns them.
     */
    private DELMIACRUDRelationsAbstractAdapter.From_To_Type _fromType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    private DELMIACRUDRelationsAbstractAdapter.From_To_Type _toType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;

    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType()
    {
        return _fromType;
    }

    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType()
    {
        return _toType;
    }

    /**
     * Errors are handled by stage. A failed or missing status registers one exception and returns
     * that logged result, while any thrown exception registers a CREATE_FAILED exception for every
     * input and returns false with the exception text.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> input_all, DELCRUDDeclTypesInfoGraphWrapperItf declared_types, DELCRUDCorpusResultItf crud_result)
    {

        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crud_result.getContext());
        try
        {

            IMBOMAlternateRelAuthNavItf jpilsService = MBOMAlternateRelProvider.getAlternateRelAuthNavItf();
            List<INavBusObject> fromObjects = new ArrayList<INavBusObject>();
            List<INavBusObject> toObjects = new ArrayList<INavBusObject>();
            // typeNames stays empty and each attrs entry is an empty map, so the service receives
            // no type names and no attributes; attrs still gets one entry per input, which keeps
            // its indices aligned with the object lists.
            List<String> typeNames = new ArrayList<String>();
            List<Map<String, String>> attrs = new ArrayList<Map<String, String>>();
            HashMap<String, String> keys = new HashMap<String, String>();
            for (Map<String, List<Object>> input : input_all)
            {
                // Only the first PID under each key is used. get(0) throws when the key is absent
                // or empty, because getMfgNavBusObject then returns an empty list, and that sends
                // control to the catch that fails every input.
                fromObjects.add(getMfgNavBusObject(context, input, "sourceItem").get(0));
                toObjects.add(getMfgNavBusObject(context, input, "alternateItem").get(0));
                attrs.add(new HashMap<String, String>());
            }


            List<LinkOutputAndErrorInfo> connectionErrOutputs = jpilsService.createMfgProcessAlternateRelationship(context, fromObjects, toObjects, typeNames, attrs );
            // Result i is matched to input_all entry i. If result 2 fails, the temp IDs of inputs
            // 0 and 1 are already mapped on crud_result when the failure is returned.
            for (int i = 0; i < connectionErrOutputs.size(); i++)
            {
                LinkOutputAndErrorInfo errWrapper = connectionErrOutputs.get(i);
                // A null wrapper yields a null status, which String.valueOf renders as "null" in
                // both the message and the errCode parameter.
                LinkOutputAndErrorInfo.status status = errWrapper == null ? null : errWrapper.getStatusValue();

                if (connectionErrOutputs.get(i) == null || status != LinkOutputAndErrorInfo.status.succeeded)
                {
                    // The failing input's own ID names the error, and its action is looked up by
                    // that ID on crud_result.
                    String id = DELCRUDInputDataUtility.getIds(input_all.get(i)).get(0).toString();
                    DELCRUDCorpusException deletionException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(crud_result.getInput(id)),
                            DELCRUDCommonError.CREATE_FAILED.toString(), id, String.valueOf(status));
                    deletionException.setParameterizedValue("errCode", String.valueOf(status));
                    return clogger.logAndRegExcep(crud_result, deletionException);
                }
                else
                {
                    // Registering the relationship's physical ID under the input's temp ID lets
                    // later lookups on crud_result resolve that temp ID.
                    String physicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(errWrapper.getRelationship());
                    crud_result.setIdForTempId(getTempID(input_all.get(i)), physicalId);
                }

            }
        }
        catch (Exception e)
        {
            // Every input gets an exception, however far the result loop had progressed before the
            // throw.
            for (Map<String, List<Object>> input : input_all)
            {
                String id = DELCRUDInputDataUtility.getIds(input).get(0).toString();

                crud_result.addException(
                        new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(crud_result.getInput(id)), DELCRUDCommonError.CREATE_FAILED.toString(), id,
                                getExceptionInfo(context, e), getExceptionInfoMap(context, e)));
            }
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
        }
        clogger.debug("------------ End create ------------");
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }


    /**
     * Does nothing and reports success for any arguments.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromObjects, List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> derivedTypes,
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, List<INavBus> relationshipInstances) throws Exception
    {
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Returns the no-argument constructor of the 3DSpace attribute checker. If the reflective
     * lookup throws, the exception is logged and null is returned, so callers must handle null.
     */
    @Override
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst()
    {
        try
        {
            return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        }
        catch (Exception e)
        {
            clogger.catching(e);
            return null;
        }
    }

    // CREATE
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(final List<Map<String, List<Object>>> input_all,
            final DELCRUDDeclTypesInfoGraphWrapperItf declared_types, final DELCRUDCorpusResultItf crud_result) throws Exception
    {
        clogger.debug("------------ create ------------");
        // Goes through the inherited createRelations with the active context, not through the
        // create override above.
        AbstractMap.SimpleImmutableEntry<Boolean, String> result = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crud_result.getContext()), crud_result, input_all);
        clogger.debug("------------ End create ------------");
        return result;
    }

    /**
     * Each PID is first converted to an OXID of business object kind, and a navigation object is
     * then built from it; the list keeps input order and is empty when the key is missing or holds
     * no values.
     */
    private List<INavBusObject> getMfgNavBusObject(Context context, Map<String, List<Object>> input, String param) throws CommonWebException, MatrixException
    {
        IOxidService oxidService = IdentificationServicesProvider.getOxidService();
        INavBusProvider objProv = NavigationServicesProvider.getNavBusProvider();
        List<INavBusObject> obis = new ArrayList<INavBusObject>();
        List<Object> ids = input.get(param);
        if (ids != null && !ids.isEmpty())
        {
            for (Object id : ids)
            {
                INavBusObject caObs = objProv.createNavBusObject(context,
                        oxidService.getOxidFromPidAndKind(context, id.toString(), BaseKind.businessobject));
                obis.add(caObs);
            }
        }
        return obis;
    }

    private String getTempID(Map<String, List<Object>> fromMap)
    {
        // Takes the first value under the mandatory ID key; a missing key or an empty list throws.
        return fromMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
    }

    // UPDATE
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> input_all, DELCRUDDeclTypesInfoGraphWrapperItf declared_types,
            DELCRUDCorpusResultItf crud_result) throws Exception
    {
        // The whole update goes to the inherited prepareUpdateAttrData using the active context.
        return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crud_result.getContext()), input_all, crud_result);
    }


    // DELETE
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> deleteRelations(Context context, DELCRUDCorpusResultItf crud_result, List<String> all_many_relation_pids)
    {
        // delete elements
        for (String anID : all_many_relation_pids)
        {
            try
            {
                // Connections are removed one per iteration, and the method returns mid-loop on
                // failure, so deletions from earlier iterations stay done.
                INavBusConnection connection = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(context, anID);
                // A PID that does not resolve to a connection fails with DELETE_FAILED and an
                // "Invalid Instance PID" message.
                if (null == connection)
                {
                    Map<String, List<Object>> input = crud_result.getInput(anID);
                    DELCRUDCorpusException deletionException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), DELCRUDCommonError.DELETE_FAILED.toString(), anID,
                            DELCRUDCommonError.DELETE_FAILED.getString() + ";Invalid Instance PID: " + anID);
                    return clogger.logAndRegExcep(crud_result, deletionException);
                }

                LinkOutputAndErrorInfo errWrapper = MBOMAlternateRelProvider.getAlternateRelAuthNavItf().deleteMfgProcessAlternateRelationship(context, connection);
                LinkOutputAndErrorInfo.status status = errWrapper == null ? null : errWrapper.getStatusValue();

                // A null wrapper or any status other than succeeded counts as a failure, recorded
                // with the status text as errCode.
                if (errWrapper == null || status != LinkOutputAndErrorInfo.status.succeeded)
                {
                    Map<String, List<Object>> input = crud_result.getInput(anID);
                    DELCRUDCorpusException deletionException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), DELCRUDCommonError.DELETE_FAILED.toString(), anID,
                            String.valueOf(status));
                    deletionException.setParameterizedValue("errCode", String.valueOf(status));
                    return clogger.logAndRegExcep(crud_result, deletionException);
                }
            }
            catch (Exception e)
            {
                // On an exception, every PID in the list gets a DELETE_FAILED exception, including
                // PIDs whose connections were already deleted in earlier iterations.
                for (String newID : all_many_relation_pids)
                {
                    Map<String, List<Object>> input = crud_result.getInput(newID);
                    crud_result.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), DELCRUDCommonError.DELETE_FAILED.toString(), newID,
                            DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e)));
                }
                return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false,
                        DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e));
            }
        }
        // Reached only when every PID was deleted; an empty list skips the loop and returns true
        // at once.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

    }
}
