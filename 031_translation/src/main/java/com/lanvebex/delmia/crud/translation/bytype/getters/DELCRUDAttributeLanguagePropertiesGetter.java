/*
 * Gives every id in the rules the same map of all supported languages, keyed by integer language
 * code. The map is fetched once from the language service. Keys are used as given, without
 * resolving temporary ids.
 */
package com.lanvebex.delmia.crud.translation.bytype.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * 3ds space attribute getter for "LanguageProperties"
 *
 */
public class DELCRUDAttributeLanguagePropertiesGetter extends DELMIACRUDAttrGetterAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Both services are set in one try block at class load, so if the first lookup throws, the
   * second is not attempted and both stay null.
   */
  static IVPLMLanguageMngt languageMngt = null;
  static IVPLMTranslationMngt translationMngt = null;
  static {
    try {
      languageMngt = IVPLMTranslationProvider.getLanguageMngtItf();
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }
  
  public DELCRUDAttributeLanguagePropertiesGetter() {
    super();
  }

  @SuppressWarnings("unchecked")
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> transformRules, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, oResult });

    Context currentContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());
        
    try {
      // One fetch serves every id. If it throws, no id gets the attribute and the failure is returned.
      Map<Integer, String> allSupportedLanguages = languageMngt.getAllLanguagesWithPropreties(currentContext);

      for (String aPId : transformRules.keySet()) {
        // Keys are used directly, unlike the other getters that resolve temporary ids; an id with
        // no attribute map is skipped.
        Map<String, Object> attrs = oResult.getRefAttributes(aPId);
        if (attrs == null) {
          continue;
        }

        for (String attrName : transformRules.get(aPId)) {
          // The same map instance is stored for every attribute of every id, so a change made to
          // it through one id shows under all of them.
          attrs.put(attrName, allSupportedLanguages);
        }
      }
    } catch (Exception e) {
      clogger.catching(e);
      return new AbstractMap.SimpleImmutableEntry<>(false, String.valueOf(e));
    }
    
    clogger.exit(new Object[] { oResult });

    // Reports success once the fetch has answered.
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
