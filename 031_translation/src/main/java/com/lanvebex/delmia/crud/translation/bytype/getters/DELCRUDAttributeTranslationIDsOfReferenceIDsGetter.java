/*
 * Fills each input identifier's attributes with the translation ids of the reference ids listed in
 * its FROM_IDS input. The first pass gathers reference ids and language ids for each identifier.
 * The second step makes one bulk translation query per identifier, pairing its references with its
 * own languages. The last pass keeps only the requested references that came back with results and
 * stores that map under every requested attribute. Both translation interfaces are fetched once in
 * a static block.
 */
package com.lanvebex.delmia.crud.translation.bytype.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.translation.bytype.threed_space.DELCRUDTranslation3DSpaceExecutionImpl;
import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELCRUDAttributeTranslationIDsOfReferenceIDsGetter extends DELMIACRUDAttrGetterAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);
  static IVPLMLanguageMngt languageMngt = null;
  static IVPLMTranslationMngt translationMngt = null;

  static {
    try {
      languageMngt = IVPLMTranslationProvider.getLanguageMngtItf();
      translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    } catch(Exception ex) {
      clogger.catching(ex);
    }
  }

  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> IN_getters_attrNames_KeyId_Value_Ids,	DELCRUDDeclTypesInfoGraphWrapperItf in_declTypesInfo, DELCRUDCorpusResultItf result) {
		clogger.entry(IN_getters_attrNames_KeyId_Value_Ids, result);

    Context _ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

    // Reference and language ids are kept per identifier, so each identifier is queried with its own
    // languages. The flat lists pool them for logging. Duplicates are kept.
    List<String> referenceIDsToQuery = new ArrayList<>();
    List<String> languageIDsToQuery = new ArrayList<>();
    Map<String, List<String>> referenceIDsByIdentifier = new HashMap<>();
    Map<String, List<String>> languageIDsByIdentifier = new HashMap<>();
    for ( String identifier : IN_getters_attrNames_KeyId_Value_Ids.keySet() )
		{
			Map<String,?> objInput = result.getInput(identifier);
			// The input must be a map. FROM_IDS is cast to a list of strings without checking the
			// element type.
			List<String> referenceIDs = (List<String>)objInput.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
			if ( null != referenceIDs && !referenceIDs.isEmpty() ) {
        for (String refID : referenceIDs)
          referenceIDsToQuery.add(refID);
        referenceIDsByIdentifier.put(identifier, referenceIDs);
        
        try {
          // Only reached for identifiers that have reference ids. Language ids are appended
          // and also kept per identifier, paired with its own references.
          List<Integer> languageIDs = DELCRUDTranslation3DSpaceExecutionImpl.getLanguageIDsFromLanguageInterface(_ctx, result.getInput(identifier));
          List<String> identifierLanguageIDs = new ArrayList<>();
          for (Integer languageID : languageIDs) identifierLanguageIDs.add(String.valueOf(languageID));
          languageIDsToQuery.addAll(identifierLanguageIDs);
          languageIDsByIdentifier.put(identifier, identifierLanguageIDs);
        } catch (DELCRUDCorpusException e) {
          // A language lookup failure ends the whole call right away, before any translation query
          // runs.
          return clogger.logAndRegExcep(result, e );
        }
      }
    }

    Map<String, Map<String, List<String>>> translationIDsByIdentifier = new HashMap<>();
    try {
      clogger.debug("referenceIDsToQuery : " + referenceIDsToQuery);
      clogger.debug("languageIDsToQuery : " + languageIDsToQuery);
      // Only identifiers with non-empty FROM_IDS are queried. One exception in any query returns
      // false and throws away the results already gathered.
      for (String identifier : referenceIDsByIdentifier.keySet())
        translationIDsByIdentifier.put(identifier, translationMngt.getTranslations_Bulk(_ctx, referenceIDsByIdentifier.get(identifier), languageIDsByIdentifier.get(identifier)));
    } catch(Exception ex) {
      clogger.catching(ex);
      return new AbstractMap.SimpleImmutableEntry<Boolean,String>(false, String.valueOf(ex));
    }

    clogger.debug("translationIDsByIdentifier : " + translationIDsByIdentifier);

    for (String identifier : IN_getters_attrNames_KeyId_Value_Ids.keySet())
		{
      try {
        Map<String,?> objInput = result.getInput(identifier);
        // The input is read again rather than kept from the first pass. Identifiers without
        // references are skipped here as well.
        List<String> referenceIDs = (List<String>)objInput.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
        if (referenceIDs != null && !referenceIDs.isEmpty()) {
          Map<String, List<String>> translationsMap = new HashMap<>();
          Map<String, List<String>> translationIDsForRefsMap = translationIDsByIdentifier.get(identifier);
          // References missing from the query result are left out, so translationsMap can be
          // smaller than referenceIDs or empty.
          for (Object refID : referenceIDs) {
            if (translationIDsForRefsMap.containsKey(refID))
              translationsMap.put((String)refID, translationIDsForRefsMap.get(refID));
          }

          clogger.debug("translation IDs map for " +referenceIDs + " : " + translationsMap);

          // Keyed by the identifier itself, with no temporary-id resolution.
          Map refAttributes = result.getRefAttributes(identifier);
          if (refAttributes == null)
            continue;

          for (String attrName : IN_getters_attrNames_KeyId_Value_Ids.get(identifier))
          {
            // The same translationsMap instance is shared by every requested attribute.
            refAttributes.put(attrName, translationsMap);
          }
        }
      } catch (Exception ex) {
        clogger.catching(ex);
      }
    }

		clogger.exit(result);

    // Success is returned even when a per-identifier step failed and was only
    // logged.
    return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true,"");
  }
}
