/*
 * Sets each rule's attributes to the object's language id, read from the database in two steps per
 * id. The first step gets the object's language code, the second the language interface name for
 * that code. The "Language_" text is removed from that name. Keys may be temporary ids and are
 * resolved through the result first. An error for one id is logged and leaves it unset; the method
 * reports success in every case.
 */
package com.lanvebex.delmia.crud.translation.bytype.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * 3ds space attribute getter for the language id attribute
 *
 */
public class DELCRUDAttributeLanguageId3DSpaceGetter extends DELMIACRUDAttrGetterAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Language service shared by all instances, obtained once when the class loads; logged and left
   * null if the provider throws.
   */
  private static IVPLMLanguageMngt languageMngt;
  static {
    try {
      languageMngt = IVPLMTranslationProvider.getLanguageMngtItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }
  
  public DELCRUDAttributeLanguageId3DSpaceGetter() {
    super();
  }

  @SuppressWarnings("unchecked")
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> transformRules, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, oResult });

    Context currentContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());
    
    for (String aPId : transformRules.keySet()) {
      // A temporary id is replaced by its resolved id; a key with no mapping is used as it is.
      String pid = oResult.getIdFromTempId(aPId);
      if (pid == null) {
        pid = aPId;
      }
      try {
        Integer idOfLangauge = languageMngt.getLanguageCodeFromPID(currentContext, pid);
        // Objects with no language code, or codes with no interface name, get no attribute.
        if (idOfLangauge == null) {
          continue;
        }
        
        String langProperty = languageMngt.getLanguageInterfaceFromLanguageID(currentContext, idOfLangauge);
        if (langProperty == null) {
          continue;
        }
        
        Map<String, Object> attrs = oResult.getRefAttributes(pid);
        if (attrs == null) {
          continue;
        }

        for (String attrName : transformRules.get(aPId)) {
          // Every "Language_" occurrence is removed, so "Language_en" becomes "en"; existing
          // values under these names are overwritten.
          attrs.put(attrName, langProperty.replaceAll("Language_", ""));
        }
      } catch (Exception e) {
        clogger.catching(e);
      }
    }

    clogger.exit(new Object[] { oResult });

    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
