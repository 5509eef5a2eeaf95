/*
 * Implements the attribute-getter interface: getAttributes reads none of its arguments and returns
 * a TRUE entry with the message "Empty behavior".
 */
package com.lanvebex.delmia.crud.corpus.services.adapter;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDAttrGetterAdapter implements DELMIACRUDAttrGetterItf {

  /**
   * No reference IDs are resolved and the corpus result is left untouched, so null or empty input
   * still gives success.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(final Map<String, List<String>> pRefIDs,
      final DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      final DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

}
