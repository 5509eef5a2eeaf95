/*
 * Attaches full translation details to objects as attribute values. getAttributes first resolves
 * each input id from a temporary id to a real id where one exists. It then runs one bulk lookup to
 * find which objects have translation ids. For each object that has some, it loads the translation
 * content and renames the reference, composed and instance entries to conceptual attribute names
 * through getTranslationsWithConceptAttrs. The merged map is stored under every attribute
 * requested for that object. The translation manager is fetched once in a static block and shared
 * by every call.
 */
package com.lanvebex.delmia.crud.translation.bytype.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;
import com.lanvebex.platform.model.services.TranslatedObjectsInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELCRUDAttributeTranslationDetails3DSpaceGetter extends DELMIACRUDAttrGetterAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);
  /**
   * Set once in the static block below. If the provider throws there, the failure is only logged
   * and the field stays null.
   */
  private static IVPLMTranslationMngt translationMngt = null;
  
  static {
    try {
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch(Exception ex) {
      clogger.catching(ex);
    }
  }

  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes( Map<String, List<String>> IN_getters_attrNames_KeyId_Value_Ids, DELCRUDDeclTypesInfoGraphWrapperItf in_declTypesInfo, DELCRUDCorpusResultItf result) {

		clogger.entry(IN_getters_attrNames_KeyId_Value_Ids, result);

    Context _ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

    Map<String, List<String>> translations = new HashMap<String, List<String>>();
    try {
      List<String> queryObjectId = new ArrayList<>();
      for (String inputId : IN_getters_attrNames_KeyId_Value_Ids.keySet()) {
        String resolvedId = result.getIdFromTempId(inputId);
        // Falls back to the input id when it is not a known temporary id. This keeps the query
        // list the same length and order as the input keys.
        queryObjectId.add(null == resolvedId ? inputId : resolvedId);
      }
      // One bulk query for every input id. If it throws, no object gets the attribute and the
      // failure is returned.
      translations = translationMngt.getTranslatedObjets_Bulk(_ctx, queryObjectId);
    } catch(Exception ex) {
      clogger.catching(ex);
      return new AbstractMap.SimpleImmutableEntry<Boolean,String>(false, String.valueOf(ex));
    }
    
    for (String objectId : IN_getters_attrNames_KeyId_Value_Ids.keySet()) // objectId can be either the tempUId or the referenceId
		{
      /*
       *  --Workflow--
       *  for each input objectID
       *      get the translation IDs of the objectID from the translations Map.
       *      if translation IDs are found then
       *          get the translation content of the objectID using mngt API
       *          map each translation ID to the translations of the reference
       *          get translations for references + composed objects + instances
       *          with conceptual attribute names and store them under each requested attribute
       */
      String referenceId = result.getIdFromTempId(objectId);
      // The same resolution as the query loop, so currRef matches the keys that the bulk lookup
      // answered with.
      String currRef = referenceId;
      
      if (null == currRef) currRef = objectId;
      
      try {
        List<String> translIds = translations.get(currRef);
        if (null == translIds || translIds.isEmpty()) //no translation found
          continue;
        
        // Content is loaded per object, one call for each object that has at least one translation
        // id.
        TranslatedObjectsInfo transObjInfo = translationMngt.getTranslationContent(_ctx, currRef, null);
        
        if (transObjInfo == null)
          continue;
        
        final Map<String, Map<String, List<String>>> out = new HashMap<>();
        // Every translation id of the object is mapped to the same reference map instance. For
        // example, ids T1 and T2 both point to one shared translationsRef.
        Map<String, Map<String, List<String>>> translationDetailsOfGivenRef = new HashMap<>();
        
        Map<String, List<String>> translationsRef = transObjInfo.GetTranslationForReference();
        for (String translationId : translIds) {
          translationDetailsOfGivenRef.put(translationId, translationsRef);
        }
        // The three results go through putAll in order: reference, composed, instance. A key that
        // appears in a later map replaces the same key from an earlier one.
        out.putAll(getTranslationsWithConceptAttrs(_ctx, in_declTypesInfo, translationDetailsOfGivenRef));
        Map<String, Map<String, List<String>>> translationsComposedObj = transObjInfo.GetTranslationForComposed();
        Map<String, Map<String, List<String>>> translationsInstance = transObjInfo.GetTranslationForInstance();
        
        out.putAll(getTranslationsWithConceptAttrs(_ctx, in_declTypesInfo, translationsComposedObj));
        out.putAll(getTranslationsWithConceptAttrs(_ctx, in_declTypesInfo, translationsInstance));
        
        // Looked up with the resolved id, not the temporary one. Objects without an attribute map
        // are skipped silently.
        Map refAttributes = result.getRefAttributes(currRef);
        if (refAttributes == null)
          continue;
        
        for (String attrName : IN_getters_attrNames_KeyId_Value_Ids.get(objectId))
        {
          // Every requested attribute name receives the same out map object, not a copy.
          refAttributes.put(attrName, out);
        }
      } catch (Exception ex) {
        clogger.catching(ex);
      }
    }

		clogger.exit(result);

    // Reports success once the bulk query has answered. Per-object failures are only logged.
    return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true,"");
  }

  /**
   * Returns a new map with the same object keys, where attribute names become conceptual names
   * when the declarative type info knows them. Objects are dropped when their type name is
   * unknown, when they have no declared type, or when their map is null or empty. Null or empty
   * input returns an empty map.
   */
  public static Map<String, Map<String, List<String>>> getTranslationsWithConceptAttrs(Context context, DELCRUDDeclTypesInfoGraphWrapperItf in_declTypesInfo, Map<String, Map<String, List<String>>> translationsComposedObj)  {
    clogger.entry(translationsComposedObj);

    String MODELER = DELCRUDSupportedModeler._3DSpaceDB.toString();
    Map<String, Map<String, List<String>>> out = new HashMap<>();
    if (translationsComposedObj == null || translationsComposedObj.isEmpty())
      return out;
    
    for (String object : translationsComposedObj.keySet()) {
      
      String boType = DELMIACRUD3DSpaceCommonServices.getTypeName(context, object);

      if (boType == null)
        continue;
            
      // The type is resolved from the object's own business type, so each object key may resolve
      // to a different declared type.
      DELCRUDDeclTypeInfoItf declTypeInfo = in_declTypesInfo.getDeclTypeInfoHnd(MODELER, context, new HashMap<>(), boType);
      
      if (declTypeInfo == null)
        continue;
      
      Map<String, List<String>> translationMap = translationsComposedObj.get(object);
      
      if (translationMap == null || translationMap.isEmpty())
        continue;
      
      Map<String, List<String>> translationForObject = new HashMap<>();
      
      for (String attr : translationMap.keySet()) {
        List<String> translationValues = translationMap.get(attr);
        
        if (translationValues == null || translationValues.isEmpty())
          continue;
        
        // Unmapped attributes keep their physical name. For example, if attrInfo for "V_x" gives
        // "Name", the values are stored under "Name"; otherwise they stay under "V_x".
        String conceptuAttrName = attr;
        
        DELCRUDDeclAttrInfoItf attrInfo = declTypeInfo.getDeclAttrInfoHnd(MODELER, attr);
        if (attrInfo != null)
          conceptuAttrName = attrInfo.getConceptualName();
        
        // Two physical attributes with the same conceptual name overwrite each other. Which one
        // survives follows HashMap iteration order.
        translationForObject.put(conceptuAttrName, translationValues);
      }
      
      // Added even when every attribute was skipped for empty values, so the object can end up
      // with an empty inner map.
      out.put(object, translationForObject);
    }
    
    clogger.exit(out);
    
    return out;
  }
}
