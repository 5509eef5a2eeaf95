/*
 * Implements the attribute-setter interface: setUpdateAttrs changes nothing and returns a TRUE
 * entry carrying "Empty behavior".
 */
package com.lanvebex.delmia.crud.corpus.services.adapter;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDAttrSetterAdapter implements DELMIACRUDAttrSetterItf {

  /**
   * The nested attribute map is never read or written, so any input, including null, yields the
   * same success entry.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> pAttrs,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo, DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

}
