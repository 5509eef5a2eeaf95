package com.lanvebex.delmia.crud.corpus.index.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class DELCRUDCorpusIndexToolsChecker.
 */

public class DELCRUDCorpusIndexToolsChecker extends DELMIACRUDAttrCheckerAdapter {
  /**
   * Leading segments stripped from attribute keys before lookup, e.g. "itf.type.attribute" becomes
   * "type.attribute".
   */
  static Set<String>indexAttrPrefixSet = new HashSet<String>(Arrays.asList("bo", "ro", "itf"));
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
  /**
   * Removes from the given attr keys the attributes that are not valid for the given type
   * @param attrKeys list of attributes names to check, invalid ones are removed
   * @param vqlTypeName type for which the attributes are checked
   * @param compatibleInfo compatible info for the type
   * @param pMapFullNameToConcept declarative type info used to map conceptual names
   * @param result persistent object created after corpus service execution
   * @return true with an empty message, or the result of the logged exception
   */
  @SuppressWarnings("unchecked")
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> isAttrKeysValid(List<String> attrKeys , String vqlTypeName, Map<String, List<Object>> compatibleInfo,
    DELCRUDDeclTypeInfoItf pMapFullNameToConcept, DELCRUDCorpusResultItf result) {
    try{
      boolean validAttr = false;
      String logicType = vqlTypeName;
      String modeler = result.getModeler();
      // When the caller passes the type's conceptual name, validation runs against the name mapped
      // for this modeler; otherwise the given name is used as is.
      if(vqlTypeName.equals(pMapFullNameToConcept.getConceptualName())) {
        logicType = pMapFullNameToConcept.getMappedName(modeler);
      }
      // Check every attribute and replace it with its mapped name if conceptual
      // Modify the attrs if instance attributes are used eg. itf.type.attribute
      Iterator<String> itAttrList = attrKeys.iterator();
      // An explicit iterator lets invalid keys be removed from the caller's list in place, so
      // attrKeys must be modifiable. A fixed-size list throws on remove, and that exception ends
      // up in the catch below.
      while (itAttrList.hasNext()) {
        String attr = itAttrList.next();
        String attrName = attr;
        String[] splitAttrPrefix = attr.split("\\.");
        if (indexAttrPrefixSet.contains(splitAttrPrefix[0])) {
          // Drops the prefix and its dot, e.g. "bo.Part.V_Name" becomes "Part.V_Name".
          attrName = attr.substring(splitAttrPrefix[0].length() + 1);
        }
        // A leading type segment equal to vqlTypeName is also stripped: with type "Part",
        // "Part.V_Name" becomes "V_Name".
        if (vqlTypeName.equals(attrName.split("\\.")[0])) attrName = attrName.substring(vqlTypeName.length() + 1);
        DELCRUDDeclAttrInfoItf declAttrInfo = pMapFullNameToConcept.getDeclAttrInfoHnd(modeler, attrName);
        if (declAttrInfo != null) {
          //update with mapped name only if corpus service returns the conceptual name
          if(attrName.equals(declAttrInfo.getConceptualName())) {
            attrName = declAttrInfo.getMappedName(modeler);
          }
        }
        // can be null, for retry or invalid name
        if (attrName == null) attrName = attr;
        String[] splitMappedPrefix = attrName.split("\\.");
        if (indexAttrPrefixSet.contains(splitMappedPrefix[0])) {
          attrName = attrName.substring(splitMappedPrefix[0].length() + 1);
        }
        
        // Checked against logicType, the mapped type, not vqlTypeName.
        validAttr = DELMIACRUD3DSpaceCommonServices.isValidAttribute(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), attrName, logicType).getKey();
        if(!validAttr) {
          // drop attributes that are not valid for the type
          itAttrList.remove();
        }
      }
    } catch (Exception e) {
      // Any exception stops the loop. Keys removed so far stay removed, and the remaining keys are
      // left unchecked.
      return clogger.logAndRegExcep(result, e);
    }
    // The return value is always true on success. Which keys are valid is reported only through
    // the mutated attrKeys list.
    return new AbstractMap.SimpleImmutableEntry<Boolean,String>(true, "");

  }
}
