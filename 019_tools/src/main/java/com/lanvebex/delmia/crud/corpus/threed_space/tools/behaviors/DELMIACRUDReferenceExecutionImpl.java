/*
 * Carries out create, update and delete requests for references, that is, business objects, using
 * helpers inherited from DELMIACRUDObjectsAbstractAdapter. Create and update pass an action
 * constant to the inherited executeCrateOrUpdate. The protected hooks take the active context from
 * the result and call the bulk createObjects or prepareUpdateAttrData. Delete collects every ID
 * value of the rows and removes them in one deleteObjects call, which stops at the first failing
 * id.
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

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Reference executor: works on business objects rather than relations, and inherits the bulk
 * object creation and deletion logic.
 */
public class DELMIACRUDReferenceExecutionImpl extends DELMIACRUDObjectsAbstractAdapter {

    /**
     * Logger used to report exceptions and register them on the result.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

    /**
     * Runs creation with the Create action. Exceptions are logged and registered on the result,
     * and a failure pair is returned instead of an exception.
     */
    public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result) {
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
    public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result) {
        try {
            return executeCrateOrUpdate(DELCRUDAction.Update, transformedInputList, typeToDeclarationInfo, result);
        } catch (final Exception e) {
            // ... All exceptions are catched here !
            return clogger.logAndRegExcep(result, e);
        }
    }

    /**
     * Flattens the ID values of all rows into one list in row order and deletes them together.
     */
    public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result) {
        final List<String> queryList = new ArrayList<>();
        try {
            for (final Map<String, List<Object>> transformedInput : transformedInputList) {
                // Each row must carry the ID key. Without it the loop throws, and the catch below
                // reports "Failed delete" without registering the exception on the result.
                final List<Object> ids = transformedInput.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                for (Object object : ids) {
                    String queryStr = object.toString();
                    queryList.add(queryStr);
                }
            }
            // deleteObjects removes the ids in order and returns at the first one that fails, so
            // that failure entry is passed back unchanged.
            final SimpleImmutableEntry<Boolean, String> bResult = deleteObjects(
                    DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), result, queryList);
            if (!bResult.getKey())
                return bResult;
        } catch (final Exception e) {
            // ... All exceptions are catched here !
            return new SimpleImmutableEntry<Boolean, String>(false, "Failed delete : " + e.toString());
        }
        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Returns the no-arg constructor of the attribute checker, or null after logging if reflection
     * fails.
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
     * Creation hook: resolves the active context and calls the bulk object creation, which maps
     * temporary ids to new physical ids.
     */
    protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> transformedInputList,
            DELCRUDDeclTypesInfoGraphWrapperItf typeToDeclarationInfo, DELCRUDCorpusResultItf result)
            throws Exception {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        return createObjects(context, result, transformedInputList);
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
