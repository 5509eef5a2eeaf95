/*
 * Sets the rule's attributes for each id to the ids of its translated objects, read from the
 * database. Rule keys may be temporary ids. Each is resolved through the result, falling back to
 * the key itself, once to build the bulk request and again to look up and write its answer. Unlike
 * the index transform, it overwrites existing attribute values.
 */
package com.lanvebex.delmia.crud.translation.bytype.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * 3ds space attribute getter for "FromIDs"
 *
 */
public class DELCRUDAttributeFromIDs3DSpaceGetter extends DELMIACRUDAttrGetterAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Set once at class load from the translation provider; on failure the exception is logged and
   * the field stays null.
   */
  private static IVPLMTranslationMngt  translationMngt;
  static {
    try {
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }
  
  public DELCRUDAttributeFromIDs3DSpaceGetter() {
    super();
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> transformRules, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, oResult });

    Context currentContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());
    
    Map<String, List<String>> mapOfIdTranslatedObject = new HashMap<>();
    try {
      // The bulk call uses the resolved ids. If it fails, no attribute is set and the failure is
      // returned.
      List<String> resolvedIds = new ArrayList<>();
      // Keys T1 (resolving to P1) and P2 (no mapping) give the request [P1, P2].
      for (String aKey : transformRules.keySet()) {
        String resolvedId = oResult.getIdFromTempId(aKey);
        resolvedIds.add(resolvedId == null ? aKey : resolvedId);
      }
      mapOfIdTranslatedObject = translationMngt.getTranslatedObjets_Bulk(currentContext, resolvedIds);
    } catch (Exception e) {
      clogger.catching(e);
      return new AbstractMap.SimpleImmutableEntry<>(false, String.valueOf(e));
    }
    
    for (String aPId : transformRules.keySet()) {
      // Resolved the same way as when building the request, so it matches the bulk map's keys.
      String pid = oResult.getIdFromTempId(aPId);
      if (pid == null) {
        pid = aPId;
      }
      try {
        // An id with no translated objects gets no attribute.
        List<String> listOfTranslatedObjectIds = mapOfIdTranslatedObject.get(pid);
        if (listOfTranslatedObjectIds == null || listOfTranslatedObjectIds.isEmpty()) {
          continue;
        }

        // Values are written on the resolved id's map, while the attribute names come from the
        // rule entry of the original key.
        Map<String, Object> attrs = oResult.getRefAttributes(pid);
        if (attrs == null) {
          continue;
        }
          
        // Each attribute named in the rule gets the same list.
        for (String attrName : transformRules.get(aPId)) {
          attrs.put(attrName, listOfTranslatedObjectIds);
        }
      } catch (Exception e) {
        clogger.catching(e);
      }
    }

    clogger.exit(new Object[] { oResult });

    // Reports success once the bulk call has answered. Per-id errors are only logged.
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
