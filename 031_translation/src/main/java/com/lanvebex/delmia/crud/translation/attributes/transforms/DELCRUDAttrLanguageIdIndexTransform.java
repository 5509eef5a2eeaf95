/*
 * Derives a language id for each selected id from the "interface" index attribute.
 * transformAttrKeys asks the index for that attribute for every selected id. reverseTransformAttrs
 * then reads it back from each id's attribute map, splits it into names, and stores the part after
 * "Language_" under each rule key not already set. No service is called, so the only input is what
 * the index returned.
 */
package com.lanvebex.delmia.crud.translation.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index Corpus transform for the language id attribute
 *
 */
public class DELCRUDAttrLanguageIdIndexTransform extends DELMIACRUDAttrTransformAdapter {

  final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);

  /**
   * Index attribute name requested per id and read back in reverseTransformAttrs; both methods
   * rely on this one constant.
   */
  private static final String _interface_IndexAttrName = "interface";
  
  public DELCRUDAttrLanguageIdIndexTransform() {
    super();
  }

  @Override
  public Map<String, List<String>> transformAttrKeys(List<String> iSelectableList, Map<String, List<Object>> someRequestedAttrs, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { iSelectableList, someRequestedAttrs, oResult });

    // Each selected id maps to a one-element list holding the interface attribute name; ids A and
    // B give {A=[interface], B=[interface]}.
    Map<String, List<String>> toReturn = new HashMap<>();
    for (String aPId : iSelectableList) {
      List<String> attr = new ArrayList<>();
      toReturn.put(aPId, attr);
      attr.add(_interface_IndexAttrName);
    }

    clogger.exit(new Object[] { toReturn });

    return toReturn;
  }

  @SuppressWarnings("unchecked")
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformRules, List<String> iSelectableList, DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfo, DELCRUDCorpusResultItf oResult) {
    clogger.entry(new Object[] { transformRules, iSelectableList, oResult });

    for (String attrKey : transformRules.keySet()) {
      for (String pid : iSelectableList) {
        Map<String, Object> attrs = oResult.getRefAttributes(pid);
        
        if (attrs.containsKey(attrKey)) {
          continue;
        }

        try {
          Object interfaceName = attrs.get(_interface_IndexAttrName);
          if (interfaceName == null) {
            continue;
          }
          
          List<String> langProperties = null;
          // The index value may be a list, a single whitespace-separated string such as "X
          // Language_en Y", or another object; all three become a list of names.
          if (interfaceName instanceof List<?>) {
            langProperties = (List<String>)interfaceName;
          }
          else {
            if (interfaceName instanceof String) {
              String[] langs = ((String)interfaceName).split("\\s+");
              langProperties = new ArrayList<>(Arrays.asList(langs));
            }
            else {
              // Any other object is wrapped in a one-element list; if it is not a String, the loop
              // below throws ClassCastException, which is caught and logged.
              langProperties = (List<String>) (List<?>) Arrays.asList(interfaceName);
            }
          }
          
          String langId = null;
          // Each name starting with "Language_" overwrites the stored value, so with several
          // matches the last one wins; "Language_en" stores "en".
          for (String oneLang : langProperties) {
            if (oneLang.startsWith("Language_")) {
              langId = oneLang.replaceAll("Language_", "");
              attrs.put(attrKey, langId);
            }
            
          }
        } catch (Exception e) {
          clogger.catching(e);
        }
      }
    }

    clogger.exit(new Object[] {oResult.getRefMapOfAttributesByPId() });

    // Reports success in every case; per-id errors are only logged.
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
