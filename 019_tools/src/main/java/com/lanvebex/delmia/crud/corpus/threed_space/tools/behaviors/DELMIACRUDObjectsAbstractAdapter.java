/*
 * Creates and deletes business objects in bulk. The public createObjects gets the object factory
 * and has prepareObjectsData group the input rows into a map of type -> extension key ->
 * (attribute tables, temporary ids). The private createObjects then makes one factory call per
 * type and extension group, and records each new physical id against its temporary id in the
 * result. deleteObjects opens and removes objects one id at a time and stops at the first failure.
 * The result object is shared by all steps: it receives timing traces, the temporary-to-physical
 * id mapping and registered exceptions.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Class to Create, Update and Delete Business Objects.
 * 
 *
 */
public abstract class DELMIACRUDObjectsAbstractAdapter extends DELMIACRUDDataPreparationAbstractAdapter {

    /**
     * Logger shared by the static methods and instances of this class; it also registers
     * exceptions on the result.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

    /**
     * Create the Business Objects, one factory call per type and extensions.
     * 
     * @param ctx
     * @param orderedhashMapForTypes
     *            is map of Type -> ( Extensions -> ( List[ AttrData ],
     *            List[ temporary ids ] ) )
     * @return entry specifies if the action is success
     * @throws CommonWebException
     * @throws Exception
     */
    private SimpleImmutableEntry<Boolean, String> createObjects(final Context ctx, final DELCRUDCorpusResultItf result,
            final IMdBusinessObjectFactory iBusinessObjectFactory,
            final Map<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> orderedhashMapForTypes)
            throws CommonWebException, Exception {
        Iterator<String> itType, itExtension;
        SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> entryLhmAuthInfoMdBusTmpId;
        String sType = "", sExtension = "";
        IPLMDictionaryPublicClassItf iPrimaryType;
        List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listOfDataByExtension;
        String tempId = "", Id = "";
        List<String> listOfTmpObjIds;
        BLParameters iBLParameters;
        List<INavBusObject> lstNewINavBusObjects;
        INavBusObject iNavBusObject;
        long ellapsed_time;
        int tmpIdCounter = 0;

        clogger.info("DELMIACRUDObjectsAbstractAdapter::createObjects");
        clogger.entry(new Object[] { ctx, result, iBusinessObjectFactory, orderedhashMapForTypes });

        clogger.debug("------------ Create Ref ------------");
        // Types are handled in the iteration order of the map's key set. The public overload
        // passes a HashMap, so no particular type order follows from it.
        itType = orderedhashMapForTypes.keySet().iterator();
        while (itType.hasNext()) {
            sType = itType.next();
            // Resolves the dictionary type by name as a business object kind; the cast assumes a
            // class descriptor comes back.
            iPrimaryType = (IPLMDictionaryPublicClassItf) DELMIACRUD3DSpaceCommonServices.getType(ctx, sType,
                    BaseKind.businessobject);
            final Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> dataByExtensions = orderedhashMapForTypes
                    .get(sType);
            clogger.debug("Debug : type = {}, iPrimaryType = {}, dataByType = {}",
                    new Object[] { sType, iPrimaryType, dataByExtensions });
            // One parameter object per type, shared by all of that type's extension groups; its
            // operation id is set again before each factory call.
            iBLParameters = new BLParameters(ctx);
            if (dataByExtensions != null) {
                itExtension = dataByExtensions.keySet().iterator();
                while (itExtension.hasNext()) {
                    sExtension = itExtension.next();
                    entryLhmAuthInfoMdBusTmpId = dataByExtensions.get(sExtension);
                    if (entryLhmAuthInfoMdBusTmpId != null) {
                        listOfDataByExtension = entryLhmAuthInfoMdBusTmpId.getKey();
                        final List<String> lstExtension2;
                        // The key "NO_EXTENSION_CRUD" marks a group without extensions, which gets
                        // an empty extension list. Any other key is turned into a list of
                        // extension names by the common services.
                        if (sExtension != "NO_EXTENSION_CRUD") {
                            lstExtension2 = DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(ctx, sExtension);
                        } else {
                            lstExtension2 = new ArrayList<String>();
                        }
                        clogger.debug("Debug : lstExtension = {}, dataByExtensions = {}",
                                new Object[] { lstExtension2, listOfDataByExtension });
                        lstNewINavBusObjects = new ArrayList<INavBusObject>();
                        ellapsed_time = System.currentTimeMillis();
                        ((IBLParameters) iBLParameters).setOperationIdAndDetailForInit("New", "Create");
                        // A single factory call creates every object of the group, one per
                        // attribute table in listOfDataByExtension.
                        lstNewINavBusObjects = iBusinessObjectFactory.newBusinessObjectsFromType(ctx,
                                (IBLParameters) iBLParameters, iPrimaryType, null, lstExtension2, null,
                                listOfDataByExtension, null);
                        // Traces the group's temporary ids and the creation time in milliseconds.
                        result.addToTraceln("     ObjectId : " + entryLhmAuthInfoMdBusTmpId.getValue() + " : newBusinessObjectsFromType time = "
                                    + (System.currentTimeMillis() - ellapsed_time), DELCRUDTraceKind.LOG);
                        // An empty result, or a count that differs from the number of requested
                        // tables, aborts at once. For example, 3 tables and 2 returned objects
                        // gives false. Groups created earlier stay created, and later groups are
                        // not attempted.
                        if ((lstNewINavBusObjects.size() == 0)
                                || (lstNewINavBusObjects.size() != listOfDataByExtension.size())) {
                            return new SimpleImmutableEntry<Boolean, String>(false,
                                    "Error in creation References, created objects have not the same size of demanded ones");
                        } else {
                            listOfTmpObjIds = entryLhmAuthInfoMdBusTmpId.getValue();
                            // Temporary ids are matched to new objects by position, and only when
                            // both lists have the same length. Otherwise no mapping is recorded,
                            // yet the group still counts as a success.
                            if (listOfTmpObjIds.size() == lstNewINavBusObjects.size()) {
                                final int size = listOfTmpObjIds.size();
                                for (int counter = 0; counter < size; counter++) {
                                    // WARNING : CAN have more than one tempId pointing to the same
                                    // Physical Id.
                                    iNavBusObject = lstNewINavBusObjects.get(counter);
                                    tempId = listOfTmpObjIds.get(counter);
                                    // An object with no physical id is skipped, and its temporary
                                    // id gets no mapping.
                                    Id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iNavBusObject);
                                    if (Id != null) {
                                        // If the temporary id already maps to an id, the new id is
                                        // put in front with a ";" separator. For example, T1 first
                                        // mapped to P1 and then to P2 becomes "P2;P1".
                                        final String oldId = result.getIdFromTempId(tempId);
                                        if (oldId != null) {
                                            // several rows share the same TempId: keep all ids
                                            Id += ";" + oldId;
                                        }
                                        result.setIdForTempId(tempId, Id);
                                        // Records the primary type for the temporary id through
                                        // the inherited addType.
                                        addType(tempId, iPrimaryType);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        clogger.debug("------------ End Create Ref ------------");
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Create Multiple Objects
     * 
     * 
     * @param context
     * @param result
     * @param transformedInputList
     *            the List is ordered
     * @return entry specifies if the action is success
     */
    public SimpleImmutableEntry<Boolean, String> createObjects(Context context, DELCRUDCorpusResultItf result,
            List<Map<String, List<Object>>> transformedInputList) {
        clogger.info("DELMIACRUDObjectsAbstractAdapter::createObjects");
        clogger.entry(new Object[] { context, result, transformedInputList });
        IMdBusinessObjectFactory iBusinessObjectFactory = null;
        try {
            // If the factory cannot be obtained, the method returns before any input is prepared.
            iBusinessObjectFactory = AuthoringServicesProvider.getBusinessObjectFactory();
        } catch (final CommonWebException e) {
            clogger.catching(e);
            return new SimpleImmutableEntry<Boolean, String>(false, "Error in getBusinessObjectFactory(); " + e.toString());
        }
        // HashMap of Types : each type is associated to the data to create
        final Map<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> orderedhashMapForTypes = new HashMap<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>>();
        // Fills the type/extension map from the ordered rows; a preparation failure is returned
        // unchanged.
        SimpleImmutableEntry<Boolean, String> ret = prepareObjectsData(context, transformedInputList, orderedhashMapForTypes);
        if (!ret.getKey())
            return ret;
        try {
            ret = createObjects(context, result, iBusinessObjectFactory, orderedhashMapForTypes);
        } catch (final Exception e) {
            // On an exception during creation, a CREATE_FAILED exception is registered for every
            // input row, including rows whose groups were already created before the throw.
            clogger.catching(e);
            // add exceptions list for the failed ids
            for (final Map<String, List<Object>> transformedInput : transformedInputList) {
                // Uses the first id of each row as its key; the action is taken from the input
                // stored on the result under that id.
                final String oid = DELCRUDInputDataUtility.getIds(transformedInput).get(0).toString();
                result.addException(new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(result.getInput(oid)),
                        DELCRUDCommonError.CREATE_FAILED.toString(),
                        oid,
                        DELCRUDCommonError.CREATE_FAILED.getString() + ";"
                                + getExceptionInfo(context, e),
                        getExceptionInfoMap(context, e)));
            }
            // The failure message carries the same exception details that were registered for each
            // row.
            ret = new SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";"
                    + getExceptionInfo(context, e));
        }
        if (!ret.getKey())
            return ret;
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Delete Multiple Objects
     * 
     * 
     * @param context
     * @param result
     * @param orderedIdsList
     *            List of Business Object ids
     * @return entry specifies if the action is success
     */
    public SimpleImmutableEntry<Boolean, String> deleteObjects(Context context,
            DELCRUDCorpusResultItf result, List<String> orderedIdsList) {
        // Deletes ids one at a time in list order, tracing the time taken for each id.
        for (String id : orderedIdsList) {
            try {
                long ellapsed_time = System.currentTimeMillis();
                // The object is opened in the context before remove is called on it.
                matrix.db.BusinessObject nobject = new matrix.db.BusinessObject(id);
                nobject.open(context);
                nobject.remove(context);
                result.addToTraceln(
                            "     Delete ObjectId : " + id + " : deleteObjects time = "
                                    + (System.currentTimeMillis() - ellapsed_time),
                            DELCRUDTraceKind.LOG);
            } catch (final Exception e) {
                // Finds the original input row by id to report its action. The message includes
                // the whole id list and the cause.
                Map<String, List<Object>> transformedInput = result.getInput(id);
                final DELCRUDCorpusException corpusException = new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(transformedInput),
                        DELCRUDCommonError.DELETE_FAILED.toString(),
                        id,
                        DELCRUDCommonError.DELETE_FAILED.getString() + ";"
                                + orderedIdsList.toString() + "; Cause : "
                                + e.toString());
                // Returns at the first failure, so later ids are not attempted and earlier
                // removals stay done.
                return clogger.logAndRegExcep(result, corpusException);
            }
        }
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    @Override
    public BaseKind getBaseKindByImpl() {
        // Marks this adapter family as working on business objects.
        return BaseKind.businessobject;
    }

}
