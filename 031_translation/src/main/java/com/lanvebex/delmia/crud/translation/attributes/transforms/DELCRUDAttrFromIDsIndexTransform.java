/*
 * Fills a requested attribute with the ids of the translated objects linked to each selected id,
 * on the index side. transformAttrKeys asks for no extra index keys, so reverseTransformAttrs
 * relies only on one bulk lookup. That lookup goes through the translation service obtained once
 * at class load. Each rule key is then written into each selected id's attribute map, unless the
 * map already holds it.
 */
package com.lanvebex.delmia.crud.translation.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Index Corpus transform for attribute "FromIDs"
 *
 */
public class DELCRUDAttrFromIDsIndexTransform extends DELMIACRUDAttrTransformAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Set once in the static block; if the provider throws, the exception is logged and the field
   * stays null.
   */
  private static IVPLMTranslationMngt  translationMngt;
  static {
    try {
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }
  
  public DELCRUDAttrFromIDsIndexTransform() {
    super();
  }

  @Override
  public Map<String, List<String>> transformAttrKeys(List<String> iSelectableList, Map<String, List<Object>> someRequestedAttrs, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { iSelectableList, someRequestedAttrs, oResult });

    // An empty map: this transform asks the index for no keys for any selected id.
    Map<String, List<String>> toReturn = new HashMap<>();

    clogger.exit(new Object[] { toReturn });

    return toReturn;
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformRules, List<String> iSelectableList, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, iSelectableList, oResult });

    Context currentContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oResult.getContext());
    // Starts empty so that, if the bulk lookup throws, no id finds a list below and nothing is
    // set, yet success is still returned.
    Map<String, List<String>> mapOfIdTranslatedObject = new HashMap<>();
    
    try {
      mapOfIdTranslatedObject = translationMngt.getTranslatedObjets_Bulk(currentContext, iSelectableList);
    } catch (Exception e) {
      clogger.catching(e);
    }

    // Every rule key is tried on every selected id; two keys and three ids give six visits, and
    // each key receives the same list.
    for (String attrKey : transformRules.keySet()) {
      for (String pid : iSelectableList) {
        Map<String, Object> attrs = oResult.getRefAttributes(pid);

        // A value already present is kept, never overwritten.
        if (attrs.containsKey(attrKey)) {
          continue;
        }

        try {
          List<String> listOfTranslatedObjectIds = mapOfIdTranslatedObject.get(pid);
          // An id with no translated objects, or with an empty list, gets no attribute.
          if (listOfTranslatedObjectIds != null && !listOfTranslatedObjectIds.isEmpty()) {
            attrs.put(attrKey, listOfTranslatedObjectIds);
          }
        } catch (Exception e) {
          clogger.catching(e);
        }
      }
    }

    clogger.exit(new Object[] {oResult.getRefMapOfAttributesByPId() });

    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

  
}
