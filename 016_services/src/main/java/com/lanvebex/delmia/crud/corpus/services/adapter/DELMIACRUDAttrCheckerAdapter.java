/*
 * Implements the attribute-checker interface so that it accepts every request. Both checks ignore
 * their arguments and return an entry whose key is TRUE and whose value is "Empty behavior".
 * Subclasses can override either method to add real checks.
 */
package com.lanvebex.delmia.crud.corpus.services.adapter;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDAttrCheckerAdapter implements DELMIACRUDAttrCheckerItf {

  /**
   * Reports success for any attribute names, values and type info, including null, because no
   * argument is read.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(final List<String> pAttrNames,
      final Map<String, List<Object>> pAttrValues, final DELCRUDDeclTypeInfoItf pKindTypeInfo,
      final DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> isAttrKeysValid(final List<String> pAttrNames, String pKindTypeName,
      final Map<String, List<Object>> pAttrValues, final DELCRUDDeclTypeInfoItf pKindTypeInfo,
      final DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

}
