/*
 * Writes a usage quantity ratio onto each listed object. For each input key it resolves the object
 * id and reads the first value of the ratio attribute. It then adds the ratio-magnitude quantity
 * extension through the implement-link authoring interface. Finally it fetches the attribute's
 * dictionary definition from the extension named in the attribute and writes the value under that
 * definition's full name. The first failure is logged, registered on the corpus and returned,
 * which ends the call; otherwise the result is (true, "").
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessImplLink.services.DelImplLinkProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IDelImplementLinkAuthoringItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;

public class ItemSpecificationAttributeUsageQuantityRatioSetter extends DELMIACRUDAttrSetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
    /**
     * Obtained once at class load and shared by every call. If the provider throws, the exception
     * is only logged and the field stays null, so each later use throws inside the per-key try and
     * is reported through its catch.
     */
    private static IDelImplementLinkAuthoringItf _implLinkAuthItf = null;
    static {
        try {
            _implLinkAuthItf = DelImplLinkProvider.getDelImplLinkAuthItf();
        } catch (Exception e) {
            clogger.catching(e);
        }
    }

    /**
     * Written as extension.attribute; the part before the dot names the extension whose dictionary
     * holds the attribute definition.
     */
    private static String usageQtyRatioAttr = "DELLmiUsageQuantity_Ratio.V_UsageQuantityRatio";

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputIdsEntityAttrMap, DELCRUDDeclTypesInfoGraphWrapperItf mapCategoryTypeSet, DELCRUDCorpusResultItf corpus) {

        Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpus.getContext());

        //per identifier
        for (String idInputKey : inputIdsEntityAttrMap.keySet()) {
            try {
                String idTemp = corpus.getIdFromTempId(idInputKey);
                // If the corpus maps the input key to an id, that id is used; otherwise the key
                // itself is taken as the object id.
                String id = (idTemp != null) ? idTemp : idInputKey;


                INavBusObject navObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, id);
                // Only the first value is used. A missing attribute entry or an empty list throws
                // here and goes to the catch.
                final String ratioVal = inputIdsEntityAttrMap.get(idInputKey).get(usageQtyRatioAttr).get(0).toString();

                // Runs before the attribute is looked up and written, so the extension step comes
                // first for every key.
                _implLinkAuthItf.addDELFmiContQuantityExtn(ctx, navObj, IDelImplementLinkAuthoringItf.ImplLinkMagnitudeEnum.RATIO);
                // For example, DELLmiUsageQuantity_Ratio.V_UsageQuantityRatio splits to
                // DELLmiUsageQuantity_Ratio.
                String extName=usageQtyRatioAttr.split("\\.")[0];
                IPLMDictionaryPublicAttributeItf attrName = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(ctx, extName).getAttribute(ctx, usageQtyRatioAttr);
                BusinessObject boItemSpec=new BusinessObject(id);
                // The write goes through a BusinessObject built from the same resolved id. The key
                // is the dictionary's full name rather than the constant, and the value is the
                // input's string form.
                boItemSpec.setAttributeValue(ctx, attrName.getFullName(ctx), ratioVal);
            } catch (Exception e) {
                clogger.catching(e);
                Map input = corpus.getInput(idInputKey);
                String errCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
                // Built from this key's original input: its action, an error code derived from
                // that action, its first id, and a message joining the code and the exception
                // details with a semicolon.
                DELCRUDCorpusException exception = new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(input),
                        errCode,
                        DELCRUDInputDataUtility.getIds(input).get(0).toString(),
                        errCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx, e),
                        DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx, e));
                // Returning here stops the loop, so keys after the failing one are not visited.
                return clogger.logAndRegExcep(corpus, exception);
            }
        }



        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
