/*
 * Implements the attribute-transform interface with neutral results. Both transforms return a new
 * empty HashMap, and the reverse transform returns a TRUE entry with "Empty behavior". The
 * overload that takes an operation kind delegates to the one without it, so overriding the shorter
 * overload also changes the longer one.
 */
package com.lanvebex.delmia.crud.corpus.services.adapter;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDAttrTransformAdapter implements DELMIACRUDAttrTransformItf {

  @Override
  public Map<String, Map<String, List<Object>>> transformAttrs(List<String> pAttrNames,
      Map<String, List<Object>> pCRUDParams, DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    // A new mutable map is built on each call, so a caller can add to it without affecting later
    // calls.
    return new HashMap<>();
  }

  @Override
  public Map<String, List<String>> transformAttrKeys(List<String> pAttrNames,
      Map<String, List<Object>> pCRUDParams, DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new HashMap<>();
  }

  @Override
  public Map<String, List<String>> transformAttrKeys(String pOperationKind, List<String> pAttrNames,
      Map<String, List<Object>> pAttrValues, DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    // pOperationKind is dropped here, and pAttrValues is passed in the CRUD-parameter position.
    return transformAttrKeys(pAttrNames, pAttrValues, pDeclTypesInfo, pCorpusResult);
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> pTransformedAttrs,
      List<String> pReversedAttributes, DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

}
