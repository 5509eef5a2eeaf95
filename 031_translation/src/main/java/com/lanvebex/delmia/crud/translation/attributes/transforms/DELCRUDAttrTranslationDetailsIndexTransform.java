/*
 * Builds, for each selected id, a nested map of translation details from the index and the
 * translation service. transformAttrKeys asks the index for the translation content attribute of
 * every id. reverseTransformAttrs fetches translated object ids for all selected ids in one bulk
 * call, then per id loads the content named by that attribute. The reference translation, keyed by
 * each translated object id, and the composed and instance translations each go through the
 * 3DSpace getter's concept attribute conversion. The merged result is stored under the rule key.
 */
package com.lanvebex.delmia.crud.translation.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.translation.bytype.getters.DELCRUDAttributeTranslationDetails3DSpaceGetter;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;
import com.lanvebex.platform.model.services.TranslatedObjectsInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Index Corpus transform for attribute "PLMTranslation.TranslationContent"
 *
 */
public class DELCRUDAttrTranslationDetailsIndexTransform extends DELMIACRUDAttrTransformAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Set once when the class loads; if the provider throws, the exception is logged and the field
   * stays null.
   */
  static IVPLMTranslationMngt translationMngt = null;
  static {
    try {
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }

  public DELCRUDAttrTranslationDetailsIndexTransform() {
    super();
  }

  @Override
  public Map<String, List<String>> transformAttrKeys(List<String> iSelectableList, Map<String, List<Object>> someRequestedAttrs, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {

    clogger.entry(new Object[] { iSelectableList, someRequestedAttrs, oResult });

    // Every selected id maps to a one-element list naming the attribute that reverseTransformAttrs
    // reads back as the content id.
    Map<String, List<String>> toReturn = new HashMap<>();
    for (String aPId : iSelectableList) {
      List<String> attr = new ArrayList<>();
      toReturn.put(aPId, attr);
      attr.add("PLMTranslation.TranslationContent");
    }

    clogger.exit(new Object[] { toReturn });

    return toReturn;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformRules, List<String> iSelectableList, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, iSelectableList, oResult });

    Context currentContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oResult.getContext());

    // Starts empty; if the bulk call throws, every id is later skipped at the empty-list check.
    Map<String, List<String>> mapOfIdTranslatedObject = new HashMap<>();

    try {
      mapOfIdTranslatedObject = translationMngt.getTranslatedObjets_Bulk(currentContext, iSelectableList);
    } catch (Exception e) {
      clogger.catching(e);
    }

    for (String attrKey : transformRules.keySet()) {
      for (String pid : iSelectableList) {
        Map<String, Object> attrs = oResult.getRefAttributes(pid);

        if (attrs.containsKey(attrKey)) {
          continue;
        }

        try {
          Object trContentId = attrs.get("PLMTranslation.TranslationContent");
          // Only a String value is used as the content id; any other type skips the id.
          if (trContentId == null || !(trContentId instanceof String)) {
            continue;
          }
          TranslatedObjectsInfo translationContent = translationMngt.getTranslationContent(currentContext, pid, (String) trContentId);

          if (translationContent == null) {
            continue;
          }

          Map<String, Map<String, List<String>>> toReturn = new HashMap<>();
          // Raw map so it accepts whatever GetTranslationForReference returns; every translated
          // object id maps to that same value, so ids X and Y give {X=ref, Y=ref}.
          Map refTranslation = new HashMap<>();
          List<String> listOfTranslatedObjectIds = mapOfIdTranslatedObject.get(pid);

          // Ids with no translated objects get nothing, even when content was found.
          if (listOfTranslatedObjectIds == null || listOfTranslatedObjectIds.isEmpty()) {
            continue;
          }

          for (String trObjectId : listOfTranslatedObjectIds) {
            refTranslation.put(trObjectId, translationContent.GetTranslationForReference());
          }

          // The three conversions are merged in the order reference, composed, instance, so a key
          // returned by more than one keeps the value from the later conversion.
          toReturn.putAll(DELCRUDAttributeTranslationDetails3DSpaceGetter.getTranslationsWithConceptAttrs(currentContext, iDeclTypesInfo, refTranslation));
       
          toReturn.putAll(DELCRUDAttributeTranslationDetails3DSpaceGetter.getTranslationsWithConceptAttrs(currentContext, iDeclTypesInfo,
              translationContent.GetTranslationForComposed()));

          toReturn.putAll(DELCRUDAttributeTranslationDetails3DSpaceGetter.getTranslationsWithConceptAttrs(currentContext, iDeclTypesInfo,
              translationContent.GetTranslationForInstance()));

          // Same map as attrs above, fetched again; a null here skips the id.
          Map<String, Object> attributes = oResult.getRefAttributes(pid);
          if (attributes == null) {
            continue;
          }
          attributes.put(attrKey, toReturn);

        } catch (Exception e) {
          clogger.catching(e);
        }
      }
    }

    clogger.exit(new Object[] { oResult.getRefMapOfAttributesByPId() });

    // Reports success in every case; service and per-id errors are only logged.
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
