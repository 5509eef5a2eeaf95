/*
 * Implements the conceptual-type CRUD interface with ten operations: check, create, read, update,
 * delete, expand, navigate, search, and the pre- and post-type executors. Each one ignores the
 * attribute maps, type info and corpus result and returns a new entry holding TRUE and "Empty
 * behavior". A caller that stops on a FALSE key therefore never stops on this class. A subclass
 * can override only the steps it needs.
 */
package com.lanvebex.delmia.crud.corpus.services.adapter;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDByConceptualTypeAdapter implements DELMIACRUDByConceptualTypeItf {

  /**
   * The key is the success flag and the value is the message; here the flag is TRUE whatever the
   * list holds, even null or empty.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> check(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  /**
   * Nothing is created and pCorpusResult is not written to.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> read(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  /**
   * Nothing is deleted, and the returned entry is the same for an empty list as for a populated
   * one.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> expand(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> navigate(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  /**
   * No matches are searched for or returned; the entry carries only the fixed message.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> search(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  /**
   * Does no preparation before the type operations and returns the same success entry as the CRUD
   * methods.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> preTypeExecutor(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

  /**
   * Likewise does no follow-up work and reports success.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> postTypeExecutor(List<Map<String, List<Object>>> pAttrMaps,
      DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
      DELCRUDCorpusResultItf pCorpusResult) {
    return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "Empty behavior");
  }

}
