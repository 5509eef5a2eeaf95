/*
 * Carries out create, update and delete requests for instances, which link objects to objects
 * (both ends are declared as OBJECTS), using relation helpers inherited from
 * DELMIACRUDRelationsAbstractAdapter. Create and update pass an action constant to the inherited
 * executeCrateOrUpdate. The protected createObjects and updateObjects hooks take the active
 * context from the result and hand the rows to createRelations or prepareUpdateAttrData. Delete
 * gathers every ID value from the input rows into one list and calls deleteRelations once. The
 * result object is shared by all of these calls: it supplies the context and collects logged
 * exceptions.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This class implements methods to {@link #create CREATE}, {@link #update
 * UPDATE}, {@link #delete DELETE} NAVIGATION
 * instances.
 * 
 *
 */
public class DELMIACRUDInstanceExecutionImpl extends DELMIACRUDRelationsAbstractAdapter {
    /**
     * Internal logger for the current class.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

    /**
     * Starts creation with the Create action. Any exception is logged and registered on the result
     * by logAndRegExcep, and the entry it returns becomes the outcome, so callers get a failure
     * pair instead of an exception.
     */
    public SimpleImmutableEntry<Boolean, String> create(final List<Map<String, List<Object>>> transformedInputList,
            final DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, final DELCRUDCorpusResultItf result) {
        try {
            return executeCrateOrUpdate(DELCRUDAction.Create, transformedInputList, typeToDeclarationInfo, result);
        } catch (final Exception e) {
            // ... All exceptions are catched here !
            return clogger.logAndRegExcep(result, e);
        }
    }

    /**
     * Same path as create, with the Update action.
     */
    public SimpleImmutableEntry<Boolean, String> update(final List<Map<String, List<Object>>> transformedInputList,
            final DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, final DELCRUDCorpusResultItf result) {
        try {
            return executeCrateOrUpdate(DELCRUDAction.Update, transformedInputList, typeToDeclarationInfo, result);
        } catch (final Exception e) {
            // ... All exceptions are catched here !
            return clogger.logAndRegExcep(result, e);
        }
    }

    /**
     * Flattens the ID values of all rows into one list, in row order. For example, rows with ids
     * [a] and [b, c] give [a, b, c]. These are deleted in a single deleteRelations call.
     */
    public SimpleImmutableEntry<Boolean, String> delete(final List<Map<String, List<Object>>> transformedInputList,
            final DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, final DELCRUDCorpusResultItf result) {
        final List<String> queryList = new ArrayList<>();
        try {
            for (final Map<String, List<Object>> transformedInput : transformedInputList) {
                // Each row must carry the ID key. A missing key makes the loop throw, and that
                // exception ends in the catch below as a "Failed delete" message.
                final List<Object> ids = transformedInput.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                for (Object object : ids) {
                    // toString lets ids of any type go through as strings.
                    String queryStr = object.toString();
                    queryList.add(queryStr);
                }
            }
            final SimpleImmutableEntry<Boolean, String> bResult = deleteRelations(
                    DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), result, queryList);
            // A failure entry from deleteRelations is returned unchanged, message included.
            if (!bResult.getKey())
                return bResult;
        } catch (final Exception e) {
            // ... All exceptions are catched here !
            return new SimpleImmutableEntry<Boolean, String>(false, "Failed delete : " + e.toString());
        }
        // Reached only when every id was deleted; the empty message means success.
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Declares the source end of the relation as objects, so both ends are business objects.
     */
    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }

    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }

    /**
     * Creation of the relation itself is forwarded to the inherited
     * CustomCreatingRelationMethodInstantiation with the same arguments, and its result list is
     * filled there.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> listDataFrom,
            List<Object> listDataTo, List<IPLMDictionaryPublicInterfaceItf> iPublicInterfaceItf,
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> relationAttr, List<INavBus> resultList) throws Exception {
        return CustomCreatingRelationMethodInstantiation(context, listDataFrom, listDataTo, iPublicInterfaceItf, relationAttr,
                resultList);
    }

    /**
     * Looks up the no-arg constructor of the 3DSpace attribute checker by reflection. If the
     * lookup fails, the exception is logged and null is returned, so callers must handle a null
     * constructor.
     */
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
        Constructor<? extends DELMIACRUDAttrCheckerItf> checkerCnst = null;
        try {
            checkerCnst = DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        } catch (Exception e) {
            clogger.catching(e);
        }
        return checkerCnst;
    }

    /**
     * Creation hook: resolves the active context from the result and builds relations from the
     * transformed rows.
     */
    protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result)
            throws Exception {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        return createRelations(context, result, transformedInputList);
    }

    /**
     * Update hook: resolves the active context and applies attribute changes through
     * prepareUpdateAttrData.
     */
    protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result)
            throws Exception {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        return prepareUpdateAttrData(context, transformedInputList, result);
    }
}
